/*
 * Runs a settings screen for the daylight-saving flag and, for two community-ID prefixes, the time
 * zone of the record selected by MqttAdminActivity.registerRecordsIndex, talking to the device
 * over MQTT through MyApplication. onCreate builds the pickers and checkboxes, posts two
 * self-repeating handler loops (a 100 ms work tick and a one-second idle counter) and reconnects;
 * the work tick then sends mqttgetSystem once MQTT and the device both report ready. Each tick
 * takes at most one queued reply from application.g_MqttQueue and, by the action name in it,
 * updates the controls or writes names, checksums and device lists into the record store reached
 * through gsf. The submit button raises UpdateFlag and reconnects, and the next ready tick
 * publishes an mqttsetSystem command built from the checkbox pair and the active picker. Handler
 * state 1 keeps both loops running; the exit paths set state 2 (0 in onDestroy) before finishing
 * so queued messages are ignored.
 */
package tw.drasazo.reega;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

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

public class MqttAdminDstzActivity extends Activity {
    Context mContext;

    /**
     * Private preference file "ReegaPrefs", opened in onCreate; the Get and Set helpers near the
     * end read and write it, with integers kept as decimal text.
     */
    SharedPreferences mReegaPref;
    /**
     * Vibrator used for the 200 ms confirmation pulse after a successful update; it is checked for
     * null before each use.
     */
    Vibrator mVirator;

    private final String tag = this.getClass().getName();

    MyApplication application;

    public Dialog exitAppDialog;
    CustomDialog customDialog;
    ProgressDialog progressDialog;

    Button AdminVKsBack;
    TextView AdminVKsTitleName;

    RelativeLayout title_layout;
    LinearLayout qrresult_timezone;
    TextView qrresult_timezone_txt;
    /**
     * Two alternative time-zone pickers: onCreate makes at most one of them visible, the
     * seven-entry PickerViewM or the forty-entry PickerView24, depending on the community-ID
     * prefix of the current record, and hides the whole row for other prefixes.
     */
    PickerViewM qrresult_timezone_pv;
    PickerView24 qrresult_timezone_pv24;

    LinearLayout dst_layout1;
    RelativeLayout doorbell_dst;
    TextView doorbell_dst_tv0;
    /**
     * doorbell_dst_chk1 and doorbell_dst_chk2 act as an either/or pair; chk2 checked produces
     * DST=1 in the set command, and a reply whose DST is "1" checks chk2.
     */
    CheckBox doorbell_dst_chk1;
    TextView doorbell_dst_tv1;
    CheckBox doorbell_dst_chk2;
    TextView doorbell_dst_tv2;
    Button submit_btn;

    TextView qrscan_tv0;
    TextView qrscan_tv1;

    /**
     * Display text and offset of the seven-entry picker. finalSelectTimeZone is the entry last
     * chosen and MappingSelectTimeZone the offset text sent after TimeZone=; onCreate starts them
     * at the first entry and "-05:00". InsertTimeZone decides whether the set command carries a
     * TimeZone part at all.
     */
    String finalSelectTimeZone = "";
    String MappingSelectTimeZone = "";
    boolean InsertTimeZone = false;

    /**
     * Same pair for the forty-entry picker. InsertTimeZone24 is true only for the 886921 prefix
     * and then makes the set command take its offset from MappingSelectTimeZone24 instead of
     * MappingSelectTimeZone.
     */
    String finalSelectTimeZone24 = "";
    String MappingSelectTimeZone24 = "";
    boolean InsertTimeZone24 = false;

    /**
     * Counts passes of the one-second idle loop since the last user action; every picker
     * selection, checkbox click and submit resets it to 0, and reaching 120 ends the screen.
     */
    int AutoTimeOut = 0;
    /**
     * One-shot request raised by the submit button and cleared by the work tick on the first pass
     * where MQTT and the device are both ready, so each submit leads to one mqttsetSystem publish
     * attempt.
     */
    boolean UpdateFlag = false;

    boolean UpdateFlag_setSystem = false;
    /**
     * One-shot request for the initial mqttgetSystem, raised at the end of onCreate and cleared by
     * the work tick just before publishing; the mqttsetSystem success handling also clears it
     * before sending its own request.
     */
    boolean UpdateFlag_getSystem = false;
    /**
     * Picker display text matched from the TimeZone of the latest mqttgetSystem reply; it is ""
     * when no entry matches, and only a non-empty value is selected into a picker.
     */
    String note15;

    /**
     * Copies of the application's readiness values, refreshed at the start of every work tick;
     * every send and every reply handled in the tick waits for both to be true.
     */
    boolean MqttReady = false;
    boolean DeviceReady = false;

    /**
     * Mark that the system request or the device-list request has already been issued in this
     * screen, so the handling of mqttgetSystem and mqttqueryMobileList replies does not send them
     * again. mqttgetDeviceList_flag is also raised when the request was skipped because
     * SplashActivity.gGetNewDevicelist was false.
     */
    boolean mqttgetSystem_flag = false;
    boolean mqttgetDeviceList_flag = false;

    /**
     * Service IP captured in onCreate before the network receiver is registered; each connectivity
     * broadcast compares the current ReegaService.g_ReegaServiceIP against it.
     */
    String keepIP = "";

    /**
     * Ends the screen when a connectivity change leaves the service on another IP. The null tests
     * come first so compareTo never receives null: a null current IP, a null keepIP or any textual
     * difference disconnects MQTT, sets state 2 so queued ticks return at once, and finishes; an
     * unchanged IP leaves everything running.
     */
    BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            Logger.d("", "*****************************************");
            Logger.d("", "**** networkChangeReceiver " + keepIP + " - " + ReegaService.g_ReegaServiceIP);
            Logger.d("", "*****************************************");
            if ((ReegaService.g_ReegaServiceIP == null) || (keepIP == null) || (keepIP.compareTo(ReegaService.g_ReegaServiceIP) != 0)) {
                application.disconnect_unsubscribeToTopic();
                mMqttAdminDstzActivityHandler_State = 2;
                finish();
            }
        }
    };

    /**
     * Message codes for mMqttAdminDstzActivityHandler: 0 is the 100 ms work tick, 2 disconnects
     * and finishes, 15 is the one-second idle counter, and codes 1 and 3 to 14 only log.
     */
    public static final int MqttAdminDstzActivity_onTimer00SetEvent = 0;
    static int MqttAdminDstzActivity_onTimer00SetEvent_ActionId = 0;

    public static final int MqttAdminDstzActivity_onTimer01SetEvent = 1;
    static int MqttAdminDstzActivity_onTimer01SetEvent_ActionId = 0;

    public static final int MqttAdminDstzActivity_onTimer02SetEvent = 2;
    static int MqttAdminDstzActivity_onTimer02SetEvent_ActionId = 0;

    public static final int MqttAdminDstzActivity_onTimer03SetEvent = 3;
    static int MqttAdminDstzActivity_onTimer03SetEvent_ActionId = 0;

    public static final int MqttAdminDstzActivity_onTimer04SetEvent = 4;
    static int MqttAdminDstzActivity_onTimer04SetEvent_ActionId = 0;

    public static final int MqttAdminDstzActivity_onTimer05SetEvent = 5;
    static int MqttAdminDstzActivity_onTimer05SetEvent_ActionId = 0;

    public static final int MqttAdminDstzActivity_onTimer06SetEvent = 6;
    static int MqttAdminDstzActivity_onTimer06SetEvent_ActionId = 0;

    public static final int MqttAdminDstzActivity_onTimer07SetEvent = 7;
    static int MqttAdminDstzActivity_onTimer07SetEvent_ActionId = 0;

    public static final int MqttAdminDstzActivity_onTimer08SetEvent = 8;
    static int MqttAdminDstzActivity_onTimer08SetEvent_ActionId = 0;

    public static final int MqttAdminDstzActivity_onTimer09SetEvent = 9;
    static int MqttAdminDstzActivity_onTimer09SetEvent_ActionId = 0;

    public static final int MqttAdminDstzActivity_onTimer0ASetEvent = 10;
    static int MqttAdminDstzActivity_onTimer0ASetEvent_ActionId = 0;

    public static final int MqttAdminDstzActivity_onTimer0BSetEvent = 11;
    static int MqttAdminDstzActivity_onTimer0BSetEvent_ActionId = 0;

    public static final int MqttAdminDstzActivity_onTimer0CSetEvent = 12;
    static int MqttAdminDstzActivity_onTimer0CSetEvent_ActionId = 0;

    public static final int MqttAdminDstzActivity_onTimer0DSetEvent = 13;
    static int MqttAdminDstzActivity_onTimer0DSetEvent_ActionId = 0;

    public static final int MqttAdminDstzActivity_onTimer0ESetEvent = 14;
    static int MqttAdminDstzActivity_onTimer0ESetEvent_ActionId = 0;

    public static final int MqttAdminDstzActivity_onTimer0FSetEvent = 15;
    static int MqttAdminDstzActivity_onTimer0FSetEvent_ActionId = 0;


    /**
     * Handler gate: 1 while running (set in onCreate), 2 once an exit has started, 0 after
     * onDestroy. handleMessage drops every message while the state is 0 or 2, and since both loops
     * only re-post themselves while handling, that stops them.
     */
    int mMqttAdminDstzActivityHandler_State = 1;
    /**
     * Created by the no-argument Handler constructor while the activity is being constructed, so
     * it is bound to that thread's looper; every case therefore runs on the UI thread and can
     * touch views and the activity's fields directly.
     */
    @SuppressLint("HandlerLeak")
    public Handler mMqttAdminDstzActivityHandler = new Handler() {
        public void handleMessage(final Message msg) {

            if( mMqttAdminDstzActivityHandler_State == 0 )
            {
                Logger.e(MqttAdminDstzActivity.this.tag, "### MqttAdminDstzActivity NULL ### " + mMqttAdminDstzActivityHandler_State);
                return;
            }
            else if( mMqttAdminDstzActivityHandler_State == 2 )
            {
                Logger.e(MqttAdminDstzActivity.this.tag, "### MqttAdminDstzActivity PAUSE ### " + mMqttAdminDstzActivityHandler_State);
                return;
            }

            switch( msg.what )
            {
                // Work tick. One pass may send the pending get request, send the pending set
                // command, handle at most one queued reply, check the push title, drain the HTTP
                // bridge and finally re-post itself after 100 ms.
                case MqttAdminDstzActivity_onTimer00SetEvent:
                {
                    // Readiness is re-read from the application each pass, so a session dropped by
                    // the reconnect in onCreate or by submit holds back every send and every
                    // queued reply until both values are true again.
                    MqttReady = application.MqttReady();
                    DeviceReady = application.DeviceReady();

                    // The initial read waits for MQTT and the device; until then
                    // UpdateFlag_getSystem stays true and this test repeats every 100 ms. The flag
                    // is cleared before publishing, so a publish that throws MqttException is
                    // logged, not retried here, and mqttgetSystem_flag stays false.
                    if( MqttReady && DeviceReady && UpdateFlag_getSystem )
                    {
                        Logger.e("### MQTT ###", "##################");
                        Logger.e("### MQTT ###", "##################");
                        Logger.e("### MQTT ###", "MqttReady = " + MqttReady);
                        Logger.e("### MQTT ###", "DeviceReady = " + DeviceReady);
                        Logger.e("### MQTT ###", "UpdateFlag_getSystem = " + UpdateFlag_getSystem);
                        Logger.e("### MQTT ###", "SplashActivity.gGetNewSystem = " + SplashActivity.gGetNewSystem);
                        Logger.e("### MQTT ###", "SplashActivity.gGetNewDevicelist = " + SplashActivity.gGetNewDevicelist);
                        Logger.e("### MQTT ###", "##################");
                        Logger.e("### MQTT ###", "##################");

                        UpdateFlag_getSystem = false;

                        try {
                            application.publishToTopicX("{\"action\":\"mqttgetSystem\",\"data\":{\"Command\":\"\",");

                            mqttgetSystem_flag = true;
                        } catch (MqttException e) {
                            e.printStackTrace();
                        }
                    }

                    // Submit path, cleared before publishing so one submit gives one attempt.
                    // Traced: InsertTimeZone false sends "DST=1" or "DST=0" from chk2 alone;
                    // InsertTimeZone true, seven-entry picker on "Pacific Time" and chk2 checked
                    // sends "DST=1&TimeZone=-08:00"; with InsertTimeZone24 the offset comes from
                    // MappingSelectTimeZone24 instead.
                    if( MqttReady && DeviceReady && UpdateFlag )
                    {
                        Logger.e("### MQTT ###", "##################");
                        Logger.e("### MQTT ###", "##################");
                        Logger.e("### MQTT ###", "MqttReady = " + MqttReady);
                        Logger.e("### MQTT ###", "DeviceReady = " + DeviceReady);
                        Logger.e("### MQTT ###", "UpdateFlag = " + UpdateFlag);
                        Logger.e("### MQTT ###", "##################");
                        Logger.e("### MQTT ###", "##################");

                        UpdateFlag = false;

                        if( gsf.registerRecords == null )
                        {
                            gsf.InitDB();
                        }

                        try {
                            if( InsertTimeZone )
                            {
                                if( doorbell_dst_chk2.isChecked() )
                                {
                                    if( InsertTimeZone24 )
                                    {
                                        application.publishToTopicX("{\"action\":\"mqttsetSystem\",\"data\":{\"Command\":\"DST=1&TimeZone=" + MappingSelectTimeZone24 + "\",");
                                    }
                                    else
                                    {
                                        application.publishToTopicX("{\"action\":\"mqttsetSystem\",\"data\":{\"Command\":\"DST=1&TimeZone=" + MappingSelectTimeZone + "\",");
                                    }
                                }
                                else
                                {
                                    if( InsertTimeZone24 )
                                    {
                                        application.publishToTopicX("{\"action\":\"mqttsetSystem\",\"data\":{\"Command\":\"DST=0&TimeZone=" + MappingSelectTimeZone24 + "\",");
                                    }
                                    else
                                    {
                                        application.publishToTopicX("{\"action\":\"mqttsetSystem\",\"data\":{\"Command\":\"DST=0&TimeZone=" + MappingSelectTimeZone + "\",");
                                    }
                                }
                            }
                            else
                            {
                                if( doorbell_dst_chk2.isChecked() )
                                {
                                    application.publishToTopicX("{\"action\":\"mqttsetSystem\",\"data\":{\"Command\":\"DST=1\",");
                                }
                                else
                                {
                                    application.publishToTopicX("{\"action\":\"mqttsetSystem\",\"data\":{\"Command\":\"DST=0\",");
                                }
                            }
                        } catch (MqttException e) {
                            e.printStackTrace();
                        }
                    }

                    // Handles one reply per pass, oldest first at index 0, so a burst of five
                    // replies takes about five passes of 100 ms. The entry is removed before
                    // parsing, so a reply that fails to parse is dropped rather than retried.
                    if( MqttReady && DeviceReady && (application.g_MqttQueue.size() != 0 ) )
                    {
                        String arrivedData = application.g_MqttQueue.get(0).getArrivedData();
                        application.g_MqttQueue.remove(0);

                        Logger.e("### MQTT ###", "##################");
                        Logger.e("### MQTT ###", "##################");
                        Logger.e("### MQTT ###", arrivedData);
                        Logger.e("### MQTT ###", "##################");
                        Logger.e("### MQTT ###", "##################");

                        // Dispatch uses contains on the raw payload text, so the first action name
                        // in this chain found anywhere in the text decides the branch; a payload
                        // mentioning mqttgetSystem is handled as a system reply before any other
                        // name is tested.
                        if( arrivedData.contains("mqttgetSystem") )
                        {
                            try {
                                // Each nested level is read with getString and re-parsed with new
                                // JSONObject, so data, System, Where and Who must each be a JSON
                                // object or a string holding one. A missing key throws
                                // JSONException, and the outer catch then skips the rest of this
                                // reply, including the device-list request at its end.
                                JSONObject jObject0 = new JSONObject(arrivedData);
                                boolean SUCCESS = jObject0.getBoolean("success");
                                if( SUCCESS )
                                {
                                    String DATA = jObject0.getString("data");
                                    JSONObject jObject1 = new JSONObject(DATA);
                                    String SYSTEM = jObject1.getString("System");

                                    JSONObject jObject2 = new JSONObject(SYSTEM);
                                    String WHERE = jObject2.getString("Where");
                                    JSONObject jObject3 = new JSONObject(WHERE);
                                    String CidName = jObject3.getString("CidName");
                                    String DevName = jObject3.getString("DevName");
                                    String WHO = jObject2.getString("Who");
                                    JSONObject jObject4 = new JSONObject(WHO);
                                    String CAP = jObject4.getString("CAP");
                                    String INFO = jObject4.getString("INFO");
                                    String URL = jObject4.getString("URL");
                                    String EMAIL = jObject4.getString("EMAIL");

                                    Logger.d("### GetSystem ###", "CidName = " + CidName);
                                    Logger.d("### GetSystem ###", "DevName = " + DevName);
                                    Logger.d("### GetSystem ###", "EMAIL = " + EMAIL);
                                    Logger.d("### GetSystem ###", "CAP = " + CAP);
                                    Logger.d("### GetSystem ###", "INFO = " + INFO);
                                    Logger.d("### GetSystem ###", "URL = " + URL);

                                    try {
                                        // DST is read when SplashActivity.DEBUG is set or the
                                        // community ID starts with one of the three prefixes; "1"
                                        // checks chk2 and any other value checks chk1, keeping
                                        // exactly one checked. The prefix tests call substring(0,
                                        // 6), so the community ID needs at least six characters. A
                                        // missing DST key is caught below and skips the time-zone
                                        // update but not the record comparison.
                                        if (SplashActivity.DEBUG
                                                || (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 6).compareTo("886925") == 0)
                                                || (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 6).compareTo("886926") == 0)
                                                || (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 6).compareTo("886921") == 0)) {
                                            String DST = jObject4.getString("DST");
                                            Logger.d("### GetSystem ###", "DST = " + DST);
                                            if (DST.compareTo("1") == 0) {
                                                doorbell_dst_chk1.setChecked(false);
                                                doorbell_dst_chk2.setChecked(true);
                                            } else {
                                                doorbell_dst_chk1.setChecked(true);
                                                doorbell_dst_chk2.setChecked(false);
                                            }
                                        }

                                        // The time zone is applied for the same two prefixes that
                                        // onCreate gives a picker: 886925 maps the offset to the
                                        // seven-name list, 886921 maps it through the forty
                                        // resource pairs.
                                        if (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 6).compareTo("886925") == 0
                                                || (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 6).compareTo("886921") == 0)) {
                                            try {
                                                if (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 6).compareTo("886925") == 0) {
                                                    String TimeZone = jObject4.getString("TimeZone");
                                                    Logger.d("### GetSystem ###", "TimeZonex = " + TimeZone);

                                                    // Reverse of the seven-entry picker's mapping:
                                                    // "-07:00" becomes "Mountain Time", and an offset
                                                    // outside the seven gives "". Only the picker's
                                                    // selection is set; finalSelectTimeZone and
                                                    // MappingSelectTimeZone change only through the
                                                    // picker's onSelect listener.
                                                    if (TimeZone.compareTo("-05:00") == 0) {
                                                        note15 = "Eastern Time";
                                                    } else if (TimeZone.compareTo("-06:00") == 0) {
                                                        note15 = "Central Time";
                                                    } else if (TimeZone.compareTo("-07:00") == 0) {
                                                        note15 = "Mountain Time";
                                                    } else if (TimeZone.compareTo("-08:00") == 0) {
                                                        note15 = "Pacific Time";
                                                    } else if (TimeZone.compareTo("-09:00") == 0) {
                                                        note15 = "Alaska Time";
                                                    } else if (TimeZone.compareTo("-10:00") == 0) {
                                                        note15 = "Hawaii Time";
                                                    } else if (TimeZone.compareTo("-11:00") == 0) {
                                                        note15 = "Samoa Time";
                                                    } else {
                                                        note15 = "";
                                                    }

                                                    // An empty note15 means no match, so the picker
                                                    // stays on whatever entry it already showed.
                                                    if (note15.length() != 0) {
                                                        qrresult_timezone_pv.setSelected(note15);
                                                    }

                                                    Logger.d("### mqttgetSystem ###", "TimeZone = " + TimeZone);
                                                } else {
                                                    String TimeZone = jObject4.getString("TimeZone");
                                                    Logger.d("### GetSystem ###", "TimeZonex = " + TimeZone);

                                                    // Same reverse lookup over the forty value and
                                                    // display resource pairs, tested in order so the
                                                    // first pair whose value equals the reply wins; no
                                                    // match leaves note15 empty and
                                                    // qrresult_timezone_pv24 unchanged. These pairs must
                                                    // stay in step with the mapping in the forty-entry
                                                    // picker's listener in onCreate.
                                                    if (TimeZone.compareTo(getResources().getString(R.string.timezone_txt01_value)) == 0) {
                                                        note15 = getResources().getString(R.string.timezone_txt01);
                                                    } else if (TimeZone.compareTo(getResources().getString(R.string.timezone_txt02_value)) == 0) {
                                                        note15 = getResources().getString(R.string.timezone_txt02);
                                                    } else if (TimeZone.compareTo(getResources().getString(R.string.timezone_txt03_value)) == 0) {
                                                        note15 = getResources().getString(R.string.timezone_txt03);
                                                    } else if (TimeZone.compareTo(getResources().getString(R.string.timezone_txt04_value)) == 0) {
                                                        note15 = getResources().getString(R.string.timezone_txt04);
                                                    } else if (TimeZone.compareTo(getResources().getString(R.string.timezone_txt05_value)) == 0) {
                                                        note15 = getResources().getString(R.string.timezone_txt05);
                                                    } else if (TimeZone.compareTo(getResources().getString(R.string.timezone_txt06_value)) == 0) {
                                                        note15 = getResources().getString(R.string.timezone_txt06);
                                                    } else if (TimeZone.compareTo(getResources().getString(R.string.timezone_txt07_value)) == 0) {
                                                        note15 = getResources().getString(R.string.timezone_txt07);
                                                    } else if (TimeZone.compareTo(getResources().getString(R.string.timezone_txt08_value)) == 0) {
                                                        note15 = getResources().getString(R.string.timezone_txt08);
                                                    } else if (TimeZone.compareTo(getResources().getString(R.string.timezone_txt09_value)) == 0) {
                                                        note15 = getResources().getString(R.string.timezone_txt09);
                                                    } else if (TimeZone.compareTo(getResources().getString(R.string.timezone_txt10_value)) == 0) {
                                                        note15 = getResources().getString(R.string.timezone_txt10);
                                                    } else if (TimeZone.compareTo(getResources().getString(R.string.timezone_txt11_value)) == 0) {
                                                        note15 = getResources().getString(R.string.timezone_txt11);
                                                    } else if (TimeZone.compareTo(getResources().getString(R.string.timezone_txt12_value)) == 0) {
                                                        note15 = getResources().getString(R.string.timezone_txt12);
                                                    } else if (TimeZone.compareTo(getResources().getString(R.string.timezone_txt13_value)) == 0) {
                                                        note15 = getResources().getString(R.string.timezone_txt13);
                                                    } else if (TimeZone.compareTo(getResources().getString(R.string.timezone_txt14_value)) == 0) {
                                                        note15 = getResources().getString(R.string.timezone_txt14);
                                                    } else if (TimeZone.compareTo(getResources().getString(R.string.timezone_txt15_value)) == 0) {
                                                        note15 = getResources().getString(R.string.timezone_txt15);
                                                    } else if (TimeZone.compareTo(getResources().getString(R.string.timezone_txt16_value)) == 0) {
                                                        note15 = getResources().getString(R.string.timezone_txt16);
                                                    } else if (TimeZone.compareTo(getResources().getString(R.string.timezone_txt17_value)) == 0) {
                                                        note15 = getResources().getString(R.string.timezone_txt17);
                                                    } else if (TimeZone.compareTo(getResources().getString(R.string.timezone_txt18_value)) == 0) {
                                                        note15 = getResources().getString(R.string.timezone_txt18);
                                                    } else if (TimeZone.compareTo(getResources().getString(R.string.timezone_txt19_value)) == 0) {
                                                        note15 = getResources().getString(R.string.timezone_txt19);
                                                    } else if (TimeZone.compareTo(getResources().getString(R.string.timezone_txt20_value)) == 0) {
                                                        note15 = getResources().getString(R.string.timezone_txt20);
                                                    } else if (TimeZone.compareTo(getResources().getString(R.string.timezone_txt21_value)) == 0) {
                                                        note15 = getResources().getString(R.string.timezone_txt21);
                                                    } else if (TimeZone.compareTo(getResources().getString(R.string.timezone_txt22_value)) == 0) {
                                                        note15 = getResources().getString(R.string.timezone_txt22);
                                                    } else if (TimeZone.compareTo(getResources().getString(R.string.timezone_txt23_value)) == 0) {
                                                        note15 = getResources().getString(R.string.timezone_txt23);
                                                    } else if (TimeZone.compareTo(getResources().getString(R.string.timezone_txt24_value)) == 0) {
                                                        note15 = getResources().getString(R.string.timezone_txt24);
                                                    } else if (TimeZone.compareTo(getResources().getString(R.string.timezone_txt25_value)) == 0) {
                                                        note15 = getResources().getString(R.string.timezone_txt25);
                                                    } else if (TimeZone.compareTo(getResources().getString(R.string.timezone_txt26_value)) == 0) {
                                                        note15 = getResources().getString(R.string.timezone_txt26);
                                                    } else if (TimeZone.compareTo(getResources().getString(R.string.timezone_txt27_value)) == 0) {
                                                        note15 = getResources().getString(R.string.timezone_txt27);
                                                    } else if (TimeZone.compareTo(getResources().getString(R.string.timezone_txt28_value)) == 0) {
                                                        note15 = getResources().getString(R.string.timezone_txt28);
                                                    } else if (TimeZone.compareTo(getResources().getString(R.string.timezone_txt29_value)) == 0) {
                                                        note15 = getResources().getString(R.string.timezone_txt29);
                                                    } else if (TimeZone.compareTo(getResources().getString(R.string.timezone_txt30_value)) == 0) {
                                                        note15 = getResources().getString(R.string.timezone_txt30);
                                                    } else if (TimeZone.compareTo(getResources().getString(R.string.timezone_txt31_value)) == 0) {
                                                        note15 = getResources().getString(R.string.timezone_txt31);
                                                    } else if (TimeZone.compareTo(getResources().getString(R.string.timezone_txt32_value)) == 0) {
                                                        note15 = getResources().getString(R.string.timezone_txt32);
                                                    } else if (TimeZone.compareTo(getResources().getString(R.string.timezone_txt33_value)) == 0) {
                                                        note15 = getResources().getString(R.string.timezone_txt33);
                                                    } else if (TimeZone.compareTo(getResources().getString(R.string.timezone_txt34_value)) == 0) {
                                                        note15 = getResources().getString(R.string.timezone_txt34);
                                                    } else if (TimeZone.compareTo(getResources().getString(R.string.timezone_txt35_value)) == 0) {
                                                        note15 = getResources().getString(R.string.timezone_txt35);
                                                    } else if (TimeZone.compareTo(getResources().getString(R.string.timezone_txt36_value)) == 0) {
                                                        note15 = getResources().getString(R.string.timezone_txt36);
                                                    } else if (TimeZone.compareTo(getResources().getString(R.string.timezone_txt37_value)) == 0) {
                                                        note15 = getResources().getString(R.string.timezone_txt37);
                                                    } else if (TimeZone.compareTo(getResources().getString(R.string.timezone_txt38_value)) == 0) {
                                                        note15 = getResources().getString(R.string.timezone_txt38);
                                                    } else if (TimeZone.compareTo(getResources().getString(R.string.timezone_txt39_value)) == 0) {
                                                        note15 = getResources().getString(R.string.timezone_txt39);
                                                    } else if (TimeZone.compareTo(getResources().getString(R.string.timezone_txt40_value)) == 0) {
                                                        note15 = getResources().getString(R.string.timezone_txt40);
                                                    } else {
                                                        note15 = "";
                                                    }

                                                    if (note15.length() != 0) {
                                                        qrresult_timezone_pv24.setSelected(note15);
                                                    }

                                                    Logger.d("### mqttgetSystem ###", "TimeZone = " + TimeZone);
                                                }

                                                Logger.d("### mqttgetSystem ###", "TimeZone = " + note15);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    if( gsf.registerRecords == null )
                                    {
                                        gsf.InitDB();
                                    }

                                    // Compares the six server fields with the stored record:
                                    // CidName with the community name, DevName with the device
                                    // name, EMAIL with the email, CAP with getCap(), INFO with
                                    // getNote2() and URL with getNote3(). Stored values are
                                    // compared with compareTo, so they must be non-null. Equal
                                    // values skip the write entirely.
                                    String CommunityName_0 = gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityName();
                                    String DeviceName_0 = gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDeviceName();
                                    String Email_0 = gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getEmail();
                                    String ECard_0 = gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCap();
                                    String Note2_0 = gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote2();
                                    String Note3_0 = gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote3();
                                    if( ((CidName.compareTo(CommunityName_0) != 0)
                                            || (DevName.compareTo(DeviceName_0) != 0)
                                            || (EMAIL.compareTo(Email_0) != 0)

                                            || (CAP.compareTo(ECard_0) != 0)

                                            || (INFO.compareTo(Note2_0) != 0)
                                            || (URL.compareTo(Note3_0) != 0)) )
                                    {
                                        if( gsf.registerRecords == null )
                                        {
                                            gsf.InitDB();
                                        }

                                        // The community-name test is taken before
                                        // RegisterRecord_Add so it compares against the name
                                        // stored before this write.
                                        boolean isCidName = false;

                                        // Fallbacks for the six Note2x arguments below: a null
                                        // stored value is passed as an empty string, the same
                                        // treatment the Note1x arguments get inline.
                                        String Note21_0 = "";
                                        String Note22_0 = "";
                                        String Note23_0 = "";
                                        String Note24_0 = "";
                                        String Note25_0 = "";
                                        String Note26_0 = "";

                                        String CommunityName_1 = gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityName();
                                        if( CidName.compareTo(CommunityName_1) != 0 )
                                        {
                                            isCidName = true;
                                        }

                                        // Rewrites the record keeping every stored field except
                                        // six taken from the reply: CidName as community name,
                                        // DevName as device name, CAP, EMAIL, INFO and URL. The
                                        // argument order must match RegisterRecord_Add's
                                        // parameters; INFO and URL sit in the note2 and note3
                                        // positions that the comparison above reads back.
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
                                                (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21() == null) ? Note21_0 : gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21(),
                                                (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote22() == null) ? Note22_0 : gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote22(),
                                                (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote23() == null) ? Note23_0 : gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote23(),
                                                (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote24() == null) ? Note24_0 : gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote24(),
                                                (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote25() == null) ? Note25_0 : gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote25(),
                                                (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote26() == null) ? Note26_0 : gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote26()
                                                );

                                        // A changed community name is also passed to
                                        // RegisterRecord_UpdateCIDName, keyed by the record's
                                        // community ID, ID and sub-ID.
                                        if( isCidName )
                                        {
                                            gsf.RegisterRecord_UpdateCIDName(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                                                    CidName
                                                    );
                                        }
                                    }

                                    // After a successful system reply the device list is requested
                                    // once, and only while SplashActivity.gGetNewDevicelist is
                                    // set; the flag is raised even when nothing was sent, so later
                                    // replies in this screen do not ask again. A publish that
                                    // throws leaves the flag false, so a later reply can try
                                    // again.
                                    if( mqttgetDeviceList_flag == false )
                                    {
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
                        else if( arrivedData.contains("mqttqueryMobileList") )
                        {
                            try {
                                JSONObject jObject0 = new JSONObject(arrivedData);
                                boolean SUCCESS = jObject0.getBoolean("success");
                                if( SUCCESS )
                                {
                                    // The checksum comparison runs only while both refresh flags
                                    // are set. Each flag is cleared when the stored note22 already
                                    // contains that checksum from the reply, and if either is
                                    // still set afterwards both checksums are stored. Example:
                                    // note22 holds the system checksum but not the list checksum,
                                    // so gGetNewSystem becomes false, gGetNewDevicelist stays true
                                    // and RegisterRecord_UpdateMd5 runs.
                                    if( SplashActivity.gGetNewSystem && SplashActivity.gGetNewDevicelist )
                                    {
                                        if( gsf.registerRecords == null )
                                        {
                                            gsf.InitDB();
                                        }

                                        try {
                                            // Missing systemMd5 or devicelistMd5 keys, or a null
                                            // note22, throw inside this inner try and land in its
                                            // catch (Exception), so the flags keep whatever values
                                            // they had reached and the mobile list below is still
                                            // processed.
                                            String systemMD5 = jObject0.getString("systemMd5");
                                            String devicelistMD5 = jObject0.getString("devicelistMd5");
                                            Logger.d("######", "Info systemMD5 = " + systemMD5);
                                            Logger.d("######", "Info devicelistMD5 = " + devicelistMD5);

                                            // A substring test: the checksum counts as already
                                            // known if it appears anywhere in the stored note22
                                            // text.
                                            if( gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote22().contains(systemMD5) )
                                            {
                                                SplashActivity.gGetNewSystem = false;
                                            }

                                            if( gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote22().contains(devicelistMD5) )
                                            {
                                                SplashActivity.gGetNewDevicelist = false;
                                            }

                                            if( SplashActivity.gGetNewSystem || SplashActivity.gGetNewDevicelist )
                                            {
                                                // Writes the two checksums for the record,
                                                // identified by community ID, ID, sub-ID and list
                                                // index; a reply whose checksums are both known
                                                // already leaves the store untouched.
                                                gsf.RegisterRecord_UpdateMd5(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                                                        gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                                                        gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                                                        systemMD5,
                                                        devicelistMD5,
                                                        MqttAdminActivity.registerRecordsIndex
                                                );
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    // Each array element describes one mobile entry and must carry
                                    // every key read below, or getString throws JSONException and
                                    // the remaining elements are skipped. Only elements whose
                                    // SubID is "1" change stored data.
                                    String DATA = jObject0.getString("data");
                                    JSONArray jsonarraydata = new JSONArray(DATA);
                                    for (int i = 0; i < jsonarraydata.length(); i++)
                                    {
                                        JSONObject containerTemp = (JSONObject) jsonarraydata.get(i);

                                        String CID = containerTemp.getString("CID");
                                        String ID = containerTemp.getString("ID");
                                        String SubID = containerTemp.getString("SubID");
                                        String PhoneName = containerTemp.getString("PhoneName");
                                        String Password = containerTemp.getString("Password");
                                        String isCheck = containerTemp.getString("isCheck");
                                        String UNID = containerTemp.getString("UNID");
                                        String SerialNo = containerTemp.getString("SerialNo");
                                        String Email = containerTemp.getString("Email");
                                        String TEL = containerTemp.getString("TEL");
                                        String PIN = containerTemp.getString("PIN");
                                        String DisplayName = containerTemp.getString("DisplayName");

                                        if( gsf.registerRecords == null )
                                        {
                                            gsf.InitDB();
                                        }
                                        // Syncs the current record's stored display name (note21)
                                        // from elements with SubID "1". Traced: stored null →
                                        // trimmed reply name stored, even ""; stored "Ann", reply
                                        // " Ann " → no write; stored "Ann", reply "" → cleared;
                                        // stored "", reply "" → no write; stored "Ann", reply
                                        // "Bob" → "Bob". Each write raises
                                        // SplashActivity.SyncDesignatedtRefresh. The write targets
                                        // the record at registerRecordsIndex, not the CID and ID
                                        // named in the element.
                                        if( SubID.compareTo("1") == 0 )	// Mobile 1 DisplayName
                                        {
                                            if( ((DisplayName.trim().length() == 0)
                                                    || ((gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21() != null)
                                                    && (DisplayName.trim().compareTo(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21().trim()) == 0)))
                                                    && (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21() != null ))
                                            {
                                                if( (DisplayName.trim().length() == 0)
                                                        && (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21() != null )
                                                        && (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21().trim().length() != 0 ) )
                                                {
                                                    gsf.RegisterRecord_UpdateDisplayName(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                                                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                                                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                                                            ""
                                                    );

                                                    SplashActivity.SyncDesignatedtRefresh = true;
                                                }
                                            }
                                            else
                                            {
                                                gsf.RegisterRecord_UpdateDisplayName(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                                                        gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                                                        gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                                                        DisplayName.trim()
                                                );

                                                SplashActivity.SyncDesignatedtRefresh = true;
                                            }
                                        }

                                        // CallOutTel and Mifare are read after the display-name
                                        // step, so an element missing either key still has its
                                        // display name applied before the JSONException ends the
                                        // loop.
                                        String CallOutTel = containerTemp.getString("CallOutTel");
                                        String Mifare = containerTemp.getString("Mifare");

                                        Logger.d("### QueryMobileList ###", "CID = " + CID);
                                        Logger.d("### QueryMobileList ###", "ID = " + ID);
                                        Logger.d("### QueryMobileList ###", "SubID = " + SubID);
                                        Logger.d("### QueryMobileList ###", "PhoneName = " + PhoneName);
                                        // Password and PIN are logged as "****" when non-empty and
                                        // "" otherwise, so their values stay out of the log.
                                        Logger.d("### QueryMobileList ###", "Password = " + (Password.length() != 0 ? "****" : ""));
                                        Logger.d("### QueryMobileList ###", "isCheck = " + isCheck);
                                        Logger.d("### QueryMobileList ###", "UNID = " + UNID);
                                        Logger.d("### QueryMobileList ###", "SerialNo = " + SerialNo);
                                        Logger.d("### QueryMobileList ###", "Email = " + Email);
                                        Logger.d("### QueryMobileList ###", "TEL = " + TEL);
                                        Logger.d("### QueryMobileList ###", "PIN = " + (PIN.length() != 0 ? "****" : ""));
                                        Logger.d("### QueryMobileList ###", "DisplayName = " + DisplayName);
                                        Logger.d("### QueryMobileList ###", "CallOutTel = " + CallOutTel);
                                        Logger.d("### QueryMobileList ###", "Mifare = " + Mifare);

                                        Logger.e("### QueryMobileList ###", "=======================================");

                                        if( gsf.registerRecords == null )
                                        {
                                            gsf.InitDB();
                                        }

                                        Integer.valueOf(SubID).intValue();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Follow-up request after the mobile list, sent whether or not the
                            // reply succeeded or parsed. If no system request was issued yet,
                            // gGetNewSystem selects mqttgetSystem, otherwise gGetNewDevicelist
                            // selects mqttgetDeviceList and marks it sent; with neither set
                            // nothing goes out, yet mqttgetSystem_flag is still raised. Once the
                            // system request was issued, only a still-pending device-list request
                            // is considered.
                            if( mqttgetSystem_flag == false )
                            {
                                try {
                                    if (SplashActivity.gGetNewSystem) {
                                        application.publishToTopicX("{\"action\":\"mqttgetSystem\",\"data\":{\"Command\":\"\",");
                                    } else if (SplashActivity.gGetNewDevicelist) {
                                        application.publishToTopicX("{\"action\":\"mqttgetDeviceList\",\"data\":{\"Command\":\"\",");

                                        mqttgetDeviceList_flag = true;
                                    }
                                    mqttgetSystem_flag = true;
                                } catch (MqttException e) {
                                    e.printStackTrace();
                                }
                            }
                            else
                            {
                                if( mqttgetDeviceList_flag == false )
                                {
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
                        }
                        else if( arrivedData.contains("mqttregisterMobile") )
                        {
                        }
                        else if( arrivedData.contains("mqttgetDeviceList") )
                        {
                            try {
                                // The reply's data must be an object, or JSON text of one, holding
                                // a devicelist array whose elements are strings of ";"-separated
                                // fields.
                                JSONObject jObject0 = new JSONObject(arrivedData);
                                boolean SUCCESS = jObject0.getBoolean("success");
                                if( SUCCESS)
                                {
                                    String DATA = jObject0.getString("data");
                                    Logger.d("####", "#####################################");
                                    Logger.d("####", DATA);

                                    JSONObject jObject1 = new JSONObject(DATA);
                                    JSONArray jsonarraydata = jObject1.getJSONArray("devicelist");

                                    Logger.d("####", "#####################################");
                                    // An empty array schedules one more tick after 100 ms and
                                    // returns at once, so this pass skips the push-title check,
                                    // the HTTP bridge and the normal re-post, and the loop still
                                    // has exactly one tick pending. The stored list is left
                                    // untouched in this case.
                                    if( jsonarraydata.length() == 0 )
                                    {
                                        Message message = new Message();
                                        message.what = MqttAdminDstzActivity_onTimer00SetEvent;
                                        if( mMqttAdminDstzActivityHandler != null)
                                        {
                                            mMqttAdminDstzActivityHandler.sendMessageDelayed(message, 100);
                                        }

                                        return;
                                    }

                                    if( gsf.registerRecords == null )
                                    {
                                        gsf.InitDB();
                                    }

                                    // Stores the raw data text for the record, then opens a batch
                                    // with RegisterRecord_UpdateDeviceListBefore; each included
                                    // entry below goes through
                                    // RegisterRecord_UpdateDeviceListAfter and
                                    // RegisterRecord_UpdateDeviceListEnd closes the batch, an
                                    // order this loop keeps. A malformed entry throws into the
                                    // catch below, which skips the remaining entries and the End
                                    // call.
                                    gsf.RegisterRecord_UpdateDeviceList(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                                            DATA
                                    );

                                    gsf.RegisterRecord_UpdateDeviceListBefore(MqttAdminActivity.registerRecordsIndex,
                                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID()
                                    );

                                    // Tested on the whole data text, not per entry: any entry with
                                    // fields 4 and 5 equal to 270 and 4 sets it, and it then
                                    // governs whether unnamed 270/6 entries are included.
                                    boolean IndoorGW = false;
                                    if( DATA.contains(";270;4;") )
                                    {
                                        IndoorGW = true;
                                    }
                                    // Base for the per-entry timestamps; because the added offset
                                    // accumulates, entries 0 to 4 are stamped 0, 1, 3, 6 and 10
                                    // seconds after it.
                                    long debugStartDate = (new Date()).getTime();
                                    for (int i = 0; i < jsonarraydata.length(); i++)
                                    {
                                        String DEVICELIST = jsonarraydata.getString(i);
                                        // Fields are split on ";" into at most 20 parts, the last
                                        // keeping any further separators. Positions 2 to 6 are
                                        // read, so every entry needs at least seven fields.
                                        // Example: field 2 "0012-03", field 4 "270", field 5 "2"
                                        // and an empty field 6 give DeviceType "270_2_0012_03" and
                                        // take the unnamed branch below.
                                        String[] tempInfo = DEVICELIST.split(";", 20);
                                        boolean flagInclude = false;
                                        int DeviceStatus = 0;
                                        int DeviceAttrib = 0;
                                        String DeviceType = tempInfo[4] + "_" + tempInfo[5] + "_" + tempInfo[2].replace("-", "_");	//DeviceType
                                        // Field 6 is the entry's own name and may be empty; field
                                        // 3 is stored as the device UID.
                                        String DeviceName = tempInfo[6];
                                        String DeviceUID = tempInfo[3];

                                        // the time offset accumulates over the entries
                                        debugStartDate += i*1000;
                                        // %tY%tm%td%tT formats year, month, day and HH:MM:SS of
                                        // the shifted time in the default time zone; removing ":"
                                        // leaves fourteen digits, year first.
                                        String dateTime = String.format("%tY%tm%td%tT", debugStartDate, debugStartDate, debugStartDate, debugStartDate).replace(":", "");

                                        // Stays "" except in the 270/2, 270/5 and 270/6 branches,
                                        // which cut it out of the entry text.
                                        String IpcamList = "";

                                        // Two parallel branch chains keyed on fields 4 and 5: an
                                        // empty name takes the first, which also supplies a
                                        // display name from resources, while a named entry keeps
                                        // its own name except for 270/6. Inclusion differs in one
                                        // place: unnamed 270/6 entries depend on IndoorGW, named
                                        // ones are always included. Entries matching no branch,
                                        // and 210 entries, are not stored.
                                        if( DeviceName.length() == 0  )
                                        {
                                            if( tempInfo[4].compareTo("210") == 0 ) //doorbell, not included
                                            {
                                            }
                                            else if( tempInfo[4].compareTo("220") == 0 ) //sysdoor
                                            {
                                                flagInclude = true;
                                                DeviceType = tempInfo[4] + "_" + tempInfo[5] + "_" + tempInfo[2].replace("-", "_");	//DeviceType
                                                DeviceName = getResources().getString(R.string.str_type_sysdoor_name);
                                                DeviceStatus = 1;
                                                DeviceAttrib = 2;
                                            }
                                            else if( (tempInfo[4].compareTo("231") == 0) && (tempInfo[5].compareTo("1") == 0) ) //(Accessory for Indoor GW)
                                            {
                                                // Field 2 is split on "-" and its first piece must
                                                // equal the record's ID for the accessory to be
                                                // included; a field 2 without "-" is compared whole.
                                                String[] SecurityGW_index = tempInfo[2].split("-", 20);
                                                if( gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID().compareTo(SecurityGW_index[0]) == 0 )   //flagGateway
                                                {
                                                    flagInclude = true;
                                                    DeviceName = getResources().getString(R.string.str_type_indoor_security_module_name);
                                                    DeviceStatus = 1;
                                                    DeviceAttrib = 8;
                                                }
                                            }
                                            else if( (tempInfo[4].compareTo("250") == 0) && tempInfo[2].contains(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()) ) //ipcamgw
                                            {
                                                // For type 250 the record ID only has to occur
                                                // somewhere inside field 2, a looser test than the
                                                // first-piece match used for 231.
                                                flagInclude = true;
                                                DeviceName = getResources().getString(R.string.str_type_doorbell_name);
                                                DeviceStatus = 1;
                                                DeviceAttrib = 4;
                                            }
                                            else if( (tempInfo[4].compareTo("260") == 0) && (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88692") != 0) && (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88693") != 0) ) //EmergencyBox
                                            {
                                                // Type 260 is considered only when the community
                                                // ID's first five characters are neither 88692 nor
                                                // 88693; the record ID "00000000" gives attribute 5,
                                                // any other ID attribute 7, and both are included.
                                                if( gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID().compareTo("00000000") == 0 )
                                                {
                                                    flagInclude = true;
                                                    DeviceName = getResources().getString(R.string.str_type_emergency_name);
                                                    DeviceStatus = 1;
                                                    DeviceAttrib = 5;
                                                }
                                                else
                                                {
                                                    flagInclude = true;
                                                    DeviceName = getResources().getString(R.string.str_type_emergency_name);
                                                    DeviceStatus = 1;
                                                    DeviceAttrib = 7;
                                                }
                                            }
                                            else if( (tempInfo[4].compareTo("270") == 0) && (tempInfo[5].compareTo("2") == 0) ) //(ipcamgw)
                                            {
                                                flagInclude = true;
                                                DeviceName = getResources().getString(R.string.str_type_ipcamgw_name);
                                                DeviceStatus = 1;
                                                DeviceAttrib = 3;

                                                // The list is the text after ";^": "^" becomes "@@"
                                                // and the entry is split on ";@@". Example:
                                                // "p0;p1;p2;p3;270;2;;^A,B" gives two parts and
                                                // IpcamList "A,B"; no ";^" gives one part and two or
                                                // more give three or more parts, and both leave
                                                // IpcamList empty.
                                                String info21_debug = DEVICELIST.replace("^", "@@");
                                                Logger.d("####", "info = " + DEVICELIST);
                                                Logger.d("####", "infox = " + info21_debug);
                                                final String[] tempInfo_debug = info21_debug.split(";@@", 20);
                                                if( tempInfo_debug.length == 2 )
                                                {
                                                    IpcamList = tempInfo_debug[1];
                                                }
                                                Logger.d("####", "length = " + tempInfo_debug.length);
                                                Logger.d("####", "IpcamList = " + IpcamList);
                                            }
                                            else if( (tempInfo[4].compareTo("270") == 0) && (tempInfo[5].compareTo("5") == 0) ) //doorbell ipcam
                                            {
                                                flagInclude = true;
                                                DeviceName = getResources().getString(R.string.str_type_doorbell_ipcam_name);
                                                DeviceStatus = 1;
                                                DeviceAttrib = 3;

                                                String info21_debug = DEVICELIST.replace("^", "@@");
                                                Logger.d("####", "info = " + DEVICELIST);
                                                Logger.d("####", "infox = " + info21_debug);
                                                final String[] tempInfo_debug = info21_debug.split(";@@", 20);
                                                if( tempInfo_debug.length == 2 )
                                                {
                                                    IpcamList = tempInfo_debug[1];
                                                }
                                                Logger.d("####", "length = " + tempInfo_debug.length);
                                                Logger.d("####", "IpcamList = " + IpcamList);
                                            }
                                            else if( (tempInfo[4].compareTo("270") == 0) && (tempInfo[5].compareTo("6") == 0) ) //IndoorGW
                                            {
                                                DeviceName = getResources().getString(R.string.str_type_doorbell_indoor_name);

                                                String info21_debug = DEVICELIST.replace("^", "@@");
                                                Logger.d("####", "info = " + DEVICELIST);
                                                Logger.d("####", "infox = " + info21_debug);
                                                final String[] tempInfo_debug = info21_debug.split(";@@", 20);
                                                if( tempInfo_debug.length == 2 )
                                                {
                                                    IpcamList = tempInfo_debug[1];
                                                }
                                                Logger.d("####", "length = " + tempInfo_debug.length);
                                                Logger.d("####", "IndoorList = " + IpcamList);

                                                // with a ";270;4;" entry present, only indoor lists naming this ID are included
                                                flagInclude = !IndoorGW || IpcamList.contains(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID());
                                                // The unnamed 270/6 entry is given status 1 and
                                                // attribute 6 whether or not it is included; only
                                                // flagInclude decides whether it is stored.
                                                DeviceStatus = 1;
                                                DeviceAttrib = 6;
                                            }
                                            else if( (tempInfo[4].compareTo("270") == 0) && (tempInfo[5].compareTo("3") == 0) ) //Manger
                                            {
                                                flagInclude = true;
                                                DeviceName = getResources().getString(R.string.str_type_manager_name);
                                                DeviceStatus = 1;
                                                DeviceAttrib = 1;
                                            }
                                            else if( (tempInfo[4].compareTo("270") == 0) && (tempInfo[5].compareTo("4") == 0) ) //Sysdoor
                                            {
                                                flagInclude = true;
                                                DeviceName = getResources().getString(R.string.str_type_sysdoor_name);
                                                DeviceStatus = 1;
                                                DeviceAttrib = 11;
                                            }
                                            else if( (tempInfo[4].compareTo("270") == 0) && (tempInfo[5].compareTo("7") == 0) ) //MessageGW
                                            {
                                                flagInclude = true;
                                                DeviceName = getResources().getString(R.string.str_type_messagegw_name);
                                                DeviceStatus = 1;
                                                DeviceAttrib = 12;
                                            }
                                        }
                                        else
                                        {
                                            if( tempInfo[4].compareTo("210") == 0 ) //doorbell, not included
                                            {
                                            }
                                            else if( tempInfo[4].compareTo("220") == 0 ) //sysdoor
                                            {
                                                flagInclude = true;
                                                DeviceType = tempInfo[4] + "_" + tempInfo[5] + "_" + tempInfo[2].replace("-", "_");	//DeviceType
                                                DeviceStatus = 1;
                                                DeviceAttrib = 2;
                                            }
                                            else if( (tempInfo[4].compareTo("231") == 0) && (tempInfo[5].compareTo("1") == 0) ) //(Accessory for Indoor GW)
                                            {
                                                String[] SecurityGW_index = tempInfo[2].split("-", 20);
                                                if( gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID().compareTo(SecurityGW_index[0]) == 0 )   //flagGateway
                                                {
                                                    flagInclude = true;
                                                    DeviceStatus = 1;
                                                    DeviceAttrib = 8;
                                                }
                                            }
                                            else if( (tempInfo[4].compareTo("250") == 0) && tempInfo[2].contains(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()) ) //ipcamgw
                                            {
                                                flagInclude = true;
                                                DeviceStatus = 1;
                                                DeviceAttrib = 4;
                                            }
                                            else if( (tempInfo[4].compareTo("260") == 0) && (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88692") != 0) && (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88693") != 0) ) //EmergencyBox
                                            {
                                                if( gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID().compareTo("00000000") == 0 )
                                                {
                                                    flagInclude = true;
                                                    DeviceStatus = 1;
                                                    DeviceAttrib = 5;
                                                }
                                                else
                                                {
                                                    flagInclude = true;
                                                    DeviceStatus = 1;
                                                    DeviceAttrib = 7;
                                                }
                                            }
                                            else if( (tempInfo[4].compareTo("270") == 0) && (tempInfo[5].compareTo("2") == 0) ) //ipcamgw
                                            {
                                                flagInclude = true;
                                                DeviceStatus = 1;
                                                DeviceAttrib = 3;

                                                String info21_debug = DEVICELIST.replace("^", "@@");
                                                Logger.d("####", "info = " + DEVICELIST);
                                                Logger.d("####", "infox = " + info21_debug);
                                                final String[] tempInfo_debug = info21_debug.split(";@@", 20);
                                                if( tempInfo_debug.length == 2 )
                                                {
                                                    IpcamList = tempInfo_debug[1];
                                                }
                                                Logger.d("####", "length = " + tempInfo_debug.length);
                                                Logger.d("####", "IpcamList = " + IpcamList);
                                            }
                                            else if( (tempInfo[4].compareTo("270") == 0) && (tempInfo[5].compareTo("5") == 0) ) //doorbell ipcam
                                            {
                                                flagInclude = true;
                                                DeviceStatus = 1;
                                                DeviceAttrib = 3;

                                                String info21_debug = DEVICELIST.replace("^", "@@");
                                                Logger.d("####", "info = " + DEVICELIST);
                                                Logger.d("####", "infox = " + info21_debug);
                                                final String[] tempInfo_debug = info21_debug.split(";@@", 20);
                                                if( tempInfo_debug.length == 2 )
                                                {
                                                    IpcamList = tempInfo_debug[1];
                                                }
                                                Logger.d("####", "length = " + tempInfo_debug.length);
                                                Logger.d("####", "IpcamList = " + IpcamList);
                                            }
                                            else if( (tempInfo[4].compareTo("270") == 0) && (tempInfo[5].compareTo("6") == 0) ) //IndoorGW
                                            {
                                                // A named 270/6 entry is included regardless of
                                                // IndoorGW, and its own name is replaced by the same
                                                // resource name unnamed ones get.
                                                flagInclude = true;
                                                DeviceName = getResources().getString(R.string.str_type_doorbell_indoor_name);
                                                DeviceStatus = 1;
                                                DeviceAttrib = 6;

                                                String info21_debug = DEVICELIST.replace("^", "@@");
                                                Logger.d("####", "info = " + DEVICELIST);
                                                Logger.d("####", "infox = " + info21_debug);
                                                final String[] tempInfo_debug = info21_debug.split(";@@", 20);
                                                if( tempInfo_debug.length == 2 )
                                                {
                                                    IpcamList = tempInfo_debug[1];
                                                }
                                                Logger.d("####", "length = " + tempInfo_debug.length);
                                                Logger.d("####", "IndoorList = " + IpcamList);
                                            }
                                            else if( (tempInfo[4].compareTo("270") == 0) && (tempInfo[5].compareTo("3") == 0) ) //Manger
                                            {
                                                flagInclude = true;
                                                DeviceStatus = 1;
                                                DeviceAttrib = 1;
                                            }
                                            else if( (tempInfo[4].compareTo("270") == 0) && (tempInfo[5].compareTo("4") == 0) ) //Sysdoor
                                            {
                                                flagInclude = true;
                                                DeviceStatus = 1;
                                                DeviceAttrib = 11;
                                            }
                                            else if( (tempInfo[4].compareTo("270") == 0) && (tempInfo[5].compareTo("7") == 0) ) //MessageGW
                                            {
                                                flagInclude = true;
                                                DeviceStatus = 1;
                                                DeviceAttrib = 12;
                                            }
                                        }

                                        Logger.e("####", "flagInclude = " + flagInclude);
                                        // Only included entries reach the store; DeviceStatus is 1
                                        // for every one of them, DeviceAttrib carries the value
                                        // chosen by its branch, and dateTime gives each entry its
                                        // own timestamp.
                                        if( flagInclude )
                                        {
                                            Logger.d("####", "dateTime = " + dateTime);
                                            Logger.d("####", "DeviceType = " + DeviceType);
                                            Logger.d("####", "DeviceName = " + DeviceName);
                                            Logger.d("####", "DeviceUID = " + DeviceUID);
                                            Logger.d("####", "IpcamList = " + IpcamList);

                                            gsf.RegisterRecord_UpdateDeviceListAfter(dateTime,
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                                                    DeviceStatus,
                                                    DeviceAttrib,
                                                    DeviceType,
                                                    DeviceName,
                                                    DeviceUID,
                                                    IpcamList
                                            );

                                            Logger.d("####", "#####################################");
                                        }
                                    }

                                    // Closes the batch opened by
                                    // RegisterRecord_UpdateDeviceListBefore after every entry was
                                    // examined, including when none was included.
                                    gsf.RegisterRecord_UpdateDeviceListEnd();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        else if( arrivedData.contains("mqttmodifyMobileCheck") ||
                                arrivedData.contains("mqttmodifyPermissions") )
                        {
                            // Both modify actions share one outcome: success shows the update-ok
                            // toast for 4000 ms, plays sound 1 and vibrates 200 ms; failure shows
                            // the reply's data text and plays sound 2. If the reply is not valid
                            // JSON or lacks success or data, the raw text is searched for "true"
                            // to choose the same outcome, and the failure side then shows no
                            // toast.
                            try {
                                JSONObject jObject0 = new JSONObject(arrivedData);
                                boolean SUCCESS = jObject0.getBoolean("success");
                                if( SUCCESS )
                                {
                                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_update_ok), 4000);
                                    Effects.getInstance().playSound(1);
                                    if( mVirator != null )
                                    {
                                        mVirator.vibrate(200);
                                    }
                                }
                                else
                                {
                                    String DATA = jObject0.getString("data");
                                    CustomToast.showToast(mContext, DATA, 4000);
                                    Effects.getInstance().playSound(2);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();

                                if( arrivedData.contains("true") )
                                {
                                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_update_ok), 4000);
                                    Effects.getInstance().playSound(1);
                                    if( mVirator != null )
                                    {
                                        mVirator.vibrate(200);
                                    }
                                }
                                else
                                {
                                    Effects.getInstance().playSound(2);
                                }
                            }
                        }
                        else if( arrivedData.contains("mqttdeleteMobile") )
                        {
                        }
                        else if( arrivedData.contains("mqttsetSystem") )
                        {
                            // A successful set is confirmed like the modify actions and
                            // mqttgetSystem is sent straight away, so the system-reply branch
                            // refreshes the checkboxes and pickers with what the device now
                            // reports. UpdateFlag_getSystem is cleared first so the top of the
                            // tick does not send a second request. A reply with success false
                            // shows nothing.
                            try {
                                JSONObject jObject0 = new JSONObject(arrivedData);
                                boolean SUCCESS = jObject0.getBoolean("success");
                                if( SUCCESS )
                                {
                                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_update_ok), 4000);
                                    Effects.getInstance().playSound(1);
                                    if( mVirator != null )
                                    {
                                        mVirator.vibrate(200);
                                    }

                                    try {
                                        UpdateFlag_getSystem = false;

                                        application.publishToTopicX("{\"action\":\"mqttgetSystem\",\"data\":{\"Command\":\"\",");
                                    } catch (MqttException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // A non-empty push title in SplashActivity ends this screen: the MQTT session
                    // is dropped, state 2 blocks queued ticks, the app's task is brought to the
                    // front and the activity finishes. The break skips the re-post, so the work
                    // loop stops here.
                    if ((SplashActivity.Baidu_PushTitle.length() != 0)) {
                        application.disconnect_unsubscribeToTopic();

                        mMqttAdminDstzActivityHandler_State = 2;

                        // Finds the first running task whose top activity belongs to this package
                        // and moves it to the front. With the screen off, a new keyguard lock is
                        // disabled, the one held before is re-enabled and the new one kept in
                        // mKeyguardLock; a full wake lock with ACQUIRE_CAUSES_WAKEUP is acquired
                        // and released at once to switch the screen on, and ON_AFTER_RELEASE keeps
                        // it on a little longer.
                        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                        List<ActivityManager.RunningTaskInfo> tasksList = activityManager.getRunningTasks(Integer.MAX_VALUE);
                        if (!tasksList.isEmpty()) {
                            final int tasksListSize = tasksList.size();
                            for (int i = 0; i < tasksListSize; i++) {
                                if (tasksList.get(i).topActivity.getPackageName().equals(MqttAdminDstzActivity.this.getPackageName())) {
                                    Logger.d("### tasksList ###", " " + i + " = " + tasksList.get(i).topActivity.getPackageName());
                                    PowerManager pm = (PowerManager) MqttAdminDstzActivity.this.getSystemService(POWER_SERVICE);
                                    if (!pm.isScreenOn()) {
                                        KeyguardManager km = (KeyguardManager) MqttAdminDstzActivity.this.getSystemService(KEYGUARD_SERVICE);
                                        KeyguardManager.KeyguardLock kl = km.newKeyguardLock("MyKeyguardLock");
                                        kl.disableKeyguard();
                                        if (mKeyguardLock != null) mKeyguardLock.reenableKeyguard();
                                        mKeyguardLock = kl;
                                        PowerManager.WakeLock wakeLock = pm.newWakeLock((PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE), "Renova:MyWakeLock");
                                        wakeLock.acquire();
                                        wakeLock.release();
                                    }
                                    activityManager.moveTaskToFront(tasksList.get(i).id, 0);
                                    break;
                                }
                            }
                        }

                        finish();

                        break;
                    }

                    // The while loop keeps calling RecvHttpCommunityBridgeData until it returns
                    // false, so pending bridge results are drained in one pass; the values are
                    // only logged, read from HttpCommunityBridge's static fields.
                    if( httpCommunityBridge != null )
                    {
                        while( httpCommunityBridge.RecvHttpCommunityBridgeData() )
                        {
                            Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_cmdId   = " + HttpCommunityBridge.HttpCommunityBridge_cmdId);
                            Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_action  = " + HttpCommunityBridge.HttpCommunityBridge_action);
                            Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_data    = " + HttpCommunityBridge.HttpCommunityBridge_data);
                            Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_retData = " + HttpCommunityBridge.HttpCommunityBridge_retData);
                        }
                    }

                    // Re-posts the tick, so it runs about every 100 ms until the state leaves 1 or
                    // onDestroy clears the handler reference.
                    Message message = new Message();
                    message.what = MqttAdminDstzActivity_onTimer00SetEvent;
                    if( mMqttAdminDstzActivityHandler != null)
                    {
                        mMqttAdminDstzActivityHandler.sendMessageDelayed(message, 100);
                    }

                    break;
                }
                // Codes 1 and 3 to 14 have no behaviour beyond a log line.
                case MqttAdminDstzActivity_onTimer01SetEvent:
                {
                    Logger.d(tag, "### MqttAdminDstzActivity_onTimer01Set ###");

                    break;
                }
                // Exit on request: drops the MQTT session, sets state 2 so pending ticks are
                // ignored, and finishes.
                case MqttAdminDstzActivity_onTimer02SetEvent:
                {
                    Logger.d(tag, "### MqttAdminDstzActivity_onTimer02Set ###");

                    application.disconnect_unsubscribeToTopic();

                    mMqttAdminDstzActivityHandler_State = 2;
                    finish();

                    break;
                }
                case MqttAdminDstzActivity_onTimer03SetEvent:
                {
                    Logger.d(tag, "### MqttAdminDstzActivity_onTimer03Set ###");

                    break;
                }
                case MqttAdminDstzActivity_onTimer04SetEvent:
                {
                    Logger.d(tag, "### MqttAdminDstzActivity_onTimer04Set ###");

                    break;
                }
                case MqttAdminDstzActivity_onTimer05SetEvent:
                {
                    Logger.d(tag, "### MqttAdminDstzActivity_onTimer05Set ###");

                    break;
                }
                case MqttAdminDstzActivity_onTimer06SetEvent:
                {
                    Logger.d(tag, "### MqttAdminDstzActivity_onTimer06Set ###");

                    break;
                }
                case MqttAdminDstzActivity_onTimer07SetEvent:
                {
                    Logger.d(tag, "### MqttAdminDstzActivity_onTimer07Set ###");

                    break;
                }
                case MqttAdminDstzActivity_onTimer08SetEvent:
                {
                    Logger.d(tag, "### MqttAdminDstzActivity_onTimer08Set ###");

                    break;
                }
                case MqttAdminDstzActivity_onTimer09SetEvent:
                {
                    Logger.d(tag, "### MqttAdminDstzActivity_onTimer09Set ###");

                    break;
                }
                case MqttAdminDstzActivity_onTimer0ASetEvent:
                {
                    Logger.d(tag, "### MqttAdminDstzActivity_onTimer0ASet ###");

                    break;
                }
                case MqttAdminDstzActivity_onTimer0BSetEvent:
                {
                    Logger.d(tag, "### MqttAdminDstzActivity_onTimer0BSet ###");

                    break;
                }
                case MqttAdminDstzActivity_onTimer0CSetEvent:
                {
                    Logger.d(tag, "### MqttAdminDstzActivity_onTimer0CSet ###");

                    break;
                }
                case MqttAdminDstzActivity_onTimer0DSetEvent:
                {
                    Logger.d(tag, "### MqttAdminDstzActivity_onTimer0DSet ###");

                    break;
                }
                case MqttAdminDstzActivity_onTimer0ESetEvent:
                {
                    Logger.d(tag, "### MqttAdminDstzActivity_onTimer0ESet ###");

                    break;
                }
                // Idle loop, one pass per second. AutoTimeOut is incremented before the checks, so
                // the 120th pass after the last reset, about two minutes of no interaction, ends
                // the screen.
                case MqttAdminDstzActivity_onTimer0FSetEvent:
                {
                    Logger.d(tag, "### MqttAdminDstzActivity_onTimer0FSet ### " + AutoTimeOut + "");
                    AutoTimeOut++;

                    // msgService is a static in MqttAdminActivity and may be null, in which case
                    // only the idle count applies. A reported status other than 1 brings the app's
                    // task to the front, drops the MQTT session, sets state 2 and finishes,
                    // returning without a re-post.
                    if( MqttAdminActivity.msgService != null )
                    {
                        if( MqttAdminActivity.msgService.Get_Tutk_Statu() != 1 )
                        {
                            ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                            List<ActivityManager.RunningTaskInfo> tasksList = activityManager.getRunningTasks(Integer.MAX_VALUE);
                            if (!tasksList.isEmpty()) {
                                final int tasksListSize = tasksList.size();
                                for (int i = 0; i < tasksListSize; i++) {
                                    if (tasksList.get(i).topActivity.getPackageName().equals(MqttAdminDstzActivity.this.getPackageName())) {
                                        Logger.d("### tasksList ###", " " + i + " = " + tasksList.get(i).topActivity.getPackageName());
                                        PowerManager pm = (PowerManager) MqttAdminDstzActivity.this.getSystemService(POWER_SERVICE);
                                        if (!pm.isScreenOn()) {
                                            KeyguardManager km = (KeyguardManager) MqttAdminDstzActivity.this.getSystemService(KEYGUARD_SERVICE);
                                            KeyguardManager.KeyguardLock kl = km.newKeyguardLock("MyKeyguardLock");
                                            kl.disableKeyguard();
                                            if (mKeyguardLock != null) mKeyguardLock.reenableKeyguard();
                                            mKeyguardLock = kl;
                                            PowerManager.WakeLock wakeLock = pm.newWakeLock((PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE), "Renova:MyWakeLock");
                                            wakeLock.acquire();
                                            wakeLock.release();
                                        }
                                        activityManager.moveTaskToFront(tasksList.get(i).id, 0);
                                        break;
                                    }
                                }
                            }

                            application.disconnect_unsubscribeToTopic();

                            mMqttAdminDstzActivityHandler_State = 2;
                            finish();

                            return;
                        }
                    }

                    // Timeout: brings the app's task to the front as the other exit paths do, then
                    // leaves through ShowExitAppDialog, which disconnects and finishes. The back
                    // button is made unclickable first, as in its own click handler, and returning
                    // without a re-post stops this loop.
                    if( AutoTimeOut >= 120 )
                    {
                        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                        List<ActivityManager.RunningTaskInfo> tasksList = activityManager.getRunningTasks(Integer.MAX_VALUE);
                        if (!tasksList.isEmpty()) {
                            final int tasksListSize = tasksList.size();
                            for (int i = 0; i < tasksListSize; i++) {
                                if (tasksList.get(i).topActivity.getPackageName().equals(MqttAdminDstzActivity.this.getPackageName())) {
                                    Logger.d("### tasksList ###", " " + i + " = " + tasksList.get(i).topActivity.getPackageName());
                                    PowerManager pm = (PowerManager) MqttAdminDstzActivity.this.getSystemService(POWER_SERVICE);
                                    if (!pm.isScreenOn()) {
                                        KeyguardManager km = (KeyguardManager) MqttAdminDstzActivity.this.getSystemService(KEYGUARD_SERVICE);
                                        KeyguardManager.KeyguardLock kl = km.newKeyguardLock("MyKeyguardLock");
                                        kl.disableKeyguard();
                                        if (mKeyguardLock != null) mKeyguardLock.reenableKeyguard();
                                        mKeyguardLock = kl;
                                        PowerManager.WakeLock wakeLock = pm.newWakeLock((PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE), "Renova:MyWakeLock");
                                        wakeLock.acquire();
                                        wakeLock.release();
                                    }
                                    activityManager.moveTaskToFront(tasksList.get(i).id, 0);
                                    break;
                                }
                            }
                        }

                        AutoTimeOut = 0;
                        AdminVKsBack.setClickable(false);
                        ShowExitAppDialog();

                        return;
                    }

                    // Re-post one second later; this loop and the 100 ms work tick run
                    // independently on the same handler.
                    Message message = new Message();
                    message.what = MqttAdminDstzActivity_onTimer0FSetEvent;
                    if (mMqttAdminDstzActivityHandler != null) {
                        mMqttAdminDstzActivityHandler.sendMessageDelayed(message, 1000);
                    }

                    break;
                }
            }// end of switch( msg.what )
        }
    };

    /**
     * Setup order matters: the record store is opened before any registerRecords.get, the views
     * are found before changeStatusBarColor colours title_layout, and both handler loops are
     * posted with state 1 before the reconnect so the work tick can notice readiness.
     */
    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        Logger.d(tag, "### onCreate() ###");

        UpdateFlag = false;

        application = (MyApplication)getApplicationContext();

        AutoTimeOut = 0;
        mContext = this;

        keepIP = ReegaService.g_ReegaServiceIP;

        // Opens the record store; registerRecords is read just below for the community-ID prefix
        // tests, so this must come first.
        gsf.InitDB();

        mReegaPref = getSharedPreferences( "ReegaPrefs", Context.MODE_PRIVATE );
        setContentView( R.layout.activity_admin_dstz );

        mVirator = (Vibrator)mContext.getSystemService(Context.VIBRATOR_SERVICE);

        AdminVKsBack = (Button)findViewById(R.id.AdminVKsBack);
        AdminVKsTitleName = (TextView)findViewById(R.id.AdminVKsTitleName);
        title_layout = (RelativeLayout)findViewById(R.id.title_layout);

        AdminVKsTitleName.setTypeface(SplashActivity.Roboto_Light);

        AdminVKsBack.setVisibility(View.VISIBLE);
        // Disabled before exiting so a second tap while finishing does nothing; ShowExitAppDialog
        // drops the MQTT session and finishes at once.
        AdminVKsBack.setOnClickListener(new Button.OnClickListener()
        {
            public void onClick(View v)
            {
                AdminVKsBack.setClickable(false);
                ShowExitAppDialog();
            }
        });

        // Registered on this activity and unregistered in onDestroy; keepIP was captured above,
        // before the first broadcast can arrive.
        mContext.registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        qrresult_timezone = (LinearLayout) findViewById(R.id.qrresult_timezone);
        qrresult_timezone_txt = (TextView) findViewById( R.id.qrresult_timezone_txt );
        qrresult_timezone_txt.setTypeface(SplashActivity.Roboto_Light);
        qrresult_timezone_pv = (PickerViewM) findViewById( R.id.qrresult_timezone_pv );
        qrresult_timezone_pv24 = (PickerView24) findViewById( R.id.qrresult_timezone_pv24 );

        dst_layout1 = (LinearLayout) findViewById( R.id.dst_layout1 );
        doorbell_dst = (RelativeLayout) findViewById( R.id.doorbell_dst );
        doorbell_dst_tv0 = (TextView) findViewById( R.id.doorbell_dst_tv0 );
        doorbell_dst_tv0.setTypeface(SplashActivity.Roboto_Light);
        doorbell_dst_chk1 = (CheckBox) findViewById( R.id.doorbell_dst_chk1 );
        doorbell_dst_tv1 = (TextView) findViewById( R.id.doorbell_dst_tv1 );
        doorbell_dst_tv1.setTypeface(SplashActivity.Roboto_Light);
        doorbell_dst_chk2 = (CheckBox) findViewById( R.id.doorbell_dst_chk2 );
        doorbell_dst_tv2 = (TextView) findViewById( R.id.doorbell_dst_tv2 );
        doorbell_dst_tv2.setTypeface(SplashActivity.Roboto_Light);
        submit_btn = (Button) findViewById( R.id.submit_btn );
        submit_btn.setTypeface(SplashActivity.Roboto_Light);

        // Picks the time-zone control from the first six characters of the record's community ID:
        // 886921 shows the forty-entry picker and 886925 the seven-entry one, and both set
        // InsertTimeZone so submit adds TimeZone=. Any other prefix hides qrresult_timezone and
        // dst_layout1, and submit then sends the DST value alone.
        if( (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 6).compareTo("886925") == 0)
         || (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 6).compareTo("886921") == 0)
        )
        {
            qrresult_timezone.setVisibility( View.VISIBLE );
            InsertTimeZone = true;

            if( gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 6).compareTo("886921") == 0 )
            {
                InsertTimeZone24 = true;
                qrresult_timezone_pv.setVisibility( View.GONE );
                qrresult_timezone_pv24.setVisibility( View.VISIBLE );
            }
            else
            {
                InsertTimeZone24 = false;
                qrresult_timezone_pv.setVisibility( View.VISIBLE );
                qrresult_timezone_pv24.setVisibility( View.GONE );
            }
        }
        else
        {
            qrresult_timezone.setVisibility( View.GONE );
            dst_layout1.setVisibility( View.GONE );
            InsertTimeZone = false;
        }

        // Display list for the forty-entry picker in resource order; index n holds
        // timezone_txt(n+1), for example index 30 is timezone_txt31, which the locale defaults
        // below rely on.
        List<String> timeZoneList24 = new ArrayList<>();
        timeZoneList24.clear();
        timeZoneList24.add(getResources().getString(R.string.timezone_txt01));
        timeZoneList24.add(getResources().getString(R.string.timezone_txt02));
        timeZoneList24.add(getResources().getString(R.string.timezone_txt03));
        timeZoneList24.add(getResources().getString(R.string.timezone_txt04));
        timeZoneList24.add(getResources().getString(R.string.timezone_txt05));
        timeZoneList24.add(getResources().getString(R.string.timezone_txt06));
        timeZoneList24.add(getResources().getString(R.string.timezone_txt07));
        timeZoneList24.add(getResources().getString(R.string.timezone_txt08));
        timeZoneList24.add(getResources().getString(R.string.timezone_txt09));
        timeZoneList24.add(getResources().getString(R.string.timezone_txt10));
        timeZoneList24.add(getResources().getString(R.string.timezone_txt11));
        timeZoneList24.add(getResources().getString(R.string.timezone_txt12));
        timeZoneList24.add(getResources().getString(R.string.timezone_txt13));
        timeZoneList24.add(getResources().getString(R.string.timezone_txt14));
        timeZoneList24.add(getResources().getString(R.string.timezone_txt15));
        timeZoneList24.add(getResources().getString(R.string.timezone_txt16));
        timeZoneList24.add(getResources().getString(R.string.timezone_txt17));
        timeZoneList24.add(getResources().getString(R.string.timezone_txt18));
        timeZoneList24.add(getResources().getString(R.string.timezone_txt19));
        timeZoneList24.add(getResources().getString(R.string.timezone_txt20));
        timeZoneList24.add(getResources().getString(R.string.timezone_txt21));
        timeZoneList24.add(getResources().getString(R.string.timezone_txt22));
        timeZoneList24.add(getResources().getString(R.string.timezone_txt23));
        timeZoneList24.add(getResources().getString(R.string.timezone_txt24));
        timeZoneList24.add(getResources().getString(R.string.timezone_txt25));
        timeZoneList24.add(getResources().getString(R.string.timezone_txt26));
        timeZoneList24.add(getResources().getString(R.string.timezone_txt27));
        timeZoneList24.add(getResources().getString(R.string.timezone_txt28));
        timeZoneList24.add(getResources().getString(R.string.timezone_txt29));
        timeZoneList24.add(getResources().getString(R.string.timezone_txt30));
        timeZoneList24.add(getResources().getString(R.string.timezone_txt31));
        timeZoneList24.add(getResources().getString(R.string.timezone_txt32));
        timeZoneList24.add(getResources().getString(R.string.timezone_txt33));
        timeZoneList24.add(getResources().getString(R.string.timezone_txt34));
        timeZoneList24.add(getResources().getString(R.string.timezone_txt35));
        timeZoneList24.add(getResources().getString(R.string.timezone_txt36));
        timeZoneList24.add(getResources().getString(R.string.timezone_txt37));
        timeZoneList24.add(getResources().getString(R.string.timezone_txt38));
        timeZoneList24.add(getResources().getString(R.string.timezone_txt39));
        timeZoneList24.add(getResources().getString(R.string.timezone_txt40));

        // Default selection from the device locale's text: "ja_JP" upper-cases to "JA_JP",
        // contains "JP", and gives index 30 with "+09:00". The tests run in order and the first
        // match wins; anything unmatched falls back to index 8 with "-05:00". These offsets are
        // literals, not read from the _value resources.
        String Store_Country = Locale.getDefault().toString();
        if( (Store_Country != null) && (Store_Country.toUpperCase().contains("JP")) )
        {
            finalSelectTimeZone24 = timeZoneList24.get(30).toString();
            MappingSelectTimeZone24 = "+09:00";
        }
        else if( (Store_Country != null) && (Store_Country.toUpperCase().contains("ZH_TW") || Store_Country.toUpperCase().contains("ZH_HK")) )
        {
            finalSelectTimeZone24 = timeZoneList24.get(28).toString();
            MappingSelectTimeZone24 = "+08:00";
        }
        else if( (Store_Country != null) && (Store_Country.toUpperCase().contains("ZH_CN")) )
        {
            finalSelectTimeZone24 = timeZoneList24.get(28).toString();
            MappingSelectTimeZone24 = "+08:00";
        }
        else if( (Store_Country != null) && (Store_Country.toUpperCase().contains("TH_TH")) )
        {
            finalSelectTimeZone24 = timeZoneList24.get(27).toString();
            MappingSelectTimeZone24 = "+07:00";
        }
        else
        {
            finalSelectTimeZone24 = timeZoneList24.get(8).toString();
            MappingSelectTimeZone24 = "-05:00";
        }

        qrresult_timezone_pv24.setData( timeZoneList24 );
        // Every selection first resets the idle counter, even one that repeats the current entry.
        qrresult_timezone_pv24.setOnSelectListener( new PickerView24.onSelectListener()
        {
            @Override
            public void onSelect( String text )
            {
                AutoTimeOut = 0;
                // A repeated selection returns before remapping, so MappingSelectTimeZone24 keeps
                // its value.
                if (finalSelectTimeZone24.compareTo(text) == 0) return;

                finalSelectTimeZone24 = text;

                // A new entry is mapped to its offset through the paired _value resources, in four
                // independent groups of ten; text matching none of the forty leaves
                // MappingSelectTimeZone24 unchanged. Example: choosing timezone_txt12's text sets
                // MappingSelectTimeZone24 to timezone_txt12_value.
                if (finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt01)) == 0) {
                    MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt01_value);
                } else if (finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt02)) == 0) {
                    MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt02_value);
                } else if (finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt03)) == 0) {
                    MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt03_value);
                } else if (finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt04)) == 0) {
                    MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt04_value);
                } else if (finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt05)) == 0) {
                    MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt05_value);
                } else if (finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt06)) == 0) {
                    MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt06_value);
                } else if (finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt07)) == 0) {
                    MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt07_value);
                } else if (finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt08)) == 0) {
                    MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt08_value);
                } else if (finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt09)) == 0) {
                    MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt09_value);
                } else if (finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt10)) == 0) {
                    MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt10_value);
                }

                if (finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt11)) == 0) {
                    MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt11_value);
                } else if (finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt12)) == 0) {
                    MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt12_value);
                } else if (finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt13)) == 0) {
                    MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt13_value);
                } else if (finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt14)) == 0) {
                    MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt14_value);
                } else if (finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt15)) == 0) {
                    MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt15_value);
                } else if (finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt16)) == 0) {
                    MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt16_value);
                } else if (finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt17)) == 0) {
                    MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt17_value);
                } else if (finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt18)) == 0) {
                    MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt18_value);
                } else if (finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt19)) == 0) {
                    MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt19_value);
                } else if (finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt20)) == 0) {
                    MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt20_value);
                }

                if (finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt21)) == 0) {
                    MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt21_value);
                } else if (finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt22)) == 0) {
                    MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt22_value);
                } else if (finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt23)) == 0) {
                    MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt23_value);
                } else if (finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt24)) == 0) {
                    MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt24_value);
                } else if (finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt25)) == 0) {
                    MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt25_value);
                } else if (finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt26)) == 0) {
                    MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt26_value);
                } else if (finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt27)) == 0) {
                    MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt27_value);
                } else if (finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt28)) == 0) {
                    MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt28_value);
                } else if (finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt29)) == 0) {
                    MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt29_value);
                } else if (finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt30)) == 0) {
                    MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt30_value);
                }

                if (finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt31)) == 0) {
                    MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt31_value);
                } else if (finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt32)) == 0) {
                    MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt32_value);
                } else if (finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt33)) == 0) {
                    MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt33_value);
                } else if (finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt34)) == 0) {
                    MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt34_value);
                } else if (finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt35)) == 0) {
                    MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt35_value);
                } else if (finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt36)) == 0) {
                    MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt36_value);
                } else if (finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt37)) == 0) {
                    MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt37_value);
                } else if (finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt38)) == 0) {
                    MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt38_value);
                } else if (finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt39)) == 0) {
                    MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt39_value);
                } else if (finalSelectTimeZone24.compareTo(getResources().getString(R.string.timezone_txt40)) == 0) {
                    MappingSelectTimeZone24 = getResources().getString(R.string.timezone_txt40_value);
                }

                Logger.e("###", "##############################");
                Logger.e("###", "### finalSelectTimeZone24 = " + finalSelectTimeZone24);
                Logger.e("###", "### note15 = " + note15);
                Logger.e("###", "### InsertTimeZone24 = " + InsertTimeZone24);
                Logger.e("###", "### MappingSelectTimeZone24 = " + MappingSelectTimeZone24);
                Logger.e("###", "##############################");
            }
        } );
        // The picker starts on the entry the locale branch chose. finalSelectTimeZone24
        // and MappingSelectTimeZone24 keep the locale default until onSelect runs.
        qrresult_timezone_pv24.setSelected( finalSelectTimeZone24 );

        List<String> timeZoneList = new ArrayList<>();
        timeZoneList.clear();
        timeZoneList.add("Eastern Time");
        timeZoneList.add("Central Time");
        timeZoneList.add("Mountain Time");
        timeZoneList.add("Pacific Time");
        timeZoneList.add("Alaska Time");
        timeZoneList.add("Hawaii Time");
        timeZoneList.add("Samoa Time");

        // Starts on the first entry with "-05:00", the same pair the listener assigns for "Eastern
        // Time", so submitting without touching this picker sends that offset.
        finalSelectTimeZone = timeZoneList.get(0).toString();
        MappingSelectTimeZone = "-05:00";
        qrresult_timezone_pv.setData( timeZoneList );
        // Same pattern as the forty-entry picker but with fixed pairs: "Hawaii Time" maps to
        // "-10:00", and text outside the seven keeps the previous offset. These pairs must stay in
        // step with the reverse lookup in the mqttgetSystem reply handling.
        qrresult_timezone_pv.setOnSelectListener( new PickerViewM.onSelectListener()
        {
            @Override
            public void onSelect( String text )
            {
                AutoTimeOut = 0;
                if (finalSelectTimeZone.compareTo(text) == 0) return;

                finalSelectTimeZone = text;

                if( finalSelectTimeZone.compareTo("Eastern Time") == 0 )
                {
                    MappingSelectTimeZone = "-05:00";
                }
                else if( finalSelectTimeZone.compareTo("Central Time") == 0 )
                {
                    MappingSelectTimeZone = "-06:00";
                }
                else if( finalSelectTimeZone.compareTo("Mountain Time") == 0 )
                {
                    MappingSelectTimeZone = "-07:00";
                }
                else if( finalSelectTimeZone.compareTo("Pacific Time") == 0 )
                {
                    MappingSelectTimeZone = "-08:00";
                }
                else if( finalSelectTimeZone.compareTo("Alaska Time") == 0 )
                {
                    MappingSelectTimeZone = "-09:00";
                }
                else if( finalSelectTimeZone.compareTo("Hawaii Time") == 0 )
                {
                    MappingSelectTimeZone = "-10:00";
                }
                else if( finalSelectTimeZone.compareTo("Samoa Time") == 0 )
                {
                    MappingSelectTimeZone = "-11:00";
                }

                Logger.e("###", "##############################");
                Logger.e("###", "### finalSelectTimeZone = " + finalSelectTimeZone);
                Logger.e("###", "### note15 = " + note15);
                Logger.e("###", "### InsertTimeZone = " + InsertTimeZone);
                Logger.e("###", "### MappingSelectTimeZone = " + MappingSelectTimeZone);
                Logger.e("###", "##############################");
            }
        } );

        // Puts the picker on the first entry, matching finalSelectTimeZone set above.
        qrresult_timezone_pv.setSelected(timeZoneList.get(0).toString());

        // The two checkboxes form one either/or switch: clicking one to checked clears the other,
        // and clicking it to unchecked checks the other, so after any click exactly one is
        // checked. The set command reads only chk2.
        doorbell_dst_chk1.setOnClickListener(new CheckBox.OnClickListener()
        {
            public void onClick(View v)
            {
                AutoTimeOut = 0;

                boolean isChecked = ((CheckBox) v).isChecked();
                if ( isChecked )
                {
                    doorbell_dst_chk1.setChecked(true);
                    doorbell_dst_chk2.setChecked(false);
                }
                else
                {
                    doorbell_dst_chk1.setChecked(false);
                    doorbell_dst_chk2.setChecked(true);
                }
            }
        });

        doorbell_dst_chk2.setOnClickListener(new CheckBox.OnClickListener()
        {
            public void onClick(View v)
            {
                AutoTimeOut = 0;

                boolean isChecked = ((CheckBox) v).isChecked();
                if ( isChecked )
                {
                    doorbell_dst_chk1.setChecked(false);
                    doorbell_dst_chk2.setChecked(true);
                }
                else
                {
                    doorbell_dst_chk1.setChecked(true);
                    doorbell_dst_chk2.setChecked(false);
                }
            }
        });

        // Sets UpdateFlag before reconnecting so the work tick publishes the set command once
        // MqttReady and DeviceReady are both true on the new session. The old session is dropped
        // first, then CheckDomainIP and startConnect run with the current record's identifiers;
        // registerRecords is reloaded when null because these calls read it.
        submit_btn.setOnClickListener(new Button.OnClickListener()
        {
            public void onClick(View v)
            {
                AutoTimeOut = 0;

                UpdateFlag = true;

                if( gsf.registerRecords == null )
                {
                    gsf.InitDB();
                }

                application.disconnect_unsubscribeToTopic();

                if( gsf.registerRecords == null )
                {
                    gsf.InitDB();
                }

                gsf.CheckDomainIP(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
                application.startConnect(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                        gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                        gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                        gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                        gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                );
            }
        });

        // Runs after setContentView and the view lookups: it colours title_layout, and setRootView
        // reads the content view's first child.
        changeStatusBarColor(); //System Bar color

        mMqttAdminDstzActivityHandler_State = 1;

        Message message = new Message();
        message.what = MqttAdminDstzActivity_onTimer00SetEvent;
        if(mMqttAdminDstzActivityHandler != null)
        {
            // Starts the work tick; it has nothing to send until the connection opened below
            // reports ready.
            mMqttAdminDstzActivityHandler.sendMessageDelayed(message, 100);
        }

        message = new Message();
        message.what = MqttAdminDstzActivity_onTimer0FSetEvent;
        if(mMqttAdminDstzActivityHandler != null)
        {
            // Starts the independent one-second idle loop.
            mMqttAdminDstzActivityHandler.sendMessageDelayed(message, 1000);
        }

        // Raised after the loops are posted; the first tick, which reads it, cannot run before
        // onCreate returns because it is queued on this same thread.
        UpdateFlag_getSystem = true;

        if( gsf.registerRecords == null )
        {
            gsf.InitDB();
        }

        // The initial read follows the submit path: drop any current session, then connect for
        // this record, and the work tick sends mqttgetSystem once both readiness checks pass.
        application.disconnect_unsubscribeToTopic();

        if( gsf.registerRecords == null )
        {
            gsf.InitDB();
        }

        gsf.CheckDomainIP(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
        application.startConnect(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
        );
    }

    @Override
    public void onStart()
    {
        super.onStart();

        Logger.d(tag, "### onStart() ###");
    }

    @Override
    public void onRestart()
    {
        super.onRestart();

        Logger.d(tag, "### onRestart() ###");
    }

    /**
     * Closes and reopens the record store on every resume, pairing with the close in onPause.
     */
    @Override
    public void onResume()
    {
        super.onResume();

        Logger.d(tag, "### onResume() ###");
        gsf.DbClose();
        gsf.InitDB();
    }

    /**
     * Closes the record store when the screen leaves the foreground; onResume reopens it.
     */
    @Override
    public void onPause()
    {
        super.onPause();

        Logger.d(tag, "### onPause() ###");
        gsf.DbClose();
    }

    @Override
    public void onStop()
    {
        super.onStop();

        Logger.d(tag, "### onStop() ###");
    }

    /**
     * Keyguard lock most recently disabled by a wake-up path; each new one re-enables the previous
     * one before replacing it and onDestroy re-enables the last, so at most one stays disabled.
     */
    KeyguardManager.KeyguardLock mKeyguardLock;

    /**
     * Releases what this screen holds: re-enables the keyguard, dismisses any held dialog,
     * unregisters the receiver (errors such as a receiver not registered are caught and logged)
     * and clears the handler. State 0 makes handleMessage return early for any message still
     * delivered afterwards.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (mKeyguardLock != null) {
            mKeyguardLock.reenableKeyguard();
            mKeyguardLock = null;
        }

        Logger.d(tag, "### onDestroy() ###");

        if (exitAppDialog != null)
        {
            exitAppDialog.dismiss();
            exitAppDialog = null;
        }

        if (customDialog != null)
        {
            customDialog.dismiss();
            customDialog = null;
        }

        if (progressDialog != null)
        {
            progressDialog.dismiss();
            progressDialog = null;
        }

        try
        {
            if (networkChangeReceiver != null)
            {
                mContext.unregisterReceiver(networkChangeReceiver);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if(mMqttAdminDstzActivityHandler != null)
        {
            mMqttAdminDstzActivityHandler.removeCallbacksAndMessages(this);
            mMqttAdminDstzActivityHandler=null;

            mMqttAdminDstzActivityHandler_State = 0;
        }
    }

    /**
     * Exit path used by the back button, the back key and the idle timeout: drops the MQTT
     * session, sets state 2 so queued ticks are ignored, and finishes immediately.
     */
    private void ShowExitAppDialog()
    {
        application.disconnect_unsubscribeToTopic();

        mMqttAdminDstzActivityHandler_State = 2;

        finish();
    }

    /**
     * Any returning result, whatever the request or result code, sets state 2 and finishes this
     * screen.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        mMqttAdminDstzActivityHandler_State = 2;

        finish();
    }

    /**
     * The back key is handled here without calling super and exits through ShowExitAppDialog;
     * every other key goes to the default handling.
     */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            ShowExitAppDialog();

            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Integers are stored as text (see SetIntReegaPref), so the stored string is parsed: "42"
     * gives 42, a missing key gives the default "0" and so 0, and text that does not parse, or a
     * value stored under the key with another type, is logged and gives 0.
     */
    public int GetIntReegaPref( String Key )
    {
        int res = 0;
        try
        {
            res = Integer.valueOf(mReegaPref.getString( Key, "0"));
        }
        catch (Exception e)
        {
            Logger.e("parseJson", e.toString());
            res = 0;
        }
        return res;
    }

    /**
     * Same as GetIntReegaPref but with 1 as the default for a missing key and as the result of a
     * failed parse.
     */
    public int GetIntReegaPref1( String Key )
    {
        int res = 1;
        try
        {
            res = Integer.valueOf(mReegaPref.getString( Key, "1"));
        }
        catch (Exception e)
        {
            Logger.e("parseJson", e.toString());
            res = 1;
        }
        return res;
    }

    /**
     * Stores the decimal text of value, for example 7 as "7", so the two int readers can parse it
     * back; commit writes synchronously and its result is ignored.
     */
    public void SetIntReegaPref( String Key, int value )
    {
        SharedPreferences.Editor Preferenceseditor = mReegaPref.edit();
        Preferenceseditor.putString(Key, value + "");
        Preferenceseditor.commit();
    }

    /**
     * Returns DefaultValue when the key is absent.
     */
    public String GetStringReegaPref( String Key, String DefaultValue )
    {
        String res = "";
        res = mReegaPref.getString( Key, DefaultValue);
        return res;
    }

    /**
     * Writes synchronously with commit; the returned success flag is ignored.
     */
    public void SetStringReegaPref( String Key, String value )
    {
        SharedPreferences.Editor Preferenceseditor = mReegaPref.edit();
        Preferenceseditor.putString(Key, value);
        Preferenceseditor.commit();
    }

    /**
     * Field initializers run in declaration order while the activity is constructed, so gsf and
     * the bridges exist before onCreate even though they are declared after the handler. gsf
     * reaches the record store for every registerRecords access above.
     */
    private GlobalShareFunction gsf = new GlobalShareFunction();
    private TcpProxyClientBridge tcpProxyClientBridge = new TcpProxyClientBridge();
    private TcpProxyServerBridge tcpProxyServerBridge = new TcpProxyServerBridge();
    private TcpProxyIOTMClientBridge tcpProxyIOTMClientBridge = new TcpProxyIOTMClientBridge();
    private TcpProxyIOTMServerBridge tcpProxyIOTMServerBridge = new TcpProxyIOTMServerBridge();
    private TcpClientBridge tcpClientBridge = new TcpClientBridge();
    private TcpServerBridge tcpServerBridge = new TcpServerBridge();
    private HttpCommunityBridge httpCommunityBridge = new HttpCommunityBridge();

    /**
     * The getters return the per-activity instances created above, so callers share them with this
     * activity.
     */
    GlobalShareFunction getGSF()
    {
        return gsf;
    }
    TcpProxyClientBridge getTcpProxyClientBridge()
    {
        return tcpProxyClientBridge;
    }
    TcpProxyServerBridge getTcpProxyServerBridge()
    {
        return tcpProxyServerBridge;
    }
    TcpProxyIOTMClientBridge getTcpProxyIOTMClientBridge()
    {
        return tcpProxyIOTMClientBridge;
    }
    TcpProxyIOTMServerBridge getTcpProxyIOTMServerBridge()
    {
        return tcpProxyIOTMServerBridge;
    }
    TcpClientBridge getTcpClientBridge()
    {
        return tcpClientBridge;
    }
    TcpServerBridge getTcpServerBridge()
    {
        return tcpServerBridge;
    }
    HttpCommunityBridge getHttpCommunityBridge()
    {
        return httpCommunityBridge;
    }

    /**
     * Same wake sequence as the inline exit paths: acts only while the screen is off, swaps in a
     * new disabled keyguard lock after re-enabling any previous one, and pulses a full wake lock
     * to switch the screen on.
     */
    public void TurnOnBacklight()
    {
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        if (!pm.isScreenOn()) {
            KeyguardManager km = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
            KeyguardManager.KeyguardLock kl = km.newKeyguardLock("MyKeyguardLock");
            kl.disableKeyguard();
            if (mKeyguardLock != null) mKeyguardLock.reenableKeyguard();
            mKeyguardLock = kl;
            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK
                    | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "Renova:MyWakeLock");
            wl.acquire();
            wl.release();
        }
    }

    /**
     * Strip drawn over the status bar area, added to the decor view on the first call to
     * changeStatusBarColor and only recoloured on later calls.
     */
    View statusView;
    /**
     * On API 19 and up the window is first made translucent; on 21 and up that flag is cleared
     * again, the system draws the bar with setStatusBarColor, and the layout flags let content
     * extend under the status and navigation bars. The bar colour, title bar and strip all follow
     * RegisterRecord_isClinicMode.
     */
    private void changeStatusBarColor() {
        // 沉浸式状态栏（4.4以上系统支持）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0以上系统状态栏透明
            Window window = getWindow();
            //清除透明状态栏
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            //设置状态栏颜色
            if (gsf.RegisterRecord_isClinicMode()) {
                // One fixed colour in clinic mode and another otherwise; the title bar uses the
                // same clinic colour or, outside clinic mode, the top_green_bar drawable.
                window.setStatusBarColor(0xFFFF0000);
            } else {
                window.setStatusBarColor(0xFF64C800);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (gsf.RegisterRecord_isClinicMode()) {
                    title_layout.setBackgroundColor(0xFFFF0000);
                } else {
                    title_layout.setBackground(getResources().getDrawable(R.drawable.top_green_bar));
                }
            }

            // The strip is created once: the first call adds it to the decor view and makes the
            // layout root fit system windows so its content is padded below the bars; later calls
            // only change its colour, so repeated calls do not stack strips.
            if (statusView == null) {
                if (gsf.RegisterRecord_isClinicMode()) {
                    statusView = createStatusBarView(this, 0xFFFF0000);
                } else {
                    statusView = createStatusBarView(this, 0xFF64C800);
                }
                ViewGroup contentView = (ViewGroup) getWindow().getDecorView();
                contentView.addView(statusView);
                //处理 contentView，为其设置 fitsSystemWindows=true
                setRootView(this);
            } else {
                //更新系统状态栏颜色
                if (gsf.RegisterRecord_isClinicMode()) {
                    statusView.setBackgroundColor(0xFFFF0000);
                } else {
                    statusView.setBackgroundColor(0xFF64C800);
                }
            }
        }
    }

    /**
     * 设置透明状态栏
     * @param on
     */
    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        // Reads the window attributes, changes only the FLAG_TRANSLUCENT_STATUS bit and writes
        // them back with setAttributes so the window applies the change; other flags keep their
        // values.
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * 创建一个和 状态栏一样大小的矩形条
     * @param activity
     * @param color
     * @return 状态栏矩形条
     */
    private static View createStatusBarView(Activity activity, int color) {
        // 绘制一个和状态栏一样高的矩形
        View statusView = new View(activity);
        // Full width and the status bar's pixel height, so it covers the area the bar occupies at
        // the top of the decor view.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            getStatusBarHeight(activity));
        statusView.setLayoutParams(params);
        statusView.setBackgroundColor(color);
        return statusView;
    }

    /**
     * 获取状态栏高度
     * @param context context
     * @return 状态栏高度
     */
    private static int getStatusBarHeight(Context context) {
        // 获得状态栏高度
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no status_bar_height dimension, and
        // getDimensionPixelSize then throws Resources.NotFoundException.
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    /**
     * 设置根布局参数
     */
    private static void setRootView(Activity activity) {
        // Requires the layout root, the first child of android.R.id.content, to be a ViewGroup;
        // fitsSystemWindows pads it by the system bar insets and clipToPadding keeps its children
        // inside that padding.
        ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
        ViewGroup childView = (ViewGroup) parent.getChildAt(0);
        childView.setFitsSystemWindows(true);
        childView.setClipToPadding(true);
    }
}
