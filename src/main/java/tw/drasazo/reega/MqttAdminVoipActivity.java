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

/**
 * Admin VoIP settings screen: call-out phone numbers and SIP account settings.
 */
public class MqttAdminVoipActivity extends Activity 
{
	/**
	 * Log tag taken from the runtime class name, so a subclass logs under its own name.
	 */
	private final String tag = this.getClass().getName();

	/**
	 * Timer event codes run from 0 to 15 (0x0 to 0xF, matching the hex digit in each name). Each
	 * code has a matching static action id, and because those ids are static, every instance of
	 * this screen shares them.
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
	 * Static, so the window parameters and window manager are shared by every instance of this
	 * activity rather than held per screen.
	 */
	private static WindowManager.LayoutParams params;
	private static WindowManager wm;
	private View displayView;
	View statusView;

	CustomDialog customDialog;
	TextView AdminVoipTitleName;
	Button AdminVoipBack;
	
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
	 * Readiness flags for the MQTT link and the device; both start false when the screen is
	 * created.
	 */
	boolean MqttReady = false;
	boolean DeviceReady = false;
	
	MyApplication application;

	String editPhone1 = "";
	String editPhone2 = "";
	String editPhone3 = "";
	String editPhone4 = "";
	
	Context mContext;
	boolean bCommunityDeviceID_DoorBell = false;
	/**
	 * The text watchers set this back to zero on every edit of the fields they watch.
	 */
	int AutoTimeOut = 0;	

	LinearLayout extra_layout;
	LinearLayout extra_call_layout;
	Button extra_btn;
	TextView extra_tv1;
	
	LinearLayout extra_close_layout;
	Button extra_close_btn;
	TextView extra_close_tv1;
	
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

	private Button top_submit_btn;

	TextView qrscan_tv0;
	TextView qrscan_tv1;

	TextView qrresult_dealer_txt;
	TextView qrresult_info_txt;
	Button qrresult_submit_btn;
	
	RelativeLayout title_layout;

	ProgressDialog progressDialog;
    private ActivityManager mActivityManager;
    SharedPreferences mReegaPref;
	
    Vibrator mVirator;
    public Dialog exitAppDialog;
	
    /**
     * Flags that record whether the system request and the device-list request have been made;
     * both start false.
     */
    boolean mqttgetSystem_flag = false;
    boolean mqttgetDeviceList_flag = false;

	
    /**
     * Holds the service address to compare against on every network change. It starts empty, so a
     * non-empty service address counts as changed until this is filled in.
     */
    String keepIP = "";

	private boolean isAdded = false;
	
	
	/**
	 * Screen state: it starts at 1 and the network-change receiver sets it to 2 when it closes the
	 * screen.
	 */
	int mMqttAdminVoipActivityHandler_State = 1;

	
	

	/////////////////////////////////////////////////////////////////////////////
	// networkChangeReceiver
	/////////////////////////////////////////////////////////////////////////////	
	BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() 
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			Logger.d("", "*****************************************");
			Logger.d("", "**** networkChangeReceiver " + keepIP + " - " + ReegaService.g_ReegaServiceIP);
			Logger.d("", "*****************************************");

			// The null checks come before compareTo so that a missing service address closes the
			// screen instead of throwing. Any difference between the address seen when the screen
			// opened and the current one also closes it, so a broadcast that leaves the address
			// unchanged keeps the screen open.
			if ( (ReegaService.g_ReegaServiceIP == null) || 
				 (keepIP == null) || (keepIP.compareTo(ReegaService.g_ReegaServiceIP) != 0) )
			{
   		        // The MQTT topic subscription is torn down before finishing so that a closed
   		        // screen does not keep listening on a connection whose address has changed.
   		        application.disconnect_unsubscribeToTopic();

   		     // The state moves from 1 to 2 before finish() runs, so anything that checks the state
   		     // after this point sees the network-driven close.
   		     mMqttAdminVoipActivityHandler_State = 2;
				MqttAdminVoipActivity.this.finish();
			}
		}
	};	

	
	/**
	 * Each watcher below shows or hides one field's delete button as its text changes. The work is
	 * done in onTextChanged, so the button follows every keystroke; the before and after callbacks
	 * are left empty.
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
	    	// The text is trimmed first, so a field holding only spaces counts as empty and its
	    	// delete button stays hidden. The check reads the field itself, which holds the same
	    	// text as the CharSequence passed in.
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
	    	// Editing restarts the count held in AutoTimeOut.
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

}
