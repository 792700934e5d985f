package tw.drasazo.reega;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.KeyguardManager;
import android.app.KeyguardManager.KeyguardLock;
import android.graphics.Color;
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
import android.annotation.TargetApi;
import android.os.Build;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

/**
 * Screen state is held as one field per numbered slot, 1 to 30 (enterprise buttons 1 to 8), so
 * adding or removing a slot means touching every parallel group of fields.
 */
public class MqttAdminMembersActivity extends Activity {
	/**
	 * Built from the runtime class, so a subclass logs under its own fully qualified name rather
	 * than this one.
	 */
	private final String tag = this.getClass().getName();
	
	Context mContext;
	MyApplication application;
	
	public  Dialog exitAppDialog;
	/**
	 * Event codes run 0 to 15 as offsets from this base, with hex suffixes for the upper ones (0A
	 * is 10, 0F is 15). Changing the base shifts every code.
	 */
	public static final int MqttAdminMembersActivity_onTimer00SetEvent = 0;
	/**
	 * The action ids are static, so all instances of this screen share them; the unset ones
	 * default to 0 like this one.
	 */
	static int MqttAdminMembersActivity_onTimer00SetEvent_ActionId = 0;
	public static final int MqttAdminMembersActivity_onTimer01SetEvent = MqttAdminMembersActivity_onTimer00SetEvent+1;
	static int MqttAdminMembersActivity_onTimer01SetEvent_ActionId;
	public static final int MqttAdminMembersActivity_onTimer02SetEvent = MqttAdminMembersActivity_onTimer00SetEvent+2;
	static int MqttAdminMembersActivity_onTimer02SetEvent_ActionId;
	public static final int MqttAdminMembersActivity_onTimer03SetEvent = MqttAdminMembersActivity_onTimer00SetEvent+3;
	static int MqttAdminMembersActivity_onTimer03SetEvent_ActionId;
	public static final int MqttAdminMembersActivity_onTimer04SetEvent = MqttAdminMembersActivity_onTimer00SetEvent+4;
	static int MqttAdminMembersActivity_onTimer04SetEvent_ActionId;
	public static final int MqttAdminMembersActivity_onTimer05SetEvent = MqttAdminMembersActivity_onTimer00SetEvent+5;
	static int MqttAdminMembersActivity_onTimer05SetEvent_ActionId;
	public static final int MqttAdminMembersActivity_onTimer06SetEvent = MqttAdminMembersActivity_onTimer00SetEvent+6;
	static int MqttAdminMembersActivity_onTimer06SetEvent_ActionId;
	public static final int MqttAdminMembersActivity_onTimer07SetEvent = MqttAdminMembersActivity_onTimer00SetEvent+7;
	static int MqttAdminMembersActivity_onTimer07SetEvent_ActionId;
	public static final int MqttAdminMembersActivity_onTimer08SetEvent = MqttAdminMembersActivity_onTimer00SetEvent+8;
	static int MqttAdminMembersActivity_onTimer08SetEvent_ActionId;
	public static final int MqttAdminMembersActivity_onTimer09SetEvent = MqttAdminMembersActivity_onTimer00SetEvent+9;
	static int MqttAdminMembersActivity_onTimer09SetEvent_ActionId;
	public static final int MqttAdminMembersActivity_onTimer0ASetEvent = MqttAdminMembersActivity_onTimer00SetEvent+10;
	static int MqttAdminMembersActivity_onTimer0ASetEvent_ActionId;
	public static final int MqttAdminMembersActivity_onTimer0BSetEvent = MqttAdminMembersActivity_onTimer00SetEvent+11;
	static int MqttAdminMembersActivity_onTimer0BSetEvent_ActionId;
	public static final int MqttAdminMembersActivity_onTimer0CSetEvent = MqttAdminMembersActivity_onTimer00SetEvent+12;
	static int MqttAdminMembersActivity_onTimer0CSetEvent_ActionId;
	public static final int MqttAdminMembersActivity_onTimer0DSetEvent = MqttAdminMembersActivity_onTimer00SetEvent+13;
	static int MqttAdminMembersActivity_onTimer0DSetEvent_ActionId;
	public static final int MqttAdminMembersActivity_onTimer0ESetEvent = MqttAdminMembersActivity_onTimer00SetEvent+14;
	static int MqttAdminMembersActivity_onTimer0ESetEvent_ActionId;
	public static final int MqttAdminMembersActivity_onTimer0FSetEvent = MqttAdminMembersActivity_onTimer00SetEvent+15;
	static int MqttAdminMembersActivity_onTimer0FSetEvent_ActionId;
	ProgressDialog progressDialog;
	public  Dialog deleteDialog;
	CustomDialog customDialog;  
	/**
	 * Static, so the value carries over between instances of this screen.
	 */
	static int SharedNumber;
	
	
	Button btn1_editx,btn2_edit,btn3_edit,btn4_edit,btn5_edit,btn6_edit,btn7_edit,btn8_edit,btn9_edit,btn10_edit,btn11_edit,btn12_edit,btn13_edit,btn14_edit,btn15_edit;
	Button btn16_edit,btn17_edit,btn18_edit,btn19_edit,btn20_edit,btn21_edit,btn22_edit,btn23_edit,btn24_edit,btn25_edit,btn26_edit,btn27_edit,btn28_edit,btn29_edit,btn30_edit;
	Button user1_btnx,user2_btn,user3_btn,user4_btn,user5_btn,user6_btn,user7_btn,user8_btn,user9_btn,user10_btn,user11_btn,user12_btn,user13_btn,user14_btn,user15_btn;
	Button user16_btn,user17_btn,user18_btn,user19_btn,user20_btn,user21_btn,user22_btn,user23_btn,user24_btn,user25_btn,user26_btn,user27_btn,user28_btn,user29_btn,user30_btn;
	Button enterprise1_btn,enterprise2_btn,enterprise3_btn,enterprise4_btn,enterprise5_btn,enterprise6_btn,enterprise7_btn,enterprise8_btn;
	Button AdminMembersBack;
	
	SharedPreferences mReegaPref;
	RelativeLayout user1_layoutx,enterprise_note_layout,title_layout;
	LinearLayout extend_layout;
	TextView txt0,txt1_1x,txt1_2x,txt2_1,txt2_2,txt3_1,txt3_2,txt4_1,txt4_2,txt5_1,txt5_2,txt6_1,txt6_2,txt7_1,txt7_2,txt8_1;
	TextView txt8_2,txt9_1,txt9_2,txt10_1,txt10_2,txt11_1,txt11_2,txt12_1,txt12_2,txt13_1;
	TextView txt13_2,txt14_1,txt14_2,txt15_1,txt15_2,txt16_1,txt16_2,txt17_1,txt17_2,txt18_1;
	TextView txt18_2,txt19_1,txt19_2,txt20_1,txt20_2,txt21_1,txt21_2,txt22_1,txt22_2,txt23_1;
	TextView txt23_2,txt24_1,txt24_2,txt25_1,txt25_2,txt26_1,txt26_2,txt27_1,txt27_2,txt28_1;
	TextView txt28_2,txt29_1,txt29_2,txt30_1,txt30_2,dealer_txt,info_txt,AdminMembersTitleName,enterprise_note_tv;
	TextView qrscan_tv0,qrscan_tv1;
	View statusView;
	boolean bCommunityDeviceID_DoorBell =false;

	String UNID1 = "",UNID2 = "",UNID3 = "",UNID4 = "",UNID5 = "",UNID6 = "",UNID7 = "",UNID8 = "",UNID9 = "",UNID10 = "";
	String UNID11 = "",UNID12 = "",UNID13 = "",UNID14 = "",UNID15 = "",UNID16 = "",UNID17 = "",UNID18 = "",UNID19 = "",UNID20 = "";
	String UNID21 = "",UNID22 = "",UNID23 = "",UNID24 = "",UNID25 = "",UNID26 = "",UNID27 = "",UNID28 = "",UNID29 = "",UNID30 = "";
	String PhoneName1="",PhoneName2="",PhoneName3="",PhoneName4="",PhoneName5="",PhoneName6="",PhoneName7="",PhoneName8="",PhoneName9="",PhoneName10="";
	String PhoneName11="",PhoneName12="",PhoneName13="",PhoneName14="",PhoneName15="",PhoneName16="",PhoneName17="",PhoneName18="",PhoneName19="",PhoneName20="";
	String PhoneName21="",PhoneName22="",PhoneName23="",PhoneName24="",PhoneName25="",PhoneName26="",PhoneName27="",PhoneName28="",PhoneName29="",PhoneName30="";
	boolean         deputyf1_flag=false,deputyf2_flag=false,deputyf3_flag=false, deputyf4_flag=false,deputyf5_flag=false,deputyf6_flag=false,deputyf7_flag=false;
	boolean         deputyf8_flag=false,deputyf9_flag=false,deputyf10_flag=false,deputyf11_flag=false,deputyf12_flag=false,deputyf13_flag=false,deputyf14_flag=false;
	boolean         deputyf15_flag=false,deputyf16_flag=false,deputyf17_flag=false,deputyf18_flag=false,deputyf19_flag=false,deputyf20_flag=false,deputyf21_flag=false;
	boolean         deputyf22_flag=false,deputyf23_flag=false,deputyf24_flag=false,deputyf25_flag=false,deputyf26_flag=false,deputyf27_flag=false,deputyf28_flag=false;
	boolean         deputyf29_flag=false,deputyf30_flag=false;
	int AutoTimeOut=0;
	boolean UpdateFlag=false; 
	boolean UpdateFlagDelete=false;
	boolean MqttReady=false; 
	boolean DeviceReady=false;
	boolean mqttgetSystem_flag=false;
	boolean mqttgetDeviceList_flag=false;
	
	/**
	 * Starts empty, so while it is still empty any non-empty service address counts as a change
	 * and closes the screen.
	 */
	String keepIP="";
    // Leaves the screen when the service address is unknown or no longer matches the kept one
    BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        	Logger.d("","*****************************************");
        	Logger.d("","**** networkChangeReceiver " + keepIP + " - " + ReegaService.g_ReegaServiceIP);
        	Logger.d("","*****************************************");
        	// The null checks must stay ahead of compareTo. It throws NullPointerException when
        	// called on a null keepIP or given a null service address.
        	if (ReegaService.g_ReegaServiceIP == null ||
	        	keepIP == null || 
        		keepIP.compareTo(ReegaService.g_ReegaServiceIP) != 0)
        	{
            	// The topic subscription is dropped before finish() so the screen does not leave
            	// it active after it closes.
            	application.disconnect_unsubscribeToTopic();
               	// Set before finish() so anything reading the state while the screen closes
               	// already sees it as leaving.
               	mMqttAdminMembersActivityHandler_State = 2;
               	finish();
        	}
        }
    };

	
	int member=0;
	
	
	/**
	 * Starts at 1; the network receiver sets it to 2 when it closes the screen.
	 */
	int mMqttAdminMembersActivityHandler_State = 1;
	private GlobalShareFunction gsf = new GlobalShareFunction();

    /**
     * Created with the no-argument Handler constructor, so it runs on the looper of the thread
     * that built the activity. The view updates inside handleMessage depend on that being the main
     * thread. Message 0 polls every 100 ms, 1 reconnects and re-queries, 2 disconnects and closes,
     * and 15 is a one-second watchdog.
     */
    public Handler mMqttAdminMembersActivityHandler = new Handler()
    {
        @Override
        public void handleMessage(Message message) 
        {
        	// State 0 and state 2 drop every message, including the self-posted ticks of message 0
        	// and message 15. Both loops then stop and stay stopped until the state changes and
        	// something posts a fresh message. Setting state 2 before finish() or before opening
        	// another screen relies on this to silence the handler.
        	if (mMqttAdminMembersActivityHandler_State == 0)
        	{
        		Logger.e(tag, "### MqttAdminMembersActivity NULL ### " + mMqttAdminMembersActivityHandler_State);
        		return;
        	}
        	
        	if (mMqttAdminMembersActivityHandler_State ==2)
        	{
        		Logger.e(tag, "### MqttAdminMembersActivity PAUSE ### " + mMqttAdminMembersActivityHandler_State);
        		return;
        	}
        	
			// Ticks re-post themselves. A message that returns or breaks before its re-post ends
			// that loop.
			switch (message.what)
			{
				case 0:
				{
					// Both readiness values are read fresh on every tick, and nothing here caches
					// a connection state between ticks.
					MqttReady = application.MqttReady();
					DeviceReady = application.DeviceReady();
				    
			    	// The member list is requested only on a tick where MQTT and the device are
			    	// both ready and UpdateFlag is set. Message 1 sets it, so each reconnect
			    	// produces exactly one query.
			    	if (MqttReady && DeviceReady && UpdateFlag)
			    	{
					    // registerRecords may be null until InitDB loads it, so each block that
					    // reads the list repeats this guard first.
					    if (gsf.registerRecords == null) {gsf.InitDB();}
					    
					    Logger.e("### MQTT ###", "##################");
					    Logger.e("### MQTT ###", "##################");
					    Logger.e("### MQTT ###", "MqttReady = " + MqttReady);
					    Logger.e("### MQTT ###", "DeviceReady = " + DeviceReady);
					    Logger.e("### MQTT ###", "UpdateFlag = " + UpdateFlag);
					    Logger.e("### MQTT ###", "##################");
					    Logger.e("### MQTT ###", "##################");
						
			    		// The flag is cleared before publishing. A failed publish is only printed
			    		// and not retried until message 1 raises UpdateFlag again.
			    		UpdateFlag = false;
			    		
			    		if (gsf.registerRecords == null) {gsf.InitDB();}
			    		// Every payload in this handler has the same open shape. It ends with the
			    		// Command value closed by a quote and a trailing comma, and the outer
			    		// objects are never closed here. For CommunityID 123 and ID 456 the text
			    		// is {"action":"mqttqueryMobileList","data":{"Command":"CID=123&ID=456",
			    		// and publishToTopicX receives exactly that. Keep the tail identical if
			    		// another action is added.
			    		String publishTopic = "{\"action\":\"mqttqueryMobileList\",\"data\":{\"Command\":\"";
			    		// registerRecordsIndex is static in MqttAdminActivity and must index an
			    		// existing record. Every record read and write in this handler goes
			    		// through that same index.
			    		publishTopic += "CID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID();
			    		publishTopic += "&ID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID() + "\",";
			    		try
			    		{
							application.publishToTopicX(publishTopic);
						}
			    		catch (MqttException e)
						{
							e.printStackTrace();
						}
			    	}
			    	
					if (MqttReady && DeviceReady && UpdateFlagDelete)
					{
					    if (gsf.registerRecords == null) {gsf.InitDB();}
					    
					    Logger.e("### MQTT ###", "##################");
					    Logger.e("### MQTT ###", "##################");
					    Logger.e("### MQTT ###", "MqttReady = " + MqttReady);
					    Logger.e("### MQTT ###", "DeviceReady = " + DeviceReady);
					    Logger.e("### MQTT ###", "UpdateFlagDelete = " + UpdateFlagDelete);
					    Logger.e("### MQTT ###", "SharedNumber = " + SharedNumber);
					    Logger.e("### MQTT ###", "##################");
					    Logger.e("### MQTT ###", "##################");
					    
						// Cleared before the switch, so a failed publish or an out-of-range
						// SharedNumber is not retried on later ticks.
						UpdateFlagDelete = false;
						
			    		String publishTopic = "{\"action\":\"mqttdeleteMobile\",\"data\":{\"Command\":\"";
			    		
						// SharedNumber picks the slot to delete and becomes SubID in the payload.
						// Any value outside 2 to 30 matches no case and publishes nothing.
						// UpdateFlagDelete has already been cleared at that point, so that request
						// is dropped.
						switch (SharedNumber)
						{
							// Cases 2 to 30 differ only in N. Each publishes SubID=N, clears UNID
							// and PhoneName for slot N, silences the handler and opens
							// MqttAdminQrActivity with request code 101.
							case 2:
								//Publish Topic
						   		publishTopic += "CID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID();
					    		publishTopic += "&ID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID();
					    		publishTopic += "&SubID=2\",";
					    		try
					    		{
									application.publishToTopicX(publishTopic);
								}
					    		catch (MqttException e)
								{
									e.printStackTrace();
								}
								//Sub
								UNID2 = "";
								// The empty name also feeds the button pass, where an empty
								// PhoneNameN makes slot N clickable again.
								PhoneName2 = "";
								// Once state 2 is set, no poll or watchdog tick runs while the QR
								// screen is up. The loop restarts only when the state changes back
								// and a new message is posted.
								SharedNumber = 2;
								//onPause
								mMqttAdminMembersActivityHandler_State = 2;
								//Share Screen
							    startActivityForResult(new Intent(MqttAdminMembersActivity.this, MqttAdminQrActivity.class), 101);
								break;
								
							case 3:
								//Publish Topic
						   		publishTopic += "CID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID();
					    		publishTopic += "&ID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID();
					    		publishTopic += "&SubID=3\",";
					    		try
					    		{
									application.publishToTopicX(publishTopic);
								}
					    		catch (MqttException e)
								{
									e.printStackTrace();
								}
								//Sub
								UNID3 = "";
								PhoneName3 = "";
								SharedNumber = 3;
								//onPause
								mMqttAdminMembersActivityHandler_State = 2;
								//Share Screen
							    startActivityForResult(new Intent(MqttAdminMembersActivity.this, MqttAdminQrActivity.class), 101);
								break;
								
							case 4:
								//Publish Topic
						   		publishTopic += "CID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID();
					    		publishTopic += "&ID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID();
					    		publishTopic += "&SubID=4\",";
					    		try
					    		{
									application.publishToTopicX(publishTopic);
								}
					    		catch (MqttException e)
								{
									e.printStackTrace();
								}
								//Sub
								UNID4 = "";
								PhoneName4 = "";
								SharedNumber = 4;
								//onPause
								mMqttAdminMembersActivityHandler_State = 2;
								//Share Screen
							    startActivityForResult(new Intent(MqttAdminMembersActivity.this, MqttAdminQrActivity.class), 101);
								break;
								
							case 5:
								//Publish Topic
						   		publishTopic += "CID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID();
					    		publishTopic += "&ID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID();
					    		publishTopic += "&SubID=5\",";
					    		try
					    		{
									application.publishToTopicX(publishTopic);
								}
					    		catch (MqttException e)
								{
									e.printStackTrace();
								}
								//Sub
								UNID5 = "";
								PhoneName5 = "";
								SharedNumber = 5;
								//onPause
								mMqttAdminMembersActivityHandler_State = 2;
								//Share Screen
							    startActivityForResult(new Intent(MqttAdminMembersActivity.this, MqttAdminQrActivity.class), 101);
								break;
								
							case 6:
								//Publish Topic
						   		publishTopic += "CID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID();
					    		publishTopic += "&ID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID();
					    		publishTopic += "&SubID=6\",";
					    		try
					    		{
									application.publishToTopicX(publishTopic);
								}
					    		catch (MqttException e)
								{
									e.printStackTrace();
								}
								//Sub
								UNID6 = "";
								PhoneName6 = "";
								SharedNumber = 6;
								//onPause
								mMqttAdminMembersActivityHandler_State = 2;
								//Share Screen
							    startActivityForResult(new Intent(MqttAdminMembersActivity.this, MqttAdminQrActivity.class), 101);
								break;
								
							case 7:
								//Publish Topic
						   		publishTopic += "CID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID();
					    		publishTopic += "&ID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID();
					    		publishTopic += "&SubID=7\",";
					    		try
					    		{
									application.publishToTopicX(publishTopic);
								}
					    		catch (MqttException e)
								{
									e.printStackTrace();
								}
								//Sub
								UNID7 = "";
								PhoneName7 = "";
								SharedNumber = 7;
								//onPause
								mMqttAdminMembersActivityHandler_State = 2;
								//Share Screen
							    startActivityForResult(new Intent(MqttAdminMembersActivity.this, MqttAdminQrActivity.class), 101);
								break;
								
							case 8:
								//Publish Topic
						   		publishTopic += "CID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID();
					    		publishTopic += "&ID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID();
					    		publishTopic += "&SubID=8\",";
					    		try
					    		{
									application.publishToTopicX(publishTopic);
								}
					    		catch (MqttException e)
								{
									e.printStackTrace();
								}
								//Sub
								UNID8 = "";
								PhoneName8 = "";
								SharedNumber = 8;
								//onPause
								mMqttAdminMembersActivityHandler_State = 2;
								//Share Screen
							    startActivityForResult(new Intent(MqttAdminMembersActivity.this, MqttAdminQrActivity.class), 101);
								break;
								
							case 9:
								//Publish Topic
						   		publishTopic += "CID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID();
					    		publishTopic += "&ID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID();
					    		publishTopic += "&SubID=9\",";
					    		try
					    		{
									application.publishToTopicX(publishTopic);
								}
					    		catch (MqttException e)
								{
									e.printStackTrace();
								}
								//Sub
								UNID9 = "";
								PhoneName9 = "";
								SharedNumber = 9;
								//onPause
								mMqttAdminMembersActivityHandler_State = 2;
								//Share Screen
							    startActivityForResult(new Intent(MqttAdminMembersActivity.this, MqttAdminQrActivity.class), 101);
								break;
								
							case 10:
								//Publish Topic
						   		publishTopic += "CID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID();
					    		publishTopic += "&ID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID();
					    		publishTopic += "&SubID=10\",";
					    		try
					    		{
									application.publishToTopicX(publishTopic);
								}
					    		catch (MqttException e)
								{
									e.printStackTrace();
								}
								//Sub
								UNID10 = "";
								PhoneName10 = "";
								SharedNumber = 10;
								//onPause
								mMqttAdminMembersActivityHandler_State = 2;
								//Share Screen
							    startActivityForResult(new Intent(MqttAdminMembersActivity.this, MqttAdminQrActivity.class), 101);
								break;
								
							case 11:
								//Publish Topic
						   		publishTopic += "CID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID();
					    		publishTopic += "&ID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID();
					    		publishTopic += "&SubID=11\",";
					    		try
					    		{
									application.publishToTopicX(publishTopic);
								}
					    		catch (MqttException e)
								{
									e.printStackTrace();
								}
								//Sub
								UNID11 = "";
								PhoneName11 = "";
								SharedNumber = 11;
								//onPause
								mMqttAdminMembersActivityHandler_State = 2;
								//Share Screen
							    startActivityForResult(new Intent(MqttAdminMembersActivity.this, MqttAdminQrActivity.class), 101);
								break;
								
							case 12:
								//Publish Topic
						   		publishTopic += "CID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID();
					    		publishTopic += "&ID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID();
					    		publishTopic += "&SubID=12\",";
					    		try
					    		{
									application.publishToTopicX(publishTopic);
								}
					    		catch (MqttException e)
								{
									e.printStackTrace();
								}
								//Sub
								UNID12 = "";
								PhoneName12 = "";
								SharedNumber = 12;
								//onPause
								mMqttAdminMembersActivityHandler_State = 2;
								//Share Screen
							    startActivityForResult(new Intent(MqttAdminMembersActivity.this, MqttAdminQrActivity.class), 101);
								break;
								
							case 13:
								//Publish Topic
						   		publishTopic += "CID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID();
					    		publishTopic += "&ID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID();
					    		publishTopic += "&SubID=13\",";
					    		try
					    		{
									application.publishToTopicX(publishTopic);
								}
					    		catch (MqttException e)
								{
									e.printStackTrace();
								}
								//Sub
								UNID13 = "";
								PhoneName13 = "";
								SharedNumber = 13;
								//onPause
								mMqttAdminMembersActivityHandler_State = 2;
								//Share Screen
							    startActivityForResult(new Intent(MqttAdminMembersActivity.this, MqttAdminQrActivity.class), 101);
								break;
								
							case 14:
								//Publish Topic
						   		publishTopic += "CID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID();
					    		publishTopic += "&ID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID();
					    		publishTopic += "&SubID=14\",";
					    		try
					    		{
									application.publishToTopicX(publishTopic);
								}
					    		catch (MqttException e)
								{
									e.printStackTrace();
								}
								//Sub
								UNID14 = "";
								PhoneName14 = "";
								SharedNumber = 14;
								//onPause
								mMqttAdminMembersActivityHandler_State = 2;
								//Share Screen
							    startActivityForResult(new Intent(MqttAdminMembersActivity.this, MqttAdminQrActivity.class), 101);
								break;
								
							case 15:
								//Publish Topic
						   		publishTopic += "CID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID();
					    		publishTopic += "&ID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID();
					    		publishTopic += "&SubID=15\",";
					    		try
					    		{
									application.publishToTopicX(publishTopic);
								}
					    		catch (MqttException e)
								{
									e.printStackTrace();
								}
								//Sub
								UNID15 = "";
								PhoneName15 = "";
								SharedNumber = 15;
								//onPause
								mMqttAdminMembersActivityHandler_State = 2;
								//Share Screen
							    startActivityForResult(new Intent(MqttAdminMembersActivity.this, MqttAdminQrActivity.class), 101);
								break;
								
							case 16:
								//Publish Topic
						   		publishTopic += "CID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID();
					    		publishTopic += "&ID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID();
					    		publishTopic += "&SubID=16\",";
					    		try
					    		{
									application.publishToTopicX(publishTopic);
								}
					    		catch (MqttException e)
								{
									e.printStackTrace();
								}
								//Sub
								UNID16 = "";
								PhoneName16 = "";
								SharedNumber = 16;
								//onPause
								mMqttAdminMembersActivityHandler_State = 2;
								//Share Screen
							    startActivityForResult(new Intent(MqttAdminMembersActivity.this, MqttAdminQrActivity.class), 101);
								break;
								
							case 17:
								//Publish Topic
						   		publishTopic += "CID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID();
					    		publishTopic += "&ID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID();
					    		publishTopic += "&SubID=17\",";
					    		try
					    		{
									application.publishToTopicX(publishTopic);
								}
					    		catch (MqttException e)
								{
									e.printStackTrace();
								}
								//Sub
								UNID17 = "";
								PhoneName17 = "";
								SharedNumber = 17;
								//onPause
								mMqttAdminMembersActivityHandler_State = 2;
								//Share Screen
							    startActivityForResult(new Intent(MqttAdminMembersActivity.this, MqttAdminQrActivity.class), 101);
								break;
								
							case 18:
								//Publish Topic
						   		publishTopic += "CID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID();
					    		publishTopic += "&ID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID();
					    		publishTopic += "&SubID=18\",";
					    		try
					    		{
									application.publishToTopicX(publishTopic);
								}
					    		catch (MqttException e)
								{
									e.printStackTrace();
								}
								//Sub
								UNID18 = "";
								PhoneName18 = "";
								SharedNumber = 18;
								//onPause
								mMqttAdminMembersActivityHandler_State = 2;
								//Share Screen
							    startActivityForResult(new Intent(MqttAdminMembersActivity.this, MqttAdminQrActivity.class), 101);
								break;
								
							case 19:
								//Publish Topic
						   		publishTopic += "CID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID();
					    		publishTopic += "&ID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID();
					    		publishTopic += "&SubID=19\",";
					    		try
					    		{
									application.publishToTopicX(publishTopic);
								}
					    		catch (MqttException e)
								{
									e.printStackTrace();
								}
								//Sub
								UNID19 = "";
								PhoneName19 = "";
								SharedNumber = 19;
								//onPause
								mMqttAdminMembersActivityHandler_State = 2;
								//Share Screen
							    startActivityForResult(new Intent(MqttAdminMembersActivity.this, MqttAdminQrActivity.class), 101);
								break;
								
							case 20:
								//Publish Topic
						   		publishTopic += "CID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID();
					    		publishTopic += "&ID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID();
					    		publishTopic += "&SubID=20\",";
					    		try
					    		{
									application.publishToTopicX(publishTopic);
								}
					    		catch (MqttException e)
								{
									e.printStackTrace();
								}
								//Sub
								UNID20 = "";
								PhoneName20 = "";
								SharedNumber = 20;
								//onPause
								mMqttAdminMembersActivityHandler_State = 2;
								//Share Screen
							    startActivityForResult(new Intent(MqttAdminMembersActivity.this, MqttAdminQrActivity.class), 101);
								break;
								
							case 21:
								//Publish Topic
						   		publishTopic += "CID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID();
					    		publishTopic += "&ID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID();
					    		publishTopic += "&SubID=21\",";
					    		try
					    		{
									application.publishToTopicX(publishTopic);
								}
					    		catch (MqttException e)
								{
									e.printStackTrace();
								}
								//Sub
								UNID21 = "";
								PhoneName21 = "";
								SharedNumber = 21;
								//onPause
								mMqttAdminMembersActivityHandler_State = 2;
								//Share Screen
							    startActivityForResult(new Intent(MqttAdminMembersActivity.this, MqttAdminQrActivity.class), 101);
								break;
								
							case 22:
								//Publish Topic
						   		publishTopic += "CID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID();
					    		publishTopic += "&ID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID();
					    		publishTopic += "&SubID=22\",";
					    		try
					    		{
									application.publishToTopicX(publishTopic);
								}
					    		catch (MqttException e)
								{
									e.printStackTrace();
								}
								//Sub
								UNID22 = "";
								PhoneName22 = "";
								SharedNumber = 22;
								//onPause
								mMqttAdminMembersActivityHandler_State = 2;
								//Share Screen
							    startActivityForResult(new Intent(MqttAdminMembersActivity.this, MqttAdminQrActivity.class), 101);
								break;
								
							case 23:
								//Publish Topic
						   		publishTopic += "CID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID();
					    		publishTopic += "&ID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID();
					    		publishTopic += "&SubID=23\",";
					    		try
					    		{
									application.publishToTopicX(publishTopic);
								}
					    		catch (MqttException e)
								{
									e.printStackTrace();
								}
								//Sub
								UNID23 = "";
								PhoneName23 = "";
								SharedNumber = 23;
								//onPause
								mMqttAdminMembersActivityHandler_State = 2;
								//Share Screen
							    startActivityForResult(new Intent(MqttAdminMembersActivity.this, MqttAdminQrActivity.class), 101);
								break;
								
							case 24:
								//Publish Topic
						   		publishTopic += "CID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID();
					    		publishTopic += "&ID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID();
					    		publishTopic += "&SubID=24\",";
					    		try
					    		{
									application.publishToTopicX(publishTopic);
								}
					    		catch (MqttException e)
								{
									e.printStackTrace();
								}
								//Sub
								UNID24 = "";
								PhoneName24 = "";
								SharedNumber = 24;
								//onPause
								mMqttAdminMembersActivityHandler_State = 2;
								//Share Screen
							    startActivityForResult(new Intent(MqttAdminMembersActivity.this, MqttAdminQrActivity.class), 101);
								break;
								
							case 25:
								//Publish Topic
						   		publishTopic += "CID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID();
					    		publishTopic += "&ID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID();
					    		publishTopic += "&SubID=25\",";
					    		try
					    		{
									application.publishToTopicX(publishTopic);
								}
					    		catch (MqttException e)
								{
									e.printStackTrace();
								}
								//Sub
								UNID25 = "";
								PhoneName25 = "";
								SharedNumber = 25;
								//onPause
								mMqttAdminMembersActivityHandler_State = 2;
								//Share Screen
							    startActivityForResult(new Intent(MqttAdminMembersActivity.this, MqttAdminQrActivity.class), 101);
								break;
								
							case 26:
								//Publish Topic
						   		publishTopic += "CID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID();
					    		publishTopic += "&ID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID();
					    		publishTopic += "&SubID=26\",";
					    		try
					    		{
									application.publishToTopicX(publishTopic);
								}
					    		catch (MqttException e)
								{
									e.printStackTrace();
								}
								//Sub
								UNID26 = "";
								PhoneName26 = "";
								SharedNumber = 26;
								//onPause
								mMqttAdminMembersActivityHandler_State = 2;
								//Share Screen
							    startActivityForResult(new Intent(MqttAdminMembersActivity.this, MqttAdminQrActivity.class), 101);
								break;
								
							case 27:
								//Publish Topic
						   		publishTopic += "CID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID();
					    		publishTopic += "&ID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID();
					    		publishTopic += "&SubID=27\",";
					    		try
					    		{
									application.publishToTopicX(publishTopic);
								}
					    		catch (MqttException e)
								{
									e.printStackTrace();
								}
								//Sub
								UNID27 = "";
								PhoneName27 = "";
								SharedNumber = 27;
								//onPause
								mMqttAdminMembersActivityHandler_State = 2;
								//Share Screen
							    startActivityForResult(new Intent(MqttAdminMembersActivity.this, MqttAdminQrActivity.class), 101);
								break;
								
							case 28:
								//Publish Topic
						   		publishTopic += "CID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID();
					    		publishTopic += "&ID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID();
					    		publishTopic += "&SubID=28\",";
					    		try
					    		{
									application.publishToTopicX(publishTopic);
								}
					    		catch (MqttException e)
								{
									e.printStackTrace();
								}
								//Sub
								UNID28 = "";
								PhoneName28 = "";
								SharedNumber = 28;
								//onPause
								mMqttAdminMembersActivityHandler_State = 2;
								//Share Screen
							    startActivityForResult(new Intent(MqttAdminMembersActivity.this, MqttAdminQrActivity.class), 101);
								break;
								
							case 29:
								//Publish Topic
						   		publishTopic += "CID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID();
					    		publishTopic += "&ID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID();
					    		publishTopic += "&SubID=29\",";
					    		try
					    		{
									application.publishToTopicX(publishTopic);
								}
					    		catch (MqttException e)
								{
									e.printStackTrace();
								}
								//Sub
								UNID29 = "";
								PhoneName29 = "";
								SharedNumber = 29;
								//onPause
								mMqttAdminMembersActivityHandler_State = 2;
								//Share Screen
							    startActivityForResult(new Intent(MqttAdminMembersActivity.this, MqttAdminQrActivity.class), 101);
								break;
								
							case 30:
								//Publish Topic
						   		publishTopic += "CID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID();
					    		publishTopic += "&ID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID();
					    		publishTopic += "&SubID=30\",";
					    		try
					    		{
									application.publishToTopicX(publishTopic);
								}
					    		catch (MqttException e)
								{
									e.printStackTrace();
								}
								//Sub
								UNID30 = "";
								PhoneName30 = "";
								SharedNumber = 30;
								//onPause
								mMqttAdminMembersActivityHandler_State = 2;
								//Share Screen
							    startActivityForResult(new Intent(MqttAdminMembersActivity.this, MqttAdminQrActivity.class), 101);
								break;
								
							default:
								break;
						}
			    	}

					//Mqtt
					if (MqttReady && DeviceReady)
					{
						//Query size()
						if (application.g_MqttQueue.size() != 0)
						{
							//Mqtt
							String arrivedData = "";
							// One queued message is handled per tick, so with the 100 ms re-post
							// at most about ten are handled per second. The head is removed before
							// parsing, so a message that fails to parse is dropped, not retried.
							arrivedData = application.g_MqttQueue.get(0).getArrivedData();
							application.g_MqttQueue.remove(0);
							
							Logger.e("### MQTT ###", "##################");
							Logger.e("### MQTT ###", "##################");
							Logger.e("### MQTT ###", arrivedData);
							Logger.e("### MQTT ###", "##################");
							Logger.e("### MQTT ###", "##################");
							
							// Dispatch is by substring, and the first match wins. A payload whose
							// text contains "mqttgetSystem" anywhere is handled as a system reply,
							// even if it also names another action. Replies naming
							// mqttregisterMobile, mqttmodifyMobileCheck or mqttdeleteMobile are
							// taken off the queue and ignored.
							if (arrivedData.contains("mqttgetSystem"))
							{
							    try
							    {
									JSONObject jsonObject = new JSONObject(arrivedData);
									// A missing or non-boolean "success" throws JSONException. The
									// catch below logs it and the message is lost.
									if (jsonObject.getBoolean("success") == true)
									{
										String strdata = jsonObject.getString("data");
									    JSONObject jsonData = new JSONObject(strdata);
									    String getSystem = jsonData.getString("System");
									    //Get System
									    JSONObject jsonsystem = new JSONObject(getSystem);
									    String where = jsonsystem.getString("Where");
									    JSONObject jsonwhere = new JSONObject(where);
									    String CidName = jsonwhere.getString("CidName");
									    String DevName = jsonwhere.getString("DevName");
									    String who = jsonsystem.getString("Who");
									    JSONObject jsonwho = new JSONObject(who);
									    String CAP = jsonwho.getString("CAP");
									    String INFO = jsonwho.getString("INFO");
									    String URL = jsonwho.getString("URL");
									    String EMAIL = jsonwho.getString("EMAIL");
									    
									    Logger.d("### GetSystem ###", "CidName = " + CidName);
										Logger.d("### GetSystem ###", "DevName = " + DevName);
										Logger.d("### GetSystem ###", "EMAIL = " + EMAIL);
										Logger.d("### GetSystem ###", "CAP = " + CAP);
										Logger.d("### GetSystem ###", "INFO = " + INFO);
										Logger.d("### GetSystem ###", "URL = " + URL);

									    if (gsf.registerRecords == null) {gsf.InitDB();}
									    // Any difference in the six server fields re-saves the
									    // whole record. INFO goes to Note2 and URL to Note3, next
									    // to the community name, device name, Cap and Email. Equal
									    // values leave the record untouched.
									    if (CidName.compareTo(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityName()) != 0 || 
										    DevName.compareTo(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDeviceName()) != 0 || 
										    EMAIL.compareTo(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getEmail()) != 0 || 
										    CAP.compareTo(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCap()) != 0 || 
										    INFO.compareTo(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote2()) != 0 || 
										    URL.compareTo(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote3()) != 0)
									    {
										    if (gsf.registerRecords == null) {gsf.InitDB();}

									    	// chg is worked out before RegisterRecord_Add. The
									    	// comparison therefore uses the name stored before the
									    	// write, whatever the add leaves in the list
									    	// afterwards.
									    	boolean chg = false;
									    	if (CidName.compareTo(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityName()) != 0)
									    	{
									    		chg = true;
									    	}
									    	
										    // All other fields are copied from the current record.
										    // Null notes 11 to 26 are written as "".
										    gsf.RegisterRecord_Add(
													gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDateTime(), 
													gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(), 
													CidName, 
													gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(), 
													gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(), 
													gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(), 
													gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getGwType(), 
													gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDeviceTypeId(), 
													gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDeviceType(), 
													DevName, //DeviceName
													gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getECard(), 
													CAP, //Cap
													gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getFormatType(), 
													gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getRule(), 
													gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getFormat(), 
													gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSuffix(), 
													gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getValid(), 
													gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getPassword(), 
													gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getPinCode(), 
													EMAIL, 
													gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote1(), 
													INFO, //Note2
													URL, //Note3 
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
													(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote26() == null) ? "" : gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote26()
											);
										    
										    //CheckCidName
									    	if (chg)
									    	{
									    		// A changed community name is also passed to
									    		// RegisterRecord_UpdateCIDName, keyed by community
									    		// ID, ID and SubID.
									    		gsf.RegisterRecord_UpdateCIDName(
												    		gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
												    		gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
												    		gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
												    		CidName);
									    	}
									    }
									    
									    //Reload DeviceList
									    if (!mqttgetDeviceList_flag)
									    {
									    	// The flag is set even when gGetNewDevicelist is
									    	// false, so this branch requests the device list at
									    	// most once. A thrown MqttException skips the set and
									    	// leaves the request for the next system reply.
									    	try
											{
												if (SplashActivity.gGetNewDevicelist)
												{
												    //Reload DeviceList
												    String publishTopic = "{\"action\":\"mqttgetDeviceList\",\"data\":{\"Command\":\"\",";
												    application.publishToTopicX(publishTopic);
												}
												mqttgetDeviceList_flag = true;
											}
											catch (MqttException e)
											{
												e.printStackTrace();
											}
									    }
									}
								}
								catch (JSONException e)
								{
									e.printStackTrace();
								}
							}
							else if (arrivedData.contains("mqttqueryMobileList"))
							{
							    try
							    {
									boolean updateRegisterRecord;
									JSONObject jsonObject = new JSONObject(arrivedData);
									if (jsonObject.getBoolean("success") == true)
									{
										// The hash comparison runs only while both fetch flags are
										// still set when this reply arrives. Once either has been
										// cleared, later replies leave the flags and Note22 alone.
										if (SplashActivity.gGetNewSystem == true && SplashActivity.gGetNewDevicelist == true)
										{
										    if (gsf.registerRecords == null) {gsf.InitDB();}
										    // This inner catch takes any exception, so a reply
										    // without systemMd5 or devicelistMd5 still goes on to
										    // the member list below.
										    try
										    {
										    	String systemMd5 = jsonObject.getString("systemMd5");
										    	String devicelistMd5 = jsonObject.getString("devicelistMd5");
										    	Logger.d("######", "Info systemMD5 = " + systemMd5);
										    	Logger.d("######", "Info devicelistMD5 = " + devicelistMd5);
										    	// Note22 holds the stored hashes, and a match is
										    	// tested with contains, so a hash found anywhere in
										    	// it counts. A match clears the matching fetch flag,
										    	// and that part is then not requested again. An
										    	// empty hash from the server always matches, because
										    	// every string contains "".
										    	if (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote22().contains(systemMd5) == true) 
										    	{
										    		SplashActivity.gGetNewSystem = false;
										    	}
										    	if (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote22().contains(devicelistMd5)  == true) 
										    	{
										    		SplashActivity.gGetNewDevicelist = false;
										    	}
										    	
										    	// New hashes are written only when at least one part
										    	// still has to be fetched. Both values are passed
										    	// even if one of them matched.
										    	if (SplashActivity.gGetNewSystem == true || SplashActivity.gGetNewDevicelist == true)
										    	{
											    	gsf.RegisterRecord_UpdateMd5(
												    		gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
												    		gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
												    		gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
												    		systemMd5, devicelistMd5, MqttAdminActivity.registerRecordsIndex);
										    	}
										    }
										    catch (Exception e)
										    {
											    e.printStackTrace();
										    }
										}
											
										// Here "data" is the text of a JSON array, unlike the
										// device-list reply, where "data" is the text of an
										// object.
										String strdata = jsonObject.getString("data");
							            JSONArray dataArr = new JSONArray(strdata);
										if (gsf.registerRecords == null) {gsf.InitDB();}

							            //Get Individual Record Information
										for (int x = 0; x < dataArr.length(); x++)
										{
						                    // Each array element must be a JSON object, or the
						                    // cast throws.
						                    JSONObject jsonMembers = (JSONObject)dataArr.get(x);
						                    String CID = jsonMembers.getString("CID");
						                    String ID = jsonMembers.getString("ID");
						                    String SubID = jsonMembers.getString("SubID");
						                    String PhoneName = jsonMembers.getString("PhoneName");
						                    String Password = jsonMembers.getString("Password");
						                    String isCheck = jsonMembers.getString("isCheck");
						                    String UNID = jsonMembers.getString("UNID");
						                    String SerialNo = jsonMembers.getString("SerialNo");
						                    String Email = jsonMembers.getString("Email");
						                    String TEL = jsonMembers.getString("TEL");
						                    String PIN = jsonMembers.getString("PIN");
						                    String DisplayName = jsonMembers.getString("DisplayName");
						                    
						                    //set displayName
									    	updateRegisterRecord = false;
											if (gsf.registerRecords == null) {gsf.InitDB();}
											// Display-name sync only looks at the member row with
											// SubID "1". It compares that row against the local
											// record at registerRecordsIndex, whatever the local
											// record's own SubID is. Note21 holds the stored
											// display name.
											if (SubID.compareTo("1") == 0)
											{
												// A non-empty server name that differs from the
												// trimmed stored name replaces it. Whitespace-only
												// names count as empty.
												if (DisplayName.trim().length() != 0 && gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21() != null)
												{
													if (DisplayName.trim().compareTo(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21().trim()) != 0)
													{
														updateRegisterRecord = true;
													}
												}
												
												if (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21() != null)
												{
													// An empty server name clears a non-empty stored
													// name to "". An empty name on both sides changes
													// nothing.
													if (DisplayName.trim().length() == 0 && gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21() != null && gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21().trim().length() != 0)
													{
														gsf.RegisterRecord_UpdateDisplayName(
																gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
																gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
																gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
																"");
														// Every display-name write raises
														// SyncDesignatedtRefresh.
														SplashActivity.SyncDesignatedtRefresh = true;
													}
												}
												else
												{
													// With nothing stored yet (null), the trimmed server
													// name is always written, even when it is empty.
													updateRegisterRecord = true;
												}
												
												if (updateRegisterRecord)
												{
													gsf.RegisterRecord_UpdateDisplayName(
															gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
															gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
															gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
															DisplayName.trim());
													SplashActivity.SyncDesignatedtRefresh = true;
												}
											}

						                    // A row missing CallOutTel or Mifare throws here,
						                    // after any display-name update above has already been
						                    // written. The remaining rows and the button pass are
						                    // then skipped, and no reconnect is scheduled for this
						                    // reply.
						                    String CallOutTel = jsonMembers.getString("CallOutTel");
						                    String Mifare = jsonMembers.getString("Mifare");
						                    
						                    Logger.d("### QueryMobileList ###", "CID = " + CID);
									        Logger.d("### QueryMobileList ###", "ID = " + ID);
									        Logger.d("### QueryMobileList ###", "SubID = " + SubID);
									        Logger.d("### QueryMobileList ###", "PhoneName = " + PhoneName);
									        // Password and PIN are parsed but never written to the
									        // log.
									        Logger.d("### QueryMobileList ###", "Password = ***");
									        Logger.d("### QueryMobileList ###", "isCheck = " + isCheck);
									        Logger.d("### QueryMobileList ###", "UNID = " + UNID);
									        Logger.d("### QueryMobileList ###", "SerialNo = " + SerialNo);
									        Logger.d("### QueryMobileList ###", "Email = " + Email);
							                Logger.d("### QueryMobileList ###", "TEL = " + TEL);
									        Logger.d("### QueryMobileList ###", "PIN = ***");
							                Logger.d("### QueryMobileList ###", "DisplayName = " + DisplayName);
							                Logger.d("### QueryMobileList ###", "CallOutTel = " + CallOutTel);
							                Logger.d("### QueryMobileList ###", "Mifare = " + Mifare);
							                Logger.e("### QueryMobileList ###", "=======================================");
												
											//Store Data
										    if (gsf.registerRecords == null) {gsf.InitDB();}
										    // SubID must be decimal text. Values outside 1 to 30
										    // fall to default and change nothing.
										    switch (Integer.valueOf(SubID))
										    {
										    	case 1:
										    	{
										    		String Permissions = "";
										    		// Permissions is optional. A missing key leaves it
										    		// "", and after the reset above that clears every
										    		// slot's flag.
										    		try 
										    		{
														Permissions = jsonMembers.getString("Permissions");
													}
										    		catch (JSONException e)
										    		{
														e.printStackTrace();
													}
										    		
										    		// The SubID 1 member fills the first row through
										    		// txt1_2x. Slots 2 to 30 below use their own second
										    		// text view.
										    		txt1_2x.setText(PhoneName);
										    		PhoneName1 = PhoneName;
										    		UNID2 = UNID;
										    		
										    		//Init
													if (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88692") == 0 || 
														gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88693") == 0)
													{
														// This block runs only for community IDs whose first
														// five characters are one of the two prefixes
														// checked above. CommunityID must have at least five
														// characters, or substring throws. All thirty flags
														// are cleared first, so a position the permission
														// string omits ends up false.
														deputyf1_flag = false;
														deputyf2_flag = false;
														deputyf3_flag = false;
														deputyf4_flag = false;
														deputyf5_flag = false;
														deputyf6_flag = false;
														deputyf7_flag = false;
														deputyf8_flag = false;
														deputyf9_flag = false;
														deputyf10_flag = false;
														deputyf11_flag = false;
														deputyf12_flag = false;
														deputyf13_flag = false;
														deputyf14_flag = false;
														deputyf15_flag = false;
														deputyf16_flag = false;
														deputyf17_flag = false;
														deputyf18_flag = false;
														deputyf19_flag = false;
														deputyf20_flag = false;
														deputyf21_flag = false;
														deputyf22_flag = false;
														deputyf23_flag = false;
														deputyf24_flag = false;
														deputyf25_flag = false;
														deputyf26_flag = false;
														deputyf27_flag = false;
														deputyf28_flag = false;
														deputyf29_flag = false;
														deputyf30_flag = false;
														
														//Permission
														if (Permissions.length() != 0 || Permissions.length() != 0)
														{
															// Position i of the ';'-separated string (0-based)
															// sets flag i+1 when it is exactly "1". Positions
															// past 29 are ignored. For "0;1;0;1", deputyf2_flag
															// and deputyf4_flag become true and all others
															// false. The limit of 40 keeps trailing empty
															// positions as separate entries.
															String[] vals = Permissions.split(";", 40);
															for (int i = 0; i < vals.length ; i ++)
															{
															    if (vals[i].compareTo("1") == 0)
																{
																	switch (i)
																	{
																		case 0:
																		{
																			deputyf1_flag = true;
																			break;
																		}
																		case 1:
																		{
																			deputyf2_flag = true;
																			break;
																		}
																		case 2:
																		{
																			deputyf3_flag = true;
																			break;
																		}
																		case 3:
																		{
																			deputyf4_flag = true;
																			break;
																		}
																		case 4:
																		{
																			deputyf5_flag = true;
																			break;
																		}
																		case 5:
																		{
																			deputyf6_flag = true;
																			break;
																		}
																		case 6:
																		{
																			deputyf7_flag = true;
																			break;
																		}
																		case 7:
																		{
																			deputyf8_flag = true;
																			break;
																		}
																		case 8:
																		{
																			deputyf9_flag = true;
																			break;
																		}
																		case 9:
																		{
																			deputyf10_flag = true;
																			break;
																		}
																		case 10:
																		{
																			deputyf11_flag = true;
																			break;
																		}
																		case 11:
																		{
																			deputyf12_flag = true;
																			break;
																		}
																		case 12:
																		{
																			deputyf13_flag = true;
																			break;
																		}
																		case 13:
																		{
																			deputyf14_flag = true;
																			break;
																		}
																		case 14:
																		{
																			deputyf15_flag = true;
																			break;
																		}
																		case 15:
																		{
																			deputyf16_flag = true;
																			break;
																		}
																		case 16:
																		{
																			deputyf17_flag = true;
																			break;
																		}
																		case 17:
																		{
																			deputyf18_flag = true;
																			break;
																		}
																		case 18:
																		{
																			deputyf19_flag = true;
																			break;
																		}
																		case 19:
																		{
																			deputyf20_flag = true;
																			break;
																		}
																		case 20:
																		{
																			deputyf21_flag = true;
																			break;
																		}
																		case 21:
																		{
																			deputyf22_flag = true;
																			break;
																		}
																		case 22:
																		{
																			deputyf23_flag = true;
																			break;
																		}
																		case 23:
																		{
																			deputyf24_flag = true;
																			break;
																		}
																		case 24:
																		{
																			deputyf25_flag = true;
																			break;
																		}
																		case 25:
																		{
																			deputyf26_flag = true;
																			break;
																		}
																		case 26:
																		{
																			deputyf27_flag = true;
																			break;
																		}
																		case 27:
																		{
																			deputyf28_flag = true;
																			break;
																		}
																		case 28:
																		{
																			deputyf29_flag = true;
																			break;
																		}
																		case 29:
																		{
																			deputyf30_flag = true;
																			break;
																		}
																		default:
																			break;
																	}
																}
															}
														}
														
														// Rows 2 to 30 are recolored blue when their flag is
														// set and opaque grey 0xff787878 otherwise. Row 1
														// keeps its color.
														if (deputyf2_flag)
														{
															txt2_1.setTextColor(Color.BLUE);
															txt2_2.setTextColor(Color.BLUE);
														}
														else
														{
															txt2_1.setTextColor(0xff787878);
															txt2_2.setTextColor(0xff787878);
														}
														
														if (deputyf3_flag)
														{
															txt3_1.setTextColor(Color.BLUE);
															txt3_2.setTextColor(Color.BLUE);
														}
														else
														{
															txt3_1.setTextColor(0xff787878);
															txt3_2.setTextColor(0xff787878);
														}
														
														if (deputyf4_flag)
														{
															txt4_1.setTextColor(Color.BLUE);
															txt4_2.setTextColor(Color.BLUE);
														}
														else
														{
															txt4_1.setTextColor(0xff787878);
															txt4_2.setTextColor(0xff787878);
														}
														
														if (deputyf5_flag)
														{
															txt5_1.setTextColor(Color.BLUE);
															txt5_2.setTextColor(Color.BLUE);
														}
														else
														{
															txt5_1.setTextColor(0xff787878);
															txt5_2.setTextColor(0xff787878);
														}
														
														if (deputyf6_flag)
														{
															txt6_1.setTextColor(Color.BLUE);
															txt6_2.setTextColor(Color.BLUE);
														}
														else
														{
															txt6_1.setTextColor(0xff787878);
															txt6_2.setTextColor(0xff787878);
														}
														
														if (deputyf7_flag)
														{
															txt7_1.setTextColor(Color.BLUE);
															txt7_2.setTextColor(Color.BLUE);
														}
														else
														{
															txt7_1.setTextColor(0xff787878);
															txt7_2.setTextColor(0xff787878);
														}
														
														if (deputyf8_flag)
														{
															txt8_1.setTextColor(Color.BLUE);
															txt8_2.setTextColor(Color.BLUE);
														}
														else
														{
															txt8_1.setTextColor(0xff787878);
															txt8_2.setTextColor(0xff787878);
														}
														
														if (deputyf9_flag)
														{
															txt9_1.setTextColor(Color.BLUE);
															txt9_2.setTextColor(Color.BLUE);
														}
														else
														{
															txt9_1.setTextColor(0xff787878);
															txt9_2.setTextColor(0xff787878);
														}
														
														if (deputyf10_flag)
														{
															txt10_1.setTextColor(Color.BLUE);
															txt10_2.setTextColor(Color.BLUE);
														}
														else
														{
															txt10_1.setTextColor(0xff787878);
															txt10_2.setTextColor(0xff787878);
														}
														
														if (deputyf11_flag)
														{
															txt11_1.setTextColor(Color.BLUE);
															txt11_2.setTextColor(Color.BLUE);
														}
														else
														{
															txt11_1.setTextColor(0xff787878);
															txt11_2.setTextColor(0xff787878);
														}
														
														if (deputyf12_flag)
														{
															txt12_1.setTextColor(Color.BLUE);
															txt12_2.setTextColor(Color.BLUE);
														}
														else
														{
															txt12_1.setTextColor(0xff787878);
															txt12_2.setTextColor(0xff787878);
														}
														
														if (deputyf13_flag)
														{
															txt13_1.setTextColor(Color.BLUE);
															txt13_2.setTextColor(Color.BLUE);
														}
														else
														{
															txt13_1.setTextColor(0xff787878);
															txt13_2.setTextColor(0xff787878);
														}
														
														if (deputyf14_flag)
														{
															txt14_1.setTextColor(Color.BLUE);
															txt14_2.setTextColor(Color.BLUE);
														}
														else
														{
															txt14_1.setTextColor(0xff787878);
															txt14_2.setTextColor(0xff787878);
														}
														
														if (deputyf15_flag)
														{
															txt15_1.setTextColor(Color.BLUE);
															txt15_2.setTextColor(Color.BLUE);
														}
														else
														{
															txt15_1.setTextColor(0xff787878);
															txt15_2.setTextColor(0xff787878);
														}
														
														if (deputyf16_flag)
														{
															txt16_1.setTextColor(Color.BLUE);
															txt16_2.setTextColor(Color.BLUE);
														}
														else
														{
															txt16_1.setTextColor(0xff787878);
															txt16_2.setTextColor(0xff787878);
														}
														
														if (deputyf17_flag)
														{
															txt17_1.setTextColor(Color.BLUE);
															txt17_2.setTextColor(Color.BLUE);
														}
														else
														{
															txt17_1.setTextColor(0xff787878);
															txt17_2.setTextColor(0xff787878);
														}
														
														if (deputyf18_flag)
														{
															txt18_1.setTextColor(Color.BLUE);
															txt18_2.setTextColor(Color.BLUE);
														}
														else
														{
															txt18_1.setTextColor(0xff787878);
															txt18_2.setTextColor(0xff787878);
														}
														
														if (deputyf19_flag)
														{
															txt19_1.setTextColor(Color.BLUE);
															txt19_2.setTextColor(Color.BLUE);
														}
														else
														{
															txt19_1.setTextColor(0xff787878);
															txt19_2.setTextColor(0xff787878);
														}
														
														if (deputyf20_flag)
														{
															txt20_1.setTextColor(Color.BLUE);
															txt20_2.setTextColor(Color.BLUE);
														}
														else
														{
															txt20_1.setTextColor(0xff787878);
															txt20_2.setTextColor(0xff787878);
														}
														
														if (deputyf21_flag)
														{
															txt21_1.setTextColor(Color.BLUE);
															txt21_2.setTextColor(Color.BLUE);
														}
														else
														{
															txt21_1.setTextColor(0xff787878);
															txt21_2.setTextColor(0xff787878);
														}
														
														if (deputyf22_flag)
														{
															txt22_1.setTextColor(Color.BLUE);
															txt22_2.setTextColor(Color.BLUE);
														}
														else
														{
															txt22_1.setTextColor(0xff787878);
															txt22_2.setTextColor(0xff787878);
														}
														
														if (deputyf23_flag)
														{
															txt23_1.setTextColor(Color.BLUE);
															txt23_2.setTextColor(Color.BLUE);
														}
														else
														{
															txt23_1.setTextColor(0xff787878);
															txt23_2.setTextColor(0xff787878);
														}
														
														if (deputyf24_flag)
														{
															txt24_1.setTextColor(Color.BLUE);
															txt24_2.setTextColor(Color.BLUE);
														}
														else
														{
															txt24_1.setTextColor(0xff787878);
															txt24_2.setTextColor(0xff787878);
														}
														
														if (deputyf25_flag)
														{
															txt25_1.setTextColor(Color.BLUE);
															txt25_2.setTextColor(Color.BLUE);
														}
														else
														{
															txt25_1.setTextColor(0xff787878);
															txt25_2.setTextColor(0xff787878);
														}
														
														if (deputyf26_flag)
														{
															txt26_1.setTextColor(Color.BLUE);
															txt26_2.setTextColor(Color.BLUE);
														}
														else
														{
															txt26_1.setTextColor(0xff787878);
															txt26_2.setTextColor(0xff787878);
														}
														
														if (deputyf27_flag)
														{
															txt27_1.setTextColor(Color.BLUE);
															txt27_2.setTextColor(Color.BLUE);
														}
														else
														{
															txt27_1.setTextColor(0xff787878);
															txt27_2.setTextColor(0xff787878);
														}
														
														if (deputyf28_flag)
														{
															txt28_1.setTextColor(Color.BLUE);
															txt28_2.setTextColor(Color.BLUE);
														}
														else
														{
															txt28_1.setTextColor(0xff787878);
															txt28_2.setTextColor(0xff787878);
														}
														
														if (deputyf29_flag)
														{
															txt29_1.setTextColor(Color.BLUE);
															txt29_2.setTextColor(Color.BLUE);
														}
														else
														{
															txt29_1.setTextColor(0xff787878);
															txt29_2.setTextColor(0xff787878);
														}
														
														if (deputyf30_flag)
														{
															txt30_1.setTextColor(Color.BLUE);
															txt30_2.setTextColor(Color.BLUE);
														}
														else
														{
															txt30_1.setTextColor(0xff787878);
															txt30_2.setTextColor(0xff787878);
														}

														Logger.d("### QueryMobileList ###", "Permissions = " + Permissions);
														Logger.e("### QueryMobileList ###", "=======================================");
														
														//Update Permissions
												    	updateRegisterRecord = false;
												    	// Note14 holds the permission string, and the record
												    	// is re-saved only when the new string differs from
												    	// it.
												    	if (Permissions.compareTo(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote14()) != 0)
												    	{
												    		updateRegisterRecord = true;
												    	}
												    	
												    	if (updateRegisterRecord)
												    	{
														    if (gsf.registerRecords == null) {gsf.InitDB();}
						
														    // The record is written back field by field with
														    // Permissions in the Note14 position. Null notes 11
														    // to 26 are stored as "".
														    gsf.RegisterRecord_Add(
														    		gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDateTime(), 
																	gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(), 
																	gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityName(), 
																	gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(), 
																	gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(), 
																	gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(), 
																	gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getGwType(), 
																	gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDeviceTypeId(), 
																	gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDeviceType(), 
																	gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDeviceName(), 
																	gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getECard(), 
																	gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCap(), 
																	gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getFormatType(), 
																	gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getRule(), 
																	gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getFormat(), 
																	gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSuffix(), 
																	gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getValid(), 
																	gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getPassword(), 
																	gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getPinCode(), 
																	gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getEmail(), 
																	gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote1(), 
																	gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote2(), 
																	gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote3(), 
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
																	Permissions, 
																	(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote15() == null) ? "" : gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote15(), 
																	(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote16() == null) ? "" : gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote16(), 
																	(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21() == null) ? "" : gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21(), 
																	(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote22() == null) ? "" : gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote22(), 
																	(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote23() == null) ? "" : gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote23(), 
																	(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote24() == null) ? "" : gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote24(), 
																	(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote25() == null) ? "" : gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote25(), 
																	(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote26() == null) ? "" : gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote26()
															);
												    	}
													}
											    	break;
										    	}
										    	case 2:
										    		txt2_2.setText(PhoneName);
										    		PhoneName2 = PhoneName;
										    		UNID2 = UNID;
										    		break;	
										    		
										    	case 3:
										    		txt3_2.setText(PhoneName);
										    		PhoneName3 = PhoneName;
										    		UNID3 = UNID;
										    		break;	
										    		
										    	case 4:
										    		txt4_2.setText(PhoneName);
										    		PhoneName4 = PhoneName;
										    		UNID4 = UNID;
										    		break;	
										    		
										    	case 5:
										    		txt5_2.setText(PhoneName);
										    		PhoneName5 = PhoneName;
										    		UNID5 = UNID;
										    		break;	
										    		
										    	case 6:
										    		txt6_2.setText(PhoneName);
										    		PhoneName6 = PhoneName;
										    		UNID6 = UNID;
										    		break;	
										    		
										    	case 7:
										    		txt7_2.setText(PhoneName);
										    		PhoneName7 = PhoneName;
										    		UNID7 = UNID;
										    		break;	
										    		
										    	case 8:
										    		txt8_2.setText(PhoneName);
										    		PhoneName8 = PhoneName;
										    		UNID8 = UNID;
										    		break;	
										    		
										    	case 9:
										    		txt9_2.setText(PhoneName);
										    		PhoneName9 = PhoneName;
										    		UNID9 = UNID;
										    		break;
										    		
										    	case 10:
										    		txt10_2.setText(PhoneName);
										    		PhoneName10 = PhoneName;
										    		UNID10 = UNID;
										    		break;	
										    		
										    	case 11:
										    		txt11_2.setText(PhoneName);
										    		PhoneName11 = PhoneName;
										    		UNID11 = UNID;
										    		break;	
										    		
										    	case 12:
										    		txt12_2.setText(PhoneName);
										    		PhoneName12 = PhoneName;
										    		UNID12 = UNID;
										    		break;	
										    		
										    	case 13:
										    		txt13_2.setText(PhoneName);
										    		PhoneName13 = PhoneName;
										    		UNID13 = UNID;
										    		break;	
										    		
										    	case 14:
										    		txt14_2.setText(PhoneName);
										    		PhoneName14 = PhoneName;
										    		UNID14 = UNID;
										    		break;	
										    		
										    	case 15:
										    		txt15_2.setText(PhoneName);
										    		PhoneName15 = PhoneName;
										    		UNID15 = UNID;
										    		break;	
										    		
										    	case 16:
										    		txt16_2.setText(PhoneName);
										    		PhoneName16 = PhoneName;
										    		UNID16 = UNID;
										    		break;	
										    		
										    	case 17:
										    		txt17_2.setText(PhoneName);
										    		PhoneName17 = PhoneName;
										    		UNID17 = UNID;
										    		break;
										    		
										    	case 18:
										    		txt18_2.setText(PhoneName);
										    		PhoneName18 = PhoneName;
										    		UNID18 = UNID;
										    		break;
										    		
										    	case 19:
										    		txt19_2.setText(PhoneName);
										    		PhoneName19 = PhoneName;
										    		UNID19 = UNID;
										    		break;
										    		
										    	case 20:
										    		txt20_2.setText(PhoneName);
										    		PhoneName20 = PhoneName;
										    		UNID20 = UNID;
										    		break;	
										    		
										    	case 21:
										    		txt21_2.setText(PhoneName);
										    		PhoneName21 = PhoneName;
										    		UNID21 = UNID;
										    		break;	
										    		
										    	case 22:
										    		txt22_2.setText(PhoneName);
										    		PhoneName22 = PhoneName;
										    		UNID22 = UNID;
										    		break;	
										    		
										    	case 23:
										    		txt23_2.setText(PhoneName);
										    		PhoneName23 = PhoneName;
										    		UNID23 = UNID;
										    		break;	
										    		
										    	case 24:
										    		txt24_2.setText(PhoneName);
										    		PhoneName24 = PhoneName;
										    		UNID24 = UNID;
										    		break;	
										    		
										    	case 25:
										    		txt25_2.setText(PhoneName);
										    		PhoneName25 = PhoneName;
										    		UNID25 = UNID;
										    		break;	
										    		
										    	case 26:
										    		txt26_2.setText(PhoneName);
										    		PhoneName26 = PhoneName;
										    		UNID26 = UNID;
										    		break;	
										    		
										    	case 27:
										    		txt27_2.setText(PhoneName);
										    		PhoneName27 = PhoneName;
										    		UNID27 = UNID;
										    		break;
										    		
										    	case 28:
										    		txt28_2.setText(PhoneName);
										    		PhoneName28 = PhoneName;
										    		UNID28 = UNID;
										    		break;
										    		
										    	case 29:
										    		txt29_2.setText(PhoneName);
										    		PhoneName29 = PhoneName;
										    		UNID29 = UNID;
										    		break;
										    		
										    	case 30:
										    		txt30_2.setText(PhoneName);
										    		PhoneName30 = PhoneName;
										    		UNID30 = UNID;
										    		break;	
										    		
										    	default:
										    		break;
										    }
					                	}
						                //Show btn
										if (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID().compareTo("1") != 0) 
										{
					                		// The button pass below runs only when the local
					                		// record is not SubID "1".
					                		btn1_editx.setVisibility(View.INVISIBLE);
									        
									    	// The rule is the same for slots 2 to 30. A slot whose
									    	// flag is set and that already has a phone name gets a
									    	// non-clickable user button and a hidden edit button.
									    	// Every other slot stays clickable with its edit
									    	// button shown. This is why PhoneName2 to PhoneName30
									    	// must never be null.
									    	if (deputyf2_flag)
									    	{
									    		if (PhoneName2.length() == 0)
									    		{
									    			user2_btn.setClickable(true);
									    			btn2_edit.setVisibility(View.VISIBLE);
									    		}
									    		else
									    		{
									    			user2_btn.setClickable(false);
									    			btn2_edit.setVisibility(View.INVISIBLE);
									    		}
									    	}
									    	else
									    	{
									    		user2_btn.setClickable(true);
								    			btn2_edit.setVisibility(View.VISIBLE);
									    	}
									        
									    	if (deputyf3_flag)
									    	{
									    		if (PhoneName3.length() == 0)
									    		{
									    			user3_btn.setClickable(true);
									    			btn3_edit.setVisibility(View.VISIBLE);
									    		}
									    		else
									    		{
									    			user3_btn.setClickable(false);
									    			btn3_edit.setVisibility(View.INVISIBLE);
									    		}
									    	}
									    	else
									    	{
									    		user3_btn.setClickable(true);
								    			btn3_edit.setVisibility(View.VISIBLE);
									    	}
									    	
									    	if (deputyf4_flag)
									    	{
									    		if (PhoneName4.length() == 0)
									    		{
									    			user4_btn.setClickable(true);
									    			btn4_edit.setVisibility(View.VISIBLE);
									    		}
									    		else
									    		{
									    			user4_btn.setClickable(false);
									    			btn4_edit.setVisibility(View.INVISIBLE);
									    		}
									    	}
									    	else
									    	{
									    		user4_btn.setClickable(true);
								    			btn4_edit.setVisibility(View.VISIBLE);
									    	}
									    	
									    	if (deputyf5_flag)
									    	{
									    		if (PhoneName5.length() == 0)
									    		{
									    			user5_btn.setClickable(true);
									    			btn5_edit.setVisibility(View.VISIBLE);
									    		}
									    		else
									    		{
									    			user5_btn.setClickable(false);
									    			btn5_edit.setVisibility(View.INVISIBLE);
									    		}
									    	}
									    	else
									    	{
									    		user5_btn.setClickable(true);
								    			btn5_edit.setVisibility(View.VISIBLE);
									    	}
									    	
									    	if (deputyf6_flag)
									    	{
									    		if (PhoneName6.length() == 0)
									    		{
									    			user6_btn.setClickable(true);
									    			btn6_edit.setVisibility(View.VISIBLE);
									    		}
									    		else
									    		{
									    			user6_btn.setClickable(false);
									    			btn6_edit.setVisibility(View.INVISIBLE);
									    		}
									    	}
									    	else
									    	{
									    		user6_btn.setClickable(true);
								    			btn6_edit.setVisibility(View.VISIBLE);
									    	}
									    	
									    	if (deputyf7_flag)
									    	{
									    		if (PhoneName7.length() == 0)
									    		{
									    			user7_btn.setClickable(true);
									    			btn7_edit.setVisibility(View.VISIBLE);
									    		}
									    		else
									    		{
									    			user7_btn.setClickable(false);
									    			btn7_edit.setVisibility(View.INVISIBLE);
									    		}
									    	}
									    	else
									    	{
									    		user7_btn.setClickable(true);
								    			btn7_edit.setVisibility(View.VISIBLE);
									    	}
									    	
									    	if (deputyf8_flag)
									    	{
									    		if (PhoneName8.length() == 0)
									    		{
									    			user8_btn.setClickable(true);
									    			btn8_edit.setVisibility(View.VISIBLE);
									    		}
									    		else
									    		{
									    			user8_btn.setClickable(false);
									    			btn8_edit.setVisibility(View.INVISIBLE);
									    		}
									    	}
									    	else
									    	{
									    		user8_btn.setClickable(true);
								    			btn8_edit.setVisibility(View.VISIBLE);
									    	}
									    	
									    	if (deputyf9_flag)
									    	{
									    		if (PhoneName9.length() == 0)
									    		{
									    			user9_btn.setClickable(true);
									    			btn9_edit.setVisibility(View.VISIBLE);
									    		}
									    		else
									    		{
									    			user9_btn.setClickable(false);
									    			btn9_edit.setVisibility(View.INVISIBLE);
									    		}
									    	}
									    	else
									    	{
									    		user9_btn.setClickable(true);
								    			btn9_edit.setVisibility(View.VISIBLE);
									    	}
									    	
									    	if (deputyf10_flag)
									    	{
									    		if (PhoneName10.length() == 0)
									    		{
									    			user10_btn.setClickable(true);
									    			btn10_edit.setVisibility(View.VISIBLE);
									    		}
									    		else
									    		{
									    			user10_btn.setClickable(false);
									    			btn10_edit.setVisibility(View.INVISIBLE);
									    		}
									    	}
									    	else
									    	{
									    		user10_btn.setClickable(true);
								    			btn10_edit.setVisibility(View.VISIBLE);
									    	}
									    	
									    	if (deputyf11_flag)
									    	{
									    		if (PhoneName11.length() == 0)
									    		{
									    			user11_btn.setClickable(true);
									    			btn11_edit.setVisibility(View.VISIBLE);
									    		}
									    		else
									    		{
									    			user11_btn.setClickable(false);
									    			btn11_edit.setVisibility(View.INVISIBLE);
									    		}
									    	}
									    	else
									    	{
									    		user11_btn.setClickable(true);
								    			btn11_edit.setVisibility(View.VISIBLE);
									    	}

									    	if (deputyf12_flag)
									    	{
									    		if (PhoneName12.length() == 0)
									    		{
									    			user12_btn.setClickable(true);
									    			btn12_edit.setVisibility(View.VISIBLE);
									    		}
									    		else
									    		{
									    			user12_btn.setClickable(false);
									    			btn12_edit.setVisibility(View.INVISIBLE);
									    		}
									    	}
									    	else
									    	{
									    		user12_btn.setClickable(true);
								    			btn12_edit.setVisibility(View.VISIBLE);
									    	}
									    	
									    	if (deputyf13_flag)
									    	{
									    		if (PhoneName13.length() == 0)
									    		{
									    			user13_btn.setClickable(true);
									    			btn13_edit.setVisibility(View.VISIBLE);
									    		}
									    		else
									    		{
									    			user13_btn.setClickable(false);
									    			btn13_edit.setVisibility(View.INVISIBLE);
									    		}
									    	}
									    	else
									    	{
									    		user13_btn.setClickable(true);
								    			btn13_edit.setVisibility(View.VISIBLE);
									    	}
									    	
									    	if (deputyf14_flag)
									    	{
									    		if (PhoneName14.length() == 0)
									    		{
									    			user14_btn.setClickable(true);
									    			btn14_edit.setVisibility(View.VISIBLE);
									    		}
									    		else
									    		{
									    			user14_btn.setClickable(false);
									    			btn14_edit.setVisibility(View.INVISIBLE);
									    		}
									    	}
									    	else
									    	{
									    		user14_btn.setClickable(true);
								    			btn14_edit.setVisibility(View.VISIBLE);
									    	}
									    	
									    	if (deputyf15_flag)
									    	{
									    		if (PhoneName15.length() == 0)
									    		{
									    			user15_btn.setClickable(true);
									    			btn15_edit.setVisibility(View.VISIBLE);
									    		}
									    		else
									    		{
									    			user15_btn.setClickable(false);
									    			btn15_edit.setVisibility(View.INVISIBLE);
									    		}
									    	}
									    	else
									    	{
									    		user15_btn.setClickable(true);
								    			btn15_edit.setVisibility(View.VISIBLE);
									    	}
									    	
									    	if (deputyf16_flag)
									    	{
									    		if (PhoneName16.length() == 0)
									    		{
									    			user16_btn.setClickable(true);
									    			btn16_edit.setVisibility(View.VISIBLE);
									    		}
									    		else
									    		{
									    			user16_btn.setClickable(false);
									    			btn16_edit.setVisibility(View.INVISIBLE);
									    		}
									    	}
									    	else
									    	{
									    		user16_btn.setClickable(true);
								    			btn16_edit.setVisibility(View.VISIBLE);
									    	}
									    	
									    	if (deputyf17_flag)
									    	{
									    		if (PhoneName17.length() == 0)
									    		{
									    			user17_btn.setClickable(true);
									    			btn17_edit.setVisibility(View.VISIBLE);
									    		}
									    		else
									    		{
									    			user17_btn.setClickable(false);
									    			btn17_edit.setVisibility(View.INVISIBLE);
									    		}
									    	}
									    	else
									    	{
									    		user17_btn.setClickable(true);
								    			btn17_edit.setVisibility(View.VISIBLE);
									    	}
									    	
									    	if (deputyf18_flag)
									    	{
									    		if (PhoneName18.length() == 0)
									    		{
									    			user18_btn.setClickable(true);
									    			btn18_edit.setVisibility(View.VISIBLE);
									    		}
									    		else
									    		{
									    			user18_btn.setClickable(false);
									    			btn18_edit.setVisibility(View.INVISIBLE);
									    		}
									    	}
									    	else
									    	{
									    		user18_btn.setClickable(true);
								    			btn18_edit.setVisibility(View.VISIBLE);
									    	}

									    	if (deputyf19_flag)
									    	{
									    		if (PhoneName19.length() == 0)
									    		{
									    			user19_btn.setClickable(true);
									    			btn19_edit.setVisibility(View.VISIBLE);
									    		}
									    		else
									    		{
									    			user19_btn.setClickable(false);
									    			btn19_edit.setVisibility(View.INVISIBLE);
									    		}
									    	}
									    	else
									    	{
									    		user19_btn.setClickable(true);
								    			btn19_edit.setVisibility(View.VISIBLE);
									    	}
									    	
									    	if (deputyf20_flag)
									    	{
									    		if (PhoneName20.length() == 0)
									    		{
									    			user20_btn.setClickable(true);
									    			btn20_edit.setVisibility(View.VISIBLE);
									    		}
									    		else
									    		{
									    			user20_btn.setClickable(false);
									    			btn20_edit.setVisibility(View.INVISIBLE);
									    		}
									    	}
									    	else
									    	{
									    		user20_btn.setClickable(true);
								    			btn20_edit.setVisibility(View.VISIBLE);
									    	}
									    	
									    	if (deputyf21_flag)
									    	{
									    		if (PhoneName21.length() == 0)
									    		{
									    			user21_btn.setClickable(true);
									    			btn21_edit.setVisibility(View.VISIBLE);
									    		}
									    		else
									    		{
									    			user21_btn.setClickable(false);
									    			btn21_edit.setVisibility(View.INVISIBLE);
									    		}
									    	}
									    	else
									    	{
									    		user21_btn.setClickable(true);
								    			btn21_edit.setVisibility(View.VISIBLE);
									    	}
									    	
									    	if (deputyf22_flag)
									    	{
									    		if (PhoneName22.length() == 0)
									    		{
									    			user22_btn.setClickable(true);
									    			btn22_edit.setVisibility(View.VISIBLE);
									    		}
									    		else
									    		{
									    			user22_btn.setClickable(false);
									    			btn22_edit.setVisibility(View.INVISIBLE);
									    		}
									    	}
									    	else
									    	{
									    		user22_btn.setClickable(true);
								    			btn22_edit.setVisibility(View.VISIBLE);
									    	}
									    	
									    	if (deputyf23_flag)
									    	{
									    		if (PhoneName23.length() == 0)
									    		{
									    			user23_btn.setClickable(true);
									    			btn23_edit.setVisibility(View.VISIBLE);
									    		}
									    		else
									    		{
									    			user23_btn.setClickable(false);
									    			btn23_edit.setVisibility(View.INVISIBLE);
									    		}
									    	}
									    	else
									    	{
									    		user23_btn.setClickable(true);
								    			btn23_edit.setVisibility(View.VISIBLE);
									    	}
									    	
									    	if (deputyf24_flag)
									    	{
									    		if (PhoneName24.length() == 0)
									    		{
									    			user24_btn.setClickable(true);
									    			btn24_edit.setVisibility(View.VISIBLE);
									    		}
									    		else
									    		{
									    			user24_btn.setClickable(false);
									    			btn24_edit.setVisibility(View.INVISIBLE);
									    		}
									    	}
									    	else
									    	{
									    		user24_btn.setClickable(true);
								    			btn24_edit.setVisibility(View.VISIBLE);
									    	}
									    	
									    	if (deputyf25_flag)
									    	{
									    		if (PhoneName25.length() == 0)
									    		{
									    			user25_btn.setClickable(true);
									    			btn25_edit.setVisibility(View.VISIBLE);
									    		}
									    		else
									    		{
									    			user25_btn.setClickable(false);
									    			btn25_edit.setVisibility(View.INVISIBLE);
									    		}
									    	}
									    	else
									    	{
									    		user25_btn.setClickable(true);
								    			btn25_edit.setVisibility(View.VISIBLE);
									    	}
									    	
									    	if (deputyf26_flag)
									    	{
									    		if (PhoneName26.length() == 0)
									    		{
									    			user26_btn.setClickable(true);
									    			btn26_edit.setVisibility(View.VISIBLE);
									    		}
									    		else
									    		{
									    			user26_btn.setClickable(false);
									    			btn26_edit.setVisibility(View.INVISIBLE);
									    		}
									    	}
									    	else
									    	{
									    		user26_btn.setClickable(true);
								    			btn26_edit.setVisibility(View.VISIBLE);
									    	}
		
									    	if (deputyf27_flag)
									    	{
									    		if (PhoneName27.length() == 0)
									    		{
									    			user27_btn.setClickable(true);
									    			btn27_edit.setVisibility(View.VISIBLE);
									    		}
									    		else
									    		{
									    			user27_btn.setClickable(false);
									    			btn27_edit.setVisibility(View.INVISIBLE);
									    		}
									    	}
									    	else
									    	{
									    		user27_btn.setClickable(true);
								    			btn27_edit.setVisibility(View.VISIBLE);
									    	}
		
									    	if (deputyf28_flag)
									    	{
									    		if (PhoneName28.length() == 0)
									    		{
									    			user28_btn.setClickable(true);
									    			btn28_edit.setVisibility(View.VISIBLE);
									    		}
									    		else
									    		{
									    			user28_btn.setClickable(false);
									    			btn28_edit.setVisibility(View.INVISIBLE);
									    		}
									    	}
									    	else
									    	{
									    		user28_btn.setClickable(true);
								    			btn28_edit.setVisibility(View.VISIBLE);
									    	}
		
									    	if (deputyf29_flag)
									    	{
									    		if (PhoneName29.length() == 0)
									    		{
									    			user29_btn.setClickable(true);
									    			btn29_edit.setVisibility(View.VISIBLE);
									    		}
									    		else
									    		{
									    			user29_btn.setClickable(false);
									    			btn29_edit.setVisibility(View.INVISIBLE);
									    		}
									    	}
									    	else
									    	{
									    		user29_btn.setClickable(true);
								    			btn29_edit.setVisibility(View.VISIBLE);
									    	}
									    	
									    	if (deputyf30_flag)
									    	{
									    		if (PhoneName30.length() == 0)
									    		{
									    			user30_btn.setClickable(true);
									    			btn30_edit.setVisibility(View.VISIBLE);
									    		}
									    		else
									    		{
									    			user30_btn.setClickable(false);
									    			btn30_edit.setVisibility(View.INVISIBLE);
									    		}
									    	}
									    	else
									    	{
									    		user30_btn.setClickable(true);
								    			btn30_edit.setVisibility(View.VISIBLE);
									    	}
										}
									}

								    //Reconnect and query the mobile list again
								    Message msg = new Message();
									// After a member list has been parsed, message 1 follows after
									// 5 seconds. It reconnects and re-queries, so the list
									// refreshes about every five seconds plus connect time. This
									// is posted whether or not success was true, but not after a
									// JSONException.
									msg.what = 1;
									if (mMqttAdminMembersActivityHandler != null) {mMqttAdminMembersActivityHandler.sendMessageDelayed(msg, 5000);}
								}
								catch (JSONException e)
								{
									e.printStackTrace();
								}
							    
							    //Checking Flags
							    if (!mqttgetSystem_flag)
							    {
							    	// System data is fetched before the device list. The system
							    	// reply then asks for the device list, so replies chain as
							    	// member list, then system, then device list. If the publish
							    	// throws, the flag stays false and the request is tried again
							    	// on the next member-list reply.
							    	try 
							    	{
							    		if (SplashActivity.gGetNewSystem)
							    		{
							    			String publishTopic = "{\"action\":\"mqttgetSystem\",\"data\":{\"Command\":\"\",";
							    			application.publishToTopicX(publishTopic);
							    		}
							    		else if (SplashActivity.gGetNewDevicelist)
							    		{
							    		    //Reload DeviceList
							    			String publishTopic = "{\"action\":\"mqttgetDeviceList\",\"data\":{\"Command\":\"\",";
							    			application.publishToTopicX(publishTopic);
										    // When only the device list is needed, it is asked for
										    // here. The device-list flag is set so the system
										    // reply branch does not ask again.
										    mqttgetDeviceList_flag = true;
							    		}
										mqttgetSystem_flag = true;
									}
							    	catch (MqttException e)
									{
										e.printStackTrace();
									}
							    }
							    //Reload DeviceList
							    else if (!mqttgetDeviceList_flag)
							    {
							    	// Reached only once the system request has been handled. The
							    	// flag is set even when nothing is published, so this asks at
							    	// most once while the flag stays set.
							    	try
									{
										if (SplashActivity.gGetNewDevicelist)
										{
										    //Reload DeviceList
										    String publishTopic = "{\"action\":\"mqttgetDeviceList\",\"data\":{\"Command\":\"\",";
										    application.publishToTopicX(publishTopic);
										}
										mqttgetDeviceList_flag = true;
									}
									catch (MqttException e)
									{
										e.printStackTrace();
									}
							    }
							}
							else if (arrivedData.contains("mqttregisterMobile"))
							{

							}
							else if (arrivedData.contains("mqttgetDeviceList"))
							{
								JSONObject jsonObject;
							    try
							    {
									jsonObject = new JSONObject(arrivedData);
									if (jsonObject.getBoolean("success") == true)
									{
										// data
										String strData = jsonObject.getString("data");
										
										Logger.d("####", "#####################################");
										Logger.d("####", strData);
										JSONObject jsonData = new JSONObject(strData);
										// "data" is the text of an object whose "devicelist" array
										// holds one ';'-separated string per device.
										JSONArray dataArr = jsonData.getJSONArray("devicelist");
										Logger.d("####", "#####################################");
										
										// An empty list stores nothing and ends this tick early.
										// The next tick is posted right here.
										if (dataArr.length() == 0)
										{
										    Message msg = new Message();
											msg.what = 0;
											if (mMqttAdminMembersActivityHandler != null) {mMqttAdminMembersActivityHandler.sendMessageDelayed(msg, 100);}
											// This break leaves case 0 of the outer switch, not a
											// loop. It skips both the push-title check and the
											// regular re-post at the end of the tick. The message
											// posted just above is the only thing that keeps the
											// 100 ms poll alive on this path, so removing that
											// post stops polling for good.
											break;
										}
										
										if (gsf.registerRecords == null) {gsf.InitDB();}
										// The storage calls go in a fixed order. First comes the
										// raw list text, then UpdateDeviceListBefore, then
										// UpdateDeviceListAfter once per kept row, then
										// UpdateDeviceListEnd. An exception inside the row loop
										// skips End.
										gsf.RegisterRecord_UpdateDeviceList(
												gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(), 
												gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(), 
												gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(), strData);
										gsf.RegisterRecord_UpdateDeviceListBefore(MqttAdminActivity.registerRecordsIndex, 
												gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(), 
												gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(), 
												gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID());
										
									    // The flag covers the whole list text, not one row. When
									    // any row carries type 270 subtype 4, rows of type 270
									    // subtype 6 are kept only if their indoor list mentions
									    // this record's ID. Otherwise every such row is kept.
									    boolean flag270_4 = false;
									    if (strData.contains(";270;4;") == true)
									    {
									    	flag270_4 = true;
									    }
										
									    Date Ndate = new Date();                                
									    for(int x = 0; x < dataArr.length(); x ++)
									    {
									    	String DataRow = "";
									    	DataRow = dataArr.getString(x);

									    	// The limit of 20 keeps trailing empty fields, and
									    	// anything past the nineteenth separator stays in the
									    	// last element. Fields used below are 2 (area,
									    	// '-'-separated), 3 (UID), 4 (type), 5 (subtype) and 6
									    	// (name). A row with fewer than seven fields throws
									    	// here. That ends processing of the whole list in the
									    	// catch below, so UpdateDeviceListEnd is not reached.
									    	String[] arry_Data = DataRow.split(";", 20);

									    	//Create DeviceName
									    	String DeviceType = "";
									    	String DeviceName = "";
									    	String DeviceUID = "";
									    	String IpcamList = "";
									    	String IndoorList = "";

									    	int DeviceCmdID = 0;
									    	int DeviceTypeID = 0;
									    	boolean flagInclude = true;
									    	
									    	// The type key joins fields 4, 5 and 2, with '-' in
									    	// the area turned into '_'. Type 270, subtype 2 and
									    	// area 12-3 give "270_2_12_3".
									    	DeviceType = arry_Data[4] + "_" + arry_Data[5] + "_" + arry_Data[2].replace("-", "_");
									    	DeviceUID = arry_Data[3];
									    	//One second apart per row so each record gets its own time stamp
									    	long nMilliSeconds = Ndate.getTime();
									    	// Ndate is taken once per list, so row x is stamped x
									    	// seconds after row 0. Row 3 lands three seconds after
									    	// row 0, and no two rows of one list share a
									    	// timestamp. This keeps the per-row dateTime values
									    	// distinct when they are stored.
									    	long time = nMilliSeconds + (x * 1000);
									    	// %tY%tm%td%tT yields a four-digit year, two-digit
									    	// month and day, then HH:mm:ss. Removing the colons
									    	// leaves 14 digits with no separators.
									    	String dateTime = String.format("%tY%tm%td%tT", time, time, time, time).replace(":", "");
									    	// An empty name field gets a localized name from
									    	// resources for each known type. A non-empty one is
									    	// kept as sent, except for type 270 subtype 6.
									    	int len = arry_Data[6].length();
									    	if (len == 0)
										    {
									    		DeviceName = arry_Data[6];
										    	// Type 210 rows are always dropped, whether or not
										    	// they carry a name.
										    	if (arry_Data[4].compareTo("210") == 0)
										    	{
										    		flagInclude = false;
										    	}
										    	else if (arry_Data[4].compareTo("220") == 0)
										    	{
									    			DeviceName = getResources().getString(R.string.str_type_sysdoor_name);
									    			DeviceCmdID = 1;
									    			DeviceTypeID = 2;
										    	}
										    	else if (arry_Data[4].compareTo("231") == 0 && arry_Data[5].compareTo("1") == 0)
										    	{
										    		// The first '-' segment of the area must equal this
										    		// record's ID exactly, or the row is dropped.
										    		String[] areaArry_Data = arry_Data[2].split("-", 20);
										    		
										    		if (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID().compareTo(areaArry_Data[0]) == 0)
										    		{
											    		DeviceName = getResources().getString(R.string.str_type_indoor_security_module_name);
											    		DeviceCmdID = 1;
											    		DeviceTypeID = 8;
											    		flagInclude = true;
										    		}
										    		else
										    		{
										    			flagInclude = false;
										    		}
										    	}
										    	else if (arry_Data[4].compareTo("250") == 0)
										    	{
										    		// Unlike type 231, a substring match anywhere in the
										    		// area is enough here.
										    		if (arry_Data[2].contains(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()) == true)
										    		{
											    		DeviceName = getResources().getString(R.string.str_type_doorbell_name);
											    		DeviceCmdID = 1;
											    		DeviceTypeID = 4;
										    		}
										    		else
										    		{
										    			flagInclude = false;
										    		}
										    	}
										    	else if (arry_Data[4].compareTo("260") == 0 && 
													(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88692") != 0) && 
													(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88693") != 0)
												)
										    	{
										    		// An ID of all zeros gets type 5 and any other ID
										    		// gets type 7. Type 260 rows for the two prefixed
										    		// community IDs match no branch and are dropped.
										    		if (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID().compareTo("00000000") == 0)
										    		{
											    		DeviceName = getResources().getString(R.string.str_type_emergency_name);
											    		DeviceCmdID = 1;
											    		DeviceTypeID = 5;
										    		}
										    		else
										    		{
											    		DeviceName = getResources().getString(R.string.str_type_emergency_name);
											    		DeviceCmdID = 1;
											    		DeviceTypeID = 7;
										    		}
										    	}
										    	else if (arry_Data[4].compareTo("270") == 0 && arry_Data[5].compareTo("2") == 0)
										    	{
									    			DeviceName = getResources().getString(R.string.str_type_ipcamgw_name);
									    			DeviceCmdID = 1;
									    			DeviceTypeID = 3;
									    			
									    			// String.split takes a regular expression, and '^'
									    			// there is an anchor, not a character. The marker is
									    			// first rewritten to the literal "@@" so that ";@@"
									    			// splits where the row text had ";^". For example,
									    			// "…;Cam;^a,b" becomes "…;Cam;@@a,b" and splits into
									    			// two parts, giving the list "a,b".
									    			String info = DataRow.replace("^", "@@");
									    			Logger.d("####", "info = " + DataRow);
									    			Logger.d("####", "infox = " + info);
									    			
									    			String[] jsonInfo = info.split(";@@", 20);
									    			// Only exactly two parts count. With no marker, or
									    			// with the marker more than once, the list is left
									    			// empty rather than partly filled.
									    			if (jsonInfo.length == 2) {IpcamList = jsonInfo[1];} else {IpcamList = "";}
									    			Logger.d("####", "length = " + jsonInfo.length);
									    			Logger.d("####", "IpcamList = " + IpcamList);
										    	}
										    	else if (arry_Data[4].compareTo("270") == 0 && arry_Data[5].compareTo("6") == 0)
										    	{
									    			DeviceName = getResources().getString(R.string.str_type_doorbell_indoor_name);
									    			DeviceCmdID = 1;
									    			DeviceTypeID = 6;
									    			
									    			String info = DataRow.replace("^", "@@");
									    			Logger.d("####", "info = " + DataRow);
									    			Logger.d("####", "infox = " + info);

									    			String[] jsonInfo = info.split(";@@", 20);
									    			if (jsonInfo.length == 2) {IndoorList = jsonInfo[1];} else {IndoorList = "";}
									    			Logger.d("####", "length = " + jsonInfo.length);
									    			Logger.d("####", "IndoorList = " + IndoorList);
									    			
									    			if (flag270_4 == true)
									    			{
										    			if (IndoorList.contains(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()) == true)
										    			{
										    				flagInclude = true;
										    			}
										    			else
										    			{
										    				flagInclude = false;
										    			}
									    			}
									    			// Only IpcamList is passed on to storage, so the
									    			// indoor list travels in that slot.
									    			IpcamList = IndoorList;
										    	}
										    	else if (arry_Data[4].compareTo("270") == 0 && arry_Data[5].compareTo("3") == 0)
										    	{
									    			DeviceName = getResources().getString(R.string.str_type_manager_name);
									    			DeviceCmdID = 1;
									    			DeviceTypeID = 1;
										    	}
										    	else if (arry_Data[4].compareTo("270") == 0 && arry_Data[5].compareTo("4") == 0)
										    	{
									    			DeviceName = getResources().getString(R.string.str_type_sysdoor_name);
								    				DeviceCmdID = 1;
									    			DeviceTypeID = 11;
										    	}
										    	else if (arry_Data[4].compareTo("270") == 0 && arry_Data[5].compareTo("5") == 0)
										    	{
									    			DeviceName = getResources().getString(R.string.str_type_doorbell_ipcam_name);
									    			DeviceCmdID = 1;
									    			DeviceTypeID = 3;
									    			
									    			String info = DataRow.replace("^", "@@");
									    			Logger.d("####", "info = " + DataRow);
									    			Logger.d("####", "infox = " + info);
									    			String[] jsonInfo = info.split(";@@", 20);
									    			if (jsonInfo.length == 2) {IpcamList = jsonInfo[1];} else {IpcamList = "";}
									    			Logger.d("####", "length = " + jsonInfo.length);
									    			Logger.d("####", "IpcamList = " + IpcamList);
										    	}
										    	else if (arry_Data[4].compareTo("270") == 0 && arry_Data[5].compareTo("7") == 0)
										    	{
									    			DeviceName = getResources().getString(R.string.str_type_messagegw_name);
								    				DeviceCmdID = 1;
									    			DeviceTypeID = 12;
										    	}
										    	else
										    	{
										    		// Any other type and subtype pair is dropped.
										    		flagInclude = false;
										    	}
										    }
									    	else
									    	{
									    		// A name supplied by the server is kept for every
									    		// type except 270 subtype 6.
									    		DeviceName = arry_Data[6];
									    		if (arry_Data[4].compareTo("210") == 0)
										    	{
									    			flagInclude = false;
										    	}
										    	else if (arry_Data[4].compareTo("220") == 0)
										    	{
									    			DeviceCmdID = 1;
									    			DeviceTypeID = 2;
										    	}
										    	else if (arry_Data[4].compareTo("231") == 0 && arry_Data[5].compareTo("1") == 0)
										    	{
										    		String[] areaArry_Data = arry_Data[2].split("-", 20);
										    		if (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID().compareTo(areaArry_Data[0]) == 0)
										    		{
											    		DeviceCmdID = 1;
											    		DeviceTypeID = 8;
										    		}
										    		else
										    		{
										    			flagInclude = false;
										    		}
										    	}
										    	else if (arry_Data[4].compareTo("250") == 0 && arry_Data[2].contains(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()) == true)
										    	{
											    	DeviceCmdID = 1;
											    	DeviceTypeID = 4;
										    	}
										    	else if (arry_Data[4].compareTo("260") == 0 && 
										    			(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88692") != 0) && 
										    			(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88693") != 0)
										    	)
										    	{
										    		if (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID().compareTo("00000000") == 0)
										    		{
												    	DeviceCmdID = 1;
												    	DeviceTypeID = 5;
										    		}
										    		else
										    		{
									    				DeviceCmdID = 1;
									    				DeviceTypeID = 7;
										    		}
										    	}
										    	else if (arry_Data[4].compareTo("270") == 0 && arry_Data[5].compareTo("2") == 0)
										    	{
									    			DeviceCmdID = 1;
									    			DeviceTypeID = 3;
									    			
									    			String info = DataRow.replace("^", "@@");
									    			Logger.d("####", "info = " + DataRow);
									    			Logger.d("####", "infox = " + info);
									    			String[] jsonInfo = info.split(";@@", 20);
									    			if (jsonInfo.length == 2) {IpcamList = jsonInfo[1];} else {IpcamList = "";}
									    			Logger.d("####", "length = " + jsonInfo.length);
									    			Logger.d("####", "IpcamList = " + IpcamList);
										    	}
									    		else if (arry_Data[4].compareTo("270") == 0 && arry_Data[5].compareTo("6") == 0)
										    	{
									    			// This type always gets the localized name, even
									    			// when the server sent one.
									    			DeviceName = getResources().getString(R.string.str_type_doorbell_indoor_name);
									    			DeviceCmdID = 1;
									    			DeviceTypeID = 6;
									    			
									    			String info = DataRow.replace("^", "@@");
									    			Logger.d("####", "info = " + DataRow);
									    			Logger.d("####", "infox = " + info);
									    			String[] jsonInfo = info.split(";@@", 20);
									    			if (jsonInfo.length == 2) {IndoorList = jsonInfo[1];} else {IndoorList = "";}
									    			Logger.d("####", "length = " + jsonInfo.length);
									    			Logger.d("####", "IndoorList = " + IndoorList);
									    			if (flag270_4 == true)
									    			{
										    			if (IndoorList.contains(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()) == true)
										    			{
										    				flagInclude = true;
										    			}
										    			else
										    			{
										    				flagInclude = false;
										    			}
									    			}
									    			IpcamList = IndoorList;
										    	}
									    		else if (arry_Data[4].compareTo("270") == 0 && arry_Data[5].compareTo("3") == 0)
										    	{
								    				DeviceCmdID = 1;
									    			DeviceTypeID = 1;
										    	}
										    	else if (arry_Data[4].compareTo("270") == 0 && arry_Data[5].compareTo("4") == 0)
										    	{
								    				DeviceCmdID = 1;
									    			DeviceTypeID = 11;
										    	}
									    		else if (arry_Data[4].compareTo("270") == 0 && arry_Data[5].compareTo("5") == 0)
										    	{
									    			DeviceCmdID = 1;
									    			DeviceTypeID = 3;
									    			
									    			String info = DataRow.replace("^", "@@");
									    			Logger.d("####", "info = " + DataRow);
									    			Logger.d("####", "infox = " + info);
									    			String[] jsonInfo = info.split(";@@", 20);
									    			if (jsonInfo.length == 2) {IpcamList = jsonInfo[1];} else {IpcamList = "";}
									    			Logger.d("####", "length = " + jsonInfo.length);
									    			Logger.d("####", "IpcamList = " + IpcamList);
										    	}
									    		else if (arry_Data[4].compareTo("270") == 0 && arry_Data[5].compareTo("7") == 0)
										    	{
								    				DeviceCmdID = 1;
									    			DeviceTypeID = 12;
										    	}
									    		else
									    		{
									    			flagInclude = false;
									    		}
									    	}
									    	
									    	Logger.e("####", "flagInclude = " + flagInclude);
									    	// Only kept rows are stored. Dropped rows still use up
									    	// a second in the timestamp sequence, because the
									    	// offset follows the loop index.
									    	if (flagInclude)
									    	{
										    	Logger.d("####", "dateTime = " + dateTime);
										    	Logger.d("####", "DeviceType = " + DeviceType);
										    	Logger.d("####", "DeviceName = " + DeviceName);
										    	Logger.d("####", "DeviceUID = " + DeviceUID);
										    	Logger.d("####", "IpcamList = " + IpcamList);

										    	gsf.RegisterRecord_UpdateDeviceListAfter(
										    			dateTime, 
										    			gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(), 
										    			gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(), 
										    			gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(), 
										    			DeviceCmdID, DeviceTypeID, DeviceType, DeviceName, DeviceUID, IpcamList);
										    	
										    	Logger.d("####", "#####################################");
									    	}
									    }
									    gsf.RegisterRecord_UpdateDeviceListEnd();
									}
								}
								catch (JSONException e)
								{
									e.printStackTrace();
								}
							    catch (Exception e)
							    {
									e.printStackTrace();
								}
							}
							else if (arrivedData.contains("mqttmodifyMobileCheck"))
							{
							}
							else if (arrivedData.contains("mqttdeleteMobile"))
							{
							}
						}
					}
					
					// This is checked on every tick after the queue work. A non-empty push title
					// disconnects, brings this app's task forward, closes the activity and ends
					// the poll loop.
					if (SplashActivity.Baidu_PushTitle.length() != 0)
					{
						application.disconnect_unsubscribeToTopic();
				    	mMqttAdminMembersActivityHandler_State = 2;
				    	
						ActivityManager mActivityManager = (ActivityManager) MqttAdminMembersActivity.this.getSystemService(Context.ACTIVITY_SERVICE);
						// Since Android 5.0 this list is limited to the caller's own tasks. The
						// loop takes the first task whose top activity belongs to this package.
						List tasksList = mActivityManager.getRunningTasks(Integer.MAX_VALUE);
						if (!tasksList.isEmpty())
						{
				            int n = tasksList.size();
				            for (int i = 0; i < n; i++)
				            {
								if (((RunningTaskInfo) tasksList.get(i)).topActivity.getPackageName().equals(getPackageName()))
								{
						            Logger.d("### tasksList ###", " " + i + " = " + ((RunningTaskInfo) tasksList.get(i)).topActivity.getPackageName());
						            //Screen On
									PowerManager powerManager = (PowerManager) MqttAdminMembersActivity.this.getSystemService(Context.POWER_SERVICE);
									if (!powerManager.isScreenOn()) 
									{  
						                KeyguardManager km = (KeyguardManager) MqttAdminMembersActivity.this.getSystemService(Context.KEYGUARD_SERVICE);  
						                KeyguardLock kl = km.newKeyguardLock("MyKeyguardLock");  
						                kl.disableKeyguard();  
						                if (mKeyguardLock != null) mKeyguardLock.reenableKeyguard();
						                mKeyguardLock = kl;
						                  
						                PowerManager pm = (PowerManager) MqttAdminMembersActivity.this.getSystemService(Context.POWER_SERVICE);  
						                // ACQUIRE_CAUSES_WAKEUP turns the screen on at acquire.
						                // ON_AFTER_RELEASE resets the user-activity timer at
						                // release, so the screen stays on for the normal timeout
						                // even though the lock is held only for an instant.
						                PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "Renova:MyWakeLock");  
						                wl.acquire();  
						                wl.release();  
						            } 
									// moveTaskToFront requires the REORDER_TASKS permission.
									mActivityManager.moveTaskToFront(((RunningTaskInfo) tasksList.get(i)).id, 0);
									break;
								}
				            }
						}
						
						//finish
						finish();
						// No next tick is posted on this path, so the poll loop ends with the
						// activity.
						break;
					}
					else if (httpCommunityBridge != null)
					{
						// All pending bridge results are drained each tick and only logged.
						while (httpCommunityBridge.RecvHttpCommunityBridgeData() == true)
						{
							Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_cmdId   = " + httpCommunityBridge.HttpCommunityBridge_cmdId);
							Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_action  = " + httpCommunityBridge.HttpCommunityBridge_action);
							Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_data    = " + httpCommunityBridge.HttpCommunityBridge_data);
							Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_retData = " + httpCommunityBridge.HttpCommunityBridge_retData);
						}
					}

				    //Next poll
				    Message msg = new Message();
					msg.what = 0;
					// This is the normal 100 ms re-post that keeps polling.
					if (mMqttAdminMembersActivityHandler != null) {mMqttAdminMembersActivityHandler.sendMessageDelayed(msg, 100);}
    				break;
				}
				
				case 1:
				{
					Logger.d(tag, "### MqttAdminMembersActivity_onTimer01Set ###");
					
					//connect
					UpdateFlag = true;
					// UpdateFlag is raised before disconnecting. The first tick after
					// reconnection, once MqttReady and DeviceReady hold again, then re-sends the
					// member-list query.
					application.disconnect_unsubscribeToTopic();
					
					if (gsf.registerRecords == null) {gsf.InitDB();}
					// CheckDomainIP runs before startConnect, with the same community ID and Sn
					// that startConnect then receives.
					gsf.CheckDomainIP(
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
					application.startConnect(
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(), 
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(), 
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(), 
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());

					break;
				}
				
				case 2:
				{
					Logger.d(tag, "### MqttAdminMembersActivity_onTimer02Set ###");
					
					//stopConnect
					application.disconnect_unsubscribeToTopic();
					
			    	// State 2 makes the handler drop anything still queued while the activity is
			    	// closing.
			    	mMqttAdminMembersActivityHandler_State = 2;
					
					//finish
					finish();
					break;
				}
				
				case 3:
				{
					// Messages 3 to 14 only log and have no other effect here.
					Logger.d(tag, "### MqttAdminMembersActivity_onTimer03Set ###");					
					break;
				}
				
				case 4:
				{
					Logger.d(tag, "### MqttAdminMembersActivity_onTimer04Set ###");
					break;
				}
				
				case 5:
				{
					Logger.d(tag, "### MqttAdminMembersActivity_onTimer05Set ###");
					break;
				}
				
				case 6:
				{
					Logger.d(tag, "### MqttAdminMembersActivity_onTimer06Set ###");
					break;
				}
				
				case 7:
				{
					Logger.d(tag, "### MqttAdminMembersActivity_onTimer07Set ###");
					break;
				}
				
				case 8:
				{
					Logger.d(tag, "### MqttAdminMembersActivity_onTimer08Set ###");
					break;
				}
				
				case 9:
				{
					Logger.d(tag, "### MqttAdminMembersActivity_onTimer09Set ###");
					break;
				}
				
				case 10://0A
				{
					Logger.d(tag, "### MqttAdminMembersActivity_onTimer0ASet ###");
					break;
				}
				
				case 11://0B
				{
					Logger.d(tag, "### MqttAdminMembersActivity_onTimer0BSet ###");
					break;
				}
				
				case 12://0C
				{
					Logger.d(tag, "### MqttAdminMembersActivity_onTimer0CSet ###");
					break;
				}
				
				case 13://0D
				{
					Logger.d(tag, "### MqttAdminMembersActivity_onTimer0DSet ###");
					break;
				}
				
				case 14://0E
				{
					Logger.d(tag, "### MqttAdminMembersActivity_onTimer0ESet ###");
					break;
				}
				
				case 15://0F
				{
					Logger.d(tag, "### MqttAdminMembersActivity_onTimer0FSetEvent ### " + AutoTimeOut);
					// The count is logged before the increment. Starting from 0, the 90th tick is
					// the one that reaches 90.
					AutoTimeOut = AutoTimeOut + 1;
				
					//fail
					if(MqttAdminActivity.msgService != null && MqttAdminActivity.msgService.Get_Tutk_Statu() != 1)
					{
						// This path runs only when msgService exists and reports a status other
						// than 1. It returns without a re-post, so the watchdog stops along with
						// the activity.
						ActivityManager mActivityManager = (ActivityManager) MqttAdminMembersActivity.this.getSystemService(Context.ACTIVITY_SERVICE);
						
						List tasksList = mActivityManager.getRunningTasks(Integer.MAX_VALUE);
						if (!tasksList.isEmpty())
						{
				            int n = tasksList.size();
				            for (int i = 0; i < n; i++)
				            {
								if (((RunningTaskInfo) tasksList.get(i)).topActivity.getPackageName().equals(getPackageName()))
								{
						            Logger.d("### tasksList ###", " " + i + " = " + ((RunningTaskInfo) tasksList.get(i)).topActivity.getPackageName());
						            //Screen On
									PowerManager powerManager = (PowerManager) MqttAdminMembersActivity.this.getSystemService(Context.POWER_SERVICE);
									if (!powerManager.isScreenOn()) 
									{  
						                KeyguardManager km = (KeyguardManager) MqttAdminMembersActivity.this.getSystemService(Context.KEYGUARD_SERVICE);  
						                KeyguardLock kl = km.newKeyguardLock("MyKeyguardLock");  
						                kl.disableKeyguard();  
						                if (mKeyguardLock != null) mKeyguardLock.reenableKeyguard();
						                mKeyguardLock = kl;
						                  
						                PowerManager pm = (PowerManager) MqttAdminMembersActivity.this.getSystemService(Context.POWER_SERVICE);  
						                PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "Renova:MyWakeLock");  
						                wl.acquire();  
						                wl.release();  
						            } 
									mActivityManager.moveTaskToFront(((RunningTaskInfo) tasksList.get(i)).id, 0);
									break;
								}
				            }
						}
						
						//stopConnect
						application.disconnect_unsubscribeToTopic();
						
				    	mMqttAdminMembersActivityHandler_State = 2;
				    	
				    	//finish
						finish();

						return;
					}
					
					// Ticks are one second apart plus handler delay, so the exit dialog appears
					// after roughly 90 seconds or more.
					if (AutoTimeOut >= 90)
					{
						//AutoTimeOut
						ActivityManager mActivityManager = (ActivityManager) MqttAdminMembersActivity.this.getSystemService(Context.ACTIVITY_SERVICE);
						
						List tasksList = mActivityManager.getRunningTasks(Integer.MAX_VALUE);
						if (!tasksList.isEmpty())
						{
				            int n = tasksList.size();
				            for (int i = 0; i < n; i++)
				            {
								if (((RunningTaskInfo) tasksList.get(i)).topActivity.getPackageName().equals(getPackageName()))
								{
						            Logger.d("### tasksList ###", " " + i + " = " + ((RunningTaskInfo) tasksList.get(i)).topActivity.getPackageName());
						            //Screen On
									PowerManager powerManager = (PowerManager) MqttAdminMembersActivity.this.getSystemService(Context.POWER_SERVICE);
									if (!powerManager.isScreenOn()) 
									{  
						                KeyguardManager km = (KeyguardManager) MqttAdminMembersActivity.this.getSystemService(Context.KEYGUARD_SERVICE);  
						                KeyguardLock kl = km.newKeyguardLock("MyKeyguardLock");  
						                kl.disableKeyguard();  
						                if (mKeyguardLock != null) mKeyguardLock.reenableKeyguard();
						                mKeyguardLock = kl;
						                  
						                PowerManager pm = (PowerManager) MqttAdminMembersActivity.this.getSystemService(Context.POWER_SERVICE);  
						                PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "Renova:MyWakeLock");  
						                wl.acquire();  
						                wl.release();  
						            } 
									mActivityManager.moveTaskToFront(((RunningTaskInfo) tasksList.get(i)).id, 0);
									break;
								}
				            }
						}
						
						// The counter is reset, but no tick is posted on this path. The watchdog
						// stays stopped until message 15 is posted again.
						AutoTimeOut = 0;
						
						// Back is made non-clickable before the dialog is shown, so the dialog is
						// the only way out.
						AdminMembersBack.setClickable(false);
						ShowExitAppDialog();
					}
					else
					{
					    Message msg = new Message();
						msg.what = 15;
						// Re-posts itself every second until the limit or the status check ends
						// it.
						if (mMqttAdminMembersActivityHandler != null) {mMqttAdminMembersActivityHandler.sendMessageDelayed(msg, 1000);}
					}
					
					break;
				}
			}
        }
    };

    private TcpProxyClientBridge tcpProxyClientBridge = new TcpProxyClientBridge();
    private TcpProxyServerBridge tcpProxyServerBridge = new TcpProxyServerBridge();
    private TcpProxyIOTMClientBridge tcpProxyIOTMClientBridge = new TcpProxyIOTMClientBridge();
    private TcpProxyIOTMServerBridge tcpProxyIOTMServerBridge = new TcpProxyIOTMServerBridge();
    private TcpClientBridge tcpClientBridge = new TcpClientBridge();
    private TcpServerBridge tcpServerBridge = new TcpServerBridge();
    /**
     * Read on every poll tick that has no push title, and drained until it reports no more data.
     */
    private HttpCommunityBridge httpCommunityBridge = new HttpCommunityBridge();

    /**
     * Builds the whole screen in one pass. It resets the per-screen flags, binds all views,
     * colours the deputy rows, sets who may click which row, wires the click handlers, and then
     * asks over MQTT for the mobile list and for the system or device list. The steps that set
     * clickability must run after the listeners are attached, because attaching a listener turns
     * clicking back on.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d(tag, "### onCreate() ###");
        // Cleared on every creation so that state from an earlier instance does not carry into
        // this screen.
        UpdateFlag = false;
        // Set to true only by the empty-slot path of a click handler. Within this class it is
        // cleared again only here.
        UpdateFlagDelete = false;
        application = (MyApplication) getApplicationContext();

        // Reset to zero each time this screen is created.
        AutoTimeOut = 0;
        mContext = this;
        // Copies the service address as it is at creation time. If ReegaService.g_ReegaServiceIP
        // is later reassigned, keepIP still holds the old value.
        keepIP = ReegaService.g_ReegaServiceIP;
        // gsf.registerRecords is read below without a null check, so the database must be loaded
        // before the first lookup in this method.
        gsf.InitDB();
        mReegaPref = getSharedPreferences("ReegaPrefs", MODE_PRIVATE);
        // The layout must be set before any findViewById call, because before that every lookup
        // returns null and the setTypeface and listener calls that follow would throw.
        setContentView(R.layout.activity_admin_members);
        AdminMembersBack = (Button) findViewById(R.id.AdminMembersBack);
        AdminMembersTitleName = (TextView) findViewById(R.id.AdminMembersTitleName);
        title_layout = (RelativeLayout) findViewById(R.id.title_layout);
        AdminMembersTitleName.setTypeface(SplashActivity.Roboto_Light);
        AdminMembersBack.setVisibility(View.VISIBLE);
        // The back button opens the exit dialog instead of finishing at once.
        AdminMembersBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking is turned off before the dialog opens so that a quick second tap cannot
                // open a second exit dialog.
                AdminMembersBack.setClickable(false);
                ShowExitAppDialog();
            }
        });
        // The receiver is registered on this activity's context, so it has to be unregistered from
        // the same context before the activity is destroyed. Otherwise Android reports a leaked
        // receiver.
        mContext.registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        user1_layoutx = (RelativeLayout) findViewById(R.id.user1_layoutx);
        user1_btnx = (Button) findViewById(R.id.user1_btnx);
        user2_btn = (Button) findViewById(R.id.user2_btn);
        user3_btn = (Button) findViewById(R.id.user3_btn);
        user4_btn = (Button) findViewById(R.id.user4_btn);
        user5_btn = (Button) findViewById(R.id.user5_btn);
        user6_btn = (Button) findViewById(R.id.user6_btn);
        user7_btn = (Button) findViewById(R.id.user7_btn);
        user8_btn = (Button) findViewById(R.id.user8_btn);
        user9_btn = (Button) findViewById(R.id.user9_btn);
        user10_btn = (Button) findViewById(R.id.user10_btn);
        user11_btn = (Button) findViewById(R.id.user11_btn);
        user12_btn = (Button) findViewById(R.id.user12_btn);
        user13_btn = (Button) findViewById(R.id.user13_btn);
        user14_btn = (Button) findViewById(R.id.user14_btn);
        user15_btn = (Button) findViewById(R.id.user15_btn);
        user16_btn = (Button) findViewById(R.id.user16_btn);
        user17_btn = (Button) findViewById(R.id.user17_btn);
        user18_btn = (Button) findViewById(R.id.user18_btn);
        user19_btn = (Button) findViewById(R.id.user19_btn);
        user20_btn = (Button) findViewById(R.id.user20_btn);
        user21_btn = (Button) findViewById(R.id.user21_btn);
        user22_btn = (Button) findViewById(R.id.user22_btn);
        user23_btn = (Button) findViewById(R.id.user23_btn);
        user24_btn = (Button) findViewById(R.id.user24_btn);
        user25_btn = (Button) findViewById(R.id.user25_btn);
        user26_btn = (Button) findViewById(R.id.user26_btn);
        user27_btn = (Button) findViewById(R.id.user27_btn);
        user28_btn = (Button) findViewById(R.id.user28_btn);
        user29_btn = (Button) findViewById(R.id.user29_btn);
        user30_btn = (Button) findViewById(R.id.user30_btn);

        // All text views use the Roboto_Light typeface held by SplashActivity, so that field must
        // already be loaded before this screen is created.
        txt0 = (TextView) findViewById(R.id.txt0);
        txt1_1x = (TextView) findViewById(R.id.txt1_1x);
        txt2_1 = (TextView) findViewById(R.id.txt2_1);
        txt3_1 = (TextView) findViewById(R.id.txt3_1);
        txt4_1 = (TextView) findViewById(R.id.txt4_1);
        txt5_1 = (TextView) findViewById(R.id.txt5_1);
        txt6_1 = (TextView) findViewById(R.id.txt6_1);
        txt7_1 = (TextView) findViewById(R.id.txt7_1);
        txt8_1 = (TextView) findViewById(R.id.txt8_1);
        txt9_1 = (TextView) findViewById(R.id.txt9_1);
        txt10_1 = (TextView) findViewById(R.id.txt10_1);
        txt11_1 = (TextView) findViewById(R.id.txt11_1);
        txt12_1 = (TextView) findViewById(R.id.txt12_1);
        txt13_1 = (TextView) findViewById(R.id.txt13_1);
        txt14_1 = (TextView) findViewById(R.id.txt14_1);
        txt15_1 = (TextView) findViewById(R.id.txt15_1);
        txt16_1 = (TextView) findViewById(R.id.txt16_1);
        txt17_1 = (TextView) findViewById(R.id.txt17_1);
        txt18_1 = (TextView) findViewById(R.id.txt18_1);
        txt19_1 = (TextView) findViewById(R.id.txt19_1);
        txt20_1 = (TextView) findViewById(R.id.txt20_1);
        txt21_1 = (TextView) findViewById(R.id.txt21_1);
        txt22_1 = (TextView) findViewById(R.id.txt22_1);
        txt23_1 = (TextView) findViewById(R.id.txt23_1);
        txt24_1 = (TextView) findViewById(R.id.txt24_1);
        txt25_1 = (TextView) findViewById(R.id.txt25_1);
        txt26_1 = (TextView) findViewById(R.id.txt26_1);
        txt27_1 = (TextView) findViewById(R.id.txt27_1);
        txt28_1 = (TextView) findViewById(R.id.txt28_1);
        txt29_1 = (TextView) findViewById(R.id.txt29_1);
        txt30_1 = (TextView) findViewById(R.id.txt30_1);
        txt0.setTypeface(SplashActivity.Roboto_Light);
        txt1_1x.setTypeface(SplashActivity.Roboto_Light);
        txt2_1.setTypeface(SplashActivity.Roboto_Light);
        txt3_1.setTypeface(SplashActivity.Roboto_Light);
        txt4_1.setTypeface(SplashActivity.Roboto_Light);
        txt5_1.setTypeface(SplashActivity.Roboto_Light);
        txt6_1.setTypeface(SplashActivity.Roboto_Light);
        txt7_1.setTypeface(SplashActivity.Roboto_Light);
        txt8_1.setTypeface(SplashActivity.Roboto_Light);
        txt9_1.setTypeface(SplashActivity.Roboto_Light);
        txt10_1.setTypeface(SplashActivity.Roboto_Light);
        txt11_1.setTypeface(SplashActivity.Roboto_Light);
        txt12_1.setTypeface(SplashActivity.Roboto_Light);
        txt13_1.setTypeface(SplashActivity.Roboto_Light);
        txt14_1.setTypeface(SplashActivity.Roboto_Light);
        txt15_1.setTypeface(SplashActivity.Roboto_Light);
        txt16_1.setTypeface(SplashActivity.Roboto_Light);
        txt17_1.setTypeface(SplashActivity.Roboto_Light);
        txt18_1.setTypeface(SplashActivity.Roboto_Light);
        txt19_1.setTypeface(SplashActivity.Roboto_Light);
        txt20_1.setTypeface(SplashActivity.Roboto_Light);
        txt21_1.setTypeface(SplashActivity.Roboto_Light);
        txt22_1.setTypeface(SplashActivity.Roboto_Light);
        txt23_1.setTypeface(SplashActivity.Roboto_Light);
        txt24_1.setTypeface(SplashActivity.Roboto_Light);
        txt25_1.setTypeface(SplashActivity.Roboto_Light);
        txt26_1.setTypeface(SplashActivity.Roboto_Light);
        txt27_1.setTypeface(SplashActivity.Roboto_Light);
        txt28_1.setTypeface(SplashActivity.Roboto_Light);
        txt29_1.setTypeface(SplashActivity.Roboto_Light);
        txt30_1.setTypeface(SplashActivity.Roboto_Light);

        txt1_2x = (TextView) findViewById(R.id.txt1_2x);
        txt2_2 = (TextView) findViewById(R.id.txt2_2);
        txt3_2 = (TextView) findViewById(R.id.txt3_2);
        txt4_2 = (TextView) findViewById(R.id.txt4_2);
        txt5_2 = (TextView) findViewById(R.id.txt5_2);
        txt6_2 = (TextView) findViewById(R.id.txt6_2);
        txt7_2 = (TextView) findViewById(R.id.txt7_2);
        txt8_2 = (TextView) findViewById(R.id.txt8_2);
        txt9_2 = (TextView) findViewById(R.id.txt9_2);
        txt10_2 = (TextView) findViewById(R.id.txt10_2);
        txt11_2 = (TextView) findViewById(R.id.txt11_2);
        txt12_2 = (TextView) findViewById(R.id.txt12_2);
        txt13_2 = (TextView) findViewById(R.id.txt13_2);
        txt14_2 = (TextView) findViewById(R.id.txt14_2);
        txt15_2 = (TextView) findViewById(R.id.txt15_2);
        txt16_2 = (TextView) findViewById(R.id.txt16_2);
        txt17_2 = (TextView) findViewById(R.id.txt17_2);
        txt18_2 = (TextView) findViewById(R.id.txt18_2);
        txt19_2 = (TextView) findViewById(R.id.txt19_2);
        txt20_2 = (TextView) findViewById(R.id.txt20_2);
        txt21_2 = (TextView) findViewById(R.id.txt21_2);
        txt22_2 = (TextView) findViewById(R.id.txt22_2);
        txt23_2 = (TextView) findViewById(R.id.txt23_2);
        txt24_2 = (TextView) findViewById(R.id.txt24_2);
        txt25_2 = (TextView) findViewById(R.id.txt25_2);
        txt26_2 = (TextView) findViewById(R.id.txt26_2);
        txt27_2 = (TextView) findViewById(R.id.txt27_2);
        txt28_2 = (TextView) findViewById(R.id.txt28_2);
        txt29_2 = (TextView) findViewById(R.id.txt29_2);
        txt30_2 = (TextView) findViewById(R.id.txt30_2);
        txt1_2x.setTypeface(SplashActivity.Roboto_Light);
        txt2_2.setTypeface(SplashActivity.Roboto_Light);
        txt3_2.setTypeface(SplashActivity.Roboto_Light);
        txt4_2.setTypeface(SplashActivity.Roboto_Light);
        txt5_2.setTypeface(SplashActivity.Roboto_Light);
        txt6_2.setTypeface(SplashActivity.Roboto_Light);
        txt7_2.setTypeface(SplashActivity.Roboto_Light);
        txt8_2.setTypeface(SplashActivity.Roboto_Light);
        txt9_2.setTypeface(SplashActivity.Roboto_Light);
        txt10_2.setTypeface(SplashActivity.Roboto_Light);
        txt11_2.setTypeface(SplashActivity.Roboto_Light);
        txt12_2.setTypeface(SplashActivity.Roboto_Light);
        txt13_2.setTypeface(SplashActivity.Roboto_Light);
        txt14_2.setTypeface(SplashActivity.Roboto_Light);
        txt15_2.setTypeface(SplashActivity.Roboto_Light);
        txt16_2.setTypeface(SplashActivity.Roboto_Light);
        txt17_2.setTypeface(SplashActivity.Roboto_Light);
        txt18_2.setTypeface(SplashActivity.Roboto_Light);
        txt19_2.setTypeface(SplashActivity.Roboto_Light);
        txt20_2.setTypeface(SplashActivity.Roboto_Light);
        txt21_2.setTypeface(SplashActivity.Roboto_Light);
        txt22_2.setTypeface(SplashActivity.Roboto_Light);
        txt23_2.setTypeface(SplashActivity.Roboto_Light);
        txt24_2.setTypeface(SplashActivity.Roboto_Light);
        txt25_2.setTypeface(SplashActivity.Roboto_Light);
        txt26_2.setTypeface(SplashActivity.Roboto_Light);
        txt27_2.setTypeface(SplashActivity.Roboto_Light);
        txt28_2.setTypeface(SplashActivity.Roboto_Light);
        txt29_2.setTypeface(SplashActivity.Roboto_Light);
        txt30_2.setTypeface(SplashActivity.Roboto_Light);

        // CommunityID must have at least five characters, because substring(0, 5) throws
        // StringIndexOutOfBoundsException on anything shorter. For example, a CommunityID "1234"
        // throws here instead of taking the else path. compareTo(...) == 0 is an exact match on
        // the first five characters.
        if ((gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88692") == 0) ||
                (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88693") == 0)
        ) {
            // In this branch row 1 is always blue, whatever deputyf1_flag ends up as. The parsed
            // value for index 0 is stored but not used for colour.
            txt1_1x.setTextColor(Color.BLUE);
            txt1_2x.setTextColor(Color.BLUE);
            String sDeputy;
            // Note14 holds the deputy list as ';'-separated entries, one per slot in row order. It
            // must not be null, because length() is called on it below.
            sDeputy = gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote14();
            Logger.d("### Note14() ###", "Deputy = " + sDeputy);
            String[] result;
            // All thirty flags are cleared before parsing, so a slot drops its deputy mark as soon
            // as its entry is no longer "1". When the prefix does not match, this block does not
            // run and the flags are not reset here.
            deputyf1_flag = false;
            deputyf2_flag = false;
            deputyf3_flag = false;
            deputyf4_flag = false;
            deputyf5_flag = false;
            deputyf6_flag = false;
            deputyf7_flag = false;
            deputyf8_flag = false;
            deputyf9_flag = false;
            deputyf10_flag = false;
            deputyf11_flag = false;
            deputyf12_flag = false;
            deputyf13_flag = false;
            deputyf14_flag = false;
            deputyf15_flag = false;
            deputyf16_flag = false;
            deputyf17_flag = false;
            deputyf18_flag = false;
            deputyf19_flag = false;
            deputyf20_flag = false;
            deputyf21_flag = false;
            deputyf22_flag = false;
            deputyf23_flag = false;
            deputyf24_flag = false;
            deputyf25_flag = false;
            deputyf26_flag = false;
            deputyf27_flag = false;
            deputyf28_flag = false;
            deputyf29_flag = false;
            deputyf30_flag = false;
            // An empty note leaves every flag false and skips the split.
            if (sDeputy.length() != 0) {
                // The limit of 40 keeps trailing empty entries and stops after 40 pieces, with the
                // 40th piece holding the rest of the string. For example, "1;0;1" gives
                // ["1","0","1"], which sets deputyf1_flag and deputyf3_flag.
                result = sDeputy.split(";", 40);
                // Position i in the note maps to deputyf(i+1)_flag, so entry 0 is row 1 and entry
                // 29 is row 30.
                for (int i = 0; i < result.length; i++) {
                    // Only the exact text "1" marks a deputy. " 1", "01" and "true" all leave the
                    // flag false.
                    if (result[i].compareTo("1") == 0) {
                        switch (i) {
                            case 0:
                                deputyf1_flag = true;
                                break;
                            case 1:
                                deputyf2_flag = true;
                                break;
                            case 2:
                                deputyf3_flag = true;
                                break;
                            case 3:
                                deputyf4_flag = true;
                                break;
                            case 4:
                                deputyf5_flag = true;
                                break;
                            case 5:
                                deputyf6_flag = true;
                                break;
                            case 6:
                                deputyf7_flag = true;
                                break;
                            case 7:
                                deputyf8_flag = true;
                                break;
                            case 8:
                                deputyf9_flag = true;
                                break;
                            case 9:
                                deputyf10_flag = true;
                                break;
                            case 10:
                                deputyf11_flag = true;
                                break;
                            case 11:
                                deputyf12_flag = true;
                                break;
                            case 12:
                                deputyf13_flag = true;
                                break;
                            case 13:
                                deputyf14_flag = true;
                                break;
                            case 14:
                                deputyf15_flag = true;
                                break;
                            case 15:
                                deputyf16_flag = true;
                                break;
                            case 16:
                                deputyf17_flag = true;
                                break;
                            case 17:
                                deputyf18_flag = true;
                                break;
                            case 18:
                                deputyf19_flag = true;
                                break;
                            case 19:
                                deputyf20_flag = true;
                                break;
                            case 20:
                                deputyf21_flag = true;
                                break;
                            case 21:
                                deputyf22_flag = true;
                                break;
                            case 22:
                                deputyf23_flag = true;
                                break;
                            case 23:
                                deputyf24_flag = true;
                                break;
                            case 24:
                                deputyf25_flag = true;
                                break;
                            case 25:
                                deputyf26_flag = true;
                                break;
                            case 26:
                                deputyf27_flag = true;
                                break;
                            case 27:
                                deputyf28_flag = true;
                                break;
                            case 28:
                                deputyf29_flag = true;
                                break;
                            case 29:
                                deputyf30_flag = true;
                                break;
                            // Entries at positions 30 to 39 fall through here and have no effect.
                            default:
                                break;
                        }
                    }
                }
            }

            // Rows 2 to 30 are blue when marked as deputy and opaque grey (0xff787878) otherwise.
            // Every row gets one of the two colours, so no colour from the layout remains in this
            // branch.
            if (deputyf2_flag) {
                txt2_1.setTextColor(Color.BLUE);
                txt2_2.setTextColor(Color.BLUE);
            } else {
                txt2_1.setTextColor(0xff787878);
                txt2_2.setTextColor(0xff787878);
            }
            // Row 3 follows the same colour rule as row 2, based on deputyf3_flag.
            if (deputyf3_flag) {
                txt3_1.setTextColor(Color.BLUE);
                txt3_2.setTextColor(Color.BLUE);
            } else {
                txt3_1.setTextColor(0xff787878);
                txt3_2.setTextColor(0xff787878);
            }
            // Row 4 follows the same colour rule, based on deputyf4_flag.
            if (deputyf4_flag) {
                txt4_1.setTextColor(Color.BLUE);
                txt4_2.setTextColor(Color.BLUE);
            } else {
                txt4_1.setTextColor(0xff787878);
                txt4_2.setTextColor(0xff787878);
            }
            // Row 5 follows the same colour rule, based on deputyf5_flag.
            if (deputyf5_flag) {
                txt5_1.setTextColor(Color.BLUE);
                txt5_2.setTextColor(Color.BLUE);
            } else {
                txt5_1.setTextColor(0xff787878);
                txt5_2.setTextColor(0xff787878);
            }
            if (deputyf6_flag) {
                txt6_1.setTextColor(Color.BLUE);
                txt6_2.setTextColor(Color.BLUE);
            } else {
                txt6_1.setTextColor(0xff787878);
                txt6_2.setTextColor(0xff787878);
            }
            if (deputyf7_flag) {
                txt7_1.setTextColor(Color.BLUE);
                txt7_2.setTextColor(Color.BLUE);
            } else {
                txt7_1.setTextColor(0xff787878);
                txt7_2.setTextColor(0xff787878);
            }
            if (deputyf8_flag) {
                txt8_1.setTextColor(Color.BLUE);
                txt8_2.setTextColor(Color.BLUE);
            } else {
                txt8_1.setTextColor(0xff787878);
                txt8_2.setTextColor(0xff787878);
            }
            if (deputyf9_flag) {
                txt9_1.setTextColor(Color.BLUE);
                txt9_2.setTextColor(Color.BLUE);
            } else {
                txt9_1.setTextColor(0xff787878);
                txt9_2.setTextColor(0xff787878);
            }
            if (deputyf10_flag) {
                txt10_1.setTextColor(Color.BLUE);
                txt10_2.setTextColor(Color.BLUE);
            } else {
                txt10_1.setTextColor(0xff787878);
                txt10_2.setTextColor(0xff787878);
            }
            if (deputyf11_flag) {
                txt11_1.setTextColor(Color.BLUE);
                txt11_2.setTextColor(Color.BLUE);
            } else {
                txt11_1.setTextColor(0xff787878);
                txt11_2.setTextColor(0xff787878);
            }
            if (deputyf12_flag) {
                txt12_1.setTextColor(Color.BLUE);
                txt12_2.setTextColor(Color.BLUE);
            } else {
                txt12_1.setTextColor(0xff787878);
                txt12_2.setTextColor(0xff787878);
            }
            if (deputyf13_flag) {
                txt13_1.setTextColor(Color.BLUE);
                txt13_2.setTextColor(Color.BLUE);
            } else {
                txt13_1.setTextColor(0xff787878);
                txt13_2.setTextColor(0xff787878);
            }
            if (deputyf14_flag) {
                txt14_1.setTextColor(Color.BLUE);
                txt14_2.setTextColor(Color.BLUE);
            } else {
                txt14_1.setTextColor(0xff787878);
                txt14_2.setTextColor(0xff787878);
            }
            if (deputyf15_flag) {
                txt15_1.setTextColor(Color.BLUE);
                txt15_2.setTextColor(Color.BLUE);
            } else {
                txt15_1.setTextColor(0xff787878);
                txt15_2.setTextColor(0xff787878);
            }
            if (deputyf16_flag) {
                txt16_1.setTextColor(Color.BLUE);
                txt16_2.setTextColor(Color.BLUE);
            } else {
                txt16_1.setTextColor(0xff787878);
                txt16_2.setTextColor(0xff787878);
            }
            if (deputyf17_flag) {
                txt17_1.setTextColor(Color.BLUE);
                txt17_2.setTextColor(Color.BLUE);
            } else {
                txt17_1.setTextColor(0xff787878);
                txt17_2.setTextColor(0xff787878);
            }
            if (deputyf18_flag) {
                txt18_1.setTextColor(Color.BLUE);
                txt18_2.setTextColor(Color.BLUE);
            } else {
                txt18_1.setTextColor(0xff787878);
                txt18_2.setTextColor(0xff787878);
            }
            if (deputyf19_flag) {
                txt19_1.setTextColor(Color.BLUE);
                txt19_2.setTextColor(Color.BLUE);
            } else {
                txt19_1.setTextColor(0xff787878);
                txt19_2.setTextColor(0xff787878);
            }
            if (deputyf20_flag) {
                txt20_1.setTextColor(Color.BLUE);
                txt20_2.setTextColor(Color.BLUE);
            } else {
                txt20_1.setTextColor(0xff787878);
                txt20_2.setTextColor(0xff787878);
            }
            if (deputyf21_flag) {
                txt21_1.setTextColor(Color.BLUE);
                txt21_2.setTextColor(Color.BLUE);
            } else {
                txt21_1.setTextColor(0xff787878);
                txt21_2.setTextColor(0xff787878);
            }
            if (deputyf22_flag) {
                txt22_1.setTextColor(Color.BLUE);
                txt22_2.setTextColor(Color.BLUE);
            } else {
                txt22_1.setTextColor(0xff787878);
                txt22_2.setTextColor(0xff787878);
            }
            if (deputyf23_flag) {
                txt23_1.setTextColor(Color.BLUE);
                txt23_2.setTextColor(Color.BLUE);
            } else {
                txt23_1.setTextColor(0xff787878);
                txt23_2.setTextColor(0xff787878);
            }
            if (deputyf24_flag) {
                txt24_1.setTextColor(Color.BLUE);
                txt24_2.setTextColor(Color.BLUE);
            } else {
                txt24_1.setTextColor(0xff787878);
                txt24_2.setTextColor(0xff787878);
            }
            if (deputyf25_flag) {
                txt25_1.setTextColor(Color.BLUE);
                txt25_2.setTextColor(Color.BLUE);
            } else {
                txt25_1.setTextColor(0xff787878);
                txt25_2.setTextColor(0xff787878);
            }
            if (deputyf26_flag) {
                txt26_1.setTextColor(Color.BLUE);
                txt26_2.setTextColor(Color.BLUE);
            } else {
                txt26_1.setTextColor(0xff787878);
                txt26_2.setTextColor(0xff787878);
            }
            if (deputyf27_flag) {
                txt27_1.setTextColor(Color.BLUE);
                txt27_2.setTextColor(Color.BLUE);
            } else {
                txt27_1.setTextColor(0xff787878);
                txt27_2.setTextColor(0xff787878);
            }
            if (deputyf28_flag) {
                txt28_1.setTextColor(Color.BLUE);
                txt28_2.setTextColor(Color.BLUE);
            } else {
                txt28_1.setTextColor(0xff787878);
                txt28_2.setTextColor(0xff787878);
            }
            if (deputyf29_flag) {
                txt29_1.setTextColor(Color.BLUE);
                txt29_2.setTextColor(Color.BLUE);
            } else {
                txt29_1.setTextColor(0xff787878);
                txt29_2.setTextColor(0xff787878);
            }
            // Row 30 is the last row coloured. Entries past position 29 in the note have no row.
            if (deputyf30_flag) {
                txt30_1.setTextColor(Color.BLUE);
                txt30_2.setTextColor(Color.BLUE);
            } else {
                txt30_1.setTextColor(0xff787878);
                txt30_2.setTextColor(0xff787878);
            }
        }

        // The second text column of every row starts empty. Row 1 is filled again below when the
        // prefix does not match. In this method no other row gets text back.
        txt1_2x.setText("");
        txt2_2.setText("");
        txt3_2.setText("");
        txt4_2.setText("");
        txt5_2.setText("");
        txt6_2.setText("");
        txt7_2.setText("");
        txt8_2.setText("");
        txt9_2.setText("");
        txt10_2.setText("");
        txt11_2.setText("");
        txt12_2.setText("");
        txt13_2.setText("");
        txt14_2.setText("");
        txt15_2.setText("");
        txt16_2.setText("");
        txt17_2.setText("");
        txt18_2.setText("");
        txt19_2.setText("");
        txt20_2.setText("");
        txt21_2.setText("");
        txt22_2.setText("");
        txt23_2.setText("");
        txt24_2.setText("");
        txt25_2.setText("");
        txt26_2.setText("");
        txt27_2.setText("");
        txt28_2.setText("");
        txt29_2.setText("");
        txt30_2.setText("");

        btn1_editx = (Button) findViewById(R.id.btn1_editx);
        btn2_edit = (Button) findViewById(R.id.btn2_edit);
        btn3_edit = (Button) findViewById(R.id.btn3_edit);
        btn4_edit = (Button) findViewById(R.id.btn4_edit);
        btn5_edit = (Button) findViewById(R.id.btn5_edit);
        btn6_edit = (Button) findViewById(R.id.btn6_edit);
        btn7_edit = (Button) findViewById(R.id.btn7_edit);
        btn8_edit = (Button) findViewById(R.id.btn8_edit);
        btn9_edit = (Button) findViewById(R.id.btn9_edit);
        btn10_edit = (Button) findViewById(R.id.btn10_edit);
        btn11_edit = (Button) findViewById(R.id.btn11_edit);
        btn12_edit = (Button) findViewById(R.id.btn12_edit);
        btn13_edit = (Button) findViewById(R.id.btn13_edit);
        btn14_edit = (Button) findViewById(R.id.btn14_edit);
        btn15_edit = (Button) findViewById(R.id.btn15_edit);
        btn16_edit = (Button) findViewById(R.id.btn16_edit);
        btn17_edit = (Button) findViewById(R.id.btn17_edit);
        btn18_edit = (Button) findViewById(R.id.btn18_edit);
        btn19_edit = (Button) findViewById(R.id.btn19_edit);
        btn20_edit = (Button) findViewById(R.id.btn20_edit);
        btn21_edit = (Button) findViewById(R.id.btn21_edit);
        btn22_edit = (Button) findViewById(R.id.btn22_edit);
        btn23_edit = (Button) findViewById(R.id.btn23_edit);
        btn24_edit = (Button) findViewById(R.id.btn24_edit);
        btn25_edit = (Button) findViewById(R.id.btn25_edit);
        btn26_edit = (Button) findViewById(R.id.btn26_edit);
        btn27_edit = (Button) findViewById(R.id.btn27_edit);
        btn28_edit = (Button) findViewById(R.id.btn28_edit);
        btn29_edit = (Button) findViewById(R.id.btn29_edit);
        btn30_edit = (Button) findViewById(R.id.btn30_edit);

        // The same five-character prefix test as above, with the same minimum-length rule for
        // CommunityID.
        if ((gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88692") == 0) ||
                (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88693") == 0)
        ) {
            // SubID must equal "1" exactly. Any other value, including "01" or an empty string,
            // locks row 1 here.
            if (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID().compareTo("1") != 0) {
                // These two calls do not hold on their own. The setOnClickListener calls further
                // down make both views clickable again, so the real guard is the same test
                // repeated inside each row 1 click handler.
                btn1_editx.setClickable(false);
                user1_btnx.setClickable(false);
            }
        } else {
            // Outside the two prefixes, row 1 shows the record's user name in its second column.
            txt1_2x.setText(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUserName());
        }

        extend_layout = (LinearLayout) findViewById(R.id.extend_layout);
        enterprise_note_layout = (RelativeLayout) findViewById(R.id.enterprise_note_layout);
        enterprise_note_tv = (TextView) findViewById(R.id.enterprise_note_tv);
        enterprise_note_tv.setTypeface(SplashActivity.Roboto_Light);
        enterprise1_btn = (Button) findViewById(R.id.enterprise1_btn);
        enterprise2_btn = (Button) findViewById(R.id.enterprise2_btn);
        enterprise3_btn = (Button) findViewById(R.id.enterprise3_btn);
        enterprise4_btn = (Button) findViewById(R.id.enterprise4_btn);
        enterprise5_btn = (Button) findViewById(R.id.enterprise5_btn);
        enterprise6_btn = (Button) findViewById(R.id.enterprise6_btn);
        enterprise7_btn = (Button) findViewById(R.id.enterprise7_btn);
        enterprise8_btn = (Button) findViewById(R.id.enterprise8_btn);

        // The doorbell test needs all four parts: type id equal to 4, capabilities containing
        // "13", a device type containing "250_" or "260_", and one of the two CommunityID
        // prefixes. contains() matches anywhere in the string, so a capability text of "113" or
        // "130" also passes, as does a device type such as "X250_A".
        if ((gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDeviceTypeId() == 4) &&
                ((gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCap().contains("13"))) &&
                ((gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDeviceType().contains("250_")) || (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDeviceType().contains("260_"))) &&
                ((gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88692") == 0) ||
                        (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88693") == 0))
        ) {
            // The two branches differ only in extend_layout and bCommunityDeviceID_DoorBell. The
            // enterprise note and all eight enterprise buttons are hidden either way.
            extend_layout.setVisibility(View.VISIBLE);

            bCommunityDeviceID_DoorBell = true;
            enterprise_note_layout.setVisibility(View.GONE);
            enterprise1_btn.setVisibility(View.GONE);
            enterprise2_btn.setVisibility(View.GONE);
            enterprise3_btn.setVisibility(View.GONE);
            enterprise4_btn.setVisibility(View.GONE);
            enterprise5_btn.setVisibility(View.GONE);
            enterprise6_btn.setVisibility(View.GONE);
            enterprise7_btn.setVisibility(View.GONE);
            enterprise8_btn.setVisibility(View.GONE);
        } else {
            // When any part of the doorbell test fails, the extended section is hidden and the
            // flag is cleared.
            extend_layout.setVisibility(View.GONE);
            bCommunityDeviceID_DoorBell = false;
            enterprise_note_layout.setVisibility(View.GONE);
            enterprise1_btn.setVisibility(View.GONE);
            enterprise2_btn.setVisibility(View.GONE);
            enterprise3_btn.setVisibility(View.GONE);
            enterprise4_btn.setVisibility(View.GONE);
            enterprise5_btn.setVisibility(View.GONE);
            enterprise6_btn.setVisibility(View.GONE);
            enterprise7_btn.setVisibility(View.GONE);
            enterprise8_btn.setVisibility(View.GONE);
        }

        // Row 1 opens the rename screen, except when the record has one of the two prefixes and
        // its SubID is not "1". In that case the tap does nothing.
        user1_btnx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This repeats the lock test from above, because setOnClickListener has just made
                // this button clickable again. Without this check a locked row 1 would open the
                // rename screen.
                if (((gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88692") == 0) ||
                        (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88693") == 0)) &&
                        (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID().compareTo("1") != 0)
                ) {
                } else {
                    // The handler state is set to 2 before the rename screen starts. The result
                    // comes back under request code 100.
                    mMqttAdminMembersActivityHandler_State = 2;
                    Intent i = new Intent(MqttAdminMembersActivity.this, MqttAdminRenameActivity.class);
                    startActivityForResult(i, 100);
                }
            }
        });

        // Slot 2 handler, which every other slot copies with its own number. If the slot has a
        // phone name, the tap asks to delete it. If the slot is empty, the tap clears the row text
        // and reconnects the MQTT session for this record.
        user2_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The slot number is stored before either branch, so the delete dialog and the
                // reconnect path both find it in SharedNumber.
                SharedNumber = 2;
                if (PhoneName2.length() != 0) {
                    // The prompt has the form "<delete> <username> #2  - <name> ? ", with two
                    // spaces before the dash. The first two words come from string resources.
                    ShowDeleteDialog(2, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #2" + "  - " + PhoneName2 + " ? ");
                } else {
                    // Empty slot: the row text is cleared and UpdateFlagDelete is raised before
                    // the session is rebuilt.
                    txt2_2.setText("");
                    UpdateFlagDelete = true;
                    // The record list is reloaded if it has been dropped since onCreate, because
                    // the calls below index into it directly.
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    // The wait message stays up for 4000 ms while the session is torn down and
                    // started again.
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    // The old session is closed first. The new one is opened only after the domain
                    // check below.
                    application.disconnect_unsubscribeToTopic();

                    // The list is checked again right before the record fields are read for the
                    // domain check and the connect.
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    // Runs between the disconnect and the new connect, using the record's
                    // CommunityID and Sn. Keep this order if these calls are moved.
                    gsf.CheckDomainIP(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );

                    // Reconnects with five fields of the same record. registerRecordsIndex must
                    // still point at that record when the tap happens.
                    application.startConnect(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                }
            }
        });
        // Slot 3 works the same way as slot 2, using SharedNumber 3, PhoneName3 and txt3_2.
        user3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 3;
                if (PhoneName3.length() != 0) {
                    ShowDeleteDialog(3, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #3" + "  - " + PhoneName3 + " ? ");
                } else {
                    txt3_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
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
            }
        });
        // Slot 4 works the same way as slot 2, using SharedNumber 4, PhoneName4 and txt4_2.
        user4_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 4;
                if (PhoneName4.length() != 0) {
                    ShowDeleteDialog(4, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #4" + "  - " + PhoneName4 + " ? ");
                } else {
                    txt4_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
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
            }
        });
        // Slot 5 works the same way as slot 2, using SharedNumber 5, PhoneName5 and txt5_2.
        user5_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 5;
                if (PhoneName5.length() != 0) {
                    ShowDeleteDialog(5, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #5" + "  - " + PhoneName5 + " ? ");
                } else {
                    txt5_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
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
            }
        });
        // Slot 6 works the same way as slot 2, using SharedNumber 6, PhoneName6 and txt6_2.
        user6_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 6;
                if (PhoneName6.length() != 0) {
                    ShowDeleteDialog(6, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #6" + "  - " + PhoneName6 + " ? ");
                } else {
                    txt6_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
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
            }
        });
        // Slot 7 works the same way as slot 2, using SharedNumber 7, PhoneName7 and txt7_2.
        user7_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 7;
                if (PhoneName7.length() != 0) {
                    ShowDeleteDialog(7, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #7" + "  - " + PhoneName7 + " ? ");
                } else {
                    txt7_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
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
            }
        });
        // Slot 8 works the same way as slot 2, using SharedNumber 8, PhoneName8 and txt8_2.
        user8_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 8;
                if (PhoneName8.length() != 0) {
                    ShowDeleteDialog(8, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #8" + "  - " + PhoneName8 + " ? ");
                } else {
                    txt8_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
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
            }
        });
        // Slot 9 works the same way as slot 2, using SharedNumber 9, PhoneName9 and txt9_2.
        user9_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 9;
                if (PhoneName9.length() != 0) {
                    ShowDeleteDialog(9, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #9" + "  - " + PhoneName9 + " ? ");
                } else {
                    txt9_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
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
            }
        });
        // Slot 10 works the same way as slot 2, using SharedNumber 10, PhoneName10 and txt10_2.
        user10_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 10;
                if (PhoneName10.length() != 0) {
                    ShowDeleteDialog(10, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #10" + "  - " + PhoneName10 + " ? ");
                } else {
                    txt10_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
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
            }
        });
        // Slot 11 works the same way as slot 2, using SharedNumber 11, PhoneName11 and txt11_2.
        user11_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 11;
                if (PhoneName11.length() != 0) {
                    ShowDeleteDialog(11, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #11" + "  - " + PhoneName11 + " ? ");
                } else {
                    txt11_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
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
            }
        });
        // Slot 12 works the same way as slot 2, using SharedNumber 12, PhoneName12 and txt12_2.
        user12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 12;
                if (PhoneName12.length() != 0) {
                    ShowDeleteDialog(12, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #12" + "  - " + PhoneName12 + " ? ");
                } else {
                    txt12_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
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
            }
        });
        // Slot 13 works the same way as slot 2, using SharedNumber 13, PhoneName13 and txt13_2.
        user13_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 13;
                if (PhoneName13.length() != 0) {
                    ShowDeleteDialog(13, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #13" + "  - " + PhoneName13 + " ? ");
                } else {
                    txt13_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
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
            }
        });
        // Slot 14 works the same way as slot 2, using SharedNumber 14, PhoneName14 and txt14_2.
        user14_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 14;
                if (PhoneName14.length() != 0) {
                    ShowDeleteDialog(14, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #14" + "  - " + PhoneName14 + " ? ");
                } else {
                    txt14_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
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
            }
        });
        // Slot 15 works the same way as slot 2, using SharedNumber 15, PhoneName15 and txt15_2.
        user15_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 15;
                if (PhoneName15.length() != 0) {
                    ShowDeleteDialog(15, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #15" + "  - " + PhoneName15 + " ? ");
                } else {
                    txt15_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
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
            }
        });
        // Slot 16 works the same way as slot 2, using SharedNumber 16, PhoneName16 and txt16_2.
        user16_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 16;
                if (PhoneName16.length() != 0) {
                    ShowDeleteDialog(16, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #16" + "  - " + PhoneName16 + " ? ");
                } else {
                    txt16_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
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
            }
        });
        // Slot 17 works the same way as slot 2, using SharedNumber 17, PhoneName17 and txt17_2.
        user17_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 17;
                if (PhoneName17.length() != 0) {
                    ShowDeleteDialog(17, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #17" + "  - " + PhoneName17 + " ? ");
                } else {
                    txt17_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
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
            }
        });
        // Slot 18 works the same way as slot 2, using SharedNumber 18, PhoneName18 and txt18_2.
        user18_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 18;
                if (PhoneName18.length() != 0) {
                    ShowDeleteDialog(18, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #18" + "  - " + PhoneName18 + " ? ");
                } else {
                    txt18_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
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
            }
        });
        // Slot 19 works the same way as slot 2, using SharedNumber 19, PhoneName19 and txt19_2.
        user19_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 19;
                if (PhoneName19.length() != 0) {
                    ShowDeleteDialog(19, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #19" + "  - " + PhoneName19 + " ? ");
                } else {
                    txt19_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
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
            }
        });
        // Slot 20 works the same way as slot 2, using SharedNumber 20, PhoneName20 and txt20_2.
        user20_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 20;
                if (PhoneName20.length() != 0) {
                    ShowDeleteDialog(20, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #20" + "  - " + PhoneName20 + " ? ");
                } else {
                    txt20_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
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
            }
        });
        // Slot 21 works the same way as slot 2, using SharedNumber 21, PhoneName21 and txt21_2.
        user21_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 21;
                if (PhoneName21.length() != 0) {
                    ShowDeleteDialog(21, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #21" + "  - " + PhoneName21 + " ? ");
                } else {
                    txt21_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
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
            }
        });
        // Slot 22 works the same way as slot 2, using SharedNumber 22, PhoneName22 and txt22_2.
        user22_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 22;
                if (PhoneName22.length() != 0) {
                    ShowDeleteDialog(22, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #22" + "  - " + PhoneName22 + " ? ");
                } else {
                    txt22_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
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
            }
        });
        // Slot 23 works the same way as slot 2, using SharedNumber 23, PhoneName23 and txt23_2.
        user23_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 23;
                if (PhoneName23.length() != 0) {
                    ShowDeleteDialog(23, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #23" + "  - " + PhoneName23 + " ? ");
                } else {
                    txt23_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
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
            }
        });
        // Slot 24 works the same way as slot 2, using SharedNumber 24, PhoneName24 and txt24_2.
        user24_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 24;
                if (PhoneName24.length() != 0) {
                    ShowDeleteDialog(24, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #24" + "  - " + PhoneName24 + " ? ");
                } else {
                    txt24_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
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
            }
        });
        // Slot 25 works the same way as slot 2, using SharedNumber 25, PhoneName25 and txt25_2.
        user25_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 25;
                if (PhoneName25.length() != 0) {
                    ShowDeleteDialog(25, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #25" + "  - " + PhoneName25 + " ? ");
                } else {
                    txt25_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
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
            }
        });
        // Slot 26 works the same way as slot 2, using SharedNumber 26, PhoneName26 and txt26_2.
        user26_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 26;
                if (PhoneName26.length() != 0) {
                    ShowDeleteDialog(26, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #26" + "  - " + PhoneName26 + " ? ");
                } else {
                    txt26_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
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
            }
        });
        // Slot 27 works the same way as slot 2, using SharedNumber 27, PhoneName27 and txt27_2.
        user27_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 27;
                if (PhoneName27.length() != 0) {
                    ShowDeleteDialog(27, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #27" + "  - " + PhoneName27 + " ? ");
                } else {
                    txt27_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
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
            }
        });
        // Slot 28 works the same way as slot 2, using SharedNumber 28, PhoneName28 and txt28_2.
        user28_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 28;
                if (PhoneName28.length() != 0) {
                    ShowDeleteDialog(28, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #28" + "  - " + PhoneName28 + " ? ");
                } else {
                    txt28_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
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
            }
        });

        // Slot 29 works the same way as slot 2, using SharedNumber 29, PhoneName29 and txt29_2.
        user29_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 29;
                if (PhoneName29.length() != 0) {
                    ShowDeleteDialog(29, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #29" + "  - " + PhoneName29 + " ? ");
                } else {
                    txt29_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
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
            }
        });

        // Slot 30 is the last slot and works the same way as slot 2, using SharedNumber 30 and
        // txt30_2.
        user30_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 30;
                if (PhoneName30.length() != 0) {
                    ShowDeleteDialog(30, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #30" + "  - " + PhoneName30 + " ? ");
                } else {
                    txt30_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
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
            }
        });

        ///////////// edit button

        if ((gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88692") == 0) ||
                (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88693") == 0)
        ) {
            // INVISIBLE keeps the button's space in the layout, so row 1 lines up with the other
            // rows even when its edit button is hidden.
            if (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID().compareTo("1") != 0) {
                btn1_editx.setVisibility(View.INVISIBLE);
            }
        }
        // This handler does the same as the row 1 user button, with the same lock test repeated
        // inside it. The test is needed because hiding the button does not stop a handler that is
        // already attached from running if the button is shown again.
        btn1_editx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (((gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88692") == 0) ||
                        (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88693") == 0)) &&
                        (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID().compareTo("1") != 0)
                ) {
                } else {
                    mMqttAdminMembersActivityHandler_State = 2;
                    Intent i = new Intent(MqttAdminMembersActivity.this, MqttAdminRenameActivity.class);
                    startActivityForResult(i, 100);
                }
            }
        });

        // The slot 2 edit button duplicates the slot 2 user button. A change to one handler must
        // be made to the other as well.
        btn2_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 2;
                if (PhoneName2.length() != 0) {
                    ShowDeleteDialog(2, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #2" + "  - " + PhoneName2 + " ? ");
                } else {
                    txt2_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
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
            }
        });
        // The slot 3 edit button duplicates the slot 3 user button.
        btn3_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 3;
                if (PhoneName3.length() != 0) {
                    ShowDeleteDialog(3, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #3" + "  - " + PhoneName3 + " ? ");
                } else {
                    txt3_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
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
            }
        });
        // The slot 4 edit button duplicates the slot 4 user button.
        btn4_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 4;
                if (PhoneName4.length() != 0) {
                    ShowDeleteDialog(4, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #4" + "  - " + PhoneName4 + " ? ");
                } else {
                    txt4_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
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
            }
        });
        // The slot 5 edit button duplicates the slot 5 user button.
        btn5_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 5;
                if (PhoneName5.length() != 0) {
                    ShowDeleteDialog(5, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #5" + "  - " + PhoneName5 + " ? ");
                } else {
                    txt5_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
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
            }
        });
        // The slot 6 edit button duplicates the slot 6 user button.
        btn6_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 6;
                if (PhoneName6.length() != 0) {
                    ShowDeleteDialog(6, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #6" + "  - " + PhoneName6 + " ? ");
                } else {
                    txt6_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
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
            }
        });
        // The slot 7 edit button duplicates the slot 7 user button.
        btn7_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 7;
                if (PhoneName7.length() != 0) {
                    ShowDeleteDialog(7, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #7" + "  - " + PhoneName7 + " ? ");
                } else {
                    txt7_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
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
            }
        });
        // The slot 8 edit button duplicates the slot 8 user button.
        btn8_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 8;
                if (PhoneName8.length() != 0) {
                    ShowDeleteDialog(8, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #8" + "  - " + PhoneName8 + " ? ");
                } else {
                    txt8_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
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
            }
        });
        // The slot 9 edit button duplicates the slot 9 user button.
        btn9_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 9;
                if (PhoneName9.length() != 0) {
                    ShowDeleteDialog(9, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #9" + "  - " + PhoneName9 + " ? ");
                } else {
                    txt9_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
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
            }
        });
        // The slot 10 edit button duplicates the slot 10 user button.
        btn10_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 10;
                if (PhoneName10.length() != 0) {
                    ShowDeleteDialog(10, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #10" + "  - " + PhoneName10 + " ? ");
                } else {
                    txt10_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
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
            }
        });
        // The slot 11 edit button duplicates the slot 11 user button.
        btn11_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 11;
                if (PhoneName11.length() != 0) {
                    ShowDeleteDialog(11, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #11" + "  - " + PhoneName11 + " ? ");
                } else {
                    txt11_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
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
            }
        });
        // The slot 12 edit button duplicates the slot 12 user button.
        btn12_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 12;
                if (PhoneName12.length() != 0) {
                    ShowDeleteDialog(12, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #12" + "  - " + PhoneName12 + " ? ");
                } else {
                    txt12_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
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
            }
        });
        // The slot 13 edit button duplicates the slot 13 user button.
        btn13_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 13;
                if (PhoneName13.length() != 0) {
                    ShowDeleteDialog(13, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #13" + "  - " + PhoneName13 + " ? ");
                } else {
                    txt13_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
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
            }
        });
        // The slot 14 edit button duplicates the slot 14 user button.
        btn14_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 14;
                if (PhoneName14.length() != 0) {
                    ShowDeleteDialog(14, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #14" + "  - " + PhoneName14 + " ? ");
                } else {
                    txt14_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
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
            }
        });
        // The slot 15 edit button duplicates the slot 15 user button.
        btn15_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 15;
                if (PhoneName15.length() != 0) {
                    ShowDeleteDialog(15, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #15" + "  - " + PhoneName15 + " ? ");
                } else {
                    txt15_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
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
            }
        });
        // The slot 16 edit button duplicates the slot 16 user button.
        btn16_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 16;
                if (PhoneName16.length() != 0) {
                    ShowDeleteDialog(16, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #16" + "  - " + PhoneName16 + " ? ");
                } else {
                    txt16_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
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
            }
        });
        // The slot 17 edit button duplicates the slot 17 user button.
        btn17_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 17;
                if (PhoneName17.length() != 0) {
                    ShowDeleteDialog(17, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #17" + "  - " + PhoneName17 + " ? ");
                } else {
                    txt17_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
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
            }
        });
        // The slot 18 edit button duplicates the slot 18 user button.
        btn18_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 18;
                if (PhoneName18.length() != 0) {
                    ShowDeleteDialog(18, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #18" + "  - " + PhoneName18 + " ? ");
                } else {
                    txt18_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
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
            }
        });
        // The slot 19 edit button duplicates the slot 19 user button.
        btn19_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 19;
                if (PhoneName19.length() != 0) {
                    ShowDeleteDialog(19, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #19" + "  - " + PhoneName19 + " ? ");
                } else {
                    txt19_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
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
            }
        });
        // The slot 20 edit button duplicates the slot 20 user button.
        btn20_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 20;
                if (PhoneName20.length() != 0) {
                    ShowDeleteDialog(20, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #20" + "  - " + PhoneName20 + " ? ");
                } else {
                    txt20_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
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
            }
        });
        // The slot 21 edit button duplicates the slot 21 user button.
        btn21_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 21;
                if (PhoneName21.length() != 0) {
                    ShowDeleteDialog(21, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #21" + "  - " + PhoneName21 + " ? ");
                } else {
                    txt21_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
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
            }
        });
        // The slot 22 edit button duplicates the slot 22 user button.
        btn22_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 22;
                if (PhoneName22.length() != 0) {
                    ShowDeleteDialog(22, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #22" + "  - " + PhoneName22 + " ? ");
                } else {
                    txt22_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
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
            }
        });
        // The slot 23 edit button duplicates the slot 23 user button.
        btn23_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 23;
                if (PhoneName23.length() != 0) {
                    ShowDeleteDialog(23, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #23" + "  - " + PhoneName23 + " ? ");
                } else {
                    txt23_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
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
            }
        });
        // The slot 24 edit button duplicates the slot 24 user button.
        btn24_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 24;
                if (PhoneName24.length() != 0) {
                    ShowDeleteDialog(24, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #24" + "  - " + PhoneName24 + " ? ");
                } else {
                    txt24_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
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
            }
        });
        // The slot 25 edit button duplicates the slot 25 user button.
        btn25_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 25;
                if (PhoneName25.length() != 0) {
                    ShowDeleteDialog(25, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #25" + "  - " + PhoneName25 + " ? ");
                } else {
                    txt25_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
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
            }
        });
        // The slot 26 edit button duplicates the slot 26 user button.
        btn26_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 26;
                if (PhoneName26.length() != 0) {
                    ShowDeleteDialog(26, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #26" + "  - " + PhoneName26 + " ? ");
                } else {
                    txt26_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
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
            }
        });
        // The slot 27 edit button duplicates the slot 27 user button.
        btn27_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 27;
                if (PhoneName27.length() != 0) {
                    ShowDeleteDialog(27, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #27" + "  - " + PhoneName27 + " ? ");
                } else {
                    txt27_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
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
            }
        });
        // The slot 28 edit button duplicates the slot 28 user button.
        btn28_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 28;
                if (PhoneName28.length() != 0) {
                    ShowDeleteDialog(28, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #28" + "  - " + PhoneName28 + " ? ");
                } else {
                    txt28_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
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
            }
        });
        // The slot 29 edit button duplicates the slot 29 user button.
        btn29_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 29;
                if (PhoneName29.length() != 0) {
                    ShowDeleteDialog(29, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #29" + "  - " + PhoneName29 + " ? ");
                } else {
                    txt29_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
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
            }
        });
        // The slot 30 edit button duplicates the slot 30 user button.
        btn30_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 30;
                if (PhoneName30.length() != 0) {
                    ShowDeleteDialog(30, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #30" + "  - " + PhoneName30 + " ? ");
                } else {
                    txt30_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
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
            }
        });

        // This block must stay after every setOnClickListener call above. Attaching a listener
        // makes a view clickable, so clickability set before that point would be overwritten.
        // Outside the two prefixes, this block does not run and every row keeps the clickability
        // its listener gave it.
        if ((gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88692") == 0) ||
                (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88693") == 0)
        ) {
            // A record whose SubID is exactly "1" gets open rows and visible edit buttons for
            // slots 2 to 30.
            if (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID().compareTo("1") == 0) {
                user2_btn.setClickable(true);
                user3_btn.setClickable(true);
                user4_btn.setClickable(true);
                user5_btn.setClickable(true);
                user6_btn.setClickable(true);
                user7_btn.setClickable(true);
                user8_btn.setClickable(true);
                user9_btn.setClickable(true);
                user10_btn.setClickable(true);
                user11_btn.setClickable(true);
                user12_btn.setClickable(true);
                user13_btn.setClickable(true);
                user14_btn.setClickable(true);
                user15_btn.setClickable(true);
                user16_btn.setClickable(true);
                user17_btn.setClickable(true);
                user18_btn.setClickable(true);
                user19_btn.setClickable(true);
                user20_btn.setClickable(true);
                user21_btn.setClickable(true);
                user22_btn.setClickable(true);
                user23_btn.setClickable(true);
                user24_btn.setClickable(true);
                user25_btn.setClickable(true);
                user26_btn.setClickable(true);
                user27_btn.setClickable(true);
                user28_btn.setClickable(true);
                user29_btn.setClickable(true);
                user30_btn.setClickable(true);
                btn2_edit.setVisibility(View.VISIBLE);
                btn3_edit.setVisibility(View.VISIBLE);
                btn4_edit.setVisibility(View.VISIBLE);
                btn5_edit.setVisibility(View.VISIBLE);
                btn6_edit.setVisibility(View.VISIBLE);
                btn7_edit.setVisibility(View.VISIBLE);
                btn8_edit.setVisibility(View.VISIBLE);
                btn9_edit.setVisibility(View.VISIBLE);
                btn10_edit.setVisibility(View.VISIBLE);
                btn11_edit.setVisibility(View.VISIBLE);
                btn12_edit.setVisibility(View.VISIBLE);
                btn13_edit.setVisibility(View.VISIBLE);
                btn14_edit.setVisibility(View.VISIBLE);
                btn15_edit.setVisibility(View.VISIBLE);
                btn16_edit.setVisibility(View.VISIBLE);
                btn17_edit.setVisibility(View.VISIBLE);
                btn18_edit.setVisibility(View.VISIBLE);
                btn19_edit.setVisibility(View.VISIBLE);
                btn20_edit.setVisibility(View.VISIBLE);
                btn21_edit.setVisibility(View.VISIBLE);
                btn22_edit.setVisibility(View.VISIBLE);
                btn23_edit.setVisibility(View.VISIBLE);
                btn24_edit.setVisibility(View.VISIBLE);
                btn25_edit.setVisibility(View.VISIBLE);
                btn26_edit.setVisibility(View.VISIBLE);
                btn27_edit.setVisibility(View.VISIBLE);
                btn28_edit.setVisibility(View.VISIBLE);
                btn29_edit.setVisibility(View.VISIBLE);
                btn30_edit.setVisibility(View.VISIBLE);
            } else {
                // Any other SubID first locks every row and hides every edit button, and then the
                // checks below reopen rows one at a time. A row missing from the checks below
                // would stay locked.
                user2_btn.setClickable(false);
                user3_btn.setClickable(false);
                user4_btn.setClickable(false);
                user5_btn.setClickable(false);
                user6_btn.setClickable(false);
                user7_btn.setClickable(false);
                user8_btn.setClickable(false);
                user9_btn.setClickable(false);
                user10_btn.setClickable(false);
                user11_btn.setClickable(false);
                user12_btn.setClickable(false);
                user13_btn.setClickable(false);
                user14_btn.setClickable(false);
                user15_btn.setClickable(false);
                user16_btn.setClickable(false);
                user17_btn.setClickable(false);
                user18_btn.setClickable(false);
                user19_btn.setClickable(false);
                user20_btn.setClickable(false);
                user21_btn.setClickable(false);
                user22_btn.setClickable(false);
                user23_btn.setClickable(false);
                user24_btn.setClickable(false);
                user25_btn.setClickable(false);
                user26_btn.setClickable(false);
                user27_btn.setClickable(false);
                user28_btn.setClickable(false);
                user29_btn.setClickable(false);
                user30_btn.setClickable(false);
                // INVISIBLE rather than GONE keeps the rows aligned while their edit buttons are
                // hidden.
                btn2_edit.setVisibility(View.INVISIBLE);
                btn3_edit.setVisibility(View.INVISIBLE);
                btn4_edit.setVisibility(View.INVISIBLE);
                btn5_edit.setVisibility(View.INVISIBLE);
                btn6_edit.setVisibility(View.INVISIBLE);
                btn7_edit.setVisibility(View.INVISIBLE);
                btn8_edit.setVisibility(View.INVISIBLE);
                btn9_edit.setVisibility(View.INVISIBLE);
                btn10_edit.setVisibility(View.INVISIBLE);
                btn11_edit.setVisibility(View.INVISIBLE);
                btn12_edit.setVisibility(View.INVISIBLE);
                btn13_edit.setVisibility(View.INVISIBLE);
                btn14_edit.setVisibility(View.INVISIBLE);
                btn15_edit.setVisibility(View.INVISIBLE);
                btn16_edit.setVisibility(View.INVISIBLE);
                btn17_edit.setVisibility(View.INVISIBLE);
                btn18_edit.setVisibility(View.INVISIBLE);
                btn19_edit.setVisibility(View.INVISIBLE);
                btn20_edit.setVisibility(View.INVISIBLE);
                btn21_edit.setVisibility(View.INVISIBLE);
                btn22_edit.setVisibility(View.INVISIBLE);
                btn23_edit.setVisibility(View.INVISIBLE);
                btn24_edit.setVisibility(View.INVISIBLE);
                btn25_edit.setVisibility(View.INVISIBLE);
                btn26_edit.setVisibility(View.INVISIBLE);
                btn27_edit.setVisibility(View.INVISIBLE);
                btn28_edit.setVisibility(View.INVISIBLE);
                btn29_edit.setVisibility(View.INVISIBLE);
                btn30_edit.setVisibility(View.INVISIBLE);
                // a deputy row is editable only while it has no phone name
                if (deputyf2_flag) {
                    // The deputy flags read here were parsed in the colour block above under the
                    // same prefix test, so they always come from this record's Note14.
                    if (PhoneName2.length() == 0) {
                        user2_btn.setClickable(true);
                        btn2_edit.setVisibility(View.VISIBLE);
                    } else {
                        user2_btn.setClickable(false);
                        btn2_edit.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // A slot that is not a deputy is always reopened, whatever its phone name is.
                    user2_btn.setClickable(true);
                    btn2_edit.setVisibility(View.VISIBLE);
                }
                // Slot 3 follows the same deputy rule as slot 2, using deputyf3_flag and
                // PhoneName3.
                if (deputyf3_flag) {
                    if (PhoneName3.length() == 0) {
                        user3_btn.setClickable(true);
                        btn3_edit.setVisibility(View.VISIBLE);
                    } else {
                        user3_btn.setClickable(false);
                        btn3_edit.setVisibility(View.INVISIBLE);
                    }
                } else {
                    user3_btn.setClickable(true);
                    btn3_edit.setVisibility(View.VISIBLE);
                }
                // Slot 4 follows the same deputy rule, using deputyf4_flag and PhoneName4.
                if (deputyf4_flag) {
                    if (PhoneName4.length() == 0) {
                        user4_btn.setClickable(true);
                        btn4_edit.setVisibility(View.VISIBLE);
                    } else {
                        user4_btn.setClickable(false);
                        btn4_edit.setVisibility(View.INVISIBLE);
                    }
                } else {
                    user4_btn.setClickable(true);
                    btn4_edit.setVisibility(View.VISIBLE);
                }
                // Slot 5 follows the same deputy rule, using deputyf5_flag and PhoneName5.
                if (deputyf5_flag) {
                    if (PhoneName5.length() == 0) {
                        user5_btn.setClickable(true);
                        btn5_edit.setVisibility(View.VISIBLE);
                    } else {
                        user5_btn.setClickable(false);
                        btn5_edit.setVisibility(View.INVISIBLE);
                    }
                } else {
                    user5_btn.setClickable(true);
                    btn5_edit.setVisibility(View.VISIBLE);
                }
                // Slot 6 follows the same deputy rule, using deputyf6_flag and PhoneName6.
                if (deputyf6_flag) {
                    if (PhoneName6.length() == 0) {
                        user6_btn.setClickable(true);
                        btn6_edit.setVisibility(View.VISIBLE);
                    } else {
                        user6_btn.setClickable(false);
                        btn6_edit.setVisibility(View.INVISIBLE);
                    }
                } else {
                    user6_btn.setClickable(true);
                    btn6_edit.setVisibility(View.VISIBLE);
                }
                // Slot 7 follows the same deputy rule, using deputyf7_flag and PhoneName7.
                if (deputyf7_flag) {
                    if (PhoneName7.length() == 0) {
                        user7_btn.setClickable(true);
                        btn7_edit.setVisibility(View.VISIBLE);
                    } else {
                        user7_btn.setClickable(false);
                        btn7_edit.setVisibility(View.INVISIBLE);
                    }
                } else {
                    user7_btn.setClickable(true);
                    btn7_edit.setVisibility(View.VISIBLE);
                }
                // Slot 8 follows the same deputy rule, using deputyf8_flag and PhoneName8.
                if (deputyf8_flag) {
                    if (PhoneName8.length() == 0) {
                        user8_btn.setClickable(true);
                        btn8_edit.setVisibility(View.VISIBLE);
                    } else {
                        user8_btn.setClickable(false);
                        btn8_edit.setVisibility(View.INVISIBLE);
                    }
                } else {
                    user8_btn.setClickable(true);
                    btn8_edit.setVisibility(View.VISIBLE);
                }
                // Slot 9 follows the same deputy rule, using deputyf9_flag and PhoneName9.
                if (deputyf9_flag) {
                    if (PhoneName9.length() == 0) {
                        user9_btn.setClickable(true);
                        btn9_edit.setVisibility(View.VISIBLE);
                    } else {
                        user9_btn.setClickable(false);
                        btn9_edit.setVisibility(View.INVISIBLE);
                    }
                } else {
                    user9_btn.setClickable(true);
                    btn9_edit.setVisibility(View.VISIBLE);
                }
                // Slot 10 follows the same deputy rule, using deputyf10_flag and PhoneName10.
                if (deputyf10_flag) {
                    if (PhoneName10.length() == 0) {
                        user10_btn.setClickable(true);
                        btn10_edit.setVisibility(View.VISIBLE);
                    } else {
                        user10_btn.setClickable(false);
                        btn10_edit.setVisibility(View.INVISIBLE);
                    }
                } else {
                    user10_btn.setClickable(true);
                    btn10_edit.setVisibility(View.VISIBLE);
                }
                // Slot 11 follows the same deputy rule, using deputyf11_flag and PhoneName11.
                if (deputyf11_flag) {
                    if (PhoneName11.length() == 0) {
                        user11_btn.setClickable(true);
                        btn11_edit.setVisibility(View.VISIBLE);
                    } else {
                        user11_btn.setClickable(false);
                        btn11_edit.setVisibility(View.INVISIBLE);
                    }
                } else {
                    user11_btn.setClickable(true);
                    btn11_edit.setVisibility(View.VISIBLE);
                }
                // Slot 12 follows the same deputy rule, using deputyf12_flag and PhoneName12.
                if (deputyf12_flag) {
                    if (PhoneName12.length() == 0) {
                        user12_btn.setClickable(true);
                        btn12_edit.setVisibility(View.VISIBLE);
                    } else {
                        user12_btn.setClickable(false);
                        btn12_edit.setVisibility(View.INVISIBLE);
                    }
                } else {
                    user12_btn.setClickable(true);
                    btn12_edit.setVisibility(View.VISIBLE);
                }
                // Slot 13 follows the same deputy rule, using deputyf13_flag and PhoneName13.
                if (deputyf13_flag) {
                    if (PhoneName13.length() == 0) {
                        user13_btn.setClickable(true);
                        btn13_edit.setVisibility(View.VISIBLE);
                    } else {
                        user13_btn.setClickable(false);
                        btn13_edit.setVisibility(View.INVISIBLE);
                    }
                } else {
                    user13_btn.setClickable(true);
                    btn13_edit.setVisibility(View.VISIBLE);
                }
                // Slot 14 follows the same deputy rule, using deputyf14_flag and PhoneName14.
                if (deputyf14_flag) {
                    if (PhoneName14.length() == 0) {
                        user14_btn.setClickable(true);
                        btn14_edit.setVisibility(View.VISIBLE);
                    } else {
                        user14_btn.setClickable(false);
                        btn14_edit.setVisibility(View.INVISIBLE);
                    }
                } else {
                    user14_btn.setClickable(true);
                    btn14_edit.setVisibility(View.VISIBLE);
                }
                // Slot 15 follows the same deputy rule, using deputyf15_flag and PhoneName15.
                if (deputyf15_flag) {
                    if (PhoneName15.length() == 0) {
                        user15_btn.setClickable(true);
                        btn15_edit.setVisibility(View.VISIBLE);
                    } else {
                        user15_btn.setClickable(false);
                        btn15_edit.setVisibility(View.INVISIBLE);
                    }
                } else {
                    user15_btn.setClickable(true);
                    btn15_edit.setVisibility(View.VISIBLE);
                }
                // Slot 16 follows the same deputy rule, using deputyf16_flag and PhoneName16.
                if (deputyf16_flag) {
                    if (PhoneName16.length() == 0) {
                        user16_btn.setClickable(true);
                        btn16_edit.setVisibility(View.VISIBLE);
                    } else {
                        user16_btn.setClickable(false);
                        btn16_edit.setVisibility(View.INVISIBLE);
                    }
                } else {
                    user16_btn.setClickable(true);
                    btn16_edit.setVisibility(View.VISIBLE);
                }
                // Slot 17 follows the same deputy rule, using deputyf17_flag and PhoneName17.
                if (deputyf17_flag) {
                    if (PhoneName17.length() == 0) {
                        user17_btn.setClickable(true);
                        btn17_edit.setVisibility(View.VISIBLE);
                    } else {
                        user17_btn.setClickable(false);
                        btn17_edit.setVisibility(View.INVISIBLE);
                    }
                } else {
                    user17_btn.setClickable(true);
                    btn17_edit.setVisibility(View.VISIBLE);
                }
                // Slot 18 follows the same deputy rule, using deputyf18_flag and PhoneName18.
                if (deputyf18_flag) {
                    if (PhoneName18.length() == 0) {
                        user18_btn.setClickable(true);
                        btn18_edit.setVisibility(View.VISIBLE);
                    } else {
                        user18_btn.setClickable(false);
                        btn18_edit.setVisibility(View.INVISIBLE);
                    }
                } else {
                    user18_btn.setClickable(true);
                    btn18_edit.setVisibility(View.VISIBLE);
                }
                // Slot 19 follows the same deputy rule, using deputyf19_flag and PhoneName19.
                if (deputyf19_flag) {
                    if (PhoneName19.length() == 0) {
                        user19_btn.setClickable(true);
                        btn19_edit.setVisibility(View.VISIBLE);
                    } else {
                        user19_btn.setClickable(false);
                        btn19_edit.setVisibility(View.INVISIBLE);
                    }
                } else {
                    user19_btn.setClickable(true);
                    btn19_edit.setVisibility(View.VISIBLE);
                }
                // Slot 20 follows the same deputy rule, using deputyf20_flag and PhoneName20.
                if (deputyf20_flag) {
                    if (PhoneName20.length() == 0) {
                        user20_btn.setClickable(true);
                        btn20_edit.setVisibility(View.VISIBLE);
                    } else {
                        user20_btn.setClickable(false);
                        btn20_edit.setVisibility(View.INVISIBLE);
                    }
                } else {
                    user20_btn.setClickable(true);
                    btn20_edit.setVisibility(View.VISIBLE);
                }
                // Slot 21 follows the same deputy rule, using deputyf21_flag and PhoneName21.
                if (deputyf21_flag) {
                    if (PhoneName21.length() == 0) {
                        user21_btn.setClickable(true);
                        btn21_edit.setVisibility(View.VISIBLE);
                    } else {
                        user21_btn.setClickable(false);
                        btn21_edit.setVisibility(View.INVISIBLE);
                    }
                } else {
                    user21_btn.setClickable(true);
                    btn21_edit.setVisibility(View.VISIBLE);
                }
                // Slot 22 follows the same deputy rule, using deputyf22_flag and PhoneName22.
                if (deputyf22_flag) {
                    if (PhoneName22.length() == 0) {
                        user22_btn.setClickable(true);
                        btn22_edit.setVisibility(View.VISIBLE);
                    } else {
                        user22_btn.setClickable(false);
                        btn22_edit.setVisibility(View.INVISIBLE);
                    }
                } else {
                    user22_btn.setClickable(true);
                    btn22_edit.setVisibility(View.VISIBLE);
                }
                // Slot 23 follows the same deputy rule, using deputyf23_flag and PhoneName23.
                if (deputyf23_flag) {
                    if (PhoneName23.length() == 0) {
                        user23_btn.setClickable(true);
                        btn23_edit.setVisibility(View.VISIBLE);
                    } else {
                        user23_btn.setClickable(false);
                        btn23_edit.setVisibility(View.INVISIBLE);
                    }
                } else {
                    user23_btn.setClickable(true);
                    btn23_edit.setVisibility(View.VISIBLE);
                }
                // Slot 24 follows the same deputy rule, using deputyf24_flag and PhoneName24.
                if (deputyf24_flag) {
                    if (PhoneName24.length() == 0) {
                        user24_btn.setClickable(true);
                        btn24_edit.setVisibility(View.VISIBLE);
                    } else {
                        user24_btn.setClickable(false);
                        btn24_edit.setVisibility(View.INVISIBLE);
                    }
                } else {
                    user24_btn.setClickable(true);
                    btn24_edit.setVisibility(View.VISIBLE);
                }
                // Slot 25 follows the same deputy rule, using deputyf25_flag and PhoneName25.
                if (deputyf25_flag) {
                    if (PhoneName25.length() == 0) {
                        user25_btn.setClickable(true);
                        btn25_edit.setVisibility(View.VISIBLE);
                    } else {
                        user25_btn.setClickable(false);
                        btn25_edit.setVisibility(View.INVISIBLE);
                    }
                } else {
                    user25_btn.setClickable(true);
                    btn25_edit.setVisibility(View.VISIBLE);
                }
                // Slot 26 follows the same deputy rule, using deputyf26_flag and PhoneName26.
                if (deputyf26_flag) {
                    if (PhoneName26.length() == 0) {
                        user26_btn.setClickable(true);
                        btn26_edit.setVisibility(View.VISIBLE);
                    } else {
                        user26_btn.setClickable(false);
                        btn26_edit.setVisibility(View.INVISIBLE);
                    }
                } else {
                    user26_btn.setClickable(true);
                    btn26_edit.setVisibility(View.VISIBLE);
                }
                // Slot 27 follows the same deputy rule, using deputyf27_flag and PhoneName27.
                if (deputyf27_flag) {
                    if (PhoneName27.length() == 0) {
                        user27_btn.setClickable(true);
                        btn27_edit.setVisibility(View.VISIBLE);
                    } else {
                        user27_btn.setClickable(false);
                        btn27_edit.setVisibility(View.INVISIBLE);
                    }
                } else {
                    user27_btn.setClickable(true);
                    btn27_edit.setVisibility(View.VISIBLE);
                }
                // Slot 28 follows the same deputy rule, using deputyf28_flag and PhoneName28.
                if (deputyf28_flag) {
                    if (PhoneName28.length() == 0) {
                        user28_btn.setClickable(true);
                        btn28_edit.setVisibility(View.VISIBLE);
                    } else {
                        user28_btn.setClickable(false);
                        btn28_edit.setVisibility(View.INVISIBLE);
                    }
                } else {
                    user28_btn.setClickable(true);
                    btn28_edit.setVisibility(View.VISIBLE);
                }
                // Slot 29 follows the same deputy rule, using deputyf29_flag and PhoneName29.
                if (deputyf29_flag) {
                    if (PhoneName29.length() == 0) {
                        user29_btn.setClickable(true);
                        btn29_edit.setVisibility(View.VISIBLE);
                    } else {
                        user29_btn.setClickable(false);
                        btn29_edit.setVisibility(View.INVISIBLE);
                    }
                } else {
                    user29_btn.setClickable(true);
                    btn29_edit.setVisibility(View.VISIBLE);
                }
                // Slot 30 follows the same deputy rule, using deputyf30_flag and PhoneName30.
                if (deputyf30_flag) {
                    if (PhoneName30.length() == 0) {
                        user30_btn.setClickable(true);
                        btn30_edit.setVisibility(View.VISIBLE);
                    } else {
                        user30_btn.setClickable(false);
                        btn30_edit.setVisibility(View.INVISIBLE);
                    }
                } else {
                    user30_btn.setClickable(true);
                    btn30_edit.setVisibility(View.VISIBLE);
                }
            }
        }

        // The footer texts are set once here and are not refreshed by anything in this class.
        info_txt = (TextView) findViewById(R.id.info_txt);
        dealer_txt = (TextView) findViewById(R.id.dealer_txt);
        info_txt.setTypeface(SplashActivity.Roboto_Light);
        dealer_txt.setTypeface(SplashActivity.Roboto_Light);
        info_txt.setText(PackInfo());
        dealer_txt.setText(PackDealer());

        changeStatusBarColor();


        // The handler state is set to 1 before the mobile list query goes out, so it is already 1
        // when the query is published.
        mMqttAdminMembersActivityHandler_State = 1;
        try {
            // The query names the record by CommunityID and ID. For example, CommunityID "12345"
            // and ID "7" give the command text "CID=12345&ID=7".
            String gMember = "{\"action\":\"mqttqueryMobileList\",\"data\":{\"Command\":\"CID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID() + "&ID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID() + "\",";
            application.publishToTopicX(gMember);
        } catch (MqttException e) {
            e.printStackTrace();
        }
        // Message 0 is delivered about 100 ms from now.
        Message message500 = new Message();
        message500.what = 0;
        // If the handler is null, the message is dropped without any error and nothing retries it.
        if (mMqttAdminMembersActivityHandler != null)
            mMqttAdminMembersActivityHandler.sendMessageDelayed(message500, 100);

        // Message 15 is delivered about 1000 ms from now, so on the same handler it arrives after
        // message 0.
        Message message = new Message();
        message.what = 15;
        if (mMqttAdminMembersActivityHandler != null)
            mMqttAdminMembersActivityHandler.sendMessageDelayed(message, 1000);
        try {
            // The system request takes precedence. The device list is requested only when no new
            // system is requested, and neither is requested when both SplashActivity flags are
            // false.
            if (SplashActivity.gGetNewSystem) {
                application.publishToTopicX("{\"action\":\"mqttgetSystem\",\"data\":{\"Command\":\"\",");
            } else if (SplashActivity.gGetNewDevicelist) {
                application.publishToTopicX("{\"action\":\"mqttgetDeviceList\",\"data\":{\"Command\":\"\",");
                // This flag is raised only on the device-list branch, and only after that publish
                // has returned without throwing.
                mqttgetDeviceList_flag = true;
            }
            // This flag is raised whichever branch ran, including when no request was sent at all.
            // It is skipped only when one of the publishes throws.
            mqttgetSystem_flag = true;
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns "" when the community ID starts with either listed prefix. Otherwise it returns the
     * community name, a blank line, the apartment-code label, then the unit text, all read from
     * the record at MqttAdminActivity.registerRecordsIndex.
     */
    public String PackInfo()
    {
	    String strRet="";
	    if(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0,5).compareTo("88692")==0 ||
	       gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0,5).compareTo("88693")==0) {
	        ;
	    }
	    else {
	        Logger.d( tag, "#### "+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getRule() );
	        Logger.d( tag, "#### "+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID() );
	        Logger.d( tag, "#### "+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSuffix() );
            strRet =  gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityName()+"\n\n";
	        strRet += this.getResources().getString(R.string.str_main_apartment_code1);
	
	        Logger.d( tag, "#### "+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21() );

	        // A non-blank Note21, trimmed, takes the place of the unit code built from format and
	        // suffix.
	        if(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21()!=null && 
	           gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21().trim().length()!=0) {
	            strRet += gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21().trim();
	        }
	        else {
		        int i,j;
		        String[] format = new String[10];
		        String[] suffix = new String[10];
		        // reset format[] & suffix[]
		        for(i=0 ; i<10 ; i++) {
		            format[i] = "";	
		            suffix[i] = "1";	
		        }
		        // parse format & suffix
		        String[] Items		= gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getFormat().split(":", 10);	
		        for(i=0 ; i<Items.length ; i++)
		            format[i] = Items[i];		
		        Items		= gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSuffix().split(":", 10);	
		        for(i=0 ; i<Items.length ; i++)
		            suffix[i] = Items[i];		
		        // pack the unit code string
		        if (gsf.CheckManagerGroupWithAccessControlOnly( gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
		        	                                           gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getRule() )==true) {
	                try {
	                    // A numeric ID is shown as an integer, so "007" becomes 7.
	                    int iId = Integer.valueOf(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()).intValue() ;
	                    strRet += this.getResources().getString(R.string.str_main_community_worker)+iId;
	                }
	                catch(Exception e) {
	                    // For a non-numeric ID, leading zeros are removed here instead, so "00A1"
	                    // becomes "A1".
	                    e.printStackTrace();
	                    String str1 = gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()  ;
	                    // strip leading zeros
	                    while (str1.charAt(0)=='0') {
	                        str1=str1.substring(1);
	                        if (str1.length()==0)
	                        { break; }
	                    }
	                    strRet += this.getResources().getString(R.string.str_main_community_worker)+str1;
	                }
		        } else {
		            strRet += gsf.packGroupRuleFormat(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getRule(), 
				                                             format[0],format[1],format[2],format[3],
				                                             format[4],format[5],format[6],format[7],
				                                             suffix[0],suffix[1],suffix[2],suffix[3],
				                                             suffix[4],suffix[5],suffix[6],suffix[7], 
				                                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(), 
					                                         gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getRule().length());
		
		            // Strips a trailing zero part from the whole string, for example "...12-0"
		            // becomes "...12". The length check always leaves at least one character.
		            if(strRet.length()>=3 && strRet.substring(strRet.length()-2, strRet.length()).compareTo("-0")==0) {
		                strRet = strRet.substring(0, strRet.length()-2);
		            }
		            if(strRet.length()>=3 && strRet.substring(strRet.length()-2, strRet.length()).compareTo("之0")==0) {
		                strRet = strRet.substring(0, strRet.length()-2);
		            }
		            if(strRet.length()>=3 && strRet.substring(strRet.length()-2, strRet.length()).compareTo("之0")==0) {
		                strRet = strRet.substring(0, strRet.length()-2);
		            }
		            if(strRet.length()>=4 && strRet.substring(strRet.length()-3, strRet.length()).compareTo("-00")==0) {
		                strRet = strRet.substring(0, strRet.length()-3);
		            }
		            if(strRet.length()>=4 && strRet.substring(strRet.length()-3, strRet.length()).compareTo("之00")==0) {
		                strRet = strRet.substring(0, strRet.length()-3);
		            }
		            if(strRet.length()>=4 && strRet.substring(strRet.length()-3, strRet.length()).compareTo("之00")==0) {
		                strRet = strRet.substring(0, strRet.length()-3);
		            }
		        }
	        }
	    }
	    return strRet;
    }
	
	/**
	 * Shows a non-cancelable confirmation dialog for removing the member in slot member,
	 * displaying addname. Any dialog already open is closed first. Only a member of 2 to 30 has an
	 * effect on confirm; any other value opens the dialog but confirming does nothing beyond
	 * closing it.
	 */
	private void ShowDeleteDialog(int  member,String addname){
		
		// Stored on the instance because the confirm handler reads this field at click time, not
		// the parameter.
		this.member = member;
		// Set as soon as the dialog opens, before any confirmation. It keeps this value even if
		// the user cancels with the first button, and even for slot numbers outside 2 to 30.
		MqttAdminMembersActivity.SharedNumber=member;
        // Closing the previous dialog first keeps deleteDialog pointing at the one on screen.
        // Without it, an older dialog would stay visible but could no longer be dismissed through
        // this field.
        if(deleteDialog!=null) {
        	deleteDialog.dismiss();
        	deleteDialog = null;
        }
        
        // Built from mContext rather than the activity itself, so the layout is inflated with that
        // context's resources and theme.
        LayoutInflater inflater = (LayoutInflater)this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.activity_delete_member,  (ViewGroup)findViewById(R.id.delete_member_dialog));
        TextView delete_member_text0 = (TextView)layout.findViewById(R.id.delete_member_text0);
        // The blank lines above and below the name pad the message vertically inside the dialog.
        delete_member_text0.setText("\n\n "+addname+" \n\n");

        // btn1 only closes the dialog. btn2 closes it and performs the deletion for the stored
        // slot.
        Button delete_member_btn1 = (Button)layout.findViewById(R.id.delete_member_btn1);
        Button delete_member_btn2 = (Button)layout.findViewById(R.id.delete_member_btn2);

		// Cancel path: this changes no slot text, no flag and no connection. SharedNumber keeps
		// the value written when the dialog was opened.
		delete_member_btn1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
		        if(deleteDialog!=null) {
		        	deleteDialog.dismiss();
		        	deleteDialog = null;
		        }
			}
		});
		
		// Confirm path. Each of the cases below follows the same order: clear the slot's text,
		// record the slot, raise the delete flag, load the records if needed, show the wait toast,
		// disconnect, check the address, and reconnect with the selected record.
		delete_member_btn2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
		        // The dialog is closed and the field cleared before the slot is handled. This way
		        // a later ShowDeleteDialog finds nothing left to dismiss, even if something below
		        // throws.
		        if(deleteDialog!=null) {
		        	deleteDialog.dismiss();
		        	deleteDialog = null;
		        }
				// Because every ShowDeleteDialog call replaces the dialog and the stored slot
				// together, this value always belongs to the dialog that was just confirmed. For
				// example, opening slot 5 and then slot 7 leaves only the slot 7 dialog, and
				// confirming it handles 7.
				switch (MqttAdminMembersActivity.this.member) {
				case 2:

					// Only the on-screen text is cleared here. The slot's name is set to the empty
					// string, not removed from the layout.
					txt2_2.setText("");
					// This repeats the value written when the dialog opened. It restores the slot
					// number in case the static was changed by another instance while the dialog
					// was open.
					MqttAdminMembersActivity.SharedNumber=2;
					// Stays true after this handler returns; nothing in this class clears it.
					UpdateFlagDelete = true;
					// The records are loaded only when the list is still null, so an already
					// loaded list is reused rather than reread.
					if (gsf.registerRecords == null) {gsf.InitDB();}
					// The wait message stays up for 4000 ms while the connection is torn down and
					// rebuilt below.
					CustomToast.showToast(mContext,getResources().getString(R.string.str_main_please_wait), 4000);
					// The old subscription is dropped before CheckDomainIP and startConnect run,
					// so the reconnect below starts after the disconnect call has returned.
					application.disconnect_unsubscribeToTopic();
					// The list is checked again right before it is indexed. All the record lookups
					// below depend on it being non-null at this point.
					if (gsf.registerRecords == null) {gsf.InitDB();}
					
					// Uses the record selected by MqttAdminActivity.registerRecordsIndex. That
					// index must point at an existing entry in registerRecords, or this lookup
					// fails before any reconnect happens.
					gsf.CheckDomainIP(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
					// Reconnects with five values read from the same record: community ID, ID, sub
					// ID, UID and getSn(). The index is read again for each value, so all five
					// match only while registerRecordsIndex is unchanged during this call.
					application.startConnect(
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
					
					break;
				// Cases 3 to 30 repeat the case 2 steps exactly, differing only in the text field
				// cleared and the number stored. Any change to the order must be applied to all
				// twenty-nine cases.
				case 3:

					txt3_2.setText("");
					MqttAdminMembersActivity.SharedNumber=3;
					UpdateFlagDelete = true;
					if (gsf.registerRecords == null) {gsf.InitDB();}
					CustomToast.showToast(mContext,getResources().getString(R.string.str_main_please_wait), 4000);
					application.disconnect_unsubscribeToTopic();
					if (gsf.registerRecords == null) {gsf.InitDB();}
					
					gsf.CheckDomainIP(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
					application.startConnect(
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
					
					break;
				case 4:

					txt4_2.setText("");
					MqttAdminMembersActivity.SharedNumber=4;
					UpdateFlagDelete = true;
					if (gsf.registerRecords == null) {gsf.InitDB();}
					CustomToast.showToast(mContext,getResources().getString(R.string.str_main_please_wait), 4000);
					application.disconnect_unsubscribeToTopic();
					if (gsf.registerRecords == null) {gsf.InitDB();}
					
					gsf.CheckDomainIP(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
					application.startConnect(
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
					
					break;
				case 5:

					txt5_2.setText("");
					MqttAdminMembersActivity.SharedNumber=5;
					UpdateFlagDelete = true;
					if (gsf.registerRecords == null) {gsf.InitDB();}
					CustomToast.showToast(mContext,getResources().getString(R.string.str_main_please_wait), 4000);
					application.disconnect_unsubscribeToTopic();
					if (gsf.registerRecords == null) {gsf.InitDB();}
					
					gsf.CheckDomainIP(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
					application.startConnect(
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
					
					break;
				case 6:

					txt6_2.setText("");
					MqttAdminMembersActivity.SharedNumber=6;
					UpdateFlagDelete = true;
					if (gsf.registerRecords == null) {gsf.InitDB();}
					CustomToast.showToast(mContext,getResources().getString(R.string.str_main_please_wait), 4000);
					application.disconnect_unsubscribeToTopic();
					if (gsf.registerRecords == null) {gsf.InitDB();}
					
					gsf.CheckDomainIP(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
					application.startConnect(
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
					
					break;
				case 7:

					txt7_2.setText("");
					MqttAdminMembersActivity.SharedNumber=7;
					UpdateFlagDelete = true;
					if (gsf.registerRecords == null) {gsf.InitDB();}
					CustomToast.showToast(mContext,getResources().getString(R.string.str_main_please_wait), 4000);
					application.disconnect_unsubscribeToTopic();
					if (gsf.registerRecords == null) {gsf.InitDB();}
					
					gsf.CheckDomainIP(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
					application.startConnect(
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
					
					break;
				case 8:

					txt8_2.setText("");
					MqttAdminMembersActivity.SharedNumber=8;
					UpdateFlagDelete = true;
					if (gsf.registerRecords == null) {gsf.InitDB();}
					CustomToast.showToast(mContext,getResources().getString(R.string.str_main_please_wait), 4000);
					application.disconnect_unsubscribeToTopic();
					if (gsf.registerRecords == null) {gsf.InitDB();}
					
					gsf.CheckDomainIP(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
					application.startConnect(
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
					
					break;
				case 9:

					txt9_2.setText("");
					MqttAdminMembersActivity.SharedNumber=9;
					UpdateFlagDelete = true;
					if (gsf.registerRecords == null) {gsf.InitDB();}
					CustomToast.showToast(mContext,getResources().getString(R.string.str_main_please_wait), 4000);
					application.disconnect_unsubscribeToTopic();
					if (gsf.registerRecords == null) {gsf.InitDB();}
					
					gsf.CheckDomainIP(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
					application.startConnect(
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
					
					break;
				case 10:
					
					txt10_2.setText("");
					MqttAdminMembersActivity.SharedNumber=10;
					UpdateFlagDelete = true;
					if (gsf.registerRecords == null) {gsf.InitDB();}
					CustomToast.showToast(mContext,getResources().getString(R.string.str_main_please_wait), 4000);
					application.disconnect_unsubscribeToTopic();
					if (gsf.registerRecords == null) {gsf.InitDB();}
					
					gsf.CheckDomainIP(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
					application.startConnect(
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
					
					break;
				case 11:
					
					txt11_2.setText("");
					MqttAdminMembersActivity.SharedNumber=11;
					UpdateFlagDelete = true;
					if (gsf.registerRecords == null) {gsf.InitDB();}
					CustomToast.showToast(mContext,getResources().getString(R.string.str_main_please_wait), 4000);
					application.disconnect_unsubscribeToTopic();
					if (gsf.registerRecords == null) {gsf.InitDB();}
					
					gsf.CheckDomainIP(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
					application.startConnect(
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
					
					break;
				case 12:
					
					txt12_2.setText("");
					MqttAdminMembersActivity.SharedNumber=12;
					UpdateFlagDelete = true;
					if (gsf.registerRecords == null) {gsf.InitDB();}
					CustomToast.showToast(mContext,getResources().getString(R.string.str_main_please_wait), 4000);
					application.disconnect_unsubscribeToTopic();
					if (gsf.registerRecords == null) {gsf.InitDB();}
					
					gsf.CheckDomainIP(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
					application.startConnect(
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
					
					break;
				case 13:
					
					txt13_2.setText("");
					MqttAdminMembersActivity.SharedNumber=13;
					UpdateFlagDelete = true;
					if (gsf.registerRecords == null) {gsf.InitDB();}
					CustomToast.showToast(mContext,getResources().getString(R.string.str_main_please_wait), 4000);
					application.disconnect_unsubscribeToTopic();
					if (gsf.registerRecords == null) {gsf.InitDB();}
					
					gsf.CheckDomainIP(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
					application.startConnect(
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
					
					break;
				case 14:
					
					txt14_2.setText("");
					MqttAdminMembersActivity.SharedNumber=14;
					UpdateFlagDelete = true;
					if (gsf.registerRecords == null) {gsf.InitDB();}
					CustomToast.showToast(mContext,getResources().getString(R.string.str_main_please_wait), 4000);
					application.disconnect_unsubscribeToTopic();
					if (gsf.registerRecords == null) {gsf.InitDB();}
					
					gsf.CheckDomainIP(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
					application.startConnect(
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
					
					break;
				case 15:
					
					txt15_2.setText("");
					MqttAdminMembersActivity.SharedNumber=15;
					UpdateFlagDelete = true;
					if (gsf.registerRecords == null) {gsf.InitDB();}
					CustomToast.showToast(mContext,getResources().getString(R.string.str_main_please_wait), 4000);
					application.disconnect_unsubscribeToTopic();
					if (gsf.registerRecords == null) {gsf.InitDB();}
					
					gsf.CheckDomainIP(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
					application.startConnect(
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
					
					break;
				case 16:
					
					txt16_2.setText("");
					MqttAdminMembersActivity.SharedNumber=16;
					UpdateFlagDelete = true;
					if (gsf.registerRecords == null) {gsf.InitDB();}
					CustomToast.showToast(mContext,getResources().getString(R.string.str_main_please_wait), 4000);
					application.disconnect_unsubscribeToTopic();
					if (gsf.registerRecords == null) {gsf.InitDB();}
					
					gsf.CheckDomainIP(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
					application.startConnect(
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
					
					break;
				case 17:
					
					txt17_2.setText("");
					MqttAdminMembersActivity.SharedNumber=17;
					UpdateFlagDelete = true;
					if (gsf.registerRecords == null) {gsf.InitDB();}
					CustomToast.showToast(mContext,getResources().getString(R.string.str_main_please_wait), 4000);
					application.disconnect_unsubscribeToTopic();
					if (gsf.registerRecords == null) {gsf.InitDB();}
					
					gsf.CheckDomainIP(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
					application.startConnect(
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
					
					break;
				case 18:
					
					txt18_2.setText("");
					MqttAdminMembersActivity.SharedNumber=18;
					UpdateFlagDelete = true;
					if (gsf.registerRecords == null) {gsf.InitDB();}
					CustomToast.showToast(mContext,getResources().getString(R.string.str_main_please_wait), 4000);
					application.disconnect_unsubscribeToTopic();
					if (gsf.registerRecords == null) {gsf.InitDB();}
					
					gsf.CheckDomainIP(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
					application.startConnect(
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
					
					break;
				case 19:
					
					txt19_2.setText("");
					MqttAdminMembersActivity.SharedNumber=19;
					UpdateFlagDelete = true;
					if (gsf.registerRecords == null) {gsf.InitDB();}
					CustomToast.showToast(mContext,getResources().getString(R.string.str_main_please_wait), 4000);
					application.disconnect_unsubscribeToTopic();
					if (gsf.registerRecords == null) {gsf.InitDB();}
					
					gsf.CheckDomainIP(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
					application.startConnect(
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
					
					break;
				case 20:
					
					txt20_2.setText("");
					MqttAdminMembersActivity.SharedNumber=20;
					UpdateFlagDelete = true;
					if (gsf.registerRecords == null) {gsf.InitDB();}
					CustomToast.showToast(mContext,getResources().getString(R.string.str_main_please_wait), 4000);
					application.disconnect_unsubscribeToTopic();
					if (gsf.registerRecords == null) {gsf.InitDB();}
					
					gsf.CheckDomainIP(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
					application.startConnect(
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
					
					break;
				case 21:
					
					txt21_2.setText("");
					MqttAdminMembersActivity.SharedNumber=21;
					UpdateFlagDelete = true;
					if (gsf.registerRecords == null) {gsf.InitDB();}
					CustomToast.showToast(mContext,getResources().getString(R.string.str_main_please_wait), 4000);
					application.disconnect_unsubscribeToTopic();
					if (gsf.registerRecords == null) {gsf.InitDB();}
					
					gsf.CheckDomainIP(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
					application.startConnect(
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
					
					break;
				case 22:
					
					txt22_2.setText("");
					MqttAdminMembersActivity.SharedNumber=22;
					UpdateFlagDelete = true;
					if (gsf.registerRecords == null) {gsf.InitDB();}
					CustomToast.showToast(mContext,getResources().getString(R.string.str_main_please_wait), 4000);
					application.disconnect_unsubscribeToTopic();
					if (gsf.registerRecords == null) {gsf.InitDB();}
					
					gsf.CheckDomainIP(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
					application.startConnect(
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
					
					break;
				case 23:
					
					txt23_2.setText("");
					MqttAdminMembersActivity.SharedNumber=23;
					UpdateFlagDelete = true;
					if (gsf.registerRecords == null) {gsf.InitDB();}
					CustomToast.showToast(mContext,getResources().getString(R.string.str_main_please_wait), 4000);
					application.disconnect_unsubscribeToTopic();
					if (gsf.registerRecords == null) {gsf.InitDB();}
					
					gsf.CheckDomainIP(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
					application.startConnect(
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
					
					break;
				case 24:
					
					txt24_2.setText("");
					MqttAdminMembersActivity.SharedNumber=24;
					UpdateFlagDelete = true;
					if (gsf.registerRecords == null) {gsf.InitDB();}
					CustomToast.showToast(mContext,getResources().getString(R.string.str_main_please_wait), 4000);
					application.disconnect_unsubscribeToTopic();
					if (gsf.registerRecords == null) {gsf.InitDB();}
					
					gsf.CheckDomainIP(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
					application.startConnect(
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
					
					break;
				case 25:
					
					txt25_2.setText("");
					MqttAdminMembersActivity.SharedNumber=25;
					UpdateFlagDelete = true;
					if (gsf.registerRecords == null) {gsf.InitDB();}
					CustomToast.showToast(mContext,getResources().getString(R.string.str_main_please_wait), 4000);
					application.disconnect_unsubscribeToTopic();
					if (gsf.registerRecords == null) {gsf.InitDB();}
					
					gsf.CheckDomainIP(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
					application.startConnect(
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
					
					break;
				case 26:
					
					txt26_2.setText("");
					MqttAdminMembersActivity.SharedNumber=26;
					UpdateFlagDelete = true;
					if (gsf.registerRecords == null) {gsf.InitDB();}
					CustomToast.showToast(mContext,getResources().getString(R.string.str_main_please_wait), 4000);
					application.disconnect_unsubscribeToTopic();
					if (gsf.registerRecords == null) {gsf.InitDB();}
					
					gsf.CheckDomainIP(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
					application.startConnect(
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
					
					break;
				case 27:
					
					txt27_2.setText("");
					MqttAdminMembersActivity.SharedNumber=27;
					UpdateFlagDelete = true;
					if (gsf.registerRecords == null) {gsf.InitDB();}
					CustomToast.showToast(mContext,getResources().getString(R.string.str_main_please_wait), 4000);
					application.disconnect_unsubscribeToTopic();
					if (gsf.registerRecords == null) {gsf.InitDB();}
					
					gsf.CheckDomainIP(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
					application.startConnect(
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
					
					break;
				case 28:
					
					txt28_2.setText("");
					MqttAdminMembersActivity.SharedNumber=28;
					UpdateFlagDelete = true;
					if (gsf.registerRecords == null) {gsf.InitDB();}
					CustomToast.showToast(mContext,getResources().getString(R.string.str_main_please_wait), 4000);
					application.disconnect_unsubscribeToTopic();
					if (gsf.registerRecords == null) {gsf.InitDB();}
					
					gsf.CheckDomainIP(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
					application.startConnect(
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
					
					break;
				case 29:
					
					txt29_2.setText("");
					MqttAdminMembersActivity.SharedNumber=29;
					UpdateFlagDelete = true;
					if (gsf.registerRecords == null) {gsf.InitDB();}
					CustomToast.showToast(mContext,getResources().getString(R.string.str_main_please_wait), 4000);
					application.disconnect_unsubscribeToTopic();
					if (gsf.registerRecords == null) {gsf.InitDB();}
					
					gsf.CheckDomainIP(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
					application.startConnect(
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
					
					break;
				case 30:
					
					txt30_2.setText("");
					MqttAdminMembersActivity.SharedNumber=30;
					UpdateFlagDelete = true;
					if (gsf.registerRecords == null) {gsf.InitDB();}
					CustomToast.showToast(mContext,getResources().getString(R.string.str_main_please_wait), 4000);
					application.disconnect_unsubscribeToTopic();
					if (gsf.registerRecords == null) {gsf.InitDB();}
					
					gsf.CheckDomainIP(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
					application.startConnect(
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
							gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
					
					break;
				// Slot numbers outside 2 to 30, including the initial 0, only close the dialog.
				// SharedNumber still holds the value set when the dialog opened.
				default:
					break;
				}
			}
		});
				
		// All three views use the same shared typeface held by SplashActivity.
		delete_member_text0.setTypeface(SplashActivity.Roboto_Light);
		delete_member_btn1.setTypeface(SplashActivity.Roboto_Light);
		delete_member_btn2.setTypeface(SplashActivity.Roboto_Light);
		
        // Built on mContext, which must be a context able to host a dialog window.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(null);
        builder.setView(layout);
        // With this set, the back key and taps outside the dialog do not close it. The two buttons
        // are the only way out, so both must keep dismissing the dialog and clearing deleteDialog.
        builder.setCancelable(false);
        // Stored before show() so the button handlers and the next ShowDeleteDialog call can reach
        // this exact dialog.
        deleteDialog = builder.create();
        deleteDialog.show();
        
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

		// Pairs with the close in onPause, so every resume opens a fresh connection.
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

	KeyguardManager.KeyguardLock mKeyguardLock;

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mKeyguardLock != null) {
		    mKeyguardLock.reenableKeyguard();
		    mKeyguardLock = null;
		}
		Logger.d(tag, "### onDestroy() ###");


		if(exitAppDialog!=null){
			exitAppDialog.dismiss();
			exitAppDialog = null;
		}

		if(customDialog!=null){
			customDialog.dismiss();
			customDialog = null;
		}

		if(progressDialog!=null){
			progressDialog.dismiss();
			progressDialog = null;
		}

		try {

			// unregisterReceiver throws if the receiver is not registered, so the exception is
			// caught.
			if ( networkChangeReceiver!= null){
				mContext.unregisterReceiver(networkChangeReceiver);
			}

		}catch (Exception e){
			e.printStackTrace();
		}

		if(mMqttAdminMembersActivityHandler != null){
			mMqttAdminMembersActivityHandler.removeCallbacksAndMessages(this);
			mMqttAdminMembersActivityHandler = null;
			// Handler state 0 after destroy, 2 on exit, 1 while running.
			mMqttAdminMembersActivityHandler_State = 0;
		}

	}


	/* exit */
	private void ShowExitAppDialog() {
		// No dialog is shown: back or exit disconnects, sets state 2 and finishes at once.
		application.disconnect_unsubscribeToTopic();
		mMqttAdminMembersActivityHandler_State = 2;
		this.finish();
	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {


		// Any returning result resets the timeout counter.
		AutoTimeOut = 0;
		// Result code 119 from the started screen closes this one too, after disconnecting and
		// unsubscribing.
		if (resultCode == 119) {
			application.disconnect_unsubscribeToTopic();
			mMqttAdminMembersActivityHandler_State = 2;
			this.finish();
		}else{
			// Any status other than 1 counts as a lost connection. The check runs only when
			// msgService exists.
			if(MqttAdminActivity.msgService != null && MqttAdminActivity.msgService.Get_Tutk_Statu() !=1){

				CustomToast.showToast(mContext, getResources().getString(R.string.str_main_connection_lost), 4000);
				application.disconnect_unsubscribeToTopic();
				mMqttAdminMembersActivityHandler_State = 2;
				this.finish();

			}else {
				// The database is reopened before registerRecords is read below.
				gsf.DbClose();
				gsf.InitDB();
				mMqttAdminMembersActivityHandler_State = 1;

				// getCommunityID() must be at least five characters long, or substring throws. For
				// IDs starting with 88692 or 88693, the user name is shown only when getSubID() is
				// "1". For any other ID it is always shown.
				if(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0,5).compareTo("88692")==0 || gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0,5).compareTo("88693")==0){
					if(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID().compareTo("1")==0){
						txt1_2x.setText(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUserName());
					}
				}else {
					txt1_2x.setText(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUserName());
				}

				// Each send is null-checked because onDestroy clears the handler. Delays: what=0
				// after 100 ms, what=15 after 1000 ms, what=1 after 5000 ms.
				Message RefreshSessionMessage = new Message();
				RefreshSessionMessage.what = 0;
				if(mMqttAdminMembersActivityHandler != null){
					mMqttAdminMembersActivityHandler.sendMessageDelayed(RefreshSessionMessage, 100);
				}

				Message CheckConnectionMessage = new Message();
				CheckConnectionMessage.what = 1;
				if(mMqttAdminMembersActivityHandler != null){
					mMqttAdminMembersActivityHandler.sendMessageDelayed(CheckConnectionMessage, 5000);
				}

				Message GetGuardianMessage = new Message();
				GetGuardianMessage.what = 15;
				if(mMqttAdminMembersActivityHandler != null){
					mMqttAdminMembersActivityHandler.sendMessageDelayed(GetGuardianMessage, 1000);
				}


			}
		}
	}



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ShowExitAppDialog();
			// Returning false without calling super keeps the default back handling from running
			// again.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}


	public int GetIntReegaPref(String key){
		try {

			// Ints are stored as strings. A missing key gives 0, and a non-numeric value or any
			// exception also gives 0.
			return Integer.valueOf(mReegaPref.getString(key, "0"));

		}catch (Exception e) {
			Logger.e("parseJson", e.toString());
			return 0;
		}
	}

	public int GetIntReegaPref1(String key){
		try {

			// Same as GetIntReegaPref, but the fallback is 1.
			return Integer.valueOf(mReegaPref.getString(key, "1"));

		}catch (Exception e) {
			Logger.e("parseJson", e.toString());
			return 1;
		}
	}
	public void SetIntReegaPref(String key,int value){
		SharedPreferences.Editor editor = mReegaPref.edit();
		editor.putString(key, ""+value);
		// commit() writes synchronously on the calling thread.
		editor.commit();
	}


	public String GetStringReegaPref(String key, String defValue){

		return mReegaPref.getString(key, defValue);

	}

	public void SetStringReegaPref(String key,String value){
		SharedPreferences.Editor editor = mReegaPref.edit();
		editor.putString(key, value);
		editor.commit();
	}


	public String PackDealer() {


		String Dealer = "";

		return Dealer;

	}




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



	/* Wake the screen and disable the keyguard */
	@SuppressWarnings("deprecation")
	public void TurnOnBacklight() {

		PowerManager pm = (PowerManager) this
				.getSystemService(Context.POWER_SERVICE);
		boolean isScreenOn = pm.isScreenOn();
		if (!isScreenOn) {
			android.app.KeyguardManager km = (android.app.KeyguardManager) this
					.getSystemService(Context.KEYGUARD_SERVICE);
			android.app.KeyguardManager.KeyguardLock kl = km
					.newKeyguardLock("MyKeyguardLock");
			kl.disableKeyguard();
			if (mKeyguardLock != null) mKeyguardLock.reenableKeyguard();
			mKeyguardLock = kl;
			PowerManager.WakeLock wl = pm
					.newWakeLock(
							PowerManager.FULL_WAKE_LOCK
									| PowerManager.ACQUIRE_CAUSES_WAKEUP
									| PowerManager.ON_AFTER_RELEASE,
							"Renova:MyWakeLock");
			// Releasing right after acquiring is enough here. ACQUIRE_CAUSES_WAKEUP turns the
			// screen on, and ON_AFTER_RELEASE keeps it lit for a moment after release.
			wl.acquire();
			wl.release();
		}

	}


	private void changeStatusBarColor() {
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		}
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			Window window = this.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			// On LOLLIPOP and later, setStatusBarColor only takes effect with
			// FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and FLAG_TRANSLUCENT_STATUS clear. This clears
			// the translucent flag that setTranslucentStatus(true) just set above.
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			if(gsf.RegisterRecord_isClinicMode()) {

				window.setStatusBarColor(0xFFFF0000);
				title_layout.setBackgroundColor(0xFFFF0000);
				// The status bar view is added to the decor view only once. Later calls just
				// recolor it, so repeated calls never stack extra views.
				if (statusView == null) {
					statusView = createStatusBarView(this, 0xFFFF0000);
					((ViewGroup) this.getWindow().getDecorView()).addView(statusView);
					setRootView(this);
				} else {
					statusView.setBackgroundColor(0xFFFF0000);
				}

			}else{
				window.setStatusBarColor(0xFF64C800);
				title_layout.setBackground(getResources().getDrawable(R.drawable.top_green_bar));

				if (statusView == null) {
					statusView = createStatusBarView(this, 0xFF64C800);
					((ViewGroup) this.getWindow().getDecorView()).addView(statusView);
					setRootView(this);
				} else {
					statusView.setBackgroundColor(0xFF64C800);
				}
			}
		}
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus(boolean on) {
		Window win = this.getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	private static View createStatusBarView(Activity activity, int color) {
		// 绘制一个和状态栏一样高的矩形
		View statusBarView = new View(activity);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				getStatusBarHeight(activity));
		statusBarView.setLayoutParams(params);
		statusBarView.setBackgroundColor(color);

		return statusBarView;
	}

	private static int getStatusBarHeight(Context context) {
		int result = 0;
		// getIdentifier returns 0 when the dimen is missing, and getDimensionPixelSize(0) then
		// throws Resources.NotFoundException.
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		result = context.getResources().getDimensionPixelSize(resourceId);
		return result;
	}

	/**
	 * 设置根布局参数
	 */
	private static void setRootView(Activity activity) {
		ViewGroup parent = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content))
				.getChildAt(0);
		// This pads the first content child by the status bar height, so the layout is not drawn
		// under the added status view.
		parent.setFitsSystemWindows(true);
		parent.setClipToPadding(true);
	}
}
