/*
 * Runs a screen that shows the selected register record's community and unit text and lets the
 * user enter and submit a four-character PIN, talking to the server through MQTT requests
 * published by the application object. The record is always gsf.registerRecords at
 * registerRecordsIndex, imported from MqttAdminActivity. Two Handler loops drive the work: a 100
 * ms tick checks connection readiness, commits a submitted PIN and consumes one queued MQTT reply
 * per tick to refresh system info, PIN, display name and device list in the record store. A 1 s
 * tick closes the screen after 30 idle seconds or when the message service's status is not 1.
 * Every exit path disconnects, sets the handler state to 2 so queued ticks are ignored, and
 * finishes.
 */
package tw.drasazo.reega;

import static tw.drasazo.reega.MqttAdminActivity.msgService;
import static tw.drasazo.reega.MqttAdminActivity.registerRecordsIndex;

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
import android.graphics.Color;
import android.net.ConnectivityManager;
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
import android.widget.RelativeLayout;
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

public class MqttAdminPinActivity extends Activity {

    /**
     * Log tag built from the runtime class name, so a subclass would log under its own name.
     */
    private final String tag = getClass().getName();

    /**
     * Application object cast from getApplicationContext in onCreate; it owns the MQTT connection,
     * the reply queue g_MqttQueue and the readiness checks polled by the 100 ms tick.
     */
    MyApplication	        application;

    CustomDialog customDialog;
    ProgressDialog progressDialog;
    Context mContext;
    SharedPreferences mReegaPref;
    Vibrator mVirator;

    Button      AdminPinBack;
    TextView    AdminPinTitleName;

    private LinearLayout qrresult_phone;
    TextView    qrresult_phone_txt;
    EditText    qrresult_phone_edit;
    Button      qrresult_phone_del;

    Button      qrresult_submit_btn;

    TextView    qrresult_info_txt;
    TextView    qrresult_dealer_txt;

    View            statusView;
    RelativeLayout  title_layout;
    TextView        qrscan_tv0;
    TextView        qrscan_tv1;

    /**
     * Seconds without user input, counted up by the 1 s tick and reset to 0 by typing, the delete
     * button and the submit button; reaching 30 closes the screen.
     */
    int AutoTimeOut = 0;

    /**
     * Set by a valid submit and cleared by the 100 ms tick on the first pass where MqttReady and
     * DeviceReady are both true, so one submit produces exactly one record write and one
     * mqttmodifyMobileCheck publish.
     */
    boolean UpdateFlag = false;
    /**
     * PIN accepted by the last submit; it stays at that value until the next submit and is what
     * the 100 ms tick stores and publishes when UpdateFlag is consumed.
     */
    String PinCode = "";

    public Dialog exitAppDialog;

    /**
     * Snapshots of application.MqttReady() and application.DeviceReady(), refreshed at the start
     * of every 100 ms tick; replies are only dequeued and a PIN only committed while both are
     * true.
     */
    boolean MqttReady = false;
    boolean DeviceReady = false;

    /**
     * Guards against sending the system and device-list requests more than once per screen; each
     * is set to true once the request has been attempted, even if the corresponding gGetNew flag
     * meant nothing was published.
     */
    boolean mqttgetSystem_flag = false;
    boolean mqttgetDeviceList_flag = false;

    /**
     * Service IP captured in onCreate; the network receiver compares the current
     * ReegaService.g_ReegaServiceIP against it to decide whether the connection this screen relies
     * on is still valid.
     */
    String keepIP = "";

    /**
     * Closes the screen whenever a connectivity broadcast arrives and the service IP no longer
     * equals keepIP, including when either value is null. For example, if keepIP held one address
     * and the service now reports a different one, the MQTT link is dropped, state becomes 2 so
     * pending ticks do nothing, and the activity finishes.
     */
    BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.d("", "*****************************************");
            Logger.d("", "**** networkChangeReceiver "+keepIP+" - "+ReegaService.g_ReegaServiceIP);
            Logger.d("", "*****************************************");
            if ((ReegaService.g_ReegaServiceIP != null) &&
                (keepIP != null) &&
                (keepIP.compareTo(ReegaService.g_ReegaServiceIP) == 0) ) {
            } else {
                application.disconnect_unsubscribeToTopic();
                mMqttAdminPinActivityHandler_State = 2;
                finish();
            }
        }
    };

    /**
     * Keeps the delete button in step with the PIN field and treats any edit as activity, so
     * typing postpones the 30-second auto close. Programmatic setText calls also fire it, which is
     * why the server-supplied PIN written by the mobile-list handler resets the idle count too.
     */
    TextWatcher mTextWatcher_qrresult_phone_edit = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {  }
        @Override
        public void onTextChanged(CharSequence s, int start, int count, int after) {
            Logger.e("####", "#### qrresult_phone_edit change");
            AutoTimeOut = 0;
            // Whitespace-only text counts as empty, so a field holding only spaces hides the
            // delete button.
            if ( qrresult_phone_edit.getText().toString().trim().length() == 0 )
                qrresult_phone_del.setVisibility(View.INVISIBLE);
            else
                qrresult_phone_del.setVisibility(View.VISIBLE);
        }
        @Override
        public void afterTextChanged(Editable s) {  }
    };

    /**
     * Builds the PIN screen from the current register record, wires the controls, registers the
     * connectivity receiver, starts both handler loops and publishes the first MQTT requests. The
     * order matters: views must be found before PackInfo and the status-bar code touch them, and
     * the handler state is set to 1 before the first ticks are queued.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d(tag, "### onCreate() ###");

        UpdateFlag = false;

        application = (MyApplication) getApplicationContext();

        AutoTimeOut = 0;

        mContext = this;

        // Must be captured before the receiver is registered so the first connectivity broadcast
        // has a baseline to compare with.
        keepIP = ReegaService.g_ReegaServiceIP;

        // Opens the record store so gsf.registerRecords is filled before any of the record lookups
        // below; every later access indexes it with registerRecordsIndex, so that index must be
        // valid for the list.
        gsf.InitDB();

        mReegaPref = mContext.getSharedPreferences("ReegaPrefs", Activity.MODE_PRIVATE);

        setContentView(R.layout.activity_admin_pin);

        mVirator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);

        AdminPinBack = (Button)findViewById(R.id.AdminPinBack);
        AdminPinTitleName = (TextView)findViewById(R.id.AdminPinTitleName);
        title_layout = (RelativeLayout)findViewById(R.id.title_layout);

        AdminPinTitleName.setTypeface(SplashActivity.Roboto_Light);

        AdminPinBack.setVisibility(View.VISIBLE);
        AdminPinBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdminPinBack.setClickable(false);
                ShowExitAppDialog();
            }
        });

        // Registered on mContext, which is this activity, and unregistered in onDestroy; without
        // the unregister the activity would leak the receiver.
        mContext.registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        qrresult_phone = (LinearLayout)findViewById(R.id.qrresult_phone);
        qrresult_phone_txt = (TextView)findViewById(R.id.qrresult_phone_txt);
        qrresult_phone_edit = (EditText)findViewById(R.id.qrresult_phone_edit);
        qrresult_phone_del = (Button)findViewById(R.id.qrresult_phone_del);

        // The PIN row is shown only if the record's capability string still contains an 8 after
        // every "18" is removed. For example "18" becomes "" and hides the row, "28" keeps "28"
        // and shows it, and "188" becomes "8" and shows it.
        if ( gsf.registerRecords.get(registerRecordsIndex).getCap().replace("18","").contains("8") == true ) {
            qrresult_phone.setVisibility(View.VISIBLE);
        } else {
            qrresult_phone.setVisibility(View.GONE);
        }

        qrresult_submit_btn = (Button)findViewById(R.id.qrresult_submit_btn);
        qrresult_info_txt = (TextView)findViewById(R.id.qrresult_info_txt);
        qrresult_dealer_txt = (TextView)findViewById(R.id.qrresult_dealer_txt);

        qrresult_phone_txt.setTypeface(SplashActivity.Roboto_Light);
        qrresult_phone_edit.setTypeface(SplashActivity.Roboto_Light);
        qrresult_submit_btn.setTypeface(SplashActivity.Roboto_Light);
        qrresult_info_txt.setTypeface(SplashActivity.Roboto_Light);
        qrresult_dealer_txt.setTypeface(SplashActivity.Roboto_Light);

        // Both texts are computed once here; later record updates from MQTT replies do not refresh
        // them while the screen is open.
        qrresult_info_txt.setText(PackInfo());
        qrresult_dealer_txt.setText(PackDealer());

        qrresult_phone_del.setVisibility(View.INVISIBLE);
        // Clearing the field also fires the text watcher, which hides the button again; the
        // explicit hide and timeout reset here keep the state right regardless of that order.
        qrresult_phone_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qrresult_phone_edit.setText("");
                qrresult_phone_del.setVisibility(View.INVISIBLE);
                AutoTimeOut = 0;
            }
        });

        // The stored PIN is filled in before the watcher is attached, so this initial setText
        // neither logs a change nor resets the idle counter; the visibility check after it does by
        // hand what the watcher would have done.
        qrresult_phone_edit.setText(gsf.registerRecords.get(registerRecordsIndex).getPinCode());
        qrresult_phone_edit.addTextChangedListener(mTextWatcher_qrresult_phone_edit);

        if ( qrresult_phone_edit.getText().toString().trim().length() == 0 )
            qrresult_phone_del.setVisibility(View.INVISIBLE);
        else
            qrresult_phone_del.setVisibility(View.VISIBLE);

        // Validates the entered PIN and, if acceptable, restarts the MQTT connection for the
        // record and sets UpdateFlag. The PIN itself is not sent here; the 100 ms tick writes it
        // to the record and publishes mqttmodifyMobileCheck once the new connection reports both
        // MqttReady and DeviceReady.
        qrresult_submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTimeOut = 0;
                PinCode = "";
                // An empty or blank field is treated as the PIN 0000 and the field is rewritten to
                // show it, so submitting nothing still yields a four-character value.
                if (qrresult_phone_edit.getText().toString().trim().length() == 0) {
                    PinCode = "0000";
                    qrresult_phone_edit.setText("0000");
                }
                else {
                    PinCode = qrresult_phone_edit.getText().toString().trim();
                }
                // Only the trimmed length is checked, so any four characters pass; "12345" and
                // "12" both show the toast and leave UpdateFlag unchanged.
                if (PinCode.length() != 4) {
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_phone_is_empty), 4000);
                } else {
                    UpdateFlag = true;
                    if (gsf.registerRecords == null) {
                        gsf.InitDB();
                    }
                    // The existing connection is dropped first, then CheckDomainIP and
                    // startConnect run with the record's community ID, ID, sub ID, UID and serial;
                    // the null checks around it reopen the record store in case a pause closed it.
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null) {
                        gsf.InitDB();
                    }
                    gsf.CheckDomainIP(
                        gsf.registerRecords.get(registerRecordsIndex).getCommunityID(),
                        gsf.registerRecords.get(registerRecordsIndex).getSn()
                    );
                    application.startConnect(
                        gsf.registerRecords.get(registerRecordsIndex).getCommunityID(),
                        gsf.registerRecords.get(registerRecordsIndex).getID(),
                        gsf.registerRecords.get(registerRecordsIndex).getSubID(),
                        gsf.registerRecords.get(registerRecordsIndex).getUID(),
                        gsf.registerRecords.get(registerRecordsIndex).getSn()
                    );
                }
            }
        });

        changeStatusBarColor();

        // State 1 lets the handler process ticks; 0 is set by onDestroy and 2 by every exit path,
        // and both make handleMessage return at once.
        mMqttAdminPinActivityHandler_State = 1;

        // First 100 ms tick; each tick queues the next one itself, so this single message starts
        // the whole reply-processing loop.
        Message msg_timer_111ms = new Message();
        msg_timer_111ms.what = MqttAdminPinActivity_onTimer00SetEvent;
        if (mMqttAdminPinActivityHandler != null)
            mMqttAdminPinActivityHandler.sendMessageDelayed(msg_timer_111ms, 100);

        // First 1 s tick of the idle-timeout loop, which likewise reschedules itself until it
        // closes the screen.
        Message msg_timer_1000ms_AdminPinActivity = new Message();
        msg_timer_1000ms_AdminPinActivity.what = MqttAdminPinActivity_onTimer0FSetEvent;
        if (mMqttAdminPinActivityHandler != null)
            mMqttAdminPinActivityHandler.sendMessageDelayed(msg_timer_1000ms_AdminPinActivity, 1000);

        // Asks for the mobile list of this community ID and unit ID; its reply carries the stored
        // PIN, display name and checksum fields handled in the 100 ms tick. A publish failure is
        // only printed, so the screen then waits for replies that may never come.
        try {
            application.publishToTopicX("{\"action\":\"mqttqueryMobileList\"," +
                    "\"data\":" +
                    "{" +
                    "\"Command\":\"CID=" + gsf.registerRecords.get(registerRecordsIndex).getCommunityID() + "&ID=" + gsf.registerRecords.get(registerRecordsIndex).getID() + "\"," +
                    "");
        } catch (MqttException e) {
            e.printStackTrace();
        }

        try {
            // At most one of the two follow-up requests is sent here, with the system request
            // taking priority; when it is sent, the device list is requested later from the system
            // reply handler instead.
            if (SplashActivity.gGetNewSystem) {
                application.publishToTopicX("{\"action\":\"mqttgetSystem\"," +
                        "\"data\":" +
                        "{" +
                        "\"Command\":\"\"," +
                        "");
            } else if (SplashActivity.gGetNewDevicelist) {
                application.publishToTopicX("{\"action\":\"mqttgetDeviceList\"," +
                        "\"data\":" +
                        "{" +
                        "\"Command\":\"\"," +
                        "");
                mqttgetDeviceList_flag = true;
            }
            // Set even when neither request was published, so the mobile-list reply handler will
            // not try to send the system request again.
            mqttgetSystem_flag = true;
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the multi-line info text: the community name, a blank line, then a unit label made
     * from the apartment-code string plus either the record's Note21 or a label derived from the
     * rule, format and suffix fields. The community ID must be at least five characters long for
     * the prefix test below.
     */
    public String PackInfo() {
        String info = "";

        // Community IDs whose first five characters are 88692 or 88693 get an empty info text, so
        // nothing is shown for them.
        if ((gsf.registerRecords.get(registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88692") == 0) ||
                (gsf.registerRecords.get(registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88693") == 0)) {
            return info;
        }

        Logger.d(tag, "#### " + gsf.registerRecords.get(registerRecordsIndex).getRule());
        Logger.d(tag, "#### " + gsf.registerRecords.get(registerRecordsIndex).getID());
        Logger.d(tag, "#### " + gsf.registerRecords.get(registerRecordsIndex).getSuffix());

        info = gsf.registerRecords.get(registerRecordsIndex).getCommunityName() + "\n\n";

        String PhotoUnitStr = getResources().getString(R.string.str_main_apartment_code1);

        int i = 0;

        Logger.d(tag, "#### " + gsf.registerRecords.get(registerRecordsIndex).getNote21());

        // A null or blank Note21 means no stored display text, so the unit label is computed;
        // otherwise Note21 is appended as is.
        if (gsf.registerRecords.get(registerRecordsIndex).getNote21() == null || gsf.registerRecords.get(registerRecordsIndex).getNote21().trim().length() == 0) {
            // Ten slots are prepared with defaults of "" for format parts and "1" for suffix
            // parts, so a Format or Suffix with fewer fields still gives packGroupRuleFormat a
            // value for each of its eight slots.
            String[] rule_info_before = new String[10];
            String[] rule_info = new String[10];
            for (i = 0; i < 10; i++) {
                rule_info_before[i] = "";
                rule_info[i] = "1";
            }
            // The limit of 10 caps the split at ten pieces, matching the array size; the tenth
            // piece keeps any further colons. Only the first eight slots of each array are passed
            // on.
            String[] rule_infox = gsf.registerRecords.get(registerRecordsIndex).getFormat().split(":", 10);
            for (i = 0; i < rule_infox.length; i++)
                rule_info_before[i] = rule_infox[i];
            String[] rule_infoy = gsf.registerRecords.get(registerRecordsIndex).getSuffix().split(":", 10);
            for (i = 0; i < rule_infoy.length; i++)
                rule_info[i] = rule_infoy[i];

            // When CheckManagerGroupWithAccessControlOnly returns false, the label is built by
            // packGroupRuleFormat from the rule, the format and suffix parts, the ID and the rule
            // length; otherwise a community-worker label with the ID is used.
            if (gsf.CheckManagerGroupWithAccessControlOnly(gsf.registerRecords.get(registerRecordsIndex).getID(), gsf.registerRecords.get(registerRecordsIndex).getRule()) == false) {
                PhotoUnitStr += gsf.packGroupRuleFormat(
                        gsf.registerRecords.get(registerRecordsIndex).getRule(),
                        rule_info_before[0],
                        rule_info_before[1],
                        rule_info_before[2],
                        rule_info_before[3],
                        rule_info_before[4],
                        rule_info_before[5],
                        rule_info_before[6],
                        rule_info_before[7],
                        rule_info[0],
                        rule_info[1],
                        rule_info[2],
                        rule_info[3],
                        rule_info[4],
                        rule_info[5],
                        rule_info[6],
                        rule_info[7],
                        gsf.registerRecords.get(registerRecordsIndex).getID(),
                        gsf.registerRecords.get(registerRecordsIndex).getRule().length()
                );

                // Trailing zero parts are stripped from the finished label. For example a label
                // ending in "-0" loses those two characters, and one ending in "之00" loses three;
                // the "-0" test cannot match a "-00" ending because its last two characters are
                // "00", so the three-character tests handle those. The length guards keep
                // substring in range for short labels.
                if ((PhotoUnitStr.length() >= 3) && (PhotoUnitStr.substring(PhotoUnitStr.length() - 2, PhotoUnitStr.length()).compareTo("-0") == 0))
                    PhotoUnitStr = PhotoUnitStr.substring(0, PhotoUnitStr.length() - 2);
                if ((PhotoUnitStr.length() >= 3) && (PhotoUnitStr.substring(PhotoUnitStr.length() - 2, PhotoUnitStr.length()).compareTo("之0") == 0))
                    PhotoUnitStr = PhotoUnitStr.substring(0, PhotoUnitStr.length() - 2);
                if ((PhotoUnitStr.length() >= 3) && (PhotoUnitStr.substring(PhotoUnitStr.length() - 2, PhotoUnitStr.length()).compareTo("之0") == 0))
                    PhotoUnitStr = PhotoUnitStr.substring(0, PhotoUnitStr.length() - 2);
                if ((PhotoUnitStr.length() >= 4) && (PhotoUnitStr.substring(PhotoUnitStr.length() - 3, PhotoUnitStr.length()).compareTo("-00") == 0))
                    PhotoUnitStr = PhotoUnitStr.substring(0, PhotoUnitStr.length() - 3);
                if ((PhotoUnitStr.length() >= 4) && (PhotoUnitStr.substring(PhotoUnitStr.length() - 3, PhotoUnitStr.length()).compareTo("之00") == 0))
                    PhotoUnitStr = PhotoUnitStr.substring(0, PhotoUnitStr.length() - 3);
                if ((PhotoUnitStr.length() >= 4) && (PhotoUnitStr.substring(PhotoUnitStr.length() - 3, PhotoUnitStr.length()).compareTo("之00") == 0))
                    PhotoUnitStr = PhotoUnitStr.substring(0, PhotoUnitStr.length() - 3);
            } else {
                try {
                    // A numeric ID is shown without leading zeros through Integer.valueOf, so
                    // "0012" becomes 12.
                    int ManagerGroup = Integer.valueOf(gsf.registerRecords.get(registerRecordsIndex).getID());
                    PhotoUnitStr += getResources().getString(R.string.str_main_community_worker) + ManagerGroup;
                } catch (Exception e) {
                    e.printStackTrace();
                    // For a non-numeric ID the leading zeros are removed by hand, so "00A1"
                    // becomes "A1"; an ID of only zeros such as "000" ends as an empty string, and
                    // the length check stops the loop before charAt runs on it.
                    String ManagerGroup = gsf.registerRecords.get(registerRecordsIndex).getID();
                    while (true) {
                        if (ManagerGroup.charAt(0) == '0') {
                            ManagerGroup = ManagerGroup.substring(1);
                        } else
                            break;
                        if (ManagerGroup.length() == 0)
                            break;
                    }
                    PhotoUnitStr += getResources().getString(R.string.str_main_community_worker) + ManagerGroup;
                }
            }

            info += PhotoUnitStr;
        } else {
            info += PhotoUnitStr + gsf.registerRecords.get(registerRecordsIndex).getNote21().trim();
        }

        return  info;
    }

    /**
     * Always returns an empty string, so the dealer text view is cleared in onCreate.
     */
    public String PackDealer() {
        String dealer = "";

        return  dealer;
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

    @Override
    public void onResume() {
        super.onResume();
        Logger.d(tag, "### onResume() ###");

        // The record store is closed and reopened on every resume so gsf.registerRecords reflects
        // changes made while another screen was in front.
        gsf.DbClose();
        gsf.InitDB();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.d(tag, "### onPause() ###");
        // Closes the record store while paused. The handler keeps ticking because the state is not
        // changed here, which is why many steps in the tick reopen the store when registerRecords
        // is null.
        gsf.DbClose();
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.d(tag, "### onStop() ###");
    }

    KeyguardManager.KeyguardLock mKeyguardLock;

    /**
     * Releases what the screen holds: re-enables any keyguard disabled by the wake-up code,
     * dismisses dialogs so no window leaks, unregisters the network receiver and stops the tick
     * loops.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // mKeyguardLock is set by TurnOnBacklight and by the wake-up branches in the handler;
        // re-enabling it here keeps the lock screen from staying disabled after the activity is
        // gone.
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
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        try {
            // Wrapped in try because unregisterReceiver throws IllegalArgumentException for a
            // receiver that is not registered.
            if (networkChangeReceiver != null)
                mContext.unregisterReceiver(networkChangeReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Setting state 0 makes any tick already in the queue return at once, and nulling the
        // handler field stops the ticks from queueing successors because each reschedule checks
        // the field for null first.
        if (mMqttAdminPinActivityHandler != null) {
            mMqttAdminPinActivityHandler.removeCallbacksAndMessages(this);
            mMqttAdminPinActivityHandler = null;
            mMqttAdminPinActivityHandler_State = 0;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Despite its name no dialog is shown: it disconnects MQTT, sets state 2 so remaining ticks
     * are ignored and finishes the activity. The back button, the back key and the 30-second
     * timeout all end here.
     */
    private void ShowExitAppDialog() {
        application.disconnect_unsubscribeToTopic();
        mMqttAdminPinActivityHandler_State = 2;
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is handled by the same exit path as the title-bar button, and returning false
        // without calling super keeps the default back handling from also running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ShowExitAppDialog();
            return false; // 不將事件繼續傳遞
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reads an integer that is stored as a string in ReegaPrefs; a missing key yields 0 through
     * the "0" default, and a stored value that does not parse, such as "abc", is logged and also
     * yields 0.
     */
    public int GetIntReegaPref(String item) {

        int tmp = 0;

        try {
            tmp = Integer.valueOf(mReegaPref.getString(item, "0"));
        } catch (Exception e) {
            Logger.e("parseJson", e.toString());
        }
        return tmp;
    }
    /**
     * Same as GetIntReegaPref but with 1 as the fallback, so a missing key or unparsable value
     * such as "x" returns 1.
     */
    public int GetIntReegaPref1(String item) {

        int tmp = 1;

        try {
            tmp = Integer.valueOf(mReegaPref.getString(item, "1"));
        } catch (Exception e) {
            Logger.e("parseJson", e.toString());
        }
        return tmp;
    }

    /**
     * Stores the integer as its decimal string, for example 5 as "5", so the Get methods can parse
     * it back; commit writes synchronously before returning.
     */
    public void SetIntReegaPref(String item, int data) {
        SharedPreferences.Editor editor = mReegaPref.edit();
        editor.putString(item, data + "");
        editor.commit();
    }

    /**
     * Returns the stored string, or the given default when the key is absent.
     */
    public String GetStringReegaPref(String item, String data) {
        return mReegaPref.getString(item, data);
    }

    /**
     * Writes the string with a synchronous commit, so the value is on disk before the method
     * returns.
     */
    public void SetStringReegaPref(String item, String data) {
        SharedPreferences.Editor editor = mReegaPref.edit();
        editor.putString(item, data);
        editor.commit();
    }

    ///////////////////////////////////////////////////////////////////////////////////////////
    // Sync GlobalShareFunction
    ///////////////////////////////////////////////////////////////////////////////////////////
    private GlobalShareFunction     gsf = new GlobalShareFunction();

    /**
     * gsf is created with the activity, so it already exists when onCreate calls InitDB; every
     * record lookup in this screen goes through this one instance.
     */
    GlobalShareFunction getGSF() {return gsf;}

    ///////////////////////////////////////////////////////////////////////////////////////////
    // Sync TcpProxyClientBridge
    ///////////////////////////////////////////////////////////////////////////////////////////
    private TcpProxyClientBridge	tcpProxyClientBridge = new TcpProxyClientBridge();

    /**
     * Each bridge object is created with the activity and exposed through a package-level getter;
     * of these, only httpCommunityBridge is polled by the 100 ms tick in this class.
     */
    TcpProxyClientBridge getTcpProxyClientBridge() {return tcpProxyClientBridge;}

    ///////////////////////////////////////////////////////////////////////////////////////////
    // Sync TcpProxyServerBridge
    ///////////////////////////////////////////////////////////////////////////////////////////
    private TcpProxyServerBridge	tcpProxyServerBridge = new TcpProxyServerBridge();

    TcpProxyServerBridge getTcpProxyServerBridge() {return tcpProxyServerBridge;}

    ///////////////////////////////////////////////////////////////////////////////////////////
    // Sync TcpProxyIOTMClientBridge
    ///////////////////////////////////////////////////////////////////////////////////////////
    private TcpProxyIOTMClientBridge	tcpProxyIOTMClientBridge = new TcpProxyIOTMClientBridge();

    TcpProxyIOTMClientBridge getTcpProxyIOTMClientBridge() {return tcpProxyIOTMClientBridge;}

    ///////////////////////////////////////////////////////////////////////////////////////////
    // Sync TcpProxyIOTMServerBridge
    ///////////////////////////////////////////////////////////////////////////////////////////
    private TcpProxyIOTMServerBridge	tcpProxyIOTMServerBridge = new TcpProxyIOTMServerBridge();

    TcpProxyIOTMServerBridge getTcpProxyIOTMServerBridge() {return tcpProxyIOTMServerBridge;}

    ///////////////////////////////////////////////////////////////////////////////////////////
    // Sync TcpClientBridge
    ///////////////////////////////////////////////////////////////////////////////////////////
    private TcpClientBridge	tcpClientBridge = new TcpClientBridge();

    TcpClientBridge getTcpClientBridge() {return tcpClientBridge;}

    ///////////////////////////////////////////////////////////////////////////////////////////
    // Sync TcpServerBridge
    ///////////////////////////////////////////////////////////////////////////////////////////
    private TcpServerBridge	tcpServerBridge = new TcpServerBridge();

    TcpServerBridge getTcpServerBridge() {return tcpServerBridge;}

    ///////////////////////////////////////////////////////////////////////////////////////////
    // Sync HttpCommunityBridge
    ///////////////////////////////////////////////////////////////////////////////////////////
    private HttpCommunityBridge	httpCommunityBridge = new HttpCommunityBridge();

    /**
     * The 100 ms tick drains this bridge by calling RecvHttpCommunityBridgeData until it returns
     * false, logging the command, action and data fields of each entry.
     */
    HttpCommunityBridge getHttpCommunityBridge() {return httpCommunityBridge;}

    /**
     * Wakes the device when the screen is off: it disables the keyguard, keeping the lock object
     * in mKeyguardLock so onDestroy can re-enable it, and briefly takes a bright wake lock that
     * forces the screen on.
     */
    public void TurnOnBacklight() {
        final PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        if ( !pm.isScreenOn()) {
            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
            KeyguardManager.KeyguardLock keyguardLock;
            keyguardLock = keyguardManager.newKeyguardLock("MyKeyguardLock");
            keyguardLock.disableKeyguard();
            // A previously disabled keyguard is re-enabled before the new lock replaces it, so at
            // most one disabled lock is held at a time.
            if (mKeyguardLock != null) mKeyguardLock.reenableKeyguard();
            mKeyguardLock = keyguardLock;

            // ACQUIRE_CAUSES_WAKEUP turns the screen on at acquire, and ON_AFTER_RELEASE keeps it
            // on for a while after the immediate release, so the lock does not need to be held.
            final PowerManager.WakeLock mWakelock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                    | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "Renova:MyWakeLock");
            mWakelock.acquire();
            mWakelock.release();
        }
    }

    /**
     * Colours the status bar and title bar: red when RegisterRecord_isClinicMode is true,
     * otherwise 0xff64c800 with the green title drawable. On API 19 and 20 only translucency is
     * set; from API 21 the translucent flag set first is cleared again and the system bar
     * background is drawn directly.
     */
    private void changeStatusBarColor() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // These layout flags let the content extend under the status bar, which is why a
            // status-bar-sized view is added and the root view is set to fit system windows below.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            if (gsf.RegisterRecord_isClinicMode()) {
                window.setStatusBarColor(Color.RED);
                title_layout.setBackgroundColor(Color.RED);
                // The coloured strip is added to the decor view only once; a later call reuses it
                // and only changes its colour, so repeated calls do not stack views.
                if (statusView == null) {
                    statusView = createStatusBarView(this, Color.RED);
                    ((ViewGroup) getWindow().getDecorView()).addView(statusView);
                    setRootView(this);
                } else {
                    statusView.setBackgroundColor(Color.RED);
                }
            } else {
                window.setStatusBarColor(0xff64c800);
                title_layout.setBackground(getResources().getDrawable(R.drawable.top_green_bar));
                if (statusView == null) {
                    statusView = createStatusBarView(this, 0xff64c800);
                    ((ViewGroup) getWindow().getDecorView()).addView(statusView);
                    setRootView(this);
                } else {
                    statusView.setBackgroundColor(0xff64c800);
                }
            }
        }
    }

    /**
     * Sets or clears FLAG_TRANSLUCENT_STATUS on the window attributes; the attributes must be
     * written back with setAttributes for the change to take effect.
     */
    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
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
     * Creates a plain view exactly as tall as the system status bar and filled with the given
     * colour, used as a coloured strip behind the translucent bar.
     */
    private static View createStatusBarView(Activity activity, int color) {
        // 绘制一个和状态栏一样高的矩形
        View statusBarView = new View(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                getStatusBarHeight(activity));
        statusBarView.setLayoutParams(layoutParams);
        statusBarView.setBackgroundColor(color);
        return statusBarView;
    }

    /**
     * Looks up the platform dimension named status_bar_height; if the platform does not define it
     * the identifier is 0 and getDimensionPixelSize throws Resources.NotFoundException.
     */
    private static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        result = context.getResources().getDimensionPixelSize(resourceId);

        return result;
    }

    /**
     * The first child of the content frame is the layout set by setContentView; making it fit
     * system windows pads it below the status bar so the title is not covered by the added strip.
     */
    private static void setRootView(Activity activity) {
        ViewGroup parent = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        parent.setFitsSystemWindows(true);
        parent.setClipToPadding(true);
    }

    /**
     * Message codes for the handler. onCreate schedules 0x00 (the 100 ms reply loop) and 0x0F (the
     * 1 s idle loop); 0x02 closes the screen, and the remaining codes only log.
     */
    public static final  int	MqttAdminPinActivity_onTimer00SetEvent          = 0x00;
    public static final  int	MqttAdminPinActivity_onTimer01SetEvent          = 0x01;
    public static final  int	MqttAdminPinActivity_onTimer02SetEvent          = 0x02;
    public static final  int	MqttAdminPinActivity_onTimer03SetEvent          = 0x03;
    public static final  int	MqttAdminPinActivity_onTimer04SetEvent          = 0x04;
    public static final  int	MqttAdminPinActivity_onTimer05SetEvent          = 0x05;
    public static final  int	MqttAdminPinActivity_onTimer06SetEvent          = 0x06;
    public static final  int	MqttAdminPinActivity_onTimer07SetEvent          = 0x07;
    public static final  int	MqttAdminPinActivity_onTimer08SetEvent          = 0x08;
    public static final  int	MqttAdminPinActivity_onTimer09SetEvent          = 0x09;
    public static final  int	MqttAdminPinActivity_onTimer0ASetEvent          = 0x0A;
    public static final  int	MqttAdminPinActivity_onTimer0BSetEvent          = 0x0B;
    public static final  int	MqttAdminPinActivity_onTimer0CSetEvent          = 0x0C;
    public static final  int	MqttAdminPinActivity_onTimer0DSetEvent          = 0x0D;
    public static final  int	MqttAdminPinActivity_onTimer0ESetEvent          = 0x0E;
    public static final  int	MqttAdminPinActivity_onTimer0FSetEvent          = 0x0F;

    static int MqttAdminPinActivity_onTimer00SetEvent_ActionId = 0x00;
    static int MqttAdminPinActivity_onTimer01SetEvent_ActionId = 0x00;
    static int MqttAdminPinActivity_onTimer02SetEvent_ActionId = 0x00;
    static int MqttAdminPinActivity_onTimer03SetEvent_ActionId = 0x00;
    static int MqttAdminPinActivity_onTimer04SetEvent_ActionId = 0x00;
    static int MqttAdminPinActivity_onTimer05SetEvent_ActionId = 0x00;
    static int MqttAdminPinActivity_onTimer06SetEvent_ActionId = 0x00;
    static int MqttAdminPinActivity_onTimer07SetEvent_ActionId = 0x00;
    static int MqttAdminPinActivity_onTimer08SetEvent_ActionId = 0x00;
    static int MqttAdminPinActivity_onTimer09SetEvent_ActionId = 0x00;
    static int MqttAdminPinActivity_onTimer0ASetEvent_ActionId = 0x00;
    static int MqttAdminPinActivity_onTimer0BSetEvent_ActionId = 0x00;
    static int MqttAdminPinActivity_onTimer0CSetEvent_ActionId = 0x00;
    static int MqttAdminPinActivity_onTimer0DSetEvent_ActionId = 0x00;
    static int MqttAdminPinActivity_onTimer0ESetEvent_ActionId = 0x00;
    static int MqttAdminPinActivity_onTimer0FSetEvent_ActionId = 0x00;

    /**
     * Gate for every handler message: 1 means run, 0 means the activity was destroyed, 2 means it
     * is leaving. Ticks already queued keep arriving after finish, so this check is what stops
     * them from acting.
     */
    int mMqttAdminPinActivityHandler_State = 0x01;

    /**
     * Created during field initialisation on the main thread, so the no-argument Handler binds to
     * the main Looper and all ticks run on the UI thread, which lets them touch views and toasts
     * directly.
     */
    public Handler  mMqttAdminPinActivityHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (mMqttAdminPinActivityHandler_State == 0x00) {
                Logger.e(tag, "### MqttAdminPinActivity NULL ### " + mMqttAdminPinActivityHandler_State);
                return;
            }
            if (mMqttAdminPinActivityHandler_State == 0x02) {
                Logger.e(tag, "### MqttAdminPinActivity PAUSE ### " + mMqttAdminPinActivityHandler_State);
                return;
            }

            switch(msg.what) {
                case MqttAdminPinActivity_onTimer00SetEvent:{

                    // The readiness checks are re-read on every tick, so a reconnect started by
                    // submit is noticed within about 100 ms of both becoming true.
                    MqttReady = application.MqttReady();
                    DeviceReady = application.DeviceReady();

                    if ((MqttReady == true) && (DeviceReady == true) && (UpdateFlag == true)) {
                        Logger.e("### MQTT ###", "##################");
                        Logger.e("### MQTT ###", "##################");
                        Logger.e("### MQTT ###", "MqttReady = "+MqttReady);
                        Logger.e("### MQTT ###", "DeviceReady = "+DeviceReady);
                        Logger.e("### MQTT ###", "UpdateFlag = "+UpdateFlag);
                        Logger.e("### MQTT ###", "##################");
                        Logger.e("### MQTT ###", "##################");
                        // Cleared before the work below so that a second tick cannot repeat the
                        // commit while this one is in progress.
                        UpdateFlag = false;
                        if (gsf.registerRecords == null) gsf.InitDB();
                        // Rewrites the whole record with every field copied from the current entry
                        // except the valid flag, forced to 1, and the PIN, taken from PinCode.
                        // Note fields 11 to 26 are turned from null into "" before being passed.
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
                                PinCode,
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
                                (gsf.registerRecords.get(registerRecordsIndex).getNote11()==null)?(""):gsf.registerRecords.get(registerRecordsIndex).getNote11(),
                                (gsf.registerRecords.get(registerRecordsIndex).getNote12()==null)?(""):gsf.registerRecords.get(registerRecordsIndex).getNote12(),
                                (gsf.registerRecords.get(registerRecordsIndex).getNote13()==null)?(""):gsf.registerRecords.get(registerRecordsIndex).getNote13(),
                                (gsf.registerRecords.get(registerRecordsIndex).getNote14()==null)?(""):gsf.registerRecords.get(registerRecordsIndex).getNote14(),
                                (gsf.registerRecords.get(registerRecordsIndex).getNote15()==null)?(""):gsf.registerRecords.get(registerRecordsIndex).getNote15(),
                                (gsf.registerRecords.get(registerRecordsIndex).getNote16()==null)?(""):gsf.registerRecords.get(registerRecordsIndex).getNote16(),
                                (gsf.registerRecords.get(registerRecordsIndex).getNote21()==null)?(""):gsf.registerRecords.get(registerRecordsIndex).getNote21(),
                                (gsf.registerRecords.get(registerRecordsIndex).getNote22()==null)?(""):gsf.registerRecords.get(registerRecordsIndex).getNote22(),
                                (gsf.registerRecords.get(registerRecordsIndex).getNote23()==null)?(""):gsf.registerRecords.get(registerRecordsIndex).getNote23(),
                                (gsf.registerRecords.get(registerRecordsIndex).getNote24()==null)?(""):gsf.registerRecords.get(registerRecordsIndex).getNote24(),
                                (gsf.registerRecords.get(registerRecordsIndex).getNote25()==null)?(""):gsf.registerRecords.get(registerRecordsIndex).getNote25(),
                                (gsf.registerRecords.get(registerRecordsIndex).getNote26()==null)?(""):gsf.registerRecords.get(registerRecordsIndex).getNote26() );

                        try {
                            // Publishes the PIN change for this community ID, unit ID and UNID
                            // with TimeStamp=no; its reply is handled by the mqttmodifyMobileCheck
                            // branch further down.
                            application.publishToTopicX("{\"action\":\"mqttmodifyMobileCheck\"," +
                                    "\"data\":" +
                                    "{" +
                                    "\"Command\":\"CID=" + gsf.registerRecords.get(registerRecordsIndex).getCommunityID() + "&ID=" + gsf.registerRecords.get(registerRecordsIndex).getID() + "&UNID=" + gsf.registerRecords.get(registerRecordsIndex).getUNID() + "&TimeStamp=no&PIN="+PinCode+"\"," +
                                    "");
                        } catch (MqttException e) {
                            e.printStackTrace();
                        }
                    }

                    // Only one queued reply is consumed per tick, oldest first; for example three
                    // queued replies take three ticks, about 300 ms, to handle.
                    if ((MqttReady == true) && (DeviceReady == true) && (application.g_MqttQueue.size() != 0)) {

                        long milliSeconds = 0;
                        String TopicData = "";

                        TopicData = application.g_MqttQueue.get(0).getArrivedData();
                        application.g_MqttQueue.remove(0);

                        Logger.e("### MQTT ###", "##################");
                        Logger.e("### MQTT ###", "##################");
                        Logger.e("### MQTT ###", TopicData);
                        Logger.e("### MQTT ###", "##################");
                        Logger.e("### MQTT ###", "##################");

                        // Replies are routed by substring tests on the raw text in this order, so
                        // a reply containing more than one action name is handled only by the
                        // first branch that matches.
                        if (TopicData.contains("mqttgetSystem") == true) {
                            try {
                                // The data, System, Where and Who values are each read as strings
                                // and parsed again; a missing key or malformed level throws
                                // JSONException, caught below, and the whole reply is dropped.
                                JSONObject jObj = new JSONObject(TopicData);
                                if (jObj.getBoolean("success") == true) {
                                    String data = jObj.getString("data");
                                    JSONObject jObj_data = new JSONObject(data);
                                    String System = jObj_data.getString("System");
                                    JSONObject jObj_System = new JSONObject(System);
                                    String Where = jObj_System.getString("Where");
                                    String Who = jObj_System.getString("Who");
                                    JSONObject jObj_Where = new JSONObject(Where);
                                    String CidName = jObj_Where.getString("CidName");
                                    String DevName = jObj_Where.getString("DevName");
                                    JSONObject jObj_Who = new JSONObject(Who);
                                    String CAP = jObj_Who.getString("CAP");
                                    String INFO = jObj_Who.getString("INFO");
                                    String URL = jObj_Who.getString("URL");
                                    String EMAIL = jObj_Who.getString("EMAIL");
                                    Logger.d("### GetSystem ###", "CidName = "+CidName);
                                    Logger.d("### GetSystem ###", "DevName = "+DevName);
                                    Logger.d("### GetSystem ###", "EMAIL = "+EMAIL);
                                    Logger.d("### GetSystem ###", "CAP = "+CAP);
                                    Logger.d("### GetSystem ###", "INFO = "+INFO);
                                    Logger.d("### GetSystem ###", "URL = "+URL);

                                    if (gsf.registerRecords == null) gsf.InitDB();
                                    // When community name, device name, email, capability, INFO
                                    // (kept in Note2) and URL (kept in Note3) all match the
                                    // record, nothing is written.
                                    if ((CidName.compareTo(gsf.registerRecords.get(registerRecordsIndex).getCommunityName()) == 0) &&
                                            (DevName.compareTo(gsf.registerRecords.get(registerRecordsIndex).getDeviceName()) == 0) &&
                                            (EMAIL.compareTo(gsf.registerRecords.get(registerRecordsIndex).getEmail()) == 0) &&
                                            (CAP.compareTo(gsf.registerRecords.get(registerRecordsIndex).getCap()) == 0) &&
                                            (INFO.compareTo(gsf.registerRecords.get(registerRecordsIndex).getNote2()) == 0) &&
                                            (URL.compareTo(gsf.registerRecords.get(registerRecordsIndex).getNote3()) == 0)
                                    ) {

                                    } else {
                                        if (gsf.registerRecords == null) gsf.InitDB();
                                        // Computed before the record is rewritten so the
                                        // comparison uses the name held before the update.
                                        boolean UpdateCID = (CidName.compareTo(gsf.registerRecords.get(registerRecordsIndex).getCommunityName()) != 0);
                                        // Rewrites the record with the six values from the reply
                                        // in place of the stored ones, keeping the stored valid
                                        // flag and PIN unchanged.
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
                                                (gsf.registerRecords.get(registerRecordsIndex).getNote11()==null)?(""):gsf.registerRecords.get(registerRecordsIndex).getNote11(),
                                                (gsf.registerRecords.get(registerRecordsIndex).getNote12()==null)?(""):gsf.registerRecords.get(registerRecordsIndex).getNote12(),
                                                (gsf.registerRecords.get(registerRecordsIndex).getNote13()==null)?(""):gsf.registerRecords.get(registerRecordsIndex).getNote13(),
                                                (gsf.registerRecords.get(registerRecordsIndex).getNote14()==null)?(""):gsf.registerRecords.get(registerRecordsIndex).getNote14(),
                                                (gsf.registerRecords.get(registerRecordsIndex).getNote15()==null)?(""):gsf.registerRecords.get(registerRecordsIndex).getNote15(),
                                                (gsf.registerRecords.get(registerRecordsIndex).getNote16()==null)?(""):gsf.registerRecords.get(registerRecordsIndex).getNote16(),
                                                (gsf.registerRecords.get(registerRecordsIndex).getNote21()==null)?(""):gsf.registerRecords.get(registerRecordsIndex).getNote21(),
                                                (gsf.registerRecords.get(registerRecordsIndex).getNote22()==null)?(""):gsf.registerRecords.get(registerRecordsIndex).getNote22(),
                                                (gsf.registerRecords.get(registerRecordsIndex).getNote23()==null)?(""):gsf.registerRecords.get(registerRecordsIndex).getNote23(),
                                                (gsf.registerRecords.get(registerRecordsIndex).getNote24()==null)?(""):gsf.registerRecords.get(registerRecordsIndex).getNote24(),
                                                (gsf.registerRecords.get(registerRecordsIndex).getNote25()==null)?(""):gsf.registerRecords.get(registerRecordsIndex).getNote25(),
                                                (gsf.registerRecords.get(registerRecordsIndex).getNote26()==null)?(""):gsf.registerRecords.get(registerRecordsIndex).getNote26() );
                                        // A changed community name is also pushed to
                                        // RegisterRecord_UpdateCIDName for this community ID, unit
                                        // ID and sub ID.
                                        if (UpdateCID == true)
                                            gsf.RegisterRecord_UpdateCIDName(gsf.registerRecords.get(registerRecordsIndex).getCommunityID(),gsf.registerRecords.get(registerRecordsIndex).getID(),gsf.registerRecords.get(registerRecordsIndex).getSubID(),CidName);
                                    }

                                    // After system info arrives, the device list is requested once
                                    // if it is still marked as needed; the flag is set even when
                                    // nothing was sent so this is not tried again.
                                    if (mqttgetDeviceList_flag == false) {
                                        try {
                                            if (SplashActivity.gGetNewDevicelist == true) {
                                                application.publishToTopicX("{\"action\":\"mqttgetDeviceList\"," +
                                                        "\"data\":" +
                                                        "{" +
                                                        "\"Command\":\"\"," +
                                                        "");
                                            }
                                            mqttgetDeviceList_flag = true;
                                        } catch (MqttException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            } catch (JSONException ex) {
                                ex.printStackTrace();
                            }


                        } 
                        else if (
                                TopicData.contains("mqttqueryMobileList") == true
                        ) {
                            try {
                                JSONObject jObj = new JSONObject(TopicData);
                                if (jObj.getBoolean("success") == true) {
                                    // Checksums are compared only when both refresh flags are
                                    // still set. A flag is cleared when the record's Note22
                                    // already contains the matching checksum; if either flag stays
                                    // set, the new checksums are stored with
                                    // RegisterRecord_UpdateMd5. A missing checksum key throws into
                                    // the inner catch and skips this step only.
                                    if ((SplashActivity.gGetNewSystem == true) &&
                                            (SplashActivity.gGetNewDevicelist == true) ) {
                                        if (gsf.registerRecords == null) gsf.InitDB();
                                        try {
                                            String systemMd5 = jObj.getString("systemMd5");
                                            String devicelistMd5 = jObj.getString("devicelistMd5");
                                            Logger.d("######", "Info systemMD5 = " + systemMd5);
                                            Logger.d("######", "Info devicelistMD5 = " + devicelistMd5);
                                            if (gsf.registerRecords.get(registerRecordsIndex).getNote22().contains(systemMd5) == true) {
                                                SplashActivity.gGetNewSystem = false;
                                            }
                                            if (gsf.registerRecords.get(registerRecordsIndex).getNote22().contains(devicelistMd5) == true) {
                                                SplashActivity.gGetNewDevicelist = false;
                                            }
                                            if ((SplashActivity.gGetNewSystem == true) ||
                                                    (SplashActivity.gGetNewDevicelist == true) ) {
                                                gsf.RegisterRecord_UpdateMd5(gsf.registerRecords.get(registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(registerRecordsIndex).getID(), gsf.registerRecords.get(registerRecordsIndex).getSubID(), systemMd5, devicelistMd5, registerRecordsIndex);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    // Each array entry describes one registered mobile; every
                                    // field listed below must be present or JSONException ends
                                    // processing of the whole reply.
                                    String data = jObj.getString("data");
                                    JSONArray jsonArray = new JSONArray(data);
                                    for(int i=0;i< jsonArray.length();i++) {
                                        JSONObject jObj_item = (JSONObject) jsonArray.get(i);
                                        String CID = jObj_item.getString("CID");
                                        String ID = jObj_item.getString("ID");
                                        String SubID = jObj_item.getString("SubID");
                                        String PhoneName = jObj_item.getString("PhoneName");
                                        String Password = jObj_item.getString("Password");
                                        String isCheck = jObj_item.getString("isCheck");
                                        String UNID = jObj_item.getString("UNID");
                                        String SerialNo = jObj_item.getString("SerialNo");
                                        String Email = jObj_item.getString("Email");
                                        String TEL = jObj_item.getString("TEL");
                                        String PIN = jObj_item.getString("PIN");
                                        String DisplayName = jObj_item.getString("DisplayName");

                                        if (gsf.registerRecords == null) gsf.InitDB();
                                        // Display name rules for entries with SubID "1", compared
                                        // with Note21. With Note21 "A": an empty DisplayName
                                        // clears it to "", DisplayName "A" changes nothing,
                                        // DisplayName "B" stores "B". When Note21 is null the
                                        // received name is always stored, even if empty. Each
                                        // store also sets SyncDesignatedtRefresh.
                                        if (SubID.compareTo("1") == 0) {
                                            if (((DisplayName.trim().length() == 0) || ((gsf.registerRecords.get(registerRecordsIndex).getNote21() != null) && (DisplayName.trim().compareTo(gsf.registerRecords.get(registerRecordsIndex).getNote21().trim()) == 0))) && (gsf.registerRecords.get(registerRecordsIndex).getNote21() != null)) {
                                                if ( (DisplayName.trim().length() == 0) &&
                                                        (gsf.registerRecords.get(registerRecordsIndex).getNote21() != null) &&
                                                        (gsf.registerRecords.get(registerRecordsIndex).getNote21().trim().length() != 0)
                                                ) {
                                                    gsf.RegisterRecord_UpdateDisplayName(gsf.registerRecords.get(registerRecordsIndex).getCommunityID(),gsf.registerRecords.get(registerRecordsIndex).getID(),gsf.registerRecords.get(registerRecordsIndex).getSubID(),"");
                                                    SplashActivity.SyncDesignatedtRefresh = true;
                                                }
                                            } else {
                                                gsf.RegisterRecord_UpdateDisplayName(gsf.registerRecords.get(registerRecordsIndex).getCommunityID(),gsf.registerRecords.get(registerRecordsIndex).getID(),gsf.registerRecords.get(registerRecordsIndex).getSubID(),DisplayName.trim());
                                                SplashActivity.SyncDesignatedtRefresh = true;
                                            }
                                        }

                                        String CallOutTel = jObj_item.getString("CallOutTel");
                                        String Mifare = jObj_item.getString("Mifare");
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

                                        if (gsf.registerRecords == null) gsf.InitDB();
                                        // The record at registerRecordsIndex is rewritten from any
                                        // entry whose SubID parses to 1; the entry's CID and ID
                                        // are only logged, not compared.
                                        if (Integer.valueOf(SubID) == 1) {
                                            String PinCodeX = "";

                                            // The server PIN is normalised to four characters: ""
                                            // becomes "0000", "123456" becomes "1234", and a one
                                            // to three character value such as "12" becomes
                                            // "0000". Writing it into the field also resets the
                                            // idle counter through the text watcher.
                                            if (PIN.length() == 0) {
                                                PinCodeX = "0000";
                                                if (qrresult_phone_edit != null)
                                                    qrresult_phone_edit.setText(PinCodeX);
                                            } else if (PIN.length() >= 4) {
                                                PinCodeX = PIN.substring(0, 4);
                                                if (qrresult_phone_edit != null)
                                                    qrresult_phone_edit.setText(PinCodeX.substring(0,4));
                                            } else {
                                                PinCodeX = "0000";
                                                if (qrresult_phone_edit != null)
                                                    qrresult_phone_edit.setText(PinCodeX);
                                            }

                                            if (gsf.registerRecords == null) gsf.InitDB();
                                            // Rewrites the record with valid forced to 1 and the
                                            // normalised PIN, all other fields copied from the
                                            // current entry.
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
                                                    PinCodeX,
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
                                                    (gsf.registerRecords.get(registerRecordsIndex).getNote11()==null)?(""):gsf.registerRecords.get(registerRecordsIndex).getNote11(),
                                                    (gsf.registerRecords.get(registerRecordsIndex).getNote12()==null)?(""):gsf.registerRecords.get(registerRecordsIndex).getNote12(),
                                                    (gsf.registerRecords.get(registerRecordsIndex).getNote13()==null)?(""):gsf.registerRecords.get(registerRecordsIndex).getNote13(),
                                                    (gsf.registerRecords.get(registerRecordsIndex).getNote14()==null)?(""):gsf.registerRecords.get(registerRecordsIndex).getNote14(),
                                                    (gsf.registerRecords.get(registerRecordsIndex).getNote15()==null)?(""):gsf.registerRecords.get(registerRecordsIndex).getNote15(),
                                                    (gsf.registerRecords.get(registerRecordsIndex).getNote16()==null)?(""):gsf.registerRecords.get(registerRecordsIndex).getNote16(),
                                                    (gsf.registerRecords.get(registerRecordsIndex).getNote21()==null)?(""):gsf.registerRecords.get(registerRecordsIndex).getNote21(),
                                                    (gsf.registerRecords.get(registerRecordsIndex).getNote22()==null)?(""):gsf.registerRecords.get(registerRecordsIndex).getNote22(),
                                                    (gsf.registerRecords.get(registerRecordsIndex).getNote23()==null)?(""):gsf.registerRecords.get(registerRecordsIndex).getNote23(),
                                                    (gsf.registerRecords.get(registerRecordsIndex).getNote24()==null)?(""):gsf.registerRecords.get(registerRecordsIndex).getNote24(),
                                                    (gsf.registerRecords.get(registerRecordsIndex).getNote25()==null)?(""):gsf.registerRecords.get(registerRecordsIndex).getNote25(),
                                                    (gsf.registerRecords.get(registerRecordsIndex).getNote26()==null)?(""):gsf.registerRecords.get(registerRecordsIndex).getNote26() );

                                            if (PhoneName.compareTo(gsf.registerRecords.get(registerRecordsIndex).getUserName()) == 0) {

                                            }
                                        }
                                    }
                                }
                            } catch (JSONException ex) {
                                ex.printStackTrace();
                            }

                            // Sends the first follow-up request if onCreate did not, with system
                            // info taking priority over the device list; otherwise it only sends
                            // the device-list request, and only once.
                            if (mqttgetSystem_flag == false) {
                                try {
                                    if (SplashActivity.gGetNewSystem == true) {
                                        application.publishToTopicX("{\"action\":\"mqttgetSystem\"," +
                                                "\"data\":" +
                                                "{" +
                                                "\"Command\":\"\"," +
                                                "");
                                    } else if (SplashActivity.gGetNewDevicelist == true) {
                                        application.publishToTopicX("{\"action\":\"mqttgetDeviceList\"," +
                                                "\"data\":" +
                                                "{" +
                                                "\"Command\":\"\"," +
                                                "");
                                        mqttgetDeviceList_flag = true;
                                    }
                                    mqttgetSystem_flag = true;
                                } catch (MqttException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                if (mqttgetDeviceList_flag == false) {
                                    try {
                                        if (SplashActivity.gGetNewDevicelist == true) {
                                            application.publishToTopicX("{\"action\":\"mqttgetDeviceList\"," +
                                                    "\"data\":" +
                                                    "{" +
                                                    "\"Command\":\"\"," +
                                                    "");
                                        }
                                        mqttgetDeviceList_flag = true;
                                    } catch (MqttException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } 
                        //============================================================================================================================
                        // 移動裝置註冊
                        //============================================================================================================================
                        else if (
                            TopicData.contains("mqttregisterMobile") == true
                        ) {
                        }
                        else if (
                            TopicData.contains("mqttgetDeviceList") == true
                        ) {
                            try {
                                // The data string holds an object whose devicelist array contains
                                // one semicolon-separated string per device.
                                JSONObject jObj = new JSONObject(TopicData);

                                if (jObj.getBoolean("success") == true) {
                                    String data = jObj.getString("data");
                                    Logger.d("####", "#####################################");
                                    Logger.d("####", data);
                                    JSONObject dataObj = new JSONObject(data);
                                    JSONArray jsonArray = dataObj.getJSONArray("devicelist");
                                    Logger.d("####", "#####################################");
                                    // An empty list leaves the stored device list untouched. The
                                    // break leaves the whole switch, skipping the push-title
                                    // check, the HTTP bridge drain and the normal reschedule, so
                                    // the tick queues its own successor first to keep the loop
                                    // running.
                                    if ( jsonArray.length()==0 ) {
                                        Message msg_timer_111ms = new Message();
                                        msg_timer_111ms.what = MqttAdminPinActivity_onTimer00SetEvent;
                                        if (mMqttAdminPinActivityHandler != null)
                                            mMqttAdminPinActivityHandler.sendMessageDelayed(msg_timer_111ms, 100);
                                        break;
                                    }
                                    else {
                                        if (gsf.registerRecords == null) gsf.InitDB();
                                        // The raw list is stored first, then
                                        // RegisterRecord_UpdateDeviceListBefore, one
                                        // RegisterRecord_UpdateDeviceListAfter per kept device,
                                        // and RegisterRecord_UpdateDeviceListEnd last; keep this
                                        // order when adding device kinds.
                                        gsf.RegisterRecord_UpdateDeviceList(gsf.registerRecords.get(registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(registerRecordsIndex).getID(), gsf.registerRecords.get(registerRecordsIndex).getSubID(), data);
                                        gsf.RegisterRecord_UpdateDeviceListBefore(registerRecordsIndex, gsf.registerRecords.get(registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(registerRecordsIndex).getID(), gsf.registerRecords.get(registerRecordsIndex).getSubID());
                                        // True when any entry has 270 and 4 as adjacent fields; it
                                        // decides below whether devices of kind 270 sub-kind 6
                                        // must list this unit's ID to be kept.
                                        boolean IpcamAndQstorFlag = data.contains(";270;4;");
                                        Date now = new Date();
                                        milliSeconds = now.getTime();
                                        for(int i=0; i< jsonArray.length();i++) {
                                            String getDeviceList = jsonArray.getString(i);
                                            // At most 20 fields are split off; entries with fewer
                                            // than seven fields make info[6] throw, which lands in
                                            // the catch below and stops the loop before
                                            // RegisterRecord_UpdateDeviceListEnd is called.
                                            String[] info = getDeviceList.split(";",20);

                                            // Built from kind, sub-kind and the third field with
                                            // dashes made underscores; for example fields "12-3",
                                            // "250" and "1" give "250_1_12_3".
                                            String DeviceType = info[4]+"_"+info[5]+"_"+info[2].replace("-","_");
                                            String DeviceName = info[6];
                                            String DeviceUID = info[3];
                                            String IpcamList = "";
                                            boolean flags = false;
                                            int DeviceValid = 0;
                                            int DeviceClass = 0;
                                            boolean DeviceNameEmpty = (DeviceName.length() == 0);

                                            // The offset accumulates, so entries are stamped 0, 1,
                                            // 3, 6 and 10 seconds after the start for i from 0 to
                                            // 4, giving each stored device a distinct timestamp.
                                            milliSeconds += (i * 1000);
                                            // The pattern gives year, month and day followed by
                                            // hours, minutes and seconds with colons; removing the
                                            // colons leaves a 14-digit timestamp string.
                                            String dateTime = String.format("%tY%tm%td%tT", milliSeconds, milliSeconds, milliSeconds, milliSeconds);
                                            dateTime = dateTime.replace(":", "");

                                            // info[4] is the device kind and info[5] the sub-kind; unnamed devices get a default name
                                            if (info[4].compareTo("210") == 0) {
                                                // main units are not listed
                                            } else if (info[4].compareTo("220") == 0) {
                                                // Kind 220 is kept as class 2, named with the
                                                // default only when the list gave no name.
                                                if (DeviceNameEmpty)
                                                    DeviceName = getResources().getString(R.string.str_type_sysdoor_name);
                                                flags = true;
                                                DeviceValid = 1;
                                                DeviceClass = 2;
                                            } else if (info[4].compareTo("231") == 0 && info[5].compareTo("1") == 0) {
                                                // Kind 231 sub-kind 1 is kept as class 8 only when
                                                // the part of the third field before its first dash
                                                // equals this record's ID.
                                                String[] CommunityID = info[2].split("-",20);
                                                if ( gsf.registerRecords.get(registerRecordsIndex).getID().compareTo(CommunityID[0]) == 0 ) {
                                                    if (DeviceNameEmpty)
                                                        DeviceName = getResources().getString(R.string.str_type_indoor_security_module_name);
                                                    flags = true;
                                                    DeviceValid = 1;
                                                    DeviceClass = 8;
                                                }
                                            } else if (info[4].compareTo("250") == 0 && info[2].contains(gsf.registerRecords.get(registerRecordsIndex).getID()) == true) {
                                                // Kind 250 is kept as class 4 when the third field
                                                // contains this record's ID anywhere.
                                                if (DeviceNameEmpty)
                                                    DeviceName = getResources().getString(R.string.str_type_doorbell_name);
                                                flags = true;
                                                DeviceValid = 1;
                                                DeviceClass = 4;
                                            } else if (info[4].compareTo("260") == 0 &&
                                                    gsf.registerRecords.get(registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88692") != 0 &&
                                                    gsf.registerRecords.get(registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88693") != 0) {
                                                // Kind 260 is skipped for the community prefixes
                                                // 88692 and 88693; otherwise it is kept as class 5
                                                // when the record's ID is "00000000" and class 7 for
                                                // any other ID.
                                                if (DeviceNameEmpty)
                                                    DeviceName = getResources().getString(R.string.str_type_emergency_name);
                                                flags = true;
                                                DeviceValid = 1;
                                                if (gsf.registerRecords.get(registerRecordsIndex).getID().compareTo("00000000") == 0)
                                                    DeviceClass = 5;
                                                else
                                                    DeviceClass = 7;
                                            } else if (info[4].compareTo("270") == 0 && info[5].compareTo("2") == 0) {
                                                // Kind 270 sub-kind 2 is kept as class 3 together
                                                // with the camera list that follows the entry's
                                                // fields.
                                                if (DeviceNameEmpty)
                                                    DeviceName = getResources().getString(R.string.str_type_ipcamgw_name);
                                                // split takes a regular expression, in which ^ is an
                                                // anchor, so each ^ is first replaced by @@ to allow
                                                // splitting on the literal ";@@". For example
                                                // "...;Name;^cam1^cam2" becomes
                                                // "...;Name;@@cam1@@cam2" and splits into two parts,
                                                // so IpcamList is "cam1@@cam2"; any other number of
                                                // parts leaves IpcamList empty.
                                                String info_IpcamList = getDeviceList.replace("^","@@");
                                                Logger.d("####", "info = "+getDeviceList);
                                                Logger.d("####", "infox = "+info_IpcamList);
                                                String[] infox = info_IpcamList.split(";@@",20);
                                                if ( infox.length == 2 ) {
                                                    IpcamList = infox[1];
                                                }
                                                Logger.d("####", "length = "+infox.length);
                                                Logger.d("####", "IpcamList = "+IpcamList);
                                                flags = true;
                                                DeviceValid = 1;
                                                DeviceClass = 3;
                                            } else if (info[4].compareTo("270") == 0 && info[5].compareTo("5") == 0) {
                                                // Kind 270 sub-kind 5 is handled like sub-kind 2
                                                // with its own default name, also kept as class 3
                                                // with its attached list.
                                                if (DeviceNameEmpty)
                                                    DeviceName = getResources().getString(R.string.str_type_doorbell_ipcam_name);
                                                String info_IpcamList = getDeviceList.replace("^","@@");
                                                Logger.d("####", "info = "+getDeviceList);
                                                Logger.d("####", "infox = "+info_IpcamList);
                                                String[] infox = info_IpcamList.split(";@@",20);
                                                if ( infox.length == 2 ) {
                                                    IpcamList = infox[1];
                                                }
                                                Logger.d("####", "length = "+infox.length);
                                                Logger.d("####", "IpcamList = "+IpcamList);
                                                flags = true;
                                                DeviceValid = 1;
                                                DeviceClass = 3;
                                            } else if (info[4].compareTo("270") == 0 && info[5].compareTo("6") == 0) {
                                                // Kind 270 sub-kind 6 always takes the default name,
                                                // even when the list supplied one, and is stored as
                                                // class 6 with its attached list.
                                                DeviceName = getResources().getString(R.string.str_type_doorbell_indoor_name);
                                                String info_IndoorList = getDeviceList.replace("^","@@");
                                                Logger.d("####", "info = "+getDeviceList);
                                                Logger.d("####", "infox = "+info_IndoorList);
                                                String[] infox = info_IndoorList.split(";@@",20);
                                                if ( infox.length == 2 ) {
                                                    IpcamList = infox[1];
                                                }
                                                Logger.d("####", "length = "+infox.length);
                                                Logger.d("####", "IndoorList = "+IpcamList);
                                                flags = true;
                                                // When the list contains a 270/4 device, a 270/6
                                                // device is dropped unless its attached list
                                                // contains this unit's ID; without such a device it
                                                // is always kept.
                                                if ( IpcamAndQstorFlag == true ) {
                                                    if ( IpcamList.contains(gsf.registerRecords.get(registerRecordsIndex).getID()) == false ) {
                                                        flags = false;
                                                    }
                                                }
                                                DeviceValid = 1;
                                                DeviceClass = 6;
                                            } else if (info[4].compareTo("270") == 0 && info[5].compareTo("3") == 0) {
                                                // Kind 270 sub-kind 3 is kept as class 1.
                                                if (DeviceNameEmpty)
                                                    DeviceName = getResources().getString(R.string.str_type_manager_name);
                                                flags = true;
                                                DeviceValid = 1;
                                                DeviceClass = 1;
                                            } else if (info[4].compareTo("270") == 0 && info[5].compareTo("4") == 0) {
                                                // Kind 270 sub-kind 4 is kept as class 11, sharing
                                                // the default name used for kind 220.
                                                if (DeviceNameEmpty)
                                                    DeviceName = getResources().getString(R.string.str_type_sysdoor_name);
                                                flags = true;
                                                DeviceValid = 1;
                                                DeviceClass = 11;
                                            } else if (info[4].compareTo("270") == 0 && info[5].compareTo("7") == 0) {
                                                // Kind 270 sub-kind 7 is kept as class 12; every
                                                // kind or sub-kind not matched above, including 210,
                                                // leaves flags false and is not stored.
                                                if (DeviceNameEmpty)
                                                    DeviceName = getResources().getString(R.string.str_type_messagegw_name);
                                                flags = true;
                                                DeviceValid = 1;
                                                DeviceClass = 12;
                                            }

                                            Logger.e("####", "flagInclude = "+flags);
                                            // Only kept devices are written, each with its
                                            // timestamp, valid flag 1, class, type string, name,
                                            // UID and attached list under this record's community
                                            // ID, unit ID and sub ID.
                                            if (flags == true) {
                                                Logger.d("####", "dateTime = "+dateTime);
                                                Logger.d("####", "DeviceType = "+DeviceType);
                                                Logger.d("####", "DeviceName = "+DeviceName);
                                                Logger.d("####", "DeviceUID = "+DeviceUID);
                                                Logger.d("####", "IpcamList = "+IpcamList);
                                                gsf.RegisterRecord_UpdateDeviceListAfter(
                                                        dateTime,
                                                        gsf.registerRecords.get(registerRecordsIndex).getCommunityID(),
                                                        gsf.registerRecords.get(registerRecordsIndex).getID(),
                                                        gsf.registerRecords.get(registerRecordsIndex).getSubID(),
                                                        DeviceValid,
                                                        DeviceClass,
                                                        DeviceType,
                                                        DeviceName,
                                                        DeviceUID,
                                                        IpcamList
                                                );
                                                Logger.d("####", "#####################################");
                                            }
                                        }
                                        gsf.RegisterRecord_UpdateDeviceListEnd();
                                    }
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        } else
                        if ( TopicData.contains("mqttmodifyMobileCheck") == true ) {
                            try {
                                // Confirms a PIN change: on success the record is rewritten with
                                // the PIN now in the field and valid set to 1, the user gets a
                                // toast, sound and vibration, and the mobile list is queried again
                                // so the stored values follow the server.
                                JSONObject jObj = new JSONObject(TopicData);
                                if (jObj.getBoolean("success") == true) {
                                    String data = jObj.getString("data");

                                    JSONObject data_Obj = new JSONObject(data);

                                    if (gsf.registerRecords == null) gsf.InitDB();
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
                                            (gsf.registerRecords.get(registerRecordsIndex).getNote11()==null)?(""):gsf.registerRecords.get(registerRecordsIndex).getNote11(),
                                            (gsf.registerRecords.get(registerRecordsIndex).getNote12()==null)?(""):gsf.registerRecords.get(registerRecordsIndex).getNote12(),
                                            (gsf.registerRecords.get(registerRecordsIndex).getNote13()==null)?(""):gsf.registerRecords.get(registerRecordsIndex).getNote13(),
                                            (gsf.registerRecords.get(registerRecordsIndex).getNote14()==null)?(""):gsf.registerRecords.get(registerRecordsIndex).getNote14(),
                                            (gsf.registerRecords.get(registerRecordsIndex).getNote15()==null)?(""):gsf.registerRecords.get(registerRecordsIndex).getNote15(),
                                            (gsf.registerRecords.get(registerRecordsIndex).getNote16()==null)?(""):gsf.registerRecords.get(registerRecordsIndex).getNote16(),
                                            (gsf.registerRecords.get(registerRecordsIndex).getNote21()==null)?(""):gsf.registerRecords.get(registerRecordsIndex).getNote21(),
                                            (gsf.registerRecords.get(registerRecordsIndex).getNote22()==null)?(""):gsf.registerRecords.get(registerRecordsIndex).getNote22(),
                                            (gsf.registerRecords.get(registerRecordsIndex).getNote23()==null)?(""):gsf.registerRecords.get(registerRecordsIndex).getNote23(),
                                            (gsf.registerRecords.get(registerRecordsIndex).getNote24()==null)?(""):gsf.registerRecords.get(registerRecordsIndex).getNote24(),
                                            (gsf.registerRecords.get(registerRecordsIndex).getNote25()==null)?(""):gsf.registerRecords.get(registerRecordsIndex).getNote25(),
                                            (gsf.registerRecords.get(registerRecordsIndex).getNote26()==null)?(""):gsf.registerRecords.get(registerRecordsIndex).getNote26() );

                                    // The toast tells apart a real PIN from 0000, which gets the
                                    // separate invalid-PIN message.
                                    if (qrresult_phone_edit.getText().toString().trim().compareTo("0000") != 0)
                                        CustomToast.showToast(mContext, getResources().getString(R.string.str_main_update_ok), 4000);
                                    else {
                                        CustomToast.showToast(mContext, getResources().getString(R.string.str_main_update_ok_invalid), 4000);
                                    }

                                    // Tells MqttAdminActivity through its static flag that the PIN
                                    // was changed while this screen was open.
                                    MqttAdminActivity.PINCodeUpdate = true;

                                    Effects.getInstance().playSound(1);

                                    if (mVirator != null) {
                                        mVirator.vibrate(200);
                                    }

                                    // The break below leaves the switch before the normal
                                    // reschedule, so the next tick is queued here to keep the loop
                                    // alive.
                                    Message msg_timer_111ms = new Message();
                                    msg_timer_111ms.what = MqttAdminPinActivity_onTimer00SetEvent;
                                    if (mMqttAdminPinActivityHandler != null)
                                        mMqttAdminPinActivityHandler.sendMessageDelayed(msg_timer_111ms, 100);

                                    try {
                                        application.publishToTopicX("{\"action\":\"mqttqueryMobileList\"," +
                                                "\"data\":" +
                                                "{" +
                                                "\"Command\":\"CID=" + gsf.registerRecords.get(registerRecordsIndex).getCommunityID() + "&ID=" + gsf.registerRecords.get(registerRecordsIndex).getID() + "\"," +
                                                "");
                                    } catch (MqttException e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                } else {
                                    // On a failed change the server's data text is shown as the
                                    // toast and sound 2 is played; the record is not touched.
                                    String data = jObj.getString("data");
                                    CustomToast.showToast(mContext, data, 4000);
                                    Effects.getInstance().playSound(2);
                                }
                            } catch (JSONException ex) {
                                ex.printStackTrace();

                                // When the reply cannot be parsed, the raw text is searched for
                                // "true" to choose between the success feedback and sound 2; the
                                // record is not rewritten in this path.
                                if ( TopicData.contains ( "true" ) == true ) {
                                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_update_ok), 4000);

                                    Effects.getInstance().playSound(1);

                                    if (mVirator != null)
                                        mVirator.vibrate(200);
                                } else {
                                    Effects.getInstance().playSound(2);
                                }
                            }
                        } 
                        //============================================================================================================================
                        // 移動裝置刪除
                        //============================================================================================================================
                        else if (
                            TopicData.contains("mqttdeleteMobile") == true
                        ) {
                        }
                    }

                    // A pending push title means another screen must take over: the connection is
                    // dropped, ticks are stopped by state 2, the app's task is brought to the
                    // front and the activity finishes. The break skips the reschedule, ending the
                    // 100 ms loop.
                    if (SplashActivity.Baidu_PushTitle.length() != 0) {
                        application.disconnect_unsubscribeToTopic();
                        mMqttAdminPinActivityHandler_State = 2;

                        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                        // Scans running tasks for the first one whose top activity belongs to this
                        // package and moves it to the front, waking the screen first if it is off,
                        // the same way TurnOnBacklight does.
                        List< ActivityManager.RunningTaskInfo > tasksList = mActivityManager.getRunningTasks(Integer.MAX_VALUE);

                        if (!tasksList.isEmpty()) {
                            int TaskSize = tasksList.size();
                            for (int i=0; i<TaskSize;i++) {

                                if (tasksList.get(i).topActivity.getPackageName().equals(getPackageName())) {
                                    Logger.d("### tasksList ###", " "+i+" = "+tasksList.get(i).topActivity.getPackageName());
                                    final PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
                                    if ( pm.isScreenOn() == false ) {
                                        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
                                        KeyguardManager.KeyguardLock keyguardLock;
                                        keyguardLock = keyguardManager.newKeyguardLock("MyKeyguardLock");
                                        keyguardLock.disableKeyguard();
                                        if (mKeyguardLock != null) mKeyguardLock.reenableKeyguard();
                                        mKeyguardLock = keyguardLock;
                                        final PowerManager.WakeLock mWakelock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "Renova:MyWakeLock");
                                        mWakelock.acquire();
                                        mWakelock.release();
                                    }
                                    mActivityManager.moveTaskToFront(tasksList.get(i).id, 0);
                                    break;
                                }
                            }
                        }

                        finish();
                        break;
                    }

                    // Drains every pending HTTP bridge result in one tick; the loop only logs
                    // them.
                    if (httpCommunityBridge != null) {
                        while (httpCommunityBridge.RecvHttpCommunityBridgeData() == true) {
                            Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_cmdId   = "+httpCommunityBridge.HttpCommunityBridge_cmdId);
                            Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_action  = "+httpCommunityBridge.HttpCommunityBridge_action);
                            Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_data    = "+httpCommunityBridge.HttpCommunityBridge_data);
                            Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_retData = "+httpCommunityBridge.HttpCommunityBridge_retData);
                        }
                    }

                    // Queues the next tick 100 ms later; the null check stops the loop once
                    // onDestroy has cleared the handler field.
                    Message msg_timer_111ms = new Message();
                    msg_timer_111ms.what = MqttAdminPinActivity_onTimer00SetEvent;
                    if (mMqttAdminPinActivityHandler != null)
                        mMqttAdminPinActivityHandler.sendMessageDelayed(msg_timer_111ms, 100);
                    break;

                }
                // Codes 0x01 and 0x03 to 0x0E only log and do not reschedule.
                case MqttAdminPinActivity_onTimer01SetEvent:
                    {
                    Logger.d(tag, "### MqttAdminPinActivity_onTimer01Set ###");

                    break;

                }
                case MqttAdminPinActivity_onTimer02SetEvent:
                    {
                    Logger.d(tag, "### MqttAdminPinActivity_onTimer02Set ###");

                    // Code 0x02 closes the screen by the same steps as ShowExitAppDialog.
                    application.disconnect_unsubscribeToTopic();
                    mMqttAdminPinActivityHandler_State = 2;

                    finish();
                    break;
                }
                case MqttAdminPinActivity_onTimer03SetEvent:
                    {
                    Logger.d(tag, "### MqttAdminPinActivity_onTimer03Set ###");

                    break;
                }
                case MqttAdminPinActivity_onTimer04SetEvent:
                    {
                    Logger.d(tag, "### MqttAdminPinActivity_onTimer04Set ###");

                    break;
                }
                case MqttAdminPinActivity_onTimer05SetEvent:
                    {
                    Logger.d(tag, "### MqttAdminPinActivity_onTimer05Set ###");

                    break;
                }
                case MqttAdminPinActivity_onTimer06SetEvent:
                    {
                    Logger.d(tag, "### MqttAdminPinActivity_onTimer06Set ###");

                    break;

                
                }
                case MqttAdminPinActivity_onTimer07SetEvent:
                    {
                    Logger.d(tag, "### MqttAdminPinActivity_onTimer07Set ###");


                    break;

                
                }
                case MqttAdminPinActivity_onTimer08SetEvent:
                    {
                    Logger.d(tag, "### MqttAdminPinActivity_onTimer08Set ###");

                    break;
                }
                case MqttAdminPinActivity_onTimer09SetEvent:
                    {
                    Logger.d(tag, "### MqttAdminPinActivity_onTimer09Set ###");

                    break;
                }
                case MqttAdminPinActivity_onTimer0ASetEvent:
                    {
                    Logger.d(tag, "### MqttAdminPinActivity_onTimer0ASet ###");

                    break;
                }
                case MqttAdminPinActivity_onTimer0BSetEvent:
                    {
                    Logger.d(tag, "### MqttAdminPinActivity_onTimer0BSet ###");

                    break;

                }
                case MqttAdminPinActivity_onTimer0CSetEvent:
                    {
                    Logger.d(tag, "### MqttAdminPinActivity_onTimer0CSet ###");

                    break;

                }
                case MqttAdminPinActivity_onTimer0DSetEvent:
                    {
                    Logger.d(tag, "### MqttAdminPinActivity_onTimer0DSet ###");

                    break;
                }
                case MqttAdminPinActivity_onTimer0ESetEvent:
                    {
                    Logger.d(tag, "### MqttAdminPinActivity_onTimer0ESet ###");

                    break;
                }
                case MqttAdminPinActivity_onTimer0FSetEvent:
                {
                    // Runs once per second: counts idle seconds, leaves when the message service
                    // reports a status other than 1, and leaves after 30 idle seconds; otherwise
                    // it queues itself again.
                    Logger.d(tag, "### MqttAdminPinActivity_onTimer0FSet ### " + AutoTimeOut);

                    // Incremented before the checks, so the timeout branch runs on the thirtieth
                    // tick after the last reset, about 30 seconds of no input.
                    AutoTimeOut ++;

                    // A null msgService skips this check. For any status other than 1 the app's
                    // task is brought forward, waking the screen if needed, then the connection is
                    // dropped and the screen finishes; return skips the reschedule, ending the 1 s
                    // loop.
                    if (msgService != null && msgService.Get_Tutk_Statu() != 1) {
                        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                        List<ActivityManager.RunningTaskInfo> tasksList = mActivityManager.getRunningTasks(Integer.MAX_VALUE);

                        if (!tasksList.isEmpty()) {
                            int TaskSize = tasksList.size();
                            for (int i = 0; i < TaskSize; i++) {

                                if (tasksList.get(i).topActivity.getPackageName().equals(getPackageName())) {
                                    Logger.d("### tasksList ###", " " + i + " = " + tasksList.get(i).topActivity.getPackageName());
                                    final PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
                                    if (pm.isScreenOn() == false) {
                                        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
                                        KeyguardManager.KeyguardLock keyguardLock;
                                        keyguardLock = keyguardManager.newKeyguardLock("MyKeyguardLock");
                                        keyguardLock.disableKeyguard();
                                        if (mKeyguardLock != null) mKeyguardLock.reenableKeyguard();
                                        mKeyguardLock = keyguardLock;
                                        final PowerManager.WakeLock mWakelock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "Renova:MyWakeLock");
                                        mWakelock.acquire();
                                        mWakelock.release();
                                    }
                                    mActivityManager.moveTaskToFront(tasksList.get(i).id, 0);
                                    break;
                                }
                            }
                        }

                        application.disconnect_unsubscribeToTopic();
                        mMqttAdminPinActivityHandler_State = 2;

                        finish();
                        return;
                    }

                    // At 30 the counter is reset, the back button made unclickable to avoid a
                    // second exit, and the screen closed after bringing the app forward; no
                    // further 1 s tick is queued on this path.
                    if (AutoTimeOut >= 30) {
                        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                        List<ActivityManager.RunningTaskInfo> tasksList = mActivityManager.getRunningTasks(Integer.MAX_VALUE);

                        if (!tasksList.isEmpty()) {
                            int TaskSize = tasksList.size();
                            for (int i = 0; i < TaskSize; i++) {

                                if (tasksList.get(i).topActivity.getPackageName().equals(getPackageName())) {
                                    Logger.d("### tasksList ###", " " + i + " = " + tasksList.get(i).topActivity.getPackageName());
                                    final PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
                                    if (pm.isScreenOn() == false) {
                                        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
                                        KeyguardManager.KeyguardLock keyguardLock;
                                        keyguardLock = keyguardManager.newKeyguardLock("MyKeyguardLock");
                                        keyguardLock.disableKeyguard();
                                        if (mKeyguardLock != null) mKeyguardLock.reenableKeyguard();
                                        mKeyguardLock = keyguardLock;
                                        final PowerManager.WakeLock mWakelock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "Renova:MyWakeLock");
                                        mWakelock.acquire();
                                        mWakelock.release();
                                    }
                                    mActivityManager.moveTaskToFront(tasksList.get(i).id, 0);
                                    break;
                                }
                            }
                        }

                        AutoTimeOut = 0;
                        AdminPinBack.setClickable(false);
                        ShowExitAppDialog();
                    } else {
                        // Below 30 the next second's tick is queued, again only while the handler
                        // field is not null.
                        Message msg_timer_1000ms_AdminPinActivity = new Message();
                        msg_timer_1000ms_AdminPinActivity.what = MqttAdminPinActivity_onTimer0FSetEvent;
                        if (mMqttAdminPinActivityHandler != null)
                            mMqttAdminPinActivityHandler.sendMessageDelayed(msg_timer_1000ms_AdminPinActivity, 1000);
                    }

                    break;
                }
                default:
                    break;
            }
        }
    };
}
