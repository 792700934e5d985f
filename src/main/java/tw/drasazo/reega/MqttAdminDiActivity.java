/*
 * Lets a user view and change the digital-input settings and door-open alarm time of the selected
 * registered device over MQTT, and keeps the local register record in step with the replies.
 * onCreate builds the screen, publishes several queries and starts two self-rescheduling handler
 * loops. One loop runs every 100 ms: it sends a pending settings update once the connection is
 * ready, and it consumes one queued MQTT reply per tick. The other loop runs every second, counts
 * idle ticks and leaves the page after 90 of them. Replies are routed by the action name they
 * contain. A draggable overlay button repeats the submit action; it is added in onResume and
 * removed in onPause.
 */
package tw.drasazo.reega;

import static tw.drasazo.reega.MqttAdminActivity.msgService;
import static tw.drasazo.reega.MqttAdminActivity.registerRecordsIndex;

import android.annotation.SuppressLint;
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
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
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
 * Single screen that ties the checkbox groups, the alarm-time picker, the MQTT request and reply
 * cycle and the overlay button together through shared fields. Every exit this class triggers
 * itself disconnects MQTT, sets the handler state to 2 and calls finish.
 */
public class MqttAdminDiActivity extends Activity {
  /**
   * Message codes for mMqttAdminDiActivityHandler, read as msg.what. Code 0 drives the 100 ms MQTT
   * loop, code 15 drives the one-second idle loop, and code 2 closes the page. The remaining codes
   * only log when they arrive.
   */
  public final static int MqttAdminDiActivity_onTimer00SetEvent = 0;

  public final static int MqttAdminDiActivity_onTimer01SetEvent = 1;

  public final static int MqttAdminDiActivity_onTimer02SetEvent = 2;

  public final static int MqttAdminDiActivity_onTimer03SetEvent = 3;

  public final static int MqttAdminDiActivity_onTimer04SetEvent = 4;

  public final static int MqttAdminDiActivity_onTimer05SetEvent = 5;

  public final static int MqttAdminDiActivity_onTimer06SetEvent = 6;

  public final static int MqttAdminDiActivity_onTimer07SetEvent = 7;

  public final static int MqttAdminDiActivity_onTimer08SetEvent = 8;

  public final static int MqttAdminDiActivity_onTimer09SetEvent = 9;

  public final static int MqttAdminDiActivity_onTimer0ASetEvent = 10;

  public final static int MqttAdminDiActivity_onTimer0BSetEvent = 11;

  public final static int MqttAdminDiActivity_onTimer0CSetEvent = 12;

  public final static int MqttAdminDiActivity_onTimer0DSetEvent = 13;

  public final static int MqttAdminDiActivity_onTimer0ESetEvent = 14;

  public final static int MqttAdminDiActivity_onTimer0FSetEvent = 15;

  static int MqttAdminDiActivity_onTimer00SetEvent_ActionId = 0;
  static int MqttAdminDiActivity_onTimer01SetEvent_ActionId = 0;
  static int MqttAdminDiActivity_onTimer02SetEvent_ActionId = 0;
  static int MqttAdminDiActivity_onTimer03SetEvent_ActionId = 0;
  static int MqttAdminDiActivity_onTimer04SetEvent_ActionId = 0;
  static int MqttAdminDiActivity_onTimer05SetEvent_ActionId = 0;
  static int MqttAdminDiActivity_onTimer06SetEvent_ActionId = 0;
  static int MqttAdminDiActivity_onTimer07SetEvent_ActionId = 0;
  static int MqttAdminDiActivity_onTimer08SetEvent_ActionId = 0;
  static int MqttAdminDiActivity_onTimer09SetEvent_ActionId = 0;
  static int MqttAdminDiActivity_onTimer0ASetEvent_ActionId = 0;
  static int MqttAdminDiActivity_onTimer0BSetEvent_ActionId = 0;
  static int MqttAdminDiActivity_onTimer0CSetEvent_ActionId = 0;
  static int MqttAdminDiActivity_onTimer0DSetEvent_ActionId = 0;
  static int MqttAdminDiActivity_onTimer0ESetEvent_ActionId = 0;
  static int MqttAdminDiActivity_onTimer0FSetEvent_ActionId = 0;

  /**
   * Static, so it outlives this instance. createFloatView sets it, and startFloatingButton and
   * stopFloatingButton reuse it for the overlay button.
   */
  @SuppressLint("StaticFieldLeak")
  private static WindowManager wm = null;
  /**
   * Layout of the overlay button. It is static and shared with wm. The touch listener changes its
   * x and y while the button is dragged, so a button that is re-added appears where it was last
   * dropped.
   */
  @SuppressLint("StaticFieldLeak")
  private static WindowManager.LayoutParams params = null;

  /**
   * Runtime class name, used as the log tag.
   */
  private final String tag = this.getClass().getName();

  Context mContext;
  MyApplication application;

  private View displayView;
  boolean bHexValue = true;
  /**
   * Cached lazily by isHome so the system service is looked up only once.
   */
  private ActivityManager mActivityManager;

  /**
   * Alarm time in seconds, kept as text. It must equal one of the picker entries (30 to 180 in
   * steps of 30), because setSelected and the mqttsetAccessParam payload both use it as is. The
   * default is "90".
   */
  String start_di1_pv_time = "90";

  RelativeLayout title_layout;
  View statusView;

  TextView qrscan_tv0;
  TextView qrscan_tv1;
  TextView qrresult_info_txt;
  TextView qrresult_dealer_txt;

  Button qrresult_submit_btn;

  TextView doorbell_di1_tv0;
  TextView doorbell_di1_tv1;
  TextView doorbell_di1_tv2;
  TextView doorbell_di1_tv3;

  TextView doorbell_di1x_tv0;
  TextView doorbell_di1x_tv1;
  TextView doorbell_di1x_tv2;

  TextView doorbell_di0_tv0;
  TextView doorbell_di0_tv1;
  TextView doorbell_di0_tv2;
  TextView doorbell_di0_tv3;
  TextView doorbell_di0_tv4;
  TextView doorbell_di0_tv5;
  CheckBox doorbell_di1_chk1;
  CheckBox doorbell_di1_chk2;
  CheckBox doorbell_di1_chk3;
  PickerView di1_pv;
  CheckBox doorbell_di0_chk1;
  CheckBox doorbell_di0_chk2;
  CheckBox doorbell_di0_chk3;
  CheckBox doorbell_di0_chk4;
  CheckBox doorbell_di0_chk5;

  SharedPreferences mReegaPref;

  Button AdminDiBack;
  TextView AdminDiTitleName;

  /**
   * Idle counter, raised by one on each one-second tick of code 15. Any user action that resets it
   * to 0 delays the automatic exit by a further 90 ticks.
   */
  int AutoTimeOut = 0;

  public Dialog exitAppDialog;
  CustomDialog customDialog;

  ProgressDialog progressDialog;

  /**
   * Set by either submit path. The 100 ms loop reads it and clears it once both MQTT and the
   * device report ready, so one submit sends exactly one mqttsetAccessParam.
   */
  boolean UpdateFlag = false; //設定更新

  /**
   * Copies of the application's readiness checks. They are refreshed at the start of every 100 ms
   * tick and gate both the update publish and the reply processing.
   */
  boolean MqttReady = false;
  boolean DeviceReady = false;
  /**
   * True once a mqttgetSystem or mqttgetDeviceList request has been decided for this page. Because
   * onCreate sets it even when neither request was sent, the mqttqueryMobileList reply later skips
   * to the device-list check.
   */
  boolean mqttgetSystem_flag = false;
  /**
   * True once the device-list request has been sent, or judged unneeded. The mqttgetSystem and
   * mqttqueryMobileList reply branches check it so the request is not sent twice.
   */
  boolean mqttgetDeviceList_flag = false;

  //網路狀態異動且ReegaService IP改變時，結束本頁
  Vibrator mVirator;
  /**
   * Service IP captured in onCreate. The connectivity receiver compares against it to notice that
   * the service address has changed.
   */
  String keepIP = "";
  /**
   * Receives connectivity changes while the page exists. It is registered in onCreate and
   * unregistered in onDestroy.
   */
  BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      Logger.d("", "*****************************************");
      Logger.d("", "**** networkChangeReceiver " + keepIP + " - " + ReegaService.g_ReegaServiceIP);
      Logger.d("", "*****************************************");

      if ((ReegaService.g_ReegaServiceIP == null) || (keepIP == null) || (keepIP.compareTo(ReegaService.g_ReegaServiceIP) != 0)) {
        application.disconnect_unsubscribeToTopic();
        // Sets state 2 before finish, so any handler message still queued returns at once instead
        // of using views that are being torn down.
        mMqttAdminDiActivityHandler_State = 2;
        finish();
      }
    }
  };

  /////////////////////////////////////////////
  private Button top_submit_btn;
  /**
   * Whether top_submit_btn is currently attached to wm. The start and stop methods check it so the
   * view is never added twice or removed when it is absent.
   */
  private boolean isAdded = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Logger.d(tag, "### onCreate() ###");

    // Resets per-page state, because these fields drive the update and timeout logic of the loops
    // started below.
    UpdateFlag = false;
    application = (MyApplication)getApplicationContext();
    AutoTimeOut = 0;
    mContext = this;
    // Records the service IP the page was opened with, for the connectivity receiver.
    keepIP = ReegaService.g_ReegaServiceIP;
    // Loads gsf.registerRecords, which PackInfo and the publishes further down index with
    // registerRecordsIndex.
    gsf.InitDB();
    mReegaPref = getSharedPreferences("ReegaPrefs", 0);
    setContentView(R.layout.activity_admin_di);

    mVirator = (Vibrator) mContext.getSystemService(VIBRATOR_SERVICE);
    AdminDiBack = (Button)findViewById(R.id.AdminDiBack);
    AdminDiTitleName = (TextView)findViewById(R.id.AdminDiTitleName);
    title_layout = (RelativeLayout)findViewById(R.id.title_layout);
    AdminDiTitleName.setTypeface(SplashActivity.Roboto_Light);
    AdminDiBack.setVisibility(View.VISIBLE);
    // Disables the button before leaving so a second tap during finish does not run the exit
    // twice.
    AdminDiBack.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        AdminDiBack.setClickable(false);
        ShowExitAppDialog();
      }
    });

    // Paired with unregisterReceiver in onDestroy; the receiver may close the page whenever
    // connectivity changes.
    mContext.registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

    qrresult_submit_btn = (Button) findViewById(R.id.qrresult_submit_btn);
    qrresult_info_txt = (TextView) findViewById(R.id.qrresult_info_txt);
    qrresult_dealer_txt = (TextView) findViewById(R.id.qrresult_dealer_txt);
    qrresult_submit_btn.setTypeface(SplashActivity.Roboto_Light);
    qrresult_info_txt.setTypeface(SplashActivity.Roboto_Light);
    qrresult_dealer_txt.setTypeface(SplashActivity.Roboto_Light);
    // Header text built from the current register record. PackDealer always returns an empty
    // string, so the dealer line is blank.
    qrresult_info_txt.setText(PackInfo());
    qrresult_dealer_txt.setText(PackDealer());

    doorbell_di1_tv0 = (TextView) findViewById(R.id.doorbell_di1_tv0);
    doorbell_di1_chk1 = (CheckBox) findViewById(R.id.doorbell_di1_chk1);
    doorbell_di1_tv1 = (TextView) findViewById(R.id.doorbell_di1_tv1);
    doorbell_di1_chk2 = (CheckBox) findViewById(R.id.doorbell_di1_chk2);
    doorbell_di1_tv2 = (TextView) findViewById(R.id.doorbell_di1_tv2);
    doorbell_di1_chk3 = (CheckBox) findViewById(R.id.doorbell_di1_chk3);
    doorbell_di1_tv3 = (TextView) findViewById(R.id.doorbell_di1_tv3);

    doorbell_di1x_tv0 = (TextView) findViewById(R.id.doorbell_di1x_tv0);
    di1_pv = (PickerView) findViewById(R.id.di0_pv);
    doorbell_di1x_tv1 = (TextView) findViewById(R.id.doorbell_di1x_tv1);
    doorbell_di1x_tv2 = (TextView) findViewById(R.id.doorbell_di1x_tv2);

    doorbell_di1_tv0.setTypeface(SplashActivity.Roboto_Light);
    doorbell_di1_tv1.setTypeface(SplashActivity.Roboto_Light);
    doorbell_di1_tv2.setTypeface(SplashActivity.Roboto_Light);
    doorbell_di1_tv3.setTypeface(SplashActivity.Roboto_Light);

    doorbell_di1x_tv0.setTypeface(SplashActivity.Roboto_Light);
    doorbell_di1x_tv1.setTypeface(SplashActivity.Roboto_Light);
    doorbell_di1x_tv2.setTypeface(SplashActivity.Roboto_Light);

    // Picker options in seconds. The getAccessParam reply accepts only these six values for
    // DrOpenAlarmTime and falls back to "90" for any other.
    List<String> data1 = new ArrayList<>();
    data1.add("30");
    data1.add("60");
    data1.add("90");
    data1.add("120");
    data1.add("150");
    data1.add("180");
    di1_pv.setData(data1);
    // A selection counts as activity, so the idle counter restarts. The chosen text is the value
    // sent as DrOpenAlarmTime on the next submit.
    di1_pv.setOnSelectListener(new PickerView.onSelectListener() {
      @Override
      public void onSelect(String text) {
        AutoTimeOut = 0;
        start_di1_pv_time = text;

        Logger.e("###", "##############################");
        Logger.e("###", "### start_di1_pv_time = " + start_di1_pv_time);
        Logger.e("###", "##############################");
      }
    });
    // Shows the default "90" until the getAccessParam reply selects the device's stored value.
    di1_pv.setSelected(start_di1_pv_time);

    // The three DI1 boxes act like radio buttons. Both branches of each listener leave the clicked
    // box checked and the others cleared, so a click can never leave the group empty.
    doorbell_di1_chk1.setOnClickListener(new View.OnClickListener(){
      @Override
      public void onClick(View view) {
        CheckBox mycheck = (CheckBox)view;
        if(mycheck.isChecked()){

          doorbell_di1_chk1.setChecked(true);
          doorbell_di1_chk2.setChecked(false);
          doorbell_di1_chk3.setChecked(false);
        } else {
          doorbell_di1_chk1.setChecked(true);
          doorbell_di1_chk2.setChecked(false);
          doorbell_di1_chk3.setChecked(false);
        }
      }
    });
    doorbell_di1_chk2.setOnClickListener(new View.OnClickListener(){
      @Override
      public void onClick(View view) {
        CheckBox mycheck = (CheckBox)view;
        if(mycheck.isChecked()){
          doorbell_di1_chk1.setChecked(false);
          doorbell_di1_chk2.setChecked(true);
          doorbell_di1_chk3.setChecked(false);
        } else {
          doorbell_di1_chk1.setChecked(false);
          doorbell_di1_chk2.setChecked(true);
          doorbell_di1_chk3.setChecked(false);
        }
      }
    });
    doorbell_di1_chk3.setOnClickListener(new View.OnClickListener(){
      @Override
      public void onClick(View view) {
        CheckBox mycheck = (CheckBox)view;
        if(mycheck.isChecked()){
          doorbell_di1_chk1.setChecked(false);
          doorbell_di1_chk2.setChecked(false);
          doorbell_di1_chk3.setChecked(true);
        } else {
          doorbell_di1_chk1.setChecked(false);
          doorbell_di1_chk2.setChecked(false);
          doorbell_di1_chk3.setChecked(true);
        }
      }
    });

    doorbell_di0_tv0 = (TextView) findViewById(R.id.doorbell_di0_tv0);
    doorbell_di0_chk1 = (CheckBox) findViewById(R.id.doorbell_di0_chk1);
    doorbell_di0_tv1 = (TextView) findViewById(R.id.doorbell_di0_tv1);
    doorbell_di0_chk2 = (CheckBox) findViewById(R.id.doorbell_di0_chk2);
    doorbell_di0_tv2 = (TextView) findViewById(R.id.doorbell_di0_tv2);
    doorbell_di0_chk3 = (CheckBox) findViewById(R.id.doorbell_di0_chk3);
    doorbell_di0_tv3 = (TextView) findViewById(R.id.doorbell_di0_tv3);
    doorbell_di0_chk4 = (CheckBox) findViewById(R.id.doorbell_di0_chk4);
    doorbell_di0_tv4 = (TextView) findViewById(R.id.doorbell_di0_tv4);
    doorbell_di0_chk5 = (CheckBox) findViewById(R.id.doorbell_di0_chk5);
    doorbell_di0_tv5 = (TextView) findViewById(R.id.doorbell_di0_tv5);

    doorbell_di0_tv0.setTypeface(SplashActivity.Roboto_Light);
    doorbell_di0_tv1.setTypeface(SplashActivity.Roboto_Light);
    doorbell_di0_tv2.setTypeface(SplashActivity.Roboto_Light);
    doorbell_di0_tv3.setTypeface(SplashActivity.Roboto_Light);
    doorbell_di0_tv4.setTypeface(SplashActivity.Roboto_Light);
    doorbell_di0_tv5.setTypeface(SplashActivity.Roboto_Light);

    // The five DI0 boxes follow the same rule as the DI1 group: the clicked box stays checked and
    // the other four are cleared, whatever its state was before.
    doorbell_di0_chk1.setOnClickListener(new View.OnClickListener(){
      @Override
      public void onClick(View view) {
        CheckBox mycheck = (CheckBox)view;
        if(mycheck.isChecked()){

          doorbell_di0_chk1.setChecked(true);
          doorbell_di0_chk2.setChecked(false);
          doorbell_di0_chk3.setChecked(false);
          doorbell_di0_chk4.setChecked(false);
          doorbell_di0_chk5.setChecked(false);
        } else {
          doorbell_di0_chk1.setChecked(true);
          doorbell_di0_chk2.setChecked(false);
          doorbell_di0_chk3.setChecked(false);
          doorbell_di0_chk4.setChecked(false);
          doorbell_di0_chk5.setChecked(false);
        }
      }
    });
    doorbell_di0_chk2.setOnClickListener(new View.OnClickListener(){
      @Override
      public void onClick(View view) {
        CheckBox mycheck = (CheckBox)view;
        if(mycheck.isChecked()){
          doorbell_di0_chk1.setChecked(false);
          doorbell_di0_chk2.setChecked(true);
          doorbell_di0_chk3.setChecked(false);
          doorbell_di0_chk4.setChecked(false);
          doorbell_di0_chk5.setChecked(false);
        } else {
          doorbell_di0_chk1.setChecked(false);
          doorbell_di0_chk2.setChecked(true);
          doorbell_di0_chk3.setChecked(false);
          doorbell_di0_chk4.setChecked(false);
          doorbell_di0_chk5.setChecked(false);
        }
      }
    });
    doorbell_di0_chk3.setOnClickListener(new View.OnClickListener(){
      @Override
      public void onClick(View view) {
        CheckBox mycheck = (CheckBox)view;
        if(mycheck.isChecked()){
          doorbell_di0_chk1.setChecked(false);
          doorbell_di0_chk2.setChecked(false);
          doorbell_di0_chk3.setChecked(true);
          doorbell_di0_chk4.setChecked(false);
          doorbell_di0_chk5.setChecked(false);
        } else {
          doorbell_di0_chk1.setChecked(false);
          doorbell_di0_chk2.setChecked(false);
          doorbell_di0_chk3.setChecked(true);
          doorbell_di0_chk4.setChecked(false);
          doorbell_di0_chk5.setChecked(false);
        }
      }
    });
    doorbell_di0_chk4.setOnClickListener(new View.OnClickListener(){
      @Override
      public void onClick(View view) {
        CheckBox mycheck = (CheckBox)view;
        if(mycheck.isChecked()){
          doorbell_di0_chk1.setChecked(false);
          doorbell_di0_chk2.setChecked(false);
          doorbell_di0_chk3.setChecked(false);
          doorbell_di0_chk4.setChecked(true);
          doorbell_di0_chk5.setChecked(false);
        } else {
          doorbell_di0_chk1.setChecked(false);
          doorbell_di0_chk2.setChecked(false);
          doorbell_di0_chk3.setChecked(false);
          doorbell_di0_chk4.setChecked(true);
          doorbell_di0_chk5.setChecked(false);
        }
      }
    });
    doorbell_di0_chk5.setOnClickListener(new View.OnClickListener(){
      @Override
      public void onClick(View view) {
        CheckBox mycheck = (CheckBox)view;
        if(mycheck.isChecked()){
          doorbell_di0_chk1.setChecked(false);
          doorbell_di0_chk2.setChecked(false);
          doorbell_di0_chk3.setChecked(false);
          doorbell_di0_chk4.setChecked(false);
          doorbell_di0_chk5.setChecked(true);
        } else {
          doorbell_di0_chk1.setChecked(false);
          doorbell_di0_chk2.setChecked(false);
          doorbell_di0_chk3.setChecked(false);
          doorbell_di0_chk4.setChecked(false);
          doorbell_di0_chk5.setChecked(true);
        }
      }
    });

    // The submit button does not publish the settings itself. It marks an update as pending, drops
    // the current MQTT session and reconnects, and the 100 ms loop publishes once the new session
    // reports ready.
    qrresult_submit_btn.setOnClickListener(new View.OnClickListener() { @Override
    public void onClick(View view) {
      //0.Update Flag Setup
      AutoTimeOut = 0;
      UpdateFlag = true;

      // Reloads records that may have been released when onPause closed the database.
      if (gsf.registerRecords == null) gsf.InitDB();
      application.disconnect_unsubscribeToTopic();

      //1.確認Domain IP後重新連線
      if (gsf.registerRecords == null) gsf.InitDB();
      // Run before startConnect so the reconnect uses the domain IP this call checks for the
      // record's community and serial number.
      gsf.CheckDomainIP(gsf.registerRecords.get(registerRecordsIndex).getCommunityID(),
          gsf.registerRecords.get(registerRecordsIndex).getSn());

      application.startConnect(
          gsf.registerRecords.get(registerRecordsIndex).getCommunityID(),
          gsf.registerRecords.get(registerRecordsIndex).getID(),
          gsf.registerRecords.get(registerRecordsIndex).getSubID(),
          gsf.registerRecords.get(registerRecordsIndex).getUID(),
          gsf.registerRecords.get(registerRecordsIndex).getSn());
    } });

    // Done after setContentView, because it reads title_layout and adds a view to the decor view.
    changeStatusBarColor();

    ///////////////////////////////
    mMqttAdminDiActivityHandler_State = 1;

    //(0)onTimerSet00 
    Message msg0 = new Message();
    // Starts the 100 ms MQTT loop. Each tick of code 0 re-posts itself unless the page is closing.
    msg0.what = MqttAdminDiActivity_onTimer00SetEvent;
    if (mMqttAdminDiActivityHandler != null) mMqttAdminDiActivityHandler.sendMessageDelayed(msg0, 100);

    //(1)onTimerSet0F 
    Message msg15 = new Message();
    // Starts the one-second idle loop, which re-posts itself until AutoTimeOut reaches 90 or a
    // status change closes the page.
    msg15.what = MqttAdminDiActivity_onTimer0FSetEvent;
    if (mMqttAdminDiActivityHandler != null) mMqttAdminDiActivityHandler.sendMessageDelayed(msg15, 1000);

    //Mqtt QueryMobileList
    try {
      // Requests the mobile list for this community and ID. Its reply also carries the checksums
      // used to decide whether fresh system and device-list data are needed.
      application.publishToTopicX("{\"action\":\"mqttqueryMobileList\",\"data\":{\"Command\":\"CID=" + gsf.registerRecords.get(registerRecordsIndex).getCommunityID() +
          "&ID=" + gsf.registerRecords.get(registerRecordsIndex).getID() + "\",");
    } catch (MqttException e1) { e1.printStackTrace(); }

    //(x)Get System or Get DeviceList
    try {
      // Only one of the two requests goes out now. If the system data is requested, the device
      // list is requested later from the mqttgetSystem reply branch.
      if (SplashActivity.gGetNewSystem) { //請求'系統內容資料'
        application.publishToTopicX("{\"action\":\"mqttgetSystem\",\"data\":{\"Command\":\"\",");
      } else if (SplashActivity.gGetNewDevicelist) { //請求'裝置列表'
        application.publishToTopicX("{\"action\":\"mqttgetDeviceList\",\"data\":{\"Command\":\"\",");
        mqttgetDeviceList_flag = true;
      }
      // Set even when both global flags are false, which marks the system step as settled so the
      // mobile-list reply does not try to request it again.
      mqttgetSystem_flag = true;
    } catch (MqttException e1) { e1.printStackTrace(); }

    //(0)mqttgetAccessParam
    try {
      // Asks for the current input settings, with the record's ECard value sent as TimeStamp. The
      // reply fills in the checkboxes and the picker.
      application.publishToTopicX("{\"action\":\"mqttgetAccessParam\",\"data\":{\"Command\":\"CID=" + gsf.registerRecords.get(registerRecordsIndex).getCommunityID() +
          "&ID=" + gsf.registerRecords.get(registerRecordsIndex).getID() +
          "&SubID=" + gsf.registerRecords.get(registerRecordsIndex).getSubID() +
          "&TimeStamp=" + gsf.registerRecords.get(registerRecordsIndex).getECard() + "\",");
    } catch (MqttException e1) { e1.printStackTrace(); }
  }

  /**
   * Builds the multi-line header: community name, a blank line, a label, then a unit description.
   * Records whose community ID starts with "88692" or "88693" get an empty header. The ID must be
   * at least five characters for the prefix check.
   */
  public String PackInfo() {
    if ((gsf.registerRecords.get(registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88692") == 0) ||
        (gsf.registerRecords.get(registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88693") == 0)) { return ""; }

    Logger.d(tag, "#### " + gsf.registerRecords.get(registerRecordsIndex).getRule());
    Logger.d(tag, "#### " + gsf.registerRecords.get(registerRecordsIndex).getID());
    Logger.d(tag, "#### " + gsf.registerRecords.get(registerRecordsIndex).getSuffix());

    String info;
    // Starts with the community name. Every later step appends to it or returns it.
    info = gsf.registerRecords.get(registerRecordsIndex).getCommunityName();
    info = info + "\n\n";
    info = info + getResources().getString(R.string.str_main_apartment_code1);

/////////////////////////
    Logger.d(tag, "#### " + gsf.registerRecords.get(registerRecordsIndex).getNote21());
    // A non-blank Note21 replaces all unit formatting. For example, a Note21 of " Lobby " yields
    // name, blank line, label and "Lobby".
    if ((gsf.registerRecords.get(registerRecordsIndex).getNote21() != null) && (gsf.registerRecords.get(registerRecordsIndex).getNote21().trim().length() != 0)) {
      info = info + gsf.registerRecords.get(registerRecordsIndex).getNote21().trim();
      return info;
    }

/////////////////////////
    String format1_note = "";
    String format2_note = "";
    String format3_note = "";
    String format4_note = "";
    String format5_note = "";
    String format6_note = "";
    String format7_note = "";
    String format8_note = "";
    String suffix1_note = "1";
    String suffix2_note = "1";
    String suffix3_note = "1";
    String suffix4_note = "1";
    String suffix5_note = "1";
    String suffix6_note = "1";
    String suffix7_note = "1";
    String suffix8_note = "1";

    // The limit of 10 keeps at most ten pieces, and only the first eight are used. For example,
    // "A:B:C" fills format1 to format3, and format4 to format8 stay empty.
    String[] format_splitdata = gsf.registerRecords.get(registerRecordsIndex).getFormat().split(":", 10);
    for (int i = 0; i < format_splitdata.length; i++) { if (i == 0) {  format1_note = format_splitdata[i]; } else if (i == 1) { format2_note = format_splitdata[i]; }
      else if (i == 2) { format3_note = format_splitdata[i]; } else if (i == 3) { format4_note = format_splitdata[i]; } else if (i == 4) { format5_note = format_splitdata[i]; }
      else if (i == 5) { format6_note = format_splitdata[i]; } else if (i == 6) { format7_note = format_splitdata[i]; } else if (i == 7) { format8_note = format_splitdata[i]; } }

    // Same treatment for suffixes. For example, "2:3" sets suffix1 to "2" and suffix2 to "3", and
    // the rest stay "1".
    String[] suffix_splitdata = gsf.registerRecords.get(registerRecordsIndex).getSuffix().split(":", 10);
    for (int j = 0; j < suffix_splitdata.length; j++) {  if (j == 0) { suffix1_note = suffix_splitdata[j]; } else if (j == 1) { suffix2_note = suffix_splitdata[j]; }
      else if (j == 2) { suffix3_note = suffix_splitdata[j]; } else if (j == 3) { suffix4_note = suffix_splitdata[j]; } else if (j == 4) { suffix5_note = suffix_splitdata[j]; }
      else if (j == 5) { suffix6_note = suffix_splitdata[j]; } else if (j == 6) { suffix7_note = suffix_splitdata[j]; } else if (j == 7) { suffix8_note = suffix_splitdata[j]; } }

    // Accounts in the manager group get a worker label plus their ID with leading zeros removed,
    // instead of the rule-based unit text.
    if (gsf.CheckManagerGroupWithAccessControlOnly(gsf.registerRecords.get(registerRecordsIndex).getID(), gsf.registerRecords.get(registerRecordsIndex).getRule())){
      try {
        // A numeric ID loses its leading zeros by parsing; "00012" becomes 12. Anything that does
        // not parse falls through to the manual stripping below.
        int user_id = Integer.valueOf(gsf.registerRecords.get(registerRecordsIndex).getID());
        info = info + getResources().getString(R.string.str_main_community_worker) + user_id;
        return info;
      } catch (Exception e) { e.printStackTrace(); }

      //去除開頭的0
      String temp_str = gsf.registerRecords.get(registerRecordsIndex).getID();
      while (temp_str.charAt(0) == '0') {
        temp_str = temp_str.substring(1);
        if (temp_str.length() == 0) break;
      }
      info = info + getResources().getString(R.string.str_main_community_worker) + temp_str;
      return info;
    }

    // Formats the unit description from the rule, the eight format and suffix parts, the ID and
    // the rule's length.
    String rule_content = gsf.registerRecords.get(registerRecordsIndex).getRule();
    info = info + gsf.packGroupRuleFormat(rule_content, format1_note, format2_note, format3_note, format4_note, format5_note, format6_note, format7_note, format8_note,
        suffix1_note, suffix2_note, suffix3_note, suffix4_note, suffix5_note, suffix6_note, suffix7_note, suffix8_note,
        gsf.registerRecords.get(registerRecordsIndex).getID(), gsf.registerRecords.get(registerRecordsIndex).getRule().length());
    // Trims a trailing "-0" so a zero sub-number is not shown; "...12-0" becomes "...12". The
    // length check keeps at least one character.
    if ((info.length() >= 3) && (info.substring(info.length() - 2, info.length()).compareTo("-0") == 0)) info = info.substring(0, info.length() - 2);
    // Trims the escaped character followed by "0" from the end. The identical next line trims a
    // second such pair if one is left after the first cut.
    if ((info.length() >= 3) && (info.substring(info.length() - 2, info.length()).compareTo("\u4e4b0") == 0)) info = info.substring(0, info.length() - 2);
    if ((info.length() >= 3) && (info.substring(info.length() - 2, info.length()).compareTo("\u4e4b0") == 0)) info = info.substring(0, info.length() - 2);
    // Three-character variants for a "00" sub-number, applied after the two-character cases, so
    // "...5-00" becomes "...5".
    if ((info.length() >= 4) && (info.substring(info.length() - 3, info.length()).compareTo("-00") == 0)) info = info.substring(0, info.length() - 3);
    if ((info.length() >= 4) && (info.substring(info.length() - 3, info.length()).compareTo("\u4e4b00") == 0)) info = info.substring(0, info.length() - 3);
    if ((info.length() >= 4) && (info.substring(info.length() - 3, info.length()).compareTo("\u4e4b00") == 0)) info = info.substring(0, info.length() - 3);
    return info;
  }

  /**
   * Database helper that owns registerRecords. Code throughout this class re-runs InitDB when the
   * list is null before indexing it.
   */
  private GlobalShareFunction gsf = new GlobalShareFunction(); //全域函數
  /**
   * 1 means running, 2 means leaving, 0 means destroyed. onCreate sets 1, every exit path sets 2,
   * and onDestroy sets 0.
   */
  int mMqttAdminDiActivityHandler_State = 1;
  /**
   * Created on the main thread, so each tick runs on the UI thread and can touch the views and
   * flags without locking.
   */
  public Handler mMqttAdminDiActivityHandler = new Handler() {
    public void handleMessage(Message msg) {
      // Queued messages are still delivered after an exit or destroy; these checks make them
      // return before any view or record is used.
      if (mMqttAdminDiActivityHandler_State == 0) { //0:destroy
        Logger.e(tag, "### MqttAdminDiActivity NULL ### " + mMqttAdminDiActivityHandler_State);
        return;
      } else if (mMqttAdminDiActivityHandler_State == 2) { //2:pause 
        Logger.e(tag, "### MqttAdminDiActivity PAUSE ### " + mMqttAdminDiActivityHandler_State);
        return;
      }

      // Only code 0, code 2 and code 15 have real work; the other codes just log.
      switch (msg.what) {
        ///////////////////////////////////////////////////////////////////////////////////////////////
        ///////////////////////////////////////////////////////////////////////////////////////////////
        ///////////////////////////////////////////////////////////////////////////////////////////////
        case MqttAdminDiActivity_onTimer00SetEvent: {
          // Re-read on every tick, because a reconnect from the submit path changes readiness at
          // any time.
          MqttReady = application.MqttReady();
          DeviceReady = application.DeviceReady();
          
          // The pending update waits here, re-checked every 100 ms, until the reconnect reports
          // both MQTT and the device ready.
          if ((MqttReady == true) && (DeviceReady == true) && (UpdateFlag == true)) {
              Logger.e("### MQTT ###", "##################");
              Logger.e("### MQTT ###", "##################");
              Logger.e("### MQTT ###", "MqttReady = " + MqttReady);
              Logger.e("### MQTT ###", "DeviceReady = " + DeviceReady);
              Logger.e("### MQTT ###", "UpdateFlag = " + UpdateFlag);
              Logger.e("### MQTT ###", "##################");
              Logger.e("### MQTT ###", "##################");

              // Cleared before publishing, so a failed publish is not retried on the next tick.
              UpdateFlag = false;

              if (gsf.registerRecords == null) gsf.InitDB();

              // Maps the checked DI1 box to its code: box 1 gives "9000", box 2 "9100" and box 3
              // "0000". The reply handler reads these back by their first two digits.
              String temp_di1_data = "";
              if (doorbell_di1_chk1.isChecked()) temp_di1_data = "9000";
              else if (doorbell_di1_chk2.isChecked()) temp_di1_data = "9100";
              else if (doorbell_di1_chk3.isChecked()) temp_di1_data = "0000";

              // Maps the checked DI0 box to its code: boxes 1 to 5 give "8000", "8100", "0000",
              // "9000" and "9100".
              String temp_di0_data = "";
              if (doorbell_di0_chk1.isChecked()) temp_di0_data = "8000";
              else if (doorbell_di0_chk2.isChecked()) temp_di0_data = "8100";
              else if (doorbell_di0_chk3.isChecked()) temp_di0_data = "0000";
              else if (doorbell_di0_chk4.isChecked()) temp_di0_data = "9000";
              else if (doorbell_di0_chk5.isChecked()) temp_di0_data = "9100";

              try {
                // Sends the full setting in one command. For example, DI1 box 2, DI0 box 4 and a
                // picker value of 120 give DrOpenAlarmTime=120&DI1Type=9100&DI0Type=9000.
                application.publishToTopicX("{\"action\":\"mqttsetAccessParam\",\"data\":{\"Command\":\"CID=" + gsf.registerRecords.get(registerRecordsIndex).getCommunityID() +
                    "&ID=" + gsf.registerRecords.get(registerRecordsIndex).getID() +
                    "&SubID=" + gsf.registerRecords.get(registerRecordsIndex).getSubID() +
                    "&TimeStamp=" + gsf.registerRecords.get(registerRecordsIndex).getECard() +
                    "&DrOpenAlarmTime=" + start_di1_pv_time +
                    "&DI1Type=" + temp_di1_data + "&DI0Type=" + temp_di0_data + "\",");
              } catch (MqttException e) { e.printStackTrace(); }              
          }

          // Takes at most one reply per tick, so a backlog of five replies takes about half a
          // second to drain.
          if ((MqttReady == true) && (DeviceReady == true) && (application.g_MqttQueue.size() != 0)) {
            // Head of the queue; removing it before parsing means a reply that fails to parse is
            // dropped, not retried.
            String jsonData = application.g_MqttQueue.get(0).getArrivedData();
            application.g_MqttQueue.remove(0);

              Logger.e("### MQTT ###", "##################");
              Logger.e("### MQTT ###", "##################");
              Logger.e("### MQTT ###", jsonData);
              Logger.e("### MQTT ###", "##################");
              Logger.e("### MQTT ###", "##################");

            //(1)mqttgetSystem
            if (jsonData.contains("mqttgetSystem")) {
              try {
                JSONObject jsonObject = new JSONObject(jsonData);
                // Replies with success false are ignored here; the whole branch only logs JSON
                // errors.
                if (jsonObject.getBoolean("success") == true) {
                  String MQTT_DATA = jsonObject.getString("data");
                  JSONObject jsonObject_element = new JSONObject(MQTT_DATA);
                  
                  String System = jsonObject_element.getString("System");
                  JSONObject jsonObject_system = new JSONObject(System);
                  
                  String Where = jsonObject_system.getString("Where");
                  JSONObject jsonObject_where = new JSONObject(Where);
                  
                  //R1.1.社區全名
                  String CidName = jsonObject_where.getString("CidName");
                  
                  //R1.2.管理員/警衛機所在房號
                  String DevName = jsonObject_where.getString("DevName");

                  String Who = jsonObject_system.getString("Who");
                  JSONObject jsonObject_who = new JSONObject(Who);

                  String CAP = jsonObject_who.getString("CAP");
                  String INFO = jsonObject_who.getString("INFO");
                  String URL = jsonObject_who.getString("URL");
                  String EMAIL = jsonObject_who.getString("EMAIL");

                  Logger.d("### GetSystem ###", "CidName = " + CidName);
                  Logger.d("### GetSystem ###", "DevName = " + DevName);
                  Logger.d("### GetSystem ###", "EMAIL = " + EMAIL);
                  Logger.d("### GetSystem ###", "CAP = " + CAP);
                  Logger.d("### GetSystem ###", "INFO = " + INFO);
                  Logger.d("### GetSystem ###", "URL = " + URL);

                  if (gsf.registerRecords == null) gsf.InitDB();
                  // Rewrites the local record only when at least one of the six server fields
                  // differs from the stored value.
                  if ((CidName.compareTo(gsf.registerRecords.get(registerRecordsIndex).getCommunityName()) != 0) || 
                      (DevName.compareTo(gsf.registerRecords.get(registerRecordsIndex).getDeviceName()) != 0) ||
                      (EMAIL.compareTo(gsf.registerRecords.get(registerRecordsIndex).getEmail()) != 0) ||
                      (CAP.compareTo(gsf.registerRecords.get(registerRecordsIndex).getCap()) != 0) ||
                      (INFO.compareTo(gsf.registerRecords.get(registerRecordsIndex).getNote2()) != 0) ||
                      (URL.compareTo(gsf.registerRecords.get(registerRecordsIndex).getNote3()) != 0)) {
                    //更新本機記錄卡：社區全稱、管理員房號、信箱、CAP、INFO、URL
                    if (gsf.registerRecords == null) gsf.InitDB();
                    // Re-adds the record with every field copied from the stored one except the
                    // community name, device name, CAP, email, INFO (Note2) and URL (Note3). Null
                    // notes from Note11 onwards are passed as empty strings.
                    gsf.RegisterRecord_Add(
                        gsf.registerRecords.get(registerRecordsIndex).getDateTime(),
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
                        gsf.registerRecords.get(registerRecordsIndex).getNote11() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote11(),
                        gsf.registerRecords.get(registerRecordsIndex).getNote12() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote12(),
                        gsf.registerRecords.get(registerRecordsIndex).getNote13() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote13(),
                        gsf.registerRecords.get(registerRecordsIndex).getNote14() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote14(),
                        gsf.registerRecords.get(registerRecordsIndex).getNote15() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote15(),
                        gsf.registerRecords.get(registerRecordsIndex).getNote16() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote16(),
                        gsf.registerRecords.get(registerRecordsIndex).getNote21() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote21(),
                        gsf.registerRecords.get(registerRecordsIndex).getNote22() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote22(),
                        gsf.registerRecords.get(registerRecordsIndex).getNote23() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote23(),
                        gsf.registerRecords.get(registerRecordsIndex).getNote24() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote24(),
                        gsf.registerRecords.get(registerRecordsIndex).getNote25() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote25(),
                        gsf.registerRecords.get(registerRecordsIndex).getNote26() != null ? gsf.registerRecords.get(registerRecordsIndex).getNote26() : "");
                  }
                  
                  //(x)System > (2)DeviceList
                  if (mqttgetDeviceList_flag == false) {
                    // If the device list was not requested yet, it follows the system data now.
                    // The flag is set even when the global flag makes a request unnecessary.
                    try {
                      if (SplashActivity.gGetNewDevicelist) {
                        application.publishToTopicX("{\"action\":\"mqttgetDeviceList\",\"data\":{\"Command\":\"\",");
                      }
                      mqttgetDeviceList_flag = true;
                    } catch (MqttException e1) { e1.printStackTrace(); }
                  }
                }
              } catch (JSONException e) { e.printStackTrace(); }
            }          
            else if (jsonData.contains("mqttgetAccessParam")) {
              // The whole branch catches Exception, so a missing key or a short code string leaves
              // the controls as they were.
              try {
                JSONObject jsonObject = new JSONObject(jsonData);
                if (jsonObject.getBoolean("success") == true) {                    
                  String MQTT_DATA = jsonObject.getString("data");
                  Logger.d("####", "#####################################");
                  Logger.d("####", MQTT_DATA);
                    
                  //說明: MQTT_DATA取得資訊
                  JSONObject jsonObject_element = new JSONObject(MQTT_DATA);

                  String AutoUnlock = jsonObject_element.getString("AutoUnlock");
                  //開門警報時間(秒)
                  String DrOpenAlarmTime = jsonObject_element.getString("DrOpenAlarmTime");
                  String AutoUnlockTS = jsonObject_element.getString("AutoUnlockTS");
                  //推撥類型
                  String NotifyType = jsonObject_element.getString("NotifyType");
                  String DO0Type = jsonObject_element.getString("DO0Type");
                  String DO1Type = jsonObject_element.getString("DO1Type");
                  String DO2Type = jsonObject_element.getString("DO2Type");
                  String DI0Type = jsonObject_element.getString("DI0Type");
                  String DI1Type = jsonObject_element.getString("DI1Type");

                  Logger.d("####", "AutoUnlock = " + AutoUnlock);
                  Logger.d("####", "DrOpenAlarmTime = " + DrOpenAlarmTime);
                  Logger.d("####", "AutoUnlockTS = " + AutoUnlockTS);
                  Logger.d("####", "NotifyType = " + NotifyType);
                  Logger.d("####", "DO0Type = " + DO0Type);
                  Logger.d("####", "DO1Type = " + DO1Type);
                  Logger.d("####", "DO2Type = " + DO2Type);
                  Logger.e("####", "DI0Type = " + DI0Type);
                  Logger.e("####", "DI1Type = " + DI1Type);

                  // Only four-character codes are used, and only their first two digits are
                  // checked. "9100" checks box 2, and an unknown prefix leaves the group
                  // unchanged.
                  if (DI1Type.length() == 4) {
                    if (DI1Type.substring(0, 2).compareTo("90") == 0) {
                      doorbell_di1_chk1.setChecked(true);
                      doorbell_di1_chk2.setChecked(false);
                      doorbell_di1_chk3.setChecked(false);
                    } else if (DI1Type.substring(0, 2).compareTo("91") == 0) {
                      doorbell_di1_chk1.setChecked(false);
                      doorbell_di1_chk2.setChecked(true);
                      doorbell_di1_chk3.setChecked(false);
                    } else if (DI1Type.substring(0, 2).compareTo("00") == 0) {
                      doorbell_di1_chk1.setChecked(false);
                      doorbell_di1_chk2.setChecked(false);
                      doorbell_di1_chk3.setChecked(true);
                    }
                  }

                  // DI0 prefixes "80", "81", "00", "90" and "91" select boxes 1 to 5, mirroring
                  // the codes sent on submit.
                  if (DI0Type.length() == 4) {
                    if (DI0Type.substring(0, 2).compareTo("80") == 0) {
                      doorbell_di0_chk1.setChecked(true);
                      doorbell_di0_chk2.setChecked(false);
                      doorbell_di0_chk3.setChecked(false);
                      doorbell_di0_chk4.setChecked(false);
                      doorbell_di0_chk5.setChecked(false);
                    } else if (DI0Type.substring(0, 2).compareTo("81") == 0) {
                      doorbell_di0_chk1.setChecked(false);
                      doorbell_di0_chk2.setChecked(true);
                      doorbell_di0_chk3.setChecked(false);
                      doorbell_di0_chk4.setChecked(false);
                      doorbell_di0_chk5.setChecked(false);
                    } else if (DI0Type.substring(0, 2).compareTo("00") == 0) {
                      doorbell_di0_chk1.setChecked(false);
                      doorbell_di0_chk2.setChecked(false);
                      doorbell_di0_chk3.setChecked(true);
                      doorbell_di0_chk4.setChecked(false);
                      doorbell_di0_chk5.setChecked(false);
                    } else if (DI0Type.substring(0, 2).compareTo("90") == 0) {
                      doorbell_di0_chk1.setChecked(false);
                      doorbell_di0_chk2.setChecked(false);
                      doorbell_di0_chk3.setChecked(false);
                      doorbell_di0_chk4.setChecked(true);
                      doorbell_di0_chk5.setChecked(false);
                    } else if (DI0Type.substring(0, 2).compareTo("91") == 0) {
                      doorbell_di0_chk1.setChecked(false);
                      doorbell_di0_chk2.setChecked(false);
                      doorbell_di0_chk3.setChecked(false);
                      doorbell_di0_chk4.setChecked(false);
                      doorbell_di0_chk5.setChecked(true);
                    }
                  }

                  // Only a value present in the picker is selected; anything else, such as "45",
                  // resets both the field and the picker to "90".
                  if ((DrOpenAlarmTime.compareTo("30") == 0) ||
                      (DrOpenAlarmTime.compareTo("60") == 0) ||
                      (DrOpenAlarmTime.compareTo("90") == 0) ||
                      (DrOpenAlarmTime.compareTo("120") == 0) ||
                      (DrOpenAlarmTime.compareTo("150") == 0) ||
                      (DrOpenAlarmTime.compareTo("180") == 0)) {
                    start_di1_pv_time = DrOpenAlarmTime;
                    di1_pv.setSelected(start_di1_pv_time);
                  } else {
                    //不在選項內時使用預設值
                    start_di1_pv_time = "90";
                    di1_pv.setSelected(start_di1_pv_time);
                  }
                }
              } catch (Exception e) { e.printStackTrace(); }
            }
            else if (jsonData.contains("mqttsetAccessParam")) {
              try {
                JSONObject jsonObject = new JSONObject(jsonData);
                // Success gives a toast, sound 1 and a 200 ms vibration. Failure shows the reply's
                // data text with sound 2.
                if (jsonObject.getBoolean("success") == true) {
                  //Message(管理員,更新成功)
                  CustomToast.showToast(mContext, getResources().getString(R.string.str_main_update_ok), 4000);
                  Effects.getInstance().playSound(1);
                  if (mVirator != null) mVirator.vibrate(200);
                } else {
                  String MQTT_DATA = jsonObject.getString("data");
                  CustomToast.showToast(mContext, MQTT_DATA, 4000);
                  Effects.getInstance().playSound(2);
                }
              } catch (JSONException e) {
                e.printStackTrace();
                // When the reply is not valid JSON, any "true" in the raw text is taken as
                // success.
                if (jsonData.contains("true")) {
                  //Message(管理員,更新成功)
                  CustomToast.showToast(mContext, getResources().getString(R.string.str_main_update_ok), 4000);
                  Effects.getInstance().playSound(1);
                  if (mVirator != null) mVirator.vibrate(200);
                } else {
                  Effects.getInstance().playSound(2);
                }
              }
            }
            else if (jsonData.contains("mqttqueryMobileList")) {
              try {
                // Besides the mobile list, this reply decides whether fresh system and device-list
                // data are needed and triggers the next request below.
                JSONObject jsonObject = new JSONObject(jsonData);

                //S2.取得MQTT DATA之後，需解析JSON內相對應的設定參數
                if (jsonObject.getBoolean("success") == true) {
                  //成功:MD5比較
                  if ((SplashActivity.gGetNewSystem == true) && (SplashActivity.gGetNewDevicelist == true)) {
                    //2.0.記錄本次系統資訊MD5碼
                    if (gsf.registerRecords == null) gsf.InitDB();
                    // Runs only when both global flags are set. Each flag is cleared when Note22
                    // already contains the matching checksum, and if either stays set, both new
                    // checksums are stored.
                    try {
                      JSONObject infoObject = new JSONObject(jsonData);
                      String infoSystemMD5 = infoObject.getString("systemMd5");
                      String infoDeviceListMD5 = infoObject.getString("devicelistMd5");
                      Logger.d("######", "Info systemMD5 = " + infoSystemMD5);
                      Logger.d("######", "Info devicelistMD5 = " + infoDeviceListMD5);

                      // A checksum found in Note22 means the stored data is current. For example,
                      // a matching systemMd5 clears gGetNewSystem, so mqttgetSystem is not
                      // requested.
                      if (gsf.registerRecords.get(registerRecordsIndex).getNote22().contains(infoSystemMD5)) SplashActivity.gGetNewSystem = false;
                      if (gsf.registerRecords.get(registerRecordsIndex).getNote22().contains(infoDeviceListMD5)) SplashActivity.gGetNewDevicelist = false;

                      //透過CID/ID/SID=>更新資料庫:System_MD5/DeviceList_MD5
                      if (SplashActivity.gGetNewSystem || SplashActivity.gGetNewDevicelist) { gsf.RegisterRecord_UpdateMd5(gsf.registerRecords.get(registerRecordsIndex).getCommunityID(),
                          gsf.registerRecords.get(registerRecordsIndex).getID(), gsf.registerRecords.get(registerRecordsIndex).getSubID(), infoSystemMD5, infoDeviceListMD5, registerRecordsIndex); }
                    } catch (Exception e) { e.printStackTrace(); }
                  }

                  //說明:MQTT_DATA取得手機列表資訊
                  String MQTT_DATA3 = jsonObject.getString("data");
                  // Each element describes one phone entry. A missing key throws JSONException,
                  // which ends the loop, although the follow-up request after the catch still
                  // runs.
                  JSONArray jsonArray3 = new JSONArray(MQTT_DATA3);
                  for (int i3 = 0; i3 < jsonArray3.length(); i3++) {
                    JSONObject jsonObject_element3 = (JSONObject) jsonArray3.get(i3);

                    //R0.社區碼
                    String CID = jsonObject_element3.getString("CID");
                    //R1.社區戶數分類碼
                    String ID = jsonObject_element3.getString("ID");
                    //R2.個別住戶碼
                    String SubID = jsonObject_element3.getString("SubID");
                    //R3.手機名稱
                    String PhoneName = jsonObject_element3.getString("PhoneName");
                    //R4.手機密碼
                    String Password = jsonObject_element3.getString("Password");
                    //R5.是否已完成Mobile App註冊設定
                    String isCheck = jsonObject_element3.getString("isCheck");
                    //R6.UNID
                    String UNID = jsonObject_element3.getString("UNID");
                    //R7.產品序號
                    String SerialNo = jsonObject_element3.getString("SerialNo");
                    //R8.住戶信箱
                    String Email = jsonObject_element3.getString("Email");
                    //R9.住戶室內電話
                    String TEL = jsonObject_element3.getString("TEL");
                    //R10.住戶通行碼
                    String PIN = jsonObject_element3.getString("PIN");
                    //R11.SubID=1顯示名稱
                    String DisplayName = jsonObject_element3.getString("DisplayName");

                    if (gsf.registerRecords == null) gsf.InitDB();

                    //SubID=1：同步顯示名稱
                    if (SubID.compareTo("1") == 0) {
                      // Only SubID "1" syncs the display name. A blank server name with a
                      // non-blank Note21 clears the name; a name equal to Note21 after trimming
                      // changes nothing; any other name, or a null Note21, stores the trimmed
                      // server name.
                      if ((gsf.registerRecords.get(registerRecordsIndex).getNote21() != null) &&
                          ((DisplayName.trim().length() == 0) ||
                           (DisplayName.trim().compareTo(gsf.registerRecords.get(registerRecordsIndex).getNote21().trim()) == 0))) {
                        if ((DisplayName.trim().length() == 0) && (gsf.registerRecords.get(registerRecordsIndex).getNote21().trim().length() != 0)) {
                          gsf.RegisterRecord_UpdateDisplayName(gsf.registerRecords.get(registerRecordsIndex).getCommunityID(),
                              gsf.registerRecords.get(registerRecordsIndex).getID(),
                              gsf.registerRecords.get(registerRecordsIndex).getSubID(), "");
                          SplashActivity.SyncDesignatedtRefresh = true;
                        }
                      } else {
                        gsf.RegisterRecord_UpdateDisplayName(gsf.registerRecords.get(registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(registerRecordsIndex).getID(),
                            gsf.registerRecords.get(registerRecordsIndex).getSubID(), DisplayName.trim());
                        SplashActivity.SyncDesignatedtRefresh = true;
                      }
                    }

                    //R12.CallOutTel
                    String CallOutTel = jsonObject_element3.getString("CallOutTel");
                    //R13.Mifare卡號
                    String Mifare = jsonObject_element3.getString("Mifare");

                    // Password and PIN are masked; the other fields are logged as they arrive.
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
                    Integer.valueOf(SubID).intValue();
                  }
                }
              } catch (JSONException e) { e.printStackTrace(); }

              //(x)System > (2)DeviceList
              if (mqttgetSystem_flag == false) {
                // Requests the system data, or the device list if only that is needed, unless
                // onCreate already settled the system step; this mirrors the choice made in
                // onCreate.
                try {
                  if (SplashActivity.gGetNewSystem) {
                    application.publishToTopicX("{\"action\":\"mqttgetSystem\",\"data\":{\"Command\":\"\",");
                  } else if (SplashActivity.gGetNewDevicelist) {
                    application.publishToTopicX("{\"action\":\"mqttgetDeviceList\",\"data\":{\"Command\":\"\",");
                    mqttgetDeviceList_flag = true;
                  }
                  mqttgetSystem_flag = true;
                } catch (MqttException e1) { e1.printStackTrace(); }
              } else if (mqttgetDeviceList_flag == false) {
                // With the system step settled, the device list is requested once if needed; the
                // flag blocks any repeat.
                try {
                  if (SplashActivity.gGetNewDevicelist) {
                    application.publishToTopicX("{\"action\":\"mqttgetDeviceList\",\"data\":{\"Command\":\"\",");
                  }
                  mqttgetDeviceList_flag = true;
                } catch (MqttException e1) { e1.printStackTrace(); }
              }
            }
            else if (jsonData.contains("mqttregisterMobile")) {
              //QR掃描註冊身分：不處理
            }        
            else if (jsonData.contains("mqttgetDeviceList")) {
              //取得裝置查詢
              try {
                // Rebuilds the stored device list from the reply. The first catch ends processing
                // of the remaining entries.
                JSONObject jsonObject = new JSONObject(jsonData);

                //說明:取得MQTT DATA之後，需解析JSON內相對應的設定參數
                if (jsonObject.getBoolean("success") == true) {
                  //R0.回傳結果
                  String MQTT_DATA = jsonObject.getString("data");
                  Logger.d("####", "#####################################");
                  Logger.d("####", MQTT_DATA);

                  //R1.devicelist
                  JSONObject jsonObject_2 = new JSONObject(MQTT_DATA);
                  JSONArray jsonArray_2 = jsonObject_2.getJSONArray("devicelist");
                  Logger.d("####", "#####################################");

                  // An empty list re-posts the 100 ms tick itself, because the break leaves the
                  // whole switch and skips the usual re-post and the push check at the end of this
                  // case.
                  if (jsonArray_2.length() == 0) {
                    Message msg0 = new Message();
                    msg0.what = MqttAdminDiActivity_onTimer00SetEvent;
                    if (mMqttAdminDiActivityHandler != null) mMqttAdminDiActivityHandler.sendMessageDelayed(msg0, 100);
                    break;
                  }

                  //新增設備清單
                  if (gsf.registerRecords == null) gsf.InitDB();
                  // Stores the raw reply, then calls the Before step.
                  // RegisterRecord_UpdateDeviceListAfter is called per kept entry and
                  // RegisterRecord_UpdateDeviceListEnd closes the sequence.
                  gsf.RegisterRecord_UpdateDeviceList(
                      gsf.registerRecords.get(registerRecordsIndex).getCommunityID(),
                      gsf.registerRecords.get(registerRecordsIndex).getID(),
                      gsf.registerRecords.get(registerRecordsIndex).getSubID(), MQTT_DATA);
                  gsf.RegisterRecord_UpdateDeviceListBefore(registerRecordsIndex,
                      gsf.registerRecords.get(registerRecordsIndex).getCommunityID(),
                      gsf.registerRecords.get(registerRecordsIndex).getID(),
                      gsf.registerRecords.get(registerRecordsIndex).getSubID());

                  //清單中是否有社區內大門機(270;4)
                  boolean keep_ipcam_flag = false;
                  // Marks whether the list contains a type 270, subtype 4 entry. Subtype 6 entries
                  // below depend on it.
                  if (MQTT_DATA.contains(";270;4;")) { keep_ipcam_flag = true; }

                  // Base time in milliseconds for the per-entry timestamps.
                  long get_index = (new Date()).getTime();
                  for (int j = 0; j < jsonArray_2.length(); j++) {
                    String info = jsonArray_2.getString(j);

                    //R1.
                    String[] splitdata = info.split(";", 20);
                    // Each entry is ';'-separated and needs at least seven fields, or the index
                    // throws and ends the loop. Fields 4, 5 and 2 form the type key, with dashes
                    // turned into underscores: "250", "1" and "A-B" give "250_1_A_B".
                    String upload_type = splitdata[4] + "_" + splitdata[5] + "_" + splitdata[2].replace("-", "_");
                    
                    String new_type_name = splitdata[6];
                    String UID = splitdata[3];

                    //每筆記錄的時間戳記遞增
                    get_index += (long) (j * 1000);
                    // The offset grows by j seconds each pass, so entries 0 to 3 are 0, 1, 3 and 6
                    // seconds after the base. The format yields year, month and day followed by
                    // the time with colons removed.
                    String dateTime = String.format("%tY%tm%td%tT", get_index, get_index, get_index, get_index).replace(":", "");

                    // Defaults for an excluded entry. Each branch below sets all four values.
                    int visible_floating_button = 0;
                    boolean flagInclude = false;
                    int upload_type_sid = 0;
                    String upload_ip_list = "";
                    // An entry without a name of its own takes a resource-string name for its
                    // type; the else branch keeps the server name.
                    if (new_type_name.length() == 0) {
                        if (splitdata[4].compareTo("210") == 0) {
                          //不列入
                          upload_ip_list = "";
                          flagInclude = false;
                          visible_floating_button = 0;
                          upload_type_sid = 0;
                        } else if (splitdata[4].compareTo("220") == 0) {
                          new_type_name = getResources().getString(R.string.str_type_sysdoor_name);
                          upload_ip_list = "";
                          flagInclude = true;
                          visible_floating_button = 1;
                          upload_type_sid = 2;
                        } else if (splitdata[4].compareTo("231") == 0) {
                          // Type 231, subtype 1 is kept only when the part of field 2 before the
                          // first dash equals this record's ID.
                          if (splitdata[5].compareTo("1") == 0) {
                            String[] emergency_data = splitdata[2].split("-", 20);
                            if (gsf.registerRecords.get(registerRecordsIndex).getID().compareTo(emergency_data[0]) == 0) {
                              new_type_name = getResources().getString(R.string.str_type_indoor_security_module_name);
                              flagInclude = true;
                              visible_floating_button = 1;
                              upload_type_sid = 8;
                            } else {
                              flagInclude = false;
                              visible_floating_button = 0;
                              upload_type_sid = 0;
                            }
                            upload_ip_list = "";
                          } else {
                            //不列入
                            upload_ip_list = "";
                            flagInclude = false;
                            visible_floating_button = 0;
                            upload_type_sid = 0;
                          }
                        } else if (splitdata[4].compareTo("250") == 0) {
                          // Type 250 is kept when field 2 contains this record's ID anywhere.
                          if (splitdata[2].contains(gsf.registerRecords.get(registerRecordsIndex).getID())) {
                            new_type_name = getResources().getString(R.string.str_type_doorbell_name); //戶戶門口機
                            upload_ip_list = "";
                            flagInclude = true;
                            visible_floating_button = 1;
                            upload_type_sid = 4;
                          } else {
                            //不列入
                            upload_ip_list = "";
                            flagInclude = false;
                            visible_floating_button = 0;
                            upload_type_sid = 0;
                          }
                        } else if (splitdata[4].compareTo("260") == 0) {
                          // Type 260 is excluded for the two community prefixes. Otherwise the ID
                          // "00000000" gets type id 5 and any other ID gets 7.
                          if ((gsf.registerRecords.get(registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88692") == 0) ||
                              (gsf.registerRecords.get(registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88693") == 0)) {
                            //不列入
                            upload_ip_list = "";
                            flagInclude = false;
                            visible_floating_button = 0;
                            upload_type_sid = 0;
                          } else {
                            if (gsf.registerRecords.get(registerRecordsIndex).getID().compareTo("00000000") == 0) {
                              new_type_name = getResources().getString(R.string.str_type_emergency_name);
                              upload_ip_list = "";
                              flagInclude = true;
                              visible_floating_button = 1;
                              upload_type_sid = 5;
                            } else {
                              new_type_name = getResources().getString(R.string.str_type_emergency_name);
                              upload_ip_list = "";
                              flagInclude = true;
                              visible_floating_button = 1;
                              upload_type_sid = 7;
                            }
                          }
                        } else if (splitdata[4].compareTo("270") == 0) {
                          // Type 270 subtypes map to type ids: 2 and 5 give 3, 6 gives 6, 3 gives
                          // 1, 4 gives 11 and 7 gives 12. Any other subtype is excluded.
                          if (splitdata[5].compareTo("2") == 0) {
                            new_type_name = getResources().getString(R.string.str_type_ipcamgw_name); //社區網關機
                            // Every '^' becomes "@@" and the entry is split on ";@@". Only an
                            // exact two-part result sets the list, so "x;...;^1,2" yields "1,2"
                            // and a second marker leaves it empty.
                            String info_temp = info.replace("^", "@@");
                            Logger.d("####", "info = " + info);
                            Logger.d("####", "infox = " + info_temp);

                            String[] keep_info_temp_split = info_temp.split(";@@", 20);
                            if (keep_info_temp_split.length == 2) upload_ip_list = keep_info_temp_split[1];
                            Logger.d("####", "length = " + keep_info_temp_split.length);
                            Logger.d("####", "IpcamList = " + upload_ip_list);

                            flagInclude = true;
                            visible_floating_button = 1;
                            upload_type_sid = 3;
                          } else if (splitdata[5].compareTo("5") == 0) {
                            new_type_name = getResources().getString(R.string.str_type_doorbell_ipcam_name); //戶戶門口機外接IPCam
                            String info_temp = info.replace("^", "@@");
                            Logger.d("####", "info = " + info);
                            Logger.d("####", "infox = " + info_temp);

                            String[] keep_info_temp_split = info_temp.split(";@@", 20);
                            if (keep_info_temp_split.length == 2) upload_ip_list = keep_info_temp_split[1];
                            Logger.d("####", "length = " + keep_info_temp_split.length);
                            Logger.d("####", "IpcamList = " + upload_ip_list);

                            flagInclude = true;
                            visible_floating_button = 1;
                            upload_type_sid = 3;
                          } else if (splitdata[5].compareTo("6") == 0) {
                            new_type_name = getResources().getString(R.string.str_type_doorbell_indoor_name); //戶戶門口機外接居家機
                            String info_temp = info.replace("^", "@@");
                            Logger.d("####", "info = " + info);
                            Logger.d("####", "infox = " + info_temp);

                            String[] keep_info_temp_split = info_temp.split(";@@", 20);
                            if (keep_info_temp_split.length == 2) upload_ip_list = keep_info_temp_split[1];
                            Logger.d("####", "length = " + keep_info_temp_split.length);
                            Logger.d("####", "IndoorList = " + upload_ip_list);

                            // Subtype 6 is kept when no subtype 4 device exists, or when its list
                            // contains this record's ID.
                            if ((keep_ipcam_flag == true) && (upload_ip_list.contains(gsf.registerRecords.get(registerRecordsIndex).getID()))) {
                              flagInclude = true;
                            } else if (keep_ipcam_flag == false) {
                              flagInclude = true;
                            } else {
                              flagInclude = false;
                            }

                            visible_floating_button = 1;
                            upload_type_sid = 6;
                          } else if (splitdata[5].compareTo("3") == 0) {
                            new_type_name = getResources().getString(R.string.str_type_manager_name); //社區管理機
                            upload_ip_list = "";
                            flagInclude = true;
                            visible_floating_button = 1;
                            upload_type_sid = 1;
                          } else if (splitdata[5].compareTo("4") == 0) {
                            new_type_name = getResources().getString(R.string.str_type_sysdoor_name); //社區內大門機
                            upload_ip_list = "";
                            flagInclude = true;
                            visible_floating_button = 1;
                            upload_type_sid = 11;
                          } else if (splitdata[5].compareTo("7") == 0) {
                            new_type_name = getResources().getString(R.string.str_type_messagegw_name); //社區管理平台GW
                            upload_ip_list = "";
                            flagInclude = true;
                            visible_floating_button = 1;
                            upload_type_sid = 12;
                          } else {
                            //不列入
                            upload_ip_list = "";
                            flagInclude = false;
                            visible_floating_button = 0;
                            upload_type_sid = 0;
                          }
                        } else {
                          //不列入
                          upload_ip_list = "";
                          flagInclude = false;
                          visible_floating_button = 0;
                          upload_type_sid = 0;
                        }
                    } else {
                        // Named entries get the same inclusion rules and type ids but keep their
                        // server-given name.
                        if (splitdata[4].compareTo("210") == 0) {
                          //不列入
                          upload_ip_list = "";
                          flagInclude = false;
                          visible_floating_button = 0;
                          upload_type_sid = 0;
                        } else if (splitdata[4].compareTo("220") == 0) {
                          upload_ip_list = "";
                          flagInclude = true;
                          visible_floating_button = 1;
                          upload_type_sid = 2;
                        } else if (splitdata[4].compareTo("231") == 0) {
                          if (splitdata[5].compareTo("1") == 0) {
                            String[] emergency_data = splitdata[2].split("-", 20);
                            if (gsf.registerRecords.get(registerRecordsIndex).getID().compareTo(emergency_data[0]) == 0) {
                              flagInclude = true;
                              visible_floating_button = 1;
                              upload_type_sid = 8;
                            } else {
                              flagInclude = false;
                              visible_floating_button = 0;
                              upload_type_sid = 0;
                            }
                            upload_ip_list = "";
                          } else {
                            //不列入
                            upload_ip_list = "";
                            flagInclude = false;
                            visible_floating_button = 0;
                            upload_type_sid = 0;
                          }
                        } else if (splitdata[4].compareTo("250") == 0) {
                          if (splitdata[2].contains(gsf.registerRecords.get(registerRecordsIndex).getID())) {
                            upload_ip_list = "";
                            flagInclude = true;
                            visible_floating_button = 1;
                            upload_type_sid = 4;
                          } else {
                            //不列入
                            upload_ip_list = "";
                            flagInclude = false;
                            visible_floating_button = 0;
                            upload_type_sid = 0;
                          }
                        } else if (splitdata[4].compareTo("260") == 0) {
                          if ((gsf.registerRecords.get(registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88692") == 0) ||
                              (gsf.registerRecords.get(registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88693") == 0)) {
                            //不列入
                            upload_ip_list = "";
                            flagInclude = false;
                            visible_floating_button = 0;
                            upload_type_sid = 0;
                          } else {
                            if (gsf.registerRecords.get(registerRecordsIndex).getID().compareTo("00000000") == 0) {
                              upload_ip_list = "";
                              flagInclude = true;
                              visible_floating_button = 1;
                              upload_type_sid = 5;
                            } else {
                              upload_ip_list = "";
                              flagInclude = true;
                              visible_floating_button = 1;
                              upload_type_sid = 7;
                            }
                          }
                        } else if (splitdata[4].compareTo("270") == 0) {
                          if (splitdata[5].compareTo("2") == 0) {
                            String info_temp = info.replace("^", "@@");
                            Logger.d("####", "info = " + info);
                            Logger.d("####", "infox = " + info_temp);

                            String[] keep_info_temp_split = info_temp.split(";@@", 20);
                            if (keep_info_temp_split.length == 2) upload_ip_list = keep_info_temp_split[1];
                            Logger.d("####", "length = " + keep_info_temp_split.length);
                            Logger.d("####", "IpcamList = " + upload_ip_list);

                            flagInclude = true;
                            visible_floating_button = 1;
                            upload_type_sid = 3;
                          } else if (splitdata[5].compareTo("5") == 0) {
                            String info_temp = info.replace("^", "@@");
                            Logger.d("####", "info = " + info);
                            Logger.d("####", "infox = " + info_temp);

                            String[] keep_info_temp_split = info_temp.split(";@@", 20);
                            if (keep_info_temp_split.length == 2) upload_ip_list = keep_info_temp_split[1];
                            Logger.d("####", "length = " + keep_info_temp_split.length);
                            Logger.d("####", "IpcamList = " + upload_ip_list);

                            flagInclude = true;
                            visible_floating_button = 1;
                            upload_type_sid = 3;
                          } else if (splitdata[5].compareTo("6") == 0) {
                            // Unlike the other named cases, subtype 6 always takes the
                            // resource-string name.
                            new_type_name = getResources().getString(R.string.str_type_doorbell_indoor_name); //戶戶門口機外接居家機
                            String info_temp = info.replace("^", "@@");
                            Logger.d("####", "info = " + info);
                            Logger.d("####", "infox = " + info_temp);

                            String[] keep_info_temp_split = info_temp.split(";@@", 20);
                            if (keep_info_temp_split.length == 2) upload_ip_list = keep_info_temp_split[1];
                            Logger.d("####", "length = " + keep_info_temp_split.length);
                            Logger.d("####", "IndoorList = " + upload_ip_list);

                            if ((keep_ipcam_flag == true) && (upload_ip_list.contains(gsf.registerRecords.get(registerRecordsIndex).getID()))) {
                              flagInclude = true;
                            } else if (keep_ipcam_flag == false) {
                              flagInclude = true;
                            } else {
                              flagInclude = false;
                            }

                            visible_floating_button = 1;
                            upload_type_sid = 6;
                          } else if (splitdata[5].compareTo("3") == 0) {
                            upload_ip_list = "";
                            flagInclude = true;
                            visible_floating_button = 1;
                            upload_type_sid = 1;
                          } else if (splitdata[5].compareTo("4") == 0) {
                            upload_ip_list = "";
                            flagInclude = true;
                            visible_floating_button = 1;
                            upload_type_sid = 11;
                          } else if (splitdata[5].compareTo("7") == 0) {
                            upload_ip_list = "";
                            flagInclude = true;
                            visible_floating_button = 1;
                            upload_type_sid = 12;
                          } else {
                            //不列入
                            upload_ip_list = "";
                            flagInclude = false;
                            visible_floating_button = 0;
                            upload_type_sid = 0;
                          }
                        } else {
                          //不列入
                          upload_ip_list = "";
                          flagInclude = false;
                          visible_floating_button = 0;
                          upload_type_sid = 0;
                        }
                    }

                    //(2)Visible Flag Check
                    Logger.e("####", "flagInclude = " + flagInclude);

                    // Only included entries are written, each with the time, type key, name, UID
                    // and IP list.
                    if (flagInclude) {
                      Logger.d("####", "dateTime = " + dateTime);
                      Logger.d("####", "DeviceType = " + upload_type);
                      Logger.d("####", "DeviceName = " + new_type_name);
                      Logger.d("####", "DeviceUID = " + UID);
                      Logger.d("####", "IpcamList = " + upload_ip_list);

                      //(1)Add record
                      gsf.RegisterRecord_UpdateDeviceListAfter(
                          dateTime,
                          gsf.registerRecords.get(registerRecordsIndex).getCommunityID(),
                          gsf.registerRecords.get(registerRecordsIndex).getID(),
                          gsf.registerRecords.get(registerRecordsIndex).getSubID(),
                          visible_floating_button, upload_type_sid, upload_type, new_type_name, UID, upload_ip_list);
                      Logger.d("####", "#####################################");
                    }
                  }

                  // Called after the loop; an exception in the loop skips it.
                  gsf.RegisterRecord_UpdateDeviceListEnd();

                }
              } catch (Exception e) { e.printStackTrace(); }
            }
            else if (jsonData.contains("mqttmodifyMobileCheck")) {
              //區戶激活驗證：不處理
            }
            else if (jsonData.contains("mqttdeleteMobile")) {
              //住戶同住人員解除綁定：不處理
            }
          }
          
          //有推播標題時：帶回前景並結束本頁
          if (SplashActivity.Baidu_PushTitle.length() != 0) {
            // A pending push title ends the page: MQTT is dropped, further ticks are ignored, and
            // the app's task is brought forward before finish.
            application.disconnect_unsubscribeToTopic();
            mMqttAdminDiActivityHandler_State = 2;

            // Scans the running tasks for the first one whose top activity belongs to this
            // package.
            ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasksList = activityManager.getRunningTasks(Integer.MAX_VALUE);
            if (!tasksList.isEmpty()) {
              for (int i = 0, count = tasksList.size(); i < count; i++) {
                if (tasksList.get(i).topActivity.getPackageName().equals(getPackageName())) {
                  Logger.d("### tasksList ###", " " + i + " = " + tasksList.get(i).topActivity.getPackageName());

                  //OPEN THE LOCK SCREEN and BRING TO FRONT.
                  PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
                  // When the screen is off, the keyguard is lifted and the screen is woken before
                  // the task is moved forward.
                  if (!powerManager.isScreenOn()) {
                    //UNLOCK THE LOCKER
                    KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
                    KeyguardManager.KeyguardLock keyguardLock = keyguardManager.newKeyguardLock("MyKeyguardLock");
                    keyguardLock.disableKeyguard();
                    // Re-enables any lock held from an earlier wake before storing the new one, so
                    // only one keyguard lock is held at a time. onDestroy re-enables the last one.
                    if (mKeyguardLock != null) mKeyguardLock.reenableKeyguard();
                    mKeyguardLock = keyguardLock;

                    //TURN ON THE BACKLIGHT
                    PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | 
                        PowerManager.FULL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "SampleCo:MyWakeLock");
                    // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired, and
                    // ON_AFTER_RELEASE keeps it on for a moment after the immediate release.
                    wakeLock.acquire();
                    wakeLock.release();
                  }

                  //BRING TOP APPLICATION TO FRONT
                  activityManager.moveTaskToFront(tasksList.get(i).id, 0);
                  break;
                }
              }
            }

            // Finish follows state 2, so the remaining queued ticks return early.
            finish();
          } else {
            // Drains all pending bridge data, until the receive call returns false, before the
            // next tick is queued.
            if (httpCommunityBridge != null) { while (httpCommunityBridge.RecvHttpCommunityBridgeData()) ; }
  
            // Keeps the loop alive; while the page stays open, a new tick follows every 100 ms.
            Message msg0 = new Message();
            msg0.what = MqttAdminDiActivity_onTimer00SetEvent;
            if (mMqttAdminDiActivityHandler != null) mMqttAdminDiActivityHandler.sendMessageDelayed(msg0, 100);
          }
          
          break;
        }
        ///////////////////////////////////////////////////////////////////////////////////////////////
        case MqttAdminDiActivity_onTimer01SetEvent:
          Logger.d(tag, "### MqttAdminDiActivity_onTimer01Set ###");
          break;
        ///////////////////////////////////////////////////////////////////////////////////////////////
        case MqttAdminDiActivity_onTimer02SetEvent:
          Logger.d(tag, "### MqttAdminDiActivity_onTimer02Set ###");
          // Closes the page the same way as the other exit paths.
          application.disconnect_unsubscribeToTopic();
          mMqttAdminDiActivityHandler_State = 2;
          finish();
          break;
        ///////////////////////////////////////////////////////////////////////////////////////////////
        case MqttAdminDiActivity_onTimer03SetEvent:
          Logger.d(tag, "### MqttAdminDiActivity_onTimer03Set ###");
          break;
        ///////////////////////////////////////////////////////////////////////////////////////////////
        case MqttAdminDiActivity_onTimer04SetEvent:
          Logger.d(tag, "### MqttAdminDiActivity_onTimer04Set ###");
          break;
        ///////////////////////////////////////////////////////////////////////////////////////////////
        case MqttAdminDiActivity_onTimer05SetEvent:
          Logger.d(tag, "### MqttAdminDiActivity_onTimer05Set ###");
          break;
        ///////////////////////////////////////////////////////////////////////////////////////////////
        case MqttAdminDiActivity_onTimer06SetEvent:
          Logger.d(tag, "### MqttAdminDiActivity_onTimer06Set ###");
          break;
        ///////////////////////////////////////////////////////////////////////////////////////////////
        case MqttAdminDiActivity_onTimer07SetEvent:
          Logger.d(tag, "### MqttAdminDiActivity_onTimer07Set ###");
          break;
        ///////////////////////////////////////////////////////////////////////////////////////////////
        case MqttAdminDiActivity_onTimer08SetEvent:
          Logger.d(tag, "### MqttAdminDiActivity_onTimer08Set ###");
          break;
        ///////////////////////////////////////////////////////////////////////////////////////////////
        case MqttAdminDiActivity_onTimer09SetEvent:
          Logger.d(tag, "### MqttAdminDiActivity_onTimer09Set ###");
          break;
        ///////////////////////////////////////////////////////////////////////////////////////////////
        case MqttAdminDiActivity_onTimer0ASetEvent:
          Logger.d(tag, "### MqttAdminDiActivity_onTimer0ASet ###");
          break;
        ///////////////////////////////////////////////////////////////////////////////////////////////
        case MqttAdminDiActivity_onTimer0BSetEvent:
          Logger.d(tag, "### MqttAdminDiActivity_onTimer0BSet ###");
          break;
        ///////////////////////////////////////////////////////////////////////////////////////////////
        case MqttAdminDiActivity_onTimer0CSetEvent:
          Logger.d(tag, "### MqttAdminDiActivity_onTimer0CSet ###");
          break;
        ///////////////////////////////////////////////////////////////////////////////////////////////
        case MqttAdminDiActivity_onTimer0DSetEvent:
          Logger.d(tag, "### MqttAdminDiActivity_onTimer0DSet ###");
          break;
        ///////////////////////////////////////////////////////////////////////////////////////////////
        case MqttAdminDiActivity_onTimer0ESetEvent:
          Logger.d(tag, "### MqttAdminDiActivity_onTimer0ESet ###");
          break;
        ///////////////////////////////////////////////////////////////////////////////////////////////
        ///////////////////////////////////////////////////////////////////////////////////////////////
        ///////////////////////////////////////////////////////////////////////////////////////////////
        case MqttAdminDiActivity_onTimer0FSetEvent:
          Logger.d(tag, "### MqttAdminDiActivity_onTimer0FSet ### " + AutoTimeOut);

          // A service status other than 1 brings the app forward and closes the page, with the
          // same wake steps as the push case.
          if ((msgService != null) && (msgService.Get_Tutk_Statu() != 1)) {
            ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasksList = activityManager.getRunningTasks(Integer.MAX_VALUE);
            if (!tasksList.isEmpty()) {
              for (int i = 0, count = tasksList.size(); i < count; i++) {
                if (tasksList.get(i).topActivity.getPackageName().equals(getPackageName())) {
                  Logger.d("### tasksList ###", " " + i + " = " + tasksList.get(i).topActivity.getPackageName());

                  //OPEN THE LOCK SCREEN and BRING TO FRONT.
                  PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
                  if (!powerManager.isScreenOn()) {
                    //UNLOCK THE LOCKER
                    KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
                    KeyguardManager.KeyguardLock keyguardLock = keyguardManager.newKeyguardLock("MyKeyguardLock");
                    keyguardLock.disableKeyguard();
                    if (mKeyguardLock != null) mKeyguardLock.reenableKeyguard();
                    mKeyguardLock = keyguardLock;

                    //TURN ON THE BACKLIGHT
                    PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | 
                        PowerManager.FULL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "SampleCo:MyWakeLock");
                    wakeLock.acquire();
                    wakeLock.release();
                  }

                  //BRING TOP APPLICATION TO FRONT
                  activityManager.moveTaskToFront(tasksList.get(i).id, 0);
                  break;
                }
              }
            }

            // Drops the session and blocks further ticks before finishing.
            application.disconnect_unsubscribeToTopic();
            mMqttAdminDiActivityHandler_State = 2;
            finish();
          } else {
            //(2)Jump Exit Dialog
            if (AutoTimeOut >= 90) {
              // After 90 idle ticks the app is brought to the front before the exit runs.
              ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
              List<ActivityManager.RunningTaskInfo> tasksList = activityManager.getRunningTasks(Integer.MAX_VALUE);
              if (!tasksList.isEmpty()) {
                for (int i = 0, count = tasksList.size(); i < count; i++) {
                  if (tasksList.get(i).topActivity.getPackageName().equals(getPackageName())) {
                    Logger.d("### tasksList ###", " " + i + " = " + tasksList.get(i).topActivity.getPackageName());
     
                    //OPEN THE LOCK SCREEN and BRING TO FRONT.
                    PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
                    if (!powerManager.isScreenOn()) {
                    //UNLOCK THE LOCKER
                    KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
                    KeyguardManager.KeyguardLock keyguardLock = keyguardManager.newKeyguardLock("MyKeyguardLock");
                    keyguardLock.disableKeyguard();
                    if (mKeyguardLock != null) mKeyguardLock.reenableKeyguard();
                    mKeyguardLock = keyguardLock;

                    //TURN ON THE BACKLIGHT
                    PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | 
                        PowerManager.FULL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "SampleCo:MyWakeLock");
                    wakeLock.acquire();
                    wakeLock.release();
                    }
   
                    //BRING TOP APPLICATION TO FRONT
                    activityManager.moveTaskToFront(tasksList.get(i).id, 0);
                    break;
                  }
                }
              }

              // Resets the counter and locks the back button before leaving, so the back button
              // does not start a second exit.
              AutoTimeOut = 0;
              AdminDiBack.setClickable(false);
              ShowExitAppDialog();
            } else {
              // Counts one more idle second and re-posts; a user action that sets the counter back
              // to 0 gives a full 90 more ticks.
              AutoTimeOut++;
              Message msg15 = new Message();
              msg15.what = MqttAdminDiActivity_onTimer0FSetEvent;
              if (mMqttAdminDiActivityHandler != null) mMqttAdminDiActivityHandler.sendMessageDelayed(msg15, 1000);
            }
          }

          break;
      } //end switch (msg.what) {
    }
  };

  ///////////////////////////////////////////////////////////////////////////////////////////////
  ///////////////////////////////////////////////////////////////////////////////////////////////
  ///////////////////////////////////////////////////////////////////////////////////////////////

  private TcpProxyClientBridge tcpProxyClientBridge = new TcpProxyClientBridge();
  /**
   * One set of network bridges per screen, exposed through the getters further down. Only
   * httpCommunityBridge is read in this class, by the 100 ms loop.
   */
  private TcpProxyServerBridge tcpProxyServerBridge = new TcpProxyServerBridge();
  private TcpProxyIOTMClientBridge tcpProxyIOTMClientBridge = new TcpProxyIOTMClientBridge();
  private TcpProxyIOTMServerBridge tcpProxyIOTMServerBridge = new TcpProxyIOTMServerBridge();
  private TcpClientBridge tcpClientBridge = new TcpClientBridge();
  private TcpServerBridge tcpServerBridge = new TcpServerBridge();
  private HttpCommunityBridge httpCommunityBridge = new HttpCommunityBridge();

  ///////////////////////////////////////////////////////////////////////////////////////////////
  ///////////////////////////////////////////////////////////////////////////////////////////////
  ///////////////////////////////////////////////////////////////////////////////////////////////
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

    // Reopens the database so that registerRecords reflects changes made while the page was in the
    // background.
    gsf.DbClose();
    gsf.InitDB();

    startFloatingButton();
  }

  @Override
  public void onPause() {
    super.onPause();
    Logger.d(tag, "### onPause() ###");

    // Releases the database and detaches the overlay button while the page is not in front.
    // onResume restores both.
    gsf.DbClose();
    stopFloatingButton();
  }

  @Override
  public void onStop() {
    super.onStop();
    Logger.d(tag, "### onStop() ###");
  }

  /**
   * Keyguard lock held by the latest wake-up; each new wake re-enables the previous lock before
   * replacing it.
   */
  KeyguardManager.KeyguardLock mKeyguardLock;

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Re-enables the keyguard if a wake-up lifted it, so the device lock does not stay off after
    // the page is gone.
    if (mKeyguardLock != null) {
      mKeyguardLock.reenableKeyguard();
      mKeyguardLock = null;
    }
    Logger.d(tag, "### onDestroy() ###");

    if (exitAppDialog != null) {
      exitAppDialog.dismiss();
      exitAppDialog = null;
    }
    if (customDialog != null) {
      customDialog.dismiss();
      customDialog = null;
    }
    if (progressDialog != null) {
      progressDialog.dismiss();
      progressDialog = null;
    }

    // Exceptions are caught, so destroy finishes even when the receiver is no longer registered.
    try { if (networkChangeReceiver != null) mContext.unregisterReceiver(networkChangeReceiver); } 
    catch (Exception e) { e.printStackTrace(); }

    // State 0 makes any message that is still delivered return at once; the field is also nulled
    // so the re-post calls see null and skip.
    if (this.mMqttAdminDiActivityHandler != null) {
      this.mMqttAdminDiActivityHandler.removeCallbacksAndMessages(this);
      this.mMqttAdminDiActivityHandler = null;
      mMqttAdminDiActivityHandler_State = 0;
    }
  }

  ///////////////////////////////////////////////////////////////////////////////////////////////
  ///////////////////////////////////////////////////////////////////////////////////////////////
  ///////////////////////////////////////////////////////////////////////////////////////////////
  private void ShowExitAppDialog() {
    // Leaves the page directly, without showing a dialog: it drops MQTT, blocks further ticks and
    // finishes.
    application.disconnect_unsubscribeToTopic();
    mMqttAdminDiActivityHandler_State = 2;
    finish();
  }

  ///////////////////////////////////////////////////////////////////////////////////////////////
  ///////////////////////////////////////////////////////////////////////////////////////////////
  ///////////////////////////////////////////////////////////////////////////////////////////////
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    //return from overlay permission settings
    try {
      // 999 is the request code startFloatingButton uses when it opens the overlay-permission
      // screen.
      if (requestCode == 999) {
        if (requestCode == 0) {
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (Settings.canDrawOverlays(this)) {
              if ((isAdded == false) && (top_submit_btn == null)) {
                createFloatView();
              } else if (isHome() == true) {
                if (isAdded == false) {
                  wm.addView(top_submit_btn, params);
                  isAdded = true;
                }
              }
            }
          }
        }
      }
    } catch (Exception e) { e.printStackTrace(); }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back leaves the page through ShowExitAppDialog, and the key is not passed on.
    if (keyCode == KeyEvent.KEYCODE_BACK) { ShowExitAppDialog(); return false; }
    // Other keys keep their default handling.
    return super.onKeyDown(keyCode, event);
  }

  /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
  /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
  /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
  public int GetIntReegaPref(String value) {
    // Integers are stored as strings. A missing key gives "0", and text that does not parse, such
    // as "abc", is logged and returns 0.
    int input_value = 0;
    try { input_value = Integer.valueOf(mReegaPref.getString(value, "0")); }
    catch (Exception e) { Logger.e("parseJson", e.toString()); }
    return input_value;
  }

  public int GetIntReegaPref1(String value) {
    // Same as GetIntReegaPref, but both the missing-key default and the parse-failure result are
    // 1.
    int input_value = 1;
    try { input_value = Integer.valueOf(mReegaPref.getString(value, "1")); }
    catch (Exception e) { Logger.e("parseJson", e.toString()); }
    return input_value;
  }

  public void SetIntReegaPref(String key, int value) {
    // Stores the number as text, to match the getters, and commits synchronously.
    SharedPreferences.Editor pref_editor = mReegaPref.edit();
    pref_editor.putString(key, value + "");
    pref_editor.commit();
  }

  public String GetStringReegaPref(String key, String defValue) {
    // Plain lookup; defValue is returned when the key is absent.
    return mReegaPref.getString(key, defValue);
  }

  public void SetStringReegaPref(String key, String value) {
    // commit writes synchronously, so the value can be read back at once.
    SharedPreferences.Editor pref_editor = mReegaPref.edit();
    pref_editor.putString(key, value);
    pref_editor.commit();
  }

  ///////////////////////////////////////////////////////////////////////////////////////////////
  ///////////////////////////////////////////////////////////////////////////////////////////////
  ///////////////////////////////////////////////////////////////////////////////////////////////
  GlobalShareFunction getGSF() {
    // Gives other code access to this screen's helper and its register records.
    return gsf;
  }
  
  /**
   * Each getter returns this screen's own bridge instance, created at field initialization.
   */
  TcpProxyClientBridge getTcpProxyClientBridge() { return tcpProxyClientBridge; }
  TcpProxyServerBridge getTcpProxyServerBridge() { return tcpProxyServerBridge; }
  TcpProxyIOTMClientBridge getTcpProxyIOTMClientBridge() { return tcpProxyIOTMClientBridge; }
  TcpProxyIOTMServerBridge getTcpProxyIOTMServerBridge() { return tcpProxyIOTMServerBridge; }
  TcpClientBridge getTcpClientBridge() { return tcpClientBridge; }
  TcpServerBridge getTcpServerBridge() { return tcpServerBridge; }
  HttpCommunityBridge getHttpCommunityBridge() { return httpCommunityBridge; }

  ///////////////////////////////////////////////////////////////////////////////////////////////
  ///////////////////////////////////////////////////////////////////////////////////////////////
  ///////////////////////////////////////////////////////////////////////////////////////////////
  public void TurnOnBacklight() {
    // Performs the same wake sequence as the handler, without moving any task to the front.
    PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
    if (!powerManager.isScreenOn()) {
      KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
      KeyguardManager.KeyguardLock keyguardLock =  keyguardManager.newKeyguardLock("MyKeyguardLock");
      keyguardLock.disableKeyguard();
      if (mKeyguardLock != null) mKeyguardLock.reenableKeyguard();
      mKeyguardLock = keyguardLock;

      PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | 
          PowerManager.FULL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "SampleCo:MyWakeLock");
      wakeLock.acquire();
      wakeLock.release();
    }
  }

  ///////////////////////////////////////////////////////////////////////////////////////////////
  ///////////////////////////////////////////////////////////////////////////////////////////////
  ///////////////////////////////////////////////////////////////////////////////////////////////
  private void changeStatusBarColor() {
    // On KitKat the status bar is first made translucent. On Lollipop and later these flags are
    // then cleared again, and the status-bar colour is set directly.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      setTranslucentStatus(true);
    }
    
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      Window window = getWindow();

      // Draws the system-bar background itself and lays the content out behind the status bar,
      // which is why a placeholder view and setRootView are used below.
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
      window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

      // Clinic mode colours the status bar, the title bar and the placeholder opaque red;
      // otherwise the other colour and the title drawable are used.
      if (gsf.RegisterRecord_isClinicMode()) {
        // use color that want to set
        window.setStatusBarColor(0Xffff0000);
        title_layout.setBackgroundColor(0Xffff0000);

        // The placeholder is added only once; later calls just recolour it.
        if (statusView == null) {
          statusView = createStatusBarView(this, 0Xffff0000);
          ((ViewGroup) getWindow().getDecorView()).addView(statusView);
          setRootView(this);
        } else {
          statusView.setBackgroundColor(0Xffff0000);
        }
      } else {
        // use color that want to set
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
   * 設置半透明狀態列模式。
   * 
   * @param on
   *          是否開啟半透明模式。
   */
  private void setTranslucentStatus(boolean on) {
    // Toggles only the translucent-status bit, leaving the other window flags untouched.
    Window win = getWindow();
    WindowManager.LayoutParams winParams = win.getAttributes();
    if (on) {
      winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
    } else {
      winParams.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
    }
    win.setAttributes(winParams);
  }

  /**
   * 建立一個佔位用的View。
   */
  private static View createStatusBarView(Activity activity, int color) {
    //繪製一個和狀態欄一樣高的矩形
    View statusBarView = new View(activity);
    // Full-width view whose height is the system status-bar height, so it covers exactly the area
    // the layout now extends under.
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
    statusBarView.setLayoutParams(layoutParams);
    statusBarView.setBackgroundColor(color);
    return statusBarView;
  }

  private static int getStatusBarHeight(Context activity) {
    int result = 0;
    // Looks up the platform's status-bar height dimension. If the identifier were not found (0),
    // getDimensionPixelSize would throw Resources.NotFoundException.
    int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
    result = activity.getResources().getDimensionPixelSize(resourceId);
    return result;
  }

  /**
   * 需要動態切換狀態欄顏色的layout可以呼叫該方法。 在transluent狀態欄模式下，解決錯誤狀態欄高度問題。 因爲setTranslucent，系統
   * 的Main Position是從手機最上面開始。 使用該方法，為statusBar預留出存在空間，讓Main Position從狀態欄下開始。
   */
  private static void setRootView(Activity activity) {
    // Makes the first child of the content view fit system windows, so its padding places the
    // content below the status bar.
    ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
    ViewGroup childView = (ViewGroup) parent.getChildAt(0);
    childView.setFitsSystemWindows(true);
    childView.setClipToPadding(true);
  }

  public String PackDealer() {
    String info;
    // Always returns an empty string.
    info = "";
    return info;
  }

  public void startFloatingButton() {
    try {
      // Creates the overlay button on first use, and otherwise re-attaches it when this package is
      // in front and the button is detached.
      Logger.d(tag, "### startFloatingButton() ### isAdded = " + isAdded);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // On Android O and later, without overlay permission, the button is skipped: a toast is
        // shown and the permission screen opens with request code 999.
        if (!Settings.canDrawOverlays(this)) {
          CustomToast.showToast(mContext, mContext.getResources().getString(R.string.str_splash_activity_download_txt19), 4000);
          startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), 999);
        } else {
          // A null button with nothing attached means the view was never created.
          if ((isAdded == false) && (top_submit_btn == null)) {
            createFloatView();
          } else {
            Logger.d(tag, "### startFloatingButton() ### isHome = " + isHome());
            if ((isHome() == true) && (isAdded == false)) {
              wm.addView(top_submit_btn, params);
              isAdded = true;
            }
          }
        }
      } else {
        if ((isAdded == false) && (top_submit_btn == null)) {
          createFloatView();
        } else {
          Logger.d(tag, "### startFloatingButton() ### isHome = " + isHome());
          if ((isHome() == true) && (isAdded == false)) {
            wm.addView(top_submit_btn, params);
            isAdded = true;
          }
        }
      }
      Logger.d(tag, "### startFloatingButton() ### isAdded = " + isAdded);
    } catch (Exception e) { e.printStackTrace(); }
  }

  public void stopFloatingButton() {
    try {
      Logger.d(tag, "### stopFloatingButton() ### isAdded = " + isAdded);
      if (isAdded) {
        // Detaches only a view that was attached. The view and its position in params are kept for
        // the next start.
        wm.removeView(top_submit_btn);
        isAdded = false;
      }
      Logger.d(tag, "### stopFloatingButton() ### isAdded = " + isAdded);
    } catch (Exception e) { e.printStackTrace(); }
  }

  /////////////////////////////////////////////
  @SuppressLint("ClickableViewAccessibility")
  private void createFloatView() {
    try {
      // Uses the application context so the overlay does not hold this activity.
      top_submit_btn = new Button(getApplicationContext());
      top_submit_btn.setText(R.string.str_main_account_submit);
      top_submit_btn.setTextColor(0xff787878);
      top_submit_btn.setTypeface(SplashActivity.Roboto_Light);
      top_submit_btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.activity_top_window));
      top_submit_btn.setAllCaps(false);
      top_submit_btn.setBackgroundResource(R.drawable.submit_button0);

      wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
      params = new WindowManager.LayoutParams();
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
      } else {
        params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
      }
      params.format = PixelFormat.RGBA_8888;
      // The button neither takes focus nor blocks touches outside it, so the screen underneath
      // stays usable.
      params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
      // Fixed size in pixels, 300 by 200, whatever the screen density.
      params.width = 300;
      params.height = 200;

      top_submit_btn.setOnTouchListener(new View.OnTouchListener() {
        // Per-gesture state: the raw touch point and the layout position at touch-down, and the
        // number of move events since then.
        int lastX, lastY;
        int paramX, paramY;
        int countMove = 0;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
          switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
              countMove = 0;
              Logger.d(tag, "### ACTION_DOWN ### countMove = " + countMove);

              top_submit_btn.setTextColor(0xffffffff);
              top_submit_btn.setBackgroundResource(R.drawable.submit_button1);

              // Stores the start point, so each move positions the button relative to where the
              // drag began rather than adding up deltas.
              lastX = (int) event.getRawX();
              lastY = (int) event.getRawY();
              paramX = params.x;
              paramY = params.y;
              break;

            case MotionEvent.ACTION_UP:
              Logger.d(tag, "### ACTION_UP ### countMove = " + countMove);

              top_submit_btn.setTextColor(0xff787878);
              top_submit_btn.setBackgroundResource(R.drawable.submit_button0);
              if (SplashActivity.DEBUG) CustomToast.showToast(mContext, "" + countMove, 4000);

              //移動次數少時視為點擊
              if (countMove <= 7) {
                // Seven or fewer move events count as a tap and run the same update and reconnect
                // as the submit button. For example, a gesture with 3 moves submits, while one
                // with 12 only repositions the button.
                countMove = 0;

                //0.Update Flag Setup
                AutoTimeOut = 0;
                UpdateFlag = true;

                if (gsf.registerRecords == null) gsf.InitDB();
                application.disconnect_unsubscribeToTopic();

                //1.確認Domain IP後重新連線
                if (gsf.registerRecords == null) gsf.InitDB();
                gsf.CheckDomainIP(gsf.registerRecords.get(registerRecordsIndex).getCommunityID(),
                    gsf.registerRecords.get(registerRecordsIndex).getSn());

                application.startConnect(
                    gsf.registerRecords.get(registerRecordsIndex).getCommunityID(),
                    gsf.registerRecords.get(registerRecordsIndex).getID(),
                    gsf.registerRecords.get(registerRecordsIndex).getSubID(),
                    gsf.registerRecords.get(registerRecordsIndex).getUID(),
                    gsf.registerRecords.get(registerRecordsIndex).getSn());
              }

              break;

            case MotionEvent.ACTION_MOVE:
              countMove += 1;
              Logger.d(tag, "### ACTION_MOVE ### countMove = " + countMove);

              // Offset from the touch-down point. For example, a drag from x 100 to 160 with
              // params.x at 20 sets params.x to 80.
              int dx = (int) event.getRawX() - lastX;
              int dy = (int) event.getRawY() - lastY;

              params.x = paramX + dx;
              params.y = paramY + dy;
              wm.updateViewLayout(top_submit_btn, params);
              break;
          }
          return true;
        }
      });

      // Attaches the button on creation; isAdded records that for the start and stop methods.
      wm.addView(top_submit_btn, params);
      isAdded = true;
    } catch (Exception e) { e.printStackTrace(); }
  }

  public boolean isHome() {
    try {
      // Checks only the top task; any exception, such as an empty task list, counts as not home.
      if (mActivityManager == null) mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
      List<ActivityManager.RunningTaskInfo> rti = mActivityManager.getRunningTasks(1);

      String CURRENT_ACTIVITY = (rti.get(0).topActivity).getPackageName();
      // A substring test, so any package name containing the app's package text counts as this
      // app.
      boolean flag = CURRENT_ACTIVITY.contains("tw.drasazo.reega");

      if (flag) return true;
      else return false;
    } catch (Exception e) { e.printStackTrace(); }
    return false;
  }

}
