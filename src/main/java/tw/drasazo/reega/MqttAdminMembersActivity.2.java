package tw.drasazo.reega;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.KeyguardManager;
import android.app.KeyguardManager.KeyguardLock;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.widget.Button;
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

/**
 * Admin screen showing member slots 1 to 30 for the record at
 * MqttAdminActivity.registerRecordsIndex. All network work is driven by one self-posting Handler
 * instead of threads.
 */
public class MqttAdminMembersActivity extends Activity
{
	/**
	 * Taken from the runtime class, so a subclass logs under its own name.
	 */
	private final String tag = this.getClass().getName();
	
	MyApplication application;
	private GlobalShareFunction gsf = new GlobalShareFunction();

	/**
	 * Static, so the chosen slot is shared by all instances and survives activity recreation
	 * within the process.
	 */
	static int SharedNumber = 0;

	Button AdminMembersBack;
	Button btn10_edit;
	Button btn11_edit;
	Button btn12_edit;
	Button btn13_edit;
	Button btn14_edit;
	Button btn15_edit;
	Button btn16_edit;
	Button btn17_edit;
	Button btn18_edit;
	Button btn19_edit;
	Button btn1_editx;
	Button btn20_edit;
	Button btn21_edit;
	Button btn22_edit;
	Button btn23_edit;
	Button btn24_edit;
	Button btn25_edit;
	Button btn26_edit;
	Button btn27_edit;
	Button btn28_edit;
	Button btn29_edit;
	Button btn2_edit;
	Button btn30_edit;
	Button btn3_edit;
	Button btn4_edit;
	Button btn5_edit;
	Button btn6_edit;
	Button btn7_edit;
	Button btn8_edit;
	Button btn9_edit;
	TextView txt10_1;
	TextView txt10_2;
	TextView txt11_1;
	TextView txt11_2;
	TextView txt12_1;
	TextView txt12_2;
	TextView txt13_1;
	TextView txt13_2;
	TextView txt14_1;
	TextView txt14_2;
	TextView txt15_1;
	TextView txt15_2;
	TextView txt16_1;
	TextView txt16_2;
	TextView txt17_1;
	TextView txt17_2;
	TextView txt18_1;
	TextView txt18_2;
	TextView txt19_1;
	TextView txt19_2;
	TextView txt1_2x;
	TextView txt20_1;
	TextView txt20_2;
	TextView txt21_1;
	TextView txt21_2;
	TextView txt22_1;
	TextView txt22_2;
	TextView txt23_1;
	TextView txt23_2;
	TextView txt24_1;
	TextView txt24_2;
	TextView txt25_1;
	TextView txt25_2;
	TextView txt26_1;
	TextView txt26_2;
	TextView txt27_1;
	TextView txt27_2;
	TextView txt28_1;
	TextView txt28_2;
	TextView txt29_1;
	TextView txt29_2;
	TextView txt2_1;
	TextView txt2_2;
	TextView txt30_1;
	TextView txt30_2;
	TextView txt3_1;
	TextView txt3_2;
	TextView txt4_1;
	TextView txt4_2;
	TextView txt5_1;
	TextView txt5_2;
	TextView txt6_1;
	TextView txt6_2;
	TextView txt7_1;
	TextView txt7_2;
	TextView txt8_1;
	TextView txt8_2;
	TextView txt9_1;
	TextView txt9_2;
	Button user10_btn;
	Button user11_btn;
	Button user12_btn;
	Button user13_btn;
	Button user14_btn;
	Button user15_btn;
	Button user16_btn;
	Button user17_btn;
	Button user18_btn;
	Button user19_btn;
	Button user20_btn;
	Button user21_btn;
	Button user22_btn;
	Button user23_btn;
	Button user24_btn;
	Button user25_btn;
	Button user26_btn;
	Button user27_btn;
	Button user28_btn;
	Button user29_btn;
	Button user2_btn;
	Button user30_btn;
	Button user3_btn;
	Button user4_btn;
	Button user5_btn;
	Button user6_btn;
	Button user7_btn;
	Button user8_btn;
	Button user9_btn;

	/**
	 * Indexed by SubID, with "" meaning no member is known for that slot. A delete resets the slot
	 * to "".
	 */
	String UNID2 = "";
	String UNID3 = "";
	String UNID4 = "";
	String UNID5 = "";
	String UNID6 = "";
	String UNID7 = "";
	String UNID8 = "";
	String UNID9 = "";
	String UNID10 = "";
	String UNID11 = "";
	String UNID12 = "";
	String UNID13 = "";
	String UNID14 = "";
	String UNID15 = "";
	String UNID16 = "";
	String UNID17 = "";
	String UNID18 = "";
	String UNID19 = "";
	String UNID20 = "";
	String UNID21 = "";
	String UNID22 = "";
	String UNID23 = "";
	String UNID24 = "";
	String UNID25 = "";
	String UNID26 = "";
	String UNID27 = "";
	String UNID28 = "";
	String UNID29 = "";
	String UNID30 = "";
	/**
	 * Initialized to "" so the button pass can call length() without a null check. Only the
	 * member-list reply and deletes change them.
	 */
	String PhoneName1 = "";
	String PhoneName2 = "";
	String PhoneName3 = "";
	String PhoneName4 = "";
	String PhoneName5 = "";
	String PhoneName6 = "";
	String PhoneName7 = "";
	String PhoneName8 = "";
	String PhoneName9 = "";
	String PhoneName10 = "";
	String PhoneName11 = "";
	String PhoneName12 = "";
	String PhoneName13 = "";
	String PhoneName14 = "";
	String PhoneName15 = "";
	String PhoneName16 = "";
	String PhoneName17 = "";
	String PhoneName18 = "";
	String PhoneName19 = "";
	String PhoneName20 = "";
	String PhoneName21 = "";
	String PhoneName22 = "";
	String PhoneName23 = "";
	String PhoneName24 = "";
	String PhoneName25 = "";
	String PhoneName26 = "";
	String PhoneName27 = "";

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
					                		// For View, 4 is INVISIBLE (hidden but still taking
					                		// space) and 0 is VISIBLE. The button pass below runs
					                		// only when the local record is not SubID "1".
					                		btn1_editx.setVisibility(4);
									        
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
									    			btn2_edit.setVisibility(0);
									    		}
									    		else
									    		{
									    			user2_btn.setClickable(false);
									    			btn2_edit.setVisibility(4);
									    		}
									    	}
									    	else
									    	{
									    		user2_btn.setClickable(true);
								    			btn2_edit.setVisibility(0);
									    	}
									        
									    	if (deputyf3_flag)
									    	{
									    		if (PhoneName3.length() == 0)
									    		{
									    			user3_btn.setClickable(true);
									    			btn3_edit.setVisibility(0);
									    		}
									    		else
									    		{
									    			user3_btn.setClickable(false);
									    			btn3_edit.setVisibility(4);
									    		}
									    	}
									    	else
									    	{
									    		user3_btn.setClickable(true);
								    			btn3_edit.setVisibility(0);
									    	}
									    	
									    	if (deputyf4_flag)
									    	{
									    		if (PhoneName4.length() == 0)
									    		{
									    			user4_btn.setClickable(true);
									    			btn4_edit.setVisibility(0);
									    		}
									    		else
									    		{
									    			user4_btn.setClickable(false);
									    			btn4_edit.setVisibility(4);
									    		}
									    	}
									    	else
									    	{
									    		user4_btn.setClickable(true);
								    			btn4_edit.setVisibility(0);
									    	}
									    	
									    	if (deputyf5_flag)
									    	{
									    		if (PhoneName5.length() == 0)
									    		{
									    			user5_btn.setClickable(true);
									    			btn5_edit.setVisibility(0);
									    		}
									    		else
									    		{
									    			user5_btn.setClickable(false);
									    			btn5_edit.setVisibility(4);
									    		}
									    	}
									    	else
									    	{
									    		user5_btn.setClickable(true);
								    			btn5_edit.setVisibility(0);
									    	}
									    	
									    	if (deputyf6_flag)
									    	{
									    		if (PhoneName6.length() == 0)
									    		{
									    			user6_btn.setClickable(true);
									    			btn6_edit.setVisibility(0);
									    		}
									    		else
									    		{
									    			user6_btn.setClickable(false);
									    			btn6_edit.setVisibility(4);
									    		}
									    	}
									    	else
									    	{
									    		user6_btn.setClickable(true);
								    			btn6_edit.setVisibility(0);
									    	}
									    	
									    	if (deputyf7_flag)
									    	{
									    		if (PhoneName7.length() == 0)
									    		{
									    			user7_btn.setClickable(true);
									    			btn7_edit.setVisibility(0);
									    		}
									    		else
									    		{
									    			user7_btn.setClickable(false);
									    			btn7_edit.setVisibility(4);
									    		}
									    	}
									    	else
									    	{
									    		user7_btn.setClickable(true);
								    			btn7_edit.setVisibility(0);
									    	}
									    	
									    	if (deputyf8_flag)
									    	{
									    		if (PhoneName8.length() == 0)
									    		{
									    			user8_btn.setClickable(true);
									    			btn8_edit.setVisibility(0);
									    		}
									    		else
									    		{
									    			user8_btn.setClickable(false);
									    			btn8_edit.setVisibility(4);
									    		}
									    	}
									    	else
									    	{
									    		user8_btn.setClickable(true);
								    			btn8_edit.setVisibility(0);
									    	}
									    	
									    	if (deputyf9_flag)
									    	{
									    		if (PhoneName9.length() == 0)
									    		{
									    			user9_btn.setClickable(true);
									    			btn9_edit.setVisibility(0);
									    		}
									    		else
									    		{
									    			user9_btn.setClickable(false);
									    			btn9_edit.setVisibility(4);
									    		}
									    	}
									    	else
									    	{
									    		user9_btn.setClickable(true);
								    			btn9_edit.setVisibility(0);
									    	}
									    	
									    	if (deputyf10_flag)
									    	{
									    		if (PhoneName10.length() == 0)
									    		{
									    			user10_btn.setClickable(true);
									    			btn10_edit.setVisibility(0);
									    		}
									    		else
									    		{
									    			user10_btn.setClickable(false);
									    			btn10_edit.setVisibility(4);
									    		}
									    	}
									    	else
									    	{
									    		user10_btn.setClickable(true);
								    			btn10_edit.setVisibility(0);
									    	}
									    	
									    	if (deputyf11_flag)
									    	{
									    		if (PhoneName11.length() == 0)
									    		{
									    			user11_btn.setClickable(true);
									    			btn11_edit.setVisibility(0);
									    		}
									    		else
									    		{
									    			user11_btn.setClickable(false);
									    			btn11_edit.setVisibility(4);
									    		}
									    	}
									    	else
									    	{
									    		user11_btn.setClickable(true);
								    			btn11_edit.setVisibility(0);
									    	}

									    	if (deputyf12_flag)
									    	{
									    		if (PhoneName12.length() == 0)
									    		{
									    			user12_btn.setClickable(true);
									    			btn12_edit.setVisibility(0);
									    		}
									    		else
									    		{
									    			user12_btn.setClickable(false);
									    			btn12_edit.setVisibility(4);
									    		}
									    	}
									    	else
									    	{
									    		user12_btn.setClickable(true);
								    			btn12_edit.setVisibility(0);
									    	}
									    	
									    	if (deputyf13_flag)
									    	{
									    		if (PhoneName13.length() == 0)
									    		{
									    			user13_btn.setClickable(true);
									    			btn13_edit.setVisibility(0);
									    		}
									    		else
									    		{
									    			user13_btn.setClickable(false);
									    			btn13_edit.setVisibility(4);
									    		}
									    	}
									    	else
									    	{
									    		user13_btn.setClickable(true);
								    			btn13_edit.setVisibility(0);
									    	}
									    	
									    	if (deputyf14_flag)
									    	{
									    		if (PhoneName14.length() == 0)
									    		{
									    			user14_btn.setClickable(true);
									    			btn14_edit.setVisibility(0);
									    		}
									    		else
									    		{
									    			user14_btn.setClickable(false);
									    			btn14_edit.setVisibility(4);
									    		}
									    	}
									    	else
									    	{
									    		user14_btn.setClickable(true);
								    			btn14_edit.setVisibility(0);
									    	}
									    	
									    	if (deputyf15_flag)
									    	{
									    		if (PhoneName15.length() == 0)
									    		{
									    			user15_btn.setClickable(true);
									    			btn15_edit.setVisibility(0);
									    		}
									    		else
									    		{
									    			user15_btn.setClickable(false);
									    			btn15_edit.setVisibility(4);
									    		}
									    	}
									    	else
									    	{
									    		user15_btn.setClickable(true);
								    			btn15_edit.setVisibility(0);
									    	}
									    	
									    	if (deputyf16_flag)
									    	{
									    		if (PhoneName16.length() == 0)
									    		{
									    			user16_btn.setClickable(true);
									    			btn16_edit.setVisibility(0);
									    		}
									    		else
									    		{
									    			user16_btn.setClickable(false);
									    			btn16_edit.setVisibility(4);
									    		}
									    	}
									    	else
									    	{
									    		user16_btn.setClickable(true);
								    			btn16_edit.setVisibility(0);
									    	}
									    	
									    	if (deputyf17_flag)
									    	{
									    		if (PhoneName17.length() == 0)
									    		{
									    			user17_btn.setClickable(true);
									    			btn17_edit.setVisibility(0);
									    		}
									    		else
									    		{
									    			user17_btn.setClickable(false);
									    			btn17_edit.setVisibility(4);
									    		}
									    	}
									    	else
									    	{
									    		user17_btn.setClickable(true);
								    			btn17_edit.setVisibility(0);
									    	}
									    	
									    	if (deputyf18_flag)
									    	{
									    		if (PhoneName18.length() == 0)
									    		{
									    			user18_btn.setClickable(true);
									    			btn18_edit.setVisibility(0);
									    		}
									    		else
									    		{
									    			user18_btn.setClickable(false);
									    			btn18_edit.setVisibility(4);
									    		}
									    	}
									    	else
									    	{
									    		user18_btn.setClickable(true);
								    			btn18_edit.setVisibility(0);
									    	}

									    	if (deputyf19_flag)
									    	{
									    		if (PhoneName19.length() == 0)
									    		{
									    			user19_btn.setClickable(true);
									    			btn19_edit.setVisibility(0);
									    		}
									    		else
									    		{
									    			user19_btn.setClickable(false);
									    			btn19_edit.setVisibility(4);
									    		}
									    	}
									    	else
									    	{
									    		user19_btn.setClickable(true);
								    			btn19_edit.setVisibility(0);
									    	}
									    	
									    	if (deputyf20_flag)
									    	{
									    		if (PhoneName20.length() == 0)
									    		{
									    			user20_btn.setClickable(true);
									    			btn20_edit.setVisibility(0);
									    		}
									    		else
									    		{
									    			user20_btn.setClickable(false);
									    			btn20_edit.setVisibility(4);
									    		}
									    	}
									    	else
									    	{
									    		user20_btn.setClickable(true);
								    			btn20_edit.setVisibility(0);
									    	}
									    	
									    	if (deputyf21_flag)
									    	{
									    		if (PhoneName21.length() == 0)
									    		{
									    			user21_btn.setClickable(true);
									    			btn21_edit.setVisibility(0);
									    		}
									    		else
									    		{
									    			user21_btn.setClickable(false);
									    			btn21_edit.setVisibility(4);
									    		}
									    	}
									    	else
									    	{
									    		user21_btn.setClickable(true);
								    			btn21_edit.setVisibility(0);
									    	}
									    	
									    	if (deputyf22_flag)
									    	{
									    		if (PhoneName22.length() == 0)
									    		{
									    			user22_btn.setClickable(true);
									    			btn22_edit.setVisibility(0);
									    		}
									    		else
									    		{
									    			user22_btn.setClickable(false);
									    			btn22_edit.setVisibility(4);
									    		}
									    	}
									    	else
									    	{
									    		user22_btn.setClickable(true);
								    			btn22_edit.setVisibility(0);
									    	}
									    	
									    	if (deputyf23_flag)
									    	{
									    		if (PhoneName23.length() == 0)
									    		{
									    			user23_btn.setClickable(true);
									    			btn23_edit.setVisibility(0);
									    		}
									    		else
									    		{
									    			user23_btn.setClickable(false);
									    			btn23_edit.setVisibility(4);
									    		}
									    	}
									    	else
									    	{
									    		user23_btn.setClickable(true);
								    			btn23_edit.setVisibility(0);
									    	}
									    	
									    	if (deputyf24_flag)
									    	{
									    		if (PhoneName24.length() == 0)
									    		{
									    			user24_btn.setClickable(true);
									    			btn24_edit.setVisibility(0);
									    		}
									    		else
									    		{
									    			user24_btn.setClickable(false);
									    			btn24_edit.setVisibility(4);
									    		}
									    	}
									    	else
									    	{
									    		user24_btn.setClickable(true);
								    			btn24_edit.setVisibility(0);
									    	}
									    	
									    	if (deputyf25_flag)
									    	{
									    		if (PhoneName25.length() == 0)
									    		{
									    			user25_btn.setClickable(true);
									    			btn25_edit.setVisibility(0);
									    		}
									    		else
									    		{
									    			user25_btn.setClickable(false);
									    			btn25_edit.setVisibility(4);
									    		}
									    	}
									    	else
									    	{
									    		user25_btn.setClickable(true);
								    			btn25_edit.setVisibility(0);
									    	}
									    	
									    	if (deputyf26_flag)
									    	{
									    		if (PhoneName26.length() == 0)
									    		{
									    			user26_btn.setClickable(true);
									    			btn26_edit.setVisibility(0);
									    		}
									    		else
									    		{
									    			user26_btn.setClickable(false);
									    			btn26_edit.setVisibility(4);
									    		}
									    	}
									    	else
									    	{
									    		user26_btn.setClickable(true);
								    			btn26_edit.setVisibility(0);
									    	}
		
									    	if (deputyf27_flag)
									    	{
									    		if (PhoneName27.length() == 0)
									    		{
									    			user27_btn.setClickable(true);
									    			btn27_edit.setVisibility(0);
									    		}
									    		else
									    		{
									    			user27_btn.setClickable(false);
									    			btn27_edit.setVisibility(4);
									    		}
									    	}
									    	else
									    	{
									    		user27_btn.setClickable(true);
								    			btn27_edit.setVisibility(0);
									    	}
		
									    	if (deputyf28_flag)
									    	{
									    		if (PhoneName28.length() == 0)
									    		{
									    			user28_btn.setClickable(true);
									    			btn28_edit.setVisibility(0);
									    		}
									    		else
									    		{
									    			user28_btn.setClickable(false);
									    			btn28_edit.setVisibility(4);
									    		}
									    	}
									    	else
									    	{
									    		user28_btn.setClickable(true);
								    			btn28_edit.setVisibility(0);
									    	}
		
									    	if (deputyf29_flag)
									    	{
									    		if (PhoneName29.length() == 0)
									    		{
									    			user29_btn.setClickable(true);
									    			btn29_edit.setVisibility(0);
									    		}
									    		else
									    		{
									    			user29_btn.setClickable(false);
									    			btn29_edit.setVisibility(4);
									    		}
									    	}
									    	else
									    	{
									    		user29_btn.setClickable(true);
								    			btn29_edit.setVisibility(0);
									    	}
									    	
									    	if (deputyf30_flag)
									    	{
									    		if (PhoneName30.length() == 0)
									    		{
									    			user30_btn.setClickable(true);
									    			btn30_edit.setVisibility(0);
									    		}
									    		else
									    		{
									    			user30_btn.setClickable(false);
									    			btn30_edit.setVisibility(4);
									    		}
									    	}
									    	else
									    	{
									    		user30_btn.setClickable(true);
								    			btn30_edit.setVisibility(0);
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
}
