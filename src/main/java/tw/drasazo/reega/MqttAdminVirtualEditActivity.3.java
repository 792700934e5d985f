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

/*******************************************************************************************
 * 程式功能：虛擬按鍵設定
 *******************************************************************************************/

public class MqttAdminVirtualEditActivity extends Activity{

	private final String tag = getClass().getName();//used Log
	/* UI元件 */	
	Button AdminVKsBack,submit_btn,
		   day0_btn,day1_btn,day2_btn,day3_btn,day4_btn,day5_btn,day6_btn,
		   xday0_btn,xday1_btn,xday2_btn,xday3_btn,xday4_btn,xday5_btn,xday6_btn;
	CheckBox dst_chk;
	TextView AdminVKsTitleName,
			 start_txt,//開始時間
	         end_txt,//結束時間
	         dst_txt,//立即執行
	   		 xstart_txt,//xx開始時間
	   		 xend_txt;//xx結束時間
	RelativeLayout title_layout,dst_layout;
	LinearLayout dst_layout1;
	Context mContext;
	/* 記錄使用者選取時間 */
	int start_mHour = 8,start_mMin = 0,end_mHour = 18,end_mMin = 30;
	String start_strHour = "08",start_strMin = "00",end_strHour = "18",end_strMin = "30";
	/*每日排程, 1:執行 , 0:不執行*/
	int DAY_0 = 0,DAY_1 = 0,DAY_2 = 0,DAY_3 = 0,DAY_4 = 0,DAY_5 = 0,DAY_6 = 0;
	/*記錄開始結束時間, ex:0800~1830*/
	String StartTime = "0800",EndTime = "1830";
	
	/* 記錄使用者選取時間 */
	int xstart_mHour = 9,xstart_mMin = 0,xend_mHour = 17,xend_mMin = 30;
	String xstart_strHour = "09",xstart_strMin = "00",xend_strHour = "17",xend_strMin = "30";
	/*每日排程, 1:執行 , 0:不執行*/
	int xDAY_0 = 0,xDAY_1 = 0,xDAY_2 = 0,xDAY_3 = 0,xDAY_4 = 0,xDAY_5 = 0,xDAY_6 = 0;
	/*記錄開始結束時間, ex:0800~1830*/
	String xStartTime = "0900",xEndTime = "1730";
	
	/* 時間選取 */	
	PickerView start_hour_pv,start_minute_pv,end_hour_pv,end_minute_pv,
			   xstart_hour_pv,xstart_minute_pv,xend_hour_pv,xend_minute_pv;
	
	SharedPreferences mReegaPref;
	
	/*VK Related*/
	static String VK_DB = "";
	boolean VK_Enable = false;
	
	int AutoTimeOut = 0;
	
    /* MQTT 更新控制VK狀態 */
	boolean UpdateFlag = false, UpdateFlag_setSystem = false, UpdateFlag_getSystem = false;
	String keepIP = "";
	int mMqttAdminVirtualEditActivityHandler_State = 1;
	private  GlobalShareFunction gsf = new GlobalShareFunction();
	MyApplication application;
	Vibrator mVirator;//震動
	
	/**
	 * Builds the virtual-key edit screen. It resets every field, reads the selected VK record,
	 * wires the day buttons and time pickers, then schedules handler messages and may start an
	 * MQTT reconnect.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Logger.d(tag, "### onCreate() ###");// for LogCat filter
		
		// VK_DB is static and outlives this activity. It is cleared here so a value from an
		// earlier instance is never parsed when VK_INDEX matches no case.
		VK_DB = "";
		VK_Enable = false;
		
		DAY_0	= 0;
		DAY_1	= 0;
		DAY_2	= 0; 
		DAY_3	= 0; 
		DAY_4	= 0; 
		DAY_5	= 0; 
		DAY_6	= 0; 
		
		xDAY_0	= 0;
		xDAY_1	= 0;
		xDAY_2	= 0; 
		xDAY_3	= 0; 
		xDAY_4	= 0; 
		xDAY_5	= 0; 
		xDAY_6	= 0; 
		
		StartTime	= "0800";
		start_strHour = "08";
		start_strMin  = "00";
		start_mHour	 = 8;
		start_mMin	 = 0;
		// EndTime is "1800" while its hour and minute parts are "18" and "30". Only the parts feed
		// the pickers and the submit check.
		EndTime		= "1800";
		end_strHour  = "18";
		end_strMin	 = "30"; 
		end_mHour	 = 18;
		end_mMin	 = 30; 
		
		xStartTime	= "0900";
		xstart_strHour = "09";
		xstart_strMin  = "00";
		xstart_mHour	 = 9;
		xstart_mMin	 = 0;
		xEndTime		= "1700";
		xend_strHour  = "17";
		xend_strMin	 = "30"; 
		xend_mHour	 = 17;
		xend_mMin	 = 30; 
		
		UpdateFlag = false;
		
		application = (MyApplication)getApplicationContext();
		
		AutoTimeOut = 0;
		
		mContext = MqttAdminVirtualEditActivity.this;
		
		// Snapshot of the service IP taken when the screen opens.
		keepIP = ReegaService.g_ReegaServiceIP;
		
		gsf.InitDB();
		
		mReegaPref = getSharedPreferences("ReegaPrefs", 0);
		
		setContentView(R.layout.activity_admin_vk_edit);
		
		mVirator = (Vibrator)mContext.getSystemService(Context.VIBRATOR_SERVICE);
		
		AdminVKsBack = (Button) findViewById(R.id.AdminVKsBack);
		AdminVKsTitleName = (TextView) findViewById(R.id.AdminVKsTitleName);
		title_layout = (RelativeLayout) findViewById(R.id.title_layout);
		
		AdminVKsTitleName.setTypeface(SplashActivity.Roboto_Light);		//使用Roboto字體
        
		AdminVKsBack.setVisibility(View.VISIBLE);
		
		AdminVKsBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	// The back button disables itself at once, so repeated taps cannot open
            	// ShowExitAppDialog more than once.
            	AdminVKsBack.setClickable(false);
                ShowExitAppDialog();
            }
        });
		
		// A VK_INDEX outside 1 to 4 leaves VK_DB at the "" set above. In that case the title is
		// left unchanged and every schedule field takes its default.
		switch(MqttAdminVirtualActivity.VK_INDEX)
		{
			case 1:
				AdminVKsTitleName.setText(getResources().getString(R.string.str_main_vr1));
				VK_DB = MqttAdminVirtualActivity.VK1_DB;
			break;
			case 2:
				AdminVKsTitleName.setText(getResources().getString(R.string.str_main_vr2));
				VK_DB = MqttAdminVirtualActivity.VK2_DB;
			break;
			case 3:
				AdminVKsTitleName.setText(getResources().getString(R.string.str_main_vr3));
				VK_DB = MqttAdminVirtualActivity.VK3_DB;
			break;
			case 4:
				AdminVKsTitleName.setText(getResources().getString(R.string.str_main_vr4));
				VK_DB = MqttAdminVirtualActivity.VK4_DB;
			break;								
		}
		
		/* 網路廣播接收 */
	    mContext.registerReceiver(networkChangeReceiver, new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION));
		
		dst_layout = (RelativeLayout) findViewById(R.id.dst_layout);		//「立即執行」
		dst_chk = (CheckBox) findViewById(R.id.dst_chk);
		dst_txt = (TextView) findViewById(R.id.dst_txt);
		dst_txt.setTypeface(SplashActivity.Roboto_Light);		//使用Roboto字體
		dst_layout1 = (LinearLayout) findViewById(R.id.dst_layout1);
		
		// The immediate-run option starts unchecked and both of its layouts start hidden.
		dst_chk.setChecked(false);
		dst_layout.setVisibility(View.GONE);
		dst_layout1.setVisibility(View.GONE);
		
		dst_chk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
				//設定更新防洪旗標
				UpdateFlag_setSystem = true;
				//*** 連線MQTT ***//
				//取得最新的IP再連線MQTT
				if(gsf.registerRecords == null)
					gsf.InitDB();
				application.disconnect_unsubscribeToTopic();
				if(gsf.registerRecords == null)
					gsf.InitDB();
				// The domain IP is refreshed before startConnect, so the connection uses the
				// latest address rather than the one kept in keepIP.
				gsf.CheckDomainIP(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
				application.startConnect(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
						 gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
						 gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
						 gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
						 gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());

			}
		});
		
		submit_btn = (Button) findViewById(R.id.submit_btn);
		
		day0_btn = (Button) findViewById(R.id.day0_btn);
		day1_btn = (Button) findViewById(R.id.day1_btn);
		day2_btn = (Button) findViewById(R.id.day2_btn);
		day3_btn = (Button) findViewById(R.id.day3_btn);
		day4_btn = (Button) findViewById(R.id.day4_btn);
		day5_btn = (Button) findViewById(R.id.day5_btn);
		day6_btn = (Button) findViewById(R.id.day6_btn);
		
		xday0_btn = (Button) findViewById(R.id.xday0_btn);
		xday1_btn = (Button) findViewById(R.id.xday1_btn);
		xday2_btn = (Button) findViewById(R.id.xday2_btn);
		xday3_btn = (Button) findViewById(R.id.xday3_btn);
		xday4_btn = (Button) findViewById(R.id.xday4_btn);
		xday5_btn = (Button) findViewById(R.id.xday5_btn);
		xday6_btn = (Button) findViewById(R.id.xday6_btn);
		
		start_txt = (TextView) findViewById(R.id.start_txt);
		end_txt = (TextView) findViewById(R.id.end_txt);
		
		start_txt.setTypeface(SplashActivity.Roboto_Light);		//使用Roboto字體
		end_txt.setTypeface(SplashActivity.Roboto_Light);
		
		xstart_txt = (TextView) findViewById(R.id.xstart_txt);
		xend_txt = (TextView) findViewById(R.id.xend_txt);
		
		xstart_txt.setTypeface(SplashActivity.Roboto_Light);		//使用Roboto字體
		xend_txt.setTypeface(SplashActivity.Roboto_Light);
		
		/* VK_DB */
		Logger.d("###", VK_DB);
		// The limit of 30 keeps trailing empty fields, so "1,1111100,0800,1830,0000011,0900,1730,"
		// splits into 8 pieces and passes the check below. Without the trailing comma it would be
		// 7 pieces and every field would fall back to its default. An empty VK_DB gives one empty
		// piece, and the defaults are used.
		String []sub_s = VK_DB.split(",", 30);
		Logger.d("###", "sub_s = " + sub_s.length);
		/* 沒資料要建一組 */
		if(sub_s.length < 8)
		{
			VK_Enable = false;
			
			DAY_0	= 0;
			DAY_1	= 0;
			DAY_2	= 0; 
			DAY_3	= 0; 
			DAY_4	= 0; 
			DAY_5	= 0; 
			DAY_6	= 0; 
			
			xDAY_0	= 0;
			xDAY_1	= 0;
			xDAY_2	= 0; 
			xDAY_3	= 0; 
			xDAY_4	= 0; 
			xDAY_5	= 0; 
			xDAY_6	= 0; 
			
			StartTime	= "0800";
			start_strHour = "08";
			start_strMin  = "00";
			start_mHour	 = 8;
			start_mMin	 = 0;
			EndTime		= "1800";
			end_strHour  = "18";
			end_strMin	 = "30"; 
			end_mHour	 = 18;
			end_mMin	 = 30; 
			
			xStartTime	= "0900";
			xstart_strHour = "09";
			xstart_strMin  = "00";
			xstart_mHour	 = 9;
			xstart_mMin	 = 0;
			xEndTime		= "1700";
			xend_strHour  = "17";
			xend_strMin	 = "30"; 
			xend_mHour	 = 17;
			xend_mMin	 = 30; 
		}
		else
		{
			// Field layout read below: 0 is the enable flag, 1 the day mask, 2 and 3 the start and
			// end HHMM, 4 the second day mask, 5 and 6 the second start and end HHMM. Only the
			// exact text "1" enables; any other value, including " 1", leaves VK_Enable false.
			if( sub_s[0].compareTo("1") == 0)
				VK_Enable = true;
			else
				VK_Enable = false;
			Logger.d("###", "sub_s[1].length() = " + sub_s[1].length());
			// A day mask must be exactly 7 characters. Character i sets DAY_i, and anything other
			// than '1' counts as 0, so "1010000" sets DAY_0 and DAY_2 only. Any other length
			// clears all seven days rather than reading a partial mask.
			if(sub_s[1].length() != 7)
			{
				DAY_0	= 0;
				DAY_1	= 0;
				DAY_2	= 0; 
				DAY_3	= 0; 
				DAY_4	= 0; 
				DAY_5	= 0; 
				DAY_6	= 0; 
				
			}
			else
			{
				if( sub_s[1].substring(0, 1).compareTo("1") == 0)
					DAY_0 = 1;
				else
					DAY_0 = 0;
				if( sub_s[1].substring(1, 2).compareTo("1") == 0)
					DAY_1 = 1;
				else
					DAY_1 = 0;
				if( sub_s[1].substring(2, 3).compareTo("1") == 0)
					DAY_2 = 1;
				else
					DAY_2 = 0;
				if( sub_s[1].substring(3, 4).compareTo("1") == 0)
					DAY_3 = 1;
				else
					DAY_3 = 0;
				if( sub_s[1].substring(4, 5).compareTo("1") == 0)
					DAY_4 = 1;
				else
					DAY_4 = 0;
				if( sub_s[1].substring(5, 6).compareTo("1") == 0)
					DAY_5 = 1;
				else
					DAY_5 = 0;
				if( sub_s[1].substring(6).compareTo("1") == 0)
					DAY_6 = 1;
				else
					DAY_6 = 0;
				
			}
			// A time field must be exactly 4 characters, each a decimal digit, because each one is
			// parsed on its own with Integer.valueOf. A non-digit throws NumberFormatException out
			// of onCreate. "0830" gives the strings "08" and "30", hour 8 and minute 30. Hours and
			// minutes are not range-checked, so "2575" is taken as 25:75.
			if(sub_s[2].length() != 4)
			{
				StartTime	= "0800";
				start_strHour = "08";
				start_strMin  = "00";
				start_mHour	 = 8;
				start_mMin	 = 0;
			}
			else
			{
				StartTime = sub_s[2];
				char strTime[] = StartTime.toCharArray();
				char startmHour1 = strTime[0];
				char startmHour2 = strTime[1];
				char startmMin1 = strTime[2];
				char startmMin2 = strTime[3];
				start_strHour = String.valueOf(startmHour1) + String.valueOf(startmHour2);
				start_strMin = String.valueOf(startmMin1) + String.valueOf(startmMin2);
				start_mHour = Integer.valueOf(String.valueOf(startmHour1)) * 10 + Integer.valueOf(String.valueOf(startmHour2));
				start_mMin = Integer.valueOf(String.valueOf(startmMin1)) * 10 + Integer.valueOf(String.valueOf(startmMin2));
			}
			Logger.d("###", "start_strHour = " + start_strHour);
			Logger.d("###", "start_strMin = " + start_strMin);
			Logger.d("###", "start_mHour = " + start_mHour);
			Logger.d("###", "start_mMin = " + start_mMin);
			if(sub_s[3].length() != 4)
			{
				EndTime		= "1800";
				end_strHour  = "18";
				end_strMin	 = "30"; 
				end_mHour	 = 18;
				end_mMin	 = 30; 
			}
			else
			{
				EndTime = sub_s[3];
				char strTime[] = EndTime.toCharArray();
				char startmHour1 = strTime[0];
				char startmHour2 = strTime[1];
				char startmMin1 = strTime[2];
				char startmMin2 = strTime[3];
				end_strHour = String.valueOf(startmHour1) + String.valueOf(startmHour2);
				end_strMin = String.valueOf(startmMin1) + String.valueOf(startmMin2);
				end_mHour = Integer.valueOf(String.valueOf(startmHour1)) * 10 + Integer.valueOf(String.valueOf(startmHour2));
				end_mMin = Integer.valueOf(String.valueOf(startmMin1)) * 10 + Integer.valueOf(String.valueOf(startmMin2));
			}
			Logger.d("###", "end_strHour = " + end_strHour);
			Logger.d("###", "end_strMin = " + end_strMin);
			Logger.d("###", "end_mHour = " + end_mHour);
			Logger.d("###", "end_mMin = " + end_mMin);
			Logger.d("###", "sub_s[4].length() = " + sub_s[4].length());
			if(sub_s[4].length() != 7)
			{
				xDAY_0	= 0;
				xDAY_1	= 0;
				xDAY_2	= 0; 
				xDAY_3	= 0; 
				xDAY_4	= 0; 
				xDAY_5	= 0; 
				xDAY_6	= 0; 
				
			}
			else
			{
				if( sub_s[4].substring(0, 1).compareTo("1") == 0)
					xDAY_0 = 1;
				else
					xDAY_0 = 0;
				if( sub_s[4].substring(1, 2).compareTo("1") == 0)
					xDAY_1 = 1;
				else
					xDAY_1 = 0;
				if( sub_s[4].substring(2, 3).compareTo("1") == 0)
					xDAY_2 = 1;
				else
					xDAY_2 = 0;
				if( sub_s[4].substring(3, 4).compareTo("1") == 0)
					xDAY_3 = 1;
				else
					xDAY_3 = 0;
				if( sub_s[4].substring(4, 5).compareTo("1") == 0)
					xDAY_4 = 1;
				else
					xDAY_4 = 0;
				if( sub_s[4].substring(5, 6).compareTo("1") == 0)
					xDAY_5 = 1;
				else
					xDAY_5 = 0;
				if( sub_s[4].substring(6).compareTo("1") == 0)
					xDAY_6 = 1;
				else
					xDAY_6 = 0;
				
			}
			if(sub_s[5].length() != 4)
			{
				xStartTime	= "0900";
				xstart_strHour = "09";
				xstart_strMin  = "00";
				xstart_mHour	 = 9;
				xstart_mMin	 = 0;
			}
			else
			{
				xStartTime = sub_s[5];
				char xstrTime[] = xStartTime.toCharArray();
				char startmHour1 = xstrTime[0];
				char startmHour2 = xstrTime[1];
				char startmMin1 = xstrTime[2];
				char startmMin2 = xstrTime[3];
				xstart_strHour = String.valueOf(startmHour1) + String.valueOf(startmHour2);
				xstart_strMin = String.valueOf(startmMin1) + String.valueOf(startmMin2);
				xstart_mHour = Integer.valueOf(String.valueOf(startmHour1)) * 10 + Integer.valueOf(String.valueOf(startmHour2));
				xstart_mMin = Integer.valueOf(String.valueOf(startmMin1)) * 10 + Integer.valueOf(String.valueOf(startmMin2));
			}
			Logger.d("###", "start_strHour = " + xstart_strHour);
			Logger.d("###", "start_strMin = " + xstart_strMin);
			Logger.d("###", "start_mHour = " + xstart_mHour);
			Logger.d("###", "start_mMin = " + xstart_mMin);
			if(sub_s[6].length() != 4)
			{
				xEndTime		= "1700";
				xend_strHour  = "17";
				xend_strMin	 = "30"; 
				xend_mHour	 = 17;
				xend_mMin	 = 30; 
			}
			else
			{
				xEndTime = sub_s[6];
				char xstrTime[] = xEndTime.toCharArray();
				char xstartmHour1 = xstrTime[0];
				char xstartmHour2 = xstrTime[1];
				char xstartmMin1 = xstrTime[2];
				char xstartmMin2 = xstrTime[3];
				xend_strHour = String.valueOf(xstartmHour1) + String.valueOf(xstartmHour2);
				xend_strMin = String.valueOf(xstartmMin1) + String.valueOf(xstartmMin2);
				xend_mHour = Integer.valueOf(String.valueOf(xstartmHour1)) * 10 + Integer.valueOf(String.valueOf(xstartmHour2));
				xend_mMin = Integer.valueOf(String.valueOf(xstartmMin1)) * 10 + Integer.valueOf(String.valueOf(xstartmMin2));
			}
			Logger.d("###", "end_strHour = " + xend_strHour);
			Logger.d("###", "end_strMin = " + xend_strMin);
			Logger.d("###", "end_mHour = " + xend_mHour);
			Logger.d("###", "end_mMin = " + xend_mMin);
		}
		
		// Buttons are drawn from the parsed or default values, so they show the record before any
		// tap.
		if(DAY_0 == 1)
			day0_btn.setBackgroundResource(R.drawable.day_on);
		else
			day0_btn.setBackgroundResource(R.drawable.day_off);
		if(DAY_1 == 1)
			day1_btn.setBackgroundResource(R.drawable.day_on);
		else
			day1_btn.setBackgroundResource(R.drawable.day_off);
		if(DAY_2 == 1)
			day2_btn.setBackgroundResource(R.drawable.day_on);
		else
			day2_btn.setBackgroundResource(R.drawable.day_off);
		if(DAY_3 == 1)
			day3_btn.setBackgroundResource(R.drawable.day_on);
		else
			day3_btn.setBackgroundResource(R.drawable.day_off);
		if(DAY_4 == 1)
			day4_btn.setBackgroundResource(R.drawable.day_on);
		else
			day4_btn.setBackgroundResource(R.drawable.day_off);
		if(DAY_5 == 1)
			day5_btn.setBackgroundResource(R.drawable.day_on);
		else
			day5_btn.setBackgroundResource(R.drawable.day_off);
		if(DAY_6 == 1)
			day6_btn.setBackgroundResource(R.drawable.day_on);
		else
			day6_btn.setBackgroundResource(R.drawable.day_off);
		
		if(xDAY_0 == 1)
			xday0_btn.setBackgroundResource(R.drawable.day_on);
		else
			xday0_btn.setBackgroundResource(R.drawable.day_off);
		if(xDAY_1 == 1)
			xday1_btn.setBackgroundResource(R.drawable.day_on);
		else
			xday1_btn.setBackgroundResource(R.drawable.day_off);
		if(xDAY_2 == 1)
			xday2_btn.setBackgroundResource(R.drawable.day_on);
		else
			xday2_btn.setBackgroundResource(R.drawable.day_off);
		if(xDAY_3 == 1)
			xday3_btn.setBackgroundResource(R.drawable.day_on);
		else
			xday3_btn.setBackgroundResource(R.drawable.day_off);
		if(xDAY_4 == 1)
			xday4_btn.setBackgroundResource(R.drawable.day_on);
		else
			xday4_btn.setBackgroundResource(R.drawable.day_off);
		if(xDAY_5 == 1)
			xday5_btn.setBackgroundResource(R.drawable.day_on);
		else
			xday5_btn.setBackgroundResource(R.drawable.day_off);
		if(xDAY_6 == 1)
			xday6_btn.setBackgroundResource(R.drawable.day_on);
		else
			xday6_btn.setBackgroundResource(R.drawable.day_off);
		
		day0_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	// Every user action on this screen sets AutoTimeOut back to 0.
            	AutoTimeOut = 0;
				// Flips the day between 0 and 1, then redraws the button to match the new value.
				if(DAY_0 == 0)
					DAY_0 = 1;
				else
					DAY_0 = 0;
				if(DAY_0 == 1)
					day0_btn.setBackgroundResource(R.drawable.day_on);
				else
					day0_btn.setBackgroundResource(R.drawable.day_off);
			}
		});
		
		day1_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
				AutoTimeOut = 0;
				if(DAY_1 == 0)
					DAY_1 = 1;
				else
					DAY_1 = 0;
				if(DAY_1 == 1)
					day1_btn.setBackgroundResource(R.drawable.day_on);
				else
					day1_btn.setBackgroundResource(R.drawable.day_off);

			}
		});
		
		day2_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	AutoTimeOut = 0;
				if(DAY_2 == 0)
					DAY_2 = 1;
				else
					DAY_2 = 0;
				if(DAY_2 == 1)
					day2_btn.setBackgroundResource(R.drawable.day_on);
				else
					day2_btn.setBackgroundResource(R.drawable.day_off);

			}
		});
		
		day3_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	AutoTimeOut = 0;
				if(DAY_3 == 0)
					DAY_3 = 1;
				else
					DAY_3 = 0;
				if(DAY_3 == 1)
					day3_btn.setBackgroundResource(R.drawable.day_on);
				else
					day3_btn.setBackgroundResource(R.drawable.day_off);

			}
		});
		
		day4_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	AutoTimeOut = 0;
				if(DAY_4 == 0)
					DAY_4 = 1;
				else
					DAY_4 = 0;
				if(DAY_4 == 1)
					day4_btn.setBackgroundResource(R.drawable.day_on);
				else
					day4_btn.setBackgroundResource(R.drawable.day_off);

			}
		});
		
		day5_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	AutoTimeOut = 0;
				if(DAY_5 == 0)
					DAY_5 = 1;
				else
					DAY_5 = 0;
				if(DAY_5 == 1)
					day5_btn.setBackgroundResource(R.drawable.day_on);
				else
					day5_btn.setBackgroundResource(R.drawable.day_off);

			}
		});
		
		day6_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	AutoTimeOut = 0;
				if(DAY_6 == 0)
					DAY_6 = 1;
				else
					DAY_6 = 0;
				if(DAY_6 == 1)
					day6_btn.setBackgroundResource(R.drawable.day_on);
				else
					day6_btn.setBackgroundResource(R.drawable.day_off);
			}
		});
		
		xday0_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	AutoTimeOut = 0;
				if(xDAY_0 == 0)
					xDAY_0 = 1;
				else
					xDAY_0 = 0;
				if(xDAY_0 == 1)
					xday0_btn.setBackgroundResource(R.drawable.day_on);
				else
					xday0_btn.setBackgroundResource(R.drawable.day_off);
			}
		});
		
		xday1_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
				AutoTimeOut = 0;
				if(xDAY_1 == 0)
					xDAY_1 = 1;
				else
					xDAY_1 = 0;
				if(xDAY_1 == 1)
					xday1_btn.setBackgroundResource(R.drawable.day_on);
				else
					xday1_btn.setBackgroundResource(R.drawable.day_off);

			}
		});
		
		xday2_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	AutoTimeOut = 0;
				if(xDAY_2 == 0)
					xDAY_2 = 1;
				else
					xDAY_2 = 0;
				if(xDAY_2 == 1)
					xday2_btn.setBackgroundResource(R.drawable.day_on);
				else
					xday2_btn.setBackgroundResource(R.drawable.day_off);

			}
		});
		
		xday3_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	AutoTimeOut = 0;
				if(xDAY_3 == 0)
					xDAY_3 = 1;
				else
					xDAY_3 = 0;
				if(xDAY_3 == 1)
					xday3_btn.setBackgroundResource(R.drawable.day_on);
				else
					xday3_btn.setBackgroundResource(R.drawable.day_off);

			}
		});
		
		xday4_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	AutoTimeOut = 0;
				if(xDAY_4 == 0)
					xDAY_4 = 1;
				else
					xDAY_4 = 0;
				if(xDAY_4 == 1)
					xday4_btn.setBackgroundResource(R.drawable.day_on);
				else
					xday4_btn.setBackgroundResource(R.drawable.day_off);

			}
		});
		
		xday5_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	AutoTimeOut = 0;
				if(xDAY_5 == 0)
					xDAY_5 = 1;
				else
					xDAY_5 = 0;
				if(xDAY_5 == 1)
					xday5_btn.setBackgroundResource(R.drawable.day_on);
				else
					xday5_btn.setBackgroundResource(R.drawable.day_off);

			}
		});
		
		xday6_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	AutoTimeOut = 0;
				if(xDAY_6 == 0)
					xDAY_6 = 1;
				else
					xDAY_6 = 0;
				if(xDAY_6 == 1)
					xday6_btn.setBackgroundResource(R.drawable.day_on);
				else
					xday6_btn.setBackgroundResource(R.drawable.day_off);
			}
		});
		
		
		// Entries are two-digit strings, "00" to "23" and "00" to "59", so they match the stored
		// strings that setSelected is given below.
		List<String> starthour = new ArrayList<String>();
		List<String> startminute = new ArrayList<String>();
		for(int i = 0;i < 24;i ++){
			if(i < 10)
				starthour.add("0" + i);
			else
				starthour.add("" + i);
        }
		for(int i = 0;i < 60;i ++){
			if(i < 10)
				startminute.add("0" + i);
			else
				startminute.add("" + i);
        }
		start_hour_pv = (PickerView) findViewById(R.id.start_hour_pv);
	    start_minute_pv = (PickerView) findViewById(R.id.start_minute_pv);
	    start_hour_pv.setData(starthour);
	    start_hour_pv.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
            	AutoTimeOut = 0;
                // Only the string field changes here. start_mHour and start_mMin keep the values
                // parsed from VK_DB.
                start_strHour = text;
                /*紀錄使用者時間*/
                Logger.e("###", "##############################");
                Logger.e("###", "### start_strHour = " + start_strHour);
                Logger.e("###", "##############################");

            }
		});
	    // The stored value is selected after the data and listener are in place, and it has to be
	    // written exactly as in the list, for example "08", not "8".
	    start_hour_pv.setSelected(start_strHour);
	    
	    start_minute_pv.setData(startminute);
	    start_minute_pv.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
            	AutoTimeOut = 0;
                start_strMin = text;
                /*紀錄使用者時間*/
                Logger.e("###", "##############################");
                Logger.e("###", "### start_strMin = " + start_strMin);
                Logger.e("###", "##############################");

            }
		});
	    start_minute_pv.setSelected(start_strMin);
	    
	    List<String> endhour = new ArrayList<String>();
	    List<String> endminute = new ArrayList<String>();
	    
	    for(int i = 0;i < 24;i ++){
			if(i < 10)
				endhour.add("0" + i);
			else
				endhour.add("" + i);	
		}
	    for(int i = 0;i < 60;i ++){
			if(i < 10)
				endminute.add("0" + i);
			else
				endminute.add("" + i);	
		}   
	    end_hour_pv = (PickerView) findViewById(R.id.end_hour_pv);
	    end_minute_pv = (PickerView) findViewById(R.id.end_minute_pv);
	    end_hour_pv.setData(endhour);
	    end_hour_pv.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
            	AutoTimeOut = 0;
            	end_strHour = text;
                /*紀錄使用者時間*/
                Logger.e("###", "##############################");
                Logger.e("###", "### end_strHour = " + end_strHour);
                Logger.e("###", "##############################");
            	
            }
		});
	    end_hour_pv.setSelected(end_strHour);
	    end_minute_pv.setData(endminute);
	    end_minute_pv.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
            	AutoTimeOut = 0;
            	end_strMin = text;
                /*紀錄使用者時間*/
                Logger.e("###", "##############################");
                Logger.e("###", "### end_strMin = " + end_strMin);
                Logger.e("###", "##############################");
            }
		});
	    end_minute_pv.setSelected(end_strMin);
	    
	    
	    List<String> xstarthour = new ArrayList<String>();
		List<String> xstartminute = new ArrayList<String>();
		for(int i = 0;i < 24;i ++){
			if(i < 10)
				xstarthour.add("0" + i);
			else
				xstarthour.add("" + i);
        }
		for(int i = 0;i < 60;i ++){
			if(i < 10)
				xstartminute.add("0" + i);
			else
				xstartminute.add("" + i);
        }
		xstart_hour_pv = (PickerView) findViewById(R.id.xstart_hour_pv);
	    xstart_minute_pv = (PickerView) findViewById(R.id.xstart_minute_pv);
	    xstart_hour_pv.setData(xstarthour);
	    xstart_hour_pv.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
            	AutoTimeOut = 0;
                xstart_strHour = text;
                /*紀錄使用者時間*/
                Logger.e("###", "##############################");
                Logger.e("###", "### xstart_strHour = " + xstart_strHour);
                Logger.e("###", "##############################");

            }
		});
	    xstart_hour_pv.setSelected(xstart_strHour);
	    
	    xstart_minute_pv.setData(xstartminute);
	    xstart_minute_pv.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
            	AutoTimeOut = 0;
            	xstart_strMin = text;
                /*紀錄使用者時間*/
                Logger.e("###", "##############################");
                Logger.e("###", "### xstart_strMin = " + xstart_strMin);
                Logger.e("###", "##############################");

            }
		});
	    xstart_minute_pv.setSelected(xstart_strMin);
	    
	    List<String> xendhour = new ArrayList<String>();
	    List<String> xendminute = new ArrayList<String>();
	    
	    for(int i = 0;i < 24;i ++){
			if(i < 10)
				xendhour.add("0" + i);
			else
				xendhour.add("" + i);	
		}
	    for(int i = 0;i < 60;i ++){
			if(i < 10)
				xendminute.add("0" + i);
			else
				xendminute.add("" + i);	
		}   
	    xend_hour_pv = (PickerView) findViewById(R.id.xend_hour_pv);
	    xend_minute_pv = (PickerView) findViewById(R.id.xend_minute_pv);
	    xend_hour_pv.setData(xendhour);
	    xend_hour_pv.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
            	AutoTimeOut = 0;
            	xend_strHour = text;
                /*紀錄使用者時間*/
                Logger.e("###", "##############################");
                Logger.e("###", "###x end_strHour = " + xend_strHour);
                Logger.e("###", "##############################");
            	
            }
		});
	    xend_hour_pv.setSelected(xend_strHour);
	    xend_minute_pv.setData(xendminute);
	    xend_minute_pv.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
            	AutoTimeOut = 0;
            	xend_strMin = text;
                /*紀錄使用者時間*/
                Logger.e("###", "##############################");
                Logger.e("###", "### xend_strMin = " + xend_strMin);
                Logger.e("###", "##############################");
            }
		});
	    xend_minute_pv.setSelected(xend_strMin);
	    
		/*更新VK*/
	    submit_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	AutoTimeOut = 0;
            	// Joining the two-digit strings gives an HHMM number, for example "08"+"30" is 830
            	// and "18"+"30" is 1830. The zero padding makes numeric order match clock order. A
            	// start equal to or later than its end is rejected. Both ranges must pass before
            	// ShowDeleteDialog is reached. The comparison uses the picker strings, not
            	// StartTime or EndTime.
            	if(Integer.valueOf(start_strHour + start_strMin) >=  Integer.valueOf(end_strHour + end_strMin))
            	{
            		CustomToast.showToast(mContext, 
                			getResources().getString(R.string.str_main_vr_error) , 4000);
            		Effects.getInstance().playSound(2);
            	}
            	else
            	{
            		if(Integer.valueOf(xstart_strHour + xstart_strMin) >=  Integer.valueOf(xend_strHour + xend_strMin))
                	{
                		CustomToast.showToast(mContext, 
                    			getResources().getString(R.string.str_main_vr_error) , 4000);
                		Effects.getInstance().playSound(2);
                	}
                	else
					{
						ShowDeleteDialog();
					}
            	}
			}
		});
	    
	    changeStatusBarColor();
	    
	    
	    /* 初始化Handler */
	    mMqttAdminVirtualEditActivityHandler_State = 1;
	    Message mTempMessage0 = new Message();
	    mTempMessage0.what = 0;
	    if(mMqttAdminVirtualEditActivityHandler != null)
	    	mMqttAdminVirtualEditActivityHandler.sendMessageDelayed(mTempMessage0, 100);
	    
	    Message mTempMessage15 = new Message();
	    mTempMessage15.what = 15;
	    if(mMqttAdminVirtualEditActivityHandler != null)
	    	mMqttAdminVirtualEditActivityHandler.sendMessageDelayed(mTempMessage15, 1000);
		
		// This needs a community ID at least six characters long, since substring(0,6) is taken
		// before comparing. In DEBUG, or when the first six characters match one of the three
		// listed prefixes, the screen reconnects with UpdateFlag_getSystem set.
		if(SplashActivity.DEBUG || 
		gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0,6).compareTo("886925") == 0	||
		gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0,6).compareTo("886926") == 0	||
		gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0,6).compareTo("886921") == 0)
		{
			// The flag is set before reconnecting, so the flag is already in place when the
			// connection starts.
			UpdateFlag_getSystem = true;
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
									 gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
		}
	}

}
