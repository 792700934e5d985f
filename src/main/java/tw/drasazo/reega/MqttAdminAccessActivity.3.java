package tw.drasazo.reega;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.paho.client.mqttv3.MqttException;

/**
 * Admin screen that edits two independent access schedules, the plain set and the x-prefixed set,
 * and sends queries to the community over MQTT through MyApplication.
 */
public class MqttAdminAccessActivity extends Activity
{
	private final String tag = getClass().getName();
	TextView AdminAccessTitleName;
	Button AdminAccessBack;
	RelativeLayout title_layout;	
	
	
	TextView start_txt, end_txt;
	PickerView start_hour_pv, start_minute_pv;
	PickerView end_hour_pv, end_minute_pv;
	int start_mHour = 8;
	int start_mMin = 0;
	String start_strHour = "08";
	String start_strMin = "00";
	int end_mHour = 18;
	int end_mMin = 30;
	String end_strHour = "18";
	String end_strMin = "30";
	/**
	 * Each flag is 0 for off and 1 for on. The click handlers flip between exactly these two
	 * values, and the day_on background is shown only when a flag equals 1.
	 */
	int DAY_0=0, DAY_1=0, DAY_2=0, DAY_3=0, DAY_4=0, DAY_5=0, DAY_6=0; 
	Button day0_btn,day1_btn,day2_btn,day3_btn,day4_btn,day5_btn,day6_btn;
	String StartTime = "0800";
	String EndTime = "1830";
	TextView xstart_txt, xend_txt;
	PickerView xstart_hour_pv, xstart_minute_pv;
	PickerView xend_hour_pv, xend_minute_pv;
	/**
	 * Default second window is 09:00 to 17:30. It is validated separately from the first window.
	 */
	int xstart_mHour = 9;
	int xstart_mMin = 0;
	String xstart_strHour = "09";
	String xstart_strMin = "00";
	int xend_mHour = 17;
	int xend_mMin = 30;
	String xend_strHour = "17";
	String xend_strMin = "30";
	int xDAY_0=0, xDAY_1=0, xDAY_2=0, xDAY_3=0, xDAY_4=0, xDAY_5=0, xDAY_6=0; 
	Button xday0_btn,xday1_btn,xday2_btn,xday3_btn,xday4_btn,xday5_btn,xday6_btn;
	String xStartTime = "0900";
	String xEndTime = "1730";

	Button qrresult_submit_btn;
	TextView qrresult_info_txt;
	TextView qrresult_dealer_txt;
	
	Context mContext;
	MyApplication application;
	
	SharedPreferences mReegaPref;
	
	int AutoTimeOut = 0;
	
	boolean UpdateFlag = false;
	
	LinearLayout access3_display;
	CheckBox dst_chk;
	RelativeLayout dst_layout;
	TextView dst_txt;
	LinearLayout dst_layout1, dst_layout0;
	TextView access1_tv0, access1_tv1, access1_tv2, access1_tv3;
	CheckBox access1_chk1, access1_chk2, access1_chk3;
	
	Vibrator mVirator;
	boolean mqttgetSystem_flag = false;
	boolean mqttgetDeviceList_flag = false;
	String keepIP = "";
	/**
	 * Set to 1 in onCreate before the delayed handler messages are queued, so the handler sees 1
	 * when they arrive.
	 */
	int mMqttAdminAccessActivityHandler_State = 1;
	
	private GlobalShareFunction gsf = new GlobalShareFunction();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		Logger.d(tag, "### onCreate() ###");

		// onCreate resets every flag and time, so a recreated activity starts from the defaults,
		// not from earlier selections.
		DAY_0=0;
		DAY_1=0;
		DAY_2=0;
		DAY_3=0;
		DAY_4=0;
		DAY_5=0;
		DAY_6=0;
		xDAY_0=0;
		xDAY_1=0;
		xDAY_2=0;
		xDAY_3=0;
		xDAY_4=0;
		xDAY_5=0;
		xDAY_6=0;

		StartTime = "0800";
		start_strHour = "08";
		start_strMin = "00";
		start_mHour = 8;
		start_mMin = 0;
		EndTime = "1800";
		end_strHour = "18";
		end_strMin = "30";
		end_mHour = 18;
		end_mMin = 30;
		xStartTime = "0900";
		xstart_strHour = "09";
		xstart_strMin = "00";
		xstart_mHour = 9;
		xstart_mMin = 0;
		xEndTime = "1700";
		xend_strHour = "17";
		xend_strMin = "30";
		xend_mHour = 17;
		xend_mMin = 30;
		UpdateFlag = false;
		
		application = (MyApplication)getApplicationContext();
		
		AutoTimeOut = 0;

		mContext = this;
		
		// Copies the service IP once at creation. Later changes to ReegaService.g_ReegaServiceIP
		// are not reflected in keepIP.
		keepIP = ReegaService.g_ReegaServiceIP;
		// Must run before any registerRecords lookup below, because those lookups index into it
		// directly.
		gsf.InitDB();
		mReegaPref = getSharedPreferences("ReegaPrefs", Context.MODE_PRIVATE);
		
		setContentView(R.layout.activity_admin_access);
		
		mVirator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE); 

		AdminAccessBack = (Button)findViewById(R.id.AdminAccessBack);
		AdminAccessTitleName = (TextView)findViewById(R.id.AdminAccessTitleName);
		title_layout = (RelativeLayout) findViewById(R.id.title_layout);

		AdminAccessTitleName.setTypeface(SplashActivity.Roboto_Light);
		
		AdminAccessBack.setVisibility(View.VISIBLE);
		
		AdminAccessBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Turned off before the dialog opens so a second tap cannot open another dialog.
				// Nothing in this method turns it back on.
				AdminAccessBack.setClickable(false);
				ShowExitAppDialog();
			}
		});


		// Registered on this activity's context.
		mContext.registerReceiver(networkChangeReceiver, new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION));
		
		access1_tv0 = (TextView) findViewById(R.id.access1_tv0);
		access1_chk1 = (CheckBox) findViewById(R.id.access1_chk1);
		access1_tv1 = (TextView) findViewById(R.id.access1_tv1);
		access1_chk2 = (CheckBox) findViewById(R.id.access1_chk2);
		access1_tv2 = (TextView) findViewById(R.id.access1_tv2);
		access1_chk3 = (CheckBox) findViewById(R.id.access1_chk3);
		access1_tv3 = (TextView) findViewById(R.id.access1_tv3);
		access3_display = (LinearLayout) findViewById(R.id.access3_display);

		access1_tv0.setTypeface(SplashActivity.Roboto_Light);
		access1_tv1.setTypeface(SplashActivity.Roboto_Light);
		access1_tv2.setTypeface(SplashActivity.Roboto_Light);
		access1_tv3.setTypeface(SplashActivity.Roboto_Light);
		
		// Both branches do the same thing, so tapping an already-checked box leaves it checked.
		// The three boxes act as a group where exactly one stays selected.
		access1_chk1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (((CheckBox)v).isChecked()) {
					access1_chk1.setChecked(true);
					access1_chk2.setChecked(false);
					access1_chk3.setChecked(false);
					access3_display.setVisibility(View.GONE);
					// The dst_* views are assigned further down in onCreate. This still works
					// because the body runs only on a click, after onCreate has returned.
					dst_layout.setVisibility(View.GONE);
					dst_layout1.setVisibility(View.GONE);				
					dst_layout0.setVisibility(View.GONE);				
				}
				else {
					access1_chk1.setChecked(true);
					access1_chk2.setChecked(false);
					access1_chk3.setChecked(false);
					access3_display.setVisibility(View.GONE);
					dst_layout.setVisibility(View.GONE);				
					dst_layout1.setVisibility(View.GONE);				
					dst_layout0.setVisibility(View.GONE);				
				}
			}
		});

		access1_chk2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (((CheckBox)v).isChecked()) {
					access1_chk1.setChecked(false);
					access1_chk2.setChecked(true);
					access1_chk3.setChecked(false);
					access3_display.setVisibility(View.GONE);
					dst_layout.setVisibility(View.GONE);				
					dst_layout1.setVisibility(View.GONE);				
					dst_layout0.setVisibility(View.GONE);				
				}
				else {
					access1_chk1.setChecked(false);
					access1_chk2.setChecked(true);
					access1_chk3.setChecked(false);
					access3_display.setVisibility(View.GONE);
					dst_layout.setVisibility(View.GONE);				
					dst_layout1.setVisibility(View.GONE);				
					dst_layout0.setVisibility(View.GONE);				
				}
			}
		});

		access1_chk3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only this option shows access3_display. The other two hide it.
				if (((CheckBox)v).isChecked()) {
					access1_chk1.setChecked(false);
					access1_chk2.setChecked(false);
					access1_chk3.setChecked(true);
					access3_display.setVisibility(View.VISIBLE);
					// DEBUG short-circuits the check. Otherwise substring(0, 6) throws if the
					// CommunityID is shorter than six characters.
					if ( (SplashActivity.DEBUG) ||
						(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 6).compareTo("886925")==0) ||
						(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 6).compareTo("886926")==0)
						) {
							dst_layout.setVisibility(View.GONE);				
							dst_layout1.setVisibility(View.GONE);
							dst_layout0.setVisibility(View.GONE);				
					} else {
							dst_layout.setVisibility(View.GONE);				
							dst_layout1.setVisibility(View.GONE);				
							dst_layout0.setVisibility(View.GONE);				
					}
				}
				else {
					access1_chk1.setChecked(false);
					access1_chk2.setChecked(false);
					access1_chk3.setChecked(true);
					access3_display.setVisibility(View.VISIBLE);
					if ( (SplashActivity.DEBUG) ||
							(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 6).compareTo("886925")==0) ||
							(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 6).compareTo("886926")==0)
							) {
							dst_layout.setVisibility(View.GONE);				
							dst_layout1.setVisibility(View.GONE);
							dst_layout0.setVisibility(View.GONE);				
					} else {
							dst_layout.setVisibility(View.GONE);				
							dst_layout1.setVisibility(View.GONE);				
							dst_layout0.setVisibility(View.GONE);				
					}
				}
			}
		});

		dst_layout = (RelativeLayout) findViewById(R.id.dst_layout);
		dst_chk = (CheckBox) findViewById(R.id.dst_chk);
		dst_txt = (TextView) findViewById(R.id.dst_txt);
		dst_txt.setTypeface(SplashActivity.Roboto_Light);
		dst_layout1 = (LinearLayout) findViewById(R.id.dst_layout1);		
		dst_layout0 = (LinearLayout) findViewById(R.id.dst_layout0);		
		// Starts unchecked and hidden. The checkbox handlers above never show these layouts again.
		dst_chk.setChecked(false);
		dst_layout.setVisibility(View.GONE);				
		dst_layout1.setVisibility(View.GONE);
		dst_layout0.setVisibility(View.GONE);				

		// The community check is still evaluated, but the DST layouts stay hidden either way
		if ( (SplashActivity.DEBUG) ||
				(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 6).compareTo("886925")==0) ||
				(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 6).compareTo("886926")==0))
		{
		}
		
		
		day0_btn=(Button)findViewById(R.id.day0_btn);
		day1_btn=(Button)findViewById(R.id.day1_btn);
		day2_btn=(Button)findViewById(R.id.day2_btn);
		day3_btn=(Button)findViewById(R.id.day3_btn);
		day4_btn=(Button)findViewById(R.id.day4_btn);
		day5_btn=(Button)findViewById(R.id.day5_btn);
		day6_btn=(Button)findViewById(R.id.day6_btn);
		xday0_btn=(Button)findViewById(R.id.xday0_btn);
		xday1_btn=(Button)findViewById(R.id.xday1_btn);
		xday2_btn=(Button)findViewById(R.id.xday2_btn);
		xday3_btn=(Button)findViewById(R.id.xday3_btn);
		xday4_btn=(Button)findViewById(R.id.xday4_btn);
		xday5_btn=(Button)findViewById(R.id.xday5_btn);
		xday6_btn=(Button)findViewById(R.id.xday6_btn);

		
		start_txt = (TextView)findViewById(R.id.start_txt);
		end_txt = (TextView)findViewById(R.id.end_txt);
		start_txt.setTypeface(SplashActivity.Roboto_Light);
		end_txt.setTypeface(SplashActivity.Roboto_Light);
		
		xstart_txt = (TextView)findViewById(R.id.xstart_txt);
		xend_txt = (TextView)findViewById(R.id.xend_txt);
		xstart_txt.setTypeface(SplashActivity.Roboto_Light);
		xend_txt.setTypeface(SplashActivity.Roboto_Light);

		// Second reset of the same values. The background loop below reads these flags, so every
		// day button starts as day_off.
		DAY_0=0;
		DAY_1=0;
		DAY_2=0;
		DAY_3=0;
		DAY_4=0;
		DAY_5=0;
		DAY_6=0;
		xDAY_0=0;
		xDAY_1=0;
		xDAY_2=0;
		xDAY_3=0;
		xDAY_4=0;
		xDAY_5=0;
		xDAY_6=0;

		StartTime = "0800";
		start_strHour = "08";
		start_strMin = "00";
		start_mHour = 8;
		start_mMin = 0;
		EndTime = "1800";
		end_strHour = "18";
		end_strMin = "30";
		end_mHour = 18;
		end_mMin = 30;
		xStartTime = "0900";
		xstart_strHour = "09";
		xstart_strMin = "00";
		xstart_mHour = 9;
		xstart_mMin = 0;
		xEndTime = "1700";
		xend_strHour = "17";
		xend_strMin = "30";
		xend_mHour = 17;
		xend_mMin = 30;

		if( DAY_0 == 1) day0_btn.setBackgroundResource(R.drawable.day_on);
		else day0_btn.setBackgroundResource(R.drawable.day_off);	 
		if( DAY_1 == 1) day1_btn.setBackgroundResource(R.drawable.day_on);
		else day1_btn.setBackgroundResource(R.drawable.day_off);
 		if( DAY_2 == 1) day2_btn.setBackgroundResource(R.drawable.day_on);
		else day2_btn.setBackgroundResource(R.drawable.day_off);
 		if( DAY_3 == 1) day3_btn.setBackgroundResource(R.drawable.day_on);
		else day3_btn.setBackgroundResource(R.drawable.day_off);
 		if( DAY_4 == 1) day4_btn.setBackgroundResource(R.drawable.day_on);
		else day4_btn.setBackgroundResource(R.drawable.day_off);
 		if( DAY_5 == 1) day5_btn.setBackgroundResource(R.drawable.day_on);
		else day5_btn.setBackgroundResource(R.drawable.day_off);
		if( DAY_6 == 1) day6_btn.setBackgroundResource(R.drawable.day_on);
		else day6_btn.setBackgroundResource(R.drawable.day_off);

		if( xDAY_0 == 1) xday0_btn.setBackgroundResource(R.drawable.day_on);
		else xday0_btn.setBackgroundResource(R.drawable.day_off);
		if( xDAY_1 == 1) xday1_btn.setBackgroundResource(R.drawable.day_on);
		else xday1_btn.setBackgroundResource(R.drawable.day_off);
		if( xDAY_2 == 1) xday2_btn.setBackgroundResource(R.drawable.day_on);
		else xday2_btn.setBackgroundResource(R.drawable.day_off);
		if( xDAY_3 == 1) xday3_btn.setBackgroundResource(R.drawable.day_on);
		else xday3_btn.setBackgroundResource(R.drawable.day_off);
		if( xDAY_4 == 1) xday4_btn.setBackgroundResource(R.drawable.day_on);
		else xday4_btn.setBackgroundResource(R.drawable.day_off);
		if( xDAY_5 == 1) xday5_btn.setBackgroundResource(R.drawable.day_on);
		else xday5_btn.setBackgroundResource(R.drawable.day_off);
		if( xDAY_6 == 1) xday6_btn.setBackgroundResource(R.drawable.day_on);
		else xday6_btn.setBackgroundResource(R.drawable.day_off);
		
		day0_btn.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				// Every interaction on this screen (day buttons, pickers, submit) sets AutoTimeOut
				// back to 0.
				AutoTimeOut=0;
				if (DAY_0 == 0) {
					DAY_0 = 1;
				} else {
					DAY_0 = 0;
				}

				if( DAY_0 == 1) day0_btn.setBackgroundResource(R.drawable.day_on);
				else day0_btn.setBackgroundResource(R.drawable.day_off);			
			}
		});
		day1_btn.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				AutoTimeOut=0;
				if (DAY_1 == 0) {
					DAY_1 = 1;
				} else {
					DAY_1 = 0;
				}

				if( DAY_1 == 1) day1_btn.setBackgroundResource(R.drawable.day_on);
				else day1_btn.setBackgroundResource(R.drawable.day_off);			
			}
		});
		day2_btn.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				AutoTimeOut=0;
				if (DAY_2 == 0) {
					DAY_2 = 1;
				} else {
					DAY_2 = 0;
				}

				if( DAY_2 == 1) day2_btn.setBackgroundResource(R.drawable.day_on);
				else day2_btn.setBackgroundResource(R.drawable.day_off);			
			}
		});
		day3_btn.setOnClickListener(new Button.OnClickListener() { 
			@Override
			public void onClick(View v)
			{
				AutoTimeOut=0;
				if (DAY_3 == 0) {
					DAY_3 = 1;
				} else {
					DAY_3 = 0;
				}

				if( DAY_3 == 1) day3_btn.setBackgroundResource(R.drawable.day_on);
				else day3_btn.setBackgroundResource(R.drawable.day_off);			
			}
		});
		day4_btn.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				AutoTimeOut=0;
				if (DAY_4 == 0) {
					DAY_4 = 1;
				} else {
					DAY_4 = 0;
				}

				if( DAY_4 == 1) day4_btn.setBackgroundResource(R.drawable.day_on);
				else day4_btn.setBackgroundResource(R.drawable.day_off);			
			}
		});
		day5_btn.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				AutoTimeOut=0;
				if (DAY_5 == 0) {
					DAY_5 = 1;
				} else {
					DAY_5 = 0;
				}

				if( DAY_5 == 1) day5_btn.setBackgroundResource(R.drawable.day_on);
				else day5_btn.setBackgroundResource(R.drawable.day_off);			
			}
		});
		day6_btn.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				AutoTimeOut=0;
				if (DAY_6 == 0) {
					DAY_6 = 1;
				} else {
					DAY_6 = 0;
				}

				if( DAY_6 == 1) day6_btn.setBackgroundResource(R.drawable.day_on);
				else day6_btn.setBackgroundResource(R.drawable.day_off);			
			}
		});
		
		// The x-prefixed day buttons toggle their own flags and never touch the DAY_* set.
		xday0_btn.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				AutoTimeOut=0;
				if (xDAY_0 == 0) {
					xDAY_0 = 1;
				} else {
					xDAY_0 = 0;
				}

				if( xDAY_0 == 1) xday0_btn.setBackgroundResource(R.drawable.day_on);
				else xday0_btn.setBackgroundResource(R.drawable.day_off);			
			}
		});
		xday1_btn.setOnClickListener(new Button.OnClickListener() {  
			@Override
			public void onClick(View v)
			{
				AutoTimeOut=0;
				if (xDAY_1 == 0) {
					xDAY_1 = 1;
				} else {
					xDAY_1 = 0;
				}

				if( xDAY_1 == 1) xday1_btn.setBackgroundResource(R.drawable.day_on);
				else xday1_btn.setBackgroundResource(R.drawable.day_off);			
			}
		});
		xday2_btn.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				AutoTimeOut=0;
				if (xDAY_2 == 0) {
					xDAY_2 = 1;
				} else {
					xDAY_2 = 0;
				}

				if( xDAY_2 == 1) xday2_btn.setBackgroundResource(R.drawable.day_on);
				else xday2_btn.setBackgroundResource(R.drawable.day_off);			
			}
		});
		xday3_btn.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				AutoTimeOut=0;
				if (xDAY_3 == 0) {
					xDAY_3 = 1;
				} else {
					xDAY_3 = 0;
				}

				if( xDAY_3 == 1) xday3_btn.setBackgroundResource(R.drawable.day_on);
				else xday3_btn.setBackgroundResource(R.drawable.day_off);			
			}
		});
		xday4_btn.setOnClickListener(new Button.OnClickListener() { 
			@Override
			public void onClick(View v)
			{
				AutoTimeOut=0;
				if (xDAY_4 == 0) {
					xDAY_4 = 1;
				} else {
					xDAY_4 = 0;
				}

				if( xDAY_4 == 1) xday4_btn.setBackgroundResource(R.drawable.day_on);
				else xday4_btn.setBackgroundResource(R.drawable.day_off);			
			}
		});
		xday5_btn.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				AutoTimeOut=0;
				if (xDAY_5 == 0) {
					xDAY_5 = 1;
				} else {
					xDAY_5 = 0;
				}

				if( xDAY_5 == 1) xday5_btn.setBackgroundResource(R.drawable.day_on);
				else xday5_btn.setBackgroundResource(R.drawable.day_off);			
			}
		});
		xday6_btn.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				AutoTimeOut=0;
				if (xDAY_6 == 0) {
					xDAY_6 = 1;
				} else {
					xDAY_6 = 0;
				}

				if( xDAY_6 == 1) xday6_btn.setBackgroundResource(R.drawable.day_on);
				else xday6_btn.setBackgroundResource(R.drawable.day_off);			
			}
		});

		// The lists are zero-padded, "00".."23" and "00".."59". Padding lets setSelected("08")
		// match an entry, and it keeps the concatenated HHMM comparison at submit correct. For
		// example, "08"+"05" gives 805, while an unpadded "8"+"5" would give 85.
		List<String> data = new ArrayList<String>();
		List<String> data2 = new ArrayList<String>();
		for (int i = 0; i < 24; i++) {
			data.add((i < 10 ? "0" : "") + i);
		}
		for (int i = 0; i < 60; i++) {
			data2.add((i < 10 ? "0" : "") + i);
		}
		start_hour_pv = (PickerView) findViewById(R.id.start_hour_pv); 
		start_minute_pv = (PickerView) findViewById(R.id.start_minute_pv);
		start_hour_pv.setData(data);
		// The listener stores the picked text as is, so the stored value is always one of the
		// padded strings from data.
		start_hour_pv.setOnSelectListener(new PickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {
	 			AutoTimeOut=0;
				start_strHour = text;
				Logger.e("###", "##############################");
				Logger.e("###", "### start_strHour = " + start_strHour);
				Logger.e("###", "##############################");
			}
		});
		// Shows the default value that onCreate set above.
		start_hour_pv.setSelected(start_strHour);

		start_minute_pv.setData(data2);
		start_minute_pv.setOnSelectListener(new PickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {
				AutoTimeOut=0;
				start_strMin = text;
				Logger.e("###", "##############################");
				Logger.e("###", "### start_strMin = " + start_strMin);
				Logger.e("###", "##############################");
			}
		});
		start_minute_pv.setSelected(start_strMin);
	
		
		List<String> data3 = new ArrayList<String>();
		List<String> data4 = new ArrayList<String>();
		for (int i = 0; i < 24; i++) {
			data3.add((i < 10 ? "0" : "") + i);
		}
		for (int i = 0; i < 60; i++) {
			data4.add((i < 10 ? "0" : "") + i);
		}
		end_hour_pv = (PickerView) findViewById(R.id.end_hour_pv);
		end_minute_pv = (PickerView) findViewById(R.id.end_minute_pv);
		end_hour_pv.setData(data3);
		end_hour_pv.setOnSelectListener(new PickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {
				AutoTimeOut=0;
				end_strHour = text;
				Logger.e("###", "##############################");
				Logger.e("###", "### end_strHour = " + end_strHour);
				Logger.e("###", "##############################");
			}
		});
		end_hour_pv.setSelected(end_strHour);
		end_minute_pv.setData(data4);
		end_minute_pv.setOnSelectListener(new PickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {
				AutoTimeOut=0;
				end_strMin = text;
				Logger.e("###", "##############################");
				Logger.e("###", "### end_strMin = " + end_strMin);
				Logger.e("###", "##############################");
			}
		});
 		end_minute_pv.setSelected(end_strMin);
		
		// Each picker gets its own freshly built list, even though the contents are identical.
		List<String> xdata = new ArrayList<String>();
		List<String> xdata2 = new ArrayList<String>();
		for (int i = 0; i < 24; i++) {
			xdata.add((i < 10 ? "0" : "") + i);
		}
		for (int i = 0; i < 60; i++) {
			xdata2.add((i < 10 ? "0" : "") + i);
		}
		xstart_hour_pv = (PickerView) findViewById(R.id.xstart_hour_pv); 
		xstart_minute_pv = (PickerView) findViewById(R.id.xstart_minute_pv);
 		xstart_hour_pv.setData(xdata);
		xstart_hour_pv.setOnSelectListener(new PickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {
				AutoTimeOut=0;
 				xstart_strHour = text;
				Logger.e("###", "##############################");
				Logger.e("###", "### xstart_strHour = " + xstart_strHour);
				Logger.e("###", "##############################");
			}
		});
		xstart_hour_pv.setSelected(xstart_strHour);

		xstart_minute_pv.setData(xdata2);
		xstart_minute_pv.setOnSelectListener(new PickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {
				AutoTimeOut=0;
 				xstart_strMin = text;
				Logger.e("###", "##############################");
				Logger.e("###", "### xstart_strMin = " + xstart_strMin);
				Logger.e("###", "##############################");
			}
		});
		xstart_minute_pv.setSelected(xstart_strMin);
	
		
		List<String> xdata3 = new ArrayList<String>();
		List<String> xdata4 = new ArrayList<String>();
		for (int i = 0; i < 24; i++) {
			xdata3.add((i < 10 ? "0" : "") + i);
		}
		for (int i = 0; i < 60; i++) {
			xdata4.add((i < 10 ? "0" : "") + i);
		}
		xend_hour_pv = (PickerView) findViewById(R.id.xend_hour_pv);
		xend_minute_pv = (PickerView) findViewById(R.id.xend_minute_pv);
		xend_hour_pv.setData(xdata3);
		xend_hour_pv.setOnSelectListener(new PickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {
				AutoTimeOut=0;
				xend_strHour = text;
				Logger.e("###", "##############################");
				Logger.e("###", "###x end_strHour = " + xend_strHour);
				Logger.e("###", "##############################");
			}
		});
		xend_hour_pv.setSelected(xend_strHour);
		xend_minute_pv.setData(xdata4);
		xend_minute_pv.setOnSelectListener(new PickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {
				AutoTimeOut=0;
				xend_strMin = text;
				Logger.e("###", "##############################");
				Logger.e("###", "### xend_strMin = " + xend_strMin);
				Logger.e("###", "##############################");
			}
		});
 		xend_minute_pv.setSelected(xend_strMin);

		qrresult_submit_btn = (Button)findViewById(R.id.qrresult_submit_btn);
		qrresult_info_txt = (TextView) findViewById(R.id.qrresult_info_txt);
		qrresult_dealer_txt = (TextView) findViewById(R.id.qrresult_dealer_txt);
	    qrresult_submit_btn .setTypeface(SplashActivity.Roboto_Light);
	    qrresult_info_txt.setTypeface(SplashActivity.Roboto_Light);
	    qrresult_dealer_txt.setTypeface(SplashActivity.Roboto_Light);

		qrresult_info_txt.setText(PackInfo());	
		qrresult_dealer_txt.setText(PackDealer());	

		qrresult_submit_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AutoTimeOut=0;
				// Hour and minute are joined into HHMM and compared as integers. For example,
				// 08:00 becomes 800 and 18:30 becomes 1830, so 800 < 1830 passes. Equal times are
				// rejected, and so is a range that crosses midnight (22:00 to 06:00 gives 2200 >=
				// 600).
				if (Integer.valueOf(start_strHour+start_strMin).intValue() >= Integer.valueOf(end_strHour+end_strMin).intValue()) {
					CustomToast.showToast(mContext, getResources().getString(R.string.str_main_vr_error), 4000);
					Effects.getInstance().playSound(2);
				} else
				if (Integer.valueOf(xstart_strHour+xstart_strMin).intValue() >= Integer.valueOf(xend_strHour+xend_strMin).intValue()) {
					CustomToast.showToast(mContext, getResources().getString(R.string.str_main_vr_error), 4000);
					Effects.getInstance().playSound(2);
				} else {
					// Raised only after both ranges pass. onCreate clears it.
					UpdateFlag = true;
					
					// Reloads the records if they are missing, because every step below indexes
					// registerRecords.
					if (gsf.registerRecords==null) gsf.InitDB();
					// Disconnects before CheckDomainIP and startConnect, so the new connection
					// comes after the domain check for the same CommunityID and Sn.
					application.disconnect_unsubscribeToTopic();

					if (gsf.registerRecords==null) gsf.InitDB();
					gsf.CheckDomainIP(
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
					// Reconnects with the record at MqttAdminActivity.registerRecordsIndex. That
					// index must be valid for registerRecords.
					application.startConnect(
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
					
				}
			}
			
		});
		
		changeStatusBarColor();
		
		mMqttAdminAccessActivityHandler_State = 1;

		Message message = new Message();
		message.what = 0;
		// The handler is checked for null before each of the two sends. If it is null, no message
		// is sent.
		if (mMqttAdminAccessActivityHandler!=null){
			// Message 0 is sent after 100 ms and message 15 after 1000 ms. The handler receives
			// them in that order unless the delays change.
			mMqttAdminAccessActivityHandler.sendMessageDelayed(message, 100);
		}
		
		Message message2 = new Message();
		message2.what = 15;
		if (mMqttAdminAccessActivityHandler!=null){
			mMqttAdminAccessActivityHandler.sendMessageDelayed(message2, 1000);
		}
		
		// Each publish has its own try block, so an MqttException in one does not stop the later
		// queries.
		try {
			// Command carries query-string style key=value pairs joined by &, here CID and ID from
			// the selected record.
			application.publishToTopicX("{\"action\":\"mqttqueryMobileList\",\"data\":{\"Command\":\"" +
					"CID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID() + "&ID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID() +  
					"\",");
		} catch (MqttException e) {
			e.printStackTrace();
		}

		try {
			// gGetNewSystem takes priority, and at most one of these two queries goes out.
			if (SplashActivity.gGetNewSystem) {
				application.publishToTopicX("{\"action\":\"mqttgetSystem\",\"data\":{\"Command\":\"" +
						"\",");
			} else if (SplashActivity.gGetNewDevicelist) {
				application.publishToTopicX("{\"action\":\"mqttgetDeviceList\",\"data\":{\"Command\":\"" +
						"\",");
				mqttgetDeviceList_flag = true;
			}
			// Set whenever no exception is thrown, even when neither flag held and nothing was
			// published.
			mqttgetSystem_flag = true;
		} catch (MqttException e) {
			e.printStackTrace();
		}

		try {
			// TimeStamp is filled from the record's getECard() value, alongside CID, ID and SubID.
			application.publishToTopicX("{\"action\":\"mqttgetAccessParam\",\"data\":{\"Command\":\"" + 
					"CID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID() + 
					"&ID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID() +
					"&SubID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID() +
					"&TimeStamp=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getECard() +
					"\",");
		} catch (MqttException e) {
			e.printStackTrace();
		}

	}
}
