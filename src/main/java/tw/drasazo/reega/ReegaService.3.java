package tw.drasazo.reega;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.json.JSONObject;

public class ReegaService extends Service {

    private Context mContext;

	/**
	 * Used as the picture file name in intercom history entries written when a call is only
	 * recorded.
	 */
	String CommunityCall_JPG_FileName_PushOnly;
  		
	/**
	 * Set from the message's LoginUID whenever the app is started or brought forward for a call.
	 */
	public static String CommunityCall_LoginUID = "";
	  
	// Handles an incoming community call: records it, notifies the user, or brings the app up to answer it.
	void MQTT_ParserCommunityCall_data(String data, String topic) {
		try {				
		    // Every key except GMTiOS is required: getString throws when a key is missing, and the
		    // catch at the end of the method then drops the whole message without recording or
		    // announcing anything.
		    JSONObject obj = new JSONObject(data);
		    final String CommunityID = obj.getString("CommunityID");
		    final String CalleeID = obj.getString("CalleeID");
		    final String CallerName = obj.getString("CallerName");
		    final String CallerModelID = obj.getString("CallerModelID");
		    final String CallerModelSubID = obj.getString("CallerModelSubID");
		    final String CallerID = obj.getString("CallerID");
		    final String CallerSubID = obj.getString("CallerSubID");
		    final String CallerIP = obj.getString("CallerIP");
		    final String LoginPassword = obj.getString("LoginPassword");
		    final String LoginUID = obj.getString("LoginUID");
		    final String jpg = obj.getString("JPG");
		    final String CalleeSubID = obj.getString("CalleeSubID");
		    final String Time = obj.getString("Time");
		    final String serial = obj.getString("serial");
		    

		    // The default "0" stays when the key is absent, and "0" skips the time check entirely,
		    // so a message without GMTiOS is never treated as out of range.
		    String GMTiOS="0";

		    try{
		    	GMTiOS = obj.getString("GMTiOS");
					
			} catch(Exception e){
			    e.printStackTrace();
			}
		   
		    
		    Logger.d("### CommunityCall", "CommunityID = " + CommunityID);
		    Logger.d("### CommunityCall", "CalleeID = " + CalleeID);
		    Logger.d("### CommunityCall", "CallerName = " + CallerName);
		    Logger.d("### CommunityCall", "CallerModelID = " + CallerModelID);
		    Logger.d("### CommunityCall", "CallerModelSubID = " + CallerModelSubID);
		    Logger.d("### CommunityCall", "CallerID = " + CallerID);
		    Logger.d("### CommunityCall", "CallerSubID = " + CallerSubID);
		    Logger.d("### CommunityCall", "CallerIP = " + CallerIP);
		    Logger.e("### CommunityCall", "CalleeSubID = " + CalleeSubID);
		    Logger.d("### CommunityCall", "LoginPassword = ***");
		    Logger.d("### CommunityCall", "LoginUID = " + LoginUID);
		    Logger.d("### CommunityCall", "Time = " + Time);
		    Logger.d("### CommunityCall", "serial = " + serial);
		    Logger.d("### CommunityCall", "GMTiOS = " + GMTiOS);
		    
		    boolean OutOfTimeRang = false;
		    
		    if(GMTiOS.compareTo("0")!=0){//have GMT timestamp
		    	int timeStampGMTiOS = Local2GMT(GMTiOS);
		    	Logger.e("### CommunityCall", "timeStamp GMTiOS = " + timeStampGMTiOS);
		    	
			    int TimeGMTiOS = Local2GMT();  
			    Logger.e("### CommunityCall", "localGMT = " + TimeGMTiOS);

			    // Both values are reduced to seconds within the day, so only the time of day is
			    // compared. For example, 3600 and 90000 both become 3600.
			    int caledTimeStamp = timeStampGMTiOS%86400; 									   
				int caledTimeTimeGMTiOSt = TimeGMTiOS%86400; 	
				
				Logger.e("### CommunityCall", "timeStampGMTiOS % 86400 = " + caledTimeStamp);
				Logger.e("### CommunityCall", "localGMT % 86400 = " + caledTimeTimeGMTiOSt);
				
	    		int interval = caledTimeStamp - caledTimeTimeGMTiOSt; 		    		  
	    		// A gap of more than 60 seconds in either direction marks the call as out of
	    		// range. A gap of exactly 60 still counts as in range.
	    		if(Math.abs(interval)>60){
	    			OutOfTimeRang = true;
	    		}	    				        	
	    		Logger.e("CommunityCall", "interval = " + Math.abs(interval));
	    		Logger.e("CommunityCall", "OutOfTimeRang = " + OutOfTimeRang);
		    }

		    
		    Logger.d("### CommunityCall", "#####################################");
		    // A false result means the serial is already in the record DB. The message is then
		    // dropped before the time check, so a repeated serial is neither recorded nor
		    // announced.
		    boolean bSnFound = SnRecord_Add(serial);
		    if(bSnFound==false){
		    	Logger.e("**-- Reega S. --**","### RETURN ### 111 - SN in record DB !! "+serial);
		    	Logger.e("**-- Reega S. --**","### RETURN ### 111 - SN in record DB !! "+serial);
	            Logger.e("**-- Reega S. --**","### RETURN ### 111");
		    	return;
		    }
		    // A call out of range is only written to the intercom history with the out-of-range
		    // label. No notification is posted and no activity is started.
		    if(OutOfTimeRang){
		    	Logger.e("**-- Reega S. --**","### RETURN ### 222");
		    	Logger.e("**-- Reega S. --**","### RETURN ### 222");
		    	Logger.e("**-- Reega S. --**","### RETURN ### 222");
		        RegisterRecordsDB_OnRefresh();
		        RegisterRecordsDB_LogoutToDisplayAllRecords();              
		        
		        // Every return after RegisterRecordsDB_OnRefresh pauses the register DB first. Any
		        // new exit path needs the same call.
		        if(registerRecords == null){
		        	Logger.d("**-- Reega S. --**","### RETURN registerRecords == null ###");
		        	RegisterRecordsDB_OnPause();
		        	return;
		        }	        
	        	        
	            for(int i=0; i<registerRecords.size(); i++){

	            	Logger.e("**-- Reega S. --**","---------------------------------------- "+i);	            	
	            	Logger.e("**-- Reega S. --**","registerRecords.get(i).getUID() = "+registerRecords.get(i).getUID());
	            	Logger.e("**-- Reega S. --**","registerRecords.get(i).getValid() = "+registerRecords.get(i).getValid());
	            	Logger.e("**-- Reega S. --**","registerRecords.get(i).getID() = "+registerRecords.get(i).getID());
	            	
	            	// Only the first record matching UID, callee ID, a device type id other than 3
	            	// and Valid 1 gets a history entry; the method then returns.
	            	if(registerRecords.get(i).getUID().compareTo(LoginUID)==0 && 
	                   registerRecords.get(i).getID().compareTo(CalleeID)==0 &&
	                   registerRecords.get(i).getDeviceTypeId() != 3 && 
	                   registerRecords.get(i).getValid() == 1){
	            		
	            		//addIntercomRecordsDB
			            IntercomRecordsDB_OnRefresh();
				        IntercomRecordsDB_LogoutToDisplayAllRecords();	
				        
				        // Removing spaces, slashes and colons must leave 14 digits in
				        // yyyyMMddHHmmss order. A shorter or non-numeric string throws in
				        // substring or valueOf.
				        String display = Time;				        
				        display = display.replace(" ", "");
				        display = display.replace("/", "");
				        display = display.replace(":", "");
				        
				        int GMTiosTime = 0;
				        try{
					        int year = Integer.valueOf(display.substring(0, 4));
							int month = Integer.valueOf(display.substring(4, 6));
							int day = Integer.valueOf(display.substring(6, 8));
							int hour = Integer.valueOf(display.substring(8, 10));
							int minute = Integer.valueOf(display.substring(10, 12));
							int sec = Integer.valueOf(display.substring(12, 14));												    
						    // The Date constructor counts years from 1900 and months from 0, and
						    // it reads the fields in the device's local time zone. getTime() is in
						    // milliseconds, so dividing by 1000 gives seconds.
						    Date date = new Date(year-1900,month-1,day,hour,minute,sec);
						    GMTiosTime = (int) (date.getTime()/1000);
				        } catch (java.lang.Exception e) {
				        	// an unparsable time is recorded as 0
				        }
				        
				        // This overload takes the parsed time as its first argument; the value is
				        // 0 when Time could not be parsed.
				        IntercomRecord_Add(
				        		GMTiosTime,
				        		registerRecords.get(i).getCommunityID(),
				        		registerRecords.get(i).getCommunityName(),
				        		registerRecords.get(i).getUID(),
				        		registerRecords.get(i).getID(),
				        		registerRecords.get(i).getSubID(),
				        		registerRecords.get(i).getGwType(),
				        		3,
				        		registerRecords.get(i).getDeviceType(),
				        		registerRecords.get(i).getDeviceName()+" 【"+mContext.getResources().getString(R.string.str_main_login_outofrange)+"】",			        			
				        		registerRecords.get(i).getLocationName(),
				        		registerRecords.get(i).getUserName(),	
				        		"",
				        		registerRecords.get(i).getLoginInfo()
				        		);
				        				        	
			            IntercomRecordsDB_OnPause();	                		                		                	
                		RegisterRecordsDB_OnPause();
                		return;				                	
	            	}
	            }
	            
	            RegisterRecordsDB_OnPause();
	            return;
		    }				
			else{
				
				Logger.e("### Debug ###","OutOfTimeRang = "+OutOfTimeRang);
				Logger.e("### Debug ###","GetIntReegaPref(NotificationCall) = "+GetIntReegaPref1("NotificationCall"));
				Logger.e("### Debug ###","GetIntReegaPref(ResponseCall) = "+GetIntReegaPref1("ResponseCall"));
				Logger.e("### Debug ###","SplashActivity.CommunityCall_interconn = "+SplashActivity.CommunityCall_interconn);
				
					
			    RegisterRecordsDB_OnRefresh();
		        RegisterRecordsDB_LogoutToDisplayAllRecords();	
		            		        
		        if(registerRecords != null){
		        	Logger.d("**-- Reega S. --**","### registerRecords.size() = "+registerRecords.size());
		        }
		       
		        if(registerRecords == null){
		        	Logger.d("**-- Reega S. --**","### RETURN registerRecords == null ###");
		        	RegisterRecordsDB_OnPause();
		        	return;
		        }	    		        
	        	        
		        boolean checkRegister  = false;
		        int registerRecordsIndex  = -1;				        
	            for(int i=0; i<registerRecords.size(); i++){   

	            	// The first record matching UID, callee ID and a device type id other than 3
	            	// decides the outcome. If that record is not valid, handling ends without
	            	// checking later records.
	            	if(registerRecords.get(i).getUID().compareTo(LoginUID)==0 && 
	            	   registerRecords.get(i).getID().compareTo(CalleeID)==0 &&  
	            	   registerRecords.get(i).getDeviceTypeId() != 3){
	            	
	            		if(registerRecords.get(i).getValid() == 1){
			            	Logger.e("**-- Reega S. --**","---------------------------------------- "+i);
			            	Logger.e("**-- Reega S. --**","registerRecords.get(i).getUID() = "+registerRecords.get(i).getUID());
			            	Logger.e("**-- Reega S. --**","registerRecords.get(i).getValid() = "+registerRecords.get(i).getValid());
			            	Logger.e("**-- Reega S. --**","registerRecords.get(i).getID() = "+registerRecords.get(i).getID());
			            	Logger.e("**-- Reega S. --**","---------------------------------------- ");

			            	checkRegister = true;
			            	registerRecordsIndex = i;
			            	// answer the call in the app
			            	if(GetIntReegaPref1("ResponseCall") != 0 && SplashActivity.CommunityCall_interconn == false && SplashActivity.Baidu_PushTitle.length()==0 && OutOfTimeRang == false){
			       				break;
			            	}

			            	// This notification is posted before the branches below, so it also
			            	// appears when the call is then only recorded.
			            	if(GetIntReegaPref1("NotificationCall")==1){
			            		Logger.e("### Debug ###","ddd");
			            		Intent intent = new Intent();
					    		intent.setAction("android.intent.action.reega.1pixel");
					    		intent.setPackage("tw.drasazo.reega");
								mContext.sendBroadcast(intent);
								
								// Each of these sleeps blocks the calling thread for 100 ms after
								// the broadcast or launch.
								try {Thread.sleep(100);} catch (InterruptedException e) {e.printStackTrace();}
								
								String notifyName = CallerName.length() == 0 ? registerRecords.get(i).getDeviceName() : CallerName;
								SaveJpgFile(registerRecords.get(i).getCommunityName(), registerRecords.get(i).getDeviceName(), jpg);
								String packInfo = PackInfo(i);
								BacklightCheckx();
								MQTT_CALL_Notification(i, registerRecords.get(i).getCommunityName()+" - "+notifyName, 0, packInfo, jpg);
			            	}

			            	// With ResponseCall off, the call is stored in the intercom history
			            	// with the note21 label and never reaches the answer path.
			            	if(GetIntReegaPref1("ResponseCall") == 0){
			            		IntercomRecordsDB_OnRefresh();
						        IntercomRecordsDB_LogoutToDisplayAllRecords();
						        IntercomRecord_Add(
						        		registerRecords.get(i).getCommunityID(),
						        		registerRecords.get(i).getCommunityName(),
						        		registerRecords.get(i).getUID(),
						        		registerRecords.get(i).getID(),
						        		registerRecords.get(i).getSubID(),
						        		registerRecords.get(i).getGwType(),
						        		3,
						        		registerRecords.get(i).getDeviceType(),
						        		registerRecords.get(i).getDeviceName()+" 【"+mContext.getResources().getString(R.string.str_settings_note21)+"】",
						        		registerRecords.get(i).getLocationName(),
						        		registerRecords.get(i).getUserName(),
						        		CommunityCall_JPG_FileName_PushOnly,
						        		registerRecords.get(i).getLoginInfo()
						        		);
						        IntercomRecordsDB_OnPause();
						        RegisterRecordsDB_OnPause();
						        return;
			            	}

			            	// When a call is already connected, the new one is stored with the
			            	// note22 label instead of interrupting it.
			            	if(SplashActivity.CommunityCall_interconn){
			            		IntercomRecordsDB_OnRefresh();
						        IntercomRecordsDB_LogoutToDisplayAllRecords();
						        IntercomRecord_Add(
						        		registerRecords.get(i).getCommunityID(),
						        		registerRecords.get(i).getCommunityName(),
						        		registerRecords.get(i).getUID(),
						        		registerRecords.get(i).getID(),
						        		registerRecords.get(i).getSubID(),
						        		registerRecords.get(i).getGwType(),
						        		3,
						        		registerRecords.get(i).getDeviceType(),
						        		registerRecords.get(i).getDeviceName()+" 【"+mContext.getResources().getString(R.string.str_settings_note22)+"】",
						        		registerRecords.get(i).getLocationName(),
						        		registerRecords.get(i).getUserName(),
						        		CommunityCall_JPG_FileName_PushOnly,
						        		registerRecords.get(i).getLoginInfo()
						        		);
						        IntercomRecordsDB_OnPause();
						        RegisterRecordsDB_OnPause();
						        return;
			            	}

			            	if(OutOfTimeRang){
			            		Logger.e("### Debug ###","ddd "+OutOfTimeRang);
			            		IntercomRecordsDB_OnRefresh();
						        IntercomRecordsDB_LogoutToDisplayAllRecords();
						        IntercomRecord_Add(
						        		registerRecords.get(i).getCommunityID(),
						        		registerRecords.get(i).getCommunityName(),
						        		registerRecords.get(i).getUID(),
						        		registerRecords.get(i).getID(),
						        		registerRecords.get(i).getSubID(),
						        		registerRecords.get(i).getGwType(),
						        		3,
						        		registerRecords.get(i).getDeviceType(),
						        		registerRecords.get(i).getDeviceName()+" 【"+mContext.getResources().getString(R.string.str_main_login_outofrange)+"】",
						        		registerRecords.get(i).getLocationName(),
						        		registerRecords.get(i).getUserName(),
						        		CommunityCall_JPG_FileName_PushOnly,
						        		registerRecords.get(i).getLoginInfo()
						        		);
						        IntercomRecordsDB_OnPause();
						        RegisterRecordsDB_OnPause();
			            	}
			            	else{
			            		// In every other case a missed-call message naming the device goes
			            		// into the message history.
			            		MessageRecordsDB_OnRefresh();
			            		MessageRecordsDB_LogoutToDisplayAllRecords();
			            		MessageRecord_Add(
			            				getResources().getString(R.string.str_main_misscall)+" "+registerRecords.get(i).getDeviceName()+".",
			            				registerRecords.get(i).getCommunityID(),
			            				registerRecords.get(i).getCommunityName(),
			            				"", "", "", "");
			            		MessageRecordsDB_OnPause();
			            		RegisterRecordsDB_OnPause();
			            	}
			            	return;
			            }
				        else{
				        	Logger.d("**-- Reega S. --**","### RETURN Valid == 0 ###");
				        	RegisterRecordsDB_OnPause();
		            		return;
		            	}
	            	}	            	
	            }
	            
	            // Reached only when no record matched. A match always either returns or breaks
	            // with a valid index.
	            if(checkRegister==false){
	            	Logger.d("**-- Reega S. --**","### RETURN checkRegister == false ###");
	        		RegisterRecordsDB_OnPause();
            		return;
	            }
	            
	            
	            Logger.e("### Debug ###","registerRecordsIndex = "+registerRecordsIndex);

	            Logger.e("### Debug ###","CallerName 1 = "+CallerName);
	            
	            // An empty caller name falls back to the device name of the matched record.
	            String CallerNameChanged = CallerName;
	            if(CallerNameChanged.length() == 0){
	            	CallerNameChanged = registerRecords.get(registerRecordsIndex).getDeviceName();
	            }

	            Logger.e("### Debug ###","CallerName 2 = "+CallerNameChanged);
	            
	            String tempName = "";
	            String homeName = "";
	    		// The home name is swapped for the note21 text only when the caller name equals
	    		// the device name, the community IDs match and note21 is not blank. Otherwise
	    		// tempName and homeName stay empty and no replacement happens.
	    		if(registerRecords.get(registerRecordsIndex).getDeviceName().compareTo(CallerNameChanged)==0 && 
	    				CommunityID.compareTo(registerRecords.get(registerRecordsIndex).getCommunityID())==0){	        				    
		    		if(registerRecords.get(registerRecordsIndex).getNote21() != null){

					    if(registerRecords.get(registerRecordsIndex).getNote21().trim().length() != 0){ 
					    	tempName = registerRecords.get(registerRecordsIndex).getNote21().trim();
					    	
					    	int tempRule = registerRecords.get(registerRecordsIndex).getRule();     	
							int tempFormat = registerRecords.get(registerRecordsIndex).getFormat(); 								
							String tempSuffix = registerRecords.get(registerRecordsIndex).getSuffix();
							homeName = HomeName(CalleeID, tempRule, tempFormat, tempSuffix);

					    }					    				        				   
		    		}
	    		}

	    	    Logger.e("### Debug ###","displayName = "+tempName);
	    	    Logger.e("### Debug ###","homeName = "+homeName);
	    	    
		    	Logger.e("### Debug ###","CallerName 3 = "+CallerNameChanged);
		    	
		    	if(tempName.length() != 0 && homeName.length() != 0){
		    		CallerNameChanged = CallerNameChanged.replace(homeName,tempName);		    				
		    	}
		    	
		    	Logger.e("### Debug ###","CallerName 4 = "+CallerNameChanged);
		            	            
	            SplashActivity.CommunityCall_CommunityName = registerRecords.get(registerRecordsIndex).getCommunityName();  	
			    SplashActivity.CommunityCall_CallerName = CallerNameChanged;	    	
			    SplashActivity.CommunityCall_JPG = jpg; 
			    	
				SaveJpgFile();  
					
				Logger.e("### Debug ###","555");
				Logger.e("### Debug ###","SplashActivity.CommunityCall_PushTitle = "+SplashActivity.CommunityCall_PushTitle);
				Logger.e("### Debug ###","SplashActivity.CommunityCall_interconn = "+SplashActivity.CommunityCall_interconn);
				Logger.e("### Debug ###","SplashActivity.g_StayAPPin = "+SplashActivity.g_StayAPPin);
			    Logger.e("### Debug ###","555");
			    
				// With the screen off, the static StayInBackGround flag is raised before any
				// activity is started or brought forward.
				if(ScreenOFF == true){
				    StayInBackGround = true;
				}
				
				// While a call is connected, only the community name, caller name and picture
				// stored above are updated. Nothing is launched or announced.
				if(SplashActivity.CommunityCall_interconn==true){
				    Logger.e("### Debug ###","999");
				}
				else{
				    Logger.e("### Debug ###","aaa");						    	
				    			    
				    {
					    Intent intent = new Intent();
				    	intent.setAction("android.intent.action.reega.1pixel");
				    	intent.setPackage("tw.drasazo.reega");						    		
						mContext.sendBroadcast(intent);
						
						try {Thread.sleep(100);} catch (InterruptedException e) {e.printStackTrace();}
				    }
					
					ActivityManager am = (ActivityManager) ReegaService.this.getSystemService(ReegaService.ACTIVITY_SERVICE);
				    List<ActivityManager.RunningTaskInfo> tasksList = am.getRunningTasks(Integer.MAX_VALUE);

				    // When g_StayAPPin is false, LoaderActivity is always started. The other
				    // branch first tries to bring an existing task of this package to the front.
				    if(SplashActivity.g_StayAPPin==false){
				    	Logger.e("### Debug ###","666");	
				    	BacklightCheck();	
				    			    			    												    	
					    Intent intent = new Intent();
				    	intent.setClassName("tw.drasazo.reega", "tw.drasazo.reega.LoaderActivity");
				    	intent.setFlags(1417707520);				    		
				    	getBaseContext().startActivity(intent);	
				    	
				    	try {Thread.sleep(100);} catch (InterruptedException e) {e.printStackTrace();}
				    	
				        // These statics are assigned after startActivity has returned. The only
				        // delay between the two is the 100 ms sleep above.
				        SplashActivity.Baidu_PushTitle = "CommunityCall";
				        						    		
						SplashActivity.CommunityCall_RegisterDBIndex = registerRecordsIndex;
						Logger.e("### Debug ###","SplashActivity.CommunityCall_RegisterDBIndex = "+SplashActivity.CommunityCall_RegisterDBIndex);
						
				        SplashActivity.CommunityCall_PushTitle = "CommunityCall";
				        SplashActivity.CommunityCall_CommunityID = CommunityID;
				        SplashActivity.CommunityCall_CallerName = CallerNameChanged;
					    SplashActivity.CommunityCall_CallerModelID = CallerModelID;
					    SplashActivity.CommunityCall_CallerModelSubID = CallerModelSubID;
					    SplashActivity.CommunityCall_CallerID = CallerID;
					    SplashActivity.CommunityCall_CallerSubID = CallerSubID;
					    SplashActivity.CommunityCall_CallerIP = CallerIP;			    	
					    SplashActivity.CommunityCall_CalleeID = CalleeID;					    		    	
					    // The caller's login password is kept in a static field alongside the
					    // other call details; the log above prints only a mask.
					    SplashActivity.CommunityCall_LoginPassword = LoginPassword;			    	
					    SplashActivity.CommunityCall_LoginUID = LoginUID;
					    CommunityCall_LoginUID = LoginUID;					    	
					    String packInfo = PackInfo(registerRecordsIndex);			    	
					    
					    // The same home-name substitution as the caller name is applied to
					    // packInfo here. The branch where g_StayAPPin is true uses packInfo
					    // unchanged.
					    if(tempName.length() != 0 && homeName.length() != 0){
					    	packInfo = packInfo.replace(homeName,tempName);
					    }
				        
					    Logger.e("### Debug ###","bbb");
					    Logger.e("### Debug ###", packInfo);
					    
					    if(GetIntReegaPref1("NotificationCall")==1){	
						    Logger.e("### Debug ###","NotificationCall == 1");
						    BacklightCheck();
				    	 	// "(No. 1)" is removed before "No. 1" so that no empty brackets are
				    	 	// left in the text.
				    	 	MQTT_CALL_Notification(registerRecordsIndex, 
				    					   	   registerRecords.get(registerRecordsIndex).getCommunityName()+" - "+CallerNameChanged, 0, packInfo.replace("(No. 1)", "").replace("No. 1", ""));

	    			    	CustomToast.showToast(mContext, registerRecords.get(registerRecordsIndex).getCommunityName()+" - "+CallerNameChanged+ "  \n  "+packInfo.replace("(No. 1)", "").replace("No. 1", "")+ "  \n  "+getResources().getString(R.string.str_main_intercom), 4000);
					    }	
					    
	    			    BacklightCheck();

    			        CustomToast.showToast(mContext, registerRecords.get(registerRecordsIndex).getCommunityName()+" - "+CallerNameChanged+ "  \n  "+packInfo.replace("(No. 1)", "").replace("No. 1", "")+ "  \n  "+getResources().getString(R.string.str_main_intercom), 4000);
				    	
					    SplashActivity.CommunityCall_CommunityName = registerRecords.get(registerRecordsIndex).getCommunityName();
					    SplashActivity.CommunityCall_UserName = registerRecords.get(registerRecordsIndex).getID() + "_" + registerRecords.get(registerRecordsIndex).getSubID();
				    	
					    RegisterRecordsDB_OnPause();	
				    }
				    else{
				    	Logger.e("### Debug ###","777");	
				        BacklightCheck();	
				        
	    				boolean also_leav = false;
						
				    	// Only the first task whose top activity belongs to this package is moved
				    	// to the front. If none is found, also_leav stays false and LoaderActivity
				    	// is started instead.
				    	if(!tasksList.isEmpty()){
					        int count = tasksList.size();
					        for (int i=0;i<count; i++) {
					            if (tasksList.get(i).topActivity.getPackageName().equals(getPackageName())) {
					            	if(ScreenOFF == true){
					        		    StayInBackGround = true;
					        		}

			                    	Logger.d("### tasksList ###"," "+i+" = "+tasksList.get(i).topActivity.getPackageName());	
			                    	BacklightCheck();
			                    	am.moveTaskToFront(tasksList.get(i).id, 0);		
			                    	also_leav = true;
				                    break;
					            }
					        }
				    	}
				    	
				    	if(also_leav==false){
						    Intent intent = new Intent();
					    	intent.setClassName("tw.drasazo.reega", "tw.drasazo.reega.LoaderActivity");
					    	intent.setFlags(1417707520);				    		
					    	getBaseContext().startActivity(intent);	
					    	
					    	try {Thread.sleep(100);} catch (InterruptedException e) {e.printStackTrace();}
				    	}						    		
				    	
				    	SplashActivity.Baidu_PushTitle = "CommunityCall";
					    SplashActivity.CommunityCall_RegisterDBIndex = registerRecordsIndex;
					    Logger.e("### Debug ###","SplashActivity.CommunityCall_RegisterDBIndex = "+SplashActivity.CommunityCall_RegisterDBIndex);
					    
					    SplashActivity.CommunityCall_PushTitle = "CommunityCall";
					    SplashActivity.CommunityCall_CommunityID = CommunityID;
					    SplashActivity.CommunityCall_CallerName = CallerNameChanged;
					    SplashActivity.CommunityCall_CallerModelID = CallerModelID;
					    SplashActivity.CommunityCall_CallerModelSubID = CallerModelSubID;
					    SplashActivity.CommunityCall_CallerID = CallerID;
					    SplashActivity.CommunityCall_CallerSubID = CallerSubID;
					    SplashActivity.CommunityCall_CallerIP = CallerIP;			    	
					    SplashActivity.CommunityCall_LoginPassword = LoginPassword;			    	
					    SplashActivity.CommunityCall_LoginUID = LoginUID;
					    CommunityCall_LoginUID = LoginUID;
	    				
					    String packInfo = PackInfo(registerRecordsIndex);		
	    				
					    Logger.e("### Debug ###","bbb");
					    Logger.e("### Debug ###", packInfo);
					    
					    if(GetIntReegaPref1("NotificationCall")==1){	
						    Logger.e("### Debug ###","NotificationCall == 1");
						    BacklightCheck();
				    	 	MQTT_CALL_Notification(registerRecordsIndex, 
				    					   	   registerRecords.get(registerRecordsIndex).getCommunityName()+" - "+CallerNameChanged, 0, packInfo.replace("(No. 1)", "").replace("No. 1", ""));

	    			    	CustomToast.showToast(mContext, registerRecords.get(registerRecordsIndex).getCommunityName()+" - "+CallerNameChanged+ "  \n  "+packInfo.replace("(No. 1)", "").replace("No. 1", "")+ "  \n  "+getResources().getString(R.string.str_main_intercom), 4000);
					    }
					    		    	
	    			    BacklightCheck();

    			        CustomToast.showToast(mContext, registerRecords.get(registerRecordsIndex).getCommunityName()+" - "+CallerNameChanged+ "  \n  "+packInfo.replace("(No. 1)", "").replace("No. 1", "")+ "  \n  "+getResources().getString(R.string.str_main_intercom), 4000);
				    	
					    SplashActivity.CommunityCall_CommunityName = registerRecords.get(registerRecordsIndex).getCommunityName();
					    SplashActivity.CommunityCall_UserName = registerRecords.get(registerRecordsIndex).getID() + "_" + registerRecords.get(registerRecordsIndex).getSubID();
				    	
					    RegisterRecordsDB_OnPause();
				    }			    	
				}
			}
	    } catch (java.lang.Exception e) {
			e.printStackTrace();
		}
	}
	    

	/**
	 * Static, so the value is shared by all instances of this service and outlives any single one.
	 */
	static boolean StayInBackGround = false;
	boolean ScreenOFF = false;
		
	ArrayList<RegisterRecord> registerRecords;
}
