/*
 * Runs an admin screen that edits up to four call-out phone numbers and, for records that pass the
 * doorbell test in onCreate, SIP settings and call options, exchanging them over MQTT through
 * MyApplication. onCreate loads the register record at MqttAdminActivity.registerRecordsIndex,
 * publishes the first requests and starts two self-requeuing Handler loops. Message 0 runs about
 * every 100 ms: once MQTT and device report ready it sends edits flagged by UpdateFlag and handles
 * one queued reply, which refreshes fields and stored records through GlobalShareFunction. Message
 * 15 ticks each second and closes the screen after 90 ticks. The handler state field halts both
 * loops once the screen leaves.
 */
package tw.drasazo.reega;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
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
import static tw.drasazo.reega.MqttAdminActivity.registerRecordsIndex;
import static tw.drasazo.reega.SplashActivity.SyncDesignatedtRefresh;
import static tw.drasazo.reega.SplashActivity.gGetNewDevicelist;
import static tw.drasazo.reega.SplashActivity.gGetNewSystem;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.annotation.TargetApi;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Admin VoIP settings screen: call-out phone numbers and SIP account settings.
 */
public class MqttAdminVoipActivity extends Activity 
{
	/**
	 * Logging tag taken from the runtime class name, so a subclass would log under its own name
	 * rather than this one.
	 */
	private final String tag = this.getClass().getName();

	/**
	 * Message.what codes for mMqttAdminVoipActivityHandler, numbered 0 to 15 to match the switch
	 * cases. Code 0 drives the reply-polling loop, code 2 disconnects and finishes, and code 15
	 * drives the one-second inactivity check. Every other code only writes a log line when it
	 * arrives.
	 */
	public final static int MqttAdminVoipActivity_onTimer00SetEvent = 0;
	static int MqttAdminVoipActivity_onTimer00SetEvent_ActionId;
	public final static int MqttAdminVoipActivity_onTimer01SetEvent = 1;
	static int MqttAdminVoipActivity_onTimer01SetEvent_ActionId;
	public final static int MqttAdminVoipActivity_onTimer02SetEvent = 2;
	static int MqttAdminVoipActivity_onTimer02SetEvent_ActionId;
	public final static int MqttAdminVoipActivity_onTimer03SetEvent = 3;
	static int MqttAdminVoipActivity_onTimer03SetEvent_ActionId;
	public final static int MqttAdminVoipActivity_onTimer04SetEvent = 4;
	static int MqttAdminVoipActivity_onTimer04SetEvent_ActionId;
	public final static int MqttAdminVoipActivity_onTimer05SetEvent = 5;
	static int MqttAdminVoipActivity_onTimer05SetEvent_ActionId;
	public final static int MqttAdminVoipActivity_onTimer06SetEvent = 6;
	static int MqttAdminVoipActivity_onTimer06SetEvent_ActionId;
	public final static int MqttAdminVoipActivity_onTimer07SetEvent = 7;
	static int MqttAdminVoipActivity_onTimer07SetEvent_ActionId;
	public final static int MqttAdminVoipActivity_onTimer08SetEvent = 8;
	static int MqttAdminVoipActivity_onTimer08SetEvent_ActionId;
	public final static int MqttAdminVoipActivity_onTimer09SetEvent = 9;
	static int MqttAdminVoipActivity_onTimer09SetEvent_ActionId;
	public final static int MqttAdminVoipActivity_onTimer0ASetEvent = 10;
	static int MqttAdminVoipActivity_onTimer0ASetEvent_ActionId;
	public final static int MqttAdminVoipActivity_onTimer0BSetEvent = 11;
	static int MqttAdminVoipActivity_onTimer0BSetEvent_ActionId;
	public final static int MqttAdminVoipActivity_onTimer0CSetEvent = 12;
	static int MqttAdminVoipActivity_onTimer0CSetEvent_ActionId;
	public final static int MqttAdminVoipActivity_onTimer0DSetEvent = 13;
	static int MqttAdminVoipActivity_onTimer0DSetEvent_ActionId;
	public final static int MqttAdminVoipActivity_onTimer0ESetEvent = 14;
	static int MqttAdminVoipActivity_onTimer0ESetEvent_ActionId;
	public final static int MqttAdminVoipActivity_onTimer0FSetEvent = 15;
	static int MqttAdminVoipActivity_onTimer0FSetEvent_ActionId;
	
	/**
	 * Static, so these are shared by every instance of this activity. createFloatView assigns
	 * both. The overlay touch listener, startFloatingButton, stopFloatingButton and
	 * onActivityResult reuse them to add, move and remove the floating button.
	 */
	private static WindowManager.LayoutParams params;
	private static WindowManager wm;
	private View displayView;
	/**
	 * Extra view that changeStatusBarColor adds once to the decor view at status-bar height. Later
	 * calls only recolor it and never add a second one.
	 */
	View statusView;

	CustomDialog customDialog;
	TextView AdminVoipTitleName;
	Button AdminVoipBack;
	
	/**
	 * Call-out rows. Row 1 keeps the visibility the layout gives it. Rows 2 to 4 start INVISIBLE
	 * in onCreate, and an mqttgetSystem reply later sets them VISIBLE or GONE depending on whether
	 * SIP credentials exist.
	 */
	RelativeLayout callout0_layout;
	TextView callout_txt0;
	RelativeLayout callout1_layout;
	EditText callout_phone1_edit;
	Button callout_phone1_del;
	RelativeLayout callout2_layout;
	EditText callout_phone2_edit;
	Button callout_phone2_del;
	RelativeLayout callout3_layout;
	EditText callout_phone3_edit;
	Button callout_phone3_del;
	RelativeLayout callout4_layout;
	EditText callout_phone4_edit;
	Button callout_phone4_del;
	LinearLayout callout_txtx_layout;
	TextView callout_txtx;

	/**
	 * SIP section with account, password, two server addresses and a port. Each field has a clear
	 * button that is visible only while the trimmed field is non-empty. An mqttgetVoipFXOParam
	 * reply fills these fields, and the save path sends them back, trimmed, in
	 * mqttsetVoipFXOParam.
	 */
	RelativeLayout sip_layout;
	TextView sip_tv;
	EditText sip_account_edit;
	Button sip_account_del;
	EditText sip_password_edit;
	Button sip_password_del;
		
	EditText sip_ip1_edit;
	Button sip_ip1_del;
	EditText sip_ip2_edit;
	Button sip_ip2_del;
	EditText sip_port_edit;
	Button sip_port_del;
	
	/**
	 * Snapshots of application.MqttReady() and application.DeviceReady(), re-read at the start of
	 * every message-0 tick. Both must be true before pending edits are sent or any queued reply is
	 * taken from the queue.
	 */
	boolean MqttReady = false;
	boolean DeviceReady = false;
	
	MyApplication application;

	/**
	 * Last call-out numbers loaded from the stored Note6 field in onCreate or from a mobile-list
	 * reply. The save path builds its payload from the edit boxes, not from these strings, so
	 * changing them alone sends nothing.
	 */
	String editPhone1 = "";
	String editPhone2 = "";
	String editPhone3 = "";
	String editPhone4 = "";
	
	Context mContext;
	/**
	 * Decided once in onCreate from the record's device type id, capability, device type and
	 * community prefix. When true, VoIP parameters are requested at start and sent with each save.
	 * The extra button can then reveal the SIP panel, and onPause detaches the overlay button.
	 */
	boolean bCommunityDeviceID_DoorBell = false;
	/**
	 * Count of one-second ticks since the last reset. The clear buttons, the submit button, an
	 * overlay tap and every watcher except phone 1's set it back to 0. Message 15 exits the screen
	 * when it reaches 90.
	 */
	int AutoTimeOut = 0;	

	/**
	 * Expand and collapse pair for the extra call and SIP settings. At most one of the two is
	 * shown at a time: onCreate hides both for other communities and shows only extra_layout for
	 * IDs beginning 88692 or 88693.
	 */
	LinearLayout extra_layout;
	LinearLayout extra_call_layout;
	Button extra_btn;
	TextView extra_tv1;
	
	LinearLayout extra_close_layout;
	Button extra_close_btn;
	TextView extra_close_tv1;
	
	/**
	 * VoIP option groups. viop1 picks talk time (60, 120 or 180 s), viop2 picks app timeout (20,
	 * 30 or 60 s) and viop3 picks call sequence (0, 1 or 2). Click listeners keep the three
	 * checkboxes in each group mutually exclusive.
	 */
	LinearLayout para_layout;
	TextView viop1x_tv0;
	TextView viop2x_tv0;
	CheckBox viop1_chk1;
	TextView viop1_tv2;
	TextView viop1_tv3;
	CheckBox viop1_chk2;
	TextView viop1_tv1;
	CheckBox viop1_chk3;
	CheckBox viop2_chk1;
	TextView viop2_tv2;
	TextView viop2_tv3;
	CheckBox viop2_chk2;
	TextView viop2_tv1;
	CheckBox viop2_chk3;	
	TextView viop3_tv0;
	CheckBox viop3_chk1;
	TextView viop3_tv1;
	TextView viop3_tv2;
	TextView viop3_tv3;
	CheckBox viop3_chk2;
	CheckBox viop3_chk3;

	/**
	 * Floating overlay button built by createFloatView and attached through the window manager. A
	 * short touch on it reconnects and marks edits for sending, the same as the submit button.
	 */
	private Button top_submit_btn;

	TextView qrscan_tv0;
	TextView qrscan_tv1;

	/**
	 * Submit button and two text views. onCreate fills the info text from PackInfo and the dealer
	 * text from PackDealer.
	 */
	TextView qrresult_dealer_txt;
	TextView qrresult_info_txt;
	Button qrresult_submit_btn;
	
	RelativeLayout title_layout;

	ProgressDialog progressDialog;
    /**
     * Obtained lazily by isHome on its first call and reused afterwards.
     */
    private ActivityManager mActivityManager;
    /**
     * Preferences opened in onCreate under the name ReegaPrefs with mode 0. The Get and Set
     * helpers near the end of the class store every value, integers included, as a string.
     */
    SharedPreferences mReegaPref;
	
    /**
     * Can be null if the service is unavailable, so every vibrate call in the reply handlers
     * checks it first.
     */
    Vibrator mVirator;
    public Dialog exitAppDialog;
	
    /**
     * Keep the reply handlers from repeating the mqttgetSystem and mqttgetDeviceList requests.
     * onCreate raises mqttgetSystem_flag after its own request. Each handler raises
     * mqttgetDeviceList_flag once it has asked for the device list, or has decided not to ask.
     */
    boolean mqttgetSystem_flag = false;
    boolean mqttgetDeviceList_flag = false;

	
    /**
     * Service IP captured in onCreate. networkChangeReceiver compares the current
     * ReegaService.g_ReegaServiceIP against it and closes the screen when they differ or either is
     * null.
     */
    String keepIP = "";

	/**
	 * True while top_submit_btn is attached to the window manager. It guards against adding the
	 * view twice and against removing a view that is not attached.
	 */
	private boolean isAdded = false;
	
	
	/**
	 * Handler gate. Value 1 runs messages normally. Value 2 is set just before every finish() call
	 * in this class, so later messages are ignored. Value 0 is set in onDestroy after the handler
	 * field is cleared.
	 */
	int mMqttAdminVoipActivityHandler_State = 1;

	
	

	/////////////////////////////////////////////////////////////////////////////
	// networkChangeReceiver
	/////////////////////////////////////////////////////////////////////////////	
	BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() 
	{
		// Runs on each connectivity broadcast registered in onCreate. If the current service IP is
		// null, keepIP is null, or the two differ, the MQTT session is dropped and the screen
		// finishes. An unchanged IP leaves everything as it is, including when the broadcast
		// arrives right after registration.
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			Logger.d("", "*****************************************");
			Logger.d("", "**** networkChangeReceiver " + keepIP + " - " + ReegaService.g_ReegaServiceIP);
			Logger.d("", "*****************************************");

			if ( (ReegaService.g_ReegaServiceIP == null) || 
				 (keepIP == null) || (keepIP.compareTo(ReegaService.g_ReegaServiceIP) != 0) )
			{
   		        application.disconnect_unsubscribeToTopic();

   		     // State 2 must be set before finish() so that any message-0 or message-15 tick
   		     // already queued returns early instead of working on the closing screen.
   		     mMqttAdminVoipActivityHandler_State = 2;
				MqttAdminVoipActivity.this.finish();
			}
		}
	};	

	
	/**
	 * Shows the clear button for phone 1 only while the trimmed text is non-empty. This watcher
	 * leaves AutoTimeOut as it is.
	 */
	TextWatcher mTextWatcher_callout_phone1_edit = new TextWatcher()
	{
		@Override
		public void afterTextChanged(Editable s) 
	    {
	    }
	
	    @Override
	    public void beforeTextChanged(CharSequence s, int start, int count, int after) 
	    {
	    }
	
	    @Override
	    public void onTextChanged(CharSequence s, int start, int before, int count) 
	    {
	    	Logger.e("####", "#### callout_phone1_edit change");
	    	// Trimming means a field holding only spaces, such as "   ", counts as empty and hides
	    	// the clear button.
	    	if (callout_phone1_edit.getText().toString().trim().length() == 0)
	    	{
	    		callout_phone1_del.setVisibility(View.INVISIBLE);
	    	}
	    	else
	    	{
	    		callout_phone1_del.setVisibility(View.VISIBLE);

	    	}
	    }
	};	
	
	/**
	 * Resets the inactivity counter and toggles the clear button for phone 2. TextWatcher
	 * callbacks also fire for setText calls made by the reply handlers, so loading values from the
	 * server resets the counter too.
	 */
	TextWatcher mTextWatcher_callout_phone2_edit = new TextWatcher()
	{
		@Override
		public void afterTextChanged(Editable s)
	    {
	    }
	
	    @Override
	    public void beforeTextChanged(CharSequence s, int start, int count, int after)
	    {
	    }
	
	    @Override
	    public void onTextChanged(CharSequence s, int start, int before, int count)
	    {
	    	Logger.e("####", "#### callout_phone2_edit change");
	    	AutoTimeOut = 0;

	    	if (callout_phone2_edit.getText().toString().trim().length() == 0)
	    	{
	    		callout_phone2_del.setVisibility(View.INVISIBLE);
	    	}
	    	else
	    	{
	    		callout_phone2_del.setVisibility(View.VISIBLE);

	    	}
	    }
	};	
	
	/**
	 * Same pattern for phone 3. Any text change, typed or set in code, zeroes AutoTimeOut and
	 * shows the clear button only for non-blank text.
	 */
	TextWatcher mTextWatcher_callout_phone3_edit = new TextWatcher()
	{
		@Override
		public void afterTextChanged(Editable s)
	    {
	    }

	    @Override
	    public void beforeTextChanged(CharSequence s, int start, int count, int after)
	    {
	    }

	    @Override
	    public void onTextChanged(CharSequence s, int start, int before, int count)
	    {
	    	Logger.e("####", "#### callout_phone3_edit change");
	    	AutoTimeOut = 0;

	    	if (callout_phone3_edit.getText().toString().trim().length() == 0)
	    	{
	    		callout_phone3_del.setVisibility(View.INVISIBLE);
	    	}
	    	else
	    	{
	    		callout_phone3_del.setVisibility(View.VISIBLE);
	    	}
	    }
	};	
	
	/**
	 * Same pattern for phone 4. When an mqttgetSystem reply clears phones 2 to 4 with setText(""),
	 * that change also passes through here and hides the button.
	 */
	TextWatcher mTextWatcher_callout_phone4_edit = new TextWatcher()
	{
		@Override
		public void afterTextChanged(Editable s)
	    {
	    }

	    @Override
	    public void beforeTextChanged(CharSequence s, int start, int count, int after)
	    {
	    }

	    @Override
	    public void onTextChanged(CharSequence s, int start, int before, int count)
	    {
	    	Logger.e("####", "#### callout_phone4_edit change");
	    	AutoTimeOut = 0;
	    	if (callout_phone4_edit.getText().toString().trim().length() == 0)
	    	{
	    		callout_phone4_del.setVisibility(View.INVISIBLE);
	    	}
	    	else
	    	{
	    		callout_phone4_del.setVisibility(View.VISIBLE);
	    	}
	    }
	};		
	
	/**
	 * Watcher for the SIP account field. An mqttgetVoipFXOParam reply that fills this field also
	 * lands here and resets AutoTimeOut.
	 */
	TextWatcher mTextWatcher_sip_account_edit = new TextWatcher()
	{
		@Override
		public void afterTextChanged(Editable s)
	    {
	    }
	
	    @Override
	    public void beforeTextChanged(CharSequence s, int start, int count, int after)
	    {
	    }
	
	    @Override
	    public void onTextChanged(CharSequence s, int start, int before, int count)
	    {
	    	Logger.e("####", "#### sip_account_edit change");
	    	AutoTimeOut = 0;
	    	if (sip_account_edit.getText().toString().trim().length() == 0)
	    	{
	    		sip_account_del.setVisibility(View.INVISIBLE);
	    	}
	    	else
	    	{
	    		sip_account_del.setVisibility(View.VISIBLE);
	    	}
	    }
	};		
	
	/**
	 * Watcher for the SIP password. The clear button depends only on trimmed emptiness, so a
	 * password made only of spaces hides it. The save path trims the password the same way before
	 * sending.
	 */
	TextWatcher mTextWatcher_sip_password_edit = new TextWatcher()
	{
		@Override
		public void afterTextChanged(Editable s) 
	    {
	    }
	
	    @Override
	    public void beforeTextChanged(CharSequence s, int start, int count, int after) 
	    {
	    }

	    @Override
	    public void onTextChanged(CharSequence s, int start, int before, int count) 
	    {
	    	Logger.e("####", "#### sip_password_edit change");
	    	AutoTimeOut = 0;
	    	
	    	if (sip_password_edit.getText().toString().trim().length() == 0)
    		{
    			sip_password_del.setVisibility(View.INVISIBLE);
    		}
    		else
    		{
    			sip_password_del.setVisibility(View.VISIBLE);

    		}
    	}
	};		
	
	/**
	 * Watcher for the first SIP server address. It resets the counter and toggles sip_ip1_del by
	 * trimmed emptiness, with no format check on the address.
	 */
	TextWatcher mTextWatcher_sip_ip1_edit = new TextWatcher()
	{
		@Override
		public void afterTextChanged(Editable s)
	    {
	    }
	
	    @Override
	    public void beforeTextChanged(CharSequence s, int start, int count, int after)
	    {
	    }
	
	    @Override
	    public void onTextChanged(CharSequence s, int start, int before, int count)
	    {
	    	Logger.e("####", "#### sip_ip1_edit change");
	    	AutoTimeOut = 0;
	    	
	    	if (sip_ip1_edit.getText().toString().trim().length() == 0)
	    	{
	    		sip_ip1_del.setVisibility(View.INVISIBLE);
	    	}
	    	else
	    	{
	    		sip_ip1_del.setVisibility(View.VISIBLE);

	    	}
	    }
	};		
	
	/**
	 * Watcher for the second SIP server address, following the same rule as the first.
	 */
	TextWatcher mTextWatcher_sip_ip2_edit = new TextWatcher()
	{
		@Override
		public void afterTextChanged(Editable s) 
	    {
	    }
	
	    @Override
	    public void beforeTextChanged(CharSequence s, int start, int count, int after) 
	    {
	    }
	
	    @Override
	    public void onTextChanged(CharSequence s, int start, int before, int count) 
	    {
	    	Logger.e("####", "#### sip_ip2_edit change");
	    	AutoTimeOut = 0;
	    	
	    	if (sip_ip2_edit.getText().toString().trim().length() == 0)
	    	{
	    		sip_ip2_del.setVisibility(View.INVISIBLE);
	    	}
	    	else
	    	{
	    		sip_ip2_del.setVisibility(View.VISIBLE);

	    	}
	    }
	};		
	
	/**
	 * Watcher for the SIP port. No numeric check happens here, so any text is accepted and later
	 * sent, trimmed, as typed.
	 */
	TextWatcher mTextWatcher_sip_port_edit = new TextWatcher()
	{
		@Override
		public void afterTextChanged(Editable s) 
	    {
	    }
	
	    @Override
	    public void beforeTextChanged(CharSequence s, int start, int count, int after) 
	    {
	    }

	    @Override
	    public void onTextChanged(CharSequence s, int start, int before, int count) 
	    {
	    	Logger.e("####", "#### sip_port_edit change");
	    	AutoTimeOut = 0;
	    	
    		if (sip_port_edit.getText().toString().trim().length() == 0)
    		{
    			sip_port_del.setVisibility(View.INVISIBLE);
    		}
    		else
    		{
    			sip_port_del.setVisibility(View.VISIBLE);

    		}
    	}
	};

	/**
	 * Set by the submit button and by a short tap on the overlay button. The first message-0 tick
	 * that sees MQTT and device both ready clears it and sends the edits, so one press sends at
	 * most once.
	 */
	boolean UpdateFlag = false;//Active state.

    /**
     * Single handler that carries both loops and the exit message. It is created with the activity
     * on the main thread, so reply parsing, the 20 ms sleep and the record writes all run on that
     * thread.
     */
    public Handler mMqttAdminVoipActivityHandler = new Handler() {
        public void handleMessage(Message msg){
            // Messages that arrive after onDestroy (state 0) or after an exit has begun (state 2)
            // return here without rescheduling. This is what ends both self-requeuing loops.
            if(mMqttAdminVoipActivityHandler_State == 0)
            {
                Logger.e(tag,"### MqttAdminVoipActivity NULL ### "+mMqttAdminVoipActivityHandler_State);
                return;
            }
            else
            if(mMqttAdminVoipActivityHandler_State == 2)
            {
                Logger.e(tag,"### MqttAdminVoipActivity PAUSE ### "+mMqttAdminVoipActivityHandler_State);
                return;
            }
            switch (msg.what)
            {
                // Polling tick, run in order. First it sends pending edits, then handles at most
                // one queued MQTT reply, checks for a push request, drains the HTTP bridge, and
                // queues the next tick 100 ms later. Two reply branches queue the next tick
                // themselves and break early, skipping the later steps for that tick.
                case 0x00:
                {
                    // Readiness is re-read every tick. After a reconnect started by the submit
                    // button or the overlay tap, the send below waits until both flags report
                    // true.
                    MqttReady = application.MqttReady();
                    DeviceReady = application.DeviceReady();

                    if((MqttReady == true) && (DeviceReady == true))
                    {
                        // Sends the user's edits once. The record is rewritten first with the
                        // joined phone list, then the modify command goes out, and for doorbell
                        // records the VoIP parameters follow.
                        if(UpdateFlag)
                        {
                            Logger.e("### MQTT ###" ,   "##################");
                            Logger.e("### MQTT ###" ,   "##################");
                            Logger.e("### MQTT ###" ,   "MqttReady = " + MqttReady);
                            Logger.e("### MQTT ###" ,   "DeviceReady = " + DeviceReady);
                            Logger.e("### MQTT ###" ,   "UpdateFlag = " + UpdateFlag);
                            Logger.e("### MQTT ###" ,   "##################");
                            Logger.e("### MQTT ###" ,   "##################");

                            UpdateFlag = false;

                            if(gsf.registerRecords == null)
                            {
                                gsf.InitDB();
                            }

                            // Rewrites the current record, copying every field back except two.
                            // Valid is forced to 1, and the Note6 slot after Note5 is replaced by
                            // the four trimmed phones joined with commas. Example: "111", "",
                            // "333", "" are stored as "111,,333,", which onCreate later splits
                            // back into four fields. Null Note11 to Note26 values are passed as
                            // empty strings.
                            gsf.RegisterRecord_Add(
                                    gsf.registerRecords.get(registerRecordsIndex).getDateTime(),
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
                                    gsf.registerRecords.get(registerRecordsIndex).getPinCode(),
                                    gsf.registerRecords.get(registerRecordsIndex).getEmail(),
                                    gsf.registerRecords.get(registerRecordsIndex).getNote1(),
                                    gsf.registerRecords.get(registerRecordsIndex).getNote2(),
                                    gsf.registerRecords.get(registerRecordsIndex).getNote3(),
                                    gsf.registerRecords.get(registerRecordsIndex).getNote4(),
                                    gsf.registerRecords.get(registerRecordsIndex).getNote5(),
                                    callout_phone1_edit.getText().toString().trim() + "," + callout_phone2_edit.getText().toString().trim() + "," + callout_phone3_edit.getText().toString().trim() + "," + callout_phone4_edit.getText().toString().trim(),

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
                                    gsf.registerRecords.get(registerRecordsIndex).getNote26() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote26());


                            // Doorbell records send the call-out numbers and then the VoIP
                            // settings. Other records send only the numbers.
                            if(bCommunityDeviceID_DoorBell)
                            {
                                // Only the first five characters of the community ID are compared,
                                // so the ID must be at least five characters long for substring to
                                // succeed.
                                if( (gsf.registerRecords.get(registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88692") == 0)
                                        || (gsf.registerRecords.get(registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88693") == 0) )
                                {
                                    // Within the 88692/88693 prefix, sub-ID "1" uses
                                    // mqttmodifyMobileCheck and any other sub-ID uses
                                    // mqttmodifyPermissions. Each publish carries CID, ID, SubID,
                                    // UNID, TimeStamp=no and CallOutTel with the four numbers
                                    // comma-joined.
                                    if(gsf.registerRecords.get(registerRecordsIndex).getSubID().compareTo("1") == 0)
                                    {
                                        try {
                                            application.publishToTopicX("{\"action\":\"mqttmodifyMobileCheck\",\"data\":{" + "\"Command\":" + "\"CID="+gsf.registerRecords.get(registerRecordsIndex).getCommunityID()+"&ID="+gsf.registerRecords.get(registerRecordsIndex).getID()+"&SubID="+gsf.registerRecords.get(registerRecordsIndex).getSubID()+"&UNID="+gsf.registerRecords.get(registerRecordsIndex).getUNID()+"&TimeStamp=no&CallOutTel="+callout_phone1_edit.getText().toString().trim()+","+callout_phone2_edit.getText().toString().trim()+","+callout_phone3_edit.getText().toString().trim()+","+callout_phone4_edit.getText().toString().trim()+"\",");
                                        } catch (MqttException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    else
                                    {
                                        try {
                                            application.publishToTopicX("{\"action\":\"mqttmodifyPermissions\",\"data\":{" + "\"Command\":" + "\"CID="+gsf.registerRecords.get(registerRecordsIndex).getCommunityID()+"&ID="+gsf.registerRecords.get(registerRecordsIndex).getID()+"&SubID="+gsf.registerRecords.get(registerRecordsIndex).getSubID()+"&UNID="+gsf.registerRecords.get(registerRecordsIndex).getUNID()+"&TimeStamp=no&CallOutTel="+callout_phone1_edit.getText().toString().trim()+","+callout_phone2_edit.getText().toString().trim()+","+callout_phone3_edit.getText().toString().trim()+","+callout_phone4_edit.getText().toString().trim()+"\",");
                                        } catch (MqttException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                else
                                {
                                    // Outside the prefix, the sub-ID test picks between two
                                    // identical mqttmodifyMobileCheck publishes, so the result
                                    // does not depend on the sub-ID.
                                    if(gsf.registerRecords.get(registerRecordsIndex).getSubID().compareTo("1") == 0)
                                    {
                                        try {
                                            application.publishToTopicX("{\"action\":\"mqttmodifyMobileCheck\",\"data\":{" + "\"Command\":" + "\"CID="+gsf.registerRecords.get(registerRecordsIndex).getCommunityID()+"&ID="+gsf.registerRecords.get(registerRecordsIndex).getID()+"&SubID="+gsf.registerRecords.get(registerRecordsIndex).getSubID()+"&UNID="+gsf.registerRecords.get(registerRecordsIndex).getUNID()+"&TimeStamp=no&CallOutTel="+callout_phone1_edit.getText().toString().trim()+","+callout_phone2_edit.getText().toString().trim()+","+callout_phone3_edit.getText().toString().trim()+","+callout_phone4_edit.getText().toString().trim()+"\",");
                                        } catch (MqttException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    else
                                    {
                                        try {
                                            application.publishToTopicX("{\"action\":\"mqttmodifyMobileCheck\",\"data\":{" + "\"Command\":" + "\"CID="+gsf.registerRecords.get(registerRecordsIndex).getCommunityID()+"&ID="+gsf.registerRecords.get(registerRecordsIndex).getID()+"&SubID="+gsf.registerRecords.get(registerRecordsIndex).getSubID()+"&UNID="+gsf.registerRecords.get(registerRecordsIndex).getUNID()+"&TimeStamp=no&CallOutTel="+callout_phone1_edit.getText().toString().trim()+","+callout_phone2_edit.getText().toString().trim()+","+callout_phone3_edit.getText().toString().trim()+","+callout_phone4_edit.getText().toString().trim()+"\",");
                                        } catch (MqttException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                // Blocks the main thread for 20 ms between the modify publish and
                                // the VoIP publish. An interrupt only prints the stack trace, and
                                // the VoIP publish still runs.
                                try {
                                    Thread.sleep(20);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    // Each option group maps its checked box to a value. If no box
                                    // in a group is checked, that value stays empty and is sent as
                                    // an empty field. Example: with viop1_chk2 checked, TALKTIME
                                    // is sent as 120.
                                    String voip_talktime = "";
                                    if(viop1_chk1.isChecked())
                                    {
                                        voip_talktime = "60";
                                    }
                                    else
                                    if(viop1_chk2.isChecked())
                                    {
                                        voip_talktime = "120";
                                    }
                                    else
                                    if(viop1_chk3.isChecked())
                                    {
                                        voip_talktime = "180";
                                    }
                                    String voip_apptimeout = "";
                                    if(viop2_chk1.isChecked())
                                    {
                                        voip_apptimeout = "20";
                                    }
                                    else
                                    if(viop2_chk2.isChecked())
                                    {
                                        voip_apptimeout = "30";
                                    }
                                    else
                                    if(viop2_chk3.isChecked())
                                    {
                                        voip_apptimeout = "60";
                                    }
                                    String voip_callsequence = "";
                                    if(viop3_chk1.isChecked())
                                    {
                                        voip_callsequence = "0";
                                    }
                                    else
                                    if(viop3_chk2.isChecked())
                                    {
                                        voip_callsequence = "1";
                                    }
                                    else
                                    if(viop3_chk3.isChecked())
                                    {
                                        voip_callsequence = "2";
                                    }
                                    // Publishes the SIP addresses, port, account, password and the
                                    // three options. TimeStamp carries the record's ECard value,
                                    // the same one used in the mqttgetVoipFXOParam request from
                                    // onCreate.
                                    application.publishToTopicX("{\"action\":\"mqttsetVoipFXOParam\",\"data\":{" +
                                            "\"Command\":" +
                                            "\"CID="+gsf.registerRecords.get(registerRecordsIndex).getCommunityID()+"&ID="+gsf.registerRecords.get(registerRecordsIndex).getID()+"&SubID="+gsf.registerRecords.get(registerRecordsIndex).getSubID()+
                                            "&TimeStamp="+gsf.registerRecords.get(registerRecordsIndex).getECard()+
                                            "&IP1="+sip_ip1_edit.getText().toString().trim()+"&IP2="+sip_ip2_edit.getText().toString().trim()+"&PORT="+sip_port_edit.getText().toString().trim()+
                                            "&TALKTIME="+voip_talktime+"&APPTIMEOUT="+voip_apptimeout+"&CALLSEQUENCE="+voip_callsequence+
                                            "&ACCOUNT="+sip_account_edit.getText().toString().trim()+"&PASSWORD="+sip_password_edit.getText().toString().trim()+
                                            "\",");
                                } catch (MqttException e) {
                                    e.printStackTrace();
                                }
                            }
                            else
                            {
                                // Non-doorbell records get the same call-out update as above, with
                                // no sleep and no VoIP publish.
                                if( (gsf.registerRecords.get(registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88692") == 0)
                                        || (gsf.registerRecords.get(registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88693") == 0) )
                                {
                                    if(gsf.registerRecords.get(registerRecordsIndex).getSubID().compareTo("1") == 0)
                                    {
                                        try {
                                            application.publishToTopicX("{\"action\":\"mqttmodifyMobileCheck\",\"data\":{" + "\"Command\":" + "\"CID="+gsf.registerRecords.get(registerRecordsIndex).getCommunityID()+"&ID="+gsf.registerRecords.get(registerRecordsIndex).getID()+"&SubID="+gsf.registerRecords.get(registerRecordsIndex).getSubID()+"&UNID="+gsf.registerRecords.get(registerRecordsIndex).getUNID()+"&TimeStamp=no&CallOutTel="+callout_phone1_edit.getText().toString().trim()+","+callout_phone2_edit.getText().toString().trim()+","+callout_phone3_edit.getText().toString().trim()+","+callout_phone4_edit.getText().toString().trim()+"\",");
                                        } catch (MqttException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    else
                                    {
                                        try {
                                            application.publishToTopicX("{\"action\":\"mqttmodifyPermissions\",\"data\":{" + "\"Command\":" + "\"CID="+gsf.registerRecords.get(registerRecordsIndex).getCommunityID()+"&ID="+gsf.registerRecords.get(registerRecordsIndex).getID()+"&SubID="+gsf.registerRecords.get(registerRecordsIndex).getSubID()+"&UNID="+gsf.registerRecords.get(registerRecordsIndex).getUNID()+"&TimeStamp=no&CallOutTel="+callout_phone1_edit.getText().toString().trim()+","+callout_phone2_edit.getText().toString().trim()+","+callout_phone3_edit.getText().toString().trim()+","+callout_phone4_edit.getText().toString().trim()+"\",");
                                        } catch (MqttException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                else
                                {
                                    if(gsf.registerRecords.get(registerRecordsIndex).getSubID().compareTo("1") == 0)
                                    {
                                        try {
                                            application.publishToTopicX("{\"action\":\"mqttmodifyMobileCheck\",\"data\":{" + "\"Command\":" + "\"CID="+gsf.registerRecords.get(registerRecordsIndex).getCommunityID()+"&ID="+gsf.registerRecords.get(registerRecordsIndex).getID()+"&SubID="+gsf.registerRecords.get(registerRecordsIndex).getSubID()+"&UNID="+gsf.registerRecords.get(registerRecordsIndex).getUNID()+"&TimeStamp=no&CallOutTel="+callout_phone1_edit.getText().toString().trim()+","+callout_phone2_edit.getText().toString().trim()+","+callout_phone3_edit.getText().toString().trim()+","+callout_phone4_edit.getText().toString().trim()+"\",");
                                        } catch (MqttException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    else
                                    {
                                        try {
                                            application.publishToTopicX("{\"action\":\"mqttmodifyMobileCheck\",\"data\":{" + "\"Command\":" + "\"CID="+gsf.registerRecords.get(registerRecordsIndex).getCommunityID()+"&ID="+gsf.registerRecords.get(registerRecordsIndex).getID()+"&SubID="+gsf.registerRecords.get(registerRecordsIndex).getSubID()+"&UNID="+gsf.registerRecords.get(registerRecordsIndex).getUNID()+"&TimeStamp=no&CallOutTel="+callout_phone1_edit.getText().toString().trim()+","+callout_phone2_edit.getText().toString().trim()+","+callout_phone3_edit.getText().toString().trim()+","+callout_phone4_edit.getText().toString().trim()+"\",");
                                        } catch (MqttException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }

                        }

                        // Handles one reply per tick, taking the oldest first. Example: five
                        // queued replies need five ticks, roughly half a second at the 100 ms
                        // spacing.
                        if(application.g_MqttQueue.size() != 0)
                        {
                            // The entry is removed before parsing, so a reply that fails to parse
                            // is dropped rather than retried.
                            String arrivedData = application.g_MqttQueue.get(0).getArrivedData();
                            application.g_MqttQueue.remove(0);
                            Logger.e("### MQTT ###" ,   "##################");
                            Logger.e("### MQTT ###" ,   "##################");
                            Logger.e("### MQTT ###" ,   arrivedData);
                            Logger.e("### MQTT ###" ,   "##################");
                            Logger.e("### MQTT ###" ,   "##################");
                            // Replies are routed by substring test in this order, and the first
                            // match wins. A reply whose text contains several action names is
                            // handled only by the earliest matching branch. mqttregisterMobile
                            // replies are matched but ignored.
                            if (arrivedData.contains("mqttgetSystem")){
                                try {
                                    // Reads CidName and DevName from data.System.Where, and CAP,
                                    // INFO, URL, EMAIL, SipAccount and SipPassword from
                                    // data.System.Who. A missing key throws JSONException, the
                                    // catch prints it, and neither the record update nor the
                                    // device-list request runs.
                                    JSONObject ret_obj = new JSONObject(arrivedData);
                                    boolean success = ret_obj.getBoolean("success");
                                    if(success)
                                    {
                                        // 解析mqttgetSystem的JSON格式
                                        String ret_data = ret_obj.getString("data");
                                        JSONObject System_obj = new JSONObject(ret_data);
                                        String str_System = System_obj.getString("System");
                                        {
                                            JSONObject SystemInfo_obj = new JSONObject(str_System);
                                            JSONObject Where_obj = new JSONObject(SystemInfo_obj.getString("Where"));
                                            String CidName = Where_obj.getString("CidName");
                                            String DevName = Where_obj.getString("DevName");

                                            JSONObject Who_obj = new JSONObject(SystemInfo_obj.getString("Who"));
                                            String CAP = Who_obj.getString("CAP");
                                            String INFO = Who_obj.getString("INFO");
                                            String URL = Who_obj.getString("URL");
                                            String EMAIL = Who_obj.getString("EMAIL");

                                            String SipAccount = Who_obj.getString("SipAccount");
                                            String SipPassword = Who_obj.getString("SipPassword");

                                            Logger.d("### GetSystem ###" ,  "CidName = " + CidName);
                                            Logger.d("### GetSystem ###" ,  "DevName = " + DevName);
                                            Logger.d("### GetSystem ###" ,  "EMAIL = " + EMAIL);
                                            Logger.d("### GetSystem ###" ,  "CAP = " + CAP);
                                            Logger.d("### GetSystem ###" ,  "INFO = " + INFO);
                                            Logger.d("### GetSystem ###" ,  "URL = " + URL);
                                            Logger.d("### GetSystem ###" ,  "SipAccount = " + SipAccount);
                                            Logger.d("### GetSystem ###" ,  "SipPassword = ***");

                                            // Rewrites the record only when one of six server
                                            // values differs from its stored counterpart. CidName
                                            // is checked against CommunityName, DevName against
                                            // DeviceName, EMAIL against Email, CAP against Cap,
                                            // INFO against Note2 and URL against Note3.
                                            if( (CidName.compareTo(gsf.registerRecords.get(registerRecordsIndex).getCommunityName()) != 0)
                                                    ||
                                                    (DevName.compareTo(gsf.registerRecords.get(registerRecordsIndex).getDeviceName()) != 0)
                                                    ||
                                                    (EMAIL.compareTo(gsf.registerRecords.get(registerRecordsIndex).getEmail()) != 0)
                                                    ||
                                                    (CAP.compareTo(gsf.registerRecords.get(registerRecordsIndex).getCap()) != 0)
                                                    ||
                                                    (INFO.compareTo(gsf.registerRecords.get(registerRecordsIndex).getNote2()) != 0)
                                                    ||
                                                    (URL.compareTo(gsf.registerRecords.get(registerRecordsIndex).getNote3()) != 0) )
                                            {
                                                if(gsf.registerRecords == null)
                                                {
                                                    gsf.InitDB();
                                                }
                                                // Captured before the rewrite so that
                                                // RegisterRecord_UpdateCIDName runs only when the
                                                // community name itself changed, not when only
                                                // DevName, EMAIL, CAP, INFO or URL did.
                                                boolean flagUpdateAllDeviceCidName = false;
                                                if(CidName.compareTo(gsf.registerRecords.get(registerRecordsIndex).getCommunityName()) != 0)
                                                {
                                                    flagUpdateAllDeviceCidName = true;
                                                }
                                                // Uses the same field order as the save path.
                                                // CidName, DevName, CAP, EMAIL, INFO and URL come
                                                // from the reply, Valid is copied from the record,
                                                // and Note6 is kept, so the stored call-out numbers
                                                // survive.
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
                                                        gsf.registerRecords.get(registerRecordsIndex).getNote26() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote26());
                                                // Called with the record's CID, ID and SubID plus
                                                // the new community name.
                                                if(flagUpdateAllDeviceCidName)
                                                    gsf.RegisterRecord_UpdateCIDName(
                                                            gsf.registerRecords.get(registerRecordsIndex).getCommunityID(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getID(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getSubID(),
                                                            CidName);
                                            }

                                            // When the reply has neither a SIP account nor a
                                            // password, phones 2 to 4 are cleared and their rows
                                            // removed from the layout, leaving one number. If
                                            // either value is present, the rows are shown.
                                            // Example: SipAccount "" with SipPassword "x" keeps
                                            // the rows visible.
                                            if( (SipAccount.length() == 0) && (SipPassword.length() == 0) )
                                            {
                                                callout_phone2_edit.setText("");
                                                callout_phone3_edit.setText("");
                                                callout_phone4_edit.setText("");

                                                callout2_layout.setVisibility(View.GONE);
                                                callout3_layout.setVisibility(View.GONE);
                                                callout4_layout.setVisibility(View.GONE);
                                            }
                                            else
                                            {
                                                callout2_layout.setVisibility(View.VISIBLE);
                                                callout3_layout.setVisibility(View.VISIBLE);
                                                callout4_layout.setVisibility(View.VISIBLE);
                                            }

                                            // Requests the device list at most once, and only
                                            // while SplashActivity.gGetNewDevicelist is set. The
                                            // flag is raised even when nothing is published, so
                                            // later replies do not retry.
                                            if(!mqttgetDeviceList_flag) {
                                                try {
                                                    if(gGetNewDevicelist)
                                                        application.publishToTopicX("{\"action\":\"mqttgetDeviceList\",\"data\":{" + "\"Command\":" + "\"" + "" + "\",");
                                                    mqttgetDeviceList_flag = true;
                                                } catch (MqttException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            else
                            if(arrivedData.contains("mqttqueryMobileList"))//Update list of APP users.
                            {
                                // Reply to the mobile-list query sent from onCreate and after each
                                // successful modify. On success it checks the cached checksums,
                                // then loads names and call-out numbers from each entry.
                                // Afterwards it issues whichever system or device-list request is
                                // still pending; that step runs even when parsing failed or
                                // success was false.
                                try {
                                    JSONObject ret_obj = new JSONObject(arrivedData);
                                    boolean success = ret_obj.getBoolean("success");
                                    if(success)
                                    {
                                        // Checksums are compared only while both refresh flags are
                                        // still set. Each flag is cleared when its checksum
                                        // already appears in Note22, and the stored checksums are
                                        // updated when at least one flag stays set. Example: if
                                        // Note22 contains systemMd5 but not devicelistMd5,
                                        // gGetNewSystem becomes false, gGetNewDevicelist stays
                                        // true and RegisterRecord_UpdateMd5 runs.
                                        if(gGetNewSystem && gGetNewDevicelist)
                                        {
                                            if(gsf.registerRecords == null)
                                            {
                                                gsf.InitDB();
                                            }
                                            try {
                                                String str_systemMd5 = ret_obj.getString("systemMd5");
                                                String str_devicelistMd5 = ret_obj.getString("devicelistMd5");
                                                Logger.d("######",  "Info systemMD5 = " + str_systemMd5);
                                                Logger.d("######",  "Info devicelistMD5 = " + str_devicelistMd5);

                                                if(gsf.registerRecords.get(registerRecordsIndex).getNote22().contains(str_systemMd5))
                                                {
                                                    gGetNewSystem = false;
                                                }

                                                if(gsf.registerRecords.get(registerRecordsIndex).getNote22().contains(str_devicelistMd5))
                                                {
                                                    gGetNewDevicelist = false;
                                                }

                                                if(gGetNewSystem || gGetNewDevicelist)
                                                {
                                                    gsf.RegisterRecord_UpdateMd5(
                                                            gsf.registerRecords.get(registerRecordsIndex).getCommunityID(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getID(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getSubID(),
                                                            str_systemMd5,
                                                            str_devicelistMd5,
                                                            registerRecordsIndex);
                                                }
                                            }catch (Exception e){
                                                e.printStackTrace();

                                            }
                                        }

                                        // 解析mqttqueryMobileList的JSON格式
                                        {
                                            String ret_data = ret_obj.getString("data");
                                            // data is the text of a JSON array of entries. Each
                                            // entry must carry every key read below; otherwise
                                            // JSONException ends the loop and skips the remaining
                                            // entries.
                                            JSONArray mobileList = new JSONArray(ret_data);

                                            for (int j = 0; j < mobileList.length(); j++) {
                                                JSONObject cpair = (JSONObject)mobileList.get(j);

                                                String CID = cpair.getString("CID");
                                                String ID = cpair.getString("ID");
                                                String SubID = cpair.getString("SubID");
                                                String PhoneName = cpair.getString("PhoneName");
                                                String Password = cpair.getString("Password");
                                                String isCheck = cpair.getString("isCheck");
                                                String UNID = cpair.getString("UNID");
                                                String SerialNo = cpair.getString("SerialNo");
                                                String Email = cpair.getString("Email");
                                                String TEL = cpair.getString("TEL");
                                                String PIN = cpair.getString("PIN");
                                                String DisplayName = cpair.getString("DisplayName");

                                                if(gsf.registerRecords == null)
                                                {
                                                    gsf.InitDB();
                                                }

                                                // Display-name sync applies only to entries with
                                                // sub-ID "1". The name is kept in the current
                                                // record's Note21, which PackInfo also reads.
                                                if( (SubID.compareTo("1") == 0) )
                                                {
                                                    // Trace: server "A" against Note21 "B" sets the flag
                                                    // and stores "A". Server "" against Note21 "B"
                                                    // clears Note21, while server "A" against Note21 "A"
                                                    // writes nothing. A null Note21 takes the else
                                                    // branch and stores the trimmed server name, even an
                                                    // empty one. Any write sets SyncDesignatedtRefresh.
                                                    boolean flagRefreshDisplayName = false;
                                                    if( DisplayName.trim().length() != 0 )
                                                    {
                                                        if(gsf.registerRecords.get(registerRecordsIndex).getNote21() != null)
                                                        {
                                                            if(DisplayName.trim().compareTo(gsf.registerRecords.get(registerRecordsIndex).getNote21().trim()) != 0)
                                                            {
                                                                flagRefreshDisplayName = true;
                                                            }
                                                        }
                                                    }
                                                    if(!flagRefreshDisplayName && (gsf.registerRecords.get(registerRecordsIndex).getNote21() != null))
                                                    {
                                                        // Clear the stored display name once the server has none.
                                                        if( (DisplayName.trim().length() == 0)
                                                                && (gsf.registerRecords.get(registerRecordsIndex).getNote21().trim().length() != 0) )
                                                        {
                                                            gsf.RegisterRecord_UpdateDisplayName(
                                                                    gsf.registerRecords.get(registerRecordsIndex).getCommunityID(),
                                                                    gsf.registerRecords.get(registerRecordsIndex).getID(),
                                                                    gsf.registerRecords.get(registerRecordsIndex).getSubID(),
                                                                    "");

                                                            SyncDesignatedtRefresh = true;
                                                        }
                                                    }
                                                    else
                                                    {
                                                        gsf.RegisterRecord_UpdateDisplayName(
                                                                gsf.registerRecords.get(registerRecordsIndex).getCommunityID(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getID(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getSubID(),
                                                                DisplayName.trim());
                                                        SyncDesignatedtRefresh = true;
                                                    }
                                                }

                                                // Read after the display-name step, so a missing
                                                // CallOutTel or Mifare key stops the entry loop only
                                                // after that step has already written.
                                                String CallOutTel = cpair.getString("CallOutTel");
                                                String Mifare = cpair.getString("Mifare");

                                                Logger.d("### QueryMobileList ###" ,  "CID = "+CID);
                                                Logger.d("### QueryMobileList ###" ,  "ID = "+ID);
                                                Logger.d("### QueryMobileList ###" ,  "SubID = "+SubID);
                                                Logger.d("### QueryMobileList ###" ,  "PhoneName = "+PhoneName);
                                                Logger.d("### QueryMobileList ###" ,  "Password = ***");
                                                Logger.d("### QueryMobileList ###" ,  "isCheck = "+isCheck);
                                                Logger.d("### QueryMobileList ###" ,  "UNID = "+UNID);
                                                Logger.d("### QueryMobileList ###" ,  "SerialNo = "+SerialNo);
                                                Logger.d("### QueryMobileList ###" ,  "Email = "+Email);
                                                Logger.d("### QueryMobileList ###" ,  "TEL = "+TEL);
                                                Logger.d("### QueryMobileList ###" ,  "PIN = ***");
                                                Logger.d("### QueryMobileList ###" ,  "DisplayName = "+DisplayName);
                                                Logger.d("### QueryMobileList ###" ,  "CallOutTel = "+CallOutTel);
                                                Logger.d("### QueryMobileList ###" ,  "Mifare = "+Mifare);

                                                Logger.e("### QueryMobileList ###" ,  "=======================================");
                                                if(gsf.registerRecords == null)
                                                {
                                                    gsf.InitDB();
                                                }

                                                // This is a numeric test, so "01" also counts as
                                                // sub-ID 1 here, although the string test above
                                                // needs exactly "1".
                                                if((Integer.valueOf(SubID) == 1))
                                                {
                                                    if(PhoneName.compareTo(gsf.registerRecords.get(registerRecordsIndex).getUserName()) == 0)
                                                    {

                                                    }
                                                    else
                                                    {

                                                    }

                                                    // Splitting with a positive limit keeps trailing
                                                    // empty parts. "111,,333," gives four parts, "111"
                                                    // gives one, and "" gives one empty part that clears
                                                    // all four fields. Lists of five or more parts match
                                                    // none of the cases below and leave the fields
                                                    // unchanged.
                                                    String[] CallOutTel_Array = CallOutTel.split(",", 10);

                                                    // Fields beyond the list length are set to empty,
                                                    // and editPhone1 to editPhone4 mirror exactly what
                                                    // is written to the boxes.
                                                    if(CallOutTel_Array.length == 1)
                                                    {
                                                        callout_phone1_edit.setText(CallOutTel_Array[0]);

                                                        callout_phone2_edit.setText("");

                                                        callout_phone3_edit.setText("");

                                                        callout_phone4_edit.setText("");
                                                        editPhone1 = CallOutTel_Array[0];
                                                        editPhone2 = "";
                                                        editPhone3 = "";
                                                        editPhone4 = "";
                                                    }
                                                    else
                                                    if(CallOutTel_Array.length == 2)
                                                    {
                                                        callout_phone1_edit.setText(CallOutTel_Array[0]);

                                                        callout_phone2_edit.setText(CallOutTel_Array[1]);

                                                        callout_phone3_edit.setText("");

                                                        callout_phone4_edit.setText("");

                                                        editPhone1 = CallOutTel_Array[0];
                                                        editPhone2 = CallOutTel_Array[1];
                                                        editPhone3 = "";
                                                        editPhone4 = "";
                                                    }
                                                    else
                                                    if(CallOutTel_Array.length == 3)
                                                    {
                                                        callout_phone1_edit.setText(CallOutTel_Array[0]);

                                                        callout_phone2_edit.setText(CallOutTel_Array[1]);

                                                        callout_phone3_edit.setText(CallOutTel_Array[2]);

                                                        callout_phone4_edit.setText("");

                                                        editPhone1 = CallOutTel_Array[0];
                                                        editPhone2 = CallOutTel_Array[1];
                                                        editPhone3 = CallOutTel_Array[2];
                                                        editPhone4 = "";
                                                    }
                                                    else
                                                    if(CallOutTel_Array.length == 4)
                                                    {
                                                        callout_phone1_edit.setText(CallOutTel_Array[0]);

                                                        callout_phone2_edit.setText(CallOutTel_Array[1]);

                                                        callout_phone3_edit.setText(CallOutTel_Array[2]);

                                                        callout_phone4_edit.setText(CallOutTel_Array[3]);

                                                        editPhone1 = CallOutTel_Array[0];
                                                        editPhone2 = CallOutTel_Array[1];
                                                        editPhone3 = CallOutTel_Array[2];
                                                        editPhone4 = CallOutTel_Array[3];
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                // If onCreate's own request failed and left mqttgetSystem_flag
                                // down, this asks for the system info when it is stale, or else
                                // the device list. Otherwise only a pending device-list request
                                // can go out here.
                                if(!mqttgetSystem_flag)
                                {
                                    try {
                                        if(gGetNewSystem)
                                            application.publishToTopicX("{\"action\":\"mqttgetSystem\",\"data\":{" + "\"Command\":" + "\"" + "" + "\",");
                                        else
                                        if(gGetNewDevicelist)
                                        {
                                            application.publishToTopicX("{\"action\":\"mqttgetDeviceList\",\"data\":{" + "\"Command\":" + "\"" + "" + "\",");
                                            mqttgetDeviceList_flag = true;
                                        }
                                        mqttgetSystem_flag = true;
                                    } catch (MqttException e) {
                                        e.printStackTrace();
                                    }
                                }
                                else
                                {
                                    if(!mqttgetDeviceList_flag) {
                                        try {
                                            if(gGetNewDevicelist)
                                                application.publishToTopicX("{\"action\":\"mqttgetDeviceList\",\"data\":{" + "\"Command\":" + "\"" + "" + "\",");
                                            mqttgetDeviceList_flag = true;
                                        } catch (MqttException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                            else
                            if(arrivedData.contains("mqttregisterMobile"))//Registration replies need no handling here.
                            {
                            }
                            else
                            if(arrivedData.contains("mqttgetDeviceList"))
                            {
                                // Device-list reply. data is an object whose devicelist array
                                // holds one semicolon-separated string per device. The raw data is
                                // stored first, then every entry is classified, and the accepted
                                // ones are written through RegisterRecord_UpdateDeviceListAfter.
                                try {
                                    JSONObject ret_obj = new JSONObject(arrivedData);
                                    boolean success = ret_obj.getBoolean("success");
                                    if(success)
                                    {
                                        // 解析mqttgetDeviceList的JSON格式
                                        {
                                            String ret_data = ret_obj.getString("data");
                                            Logger.d("####" , "#####################################");
                                            Logger.d("####" , ret_data);

                                            JSONObject devicelist_obj;
                                            JSONArray devicelist_Array = null;
                                            {
                                                devicelist_obj = new JSONObject(ret_data);
                                                devicelist_Array = devicelist_obj.getJSONArray("devicelist");
                                            }

                                            Logger.d("####" , "#####################################");

                                            // An empty list changes nothing in storage. The next
                                            // tick is queued here, and break leaves the switch,
                                            // skipping the push check and the HTTP drain for this
                                            // tick.
                                            if(devicelist_Array.length() == 0)
                                            {
                                                Message newMsg = new Message();
                                                newMsg.what = 0x00;
                                                if(mMqttAdminVoipActivityHandler != null)
                                                    mMqttAdminVoipActivityHandler.sendMessageDelayed(newMsg,100);
                                                break;
                                            }

                                            {
                                                if(gsf.registerRecords == null)
                                                {
                                                    gsf.InitDB();
                                                }
                                                // Store the device list JSON in the DB.
                                                gsf.RegisterRecord_UpdateDeviceList(
                                                        gsf.registerRecords.get(registerRecordsIndex).getCommunityID(),
                                                        gsf.registerRecords.get(registerRecordsIndex).getID(),
                                                        gsf.registerRecords.get(registerRecordsIndex).getSubID(),
                                                        ret_data);
                                                // Called after the raw list is stored and before any
                                                // per-entry update.
                                                // RegisterRecord_UpdateDeviceListEnd closes the
                                                // sequence after the loop; an exception inside the
                                                // loop skips that End call.
                                                gsf.RegisterRecord_UpdateDeviceListBefore(
                                                        registerRecordsIndex,
                                                        gsf.registerRecords.get(registerRecordsIndex).getCommunityID(),
                                                        gsf.registerRecords.get(registerRecordsIndex).getID(),
                                                        gsf.registerRecords.get(registerRecordsIndex).getSubID());

                                                // The raw text is searched for ";270;4;". With the
                                                // field layout below, that is an entry whose type
                                                // field is 270 and subtype 4. Only when it is
                                                // present are subtype-6 entries filtered by their
                                                // indoor list.
                                                boolean flagEnableIndoorList = false;
                                                if(ret_data.contains(";270;4;"))
                                                {
                                                    flagEnableIndoorList = true;
                                                }
                                                // Base time for the per-entry timestamps, read once
                                                // before the loop starts.
                                                long lCurrentTime = new Date().getTime();
                                                for (int k = 0; k < devicelist_Array.length(); k++) {
                                                    boolean b_UpdateDevice = false;
                                                    String NewData = devicelist_Array.getString(k);
                                                    // Fields used: [2] device ID with dashes, [3] UID,
                                                    // [4] type code, [5] subtype, [6] name. An entry
                                                    // with fewer than seven fields throws, and the catch
                                                    // at the end of this branch stops the loop.
                                                    String[] info = NewData.split(";", 20);
                                                    // Example: type 270, subtype 2 and ID "A-B" give
                                                    // DeviceType "270_2_A_B".
                                                    String DeviceType = info[4]+"_"+info[5]+"_"+info[2].replace("-", "_");
                                                    String DeviceName = info[6];
                                                    String DeviceUID = info[3];
                                                    String IpcamList = "";
                                                    String dateTime = "";
                                                    // Offsets accumulate because lCurrentTime is moved
                                                    // to this value at the end of each pass. Entries 0,
                                                    // 1, 2 and 3 get the base plus 0, 1, 3 and 6
                                                    // seconds, so no two entries share a second.
                                                    long lCurrentTimex = lCurrentTime + k*1000;
                                                    Date date = new Date(lCurrentTimex);
                                                    // Formats year, month, day and HH:mm:ss, then drops
                                                    // the colons, giving a 14-digit yyyyMMddHHmmss
                                                    // string.
                                                    dateTime = String.format("%tY%tm%td%tT", date, date, date, date).replace(":", "");
                                                    int GwType = 0;
                                                    int DeviceTypeID = 0;
                                                    // Entries without a name get the name of their device type.
                                                    boolean bEmptyName = (DeviceName.length() == 0);
                                                    // Type 220 is accepted with no further test, with
                                                    // GwType 1 and type id 2. A blank name takes the
                                                    // system-door string.
                                                    if(info[4].compareTo("220") == 0)
                                                    {
                                                        b_UpdateDevice = true;
                                                        if(bEmptyName)
                                                            DeviceName = getResources().getString(R.string.str_type_sysdoor_name);
                                                        GwType = 1;
                                                        DeviceTypeID = 2;
                                                    }
                                                    else
                                                    if((info[4].compareTo("231") == 0) && (info[5].compareTo("1") == 0))
                                                    {
                                                        // Type 231 with subtype 1 is accepted only when the
                                                        // part of field [2] before the first dash equals the
                                                        // record's ID. It gets type id 8.
                                                        String[] sDeviceID = info[2].split("-", 20);

                                                        if(gsf.registerRecords.get(registerRecordsIndex).getID().compareTo(sDeviceID[0]) == 0)
                                                        {
                                                            b_UpdateDevice = true;
                                                            if(bEmptyName)
                                                                DeviceName = getResources().getString(R.string.str_type_indoor_security_module_name);
                                                            GwType = 1;
                                                            DeviceTypeID = 8;
                                                        }
                                                    }
                                                    else
                                                    if((info[4].compareTo("250") == 0) && info[2].contains(gsf.registerRecords.get(registerRecordsIndex).getID()))
                                                    {
                                                        // Type 250 is accepted when field [2] contains the
                                                        // record's ID anywhere, not only as a prefix. It
                                                        // gets type id 4.
                                                        b_UpdateDevice = true;
                                                        if(bEmptyName)
                                                            DeviceName = getResources().getString(R.string.str_type_doorbell_name);
                                                        GwType = 1;
                                                        DeviceTypeID = 4;
                                                    }
                                                    else
                                                    if( (info[4].compareTo("260") == 0)
                                                            && (gsf.registerRecords.get(registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88692") != 0)
                                                            && (gsf.registerRecords.get(registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88693") != 0) )
                                                    {
                                                        // Type 260 is accepted only outside the 88692/88693
                                                        // prefix. It gets type id 5 when the record's ID is
                                                        // eight zeros and 7 otherwise.
                                                        b_UpdateDevice = true;
                                                        if(bEmptyName)
                                                            DeviceName = getResources().getString(R.string.str_type_emergency_name);
                                                        GwType = 1;
                                                        if(gsf.registerRecords.get(registerRecordsIndex).getID().compareTo("00000000") == 0)
                                                        {
                                                            DeviceTypeID = 5;
                                                        }
                                                        else
                                                        {
                                                            DeviceTypeID = 7;
                                                        }
                                                    }
                                                    else
                                                    if(info[4].compareTo("270") == 0)
                                                    {
                                                        // Type 270 is split by subtype. Subtypes 2 and 5
                                                        // give type id 3 with a camera list, 6 gives type id
                                                        // 6 with an indoor list, 3 gives 1, 4 gives 11 and 7
                                                        // gives 12. Other subtypes and other type codes are
                                                        // left out.
                                                        if(info[5].compareTo("2") == 0)
                                                        {
                                                            b_UpdateDevice = true;
                                                            if(bEmptyName)
                                                                DeviceName = getResources().getString(R.string.str_type_ipcamgw_name);
                                                            GwType = 1;
                                                            DeviceTypeID = 3;
                                                            // The list is the text after the first ";^".
                                                            // Replacing ^ with @@ and splitting on ";@@" then
                                                            // yields exactly two parts. Example:
                                                            // "...;Cam;^c1,c2" gives "c1,c2". With no marker, or
                                                            // with a second ";^", the list is empty.
                                                            String tmp = NewData.replace("^", "@@");
                                                            Logger.d("####" , "info = " + NewData);
                                                            Logger.d("####" , "infox = " + tmp);
                                                            String[] IpcamList_Array = tmp.split(";@@", 20);
                                                            if(IpcamList_Array.length == 2)
                                                            {
                                                                IpcamList = IpcamList_Array[1];
                                                            }
                                                            else
                                                            {
                                                                IpcamList = "";
                                                            }
                                                            Logger.d("####" , "length = " + IpcamList_Array.length);
                                                            Logger.d("####" , "IpcamList = " + IpcamList);
                                                        }
                                                        else
                                                        if(info[5].compareTo("5") == 0)
                                                        {
                                                            b_UpdateDevice = true;
                                                            if(bEmptyName)
                                                                DeviceName = getResources().getString(R.string.str_type_doorbell_ipcam_name);
                                                            GwType = 1;
                                                            // Subtype 5 shares type id 3 with subtype 2 and uses
                                                            // the same list extraction; only the default name
                                                            // differs.
                                                            DeviceTypeID = 3;
                                                            String tmp = NewData.replace("^", "@@");
                                                            Logger.d("####" , "info = " + NewData);
                                                            Logger.d("####" , "infox = " + tmp);
                                                            String[] IpcamList_Array = tmp.split(";@@", 20);
                                                            if(IpcamList_Array.length == 2)
                                                            {
                                                                IpcamList = IpcamList_Array[1];
                                                            }
                                                            else
                                                            {
                                                                IpcamList = "";
                                                            }
                                                            Logger.d("####" , "length = " + IpcamList_Array.length);
                                                            Logger.d("####" , "IpcamList = " + IpcamList);
                                                        }
                                                        else
                                                        if(info[5].compareTo("6") == 0)
                                                        {
                                                            // Subtype 6 takes the indoor-unit string as its name
                                                            // even when the entry carries its own name.
                                                            b_UpdateDevice = true;
                                                            DeviceName = getResources().getString(R.string.str_type_doorbell_indoor_name);
                                                            GwType = 1;
                                                            DeviceTypeID = 6;
                                                            String tmp = NewData.replace("^", "@@");
                                                            Logger.d("####" , "info = " + NewData);
                                                            Logger.d("####" , "infox = " + tmp);
                                                            String[] IndoorList_Array = tmp.split(";@@", 20);
                                                            if(IndoorList_Array.length == 2)
                                                            {
                                                                IpcamList = IndoorList_Array[1];
                                                            }
                                                            else
                                                            {
                                                                IpcamList = "";
                                                            }
                                                            Logger.d("####" , "length = " + IndoorList_Array.length);
                                                            Logger.d("####" , "IndoorList = " + IpcamList);

                                                            {
                                                                // With the filter active, a subtype-6 entry is
                                                                // dropped unless its indoor list mentions the
                                                                // record's ID.
                                                                if(flagEnableIndoorList)
                                                                    if(!IpcamList.contains(gsf.registerRecords.get(registerRecordsIndex).getID()))
                                                                        b_UpdateDevice = false;
                                                            }
                                                        }
                                                        else
                                                        if(info[5].compareTo("3") == 0)
                                                        {
                                                            b_UpdateDevice = true;
                                                            if(bEmptyName)
                                                                DeviceName = getResources().getString(R.string.str_type_manager_name);
                                                            GwType = 1;
                                                            DeviceTypeID = 1;
                                                        }
                                                        else
                                                        if(info[5].compareTo("4") == 0)
                                                        {
                                                            b_UpdateDevice = true;
                                                            if(bEmptyName)
                                                                DeviceName = getResources().getString(R.string.str_type_sysdoor_name);
                                                            GwType = 1;
                                                            DeviceTypeID = 11;
                                                        }
                                                        else
                                                        if(info[5].compareTo("7") == 0)
                                                        {
                                                            b_UpdateDevice = true;
                                                            if(bEmptyName)
                                                                DeviceName = getResources().getString(R.string.str_type_messagegw_name);
                                                            GwType = 1;
                                                            DeviceTypeID = 12;
                                                        }
                                                    }

                                                    Logger.e("####" , "flagInclude = " + b_UpdateDevice);
                                                    // Only accepted entries are written. Each carries
                                                    // its timestamp, the record's CID, ID and SubID, and
                                                    // the derived type, name, UID and list.
                                                    if(b_UpdateDevice)
                                                    {
                                                        Logger.d("####" , "dateTime = " + dateTime);
                                                        Logger.d("####" , "DeviceType = " + DeviceType);
                                                        Logger.d("####" , "DeviceName = " + DeviceName);
                                                        Logger.d("####" , "DeviceUID = " + DeviceUID);
                                                        Logger.d("####" , "IpcamList = " + IpcamList);
                                                        gsf.RegisterRecord_UpdateDeviceListAfter(dateTime,
                                                                gsf.registerRecords.get(registerRecordsIndex).getCommunityID(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getID(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getSubID(),
                                                                GwType, DeviceTypeID, DeviceType, DeviceName, DeviceUID, IpcamList);
                                                        Logger.d("####" , "#####################################");
                                                    }
                                                    // Each entry's timestamp builds on the one before it.
                                                    lCurrentTime = lCurrentTimex;
                                                }
                                                gsf.RegisterRecord_UpdateDeviceListEnd();
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    // Catches any exception, including index errors from short
                                    // entries, so a bad reply ends this branch without stopping
                                    // the polling loop.
                                    e.printStackTrace();
                                }
                            }
                            else
                            if(arrivedData.contains("mqttgetVoipFXOParam"))//Get VOIP parameters.
                            {
                                // VoIP parameter reply; it fills the SIP fields and checks one box
                                // per option group. VENDOR, LOCATION, PREFIX, IP1, IP2, PORT,
                                // ACCOUNT and PASSWORD are all required. A failure while reading
                                // them is caught below before any view changes.
                                try {
                                    JSONObject ret_obj = new JSONObject(arrivedData);
                                    boolean success = ret_obj.getBoolean("success");
                                    if(success)
                                    {
                                        // 解析mqttgetVoipFXOParam的JSON格式
                                        {
                                            String ret_data = ret_obj.getString("data");
                                            Logger.d("####" , "#####################################");
                                            Logger.d("####" , ret_data);

                                            JSONObject ret_dataObj = new JSONObject(ret_data);
                                            String VENDOR = ret_dataObj.getString("VENDOR");
                                            String LOCATION = ret_dataObj.getString("LOCATION");
                                            String PREFIX = ret_dataObj.getString("PREFIX");
                                            String IP1 = ret_dataObj.getString("IP1");
                                            String IP2 = ret_dataObj.getString("IP2");
                                            String PORT = ret_dataObj.getString("PORT");
                                            String ACCOUNT = ret_dataObj.getString("ACCOUNT");
                                            String PASSWORD = ret_dataObj.getString("PASSWORD");
                                            String APPTIMEOUT;
                                            String TALKTIME;
                                            String CALLSEQUENCE;
                                            // The defaults are 30, 60 and 0. Because the three
                                            // reads share one try, a reply that has TALKTIME and
                                            // CALLSEQUENCE but no APPTIMEOUT still ends up with
                                            // TALKTIME 60 and CALLSEQUENCE 0.
                                            try {
                                                APPTIMEOUT = ret_dataObj.getString("APPTIMEOUT");
                                                TALKTIME = ret_dataObj.getString("TALKTIME");
                                                CALLSEQUENCE = ret_dataObj.getString("CALLSEQUENCE");
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                // Fall back to defaults when any of them is missing.
                                                APPTIMEOUT = "30";
                                                TALKTIME = "60";
                                                CALLSEQUENCE = "0";
                                            }
                                            Logger.d("####" , "VENDOR = " + VENDOR);
                                            Logger.d("####" , "LOCATION = " + LOCATION);
                                            Logger.d("####" , "PREFIX = " + PREFIX);
                                            Logger.d("####" , "IP1 = " + IP1);
                                            Logger.d("####" , "IP2 = " + IP2);
                                            Logger.d("####" , "PORT = " + PORT);
                                            Logger.d("####" , "ACCOUNT = " + ACCOUNT);
                                            Logger.d("####" , "PASSWORD = ***");

                                            Logger.e("####" , "APPTIMEOUT = " + APPTIMEOUT);
                                            Logger.e("####" , "TALKTIME = " + TALKTIME);
                                            Logger.e("####" , "CALLSEQUENCE = " + CALLSEQUENCE);

                                            // Each setText passes through that field's watcher,
                                            // resetting AutoTimeOut and updating its clear button.
                                            sip_ip1_edit.setText(IP1);
                                            sip_ip2_edit.setText(IP2);
                                            sip_port_edit.setText(PORT);
                                            sip_account_edit.setText(ACCOUNT);
                                            sip_password_edit.setText(PASSWORD);

                                            // Known values check their own box, and anything else
                                            // falls back to the first box. Example: TALKTIME "90"
                                            // checks the 60-second box.
                                            if(TALKTIME.compareTo("60") == 0)
                                            {
                                                viop1_chk1.setChecked(true);
                                                viop1_chk2.setChecked(false);
                                                viop1_chk3.setChecked(false);
                                            }
                                            else
                                            if(TALKTIME.compareTo("120") == 0)
                                            {
                                                viop1_chk1.setChecked(false);
                                                viop1_chk2.setChecked(true);
                                                viop1_chk3.setChecked(false);
                                            }
                                            else
                                            if(TALKTIME.compareTo("180") == 0)
                                            {
                                                viop1_chk1.setChecked(false);
                                                viop1_chk2.setChecked(false);
                                                viop1_chk3.setChecked(true);
                                            }
                                            else
                                            {
                                                viop1_chk1.setChecked(true);
                                                viop1_chk2.setChecked(false);
                                                viop1_chk3.setChecked(false);
                                            }

                                            // App timeout follows the same rule. 20, 30 or 60
                                            // check their boxes, and any other value checks the
                                            // 20-second box.
                                            if(APPTIMEOUT.compareTo("20") == 0)
                                            {
                                                viop2_chk1.setChecked(true);
                                                viop2_chk2.setChecked(false);
                                                viop2_chk3.setChecked(false);
                                            }
                                            else
                                            if(APPTIMEOUT.compareTo("30") == 0)
                                            {
                                                viop2_chk1.setChecked(false);
                                                viop2_chk2.setChecked(true);
                                                viop2_chk3.setChecked(false);
                                            }
                                            else
                                            if(APPTIMEOUT.compareTo("60") == 0)
                                            {
                                                viop2_chk1.setChecked(false);
                                                viop2_chk2.setChecked(false);
                                                viop2_chk3.setChecked(true);
                                            }
                                            else
                                            {
                                                viop2_chk1.setChecked(true);
                                                viop2_chk2.setChecked(false);
                                                viop2_chk3.setChecked(false);
                                            }

                                            // Call sequence 0, 1 or 2 checks the matching box, and
                                            // other values check the first.
                                            if(CALLSEQUENCE.compareTo("0") == 0)
                                            {
                                                viop3_chk1.setChecked(true);
                                                viop3_chk2.setChecked(false);
                                                viop3_chk3.setChecked(false);
                                            }
                                            else
                                            if(CALLSEQUENCE.compareTo("1") == 0)
                                            {
                                                viop3_chk1.setChecked(false);
                                                viop3_chk2.setChecked(true);
                                                viop3_chk3.setChecked(false);
                                            }
                                            else
                                            if(CALLSEQUENCE.compareTo("2") == 0)
                                            {
                                                viop3_chk1.setChecked(false);
                                                viop3_chk2.setChecked(false);
                                                viop3_chk3.setChecked(true);
                                            }
                                            else
                                            {
                                                viop3_chk1.setChecked(true);
                                                viop3_chk2.setChecked(false);
                                                viop3_chk3.setChecked(false);
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            else
                            if(arrivedData.contains("mqttsetVoipFXOParam"))//Save VOIP parameters.
                            {
                                // Save reply for the VoIP settings. Success shows the update
                                // toast, plays sound 1 and vibrates for 200 ms. Failure shows the
                                // reply's data text and plays sound 2.
                                try {
                                    JSONObject ret_obj = new JSONObject(arrivedData);
                                    boolean success = ret_obj.getBoolean("success");
                                    if(success)
                                    {
                                        CustomToast.showToast(mContext, getResources().getString(R.string.str_main_update_ok), 4000);
                                        Effects.getInstance().playSound(1);
                                        if(mVirator != null)
                                            mVirator.vibrate(200);
                                    }
                                    else
                                    {
                                        String ret_data = ret_obj.getString("data");
                                        CustomToast.showToast(mContext, ret_data, 4000);
                                        Effects.getInstance().playSound(2);
                                    }
                                } catch (JSONException e) {
                                    // Fall back to a plain text check when the reply is not valid JSON.
                                    e.printStackTrace();

                                    // The fallback search covers the whole reply text, so any
                                    // occurrence of true, even inside another value, counts as
                                    // success.
                                    if(arrivedData.contains("true"))
                                    {
                                        CustomToast.showToast(mContext, getResources().getString(R.string.str_main_update_ok), 4000);
                                        Effects.getInstance().playSound(1);
                                        if(mVirator != null)
                                            mVirator.vibrate(200);
                                    }
                                    else
                                    {
                                        Effects.getInstance().playSound(2);
                                    }
                                }
                            }
                            else
                            if( arrivedData.contains("mqttmodifyMobileCheck") || arrivedData.contains("mqttmodifyPermissions"))
                            {
                                // Reply to either modify command. On success the current record is
                                // written again with the phone list from the edit boxes, as in the
                                // save path. Feedback is then given, and the list is queried again
                                // so the fields reload from the server.
                                try {
                                    JSONObject ret_obj = new JSONObject(arrivedData);
                                    boolean success = ret_obj.getBoolean("success");
                                    if(success)
                                    {
                                        String ret_data = ret_obj.getString("data");
                                        JSONObject ret_dataObj = new JSONObject(ret_data);
                                        if(gsf.registerRecords == null)
                                        {
                                            gsf.InitDB();
                                        }
                                        gsf.RegisterRecord_Add(
                                                gsf.registerRecords.get(registerRecordsIndex).getDateTime(),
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
                                                gsf.registerRecords.get(registerRecordsIndex).getPinCode(),
                                                gsf.registerRecords.get(registerRecordsIndex).getEmail(),
                                                gsf.registerRecords.get(registerRecordsIndex).getNote1(),
                                                gsf.registerRecords.get(registerRecordsIndex).getNote2(),
                                                gsf.registerRecords.get(registerRecordsIndex).getNote3(),
                                                gsf.registerRecords.get(registerRecordsIndex).getNote4(),
                                                gsf.registerRecords.get(registerRecordsIndex).getNote5(),
                                                callout_phone1_edit.getText().toString().trim() + "," + callout_phone2_edit.getText().toString().trim() + "," + callout_phone3_edit.getText().toString().trim() + "," + callout_phone4_edit.getText().toString().trim(),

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
                                                gsf.registerRecords.get(registerRecordsIndex).getNote26() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote26());

                                        CustomToast.showToast(mContext, getResources().getString(R.string.str_main_update_ok), 4000);
                                        Effects.getInstance().playSound(1);
                                        if(mVirator != null)
                                            mVirator.vibrate(200);

                                        // The tick is queued here because the break below leaves
                                        // the switch before the usual requeue at the end of case
                                        // 0.
                                        Message newMsg = new Message();
                                        newMsg.what = 0x00;
                                        if(mMqttAdminVoipActivityHandler != null)
                                            mMqttAdminVoipActivityHandler.sendMessageDelayed(newMsg,100);

                                        try {
                                            // The query carries only CID and ID; its reply is
                                            // handled by the mobile-list branch on a later tick.
                                            application.publishToTopicX("{\"action\":\"mqttqueryMobileList\",\"data\":{" + "\"Command\":" + "\"CID="+gsf.registerRecords.get(registerRecordsIndex).getCommunityID()+"&ID="+gsf.registerRecords.get(registerRecordsIndex).getID()+"\",");
                                        } catch (MqttException e) {
                                            e.printStackTrace();
                                        }
                                        // The next timer tick is already queued above.
                                        break;
                                    }
                                    else
                                    {
                                        // A failed reply shows its data text. A missing data key
                                        // throws JSONException and takes the text fallback below.
                                        String ret_data = ret_obj.getString("data");
                                        CustomToast.showToast(mContext, ret_data, 4000);
                                        Effects.getInstance().playSound(2);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();

                                    if(arrivedData.contains("true"))
                                    {
                                        CustomToast.showToast(mContext, getResources().getString(R.string.str_main_update_ok), 4000);
                                        Effects.getInstance().playSound(1);
                                        if(mVirator != null)
                                            mVirator.vibrate(200);
                                    }
                                    else
                                    {
                                        Effects.getInstance().playSound(2);
                                    }
                                }
                            }
                        }
                    }

                    // A non-empty push title from SplashActivity ends this screen. The MQTT
                    // session is dropped, the app's task is brought forward with the screen woken
                    // if it is off, and the tick returns without requeuing, which stops the loop.
                    if(SplashActivity.Baidu_PushTitle.length() != 0)
                    {
                        application.disconnect_unsubscribeToTopic();
                        mMqttAdminVoipActivityHandler_State = 2;
                        ActivityManager localActivityManager = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
                        // Scans running tasks for the first one whose top activity belongs to this
                        // package.
                        List<ActivityManager.RunningTaskInfo> tasksList = localActivityManager.getRunningTasks(Integer.MAX_VALUE);//Gets information about a running project（Maximum number to get.）
                        if (!tasksList.isEmpty()) {
                            int as = tasksList.size();
                            for(int a=0;a < as;a++) {
                                if (tasksList.get(a).topActivity.getPackageName().equals(getPackageName())) {
                                    // Activity top
                                    Logger.d("### tasksList ###", " " + a + " = " + tasksList.get(a).topActivity.getPackageName());
                                    PowerManager mPowerManager = (PowerManager)getSystemService(POWER_SERVICE);
                                    // Only when the screen is off: a new keyguard lock is
                                    // disabled, the previously held one is re-enabled, and the new
                                    // one is kept so onDestroy can re-enable it.
                                    if(!mPowerManager.isScreenOn()){// Determine whether the screen is lit.
                                        KeyguardManager mKeyguardManager = (KeyguardManager)getSystemService(KEYGUARD_SERVICE);// keyboard lock manager
                                        KeyguardManager.KeyguardLock mKeyguardLock = mKeyguardManager.newKeyguardLock("MyKeyguardLock");
                                        mKeyguardLock.disableKeyguard();// Turn off the keyboard lock.
                                        if (MqttAdminVoipActivity.this.mKeyguardLock != null) MqttAdminVoipActivity.this.mKeyguardLock.reenableKeyguard();
                                        MqttAdminVoipActivity.this.mKeyguardLock = mKeyguardLock;
                                        PowerManager.WakeLock mWakeLock = mPowerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "Renova:MyWakeLock");
                                        // Acquired and released at once. With
                                        // ACQUIRE_CAUSES_WAKEUP the acquire turns the screen on,
                                        // and ON_AFTER_RELEASE keeps it lit a while after the
                                        // release.
                                        mWakeLock.acquire();// Wake the screen.
                                        mWakeLock.release();
                                    }
                                    // Brings that task forward and stops scanning at the first
                                    // match.
                                    localActivityManager.moveTaskToFront(tasksList.get(a).id, 0 );
                                    break;
                                }
                            }
                        }
                        finish();
                        return;
                    }

                    // Drains every pending HTTP bridge result on each tick; each result is only
                    // logged.
                    if(httpCommunityBridge != null)
                    {
                        while(httpCommunityBridge.RecvHttpCommunityBridgeData())
                        {
                            Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_cmdId   = " + HttpCommunityBridge.HttpCommunityBridge_cmdId);
                            Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_action  = " + HttpCommunityBridge.HttpCommunityBridge_action);
                            Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_data    = " + HttpCommunityBridge.HttpCommunityBridge_data);
                            Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_retData = " + HttpCommunityBridge.HttpCommunityBridge_retData);
                        }
                    }

                    // Normal end of a tick. The next tick is queued 100 ms later unless onDestroy
                    // has cleared the handler field.
                    Message newMsg = new Message();
                    newMsg.what = 0x00;
                    if(mMqttAdminVoipActivityHandler != null)
                        mMqttAdminVoipActivityHandler.sendMessageDelayed(newMsg,100);

                    break;
                }
                // Codes 1 and 3 to 14 only log; nothing in this class depends on them.
                case 0x01:
                    Logger.d(tag ,"### MqttAdminVoipActivity_onTimer01Set ###");
                    break;
                // Exit message, following the same sequence as the other exit paths: disconnect,
                // set state 2, finish.
                case 0x02:
                    Logger.d(tag ,"### MqttAdminVoipActivity_onTimer02Set ###");
                    application.disconnect_unsubscribeToTopic();
                    mMqttAdminVoipActivityHandler_State = 2;
                    finish();
                    break;
                case 0x03:
                    Logger.d(tag ,"### MqttAdminVoipActivity_onTimer03Set ###");
                    break;
                case 0x04:
                    Logger.d(tag ,"### MqttAdminVoipActivity_onTimer04Set ###");
                    break;
                case 0x05:
                    Logger.d(tag ,"### MqttAdminVoipActivity_onTimer05Set ###");
                    break;
                case 0x06:
                    Logger.d(tag ,"### MqttAdminVoipActivity_onTimer06Set ###");
                    break;
                case 0x07:
                    Logger.d(tag ,"### MqttAdminVoipActivity_onTimer07Set ###");
                    break;
                case 0x08:
                    Logger.d(tag ,"### MqttAdminVoipActivity_onTimer08Set ###");
                    break;
                case 0x09:
                    Logger.d(tag ,"### MqttAdminVoipActivity_onTimer09Set ###");
                    break;
                case 0x0A:
                    Logger.d(tag ,"### MqttAdminVoipActivity_onTimer0ASet ###");
                    break;
                case 0x0B:
                    Logger.d(tag ,"### MqttAdminVoipActivity_onTimer0BSet ###");
                    break;
                case 0x0C:
                    Logger.d(tag ,"### MqttAdminVoipActivity_onTimer0CSet ###");
                    break;
                case 0x0D:
                    Logger.d(tag ,"### MqttAdminVoipActivity_onTimer0DSet ###");
                    break;
                case 0x0E:
                    Logger.d(tag ,"### MqttAdminVoipActivity_onTimer0ESet ###");
                    break;
                // This is the one-second inactivity check. It requeues itself every 1000 ms until
                // AutoTimeOut reaches 90, and then stops requeuing. Within this case AutoTimeOut
                // counts the ticks since the last edit.
                case 0x0F:
                {
                    Logger.d(tag ,"### MqttAdminVoipActivity_onTimer0FSetEvent ### "+AutoTimeOut);
                    // If msgService exists and its status call returns anything other than 1, the
                    // screen closes at once after bringing the app's task forward. The counter is
                    // not touched, and no further check is queued.
                    if(MqttAdminActivity.msgService != null && MqttAdminActivity.msgService.Get_Tutk_Statu()!=1){
                        ActivityManager localActivityManager = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
                        List<ActivityManager.RunningTaskInfo> tasksList = localActivityManager.getRunningTasks(Integer.MAX_VALUE);//Gets information about a running project（Maximum number to get.）
                        if (!tasksList.isEmpty()) {
                            int as = tasksList.size();
                            for(int a=0;a<as;a++) {
                                if (tasksList.get(a).topActivity.getPackageName().equals(getPackageName())) {
                                    // Activity top
                                    Logger.d("### tasksList ###", " " + a + " = " + tasksList.get(a).topActivity.getPackageName());
                                    PowerManager mPowerManager = (PowerManager) getSystemService(POWER_SERVICE);
                                    if (!mPowerManager.isScreenOn()) {// Determine whether the screen is lit.
                                        KeyguardManager mKeyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);// keyboard lock manager
                                        KeyguardManager.KeyguardLock mKeyguardLock = mKeyguardManager.newKeyguardLock("MyKeyguardLock");
                                        mKeyguardLock.disableKeyguard();// Turn off the keyboard lock.
                                        if (MqttAdminVoipActivity.this.mKeyguardLock != null) MqttAdminVoipActivity.this.mKeyguardLock.reenableKeyguard();
                                        MqttAdminVoipActivity.this.mKeyguardLock = mKeyguardLock;
                                        PowerManager.WakeLock mWakeLock = mPowerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "Renova:MyWakeLock");
                                        mWakeLock.acquire();// Wake the screen.
                                        mWakeLock.release();
                                    }

                                    localActivityManager.moveTaskToFront(tasksList.get(a).id, 0);
                                    break;
                                }
                            }
                        }
                        application.disconnect_unsubscribeToTopic();
                        mMqttAdminVoipActivityHandler_State = 2;
                        finish();
                        return;
                    }

                    // Example: 89 earlier ticks plus this one reach 90. About 90 seconds after the
                    // last reset, the task is brought forward and the screen exits instead of
                    // requeuing.
                    AutoTimeOut++;
                    if(AutoTimeOut >= 90)
                    {
                        ActivityManager localActivityManager = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
                        List<ActivityManager.RunningTaskInfo> tasksList = localActivityManager.getRunningTasks(Integer.MAX_VALUE);//Gets information about a running project（Maximum number to get.）
                        if (!tasksList.isEmpty()) {
                            int as = tasksList.size();
                            for(int a=0;a<as;a++) {
                                if (tasksList.get(a).topActivity.getPackageName().equals(getPackageName())) {
                                    // Activity top
                                    Logger.d("### tasksList ###", " " + a + " = " + tasksList.get(a).topActivity.getPackageName());
                                    PowerManager mPowerManager = (PowerManager) getSystemService(POWER_SERVICE);
                                    if (!mPowerManager.isScreenOn()) {// Determine whether the screen is lit.
                                        KeyguardManager mKeyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);// keyboard lock manager
                                        KeyguardManager.KeyguardLock mKeyguardLock = mKeyguardManager.newKeyguardLock("MyKeyguardLock");
                                        mKeyguardLock.disableKeyguard();// Turn off the keyboard lock.
                                        if (MqttAdminVoipActivity.this.mKeyguardLock != null) MqttAdminVoipActivity.this.mKeyguardLock.reenableKeyguard();
                                        MqttAdminVoipActivity.this.mKeyguardLock = mKeyguardLock;
                                        PowerManager.WakeLock mWakeLock = mPowerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "Renova:MyWakeLock");
                                        mWakeLock.acquire();// Wake the screen.
                                        mWakeLock.release();
                                    }
                                    localActivityManager.moveTaskToFront(tasksList.get(a).id, 0);
                                    break;
                                }
                            }
                        }

                        // The counter is reset and the back button disabled before the exit call,
                        // which disconnects and finishes.
                        AutoTimeOut = 0;
                        AdminVoipBack.setClickable(false);
                        ShowExitAppDialog();
                    }
                    else
                    {
                        Message newMsg = new Message();
                        newMsg.what = 0x0F;
                        if(mMqttAdminVoipActivityHandler != null)
                            mMqttAdminVoipActivityHandler.sendMessageDelayed(newMsg,1000);
                    }
                    break;
                }
            }
        }
    };

    /**
     * Database helper used for every record read and write here. onCreate and onResume open it,
     * and onPause closes it. Many branches call InitDB again when registerRecords is null.
     */
    private GlobalShareFunction gsf = new GlobalShareFunction();

    /**
     * Bridge objects created with the activity. The polling tick reads httpCommunityBridge
     * directly, and the getters near the end of the class expose all of them.
     */
    private TcpProxyClientBridge tcpProxyClientBridge = new TcpProxyClientBridge();
    private TcpProxyServerBridge tcpProxyServerBridge = new TcpProxyServerBridge();

    private TcpProxyIOTMClientBridge tcpProxyIOTMClientBridge = new TcpProxyIOTMClientBridge();
    private TcpProxyIOTMServerBridge tcpProxyIOTMServerBridge = new TcpProxyIOTMServerBridge();

    private TcpClientBridge tcpClientBridge = new TcpClientBridge();
    private TcpServerBridge tcpServerBridge = new TcpServerBridge();

    private HttpCommunityBridge httpCommunityBridge = new HttpCommunityBridge();

    /**
     * Builds the screen in a fixed order. It captures the application, service IP and database,
     * inflates the layout, registers the connectivity receiver and wires every view. It then
     * decides the doorbell mode and panel visibility, colors the status bar, starts both handler
     * loops and publishes the first requests. The record at MqttAdminActivity.registerRecordsIndex
     * must exist, because most steps read it without a check.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d(tag,"### onCreate() ###");
        // Both are reset so a new instance starts with no pending send and a fresh inactivity
        // count.
        UpdateFlag = false;
        application = (MyApplication) getApplicationContext();
        AutoTimeOut  = 0;
        mContext = this;

        // Captured before the receiver is registered, so the first connectivity broadcast compares
        // against the IP in use when the screen opened.
        keepIP = ReegaService.g_ReegaServiceIP;

        // Opened before the first record read below; everything after this depends on
        // registerRecords being filled.
        gsf.InitDB();
        mReegaPref = getSharedPreferences("ReegaPrefs", 0);

        setContentView(R.layout.activity_admin_voip);

        mVirator = (Vibrator) mContext.getSystemService(VIBRATOR_SERVICE);

        // ---- title ----
        AdminVoipBack = (Button)findViewById(R.id.AdminVoipBack);
        AdminVoipTitleName = (TextView)findViewById(R.id.AdminVoipTitleName);
        title_layout = (RelativeLayout)findViewById(R.id.title_layout);

        AdminVoipTitleName.setTypeface(SplashActivity.Roboto_Light);

        //---- back button ----
        AdminVoipBack.setVisibility(View.VISIBLE);
        // Back button. It is disabled first so repeated taps cannot start a second exit, then the
        // exit path runs.
        AdminVoipBack.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdminVoipBack.setClickable(false);
                ShowExitAppDialog();
            }
        });

        //----  network change ----
        mContext.registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        //---- start extra device setting layout ----
        extra_layout = (LinearLayout)findViewById(R.id.extra_layout);
        extra_tv1 = (TextView)findViewById(R.id.extra_tv1);
        extra_btn = (Button)findViewById(R.id.extra_btn);

        extra_close_layout  = (LinearLayout)findViewById(R.id.extra_close_layout);
        extra_close_tv1 = (TextView)findViewById(R.id.extra_close_tv1);
        extra_close_btn = (Button)findViewById(R.id.extra_close_btn);

        callout_txtx_layout = (LinearLayout)findViewById(R.id.callout_txtx_layout);

        extra_call_layout = (LinearLayout)findViewById(R.id.extra_call_layout);

        extra_tv1.setTypeface(SplashActivity.Roboto_Light);
        extra_close_tv1.setTypeface(SplashActivity.Roboto_Light);

        extra_layout.setVisibility(View.GONE);
        extra_close_layout.setVisibility(View.GONE);

        // Expands the extra section. The call layout, the callout_txtx text and the SIP panel are
        // shown, and the overlay button started, only for doorbell records whose Note12 is exactly
        // "0".
        extra_btn.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                extra_layout.setVisibility(View.GONE);
                extra_close_layout.setVisibility(View.VISIBLE);

                if(bCommunityDeviceID_DoorBell){
                    if( (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote12() == null) || (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote12().compareTo("0") != 0) ){
                    }
                    else {
                        //---- Float window button Open ----
                        startFloatingButton();

                        extra_call_layout.setVisibility(View.VISIBLE);
                        callout_txtx_layout.setVisibility(View.VISIBLE);
                        //---- sip ----
                        sip_layout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Collapses the extra section and detaches the overlay button if it is attached.
        extra_close_btn.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                //---- Float window button Close ----
                stopFloatingButton();

                extra_layout.setVisibility(View.VISIBLE);
                extra_close_layout.setVisibility(View.GONE);

                extra_call_layout.setVisibility(View.GONE);
                callout_txtx_layout.setVisibility(View.GONE);
                //---- sip ----
                sip_layout.setVisibility(View.GONE);
            }
        });

        //---- end extra device setting layout ----

        //---- start qrresult  setting ----
        qrresult_submit_btn = (Button)findViewById(R.id.qrresult_submit_btn);
        qrresult_info_txt = (TextView)findViewById(R.id.qrresult_info_txt);
        qrresult_dealer_txt = (TextView)findViewById(R.id.qrresult_dealer_txt);

        qrresult_submit_btn.setTypeface(SplashActivity.Roboto_Light);
        qrresult_info_txt.setTypeface(SplashActivity.Roboto_Light);
        qrresult_dealer_txt.setTypeface(SplashActivity.Roboto_Light);

        // Filled once here; later record changes do not refresh these texts.
        qrresult_info_txt.setText(PackInfo());
        qrresult_dealer_txt.setText(PackDealer());

        // Submit marks edits as pending, drops the current MQTT session, refreshes the domain IP
        // for the record's CID and serial number, and then reconnects. The actual send happens on
        // a later polling tick, once both ready flags are true.
        qrresult_submit_btn.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTimeOut  = 0;
                UpdateFlag = true;

                if (gsf.registerRecords == null) {
                    gsf.InitDB();
                }

                application.disconnect_unsubscribeToTopic();

                if (gsf.registerRecords == null) {
                    gsf.InitDB();
                }

                // CheckDomainIP runs before startConnect, using the same record's CID and serial
                // number.
                gsf.CheckDomainIP(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());

                application.startConnect(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                        gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                        gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                        gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                        gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
            }
        });
        //---- end qrresult  setting ----

        callout0_layout = (RelativeLayout)findViewById(R.id.callout0_layout);
        callout1_layout = (RelativeLayout)findViewById(R.id.callout1_layout);
        callout2_layout = (RelativeLayout)findViewById(R.id.callout2_layout);
        callout3_layout = (RelativeLayout)findViewById(R.id.callout3_layout);
        callout4_layout = (RelativeLayout)findViewById(R.id.callout4_layout);
        // Rows 2 to 4 stay hidden until an mqttgetSystem reply decides whether they apply.
        callout2_layout.setVisibility(View.INVISIBLE);
        callout3_layout.setVisibility(View.INVISIBLE);
        callout4_layout.setVisibility(View.INVISIBLE);

        //---- start callout  setting ----
        callout_txt0 = (TextView)findViewById(R.id.callout_txt0);
        callout_txtx = (TextView)findViewById(R.id.callout_txtx);
        callout_phone1_edit = (EditText)findViewById(R.id.callout_phone1_edit);
        callout_phone1_del = (Button)findViewById(R.id.callout_phone1_del);
        callout_phone2_edit = (EditText)findViewById(R.id.callout_phone2_edit);
        callout_phone2_del = (Button)findViewById(R.id.callout_phone2_del);
        callout_phone3_edit = (EditText)findViewById(R.id.callout_phone3_edit);
        callout_phone3_del = (Button)findViewById(R.id.callout_phone3_del);
        callout_phone4_edit = (EditText)findViewById(R.id.callout_phone4_edit);
        callout_phone4_del = (Button)findViewById(R.id.callout_phone4_del);

        callout_txt0.setTypeface(SplashActivity.Roboto_Light);
        callout_txtx.setTypeface(SplashActivity.Roboto_Light);

        callout_phone1_edit.setTypeface(SplashActivity.Roboto_Light);
        callout_phone2_edit.setTypeface(SplashActivity.Roboto_Light);
        callout_phone3_edit.setTypeface(SplashActivity.Roboto_Light);
        callout_phone4_edit.setTypeface(SplashActivity.Roboto_Light);

        // Each clear button empties its field, hides itself and resets the inactivity counter.
        callout_phone1_del.setVisibility(View.INVISIBLE);
        callout_phone1_del.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                callout_phone1_edit.setText("");
                callout_phone1_del.setVisibility(View.INVISIBLE);
                AutoTimeOut  = 0;
            }
        });

        callout_phone2_del.setVisibility(View.INVISIBLE);
        callout_phone2_del.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                callout_phone2_edit.setText("");
                callout_phone2_del.setVisibility(View.INVISIBLE);
                AutoTimeOut  = 0;
            }
        });

        callout_phone3_del.setVisibility(View.INVISIBLE);
        callout_phone3_del.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                callout_phone3_edit.setText("");
                callout_phone3_del.setVisibility(View.INVISIBLE);
                AutoTimeOut  = 0;
            }
        });

        callout_phone4_del.setVisibility(View.INVISIBLE);
        callout_phone4_del.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                callout_phone4_edit.setText("");
                callout_phone4_del.setVisibility(View.INVISIBLE);
                AutoTimeOut  = 0;
            }
        });

        // Fields are emptied before the watchers are attached, so this reset fires no watcher.
        callout_phone1_edit.setText("");
        callout_phone2_edit.setText("");
        callout_phone3_edit.setText("");
        callout_phone4_edit.setText("");

        callout_phone1_edit.addTextChangedListener(mTextWatcher_callout_phone1_edit);
        callout_phone2_edit.addTextChangedListener(mTextWatcher_callout_phone2_edit);
        callout_phone3_edit.addTextChangedListener(mTextWatcher_callout_phone3_edit);
        callout_phone4_edit.addTextChangedListener(mTextWatcher_callout_phone4_edit);

        editPhone1 = "";
        editPhone2 = "";
        editPhone3 = "";
        editPhone4 = "";

        Logger.d("++++++","getNote6() = "+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote6());
        // An empty Note6 leaves all four numbers blank.
        if((gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote6().length() == 0) ) {

        }
        else {
            // Note6 holds up to four comma-separated call-out phone numbers
            String tempStr1;
            // Split with limit 10, and only the first four parts are used. Example: "111,222"
            // fills phones 1 and 2, while "1,2,3,4,5" fills four and drops the fifth.
            String[] field1 = gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote6().split(",",10);
            for (int i = 0; i<field1.length; i++) {
                switch(i){
                    case 0 : {
                        tempStr1 = field1[i];
                        editPhone1 = tempStr1;
                        break;
                    }
                    case 1 : {
                        tempStr1 = field1[i];
                        editPhone2 = tempStr1;
                        break;
                    }
                    case 2 : {
                        tempStr1 = field1[i];
                        editPhone3 = tempStr1;
                        break;
                    }
                    case 3 : {
                        tempStr1 = field1[i];
                        editPhone4 = tempStr1;
                        break;
                    }
                    default:
                        break;
                }
            }
        }

        // The watchers are attached by now, so these calls already set the clear buttons. The
        // explicit checks below give the same result.
        callout_phone1_edit.setText(editPhone1);
        callout_phone2_edit.setText(editPhone2);
        callout_phone3_edit.setText(editPhone3);
        callout_phone4_edit.setText(editPhone4);

        // Same trimmed-emptiness rule as the watchers; a stored number made only of spaces leaves
        // its clear button hidden.
        if (callout_phone1_edit.getText().toString().trim().length() == 0) {
            callout_phone1_del.setVisibility(View.INVISIBLE);
        } else {
            callout_phone1_del.setVisibility(View.VISIBLE);
        }

        if (callout_phone2_edit.getText().toString().trim().length() == 0) {
            callout_phone2_del.setVisibility(View.INVISIBLE);
        } else {
            callout_phone2_del.setVisibility(View.VISIBLE);
        }

        if (callout_phone3_edit.getText().toString().trim().length() == 0) {
            callout_phone3_del.setVisibility(View.INVISIBLE);
        } else {
            callout_phone3_del.setVisibility(View.VISIBLE);
        }

        if (callout_phone4_edit.getText().toString().trim().length() == 0) {
            callout_phone4_del.setVisibility(View.INVISIBLE);
        } else {
            callout_phone4_del.setVisibility(View.VISIBLE);
        }
        //---- end callout  setting ----

        //---- start para  setting ----
        para_layout = (LinearLayout)findViewById(R.id.para_layout);

        viop1x_tv0  = (TextView)findViewById(R.id.viop1x_tv0);
        viop1_chk1 = (CheckBox)findViewById(R.id.viop1_chk1);
        viop1_tv1  = (TextView)findViewById(R.id.viop1_tv1);
        viop1_chk2 = (CheckBox)findViewById(R.id.viop1_chk2);
        viop1_tv2  = (TextView)findViewById(R.id.viop1_tv2);
        viop1_chk3 = (CheckBox)findViewById(R.id.viop1_chk3);
        viop1_tv3  = (TextView)findViewById(R.id.viop1_tv3);


        // Labels are built from fixed seconds plus the localized unit string. They must match the
        // values used when sending and when mapping a reply.
        viop1_tv1.setText(60+" "+getResources().getString(R.string.str_main_sec));
        viop1_tv2.setText(120+" "+getResources().getString(R.string.str_main_sec));
        viop1_tv3.setText(180+" "+getResources().getString(R.string.str_main_sec));

        // The click listeners make each group behave like radio buttons: the clicked box ends
        // checked and the other two unchecked. Clicking an already checked box therefore does not
        // clear it. The same holds for every box in all three groups.
        viop1_chk1.setOnClickListener(new CheckBox.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                if (cb.isChecked()) {
                    viop1_chk1.setChecked(true);
                    viop1_chk2.setChecked(false);
                    viop1_chk3.setChecked(false);
                } else {
                    viop1_chk1.setChecked(true);
                    viop1_chk2.setChecked(false);
                    viop1_chk3.setChecked(false);
                }
            }
        });

        viop1_chk2.setOnClickListener(new CheckBox.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                if (cb.isChecked()) {
                    viop1_chk1.setChecked(false);
                    viop1_chk2.setChecked(true);
                    viop1_chk3.setChecked(false);
                } else {
                    viop1_chk1.setChecked(false);
                    viop1_chk2.setChecked(true);
                    viop1_chk3.setChecked(false);
                }
            }
        });

        viop1_chk3.setOnClickListener(new CheckBox.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                if (cb.isChecked()) {
                    viop1_chk1.setChecked(false);
                    viop1_chk2.setChecked(false);
                    viop1_chk3.setChecked(true);
                } else {
                    viop1_chk1.setChecked(false);
                    viop1_chk2.setChecked(false);
                    viop1_chk3.setChecked(true);
                }
            }
        });

        viop2x_tv0  = (TextView)findViewById(R.id.viop2x_tv0);
        viop2_chk1 = (CheckBox)findViewById(R.id.viop2_chk1);
        viop2_tv1  = (TextView)findViewById(R.id.viop2_tv1);
        viop2_chk2 = (CheckBox)findViewById(R.id.viop2_chk2);
        viop2_tv2  = (TextView)findViewById(R.id.viop2_tv2);
        viop2_chk3 = (CheckBox)findViewById(R.id.viop2_chk3);
        viop2_tv3  = (TextView)findViewById(R.id.viop2_tv3);

        viop2_tv1.setText(20+" "+getResources().getString(R.string.str_main_sec));
        viop2_tv2.setText(30+" "+getResources().getString(R.string.str_main_sec));
        viop2_tv3.setText(60+" "+getResources().getString(R.string.str_main_sec));

        // App timeout group, with the same radio behavior; boxes 1 to 3 correspond to 20, 30 and
        // 60 s.
        viop2_chk1.setOnClickListener(new CheckBox.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                if (cb.isChecked()) {
                    viop2_chk1.setChecked(true);
                    viop2_chk2.setChecked(false);
                    viop2_chk3.setChecked(false);
                } else {
                    viop2_chk1.setChecked(true);
                    viop2_chk2.setChecked(false);
                    viop2_chk3.setChecked(false);
                }
            }
        });

        viop2_chk2.setOnClickListener(new CheckBox.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                if (cb.isChecked()) {
                    viop2_chk1.setChecked(false);
                    viop2_chk2.setChecked(true);
                    viop2_chk3.setChecked(false);
                } else {
                    viop2_chk1.setChecked(false);
                    viop2_chk2.setChecked(true);
                    viop2_chk3.setChecked(false);
                }
            }
        });

        viop2_chk3.setOnClickListener(new CheckBox.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                if (cb.isChecked()) {
                    viop2_chk1.setChecked(false);
                    viop2_chk2.setChecked(false);
                    viop2_chk3.setChecked(true);
                } else {
                    viop2_chk1.setChecked(false);
                    viop2_chk2.setChecked(false);
                    viop2_chk3.setChecked(true);
                }
            }
        });

        viop3_tv0  = (TextView)findViewById(R.id.viop3_tv0);
        viop3_chk1 = (CheckBox)findViewById(R.id.viop3_chk1);
        viop3_tv1  = (TextView)findViewById(R.id.viop3_tv1);
        viop3_chk2 = (CheckBox)findViewById(R.id.viop3_chk2);
        viop3_tv2  = (TextView)findViewById(R.id.viop3_tv2);
        viop3_chk3 = (CheckBox)findViewById(R.id.viop3_chk3);
        viop3_tv3  = (TextView)findViewById(R.id.viop3_tv3);

        // Call sequence group; boxes 1 to 3 are sent as sequence values 0, 1 and 2.
        viop3_chk1.setOnClickListener(new CheckBox.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                if (cb.isChecked()) {
                    viop3_chk1.setChecked(true);
                    viop3_chk2.setChecked(false);
                    viop3_chk3.setChecked(false);
                } else {
                    viop3_chk1.setChecked(true);
                    viop3_chk2.setChecked(false);
                    viop3_chk3.setChecked(false);
                }
            }
        });

        viop3_chk2.setOnClickListener(new CheckBox.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                if (cb.isChecked()) {
                    viop3_chk1.setChecked(false);
                    viop3_chk2.setChecked(true);
                    viop3_chk3.setChecked(false);
                } else {
                    viop3_chk1.setChecked(false);
                    viop3_chk2.setChecked(true);
                    viop3_chk3.setChecked(false);
                }
            }
        });

        viop3_chk3.setOnClickListener(new CheckBox.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                if (cb.isChecked()) {
                    viop3_chk1.setChecked(false);
                    viop3_chk2.setChecked(false);
                    viop3_chk3.setChecked(true);
                } else {
                    viop3_chk1.setChecked(false);
                    viop3_chk2.setChecked(false);
                    viop3_chk3.setChecked(true);
                }
            }
        });

        viop1x_tv0.setTypeface(SplashActivity.Roboto_Light);
        viop1_tv1.setTypeface(SplashActivity.Roboto_Light);
        viop1_tv2.setTypeface(SplashActivity.Roboto_Light);
        viop1_tv3.setTypeface(SplashActivity.Roboto_Light);

        viop2x_tv0.setTypeface(SplashActivity.Roboto_Light);
        viop2_tv1.setTypeface(SplashActivity.Roboto_Light);
        viop2_tv2.setTypeface(SplashActivity.Roboto_Light);
        viop2_tv3.setTypeface(SplashActivity.Roboto_Light);

        viop3_tv0.setTypeface(SplashActivity.Roboto_Light);
        viop3_tv1.setTypeface(SplashActivity.Roboto_Light);
        viop3_tv2.setTypeface(SplashActivity.Roboto_Light);
        viop3_tv3.setTypeface(SplashActivity.Roboto_Light);

        //---- start sip  ----

        sip_layout = (RelativeLayout)findViewById(R.id.sip_layout);
        sip_tv = (TextView)findViewById(R.id.sip_tv);
        sip_tv.setTypeface(SplashActivity.Roboto_Light);
        sip_account_edit = (EditText)findViewById(R.id.sip_account_edit);
        sip_account_del = (Button)findViewById(R.id.sip_account_del);
        sip_password_edit = (EditText)findViewById(R.id.sip_password_edit);
        sip_password_del = (Button)findViewById(R.id.sip_password_del);
        sip_ip1_edit = (EditText)findViewById(R.id.sip_ip1_edit);
        sip_ip1_del = (Button)findViewById(R.id.sip_ip1_del);
        sip_ip2_edit = (EditText)findViewById(R.id.sip_ip2_edit);
        sip_ip2_del = (Button)findViewById(R.id.sip_ip2_del);
        sip_port_edit = (EditText)findViewById(R.id.sip_port_edit);
        sip_port_del = (Button)findViewById(R.id.sip_port_del);

        sip_account_edit.setTypeface(SplashActivity.Roboto_Light);
        sip_password_edit.setTypeface(SplashActivity.Roboto_Light);
        sip_ip1_edit.setTypeface(SplashActivity.Roboto_Light);
        sip_ip2_edit.setTypeface(SplashActivity.Roboto_Light);
        sip_port_edit.setTypeface(SplashActivity.Roboto_Light);

        // Watchers are attached before the visibility checks below, so the clear buttons follow
        // any later text, including values set by a reply.
        sip_account_edit.addTextChangedListener(mTextWatcher_sip_account_edit);
        sip_password_edit.addTextChangedListener(mTextWatcher_sip_password_edit);
        sip_ip1_edit.addTextChangedListener(mTextWatcher_sip_ip1_edit);
        sip_ip2_edit.addTextChangedListener(mTextWatcher_sip_ip2_edit);
        sip_port_edit.addTextChangedListener(mTextWatcher_sip_port_edit);

        sip_account_del.setVisibility(View.INVISIBLE);
        sip_account_del.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                sip_account_edit.setText("");
                sip_account_del.setVisibility(View.INVISIBLE);
                AutoTimeOut  = 0;
            }
        });

        sip_password_del.setVisibility(View.INVISIBLE);
        sip_password_del.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                sip_password_edit.setText("");
                sip_password_del.setVisibility(View.INVISIBLE);
                AutoTimeOut  = 0;
            }
        });

        sip_ip1_del.setVisibility(View.INVISIBLE);
        sip_ip1_del.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                sip_ip1_edit.setText("");
                sip_ip1_del.setVisibility(View.INVISIBLE);
                AutoTimeOut  = 0;
            }
        });

        sip_ip2_del.setVisibility(View.INVISIBLE);
        sip_ip2_del.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                sip_ip2_edit.setText("");
                sip_ip2_del.setVisibility(View.INVISIBLE);
                AutoTimeOut  = 0;
            }
        });

        sip_port_del.setVisibility(View.INVISIBLE);
        sip_port_del.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                sip_port_edit.setText("");
                sip_port_del.setVisibility(View.INVISIBLE);
                AutoTimeOut  = 0;
            }
        });

        // Initial clear-button state comes from whatever text the layout gives each SIP field.
        if (sip_account_edit.getText().toString().trim().length() == 0) {
            sip_account_del.setVisibility(View.INVISIBLE);
        } else {
            sip_account_del.setVisibility(View.VISIBLE);
        }

        if (sip_password_edit.getText().toString().trim().length() == 0) {
            sip_password_del.setVisibility(View.INVISIBLE);
        } else {
            sip_password_del.setVisibility(View.VISIBLE);
        }

        if (sip_ip1_edit.getText().toString().trim().length() == 0) {
            sip_ip1_del.setVisibility(View.INVISIBLE);
        } else {
            sip_ip1_del.setVisibility(View.VISIBLE);
        }

        if (sip_ip2_edit.getText().toString().trim().length() == 0) {
            sip_ip2_del.setVisibility(View.INVISIBLE);
        } else {
            sip_ip2_del.setVisibility(View.VISIBLE);
        }

        if (sip_port_edit.getText().toString().trim().length() == 0) {
            sip_port_del.setVisibility(View.INVISIBLE);
        } else {
            sip_port_del.setVisibility(View.VISIBLE);
        }

        // doorbell community device with capability "13" and device type 250_/260_
        if (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDeviceTypeId() == 4
                && (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCap().contains("13"))
                && ( (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDeviceType().contains("250_") == true) || (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDeviceType().contains("260_") == true) )
                && ((gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88692") == 0) || (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88693") == 0))
                )
        {
            // Doorbell mode requires device type id 4, a capability containing "13", a device type
            // containing "250_" or "260_", and a community ID starting with 88692 or 88693.
            bCommunityDeviceID_DoorBell = true;

            // A null Note12, or anything other than "0", keeps the SIP panel hidden; exactly "0"
            // shows it. The next block hides the SIP panel again for this prefix, so the panel
            // first appears only through extra_btn.
            if( (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote12() == null) || (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote12().compareTo("0") != 0) ){
                //---- normal ----
                para_layout.setVisibility(View.VISIBLE);
                sip_layout.setVisibility(View.GONE);
            }
            else {
                //---- sip ----
                para_layout.setVisibility(View.VISIBLE);
                sip_layout.setVisibility(View.VISIBLE);
            }
        }
        else {
            // Other records hide the option groups and the SIP panel and show the callout_txtx
            // text.
            para_layout.setVisibility(View.GONE);

            callout_txtx_layout.setVisibility(View.VISIBLE);

            //---- sip ----
            sip_layout.setVisibility(View.GONE);
            bCommunityDeviceID_DoorBell = false;
        }

        // Final visibility by community prefix overrides the earlier settings. Outside 88692/88693
        // the extra buttons are hidden and callout_txtx is shown; inside the prefix only the
        // expand button shows.
        if( (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88692") != 0) && (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88693") != 0) ) {
            extra_layout.setVisibility(View.GONE);
            extra_close_layout.setVisibility(View.GONE);

            extra_call_layout.setVisibility(View.GONE);
            callout_txtx_layout.setVisibility(View.VISIBLE);
        }
        else {
            extra_layout.setVisibility(View.VISIBLE);
            extra_close_layout.setVisibility(View.GONE);

            extra_call_layout.setVisibility(View.GONE);
            callout_txtx_layout.setVisibility(View.GONE);
            //---- sip ----
            sip_layout.setVisibility(View.GONE);

        }
        //---- end sip  ----

        changeStatusBarColor();

        // State 1 must be set before the first tick is delivered. The polling tick starts after
        // 100 ms and the inactivity tick after 1000 ms.
        mMqttAdminVoipActivityHandler_State = 1;
        Message msg0 = new Message();
        msg0.what = 0;
        if (mMqttAdminVoipActivityHandler!=null){
            mMqttAdminVoipActivityHandler.sendMessageDelayed(msg0, 100);
        }

        Message msg15 = new Message();
        msg15.what = 15;
        if (mMqttAdminVoipActivityHandler!=null){
            mMqttAdminVoipActivityHandler.sendMessageDelayed(msg15, 1000);
        }
        // Publishes happen right away, before the first tick. Their replies are taken up later by
        // the polling tick.
        try {
            application.publishToTopicX("{\"action\":\"mqttqueryMobileList\",\"data\":{\"Command\":\"CID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID()+"&ID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()+"\",");
        } catch (MqttException e) {
            e.printStackTrace();
        }

        // At most one of the two requests is sent here. mqttgetSystem_flag is raised only if
        // publishing did not throw, which lets the mobile-list reply retry the request.
        try {
            if (SplashActivity.gGetNewSystem)
                application.publishToTopicX("{\"action\":\"mqttgetSystem\",\"data\":{\"Command\":\"\",");
            else if(SplashActivity.gGetNewDevicelist){
                application.publishToTopicX("{\"action\":\"mqttgetDeviceList\",\"data\":{\"Command\":\"\",");
                mqttgetDeviceList_flag = true;
            }

            mqttgetSystem_flag = true;
        } catch (MqttException e) {
            e.printStackTrace();
        }

        // Only doorbell records ask for VoIP parameters. TimeStamp uses ECard, as in the save
        // command.
        if (bCommunityDeviceID_DoorBell) {
            try {
                application.publishToTopicX("{\"action\":\"mqttgetVoipFXOParam\",\"data\":{\"Command\":\"CID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID()+"&ID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()+"&SubID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID()+"&TimeStamp="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getECard()+"\",");
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }

    }
    /**
     * Returns the text for qrresult_info_txt. It is empty for the 88692/88693 prefix. Otherwise it
     * holds the community name, a blank line, the apartment label, and either the stored display
     * name or an address built from the record's rule and format data.
     */
    public String PackInfo(){
    	if( gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0,5).compareTo("88692") == 0
    	||  gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0,5).compareTo("88693") == 0
    			)
    		return "";

    	Logger.d(tag, "#### "+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getRule());
    	Logger.d(tag, "#### "+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID());
    	Logger.d(tag, "#### "+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSuffix());

        String str = gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityName()+"\n\n";
        str += getResources().getString(R.string.str_main_apartment_code1);
        
    	Logger.d(tag, "#### "+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21());
        
    	if(	   gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21() != null 
    	    && gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21().trim().length() != 0
    	    ){
    		str += gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21().trim();
    	}else{
    		
    		// Ten slots, defaulting to "" for unit_suffix and "1" for format; only the first eight
    		// are passed on.
    		String[] unit_suffix = new String[10];
    		String[] format = new String[10];
    		
    		for(int i=0; i<unit_suffix.length; i++){
    			unit_suffix[i] = "";
    			format[i]      = "1";
    		}

    		// unit_suffix is filled from getFormat() and format from getSuffix(). Each is split on
    		// colons with a limit of ten, so the parts always fit. Example: "A:B" fills slots 0
    		// and 1 and leaves the rest at their defaults.
    		String[] unit_suffix1 = gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getFormat().split(":", unit_suffix.length);
    		for(int i=0; i<unit_suffix1.length; i++)
    			unit_suffix[i] = unit_suffix1[i];
    		
    		String[] format1 = gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSuffix().split(":", format.length);
    		for(int i=0; i<format1.length; i++)
    			format[i] = format1[i];
    		
    		// Manager-group records show the worker label plus the ID instead of a packed address.
    		if(gsf.CheckManagerGroupWithAccessControlOnly(
    				gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
    				gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getRule())
    				){
    			try{
    				// Integer parsing drops leading zeros: "00012" becomes 12.
    				int id = Integer.valueOf(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID());
    				str += getResources().getString(R.string.str_main_community_worker)+id;
    			}catch(Exception e){
    				e.printStackTrace();
    				// Non-numeric ID: strip the leading zeros by hand
                	String unit_suffix_data = gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID();
                	// Fallback for non-numeric IDs: leading zeros are removed one at a time, so
                	// "00A1" becomes "A1" and an all-zero ID becomes empty.
                	while( unit_suffix_data.charAt(0) == '0' ){
                		unit_suffix_data = unit_suffix_data.substring(1);
                		if( unit_suffix_data.length() == 0 )
                			break;
                	}
                	str += getResources().getString(R.string.str_main_community_worker)+unit_suffix_data;
    			}    			
    		}else{
                // The first eight slots of each array are passed, with the rule string's length as
                // the last argument.
                str += gsf.packGroupRuleFormat(
                		gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getRule(),
                		unit_suffix[0], unit_suffix[1], unit_suffix[2], unit_suffix[3],
                		unit_suffix[4], unit_suffix[5], unit_suffix[6], unit_suffix[7],
                		format[0], format[1], format[2], format[3],
                		format[4], format[5], format[6], format[7],
                		gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                		gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getRule().length()
                		);
                
                // Drop a trailing zero sub-unit from the packed address
                if (str.length() >= 3)
                    if ( str.substring(str.length() - 2, str.length()).
                            compareTo("-" + 0 ) == 0) {
                        str = str.substring(0, str.length() - 2);
                }
                if (str.length() >= 3)
                    if ( str.substring(str.length() - 2, str.length()).
                            compareTo("\u4e4b" + 0 ) == 0) {
                        str = str.substring(0, str.length() - 2);
                }
                if (str.length() >= 3)
                    if ( str.substring(str.length() - 2, str.length()).
                            compareTo("\u4e4b" + 0 ) == 0) {
                        str = str.substring(0, str.length() - 2);
                }
                if (str.length() >= 4)
                    if ( str.substring(str.length() - 3, str.length()).
                            compareTo("-" + 0+0 ) == 0) {
                        str = str.substring(0, str.length() - 3);
                }
                if (str.length() >= 4)
                    if ( str.substring(str.length() - 3, str.length()).
                            compareTo("\u4e4b" + 0+0 ) == 0) {
                        str = str.substring(0, str.length() - 3);
                }
                if (str.length() >= 4)
                    if ( str.substring(str.length() - 3, str.length()).
                            compareTo("\u4e4b" + 0+0 ) == 0) {
                        str = str.substring(0, str.length() - 3);
                }
    		}
    	}
        return str;
    }
    

	/**
	 * Shows the overlay button. On API 26 and later without overlay permission, it shows a toast
	 * and opens the permission screen with request code 999, and onActivityResult completes the
	 * work. With permission, the first call creates and attaches the button. Later calls re-attach
	 * it only if isHome() and it is detached.
	 */
	public void startFloatingButton(){
		try{				
				Logger.d(tag, "### startFloatingButton() ### isAdded = "+isAdded);
		
				if (Build.VERSION.SDK_INT >= 26) {
					
		            if (!Settings.canDrawOverlays(this)) 
		                {
		            		
		            		CustomToast.showToast(mContext, 
		            				mContext.getResources().getString(R.string.str_splash_activity_download_txt19), 
		            				4000);
		            		
		                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
		                    startActivityForResult(intent, 999);
		                } 				
					else{
						// top_submit_btn stays set after stopFloatingButton, so later calls take
						// the re-attach path instead of creating a second button.
						if(isAdded == false && top_submit_btn == null)
							createFloatView();
						else{
							Logger.d(tag, "### startFloatingButton() ### isHome = "+isHome());
							
							if(isHome() == true && isAdded == false){
								wm.addView(top_submit_btn, params);
								isAdded = true;
							}
						}
					}
		        } 
				else{
					if(isAdded == false && top_submit_btn == null)
						createFloatView();
					else{
						Logger.d(tag, "### startFloatingButton() ### isHome = "+isHome());
						
						if(isHome() == true && isAdded == false){
							wm.addView(top_submit_btn, params);
							isAdded = true;
						}
					}
				}
			
			Logger.d(tag, "### startFloatingButton() ### isAdded = "+isAdded);
			
		}catch(Exception e){ e.printStackTrace(); }
	
	}
	
	/**
	 * Detaches the overlay button if it is attached, keeping the button object for a later
	 * re-attach. Any exception is printed, and isAdded is then left as it was.
	 */
	public void stopFloatingButton(){
		try{

	        Logger.d(tag, "### stopFloatingButton() ### isAdded = "+isAdded);
	        
	        if(isAdded == true){
		    	wm.removeView(top_submit_btn);
		    	isAdded = false;
	        }
	        
	        Logger.d(tag, "### stopFloatingButton() ### isAdded = "+isAdded);
	        
		}catch(Exception e){ e.printStackTrace(); }

	}
	
    /**
     * Builds the overlay button once, in a 300 by 200 pixel window that neither takes focus nor
     * blocks touches outside itself, and attaches it.
     */
    private void createFloatView(){

		try{
		
			// Built on the application context, so the view is not tied to this activity's window.
			top_submit_btn = new Button(getApplicationContext());
			
			top_submit_btn.setText(R.string.str_main_account_submit);
			
			top_submit_btn.setTextColor(0xFF787878);
		
		    top_submit_btn.setTypeface(SplashActivity.Roboto_Light);
			top_submit_btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.activity_top_window));
			top_submit_btn.setAllCaps(false);
			
			top_submit_btn.setBackgroundResource(R.drawable.submit_button0);

			
			wm = (WindowManager)getApplicationContext()
					.getSystemService(Context.WINDOW_SERVICE);
			params = new WindowManager.LayoutParams();

			// The window type is the raw value 2038 on API 26 and later, and TYPE_SYSTEM_ALERT
			// before that.
			if (Build.VERSION.SDK_INT >= 26) {
				params.type = 2038;
			} 
			else{
				params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
			}
			
			params.format = PixelFormat.RGBA_8888;
			params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
			params.width  = 300;
			params.height = 200;
			
			// Touch handling tells drags from taps by counting move events. Down records the
			// start, each move drags the window, and up with seven or fewer moves triggers a
			// reconnect and send like the submit button.
			top_submit_btn.setOnTouchListener(new View.OnTouchListener() {
	            int paramX, paramY;
	            int lastX, lastY;
	            int countMove;
	            
	            @Override
	            public boolean onTouch(View v, MotionEvent event) {
	                switch(event.getAction()){
	                // Records raw screen coordinates and the current window position so moves can
	                // be applied as offsets from this point.
	                case MotionEvent.ACTION_DOWN:
	                    countMove = 0;
	                    Logger.d(tag, "### ACTION_DOWN ### countMove = "+countMove);
	                    
	                    top_submit_btn.setTextColor(0xFFFFFFFF);	                    
	        			top_submit_btn.setBackgroundResource(R.drawable.submit_button1);
	                	
	                    lastX = (int) event.getRawX();
	                    lastY = (int) event.getRawY();
	                    paramX = params.x;
	                    paramY = params.y;
	                    break;
	                // Restores the idle look before deciding whether the gesture was a tap.
	                case MotionEvent.ACTION_UP:
	                	Logger.d(tag, "### ACTION_UP ### countMove = "+countMove);
	        			top_submit_btn.setTextColor(0xFF787878);	                    
	        			top_submit_btn.setBackgroundResource(R.drawable.submit_button0);

	        			if(SplashActivity.DEBUG){
	        				CustomToast.showToast(mContext, countMove+"",
	        						4000);
	        			}
	                    
	                    // Little movement counts as a tap: reconnect to the broker
	                    if(countMove <= 7){
	                    	countMove = 0;
	                    	
	                    	// Same sequence as the submit button: reset the counter, mark edits
	                    	// pending, disconnect, refresh the domain IP and reconnect.
	                    	AutoTimeOut = 0;
	                    	UpdateFlag = true;
	                 
	                    	if(gsf.registerRecords == null){
	        	            	gsf.InitDB();
	                    	}
	                    	
		                	application.disconnect_unsubscribeToTopic();

		                	
		                	if(gsf.registerRecords == null){
	        	            	gsf.InitDB();
		                	}
		                	
		                	gsf.CheckDomainIP(
			                      gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
			                      gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
			                    );
		                    
		                	application.startConnect(
				        			gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
				        			gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
				        			gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
				        			gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
				        			gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
					        );
	                    }
	                    
	                    break;
	                // Example: down at raw (100, 200) with the window at (0, 0), then a move to
	                // (130, 260), places the window at (30, 60). Every move event adds one to
	                // countMove, so eight or more move events turn the release into a drag.
	                case MotionEvent.ACTION_MOVE:
	                	countMove += 1;
	                	Logger.d(tag, "### ACTION_MOVE ### countMove = "+countMove);
	                	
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

	        // Attached here, so the button is visible as soon as createFloatView returns.
	        wm.addView(top_submit_btn, params);
	        
	        isAdded = true;
	        
		}catch(Exception e){ e.printStackTrace(); }
		
	}
   
    /**
     * True when the top activity of the first listed task has a package name containing
     * tw.drasazo.reega. Any failure, such as an empty task list, yields false.
     */
    public boolean isHome(){
    	boolean isHome = false;
    	
    	try{
	        if (mActivityManager == null) {
	            mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
	        }
	        List<ActivityManager.RunningTaskInfo> task = mActivityManager.getRunningTasks(1);
	        String className = task.get(0).topActivity.getPackageName();
	        isHome = className.contains("tw.drasazo.reega");
    	}catch(Exception e){ 
    		isHome = false;
    		e.printStackTrace(); 
    	}
    	
    	if( isHome )
    		return true;
    	else
            return false;
    }

	@Override
	public void onStart(){
		super.onStart();
		
	    Logger.d(tag, "### onStart() ###");
        
	}
		  
	@Override
	public void onRestart() {
		super.onRestart();
	
	    Logger.d(tag, "### onRestart() ###");
	    
	}
		  
	/**
	 * Reopens the database on every resume, closing it first; onPause closes it again.
	 */
	@Override
	public void onResume(){
		super.onResume();

	    Logger.d(tag, "### onResume() ###");
	    
        gsf.DbClose();
		gsf.InitDB();
		
	}
		  
	/**
	 * Closes the database and, for doorbell records, detaches the overlay button. Handler ticks
	 * keep running while paused and may call InitDB when registerRecords is null.
	 */
	@Override
	public void onPause() {
		super.onPause();

	    Logger.d(tag, "### onPause() ###");
	      

	    gsf.DbClose();

	    if(bCommunityDeviceID_DoorBell){
	    	stopFloatingButton();	    	
	    }
	    
	}
		  
	@Override
	public void onStop() {
		super.onStop();
	 
	   Logger.d(tag, "### onStop() ###");
	   
	}
    
	/**
	 * Keyguard lock last disabled by a wake-up path. Each path re-enables the previous lock before
	 * storing its own, so only one is held at a time, and onDestroy re-enables it.
	 */
	KeyguardManager.KeyguardLock mKeyguardLock;

	/**
	 * Releases what the screen holds: re-enables the keyguard, dismisses any dialogs, unregisters
	 * the connectivity receiver and clears the handler.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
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
	    
	    // Unregistering throws if the receiver is not registered; the catch lets onDestroy carry
	    // on.
	    try{
	    	if(networkChangeReceiver != null)
	    		mContext.unregisterReceiver(networkChangeReceiver);
	    }catch(Exception e) { 
	    	e.printStackTrace();
	    }
	    
	    // Removes queued messages whose token is this activity, then clears the field and sets
	    // state 0. A message still delivered returns at the state check, and no loop can requeue
	    // through the null field.
	    if( mMqttAdminVoipActivityHandler != null ){
	    	mMqttAdminVoipActivityHandler.removeCallbacksAndMessages(MqttAdminVoipActivity.this);
	    	mMqttAdminVoipActivityHandler = null;
	    	mMqttAdminVoipActivityHandler_State = 0;
	    }
	    
	}
	
    /**
     * Shows nothing; it drops the MQTT session, sets state 2 and finishes the activity.
     */
    private void ShowExitAppDialog(){
    	application.disconnect_unsubscribeToTopic();
    	mMqttAdminVoipActivityHandler_State = 2;
    	finish();
    }

	/**
	 * Return from the overlay permission screen (code 999). The result code checked is 0. If
	 * permission is now granted, the button is created or re-attached as in startFloatingButton.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try{
			switch (requestCode) {
		        case 999:
		            if (resultCode == 0) {
		            	if (Build.VERSION.SDK_INT >= 26) {
			                if(Settings.canDrawOverlays(this)) {
			                	if(isAdded == false && top_submit_btn == null){
			                		createFloatView();
			                	}
			    				else{
									if(isHome() == true && isAdded == false){
										wm.addView(top_submit_btn, params);
										isAdded = true;
									}
			    				}
			                }
		            	}
		            }
		            break;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}

    /**
     * The back key goes through the exit path and returns false without calling super, reporting
     * the key-down as not handled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        
        switch(keyCode){
            case KeyEvent.KEYCODE_BACK:
                ShowExitAppDialog();

                return false;
            
            default:                
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
    
	/**
	 * Preferences store integers as strings. A missing key reads as "0", and text that does not
	 * parse, such as "abc", is logged and returns 0.
	 */
	public int GetIntReegaPref(String SettingName){
		try{

			return Integer.valueOf(mReegaPref.getString(SettingName, "0")).intValue();

		}
		catch(Exception Ex){
			Logger.e("parseJson", Ex.toString());
		}
		return 0;
	}
	/**
	 * Same as GetIntReegaPref, with 1 as both the missing-key and the parse-failure result.
	 */
	public int GetIntReegaPref1(String SettingName){
		try{

			return Integer.valueOf(mReegaPref.getString(SettingName, "1")).intValue();

		}
		catch(Exception Ex){
			Logger.e("parseJson", Ex.toString());
		}
		return 1;
	}
	/**
	 * Stores the value as its decimal string, so 5 becomes "5", and commits synchronously so the
	 * write is finished when the call returns.
	 */
	public void SetIntReegaPref(String SettingName, int SettValue){
		SharedPreferences.Editor editsettings = mReegaPref.edit();
		
		String ss_20160611 = ""+SettValue;
		
		editsettings.putString(SettingName, ss_20160611);
		editsettings.commit();
		
	}

	/**
	 * Returns SettValue when the key is absent.
	 */
	public String GetStringReegaPref(String SettingName, String SettValue){
		return mReegaPref.getString(SettingName, SettValue);
	}
	public void SetStringReegaPref(String SettingName, String SettValue){
		SharedPreferences.Editor editsettings = mReegaPref.edit();
		editsettings.putString(SettingName, SettValue);
		editsettings.commit();
	}	


	/**
	 * Accessors for the helper objects created with this activity; each returns the same instance
	 * on every call.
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
	

	/**
	 * Wakes the screen when it is off, using a bright wake lock that is acquired and released at
	 * once, and swaps the held keyguard lock the way the tick handlers do. With the screen already
	 * on it does nothing.
	 */
	public void TurnOnBacklight(){
        PowerManager  pm        = (PowerManager) getSystemService(POWER_SERVICE);

        if (pm.isScreenOn() == false) {
            KeyguardManager mKeyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
            KeyguardManager.KeyguardLock mKeyguardLock = mKeyguardManager.newKeyguardLock("MyKeyguardLock");
            mKeyguardLock.disableKeyguard();
            if (MqttAdminVoipActivity.this.mKeyguardLock != null) MqttAdminVoipActivity.this.mKeyguardLock.reenableKeyguard();
            MqttAdminVoipActivity.this.mKeyguardLock = mKeyguardLock;

            PowerManager.WakeLock wakeLock = pm.newWakeLock(
                    PowerManager.SCREEN_BRIGHT_WAKE_LOCK |
                            PowerManager.ACQUIRE_CAUSES_WAKEUP |
                            PowerManager.ON_AFTER_RELEASE,
                    "Renova:MyWakeLock");
            wakeLock.acquire();
            wakeLock.release();
        }

    }
	
    /**
     * Returns an empty string, so qrresult_dealer_txt is blank.
     */
    public String PackDealer(){
    	
    	return "";
    }
    
    /**
     * Colors the status bar by mode. API 19 and later set the translucent status flag. API 21 and
     * later then clear it again, draw the bar background directly, lay content under the bars, and
     * use the clinic-mode color when RegisterRecord_isClinicMode is true. The title bar and the
     * added status-height view get the matching color.
     */
    private void changeStatusBarColor() {
 	   
 	   if (Build.VERSION.SDK_INT >= 19) {
 		   setTranslucentStatus(true);
 	   }
 	   if (Build.VERSION.SDK_INT >= 21) {
 		   Window window = getWindow();
 		   window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
 		   window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
 				   | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
 		   window.getDecorView().setSystemUiVisibility(
 			           View.SYSTEM_UI_FLAG_LAYOUT_STABLE | 
 			           View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
 			           View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

 		   boolean clinicMode = gsf.RegisterRecord_isClinicMode();

 		   if(clinicMode == true){
 	 		   window.setStatusBarColor(0xFFFF0000);
 	 		   
 	 		   title_layout.setBackgroundColor(0xFFFF0000);
 		   }
 		   else{
 	 		   window.setStatusBarColor(0xFF64C800);
 	 		   
 	 		   title_layout.setBackground(getResources().getDrawable(R.drawable.top_green_bar));
 		   }
 		   
 		   // The status view is added to the decor only once; later calls recolor the existing
 		   // view. setRootView runs with that first add so the content is padded below the status
 		   // bar.
 		   if(statusView == null){
 			   if(clinicMode == true){
 			       statusView = createStatusBarView(this, 0xFFFF0000);
 			   }
 			   else{
 			       statusView = createStatusBarView(this, 0xFF64C800);
 			   }
 			   ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
 			   decorView.addView(statusView);
 			   setRootView(this);
 		   }
 		   else{
 			   if(clinicMode == true){
 				   statusView.setBackgroundColor(0xFFFF0000);
 			   }
 			   else{
 				   statusView.setBackgroundColor(0xFF64C800);
 			   }
 		   }
 	   }
    }    
    /**
     * Sets or clears FLAG_TRANSLUCENT_STATUS on the window attributes without touching any other
     * flag.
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
     * Plain view, full width and as tall as the system status bar, filled with the given color.
     */
    @TargetApi(19)
    private static View createStatusBarView(Activity activity, int color) {
	  View statusBarView = new View(activity);
	  LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
			  ViewGroup.LayoutParams.MATCH_PARENT,
			  getStatusBarHeight(activity));
	  statusBarView.setLayoutParams(params);
	  statusBarView.setBackgroundColor(color);
	  return statusBarView;
  }

    /**
     * Looks up the platform's status_bar_height dimension. If the identifier is not found it is 0,
     * and getDimensionPixelSize throws.
     */
    private static int getStatusBarHeight(Context context) {
	  int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
	  return context.getResources().getDimensionPixelSize(resourceId);
  }

    /**
     * The first child of the content frame is made to fit system windows and clip to padding, so
     * the layout is inset from the system bars.
     */
    @TargetApi(19)
    private static void setRootView(Activity activity) {
	  ViewGroup parent = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	  parent.setFitsSystemWindows(true);
	  parent.setClipToPadding(true);
  }
}
