/*
 * Shows and edits the home equipment attached to the selected registration, and keeps that
 * registration in step with the server over MQTT. Equipment is held in two forms. One is the
 * static g_MqttHouseEquipmentNote16 list. The other is the HomeEquipmentInfo string, which joins
 * entries with '#' and splits each entry into nine ';' fields; it is written into the record in
 * place of Note16, and the list rows are rebuilt from it. All work runs on
 * mMqttHouseEquipmentActivityHandler: a 100 ms Timer00 loop drains application.g_MqttQueue and
 * routes replies by action name, and a 1 s Timer0F loop counts toward an idle exit. Adding or
 * deleting equipment sets UpdateFlag and reconnects, after which Timer00 publishes
 * mqttmodifyMobileCheck and its reply stores the new Note16. A state field gates every message: 1
 * runs, 2 pauses the loops while the screen is leaving or the scan screen is open, and 0 marks a
 * destroyed activity.
 */
package tw.drasazo.reega;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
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

public class MqttHouseEquipmentActivity extends Activity{
    /**
     * Log tag built from the runtime class name, so every log line from this screen is grouped
     * under it.
     */
    private final String tag = this.getClass().getName();
    /**
     * Cast from getApplicationContext() in onCreate. It supplies the MQTT connection calls, the
     * MqttReady and DeviceReady checks and the g_MqttQueue of arrived replies that the Timer00
     * loop drains. Every handler message reads it, so it must be set before the first message is
     * posted.
     */
    MyApplication application;
    CustomDialog customDialog;
    ProgressDialog progressDialog;
    Context mContext;
    /**
     * Opened in onCreate on the private ReegaPrefs file; the preference helpers near the end of
     * the class read and write through it and need onCreate to have run first.
     */
    SharedPreferences mReegaPref;
    /**
     * Vibrator service used as feedback after a successful update; every use checks it for null
     * before vibrating.
     */
    Vibrator mVirator;

    /**
     * Counts Timer0F ticks, one per second, since the last user action. It is reset to 0 by the
     * scan request, the delete confirmation, Timer04 and onActivityResult. Reaching 180 closes the
     * screen.
     */
    int AutoTimeOut = 0;
    /**
     * Marks a local equipment change waiting to be sent. It is set by Timer04 after a scan and by
     * the delete confirmation. The first Timer00 tick that finds MQTT and the device both ready
     * clears it and publishes mqttmodifyMobileCheck once.
     */
    boolean UpdateFlag = false;
    /**
     * Both readiness flags are copied from application on each Timer00 tick. Both must be true
     * before a queued reply is processed or a pending change is published.
     */
    boolean MqttReady = false;
    boolean DeviceReady = false;

    /**
     * Set by the delete confirmation. The next successful mqttmodifyMobileCheck reply then copies
     * HomeEquipmentInfo into every record of the same community and clears the flag. A failed
     * reply leaves it set, and onActivityResult clears it.
     */
    boolean delFlag = false;


    /**
     * Rows shown by the list adapter. It is replaced by a fresh list from
     * generateMqttHouseEquipmentDataObjects each time the equipment changes. Timer03 and the
     * delete confirmation index it with a row action id, which equals the row's position.
     */
    List<MqttHouseEquipmentDataObject> mMqttHouseEquipmentListDataObject;

    /**
     * Extra view the height of the status bar. changeStatusBarColor adds it to the decor view once
     * and only recolours it on later calls.
     */
    View statusView;
    RelativeLayout title_layout;
    Button DevicesBack;
    TextView DevicesTitleName;

    MqttHouseEquipmentAdapter mMqttHouseEquipmentListAdapter;
    ListView MqttHouseEquipmentListView;

    public Dialog exitAppDialog;
    /**
     * Holds the delete confirmation built by showDeleteHomeEquipment, so a second request can
     * dismiss the first and each button can dismiss it. It is set back to null once dismissed.
     */
    public Dialog deleteHomeEquipmentDialog;

    /**
     * Serialized equipment list. Entries are joined by '#', and each entry has nine ';' fields:
     * SN;CID;DeviceID;DeviceSubID;ModelID;ModelSubID;DeviceName;TUTK;Note. Being static, it is
     * shared by all instances and outlives any one of them. For that reason onCreate resets it and
     * then loads it from the record's Note16.
     */
    public static String HomeEquipmentInfo = "";
    /**
     * One equipment entry in the same nine-field ';' form. onActivityResult reads it to add or
     * overwrite an item by SN, and Timer01 clears it before starting the scan screen.
     */
    public static String newHomeEquipmentInfo = "";
    /**
     * Parsed form of HomeEquipmentInfo, also static. Whoever changes one of the two must bring the
     * other back in step: the Timer00 publish step rebuilds the string from the list, and the
     * query reply and onCreate rebuild the list from the string.
     */
    public static List<MqttHouseEquipmentNote16> g_MqttHouseEquipmentNote16 = new ArrayList<MqttHouseEquipmentNote16>();
    /**
     * Message codes 0x00 to 0x0F for the handler. Each code is paired with a static ActionId slot
     * that can carry a parameter for that message. Only the Timer01 slot (selects the action) and
     * the Timer03 slot (row index) are read as parameters; the Timer02 and Timer03 slots also
     * appear in log lines.
     */
    static int MqttHouseEquipmentActivity_onTimer00SetEvent_ActionId = 0;
    public static final int MqttHouseEquipmentActivity_onTimer00SetEvent              = 0x00;
    static int MqttHouseEquipmentActivity_onTimer01SetEvent_ActionId = 0;
    public static final int MqttHouseEquipmentActivity_onTimer01SetEvent              = 0x01;
    static int MqttHouseEquipmentActivity_onTimer02SetEvent_ActionId = 0;
    public static final int MqttHouseEquipmentActivity_onTimer02SetEvent              = 0x02;
    static int MqttHouseEquipmentActivity_onTimer03SetEvent_ActionId = 0;
    public static final int MqttHouseEquipmentActivity_onTimer03SetEvent              = 0x03;
    static int MqttHouseEquipmentActivity_onTimer04SetEvent_ActionId = 0;
    public static final int MqttHouseEquipmentActivity_onTimer04SetEvent              = 0x04;
    static int MqttHouseEquipmentActivity_onTimer05SetEvent_ActionId = 0;
    public static final int MqttHouseEquipmentActivity_onTimer05SetEvent              = 0x05;
    static int MqttHouseEquipmentActivity_onTimer06SetEvent_ActionId = 0;
    public static final int MqttHouseEquipmentActivity_onTimer06SetEvent              = 0x06;
    static int MqttHouseEquipmentActivity_onTimer07SetEvent_ActionId = 0;
    public static final int MqttHouseEquipmentActivity_onTimer07SetEvent              = 0x07;
    static int MqttHouseEquipmentActivity_onTimer08SetEvent_ActionId = 0;
    public static final int MqttHouseEquipmentActivity_onTimer08SetEvent              = 0x08;
    static int MqttHouseEquipmentActivity_onTimer09SetEvent_ActionId = 0;
    public static final int MqttHouseEquipmentActivity_onTimer09SetEvent              = 0x09;
    static int MqttHouseEquipmentActivity_onTimer0ASetEvent_ActionId = 0;
    public static final int MqttHouseEquipmentActivity_onTimer0ASetEvent              = 0x0A;
    static int MqttHouseEquipmentActivity_onTimer0BSetEvent_ActionId = 0;
    public static final int MqttHouseEquipmentActivity_onTimer0BSetEvent              = 0x0B;
    static int MqttHouseEquipmentActivity_onTimer0CSetEvent_ActionId = 0;
    public static final int MqttHouseEquipmentActivity_onTimer0CSetEvent              = 0x0C;
    static int MqttHouseEquipmentActivity_onTimer0DSetEvent_ActionId = 0;
    public static final int MqttHouseEquipmentActivity_onTimer0DSetEvent              = 0x0D;
    static int MqttHouseEquipmentActivity_onTimer0ESetEvent_ActionId = 0;
    public static final int MqttHouseEquipmentActivity_onTimer0ESetEvent              = 0x0E;
    static int MqttHouseEquipmentActivity_onTimer0FSetEvent_ActionId = 0;
    public static final int MqttHouseEquipmentActivity_onTimer0FSetEvent              = 0x0F;

    /**
     * Listens for connectivity broadcasts. It leaves the screen unless the service IP still equals
     * keepIP, which onCreate captured. A null value on either side counts as a change.
     */
    BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            Logger.d("", "*****************************************");
            Logger.d("", "**** networkChangeReceiver "+keepIP+" - "+ReegaService.g_ReegaServiceIP);
            Logger.d("", "*****************************************");
            // The empty branch is the case that keeps the screen: both IPs are non-null and
            // compareTo finds them equal.
            if(ReegaService.g_ReegaServiceIP !=null && keepIP != null && keepIP.compareTo(ReegaService.g_ReegaServiceIP) == 0){

            }else{
                // State 2 makes handleMessage return before any Timer00 or Timer0F tick posts its
                // successor, so both loops stop while the activity finishes.
                application.disconnect_unsubscribeToTopic();
                mMqttHouseEquipmentActivityHandler_State = 2;
                finish();
            }

        }
    };

    /**
     * Service IP as it was in onCreate. Because the receiver treats null as a change, a null
     * service IP at onCreate makes every later broadcast close the screen.
     */
    String keepIP = "";
    //-----------------------------------------------------------------------------------------------------------------
    int mMqttHouseEquipmentActivityHandler_State = 1;
    /**
     * Created during field initialization on the thread that builds the activity, so it runs on
     * the main looper. All flag, list and view changes made from its messages therefore happen on
     * that thread without locking.
     */
    public Handler mMqttHouseEquipmentActivityHandler = new Handler()
    {
        @Override
        public void handleMessage(final Message tMsg)
        {
            // States 0 and 2 drop every message, the periodic ones included. Both loops therefore
            // end until state returns to 1 and a new message is posted, as in onActivityResult.
            if(mMqttHouseEquipmentActivityHandler_State == 0){
                Logger.e(tag, "### MqttHouseEquipmentActivity NULL ### "+mMqttHouseEquipmentActivityHandler_State);
                return;
            }else if(mMqttHouseEquipmentActivityHandler_State == 2){
                Logger.e(tag, "### MqttHouseEquipmentActivity PAUSE ### "+mMqttHouseEquipmentActivityHandler_State);
                return;
            }
            switch (tMsg.what){
                case MqttHouseEquipmentActivity_onTimer00SetEvent:
                    // Readiness is read again on every 100 ms tick. A reconnect started by Timer04
                    // or by the delete confirmation is picked up on the first tick after both
                    // flags turn true.
                    MqttReady = application.MqttReady();
                    DeviceReady = application.DeviceReady();
                    if(    MqttReady == true
                            && DeviceReady == true
                            && UpdateFlag == true){

                        Logger.e("### MQTT ###", "##################");
                        Logger.e("### MQTT ###", "##################");
                        Logger.e("### MQTT ###", "MqttReady = "+ MqttReady);
                        Logger.e("### MQTT ###", "DeviceReady = "+ DeviceReady);
                        Logger.e("### MQTT ###", "UpdateFlag = "+ UpdateFlag);
                        Logger.e("### MQTT ###", "##################");
                        Logger.e("### MQTT ###", "##################");

                        // Cleared before the write and the publish, so each edit is sent once even
                        // if the publish throws.
                        UpdateFlag = false;
                        // The same null guard around InitDB comes before each use of
                        // registerRecords in this handler. Every read goes through
                        // MqttAdminActivity.registerRecordsIndex, so a record must exist at that
                        // index.
                        if(gsf.registerRecords == null){
                            gsf.InitDB();
                        }

                        // Rebuilds the string from the list in list order. Two entries give
                        // 'e0#e1' with no trailing '#', and an empty list leaves the string empty.
                        HomeEquipmentInfo = "";
                        for(int i=0; i< g_MqttHouseEquipmentNote16.size(); i++){
                            HomeEquipmentInfo = HomeEquipmentInfo +
                                    g_MqttHouseEquipmentNote16.get(i).getSN()+";"+
                                    g_MqttHouseEquipmentNote16.get(i).getCID()+";"+
                                    g_MqttHouseEquipmentNote16.get(i).getDeviceID()+";"+
                                    g_MqttHouseEquipmentNote16.get(i).getDeviceSubID()+";"+
                                    g_MqttHouseEquipmentNote16.get(i).getModelID()+";"+
                                    g_MqttHouseEquipmentNote16.get(i).getModelSubID()+";"+
                                    g_MqttHouseEquipmentNote16.get(i).getDeviceName()+";"+
                                    g_MqttHouseEquipmentNote16.get(i).getTUTK()+";"+
                                    g_MqttHouseEquipmentNote16.get(i).getNote();
                            // Breaking at the last index is what puts the '#' only between
                            // entries, never after the last one.
                            if(i == (g_MqttHouseEquipmentNote16.size()-1)){
                                break;
                            }
                            HomeEquipmentInfo = HomeEquipmentInfo + "#";
                        }
                        Logger.e("### MQTT ###", "HomeEquipmentInfo = "+ HomeEquipmentInfo);

                        // Writes the current record back with every field copied except two: valid
                        // is forced to 1, and the rebuilt equipment string (trimmed) goes in place
                        // of Note16. Null notes 11 to 15 and 21 to 26 are passed as empty strings.
                        gsf.RegisterRecord_Add(
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDateTime(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityName(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getGwType(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDeviceTypeId(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDeviceType(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDeviceName(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getECard(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCap(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getFormatType(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getRule(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getFormat(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSuffix(),
                                1,
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getPassword(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getPinCode(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getEmail(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote1(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote2(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote3(),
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
                                (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote11() == null?"":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote11()),
                                (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote12() == null?"":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote12()),
                                (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote13() == null?"":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote13()),
                                (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote14() == null?"":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote14()),
                                (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote15() == null?"":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote15()),
                                HomeEquipmentInfo.trim(),
                                (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21() == null?"":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21()),
                                (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote22() == null?"":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote22()),
                                (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote23() == null?"":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote23()),
                                (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote24() == null?"":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote24()),
                                (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote25() == null?"":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote25()),
                                (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote26() == null?"":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote26()));
                        // Publishes the change check for this registration with its CID, ID, UNID
                        // and PIN and TimeStamp=no; the mqttmodifyMobileCheck branch below handles
                        // the reply. Each payload passed to publishToTopicX in this class stops
                        // with a comma after the Command member, so new actions should keep that
                        // shape.
                        try {
                            application.publishToTopicX("{\"action\":\"mqttmodifyMobileCheck\",\"data\":{\"Command\":\"CID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID()+"&ID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()+"&UNID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUNID()+"&TimeStamp=no&PIN="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getPinCode()+"\",");
                        } catch (MqttException e) {
                            e.printStackTrace();
                        }

                    }
                    // Takes at most one reply per tick, from the front of the shared queue. A
                    // burst of N replies is therefore handled over N ticks about 100 ms apart,
                    // oldest first.
                    if(    MqttReady == true
                            && DeviceReady == true
                            && application.g_MqttQueue.size() != 0){
                        String arrivedData = application.g_MqttQueue.get(0).getArrivedData();
                        // The reply is removed before parsing, so one that throws is dropped
                        // rather than handled again on the next tick.
                        application.g_MqttQueue.remove(0);
                        Logger.e("### MQTT ###", "##################");
                        Logger.e("### MQTT ###", "##################");
                        Logger.e("### MQTT ###", arrivedData);
                        Logger.e("### MQTT ###", "##################");
                        Logger.e("### MQTT ###", "##################");

                        // Replies are routed by a plain substring test on the raw text, in this
                        // order, and the first action name found wins. Text containing none of the
                        // names is dropped. The mqttregisterMobile and mqttdeleteMobile branches
                        // take their match and do nothing.
                        if(arrivedData.contains("mqttgetSystem") == true){
                            try {
                                // data, System, Where and Who are each read with getString and
                                // then parsed again. getString returns an object member as its
                                // JSON text, so nested objects and JSON strings both work. Any
                                // missing member throws and skips the whole reply.
                                JSONObject jobject = new JSONObject(arrivedData);
                                boolean success = jobject.getBoolean("success");
                                if (success == true) {
                                    String data1 = jobject.getString("data");
                                    JSONObject jobject1 = new JSONObject(data1);
                                    String System = jobject1.getString("System");
                                    JSONObject jobject2 = new JSONObject(System);
                                    String Where = jobject2.getString("Where");
                                    JSONObject jobject3 = new JSONObject(Where);
                                    String CidName = jobject3.getString("CidName");
                                    String DevName = jobject3.getString("DevName");
                                    String Who = jobject2.getString("Who");
                                    JSONObject jobject4 = new JSONObject(Who);
                                    String CAP = jobject4.getString("CAP");
                                    String INFO = jobject4.getString("INFO");
                                    String URL = jobject4.getString("URL");
                                    String EMAIL = jobject4.getString("EMAIL");
                                    Logger.d("### GetSystem ###", "CidName = " + CidName);
                                    Logger.d("### GetSystem ###", "DevName = " + DevName);
                                    Logger.d("### GetSystem ###", "EMAIL = " + EMAIL);
                                    Logger.d("### GetSystem ###", "CAP = " + CAP);
                                    Logger.d("### GetSystem ###", "INFO = " + INFO);
                                    Logger.d("### GetSystem ###", "URL = " + URL);

                                    if(gsf.registerRecords == null){
                                        gsf.InitDB();
                                    }

                                    // flag records any difference between the six server values
                                    // and the stored record. The else-if chain stops at the first
                                    // difference it finds, but the write below stores all six
                                    // server values, so one found difference is enough.
                                    boolean flag = false;
                                    // Set only when the community name itself differs. For
                                    // example, a new CidName with a new EMAIL sets both flags,
                                    // while a new EMAIL alone sets only flag.
                                    boolean namechanged = false;
                                    if(CidName.compareTo(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityName())!=0){
                                        flag = true;
                                        namechanged = true;
                                    }else if(DevName.compareTo(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDeviceName())!=0){
                                        flag = true;
                                    }else if(EMAIL.compareTo(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getEmail())!=0){
                                        flag = true;
                                    }else if(CAP.compareTo(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCap())!=0){
                                        flag = true;
                                    }else if(INFO.compareTo(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote2())!=0){
                                        flag = true;
                                    }else if(URL.compareTo(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote3())!=0){
                                        flag = true;
                                    }
                                    if(flag){
                                        if(gsf.registerRecords == null){
                                            gsf.InitDB();
                                        }

                                        // Writes the record with the server's community name,
                                        // device name, CAP and EMAIL, INFO into Note2 and URL into
                                        // Note3. Here valid and Note16 keep their stored values,
                                        // unlike the other RegisterRecord_Add calls in this class,
                                        // which force valid to 1 and pass HomeEquipmentInfo.
                                        gsf.RegisterRecord_Add(
                                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDateTime(),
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
                                                (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote11() == null?"":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote11()),
                                                (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote12() == null?"":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote12()),
                                                (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote13() == null?"":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote13()),
                                                (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote14() == null?"":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote14()),
                                                (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote15() == null?"":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote15()),
                                                (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote16() == null?"":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote16()),
                                                (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21() == null?"":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21()),
                                                (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote22() == null?"":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote22()),
                                                (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote23() == null?"":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote23()),
                                                (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote24() == null?"":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote24()),
                                                (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote25() == null?"":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote25()),
                                                (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote26() == null?"":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote26()));

                                        // A changed community name is also passed on to
                                        // RegisterRecord_UpdateCIDName, keyed by this record's
                                        // CID, ID and SubID.
                                        if(namechanged == true){
                                            gsf.RegisterRecord_UpdateCIDName(
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                                                    CidName);
                                        }
                                    }

                                    // Runs only for a successful reply. The device list is
                                    // requested next only while SplashActivity.gGetNewDevicelist
                                    // is set.
                                    try {
                                        boolean rtn6 = SplashActivity.gGetNewDevicelist;
                                        if(rtn6 == true){
                                            application.publishToTopicX("{\"action\":\"mqttgetDeviceList\",\"data\":{\"Command\":\"\",");
                                        }
                                    } catch (MqttException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }else if(arrivedData.contains("mqttqueryMobileList") == true){
                            try {
                                JSONObject jobject = new JSONObject(arrivedData);
                                boolean success = jobject.getBoolean("success");
                                if (success == true) {
                                    // Runs only when both flags are set. Each hash found anywhere
                                    // in the stored Note22 text clears its flag, and if either
                                    // flag is still set the new pair of hashes is stored. For
                                    // example, a matching system hash with a new device-list hash
                                    // leaves only gGetNewDevicelist set, so only the device list
                                    // is requested below.
                                    if (SplashActivity.gGetNewSystem == true && SplashActivity.gGetNewDevicelist == true) {
                                        try {
                                            String systemMD5 = jobject.getString("systemMd5");
                                            String devicelistMD5 = jobject.getString("devicelistMd5");
                                            Logger.d("######", "Info systemMD5 = " + systemMD5);
                                            Logger.d("######", "Info devicelistMD5 = " + devicelistMD5);
                                            // These hash lookups index by
                                            // SplashActivity.registerRecordsIndex, while the rest
                                            // of this handler uses
                                            // MqttAdminActivity.registerRecordsIndex.
                                            if (gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote22().contains(systemMD5)) {
                                                SplashActivity.gGetNewSystem = false;
                                            }
                                            if (gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote22().contains(devicelistMD5)) {
                                                SplashActivity.gGetNewDevicelist = false;
                                            }
                                            if (SplashActivity.gGetNewSystem || SplashActivity.gGetNewDevicelist) {

                                                gsf.RegisterRecord_UpdateMd5(
                                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(),
                                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(),
                                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(),
                                                        systemMD5,
                                                        devicelistMD5,
                                                        SplashActivity.registerRecordsIndex);

                                            }
                                        } catch (Exception ee) {
                                            ee.printStackTrace();
                                        }
                                    }

                                    // Each array entry is one mobile registration. getString
                                    // throws on any missing member, and the shared catch then
                                    // skips the remaining entries.
                                    String data2 = jobject.getString("data");
                                    JSONArray jarray = new JSONArray(data2);
                                    for (int i = 0; i < jarray.length(); i++) {
                                        JSONObject object = (JSONObject) jarray.get(i);
                                        String CID = object.getString("CID");
                                        String ID = object.getString("ID");
                                        String SubID = object.getString("SubID");
                                        String PhoneName = object.getString("PhoneName");
                                        String Password = object.getString("Password");
                                        String isCheck = object.getString("isCheck");
                                        String UNID = object.getString("UNID");
                                        String SerialNo = object.getString("SerialNo");
                                        String Email = object.getString("Email");
                                        String TEL = object.getString("TEL");
                                        String PIN = object.getString("PIN");
                                        String DisplayName = object.getString("DisplayName");
                                        if(gsf.registerRecords == null){
                                            gsf.InitDB();
                                        }
                                        // Only the entry whose SubID is exactly the text "1"
                                        // drives the display-name sync.
                                        if (SubID.compareTo("1") == 0) {
                                            // Stores the server display name into Note21 in two
                                            // cases: the name is non-blank and differs from the
                                            // stored one after trimming, or nothing is stored yet.
                                            // For example, a stored null with a server value ""
                                            // stores "". A blank server name over a non-blank
                                            // stored one clears Note21 instead, in the next
                                            // branch. Either path sets
                                            // SplashActivity.SyncDesignatedtRefresh.
                                            if (((DisplayName.trim().length() != 0) &&
                                                    (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21() != null) &&
                                                    (DisplayName.trim().compareTo(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21().trim()) != 0)) ||
                                                    (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21() == null)) {
                                                gsf.RegisterRecord_UpdateDisplayName(
                                                        gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                                                        gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                                                        gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                                                        DisplayName.trim());
                                                SplashActivity.SyncDesignatedtRefresh = true;
                                            }else if((gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21() != null) && (DisplayName.trim().length() == 0) && (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21().trim().length() != 0)){
                                                gsf.RegisterRecord_UpdateDisplayName(
                                                        gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                                                        gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                                                        gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                                                        "");
                                                SplashActivity.SyncDesignatedtRefresh = true;
                                            }
                                        }
                                        // Read after the display-name sync, so a reply lacking
                                        // these members has already updated the name when it
                                        // throws.
                                        String CallOutTel = object.getString("CallOutTel");
                                        String Mifare = object.getString("Mifare");

                                        Logger.d("### QueryMobileList ###", "CID = " + CID);
                                        Logger.d("### QueryMobileList ###", "ID = " + ID);
                                        Logger.d("### QueryMobileList ###", "SubID = " + SubID);
                                        Logger.d("### QueryMobileList ###", "PhoneName = " + PhoneName);
                                        // Password and PIN are logged as asterisks rather than
                                        // their values.
                                        Logger.d("### QueryMobileList ###", "Password = ******");
                                        Logger.d("### QueryMobileList ###", "isCheck = " + isCheck);
                                        Logger.d("### QueryMobileList ###", "UNID = " + UNID);
                                        Logger.d("### QueryMobileList ###", "SerialNo = " + SerialNo);
                                        Logger.d("### QueryMobileList ###", "Email = " + Email);
                                        Logger.d("### QueryMobileList ###", "TEL = " + TEL);
                                        Logger.d("### QueryMobileList ###", "PIN = ******");
                                        Logger.d("### QueryMobileList ###", "DisplayName = " + DisplayName);
                                        Logger.d("### QueryMobileList ###", "CallOutTel = " + CallOutTel);
                                        Logger.d("### QueryMobileList ###", "Mifare = " + Mifare);
                                        Logger.e("### QueryMobileList ###", "=======================================");


                                        if(gsf.registerRecords == null){
                                            gsf.InitDB();
                                        }

                                        // Get Note16
                                        if( Integer.valueOf(SubID).intValue() == 1 ){

                                            try {
                                                // Only a missing Note16 member is caught here.
                                                // HomeEquipmentInfo then keeps its previous value,
                                                // and that value is parsed and written back below.
                                                HomeEquipmentInfo = object.getString("Note16");
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            Logger.d("### QueryMobileList ###", "HomeEquipmentInfo = "+ HomeEquipmentInfo.trim());
                                            Logger.e("### QueryMobileList ###", "=======================================");

                                            // The list is cleared first, so a blank Note16 from
                                            // the server leaves no equipment.
                                            g_MqttHouseEquipmentNote16.clear();
                                            if(HomeEquipmentInfo.trim().length() != 0){

                                                // Splitting with limit 20 gives at most 20 entries;
                                                // anything beyond the nineteenth '#' stays inside
                                                // the last piece.
                                                String[] subss = HomeEquipmentInfo.trim().split("#", 20);
                                                Logger.d(tag, "sub_s.length = ("+subss.length+")");
                                                for( int j=0; j<subss.length; j++){

                                                    MqttHouseEquipmentNote16 mMqttHouseEquipmentNote16 = new MqttHouseEquipmentNote16("","","","","","","","","");
                                                    // Each entry needs at least nine ';' fields, since
                                                    // tokens[8] is read. With a positive limit, trailing
                                                    // empty fields are kept, so 'a;b;;;;;;;' still gives
                                                    // nine tokens.
                                                    String[] tokens = subss[j].trim().split(";",20);
                                                    mMqttHouseEquipmentNote16.setSN(tokens[0]);
                                                    mMqttHouseEquipmentNote16.setCID(tokens[1]);
                                                    mMqttHouseEquipmentNote16.setDeviceID(tokens[2]);
                                                    mMqttHouseEquipmentNote16.setDeviceSubID(tokens[3]);
                                                    mMqttHouseEquipmentNote16.setModelID(tokens[4]);
                                                    mMqttHouseEquipmentNote16.setModelSubID(tokens[5]);
                                                    mMqttHouseEquipmentNote16.setDeviceName(tokens[6]);
                                                    mMqttHouseEquipmentNote16.setTUTK(tokens[7]);
                                                    mMqttHouseEquipmentNote16.setDNote(tokens[8]);
                                                    g_MqttHouseEquipmentNote16.add(mMqttHouseEquipmentNote16);
                                                }

                                            }

                                            if(gsf.registerRecords == null){
                                                gsf.InitDB();
                                            }

                                            // New rows and a new adapter make the list show the
                                            // server's equipment as soon as the reply is handled.
                                            mMqttHouseEquipmentListDataObject.clear();
                                            mMqttHouseEquipmentListDataObject = generateMqttHouseEquipmentDataObjects();
                                            mMqttHouseEquipmentListAdapter = new MqttHouseEquipmentAdapter(MqttHouseEquipmentActivity.this, getApplicationContext(), mMqttHouseEquipmentListDataObject);
                                            MqttHouseEquipmentListView.setAdapter(mMqttHouseEquipmentListAdapter);

                                            // Stores the server's Note16 (trimmed) into this
                                            // record, with valid forced to 1 and every other field
                                            // copied.
                                            gsf.RegisterRecord_Add(
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDateTime(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityName(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getGwType(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDeviceTypeId(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDeviceType(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDeviceName(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getECard(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCap(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getFormatType(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getRule(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getFormat(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSuffix(),
                                                    1,
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getPassword(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getPinCode(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getEmail(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote1(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote2(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote3(),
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
                                                    (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote11() == null?"":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote11()),
                                                    (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote12() == null?"":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote12()),
                                                    (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote13() == null?"":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote13()),
                                                    (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote14() == null?"":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote14()),
                                                    (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote15() == null?"":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote15()),
                                                    HomeEquipmentInfo.trim(),
                                                    (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21() == null?"":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21()),
                                                    (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote22() == null?"":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote22()),
                                                    (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote23() == null?"":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote23()),
                                                    (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote24() == null?"":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote24()),
                                                    (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote25() == null?"":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote25()),
                                                    (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote26() == null?"":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote26()));
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // These requests run after the try block, so they go out even when
                            // parsing threw. Which of them is sent depends only on the two
                            // SplashActivity flags, possibly cleared by the hash check above.
                            try {
                                boolean rtn8 = SplashActivity.gGetNewSystem;
                                if(rtn8 == true){
                                    application.publishToTopicX("{\"action\":\"mqttgetSystem\",\"data\":{\"Command\":\"\",");
                                }
                            } catch (MqttException e) {
                                e.printStackTrace();
                            }

                            try {
                                boolean rtn6 = SplashActivity.gGetNewDevicelist;
                                if(rtn6 == true){
                                    application.publishToTopicX("{\"action\":\"mqttgetDeviceList\",\"data\":{\"Command\":\"\",");
                                }
                            } catch (MqttException e) {
                                e.printStackTrace();
                            }

                        }else if(arrivedData.contains("mqttregisterMobile") == true){

                        }else if(arrivedData.contains("mqttgetDeviceList") == true){
                            try {
                                JSONObject jobject = new JSONObject(arrivedData);
                                boolean success = jobject.getBoolean("success");
                                if (success == true) {
                                    String data1 = jobject.getString("data");
                                    Logger.d("####", "#####################################");
                                    Logger.d("####", data1);

                                    // data is parsed again as an object. Its devicelist array
                                    // holds one ';'-separated string per device.
                                    JSONObject jobject1 = new JSONObject(data1);
                                    JSONArray jarray1 = jobject1.getJSONArray("devicelist");

                                    Logger.d("####", "#####################################");

                                    // An empty list posts the next tick itself and leaves the
                                    // switch. For this tick that skips the storage calls below and
                                    // the push-title check at the end of the case.
                                    if(jarray1.length() == 0){
                                        Message tMsg1 = new Message();
                                        tMsg1.what = MqttHouseEquipmentActivity_onTimer00SetEvent;
                                        if(mMqttHouseEquipmentActivityHandler != null) {
                                            mMqttHouseEquipmentActivityHandler.sendMessageDelayed(tMsg1, 100);
                                        }
                                        break;
                                    }


                                    if(gsf.registerRecords == null){
                                        gsf.InitDB();
                                    }
                                    // Stores the raw data text first. This code then calls
                                    // UpdateDeviceListBefore once, UpdateDeviceListAfter for each
                                    // included device and UpdateDeviceListEnd once; keep that
                                    // order when adding device types.
                                    gsf.RegisterRecord_UpdateDeviceList(
                                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                                            data1);

                                    gsf.RegisterRecord_UpdateDeviceListBefore(
                                            MqttAdminActivity.registerRecordsIndex,
                                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID());

                                    // All stamps come from one base time plus i seconds. For
                                    // example, the third device (i = 2) is 2000 ms after the
                                    // first, which keeps stamps distinct within one reply.
                                    long ts2 = new Date().getTime();
                                    boolean bFlag270 = false;
                                    // When any device in the reply has model 270, sub model 4,
                                    // indoor devices of model 270, sub model 6 are kept only if
                                    // their own list contains this registration's ID.
                                    if(data1.contains(";270;4;") == true){
                                        bFlag270 = true;
                                    }
                                    for( int i=0; i<jarray1.length(); i++) {
                                        String info = jarray1.getString(i);

                                        // Fields used: [2] device id, whose parts are separated by
                                        // '-', [3] UID, [4] model, [5] sub model and [6] name.
                                        // Fewer than seven fields throws, and the catch at the end
                                        // of this branch stops the loop.
                                        String[] tokens = info.split(";",20);
                                        // For example, model 270, sub model 2 and device id 12-3
                                        // give '270_2_12_3'.
                                        String DeviceType = tokens[4] + "_" + tokens[5] + "_" + tokens[2].replace("-", "_");
                                        String DeviceName = tokens[6];
                                        String DeviceUID = tokens[3];

                                        long ts1 = ts2 + i * 1000L;
                                        // Four-digit year, two-digit month and day, then HH:mm:ss
                                        // with the colons removed: fourteen digits in all.
                                        String dateTime = String.format("%tY%tm%td%tT", ts1, ts1, ts1, ts1).replace(":", ""); // With Format

                                        // Model 210, and any model or sub-model pair not matched
                                        // below, is left out. Every included device gets GwType 1
                                        // and the DeviceTypeId chosen by this chain.
                                        String ipcamlist = "";
                                        String indoorlist = "";
                                        boolean bFlag = false;
                                        int GwType = 0;
                                        int DeviceTypeId = 0;
                                        // An empty device name is replaced by the default name of its type
                                        if(tokens[4].compareTo("210") == 0){
                                            bFlag = false;
                                        }else if(tokens[4].compareTo("220") == 0){
                                            if(DeviceName.length() == 0){
                                                DeviceName = getResources().getString(R.string.str_type_sysdoor_name);
                                            }
                                            DeviceTypeId = 2;
                                            bFlag = true;
                                            GwType = 1;
                                        }else if(tokens[4].compareTo("231") == 0 && tokens[5].compareTo("1") == 0){
                                            // tokens now holds the '-' parts of the device id, and
                                            // the first part must equal this registration's ID.
                                            // The name and type string were computed above, and
                                            // nothing later in this iteration reads the old
                                            // fields.
                                            tokens = tokens[2].split("-", 20);
                                            if(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID().compareTo(tokens[0]) == 0){
                                                if(DeviceName.length() == 0){
                                                    DeviceName = getResources().getString(R.string.str_type_indoor_security_module_name);
                                                }
                                                DeviceTypeId = 8;
                                                bFlag = true;
                                                GwType = 1;
                                            }
                                        }else if(tokens[4].compareTo("250") == 0 && tokens[2].contains(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()) == true){
                                            if(DeviceName.length() == 0){
                                                DeviceName = getResources().getString(R.string.str_type_doorbell_name);
                                            }
                                            DeviceTypeId = 4;
                                            bFlag = true;
                                            GwType = 1;
                                        }else if(tokens[4].compareTo("260") == 0){

                                            // substring(0,5) needs a community ID of at least five
                                            // characters. These two prefixes leave model 260 out;
                                            // otherwise ID 00000000 gives type 5 and any other ID
                                            // gives type 7.
                                            if(     gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0,5).compareTo("88692") == 0 ||
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0,5).compareTo("88693") == 0){
                                            }else if(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID().compareTo("00000000") == 0){
                                                if(DeviceName.length() == 0){
                                                    DeviceName = getResources().getString(R.string.str_type_emergency_name);
                                                }
                                                DeviceTypeId = 5;
                                                bFlag = true;
                                                GwType = 1;
                                            }else{
                                                if(DeviceName.length() == 0){
                                                    DeviceName = getResources().getString(R.string.str_type_emergency_name);
                                                }
                                                DeviceTypeId = 7;
                                                bFlag = true;
                                                GwType = 1;
                                            }
                                        }else if(tokens[4].compareTo("270") == 0 && (tokens[5].compareTo("2") == 0 || tokens[5].compareTo("5") == 0)){

                                            if(DeviceName.length() == 0){
                                                if(tokens[5].compareTo("2") == 0){
                                                    DeviceName = getResources().getString(R.string.str_type_ipcamgw_name);
                                                }else{
                                                    DeviceName = getResources().getString(R.string.str_type_doorbell_ipcam_name);
                                                }
                                            }

                                            // The list is the text after the first ';^' in the raw
                                            // entry: '^' becomes '@@' and the entry is split on
                                            // ';@@'. For 'a;b;c;d;270;2;Cam;^x,y' this gives the
                                            // device part and 'x,y'. With no ';^', or with more
                                            // than one, ipcamlist stays empty.
                                            String infox = info.replace("^", "@@");
                                            Logger.d("####", "info = "+info);
                                            Logger.d("####", "infox = "+infox);
                                            String[] sub_s = infox.split(";@@", 20);
                                            if (sub_s.length == 2) {
                                                ipcamlist = sub_s[1];
                                            }
                                            Logger.d("####", "length = "+sub_s.length);
                                            Logger.d("####", "IpcamList = "+ipcamlist);

                                            DeviceTypeId = 3;
                                            bFlag = true;
                                            GwType = 1;

                                        }else if(tokens[4].compareTo("270") == 0 && tokens[5].compareTo("6") == 0){
                                            String infox = info.replace("^", "@@");
                                            Logger.d("####", "info = "+info);
                                            Logger.d("####", "infox = "+infox);
                                            String[] sub_s = infox.split(";@@", 20);
                                            if (sub_s.length == 2) {
                                                indoorlist = sub_s[1];
                                            }
                                            Logger.d("####", "length = "+sub_s.length);
                                            Logger.d("####", "IndoorList = "+indoorlist);

                                            // This type always takes the default name, even when
                                            // the entry carries one.
                                            DeviceName = getResources().getString(R.string.str_type_doorbell_indoor_name);
                                            DeviceTypeId = 6;
                                            bFlag = true;
                                            GwType = 1;

                                            // A substring test on the indoor list, applied only
                                            // when the reply also has a 270/4 device.
                                            if (bFlag270 == true) {

                                                bFlag = false;
                                                if (indoorlist.contains(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()) == true) {
                                                    bFlag = true;
                                                }
                                            }

                                            // The indoor list is stored in the same field as the ipcam list
                                            ipcamlist = indoorlist;
                                        }else if(tokens[4].compareTo("270") == 0 && tokens[5].compareTo("3") == 0){
                                            if(DeviceName.length() == 0){
                                                DeviceName = getResources().getString(R.string.str_type_manager_name);
                                            }
                                            DeviceTypeId = 1;
                                            bFlag = true;
                                            GwType = 1;
                                        }else if(tokens[4].compareTo("270") == 0 && tokens[5].compareTo("4") == 0){
                                            if(DeviceName.length() == 0){
                                                DeviceName = getResources().getString(R.string.str_type_sysdoor_name);
                                            }
                                            DeviceTypeId = 11;
                                            bFlag = true;
                                            GwType = 1;
                                        }else if(tokens[4].compareTo("270") == 0 && tokens[5].compareTo("7") == 0){
                                            if(DeviceName.length() == 0){
                                                DeviceName = getResources().getString(R.string.str_type_messagegw_name);
                                            }
                                            GwType = 1;
                                            DeviceTypeId = 12;
                                            bFlag = true;
                                        }else{
                                            bFlag = false;
                                        }
                                        Logger.e("####", "flagInclude = "+bFlag);
                                        // Only included devices reach storage. Each carries the
                                        // stamp, this record's CID, ID and SubID, the chosen type
                                        // id, the type string, the name, the UID and the camera or
                                        // indoor list.
                                        if(bFlag == true){
                                            Logger.d("####", "dateTime = "+dateTime);
                                            Logger.d("####", "DeviceType = "+DeviceType);
                                            Logger.d("####", "DeviceName = "+DeviceName);
                                            Logger.d("####", "DeviceUID = "+DeviceUID);
                                            Logger.d("####", "IpcamList = "+ipcamlist);

                                            gsf.RegisterRecord_UpdateDeviceListAfter(
                                                    dateTime,
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                                                    GwType,
                                                    DeviceTypeId,
                                                    DeviceType,
                                                    DeviceName,
                                                    DeviceUID,
                                                    ipcamlist);

                                            Logger.d("####", "#####################################");
                                        }

                                    }

                                    // Called once after the loop, including when no device passed
                                    // the filter.
                                    gsf.RegisterRecord_UpdateDeviceListEnd();

                                }
                            } catch (Exception e) {
                                // Catches any exception, not only JSON errors, so a malformed
                                // entry ends this reply's handling and the loop keeps running.
                                e.printStackTrace();
                            }

                        }else if(arrivedData.contains("mqttmodifyMobileCheck") == true){

                            try {
                                // The reply to the publish made by the UpdateFlag step above.
                                JSONObject jobject = new JSONObject(arrivedData);
                                boolean success = jobject.getBoolean("success");
                                if (success == true) {
                                    String data = jobject.getString("data");
                                    JSONObject jobject1 = new JSONObject(data);

                                    if(gsf.registerRecords == null){
                                        gsf.InitDB();
                                    }
                                    // Commits the current HomeEquipmentInfo in place of Note16 for
                                    // this record, with valid forced to 1.
                                    gsf.RegisterRecord_Add(
                                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDateTime(),
                                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityName(),
                                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getGwType(),
                                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDeviceTypeId(),
                                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDeviceType(),
                                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDeviceName(),
                                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getECard(),
                                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCap(),
                                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getFormatType(),
                                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getRule(),
                                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getFormat(),
                                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSuffix(),
                                            1,
                                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getPassword(),
                                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getPinCode(),
                                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getEmail(),
                                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote1(),
                                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote2(),
                                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote3(),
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
                                            (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote11() == null?"":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote11()),
                                            (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote12() == null?"":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote12()),
                                            (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote13() == null?"":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote13()),
                                            (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote14() == null?"":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote14()),
                                            (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote15() == null?"":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote15()),
                                            HomeEquipmentInfo.trim(),
                                            (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21() == null?"":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21()),
                                            (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote22() == null?"":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote22()),
                                            (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote23() == null?"":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote23()),
                                            (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote24() == null?"":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote24()),
                                            (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote25() == null?"":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote25()),
                                            (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote26() == null?"":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote26()));

                                    // After a delete, the same Note16 is copied into each record
                                    // whose community ID contains this record's ID, the current
                                    // record included. Each copy is a RegisterRecord with only
                                    // Note16 changed, passed to updateDB and followed by
                                    // RegisterRecordsDB_OnRefresh.
                                    if(delFlag == true){
                                        for(int i=0; i<gsf.registerRecords.size(); i++) {
                                            if (gsf.registerRecords.get(i).getCommunityID().contains(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID()) == true) {
                                                Logger.e("!!!!!", "### RegisterRecord_Note16 ### " + i + " - " + gsf.registerRecords.size());
                                                RegisterRecord mRegisterRecord = new RegisterRecord(
                                                        gsf.registerRecords.get(i).getDateTime(),
                                                        gsf.registerRecords.get(i).getCommunityID(),
                                                        gsf.registerRecords.get(i).getCommunityName(),
                                                        gsf.registerRecords.get(i).getUID(),
                                                        gsf.registerRecords.get(i).getID(),
                                                        gsf.registerRecords.get(i).getSubID(),
                                                        gsf.registerRecords.get(i).getGwType(),
                                                        gsf.registerRecords.get(i).getDeviceTypeId(),
                                                        gsf.registerRecords.get(i).getDeviceType(),
                                                        gsf.registerRecords.get(i).getDeviceName(),
                                                        gsf.registerRecords.get(i).getECard(),
                                                        gsf.registerRecords.get(i).getCap(),
                                                        gsf.registerRecords.get(i).getFormatType(),
                                                        gsf.registerRecords.get(i).getRule(),
                                                        gsf.registerRecords.get(i).getFormat(),
                                                        gsf.registerRecords.get(i).getSuffix(),
                                                        gsf.registerRecords.get(i).getValid(),
                                                        gsf.registerRecords.get(i).getPassword(),
                                                        gsf.registerRecords.get(i).getPinCode(),
                                                        gsf.registerRecords.get(i).getEmail(),
                                                        gsf.registerRecords.get(i).getNote1(),
                                                        gsf.registerRecords.get(i).getNote2(),
                                                        gsf.registerRecords.get(i).getNote3(),
                                                        gsf.registerRecords.get(i).getNote4(),
                                                        gsf.registerRecords.get(i).getNote5(),
                                                        gsf.registerRecords.get(i).getNote6(),
                                                        gsf.registerRecords.get(i).getUNID(),
                                                        gsf.registerRecords.get(i).getSn(),
                                                        gsf.registerRecords.get(i).getApiKey(),
                                                        gsf.registerRecords.get(i).getLocationName(),
                                                        gsf.registerRecords.get(i).getUserName(),
                                                        gsf.registerRecords.get(i).getHomeName(),
                                                        gsf.registerRecords.get(i).getLoginInfo(),
                                                        (gsf.registerRecords.get(i).getNote11() == null ? "" : gsf.registerRecords.get(i).getNote11()),
                                                        (gsf.registerRecords.get(i).getNote12() == null ? "" : gsf.registerRecords.get(i).getNote12()),
                                                        (gsf.registerRecords.get(i).getNote13() == null ? "" : gsf.registerRecords.get(i).getNote13()),
                                                        (gsf.registerRecords.get(i).getNote14() == null ? "" : gsf.registerRecords.get(i).getNote14()),
                                                        (gsf.registerRecords.get(i).getNote15() == null ? "" : gsf.registerRecords.get(i).getNote15()),
                                                        HomeEquipmentInfo.trim(),
                                                        (gsf.registerRecords.get(i).getNote21() == null ? "" : gsf.registerRecords.get(i).getNote21()),
                                                        (gsf.registerRecords.get(i).getNote22() == null ? "" : gsf.registerRecords.get(i).getNote22()),
                                                        (gsf.registerRecords.get(i).getNote23() == null ? "" : gsf.registerRecords.get(i).getNote23()),
                                                        (gsf.registerRecords.get(i).getNote24() == null ? "" : gsf.registerRecords.get(i).getNote24()),
                                                        (gsf.registerRecords.get(i).getNote25() == null ? "" : gsf.registerRecords.get(i).getNote25()),
                                                        (gsf.registerRecords.get(i).getNote26() == null ? "" : gsf.registerRecords.get(i).getNote26()));
                                                gsf.registerRecordsDBHlp.updateDB(mRegisterRecord);

                                                gsf.RegisterRecordsDB_OnRefresh();

                                            }
                                        }
                                    }
                                    // Reached only on success. The failure path below leaves
                                    // delFlag set, so the next successful reply still performs the
                                    // copy.
                                    delFlag = false;

                                    // Success feedback: a 4 s toast, sound 1 and a 200 ms
                                    // vibration when a vibrator exists.
                                    CustomToast.showToast(mContext , getResources().getString(R.string.str_main_update_ok), 4000);
                                    Effects.getInstance().playSound(1);
                                    if(mVirator != null){
                                        mVirator.vibrate(200);
                                    }

                                    // Posts the next tick and leaves the switch, so this tick
                                    // skips the push-title check.
                                    Message tMsg0 = new Message();
                                    tMsg0.what = MqttHouseEquipmentActivity_onTimer00SetEvent;
                                    if(mMqttHouseEquipmentActivityHandler != null) {
                                        mMqttHouseEquipmentActivityHandler.sendMessageDelayed(tMsg0, 100);
                                    }
                                    break;

                                }else{
                                    // A reply with success false shows its data text and plays
                                    // sound 2. The normal end of the case then checks the push
                                    // title and posts the next tick.
                                    String data = jobject.getString("data");
                                    CustomToast.showToast(mContext , data, 4000);
                                    Effects.getInstance().playSound(2);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                // If the reply is not valid JSON, the text true anywhere in it is
                                // taken as success, but only for the feedback; nothing is stored.
                                if(arrivedData.contains("true") == true){
                                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_update_ok), 4000);
                                    Effects.getInstance().playSound(1);
                                    if(mVirator != null){
                                        mVirator.vibrate(200);
                                    }
                                }else{
                                    Effects.getInstance().playSound(2);
                                }
                            }

                        }else if(arrivedData.contains("mqttdeleteMobile") == true){

                        }

                    }

                    // A non-empty push title on SplashActivity ends this screen: disconnect, pause
                    // the handler, bring this app's task to the front (waking the screen first if
                    // it is off) and finish. Otherwise the next tick is posted 100 ms later, which
                    // is the only thing that keeps this loop going.
                    if(SplashActivity.Baidu_PushTitle.length() != 0){
                        application.disconnect_unsubscribeToTopic();
                        mMqttHouseEquipmentActivityHandler_State = 2;
                        // Finds the first running task whose top activity belongs to this package
                        // and moves it to the front. If none is found, the screen only finishes.
                        ActivityManager mActivityManager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
                        List<ActivityManager.RunningTaskInfo> list = mActivityManager.getRunningTasks(Integer.MAX_VALUE);
                        if (list.isEmpty() == false) {
                            int listSize = list.size();
                            for (int i = 0; i < listSize; i++) {
                                if (list.get(i).topActivity.getPackageName().equals(getPackageName()) == true) {

                                    Logger.d("### tasksList ###", " " + i + " = " + list.get(i).topActivity.getPackageName());

                                    PowerManager powerManager = (PowerManager)getSystemService(Context.POWER_SERVICE);
                                    // Wakes the screen in four steps. It disables the keyguard
                                    // with a new lock, re-enables any lock kept from before, and
                                    // keeps the new one so onDestroy can re-enable it. It then
                                    // acquires and releases a wake lock: ACQUIRE_CAUSES_WAKEUP
                                    // turns the screen on, and ON_AFTER_RELEASE keeps it lit a
                                    // little after release.
                                    if(powerManager.isScreenOn() == false) {
                                        KeyguardManager mKeyguardManager = (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);
                                        KeyguardManager.KeyguardLock mKeyguardLock = mKeyguardManager.newKeyguardLock("MyKeyguardLock");
                                        mKeyguardLock.disableKeyguard();
                                        if (MqttHouseEquipmentActivity.this.mKeyguardLock != null) MqttHouseEquipmentActivity.this.mKeyguardLock.reenableKeyguard();
                                        MqttHouseEquipmentActivity.this.mKeyguardLock = mKeyguardLock;
                                        PowerManager.WakeLock mWakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK |
                                                PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "SampleApp:MyWakeLock");
                                        mWakeLock.acquire();
                                        mWakeLock.release();
                                    }

                                    mActivityManager.moveTaskToFront(list.get(i).id, 0);
                                    break;

                                }
                            }
                        }
                        finish();
                    }else{
                        // No null check is needed for this post: state 0 and a cleared handler are
                        // both set in onDestroy, and a tick arriving after that returns at the
                        // state test before reaching this line.
                        Message tMsg0 = new Message();
                        tMsg0.what = MqttHouseEquipmentActivity_onTimer00SetEvent;
                        mMqttHouseEquipmentActivityHandler.sendMessageDelayed(tMsg0, 100);
                    }

                    break;

                case MqttHouseEquipmentActivity_onTimer01SetEvent:
                    Logger.d(tag, "### MqttHouseEquipmentActivity_onTimer01Set ###");
                    // Only ActionId 4 does anything, and it is reset to 0 so a repeated message is
                    // ignored. The connection is dropped, and newHomeEquipmentInfo is cleared so
                    // onActivityResult sees only what the scan screen writes. The idle count
                    // restarts, and the handler is paused until onActivityResult sets state 1.
                    switch (MqttHouseEquipmentActivity_onTimer01SetEvent_ActionId) {
                        case 4:
                            MqttHouseEquipmentActivity_onTimer01SetEvent_ActionId = 0;
                            application.disconnect_unsubscribeToTopic();
                            newHomeEquipmentInfo = "";
                            AutoTimeOut = 0;
                            mMqttHouseEquipmentActivityHandler_State = 2;
                            // onActivityResult does not check the request or result code; it acts
                            // only on whether newHomeEquipmentInfo is non-blank.
                            startActivityForResult(new Intent(MqttHouseEquipmentActivity.this, MqttHouseEquipmentQrScanActivity.class), 101);
                            break;

                        default:
                            break;
                    }
                    break;

                case MqttHouseEquipmentActivity_onTimer02SetEvent:
                    Logger.d(tag, "### MqttHouseEquipmentActivity_onTimer02Set ### "+MqttHouseEquipmentActivity_onTimer02SetEvent_ActionId);

                    // Leaves the screen the same way as ShowExitAppDialog: disconnect, pause the
                    // loops, finish.
                    application.disconnect_unsubscribeToTopic();
                    mMqttHouseEquipmentActivityHandler_State = 2;
                    finish();
                    break;

                case MqttHouseEquipmentActivity_onTimer03SetEvent:
                    Logger.d(tag, "### MqttHouseEquipmentActivity_onTimer03Set ### "+MqttHouseEquipmentActivity_onTimer03SetEvent_ActionId);
                    // This i is declared in the switch's shared scope. The Timer0F case below
                    // reuses it and assigns it before each use.
                    int i=0;
                    for(i=0; i< g_MqttHouseEquipmentNote16.size(); i++){
                        // The Timer03 slot must hold a valid row index. The prompt appears only if
                        // that row's SN matches an equipment entry; placeholder and header rows
                        // are built with an empty SN, so they match only an entry whose SN is also
                        // empty.
                        if(mMqttHouseEquipmentListDataObject.get(MqttHouseEquipmentActivity_onTimer03SetEvent_ActionId).getSN().compareTo(g_MqttHouseEquipmentNote16.get(i).getSN()) == 0){
                            showDeleteHomeEquipment("\n\n"+mMqttHouseEquipmentListDataObject.get(MqttHouseEquipmentActivity_onTimer03SetEvent_ActionId).getDeviceName()+"/"+mMqttHouseEquipmentListDataObject.get(MqttHouseEquipmentActivity_onTimer03SetEvent_ActionId).getSubID() + " ? ");
                            break;
                        }
                    }
                    break;

                // Reconnects after a scanned change. UpdateFlag makes the Timer00 loop publish
                // mqttmodifyMobileCheck once MQTT and the device report ready on the new
                // connection.
                case MqttHouseEquipmentActivity_onTimer04SetEvent:
                    Logger.d(tag, "### MqttHouseEquipmentActivity_onTimer04Set ###");
                    AutoTimeOut = 0;
                    UpdateFlag = true;
                    // Get CID Info.
                    if(gsf.registerRecords == null){
                        gsf.InitDB();
                    }


                    // ReLogin
                    application.disconnect_unsubscribeToTopic();

                    if(gsf.registerRecords == null){
                        gsf.InitDB();
                    }
                    // Domain and IP are checked for this record's community ID and Sn before
                    // startConnect is called with the CID, ID, SubID, UID and Sn.
                    gsf.CheckDomainIP(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());

                    application.startConnect(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
                    break;

                // Codes 6 to 0x0E only log. Code 5 has no case and falls to default.
                case MqttHouseEquipmentActivity_onTimer06SetEvent:
                    Logger.d(tag, "### MqttHouseEquipmentActivity_onTimer06Set ###");

                    break;

                case MqttHouseEquipmentActivity_onTimer07SetEvent:
                    Logger.d(tag, "### MqttHouseEquipmentActivity_onTimer07Set ###");

                    break;

                case MqttHouseEquipmentActivity_onTimer08SetEvent:
                    Logger.d(tag, "### MqttHouseEquipmentActivity_onTimer08Set ###");

                    break;

                case MqttHouseEquipmentActivity_onTimer09SetEvent:
                    Logger.d(tag, "### MqttHouseEquipmentActivity_onTimer09Set ###");

                    break;

                case MqttHouseEquipmentActivity_onTimer0ASetEvent:
                    Logger.d(tag, "### MqttHouseEquipmentActivity_onTimer0ASet ###");

                    break;

                case MqttHouseEquipmentActivity_onTimer0BSetEvent:
                    Logger.d(tag, "### MqttHouseEquipmentActivity_onTimer0BSet ###");

                    break;

                case MqttHouseEquipmentActivity_onTimer0CSetEvent:
                    Logger.d(tag, "### MqttHouseEquipmentActivity_onTimer0CSet ###");

                    break;

                case MqttHouseEquipmentActivity_onTimer0DSetEvent:
                    Logger.d(tag, "### MqttHouseEquipmentActivity_onTimer0DSet ###");

                    break;

                case MqttHouseEquipmentActivity_onTimer0ESetEvent:
                    Logger.d(tag, "### MqttHouseEquipmentActivity_onTimer0ESet ###");

                    break;
                case MqttHouseEquipmentActivity_onTimer0FSetEvent:
                    Logger.d(tag, "### MqttHouseEquipmentActivity_onTimer0FSet ###");

                    // Each tick adds one and posts the next after 1000 ms, so the count is roughly
                    // the seconds since the last reset, and 180 is about three minutes.
                    AutoTimeOut++;
                    // When the message service exists but Get_Tutk_Statu() is not 1, the screen
                    // brings its task forward and closes at once. The break leaves the switch
                    // without posting the next tick.
                    if(MqttAdminActivity.msgService != null){
                        if(MqttAdminActivity.msgService.Get_Tutk_Statu() != 1){
                            // Same task-to-front and screen wake sequence as in the push-title
                            // branch of Timer00.
                            ActivityManager mActivityManager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
                            List<ActivityManager.RunningTaskInfo> list = mActivityManager.getRunningTasks(Integer.MAX_VALUE);
                            if (list.isEmpty() == false) {
                                int listSize = list.size();
                                for (i = 0; i < listSize; i++) {
                                    if (list.get(i).topActivity.getPackageName().equals(getPackageName()) == true) {

                                        Logger.d("### tasksList ###", " " + i + " = " + list.get(i).topActivity.getPackageName());

                                        PowerManager powerManager = (PowerManager)getSystemService(Context.POWER_SERVICE);
                                        if(powerManager.isScreenOn() == false) {
                                            KeyguardManager mKeyguardManager = (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);
                                            KeyguardManager.KeyguardLock mKeyguardLock = mKeyguardManager.newKeyguardLock("MyKeyguardLock");
                                            mKeyguardLock.disableKeyguard();
                                            if (MqttHouseEquipmentActivity.this.mKeyguardLock != null) MqttHouseEquipmentActivity.this.mKeyguardLock.reenableKeyguard();
                                            MqttHouseEquipmentActivity.this.mKeyguardLock = mKeyguardLock;
                                            PowerManager.WakeLock mWakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK |
                                                    PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "SampleApp:MyWakeLock");
                                            mWakeLock.acquire();
                                            mWakeLock.release();
                                        }

                                        mActivityManager.moveTaskToFront(list.get(i).id, 0);
                                        break;

                                    }
                                }
                            }
                            application.disconnect_unsubscribeToTopic();
                            mMqttHouseEquipmentActivityHandler_State = 2;
                            finish();
                            break;
                        }
                    }
                    // At 180 the count restarts, the back button is disabled and ShowExitAppDialog
                    // closes the screen, again after bringing the task forward. Below 180 the next
                    // tick is posted one second later.
                    if(AutoTimeOut >= 180){
                        ActivityManager mActivityManager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
                        List<ActivityManager.RunningTaskInfo> list = mActivityManager.getRunningTasks(Integer.MAX_VALUE);
                        if (list.isEmpty() == false) {
                            int listSize = list.size();
                            for (i = 0; i < listSize; i++) {
                                if (list.get(i).topActivity.getPackageName().equals(getPackageName()) == true) {

                                    Logger.d("### tasksList ###", " " + i + " = "+list.get(i).topActivity.getPackageName());

                                    PowerManager powerManager = (PowerManager)getSystemService(Context.POWER_SERVICE);
                                    if(powerManager.isScreenOn() == false) {
                                        KeyguardManager mKeyguardManager = (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);
                                        KeyguardManager.KeyguardLock mKeyguardLock = mKeyguardManager.newKeyguardLock("MyKeyguardLock");
                                        mKeyguardLock.disableKeyguard();
                                        if (MqttHouseEquipmentActivity.this.mKeyguardLock != null) MqttHouseEquipmentActivity.this.mKeyguardLock.reenableKeyguard();
                                        MqttHouseEquipmentActivity.this.mKeyguardLock = mKeyguardLock;
                                        PowerManager.WakeLock mWakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK |
                                                PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "SampleApp:MyWakeLock");
                                        mWakeLock.acquire();
                                        mWakeLock.release();
                                    }

                                    mActivityManager.moveTaskToFront(list.get(i).id, 0);
                                    break;

                                }
                            }
                        }
                        AutoTimeOut = 0;
                        DevicesBack.setClickable(false);
                        ShowExitAppDialog();
                    }else{
                        Message tMsg0 = new Message();
                        tMsg0.what = MqttHouseEquipmentActivity_onTimer0FSetEvent;
                        if(mMqttHouseEquipmentActivityHandler != null) {
                            mMqttHouseEquipmentActivityHandler.sendMessageDelayed(tMsg0, 1000);
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Per-instance helpers created with the activity and returned by the getters further down; gsf
     * also holds the registration records read throughout this class.
     */
    private GlobalShareFunction gsf = new GlobalShareFunction();
    private TcpProxyClientBridge tcpProxyClientBridge = new TcpProxyClientBridge();
    private TcpProxyServerBridge tcpProxyServerBridge = new TcpProxyServerBridge();
    private TcpProxyIOTMClientBridge tcpProxyIOTMClientBridge = new TcpProxyIOTMClientBridge();
    private TcpProxyIOTMServerBridge tcpProxyIOTMServerBridge = new TcpProxyIOTMServerBridge();
    private TcpClientBridge tcpClientBridge = new TcpClientBridge();
    private TcpServerBridge tcpServerBridge = new TcpServerBridge();
    private HttpCommunityBridge httpCommunityBridge = new HttpCommunityBridge();
    //-------------------------------------------------------------------------------------------------------------------------
    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        // The static equipment state is reset here because it can still hold values from an
        // earlier instance.
        super.onCreate(savedInstanceState);
        Logger.d(tag, "### onCreate() ###");
        UpdateFlag = false;
        HomeEquipmentInfo = "";
        newHomeEquipmentInfo = "";
        // Must be set before any handler message runs; the first messages are posted at the end of
        // this method.
        application = (MyApplication)getApplicationContext();

        AutoTimeOut = 0;
        mContext = this;

        // Captured before the receiver is registered, so every later broadcast compares against
        // the IP at start.
        keepIP = ReegaService.g_ReegaServiceIP;

        // A new activity always starts with this field null, so it gets an empty list; the clear
        // and replacement below then have a list to work on.
        if(mMqttHouseEquipmentListDataObject == null){
            mMqttHouseEquipmentListDataObject = new ArrayList<>();
        }else if(mMqttHouseEquipmentListDataObject.size() != 0){
            mMqttHouseEquipmentListDataObject.clear();
        }
        mVirator = (Vibrator) mContext.getSystemService(VIBRATOR_SERVICE);

        //-----------------------------------------------------------------------------------------------------------------
        gsf.InitDB();
        //-----------------------------------------------------------------------------------------------------------------
        mReegaPref = getSharedPreferences("ReegaPrefs", MODE_PRIVATE);
        //-----------------------------------------------------------------------------------------------------------------
        this.setContentView(R.layout.activity_house_equipment);
        // setContentView must come first, since these lookups and changeStatusBarColor below all
        // need the inflated layout.
        DevicesBack = (Button)findViewById(R.id.DevicesBack);
        DevicesTitleName = (TextView)findViewById(R.id.DevicesTitleName);
        title_layout = (RelativeLayout)findViewById(R.id.title_layout);

        DevicesTitleName.setTypeface(SplashActivity.Roboto_Light);

        DevicesBack.setVisibility(View.VISIBLE);
        DevicesBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Made unclickable before leaving, so further taps do nothing while the activity
                // finishes.
                DevicesBack.setClickable(false);
                ShowExitAppDialog();
            }
        });

        // Registered on this activity through mContext. onDestroy unregisters it inside a try.
        mContext.registerReceiver(networkChangeReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));

        // Note16
        g_MqttHouseEquipmentNote16.clear();
        // Loads the record's Note16 into HomeEquipmentInfo and the static list. A null or blank
        // Note16 leaves the list empty. This needs InitDB above and a record at
        // registerRecordsIndex.
        Logger.d(tag, "HomeEquipmentInfo = ("+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote16()+")");
        HomeEquipmentInfo = gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote16();
        if(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote16() != null && gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote16().trim().length() != 0){
            Logger.d(tag, "gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote16() = ("+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote16().trim()+")");
            // Same '#' and ';' parsing, each with limit 20, as in the mobile-list reply. Each
            // entry needs nine fields.
            String[] subss = gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote16().trim().split("#", 20);
            Logger.d(tag, "sub_s.length = ("+subss.length+")");
            for( int j=0; j<subss.length; j++){

                MqttHouseEquipmentNote16 mMqttHouseEquipmentNote16 = new MqttHouseEquipmentNote16("","","","","","","","","");
                String[] tokens = subss[j].trim().split(";",20);
                mMqttHouseEquipmentNote16.setSN(tokens[0]);
                mMqttHouseEquipmentNote16.setCID(tokens[1]);
                mMqttHouseEquipmentNote16.setDeviceID(tokens[2]);
                mMqttHouseEquipmentNote16.setDeviceSubID(tokens[3]);
                mMqttHouseEquipmentNote16.setModelID(tokens[4]);
                mMqttHouseEquipmentNote16.setModelSubID(tokens[5]);
                mMqttHouseEquipmentNote16.setDeviceName(tokens[6]);
                mMqttHouseEquipmentNote16.setTUTK(tokens[7]);
                mMqttHouseEquipmentNote16.setDNote(tokens[8]);
                g_MqttHouseEquipmentNote16.add(mMqttHouseEquipmentNote16);
            }

        }

        MqttHouseEquipmentListView = (ListView)findViewById(R.id.DevicesListView);
        MqttHouseEquipmentListView.setDivider(null);

        // Rows are generated only after the equipment list is loaded, since the equipment rows
        // come from it.
        mMqttHouseEquipmentListDataObject.clear();
        mMqttHouseEquipmentListDataObject = generateMqttHouseEquipmentDataObjects();

        mMqttHouseEquipmentListAdapter = new MqttHouseEquipmentAdapter(MqttHouseEquipmentActivity.this, getApplicationContext(), mMqttHouseEquipmentListDataObject);
        MqttHouseEquipmentListView.setAdapter(mMqttHouseEquipmentListAdapter);

        //====================================
        changeStatusBarColor();
        //====================================

        mMqttHouseEquipmentActivityHandler_State = 1;
        // Starts the 100 ms queue loop and the 1 s idle loop. It then asks for the mobile list,
        // whose reply refreshes Note16, the display name and the stored hashes, and may trigger
        // the system and device-list requests.
        Message tMsg11 = new Message();
        tMsg11.what = MqttHouseEquipmentActivity_onTimer00SetEvent;
        if(mMqttHouseEquipmentActivityHandler != null) {
            mMqttHouseEquipmentActivityHandler.sendMessageDelayed(tMsg11, 100);
        }

        Message tMsg0F = new Message();
        tMsg0F.what = MqttHouseEquipmentActivity_onTimer0FSetEvent;
        if(mMqttHouseEquipmentActivityHandler != null) {
            mMqttHouseEquipmentActivityHandler.sendMessageDelayed(tMsg0F, 1000);
        }

        // A failed publish is only printed. The loops still run, so replies already in the queue
        // are handled.
        try {
            application.publishToTopicX("{\"action\":\"mqttqueryMobileList\",\"data\":{\"Command\":\"CID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID()+"&ID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()+"\",");
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }
    //-----------------------------------------------------------------------------------------------------------------
    private List<MqttHouseEquipmentDataObject> generateMqttHouseEquipmentDataObjects()
    {
        // Every row gets an ActionId equal to its position, because ActionId starts at 0 and rises
        // by one per add. Timer03 and the delete confirmation rely on this to index the list.
        List<MqttHouseEquipmentDataObject> mList = new ArrayList<MqttHouseEquipmentDataObject>();
        int ActionId = 0;
        // If registerRecords is still null after InitDB, the method returns an empty list, and the
        // adapter then shows no rows.
        if(gsf.registerRecords == null){
            gsf.InitDB();
        }
        if(gsf.registerRecords == null){
            return mList;
        }

        // #0  = Null
        mList.add(new MqttHouseEquipmentDataObject(ActionId++, 0, 0, 0,
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                ""));

        // Community IDs starting with 886235 skip the first section, and substring(0,6) needs at
        // least six characters. With the section and n matching entries the list has 15 + n rows,
        // for example 17 for two; without it there are 12.
        if(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0,6).compareTo("886235") != 0) {
            mList.add(new MqttHouseEquipmentDataObject(ActionId++, 1, 0, 0,
                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                    getResources().getString(R.string.str_type_house_equipment_type2),
                    "",
                    "",
                    "",
                    HomeName(),
                    "",
                    ""));


            // HomeEquipment list (model 231, sub model 1)
            for (int i = 0; i < g_MqttHouseEquipmentNote16.size(); i++) {
                // Only model 231, sub model 1 entries become rows. Other entries stay in the list
                // and in Note16 but are not shown.
                if (g_MqttHouseEquipmentNote16.get(i).getModelID().compareTo("231") == 0 && g_MqttHouseEquipmentNote16.get(i).getModelSubID().compareTo("1") == 0) {
                    // The key string joins model, sub model, device id and device sub id with '_';
                    // a space follows the last underscore. For example: '231_1_5_ 2'.
                    mList.add(new MqttHouseEquipmentDataObject(ActionId++, 2, 2, 1,
                            g_MqttHouseEquipmentNote16.get(i).getCID(),
                            "",
                            g_MqttHouseEquipmentNote16.get(i).getModelID() + "_" + g_MqttHouseEquipmentNote16.get(i).getModelSubID() + "_" + g_MqttHouseEquipmentNote16.get(i).getDeviceID() + "_ " + g_MqttHouseEquipmentNote16.get(i).getDeviceSubID(),
                            g_MqttHouseEquipmentNote16.get(i).getTUTK(),
                            g_MqttHouseEquipmentNote16.get(i).getDeviceName(),
                            "",
                            g_MqttHouseEquipmentNote16.get(i).getDeviceSubID(),
                            g_MqttHouseEquipmentNote16.get(i).getSN()));
                }
            }

            // Each section ends with a row whose second argument is -1, then one whose second
            // argument is 3. The list closes with a 4 row and a -2 row.
            mList.add(new MqttHouseEquipmentDataObject(ActionId++, -1, 0, 0,
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    ""));

            mList.add(new MqttHouseEquipmentDataObject(ActionId++, 3, 0, 0,
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    ""));
        }

        // ---------------------------------------------------------------------------------------------
        mList.add(new MqttHouseEquipmentDataObject(ActionId++, 1, 0, 0,
                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                getResources().getString(R.string.str_type_house_equipment_type3),
                "",
                "",
                "",
                HomeName(),
                "",
                ""));


        mList.add(new MqttHouseEquipmentDataObject(ActionId++, -1, 0, 0,
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                ""));

        mList.add(new MqttHouseEquipmentDataObject(ActionId++, 3, 0, 0,
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                ""));


        // ---------------------------------------------------------------------------------------------
        mList.add(new MqttHouseEquipmentDataObject(ActionId++, 1, 0, 0,
                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                getResources().getString(R.string.str_type_house_equipment_type4),
                "",
                "",
                "",
                HomeName(),
                "",
                ""));


        mList.add(new MqttHouseEquipmentDataObject(ActionId++, -1, 0, 0,
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                ""));

        mList.add(new MqttHouseEquipmentDataObject(ActionId++, 3, 0, 0,
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                ""));


        // ---------------------------------------------------------------------------------------------
        mList.add(new MqttHouseEquipmentDataObject(ActionId++, 1, 0, 0,
                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                getResources().getString(R.string.str_type_house_equipment_type5),
                "",
                "",
                "",
                HomeName(),
                "",
                ""));


        mList.add(new MqttHouseEquipmentDataObject(ActionId++, -1, 0, 0,
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                ""));

        mList.add(new MqttHouseEquipmentDataObject(ActionId++, 3, 0, 0,
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                ""));

        // ---------------------------------------------------------------------------------------------
        mList.add(new MqttHouseEquipmentDataObject(ActionId++, 4, 0, 0,
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                ""));


        mList.add(new MqttHouseEquipmentDataObject(ActionId++, -2, 0, 0,
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                ""));

        // ---------------------------------------------------------------------------------------------

        return mList;
    }
    //-----------------------------------------------------------------------------------------------------------------
    public String HomeName()
    {
        // Builds the unit name shown on each section header from the current record's Rule,
        // Format, Suffix and ID.
        String CIDName = "";
        String CommunityNumber = "";

        Logger.d(tag, "#### "+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getRule());
        Logger.d(tag, "#### "+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID());
        Logger.d(tag, "#### "+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSuffix());

        // Ten slots each, defaulting to '' for format parts and '1' for suffix parts. A record
        // with fewer ':' parts keeps those defaults, and only the first eight slots are passed on.
        String[] Format = new String[10];
        String[] suffixF = new String[10];
        for( int i=0; i<10; i++){
            Format[i] = "";
            suffixF[i] = "1";
        }
        // split with limit 10 gives at most ten parts, so the copy loops never run past the
        // arrays.
        String[] Format_S = gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getFormat().split(":",10);
        for( int i=0; i<Format_S.length; i++){
            Format[i] = Format_S[i];
        }
        String[] suffixF_S = gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSuffix().split(":",10);
        for( int i=0; i<suffixF_S.length; i++){
            suffixF[i] = suffixF_S[i];
        }

        // Records in the access-control-only manager group get the worker label plus the ID as a
        // number. For example, '0012' gives the label followed by 12.
        if(gsf.CheckManagerGroupWithAccessControlOnly(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getRule()) == true){
            try {
                int i = Integer.valueOf(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()).intValue();
                CIDName = getResources().getString(R.string.str_main_community_worker) + i;
            } catch (Exception e) {
                e.printStackTrace();
                // A non-numeric ID instead has its leading '0' characters stripped, and the result
                // is returned at once: '00A1' gives 'A1', and '000' ends empty. charAt(0) needs a
                // non-empty ID.
                CommunityNumber = gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID();
                while(CommunityNumber.charAt(0) == '0'){
                    CommunityNumber = CommunityNumber.substring(1);
                    if(CommunityNumber.length() == 0){
                        break;
                    }
                }
                CIDName = getResources().getString(R.string.str_main_community_worker) + CommunityNumber;
                return CIDName;
            }
        }else{
            // Other records get their name from packGroupRuleFormat, given the rule, the first
            // eight format and suffix parts, the ID and the rule length. A trailing zero part is
            // then dropped below.
            CIDName = "" + gsf.packGroupRuleFormat(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getRule(),
                    Format[0], Format[1], Format[2], Format[3], Format[4], Format[5], Format[6], Format[7],
                    suffixF[0], suffixF[1], suffixF[2], suffixF[3], suffixF[4], suffixF[5], suffixF[6], suffixF[7],
                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getRule().length());
            // Each trim needs the name to be longer than the part removed, so a bare '-0' stays.
            // For example, '12-0' becomes '12' and '5之0' becomes '5'.
            if(CIDName.length() >= 3 && CIDName.substring(CIDName.length()-2, CIDName.length()).compareTo("-0") == 0){
                CIDName = CIDName.substring(0, CIDName.length()-2);
            }
            if(CIDName.length() >= 3 && CIDName.substring(CIDName.length()-2, CIDName.length()).compareTo("之0") == 0){
                CIDName = CIDName.substring(0, CIDName.length()-2);
            }
            if(CIDName.length() >= 3 && CIDName.substring(CIDName.length()-2, CIDName.length()).compareTo("之0") == 0){
                CIDName = CIDName.substring(0, CIDName.length()-2);
            }
            // Three-character tails are checked after the two-character ones. '12-00' does not end
            // in '-0', so it reaches this check and becomes '12'.
            if(CIDName.length() >= 4 && CIDName.substring(CIDName.length()-3, CIDName.length()).compareTo("-00") == 0){
                CIDName = CIDName.substring(0, CIDName.length()-3);
            }
            if(CIDName.length() >= 4 && CIDName.substring(CIDName.length()-3, CIDName.length()).compareTo("之00") == 0){
                CIDName = CIDName.substring(0, CIDName.length()-3);
            }
            if(CIDName.length() >= 4 && CIDName.substring(CIDName.length()-3, CIDName.length()).compareTo("之00") == 0){
                CIDName = CIDName.substring(0, CIDName.length()-3);
            }
        }

        return CIDName;
    }
    //-----------------------------------------------------------------------------------------------------------------
    @Override
    public void onStart()
    {
        super.onStart();
        Logger.d(tag, "### onStart() ###");
    }
    //-----------------------------------------------------------------------------------------------------------------
    @Override
    public void onRestart()
    {
        super.onRestart();
        Logger.d(tag, "### onRestart() ###");
    }
    //-----------------------------------------------------------------------------------------------------------------
    @Override
    public void onResume()
    {
        super.onResume();
        Logger.d(tag, "### onResume() ###");
        // Closing and reopening reloads the database each time the screen comes back; onPause
        // closes it, so code after a pause relies on the null guards that call InitDB.
        gsf.DbClose();
        gsf.InitDB();
    }
    //-----------------------------------------------------------------------------------------------------------------
    @Override
    public void onPause()
    {
        super.onPause();
        Logger.d(tag, "### onPause() ###");
        gsf.DbClose();
    }
    //-----------------------------------------------------------------------------------------------------------------
    @Override
    public void onStop()
    {
        super.onStop();
        Logger.d(tag, "### onStop() ###");
    }
    /**
     * Keyguard lock kept after a screen wake. Each new wake re-enables the previous lock before
     * replacing it, and onDestroy re-enables the last one.
     */
    KeyguardManager.KeyguardLock mKeyguardLock;

    //-----------------------------------------------------------------------------------------------------------------
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Re-enables a keyguard this screen disabled, so leaving the screen does not leave the
        // device unlocked.
        if (mKeyguardLock != null) {
            mKeyguardLock.reenableKeyguard();
            mKeyguardLock = null;
        }
        Logger.d(tag, "### onDestroy() ###");
        if(exitAppDialog != null){
            exitAppDialog.dismiss();
            exitAppDialog = null;
        }
        if(customDialog != null){
            customDialog.dismiss();
            customDialog = null;
        }
        if(progressDialog != null){
            progressDialog.dismiss();
            progressDialog = null;
        }
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so the call sits in a try.
        try {
            if(networkChangeReceiver != null){
                mContext.unregisterReceiver(networkChangeReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // State 0 makes any message still delivered return at once. Clearing the reference also
        // skips the later posts that check it for null.
        if(mMqttHouseEquipmentActivityHandler != null){
            mMqttHouseEquipmentActivityHandler.removeCallbacksAndMessages(this);
            mMqttHouseEquipmentActivityHandler = null;
            mMqttHouseEquipmentActivityHandler_State = 0;
        }

    }
    //-----------------------------------------------------------------------------------------------------------------
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        // Runs when the scan screen returns, whatever the request or result code.
        Logger.d(tag, "### onActivityResult() ### " + requestCode + " / " + resultCode);
        AutoTimeOut = 0;
        delFlag = false;
        gsf.DbClose();
        gsf.InitDB();
        // Calls application.disconnect here. A new connection follows only through Timer04, and
        // only when the scan produced data.
        application.disconnect();
        // State 1 lets the loops restarted at the end of this method run again.
        mMqttHouseEquipmentActivityHandler_State = 1;
        if(newHomeEquipmentInfo.trim().length() != 0){
            Logger.d(tag, "newHomeEquipmentInfo = ("+newHomeEquipmentInfo.trim()+")");
            // newHomeEquipmentInfo must hold nine ';' fields, and the first one, SN, is the key.
            // An entry with that SN is overwritten field by field; otherwise a new entry is
            // appended. Each field is trimmed.
            String[] tokens = newHomeEquipmentInfo.trim().split(";",20);
            boolean flag = false;
            for(int i=0; i< g_MqttHouseEquipmentNote16.size(); i++){
                if(g_MqttHouseEquipmentNote16.get(i).getSN().compareTo(tokens[0].trim()) == 0){
                    flag = true;
                    g_MqttHouseEquipmentNote16.get(i).setCID(tokens[1].trim());
                    g_MqttHouseEquipmentNote16.get(i).setDeviceID(tokens[2].trim());
                    g_MqttHouseEquipmentNote16.get(i).setDeviceSubID(tokens[3].trim());
                    g_MqttHouseEquipmentNote16.get(i).setModelID(tokens[4].trim());
                    g_MqttHouseEquipmentNote16.get(i).setModelSubID(tokens[5].trim());
                    g_MqttHouseEquipmentNote16.get(i).setDeviceName(tokens[6].trim());
                    g_MqttHouseEquipmentNote16.get(i).setTUTK(tokens[7].trim());
                    g_MqttHouseEquipmentNote16.get(i).setDNote(tokens[8].trim());
                    break;
                }
            }
            if(flag == false){
                Logger.d(tag, "### onActivityResult() ### flag = "+flag);
                MqttHouseEquipmentNote16 mMqttHouseEquipmentNote16 = new MqttHouseEquipmentNote16("","","","","","","","","");
                mMqttHouseEquipmentNote16.setSN(tokens[0].trim());
                mMqttHouseEquipmentNote16.setCID(tokens[1].trim());
                mMqttHouseEquipmentNote16.setDeviceID(tokens[2].trim());
                mMqttHouseEquipmentNote16.setDeviceSubID(tokens[3].trim());
                mMqttHouseEquipmentNote16.setModelID(tokens[4].trim());
                mMqttHouseEquipmentNote16.setModelSubID(tokens[5].trim());
                mMqttHouseEquipmentNote16.setDeviceName(tokens[6].trim());
                mMqttHouseEquipmentNote16.setTUTK(tokens[7].trim());
                mMqttHouseEquipmentNote16.setDNote(tokens[8].trim());
                g_MqttHouseEquipmentNote16.add(mMqttHouseEquipmentNote16);
            }
            // Rows are rebuilt so the added or changed item shows at once, before the server
            // confirms it.
            mMqttHouseEquipmentListDataObject.clear();
            mMqttHouseEquipmentListDataObject = generateMqttHouseEquipmentDataObjects();

            mMqttHouseEquipmentListAdapter = new MqttHouseEquipmentAdapter(MqttHouseEquipmentActivity.this, getApplicationContext(), mMqttHouseEquipmentListDataObject);
            MqttHouseEquipmentListView.setAdapter(mMqttHouseEquipmentListAdapter);

            // Timer04, 1.5 s later, sets UpdateFlag and reconnects, so the new entry is published
            // once MQTT is ready.
            Message tMsg4 = new Message();
            tMsg4.what = MqttHouseEquipmentActivity_onTimer04SetEvent;
            if(mMqttHouseEquipmentActivityHandler != null) {
                mMqttHouseEquipmentActivityHandler.sendMessageDelayed(tMsg4, 1500);
            }


        }

        // The Timer00 and Timer0F loops ended while state was 2, so they are restarted here. This
        // happens whether or not there was new data.
        Message tMsg0 = new Message();
        tMsg0.what = MqttHouseEquipmentActivity_onTimer00SetEvent;
        if(mMqttHouseEquipmentActivityHandler != null) {
            mMqttHouseEquipmentActivityHandler.sendMessageDelayed(tMsg0, 100);
        }

        Message tMsg0F = new Message();
        tMsg0F.what = MqttHouseEquipmentActivity_onTimer0FSetEvent;
        if(mMqttHouseEquipmentActivityHandler != null) {
            // Removing any pending Timer0F first keeps a single one-second loop running; two loops
            // would count the idle timeout twice as fast.
            mMqttHouseEquipmentActivityHandler.removeMessages(MqttHouseEquipmentActivity_onTimer0FSetEvent);
            mMqttHouseEquipmentActivityHandler.sendMessageDelayed(tMsg0F, 1000);
        }
    }
    /**
     * Leaves the screen without showing any dialog: disconnect, pause the handler so both loops
     * stop, then finish.
     */
    private void ShowExitAppDialog() {
        application.disconnect_unsubscribeToTopic();
        mMqttHouseEquipmentActivityHandler_State = 2;
        finish();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back leaves through ShowExitAppDialog. super.onKeyDown is not called, so the default
        // back handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ShowExitAppDialog();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    //-------------------------------------------------------------------------------------------------------------------------
    public int GetIntReegaPref(String key)
    {
        // Values are stored as strings. A missing key gives 0, and unparsable text is logged and
        // also gives 0.
        int num = 0;
        try {
            num = Integer.valueOf(mReegaPref.getString(key, "0"));
            return num;
        } catch (Exception e) {
            Logger.e("parseJson", e.toString());
            return num;
        }
    }
    public int GetIntReegaPref1(String key)
    {
        // Same as GetIntReegaPref but defaults to 1; for example, a stored 'x' gives 1.
        int num = 1;
        try {
            num = Integer.valueOf(mReegaPref.getString(key, "1"));
            return num;
        } catch (Exception e) {
            Logger.e("parseJson", e.toString());
            return num;
        }
    }
    public void SetIntReegaPref(String key, int num)
    {
        // Stores the number as its decimal string so the two getters can read it back; commit
        // writes synchronously and returns only when done.
        SharedPreferences.Editor editor = mReegaPref.edit();
        editor.putString(key, String.valueOf(num));
        editor.commit();
    }

    public String GetStringReegaPref(String key, String sample)
    {
        // Returns the stored string, or sample when the key is missing.
        return mReegaPref.getString(key, sample);
    }

    public void SetStringReegaPref(String key, String sample)
    {
        SharedPreferences.Editor editor = mReegaPref.edit();
        editor.putString(key, sample);
        editor.commit();
    }
    /**
     * Expose this instance's helpers to code that holds the activity; each returns the object
     * created when the activity was built.
     */
    GlobalShareFunction getGSF(){
        return gsf;
    }
    TcpProxyClientBridge getTcpProxyClientBridge(){
        return tcpProxyClientBridge;
    }
    TcpProxyServerBridge getTcpProxyServerBridge(){
        return tcpProxyServerBridge;
    }
    TcpProxyIOTMClientBridge getTcpProxyIOTMClientBridge(){
        return tcpProxyIOTMClientBridge;
    }
    TcpProxyIOTMServerBridge getTcpProxyIOTMServerBridge(){
        return tcpProxyIOTMServerBridge;
    }
    TcpClientBridge getTcpClientBridge(){
        return tcpClientBridge;
    }
    TcpServerBridge getTcpServerBridge(){
        return tcpServerBridge;
    }
    HttpCommunityBridge getHttpCommunityBridge(){
        return httpCommunityBridge;
    }
    //-------------------------------------------------------------------------------------------------------------------------
    public void TurnOnBacklight(){
        // The same screen wake sequence the handler uses; it does nothing while the screen is
        // already on.
        PowerManager powerManager = (PowerManager)getSystemService(Context.POWER_SERVICE);
        if(powerManager.isScreenOn() == false) {
            KeyguardManager mKeyguardManager = (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);
            KeyguardManager.KeyguardLock mKeyguardLock = mKeyguardManager.newKeyguardLock("MyKeyguardLock");
            mKeyguardLock.disableKeyguard();
            if (MqttHouseEquipmentActivity.this.mKeyguardLock != null) MqttHouseEquipmentActivity.this.mKeyguardLock.reenableKeyguard();
            MqttHouseEquipmentActivity.this.mKeyguardLock = mKeyguardLock;
            PowerManager.WakeLock mWakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "SampleApp:MyWakeLock");
            mWakeLock.acquire();
            mWakeLock.release();
        }
    }

    //====================================================================================================================================================================================================
    private void changeStatusBarColor() {
        // On API 19 and 20 only the translucent status flag is set. From API 21 that flag is
        // cleared again, and the bar is coloured directly with the decor view laid out behind it.
        if (Build.VERSION.SDK_INT >= 19 ) {
            setTranslucentStatus(true);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // Clinic mode paints the bar, the title and the extra view red. Otherwise they use the
            // ARGB value 0xff64c800 and the title gets the top_green_bar drawable. title_layout
            // must already be found, which is why onCreate calls this after its findViewById
            // calls.
            if(gsf.RegisterRecord_isClinicMode() == true) {
                window.setStatusBarColor(Color.RED);
                title_layout.setBackgroundColor(Color.RED);
                // The extra view is added to the decor view only on the first call; later calls
                // recolour it.
                if (statusView == null) {
                    statusView = createStatusBarView(this, Color.RED);
                    final ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
                    decorView.addView(statusView);
                    setRootView(this);
                } else {
                    statusView.setBackgroundColor(Color.RED);
                }
            }else{
                window.setStatusBarColor(0xff64c800);
                title_layout.setBackground(getResources().getDrawable(R.drawable.top_green_bar));
                if (statusView == null) {
                    statusView = createStatusBarView(this, 0xff64c800);
                    final ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
                    decorView.addView(statusView);
                    setRootView(this);
                } else {
                    statusView.setBackgroundColor(0xff64c800);
                }
            }
        }
    }

    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // Sets or clears only the translucent status bit and leaves the other window flags as they
        // are.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    private static View createStatusBarView(Activity activity, int color) {
        // 绘制一个和状态栏一样高的矩形
        View statusView = new View(activity);
        // Full width and exactly the system status-bar height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                getStatusBarHeight(activity));
        statusView.setLayoutParams(layoutParams);
        statusView.setBackgroundColor(color);
        return statusView;
    }

    private static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the system dimension by name. If it is absent the identifier is 0, and
        // getDimensionPixelSize throws Resources.NotFoundException.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        result = context.getResources().getDimensionPixelSize(resourceId);
        return result;
    }

    // Lets the content view leave room for the status bar
    private static void setRootView(Activity activity) {
        // Child 0 of the content frame is the layout set by setContentView. It must be a
        // ViewGroup, so this only works after setContentView.
        ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
        ViewGroup childView = (ViewGroup) parent.getChildAt(0);
        childView.setFitsSystemWindows(true);
        childView.setClipToPadding(true);
    }

    //====================================================================================================================================================================================================
    private void showDeleteHomeEquipment(String info) {
        // Any open confirmation is closed first, so at most one is shown.
        if (this.deleteHomeEquipmentDialog != null) {
            this.deleteHomeEquipmentDialog.dismiss();
            this.deleteHomeEquipmentDialog = null;
        }

        View rootView = ((LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_delete_all_registers_confirm, (ViewGroup)findViewById(R.id.delete_member_dialog));
        TextView tmpString0 = (TextView)rootView.findViewById(R.id.delete_member_text0);
        tmpString0.setText(getResources().getString(R.string.str_type_house_equipment_del)+info);

        Button btn_cancel = (Button)rootView.findViewById(R.id.delete_member_btn1);
        Button btn_ok = (Button)rootView.findViewById(R.id.delete_member_btn2);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(deleteHomeEquipmentDialog != null){
                    deleteHomeEquipmentDialog.dismiss();
                    deleteHomeEquipmentDialog = null;
                }
            }
        });

        // OK removes the equipment entry whose SN matches the row in the Timer03 slot. It then
        // rebuilds the rows and reconnects with UpdateFlag and delFlag set. The Timer00 loop
        // publishes the change, and its reply copies the new Note16 to the community's records.
        btn_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(deleteHomeEquipmentDialog != null){
                    deleteHomeEquipmentDialog.dismiss();
                    deleteHomeEquipmentDialog = null;
                }
                AutoTimeOut = 0;
                delFlag = true;
                int i=0;
                // Only the first entry with a matching SN is removed. If none matches, the list is
                // unchanged, but the reconnect and publish still happen.
                for(i=0; i< g_MqttHouseEquipmentNote16.size(); i++){
                    if(mMqttHouseEquipmentListDataObject.get(MqttHouseEquipmentActivity_onTimer03SetEvent_ActionId).getSN().compareTo(g_MqttHouseEquipmentNote16.get(i).getSN()) == 0){
                        g_MqttHouseEquipmentNote16.remove(i);
                        break;
                    }
                }
                // HomeEquipmentInfo is not rebuilt here; the Timer00 publish step rebuilds it from
                // the list before writing the record.
                mMqttHouseEquipmentListDataObject.clear();
                mMqttHouseEquipmentListDataObject = generateMqttHouseEquipmentDataObjects();

                mMqttHouseEquipmentListAdapter = new MqttHouseEquipmentAdapter(MqttHouseEquipmentActivity.this, getApplicationContext(), mMqttHouseEquipmentListDataObject);
                MqttHouseEquipmentListView.setAdapter(mMqttHouseEquipmentListAdapter);
                UpdateFlag = true;
                // Get CID Info.
                if(gsf.registerRecords == null){
                    gsf.InitDB();
                }
                // ReLogin
                application.disconnect_unsubscribeToTopic();

                if(gsf.registerRecords == null){
                    gsf.InitDB();
                }
                // Same reconnect sequence as Timer04: domain check, then startConnect with this
                // record's CID, ID, SubID, UID and Sn.
                gsf.CheckDomainIP(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());

                application.startConnect(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
            }
        });

        tmpString0.setTypeface(SplashActivity.Roboto_Light);
        btn_cancel.setTypeface(SplashActivity.Roboto_Light);
        btn_ok.setTypeface(SplashActivity.Roboto_Light);

        AlertDialog.Builder dlg = new AlertDialog.Builder(mContext);
        dlg.setTitle(null);
        dlg.setView(rootView);
        // Not cancelable, so only the two buttons close it.
        dlg.setCancelable(false);
        deleteHomeEquipmentDialog = dlg.create();
        deleteHomeEquipmentDialog.show();
    }
}
