/*
 * Lets the user set a four-digit code for the registration record at registerRecordsIndex, and
 * keeps that record in step with replies that arrive over MQTT. A Handler runs two loops that
 * re-post themselves. Event 00 fires every 100 ms: it takes one message at a time from
 * application.g_MqttQueue and updates the record database through gsf, choosing the work by the
 * action name inside the message. Event 0F fires every second and counts idle seconds. onCreate
 * opens the database, builds the views, starts both loops and publishes mqttqueryMobileList, then
 * mqttgetSystem or mqttgetDeviceList; each reply can trigger the next request, and two flags
 * record which follow-up requests have already been issued. The exit paths all disconnect MQTT,
 * set the handler state to 2 and call finish, and onDestroy clears the handler so that pending
 * ticks are dropped.
 */
package tw.drasazo.reega;

import static tw.drasazo.reega.MqttAdminActivity.msgService;
import static tw.drasazo.reega.MqttAdminActivity.registerRecordsIndex;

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
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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

public class MqttAdminPasswordActivity extends Activity {

    /**
     * Message codes 0 to 15, carried in msg.what for mMqttAdminPasswordActivityHandler. Only three
     * do real work: 00 is the 100 ms polling tick, 02 disconnects and finishes, and 0F is the
     * one-second idle counter. Every other code only writes a log line.
     */
    public static final int MqttAdminPasswordActivity_onTimer00SetEvent = 0;
    static int MqttAdminPasswordActivity_onTimer00SetEvent_ActionId;
    public static final int MqttAdminPasswordActivity_onTimer01SetEvent = 1;
    static int MqttAdminPasswordActivity_onTimer01SetEvent_ActionId;
    public static final int MqttAdminPasswordActivity_onTimer02SetEvent = 2;
    static int MqttAdminPasswordActivity_onTimer02SetEvent_ActionId;
    public static final int MqttAdminPasswordActivity_onTimer03SetEvent = 3;
    static int MqttAdminPasswordActivity_onTimer03SetEvent_ActionId;
    public static final int MqttAdminPasswordActivity_onTimer04SetEvent = 4;
    static int MqttAdminPasswordActivity_onTimer04SetEvent_ActionId;
    public static final int MqttAdminPasswordActivity_onTimer05SetEvent = 5;
    static int MqttAdminPasswordActivity_onTimer05SetEvent_ActionId;
    public static final int MqttAdminPasswordActivity_onTimer06SetEvent = 6;
    static int MqttAdminPasswordActivity_onTimer06SetEvent_ActionId;
    public static final int MqttAdminPasswordActivity_onTimer07SetEvent = 7;
    static int MqttAdminPasswordActivity_onTimer07SetEvent_ActionId;
    public static final int MqttAdminPasswordActivity_onTimer08SetEvent = 8;
    static int MqttAdminPasswordActivity_onTimer08SetEvent_ActionId;
    public static final int MqttAdminPasswordActivity_onTimer09SetEvent = 9;
    static int MqttAdminPasswordActivity_onTimer09SetEvent_ActionId;
    public static final int MqttAdminPasswordActivity_onTimer0ASetEvent = 10;
    static int MqttAdminPasswordActivity_onTimer0ASetEvent_ActionId;
    public static final int MqttAdminPasswordActivity_onTimer0BSetEvent = 11;
    static int MqttAdminPasswordActivity_onTimer0BSetEvent_ActionId;
    public static final int MqttAdminPasswordActivity_onTimer0CSetEvent = 12;
    static int MqttAdminPasswordActivity_onTimer0CSetEvent_ActionId;
    public static final int MqttAdminPasswordActivity_onTimer0DSetEvent = 13;
    static int MqttAdminPasswordActivity_onTimer0DSetEvent_ActionId;
    public static final int MqttAdminPasswordActivity_onTimer0ESetEvent = 14;
    static int MqttAdminPasswordActivity_onTimer0ESetEvent_ActionId;
    public static final int MqttAdminPasswordActivity_onTimer0FSetEvent = 15;
    static int MqttAdminPasswordActivity_onTimer0FSetEvent_ActionId;

	private final String tag = this.getClass().getName();
    MyApplication application;

	/**
	 * Counts idle seconds. Each 0F tick adds one, and editing the code, pressing the delete button
	 * or pressing submit resets it to 0. When it reaches 90 the screen closes, so about a minute
	 * and a half without input ends it.
	 */
	int AutoTimeOut = 0;
    /**
     * Set by the submit button after it starts a new connection. The first 00 tick that finds both
     * MQTT and the device ready writes PasswordCode into the record and clears this flag, so each
     * submit leads to one write.
     */
    boolean UpdateFlag=false;
    /**
     * The four-digit code checked at submit time. It is kept in a field because the click only
     * reconnects; the write happens later, in the handler tick.
     */
    String PasswordCode="";

    private LinearLayout qrresult_phone;
    TextView qrresult_phone_txt;
    /**
     * Holds the code being edited. Besides the user, two other places use it: the
     * mqttqueryMobileList reply fills it with the server's PIN, and the mqttmodifyMobileCheck
     * reply reads it back to store.
     */
    EditText qrresult_phone_edit;
    Button qrresult_phone_del;
    Button qrresult_submit_btn;
    TextView qrresult_dealer_txt;
    TextView qrresult_info_txt;

    TextView qrscan_tv0;
    TextView qrscan_tv1;

    Button AdminPasswordBack;
    TextView AdminPasswordTitleName;

    /**
     * Set to the activity itself in onCreate. It is used for toasts, and for both registering and
     * unregistering networkChangeReceiver, which must be done through the same Context.
     */
    Context mContext;

	/**
	 * Gives access to the registration records database. Its registerRecords list is always read
	 * at registerRecordsIndex, which is imported from MqttAdminActivity. Many uses first check the
	 * list for null and call InitDB if needed, because onPause and onResume close and reopen the
	 * database.
	 */
	private GlobalShareFunction gsf = new GlobalShareFunction();
	/**
	 * Each activity instance creates its own bridge objects. Of these, only httpCommunityBridge is
	 * polled by the handler; the others are only handed out through the getters below.
	 */
	private TcpProxyClientBridge tcpProxyClientBridge = new TcpProxyClientBridge();
	private TcpProxyServerBridge tcpProxyServerBridge = new TcpProxyServerBridge();
	private TcpProxyIOTMClientBridge tcpProxyIOTMClientBridge = new TcpProxyIOTMClientBridge();
	private TcpProxyIOTMServerBridge tcpProxyIOTMServerBridge = new TcpProxyIOTMServerBridge();
	private TcpClientBridge tcpClientBridge = new TcpClientBridge();
	private TcpServerBridge tcpServerBridge = new TcpServerBridge();
    private HttpCommunityBridge httpCommunityBridge = new HttpCommunityBridge();

    public Dialog exitAppDialog;

    /**
     * Can be null if the vibrator service is not available, so every vibrate call checks it first.
     */
    Vibrator mVirator;
    /**
     * Backing store for the preference helpers at the end of the class. It is opened by name with
     * mode 0, which is private to the app.
     */
    SharedPreferences mReegaPref;

    /**
     * Refreshed from the application on every 00 tick. Both must be true before the queue is
     * drained or a submitted code is saved.
     */
    boolean MqttReady = false;
	boolean DeviceReady = false;

	/**
	 * Mark whether the mqttgetSystem and mqttgetDeviceList follow-up requests have been issued.
	 * onCreate sets the system flag right after its first publish, so later replies only try to
	 * request the device list.
	 */
	boolean mqttgetSystem_flag = false;
	boolean mqttgetDeviceList_flag = false;

	CustomDialog customDialog;
	ProgressDialog progressDialog;

    /**
     * The server IP as it was when onCreate ran. networkChangeReceiver compares it with the
     * current value to decide whether the connection this screen relies on has moved.
     */
    String keepIP = "";

    /**
     * Runs on every connectivity broadcast. If the IP saved in onCreate and the current
     * ReegaService.g_ReegaServiceIP are the same, the screen stays. If they differ, or if either
     * is null, it disconnects and closes. For example, saved A and current A means nothing
     * happens, while saved A and current B, or a current value of null, means it exits.
     */
    BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            Logger.d("", "*****************************************");
            Logger.d("", "**** networkChangeReceiver "+keepIP+" - "+ReegaService.g_ReegaServiceIP);
            Logger.d("", "*****************************************");

            boolean bReconnect=false;

            // compareTo is only called when both values are non-null, so a null on either side
            // takes the reconnect path instead of throwing.
            if (ReegaService.g_ReegaServiceIP!=null&&keepIP!=null)
            {
                if (keepIP.compareTo(ReegaService.g_ReegaServiceIP)==0)
                {
                }
                else
                {
                    bReconnect=true;
                }
            }
            else
            {
                bReconnect=true;
            }

            if (bReconnect) {
                application.disconnect_unsubscribeToTopic();
                // The state is set to 2 before finish so that any tick already queued returns
                // early, instead of touching the connection that has just been dropped.
                mMqttAdminPasswordActivityHandler_State = 2;
                finish();
            }
        }
    };

    /**
     * Fires on every change to the code field, including setText calls made by the code, such as
     * when the server sends a PIN. Each change resets AutoTimeOut. The delete button is shown only
     * when the trimmed text is non-empty, so a field holding only spaces hides it.
     */
    TextWatcher mTextWatcher_qrresult_phone_edit = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Logger.e("####", "#### qrresult_phone_edit change");
            AutoTimeOut =0;
            if (qrresult_phone_edit.getText().toString().trim().length()==0)
            {
                qrresult_phone_del.setVisibility(View.INVISIBLE);
            }
            else
            {
                qrresult_phone_del.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    // Handler state: 0 = destroyed, 1 = running, 2 = finishing
    int mMqttAdminPasswordActivityHandler_State = 1;
    /**
     * Created with the no-argument constructor while the activity is being built, so it is bound
     * to the main looper. handleMessage therefore runs on the UI thread, which is why the cases
     * can update views and show toasts directly.
     */
    public Handler mMqttAdminPasswordActivityHandler = new Handler() {

        public void handleMessage(Message msg)
        {
            // The state is checked before anything else. After onDestroy (state 0) or after an
            // exit has begun (state 2), a message is dropped without being re-posted, and that is
            // what stops both self-scheduling loops.
            if (mMqttAdminPasswordActivityHandler_State==0)
            {
                Logger.e(tag, "### MqttAdminPasswordActivity NULL ### "+mMqttAdminPasswordActivityHandler_State);
                return;
            }

            if (mMqttAdminPasswordActivityHandler_State==2)
            {
                Logger.e(tag, "### MqttAdminPasswordActivity PAUSE ### "+mMqttAdminPasswordActivityHandler_State);
                return;
            }

            switch ( msg.what )
            {
                case MqttAdminPasswordActivity_onTimer00SetEvent:
                {
                    // Readiness is read fresh on every tick, because the connection started by
                    // submit becomes ready some time after the click.
                    MqttReady = application.MqttReady();
                    DeviceReady = application.DeviceReady();

                    // Saves the submitted code once the reconnection is ready. UpdateFlag is
                    // cleared first, so later ticks do not write it again.
                    if (MqttReady&&DeviceReady&&UpdateFlag)
                    {
                        Logger.e("### MQTT ###", "##################");
                        Logger.e("### MQTT ###", "##################");
                        Logger.e("### MQTT ###", "MqttReady = "+MqttReady);
                        Logger.e("### MQTT ###", "DeviceReady = "+DeviceReady);
                        Logger.e("### MQTT ###", "UpdateFlag = "+UpdateFlag);
                        Logger.e("### MQTT ###", "##################");
                        Logger.e("### MQTT ###", "##################");

                        UpdateFlag=false;

                        // Re-adds the current record through RegisterRecord_Add, copying every
                        // field except two: the valid argument (17th) is forced to 1, and the PIN
                        // argument (19th) becomes PasswordCode. Note11 to Note26 are passed as an
                        // empty string when they are null.
                        if (gsf.registerRecords==null) { gsf.InitDB(); }
                        gsf.RegisterRecord_Add(gsf.registerRecords.get(registerRecordsIndex).getDateTime(),
                                gsf.registerRecords.get(registerRecordsIndex).getCommunityID(),
                                gsf.registerRecords.get(registerRecordsIndex).getCommunityName(),
                                gsf.registerRecords.get(registerRecordsIndex).getUID(),
                                gsf.registerRecords.get(registerRecordsIndex).getID(),
                                gsf.registerRecords.get(registerRecordsIndex).getSubID(),
                                gsf.registerRecords.get(registerRecordsIndex).getGwType(),
                                gsf.registerRecords.get(registerRecordsIndex).getDeviceTypeId(),
                                gsf.registerRecords.get(registerRecordsIndex).getDeviceType(),
                                gsf.registerRecords.get(registerRecordsIndex).getDeviceName(),
                                gsf.registerRecords.get(registerRecordsIndex).getECard(),
                                gsf.registerRecords.get(registerRecordsIndex).getCap(),
                                gsf.registerRecords.get(registerRecordsIndex).getFormatType(),
                                gsf.registerRecords.get(registerRecordsIndex).getRule(),
                                gsf.registerRecords.get(registerRecordsIndex).getFormat(),
                                gsf.registerRecords.get(registerRecordsIndex).getSuffix(),
                                1,
                                gsf.registerRecords.get(registerRecordsIndex).getPassword(),
                                PasswordCode,
                                gsf.registerRecords.get(registerRecordsIndex).getEmail(),
                                gsf.registerRecords.get(registerRecordsIndex).getNote1(),
                                gsf.registerRecords.get(registerRecordsIndex).getNote2(),
                                gsf.registerRecords.get(registerRecordsIndex).getNote3(),
                                gsf.registerRecords.get(registerRecordsIndex).getNote4(),
                                gsf.registerRecords.get(registerRecordsIndex).getNote5(),
                                gsf.registerRecords.get(registerRecordsIndex).getNote6(),
                                gsf.registerRecords.get(registerRecordsIndex).getUNID(),
                                gsf.registerRecords.get(registerRecordsIndex).getSn(),
                                gsf.registerRecords.get(registerRecordsIndex).getApiKey(),
                                gsf.registerRecords.get(registerRecordsIndex).getLocationName(),
                                gsf.registerRecords.get(registerRecordsIndex).getUserName(),
                                gsf.registerRecords.get(registerRecordsIndex).getHomeName(),
                                gsf.registerRecords.get(registerRecordsIndex).getLoginInfo(),
                                (gsf.registerRecords.get(registerRecordsIndex).getNote11()==null?"":gsf.registerRecords.get(registerRecordsIndex).getNote11()),
                                (gsf.registerRecords.get(registerRecordsIndex).getNote12()==null?"":gsf.registerRecords.get(registerRecordsIndex).getNote12()),
                                (gsf.registerRecords.get(registerRecordsIndex).getNote13()==null?"":gsf.registerRecords.get(registerRecordsIndex).getNote13()),
                                (gsf.registerRecords.get(registerRecordsIndex).getNote14()==null?"":gsf.registerRecords.get(registerRecordsIndex).getNote14()),
                                (gsf.registerRecords.get(registerRecordsIndex).getNote15()==null?"":gsf.registerRecords.get(registerRecordsIndex).getNote15()),
                                (gsf.registerRecords.get(registerRecordsIndex).getNote16()==null?"":gsf.registerRecords.get(registerRecordsIndex).getNote16()),
                                (gsf.registerRecords.get(registerRecordsIndex).getNote21()==null?"":gsf.registerRecords.get(registerRecordsIndex).getNote21()),
                                (gsf.registerRecords.get(registerRecordsIndex).getNote22()==null?"":gsf.registerRecords.get(registerRecordsIndex).getNote22()),
                                (gsf.registerRecords.get(registerRecordsIndex).getNote23()==null?"":gsf.registerRecords.get(registerRecordsIndex).getNote23()),
                                (gsf.registerRecords.get(registerRecordsIndex).getNote24()==null?"":gsf.registerRecords.get(registerRecordsIndex).getNote24()),
                                (gsf.registerRecords.get(registerRecordsIndex).getNote25()==null?"":gsf.registerRecords.get(registerRecordsIndex).getNote25()),
                                (gsf.registerRecords.get(registerRecordsIndex).getNote26()==null?"":gsf.registerRecords.get(registerRecordsIndex).getNote26()));
                    }

                    if (MqttReady&&DeviceReady)
                    {
                        // The queue is handled first-in, first-out: the element at index 0 is read
                        // and then removed. Only one message is handled per tick, so with a 100 ms
                        // re-post the queue drains at up to ten messages a second.
                        if (application.g_MqttQueue.size()!=0)
                        {
                            String arrivedData = application.g_MqttQueue.get(0).getArrivedData();
                            application.g_MqttQueue.remove(0);

                            Logger.e("### MQTT ###", "##################");
                            Logger.e("### MQTT ###", "##################");
                            Logger.e("### MQTT ###", arrivedData);
                            Logger.e("### MQTT ###", "##################");
                            Logger.e("### MQTT ###", "##################");

                            // The branch is chosen by substring, tested in order, and the first
                            // match wins. A message that contains both mqttgetSystem and
                            // mqttgetDeviceList goes to the system branch. A message matching no
                            // branch, or matching one of the empty branches, is logged and then
                            // discarded.
                            if (arrivedData.contains("mqttgetSystem"))
                            {
                                try
                                {
                                    // The payload is nested, with data, System, Where and Who each
                                    // held as a JSON string and parsed in turn. A missing key
                                    // throws JSONException, which the catch at the end of this
                                    // branch logs, leaving the record and the request flags
                                    // unchanged.
                                    JSONObject jsonObject = new JSONObject(arrivedData);
                                    Boolean success = jsonObject.getBoolean("success");

                                    if(success)
                                    {
                                        String data = jsonObject.getString("data");

                                        JSONObject jsonObject2 = new JSONObject(data);
                                        String System = jsonObject2.getString("System");
                                        JSONObject jsonObject_System = new JSONObject(System);
                                        String Where = jsonObject_System.getString("Where");
                                        JSONObject jsonObject_Where = new JSONObject(Where);
                                        String CidName = jsonObject_Where.getString("CidName");
                                        String DevName = jsonObject_Where.getString("DevName");
                                        String Who = jsonObject_System.getString("Who");
                                        JSONObject jsonObject_Who = new JSONObject(Who);
                                        String CAP = jsonObject_Who.getString("CAP");
                                        String INFO = jsonObject_Who.getString("INFO");
                                        String URL = jsonObject_Who.getString("URL");
                                        String EMAIL = jsonObject_Who.getString("EMAIL");

                                        Logger.d("### GetSystem ###", "CidName = " + CidName);
                                        Logger.d("### GetSystem ###", "DevName = " + DevName);
                                        Logger.d("### GetSystem ###", "EMAIL = " + EMAIL);
                                        Logger.d("### GetSystem ###", "CAP = " + CAP);
                                        Logger.d("### GetSystem ###", "INFO = " + INFO);
                                        Logger.d("### GetSystem ###", "URL = " + URL);

                                        if (gsf.registerRecords==null) { gsf.InitDB(); }
                                        // Six server values are compared with the stored record:
                                        // CidName with the community name, DevName with the device
                                        // name, EMAIL, CAP, INFO with Note2 and URL with Note3. If
                                        // even one differs, the whole record is rewritten with all
                                        // six server values in those slots.
                                        if (CidName.compareTo(gsf.registerRecords.get(registerRecordsIndex).getCommunityName())!=0||
                                                DevName.compareTo(gsf.registerRecords.get(registerRecordsIndex).getDeviceName())!=0||
                                                EMAIL.compareTo(gsf.registerRecords.get(registerRecordsIndex).getEmail())!=0||
                                                CAP.compareTo(gsf.registerRecords.get(registerRecordsIndex).getCap())!=0||
                                                INFO.compareTo(gsf.registerRecords.get(registerRecordsIndex).getNote2())!=0||
                                                URL.compareTo(gsf.registerRecords.get(registerRecordsIndex).getNote3())!=0)
                                        {
                                            if (gsf.registerRecords==null) { gsf.InitDB(); }
                                            // Worked out before RegisterRecord_Add, so the test is
                                            // made against the community name as it was read
                                            // before the rewrite.
                                            boolean bCidNameChanged=false;
                                            if (CidName.compareTo(gsf.registerRecords.get(registerRecordsIndex).getCommunityName())!=0) { bCidNameChanged=true; }
                                            gsf.RegisterRecord_Add(gsf.registerRecords.get(registerRecordsIndex).getDateTime(),
                                                    gsf.registerRecords.get(registerRecordsIndex).getCommunityID(),
                                                    CidName,
                                                    gsf.registerRecords.get(registerRecordsIndex).getUID(),
                                                    gsf.registerRecords.get(registerRecordsIndex).getID(),
                                                    gsf.registerRecords.get(registerRecordsIndex).getSubID(),
                                                    gsf.registerRecords.get(registerRecordsIndex).getGwType(),
                                                    gsf.registerRecords.get(registerRecordsIndex).getDeviceTypeId(),
                                                    gsf.registerRecords.get(registerRecordsIndex).getDeviceType(),
                                                    DevName,
                                                    gsf.registerRecords.get(registerRecordsIndex).getECard(),
                                                    CAP,
                                                    gsf.registerRecords.get(registerRecordsIndex).getFormatType(),
                                                    gsf.registerRecords.get(registerRecordsIndex).getRule(),
                                                    gsf.registerRecords.get(registerRecordsIndex).getFormat(),
                                                    gsf.registerRecords.get(registerRecordsIndex).getSuffix(),
                                                    gsf.registerRecords.get(registerRecordsIndex).getValid(),
                                                    gsf.registerRecords.get(registerRecordsIndex).getPassword(),
                                                    gsf.registerRecords.get(registerRecordsIndex).getPinCode(),
                                                    EMAIL,
                                                    gsf.registerRecords.get(registerRecordsIndex).getNote1(),
                                                    INFO,
                                                    URL,
                                                    gsf.registerRecords.get(registerRecordsIndex).getNote4(),
                                                    gsf.registerRecords.get(registerRecordsIndex).getNote5(),
                                                    gsf.registerRecords.get(registerRecordsIndex).getNote6(),
                                                    gsf.registerRecords.get(registerRecordsIndex).getUNID(),
                                                    gsf.registerRecords.get(registerRecordsIndex).getSn(),
                                                    gsf.registerRecords.get(registerRecordsIndex).getApiKey(),
                                                    gsf.registerRecords.get(registerRecordsIndex).getLocationName(),
                                                    gsf.registerRecords.get(registerRecordsIndex).getUserName(),
                                                    gsf.registerRecords.get(registerRecordsIndex).getHomeName(),
                                                    gsf.registerRecords.get(registerRecordsIndex).getLoginInfo(),
                                                    (gsf.registerRecords.get(registerRecordsIndex).getNote11()==null?"":gsf.registerRecords.get(registerRecordsIndex).getNote11()),
                                                    (gsf.registerRecords.get(registerRecordsIndex).getNote12()==null?"":gsf.registerRecords.get(registerRecordsIndex).getNote12()),
                                                    (gsf.registerRecords.get(registerRecordsIndex).getNote13()==null?"":gsf.registerRecords.get(registerRecordsIndex).getNote13()),
                                                    (gsf.registerRecords.get(registerRecordsIndex).getNote14()==null?"":gsf.registerRecords.get(registerRecordsIndex).getNote14()),
                                                    (gsf.registerRecords.get(registerRecordsIndex).getNote15()==null?"":gsf.registerRecords.get(registerRecordsIndex).getNote15()),
                                                    (gsf.registerRecords.get(registerRecordsIndex).getNote16()==null?"":gsf.registerRecords.get(registerRecordsIndex).getNote16()),
                                                    (gsf.registerRecords.get(registerRecordsIndex).getNote21()==null?"":gsf.registerRecords.get(registerRecordsIndex).getNote21()),
                                                    (gsf.registerRecords.get(registerRecordsIndex).getNote22()==null?"":gsf.registerRecords.get(registerRecordsIndex).getNote22()),
                                                    (gsf.registerRecords.get(registerRecordsIndex).getNote23()==null?"":gsf.registerRecords.get(registerRecordsIndex).getNote23()),
                                                    (gsf.registerRecords.get(registerRecordsIndex).getNote24()==null?"":gsf.registerRecords.get(registerRecordsIndex).getNote24()),
                                                    (gsf.registerRecords.get(registerRecordsIndex).getNote25()==null?"":gsf.registerRecords.get(registerRecordsIndex).getNote25()),
                                                    (gsf.registerRecords.get(registerRecordsIndex).getNote26()==null?"":gsf.registerRecords.get(registerRecordsIndex).getNote26()));

                                            // A changed community name is also passed to
                                            // RegisterRecord_UpdateCIDName, keyed by community ID,
                                            // ID and SubID.
                                            if (bCidNameChanged==true)
                                            {
                                                gsf.RegisterRecord_UpdateCIDName(gsf.registerRecords.get(registerRecordsIndex).getCommunityID(),
                                                        gsf.registerRecords.get(registerRecordsIndex).getID(),
                                                        gsf.registerRecords.get(registerRecordsIndex).getSubID(),
                                                        CidName);
                                            }
                                        }

                                        // After a system reply, the device list is requested
                                        // unless it already has been. The flag is set even when
                                        // gGetNewDevicelist is false, so later replies never
                                        // request it.
                                        if (mqttgetDeviceList_flag==false)
                                        {
                                            try
                                            {
                                                if (SplashActivity.gGetNewDevicelist)
                                                {
                                                    application.publishToTopicX("{\"action\":\"mqttgetDeviceList\",\"data\":{\"Command\":\"\",");
                                                }
                                                mqttgetDeviceList_flag=true;
                                            } catch (MqttException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            else
                            if (arrivedData.contains("mqttqueryMobileList"))
                            {
                                try
                                {
                                    JSONObject jsonObject = new JSONObject(arrivedData);
                                    Boolean success = jsonObject.getBoolean("success");

                                    if (success)
                                    {
                                        {
                                            // MD5 values are checked only while both the system
                                            // and the device list are marked as needing a refresh.
                                            // The stored Note22 is searched for each MD5 from the
                                            // server.
                                            if (SplashActivity.gGetNewSystem&&SplashActivity.gGetNewDevicelist)
                                            {
                                                if (gsf.registerRecords==null) { gsf.InitDB(); }
                                                try
                                                {
                                                    String systemMd5 = jsonObject.getString("systemMd5");
                                                    String devicelistMd5 = jsonObject.getString("devicelistMd5");

                                                    Logger.d("######", "Info systemMD5 = " + systemMd5);
                                                    Logger.d("######", "Info devicelistMD5 = " + devicelistMd5);

                                                    // Example: Note22 holds the server's systemMd5 but
                                                    // not its devicelistMd5. Then gGetNewSystem becomes
                                                    // false and gGetNewDevicelist stays true, so
                                                    // UpdateMd5 stores both new values and the follow-up
                                                    // step below asks only for the device list. A
                                                    // missing MD5 key, or a null Note22, throws before
                                                    // either flag changes, and the exception is caught
                                                    // just below.
                                                    if (gsf.registerRecords.get(registerRecordsIndex).getNote22().contains(systemMd5))
                                                    {
                                                        SplashActivity.gGetNewSystem=false;
                                                    }

                                                    if (gsf.registerRecords.get(registerRecordsIndex).getNote22().contains(devicelistMd5))
                                                    {
                                                        SplashActivity.gGetNewDevicelist=false;
                                                    }

                                                    if (SplashActivity.gGetNewSystem||SplashActivity.gGetNewDevicelist)
                                                    {
                                                        gsf.RegisterRecord_UpdateMd5(gsf.registerRecords.get(registerRecordsIndex).getCommunityID(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getID(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getSubID(),
                                                                systemMd5,
                                                                devicelistMd5,
                                                                registerRecordsIndex);
                                                    }
                                                }
                                                catch (Exception e)
                                                {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }

                                        // data is an array of phone entries. Each key read below
                                        // must be present; if one is missing, JSONException stops
                                        // the loop, entries already handled stay applied and the
                                        // rest are skipped.
                                        String data = jsonObject.getString("data");

                                        JSONArray jsonArray = new JSONArray(data);
                                        for (int i=0;i<jsonArray.length();i++)
                                        {
                                            JSONObject newObject = (JSONObject)jsonArray.get(i);

                                            String CID = newObject.getString("CID");
                                            String ID = newObject.getString("ID");
                                            String SubID = newObject.getString("SubID");
                                            String PhoneName = newObject.getString("PhoneName");
                                            String Password = newObject.getString("Password");
                                            String isCheck = newObject.getString("isCheck");
                                            String UNID = newObject.getString("UNID");
                                            String SerialNo = newObject.getString("SerialNo");
                                            String Email = newObject.getString("Email");
                                            String TEL = newObject.getString("TEL");
                                            String PIN = newObject.getString("PIN");
                                            String DisplayName = newObject.getString("DisplayName");

                                            {
                                                if (gsf.registerRecords==null) { gsf.InitDB(); }
                                                // Display-name sync, only for the entry whose SubID
                                                // is exactly the string "1". Examples: stored "A"
                                                // and server "" clears the stored name to ""; stored
                                                // "A" and server "A" changes nothing; stored "A" and
                                                // server "B" stores "B"; stored null and server ""
                                                // stores "". Every change sets
                                                // SplashActivity.SyncDesignatedtRefresh.
                                                if (SubID.compareTo("1")==0)
                                                {
                                                    if ((DisplayName.trim().length()==0||(gsf.registerRecords.get(registerRecordsIndex).getNote21()==null||DisplayName.trim().compareTo(gsf.registerRecords.get(registerRecordsIndex).getNote21().trim())==0))&&gsf.registerRecords.get(registerRecordsIndex).getNote21()!=null)
                                                    {
                                                        if (DisplayName.trim().length()==0&&gsf.registerRecords.get(registerRecordsIndex).getNote21()!=null&&gsf.registerRecords.get(registerRecordsIndex).getNote21().trim().length()!=0)
                                                        {
                                                            gsf.RegisterRecord_UpdateDisplayName(gsf.registerRecords.get(registerRecordsIndex).getCommunityID(),
                                                                    gsf.registerRecords.get(registerRecordsIndex).getID(),
                                                                    gsf.registerRecords.get(registerRecordsIndex).getSubID(),
                                                                    "");

                                                            SplashActivity.SyncDesignatedtRefresh = true;
                                                        }
                                                    }
                                                    else
                                                    {
                                                        gsf.RegisterRecord_UpdateDisplayName(gsf.registerRecords.get(registerRecordsIndex).getCommunityID(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getID(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getSubID(),
                                                                DisplayName.trim());

                                                        SplashActivity.SyncDesignatedtRefresh = true;
                                                    }
                                                }
                                            }

                                            // CallOutTel and Mifare are read only so they can be
                                            // logged, but they are still required keys: if either
                                            // is missing, the same JSONException ends the loop.
                                            String CallOutTel = newObject.getString("CallOutTel");
                                            String Mifare = newObject.getString("Mifare");

                                            Logger.d("### QueryMobileList ###", "CID = " + CID);
                                            Logger.d("### QueryMobileList ###", "ID = " + ID);
                                            Logger.d("### QueryMobileList ###", "SubID = " + SubID);
                                            Logger.d("### QueryMobileList ###", "PhoneName = " + PhoneName);
                                            Logger.d("### QueryMobileList ###", "Password = ****");
                                            Logger.d("### QueryMobileList ###", "isCheck = " + isCheck);
                                            Logger.d("### QueryMobileList ###", "UNID = " + UNID);
                                            Logger.d("### QueryMobileList ###", "SerialNo = " + SerialNo);
                                            Logger.d("### QueryMobileList ###", "Email = " + Email);
                                            Logger.d("### QueryMobileList ###", "TEL = " + TEL);
                                            Logger.d("### QueryMobileList ###", "PIN = ****");
                                            Logger.d("### QueryMobileList ###", "DisplayName = " + DisplayName);
                                            Logger.d("### QueryMobileList ###", "CallOutTel = " + CallOutTel);
                                            Logger.d("### QueryMobileList ###", "Mifare = " + Mifare);
                                            Logger.e("### QueryMobileList ###", "=======================================");

                                            {
                                                if (gsf.registerRecords==null)
                                                {
                                                    gsf.InitDB();
                                                }
                                                {
                                                    // Integer.valueOf unboxes for the comparison, so a
                                                    // SubID of "01" also reaches this block, although it
                                                    // skipped the display-name step above, which
                                                    // compares strings.
                                                    if (Integer.valueOf(SubID)==1)
                                                    {
                                                        String PinCode="";

                                                        // The server PIN is normalised to four characters
                                                        // before it is shown and stored. Examples: ""
                                                        // becomes "0000", "1234" stays "1234", and "123" or
                                                        // "12345" becomes "0000". The setText call fires the
                                                        // TextWatcher, which resets AutoTimeOut.
                                                        if (PIN.length()==0)
                                                        {
                                                            PinCode="0000";
                                                            if (qrresult_phone_edit!=null) { qrresult_phone_edit.setText(PinCode); }
                                                        }
                                                        else
                                                        if (PIN.length()==4)
                                                        {
                                                            PinCode=PIN.substring(0, PIN.length());
                                                            if (qrresult_phone_edit!=null) { qrresult_phone_edit.setText(PinCode); }
                                                        }
                                                        else
                                                        {
                                                            PinCode="0000";
                                                            if (qrresult_phone_edit!=null) { qrresult_phone_edit.setText(PinCode); }
                                                        }
                                                        PIN=PinCode;

                                                        if (gsf.registerRecords==null) { gsf.InitDB(); }
                                                        // Stores the normalised PIN in the 19th argument and
                                                        // sets valid to 1, copying every other field of the
                                                        // current record.
                                                        gsf.RegisterRecord_Add(gsf.registerRecords.get(registerRecordsIndex).getDateTime(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getCommunityID(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getCommunityName(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getUID(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getID(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getSubID(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getGwType(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getDeviceTypeId(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getDeviceType(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getDeviceName(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getECard(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getCap(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getFormatType(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getRule(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getFormat(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getSuffix(),
                                                                1,
                                                                gsf.registerRecords.get(registerRecordsIndex).getPassword(),
                                                                PIN,
                                                                gsf.registerRecords.get(registerRecordsIndex).getEmail(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getNote1(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getNote2(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getNote3(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getNote4(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getNote5(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getNote6(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getUNID(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getSn(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getApiKey(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getLocationName(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getUserName(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getHomeName(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getLoginInfo(),
                                                                (gsf.registerRecords.get(registerRecordsIndex).getNote11()==null?"":gsf.registerRecords.get(registerRecordsIndex).getNote11()),
                                                                (gsf.registerRecords.get(registerRecordsIndex).getNote12()==null?"":gsf.registerRecords.get(registerRecordsIndex).getNote12()),
                                                                (gsf.registerRecords.get(registerRecordsIndex).getNote13()==null?"":gsf.registerRecords.get(registerRecordsIndex).getNote13()),
                                                                (gsf.registerRecords.get(registerRecordsIndex).getNote14()==null?"":gsf.registerRecords.get(registerRecordsIndex).getNote14()),
                                                                (gsf.registerRecords.get(registerRecordsIndex).getNote15()==null?"":gsf.registerRecords.get(registerRecordsIndex).getNote15()),
                                                                (gsf.registerRecords.get(registerRecordsIndex).getNote16()==null?"":gsf.registerRecords.get(registerRecordsIndex).getNote16()),
                                                                (gsf.registerRecords.get(registerRecordsIndex).getNote21()==null?"":gsf.registerRecords.get(registerRecordsIndex).getNote21()),
                                                                (gsf.registerRecords.get(registerRecordsIndex).getNote22()==null?"":gsf.registerRecords.get(registerRecordsIndex).getNote22()),
                                                                (gsf.registerRecords.get(registerRecordsIndex).getNote23()==null?"":gsf.registerRecords.get(registerRecordsIndex).getNote23()),
                                                                (gsf.registerRecords.get(registerRecordsIndex).getNote24()==null?"":gsf.registerRecords.get(registerRecordsIndex).getNote24()),
                                                                (gsf.registerRecords.get(registerRecordsIndex).getNote25()==null?"":gsf.registerRecords.get(registerRecordsIndex).getNote25()),
                                                                (gsf.registerRecords.get(registerRecordsIndex).getNote26()==null?"":gsf.registerRecords.get(registerRecordsIndex).getNote26()));

                                                        if (PhoneName.compareTo(gsf.registerRecords.get(registerRecordsIndex).getUserName())!=0)
                                                        {
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                // This step comes after the catch, so it runs even when the reply
                                // failed to parse. Because onCreate already set
                                // mqttgetSystem_flag, the usual path is the else branch, which
                                // requests the device list once if gGetNewDevicelist is still
                                // true.
                                if (mqttgetSystem_flag==false)
                                {
                                    try
                                    {
                                        if (SplashActivity.gGetNewSystem)
                                        {
                                            application.publishToTopicX("{\"action\":\"mqttgetSystem\",\"data\":{\"Command\":\"\",");
                                        }
                                        else
                                        if (SplashActivity.gGetNewDevicelist)
                                        {
                                            application.publishToTopicX("{\"action\":\"mqttgetDeviceList\",\"data\":{\"Command\":\"\",");
                                            mqttgetDeviceList_flag=true;
                                        }
                                        mqttgetSystem_flag=true;
                                    } catch (MqttException e) {
                                        e.printStackTrace();
                                    }
                                }
                                else
                                {
                                    if (mqttgetDeviceList_flag==false)
                                    {
                                        try
                                        {
                                            if (SplashActivity.gGetNewDevicelist)
                                            {
                                                application.publishToTopicX("{\"action\":\"mqttgetDeviceList\",\"data\":{\"Command\":\"\",");
                                            }
                                            mqttgetDeviceList_flag=true;
                                        } catch (MqttException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                            else
                            if (arrivedData.contains("mqttregisterMobile"))
                            {
                            }
                            else
                            if (arrivedData.contains("mqttgetDeviceList"))
                            {
                                try
                                {
                                    // The device-list reply holds a data string with a devicelist
                                    // array inside it. Each entry is a string with fields
                                    // separated by semicolons.
                                    JSONObject jsonObject = new JSONObject(arrivedData);
                                    Boolean success = jsonObject.getBoolean("success");

                                    if(success)
                                    {
                                        String data = jsonObject.getString("data");

                                        Logger.d("####", "#####################################");
                                        Logger.d("####", data);

                                        JSONObject jsonObject2 = new JSONObject(data);
                                        JSONArray deviceList = jsonObject2.getJSONArray("devicelist");

                                        Logger.d("####", "#####################################");

                                        // An empty list leaves the stored device list untouched.
                                        // Here the branch re-posts the tick itself and then breaks
                                        // out of the switch, which skips the shared re-post and
                                        // the push-title check at the end, so the loop keeps
                                        // running exactly once.
                                        if (deviceList.length()==0)
                                        {
                                            Message emsg = new Message();
                                            emsg.what = MqttAdminPasswordActivity_onTimer00SetEvent;
                                            if (mMqttAdminPasswordActivityHandler!=null) { mMqttAdminPasswordActivityHandler.sendMessageDelayed(emsg, 100); }
                                            break;
                                        }
                                        else
                                        {
                                            if (gsf.registerRecords==null) { gsf.InitDB(); }
                                            // The raw data is stored first. Then the calls run in
                                            // this order: RegisterRecord_UpdateDeviceListBefore,
                                            // one RegisterRecord_UpdateDeviceListAfter for each
                                            // shown device, and RegisterRecord_UpdateDeviceListEnd
                                            // after the loop.
                                            gsf.RegisterRecord_UpdateDeviceList(gsf.registerRecords.get(registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(registerRecordsIndex).getID(), gsf.registerRecords.get(registerRecordsIndex).getSubID(), data);

                                            gsf.RegisterRecord_UpdateDeviceListBefore(registerRecordsIndex,
                                                    gsf.registerRecords.get(registerRecordsIndex).getCommunityID(),
                                                    gsf.registerRecords.get(registerRecordsIndex).getID(),
                                                    gsf.registerRecords.get(registerRecordsIndex).getSubID());

                                            boolean bHaveSysDoor=false;
                                            // When any entry has type fields 270 and 4, 270/6
                                            // entries are hidden unless their list mentions this
                                            // record's ID.
                                            if (data.contains(";270;4;"))
                                            {
                                                bHaveSysDoor=true;
                                            }

                                            // Each device gets its own timestamp. ms is increased
                                            // by i*1000 cumulatively, so the offsets are 0, 1, 3
                                            // and 6 seconds for i = 0 to 3, not evenly spaced
                                            // seconds.
                                            long ms = new Date().getTime();
                                            for (int i=0; i<deviceList.length(); i++)
                                            {
                                                String deviceString = deviceList.getString(i);
                                                // The split keeps at most 20 fields. An entry with
                                                // fewer than seven fields throws when indexed; the
                                                // exception is caught at the end of this branch, and
                                                // the remaining devices are not processed.
                                                String[] deviceString2 = deviceString.split(";", 20);

                                                // Example: for the fields x;y;0001-02;U1;270;2;Cam,
                                                // DeviceType is "270_2_0001_02", DeviceUID is "U1"
                                                // and DeviceName is "Cam".
                                                String DeviceType = deviceString2[4]+"_"+deviceString2[5]+"_"+deviceString2[2].replace("-", "_");
                                                String DeviceName = deviceString2[6];
                                                String DeviceUID = deviceString2[3];

                                                ms+=(i*1000);
                                                Date mDate = new Date(ms);
                                                // The format gives year, month and day followed by
                                                // HH:MM:SS. Removing the colons leaves a 14-digit
                                                // string of the form YYYYMMDDHHMMSS.
                                                String strDatetime = String.format("%tY%tm%td%tT", mDate, mDate, mDate, mDate);
                                                strDatetime=strDatetime.replace(":", "");

                                                // Defaults for an entry whose type fields match no
                                                // branch below: devicetype 0, hidden, and no camera
                                                // list, so nothing is stored for it.
                                                int devicetype=0;
                                                String devicename=DeviceName;
                                                String ipcamlist="";
                                                boolean isshow=false;

                                                // without a device name a default name is taken from resources
                                                if (DeviceName.length()==0)
                                                {
                                                    // Entries with an empty name get a name from string
                                                    // resources. Type 210 is always hidden, and so is
                                                    // any combination not listed.
                                                    if (deviceString2[4].compareTo("210")==0)
                                                    {
                                                        isshow=false;
                                                    }
                                                    else
                                                    if (deviceString2[4].compareTo("220")==0)   // SysDoor
                                                    {
                                                        isshow=true;
                                                        devicetype=2;
                                                        devicename=getResources().getString(R.string.str_type_sysdoor_name);
                                                    }
                                                    else
                                                    if (deviceString2[4].compareTo("231")==0&&deviceString2[5].compareTo("1")==0)   // Indoor Security Module
                                                    {
                                                        // The first dash-separated part of field 2 must
                                                        // equal this record's ID exactly. For example,
                                                        // "0001-02" matches ID "0001".
                                                        String[] idParts = deviceString2[2].split("-", 20);
                                                        if (gsf.registerRecords.get(registerRecordsIndex).getID().compareTo(idParts[0])==0)
                                                        {
                                                            isshow=true;
                                                            devicetype=8;
                                                            devicename=getResources().getString(R.string.str_type_indoor_security_module_name);
                                                        }
                                                        else
                                                        {
                                                            isshow=false;
                                                        }

                                                    }
                                                    else
                                                    if (deviceString2[4].compareTo("250")==0&&deviceString2[2].contains(gsf.registerRecords.get(registerRecordsIndex).getID()))
                                                    {
                                                        // The 250 test only needs field 2 to contain the
                                                        // record's ID anywhere, which is looser than the
                                                        // exact first-part match used for 231.
                                                        isshow=true;
                                                        devicetype=4;
                                                        devicename=getResources().getString(R.string.str_type_doorbell_name);
                                                    }
                                                    else
                                                    if (deviceString2[4].compareTo("260")==0&&gsf.registerRecords.get(registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88692")!=0&&gsf.registerRecords.get(registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88693")!=0)   // Emergency
                                                    {
                                                        // Type 260 is skipped entirely for community IDs
                                                        // whose first five characters are 88692 or 88693.
                                                        // Otherwise an ID of eight zeros gives devicetype 5,
                                                        // and any other ID gives 7.
                                                        if (gsf.registerRecords.get(registerRecordsIndex).getID().compareTo("00000000")==0)
                                                        {
                                                            isshow=true;
                                                            devicetype=5;
                                                            devicename=getResources().getString(R.string.str_type_emergency_name);
                                                        }
                                                        else
                                                        {
                                                            isshow=true;
                                                            devicetype=7;
                                                            devicename=getResources().getString(R.string.str_type_emergency_name);
                                                        }
                                                    }
                                                    else
                                                    if (deviceString2[4].compareTo("270")==0&&deviceString2[5].compareTo("2")==0) // IPCamera GW
                                                    {
                                                        isshow=true;
                                                        devicetype=3;
                                                        devicename=getResources().getString(R.string.str_type_ipcamgw_name);

                                                        // The list is the text after a caret. Carets are
                                                        // turned into "@@" and the string is split on ";@@".
                                                        // It is kept only when exactly two parts result.
                                                        // Example: "a;b;^X,Y" becomes ["a;b", "X,Y"], giving
                                                        // "X,Y". With two carets there are three parts, and
                                                        // the list stays empty.
                                                        String infex = deviceString.replace("^", "@@");
                                                        Logger.d("####", "info = "+deviceString);
                                                        Logger.d("####", "infox = "+infex);

                                                        String[] infex2 = infex.split(";@@", 20);
                                                        ipcamlist="";
                                                        if (infex2.length==2)
                                                        {
                                                            ipcamlist=infex2[1];
                                                        }
                                                        else
                                                        {
                                                        }
                                                        Logger.d("####", "length = "+infex2.length);
                                                        Logger.d("####", "IpcamList = "+ipcamlist);
                                                    }
                                                    else
                                                    if (deviceString2[4].compareTo("270")==0&&deviceString2[5].compareTo("5")==0)
                                                    {
                                                        isshow=true;
                                                        devicetype=3;
                                                        devicename=getResources().getString(R.string.str_type_doorbell_ipcam_name);

                                                        String infex = deviceString.replace("^", "@@");
                                                        Logger.d("####", "info = "+deviceString);
                                                        Logger.d("####", "infox = "+infex);

                                                        String[] infex2 = infex.split(";@@", 20);
                                                        ipcamlist="";
                                                        if (infex2.length==2)
                                                        {
                                                            ipcamlist=infex2[1];
                                                        }
                                                        else
                                                        {
                                                        }
                                                        Logger.d("####", "length = "+infex2.length);
                                                        Logger.d("####", "IpcamList = "+ipcamlist);
                                                    }
                                                    else
                                                    if (deviceString2[4].compareTo("270")==0&&deviceString2[5].compareTo("6")==0)
                                                    {

                                                        // Type 270/6 does not set isshow until its list has
                                                        // been read, because whether it is shown depends on
                                                        // that list together with bHaveSysDoor.
                                                        devicetype=6;
                                                        devicename=getResources().getString(R.string.str_type_doorbell_indoor_name);

                                                        String infex = deviceString.replace("^", "@@");
                                                        Logger.d("####", "info = "+deviceString);
                                                        Logger.d("####", "infox = "+infex);

                                                        String[] infex2 = infex.split(";@@", 20);
                                                        ipcamlist="";
                                                        if (infex2.length==2)
                                                        {
                                                            ipcamlist=infex2[1];
                                                        }
                                                        else
                                                        {
                                                        }
                                                        Logger.d("####", "length = "+infex2.length);
                                                        Logger.d("####", "IndoorList = "+ipcamlist);

                                                        if (bHaveSysDoor&&!ipcamlist.contains(gsf.registerRecords.get(registerRecordsIndex).getID()))
                                                        {
                                                            isshow=false;
                                                        }
                                                        else
                                                        {
                                                            isshow=true;
                                                        }
                                                    }
                                                    else
                                                    if (deviceString2[4].compareTo("270")==0&&deviceString2[5].compareTo("3")==0)
                                                    {
                                                        devicetype=1;
                                                        devicename=getResources().getString(R.string.str_type_manager_name);
                                                        isshow=true;
                                                    }
                                                    else
                                                    if (deviceString2[4].compareTo("270")==0&&deviceString2[5].compareTo("4")==0)
                                                    {
                                                        isshow=true;
                                                        devicetype=11;
                                                        devicename=getResources().getString(R.string.str_type_sysdoor_name);
                                                    }
                                                    else
                                                    if (deviceString2[4].compareTo("270")==0&&deviceString2[5].compareTo("7")==0)   // Message GW
                                                    {
                                                        isshow=true;
                                                        devicetype=12;
                                                        devicename=getResources().getString(R.string.str_type_messagegw_name);
                                                    }
                                                    else
                                                    {

                                                    }
                                                }
                                                else
                                                {
                                                    // Entries that have a name follow the same show
                                                    // rules and devicetype values but keep the server's
                                                    // name, except 270/6, which still takes the resource
                                                    // name.
                                                    if (deviceString2[4].compareTo("210")==0)
                                                    {
                                                    }
                                                    else
                                                    if (deviceString2[4].compareTo("220")==0)   // SysDoor
                                                    {
                                                        isshow=true;
                                                        devicetype=2;
                                                    }
                                                    else
                                                    if (deviceString2[4].compareTo("231")==0&&deviceString2[5].compareTo("1")==0)   // Indoor Security Module
                                                    {
                                                        String[] idParts = deviceString2[2].split("-", 20);
                                                        if (gsf.registerRecords.get(registerRecordsIndex).getID().compareTo(idParts[0])==0)
                                                        {
                                                            isshow=true;
                                                            devicetype=8;
                                                        }
                                                        else
                                                        {
                                                            isshow=false;
                                                        }

                                                    }
                                                    else
                                                    if (deviceString2[4].compareTo("250")==0&&deviceString2[2].contains(gsf.registerRecords.get(registerRecordsIndex).getID()))
                                                    {
                                                        isshow=true;
                                                        devicetype=4;
                                                    }
                                                    else
                                                    if (deviceString2[4].compareTo("260")==0&&gsf.registerRecords.get(registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88692")!=0&&gsf.registerRecords.get(registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88693")!=0)   // Emergency
                                                    {
                                                        if (gsf.registerRecords.get(registerRecordsIndex).getID().compareTo("00000000")==0)
                                                        {
                                                            isshow=true;
                                                            devicetype=5;
                                                        }
                                                        else
                                                        {
                                                            isshow=true;
                                                            devicetype=7;
                                                        }
                                                    }
                                                    else
                                                    if (deviceString2[4].compareTo("270")==0&&deviceString2[5].compareTo("2")==0) // IPCamera GW
                                                    {
                                                        isshow=true;
                                                        devicetype=3;
                                                        String CID = deviceString.replace("^", "@@");
                                                        Logger.d("####", "info = "+deviceString);
                                                        Logger.d("####", "infox = "+CID);

                                                        String[] CID2 = CID.split(";@@", 20);
                                                        ipcamlist="";
                                                        if (CID2.length==2)
                                                        {
                                                            ipcamlist=CID2[1];
                                                        }
                                                        else
                                                        {
                                                        }
                                                        Logger.d("####", "length = "+CID2.length);
                                                        Logger.d("####", "IpcamList = "+ipcamlist);
                                                    }
                                                    else
                                                    if (deviceString2[4].compareTo("270")==0&&deviceString2[5].compareTo("5")==0)
                                                    {
                                                        isshow=true;
                                                        devicetype=3;
                                                        String CID = deviceString.replace("^", "@@");
                                                        Logger.d("####", "info = "+deviceString);
                                                        Logger.d("####", "infox = "+CID);

                                                        String[] CID2 = CID.split(";@@", 20);
                                                        ipcamlist="";
                                                        if (CID2.length==2)
                                                        {
                                                            ipcamlist=CID2[1];
                                                        }
                                                        else
                                                        {
                                                        }
                                                        Logger.d("####", "length = "+CID2.length);
                                                        Logger.d("####", "IpcamList = "+ipcamlist);
                                                    }
                                                    else
                                                    if (deviceString2[4].compareTo("270")==0&&deviceString2[5].compareTo("6")==0)
                                                    {
                                                        devicetype=6;
                                                        // This is the only named case whose name is still
                                                        // replaced by the resource string.
                                                        devicename=getResources().getString(R.string.str_type_doorbell_indoor_name);
                                                        String CID = deviceString.replace("^", "@@");
                                                        Logger.d("####", "info = "+deviceString);
                                                        Logger.d("####", "infox = "+CID);

                                                        String[] CID2 = CID.split(";@@", 20);
                                                        ipcamlist="";
                                                        if (CID2.length==2)
                                                        {
                                                            ipcamlist=CID2[1];
                                                        }
                                                        else
                                                        {
                                                        }
                                                        Logger.d("####", "length = "+CID2.length);
                                                        Logger.d("####", "IndoorList = "+ipcamlist);

                                                        if (bHaveSysDoor&&!ipcamlist.contains(gsf.registerRecords.get(registerRecordsIndex).getID()))
                                                        {
                                                            isshow=false;
                                                        }
                                                        else
                                                        {
                                                            isshow=true;
                                                        }
                                                    }
                                                    else
                                                    if (deviceString2[4].compareTo("270")==0&&deviceString2[5].compareTo("3")==0)
                                                    {
                                                        devicetype=1;
                                                        isshow=true;
                                                    }
                                                    else
                                                    if (deviceString2[4].compareTo("270")==0&&deviceString2[5].compareTo("4")==0)
                                                    {
                                                        isshow=true;
                                                        devicetype=11;
                                                    }
                                                    else
                                                    if (deviceString2[4].compareTo("270")==0&&deviceString2[5].compareTo("7")==0)   // Message GW
                                                    {
                                                        isshow=true;
                                                        devicetype=12;
                                                    }
                                                    else
                                                    {

                                                    }
                                                }

                                                Logger.e("####", "flagInclude = "+isshow);

                                                // Only shown entries reach
                                                // RegisterRecord_UpdateDeviceListAfter. Every one is
                                                // passed 1 in the same position as the record's
                                                // valid flag.
                                                if (isshow)
                                                {
                                                    Logger.d("####", "dateTime = "+strDatetime);
                                                    Logger.d("####", "DeviceType = "+DeviceType);
                                                    Logger.d("####", "DeviceName = "+devicename);
                                                    Logger.d("####", "DeviceUID = "+DeviceUID);
                                                    Logger.d("####", "IpcamList = "+ipcamlist);

                                                    gsf.RegisterRecord_UpdateDeviceListAfter(strDatetime,
                                                            gsf.registerRecords.get(registerRecordsIndex).getCommunityID(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getID(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getSubID(),
                                                            1,
                                                            devicetype,
                                                            DeviceType,
                                                            devicename,
                                                            DeviceUID,
                                                            ipcamlist);

                                                    Logger.d("####", "#####################################");
                                                }
                                            }

                                            gsf.RegisterRecord_UpdateDeviceListEnd();
                                        }

                                    }
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                            else
                            if (arrivedData.contains("mqttmodifyMobileCheck"))
                            {
                                try
                                {
                                    // A successful reply stores the code currently in the edit
                                    // field as the PIN. The data string is parsed only to check
                                    // it, so malformed data goes to the fallback catch below.
                                    JSONObject jsonObject = new JSONObject(arrivedData);
                                    Boolean success = jsonObject.getBoolean("success");

                                    if(success) {
                                        String data = jsonObject.getString("data");

                                        // only checks that the payload is valid JSON
                                        new JSONObject(data);

                                        if (gsf.registerRecords==null) { gsf.InitDB(); }
                                        gsf.RegisterRecord_Add(gsf.registerRecords.get(registerRecordsIndex).getDateTime(),
                                                gsf.registerRecords.get(registerRecordsIndex).getCommunityID(),
                                                gsf.registerRecords.get(registerRecordsIndex).getCommunityName(),
                                                gsf.registerRecords.get(registerRecordsIndex).getUID(),
                                                gsf.registerRecords.get(registerRecordsIndex).getID(),
                                                gsf.registerRecords.get(registerRecordsIndex).getSubID(),
                                                gsf.registerRecords.get(registerRecordsIndex).getGwType(),
                                                gsf.registerRecords.get(registerRecordsIndex).getDeviceTypeId(),
                                                gsf.registerRecords.get(registerRecordsIndex).getDeviceType(),
                                                gsf.registerRecords.get(registerRecordsIndex).getDeviceName(),
                                                gsf.registerRecords.get(registerRecordsIndex).getECard(),
                                                gsf.registerRecords.get(registerRecordsIndex).getCap(),
                                                gsf.registerRecords.get(registerRecordsIndex).getFormatType(),
                                                gsf.registerRecords.get(registerRecordsIndex).getRule(),
                                                gsf.registerRecords.get(registerRecordsIndex).getFormat(),
                                                gsf.registerRecords.get(registerRecordsIndex).getSuffix(),
                                                1,
                                                gsf.registerRecords.get(registerRecordsIndex).getPassword(),
                                                qrresult_phone_edit.getText().toString().trim(),
                                                gsf.registerRecords.get(registerRecordsIndex).getEmail(),
                                                gsf.registerRecords.get(registerRecordsIndex).getNote1(),
                                                gsf.registerRecords.get(registerRecordsIndex).getNote2(),
                                                gsf.registerRecords.get(registerRecordsIndex).getNote3(),
                                                gsf.registerRecords.get(registerRecordsIndex).getNote4(),
                                                gsf.registerRecords.get(registerRecordsIndex).getNote5(),
                                                gsf.registerRecords.get(registerRecordsIndex).getNote6(),
                                                gsf.registerRecords.get(registerRecordsIndex).getUNID(),
                                                gsf.registerRecords.get(registerRecordsIndex).getSn(),
                                                gsf.registerRecords.get(registerRecordsIndex).getApiKey(),
                                                gsf.registerRecords.get(registerRecordsIndex).getLocationName(),
                                                gsf.registerRecords.get(registerRecordsIndex).getUserName(),
                                                gsf.registerRecords.get(registerRecordsIndex).getHomeName(),
                                                gsf.registerRecords.get(registerRecordsIndex).getLoginInfo(),
                                                (gsf.registerRecords.get(registerRecordsIndex).getNote11()==null?"":gsf.registerRecords.get(registerRecordsIndex).getNote11()),
                                                (gsf.registerRecords.get(registerRecordsIndex).getNote12()==null?"":gsf.registerRecords.get(registerRecordsIndex).getNote12()),
                                                (gsf.registerRecords.get(registerRecordsIndex).getNote13()==null?"":gsf.registerRecords.get(registerRecordsIndex).getNote13()),
                                                (gsf.registerRecords.get(registerRecordsIndex).getNote14()==null?"":gsf.registerRecords.get(registerRecordsIndex).getNote14()),
                                                (gsf.registerRecords.get(registerRecordsIndex).getNote15()==null?"":gsf.registerRecords.get(registerRecordsIndex).getNote15()),
                                                (gsf.registerRecords.get(registerRecordsIndex).getNote16()==null?"":gsf.registerRecords.get(registerRecordsIndex).getNote16()),
                                                (gsf.registerRecords.get(registerRecordsIndex).getNote21()==null?"":gsf.registerRecords.get(registerRecordsIndex).getNote21()),
                                                (gsf.registerRecords.get(registerRecordsIndex).getNote22()==null?"":gsf.registerRecords.get(registerRecordsIndex).getNote22()),
                                                (gsf.registerRecords.get(registerRecordsIndex).getNote23()==null?"":gsf.registerRecords.get(registerRecordsIndex).getNote23()),
                                                (gsf.registerRecords.get(registerRecordsIndex).getNote24()==null?"":gsf.registerRecords.get(registerRecordsIndex).getNote24()),
                                                (gsf.registerRecords.get(registerRecordsIndex).getNote25()==null?"":gsf.registerRecords.get(registerRecordsIndex).getNote25()),
                                                (gsf.registerRecords.get(registerRecordsIndex).getNote26()==null?"":gsf.registerRecords.get(registerRecordsIndex).getNote26()));

                                        // The toast shows whether the saved code is the "0000"
                                        // value or a real code.
                                        if (qrresult_phone_edit.getText().toString().trim().compareTo("0000")!=0)
                                        {
                                            CustomToast.showToast(mContext, getResources().getString(R.string.str_main_update_ok), 4000);
                                        }
                                        else
                                        {
                                            CustomToast.showToast(mContext, getResources().getString(R.string.str_main_update_ok_invalid), 4000);
                                        }

                                        Effects.getInstance().playSound(1);
                                        if (mVirator != null)
                                        {
                                            mVirator.vibrate(200);
                                        }

                                        // Re-posts the tick itself and then breaks out of the
                                        // switch, skipping the shared re-post, so only one tick
                                        // stays queued. The mobile list is then queried again, so
                                        // the server's copy flows back through the
                                        // mqttqueryMobileList branch.
                                        Message emsg = new Message();
                                        emsg.what = MqttAdminPasswordActivity_onTimer00SetEvent;
                                        if (mMqttAdminPasswordActivityHandler!=null) { mMqttAdminPasswordActivityHandler.sendMessageDelayed(emsg, 100); }

                                        try
                                        {
                                            application.publishToTopicX("{\"action\":\"mqttqueryMobileList\",\"data\":{\"Command\":\"" + "CID=" + gsf.registerRecords.get(registerRecordsIndex).getCommunityID() + "&ID=" + gsf.registerRecords.get(registerRecordsIndex).getID() + "\",");
                                        } catch (MqttException e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    }
                                    else
                                    {
                                        // On failure, the server's data text is shown to the user
                                        // as it is, and sound 2 plays.
                                        String data = jsonObject.getString("data");
                                        CustomToast.showToast(mContext, data, 4000);
                                        Effects.getInstance().playSound(2);
                                    }
                                }
                                catch (JSONException e) {
                                    e.printStackTrace();

                                    // If the reply is not valid JSON, the outcome is guessed from
                                    // the raw text: containing "true" counts as success.
                                    if (arrivedData.contains("true"))
                                    {
                                        CustomToast.showToast(mContext, getResources().getString(R.string.str_main_update_ok), 4000);
                                        Effects.getInstance().playSound(1);
                                        if (mVirator != null)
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
                            else
                            if (arrivedData.contains("mqttdeleteMobile"))
                            {
                            }
                        }
                    }

                    // A non-empty push title makes this screen exit. break leaves the switch
                    // without re-posting, so the loop ends there.
                    if (SplashActivity.Baidu_PushTitle.length()!=0) {
                        application.disconnect_unsubscribeToTopic();
                        mMqttAdminPasswordActivityHandler_State = 2;
                        finish();
                        break;
                    } else if (httpCommunityBridge!=null)
                    {
                        // Reads from the HTTP bridge until RecvHttpCommunityBridgeData returns
                        // false. The static result fields are only logged.
                        while (httpCommunityBridge.RecvHttpCommunityBridgeData())
                        {
                            Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_cmdId   = " + HttpCommunityBridge.HttpCommunityBridge_cmdId);
                            Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_action  = " + HttpCommunityBridge.HttpCommunityBridge_action);
                            Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_data    = " + HttpCommunityBridge.HttpCommunityBridge_data);
                            Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_retData = " + HttpCommunityBridge.HttpCommunityBridge_retData);
                        }
                    }

                    {
                        // The shared re-post that keeps the 100 ms loop going. Branches that break
                        // out earlier post their own message or stop on purpose.
                        Message emsg = new Message();
                        emsg.what = MqttAdminPasswordActivity_onTimer00SetEvent;
                        if (mMqttAdminPasswordActivityHandler!=null) { mMqttAdminPasswordActivityHandler.sendMessageDelayed(emsg, 100); }
                    }
                    break;
                }

                case MqttAdminPasswordActivity_onTimer01SetEvent:
                {
                    Logger.d(tag, "### MqttAdminPasswordActivity_onTimer01Set ###");
                    break;
                }

                case MqttAdminPasswordActivity_onTimer02SetEvent:
                {
                    Logger.d(tag, "### MqttAdminPasswordActivity_onTimer02Set ###");
                    // Exits when message 02 arrives, in the same order as the other exits:
                    // disconnect, state 2, then finish.
                    application.disconnect_unsubscribeToTopic();
                    mMqttAdminPasswordActivityHandler_State = 2;
                    finish();
                    break;
                }

                case MqttAdminPasswordActivity_onTimer03SetEvent:
                {
                    Logger.d(tag, "### MqttAdminPasswordActivity_onTimer03Set ###");
                    break;
                }

                case MqttAdminPasswordActivity_onTimer04SetEvent:
                {
                    Logger.d(tag, "### MqttAdminPasswordActivity_onTimer04Set ###");
                    break;
                }

                case MqttAdminPasswordActivity_onTimer05SetEvent:
                {
                    Logger.d(tag, "### MqttAdminPasswordActivity_onTimer05Set ###");
                    break;
                }

                case MqttAdminPasswordActivity_onTimer06SetEvent:
                {
                    Logger.d(tag, "### MqttAdminPasswordActivity_onTimer06Set ###");
                    break;
                }

                case MqttAdminPasswordActivity_onTimer07SetEvent:
                {
                    Logger.d(tag, "### MqttAdminPasswordActivity_onTimer07Set ###");
                    break;
                }

                case MqttAdminPasswordActivity_onTimer08SetEvent:
                {
                    Logger.d(tag, "### MqttAdminPasswordActivity_onTimer08Set ###");
                    break;
                }

                case MqttAdminPasswordActivity_onTimer09SetEvent:
                {
                    Logger.d(tag, "### MqttAdminPasswordActivity_onTimer09Set ###");
                    break;
                }

                case MqttAdminPasswordActivity_onTimer0ASetEvent:
                {
                    Logger.d(tag, "### MqttAdminPasswordActivity_onTimer0ASet ###");
                    break;
                }

                case MqttAdminPasswordActivity_onTimer0BSetEvent:
                {
                    Logger.d(tag, "### MqttAdminPasswordActivity_onTimer0BSet ###");
                    break;
                }

                case MqttAdminPasswordActivity_onTimer0CSetEvent:
                {
                    Logger.d(tag, "### MqttAdminPasswordActivity_onTimer0CSet ###");
                    break;
                }

                case MqttAdminPasswordActivity_onTimer0DSetEvent:
                {
                    Logger.d(tag, "### MqttAdminPasswordActivity_onTimer0DSet ###");
                    break;
                }

                case MqttAdminPasswordActivity_onTimer0ESetEvent:
                {
                    Logger.d(tag, "### MqttAdminPasswordActivity_onTimer0ESet ###");
                    break;
                }

                case MqttAdminPasswordActivity_onTimer0FSetEvent:
                {
                    Logger.d(tag, "### MqttAdminPasswordActivity_onTimer0FSet ### "+AutoTimeOut);

                    {
                        // When msgService exists and Get_Tutk_Statu() is not 1, the screen closes
                        // at once instead of counting idle time.
                        if (msgService!=null&&msgService.Get_Tutk_Statu()!= 1)
                        {
                            ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

                            // Finds the first running task whose top activity belongs to this app,
                            // wakes the screen if needed and brings that task to the front.
                            List<ActivityManager.RunningTaskInfo> tasksList = activityManager.getRunningTasks(Integer.MAX_VALUE);
                            if (!tasksList.isEmpty())
                            {
                                int size = tasksList.size();
                                for (int i=0;i<size;i++)
                                {
                                    if (tasksList.get(i).topActivity.getPackageName().equals(getPackageName()))
                                    {
                                        Logger.d("### tasksList ###", " "+i+" = "+tasksList.get(i).topActivity.getPackageName());

                                        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
                                        boolean isScreenOn = pm.isScreenOn();
                                        if (isScreenOn == false)
                                        {
                                            // Only one disabled keyguard lock is kept: the
                                            // previous one is re-enabled before the new one
                                            // replaces it, and onDestroy re-enables the last one.
                                            KeyguardManager keyguardManager = (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);
                                            KeyguardManager.KeyguardLock kl = keyguardManager.newKeyguardLock("MyKeyguardLock");
                                            kl.disableKeyguard();
                                            if (mKeyguardLock != null) mKeyguardLock.reenableKeyguard();
                                            mKeyguardLock = kl;

                                            // The wake lock is released straight after it is
                                            // acquired. ACQUIRE_CAUSES_WAKEUP turns the screen on
                                            // when it is acquired, and ON_AFTER_RELEASE keeps it
                                            // on for a short time afterwards.
                                            @SuppressLint("InvalidWakeLockTag")
                                            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "Renova:MyWakeLock");
                                            wl.acquire();
                                            wl.release();
                                        }

                                        activityManager.moveTaskToFront(tasksList.get(i).id, 0);
                                        break;
                                    }
                                }
                            }

                            // return rather than break, and no re-post, so the 0F loop stops here.
                            application.disconnect_unsubscribeToTopic();
                            mMqttAdminPasswordActivityHandler_State = 2;
                            finish();
                            return;
                        } else
                        {
                            // Example: with no input, the counter reads 90 at about the 90th tick,
                            // roughly 90 seconds after the last reset, and the screen exits on
                            // that tick.
                            AutoTimeOut++;
                            if(AutoTimeOut>=90)
                            {
                                ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

                                List<ActivityManager.RunningTaskInfo> tasksList = activityManager.getRunningTasks(Integer.MAX_VALUE);
                                if (!tasksList.isEmpty())
                                {
                                    int size = tasksList.size();
                                    for (int i=0;i<size;i++)
                                    {
                                        if (tasksList.get(i).topActivity.getPackageName().equals(getPackageName()))
                                        {
                                            Logger.d("### tasksList ###", " "+i+" = "+tasksList.get(i).topActivity.getPackageName());

                                            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
                                            boolean isScreenOn = pm.isScreenOn();
                                            if(isScreenOn==false)
                                            {
                                                KeyguardManager keyguardManager = (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);
                                                KeyguardManager.KeyguardLock kl = keyguardManager.newKeyguardLock("MyKeyguardLock");
                                                kl.disableKeyguard();
                                                if (mKeyguardLock != null) mKeyguardLock.reenableKeyguard();
                                                mKeyguardLock = kl;

                                                @SuppressLint("InvalidWakeLockTag")
                                                PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "Renova:MyWakeLock");
                                                wl.acquire();
                                                wl.release();
                                            }

                                            activityManager.moveTaskToFront(tasksList.get(i).id, 0);
                                            break;
                                        }
                                    }
                                }

                                // The counter is reset and the back button disabled before
                                // exiting. Breaking out without a re-post ends the 0F loop.
                                AutoTimeOut=0;
                                AdminPasswordBack.setClickable(false);
                                ShowExitAppDialog();
                                break;
                            }

                            {
                                // Re-posts itself every 1000 ms, so one tick stands for one idle
                                // second.
                                Message emsg = new Message();
                                emsg.what = MqttAdminPasswordActivity_onTimer0FSetEvent;
                                if (mMqttAdminPasswordActivityHandler!=null) { mMqttAdminPasswordActivityHandler.sendMessageDelayed(emsg, 1000); }
                            }
                        }
                    }
                    break;
                }
            }
        }
    };

    /**
     * Hand out the objects created when this instance was built; each activity instance has its
     * own set.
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
        return tcpProxyIOTMClientBridge;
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
     * Setup order matters. The database is opened before any record is read, the layout is set
     * before views are looked up, and the code field is filled before its watcher is attached.
     * Then both loops start and the first MQTT requests go out.
     */
    @SuppressLint({"LongLogTag", "WakelockTimeout"})
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Logger.d(tag, "### onCreate() ###");

        UpdateFlag=false;
        application = (MyApplication)getApplicationContext();

		AutoTimeOut =0;

        mContext = this;
        // The IP is saved before the receiver is registered, so the receiver's first comparison
        // has a value to compare against.
        keepIP = ReegaService.g_ReegaServiceIP;

        // Must run before registerRecords is read below. registerRecordsIndex is assumed to be a
        // valid index into the list.
        gsf.InitDB();
        mReegaPref = MqttAdminPasswordActivity.this.getSharedPreferences("ReegaPrefs", 0);

        setContentView(R.layout.activity_admin_password);

        mVirator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);

        AdminPasswordBack = (Button) findViewById(R.id.AdminPasswordBack);
        AdminPasswordTitleName = (TextView) findViewById(R.id.AdminPasswordTitleName);
        AdminPasswordTitleName.setTypeface(SplashActivity.Roboto_Light);
        AdminPasswordBack.setVisibility(View.VISIBLE);

        AdminPasswordBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AdminPasswordBack.setClickable(false);
                ShowExitAppDialog();
            }
        });

        // Unregistered in onDestroy through the same mContext.
        mContext.registerReceiver(networkChangeReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));

        qrresult_phone = (LinearLayout) findViewById(R.id.qrresult_phone);
        qrresult_phone_txt = (TextView) findViewById(R.id.qrresult_phone_txt);
        qrresult_phone_edit = (EditText) findViewById(R.id.qrresult_phone_edit);
        qrresult_phone_del = (Button) findViewById(R.id.qrresult_phone_del);

        // "18" is removed before testing for "8", so an "8" that is only part of "18" does not
        // count. Examples: "18" becomes "" and the field is hidden; "8" shows it; "1828" becomes
        // "28" and shows it.
        if (gsf.registerRecords.get(registerRecordsIndex).getCap().replace("18", "").contains("8")) {
            qrresult_phone.setVisibility(View.VISIBLE);
        } else {
            qrresult_phone.setVisibility(View.GONE);
        }

        qrresult_submit_btn = (Button) findViewById(R.id.qrresult_submit_btn);
        qrresult_info_txt = (TextView) findViewById(R.id.qrresult_info_txt);
        qrresult_dealer_txt = (TextView) findViewById(R.id.qrresult_dealer_txt);

        qrresult_phone_txt.setTypeface(SplashActivity.Roboto_Light);
        qrresult_phone_edit.setTypeface(SplashActivity.Roboto_Light);
        qrresult_submit_btn.setTypeface(SplashActivity.Roboto_Light);
        qrresult_info_txt.setTypeface(SplashActivity.Roboto_Light);
        qrresult_dealer_txt.setTypeface(SplashActivity.Roboto_Light);

        qrresult_info_txt.setText(PackInfo());
        qrresult_dealer_txt.setText(PackDealer());

        qrresult_phone_del.setVisibility(View.INVISIBLE);
        qrresult_phone_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qrresult_phone_edit.setText("");
                qrresult_phone_del.setVisibility(View.INVISIBLE);
                AutoTimeOut =0;
            }
        });

        // Filled before the watcher is attached, so loading the stored PIN does not count as user
        // activity. The delete button's visibility is therefore set by hand just below.
        qrresult_phone_edit.setText(gsf.registerRecords.get(registerRecordsIndex).getPinCode());
        qrresult_phone_edit.addTextChangedListener(mTextWatcher_qrresult_phone_edit);
        if (qrresult_phone_edit.getText().toString().trim().length()==0)
        {
            qrresult_phone_del.setVisibility(View.INVISIBLE);
        }
        else
        {
            qrresult_phone_del.setVisibility(View.VISIBLE);
        }

        // Checks the code, then reconnects. The actual save waits for the 00 tick that sees
        // UpdateFlag together with a ready connection and device.
        qrresult_submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTimeOut =0;

                PasswordCode="";
                // An empty field becomes "0000". That value is rejected below, so an empty submit
                // only shows the placeholder and a message.
                if (qrresult_phone_edit.getText().toString().trim().length()==0)
                {
                    PasswordCode="0000";
                    qrresult_phone_edit.setText(PasswordCode);
                }
                else
                {
                    PasswordCode=qrresult_phone_edit.getText().toString().trim();
                }

                // Only four characters that are not "0000" pass. Examples: "12" is rejected,
                // "0000" is rejected, "1234" is accepted. Digits are not checked here; the field's
                // input settings come from the layout.
                if (PasswordCode.length()!=4)
                {
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_admin_password_empty), 4000);
                    return;
                }
                else
                {
                    if (PasswordCode.compareTo("0000")==0)
                    {
                        CustomToast.showToast(mContext, getResources().getString(R.string.str_main_admin_password_empty), 4000);
                        return;
                    }
                }

                {
                    {
                        // Set before the reconnect starts, so the first tick that sees a ready
                        // connection performs the save.
                        UpdateFlag=true;

                        if (gsf.registerRecords==null) { gsf.InitDB(); }
                        // The old connection is dropped before CheckDomainIP and startConnect are
                        // given the record's community ID, ID, SubID, UID and serial number.
                        application.disconnect_unsubscribeToTopic();

                        if (gsf.registerRecords==null) { gsf.InitDB(); }
                        gsf.CheckDomainIP(gsf.registerRecords.get(registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(registerRecordsIndex).getSn());

                        application.startConnect(gsf.registerRecords.get(registerRecordsIndex).getCommunityID(),
                                                 gsf.registerRecords.get(registerRecordsIndex).getID(),
                                                 gsf.registerRecords.get(registerRecordsIndex).getSubID(),
                                                 gsf.registerRecords.get(registerRecordsIndex).getUID(),
                                                 gsf.registerRecords.get(registerRecordsIndex).getSn());
                    }
                }

            }
        });

        {
            {
                changeStatusBarColor();
            }

            // Marks the handler as running before the first messages are posted, so they are not
            // dropped.
            mMqttAdminPasswordActivityHandler_State = 1;

            {
                // Starts both loops: the 00 poll after 100 ms and the 0F idle counter after 1000
                // ms.
                Message imsg0 = new Message();
                imsg0.what = MqttAdminPasswordActivity_onTimer00SetEvent;
                if (mMqttAdminPasswordActivityHandler!=null) { mMqttAdminPasswordActivityHandler.sendMessageDelayed(imsg0, 100); }

                Message imsg15 = new Message();
                imsg15.what = MqttAdminPasswordActivity_onTimer0FSetEvent;
                if (mMqttAdminPasswordActivityHandler!=null) { mMqttAdminPasswordActivityHandler.sendMessageDelayed(imsg15, 1000); }
            }

            try
            {
                // The query carries the community ID and ID in the form CID=...&ID=...; its reply
                // is handled by the mqttqueryMobileList branch.
                application.publishToTopicX("{\"action\":\"mqttqueryMobileList\",\"data\":{\"Command\":\"" + "CID=" + gsf.registerRecords.get(registerRecordsIndex).getCommunityID() + "&ID=" + gsf.registerRecords.get(registerRecordsIndex).getID() + "\",");
            } catch (MqttException e) {
                e.printStackTrace();
            }

            try
            {
                // At most one of the two follow-ups is sent here: the system request if it is
                // needed, otherwise the device list. The system flag is set either way, unless
                // publishing throws.
                if (SplashActivity.gGetNewSystem)
                {
                    application.publishToTopicX("{\"action\":\"mqttgetSystem\",\"data\":{\"Command\":\"\",");
                }
                else
                if (SplashActivity.gGetNewDevicelist)
                {
                    application.publishToTopicX("{\"action\":\"mqttgetDeviceList\",\"data\":{\"Command\":\"\",");
                    mqttgetDeviceList_flag=true;
                }
                mqttgetSystem_flag=true;
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }

    }


	/**
	 * Builds the text shown under the code field: the community name, a blank line, the apartment
	 * label, and then either the stored display name (Note21) or an address built from the
	 * record's format rules.
	 */
	public String PackInfo() {
	    // Community IDs whose first five characters are 88692 or 88693 get no text at all.
	    if (gsf.registerRecords.get(registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88692")==0||gsf.registerRecords.get(registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88693")==0)
        {
            return "";
        }
        else
        {

            Logger.d(tag, "#### "+gsf.registerRecords.get(registerRecordsIndex).getRule());
            Logger.d(tag, "#### "+gsf.registerRecords.get(registerRecordsIndex).getID());
            Logger.d(tag, "#### "+gsf.registerRecords.get(registerRecordsIndex).getSuffix());

            String resultStr = "";
            resultStr = resultStr + gsf.registerRecords.get(registerRecordsIndex).getCommunityName() + "\n\n" + getResources().getString(R.string.str_main_apartment_code1);

            Logger.d(tag, "#### "+gsf.registerRecords.get(registerRecordsIndex).getNote21());

            // A non-blank Note21 replaces the built address completely.
            if (gsf.registerRecords.get(registerRecordsIndex).getNote21()!=null&&gsf.registerRecords.get(registerRecordsIndex).getNote21().trim().length()!=0)
            {
                resultStr = resultStr + gsf.registerRecords.get(registerRecordsIndex).getNote21().trim();
            }
            else
            {
                // Ten slots are available, with defaults "" for groups and "1" for suffixes. Only
                // the first eight of each are passed to packGroupRuleFormat.
                String grp[] = new String[10];
                String grpSuffix[] = new String[10];

                for (int k = 0; k < 10; k++)
                {
                    grp[k] = "";
                    grpSuffix[k] = "1";
                }

                // The split limit of 10 keeps the array within the ten slots. Example: Format
                // "A:B" fills grp[0]="A" and grp[1]="B", and the remaining slots stay "".
                String[] resArr1 = gsf.registerRecords.get(registerRecordsIndex).getFormat().split(":", 10);
                for (int k = 0; k < resArr1.length; k++) {
                    grp[k] = resArr1[k];
                }

                String[] resArr2 = gsf.registerRecords.get(registerRecordsIndex).getSuffix().split(":", 10);
                for (int k = 0; k < resArr2.length; k++) {
                    grpSuffix[k] = resArr2[k];
                }

                // For the group that CheckManagerGroupWithAccessControlOnly selects, the ID is
                // shown as a worker number with its leading zeros removed, for example "00000012"
                // becomes 12.
                if (gsf.CheckManagerGroupWithAccessControlOnly(gsf.registerRecords.get(registerRecordsIndex).getID(), gsf.registerRecords.get(registerRecordsIndex).getRule()))
                {
                    try
                    {
                        int num = Integer.valueOf(gsf.registerRecords.get(registerRecordsIndex).getID());
                        resultStr = resultStr + getResources().getString(R.string.str_main_community_worker) + num;
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();

                        // Used when Integer.valueOf fails, for example on a value too large for
                        // int. Leading zeros are removed by hand: "0099999999999" becomes
                        // "99999999999", and an ID made only of zeros ends as "".
                        String w = gsf.registerRecords.get(registerRecordsIndex).getID();
                        while (w.charAt(0)=='0')
                        {
                            w = w.substring(1);
                            if (w.length()==0)
                            {
                                break;
                            }
                        }
                        resultStr = resultStr + getResources().getString(R.string.str_main_community_worker) + w;
                    }
                }
                else
                {
                    // Passes the rule, eight group values, eight suffixes, the ID and the rule's
                    // length to packGroupRuleFormat, which builds the address part.
                    String rule = gsf.registerRecords.get(registerRecordsIndex).getRule();
                    resultStr = resultStr + gsf.packGroupRuleFormat(rule, grp[0], grp[1], grp[2], grp[3], grp[4], grp[5], grp[6], grp[7], grpSuffix[0], grpSuffix[1], grpSuffix[2], grpSuffix[3], grpSuffix[4], grpSuffix[5], grpSuffix[6], grpSuffix[7], gsf.registerRecords.get(registerRecordsIndex).getID(), gsf.registerRecords.get(registerRecordsIndex).getRule().length());
                    // Trims zero-valued tails from the end. Example: "12-0" becomes "12". Only one
                    // "-0" is removed, so "12-0-0" becomes "12-0".
                    if (resultStr.length()>=3&&resultStr.substring(resultStr.length()-2, resultStr.length()).compareTo("-0")==0)
                    {
                        resultStr = resultStr.substring(0, resultStr.length()-2);
                    }
                    if (resultStr.length()>=3&&resultStr.substring(resultStr.length()-2, resultStr.length()).compareTo("\u4e4b0")==0)
                    {
                        resultStr = resultStr.substring(0, resultStr.length()-2);
                    }
                    if (resultStr.length()>=3&&resultStr.substring(resultStr.length()-2, resultStr.length()).compareTo("\u4e4b0")==0)
                    {
                        resultStr = resultStr.substring(0, resultStr.length()-2);
                    }
                    // The same trimming for two-zero tails: "-00" once, and the escaped-character
                    // "00" tail twice. Example: "12-00" becomes "12".
                    if (resultStr.length()>=4&&resultStr.substring(resultStr.length()-3, resultStr.length()).compareTo("-00")==0)
                    {
                        resultStr = resultStr.substring(0, resultStr.length()-3);
                    } if (resultStr.length()>=4&&resultStr.substring(resultStr.length()-3, resultStr.length()).compareTo("\u4e4b00")==0)
                    {
                        resultStr = resultStr.substring(0, resultStr.length()-3);
                    }
                    if (resultStr.length()>=4&&resultStr.substring(resultStr.length()-3, resultStr.length()).compareTo("\u4e4b00")==0)
                    {
                        resultStr = resultStr.substring(0, resultStr.length()-3);
                    }
                }
            }
            return resultStr;
        }
	}

    /**
     * Always returns an empty string, so the dealer line on this screen stays blank.
     */
    public String PackDealer() {
        {
            return "";
        }
    }


	@Override
	public void onStart() {
		super.onStart();
		Logger.d(tag, "### onStart() ###");
    }

	@Override
	public void onRestart() {
		super.onRestart();
		Logger.d(tag, "### onRestart() ###");
    }

	/**
	 * Closes and reopens the database through InitDB, so records are read again when the screen
	 * comes back to the front.
	 */
	@SuppressLint("LongLogTag")
	@Override
	public void onResume() {
		super.onResume();
		Logger.d(tag, "### onResume() ###");
        {
            gsf.DbClose();
            gsf.InitDB();
        }
	}

	/**
	 * Closes the database while the screen is in the background. The handler loops keep running,
	 * so they rely on the InitDB null checks.
	 */
	@Override
	public void onPause() {
		super.onPause();
		Logger.d(tag, "### onPause() ###");
        {
            gsf.DbClose();
        }
	}

	@Override
	public void onStop() {
		super.onStop();
		Logger.d(tag, "### onStop() ###");
    }

	/**
	 * The keyguard lock most recently disabled by a screen wake-up. It is re-enabled before being
	 * replaced, and again in onDestroy.
	 */
	@SuppressLint("LongLogTag")
	KeyguardManager.KeyguardLock mKeyguardLock;

	/**
	 * Releases everything the screen holds. Afterwards the handler is null and the state is 0, so
	 * messages still queued are dropped at the top of handleMessage, and the re-post sites skip
	 * posting because they check the handler for null.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mKeyguardLock != null) {
		    mKeyguardLock.reenableKeyguard();
		    mKeyguardLock = null;
		}
		Logger.d(tag, "### onDestroy() ###");

        if (exitAppDialog!=null)
        {
            exitAppDialog.dismiss();
            exitAppDialog = null;
        }

        if (customDialog!=null) { customDialog.dismiss(); customDialog=null; }
        if (progressDialog != null) { progressDialog.dismiss(); progressDialog=null; }

        // Wrapped in try because unregistering a receiver that is not registered throws.
        try {
            if (networkChangeReceiver!=null) { mContext.unregisterReceiver(networkChangeReceiver); }
        } catch (Exception e) {
            e.printStackTrace();
        }

        {
            if (mMqttAdminPasswordActivityHandler!=null)
            {
                mMqttAdminPasswordActivityHandler.removeCallbacksAndMessages(this);
                mMqttAdminPasswordActivityHandler = null;

                mMqttAdminPasswordActivityHandler_State = 0;
            }
        }

    }


    /**
     * Shows no dialog. It disconnects MQTT, sets the handler state to 2 so queued ticks stop, and
     * finishes the activity.
     */
    private void ShowExitAppDialog()
    {
        application.disconnect_unsubscribeToTopic();
        mMqttAdminPasswordActivityHandler_State = 2;
        finish();
    }

	/**
	 * Back goes through the same exit as the back button and returns false. Every other key is
	 * passed on to the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			ShowExitAppDialog();
			return false;
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Integer preferences are stored as strings. A missing key gives "0", and a value that does
     * not parse as a number returns 0. Example: a stored "abc" gives 0.
     */
    public int GetIntReegaPref(final String field) {
        try {
            return Integer.valueOf(mReegaPref.getString(field, "0")).intValue();
        }
        catch (Exception name0)
        {
            Logger.e("parseJson", name0.toString());
            return 0;
        }
    }

    /**
     * Same as GetIntReegaPref, but the default is 1, both for a missing key and for an unparsable
     * value.
     */
    public int GetIntReegaPref1(final String field) {
        try {
            return Integer.valueOf(mReegaPref.getString(field, "1")).intValue();
        }
        catch (Exception name0)
        {
            Logger.e("parseJson", name0.toString());
            return 1;
        }
    }

    /**
     * Stores the number as a string, for example 5 becomes "5", so the getters above can read it.
     * commit writes it synchronously.
     */
    public void SetIntReegaPref(final String field, final int value) {
        SharedPreferences.Editor editor = mReegaPref.edit();
        String value_str = ""+value;
        editor.putString(field, value_str);
        editor.commit();
    }

    public String GetStringReegaPref(final String field, final String value) {
        return mReegaPref.getString(field, value);
    }

    public void SetStringReegaPref(final String field, final String value) {
        SharedPreferences.Editor editor = mReegaPref.edit();
        editor.putString(field, value);
        editor.commit();
    }

    /**
     * Does nothing while the screen is on. Otherwise it wakes the screen the same way as the 0F
     * handler: it disables the keyguard, keeps that lock for onDestroy, and acquires and releases
     * a wake lock straight away.
     */
    public void TurnOnBacklight()
    {
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        boolean isScreenOn = pm.isScreenOn();
        if (isScreenOn == false)
        {
            KeyguardManager keyguardManager = (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);
            KeyguardManager.KeyguardLock kl = keyguardManager.newKeyguardLock("MyKeyguardLock");
            kl.disableKeyguard();
            if (mKeyguardLock != null) mKeyguardLock.reenableKeyguard();
            mKeyguardLock = kl;

            @SuppressLint("InvalidWakeLockTag")
            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "Renova:MyWakeLock");
            wl.acquire();
            wl.release();
        }
    }

    /**
     * On KitKat and later it first makes the status bar translucent. On Lollipop and later it then
     * clears the translucent flags again, sets the bar colour directly and colours the extra view
     * added under the bar.
     */
    private void changeStatusBarColor()
    {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)
        {
            setTranslucentStatus(true);
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = getWindow();

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(0xFF64C800);

            // The coloured view is added to the decor view only once. Later calls just recolour
            // it, so repeated calls do not stack views.
            if (statusView==null)
            {
                statusView = createStatusBarView(this, 0xFF64C800);
                ((ViewGroup)getWindow().getDecorView()).addView(statusView);
                setRootView(this);
            }
            else
            {
                statusView.setBackgroundColor(0xFF64C800);
            }
        }
    }

    /**
     * Sets or clears only the translucent-status bit and leaves the other window flags as they
     * are.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on)
    {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if(on)
        {
            winParams.flags |= bits;
        } else
        {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * The coloured view laid over the status bar. It is created on the first changeStatusBarColor
     * call and reused after that.
     */
    View statusView;

    /**
     * Creates a view as wide as its parent and as tall as the status bar, filled with the given
     * colour.
     */
    private static View createStatusBarView(Activity activity, int color)
    {
        View statusBarView = new View(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
        statusBarView.setLayoutParams(params);
        statusBarView.setBackgroundColor(color);
        return statusBarView;
    }

    /**
     * Looks up the platform's status_bar_height dimension by name in the android package and
     * returns it in pixels.
     */
    private static int getStatusBarHeight(Context context)
    {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        result = context.getResources().getDimensionPixelSize(resourceId);
        return result;
    }

    /**
     * Makes the first child of the content view fit the system windows and clip to its padding, so
     * the layout starts below the added status bar view instead of under it.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static void setRootView(Activity activity)
    {
        ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
        ViewGroup childView = (ViewGroup) parent.getChildAt(0);
        childView.setFitsSystemWindows(true);
        childView.setClipToPadding(true);
    }

}
