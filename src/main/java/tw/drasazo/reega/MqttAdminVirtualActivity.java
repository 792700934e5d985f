/*
 * Keeps the VK1–VK4 and visitor-QR switches of one registered record in step with a server over
 * MQTT, and stores server-side record and device-list changes. One Handler carries the work:
 * message 0 is a 100 ms loop that publishes a pending change once MQTT and the device report
 * ready, then dispatches one queued reply per tick by the action name in its text; message 15 is a
 * one-second watchdog that closes the screen. Clicks only set VK_INDEX, UpdateFlag and
 * UpdateFlagCase, then disconnect and call startConnect; the next ready tick sends. The static
 * VKn_DB strings carry each key's comma-separated settings between replies, clicks and
 * onActivityResult.
 */
package tw.drasazo.reega;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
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
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.os.Build;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

/**
 * Every exit from this screen follows one sequence: disconnect_unsubscribeToTopic, then
 * mMqttAdminVirtualActivityHandler_State = 2, then finish. State 2 must be set before finish,
 * because ticks already queued would otherwise keep publishing, parsing replies and writing the
 * database after the screen has decided to close.
 */
public class MqttAdminVirtualActivity extends Activity {
    /**
     * Message what codes 0–15 for mMqttAdminVirtualActivityHandler, each paired with a static
     * _ActionId int. Only 0 (the 100 ms loop), 2 (immediate exit) and 15 (the one-second watchdog)
     * do work in handleMessage; every other code just logs its name.
     */
    public static final int MqttAdminVirtualActivity_onTimer00SetEvent = 0;
    static int MqttAdminVirtualActivity_onTimer00SetEvent_ActionId;
    public static final int MqttAdminVirtualActivity_onTimer01SetEvent = 1;
    static int MqttAdminVirtualActivity_onTimer01SetEvent_ActionId;
    public static final int MqttAdminVirtualActivity_onTimer02SetEvent = 2;
    static int MqttAdminVirtualActivity_onTimer02SetEvent_ActionId;
    public static final int MqttAdminVirtualActivity_onTimer03SetEvent = 3;
    static int MqttAdminVirtualActivity_onTimer03SetEvent_ActionId;
    public static final int MqttAdminVirtualActivity_onTimer04SetEvent = 4;
    static int MqttAdminVirtualActivity_onTimer04SetEvent_ActionId;
    public static final int MqttAdminVirtualActivity_onTimer05SetEvent = 5;
    static int MqttAdminVirtualActivity_onTimer05SetEvent_ActionId;
    public static final int MqttAdminVirtualActivity_onTimer06SetEvent = 6;
    static int MqttAdminVirtualActivity_onTimer06SetEvent_ActionId;
    public static final int MqttAdminVirtualActivity_onTimer07SetEvent = 7;
    static int MqttAdminVirtualActivity_onTimer07SetEvent_ActionId;
    public static final int MqttAdminVirtualActivity_onTimer08SetEvent = 8;
    static int MqttAdminVirtualActivity_onTimer08SetEvent_ActionId;
    public static final int MqttAdminVirtualActivity_onTimer09SetEvent = 9;
    static int MqttAdminVirtualActivity_onTimer09SetEvent_ActionId;
    public static final int MqttAdminVirtualActivity_onTimer0ASetEvent = 10;
    static int MqttAdminVirtualActivity_onTimer0ASetEvent_ActionId;
    public static final int MqttAdminVirtualActivity_onTimer0BSetEvent = 11;
    static int MqttAdminVirtualActivity_onTimer0BSetEvent_ActionId;
    public static final int MqttAdminVirtualActivity_onTimer0CSetEvent = 12;
    static int MqttAdminVirtualActivity_onTimer0CSetEvent_ActionId;
    public static final int MqttAdminVirtualActivity_onTimer0DSetEvent = 13;
    static int MqttAdminVirtualActivity_onTimer0DSetEvent_ActionId;
    public static final int MqttAdminVirtualActivity_onTimer0ESetEvent = 14;
    static int MqttAdminVirtualActivity_onTimer0ESetEvent_ActionId;
    public static final int MqttAdminVirtualActivity_onTimer0FSetEvent = 15;
    static int MqttAdminVirtualActivity_onTimer0FSetEvent_ActionId;

    private final String tag = this.getClass().getName();

    /**
     * Set to this activity in onCreate and used as the context for toasts, system services and the
     * network receiver registration, so it must be assigned before any of those run.
     */
    Context mContext;
    /**
     * Preference file "ReegaPrefs" opened in private mode; the Get/Set helpers near the end of the
     * class read and write it, storing numbers as text.
     */
    SharedPreferences mReegaPref;
    /**
     * Obtained in onCreate; the reply handler checks it for null before vibrating 200 ms on a
     * confirmed change.
     */
    Vibrator mVirator;

    /**
     * Application object cast from getApplicationContext. It owns the MQTT connection, the
     * MqttReady and DeviceReady checks, and g_MqttQueue, the list of incoming replies that the
     * tick drains one at a time.
     */
    MyApplication application;

    CustomDialog customDialog;
    /**
     * exitAppDialog, customDialog and progressDialog are dismissed and set to null in onDestroy
     * whenever they are non-null.
     */
    public Dialog exitAppDialog;
    /**
     * At most one delete confirmation exists at a time: ShowDeleteDialog dismisses any earlier one
     * before building the next, and both of its buttons set this field to null.
     */
    public Dialog deleteDialog;
    ProgressDialog progressDialog;

    /**
     * Becomes true once a mobile-list entry carries all four keys VK1–VK4; nothing in this class
     * sets it back to false, so a later entry lacking them leaves it true. While it is false every
     * VK button and icon shows the disabled toast and plays sound 2 instead of opening an editor.
     */
    boolean VK_ENABLE = false;
    /**
     * Idle counter in watchdog ticks of about one second. Message 15 increments it; every VK
     * button, icon and checkbox click resets it to 0, and it is reset again when it reaches 60.
     * The visitor checkbox does not reset it.
     */
    int AutoTimeOut = 0;

    /**
     * Title bar; changeStatusBarColor paints it to match the status bar on API 21 and later.
     */
    RelativeLayout title_layout;
    /**
     * The VK3 and VK4 rows are hidden in onCreate unless the community ID begins with 88692 or
     * 88693.
     */
    RelativeLayout vk3_layoutx;
    RelativeLayout vk4_layoutx;
    /**
     * visitor_layout and visitor_layout1 are always shown or hidden together in onCreate, by the
     * device-type and community-ID test there.
     */
    RelativeLayout visitor_layout;
    TextView AdminVKsTitleName;

    Button AdminVKsBack;

    LinearLayout visitor_layout1;

    /**
     * Each key row has a label (_txt), a formatted time line (_datetime), a checkbox (_chk)
     * mirroring the first settings character, and a button plus icon (_btn, _icon0) that both open
     * that key's editor.
     */
    TextView vk1_txt;
    TextView vk1_datetime;
    Button vk1_btn;
    Button vk1_icon0;
    CheckBox vk1_chk;
    TextView vk2_txt;
    TextView vk2_datetime;
    Button vk2_btn;
    Button vk2_icon0;
    CheckBox vk2_chk;
    TextView vk3_txt;
    TextView vk3_datetime;
    Button vk3_btn;
    Button vk3_icon0;
    CheckBox vk3_chk;
    TextView vk4_txt;
    TextView vk4_datetime;
    Button vk4_btn;
    Button vk4_icon0;
    CheckBox vk4_chk;

    TextView visitor_txt;
    CheckBox visitor_chk;

    TextView qrscan_tv0;
    TextView qrscan_tv1;

    /**
     * Filled once in onCreate from PackDealer() and PackInfo(); not rebuilt when the record
     * changes later.
     */
    TextView qrresult_dealer_txt;
    TextView qrresult_info_txt;

    /**
     * Request flag read by the 100 ms tick. A click sets it; the tick clears it just before
     * building the command, so one click sends at most one command even when the publish throws,
     * and a click made while MQTT is not ready waits until it is.
     */
    boolean UpdateFlag = false;
    /**
     * Value carried with UpdateFlag: 1 makes the tick write "1" as the first character of the
     * selected VKn_DB (or VisitorQR=1); any other value writes "0". A refused reply uses it to
     * decide which way to turn the checkbox back.
     */
    int UpdateFlagCase = 0;

    /**
     * Copies of application.MqttReady() and DeviceReady() refreshed at the start of every tick;
     * both must be true for the tick to publish or to take a reply off the queue.
     */
    boolean MqttReady = false;
    boolean DeviceReady = false;
    /**
     * Marks that the first follow-up request (system info, or the device list in its place) has
     * been issued. onCreate sets it after its publishes; it stays false only if one of those
     * publishes threw, and then the first mobile-list reply issues the request.
     */
    boolean mqttgetSystem_flag = false;
    /**
     * Marks that the device-list step is done. It is set even when gGetNewDevicelist is false and
     * nothing was sent, so once true no later reply requests the list again; it stays false only
     * when the publish itself throws.
     */
    boolean mqttgetDeviceList_flag = false;

    /**
     * Status-bar-height view added to the decor view by changeStatusBarColor; created once and
     * only recoloured on later calls.
     */
    View statusView;

    /**
     * Target of the pending change or editor session: 0 is the visitor QR switch, 1–4 are VK1–VK4.
     * Static, so it is visible to other classes of the package; reset to 0 in onCreate, and every
     * switch statement ignores other values.
     */
    static int VK_INDEX;
    /**
     * Static settings strings, one per key, as received in the mobile list or seeded with the
     * default template before editing; empty means none. Field 0 is a single leading character
     * that the publish step overwrites, field 7 a 14-character timestamp. VK3 and VK4 also use
     * fields 9–11, so they need twelve fields after splitting. All four are reset in onCreate.
     */
    static String VK1_DB = "";
    static String VK2_DB = "";
    static String VK3_DB = "";
    static String VK4_DB = "";

    // Service IP compared against on network changes; a mismatch closes the activity
    String keepIP = "";
    /**
     * Receiver for CONNECTIVITY_ACTION. It closes the screen when ReegaService.g_ReegaServiceIP is
     * null, keepIP is null, or the two strings differ. Because CONNECTIVITY_ACTION is a sticky
     * broadcast, onReceive also runs right after registration; with an unchanged IP that first
     * call does nothing.
     */
    BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.d("", "*****************************************");
            // Logs the snapshot and the current service IP on every broadcast, including the first
            // delivery at registration.
            Logger.d("", "**** networkChangeReceiver " + keepIP + " - " + ReegaService.g_ReegaServiceIP);
            Logger.d("", "*****************************************");
            if(
                    ReegaService.g_ReegaServiceIP == null ||
                            keepIP == null ||
                            keepIP.compareTo(ReegaService.g_ReegaServiceIP) != 0
                    ) {
                // Same disconnect, state 2, finish order as every other exit.
                application.disconnect_unsubscribeToTopic();
                mMqttAdminVirtualActivityHandler_State = 2;
                finish();
            }
        }
    };

    /**
     * Gate checked first in handleMessage: 1 processes messages; 2 (set before an editor opens and
     * on every exit) and 0 (set in onDestroy) make it return at once. Both loops re-post only from
     * inside handleMessage, so a dropped message ends its loop; onActivityResult sets 1 and posts
     * messages 0 and 15 again to restart them.
     */
    int mMqttAdminVirtualActivityHandler_State = 1;
    // Handler 物件，處理線程
    public Handler mMqttAdminVirtualActivityHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // Returning here without re-posting is what actually stops the 100 ms loop and the
            // watchdog while an editor is open or the screen is closing.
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
                    // Read fresh every tick because each click calls disconnect_unsubscribeToTopic
                    // and startConnect; the pending command waits for the first tick on which both
                    // report true.
                    DeviceReady = application.DeviceReady();

                    // Publish step. The three conditions are checked on every tick, so a click
                    // made while the connection is down is held until the connection and device
                    // are both ready.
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
                        // Reloads the records when the list is null, as every database read in
                        // this class does first, before reading the record at
                        // MqttAdminActivity.registerRecordsIndex.
                        if(gsf.registerRecords == null)
                            gsf.InitDB();
                        try
                        {
                            // 非E+個人會員
                            if(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88692") != 0 &&
                               gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88693") != 0 )
                            {
                                // Community IDs whose first five characters are neither 88692 nor
                                // 88693 send mqttmodifyMobileCheck with CID, ID, UNID and
                                // TimeStamp=no. VK_INDEX 0 sends VisitorQR as 1 or 0; 1–4 first
                                // overwrite the leading character of that key's string and then
                                // send the whole string. Example: VK1_DB
                                // "0,0000000,0800,1830,0000000,0900,1730,20200101000000" with
                                // UpdateFlagCase 1 becomes "1,0000000,…" and is sent as
                                // VK1=1,0000000,….
                                switch (VK_INDEX)
                                {
                                    case 0:
                                        // VisitorQR is not stored locally; the checkbox already
                                        // shows the requested value and only a refused reply turns
                                        // it back.
                                        if (UpdateFlagCase == 1)
                                            application.publishToTopicX("{\"action\":\"mqttmodifyMobileCheck\",\"data\":{\"Command\":\"" + "CID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID() + "&ID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID() + "&UNID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUNID() + "&TimeStamp=no&VisitorQR=1\"," );
                                        else
                                            application.publishToTopicX("{\"action\":\"mqttmodifyMobileCheck\",\"data\":{\"Command\":\"" + "CID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID() + "&ID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID() + "&UNID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUNID() + "&TimeStamp=no&VisitorQR=0\"," );
                                        break;
                                    case 1:
                                        // substring(1) keeps everything after the first character,
                                        // so only that character changes: "1,0000000,…" with
                                        // UpdateFlagCase 0 becomes "0,0000000,…". The string is
                                        // changed before the publish.
                                        if (UpdateFlagCase == 1)
                                            VK1_DB = "1" + VK1_DB.substring(1);
                                        else
                                            VK1_DB = "0" + VK1_DB.substring(1);
                                        // The payload is built as text: the action, then a data
                                        // object whose Command is a query string of CID, ID, UNID,
                                        // TimeStamp=no and the key's field, ending with the
                                        // closing quote and a comma; publishToTopicX receives it
                                        // exactly as built.
                                        application.publishToTopicX("{\"action\":\"mqttmodifyMobileCheck\",\"data\":{\"Command\":\"" + "CID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID() + "&ID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID() + "&UNID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUNID() + "&TimeStamp=no&VK1=" + VK1_DB + "\"," );
                                        break;
                                    case 2:
                                        // Same first-character rewrite and command as VK1, applied
                                        // to VK2_DB and sent as VK2=.
                                        if (UpdateFlagCase == 1)
                                            VK2_DB = "1" + VK2_DB.substring(1);
                                        else
                                            VK2_DB = "0" + VK2_DB.substring(1);
                                        application.publishToTopicX("{\"action\":\"mqttmodifyMobileCheck\",\"data\":{\"Command\":\"" + "CID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID() + "&ID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID() + "&UNID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUNID() + "&TimeStamp=no&VK2=" + VK2_DB + "\"," );
                                        break;
                                    case 3:
                                        // VK3 and VK4 send their full twelve-field string,
                                        // including the two range values and the trailing text
                                        // field.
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
                                // Prefix 88692 or 88693 with a SubID other than "1" uses
                                // mqttmodifyPermissions and inserts SubID= between ID and UNID;
                                // the per-key handling otherwise matches the first branch.
                                switch (VK_INDEX)
                                {
                                    case 0:
                                        // Visitor switch in the SubID branch: same VisitorQR=1 or
                                        // 0 rule, under the permissions action.
                                        if (UpdateFlagCase == 1)
                                            application.publishToTopicX("{\"action\":\"mqttmodifyPermissions\",\"data\":{\"Command\":\"" + "CID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID() + "&ID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID() + "&SubID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID() + "&UNID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUNID() + "&TimeStamp=no&VisitorQR=1\"," );
                                        else
                                            application.publishToTopicX("{\"action\":\"mqttmodifyPermissions\",\"data\":{\"Command\":\"" + "CID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID() + "&ID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID() + "&SubID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID() + "&UNID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUNID() + "&TimeStamp=no&VisitorQR=0\"," );
                                        break;
                                    case 1:
                                        // Leading-character rewrite as in the first branch; only
                                        // the action name and the extra SubID differ.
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
                                // Prefix 88692 or 88693 with SubID exactly "1" sends the same
                                // mqttmodifyMobileCheck command as the first branch, without
                                // SubID.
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
                            // A failed publish is only logged. UpdateFlag is already false, so the
                            // command is not retried and no reply will arrive to turn the checkbox
                            // back.
                            e.printStackTrace();
                        }
                    }

                    // Reply step: exactly one message is taken from the head of g_MqttQueue per
                    // tick, so a backlog of five replies needs about five ticks, half a second.
                    // Dispatch uses substring tests on the raw text in this order: mqttgetSystem,
                    // mqttqueryMobileList, mqttregisterMobile, mqttgetDeviceList, the two modify
                    // actions, mqttdeleteMobile; a text containing two names is handled by the
                    // first only.
                    if (MqttReady == true && DeviceReady == true && application.g_MqttQueue.size() != 0)
                    {
                        // Queue 有資料
                        String arrivedData = application.g_MqttQueue.get(0).getArrivedData();
                        // Removed before parsing, so a reply that fails to parse is dropped, not
                        // retried.
                        application.g_MqttQueue.remove(0);
                        {
                            Logger.e("### MQTT ###", "##################");
                            Logger.e("### MQTT ###", "##################");
                            Logger.e("### MQTT ###", arrivedData);
                            Logger.e("### MQTT ###", "##################");
                            Logger.e("### MQTT ###", "##################");

                            // System-info reply: data → System → Where supplies CidName and
                            // DevName, and Who supplies CAP, INFO, URL, EMAIL and an optional DST.
                            // A missing required key throws JSONException and the rest of this
                            // reply is skipped.
                            if (arrivedData.contains("mqttgetSystem"))
                            {
                                // ============ Parse JSONObject mqttgetSystem data ============ //
                                try
                                {
                                    JSONObject result = new JSONObject(arrivedData);
                                    // A missing or non-boolean "success" throws into the catch
                                    // below; false simply skips the reply.
                                    boolean success = result.getBoolean("success");
                                    if (success)
                                    {
                                        // Each nested level is read with getString and parsed
                                        // again; with Android's org.json that accepts the level
                                        // either as an object or as JSON text.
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
                                            // DST is looked at only when SplashActivity.DEBUG is
                                            // true or the community ID's first six characters are
                                            // 886925, 886926 or 886921. In every other case, and
                                            // when DST is missing,
                                            // MqttAdminVirtualEditActivity.bDST becomes false;
                                            // only the exact text "1" makes it true, so "01" or
                                            // "true" also give false.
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
                                            // The inner catch confines a missing DST to this flag,
                                            // so the rest of the system reply is still applied.
                                            MqttAdminVirtualEditActivity.bDST = false;
                                        }

                                        // 若接收到的資料有不一致的地方，更新資料庫
                                        if(gsf.registerRecords == null)
                                            gsf.InitDB();
                                        // Six pairs are compared: CidName with CommunityName,
                                        // DevName with DeviceName, EMAIL with Email, CAP with Cap,
                                        // INFO with Note2 and URL with Note3. Any single
                                        // difference rewrites the whole record; when all match
                                        // nothing is written.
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
                                            // The rename is detected from the record as read
                                            // before RegisterRecord_Add. That call receives every
                                            // stored field unchanged except the six server values,
                                            // with null Note11–Note26 passed as empty strings;
                                            // when the name changed, RegisterRecord_UpdateCIDName
                                            // then runs with CommunityID, ID, SubID and the new
                                            // name.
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
                                        // Requests the device list right after system info when
                                        // this screen has not done so yet. The flag is set even if
                                        // gGetNewDevicelist is false and nothing is sent, but
                                        // stays false when publishToTopicX throws.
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
                                    // Malformed JSON or a missing required key ends handling of
                                    // this reply; the log is the only trace and nothing is
                                    // requested again.
                                    e.printStackTrace();
                                }
                                // ============ Parse JSONObject mqttgetSystem data ============ //
                            }
                            else if (arrivedData.contains("mqttqueryMobileList"))
                            {
                                // ============ Parse JSONObject mqttqueryMobileList data ============ //
                                try
                                {

                                    // Mobile-list reply: an MD5 check on the refresh flags, then
                                    // one pass over the array of registered phones, then the
                                    // follow-up request chain, which runs even if parsing failed.
                                    JSONObject result = new JSONObject(arrivedData);
                                    boolean success = result.getBoolean("success");
                                    if (success)
                                    {
                                        // 1.
                                        // 先比對收到的 systemMD5, devicelistMD5 與最原本的 Note22 MD5值
                                        // 若 Note22 已包含該值，則不需重新取得
                                        if(SplashActivity.gGetNewSystem == true && SplashActivity.gGetNewDevicelist == true)
                                        {
                                            // The MD5 step runs only while both
                                            // SplashActivity.gGetNewSystem and gGetNewDevicelist
                                            // are true.
                                            if(gsf.registerRecords == null)
                                                gsf.InitDB();
                                            try
                                            {
                                                // Both hashes are required; a missing one throws and
                                                // the catch below skips the whole MD5 step, leaving
                                                // both refresh flags set.
                                                String systemMd5 = result.getString("systemMd5");
                                                String devicelistMd5 = result.getString("devicelistMd5");
                                                Logger.d("######", "Info systemMD5 = " + systemMd5);
                                                Logger.d("######", "Info devicelistMD5 = " + devicelistMd5);
    
                                                // Note22 is searched as text: if it contains
                                                // systemMd5 the system refetch is cancelled, and if
                                                // it contains devicelistMd5 the device-list refetch
                                                // is. Example: Note22 holding the received systemMd5
                                                // but an older device-list hash clears gGetNewSystem
                                                // only, and the new hashes are then stored.
                                                if(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote22().contains(systemMd5))
                                                    SplashActivity.gGetNewSystem = false;
    
                                                if(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote22().contains(devicelistMd5))
                                                    SplashActivity.gGetNewDevicelist = false;
    
                                                // 仍需重新取得時，記錄新的 MD5 值
                                                if(SplashActivity.gGetNewSystem == true || SplashActivity.gGetNewDevicelist == true)
                                                {
                                                    // Stores both received hashes when at least one
                                                    // refetch is still wanted; when both matched,
                                                    // nothing is written.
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
                                                // Catches every exception type, so a null Note22 or
                                                // a missing hash ends only this step and the phone
                                                // list below is still applied.
                                                e.printStackTrace();
                                            }
                                        }
                                        
                                        // 2.
                                        // 其次解析實際資料
                                        String data = result.getString("data");
                                        // "data" is an array with one object per registered phone.
                                        // Keys CID through DisplayName, then CallOutTel and
                                        // Mifare, are required; a missing one throws JSONException
                                        // and the remaining entries are skipped.
                                        JSONArray mobileList_array = new JSONArray(data);
                                        for(int i = 0 ; i< mobileList_array.length() ; i++)
                                        {
                                            // Locals are reset for each entry, so no value from
                                            // one phone carries into the next.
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

                                            // Each array element must be a JSON object.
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
                                                // Display-name sync for the SubID "1" entry. Stored
                                                // Note21 null: always written, trimmed, even if
                                                // empty. Server "  A1 " against stored "B2": written
                                                // as "A1". Server blank against stored "B2": cleared
                                                // to "". Equal after trimming: nothing written. Each
                                                // write also sets
                                                // SplashActivity.SyncDesignatedtRefresh.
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

                                            // CallOutTel and Mifare are read after the
                                            // display-name step, so if one is missing the name may
                                            // already have been written when the entry is
                                            // abandoned.
                                            CallOutTel = mobileList.getString("CallOutTel");
                                            Mifare = mobileList.getString("Mifare");


                                            // The four keys are read together: if any is missing,
                                            // all four become empty and VK_ENABLE keeps its
                                            // previous value. VK_ENABLE is set only when all four
                                            // are present.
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

                                            // A missing or empty VisitorQR counts as "0".
                                            try
                                            {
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
                                            // Password and PIN are logged as "******" when
                                            // non-empty and as nothing when empty.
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

                                                // Only the entry whose SubID parses to 1 changes the
                                                // screen and the VKn_DB strings; other entries are
                                                // only logged. The parse means "01" also passes
                                                // here, although the display-name check above
                                                // compares the text with "1".
                                                if(Integer.valueOf(SubID) == 1)
                                                {
                                                    // The visitor box is checked for any VisitorQR other
                                                    // than "0", for example "1" or "2".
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

                                                    // An empty VK1 clears VK1_DB and resets the row to
                                                    // the bare label, no time and unchecked.
                                                    if(VK1.length() == 0)
                                                    {
                                                        VK1_DB = VK1;
                                                        vk1_txt.setText(getResources().getString(R.string.str_main_vr1));
                                                        vk1_datetime.setText("");
                                                        vk1_chk.setChecked(false);
                                                    }
                                                    else
                                                    {
                                                        // split with a positive limit keeps trailing empty
                                                        // fields, so "…,x," yields a final empty field; at
                                                        // most 30 fields are produced.
                                                        String VKx[] = VK1.split(",", 30);
                                                        // Fewer than eight fields: the text is discarded and
                                                        // VK1_DB cleared, so a later click seeds the default
                                                        // template instead of editing it.
                                                        if(VKx.length < 8)
                                                        {
                                                            VK1_DB = "";
                                                            vk1_txt.setText(getResources().getString(R.string.str_main_vr1));
                                                            vk1_datetime.setText("");
                                                            vk1_chk.setChecked(false);
                                                        }
                                                        else
                                                        {
                                                            // Accepted strings are stored whole, including any
                                                            // fields past the eighth.
                                                            VK1_DB = VK1;

                                                            // Field 7 is shown only when it is exactly 14
                                                            // characters after trimming, cut as 4/2/2 2:2:2.
                                                            // Example: "12345678901234" → "1234/56/78 90:12:34".
                                                            // The default "20200101000000" is shown as is here,
                                                            // whereas onActivityResult hides it.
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

                                                            // The checkbox follows the first character of the
                                                            // raw string, not split field 0: "1,…" checks it and
                                                            // any other digit clears it.
                                                            if(Integer.valueOf(VK1.substring(0, 1)) == 1)
                                                                vk1_chk.setChecked(true);
                                                            else
                                                                vk1_chk.setChecked(false);
                                                        }
                                                    }


                                                    // Same rules for VK2: empty or fewer than eight
                                                    // fields clears it, field 7 gives the time, the
                                                    // first character the checkbox.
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

                                                    // VK3 follows the longer format; an empty value
                                                    // clears VK3_DB and the row.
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
                                                        // Eleven fields or fewer are rejected because field
                                                        // 11 is read below; the default VK3 template splits
                                                        // into twelve, the last one empty.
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

                                                            // The range lines appear only when field 7 is 14
                                                            // characters. Field 11, if not blank, is added under
                                                            // the label. Fields 9 and 10 are cut as 2/2/2 2:2
                                                            // with "20" in front; example: "1122334455" →
                                                            // "2011/22/33 44:55". The two values are joined with
                                                            // " ~ " and a line break.
                                                            if(VKx[7].trim().length() == 14)
                                                            {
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

                                                            // The first character again decides the checkbox, as
                                                            // for VK1 and VK2.
                                                            if(Integer.valueOf(VK3.substring(0, 1)) == 1)
                                                                vk3_chk.setChecked(true);
                                                            else
                                                                vk3_chk.setChecked(false);
                                                        }
                                                    }

                                                    // VK4 repeats the VK3 rules on its own row and
                                                    // string.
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
                                    // A parse error is only logged; the request chain below sits
                                    // outside this try and still runs.
                                    e.printStackTrace();
                                }
                                // Follow-up chain. If the first request was never issued: ask for
                                // system info when gGetNewSystem is true, otherwise the device
                                // list when gGetNewDevicelist is true, then mark it issued. If it
                                // was issued but the device-list step was not: ask for the list
                                // once when still wanted. With both refresh flags cleared by the
                                // MD5 step, nothing is sent but the flags are still set.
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
                                            // The device list was requested in place of system
                                            // info, so its own step is marked done too.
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
                                    // Device-list reply: the raw data is stored, then each entry
                                    // is classified and written as its own row.
                                    JSONObject result = new JSONObject(arrivedData);
                                    boolean success = result.getBoolean("success");
                                    if (success)
                                    {
                                        String data = result.getString("data");

                                        Logger.d("####", "#####################################");
                                        Logger.d("####", data);

                                        JSONObject data_devicelist = new JSONObject(data);
                                        // "data" must be an object with a "devicelist" array of
                                        // ';'-separated strings, one per device.
                                        JSONArray devicelist_array = data_devicelist.getJSONArray("devicelist");

                                        Logger.d("####", "#####################################");

                                        // An empty array leaves the stored list untouched. The
                                        // break leaves the whole case 0 block, skipping the push
                                        // check, the HTTP drain and the regular re-post at its
                                        // end, so the next tick is posted here first; without it
                                        // the 100 ms loop would stop.
                                        if(devicelist_array.length() == 0)
                                        {
                                            // 週期性任務
                                            // 每 100 毫秒送出一次
                                            Message nextMsg = new Message();
                                            nextMsg.what = 0;
                                            // 给 Handler 线程一条消息
                                            if (mMqttAdminVirtualActivityHandler != null) mMqttAdminVirtualActivityHandler.sendMessageDelayed(nextMsg, 100);
                                            break;
                                        }

                                        if(gsf.registerRecords == null)
                                            gsf.InitDB();
                                        // Batch order kept here: store the raw text with
                                        // RegisterRecord_UpdateDeviceList, call
                                        // RegisterRecord_UpdateDeviceListBefore once,
                                        // RegisterRecord_UpdateDeviceListAfter for each included
                                        // device, and RegisterRecord_UpdateDeviceListEnd once
                                        // after the loop.
                                        gsf.RegisterRecord_UpdateDeviceList(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                                                                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                                                                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                                                                            data);

                                        gsf.RegisterRecord_UpdateDeviceListBefore(MqttAdminActivity.registerRecordsIndex,
                                                                                  gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                                                                                  gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                                                                                  gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID());

                                        boolean VD270v4 = false;
                                        // Plain substring test on the whole raw list: any entry
                                        // with consecutive fields "270" and "4" sets it, and it
                                        // then tightens the inclusion rule for every 270/6 entry
                                        // in the same reply.
                                        if(data.contains(";270;4;") == true)
                                            VD270v4 = true;

                                        String IpcamList = "";
                                        // Base time for DateTime. Each entry adds i seconds to the
                                        // running value, so entries 0–4 get offsets 0, 1, 3, 6 and
                                        // 10 seconds, and every row gets a distinct stamp.
                                        long timeInMillis = (new Date()).getTime();
                                        for(int i = 0 ; i< devicelist_array.length() ; i++)
                                        {
                                            String info = devicelist_array.getString(i);
                                            // At most 20 fields; fields 2–6 are used, so an entry
                                            // with fewer than seven fields throws
                                            // ArrayIndexOutOfBoundsException and the catch below
                                            // abandons the rest of the list, including the End
                                            // call.
                                            String infox[] = info.split(";", 20);

                                            String DateTime = "";
                                            // Type key is field 4, field 5 and field 2 joined with
                                            // "_", with every "-" in field 2 also turned into "_".
                                            // Example: fields 2, 4, 5 = "AB12-3", "231", "1" →
                                            // "231_1_AB12_3".
                                            String DeviceType = infox[4] + "_" + infox[5] + "_" + infox[2].replace("-", "_");
                                            // Field 6 is the server-supplied name; field 3 is
                                            // stored as DeviceUID.
                                            String DeviceName = infox[6];
                                            String DeviceUID = infox[3];
                                            timeInMillis = timeInMillis + (i * 1000);

                                            // %tY%tm%td%tT gives yyyyMMddHH:mm:ss in local time;
                                            // dropping the colons leaves 14 digits.
                                            String timeText = String.format("%tY%tm%td%tT", timeInMillis, timeInMillis, timeInMillis, timeInMillis );
                                            DateTime = timeText.replace(":", "");

                                            // Gwtype is 1 for every row. Devicetype and
                                            // flagInclude are set from fields 4 and 5 below; rows
                                            // with flagInclude false are not written.
                                            int Gwtype = 1;
                                            int Devicetype = 0;
                                            boolean flagInclude = false;

                                            // 沒有裝置名稱時，依類型給預設名稱
                                            if(DeviceName.length() == 0)
                                            {
                                                // Unnamed devices. 210: never stored. 220: type 2.
                                                // 231/1: type 8 if field 2 before "-" equals this
                                                // record's ID. 250: type 4 if field 2 contains the
                                                // ID. 260: type 5 for ID "00000000", else 7, only
                                                // when the community ID does not begin 88692 or
                                                // 88693. 270 with field 5 = 2, 5, 6, 3, 4, 7: types
                                                // 3, 3, 6, 1, 11, 12. Others are skipped. Each
                                                // stored device gets its type's default name.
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
                                                    // Exact match on the part before the first "-":
                                                    // field 2 "ABCD-8" matches only a record whose ID is
                                                    // "ABCD"; no match leaves flagInclude false.
                                                    if(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID().compareTo(Interval1[0]) == 0)
                                                    {
                                                        // Type 8 gets the indoor security module name.
                                                        Devicetype = 8;
                                                        DeviceName = getResources().getString(R.string.str_type_indoor_security_module_name);
                                                        flagInclude = true;
                                                    }
                                                }
                                                else if(infox[4].compareTo("250") == 0 && infox[2].contains(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()))
                                                {
                                                    // contains is a substring test, so the record's ID
                                                    // anywhere inside field 2 is enough.
                                                    Devicetype = 4;
                                                    DeviceName = getResources().getString(R.string.str_type_doorbell_name);
                                                    flagInclude = true;
                                                }
                                                else if(infox[4].compareTo("260") == 0 && gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88692") != 0 && gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88693") != 0 )
                                                {
                                                    // Both types share the emergency name; only the
                                                    // record ID "00000000" picks 5.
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
                                                    // This gateway type also carries the sub-list
                                                    // extracted just below.
                                                    Devicetype = 3;
                                                    DeviceName = getResources().getString(R.string.str_type_ipcamgw_name);
                                                    flagInclude = true;

                                                    // 取得 IpCam 裝置清單
                                                    String temp = info.replace("^", "@@");
                                                    Logger.d("####", "info = " + info);
                                                    Logger.d("####", "infox = " + temp);
                                                    // Sub-list extraction: "^" becomes "@@" and the text
                                                    // is split on ";@@". Example: "…;Cam;^x1,x2" →
                                                    // ["…;Cam", "x1,x2"], so IpcamList is "x1,x2". No
                                                    // marker, or a second one, gives a length other than
                                                    // 2 and an empty list.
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
                                                    // Same extraction as the 270/2 case, for the type
                                                    // that takes the other camera name.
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
                                                    // Same extraction; here the result also decides
                                                    // inclusion below.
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
                                                        // Only when VD270v4 is set: the indoor device is
                                                        // kept if its sub-list contains this record's ID as
                                                        // a substring, otherwise dropped. Without VD270v4 it
                                                        // is always kept.
                                                        if(IpcamList.contains(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()) == true)
                                                            flagInclude = true;
                                                        else
                                                            flagInclude = false;
                                                    }
                                                }
                                                else if(infox[4].compareTo("270") == 0 && infox[5].compareTo("3") == 0)
                                                {
                                                    // 270/3 is type 1 with the manager name; 270/4 below
                                                    // is type 11 with the same system-door name used for
                                                    // 220.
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
                                                    // 270/7 always stores an empty sub-list.
                                                    Devicetype = 12;
                                                    DeviceName = getResources().getString(R.string.str_type_messagegw_name);
                                                    IpcamList = "";
                                                    flagInclude = true;
                                                }
                                                else
                                                {
                                                    // Unlisted field 4 / field 5 pairs are not stored.
                                                    flagInclude = false;
                                                }
                                            }
                                            // 已有裝置名稱
                                            else
                                            {
                                                // Named devices use the same table but keep the
                                                // server's name; only 270/6 still replaces it with
                                                // the default indoor name.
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
                                                    // Same exact ID test on the part of field 2 before
                                                    // "-" as for unnamed devices.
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
                                                    // Same ID-based choice between types 5 and 7.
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
                                                    // Camera gateway with a server name; the sub-list is
                                                    // extracted the same way.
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
                                                    Devicetype = 6;
                                                    // The one named case whose server name is
                                                    // overwritten with the default string.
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
                                                        // Same VD270v4 rule as for unnamed indoor devices.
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
                                            // Only included devices reach UpdateDeviceListAfter;
                                            // skipped ones still advance the DateTime offset.
                                            if(flagInclude)
                                            {
                                                Logger.d("####", "dateTime = " + DateTime);
                                                Logger.d("####", "DeviceType = " + DeviceType);
                                                Logger.d("####", "DeviceName = " + DeviceName);
                                                Logger.d("####", "DeviceUID = " + DeviceUID);
                                                Logger.d("####", "IpcamList = " + IpcamList);

                                                // Arguments: the staggered stamp, the record's
                                                // CommunityID, ID and SubID, Gwtype 1, the chosen
                                                // type number, the type key, the name, field 3 and
                                                // the sub-list text.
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
                                        // Reached only when every entry was processed without an
                                        // exception.
                                        gsf.RegisterRecord_UpdateDeviceListEnd();
                                    }
                                }
                                catch (Exception e) {
                                    // Catches every exception type, so a bad entry ends this reply
                                    // but the tick continues to the push check and its re-post.
                                    e.printStackTrace();
                                }
                                // ============ Parse JSONObject mqttgetDeviceList data ============ //
                            }
                            else if (arrivedData.contains("mqttmodifyMobileCheck") || arrivedData.contains("mqttmodifyPermissions"))
                            {
                                // ============ Parse JSONObject mqttmodifyMobileCheck data ============ //
                                try
                                {
                                    // Reply to a command sent by the publish step, under either
                                    // action name.
                                    JSONObject result = new JSONObject(arrivedData);
                                    boolean success = result.getBoolean("success");
                                    if (success)
                                    {
                                        // Success: sound 1 and a 200 ms vibration, then the next
                                        // tick is posted and the mobile list requested again so
                                        // the checkboxes are redrawn from the server's copy. The
                                        // break leaves case 0 and skips its own re-post, which is
                                        // why the tick is posted here.
                                        Effects.getInstance().playSound(1);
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
                                            // Same CID and ID query that onCreate sends; its reply
                                            // resets the checkboxes and the VKn_DB strings.
                                            application.publishToTopicX("{\"action\":\"mqttqueryMobileList\",\"data\":{\"Command\":\"" + "CID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID() + "&ID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID() + "\"," );
                                        }
                                        catch(MqttException ex)
                                        {
                                            ex.printStackTrace();
                                        }
                                        break;
                                    }
                                    else
                                    {
                                        // Refusal: "data" is the text shown by CustomToast with
                                        // duration argument 4000, sound 2 plays, and the VK_INDEX
                                        // checkbox is turned back: unchecked when the change tried
                                        // to write "1", checked otherwise.
                                        String data = result.getString("data");
                                        CustomToast.showToast(mContext, data, 4000);

                                        Effects.getInstance().playSound(2);
                                        // The direction and the box come from UpdateFlagCase and
                                        // VK_INDEX as they are when the reply arrives, so a click
                                        // made before then changes which box is turned back and
                                        // how.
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
                                    // Unparseable reply: success is judged by whether the raw text
                                    // contains "true" anywhere. On that path no toast is shown and
                                    // no mobile-list query follows; the loop continues normally.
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
                        // Push exit: disconnect, stop the handler, bring the app's task to the
                        // front (waking the screen if it is off) and finish. The break skips the
                        // re-post, which is not needed because the screen is closing.
                        mMqttAdminVirtualActivityHandler_State = 2;
                        {
                            // -----------------------------------------------------------------------------
                            // 將本程式的 Task 移到最上層，螢幕關閉時先解鎖並喚醒
                            // -----------------------------------------------------------------------------
                            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                            // On Android 5.0 and later getRunningTasks returns a limited list,
                            // normally only the caller's own tasks; the loop takes the first task
                            // whose top activity belongs to this package and moves it to the
                            // front.
                            List<ActivityManager.RunningTaskInfo> tasksList = am.getRunningTasks(Integer.MAX_VALUE);
                            if (!tasksList.isEmpty())
                            {
                                // The list is walked in the order getRunningTasks returned it, and
                                // the first match wins.
                                int task_Count = tasksList.size();
                                for (int task_index = 0; task_index < task_Count; ++task_index)
                                {
                                    if(tasksList.get(task_index).topActivity.getPackageName().equals(getPackageName()) == true)
                                    {
                                        Logger.d("### tasksList ###", " " + task_index + " = " + tasksList.get(task_index).topActivity.getPackageName());

                                        PowerManager powerManager = (PowerManager)getSystemService(Context.POWER_SERVICE);
                                        // Only when the screen is off: a new keyguard lock
                                        // disables the keyguard, any earlier lock is re-enabled
                                        // first so just one is held, and a wake lock with
                                        // ACQUIRE_CAUSES_WAKEUP is acquired and released at once
                                        // to switch the screen on; ON_AFTER_RELEASE keeps it on
                                        // for a short while after release.
                                        if(!powerManager.isScreenOn()) {
                                            // Unlock
                                            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
                                            // The keyguard lock is kept so that onDestroy
                                            // re-enables the keyguard.
                                            KeyguardManager.KeyguardLock keyguardLock = keyguardManager.newKeyguardLock("MyKeyguardLock");
                                            keyguardLock.disableKeyguard();
                                            if (mKeyguardLock != null) mKeyguardLock.reenableKeyguard();
                                            mKeyguardLock = keyguardLock;
                                            // Turn_On
                                            final PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "Renova:MyWakeLock");
                                            wakeLock.acquire();
                                            wakeLock.release();
                                        }
                                        // moveTaskToFront with flags 0; the platform requires the
                                        // REORDER_TASKS permission for it.
                                        am.moveTaskToFront(tasksList.get(task_index).id, 0);
                                        break;
                                    }
                                }
                            }
                        }
                        // ============================= Mqtt Disconnect 斷線 ============================= //

                        finish();
                        break;
                    }

                    // Drains every available HTTP bridge result in this one tick; each is only
                    // logged.
                    if(httpCommunityBridge != null)
                    {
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
                    // Re-posts tick 0 with a new Message, since the delivered one is recycled by
                    // the Looper after handleMessage returns. The null check matters after
                    // onDestroy clears the handler field.
                    msg.what = 0;
                    // 给 Handler 线程一条消息
                    if (mMqttAdminVirtualActivityHandler != null) mMqttAdminVirtualActivityHandler.sendMessageDelayed(msg, 100);
                    break;

                // Codes 1 and 3–14 only log their name.
                case 1:
                    Logger.d(tag, "### MqttAdminVirtualActivity_onTimer01Set ###");
                    break;

                case 2:
                    // Code 2 closes the screen at once with the usual exit sequence.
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
                    // Advances once per watchdog tick; clicks on the VK controls reset it to zero.
                    AutoTimeOut++;

                    // When msgService exists and its status call returns anything other than 1,
                    // the app is brought forward and the screen closed at once; return skips the
                    // re-post. A null msgService skips this check entirely.
                    if(MqttAdminActivity.msgService != null)
                    {
                        // 連線狀態不為 1 時，直接離開
                        if(MqttAdminActivity.msgService.Get_Tutk_Statu() != 1)
                        {
                            // -----------------------------------------------------------------------------
                            // 將本程式的 Task 移到最上層，螢幕關閉時先解鎖並喚醒
                            // -----------------------------------------------------------------------------
                            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                            // Same bring-to-front and wake steps as the push exit, done before the
                            // MQTT disconnect here.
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
                                            if (mKeyguardLock != null) mKeyguardLock.reenableKeyguard();
                                            mKeyguardLock = keyguardLock;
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

                    // After 60 ticks, about a minute without a VK click, the app is brought
                    // forward, the counter reset, the back button made unclickable and
                    // ShowExitAppDialog closes the screen. Below 60 the watchdog re-posts itself
                    // 1000 ms later.
                    if(AutoTimeOut >= 60)
                    {
                        // -----------------------------------------------------------------------------
                        // 將本程式的 Task 移到最上層，螢幕關閉時先解鎖並喚醒
                        // -----------------------------------------------------------------------------
                        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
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
                                        if (mKeyguardLock != null) mKeyguardLock.reenableKeyguard();
                                        mKeyguardLock = keyguardLock;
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
                        // Matches the back button's own click handler, which also turns
                        // clickability off before exiting.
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
     * One GlobalShareFunction per activity. Its registerRecords list is reloaded with InitDB
     * whenever it is found null, closed in onPause and reopened in onResume.
     */
    private GlobalShareFunction gsf = new GlobalShareFunction();

    /**
     * Bridge helpers created with the activity and exposed through the package-private getters
     * near the end; inside this class only httpCommunityBridge is read, by the tick's drain loop.
     */
    private TcpProxyClientBridge tcpProxyClientBridge = new TcpProxyClientBridge();
    private TcpProxyServerBridge tcpProxyServerBridge = new TcpProxyServerBridge();
    private TcpProxyIOTMClientBridge tcpProxyIOTMClientBridge = new TcpProxyIOTMClientBridge();
    private TcpProxyIOTMServerBridge tcpProxyIOTMServerBridge = new TcpProxyIOTMServerBridge();

    private TcpClientBridge tcpClientBridge = new TcpClientBridge();
    private TcpServerBridge tcpServerBridge = new TcpServerBridge();
    private HttpCommunityBridge httpCommunityBridge = new HttpCommunityBridge();

    /**
     * Resets the static VK state, opens the database, wires all views and listeners, registers the
     * connectivity receiver, starts both handler loops and sends the first MQTT requests. The
     * record at MqttAdminActivity.registerRecordsIndex must exist and its community ID must have
     * at least five characters, since several layout decisions read it directly.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.d(tag, "### onCreate() ###");

        // These statics outlive any instance, so they are cleared before the first reply can fill
        // them again.
        VK_INDEX = 0;
        VK1_DB = "";
        VK2_DB = "";
        VK3_DB = "";
        VK4_DB = "";

        UpdateFlag = false;

        // The application object must be a MyApplication, or this cast fails.
        application = (MyApplication) getApplicationContext();

        AutoTimeOut = 0;

        mContext = this;

        // Snapshot that networkChangeReceiver compares against on every connectivity broadcast.
        keepIP = ReegaService.g_ReegaServiceIP;

        // Loads registerRecords, which the layout code below reads without a null check.
        gsf.InitDB();

        mReegaPref = getSharedPreferences("ReegaPrefs", Context.MODE_PRIVATE);

        setContentView(R.layout.activity_admin_vk);

        // Kept for the vibration on a confirmed change.
        mVirator = (Vibrator)mContext.getSystemService(VIBRATOR_SERVICE);

        AdminVKsTitleName  = findViewById(R.id.AdminVKsTitleName);
        AdminVKsBack = findViewById(R.id.AdminVKsBack);

        title_layout= findViewById(R.id.title_layout);
        AdminVKsTitleName.setTypeface(SplashActivity.Roboto_Light);
        AdminVKsBack.setVisibility(View.VISIBLE);
        AdminVKsBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // disable fast double click
                AdminVKsBack.setClickable(false);

                ShowExitAppDialog();

            }
        });

        // TODO: 網路斷線或連上時的廣播接收器
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on this activity's context and removed in onDestroy inside a try.
        mContext.registerReceiver(networkChangeReceiver, filter);

        visitor_layout = findViewById(R.id.visitor_layout);
        visitor_chk = findViewById(R.id.visitor_chk);
        visitor_txt = findViewById(R.id.visitor_txt);
        visitor_layout1 = findViewById(R.id.visitor_layout1);
        visitor_txt.setTypeface(SplashActivity.Roboto_Light);

        if(visitor_chk != null)
        {
            // The visitor switch keeps the state the user clicked and sends VisitorQR with
            // VK_INDEX 0 straight away; unlike the VK checkboxes it never opens an editor and does
            // not reset AutoTimeOut.
            visitor_chk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if(((CheckBox) view).isChecked() == true)
                    {
                        CustomToast.showToast(mContext, getResources().getString(R.string.str_main_visitor_qr1), 4000);

                        // Selects the visitor switch as the target of the pending change.
                        VK_INDEX = 0;
                        UpdateFlag = true;
                        UpdateFlagCase = 1;

                        if(gsf.registerRecords == null)
                            gsf.InitDB();

                        // Sequence used by every switch: disconnect_unsubscribeToTopic,
                        // CheckDomainIP with CommunityID and Sn, then startConnect with
                        // CommunityID, ID, SubID, UID and Sn. The command itself is sent later by
                        // the tick, once MqttReady and DeviceReady both report true.
                        application.disconnect_unsubscribeToTopic();

                        if(gsf.registerRecords == null)
                            gsf.InitDB();

                        gsf.CheckDomainIP(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());

                        application.startConnect(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                        );

                    }else{

                        // Unchecking sends VisitorQR=0 through the same path with UpdateFlagCase
                        // 0.
                        CustomToast.showToast(mContext, getResources().getString(R.string.str_main_visitor_qr0), 4000);

                        VK_INDEX = 0;
                        UpdateFlag = true;
                        UpdateFlagCase = 0;

                        if(gsf.registerRecords == null)
                            gsf.InitDB();

                        application.disconnect_unsubscribeToTopic();

                        if(gsf.registerRecords == null)
                            gsf.InitDB();

                        gsf.CheckDomainIP(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());

                        application.startConnect(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                        );

                    }

                }
            });
        }
        // Visitor rows are shown only when DeviceTypeId is 4 and the community ID begins with
        // 88692 or 88693; otherwise both are GONE.
        if(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDeviceTypeId() == 4 && (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0,5).compareTo("88692") == 0 || gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0,5).compareTo("88693") == 0)) {
            visitor_layout.setVisibility(View.VISIBLE);
            visitor_layout1.setVisibility(View.VISIBLE);
        }else{
            visitor_layout.setVisibility(View.GONE);
            visitor_layout1.setVisibility(View.GONE);
        }

        // VK
        vk1_btn = findViewById(R.id.vk1_btn);
        vk1_chk = findViewById(R.id.vk1_chk);
        vk1_txt = findViewById(R.id.vk1_txt);
        vk1_datetime = findViewById(R.id.vk1_datetime);
        vk1_icon0 = findViewById(R.id.vk1_icon0);

        vk2_btn = findViewById(R.id.vk2_btn);
        vk2_chk = findViewById(R.id.vk2_chk);
        vk2_txt = findViewById(R.id.vk2_txt);
        vk2_datetime = findViewById(R.id.vk2_datetime);
        vk2_icon0 = findViewById(R.id.vk2_icon0);

        vk3_layoutx = findViewById(R.id.vk3_layoutx);
        // The if-branch is empty: the VK3 row keeps its layout visibility for 88692 and 88693
        // prefixes and is GONE for all others.
        if(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0,5).compareTo("88692") == 0 || gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0,5).compareTo("88693") == 0)
        {
        }else{
            vk3_layoutx.setVisibility(View.GONE);
        }
        vk3_btn = findViewById(R.id.vk3_btn);
        vk3_chk = findViewById(R.id.vk3_chk);
        vk3_txt = findViewById(R.id.vk3_txt);
        vk3_datetime = findViewById(R.id.vk3_datetime);
        vk3_icon0 = findViewById(R.id.vk3_icon0);

        vk4_layoutx = findViewById(R.id.vk4_layoutx);
        if(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0,5).compareTo("88692") == 0 || gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0,5).compareTo("88693") == 0)
        {
        }else{
            // Same rule for the VK4 row.
            vk4_layoutx.setVisibility(View.GONE);
        }
        vk4_btn = findViewById(R.id.vk4_btn);
        vk4_chk = findViewById(R.id.vk4_chk);
        vk4_txt = findViewById(R.id.vk4_txt);
        vk4_datetime = findViewById(R.id.vk4_datetime);
        vk4_icon0 = findViewById(R.id.vk4_icon0);

        // Info & Dealer
        qrresult_info_txt = findViewById(R.id.info_txt);
        qrresult_dealer_txt = findViewById(R.id.dealer_txt);

        // TODO: 字體
        vk1_txt.setTypeface(SplashActivity.Roboto_Light);
        vk1_datetime.setTypeface(SplashActivity.Roboto_Light);
        vk2_txt.setTypeface(SplashActivity.Roboto_Light);
        vk2_datetime.setTypeface(SplashActivity.Roboto_Light);
        vk3_txt.setTypeface(SplashActivity.Roboto_Light);
        vk3_datetime.setTypeface(SplashActivity.Roboto_Light);
        vk4_txt.setTypeface(SplashActivity.Roboto_Light);
        vk4_datetime.setTypeface(SplashActivity.Roboto_Light);
        qrresult_info_txt.setTypeface(SplashActivity.Roboto_Light);
        qrresult_dealer_txt.setTypeface(SplashActivity.Roboto_Light);

        // PackInfo and PackDealer run once here; the texts are not rebuilt later.
        qrresult_info_txt.setText(PackInfo());
        qrresult_dealer_txt.setText(PackDealer());

        // VK
        vk1_txt.setText(getResources().getString(R.string.str_main_vr1));
        vk1_datetime.setText("");
        vk2_txt.setText(getResources().getString(R.string.str_main_vr2));
        vk2_datetime.setText("");
        vk3_txt.setText(getResources().getString(R.string.str_main_vr3));
        vk3_datetime.setText("");
        vk4_txt.setText(getResources().getString(R.string.str_main_vr4));
        vk4_datetime.setText("");

        // VK Icon0
        vk1_icon0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Icon and button of a key act alike: reset AutoTimeOut, require VK_ENABLE, select
                // the key, seed the default template if its string is empty, set state 2 and open
                // the editor with request code 100. onActivityResult then redraws the row and
                // restarts both loops.
                AutoTimeOut = 0;

                if(VK_ENABLE == false)
                {
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_vr_disable), 4000);
                    Effects.getInstance().playSound(2);

                    return;
                }

                VK_INDEX = 1;

                // Default template: eight fields, leading "0" and field 7 "20200101000000", which
                // onActivityResult treats as no timestamp.
                if(VK1_DB.length() == 0)
                    VK1_DB = "0,0000000,0800,1830,0000000,0900,1730,20200101000000";

                // State 2 is set before leaving so ticks still queued are dropped while the editor
                // is in front; this also ends both loops until onActivityResult restarts them.
                mMqttAdminVirtualActivityHandler_State = 2;
                startActivityForResult(new Intent(MqttAdminVirtualActivity.this, MqttAdminVirtualEditActivity.class), 100);
            }
        });

        vk1_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AutoTimeOut = 0;


                if(VK_ENABLE == false)
                {
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_vr_disable), 4000);
                    Effects.getInstance().playSound(2);

                    return;
                }

                // Button and icon run identical code, so a change to one has to be copied to the
                // other.
                VK_INDEX = 1;

                if(VK1_DB.length() == 0)
                    VK1_DB = "0,0000000,0800,1830,0000000,0900,1730,20200101000000";

                mMqttAdminVirtualActivityHandler_State = 2;
                startActivityForResult(new Intent(MqttAdminVirtualActivity.this, MqttAdminVirtualEditActivity.class), 100);
            }
        });

        vk2_icon0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AutoTimeOut = 0;


                if(VK_ENABLE == false)
                {
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_vr_disable), 4000);
                    Effects.getInstance().playSound(2);

                    return;
                }

                // VK2 uses the same eight-field template and editor as VK1.
                VK_INDEX = 2;

                if(VK2_DB.length() == 0)
                    VK2_DB = "0,0000000,0800,1830,0000000,0900,1730,20200101000000";

                mMqttAdminVirtualActivityHandler_State = 2;
                startActivityForResult(new Intent(MqttAdminVirtualActivity.this, MqttAdminVirtualEditActivity.class), 100);
            }
        });

        vk2_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AutoTimeOut = 0;


                if(VK_ENABLE == false)
                {
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_vr_disable), 4000);
                    Effects.getInstance().playSound(2);

                    return;
                }

                VK_INDEX = 2;

                if(VK2_DB.length() == 0)
                    VK2_DB = "0,0000000,0800,1830,0000000,0900,1730,20200101000000";

                mMqttAdminVirtualActivityHandler_State = 2;
                startActivityForResult(new Intent(MqttAdminVirtualActivity.this, MqttAdminVirtualEditActivity.class), 100);
            }
        });

        // TODO: VK3,4使用時段修改
        vk3_icon0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AutoTimeOut = 0;


                if(VK_ENABLE == false)
                {
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_vr_disable), 4000);
                    Effects.getInstance().playSound(2);

                    return;
                }

                VK_INDEX = 3;

                // VK3 and VK4 use a twelve-field template: the eight default fields plus "1", two
                // ten-digit values and an empty last field. They open
                // MqttAdminVirtualEditPeriodActivity instead.
                if(VK3_DB.length() == 0)
                    VK3_DB = "0,0000000,0800,1830,0000000,0900,1730,20200101000000,1,2201010800,2201011800,";

                mMqttAdminVirtualActivityHandler_State = 2;
                startActivityForResult(new Intent(MqttAdminVirtualActivity.this, MqttAdminVirtualEditPeriodActivity.class), 100);
            }
        });

        vk3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AutoTimeOut = 0;


                if(VK_ENABLE == false)
                {
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_vr_disable), 4000);
                    Effects.getInstance().playSound(2);

                    return;
                }

                // Same steps as the VK3 icon.
                VK_INDEX = 3;

                if(VK3_DB.length() == 0)
                    VK3_DB = "0,0000000,0800,1830,0000000,0900,1730,20200101000000,1,2201010800,2201011800,";

                mMqttAdminVirtualActivityHandler_State = 2;
                startActivityForResult(new Intent(MqttAdminVirtualActivity.this, MqttAdminVirtualEditPeriodActivity.class), 100);
            }
        });

        vk4_icon0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AutoTimeOut = 0;


                if(VK_ENABLE == false)
                {
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_vr_disable), 4000);
                    Effects.getInstance().playSound(2);

                    return;
                }

                // VK4 icon: same twelve-field template and period editor as VK3.
                VK_INDEX = 4;

                if(VK4_DB.length() == 0)
                    VK4_DB = "0,0000000,0800,1830,0000000,0900,1730,20200101000000,1,2201010800,2201011800,";

                mMqttAdminVirtualActivityHandler_State = 2;
                startActivityForResult(new Intent(MqttAdminVirtualActivity.this, MqttAdminVirtualEditPeriodActivity.class), 100);
            }
        });

        vk4_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AutoTimeOut = 0;


                if(VK_ENABLE == false)
                {
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_vr_disable), 4000);
                    Effects.getInstance().playSound(2);

                    return;
                }

                // Same steps as the VK4 icon.
                VK_INDEX = 4;

                if(VK4_DB.length() == 0)
                    VK4_DB = "0,0000000,0800,1830,0000000,0900,1730,20200101000000,1,2201010800,2201011800,";

                mMqttAdminVirtualActivityHandler_State = 2;
                startActivityForResult(new Intent(MqttAdminVirtualActivity.this, MqttAdminVirtualEditPeriodActivity.class), 100);
            }
        });

        // All four boxes start unchecked; the mobile-list reply sets them.
        vk1_chk.setChecked(false);
        vk2_chk.setChecked(false);
        vk3_chk.setChecked(false);
        vk4_chk.setChecked(false);

        vk1_chk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AutoTimeOut = 0;

                // isChecked gives the state after the click. Checking is undone at once: the box
                // becomes checked only when a later mobile-list reply or onActivityResult finds
                // "1". With no stored settings, or exactly the default template, the editor opens
                // instead of a command being sent.
                if(((CheckBox) view).isChecked() == true)
                {
                    vk1_chk.setChecked(false);

                    if(VK1_DB.length() == 0) {
                        VK1_DB = "0,0000000,0800,1830,0000000,0900,1730,20200101000000";
                        VK_INDEX = 1;
                        mMqttAdminVirtualActivityHandler_State = 2;
                        startActivityForResult(new Intent(MqttAdminVirtualActivity.this, MqttAdminVirtualEditActivity.class), 100);
                    }else{

                        // compareTo == 0 is exact equality with the eight-field template; VK3 and
                        // VK4 test with contains instead.
                        if(VK1_DB.compareTo("0,0000000,0800,1830,0000000,0900,1730,20200101000000") == 0)
                        {
                            VK1_DB = "0,0000000,0800,1830,0000000,0900,1730,20200101000000";
                            VK_INDEX = 1;
                            mMqttAdminVirtualActivityHandler_State = 2;
                            startActivityForResult(new Intent(MqttAdminVirtualActivity.this, MqttAdminVirtualEditActivity.class), 100);

                            return;
                        }

                        VK_INDEX = 1;

                        CustomToast.showToast(mContext, getResources().getString(R.string.str_main_vr1_start), 4000);

                        // Enable request: the tick will write "1" as the first character of VK1_DB
                        // and publish the string.
                        UpdateFlag = true;
                        UpdateFlagCase = 1;

                        if(gsf.registerRecords == null)
                            gsf.InitDB();

                        // Same reconnect sequence as the visitor switch.
                        application.disconnect_unsubscribeToTopic();

                        if(gsf.registerRecords == null)
                            gsf.InitDB();

                        gsf.CheckDomainIP(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());

                        application.startConnect(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                        );

                    }

                }else{
                    // Disable request: the box stays unchecked and the tick writes "0"; a refusal
                    // reply checks it again.
                    VK_INDEX = 1;

                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_vr1_stop), 4000);

                    UpdateFlag = true;
                    UpdateFlagCase = 0;

                    if(gsf.registerRecords == null)
                        gsf.InitDB();

                    application.disconnect_unsubscribeToTopic();

                    if(gsf.registerRecords == null)
                        gsf.InitDB();

                    gsf.CheckDomainIP(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());

                    application.startConnect(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );

                }

            }
        });

        vk2_chk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AutoTimeOut = 0;

                if(((CheckBox) view).isChecked() == true)
                {
                    // The VK2 checkbox follows the VK1 rules with its own string and toasts.
                    vk2_chk.setChecked(false);

                    if(VK2_DB.length() == 0) {
                        VK2_DB = "0,0000000,0800,1830,0000000,0900,1730,20200101000000";
                        VK_INDEX = 2;
                        mMqttAdminVirtualActivityHandler_State = 2;
                        startActivityForResult(new Intent(MqttAdminVirtualActivity.this, MqttAdminVirtualEditActivity.class), 100);
                    }else{

                        if(VK2_DB.compareTo("0,0000000,0800,1830,0000000,0900,1730,20200101000000") == 0)
                        {
                            VK2_DB = "0,0000000,0800,1830,0000000,0900,1730,20200101000000";
                            VK_INDEX = 2;
                            mMqttAdminVirtualActivityHandler_State = 2;
                            startActivityForResult(new Intent(MqttAdminVirtualActivity.this, MqttAdminVirtualEditActivity.class), 100);

                            return;
                        }

                        VK_INDEX = 2;

                        CustomToast.showToast(mContext, getResources().getString(R.string.str_main_vr2_start), 4000);

                        UpdateFlag = true;
                        UpdateFlagCase = 1;

                        if(gsf.registerRecords == null)
                            gsf.InitDB();

                        application.disconnect_unsubscribeToTopic();

                        if(gsf.registerRecords == null)
                            gsf.InitDB();

                        gsf.CheckDomainIP(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());

                        application.startConnect(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                        );

                    }

                }else{
                    VK_INDEX = 2;

                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_vr2_stop), 4000);

                    UpdateFlag = true;
                    UpdateFlagCase = 0;

                    if(gsf.registerRecords == null)
                        gsf.InitDB();

                    application.disconnect_unsubscribeToTopic();

                    if(gsf.registerRecords == null)
                        gsf.InitDB();

                    gsf.CheckDomainIP(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());

                    application.startConnect(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );

                }

            }
        });

        // TODO: VK3,4開關
        vk3_chk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AutoTimeOut = 0;

                if(((CheckBox) view).isChecked() == true)
                {
                    // VK3 checkbox: same flow with the twelve-field template and the period
                    // editor.
                    vk3_chk.setChecked(false);

                    if(VK3_DB.length() == 0) {
                        VK3_DB = "0,0000000,0800,1830,0000000,0900,1730,20200101000000,1,2201010800,2201011800,";
                        VK_INDEX = 3;
                        mMqttAdminVirtualActivityHandler_State = 2;
                        startActivityForResult(new Intent(MqttAdminVirtualActivity.this, MqttAdminVirtualEditPeriodActivity.class), 100);
                    }else{

                        // contains looks for the default eight-field text anywhere in VK3_DB, so
                        // the default followed by any range fields still counts as unset and
                        // reopens the editor with the full template.
                        if(VK3_DB.contains("0,0000000,0800,1830,0000000,0900,1730,20200101000000") == true)
                        {
                            VK3_DB = "0,0000000,0800,1830,0000000,0900,1730,20200101000000,1,2201010800,2201011800,";
                            VK_INDEX = 3;
                            mMqttAdminVirtualActivityHandler_State = 2;
                            startActivityForResult(new Intent(MqttAdminVirtualActivity.this, MqttAdminVirtualEditPeriodActivity.class), 100);

                            return;
                        }

                        VK_INDEX = 3;

                        CustomToast.showToast(mContext, getResources().getString(R.string.str_main_vr3_start), 4000);

                        UpdateFlag = true;
                        UpdateFlagCase = 1;

                        if(gsf.registerRecords == null)
                            gsf.InitDB();

                        application.disconnect_unsubscribeToTopic();

                        if(gsf.registerRecords == null)
                            gsf.InitDB();

                        gsf.CheckDomainIP(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());

                        application.startConnect(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                        );

                    }

                }else{
                    VK_INDEX = 3;

                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_vr3_stop), 4000);

                    UpdateFlag = true;
                    UpdateFlagCase = 0;

                    if(gsf.registerRecords == null)
                        gsf.InitDB();

                    application.disconnect_unsubscribeToTopic();

                    if(gsf.registerRecords == null)
                        gsf.InitDB();

                    gsf.CheckDomainIP(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());

                    application.startConnect(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );

                }

            }
        });

        vk4_chk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AutoTimeOut = 0;

                if(((CheckBox) view).isChecked() == true)
                {
                    // The VK4 checkbox mirrors VK3.
                    vk4_chk.setChecked(false);

                    if(VK4_DB.length() == 0) {
                        VK4_DB = "0,0000000,0800,1830,0000000,0900,1730,20200101000000,1,2201010800,2201011800,";
                        VK_INDEX = 4;
                        mMqttAdminVirtualActivityHandler_State = 2;
                        startActivityForResult(new Intent(MqttAdminVirtualActivity.this, MqttAdminVirtualEditPeriodActivity.class), 100);
                    }else{

                        if(VK4_DB.contains("0,0000000,0800,1830,0000000,0900,1730,20200101000000") == true)
                        {
                            VK4_DB = "0,0000000,0800,1830,0000000,0900,1730,20200101000000,1,2201010800,2201011800,";
                            VK_INDEX = 4;
                            mMqttAdminVirtualActivityHandler_State = 2;
                            startActivityForResult(new Intent(MqttAdminVirtualActivity.this, MqttAdminVirtualEditPeriodActivity.class), 100);

                            return;
                        }

                        VK_INDEX = 4;

                        CustomToast.showToast(mContext, getResources().getString(R.string.str_main_vr4_start), 4000);

                        UpdateFlag = true;
                        UpdateFlagCase = 1;

                        if(gsf.registerRecords == null)
                            gsf.InitDB();

                        application.disconnect_unsubscribeToTopic();

                        if(gsf.registerRecords == null)
                            gsf.InitDB();

                        gsf.CheckDomainIP(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());

                        application.startConnect(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                        );

                    }

                }else{
                    VK_INDEX = 4;

                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_vr4_stop), 4000);

                    UpdateFlag = true;
                    UpdateFlagCase = 0;

                    if(gsf.registerRecords == null)
                        gsf.InitDB();

                    application.disconnect_unsubscribeToTopic();

                    if(gsf.registerRecords == null)
                        gsf.InitDB();

                    gsf.CheckDomainIP(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());

                    application.startConnect(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );

                }

            }
        });

        // Runs after setContentView, because it recolours title_layout and reads the content
        // view's first child.
        changeStatusBarColor();

        // State 1 first, so the first tick (100 ms) and the first watchdog tick (1000 ms) are
        // processed.
        mMqttAdminVirtualActivityHandler_State = 1;

        Message msgx = new Message();
        msgx.what = 0;
        if(mMqttAdminVirtualActivityHandler != null)
            mMqttAdminVirtualActivityHandler.sendMessageDelayed(msgx, 100);

        Message msg1 = new Message();
        msg1.what = 15;
        if(mMqttAdminVirtualActivityHandler != null)
            mMqttAdminVirtualActivityHandler.sendMessageDelayed(msg1, 1000);


        try {

            // Initial query with CID and ID; its reply fills the switches and the VKn_DB strings.
            // A failed publish is only logged.
            String JData = "{\"action\":"
                    + "\"mqttqueryMobileList\""
                    + ",\"data\":"
                    + "{"
                    + "\"Command\":"
                    + "\"CID="
                    + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID()
                    + "&ID="
                    + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()
                    + "\","
                    ;
            application.publishToTopicX(JData);

        } catch (MqttException e) {
            e.printStackTrace();
        }

        try {

            // Then system info when gGetNewSystem, else the device list when gGetNewDevicelist.
            // mqttgetSystem_flag is set whenever neither publish throws, so the mobile-list reply
            // does not repeat this step.
            if(SplashActivity.gGetNewSystem == true) {
                String JData = "{\"action\":"
                        + "\"mqttgetSystem\""
                        + ",\"data\":"
                        + "{"
                        + "\"Command\":"
                        + "\"" + ""
                        + "\","
                ;
                application.publishToTopicX(JData);

            }else if(SplashActivity.gGetNewDevicelist == true) {
                String JData = "{\"action\":"
                        + "\"mqttgetDeviceList\""
                        + ",\"data\":"
                        + "{"
                        + "\"Command\":"
                        + "\"" + ""
                        + "\","
                ;
                application.publishToTopicX(JData);

                mqttgetDeviceList_flag = true;
            }

            mqttgetSystem_flag = true;

        } catch (MqttException e) {
            e.printStackTrace();
        }
    }


	/**
	 * Builds the text for qrresult_info_txt. Community IDs beginning 88692 or 88693 get an empty
	 * string. Others get the community name, a blank line, the apartment-code label and then the
	 * trimmed Note21 if not blank, a worker label with the ID when
	 * CheckManagerGroupWithAccessControlOnly is true, or the unit code packed from Format, Suffix
	 * and Rule.
	 */
	public String PackInfo() {
		String uid = "";
		
		boolean subidsFamilyFlag = ((gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88692") == 0) || (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88693") == 0))?true:false;
		if(subidsFamilyFlag) {
			uid = "";	// no action
		}
		else {
			Logger.d(tag, "#### " + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getRule());	
			Logger.d(tag, "#### " + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID());
			Logger.d(tag, "#### " + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSuffix());
			
			uid = gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityName() + "\n\n";
			uid += getResources().getString(R.string.str_main_apartment_code1);
			
			Logger.d(tag, "#### " + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21());
			if((gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21() != null) && (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21().trim().length() != 0)) {
				uid += gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21().trim();
			}
			else {
				// Format and Suffix are split on ":" into at most ten parts, which fits the
				// arrays. Missing Format parts default to "" and missing Suffix parts to "1"; only
				// parts 0–7 of each reach packGroupRuleFormat. Example: Format "A:B" gives firstID
				// "A", "B", then "".
				String[] firstID = new String[10];
				String[] lastID = new String[10];
				for(int i=0; i<10; i++) {
					firstID[i] = "";
					lastID[i] = "1";
				}
					
				String[] firstIDs = gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getFormat().split(":", 10);
				for(int i=0; i<firstIDs.length; i++) {
					firstID[i] = firstIDs[i];
				}
				
				String[] lastIDs = gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSuffix().split(":", 10);
				for(int i=0; i<lastIDs.length; i++) {
					lastID[i] = lastIDs[i];
				}

				
				// Decides between the worker label and the packed unit code, from ID and Rule.
				if(gsf.CheckManagerGroupWithAccessControlOnly(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getRule()) == true) {
					try {
						// Numeric ID: Integer.valueOf drops leading zeros, so "00000012" shows as
						// 12.
						int idDisplay = Integer.valueOf(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID());
						uid += getResources().getString(R.string.str_main_community_worker) + idDisplay;
					} catch (Exception e) {
						// ID is not a plain number
						e.printStackTrace();
						// Non-numeric ID: leading "0" characters are removed one at a time, so
						// "00A1" becomes "A1" and "000" becomes "".
						String idString = gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID();

						//	remove head if '0'
						while(idString.charAt(0) == '0') {
							idString = idString.substring(1);
							if(idString.length() == 0)
								break;
						}
						
						uid += getResources().getString(R.string.str_main_community_worker) + idString;
					}
				}
				else {
					String rule = gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getRule();
					// The last argument is the length of Rule.
					uid += gsf.packGroupRuleFormat(rule, firstID[0], firstID[1], firstID[2], firstID[3], firstID[4], firstID[5], firstID[6], firstID[7], 
														 lastID[0], lastID[1], lastID[2], lastID[3], lastID[4], lastID[5], lastID[6], lastID[7], 
														 gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
														 gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getRule().length());
														 
					// Trailing cleanup on the packed code: "-0" once, "之0" twice, "-00" once and
					// "之00" twice, each only when the text is long enough. Example: "…5之0之0" loses
					// both pieces and ends in "5"; "…12-00" ends in "12".
					if((uid.length() >= 3) && (uid.substring(uid.length()-2, uid.length()).compareTo("-0")) == 0)
						uid = uid.substring(0, uid.length()-2);
					if((uid.length() >= 3) && (uid.substring(uid.length()-2, uid.length()).compareTo("之0")) == 0)
						uid = uid.substring(0, uid.length()-2);
					if((uid.length() >= 3) && (uid.substring(uid.length()-2, uid.length()).compareTo("之0")) == 0)
						uid = uid.substring(0, uid.length()-2);
					if((uid.length() >= 4) && (uid.substring(uid.length()-3, uid.length()).compareTo("-00")) == 0)
						uid = uid.substring(0, uid.length()-3);
					if((uid.length() >= 4) && (uid.substring(uid.length()-3, uid.length()).compareTo("之00")) == 0)
						uid = uid.substring(0, uid.length()-3);
					if((uid.length() >= 4) && (uid.substring(uid.length()-3, uid.length()).compareTo("之00")) == 0)
						uid = uid.substring(0, uid.length()-3);
				}
			}
		}
		
		return uid;
	}
	
	
	@Override
	public void onStart() {
		super.onStart();
		Logger.d(tag, "### onStart() ###");
	}	
	
	@Override
	public void onRestart() {
		super.onRestart();	// 由停止到運行
		Logger.d(tag, "### onRestart() ###");
	}	
	
	@Override
	public void onResume() {
		super.onResume();	
		Logger.d(tag, "### onResume() ###");

		// Closes and reopens the database on every resume; onPause closes it again.
		gsf.DbClose();
		gsf.InitDB();
	}	

	@Override
	public void onPause() {
		super.onPause();
		Logger.d(tag, "### onPause() ###");

		gsf.DbClose();
	}	

	@Override
	public void onStop() {
		super.onStop();
		Logger.d(tag, "### onStop() ###");
	}
	

	
	/**
	 * The one keyguard lock this screen holds disabled, if any. Earlier locks are re-enabled
	 * before being replaced, and onDestroy re-enables the last one.
	 */
	KeyguardManager.KeyguardLock mKeyguardLock;

	/**
	 * Teardown order: keyguard, dialogs, receiver, handler.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mKeyguardLock != null) {
		    mKeyguardLock.reenableKeyguard();
		    mKeyguardLock = null;
		}
		Logger.d(tag, "### onDestroy() ###");

		if(exitAppDialog != null) {
			exitAppDialog.dismiss();
			exitAppDialog = null;
		}
		
		if(customDialog != null) {
			customDialog.dismiss();
			customDialog = null;
		}
		
		if(progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}

		try
		{
			// unregisterReceiver throws IllegalArgumentException for a receiver that is not
			// registered; the catch keeps that from stopping the rest of onDestroy.
			if (networkChangeReceiver != null)
				mContext.unregisterReceiver(networkChangeReceiver);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		 
		// Setting state 0 and clearing the field stop both loops: handleMessage ignores anything
		// still delivered, and every re-post is guarded by a null check on this field.
		if(mMqttAdminVirtualActivityHandler != null) {
			mMqttAdminVirtualActivityHandler.removeCallbacksAndMessages(this);
			mMqttAdminVirtualActivityHandler = null;
			mMqttAdminVirtualActivityHandler_State = 0;
		}
	}
	

	/**
	 * Shows a non-cancelable confirmation for VK_INDEX 1–4. Cancel turns the chosen checkbox back
	 * on; confirm sets UpdateFlag and reconnects, leaving UpdateFlagCase as the last click set it,
	 * so the tick sends that value.
	 */
	private void ShowDeleteDialog(int vkIndex) {
		if(deleteDialog != null) {
			deleteDialog.dismiss();
			deleteDialog = null;
		}
		
		VK_INDEX = vkIndex;

		// Custom AlertDialog
		LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate( R.layout.activity_delete_all_registers_confirm, (ViewGroup)findViewById(R.id.delete_member_dialog));

		TextView textView = (TextView)layout.findViewById(R.id.delete_member_text0);
		// Index 0 or any other value leaves the text as inflated.
		switch(VK_INDEX) {
		case 1: textView.setText("\n\n " + getResources().getString(R.string.str_main_delete) + " - \n" + getResources().getString(R.string.str_main_vr1) + " ? \n\n"); 
				break;
				
		case 2: textView.setText("\n\n " + getResources().getString(R.string.str_main_delete) + " - \n" + getResources().getString(R.string.str_main_vr2) + " ? \n\n"); 
				break;
				
		case 3: textView.setText("\n\n " + getResources().getString(R.string.str_main_delete) + " - \n" + getResources().getString(R.string.str_main_vr3) + " ? \n\n"); 
				break;
				
		case 4: textView.setText("\n\n " + getResources().getString(R.string.str_main_delete) + " - \n" + getResources().getString(R.string.str_main_vr4) + " ? \n\n"); 
				break;
		}
		
		Button btn0 = (Button)layout.findViewById(R.id.delete_member_btn1);					
		Button btn1 = (Button)layout.findViewById(R.id.delete_member_btn2);

		// Cancel: restore the checkbox
		btn0.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Acts only while the dialog is still referenced, so a second tap after dismissal
				// does nothing.
				if(deleteDialog != null) {
					deleteDialog.dismiss();
					deleteDialog = null;
					
					switch(VK_INDEX) {
					case 1: vk1_chk.setChecked(true); 
							break;
							
					case 2: vk2_chk.setChecked(true); 
							break;
							
					case 3: vk3_chk.setChecked(true); 
							break;
							
					case 4: vk4_chk.setChecked(true); 
							break;
					}
				}										
			}
		});

		// Confirm: reconnect
		btn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				if(deleteDialog != null) {
					deleteDialog.dismiss();
					deleteDialog = null;
				}
				
				// UpdateFlagCase and VK_INDEX are not changed here; the tick uses their current
				// values.
				UpdateFlag = true;
				
            	if(gsf.registerRecords == null)
            		gsf.InitDB();

				application.disconnect_unsubscribeToTopic();
				
            	if(gsf.registerRecords == null)
            		gsf.InitDB();
            	
				gsf.CheckDomainIP(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
				application.startConnect(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(), 
										 gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(), 
										 gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(), 
										 gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(), 
										 gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()); // start connect
			
			}
		});

		AlertDialog.Builder ad = new AlertDialog.Builder(mContext);
					
		textView.setTypeface(SplashActivity.Roboto_Light);			
		btn0.setTypeface(SplashActivity.Roboto_Light);
		btn1.setTypeface(SplashActivity.Roboto_Light);
		
		ad.setTitle(null);
		ad.setView(layout);	//自定義AlertDialog
		// Only the two buttons can close the dialog.
		ad.setCancelable(false);	// disable dialog close
		deleteDialog = ad.create();
		deleteDialog.show();						
	}
    /**
     * Shows no dialog: it disconnects, sets state 2 and finishes, the same exit used elsewhere.
     */
    private void ShowExitAppDialog() {
        application.disconnect_unsubscribeToTopic();
        mMqttAdminVirtualActivityHandler_State = 2;
        // 要記得把 mMqttAdminVirtualActivityHandler 設成 mMqttAdminVirtualActivityHandler_State = 2
        this.finish();
    }

    /**
     * Ignores requestCode, resultCode and data. It redraws the VK_INDEX row from the static VKn_DB
     * string and restarts both handler loops that were stopped before the editor opened.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        mMqttAdminVirtualActivityHandler_State = 1;

        String[] virtual_key;
        String vh_status = "";

        Logger.d(tag, "### Result() ###VK1_DB = " + VK1_DB);
        Logger.d(tag, "### Result() ###VK2_DB = " + VK2_DB);
        Logger.d(tag, "### Result() ###VK3_DB = " + VK3_DB);
        Logger.d(tag, "### Result() ###VK4_DB = " + VK4_DB);

        // VK_INDEX 0, the visitor switch, has no case, so only the loops are restarted.
        switch (VK_INDEX) {
            case 1:
                virtual_key = VK1_DB.split(",", 30);
                // Unlike the mobile-list rendering, the default timestamp "20200101000000" is
                // hidden here. Example: field 7 "12345678901234" → "1234/56/78 90:12:34". The
                // checkbox follows split field 0 being exactly "1".
                if (virtual_key[7].trim().length() == 14 && virtual_key[7].trim().compareTo("20200101000000") != 0) {
                    vk1_txt.setText(getResources().getString(R.string.str_main_vr1));
                    vh_status = virtual_key[7].substring(0,4) + "/"+virtual_key[7].substring(4,6)+"/"+virtual_key[7].substring(6,8)+" "+
                            virtual_key[7].substring(8,10)+":"+virtual_key[7].substring(10,12)+":"+virtual_key[7].substring(12,14);
                    vk1_datetime.setText(vh_status);
                } else {
                    vk1_txt.setText(getResources().getString(R.string.str_main_vr1));
                    vk1_datetime.setText("");
                }

                if (virtual_key[0].compareTo("1")==0) vk1_chk.setChecked(true);
                else vk1_chk.setChecked(false);

                break;
            case 2:
                virtual_key = VK2_DB.split(",", 30);
                if (virtual_key[7].trim().length() == 14 && virtual_key[7].trim().compareTo("20200101000000") != 0) {
                    vk2_txt.setText(getResources().getString(R.string.str_main_vr2));
                    vh_status = virtual_key[7].substring(0,4) + "/"+virtual_key[7].substring(4,6)+"/"+virtual_key[7].substring(6,8)+" "+
                            virtual_key[7].substring(8,10)+":"+virtual_key[7].substring(10,12)+":"+virtual_key[7].substring(12,14);
                    vk2_datetime.setText(vh_status);
                } else {
                    vk2_txt.setText(getResources().getString(R.string.str_main_vr2));
                    vk2_datetime.setText("");
                }

                if (virtual_key[0].compareTo("1")==0) vk2_chk.setChecked(true);
                else vk2_chk.setChecked(false);

                break;
            case 3:
                virtual_key = VK3_DB.split(",", 30);
                if (virtual_key[7].trim().length() == 14 && virtual_key[7].trim().compareTo("20200101000000") != 0) {
                    // Field 11 is appended on its own line even when empty; the range lines use
                    // the same 2/2/2 2:2 cut with "20" in front as the reply handler.
                    vk3_txt.setText(getResources().getString(R.string.str_main_vr3)+"\n"+virtual_key[11]);
                    vh_status = "20"+virtual_key[9].substring(0,2) + "/"+virtual_key[9].substring(2,4)+"/"+virtual_key[9].substring(4,6)+" "+
                            virtual_key[9].substring(6,8)+":"+virtual_key[9].substring(8,10)+
                            " ~ \n"+
                            "20"+virtual_key[10].substring(0,2) + "/"+virtual_key[10].substring(2,4)+"/"+virtual_key[10].substring(4,6)+" "+
                            virtual_key[10].substring(6,8)+":"+virtual_key[10].substring(8,10);
                    vk3_datetime.setText(vh_status);
                } else {
                    vk3_txt.setText(getResources().getString(R.string.str_main_vr3));
                    vk3_datetime.setText("");
                }

                if (virtual_key[0].compareTo("1")==0) vk3_chk.setChecked(true);
                else vk3_chk.setChecked(false);

                break;
            case 4:
                virtual_key = VK4_DB.split(",", 30);
                if (virtual_key[7].trim().length() == 14 && virtual_key[7].trim().compareTo("20200101000000") != 0) {
                    // The VK4 redraw mirrors VK3.
                    vk4_txt.setText(getResources().getString(R.string.str_main_vr4)+"\n"+virtual_key[11]);
                    vh_status = "20"+virtual_key[9].substring(0,2) + "/"+virtual_key[9].substring(2,4)+"/"+virtual_key[9].substring(4,6)+" "+
                            virtual_key[9].substring(6,8)+":"+virtual_key[9].substring(8,10)+
                            " ~ \n"+
                            "20"+virtual_key[10].substring(0,2) + "/"+virtual_key[10].substring(2,4)+"/"+virtual_key[10].substring(4,6)+" "+
                            virtual_key[10].substring(6,8)+":"+virtual_key[10].substring(8,10);
                    vk4_datetime.setText(vh_status);
                } else {
                    vk4_txt.setText(getResources().getString(R.string.str_main_vr4));
                    vk4_datetime.setText("");
                }

                if (virtual_key[0].compareTo("1")==0) vk4_chk.setChecked(true);
                else vk4_chk.setChecked(false);

                break;
        }

        // Restarts the 100 ms tick and the one-second watchdog; state was set to 1 at the top, so
        // both are processed.
        Message msg = new Message();
        msg.what = 0;
        if (mMqttAdminVirtualActivityHandler != null) mMqttAdminVirtualActivityHandler.sendMessageDelayed(msg, 100);

        msg = new Message();
        msg.what = 15;
        if (mMqttAdminVirtualActivityHandler != null) mMqttAdminVirtualActivityHandler.sendMessageDelayed(msg, 1000);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key exits through ShowExitAppDialog and returns false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ShowExitAppDialog();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }    // End onKeyDown()


    /**
     * Ints are stored as decimal text. A missing key reads "0" and gives 0; text that is not an
     * integer, or a stored non-String value (getString throws ClassCastException), is logged and
     * also gives 0.
     */
    public int GetIntReegaPref(String key) {
        try {
            return Integer.valueOf(mReegaPref.getString(key, "0"));
        } catch (Exception e) {
            Logger.e("parseJson", e.toString());
            return 0;
        }
    }

    /**
     * Same as GetIntReegaPref, but the default and the fallback are 1.
     */
    public int GetIntReegaPref1(String key) {
        try {
            return Integer.valueOf(mReegaPref.getString(key, "1"));
        } catch (Exception e) {
            Logger.e("parseJson", e.toString());
            return 1;
        }
    }

    /**
     * Writes the value as its decimal text, e.g. 7 → "7", so the Get methods can parse it back;
     * commit writes synchronously and its result is not checked.
     */
    public void SetIntReegaPref(String key, int value) {
        SharedPreferences.Editor editor = mReegaPref.edit();
        editor.putString(key, value + "");
        editor.commit();
    }

    /**
     * Returns def when the key is absent.
     */
    public String GetStringReegaPref(String key, String def) {
        return mReegaPref.getString(key, def);
    }

    /**
     * commit blocks until the value is written.
     */
    public void SetStringReegaPref(String key, String value) {
        SharedPreferences.Editor editor = mReegaPref.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Package-private accessors; each returns the single instance created with this activity.
     */
    GlobalShareFunction getGSF() {
        return gsf;
    }

    TcpProxyClientBridge getTcpProxyClientBridge() {
        return tcpProxyClientBridge;
    }

    TcpProxyServerBridge getTcpProxyServerBridge() {
        return tcpProxyServerBridge;
    }

    TcpProxyIOTMClientBridge getTcpProxyIOTMClientBridge() {
        return  tcpProxyIOTMClientBridge;
    }

    TcpProxyIOTMServerBridge getTcpProxyIOTMServerBridge() {
        return tcpProxyIOTMServerBridge;
    }

    TcpClientBridge getTcpClientBridge() {
        return tcpClientBridge;
    }

    TcpServerBridge getTcpServerBridge() {
        return tcpServerBridge;
    }
    HttpCommunityBridge getHttpCommunityBridge() {
        return httpCommunityBridge;
    }

    /**
     * Always returns an empty string, so the dealer text stays blank.
     */
    public String PackDealer() {
        String db = "";

        return db;
    }

    ///// =====================================================================================================================

    public void TurnOnBacklight() {
        // Turn on screen
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Screen-off only: re-enables any earlier keyguard lock, disables the keyguard with a new
        // lock kept in mKeyguardLock for onDestroy, then pulses a wake lock to switch the screen
        // on.
        boolean isScreenOn = pm.isScreenOn();

        if (!isScreenOn) {
            KeyguardManager km = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
            /////*** 解除锁屏 ***/
            if (mKeyguardLock != null) mKeyguardLock.reenableKeyguard();
            mKeyguardLock = km.newKeyguardLock("MyKeyguardLock");
            mKeyguardLock.disableKeyguard();
            /////*** 点亮屏幕 ***/
            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK |
                    PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "Renova:MyWakeLock");
            wl.acquire();
            wl.release();
        }
    }

    private void changeStatusBarColor() {
        // API 19–20: only the translucent status flag is set, and no coloured bar is added.
        if (Build.VERSION.SDK_INT >= 19) { // 4.4
            setTranslucentStatus(true);
        }
        // API 21+: the translucent flags are cleared again and the window draws the system bar
        // backgrounds itself, with layout running under the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // 5.0
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            // Clinic mode paints the status bar, title and added bar 0xFFFF0000; otherwise the
            // status bar and added bar use 0xFF64C800 and the title uses the top_green_bar
            // drawable.
            if (gsf.RegisterRecord_isClinicMode()) {
                window.setStatusBarColor(0xFFFF0000);
                title_layout.setBackgroundColor(0xFFFF0000);

                // The bar view is added once; later calls only recolour it, and setRootView keeps
                // the content below it.
                if (statusView == null) {
                    statusView = createStatusBarView(this, 0xFFFF0000);
                    ViewGroup decorView = (ViewGroup) this.getWindow().getDecorView();
                    decorView.addView(statusView);
                    setRootView(this);
                } else statusView.setBackgroundColor(0xFFFF0000);
            } else {
                window.setStatusBarColor(0xFF64C800);
                title_layout.setBackground(getResources().getDrawable(R.drawable.top_green_bar));

                if (statusView == null) {
                    statusView = createStatusBarView(this, 0xFF64C800);
                    ViewGroup decorView = (ViewGroup) this.getWindow().getDecorView();
                    decorView.addView(statusView);
                    setRootView(this);
                } else statusView.setBackgroundColor(0xFF64C800);
            }
        }
    }

    /**
     * Sets or clears FLAG_TRANSLUCENT_STATUS in the window attributes and applies them.
     */
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();

        WindowManager.LayoutParams winParams = win.getAttributes();

        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;

        if (on) winParams.flags |= bits;
        else winParams.flags &= ~bits;

        win.setAttributes(winParams);
    }

    /**
     * Full-width View as tall as the platform status_bar_height dimension, in the given colour.
     */
    private static View createStatusBarView(Activity activity, int color) {
        // 绘制一个和状态栏一样高的矩形
        View statusBarView = new View(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                getStatusBarHeight(activity));
        statusBarView.setLayoutParams(layoutParams);
        statusBarView.setBackgroundColor(color);
        return statusBarView;
    }

    private static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the platform lacks status_bar_height, and
        // getDimensionPixelSize then throws Resources.NotFoundException.
        int resourceId = context.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    ///// =====================================================================================================================
    private static void setRootView(Activity activity) {
        // The first child of the content frame is the inflated layout root; fitting system windows
        // pads it below the status bar, and clipToPadding keeps its children inside that padding.
        ViewGroup parent = (ViewGroup) ((ViewGroup) activity
                .findViewById(android.R.id.content)).getChildAt(0);
        parent.setFitsSystemWindows(true);
        parent.setClipToPadding(true);
    }
}
