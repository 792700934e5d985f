package tw.drasazo.reega;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tutk.proxy.pdvp2pclient;

import tw.drasazo.reega.network.HttpCommunityBridge;
import tw.drasazo.reega.portsip.util.Session;

/**
 * Full-screen ringing screen for an incoming community call. Call data arrives in static fields on
 * SplashActivity and is cleared there when the call is rejected or hung up. The user can answer
 * with audio or video, reject, go back, or unlock in two steps.
 */
public class CommunityCallComingxActivity extends Activity {
	private final String tag = getClass().getName();

	private ImageButton AnswerButton, HangupButton, VideoAnswerButton;
    
    private TextView TitleName1, TitleTop1;
    private TextView countdown_text;
    Button unlock_btn, confirm_unlock_btn;
    int CountDown=900;
	boolean bPreAnswer = false;
	public Context mContext;
        
    /**
     * Reset for every call; it is passed as the image file name to every history entry.
     */
    static String SAVE_DoorImage_FILENAME="";
    private ImageView doorImageView;
    private ImageView managerImageView;
    String indoorID = "";
    String indoorSubID = "";
    boolean enterNextPage = false;
    boolean isDoorBell = false;
    boolean isDoorBellLocker = true;
    boolean bIntercomRecord_Add = false;
    public static SharedPreferences mReegaPref;
    static String keepIP = "";
    static String AccessParamData = "";
    int exitUnlock = 0;
    Vibrator mVirator;
    NotificationManager mNM;
    static boolean isManager = false;
    private GlobalShareFunction gsf = new GlobalShareFunction();
    int NoNetworkCount = 0;
    /**
     * Static and set by the answer buttons: 1 for audio, 0 for video.
     */
    static int CallComingAnsMode = 0;
	TextView qrscan_tv1;
	ImageDownload image;
	Button CallinDoorClose,CallinDoorOpen,CallComingBack;
	TextView CallComingTitleName;
	TextView debug_text;
	RelativeLayout title_layout;
	/**
	 * 1 while ringing, 2 once an answer button has been pressed.
	 */
	int mCommunityCallComingxActivityHandler_State = 1;
	int CommunityCallComingxActivity_onTimer09Count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// These fields are static, so they survive from one call screen to the next and are reset
		// here for every new call.
		SAVE_DoorImage_FILENAME="";
		enterNextPage = false;
		isManager = false;
		bPreAnswer = false;
		isDoorBell = false;
		isDoorBellLocker = true;
        AccessParamData = "";
        exitUnlock = 0;
		SplashActivity.CommunityCall_interconn = true;
		SplashActivity.Baidu_PushTitle = "";
        
        keepIP = ReegaService.g_ReegaServiceIP;
        CountDown=900;
        gsf.InitDB();
        CallComingAnsMode = 0;
	    Logger.e(tag, "CommunityCall_RegisterDBIndex = " + SplashActivity.CommunityCall_RegisterDBIndex);
        // Picks the first register record whose UID matches the login UID and whose ID matches the
        // callee ID, skipping device type 3. If nothing matches, CommunityCall_RegisterDBIndex
        // keeps whatever value it already held, and every later lookup in this class uses that
        // index.
        for (int i = 0;i < gsf.registerRecords.size();i++) {
	        if ((gsf.registerRecords.get(i).getUID().compareTo(SplashActivity.CommunityCall_LoginUID) == 0) && (gsf.registerRecords.get(i).getID().compareTo(SplashActivity.CommunityCall_CalleeID) == 0)&&(gsf.registerRecords.get(i).getDeviceTypeId()!=3)) {
	        	SplashActivity.CommunityCall_RegisterDBIndex = i;
	        	break;
	        }
	    }
	    Logger.e(tag, "CommunityCall_RegisterDBIndex = " + SplashActivity.CommunityCall_RegisterDBIndex);
	            
		Logger.e(tag, "############ New Door Call Coming ############");
		Logger.e(tag, "CommunityCall_interconn = " + SplashActivity.CommunityCall_interconn);
	    Logger.e(tag, "CommunityCall_RegisterDBIndex = " + SplashActivity.CommunityCall_RegisterDBIndex);
        Logger.d(tag, "CommunityCall_PushTitle = " + SplashActivity.CommunityCall_PushTitle);
	    Logger.d(tag, "CommunityCall_CommunityID = " + SplashActivity.CommunityCall_CommunityID);
	    Logger.d(tag, "CommunityCall_CommunityName = " + SplashActivity.CommunityCall_CommunityName);
	    Logger.d(tag, "CommunityCall_UserName = " + SplashActivity.CommunityCall_UserName);
        Logger.e(tag, "CommunityCall_CallerName = " + SplashActivity.CommunityCall_CallerName);
        Logger.e(tag, "CommunityCall_CallerModelID = " + SplashActivity.CommunityCall_CallerModelID);
        Logger.e(tag, "CommunityCall_CallerModelSubID = " + SplashActivity.CommunityCall_CallerModelSubID);
        Logger.e(tag, "CommunityCall_CallerID = " + SplashActivity.CommunityCall_CallerID);
        Logger.e(tag, "CommunityCall_CallerSubID = " + SplashActivity.CommunityCall_CallerSubID);
        Logger.e(tag, "CommunityCall_CallerIP = " + SplashActivity.CommunityCall_CallerIP);
        Logger.d(tag, "CommunityCall_LoginPassword = ***");
        Logger.d(tag, "CommunityCall_LoginUID = " + SplashActivity.CommunityCall_LoginUID);
        Logger.e(tag, "#############################################");
			
		// From here on every lookup needs the index to lie inside registerRecords; get() throws
		// for an empty list or an index out of range.
		indoorID = gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID();
		indoorSubID = gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID();
		Logger.e(tag, "   indoorID = " + indoorID);
		Logger.e(tag, "   indoorSubID = " + indoorSubID);
		Logger.e(tag, "##################################");
		Logger.e(tag, "   gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceTypeId() = " + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceTypeId());
		// substring(0, 5) throws if the community ID is shorter than five characters.
		Logger.e(tag, "   gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID().substring(0, 5) = " + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID().substring(0, 5));
		Logger.e(tag, "##################################");

	    if ((gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceTypeId() == 4)) {
	    	isDoorBell = true;
	    }

		// With bCallCommingAnswerCall set the call counts as answered and only bPreAnswer is
		// marked. Otherwise the call is answered here with video, and 0 counts as success. On
		// failure bCallCommingAnswer is cleared, so the ringtone check further down still rings.
		if (SplashActivity.bCallCommingAnswer){
			if (SplashActivity.bCallCommingAnswerCall) {
	            if (!bPreAnswer) {
	            	bPreAnswer = true;
	            }
			}
			else if (SplashActivity.applicaton.mEngine.answerCall(SplashActivity.curCommunityCallInSession.sessionID, true) == 0) {
                Effects.getInstance().playSound(1);
	            if (!bPreAnswer) {
	            	bPreAnswer = true;
	            }
			}
			else {
				SplashActivity.bCallCommingAnswer = false;	
			}
		}

        mContext = this;
		
		mReegaPref = getSharedPreferences("ReegaPrefs", MODE_PRIVATE);
        
        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Lets the call screen show over the lock screen, dismiss the keyguard, and wake and keep
        // the screen on.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        
        setContentView(R.layout.activity_callcoming);

        mContext = this;
	   	title_layout = (RelativeLayout) findViewById(R.id.title_layout);
        
	    mVirator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
	    if (mVirator != null) {
	    	mVirator.vibrate(200);
	    }
        mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        CallinDoorClose= (Button) findViewById(R.id.CallinDoorClose);
        CallinDoorOpen= (Button) findViewById(R.id.CallinDoorOpen);
        CallinDoorClose.setVisibility(View.INVISIBLE);
        CallinDoorOpen.setVisibility(View.INVISIBLE);
        CallComingBack = (Button) findViewById(R.id.CallComingBack);
        CallComingTitleName = (TextView) findViewById(R.id.CallComingTitleName);
        CallComingTitleName.setTypeface(SplashActivity.Roboto_Light);
        CallComingTitleName.setText(SplashActivity.CommunityCall_CommunityName);
        CallComingBack.setVisibility(View.VISIBLE);
        CallComingBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// unlock_btn and confirm_unlock_btn are assigned later in onCreate. That is fine
				// because clicks are only delivered after onCreate has returned.
				unlock_btn.setVisibility(View.INVISIBLE);
				confirm_unlock_btn.setVisibility(View.INVISIBLE);
				
				AnswerButton.setVisibility(View.INVISIBLE);
				HangupButton.setVisibility(View.INVISIBLE);
				VideoAnswerButton.setVisibility(View.INVISIBLE);

		if (SplashActivity.curCommunityCallInSession != null) {
			Logger.e(tag, "NewDoorCallComingActivity " + SplashActivity.curCommunityCallInSession.sessionID);
			// The session ID is read before reset(), and the shared session is nulled afterwards
			// so the other handlers see no active call.
			SplashActivity.applicaton.mEngine.rejectCall(SplashActivity.curCommunityCallInSession.sessionID, 486);
			SplashActivity.curCommunityCallInSession.reset();
		}
				
		SplashActivity.curCommunityCallInSession = null;
	        
		if (SplashActivity.ringTone != null) {
			if (SplashActivity.ringTone.isPlaying()) {
				SplashActivity.ringTone.stop();
				SplashActivity.ringTone = null;
			}
		}
	        
	    if (gsf.registerRecords == null) gsf.InitDB();
	    if (gsf != null){
		    if (gsf.registerRecords == null) gsf.InitDB();       
		    // bIntercomRecord_Add lets each call write only one history entry, from whichever
		    // action comes first. The back button adds the reject label to the device name; the
		    // other paths log the plain name.
		    if (bIntercomRecord_Add == false) {
		    	bIntercomRecord_Add = true;
			    gsf.IntercomRecord_Add(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID(), 
						gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityName(), 
						gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getUID(), 
						gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID(), 
						gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID(), 
						gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getGwType(), 
						2, 
						gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceType(), 
						gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceName()+" 【"+mContext.getResources().getString(R.string.str_main_reject)+"】", 
						gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getLocationName(), 
						gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getUserName(), 
						SAVE_DoorImage_FILENAME,
						gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getLoginInfo());
		    }
	    }
	    
	    if (image!=null)image.cancel(true);
	    image = null;
		
			ShowExitAppDialog(getResources().getString(R.string.str_main_reject));
		if (qrscan_tv1!=null) qrscan_tv1.setText(getResources().getString(R.string.str_main_reject));
		Message newMsg = new Message();
		newMsg.what = 7;
		if (mCommunityCallComingxActivityHandler!=null)mCommunityCallComingxActivityHandler.sendMessageDelayed(newMsg, 1000);						
            }
        });
        
		// The ringtone lives on SplashActivity so that any screen can stop it. Each stop path also
		// nulls it, and a new one is created here only when none exists.
		if (SplashActivity.ringTone==null) {
			SplashActivity.ringTone = RingtoneManager.getRingtone(this, Settings.System.DEFAULT_RINGTONE_URI);
		}
		// No ringing when the call was already answered above.
		if (!SplashActivity.bCallCommingAnswer) {
			if (SplashActivity.ringTone!=null && !SplashActivity.ringTone.isPlaying()) {
	            SplashActivity.ringTone.play();
	        }
		}
        
        AnswerButton = (ImageButton) findViewById(R.id.AnswerButton);
        HangupButton = (ImageButton) findViewById(R.id.HangupButton);
        VideoAnswerButton = (ImageButton) findViewById(R.id.VideoAnswerButton);
        TitleName1  = (TextView) findViewById(R.id.TitleName1);
        TitleTop1  = (TextView) findViewById(R.id.TitleTop1);
        countdown_text  = (TextView) findViewById(R.id.countdown_text);
        countdown_text.setVisibility(View.INVISIBLE);
        
        TitleName1.setTypeface(SplashActivity.Roboto_Light);
        TitleTop1.setTypeface(SplashActivity.Roboto_Light);
        countdown_text.setTypeface(SplashActivity.Roboto_Light);
        
		if (SplashActivity.DEBUG) 
			TitleTop1.setText(SplashActivity.CommunityCall_CallerName+" - "+pdvp2pclient.TunnelType);
		else
			TitleTop1.setText(SplashActivity.CommunityCall_CallerName);
		debug_text  = (TextView) findViewById(R.id.debug_text);
		if (debug_text!=null) {
			debug_text.setTypeface(SplashActivity.Roboto_Light);
		}
		if (SplashActivity.DEBUG) {
			if (debug_text!=null) {
				debug_text.setText("M: "+ReegaService.g_ReegaServiceIP+"\nP: "+SplashActivity.g_PortGoIP+"\nT: "+SplashActivity.g_TutkIP);
			}
		}
		else {
			if (debug_text!=null) debug_text.setText("");
		}
        	unlock_btn  = (Button) findViewById(R.id.unlock_btn);
            unlock_btn.setVisibility(View.INVISIBLE);
            confirm_unlock_btn  = (Button) findViewById(R.id.confirm_unlock_btn);
            confirm_unlock_btn.setVisibility(View.INVISIBLE);
    		// First step of unlocking: shows the confirm button and stops the ringtone. It sets
    		// CommunityCallComingxActivity_onTimer09Count to 1 and posts message 9 after 500 ms;
    		// the confirm button sets that count back to 0.
    		unlock_btn.setOnClickListener(new View.OnClickListener() {
    		    @Override
    		    public void onClick(View v) {
    		       confirm_unlock_btn.setVisibility(View.VISIBLE);
    		       unlock_btn.setVisibility(View.INVISIBLE);
	                if (SplashActivity.ringTone != null) {
	            		if (SplashActivity.ringTone.isPlaying()) {
				                SplashActivity.ringTone.stop();
				                SplashActivity.ringTone = null;
	    		       }
	    		    }			    
	                CommunityCallComingxActivity_onTimer09Count = 1;
			        
			    Message newMsg = new Message();
			    newMsg.what = 9;
			    if (mCommunityCallComingxActivityHandler!=null)mCommunityCallComingxActivityHandler.sendMessageDelayed(newMsg, 500);							
            }
    		});
    		    
    		confirm_unlock_btn.setOnClickListener(new View.OnClickListener() {
    		    @Override
    		    public void onClick(View v) {
			        // exitUnlock is reset only in onCreate, so the door command goes out at most
			        // once per screen.
			        if (exitUnlock==1) return;
			        CommunityCallComingxActivity_onTimer09Count = 0;
					exitUnlock = 1;
					// Order: answer audio-only, send the open-door command, then hang up and
					// close.
					if (SplashActivity.curCommunityCallInSession!=null)SplashActivity.applicaton.mEngine.answerCall(SplashActivity.curCommunityCallInSession.sessionID, false);
					// Open-door command for this indoor unit
					String message = "{\"action\":\"openDoor\",\"data\":{\"time\":\"5\",\"indoorID\":\""+indoorID+"\",\"indoorSubID\":\""+indoorSubID+"\"}}";
					if (SplashActivity.msgService!=null) {
						SplashActivity.msgService.Send_Pdv4100_Cmd(message);
						Logger.d("###", message);
					}
					if (SplashActivity.msgService!=null) {
						int Tutk_Statu = SplashActivity.msgService.Get_Tutk_Statu();
						Logger.i(tag, "TUTK link stat : " + Tutk_Statu);
					}
    		    
				    HangupButton.setVisibility(View.INVISIBLE);
				    AnswerButton.setVisibility(View.INVISIBLE);
				    VideoAnswerButton.setVisibility(View.INVISIBLE);
    		    
				    Session session = SplashActivity.curCommunityCallInSession;
				        
					if (SplashActivity.curCommunityCallInSession != null) {
		    			Logger.e(tag, "NewDoorCallComingActivity " + SplashActivity.curCommunityCallInSession.sessionID);
						SplashActivity.applicaton.mEngine.hangUp(SplashActivity.curCommunityCallInSession.sessionID);
						SplashActivity.curCommunityCallInSession.reset();
					}
	    		    
					SplashActivity.curCommunityCallInSession = null;
				        
					if (SplashActivity.ringTone != null) {
						if (SplashActivity.ringTone.isPlaying()) {
							SplashActivity.ringTone.stop();
							SplashActivity.ringTone = null;
						}
	    			}
					// Notification ID is the register index plus 30000; index 2 cancels
					// notification 32002.
					if (mNM!=null)mNM.cancel(SplashActivity.CommunityCall_RegisterDBIndex+30000);
	    		        
			        if (gsf.registerRecords == null) gsf.InitDB();
			        if (gsf != null){
				        if (gsf.registerRecords == null) gsf.InitDB();       
				        if (bIntercomRecord_Add == false) {
				        	bIntercomRecord_Add = true;
					        gsf.IntercomRecord_Add(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID(), 
						        		gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityName(), 
						        		gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getUID(), 
						        		gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID(), 
						        		gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID(), 
						        		gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getGwType(), 
							        	2, 
							        	gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceType(), 
							        	gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceName(), 
							        	gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getLocationName(), 
							        	gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getUserName(), 
							        	SAVE_DoorImage_FILENAME,
							        	gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getLoginInfo());
				        }
			        }

						// Clears the call fields so a later screen sees no pending call.
						// CommunityCall_interconn is cleared only when TUTK_SHUTDOWN is set.
						if (SplashActivity.TUTK_SHUTDOWN) SplashActivity.CommunityCall_interconn = false;
						SplashActivity.Baidu_PushTitle = "";
						SplashActivity.CommunityCall_PushTitle = "";
						SplashActivity.CommunityCall_CommunityID = "";
						SplashActivity.CommunityCall_CommunityName = "";
						SplashActivity.CommunityCall_CallerName = "";
						SplashActivity.CommunityCall_CallerModelID = "";
						SplashActivity.CommunityCall_CallerModelSubID = "";
						SplashActivity.CommunityCall_CallerID = "";
						SplashActivity.CommunityCall_CallerSubID = "";
						SplashActivity.CommunityCall_CallerIP = "";
						SplashActivity.CommunityCall_LoginPassword = "";
						SplashActivity.CommunityCall_LoginUID = "";
						SplashActivity.CommunityCall_JPG = "";
						SplashActivity.CommunityCall_JPG_FileName = "";
				        
				        ShowExitAppDialog(getResources().getString(R.string.str_main_hangup));
        				if (qrscan_tv1!=null) qrscan_tv1.setText(getResources().getString(R.string.str_main_hangup));
				        Message newMsg = new Message();
				        newMsg.what = 7;
				        if (mCommunityCallComingxActivityHandler!=null)mCommunityCallComingxActivityHandler.sendMessageDelayed(newMsg, 1000);
    		        }
    		});

        this.doorImageView = (ImageView) findViewById(R.id.doorImageView);
        this.managerImageView = (ImageView) findViewById(R.id.managerImageView);
        // Only "260" belongs to the if/else-if chain below; "220" and "250" are tested by separate
        // ifs. For "220" or "250" the final else therefore also runs and hides both images, and
        // isManager stays false.
        if (SplashActivity.CommunityCall_CallerModelID.compareTo("220") ==0) {
        	isManager = false;
        	if (this.managerImageView!=null)this.managerImageView.setVisibility(View.INVISIBLE);
        }
        if (SplashActivity.CommunityCall_CallerModelID.compareTo("250") ==0) {
        	isManager = false;
        	if (this.managerImageView!=null)this.managerImageView.setVisibility(View.INVISIBLE);
        }
        if (SplashActivity.CommunityCall_CallerModelID.compareTo("260") ==0) {
        	isManager = false;
        	if (this.managerImageView!=null)this.managerImageView.setVisibility(View.INVISIBLE);
        }
        else if (SplashActivity.CommunityCall_CallerModelID.compareTo("270") ==0 && SplashActivity.CommunityCall_CallerModelSubID.compareTo("3") ==0) {
        	isManager = true;
        	if (this.doorImageView!=null)this.doorImageView.setVisibility(View.INVISIBLE);
        }
        else if (SplashActivity.CommunityCall_CallerModelID.compareTo("270") ==0 && SplashActivity.CommunityCall_CallerModelSubID.compareTo("4") ==0) {
        	isManager = false;
        	if (this.managerImageView!=null)this.managerImageView.setVisibility(View.INVISIBLE);
        }
        else {
        	if (this.managerImageView!=null)this.managerImageView.setVisibility(View.INVISIBLE);
        	if (this.doorImageView!=null)this.doorImageView.setVisibility(View.INVISIBLE);
        }

        // CountDown is held at ten times the displayed value; 900 shows "90".
        countdown_text.setText(""+CountDown/10);

        AnswerButton.setVisibility(View.INVISIBLE);
        AnswerButton.setOnClickListener(new View.OnClickListener() {
        	
        	@Override
            public void onClick(View v) {
        		NoNetworkCount = 0;
		        unlock_btn.setVisibility(View.INVISIBLE);
		        confirm_unlock_btn.setVisibility(View.INVISIBLE);
		        
		        AnswerButton.setVisibility(View.INVISIBLE);
		        HangupButton.setVisibility(View.INVISIBLE);
		        VideoAnswerButton.setVisibility(View.INVISIBLE);
        		// 1 marks audio answer; the video button sets 0.
        		CallComingAnsMode = 1;
	        	if (SplashActivity.ringTone != null) {
	    			if (SplashActivity.ringTone.isPlaying()) {
				        SplashActivity.ringTone.stop();
				        SplashActivity.ringTone = null;
	    			}
		        }
				if (mNM!=null)mNM.cancel(SplashActivity.CommunityCall_RegisterDBIndex+30000);
	    		        
			    if (gsf.registerRecords == null) gsf.InitDB();
			    if (gsf != null){
				    if (gsf.registerRecords == null) gsf.InitDB();       
				    if (bIntercomRecord_Add == false) {
						bIntercomRecord_Add = true;
			
					    gsf.IntercomRecord_Add(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID(), 
					        	gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityName(), 
					        	gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getUID(), 
					        	gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID(), 
					        	gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID(), 
					        	gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getGwType(), 
						        2, 
						        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceType(), 
						        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceName(), 
						        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getLocationName(), 
						        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getUserName(), 
						        SAVE_DoorImage_FILENAME,
						        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getLoginInfo());
				    }
			    }
				if (SplashActivity.curCommunityCallInSession!=null) {
	    			Logger.e(tag, "GlobalTimer 05 ReceiverEvent " + SplashActivity.curCommunityCallInSession.sessionID);
					// false answers audio-only; the video button passes true.
					SplashActivity.applicaton.mEngine.answerCall(SplashActivity.curCommunityCallInSession.sessionID, false);
				}
				
				if (image!=null)image.cancel(true);
                image = null;
	                	
	    		// Ringing is over: the handler state moves from 1 to 2 and the in-call screen
	    		// starts with request code 99.
	    		enterNextPage = true;
		        mCommunityCallComingxActivityHandler_State = 2;
				CommunityCallInxActivity.ExitNewDoorCallInActivity = false;
				// Set to 901, one above the starting 900.
				CountDown=900+1;
				
				Intent intent = new Intent(CommunityCallComingxActivity.this,CommunityCallInxActivity.class);
	        	startActivityForResult(intent,99);
            }
        });

        VideoAnswerButton.setOnClickListener(new View.OnClickListener() {
        	
        	@Override
            public void onClick(View v) {
        		NoNetworkCount = 0;       		
                unlock_btn.setVisibility(View.INVISIBLE);
                confirm_unlock_btn.setVisibility(View.INVISIBLE);
                
                AnswerButton.setVisibility(View.INVISIBLE);
                HangupButton.setVisibility(View.INVISIBLE);
                VideoAnswerButton.setVisibility(View.INVISIBLE);
        		CallComingAnsMode = 0;
	        	if (SplashActivity.ringTone != null) {
	    			if (SplashActivity.ringTone.isPlaying()) {
				        SplashActivity.ringTone.stop();
				        SplashActivity.ringTone = null;
	    			}
		        }
				if (mNM!=null)mNM.cancel(SplashActivity.CommunityCall_RegisterDBIndex+30000);
	    		        
			    if (gsf.registerRecords == null) gsf.InitDB();
			    if (gsf != null){
				    if (gsf.registerRecords == null) gsf.InitDB();       
				    if (bIntercomRecord_Add == false) {
						bIntercomRecord_Add = true;
			
					    gsf.IntercomRecord_Add(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID(), 
					        	gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityName(), 
					        	gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getUID(), 
					        	gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID(), 
					        	gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID(), 
					        	gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getGwType(), 
						        2, 
						        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceType(), 
						        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceName(), 
						        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getLocationName(), 
						        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getUserName(), 
						        SAVE_DoorImage_FILENAME,
						        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getLoginInfo());
				    }
			    }
				if (SplashActivity.curCommunityCallInSession!=null) {
	    			Logger.e(tag, "GlobalTimer 06 ReceiverEvent " + SplashActivity.curCommunityCallInSession.sessionID);
					SplashActivity.applicaton.mEngine.answerCall(SplashActivity.curCommunityCallInSession.sessionID, true);
				}
                if (image!=null)image.cancel(true);
                image = null;

    			enterNextPage = true;
		        mCommunityCallComingxActivityHandler_State = 2;
				CommunityCallInxActivity.ExitNewDoorCallInActivity = false;
				CountDown=900+1;
				
				Intent intent = new Intent(CommunityCallComingxActivity.this,CommunityCallInxActivity.class);
	        	startActivityForResult(intent,99);
            }
        });

        HangupButton.setOnClickListener(new View.OnClickListener() {
        	
        	@Override
            public void onClick(View v) {
                unlock_btn.setVisibility(View.INVISIBLE);
                confirm_unlock_btn.setVisibility(View.INVISIBLE);
                
                HangupButton.setVisibility(View.INVISIBLE);
                AnswerButton.setVisibility(View.INVISIBLE);
                VideoAnswerButton.setVisibility(View.INVISIBLE);
                if (SplashActivity.curCommunityCallInSession != null) {
        			Logger.e(tag, "NewDoorCallComingActivity " + SplashActivity.curCommunityCallInSession.sessionID);
					// Same rejection as the back button. The result is logged as a reject, and the
					// screen closes after 1 s through message 7.
					SplashActivity.applicaton.mEngine.rejectCall(SplashActivity.curCommunityCallInSession.sessionID, 486);
					SplashActivity.curCommunityCallInSession.reset();
				}
            
			    SplashActivity.curCommunityCallInSession = null;
                
                if (SplashActivity.ringTone != null) {
            		if (SplashActivity.ringTone.isPlaying()) {
            			SplashActivity.ringTone.stop();
            			SplashActivity.ringTone = null;
            		}
                }

			    if (gsf.registerRecords == null) gsf.InitDB();
			    if (gsf != null){
				    if (gsf.registerRecords == null) gsf.InitDB();       
				    if (bIntercomRecord_Add == false) {
						bIntercomRecord_Add = true;
			
					    gsf.IntercomRecord_Add(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID(), 
					        	gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityName(), 
					        	gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getUID(), 
					        	gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID(), 
					        	gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID(), 
					        	gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getGwType(), 
						        2, 
						        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceType(), 
						        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceName(), 
						        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getLocationName(), 
						        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getUserName(), 
						        SAVE_DoorImage_FILENAME,
						        gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getLoginInfo());
				    }
			    }
        				
                    		if (SplashActivity.TUTK_SHUTDOWN) SplashActivity.CommunityCall_interconn = false;
					SplashActivity.Baidu_PushTitle = "";
					SplashActivity.CommunityCall_PushTitle = "";
					SplashActivity.CommunityCall_CommunityID = "";
					SplashActivity.CommunityCall_CommunityName = "";
					SplashActivity.CommunityCall_CallerName = "";
					SplashActivity.CommunityCall_CallerModelID = "";
					SplashActivity.CommunityCall_CallerModelSubID = "";
					SplashActivity.CommunityCall_CallerID = "";
					SplashActivity.CommunityCall_CallerSubID = "";
					SplashActivity.CommunityCall_CallerIP = "";
					SplashActivity.CommunityCall_LoginPassword = "";
					SplashActivity.CommunityCall_LoginUID = "";
					SplashActivity.CommunityCall_JPG = "";
					SplashActivity.CommunityCall_JPG_FileName = "";
		    		if (image!=null)
						image.cancel(true);
					image = null;
                    
                ShowExitAppDialog(getResources().getString(R.string.str_main_reject));
                if (qrscan_tv1!=null) qrscan_tv1.setText(getResources().getString(R.string.str_main_reject));
                Message newMsg = new Message();
                newMsg.what = 7;
                if (mCommunityCallComingxActivityHandler!=null)mCommunityCallComingxActivityHandler.sendMessageDelayed(newMsg, 1000);
            }
        });

        // Callers of model "230" get no video answer button.
        if (SplashActivity.CommunityCall_CallerModelID!=null && SplashActivity.CommunityCall_CallerModelID.compareTo("230") == 0) 
        	VideoAnswerButton.setVisibility(View.INVISIBLE);
        changeStatusBarColor();
        mCommunityCallComingxActivityHandler_State = 1;
		if (bPreAnswer) {
			HangupButton.setVisibility(View.INVISIBLE);
			AnswerButton.setVisibility(View.INVISIBLE);
			VideoAnswerButton.setVisibility(View.INVISIBLE);
			unlock_btn.setVisibility(View.INVISIBLE);
			confirm_unlock_btn.setVisibility(View.INVISIBLE);
		}
	    
				Message newMsg = new Message();
				newMsg.what = 0;
        if (mCommunityCallComingxActivityHandler!=null)mCommunityCallComingxActivityHandler.sendMessageDelayed(newMsg, 100);							
    	// Runs when there is no live session, or when both login fields are empty, which is the
    	// state the reject and hang-up paths leave behind after clearing the call fields. The
    	// screen then stops ringing, clears the same fields and closes itself after 1 s. Messages
    	// 2, 3 and 6 below are still queued in that case.
    	if (SplashActivity.curCommunityCallInSession == null || (SplashActivity.CommunityCall_LoginPassword.length()==0 && SplashActivity.CommunityCall_LoginUID.length()==0)) {
    		if (SplashActivity.ringTone != null) {
				if (SplashActivity.ringTone.isPlaying()) {
			        SplashActivity.ringTone.stop();
			        SplashActivity.ringTone = null;
				}
		    }
    			Logger.d(tag, "#### FUCK ####");
    		if (SplashActivity.TUTK_SHUTDOWN) SplashActivity.CommunityCall_interconn = false;
				SplashActivity.Baidu_PushTitle = "";
				SplashActivity.CommunityCall_PushTitle = "";
				SplashActivity.CommunityCall_CommunityID = "";
				SplashActivity.CommunityCall_CommunityName = "";
				SplashActivity.CommunityCall_CallerName = "";
				SplashActivity.CommunityCall_CallerModelID = "";
				SplashActivity.CommunityCall_CallerModelSubID = "";
				SplashActivity.CommunityCall_CallerID = "";
				SplashActivity.CommunityCall_CallerSubID = "";
				SplashActivity.CommunityCall_CallerIP = "";
				SplashActivity.CommunityCall_LoginPassword = "";
				SplashActivity.CommunityCall_LoginUID = "";
				SplashActivity.CommunityCall_JPG = "";
				SplashActivity.CommunityCall_JPG_FileName = "";
			ShowExitAppDialog(getResources().getString(R.string.str_main_hangup));
			if (qrscan_tv1!=null) qrscan_tv1.setText(getResources().getString(R.string.str_main_hangup));
			newMsg = new Message();
			newMsg.what = 7;
			if (mCommunityCallComingxActivityHandler!=null)mCommunityCallComingxActivityHandler.sendMessageDelayed(newMsg, 1000);
    	}
	    
				newMsg = new Message();
				newMsg.what = 2;
        if (mCommunityCallComingxActivityHandler!=null)mCommunityCallComingxActivityHandler.sendMessageDelayed(newMsg, 100);							

				newMsg = new Message();
				newMsg.what = 3;
        if (mCommunityCallComingxActivityHandler!=null)mCommunityCallComingxActivityHandler.sendMessageDelayed(newMsg, 500);							

				newMsg = new Message();
				newMsg.what = 6;
        if (mCommunityCallComingxActivityHandler!=null)mCommunityCallComingxActivityHandler.sendMessageDelayed(newMsg, 3000);							
        
        Logger.e(tag,"#### isDoorBell = "+isDoorBell);
		Logger.e(tag, "#### gsf.registerRecords = " + gsf.registerRecords);
		Logger.e(tag, "#### SplashActivity.CommunityCall_CallerModelID = " + SplashActivity.CommunityCall_CallerModelID);
		Logger.e(tag, "#### SplashActivity.CommunityCall_CalleeID = " + SplashActivity.CommunityCall_CalleeID);
		Logger.e(tag, "#### gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID() = " + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID());
		Logger.e(tag, "##################################");
        // Door-bell devices: request the access parameters through the local bridge
        if (isDoorBell && gsf.registerRecords != null) {
        	
        	// Sends the same access-parameter request twice, tagged 877 and 888, with a 50 ms
        	// pause that blocks the UI thread.
        	HttpCommunityBridge.SendHttpCommunityBridgeMsg(877, "getAccessParam", "http://127.0.0.1:8001/cloud/getAccessParam?CID="+gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID()+"&ID="+gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID()+"&SubID="+gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID()+"&TimeStamp="+gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getECard());
        	try {
        		Thread.sleep(50);
    		} catch (InterruptedException e) {
    		e.printStackTrace();
    		}
        	HttpCommunityBridge.SendHttpCommunityBridgeMsg(888, "getAccessParamx", "http://127.0.0.1:8001/cloud/getAccessParam?CID="+gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID()+"&ID="+gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID()+"&SubID="+gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID()+"&TimeStamp="+gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getECard());
        }
        else if (    (gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID().compareTo("00000000") == 0 && SplashActivity.CommunityCall_CallerModelID.compareTo("260") ==0)|| 
        		     (gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID().compareTo("00000000") != 0 && SplashActivity.CommunityCall_CallerModelID.compareTo("250") ==0)
        		) {
        	isDoorBell = true;
        	HttpCommunityBridge.SendHttpCommunityBridgeMsg(877, "getAccessParam", "http://127.0.0.1:8001/cloud/getAccessParam?CID="+gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID()+"&ID="+gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID()+"&SubID="+gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID()+"&TimeStamp="+gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getECard());
        	try {
        		Thread.sleep(50);
    		} catch (InterruptedException e) {
    		e.printStackTrace();
    		}
        	HttpCommunityBridge.SendHttpCommunityBridgeMsg(888, "getAccessParamx", "http://127.0.0.1:8001/cloud/getAccessParam?CID="+gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID()+"&ID="+gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID()+"&SubID="+gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID()+"&TimeStamp="+gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getECard());        	
        }
        // The local points to the same object as the field.
        GlobalShareFunction gsf = this.gsf;
        gsf.RegisterRecord_UpdateToken(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID());
    }
}
