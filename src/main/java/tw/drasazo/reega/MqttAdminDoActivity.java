/*
 * Lets the user view and change the settings of three output channels (DO0, DO1, DO2) of the
 * device in the selected register record, by sending MQTT commands and reading their replies
 * through the shared MyApplication object. onCreate builds the checkbox groups and the 00–99
 * pickers, fills the header text from PackInfo, publishes the first queries and starts two handler
 * loops that re-post themselves. Message 0x00 runs every 100 ms; it sends a pending update and
 * takes at most one reply from application.g_MqttQueue. Message 0x0F runs every second and counts
 * idle seconds. Submitting, with the on-screen button or the draggable overlay button, sets
 * UpdateFlag and reconnects; the next ready tick encodes each group's checkbox and picker into a
 * four-character type and publishes mqttsetAccessParam. Every exit path disconnects, sets
 * mMqttAdminDoActivityHandler_State to 2 so queued messages are ignored, sets result 199 when
 * change_do2_flagx is true, and finishes.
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
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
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

import static tw.drasazo.reega.MqttAdminActivity.registerRecordsIndex;

///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
//
public class MqttAdminDoActivity extends Activity 
{
    //---------------------------------------------------------------------------------------------------------------------------------------------------------
    private           final String                   tag                                                     = this.getClass().getName();


    //---------------------------------------------------------------------------------------------------------------------------------------------------------
    private           GlobalShareFunction            gsf                                                     = new GlobalShareFunction();
    /**
     * The bridge objects live as long as the activity and are handed out only through the
     * package-private getters near the end of the class; within this class only
     * httpCommunityBridge is read, and it is drained on every 0x00 tick.
     */
    private           TcpProxyClientBridge           tcpProxyClientBridge                                    = new TcpProxyClientBridge();
    private           TcpProxyServerBridge           tcpProxyServerBridge                                    = new TcpProxyServerBridge();
    private           TcpProxyIOTMClientBridge       tcpProxyIOTMClientBridge                                = new TcpProxyIOTMClientBridge();
    private           TcpProxyIOTMServerBridge       tcpProxyIOTMServerBridge                                = new TcpProxyIOTMServerBridge();
    private           TcpClientBridge                tcpClientBridge                                         = new TcpClientBridge();
    private           TcpServerBridge                tcpServerBridge                                         = new TcpServerBridge();
    private           HttpCommunityBridge            httpCommunityBridge                                     = new HttpCommunityBridge();


    //---------------------------------------------------------------------------------------------------------------------------------------------------------
    TextView                          AdminDoTitleName;
    /**
     * The back button is made unclickable before leaving, both on a tap and when the idle timer
     * runs out, so a second tap cannot start another disconnect and finish.
     */
    Button                            AdminDoBack;


    //---------------------------------------------------------------------------------------------------------------------------------------------------------
    TextView                          qrscan_tv0, qrscan_tv1;
    /**
     * qrresult_info_txt receives PackInfo() once in onCreate and qrresult_dealer_txt receives
     * PackDealer(); neither is set again afterwards, even when a mqttgetSystem reply rewrites the
     * record.
     */
    TextView                          qrresult_dealer_txt, qrresult_info_txt;
    /**
     * qrresult_submit_btn does the same work as releasing the overlay button after a short press:
     * it arms UpdateFlag and rebuilds the connection.
     */
    Button                            qrresult_submit_btn;


    //---------------------------------------------------------------------------------------------------------------------------------------------------------
    TextView                          doorbell_do2_tv0, doorbell_do2_tv2, doorbell_do2_tv3, doorbell_do2_tv4, doorbell_do2x_tv0, doorbell_do2x_tv1, doorbell_do2x_tv2;
    /**
     * DO2 uses boxes 2, 3 and 4 as one exclusive group; box 2 hides name_do2_layout, boxes 3 and 4
     * show it, and box 3 forces the picker to "00".
     */
    CheckBox                          doorbell_do2_chk2, doorbell_do2_chk3, doorbell_do2_chk4;
    RelativeLayout                    name_do2_layout;
    EditText                          name_do2_edit;
    Button                            name_do2_del;
    PickerView                        do2_pv;
    /**
     * Decimal text of the DO2 picker, always two digits from "00" to "99" because the picker data
     * is built that way; the 0x00 tick converts it to two hex digits, so "15" is sent as "0F".
     */
    String                            start_do2_pv_time                                       = "03";
    /**
     * Set by the 0x00 tick when DO2 is in box 3 or 4 mode. It adds AutoUnlock=0 to the update, and
     * after a successful mqttsetAccessParam reply it causes the record to be rewritten with Note11
     * set to "0", after which it is cleared.
     */
    boolean                           change_do2                                              = false;
    /**
     * Once set it stays set for the life of the activity, and every exit path then reports result
     * code 199 to the caller. It is set only when an update for DO2 box 3 or 4 is composed while
     * the record's Note11 is "1".
     */
    boolean                           change_do2_flagx                                        = false;


    //---------------------------------------------------------------------------------------------------------------------------------------------------------
    TextView                          doorbell_do1_tv0, doorbell_do1_tv1, doorbell_do1_tv2, doorbell_do1_tv3, doorbell_do1x_tv0, doorbell_do1x_tv1, doorbell_do1x_tv2;
    /**
     * DO1 boxes 1, 2 and 3 form one exclusive group; box 1 hides the name row, boxes 2 and 3 show
     * it, and box 2 forces the picker to "00".
     */
    CheckBox                          doorbell_do1_chk1, doorbell_do1_chk2, doorbell_do1_chk3;
    RelativeLayout                    name_do1_layout;
    EditText                          name_do1_edit;
    Button                            name_do1_del;
    PickerView                        do1_pv;
    /**
     * Two-digit decimal text of the DO1 picker, with the same range and the same send-time hex
     * conversion as start_do2_pv_time.
     */
    String                            start_do1_pv_time                                       = "03";


    //---------------------------------------------------------------------------------------------------------------------------------------------------------
    TextView                          doorbell_do0_tv0, doorbell_do0_tv1, doorbell_do0_tv2, doorbell_do0_tv3, doorbell_do0x_tv0, doorbell_do0x_tv1, doorbell_do0x_tv2;
    /**
     * DO0 boxes 1 and 3 force the picker to "00" and box 2 needs a non-zero value; unlike DO1 and
     * DO2, no DO0 handler changes the visibility of name_do0_layout.
     */
    CheckBox                          doorbell_do0_chk1, doorbell_do0_chk2, doorbell_do0_chk3;
    RelativeLayout                    name_do0_layout;
    EditText                          name_do0_edit;
    Button                            name_do0_del;
    PickerView                        do0_pv;
    /**
     * Two-digit decimal text of the DO0 picker, with the same range and encoding as the other two.
     */
    String                            start_do0_pv_time                                       = "03";


    //---------------------------------------------------------------------------------------------------------------------------------------------------------
    int                               AutoTimeOut                                             = 0;
    /**
     * Armed by a submit and consumed by the first 0x00 tick that sees both MqttReady and
     * DeviceReady. Each submit therefore publishes at most one mqttsetAccessParam, and only after
     * the reconnect has completed.
     */
    boolean                           UpdateFlag                                              = false;
    /**
     * Both readiness values are read again from the application at the start of every 0x00 tick;
     * an update is sent and the reply queue read only while both are true.
     */
    boolean                           MqttReady                                               = false;
    boolean                           DeviceReady                                             = false;
    /**
     * mqttgetSystem_flag becomes true once the system-info step has run without an MqttException;
     * while it stays false, the first mqttqueryMobileList reply retries that step.
     */
    boolean                           mqttgetSystem_flag                                      = false;
    /**
     * mqttgetDeviceList_flag becomes true once the device-list request has been sent, or judged
     * unnecessary after a system-info or mobile-list reply, so later replies do not request it
     * again.
     */
    boolean                           mqttgetDeviceList_flag                                  = false;


    //---------------------------------------------------------------------------------------------------------------------------------------------------------
    MyApplication                     application;
    Context                           mContext;
    SharedPreferences                 mReegaPref;
    RelativeLayout                    title_layout;
    View                              statusView;
    CustomDialog                      customDialog;
    ProgressDialog                    progressDialog;
    Vibrator                          mVirator;
    /**
     * Service address captured in onCreate; the connectivity receiver compares it with the current
     * ReegaService.g_ReegaServiceIP to decide whether to leave.
     */
    String                            keepIP                                                  = "";


    //---------------------------------------------------------------------------------------------------------------------------------------------------------
    BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() 
    {
        @Override
        public void onReceive(Context context, Intent intent) 
        {
            Logger.d("","*****************************************");
            Logger.d("","**** networkChangeReceiver " + keepIP + " - " + ReegaService.g_ReegaServiceIP);
            Logger.d("","*****************************************");



            // Leaves when either address is null or the two differ as strings; a connectivity
            // broadcast that leaves the service address unchanged keeps the screen open.
            if (ReegaService.g_ReegaServiceIP == null || keepIP == null || keepIP.compareTo(ReegaService.g_ReegaServiceIP) != 0) 
            {
                application.disconnect_unsubscribeToTopic();
                // State 2 is set before finishing so that any 0x00 or 0x0F message already queued
                // returns at the top of handleMessage instead of publishing or re-posting.
                mMqttAdminDoActivityHandler_State = 2;
                // Result 199 is set only when change_do2_flagx is true; otherwise the activity
                // finishes without setting a result.
                if(change_do2_flagx == true) MqttAdminDoActivity.this.setResult(199, null); 
                finish();
            }
        }
    };


    //---------------------------------------------------------------------------------------------------------------------------------------------------------
    TextWatcher                       mTextWatcher_name_do2_edit                              = new TextWatcher() 
    {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) 
        {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) 
        {
            // Any keystroke in the DO2 name resets the idle counter. The clear button is shown
            // only while the trimmed text is non-empty, so a name made only of spaces keeps it
            // hidden.
            Logger.e("####","#### mTextWatcher_name_do2_edit change");


            //-----------------------------------------------
            AutoTimeOut = 0;


            //-----------------------------------------------
            if (name_do2_edit.getText().toString().trim().length() == 0) 
            {
                name_do2_del.setVisibility(View.INVISIBLE);
            } 
            else 
            {
                name_do2_del.setVisibility(View.VISIBLE);
            }
        }
        @Override
        public void afterTextChanged(Editable s) 
        {
        }
    };


    //---------------------------------------------------------------------------------------------------------------------------------------------------------
    TextWatcher                       mTextWatcher_name_do1_edit                              = new TextWatcher() 
    {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) 
        {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) 
        {
            // Same rule for the DO1 name: the idle counter is reset, and the clear button is
            // visible only for text that is not blank after trimming.
            Logger.e("####","#### mTextWatcher_name_do1_edit change");


            //-----------------------------------------------
            AutoTimeOut = 0;


            //-----------------------------------------------
            if (name_do1_edit.getText().toString().trim().length() == 0) 
            {
                name_do1_del.setVisibility(View.INVISIBLE);
            } 
            else 
            {
                name_do1_del.setVisibility(View.VISIBLE);
            }
        }
        @Override
        public void afterTextChanged(Editable s) 
        {
        }
    };


    //---------------------------------------------------------------------------------------------------------------------------------------------------------
    TextWatcher                       mTextWatcher_name_do0_edit                              = new TextWatcher() 
    {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) 
        {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) 
        {
            // Same rule for the DO0 name; like the other two watchers, it also fires when an
            // access-parameter reply calls setText, and that too resets the idle counter.
            Logger.e("####","#### mTextWatcher_name_do0_edit change");


            //-----------------------------------------------
            AutoTimeOut = 0;


            //-----------------------------------------------
            if (name_do0_edit.getText().toString().trim().length() == 0) 
            {
                name_do0_del.setVisibility(View.INVISIBLE);
            } 
            else 
            {
                name_do0_del.setVisibility(View.VISIBLE);
            }
        }
        @Override
        public void afterTextChanged(Editable s) 
        {
        }
    };

//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
//
public String PackInfo()
{
//----------------------------------------------------------------------------------------------------------
String  info;
// Builds the header text for the current record: the community name, a blank line, the apartment
// label, then either the stored Note21 text or a unit number derived from ID, Rule, Format and
// Suffix. Records whose community ID starts with either of the two listed five-character prefixes
// get an empty string. The ID must have at least five characters, because substring(0,5) throws
// otherwise.
int     i;
String  format[]     = new String[10];
String  suffix[]     = new String[10];


//----------------------------------------------------------------------------------------------------------
     if(gsf.registerRecords.get(registerRecordsIndex).getCommunityID().substring(0,5).compareTo("88692") == 0 || gsf.registerRecords.get(registerRecordsIndex).getCommunityID().substring(0,5).compareTo("88693") == 0) return("");


//----------------------------------------------------------------------------------------------------------
     Logger.d(tag, "#### " + gsf.registerRecords.get(registerRecordsIndex).getRule());
     Logger.d(tag, "#### " + gsf.registerRecords.get(registerRecordsIndex).getID());
     Logger.d(tag, "#### " + gsf.registerRecords.get(registerRecordsIndex).getSuffix());


//----------------------------------------------------------------------------------------------------------
     info  = gsf.registerRecords.get(registerRecordsIndex).getCommunityName() + "\n\n";
     info += getResources().getString(R.string.str_main_apartment_code1);
     Logger.d(tag, "#### " + gsf.registerRecords.get(registerRecordsIndex).getNote21());
     // A non-blank Note21 overrides all formatting. Its trimmed text follows the label and the
     // method returns at once, so Format, Suffix and the zero trimming below never apply.
     if(gsf.registerRecords.get(registerRecordsIndex).getNote21() != null && gsf.registerRecords.get(registerRecordsIndex).getNote21().trim().length() != 0)
     {
         info += gsf.registerRecords.get(registerRecordsIndex).getNote21().trim();
         return(info);
     }


//----------------------------------------------------------------------------------------------------------
     for(i=0;i<10;i++) format[i] = "";
     // Format slots default to empty and suffix slots to "1", so any slot the stored strings do
     // not reach keeps its default; split with limit 10 never yields more than the ten slots.
     for(i=0;i<10;i++) suffix[i] = "1";
     // For example, Format "A:B" fills format[0]="A" and format[1]="B" and leaves the rest empty.
     // An empty Suffix splits into one empty string, so suffix[0] becomes "" while suffix[1] to
     // suffix[9] stay "1".
     String  formatx[] = gsf.registerRecords.get(registerRecordsIndex).getFormat().split(":", 10);
     for(i=0;i<formatx.length;i++) format[i] = formatx[i];
     String  suffixx[] = gsf.registerRecords.get(registerRecordsIndex).getSuffix().split(":", 10);
     for(i=0;i<suffixx.length;i++) suffix[i] = suffixx[i];


//----------------------------------------------------------------------------------------------------------
     if(gsf.CheckManagerGroupWithAccessControlOnly(gsf.registerRecords.get(registerRecordsIndex).getID(), gsf.registerRecords.get(registerRecordsIndex).getRule()))
     {
          // For records that CheckManagerGroupWithAccessControlOnly accepts, the ID is shown after
          // the community-worker label with its leading zeros removed; a numeric ID is parsed as
          // an integer, so "000123" shows as 123.
          try
          {
          int id = Integer.valueOf(gsf.registerRecords.get(registerRecordsIndex).getID());
          
          
          //-----------------------------------------------
          info += getResources().getString(R.string.str_main_community_worker) + id;


          //-----------------------------------------------
          }
          catch(Exception e)
          {
          e.printStackTrace();


          //-----------------------------------------------
          String x = gsf.registerRecords.get(registerRecordsIndex).getID();
          while(true)
          {
          if(x.charAt(0) != '0') break;
          x = x.substring(1);
          if(x.length() == 0) break;
          }


          //-----------------------------------------------
          info += getResources().getString(R.string.str_main_community_worker) + x;


          //-----------------------------------------------
          }
     }
     else
     {
     // Other records get their unit text from packGroupRuleFormat, which receives only the first
     // eight format and suffix slots, the raw ID and the rule length; slots 8 and 9 filled by the
     // split above are not passed on.
     String info_data = gsf.packGroupRuleFormat(gsf.registerRecords.get(registerRecordsIndex).getRule(), format[0], format[1], format[2], format[3], format[4], format[5], format[6], format[7], suffix[0], suffix[1], suffix[2], suffix[3], suffix[4], suffix[5], suffix[6], suffix[7], gsf.registerRecords.get(registerRecordsIndex).getID(), gsf.registerRecords.get(registerRecordsIndex).getRule().length());


     //-----------------------------------------------
     info += info_data;


     //-----------------------------------------------
     if(info.length() >= 3 && info.substring(info.length()-2, info.length()).compareTo("-0")   == 0) info = info.substring(0, info.length()-2);
     if(info.length() >= 3 && info.substring(info.length()-2, info.length()).compareTo("之0")  == 0) info = info.substring(0, info.length()-2);
     if(info.length() >= 3 && info.substring(info.length()-2, info.length()).compareTo("之0")  == 0) info = info.substring(0, info.length()-2);
     if(info.length() >= 4 && info.substring(info.length()-3, info.length()).compareTo("-00")  == 0) info = info.substring(0, info.length()-3);
     if(info.length() >= 4 && info.substring(info.length()-3, info.length()).compareTo("之00") == 0) info = info.substring(0, info.length()-3);
     if(info.length() >= 4 && info.substring(info.length()-3, info.length()).compareTo("之00") == 0) info = info.substring(0, info.length()-3);
     }


//----------------------------------------------------------------------------------------------------------
return(info);
}

    //---------------------------------------------------------------------------------------------------------------------------------------------------------
public String PackDealer()
{
// Returns an empty string for every record, so the dealer line is always blank.
return("");
}
    //---------------------------------------------------------------------------------------------------------------------------------------------------------
    private static WindowManager.LayoutParams params;
    private static WindowManager              wm;
    /**
     * top_submit_btn is created at most once per activity instance and is then only attached or
     * detached. isAdded records whether it is currently attached to wm, which keeps calls to
     * addView and removeView paired.
     */
    private Button             top_submit_btn;
    private ActivityManager    mActivityManager;
    private View               displayView;
    private boolean            isAdded = false;


    //---------------------------------------------------------------------------------------------------------------------------------------------------------
    public void startFloatingButton()
    {
    // Called from onResume. On API 26 and above the overlay needs the draw-over-other-apps
    // permission; without it a toast is shown and the settings page is opened with request code
    // 999, and onActivityResult continues from there. With permission, or below API 26, the button
    // is created on first use (createFloatView also attaches it). After that it is re-attached
    // only when isHome() reports this app on top and it is not already attached.
    try
    {
    Logger.d(tag, "### startFloatingButton() ### isAdded = " + isAdded);
    if(Build.VERSION.SDK_INT >= 26)
    {
    if(!Settings.canDrawOverlays(this))
    {
    CustomToast.showToast(mContext, mContext.getResources().getString(R.string.str_splash_activity_download_txt19), 4000);
    startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), 999);
    }
    else
    {
    if(isAdded == false && top_submit_btn == null)
    {
    createFloatView();
    }
    else
    {
    Logger.d(tag, "### startFloatingButton() ### isHome = " + isHome());
    if(isHome() == true && isAdded == false)
    {
    wm.addView(top_submit_btn, params);
    isAdded = true;
    }
    }
    }
    }
    else
    {
    if(isAdded == false && top_submit_btn == null)
    {
    createFloatView();
    }
    else
    {
    Logger.d(tag, "### startFloatingButton() ### isHome = " + isHome());
    if(isHome() == true && isAdded == false)
    {
    wm.addView(top_submit_btn, params);
    isAdded = true;
    }
    }
    }


    //-------------------------------------------------------------------------------------------------------------------------------------------------------
    Logger.d(tag, "### startFloatingButton() ### isAdded = " + isAdded);
    }
    catch(Exception e)
    {
    e.printStackTrace();
    }
    }

    //---------------------------------------------------------------------------------------------------------------------------------------------------------
    public void stopFloatingButton()
    {
    try
    {
    // Called from onPause, so the overlay is visible only while this activity is resumed. The view
    // object is kept, so the next onResume re-attaches the same button at its last position.
    Logger.d(tag, "### stopFloatingButton() ### isAdded = " + isAdded);
    if(isAdded == true)
    {
    wm.removeView(top_submit_btn);
    isAdded = false;
    }


    //-------------------------------------------------------------------------------------------------------------------------------------------------------
    Logger.d(tag, "### stopFloatingButton() ### isAdded = " + isAdded);
    }
    catch(Exception e)
    {
    e.printStackTrace();
    }
    }

    //---------------------------------------------------------------------------------------------------------------------------------------------------------
    private void createFloatView()
    {
    try
    {
    // Builds the overlay button with the application context and a 300 by 200 pixel window above
    // other apps. It attaches a touch handler that either drags the button or treats the touch as
    // a tap, then adds the button to the window manager and marks isAdded. Any failure is printed
    // and leaves isAdded false.
    top_submit_btn = new Button(getApplicationContext());
    top_submit_btn.setText(R.string.str_main_account_submit);
    top_submit_btn.setTextColor(0xFF787878);
    top_submit_btn.setTypeface(SplashActivity.Roboto_Light);
    top_submit_btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.activity_top_window));
    top_submit_btn.setAllCaps(false);
    top_submit_btn.setBackgroundResource(R.drawable.submit_button0);


    //-------------------------------------------------------------------------------------------------------------------------------------------------------
    wm = (WindowManager)getApplicationContext().getSystemService(WINDOW_SERVICE);

    params = new WindowManager.LayoutParams();
    if(Build.VERSION.SDK_INT >= 26)
    {
    // From API 26 a window shown above other apps must use TYPE_APPLICATION_OVERLAY; older
    // releases use TYPE_PHONE.
    params.type    = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
    }
    else
    {
    params.type    = WindowManager.LayoutParams.TYPE_PHONE;
    }
    params.format  = PixelFormat.RGBA_8888;
    // NOT_FOCUSABLE leaves key input and the soft keyboard with the activity underneath, and
    // NOT_TOUCH_MODAL lets touches outside the 300 by 200 button reach the windows behind it.
    params.flags   = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
    params.width   = 300;
    params.height  = 200;


    //-------------------------------------------------------------------------------------------------------------------------------------------------------
    top_submit_btn.setOnTouchListener(new View.OnTouchListener() 
    {
    // Touch state kept between events: the raw finger position and the window position at
    // ACTION_DOWN, and how many ACTION_MOVE events have followed.
    int      lastX;
    int      lastY;
    int      paramX;
    int      paramY;
    int      countMove;

    public boolean onTouch(View view, MotionEvent event) 
    {
    // Every event is consumed by returning true at the end, so no click listener is involved; a
    // tap is recognised only in the ACTION_UP branch.
    int action = event.getAction();


    //----------------------------------------------------------------------------------------------------------------------------------------------------
    switch(action)
    {
    //-----------------------------------------------------------------------------------------------------------------------------------------------
    case MotionEvent.ACTION_DOWN:
         // A new press starts the move count at zero and shows the pressed look until ACTION_UP.
         countMove = 0;
         Logger.d(tag, "### ACTION_DOWN ### countMove = " + countMove);


         //-----------------------------------------------------------------------------------------------------------------------------------------------
         top_submit_btn.setTextColor(0xFFFFFFFF);
         top_submit_btn.setBackgroundResource(R.drawable.submit_button1);


         //-----------------------------------------------------------------------------------------------------------------------------------------------
         lastX  = (int)event.getRawX();
         lastY  = (int)event.getRawY();
         paramX = params.x;
         paramY = params.y;
         break;

    //-----------------------------------------------------------------------------------------------------------------------------------------------
    case MotionEvent.ACTION_MOVE:
         countMove++;
         Logger.d(tag, "### ACTION_MOVE ### countMove = " + countMove);


         //-----------------------------------------------------------------------------------------------------------------------------------------------
         int dx = (int)event.getRawX() - lastX;
         int dy = (int)event.getRawY() - lastY;


         //-----------------------------------------------------------------------------------------------------------------------------------------------
         params.x = paramX + dx;
         params.y = paramY + dy;


         //-----------------------------------------------------------------------------------------------------------------------------------------------
         wm.updateViewLayout(top_submit_btn, params);
         break;

    //-----------------------------------------------------------------------------------------------------------------------------------------------
    case MotionEvent.ACTION_UP:
         // Release restores the normal look first, whether or not the gesture counts as a tap.
         Logger.d(tag, "### ACTION_UP ### countMove = " + countMove);
         top_submit_btn.setTextColor(0xFF787878);
         top_submit_btn.setBackgroundResource(R.drawable.submit_button0);


         //-----------------------------------------------------------------------------------------------------------------------------------------------
         if(SplashActivity.DEBUG == true) CustomToast.showToast(mContext, "" + countMove, 4000);
         // only a short drag counts as a tap on the button
         if(countMove > 7)           return(true);
         countMove = 0;


         //-----------------------------------------------
         AutoTimeOut = 0;
         UpdateFlag = true;
         if(gsf.registerRecords == null) gsf.InitDB();
         application.disconnect_unsubscribeToTopic();


         //-----------------------------------------------
         if(gsf.registerRecords == null) gsf.InitDB();
         // CheckDomainIP runs with the record's community ID and serial before startConnect; the
         // record store is reloaded first whenever registerRecords is null.
         gsf.CheckDomainIP(gsf.registerRecords.get(registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(registerRecordsIndex).getSn());
         application.startConnect(gsf.registerRecords.get(registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(registerRecordsIndex).getID(), gsf.registerRecords.get(registerRecordsIndex).getSubID(), gsf.registerRecords.get(registerRecordsIndex).getUID(), gsf.registerRecords.get(registerRecordsIndex).getSn());
         break;


    //-----------------------------------------------------------------
    default:
         break;
    }


    //---------------------------------------------------------------------------------------------------------------------------------------------------------
    return(true);
    }
    });


    //---------------------------------------------------------------------------------------------------------------------------------------------------------
    wm.addView(top_submit_btn, params);
    // isAdded is set only after addView returns. If addView throws, the catch leaves isAdded false
    // while top_submit_btn is already non-null, so later calls take the re-attach path.
    isAdded=true;


    //---------------------------------------------------------------------------------------------------------------------------------------------------------
    }
    catch(Exception e)
    {
    e.printStackTrace();
    }
    }

    //---------------------------------------------------------------------------------------------------------------------------------------------------------
    public boolean isHome()
    {
    // Returns true when the top activity of the most recent running task has a package name
    // containing the literal package string. Any exception, for example get(0) on an empty task
    // list, gives false.
    boolean result = false;


    //-------------------------------------------------------------------------------------------------------------------------------------------------------
    try
    {
    if(mActivityManager == null) mActivityManager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);


    //-------------------------------------------------------------------------------------------------------------------------------------------------------
    result = mActivityManager.getRunningTasks(1).get(0).topActivity.getPackageName().contains("tw.drasazo.reega");


    //-------------------------------------------------------------------------------------------------------------------------------------------------------
    }
    catch(Exception e)
    {
    e.printStackTrace();
    return(false);
    }


    //---------------------------------------------------------------------------------------------------------------------------------------------------------
    if(result == true) return(true);
    return(false);
    }


    //---------------------------------------------------------------------------------------------------------------------------------------------------------
    @Override
    public void onStart()
    {
    super.onStart();
    Logger.d(tag, "### onStart() ###");
    }


    //---------------------------------------------------------------------------------------------------------------------------------------------------------
    @Override
    public void onRestart()
    {
    super.onRestart();
    Logger.d(tag, "### onRestart() ###");
    }


    //---------------------------------------------------------------------------------------------------------------------------------------------------------
    @Override
    public void onResume()
    {
    // On every resume the record store is closed and reopened, so gsf.registerRecords reflects
    // changes made while this screen was in the background; the overlay is then shown again.
    super.onResume();
    Logger.d(tag, "### onResume() ###");


    //---------------------------------------------------------------------------------------------------------------------------------------------------------
    gsf.DbClose();
    gsf.InitDB();
    startFloatingButton();
    }


    //---------------------------------------------------------------------------------------------------------------------------------------------------------
    @Override
    public void onPause() 
    {
    super.onPause();
    Logger.d(tag, "### onPause() ###");


    //---------------------------------------------------------------------------------------------------------------------------------------------------------
    gsf.DbClose();
    stopFloatingButton();
    }


    //---------------------------------------------------------------------------------------------------------------------------------------------------------
    @Override
    public void onStop()
    {
    super.onStop();
    Logger.d(tag, "### onStop() ###");
    }


    //---------------------------------------------------------------------------------------------------------------------------------------------------------
    KeyguardManager.KeyguardLock mKeyguardLock;

    @Override
    public void onDestroy() 
    {
    super.onDestroy();
    // A keyguard lock disabled while waking the screen is kept in mKeyguardLock and re-enabled
    // here, so the lock screen is not left switched off after this activity ends.
    if (mKeyguardLock != null) {
        mKeyguardLock.reenableKeyguard();
        mKeyguardLock = null;
    }
    Logger.d(tag, "### onDestroy() ###");


    //---------------------------------------------------------------------------------------------------------------------------------------------------------
    if(exitAppDialog != null)
    {
    exitAppDialog.dismiss();
    exitAppDialog = null;
    }


    //---------------------------------------------------------------------------------------------------------------------------------------------------------
    if(customDialog != null)
    {
    customDialog.dismiss();
    customDialog = null;
    }


    //---------------------------------------------------------------------------------------------------------------------------------------------------------
    if(progressDialog != null)
    {
    progressDialog.dismiss();
    progressDialog = null;
    }


    //-----------------------------------------------
    try
    {
    // The call is wrapped because unregisterReceiver throws IllegalArgumentException when the
    // receiver is not registered.
    if(networkChangeReceiver != null) mContext.unregisterReceiver(networkChangeReceiver);
    }
    catch(Exception e)
    {
    e.printStackTrace();
    }


    //----------------------------------------------------------------------------------------------------------------------------------------------------------------------
    if(mMqttAdminDoActivityHandler != null)
    { 
    // Nulling the field stops both re-posting loops, because every re-post first checks the field
    // for null; state 0 makes handleMessage return at once for anything still delivered.
    mMqttAdminDoActivityHandler.removeCallbacksAndMessages(this);
    mMqttAdminDoActivityHandler = null; 
    mMqttAdminDoActivityHandler_State = 0;
    }
}

    //---------------------------------------------------------------------------------------------------------------------------------------------------------------------
    public Dialog exitAppDialog;


    //---------------------------------------------------------------------------------------------------------------------------------------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
    super.onCreate(savedInstanceState);
    Logger.d(tag, "### onCreate() ###");


    //-------------------------------------------------------------------------------------------------------------------------------------------------------
    UpdateFlag = false;
    application = ((MyApplication) getApplicationContext());
    AutoTimeOut = 0;
    mContext = this;
    // UpdateFlag starts false, so nothing is sent until a submit. keepIP records the service
    // address for networkChangeReceiver, which is registered below for connectivity broadcasts and
    // unregistered in onDestroy.
    keepIP = ReegaService.g_ReegaServiceIP;


    //-------------------------------------------------------------------------------------------------------------------------------------------------------
    gsf.InitDB();
    mReegaPref = this.getSharedPreferences("ReegaPrefs", Context.MODE_PRIVATE);


    //----------------------------------------------------------------------------------------------------------------------------------------------------------------------
    setContentView(R.layout.activity_admin_do);
    mVirator = (Vibrator)mContext.getSystemService(Context.VIBRATOR_SERVICE);


    //-----------------------------------------------
    AdminDoBack                           = (Button)findViewById(R.id.AdminDoBack);
    AdminDoTitleName                      = (TextView)findViewById(R.id.AdminDoTitleName);
    title_layout                          = (RelativeLayout)findViewById(R.id.title_layout);
    AdminDoTitleName.setTypeface(SplashActivity.Roboto_Light);


    //-----------------------------------------------
    AdminDoBack.setVisibility(View.VISIBLE);
    AdminDoBack.setOnClickListener(new View.OnClickListener()
    {
    @Override
    public void onClick(View v) 
    {
    // ShowExitAppDialog shows no dialog: it disconnects, sets the handler state to 2, sets result
    // 199 if needed and finishes at once.
    AdminDoBack.setClickable(false);
    ShowExitAppDialog();
    }
    });


    //------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    mContext.registerReceiver(networkChangeReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));


    //---------------------------------------------------------------------------------------------------------------------------------------------------------
    qrresult_submit_btn            = (Button)findViewById(R.id.qrresult_submit_btn);
    qrresult_info_txt              = (TextView)findViewById(R.id.qrresult_info_txt);
    qrresult_dealer_txt            = (TextView)findViewById(R.id.qrresult_dealer_txt);
    qrresult_submit_btn.setTypeface(SplashActivity.Roboto_Light);
    qrresult_info_txt.setTypeface(SplashActivity.Roboto_Light);
    qrresult_dealer_txt.setTypeface(SplashActivity.Roboto_Light);
    qrresult_info_txt.setText(PackInfo());
    qrresult_dealer_txt.setText(PackDealer());


    //---------------------------------------------------------------------------------------------------------------------------------------------------------
    doorbell_do2_tv0               = (TextView)findViewById(R.id.doorbell_do2_tv0);
    doorbell_do2_chk2              = (CheckBox)findViewById(R.id.doorbell_do2_chk2);
    doorbell_do2_tv2               = (TextView)findViewById(R.id.doorbell_do2_tv2);
    doorbell_do2_chk3              = (CheckBox)findViewById(R.id.doorbell_do2_chk3);
    doorbell_do2_tv3               = (TextView)findViewById(R.id.doorbell_do2_tv3);
    doorbell_do2_chk4              = (CheckBox)findViewById(R.id.doorbell_do2_chk4);
    doorbell_do2_tv4               = (TextView)findViewById(R.id.doorbell_do2_tv4);
    name_do2_layout                = (RelativeLayout)findViewById(R.id.name_do2_layout);
    name_do2_edit                  = (EditText)findViewById(R.id.name_do2_edit);
    name_do2_del                   = (Button)findViewById(R.id.name_do2_del);
    name_do2_edit.setTypeface(SplashActivity.Roboto_Light);
    // The DO2 name row starts hidden. It is shown when box 3 or 4 is picked, or when an
    // access-parameter reply puts DO2 in one of those modes.
    name_do2_layout.setVisibility(View.GONE);
    name_do2_edit.addTextChangedListener(mTextWatcher_name_do2_edit);
    doorbell_do2x_tv0              = (TextView)findViewById(R.id.doorbell_do2x_tv0);
    do2_pv                         = (PickerView)findViewById(R.id.do2_pv);
    doorbell_do2x_tv1              = (TextView)findViewById(R.id.doorbell_do2x_tv1);
    doorbell_do2x_tv2              = (TextView)findViewById(R.id.doorbell_do2x_tv2);
    doorbell_do2_tv0.setTypeface(SplashActivity.Roboto_Light);
    doorbell_do2_tv2.setTypeface(SplashActivity.Roboto_Light);
    doorbell_do2_tv3.setTypeface(SplashActivity.Roboto_Light);
    doorbell_do2_tv4.setTypeface(SplashActivity.Roboto_Light);
    doorbell_do2x_tv0.setTypeface(SplashActivity.Roboto_Light);
    doorbell_do2x_tv1.setTypeface(SplashActivity.Roboto_Light);
    doorbell_do2x_tv2.setTypeface(SplashActivity.Roboto_Light);


    //---------------------------------------------------------------------------------------------------------------------------------------------------------
    List do2_lst = new ArrayList<String>();
    // The picker values are the 100 strings "00" to "99": values of i below 10 get a leading zero,
    // so 7 becomes "07" and 42 stays "42".
    for (int i = 0; i < 100; i++) 
    {
    do2_lst.add((i < 10) ? "0" + i : "" + i);
    }


    //---------------------------------------------------------------------------------------------------------------------------------------------------------
    start_do2_pv_time = "03";
    do2_pv.setData(do2_lst);
    do2_pv.setOnSelectListener(new PickerView.onSelectListener() 
    {
    @Override
    public void onSelect(String text) 
    {
    //-----------------------------------------------
    AutoTimeOut = 0;
    // The picker reports the chosen text, which is stored as it is and converted to hex only when
    // an update is composed.
    start_do2_pv_time = text;


    //-----------------------------------------------
    Logger.e("###","##############################");
    Logger.e("###","### start_unlocktime = " + start_do2_pv_time);
    Logger.e("###","##############################");


    //-----------------------------------------------
    }
    });
    do2_pv.setSelected(start_do2_pv_time);


    //---------------------------------------------------------------------------------------------------------------------------------------------------------
    doorbell_do2_chk2.setOnClickListener(new View.OnClickListener() 
    {
    @Override
    public void onClick(View v) 
    {
    // Both branches set the same state, so tapping an already ticked box leaves it ticked and the
    // three boxes behave like radio buttons. Box 2 hides the name row and needs a non-zero time,
    // so a picker left at "00" by box 3 is moved back to "03".
    CheckBox myCheckBox = (CheckBox)v;
    if (myCheckBox.isChecked()) 
    {
    doorbell_do2_chk2.setChecked(true);
    doorbell_do2_chk3.setChecked(false);
    doorbell_do2_chk4.setChecked(false);
    } 
    else 
    {
    doorbell_do2_chk2.setChecked(true);
    doorbell_do2_chk3.setChecked(false);
    doorbell_do2_chk4.setChecked(false);
    }
    name_do2_layout.setVisibility(View.GONE);


    //-----------------------------------------------
    if(start_do2_pv_time.compareTo("00") == 0)
    {
    start_do2_pv_time = "03";
    do2_pv.setSelected(start_do2_pv_time);
    }


    //-----------------------------------------------
    }
    });


    //---------------------------------------------------------------------------------------------------------------------------------------------------------
    doorbell_do2_chk3.setOnClickListener(new View.OnClickListener() 
    {
    @Override
    public void onClick(View v) 
    {
    // Box 3 always runs with the picker at "00" and shows the name row; the 0x00 tick sends it as
    // type "0000".
    CheckBox myCheckBox = (CheckBox)v;
    if (myCheckBox.isChecked()) 
    {
    doorbell_do2_chk2.setChecked(false);
    doorbell_do2_chk3.setChecked(true);
    doorbell_do2_chk4.setChecked(false);
    } 
    else 
    {
    doorbell_do2_chk2.setChecked(false);
    doorbell_do2_chk3.setChecked(true);
    doorbell_do2_chk4.setChecked(false);
    }
    name_do2_layout.setVisibility(View.VISIBLE);


    //-----------------------------------------------
    if(start_do2_pv_time.compareTo("00") != 0)
    {
    start_do2_pv_time = "00";
    do2_pv.setSelected(start_do2_pv_time);
    }


    //-----------------------------------------------
    }
    });


    //---------------------------------------------------------------------------------------------------------------------------------------------------------
    doorbell_do2_chk4.setOnClickListener(new View.OnClickListener() 
    {
    @Override
    public void onClick(View v) 
    {
    // Box 4 shows the name row and, like box 2, needs a non-zero time, so "00" becomes "03"; its
    // type is sent with the prefix "00" instead of box 2's "90".
    CheckBox myCheckBox = (CheckBox)v;
    if (myCheckBox.isChecked()) 
    {
    doorbell_do2_chk2.setChecked(false);
    doorbell_do2_chk3.setChecked(false);
    doorbell_do2_chk4.setChecked(true);
    } 
    else 
    {
    doorbell_do2_chk2.setChecked(false);
    doorbell_do2_chk3.setChecked(false);
    doorbell_do2_chk4.setChecked(true);
    }
    name_do2_layout.setVisibility(View.VISIBLE);


    //-----------------------------------------------
    if(start_do2_pv_time.compareTo("00") == 0)
    {
    start_do2_pv_time = "03";
    do2_pv.setSelected(start_do2_pv_time);
    }


    //-----------------------------------------------
    }
    });


    //---------------------------------------------------------------------------------------------------------------------------------------------------------
    name_do2_del.setVisibility(View.INVISIBLE);
    name_do2_del.setOnClickListener(new View.OnClickListener() 
    {
    @Override
    public void onClick(View v) 
    {
    //-----------------------------------------------
    name_do2_edit.setText("");
    name_do2_del.setVisibility(View.INVISIBLE);


    //-----------------------------------------------
    AutoTimeOut = 0;
    }
    });


    //---------------------------------------------------------------------------------------------------------------------------------------------------------
    doorbell_do1_tv0               = (TextView)findViewById(R.id.doorbell_do1_tv0);
    doorbell_do1_chk1              = (CheckBox)findViewById(R.id.doorbell_do1_chk1);
    doorbell_do1_tv1               = (TextView)findViewById(R.id.doorbell_do1_tv1);
    doorbell_do1_chk2              = (CheckBox)findViewById(R.id.doorbell_do1_chk2);
    doorbell_do1_tv2               = (TextView)findViewById(R.id.doorbell_do1_tv2);
    doorbell_do1_chk3              = (CheckBox)findViewById(R.id.doorbell_do1_chk3);
    doorbell_do1_tv3               = (TextView)findViewById(R.id.doorbell_do1_tv3);
    name_do1_layout                = (RelativeLayout)findViewById(R.id.name_do1_layout);
    name_do1_edit                  = (EditText)findViewById(R.id.name_do1_edit);
    name_do1_del                   = (Button)findViewById(R.id.name_do1_del);
    name_do1_edit.setTypeface(SplashActivity.Roboto_Light);
    // The DO1 name row starts hidden, as DO2's does, until box 2 or 3 is chosen.
    name_do1_layout.setVisibility(View.GONE);
    name_do1_edit.addTextChangedListener(mTextWatcher_name_do1_edit);
    doorbell_do1x_tv0              = (TextView)findViewById(R.id.doorbell_do1x_tv0);
    do1_pv                         = (PickerView)findViewById(R.id.do1_pv);
    doorbell_do1x_tv1              = (TextView)findViewById(R.id.doorbell_do1x_tv1);
    doorbell_do1x_tv2              = (TextView)findViewById(R.id.doorbell_do1x_tv2);
    doorbell_do1_tv0.setTypeface(SplashActivity.Roboto_Light);
    doorbell_do1_tv1.setTypeface(SplashActivity.Roboto_Light);
    doorbell_do1_tv2.setTypeface(SplashActivity.Roboto_Light);
    doorbell_do1_tv3.setTypeface(SplashActivity.Roboto_Light);
    doorbell_do1x_tv0.setTypeface(SplashActivity.Roboto_Light);
    doorbell_do1x_tv1.setTypeface(SplashActivity.Roboto_Light);
    doorbell_do1x_tv2.setTypeface(SplashActivity.Roboto_Light);


    //---------------------------------------------------------------------------------------------------------------------------------------------------------
    List do1_lst = new ArrayList<String>();
    // The same "00" to "99" list as for DO2, built separately for the DO1 picker.
    for (int i = 0; i < 100; i++) 
    {
    do1_lst.add((i < 10) ? "0" + i : "" + i);
    }
    start_do1_pv_time = "03";
    do1_pv.setData(do1_lst);
    do1_pv.setOnSelectListener(new PickerView.onSelectListener() 
    {
    @Override
    public void onSelect(String text) 
    {
    //-----------------------------------------------
    AutoTimeOut = 0;
    start_do1_pv_time = text;


    //-----------------------------------------------
    Logger.e("###","##############################");
    Logger.e("###","### start_unlocktime = " + start_do1_pv_time);
    Logger.e("###","##############################");


    //-----------------------------------------------
    }
    });
    do1_pv.setSelected(start_do1_pv_time);


    //---------------------------------------------------------------------------------------------------------------------------------------------------------
    doorbell_do1_chk1.setOnClickListener(new View.OnClickListener() 
    {
    @Override
    public void onClick(View v) 
    {
    // Box 1 hides the name row and needs a non-zero time; it is sent with the prefix "90", so
    // picker value "05" becomes "9005".
    CheckBox myCheckBox = (CheckBox)v;
    if (myCheckBox.isChecked()) 
    {
    doorbell_do1_chk1.setChecked(true);
    doorbell_do1_chk2.setChecked(false);
    doorbell_do1_chk3.setChecked(false);
    } 
    else 
    {
    doorbell_do1_chk1.setChecked(true);
    doorbell_do1_chk2.setChecked(false);
    doorbell_do1_chk3.setChecked(false);
    }
    name_do1_layout.setVisibility(View.GONE);


    //-----------------------------------------------
    if(start_do1_pv_time.compareTo("00") == 0)
    {
    start_do1_pv_time = "03";
    do1_pv.setSelected(start_do1_pv_time);
    }


    //-----------------------------------------------
    }
    });


    //---------------------------------------------------------------------------------------------------------------------------------------------------------
    doorbell_do1_chk2.setOnClickListener(new View.OnClickListener() 
    {
    @Override
    public void onClick(View v) 
    {
    // Box 2 shows the name row and pins the picker to "00", which gives type "0000".
    CheckBox myCheckBox = (CheckBox)v;
    if (myCheckBox.isChecked()) 
    {
    doorbell_do1_chk1.setChecked(false);
    doorbell_do1_chk2.setChecked(true);
    doorbell_do1_chk3.setChecked(false);
    } 
    else 
    {
    doorbell_do1_chk1.setChecked(false);
    doorbell_do1_chk2.setChecked(true);
    doorbell_do1_chk3.setChecked(false);
    }
    name_do1_layout.setVisibility(View.VISIBLE);


    //-----------------------------------------------
    if(start_do1_pv_time.compareTo("00") != 0)
    {
    start_do1_pv_time = "00";
    do1_pv.setSelected(start_do1_pv_time);
    }


    //-----------------------------------------------
    }
    });


    //---------------------------------------------------------------------------------------------------------------------------------------------------------
    doorbell_do1_chk3.setOnClickListener(new View.OnClickListener() 
    {
    @Override
    public void onClick(View v) 
    {
    // Box 3 shows the name row and needs a non-zero time; picker value "20" is sent as "0014".
    CheckBox myCheckBox = (CheckBox)v;
    if (myCheckBox.isChecked()) 
    {
    doorbell_do1_chk1.setChecked(false);
    doorbell_do1_chk2.setChecked(false);
    doorbell_do1_chk3.setChecked(true);
    } 
    else 
    {
    doorbell_do1_chk1.setChecked(false);
    doorbell_do1_chk2.setChecked(false);
    doorbell_do1_chk3.setChecked(true);
    }
    name_do1_layout.setVisibility(View.VISIBLE);


    //-----------------------------------------------
    if(start_do1_pv_time.compareTo("00") == 0)
    {
    start_do1_pv_time = "03";
    do1_pv.setSelected(start_do1_pv_time);
    }


    //-----------------------------------------------
    }
    });


    //---------------------------------------------------------------------------------------------------------------------------------------------------------
    name_do1_del.setVisibility(View.INVISIBLE);
    name_do1_del.setOnClickListener(new View.OnClickListener() 
    {
    @Override
    public void onClick(View v) 
    {
    //-----------------------------------------------
    name_do1_edit.setText("");
    name_do1_del.setVisibility(View.INVISIBLE);


    //-----------------------------------------------
    AutoTimeOut = 0;
    }
    });


    //---------------------------------------------------------------------------------------------------------------------------------------------------------
    doorbell_do0_tv0               = (TextView)findViewById(R.id.doorbell_do0_tv0);
    doorbell_do0_chk1              = (CheckBox)findViewById(R.id.doorbell_do0_chk1);
    doorbell_do0_tv1               = (TextView)findViewById(R.id.doorbell_do0_tv1);
    doorbell_do0_chk2              = (CheckBox)findViewById(R.id.doorbell_do0_chk2);
    doorbell_do0_tv2               = (TextView)findViewById(R.id.doorbell_do0_tv2);
    doorbell_do0_chk3              = (CheckBox)findViewById(R.id.doorbell_do0_chk3);
    doorbell_do0_tv3               = (TextView)findViewById(R.id.doorbell_do0_tv3);
    name_do0_layout                = (RelativeLayout)findViewById(R.id.name_do0_layout);
    name_do0_edit                  = (EditText)findViewById(R.id.name_do0_edit);
    name_do0_del                   = (Button)findViewById(R.id.name_do0_del);
    name_do0_edit.setTypeface(SplashActivity.Roboto_Light);
    // Unlike DO1 and DO2, the DO0 name row is not hidden here, so its starting visibility is the
    // one the layout declares.
    name_do0_edit.addTextChangedListener(mTextWatcher_name_do0_edit);
    doorbell_do0x_tv0              = (TextView)findViewById(R.id.doorbell_do0x_tv0);
    do0_pv                         = (PickerView)findViewById(R.id.do0_pv);
    doorbell_do0x_tv1              = (TextView)findViewById(R.id.doorbell_do0x_tv1);
    doorbell_do0x_tv2              = (TextView)findViewById(R.id.doorbell_do0x_tv2);
    doorbell_do0_tv0.setTypeface(SplashActivity.Roboto_Light);
    doorbell_do0_tv1.setTypeface(SplashActivity.Roboto_Light);
    doorbell_do0_tv2.setTypeface(SplashActivity.Roboto_Light);
    doorbell_do0_tv3.setTypeface(SplashActivity.Roboto_Light);
    doorbell_do0x_tv0.setTypeface(SplashActivity.Roboto_Light);
    doorbell_do0x_tv1.setTypeface(SplashActivity.Roboto_Light);
    doorbell_do0x_tv2.setTypeface(SplashActivity.Roboto_Light);


    //---------------------------------------------------------------------------------------------------------------------------------------------------------
    List do0_lst = new ArrayList<String>();
    for (int i = 0; i < 100; i++) 
    {
    do0_lst.add((i < 10) ? "0" + i : "" + i);
    }
    start_do0_pv_time = "03";
    do0_pv.setData(do0_lst);
    do0_pv.setOnSelectListener(new PickerView.onSelectListener() 
    {
    @Override
    public void onSelect(String text) 
    {
    //-----------------------------------------------
    AutoTimeOut = 0;
    start_do0_pv_time = text;


    //-----------------------------------------------
    Logger.e("###","##############################");
    Logger.e("###","### start_unlocktime = " + start_do0_pv_time);
    Logger.e("###","##############################");


    //-----------------------------------------------
    }
    });
    do0_pv.setSelected(start_do0_pv_time);


    //---------------------------------------------------------------------------------------------------------------------------------------------------------
    doorbell_do0_chk1.setOnClickListener(new View.OnClickListener() 
    {
    @Override
    public void onClick(View v) 
    {
    // Box 1 pins the picker to "00" and is sent as "0000".
    CheckBox myCheckBox = (CheckBox)v;
    if (myCheckBox.isChecked()) 
    {
    doorbell_do0_chk1.setChecked(true);
    doorbell_do0_chk2.setChecked(false);
    doorbell_do0_chk3.setChecked(false);
    } 
    else 
    {
    doorbell_do0_chk1.setChecked(true);
    doorbell_do0_chk2.setChecked(false);
    doorbell_do0_chk3.setChecked(false);
    }


    //-----------------------------------------------
    if(start_do0_pv_time.compareTo("00") != 0)
    {
    start_do0_pv_time = "00";
    do0_pv.setSelected(start_do0_pv_time);
    }


    //-----------------------------------------------
    }
    });


    //---------------------------------------------------------------------------------------------------------------------------------------------------------
    doorbell_do0_chk2.setOnClickListener(new View.OnClickListener() 
    {
    @Override
    public void onClick(View v) 
    {
    // Box 2 needs a non-zero time: "00" becomes "03", and picker value "12" is sent as "000C".
    CheckBox myCheckBox = (CheckBox)v;
    if (myCheckBox.isChecked()) 
    {
    doorbell_do0_chk1.setChecked(false);
    doorbell_do0_chk2.setChecked(true);
    doorbell_do0_chk3.setChecked(false);
    } 
    else 
    {
    doorbell_do0_chk1.setChecked(false);
    doorbell_do0_chk2.setChecked(true);
    doorbell_do0_chk3.setChecked(false);
    }


    //-----------------------------------------------
    if(start_do0_pv_time.compareTo("00") == 0)
    {
    start_do0_pv_time = "03";
    do0_pv.setSelected(start_do0_pv_time);
    }


    //-----------------------------------------------
    }
    });


    //---------------------------------------------------------------------------------------------------------------------------------------------------------
    doorbell_do0_chk3.setOnClickListener(new View.OnClickListener() 
    {
    @Override
    public void onClick(View v) 
    {
    // Box 3 pins the picker to "00" like box 1, but it is sent with the prefix "F0", giving
    // "F000".
    CheckBox myCheckBox = (CheckBox)v;
    if (myCheckBox.isChecked()) 
    {
    doorbell_do0_chk1.setChecked(false);
    doorbell_do0_chk2.setChecked(false);
    doorbell_do0_chk3.setChecked(true);
    } 
    else 
    {
    doorbell_do0_chk1.setChecked(false);
    doorbell_do0_chk2.setChecked(false);
    doorbell_do0_chk3.setChecked(true);
    }


    //-----------------------------------------------
    if(start_do0_pv_time.compareTo("00") != 0)
    {
    start_do0_pv_time = "00";
    do0_pv.setSelected(start_do0_pv_time);
    }


    //-----------------------------------------------
    }
    });


    //---------------------------------------------------------------------------------------------------------------------------------------------------------
    name_do0_del.setVisibility(View.INVISIBLE);
    name_do0_del.setOnClickListener(new View.OnClickListener() 
    {
    @Override
    public void onClick(View v) 
    {
    //-----------------------------------------------
    name_do0_edit.setText("");
    name_do0_del.setVisibility(View.INVISIBLE);


    //-----------------------------------------------
    AutoTimeOut = 0;
    }
    });


    //---------------------------------------------------------------------------------------------------------------------------------------------------------
    qrresult_submit_btn.setOnClickListener(new View.OnClickListener() 
    {
    @Override
    public void onClick(View v) 
    {
    //-----------------------------------------------
    AutoTimeOut = 0;
    // Submit does not publish directly. It arms UpdateFlag and restarts the connection, and the
    // 0x00 tick publishes the settings once the new connection reports MqttReady and DeviceReady.
    UpdateFlag = true;
    if(gsf.registerRecords == null) gsf.InitDB();
    application.disconnect_unsubscribeToTopic();


    //-----------------------------------------------
    if(gsf.registerRecords == null) gsf.InitDB();
    gsf.CheckDomainIP(gsf.registerRecords.get(registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(registerRecordsIndex).getSn());
    application.startConnect(gsf.registerRecords.get(registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(registerRecordsIndex).getID(), gsf.registerRecords.get(registerRecordsIndex).getSubID(), gsf.registerRecords.get(registerRecordsIndex).getUID(), gsf.registerRecords.get(registerRecordsIndex).getSn());


               //-----------------------------------------------------------------------------------------------------------------------------------------------------------
               }
               });


               //------------------------------------------------------------------------------------------------------------------------------------------------------------------------
               changeStatusBarColor();


               //----------------------------------------------------------------------------------------------------------------------------------------------------------------------
               mMqttAdminDoActivityHandler_State = 1;


               //----------------------------------------------------------------------------------------------------------------------------------------------------------------------
               Message message0 = new Message();
               // What code 0 is MqttAdminDoActivity_onTimer00SetEvent: the 100 ms polling loop
               // starts here and keeps itself going by re-posting at the end of each tick.
               message0.what = 0;
               // The null check matters only after onDestroy has cleared the field.
               if(mMqttAdminDoActivityHandler != null) mMqttAdminDoActivityHandler.sendMessageDelayed(message0, 100);


               //----------------------------------------------------------------------------------------------------------------------------------------------------------------------
               Message message15 = new Message();
               // The idle timer starts one second after creation and re-posts itself every second
               // until one of its exit conditions is met.
               message15.what = MqttAdminDoActivity_onTimer0FSetEvent;
               if(mMqttAdminDoActivityHandler != null) mMqttAdminDoActivityHandler.sendMessageDelayed(message15, 1000);


               //----------------------------------------------------------------------------------------------------------------------------------------------------------------------
               try
               {
               // The first request asks for the mobile list of this community ID and ID; its reply
               // also carries the checksums that decide whether system info and the device list
               // must be fetched again.
               application.publishToTopicX("{\"action\":\"mqttqueryMobileList\",\"data\":{\"Command\":\"CID=" + gsf.registerRecords.get(registerRecordsIndex).getCommunityID() + "&ID=" + gsf.registerRecords.get(registerRecordsIndex).getID() + "\",");
               }
               catch(MqttException e)
               {
               e.printStackTrace();
               }


               //----------------------------------------------------------------------------------------------------------------------------------------------------------------------
               try
               {
               // At most one of the two fetches is sent here, with system info taking priority;
               // the device list then follows from the system-info reply. mqttgetSystem_flag is
               // set even when neither static flag asks for a fetch, but not when publishing
               // throws.
               if(SplashActivity.gGetNewSystem == true)
               {
               application.publishToTopicX("{\"action\":\"mqttgetSystem\",\"data\":{\"Command\":\"\",");
               }
               else if(SplashActivity.gGetNewDevicelist == true)
               {
               application.publishToTopicX("{\"action\":\"mqttgetDeviceList\",\"data\":{\"Command\":\"\",");
               mqttgetDeviceList_flag = true;
               }
               mqttgetSystem_flag = true;
               }
               catch(MqttException e)
               {
               e.printStackTrace();
               }


               //----------------------------------------------------------------------------------------------------------------------------------------------------------------------
               try
               {
               // The current access parameters are requested last, with ECard sent as TimeStamp;
               // their reply sets the checkboxes, pickers and names.
               application.publishToTopicX("{\"action\":\"mqttgetAccessParam\",\"data\":{\"Command\":\"CID=" + gsf.registerRecords.get(registerRecordsIndex).getCommunityID() + "&ID=" + gsf.registerRecords.get(registerRecordsIndex).getID() + "&SubID=" + gsf.registerRecords.get(registerRecordsIndex).getSubID() + "&TimeStamp=" + gsf.registerRecords.get(registerRecordsIndex).getECard() + "\",");
               }
               catch(MqttException e)
               {
               e.printStackTrace();
               }


               //----------------------------------------------------------------------------------------------------------------------------------------------------------------------
               }


               //---------------------------------------------------------------------------------------------------------------------------------------------------------
               private void ShowExitAppDialog() 
               {
               // Common exit path for the back button, the back key and the idle timeout: the
               // connection is dropped, state 2 silences the handler, result 199 is set when
               // change_do2_flagx is true, and the activity finishes.
               application.disconnect_unsubscribeToTopic();
               mMqttAdminDoActivityHandler_State = 2;
               if(change_do2_flagx == true) setResult(199, null); 
               finish();
               }


    //---------------------------------------------------------------------------------------------------------------------------------------------------------------------
    @SuppressLint("HandlerLeak")
    int mMqttAdminDoActivityHandler_State = 1;
    /**
     * What codes for mMqttAdminDoActivityHandler. Code 0x00 runs the 100 ms polling loop, 0x02
     * exits at once and 0x0F runs the one-second idle timer; every other code only writes a log
     * line.
     */
    public static final int MqttAdminDoActivity_onTimer00SetEvent         = 0x00;
    static                  int MqttAdminDoActivity_onTimer00SetEvent_ActionId;
    public static final int MqttAdminDoActivity_onTimer01SetEvent         = 0x01;
    static                  int MqttAdminDoActivity_onTimer01SetEvent_ActionId;
    public static final int MqttAdminDoActivity_onTimer02SetEvent         = 0x02;
    static                  int MqttAdminDoActivity_onTimer02SetEvent_ActionId;
    public static final int MqttAdminDoActivity_onTimer03SetEvent         = 0x03;
    static                  int MqttAdminDoActivity_onTimer03SetEvent_ActionId;
    public static final int MqttAdminDoActivity_onTimer04SetEvent         = 0x04;
    static                  int MqttAdminDoActivity_onTimer04SetEvent_ActionId;
    public static final int MqttAdminDoActivity_onTimer05SetEvent         = 0x05;
    static                  int MqttAdminDoActivity_onTimer05SetEvent_ActionId;
    public static final int MqttAdminDoActivity_onTimer06SetEvent         = 0x06;
    static                  int MqttAdminDoActivity_onTimer06SetEvent_ActionId;
    public static final int MqttAdminDoActivity_onTimer07SetEvent         = 0x07;
    static                  int MqttAdminDoActivity_onTimer07SetEvent_ActionId;
    public static final int MqttAdminDoActivity_onTimer08SetEvent         = 0x08;
    static                  int MqttAdminDoActivity_onTimer08SetEvent_ActionId;
    public static final int MqttAdminDoActivity_onTimer09SetEvent         = 0x09;
    static                  int MqttAdminDoActivity_onTimer09SetEvent_ActionId;
    public static final int MqttAdminDoActivity_onTimer0ASetEvent         = 0x0A;
    static                  int MqttAdminDoActivity_onTimer0ASetEvent_ActionId;
    public static final int MqttAdminDoActivity_onTimer0BSetEvent         = 0x0B;
    static                  int MqttAdminDoActivity_onTimer0BSetEvent_ActionId;
    public static final int MqttAdminDoActivity_onTimer0CSetEvent         = 0x0C;
    static                  int MqttAdminDoActivity_onTimer0CSetEvent_ActionId;
    public static final int MqttAdminDoActivity_onTimer0DSetEvent         = 0x0D;
    static                  int MqttAdminDoActivity_onTimer0DSetEvent_ActionId;
    public static final int MqttAdminDoActivity_onTimer0ESetEvent         = 0x0E;
    static                  int MqttAdminDoActivity_onTimer0ESetEvent_ActionId;
    public static final int MqttAdminDoActivity_onTimer0FSetEvent         = 0x0F;
    static                  int MqttAdminDoActivity_onTimer0FSetEvent_ActionId;
    /**
     * Created with the default constructor while the activity object is being built, so it runs on
     * the main thread's looper and its code may touch the views directly.
     */
    public Handler mMqttAdminDoActivityHandler = new Handler() 
    {
    @Override
    public void handleMessage(Message msg) 
    {
    // State 0 means the activity has been destroyed, and state 2 that an exit has started. In both
    // cases the message is dropped, and because nothing re-posts it, the loop it belonged to ends.
    if (mMqttAdminDoActivityHandler_State == 0) 
    {
    Logger.e(tag, "### MqttAdminDoActivity NULL ### " + mMqttAdminDoActivityHandler_State);
    return;
    } 
    else if (mMqttAdminDoActivityHandler_State == 2) 
    {
    Logger.e(tag, "### MqttAdminDoActivity PAUSE ### " + mMqttAdminDoActivityHandler_State);
    return;
    }


    //----------------------------------------------------------------------------------------------------------------------------------------------------
    switch (msg.what)
    {
    //-----------------------------------------------------------------------------------------------------------------------------------------------
    case MqttAdminDoActivity_onTimer00SetEvent:
         // Each 0x00 tick does up to four things in order: it sends a pending update, handles one
         // queued reply, leaves if a push title is waiting, and drains the HTTP bridge. It then
         // re-posts itself for 100 ms later.
         MqttReady = application.MqttReady();


         //-----------------------------------------------
         DeviceReady = application.DeviceReady();


         //-----------------------------------------------
         if(MqttReady == true && DeviceReady == true && UpdateFlag == true)
         {
         Logger.e("### MQTT ###", "##################");
         Logger.e("### MQTT ###", "##################");
         Logger.e("### MQTT ###", "MqttReady = " + MqttReady);
         Logger.e("### MQTT ###", "DeviceReady = " + DeviceReady);
         Logger.e("### MQTT ###", "UpdateFlag = " + UpdateFlag);
         Logger.e("### MQTT ###", "##################");
         Logger.e("### MQTT ###", "##################");
         // UpdateFlag is cleared before the command is composed, so a publish that throws is not
         // repeated on the next tick; the user has to submit again.
         UpdateFlag = false;


         //-----------------------------------------------
         if(gsf.registerRecords == null) gsf.InitDB();


         //-----------------------------------------------
         change_do2 = false;


         //-----------------------------------------------
         String do0_type = "";
         // Each group is turned into a four-character type: two prefix characters chosen by the
         // ticked box, then two hex digits from the picker. For DO0, box 1 gives "0000", box 2
         // gives "00" plus the time in hex ("03" if the picker showed "00"), and box 3 gives
         // "F000". If no box is ticked, the type stays empty and is sent that way.
         if (doorbell_do0_chk1.isChecked())
         {
         start_do0_pv_time = "00";
         do0_pv.setSelected(start_do0_pv_time);
         do0_type = "00" + start_do0_pv_time;
         }
         else if (doorbell_do0_chk2.isChecked())
         {
         if(start_do0_pv_time.compareTo("00") == 0)
         {
         start_do0_pv_time = "03";
         do0_pv.setSelected(start_do0_pv_time);
         do0_type = "00" + start_do0_pv_time;
         }
         else
         {
         // The picker text is decimal and is sent as two upper-case hex digits: "10" becomes "0A"
         // and "99" becomes "63".
         do0_type = "00" + String.format("%02X", Integer.valueOf(start_do0_pv_time));
         }
         }
         else if (doorbell_do0_chk3.isChecked())
         {
         start_do0_pv_time = "00";
         do0_pv.setSelected(start_do0_pv_time);
         do0_type = "F0" + start_do0_pv_time;
         }


         //-----------------------------------------------
         String do1_type = "";
         // For DO1, box 1 gives "90" plus the hex time, box 2 gives "0000", and box 3 gives "00"
         // plus the hex time. A picker at "00" under box 1 or 3 is first moved to "03", which
         // reads the same in decimal and in hex.
         if (doorbell_do1_chk1.isChecked())
         {
         if(start_do1_pv_time.compareTo("00") == 0)
         {
         start_do1_pv_time = "03";
         do1_pv.setSelected(start_do1_pv_time);
         do1_type = "90" + start_do1_pv_time;
         }
         else
         {
         do1_type = "90" + String.format("%02X", Integer.valueOf(start_do1_pv_time));
         }
         }
         else if (doorbell_do1_chk2.isChecked())
         {
         start_do1_pv_time = "00";
         do1_pv.setSelected(start_do1_pv_time);
         do1_type = "00" + start_do1_pv_time;
         }
         else if (doorbell_do1_chk3.isChecked())
         {
         if(start_do1_pv_time.compareTo("00") == 0)
         {
         start_do1_pv_time = "03";
         do1_pv.setSelected(start_do1_pv_time);
         do1_type = "00" + start_do1_pv_time;
         }
         else
         {
         do1_type = "00" + String.format("%02X", Integer.valueOf(start_do1_pv_time));
         }
         }


         //-----------------------------------------------
         String do2_type = "";
         // DO2 follows the DO1 pattern with boxes 2, 3 and 4, and boxes 3 and 4 also set
         // change_do2. When the record's Note11 is "1", they set change_do2_flagx too, and it
         // stays set even if the update later fails.
         if (doorbell_do2_chk2.isChecked())
         {
         if(start_do2_pv_time.compareTo("00") == 0)
         {
         start_do2_pv_time = "03";
         do2_pv.setSelected(start_do2_pv_time);
         do2_type = "90" + start_do2_pv_time;
         }
         else
         {
         do2_type = "90" + String.format("%02X", Integer.valueOf(start_do2_pv_time));
         }
         }
         else if (doorbell_do2_chk3.isChecked())
         {
         start_do2_pv_time = "00";
         do2_pv.setSelected(start_do2_pv_time);
         do2_type = "00" + start_do2_pv_time;
         change_do2 = true;
         if(gsf.registerRecords.get(registerRecordsIndex).getNote11() != null && gsf.registerRecords.get(registerRecordsIndex).getNote11().compareTo("1") == 0)
         {
         change_do2_flagx = true;
         }
         }
         else if (doorbell_do2_chk4.isChecked())
         {
         if(start_do2_pv_time.compareTo("00") == 0)
         {
         start_do2_pv_time = "03";
         do2_pv.setSelected(start_do2_pv_time);
         do2_type = "00" + start_do2_pv_time;
         }
         else
         {
         do2_type = "00" + String.format("%02X", Integer.valueOf(start_do2_pv_time));
         }
         change_do2 = true;
         if(gsf.registerRecords.get(registerRecordsIndex).getNote11() != null && gsf.registerRecords.get(registerRecordsIndex).getNote11().compareTo("1") == 0)
         {
         change_do2_flagx = true;
         }
         }


         //-----------------------------------------------
         if(change_do2 == true)
         {
         try
         {

         // With change_do2 the command also carries AutoUnlock=0. Names are trimmed and every '%'
         // is replaced by '*' before they go into the Command text, so "Gate 50%" is sent as "Gate
         // 50*".
         application.publishToTopicX("{\"action\":\"mqttsetAccessParam\",\"data\":{\"Command\":\"CID=" + gsf.registerRecords.get(registerRecordsIndex).getCommunityID() + "&ID=" + gsf.registerRecords.get(registerRecordsIndex).getID() + "&SubID=" + gsf.registerRecords.get(registerRecordsIndex).getSubID() + "&TimeStamp=" + gsf.registerRecords.get(registerRecordsIndex).getECard() + "&AutoUnlock=0&DO0Name=" + name_do0_edit.getText().toString().trim().replaceAll("%", "*") + "&DO1Name=" + name_do1_edit.getText().toString().trim().replaceAll("%", "*") + "&DO2Name=" + name_do2_edit.getText().toString().trim().replaceAll("%", "*") + "&DO0Type=" + do0_type + "&DO1Type=" + do1_type + "&DO2Type=" + do2_type + "\",");


         //-----------------------------------------------
         }
         catch(MqttException e)
         {
         e.printStackTrace();
         }
         }
         else
         {
         try
         {
         // Without change_do2 the same fields are sent, but AutoUnlock is left out.
         application.publishToTopicX("{\"action\":\"mqttsetAccessParam\",\"data\":{\"Command\":\"CID=" + gsf.registerRecords.get(registerRecordsIndex).getCommunityID() + "&ID=" + gsf.registerRecords.get(registerRecordsIndex).getID() + "&SubID=" + gsf.registerRecords.get(registerRecordsIndex).getSubID() + "&TimeStamp=" + gsf.registerRecords.get(registerRecordsIndex).getECard() + "&DO0Name=" + name_do0_edit.getText().toString().trim().replaceAll("%", "*") + "&DO1Name=" + name_do1_edit.getText().toString().trim().replaceAll("%", "*") + "&DO2Name=" + name_do2_edit.getText().toString().trim().replaceAll("%", "*") + "&DO0Type=" + do0_type + "&DO1Type=" + do1_type + "&DO2Type=" + do2_type + "\",");


         //-----------------------------------------------
         }
         catch(MqttException e)
         {
         e.printStackTrace();
         }
         }
         }


         //-----------------------------------------------
         if(MqttReady == true && DeviceReady == true && application.g_MqttQueue.size() != 0) 
         {
         // Only the oldest reply is taken per tick, so replies are handled in arrival order and at
         // no more than one every 100 ms; the queue is left alone until the connection and the
         // device are both ready.
         String arrivedData = application.g_MqttQueue.get(0).getArrivedData();
         application.g_MqttQueue.remove(0);


         //-----------------------------------------------
         Logger.e("### MQTT ###", "##################");
         Logger.e("### MQTT ###", "##################");
         Logger.e("### MQTT ###", arrivedData);
         Logger.e("### MQTT ###", "##################");
         Logger.e("### MQTT ###", "##################");


         //-----------------------------------------------
         if (arrivedData.contains("mqttgetSystem") == true)
         {
         // Replies are routed by searching the raw text for action names in a fixed order, and the
         // first match wins; text containing "mqttgetSystem" anywhere is handled here, even if
         // another action name also appears in it.
         try
         {
         //-----------------------------------------------
         JSONObject alljson = new JSONObject(arrivedData);
         // Replies without success true are ignored. The data field holds System, which holds
         // Where (CidName, DevName) and Who (CAP, INFO, URL, EMAIL). Each level is read with
         // getString and parsed again, and a missing key throws JSONException, which skips the
         // rest of this reply.
         if (alljson.getBoolean("success")) 
         {
         String Data = alljson.getString("data");
         JSONObject jsonx = new JSONObject(Data);
         String System = jsonx.getString("System");


         //-----------------------------------------------
         JSONObject jsonx0 = new JSONObject(System);
         String Where  = jsonx0.getString("Where");
         String Who    = jsonx0.getString("Who");


         //-----------------------------------------------
         JSONObject jsonx1 = new JSONObject(Where);
         String CidName  = jsonx1.getString("CidName");
         String DevName  = jsonx1.getString("DevName");


         //-----------------------------------------------
         JSONObject jsonx2 = new JSONObject(Who);
         String CAP      = jsonx2.getString("CAP");
         String INFO     = jsonx2.getString("INFO");
         String URL      = jsonx2.getString("URL");
         String EMAIL    = jsonx2.getString("EMAIL");


         //-----------------------------------------------
         Logger.d("### GetSystem ###", "CidName = " + CidName);
         Logger.d("### GetSystem ###", "DevName = " + DevName);
         Logger.d("### GetSystem ###", "EMAIL = " + EMAIL);
         Logger.d("### GetSystem ###", "CAP = " + CAP);
         Logger.d("### GetSystem ###", "INFO = " + INFO);
         Logger.d("### GetSystem ###", "URL = " + URL);


         //-----------------------------------------------
         if(gsf.registerRecords == null) gsf.InitDB();
         // The record is rewritten only when one of six values differs from what is stored:
         // community name, device name, email, CAP, Note2 (compared with INFO) or Note3 (compared
         // with URL).
         if(CidName.compareTo(gsf.registerRecords.get(registerRecordsIndex).getCommunityName()) != 0 || DevName.compareTo(gsf.registerRecords.get(registerRecordsIndex).getDeviceName()) != 0 || EMAIL.compareTo(gsf.registerRecords.get(registerRecordsIndex).getEmail()) != 0 || CAP.compareTo(gsf.registerRecords.get(registerRecordsIndex).getCap()) != 0 || INFO.compareTo(gsf.registerRecords.get(registerRecordsIndex).getNote2()) != 0 || URL.compareTo(gsf.registerRecords.get(registerRecordsIndex).getNote3()) != 0)
         {
         if(gsf.registerRecords == null) gsf.InitDB();
         boolean flag_refresh_sync = true;
         // The community-name sync runs only when CidName itself changed; a change limited to,
         // say, the email rewrites the record but skips RegisterRecord_UpdateCIDName.
         if(CidName.compareTo(gsf.registerRecords.get(registerRecordsIndex).getCommunityName()) == 0) flag_refresh_sync = false;
         // RegisterRecord_Add receives every field of the current record in order, with CidName,
         // DevName, CAP, EMAIL, INFO and URL swapped in, and with null values for Note11 to Note26
         // passed as empty strings.
         gsf.RegisterRecord_Add(gsf.registerRecords.get(registerRecordsIndex).getDateTime(), gsf.registerRecords.get(registerRecordsIndex).getCommunityID(), CidName, 
                                gsf.registerRecords.get(registerRecordsIndex).getUID(), gsf.registerRecords.get(registerRecordsIndex).getID(), 
                                gsf.registerRecords.get(registerRecordsIndex).getSubID(), gsf.registerRecords.get(registerRecordsIndex).getGwType(), gsf.registerRecords.get(registerRecordsIndex).getDeviceTypeId(), gsf.registerRecords.get(registerRecordsIndex).getDeviceType(), DevName, gsf.registerRecords.get(registerRecordsIndex).getECard(), 
                                CAP, gsf.registerRecords.get(registerRecordsIndex).getFormatType(), gsf.registerRecords.get(registerRecordsIndex).getRule(), gsf.registerRecords.get(registerRecordsIndex).getFormat(), gsf.registerRecords.get(registerRecordsIndex).getSuffix(), gsf.registerRecords.get(registerRecordsIndex).getValid(),
                                gsf.registerRecords.get(registerRecordsIndex).getPassword(), gsf.registerRecords.get(registerRecordsIndex).getPinCode(), EMAIL, gsf.registerRecords.get(registerRecordsIndex).getNote1(), INFO, URL, gsf.registerRecords.get(registerRecordsIndex).getNote4(),
                                gsf.registerRecords.get(registerRecordsIndex).getNote5(), gsf.registerRecords.get(registerRecordsIndex).getNote6(), gsf.registerRecords.get(registerRecordsIndex).getUNID(), gsf.registerRecords.get(registerRecordsIndex).getSn(), gsf.registerRecords.get(registerRecordsIndex).getApiKey(), gsf.registerRecords.get(registerRecordsIndex).getLocationName(), gsf.registerRecords.get(registerRecordsIndex).getUserName(), gsf.registerRecords.get(registerRecordsIndex).getHomeName(), gsf.registerRecords.get(registerRecordsIndex).getLoginInfo(),
                                (gsf.registerRecords.get(registerRecordsIndex).getNote11() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote11()),
                                (gsf.registerRecords.get(registerRecordsIndex).getNote12() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote12()),
                                (gsf.registerRecords.get(registerRecordsIndex).getNote13() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote13()),
                                (gsf.registerRecords.get(registerRecordsIndex).getNote14() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote14()),
                                (gsf.registerRecords.get(registerRecordsIndex).getNote15() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote15()),
                                (gsf.registerRecords.get(registerRecordsIndex).getNote16() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote16()),
                                (gsf.registerRecords.get(registerRecordsIndex).getNote21() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote21()),
                                (gsf.registerRecords.get(registerRecordsIndex).getNote22() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote22()),
                                (gsf.registerRecords.get(registerRecordsIndex).getNote23() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote23()),
                                (gsf.registerRecords.get(registerRecordsIndex).getNote24() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote24()),
                                (gsf.registerRecords.get(registerRecordsIndex).getNote25() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote25()),
                                (gsf.registerRecords.get(registerRecordsIndex).getNote26() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote26()));


         //-----------------------------------------------
         if(flag_refresh_sync == true) 
         {
         gsf.RegisterRecord_UpdateCIDName(gsf.registerRecords.get(registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(registerRecordsIndex).getID(), gsf.registerRecords.get(registerRecordsIndex).getSubID(), CidName);
         }


         //-----------------------------------------------
         }
         // After system info has been handled, the device list is requested here if
         // gGetNewDevicelist asks for it. The flag is set even when no request is needed, so later
         // system replies do not request it again.
         if(mqttgetDeviceList_flag == false)
         {
         try
         {
         if(SplashActivity.gGetNewDevicelist == true)
         {
         application.publishToTopicX("{\"action\":\"mqttgetDeviceList\",\"data\":{\"Command\":\"\",");
         }
         mqttgetDeviceList_flag = true;
         }
         catch(MqttException e)
         {
         e.printStackTrace();
         }
         }




         //-----------------------------------------------
         }              
         }
         catch (JSONException e)
         {
         e.printStackTrace();
         }
         }

         //-----------------------------------------------------------------------------------------------------------------------------------------------
         else if (arrivedData.contains("mqttgetAccessParam") == true)
         {
         try
         {
         //-----------------------------------------------
         JSONObject alljson = new JSONObject(arrivedData);
         // Every one of AutoUnlock, AutoUnlockTS, DrOpenAlarmTime, NotifyType, DO0Type to DO2Type,
         // DI0Type and DI1Type must be present, or the outer catch skips the whole reply; only the
         // DO types and the names change the screen.
         if (alljson.getBoolean("success")) 
         {
         String Data = alljson.getString("data");
         Logger.d("####","#####################################");
         Logger.d("####",Data);


         //-----------------------------------------------
         JSONObject jsonx0 = new JSONObject(Data);
         String AutoUnlock    = jsonx0.getString("AutoUnlock");
         String AutoUnlockTS  = jsonx0.getString("AutoUnlockTS");
         String DrOpenAlarmTime    = jsonx0.getString("DrOpenAlarmTime");
         String NotifyType    = jsonx0.getString("NotifyType");
         String DO0Type       = jsonx0.getString("DO0Type");
         String DO1Type       = jsonx0.getString("DO1Type");
         String DO2Type       = jsonx0.getString("DO2Type");
         String DI0Type       = jsonx0.getString("DI0Type");
         String DI1Type       = jsonx0.getString("DI1Type");
         String DO0Name       = "";
         String DO1Name       = "";
         String DO2Name       = "";
         try
         {
         // The three names are all read before any is shown. If one is absent, getString throws
         // before the first setText and all three fields are cleared. Each setText fires the
         // matching TextWatcher, which resets the idle counter.
         DO0Name         = jsonx0.getString("DO0Name");
         DO1Name         = jsonx0.getString("DO1Name");
         DO2Name         = jsonx0.getString("DO2Name");
         name_do0_edit.setText(DO0Name);
         name_do1_edit.setText(DO1Name);
         name_do2_edit.setText(DO2Name);
         }
         catch(Exception e)
         {
         e.printStackTrace();
         name_do0_edit.setText("");
         name_do1_edit.setText("");
         name_do2_edit.setText("");
         DO0Name = "";
         DO1Name = "";
         DO2Name = "";
         }


         //-----------------------------------------------
         Logger.e("####", "DO0Name = " + DO0Name);
         Logger.e("####", "DO1Name = " + DO1Name);
         Logger.e("####", "DO2Name = " + DO2Name);
         Logger.d("####", "AutoUnlock = " + AutoUnlock);
         Logger.d("####", "DrOpenAlarmTime = " + DrOpenAlarmTime);
         Logger.d("####", "AutoUnlockTS = " + AutoUnlockTS);
         Logger.d("####", "NotifyType = " + NotifyType);
         Logger.d("####", "DO0Type = " + DO0Type);
         Logger.d("####", "DO1Type = " + DO1Type);
         Logger.d("####", "DO2Type = " + DO2Type);
         Logger.e("####", "DI0Type = " + DI0Type);
         Logger.e("####", "DI1Type = " + DI1Type);


         //-----------------------------------------------
         if(DO0Type.length() == 4)
         {
         // A DO0 type that is not exactly four characters long is ignored. Prefix "F0" ticks box
         // 3; otherwise a low byte of "00" ticks box 1 and any other value ticks box 2, so "000F"
         // selects box 2. setChecked does not call the OnClickListeners above, so the picker text
         // is set directly just below.
         if(DO0Type.substring(0, 2).compareTo("F0") == 0)
         {
         doorbell_do0_chk1.setChecked(false);
         doorbell_do0_chk2.setChecked(false);
         doorbell_do0_chk3.setChecked(true);
         }
         else if(DO0Type.substring(2, 4).compareTo("00") == 0)
         {
         doorbell_do0_chk1.setChecked(true);
         doorbell_do0_chk2.setChecked(false);
         doorbell_do0_chk3.setChecked(false);
         }
         else
         {
         doorbell_do0_chk1.setChecked(false);
         doorbell_do0_chk2.setChecked(true);
         doorbell_do0_chk3.setChecked(false);
         }
         // The last two characters are read as hex and shown in decimal, capped at the picker's
         // top entry: "0F" shows "15", "FF" (255) shows "99" and "05" shows "05". Characters that
         // are not hex throw NumberFormatException, which the catch below handles together with
         // the rest of the reply.
         int hex = Integer.parseInt(DO0Type.substring(2, 4), 16);
         if(hex >= 100)
         {
         start_do0_pv_time = "99";
         }
         else
         {
         start_do0_pv_time = ((hex < 10) ?  ("0" + hex) : ("" + hex));
         }
         do0_pv.setSelected(start_do0_pv_time);
         }


         //-----------------------------------------------
         if(DO1Type.length() == 4)
         {
         // For DO1, a type starting with "9" ticks box 1 and hides the name row. Any other first
         // character shows the row, then ticks box 2 for a low byte of "00" or box 3 otherwise;
         // "9005" gives box 1 with picker "05".
         if(DO1Type.substring(0, 1).compareTo("9") == 0)
         {
         doorbell_do1_chk1.setChecked(true);
         doorbell_do1_chk2.setChecked(false);
         doorbell_do1_chk3.setChecked(false);
         name_do1_layout.setVisibility(View.GONE);
         }
         else
         {
         doorbell_do1_chk1.setChecked(false);
         name_do1_layout.setVisibility(View.VISIBLE);
         if(DO1Type.substring(2, 4).compareTo("00") == 0)
         {
         doorbell_do1_chk2.setChecked(true);
         doorbell_do1_chk3.setChecked(false);
         }
         else
         {
         doorbell_do1_chk2.setChecked(false);
         doorbell_do1_chk3.setChecked(true);
         }
         }
         // Same hex-to-decimal conversion as for DO0, so "0063" ticks box 3 and shows "99" without
         // hitting the cap.
         int hex = Integer.parseInt(DO1Type.substring(2, 4), 16);
         if(hex >= 100)
         {
         start_do1_pv_time = "99";
         }
         else
         {
         start_do1_pv_time = ((hex < 10) ?  ("0" + hex) : ("" + hex));
         }
         do1_pv.setSelected(start_do1_pv_time);
         }


         //-----------------------------------------------
         if(DO2Type.length() == 4)
         {
         // For DO2, a type starting with "9" ticks box 2, whatever its second character, and hides
         // the name row. Otherwise the row is shown, and a low byte of "00" ticks box 3 while any
         // other value ticks box 4; "900A" gives box 2 with picker "10".
         if(DO2Type.substring(0, 1).compareTo("9") == 0)
         {
         if(DO2Type.substring(1, 2).compareTo("0") == 0)
         {
         doorbell_do2_chk2.setChecked(true);
         doorbell_do2_chk3.setChecked(false);
         doorbell_do2_chk4.setChecked(false);
         }
         else
         {
         doorbell_do2_chk2.setChecked(true);
         doorbell_do2_chk3.setChecked(false);
         doorbell_do2_chk4.setChecked(false);
         }
         name_do2_layout.setVisibility(View.GONE);
         }
         else
         {
         doorbell_do2_chk2.setChecked(false);
         name_do2_layout.setVisibility(View.VISIBLE);
         if(DO2Type.substring(2, 4).compareTo("00") == 0)
         {
         doorbell_do2_chk3.setChecked(true);
         doorbell_do2_chk4.setChecked(false);
         }
         else
         {
         doorbell_do2_chk3.setChecked(false);
         doorbell_do2_chk4.setChecked(true);
         }
         }
         // Same conversion again; "0000" under box 3 shows "00", the value box 3 itself forces.
         int hex = Integer.parseInt(DO2Type.substring(2, 4), 16);
         if(hex >= 100)
         {
         start_do2_pv_time = "99";
         }
         else
         {
         start_do2_pv_time = ((hex < 10) ?  ("0" + hex) : ("" + hex));
         }
         do2_pv.setSelected(start_do2_pv_time);
         }


         //-----------------------------------------------
         }              
         }
         catch (Exception e)
         {
         e.printStackTrace();
         }
         }

         //-----------------------------------------------------------------------------------------------------------------------------------------------
         else if (arrivedData.contains("mqttsetAccessParam") == true)
         {
         try
         {
         //-----------------------------------------------
         JSONObject alljson = new JSONObject(arrivedData);
         if (alljson.getBoolean("success")) 
         {
         CustomToast.showToast(mContext, getResources().getString(R.string.str_main_update_ok), 4000);
         // Effects plays sound 1 for a successful set and sound 2 for a failed one throughout this
         // branch, and a success also vibrates for 200 ms.
         Effects.getInstance().playSound(1);
         if (mVirator != null) 
         {
         mVirator.vibrate(200);
         }


         //-----------------------------------------------
         if(change_do2 == true) 
         {
         // After a DO2 change to box 3 or 4, the record is rewritten unchanged except that Note11
         // becomes "0". The status bar colour is then recomputed, and change_do2 is cleared so a
         // later reply does not rewrite the record again.
         if(gsf.registerRecords == null) gsf.InitDB();
         gsf.RegisterRecord_Add(gsf.registerRecords.get(registerRecordsIndex).getDateTime(), gsf.registerRecords.get(registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(registerRecordsIndex).getCommunityName(), 
                                gsf.registerRecords.get(registerRecordsIndex).getUID(), gsf.registerRecords.get(registerRecordsIndex).getID(), 
                                gsf.registerRecords.get(registerRecordsIndex).getSubID(), gsf.registerRecords.get(registerRecordsIndex).getGwType(), gsf.registerRecords.get(registerRecordsIndex).getDeviceTypeId(), gsf.registerRecords.get(registerRecordsIndex).getDeviceType(), gsf.registerRecords.get(registerRecordsIndex).getDeviceName(), gsf.registerRecords.get(registerRecordsIndex).getECard(), 
                                gsf.registerRecords.get(registerRecordsIndex).getCap(), gsf.registerRecords.get(registerRecordsIndex).getFormatType(), gsf.registerRecords.get(registerRecordsIndex).getRule(), gsf.registerRecords.get(registerRecordsIndex).getFormat(), gsf.registerRecords.get(registerRecordsIndex).getSuffix(), gsf.registerRecords.get(registerRecordsIndex).getValid(), 
                                gsf.registerRecords.get(registerRecordsIndex).getPassword(), gsf.registerRecords.get(registerRecordsIndex).getPinCode(), gsf.registerRecords.get(registerRecordsIndex).getEmail(), gsf.registerRecords.get(registerRecordsIndex).getNote1(), gsf.registerRecords.get(registerRecordsIndex).getNote2(), gsf.registerRecords.get(registerRecordsIndex).getNote3(), gsf.registerRecords.get(registerRecordsIndex).getNote4(), 
                                gsf.registerRecords.get(registerRecordsIndex).getNote5(), gsf.registerRecords.get(registerRecordsIndex).getNote6(), gsf.registerRecords.get(registerRecordsIndex).getUNID(), gsf.registerRecords.get(registerRecordsIndex).getSn(), gsf.registerRecords.get(registerRecordsIndex).getApiKey(), gsf.registerRecords.get(registerRecordsIndex).getLocationName(), gsf.registerRecords.get(registerRecordsIndex).getUserName(), gsf.registerRecords.get(registerRecordsIndex).getHomeName(), gsf.registerRecords.get(registerRecordsIndex).getLoginInfo(),
                                "0", 
                                (gsf.registerRecords.get(registerRecordsIndex).getNote12() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote12()),
                                (gsf.registerRecords.get(registerRecordsIndex).getNote13() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote13()),
                                (gsf.registerRecords.get(registerRecordsIndex).getNote14() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote14()),
                                (gsf.registerRecords.get(registerRecordsIndex).getNote15() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote15()),
                                (gsf.registerRecords.get(registerRecordsIndex).getNote16() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote16()),
                                (gsf.registerRecords.get(registerRecordsIndex).getNote21() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote21()),
                                (gsf.registerRecords.get(registerRecordsIndex).getNote22() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote22()),
                                (gsf.registerRecords.get(registerRecordsIndex).getNote23() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote23()),
                                (gsf.registerRecords.get(registerRecordsIndex).getNote24() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote24()),
                                (gsf.registerRecords.get(registerRecordsIndex).getNote25() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote25()),
                                (gsf.registerRecords.get(registerRecordsIndex).getNote26() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote26()));


         //-----------------------------------------------
         changeStatusBarColor();
         change_do2 = false;
         }


         //-----------------------------------------------
         try
         {
         // The parameters are read back after every successful set, so the checkboxes and pickers
         // show what the device now reports rather than what was sent.
         application.publishToTopicX("{\"action\":\"mqttgetAccessParam\",\"data\":{\"Command\":\"CID=" + gsf.registerRecords.get(registerRecordsIndex).getCommunityID() + "&ID=" + gsf.registerRecords.get(registerRecordsIndex).getID() + "&SubID=" + gsf.registerRecords.get(registerRecordsIndex).getSubID() + "&TimeStamp=" + gsf.registerRecords.get(registerRecordsIndex).getECard() + "\",");
         }
         catch(MqttException e)
         {
         e.printStackTrace();
         }


         //-----------------------------------------------
         }
         else
         {
         // On failure the reply's data text becomes the toast message.
         String Data = alljson.getString("data");
         CustomToast.showToast(mContext, Data, 4000);
         Effects.getInstance().playSound(2);
         }              
         }
         catch (JSONException e)
         {
         e.printStackTrace();


         //-----------------------------------------------
         if(arrivedData.contains("true") == true)
         {
         // A set reply that is not valid JSON is judged by whether its raw text contains "true".
         // If it does, it counts as a success, with toast, sound, vibration and a read-back, but
         // the Note11 rewrite is skipped; otherwise only sound 2 plays.
         CustomToast.showToast(mContext, getResources().getString(R.string.str_main_update_ok), 4000);
         Effects.getInstance().playSound(1);
         if (mVirator != null) 
         {
         mVirator.vibrate(200);
         }


         //-----------------------------------------------
         try
         {
         application.publishToTopicX("{\"action\":\"mqttgetAccessParam\",\"data\":{\"Command\":\"CID=" + gsf.registerRecords.get(registerRecordsIndex).getCommunityID() + "&ID=" + gsf.registerRecords.get(registerRecordsIndex).getID() + "&SubID=" + gsf.registerRecords.get(registerRecordsIndex).getSubID() + "&TimeStamp=" + gsf.registerRecords.get(registerRecordsIndex).getECard() + "\",");
         }
         catch(MqttException e1)
         {
         e1.printStackTrace();
         }
         }
         else
         {
         Effects.getInstance().playSound(2);
         }
         }
         }

         //-----------------------------------------------------------------------------------------------------------------------------------------------
         else if (arrivedData.contains("mqttqueryMobileList") == true)
         {
         try
         {
         //-----------------------------------------------
         JSONObject alljson = new JSONObject(arrivedData);
         if (alljson.getBoolean("success")) 
         {
         // The checksums are compared only while both fetch flags are still true. A checksum found
         // inside the record's Note22 clears its flag, and if either flag is still set afterwards
         // both checksums are stored. For example, a matching system checksum with a new
         // device-list checksum clears gGetNewSystem, keeps gGetNewDevicelist and saves both
         // values; an exception here is printed and the list is still processed.
         if(SplashActivity.gGetNewSystem == true && SplashActivity.gGetNewDevicelist == true)
         {
         if(gsf.registerRecords == null) gsf.InitDB();
         try
         {
         String Md5_System     = alljson.getString("systemMd5");
         String Md5_DeviceList = alljson.getString("devicelistMd5");
         Logger.d("######", "Info systemMD5 = " + Md5_System);
         Logger.d("######", "Info devicelistMD5 = " + Md5_DeviceList);
         if(gsf.registerRecords.get(registerRecordsIndex).getNote22().contains(Md5_System) == true) SplashActivity.gGetNewSystem = false;
         if(gsf.registerRecords.get(registerRecordsIndex).getNote22().contains(Md5_DeviceList) == true) SplashActivity.gGetNewDevicelist = false;
         if(SplashActivity.gGetNewSystem == true || SplashActivity.gGetNewDevicelist == true)
         {
         gsf.RegisterRecord_UpdateMd5(gsf.registerRecords.get(registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(registerRecordsIndex).getID(), gsf.registerRecords.get(registerRecordsIndex).getSubID(), Md5_System, Md5_DeviceList, registerRecordsIndex);
         }
         }
         catch(Exception e)
         {
         e.printStackTrace();
         }
         }


         //-----------------------------------------------
         String Data = alljson.getString("data");
         // data is a JSON array of phone entries. Each entry must hold every key read below,
         // including CallOutTel and Mifare, or JSONException stops processing at that entry.
         JSONArray jsonx0 = new JSONArray(Data);
         for (int i = 0; i < jsonx0.length(); i++)
         {
         JSONObject jsonx1 = (JSONObject) jsonx0.get(i);
         String CID            = jsonx1.getString("CID");
         String ID             = jsonx1.getString("ID");
         String SubID          = jsonx1.getString("SubID");
         String PhoneName      = jsonx1.getString("PhoneName");
         String Password       = jsonx1.getString("Password");
         String isCheck        = jsonx1.getString("isCheck");
         String UNID           = jsonx1.getString("UNID");
         String SerialNo       = jsonx1.getString("SerialNo");
         String EMAIL          = jsonx1.getString("Email");
         String TEL            = jsonx1.getString("TEL");
         String PIN            = jsonx1.getString("PIN");
         String DISPLAYNAME    = jsonx1.getString("DisplayName");


         //-----------------------------------------------
         if(gsf.registerRecords == null) gsf.InitDB();
         // Only the entry with SubID "1" syncs its display name into the record's Note21.
         if(SubID.compareTo("1") == 0)
         {
         // Nothing is written when Note21 exists and the reported name is blank or equal to it
         // after trimming, except that a blank name clears a non-blank Note21; any other case
         // stores the trimmed name. Note21 "A" with "A " changes nothing, "A" with "" clears it,
         // "A" with "B" stores "B", and a null Note21 stores whatever arrives, even "". Each write
         // also sets SplashActivity.SyncDesignatedtRefresh.
         if(
         (   
         (DISPLAYNAME.trim().length() == 0) || 
         (gsf.registerRecords.get(registerRecordsIndex).getNote21() == null) || 
         (DISPLAYNAME.trim().compareTo(gsf.registerRecords.get(registerRecordsIndex).getNote21().trim()) == 0)
         ) && 
         (   
         (gsf.registerRecords.get(registerRecordsIndex).getNote21() != null)
         )
         )
         {
         if(DISPLAYNAME.trim().length() == 0 && 
         (   
         (gsf.registerRecords.get(registerRecordsIndex).getNote21() != null) && 
         (gsf.registerRecords.get(registerRecordsIndex).getNote21().trim().length() != 0)
         )
         )
         {
         gsf.RegisterRecord_UpdateDisplayName(gsf.registerRecords.get(registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(registerRecordsIndex).getID(), gsf.registerRecords.get(registerRecordsIndex).getSubID(), "");
         SplashActivity.SyncDesignatedtRefresh = true;
         }
         }
         else
         {
         gsf.RegisterRecord_UpdateDisplayName(gsf.registerRecords.get(registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(registerRecordsIndex).getID(), gsf.registerRecords.get(registerRecordsIndex).getSubID(), DISPLAYNAME.trim());
         SplashActivity.SyncDesignatedtRefresh = true;
         }


         //-----------------------------------------------
         }


         //-----------------------------------------------
         String CallOutTel     = jsonx1.getString("CallOutTel");
         String Mifare         = jsonx1.getString("Mifare");


         //-----------------------------------------------
         Logger.d("### QueryMobileList ###", "CID = " + CID);
         Logger.d("### QueryMobileList ###", "ID = " + ID);
         Logger.d("### QueryMobileList ###", "SubID = " + SubID);
         Logger.d("### QueryMobileList ###", "PhoneName = " + PhoneName);
         Logger.d("### QueryMobileList ###", "Password = ***");
         Logger.d("### QueryMobileList ###", "isCheck = " + isCheck);
         Logger.d("### QueryMobileList ###", "UNID = " + UNID);
         Logger.d("### QueryMobileList ###", "SerialNo = " + SerialNo);
         Logger.d("### QueryMobileList ###", "Email = " + EMAIL);
         Logger.d("### QueryMobileList ###", "TEL = " + TEL);
         Logger.d("### QueryMobileList ###", "PIN = ***");
         Logger.d("### QueryMobileList ###", "DisplayName = " + DISPLAYNAME);
         Logger.d("### QueryMobileList ###", "CallOutTel = " + CallOutTel);
         Logger.d("### QueryMobileList ###", "Mifare = " + Mifare);
         Logger.e("### QueryMobileList ###", "=======================================");


         //-----------------------------------------------
         if(gsf.registerRecords == null) gsf.InitDB();
         if(Integer.valueOf(SubID) != 0) 
         {
         }


         //-----------------------------------------------
         }


         //-----------------------------------------------
         }              
         }
         catch (JSONException e)
         {
         e.printStackTrace();
         }


         //-----------------------------------------------
         if(mqttgetSystem_flag == false)
         {
         // This block runs after every mobile-list reply, whether it parsed or not.
         // mqttgetSystem_flag is still false only if publishing in onCreate threw, so the system
         // or device-list request is retried here; otherwise the device list is requested if it
         // has not been dealt with yet.
         try
         {
         if(SplashActivity.gGetNewSystem == true)
         {
         application.publishToTopicX("{\"action\":\"mqttgetSystem\",\"data\":{\"Command\":\"\",");
         }
         else if(SplashActivity.gGetNewDevicelist == true)
         {
         application.publishToTopicX("{\"action\":\"mqttgetDeviceList\",\"data\":{\"Command\":\"\",");
         mqttgetDeviceList_flag = true;
         }
         mqttgetSystem_flag = true;
         }
         catch(MqttException e)
         {
         e.printStackTrace();
         }
         }
         else
         {
         if(mqttgetDeviceList_flag == false)
         {
         try
         {
         if(SplashActivity.gGetNewDevicelist == true)
         {
         application.publishToTopicX("{\"action\":\"mqttgetDeviceList\",\"data\":{\"Command\":\"\",");
         }
         mqttgetDeviceList_flag = true;
         }
         catch(MqttException e)
         {
         e.printStackTrace();
         }
         }
         }


         //-----------------------------------------------
         }

         //-----------------------------------------------------------------------------------------------------------------------------------------------
         else if (arrivedData.contains("mqttregisterMobile") == true)
         {
         }

         //-----------------------------------------------------------------------------------------------------------------------------------------------
         else if (arrivedData.contains("mqttgetDeviceList") == true)
         {
         try
         {
         //-----------------------------------------------
         JSONObject alljson = new JSONObject(arrivedData);
         if (alljson.getBoolean("success")) 
         {
         String Data = alljson.getString("data");
         Logger.d("####","#####################################");
         Logger.d("####",Data);


         //-----------------------------------------------
         JSONObject jsonx0 = new JSONObject(Data);
         // data holds devicelist, an array of entry strings separated by ';'.
         JSONArray jsona = jsonx0.getJSONArray("devicelist");


         //-----------------------------------------------
         Logger.d("####","#####################################");
         // An empty list leaves the stored devices alone. This extra post replaces the normal one
         // at the end of the tick, because break leaves the whole switch, so this tick also skips
         // the push-title check and the bridge drain.
         if(jsona.length() == 0) 
         {
         Message message0 = new Message();
         message0.what = MqttAdminDoActivity_onTimer00SetEvent;
         if(mMqttAdminDoActivityHandler != null) mMqttAdminDoActivityHandler.sendMessageDelayed(message0, 100);
         break;
         }


         //-----------------------------------------------
         if(gsf.registerRecords == null) gsf.InitDB();
         // A non-empty list is stored in three steps that must run in order: the raw data plus
         // UpdateDeviceListBefore, then one UpdateDeviceListAfter for each kept entry, then
         // UpdateDeviceListEnd. If an entry throws, the catch below skips the remaining entries
         // and the End call.
         gsf.RegisterRecord_UpdateDeviceList(gsf.registerRecords.get(registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(registerRecordsIndex).getID(), gsf.registerRecords.get(registerRecordsIndex).getSubID(), Data);
         gsf.RegisterRecord_UpdateDeviceListBefore(registerRecordsIndex, gsf.registerRecords.get(registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(registerRecordsIndex).getID(), gsf.registerRecords.get(registerRecordsIndex).getSubID());
         // True when the raw text contains ";270;4;", as an entry with type 270 and sub-type 4
         // does; it turns on the ID filter applied to type 270, sub-type 6 entries below.
         boolean flag_later_location = Data.contains(";270;4;");


         //-----------------------------------------------
         long t = new Date().getTime();
         for (int i = 0; i < jsona.length(); i++)
         {
         String info = jsona.getString(i);
         // Fields used: [2] with '-' turned into '_', [3] as the UID, [4] as the type, [5] as the
         // sub-type and [6] as the name, so an entry needs at least seven fields. For example,
         // "a;b;1-2;U9;220;0;Hall" gives type key "220_0_1_2", UID "U9" and name "Hall".
         String infox[] = info.split(";", 20);
         String devicetype = infox[4] + "_" + infox[5] + "_" + infox[2].replace("-", "_");
         String devicename = infox[6];
         String deviceuid  = infox[3];
         // t grows by i seconds on each pass, so entries 0, 1, 2 and 3 get offsets of 0, 1, 3 and
         // 6 seconds from the current time, and every entry gets a distinct timestamp.
         t += i * 1000;
         // The timestamp text is year, month, day and time of day with the colons removed, giving
         // yyyyMMddHHmmss.
         String datetime = String.format("%tY%tm%td%tT", t, t, t, t).replace(":", "");


         //---------------------------------------------------------------------------------------------------------------------------------------------
         // devices without a name get a default one
         boolean flagInclude        = false;
         // Entries that are kept, with their flagxSubType: 220 gives 2, 231/1 gives 8, 250 gives
         // 4, 260 gives 5 or 7, and 270 with sub-type 2 or 5 gives 3, with 6 gives 6, with 3 gives
         // 1, with 4 gives 11 and with 7 gives 12. Type 210 and every pair not listed are dropped,
         // and flagOK is 1 for every kept entry.
         int     flagOK             = 0;
         int     flagxSubType       = 0;
         String  flagxx             = "";
         if(devicename.length() == 0)
         {
         if     (infox[4].compareTo("210") == 0)
         {
         }
         else if(infox[4].compareTo("220") == 0)
         {
         devicename   = getResources().getString(R.string.str_type_sysdoor_name);
         flagInclude  = true;
         flagOK       = 1;
         flagxSubType = 2;
         }
         else if(infox[4].compareTo("231") == 0 && infox[5].compareTo("1") == 0)
         {
         // Type 231, sub-type 1 is kept only when the part of field 2 before the first '-' equals
         // the record's ID, so "1234-01" matches ID "1234".
         String xx[] = infox[2].split("-", 20);
         if(gsf.registerRecords.get(registerRecordsIndex).getID().compareTo(xx[0]) == 0)
         {
         devicename   = getResources().getString(R.string.str_type_indoor_security_module_name);
         flagInclude  = true;
         flagOK       = 1;
         flagxSubType = 8;
         }
         }
         else if(infox[4].compareTo("250") == 0 && infox[2].contains(gsf.registerRecords.get(registerRecordsIndex).getID()) == true)
         {
         // Type 250 is kept when field 2 contains the record's ID anywhere, a looser test than the
         // one for 231.
         devicename   = getResources().getString(R.string.str_type_doorbell_name);
         flagInclude  = true;
         flagOK       = 1;
         flagxSubType = 4;
         }
         else if(infox[4].compareTo("260") == 0 && gsf.registerRecords.get(registerRecordsIndex).getCommunityID().substring(0,5).compareTo("88692") != 0 && gsf.registerRecords.get(registerRecordsIndex).getCommunityID().substring(0,5).compareTo("88693") != 0)
         {
         // Type 260 is dropped for communities with either of the two excluded prefixes; otherwise
         // ID "00000000" gives sub-type 5 and any other ID gives 7.
         if(gsf.registerRecords.get(registerRecordsIndex).getID().compareTo("00000000") == 0)
         {
         devicename   = getResources().getString(R.string.str_type_emergency_name);
         flagInclude  = true;
         flagOK       = 1;
         flagxSubType = 5;
         }
         else
         {
         devicename   = getResources().getString(R.string.str_type_emergency_name);
         flagInclude  = true;
         flagOK       = 1;
         flagxSubType = 7;
         }
         }
         else if(infox[4].compareTo("270") == 0 && infox[5].compareTo("2") == 0)
         {
         devicename   = getResources().getString(R.string.str_type_ipcamgw_name);
         flagInclude  = true;
         flagOK       = 1;
         flagxSubType = 3;


         //---------------------------------------------------------------------------------------------------------------------------------------------
         String Ipcamlist = info.replace("^", "@@");
         Logger.d("####","info = " + info);
         Logger.d("####","infox = " + Ipcamlist);
         infox = Ipcamlist.split(";@@", 20);
         if(infox.length == 2) Ipcamlist = infox[1];
         else Ipcamlist = "";
         Logger.d("####","length = " + infox.length);
         Logger.d("####","IpcamList = " + Ipcamlist);
         flagxx = Ipcamlist;


         //---------------------------------------------------------------------------------------------------------------------------------------------
         }
         else if(infox[4].compareTo("270") == 0 && infox[5].compareTo("5") == 0)
         {
         // Sub-type 5 is handled like sub-type 2, with its own default name.
         devicename   = getResources().getString(R.string.str_type_doorbell_ipcam_name);
         flagInclude  = true;
         flagOK       = 1;
         flagxSubType = 3;


         //---------------------------------------------------------------------------------------------------------------------------------------------
         String Ipcamlist = info.replace("^", "@@");
         Logger.d("####","info = " + info);
         Logger.d("####","infox = " + Ipcamlist);
         infox = Ipcamlist.split(";@@", 20);
         if(infox.length == 2) Ipcamlist = infox[1];
         else Ipcamlist = "";
         Logger.d("####","length = " + infox.length);
         Logger.d("####","IpcamList = " + Ipcamlist);
         flagxx = Ipcamlist;
         }
         else if(infox[4].compareTo("270") == 0 && infox[5].compareTo("6") == 0)
         {
         devicename   = getResources().getString(R.string.str_type_doorbell_indoor_name);
         flagInclude  = true;
         flagOK       = 1;
         flagxSubType = 6;


         //---------------------------------------------------------------------------------------------------------------------------------------------
         String Indoorlist = info.replace("^", "@@");
         Logger.d("####","info = " + info);
         Logger.d("####","infox = " + Indoorlist);
         infox = Indoorlist.split(";@@", 20);
         if(infox.length == 2) Indoorlist = infox[1];
         else Indoorlist = "";
         Logger.d("####","length = " + infox.length);
         Logger.d("####","IndoorList = " + Indoorlist);
         flagxx = Indoorlist;
         // While flag_later_location is true, a 270/6 entry is dropped if its list after the
         // marker does not contain the record's ID.
         if(flag_later_location == true && Indoorlist.contains(gsf.registerRecords.get(registerRecordsIndex).getID()) == false) flagInclude = false;


         //---------------------------------------------------------------------------------------------------------------------------------------------
         }
         else if(infox[4].compareTo("270") == 0 && infox[5].compareTo("3") == 0)
         {
         devicename   = getResources().getString(R.string.str_type_manager_name);
         flagInclude  = true;
         flagOK       = 1;
         flagxSubType = 1;


         //---------------------------------------------------------------------------------------------------------------------------------------------
         }
         else if(infox[4].compareTo("270") == 0 && infox[5].compareTo("4") == 0)
         {
         devicename   = getResources().getString(R.string.str_type_sysdoor_name);
         flagInclude  = true;
         flagOK       = 1;
         flagxSubType = 11;


         //---------------------------------------------------------------------------------------------------------------------------------------------
         }
         else if(infox[4].compareTo("270") == 0 && infox[5].compareTo("7") == 0)
         {
         devicename   = getResources().getString(R.string.str_type_messagegw_name);
         flagInclude  = true;
         flagOK       = 1;
         flagxSubType = 12;
         }
         }
         else
         {
         // Named entries are sorted by the same rules without changing their names, except that a
         // 270/6 entry still gets the default indoor name.
         if     (infox[4].compareTo("210") == 0)
         {
         }
         else if(infox[4].compareTo("220") == 0)
         {
         flagInclude  = true;
         flagOK       = 1;
         flagxSubType = 2;
         }
         else if(infox[4].compareTo("231") == 0 && infox[5].compareTo("1") == 0)
         {
         String xx[] = infox[2].split("-", 20);
         if(gsf.registerRecords.get(registerRecordsIndex).getID().compareTo(xx[0]) == 0)
         {
         flagInclude  = true;
         flagOK       = 1;
         flagxSubType = 8;
         }
         }
         else if(infox[4].compareTo("250") == 0 && infox[2].contains(gsf.registerRecords.get(registerRecordsIndex).getID()) == true)
         {
         flagInclude  = true;
         flagOK       = 1;
         flagxSubType = 4;
         }
         else if(infox[4].compareTo("260") == 0 && gsf.registerRecords.get(registerRecordsIndex).getCommunityID().substring(0,5).compareTo("88692") != 0 && gsf.registerRecords.get(registerRecordsIndex).getCommunityID().substring(0,5).compareTo("88693") != 0)
         {
         if(gsf.registerRecords.get(registerRecordsIndex).getID().compareTo("00000000") == 0)
         {
         flagInclude  = true;
         flagOK       = 1;
         flagxSubType = 5;
         }
         else
         {
         flagInclude  = true;
         flagOK       = 1;
         flagxSubType = 7;
         }
         }
         else if(infox[4].compareTo("270") == 0 && infox[5].compareTo("2") == 0)
         {
         flagInclude  = true;
         flagOK       = 1;
         flagxSubType = 3;


         //---------------------------------------------------------------------------------------------------------------------------------------------
         String Ipcamlist = info.replace("^", "@@");
         Logger.d("####","info = " + info);
         Logger.d("####","infox = " + Ipcamlist);
         infox = Ipcamlist.split(";@@", 20);
         if(infox.length == 2) Ipcamlist = infox[1];
         else Ipcamlist = "";
         Logger.d("####","length = " + infox.length);
         Logger.d("####","IpcamList = " + Ipcamlist);
         flagxx = Ipcamlist;


         //---------------------------------------------------------------------------------------------------------------------------------------------
         }
         else if(infox[4].compareTo("270") == 0 && infox[5].compareTo("5") == 0)
         {
         flagInclude  = true;
         flagOK       = 1;
         flagxSubType = 3;


         //---------------------------------------------------------------------------------------------------------------------------------------------
         String Ipcamlist = info.replace("^", "@@");
         Logger.d("####","info = " + info);
         Logger.d("####","infox = " + Ipcamlist);
         infox = Ipcamlist.split(";@@", 20);
         if(infox.length == 2) Ipcamlist = infox[1];
         else Ipcamlist = "";
         Logger.d("####","length = " + infox.length);
         Logger.d("####","IpcamList = " + Ipcamlist);
         flagxx = Ipcamlist;
         }
         else if(infox[4].compareTo("270") == 0 && infox[5].compareTo("6") == 0)
         {
         devicename   = getResources().getString(R.string.str_type_doorbell_indoor_name);
         flagInclude  = true;
         flagOK       = 1;
         flagxSubType = 6;


         //---------------------------------------------------------------------------------------------------------------------------------------------
         String Indoorlist = info.replace("^", "@@");
         Logger.d("####","info = " + info);
         Logger.d("####","infox = " + Indoorlist);
         infox = Indoorlist.split(";@@", 20);
         if(infox.length == 2) Indoorlist = infox[1];
         else Indoorlist = "";
         Logger.d("####","length = " + infox.length);
         Logger.d("####","IndoorList = " + Indoorlist);
         flagxx = Indoorlist;
         if(flag_later_location == true && Indoorlist.contains(gsf.registerRecords.get(registerRecordsIndex).getID()) == false) flagInclude = false;


         //---------------------------------------------------------------------------------------------------------------------------------------------
         }
         else if(infox[4].compareTo("270") == 0 && infox[5].compareTo("3") == 0)
         {
         flagInclude  = true;
         flagOK       = 1;
         flagxSubType = 1;


         //---------------------------------------------------------------------------------------------------------------------------------------------
         }
         else if(infox[4].compareTo("270") == 0 && infox[5].compareTo("4") == 0)
         {
         flagInclude  = true;
         flagOK       = 1;
         flagxSubType = 11;


         //---------------------------------------------------------------------------------------------------------------------------------------------
         }
         else if(infox[4].compareTo("270") == 0 && infox[5].compareTo("7") == 0)
         {
         flagInclude  = true;
         flagOK       = 1;
         flagxSubType = 12;
         }


         //---------------------------------------------------------------------------------------------------------------------------------------------
         }
         Logger.e("####","flagInclude = " + flagInclude);


         //---------------------------------------------------------------------------------------------------------------------------------------------
         if(flagInclude == true)
         {
         Logger.d("####","dateTime = " + datetime);
         Logger.d("####","DeviceType = " + devicetype);
         Logger.d("####","DeviceName = " + devicename);
         Logger.d("####","DeviceUID = " + deviceuid);
         Logger.d("####","IpcamList = " + flagxx);
         // Kept entries are stored with their timestamp, the record keys, the flags, the name, the
         // UID and the extracted list, which is empty for types that have none.
         gsf.RegisterRecord_UpdateDeviceListAfter(datetime, gsf.registerRecords.get(registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(registerRecordsIndex).getID(), gsf.registerRecords.get(registerRecordsIndex).getSubID(), flagOK, flagxSubType, devicetype, devicename, deviceuid, flagxx);
         Logger.d("####","#####################################");
         }


         //---------------------------------------------------------------------------------------------------------------------------------------------
         }


         //-----------------------------------------------
         gsf.RegisterRecord_UpdateDeviceListEnd();
         }              
         }
         catch (Exception e)
         {
         e.printStackTrace();
         }
         }

         //-----------------------------------------------------------------------------------------------------------------------------------------------
         else if (arrivedData.contains("mqttmodifyMobileCheck") == true)
         {
         }

         //-----------------------------------------------------------------------------------------------------------------------------------------------
         else if (arrivedData.contains("mqttdeleteMobile") == true)
         {
         }


         //-----------------------------------------------
         }


         //-----------------------------------------------
         if (SplashActivity.Baidu_PushTitle.length() != 0) 
         {
         // A non-empty push title on SplashActivity ends this screen on any tick that reaches this
         // check. The connection is dropped, the first task whose top activity is in this package
         // is brought to the front, waking the screen first if it is off, and the activity
         // finishes. The break skips the bridge drain and the re-post, so polling stops.
         application.disconnect_unsubscribeToTopic();
         mMqttAdminDoActivityHandler_State = 2;


         //-----------------------------------------------
         ActivityManager mActivityManager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
         List<ActivityManager.RunningTaskInfo> tasksList = mActivityManager.getRunningTasks(Integer.MAX_VALUE);


         //------------------------------------------------
         if (!tasksList.isEmpty()) 
         {
         int length_string = tasksList.size();
         for (int x = 0; x < length_string; x++) 
         {
         if (tasksList.get(x).topActivity.getPackageName().equals(MqttAdminDoActivity.this.getPackageName()) == true) 
         {
         Logger.d("### tasksList ###", " " + x + " = " + tasksList.get(x).topActivity.getPackageName());
         PowerManager pm = (PowerManager)getSystemService(Context.POWER_SERVICE);
         // When the screen is off, the keyguard is disabled and the lock kept in mKeyguardLock for
         // onDestroy, with any earlier lock re-enabled first so only one is held. The wake lock
         // with ACQUIRE_CAUSES_WAKEUP turns the screen on and is released at once, and
         // ON_AFTER_RELEASE keeps the screen on a little longer.
         if(pm.isScreenOn() == false)
         {
         KeyguardManager km= (KeyguardManager)MqttAdminDoActivity.this.getSystemService(Context.KEYGUARD_SERVICE);
         KeyguardManager.KeyguardLock kl = km.newKeyguardLock("MyKeyguardLock");
         kl.disableKeyguard();
         if (mKeyguardLock != null) mKeyguardLock.reenableKeyguard();
         mKeyguardLock = kl;


         //-----------------------------------------------
         PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE | PowerManager.FULL_WAKE_LOCK, "Renova:MyWakeLock");
         wl.acquire();
         wl.release();
         }
         // Only the first matching task is moved, because the loop breaks after it.
         mActivityManager.moveTaskToFront(tasksList.get(x).id, 0);
         break;
         }
         }
         }


         //-----------------------------------------------
         if(change_do2_flagx == true) setResult(199, null); 
         finish();
         break;
         }


         //-----------------------------------------------
         if (httpCommunityBridge != null) 
         {
         // Every pending HTTP bridge result is drained and logged on each tick; the values are
         // read from static fields of HttpCommunityBridge.
         while (httpCommunityBridge.RecvHttpCommunityBridgeData()) 
         {
         Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_cmdId   = " + HttpCommunityBridge.HttpCommunityBridge_cmdId);
         Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_action  = " + HttpCommunityBridge.HttpCommunityBridge_action);
         Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_data    = " + HttpCommunityBridge.HttpCommunityBridge_data);
         Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_retData = " + HttpCommunityBridge.HttpCommunityBridge_retData);
         }
         }


         //-----------------------------------------------
         Message message0 = new Message();
         // The normal re-post, reached by every path through this tick that did not break out
         // early.
         message0.what = MqttAdminDoActivity_onTimer00SetEvent;
         if(mMqttAdminDoActivityHandler != null) mMqttAdminDoActivityHandler.sendMessageDelayed(message0, 100);
         break;

    //-----------------------------------------------------------------------------------------------------------------------------------------------
    case MqttAdminDoActivity_onTimer01SetEvent:
         // Codes 0x01 and 0x03 to 0x0E only write a log line.
         Logger.d(tag, "### MqttAdminDoActivity_onTimer01Set ###");
         break;

    //-----------------------------------------------------------------------------------------------------------------------------------------------
    case MqttAdminDoActivity_onTimer02SetEvent:
         Logger.d(tag, "### MqttAdminDoActivity_onTimer02Set ###");
         // Code 0x02 takes the same exit path as ShowExitAppDialog, but without disabling the back
         // button.
         application.disconnect_unsubscribeToTopic();
         mMqttAdminDoActivityHandler_State = 2;
         if(change_do2_flagx == true) setResult(199, null); 
         finish();
         break;

    //-----------------------------------------------------------------------------------------------------------------------------------------------
    case MqttAdminDoActivity_onTimer03SetEvent:
         Logger.d(tag, "### MqttAdminDoActivity_onTimer03Set ###");
         break;

    //-----------------------------------------------------------------------------------------------------------------------------------------------
    case MqttAdminDoActivity_onTimer04SetEvent:
         Logger.d(tag, "### MqttAdminDoActivity_onTimer04Set ###");
         break;

    //-----------------------------------------------------------------------------------------------------------------------------------------------
    case MqttAdminDoActivity_onTimer05SetEvent:
         Logger.d(tag, "### MqttAdminDoActivity_onTimer05Set ###");
         break;

    //-----------------------------------------------------------------------------------------------------------------------------------------------
    case MqttAdminDoActivity_onTimer06SetEvent:
         Logger.d(tag, "### MqttAdminDoActivity_onTimer06Set ###");
         break;

    //-----------------------------------------------------------------------------------------------------------------------------------------------
    case MqttAdminDoActivity_onTimer07SetEvent:
         Logger.d(tag, "### MqttAdminDoActivity_onTimer07Set ###");
         break;

    //-----------------------------------------------------------------------------------------------------------------------------------------------
    case MqttAdminDoActivity_onTimer08SetEvent:
         Logger.d(tag, "### MqttAdminDoActivity_onTimer08Set ###");
         break;

    //-----------------------------------------------------------------------------------------------------------------------------------------------
    case MqttAdminDoActivity_onTimer09SetEvent:
         Logger.d(tag, "### MqttAdminDoActivity_onTimer09Set ###");
         break;

    //-----------------------------------------------------------------------------------------------------------------------------------------------
    case MqttAdminDoActivity_onTimer0ASetEvent:
         Logger.d(tag, "### MqttAdminDoActivity_onTimer0ASet ###");
         break;

    //-----------------------------------------------------------------------------------------------------------------------------------------------
    case MqttAdminDoActivity_onTimer0BSetEvent:
         Logger.d(tag, "### MqttAdminDoActivity_onTimer0BSet ###");
         break;

    //-----------------------------------------------------------------------------------------------------------------------------------------------
    case MqttAdminDoActivity_onTimer0CSetEvent:
         Logger.d(tag, "### MqttAdminDoActivity_onTimer0CSet ###");
         break;

    //-----------------------------------------------------------------------------------------------------------------------------------------------
    case MqttAdminDoActivity_onTimer0DSetEvent:
         Logger.d(tag, "### MqttAdminDoActivity_onTimer0DSet ###");
         break;

    //-----------------------------------------------------------------------------------------------------------------------------------------------
    case MqttAdminDoActivity_onTimer0ESetEvent:
         Logger.d(tag, "### MqttAdminDoActivity_onTimer0ESet ###");
         break;

    //-----------------------------------------------------------------------------------------------------------------------------------------------
    case MqttAdminDoActivity_onTimer0FSetEvent:
         Logger.d(tag, "### MqttAdminDoActivity_onTimer0FSet ### " + AutoTimeOut);
         // The counter goes up once per tick, so it counts roughly in seconds.
         AutoTimeOut++;


         //-----------------------------------------------
         if(MqttAdminActivity.msgService != null && MqttAdminActivity.msgService.Get_Tutk_Statu() != 1)
         {
         // When MqttAdminActivity's msgService exists and Get_Tutk_Statu() reports anything other
         // than 1, this app's task is brought forward (waking the screen if needed) and the screen
         // exits without re-posting; a null msgService skips this check.
         ActivityManager mActivityManager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
         List<ActivityManager.RunningTaskInfo> tasksList = mActivityManager.getRunningTasks(Integer.MAX_VALUE);


         //------------------------------------------------
         if (!tasksList.isEmpty()) 
         {
         int length_string = tasksList.size();
         for (int x = 0; x < length_string; x++) 
         {
         if (tasksList.get(x).topActivity.getPackageName().equals(MqttAdminDoActivity.this.getPackageName()) == true) 
         {
         Logger.d("### tasksList ###", " " + x + " = " + tasksList.get(x).topActivity.getPackageName());
         PowerManager pm = (PowerManager)getSystemService(Context.POWER_SERVICE);
         if(pm.isScreenOn() == false)
         {
         KeyguardManager km= (KeyguardManager)MqttAdminDoActivity.this.getSystemService(Context.KEYGUARD_SERVICE);
         KeyguardManager.KeyguardLock kl = km.newKeyguardLock("MyKeyguardLock");
         kl.disableKeyguard();
         if (mKeyguardLock != null) mKeyguardLock.reenableKeyguard();
         mKeyguardLock = kl;


         //-----------------------------------------------
         PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE | PowerManager.FULL_WAKE_LOCK, "Renova:MyWakeLock");
         wl.acquire();
         wl.release();
         }
         mActivityManager.moveTaskToFront(tasksList.get(x).id, 0);
         break;
         }
         }
         }


         //-----------------------------------------------
         application.disconnect_unsubscribeToTopic();
         mMqttAdminDoActivityHandler_State = 2;
         if(change_do2_flagx == true) setResult(199, null); 
         finish();
         break;
         }


         //-----------------------------------------------
         if (AutoTimeOut >= (60 + 30)) 
         {
         // After 90 idle ticks the task is brought forward and the screen exits through
         // ShowExitAppDialog, and the return skips the re-post. An action at second 80 sets the
         // counter back to 0, so the exit then comes about 90 seconds after that action.
         ActivityManager mActivityManager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
         List<ActivityManager.RunningTaskInfo> tasksList = mActivityManager.getRunningTasks(Integer.MAX_VALUE);


         //------------------------------------------------
         if (!tasksList.isEmpty()) 
         {
         int length_string = tasksList.size();
         for (int x = 0; x < length_string; x++) 
         {
         if (tasksList.get(x).topActivity.getPackageName().equals(MqttAdminDoActivity.this.getPackageName()) == true) 
         {
         Logger.d("### tasksList ###", " " + x + " = " + tasksList.get(x).topActivity.getPackageName());
         PowerManager pm = (PowerManager)getSystemService(Context.POWER_SERVICE);
         if(pm.isScreenOn() == false)
         {
         KeyguardManager km= (KeyguardManager)MqttAdminDoActivity.this.getSystemService(Context.KEYGUARD_SERVICE);
         KeyguardManager.KeyguardLock kl = km.newKeyguardLock("MyKeyguardLock");
         kl.disableKeyguard();
         if (mKeyguardLock != null) mKeyguardLock.reenableKeyguard();
         mKeyguardLock = kl;


         //-----------------------------------------------
         PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE | PowerManager.FULL_WAKE_LOCK, "Renova:MyWakeLock");
         wl.acquire();
         wl.release();
         }
         mActivityManager.moveTaskToFront(tasksList.get(x).id, 0);
         break;
         }
         }
         }


         //-----------------------------------------------
         AutoTimeOut = 0;
         // The back button is disabled first, as a tap on it would do, so the exit cannot run
         // twice.
         AdminDoBack.setClickable(false);
         ShowExitAppDialog(); 
         return;
         }


         //-----------------------------------------------
         Message message15 = new Message();
         message15.what = MqttAdminDoActivity_onTimer0FSetEvent;
         // Otherwise the idle timer re-posts itself for one second later.
         if(mMqttAdminDoActivityHandler != null) mMqttAdminDoActivityHandler.sendMessageDelayed(message15, 1000);
         break;


    //-----------------------------------------------------------------------------------------------------------------------------------------------
    default:
         break;
    }


    //---------------------------------------------------------------------------------------------------------------------------------------------------------
    }
    };


    //---------------------------------------------------------------------------------------------------------------------------------------------------------
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    try
    {
    // Only the overlay-permission request (code 999) returning with a cancel result on API 26 and
    // above is handled. If the permission is now granted, the button is created or re-attached by
    // the same rules as in startFloatingButton. onResume also calls startFloatingButton on return,
    // and the checks on top_submit_btn and isAdded keep the button from being added twice.
    if (requestCode == 999 && resultCode == RESULT_CANCELED && Build.VERSION.SDK_INT >= 26)
    {
    if (Settings.canDrawOverlays(this))
    {
    if(isAdded == false && top_submit_btn == null)
    {
    createFloatView();
    }
    else
    {
    if(isHome() == true && isAdded == false)
    {
    wm.addView(top_submit_btn, params);
    isAdded = true;
    }
    }
    }
    }
    }
    catch(Exception e)
    {
    e.printStackTrace();
    }
    }


    //---------------------------------------------------------------------------------------------------------------------------------------------------------------------
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) 
    {
    // Back leaves through ShowExitAppDialog. Returning false reports the key as not handled, but
    // the activity is already finishing.
    if (keyCode == KeyEvent.KEYCODE_BACK) 
    {
    ShowExitAppDialog();
    return(false);
    }


    //---------------------------------------------------------------------------------------------------------------------------------------------------------------------
    return super.onKeyDown(keyCode, event);
    }


    //---------------------------------------------------------------------------------------------------------------------------------------------------------------------
    public int GetIntReegaPref(String PrefName) 
    {
    // Preferences store numbers as strings. A missing key reads as "0", and text that is not an
    // integer also gives 0, so "12" gives 12 while "abc" gives 0.
    int returnValue = 0;


    //-----------------------------------------------------------------------------------------------------------------------------------------------------------------
    try 
    {
    returnValue = Integer.valueOf(mReegaPref.getString(PrefName, "0"));
    } 
    catch (Exception e) 
    {
    returnValue = 0;
    Logger.e("parseJson", e.toString());
    }


    //-----------------------------------------------------------------------------------------------------------------------------------------------------------------
    return(returnValue);
    }


    //---------------------------------------------------------------------------------------------------------------------------------------------------------------------
    public int GetIntReegaPref1(String PrefName) 
    {
    // Same as GetIntReegaPref, but 1 is the result for a missing or unparsable value.
    int returnValue = 0;


    //-----------------------------------------------------------------------------------------------------------------------------------------------------------------
    try 
    {
    returnValue = Integer.valueOf(mReegaPref.getString(PrefName, "1"));
    } 
    catch (Exception e) 
    {
    returnValue = 1;
    Logger.e("parseJson", e.toString());
    }


    //-----------------------------------------------------------------------------------------------------------------------------------------------------------------
    return(returnValue);
    }


    //---------------------------------------------------------------------------------------------------------------------------------------------------------------------
    public void SetIntReegaPref(String PrefName, int PrefValue) 
    {
    // Stores the number as decimal text, matching the readers above; commit() writes synchronously
    // before returning.
    SharedPreferences.Editor editor = mReegaPref.edit();
    editor.putString(PrefName, "" + PrefValue);


    //-----------------------------------------------------------------------------------------------------------------------------------------------------------------
    editor.commit();
    }


    //---------------------------------------------------------------------------------------------------------------------------------------------------------------------
    public String GetStringReegaPref(String PrefName, String DefaultValue) 
    {
    // DefaultValue is returned only when the key is absent.
    String returnValue = "";


    //-----------------------------------------------------------------------------------------------------------------------------------------------------------------
    returnValue = mReegaPref.getString(PrefName, DefaultValue);


    //-----------------------------------------------------------------------------------------------------------------------------------------------------------------
    return(returnValue);
    }


    //---------------------------------------------------------------------------------------------------------------------------------------------------------------------
    public void SetStringReegaPref(String PrefName, String PrefValue) 
    {
    // Commits synchronously, like SetIntReegaPref.
    SharedPreferences.Editor editor = mReegaPref.edit();
    editor.putString(PrefName, PrefValue);


    //-----------------------------------------------------------------------------------------------------------------------------------------------------------------
    editor.commit();
    }

//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
//
GlobalShareFunction getGSF() {
// These accessors give other classes in the package the instances owned by this activity.
return gsf;
}

//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
//
TcpProxyClientBridge getTcpProxyClientBridge() {
return tcpProxyClientBridge;
}

//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
//
TcpProxyServerBridge getTcpProxyServerBridge() {
return tcpProxyServerBridge;
}

//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
//
TcpProxyIOTMClientBridge getTcpProxyIOTMClientBridge() {
return tcpProxyIOTMClientBridge;
}

//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
//
TcpProxyIOTMServerBridge getTcpProxyIOTMServerBridge() {
return tcpProxyIOTMServerBridge;
}

//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
//
TcpClientBridge getTcpClientBridge() {
return tcpClientBridge;
}

//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
//
TcpServerBridge getTcpServerBridge() {
return tcpServerBridge;
}

//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
//
HttpCommunityBridge getHttpCommunityBridge() {
return httpCommunityBridge;
}

//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
//
public void TurnOnBacklight() {
// Wakes the screen only when it is off. The keyguard is disabled and the lock kept for onDestroy,
// and a full wake lock with ACQUIRE_CAUSES_WAKEUP is taken and released at once; the handler runs
// the same sequence inline.
PowerManager pm = (PowerManager)getSystemService(Context.POWER_SERVICE);
if(pm.isScreenOn() == false)
{
KeyguardManager km= (KeyguardManager)MqttAdminDoActivity.this.getSystemService(Context.KEYGUARD_SERVICE);
KeyguardManager.KeyguardLock kl = km.newKeyguardLock("MyKeyguardLock");
kl.disableKeyguard();
if (mKeyguardLock != null) mKeyguardLock.reenableKeyguard();
mKeyguardLock = kl;


//-------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE | PowerManager.FULL_WAKE_LOCK, "Renova:MyWakeLock");
wl.acquire();
wl.release();
}
}

//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
//
private void changeStatusBarColor() {
// Called from onCreate and after a DO2 change has been written. On API 19 and above the status bar
// is first made translucent. On API 21 and above those translucent flags are cleared again and the
// bar colour is set directly: red when RegisterRecord_isClinicMode() is true, otherwise the fixed
// colour 0xFF64C800, with the title bar matched in each case.
if(Build.VERSION.SDK_INT >= 19) 
{
setTranslucentStatus(true);
}


    //---------------------------------------------------------------------------------------------------------------------------------------------------------
    if(Build.VERSION.SDK_INT >= 21) 
    {
    Window window = getWindow();
    // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take effect, and the
    // layout flags let content extend behind the status bar, where the added status view sits.
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS|WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    if(gsf.RegisterRecord_isClinicMode() == true) 
    {
    window.setStatusBarColor(Color.RED);
    title_layout.setBackgroundColor(Color.RED);
    // The coloured view, the height of the status bar, is added to the decor view only once; later
    // calls only recolour it, so switching between modes does not stack views.
    if(statusView == null) 
    {
    statusView = createStatusBarView(MqttAdminDoActivity.this, Color.RED);
    ((ViewGroup) getWindow().getDecorView()).addView(statusView);
    // setRootView makes the content root fit system windows, so the layout is padded clear of the
    // status bar area.
    setRootView(MqttAdminDoActivity.this);
    } 
    else 
    {
    statusView.setBackgroundColor(Color.RED);
    }
    } 
    else 
    {
    window.setStatusBarColor(0xFF64C800);
    title_layout.setBackground(getResources().getDrawable(R.drawable.top_green_bar));
    if(statusView == null) 
    {
    statusView = createStatusBarView(MqttAdminDoActivity.this, 0xFF64C800);
    ((ViewGroup) getWindow().getDecorView()).addView(statusView);
    setRootView(MqttAdminDoActivity.this);
    } 
    else 
    {
    statusView.setBackgroundColor(0xFF64C800);
    }
    }
    }


    //---------------------------------------------------------------------------------------------------------------------------------------------------------
    }

//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
//
@TargetApi(Build.VERSION_CODES.KITKAT)
private void setTranslucentStatus(boolean on) 
{
// Sets or clears only FLAG_TRANSLUCENT_STATUS in the window attributes and leaves the other flags
// alone.
Window win = getWindow();
WindowManager.LayoutParams winParams = win.getAttributes();
final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
if (on) 
{
winParams.flags |= bits;
} 
else 
{
winParams.flags &= ~bits;
}


//----------------------------------------------------------------------------------------------------------
win.setAttributes(winParams);
}

//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
//
@TargetApi(Build.VERSION_CODES.KITKAT)
private static View createStatusBarView(Activity activity, int color) 
{
// 绘制一个和状态栏一样高的矩形
View statusBarView = new View(activity);
LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
ViewGroup.LayoutParams.MATCH_PARENT,
getStatusBarHeight(activity));
statusBarView.setLayoutParams(layoutParams);
statusBarView.setBackgroundColor(color);


//----------------------------------------------------------------------------------------------------------
return statusBarView;
}

//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
//
private static int getStatusBarHeight(Context context) 
{
// 获得状态栏高度
int resourceId = context.getResources().getIdentifier("status_bar_height",
"dimen", "android");
// The height is looked up by name from the platform's status_bar_height dimension; if the
// identifier were 0, getDimensionPixelSize would throw Resources.NotFoundException.
return context.getResources().getDimensionPixelSize(resourceId);
}

//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
//
private static void setRootView(Activity activity) 
{
// The first child of android.R.id.content is the root of activity_admin_do and is cast to
// ViewGroup. With fitsSystemWindows it receives padding for the status bar, and clipToPadding
// keeps its children from drawing into that padding.
ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
ViewGroup childView = (ViewGroup) parent.getChildAt(0);
childView.setFitsSystemWindows(true);
childView.setClipToPadding(true);
}


    //---------------------------------------------------------------------------------------------------------------------------------------------------------------------
}
