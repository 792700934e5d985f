package tw.drasazo.reega;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Message;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tutk.proxy.pdvp2pclient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import tw.drasazo.reega.portsip.util.Session;

public class CommunityCallComingxActivity extends Activity
{
	private final String tag = this.getClass().getName();
	public Context mContext;
	public Dialog opendoorDialog;
	private TextView TitleName1, TitleTop1;
	private ImageButton AnswerButton, VideoAnswerButton, HangupButton;
	NotificationManager mNM;
	ImageDownload image;
	TextView qrscan_tv1;

	boolean g_responseCode = false;
	String indoorID = "";
	String indoorSubID = "";
	boolean bIntercomRecord_Add = false;
	Bitmap bitmapDownloadImage = null;
	@Override 
    public void onStart() {
    	Logger.e(tag, "onStart()");
        super.onStart();   
    }
    @Override 
    public void onRestart() {
    	Logger.e(tag, "onRestart()");
        super.onRestart();   
    }
    @Override
    public void onResume() {
    	Logger.e(tag, "onResume()");
        // This registers the activity as the current context and class, so other code can return
        // to it while the call is pending.
        SplashActivity.mPortGoContext = mContext;
        SplashActivity.mClass = CommunityCallComingxActivity.class; 
    	super.onResume();
    	
    	gsf.DbClose();
		gsf.InitDB();
		
		TitleName1.setText("");
		if(SplashActivity.DEBUG)
		{
			// In debug builds, the tunnel type is appended only when the title already holds text.
			if(TitleTop1.length() != 0)
				TitleTop1.setText(SplashActivity.CommunityCall_CallerName + " - " + pdvp2pclient.TunnelType);
			else
				TitleTop1.setText(SplashActivity.CommunityCall_CallerName);
		}
		else
		{
			TitleTop1.setText(SplashActivity.CommunityCall_CallerName);
		}
		
		
        // The ring resumes only while the call is unanswered. The isPlaying check keeps it from
        // restarting a tone that is already playing.
        if(!SplashActivity.bCallCommingAnswer)
        {
	    	if((SplashActivity.ringTone != null) && (SplashActivity.ringTone.isPlaying() == false))
	    	{    			
				SplashActivity.ringTone.play();
	        }
        }
        
        
    }
    @Override   
    public void onPause() {   
    	Logger.e(tag, "onPause()");
        super.onPause();
        // When the screen is off, the keyguard is disabled and the screen is woken so the incoming
        // call stays visible.
        PowerManager pManager = (PowerManager)this.getSystemService(POWER_SERVICE);
		boolean bScreenOn = pManager.isScreenOn();
		if (bScreenOn == false){
			
			KeyguardManager keyguardManager = (KeyguardManager)this.getSystemService(KEYGUARD_SERVICE);
			KeyguardManager.KeyguardLock keyguardLock =  keyguardManager.newKeyguardLock("MyKeyguardLock");
			keyguardLock.disableKeyguard() ;
			
			// ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired, so releasing it
			// straight away still wakes the device. ON_AFTER_RELEASE keeps the screen on briefly
			// after the release.
			PowerManager.WakeLock mGoWakeLock = pManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "Renova:MyWakeLock");
		    mGoWakeLock.acquire();
		    mGoWakeLock.release();
		}  
    }
    @Override
    public void onStop() {
    	Logger.e(tag, "onStop()");
        super.onStop();
        PowerManager pManager = (PowerManager)this.getSystemService(POWER_SERVICE);
		boolean bScreenOn = pManager.isScreenOn();
		if (bScreenOn == false){
			KeyguardManager keyguardManager = (KeyguardManager)this.getSystemService(KEYGUARD_SERVICE);
			KeyguardManager.KeyguardLock keyguardLock =  keyguardManager.newKeyguardLock("MyKeyguardLock");
			keyguardLock.disableKeyguard() ;
			PowerManager.WakeLock mGoWakeLock = pManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "Renova:MyWakeLock");
		    mGoWakeLock.acquire();
		    mGoWakeLock.release();
		}
    }
	// Saves the door snapshot into the Renova folder; posts message 10 on success, 3 on failure.
	void DownloadImage(final String httpUrl)
	{		
		// This is cleared before the thread starts, so a failed download never leaves the previous
		// call's snapshot in place.
		bitmapDownloadImage = null;
		new Thread(new Runnable()
		{
			public void run()
			{
				byte[] buffer = new byte[1024];
		    	FileOutputStream fos = null;
		    	HttpURLConnection urlConnection = null;
		    	try
		    	{
		    		URL url = new URL(httpUrl);
		    		InputStream is = null;	       		
		    		try
					{
						urlConnection = (HttpURLConnection) url.openConnection();
						urlConnection.setRequestMethod("GET");
						urlConnection.setDoOutput(false);
						// Connecting and reading each give up after 3 seconds. The failure path
						// posts message 3 after a further 1000 ms.
						urlConnection.setConnectTimeout(3000);
						urlConnection.setReadTimeout(3000);
						urlConnection.setRequestProperty("Connection", "Keep-Alive");
						urlConnection.setRequestProperty("Charset", "UTF-8");
						urlConnection.connect();
						urlConnection.getContentLength();
						is = urlConnection.getInputStream();
												
						MakeRenovaFolder();
						
						g_responseCode = true;
						Date date = new Date(); 
			        	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			        	String date_str = sdf.format(date);			        	
					    Calendar now = Calendar.getInstance();
					    Logger.e(tag, "#### CommunityCall_CommunityName = " +  SplashActivity.CommunityCall_CommunityName);
					    Logger.e(tag, "#### CommunityCall_CallerName = " +  SplashActivity.CommunityCall_CallerName);
					    // The name has the form Community-Caller_yyyy-MM-dd_ followed by the hour,
					    // minute and second fields, each passed through gsf.pad2.
					    String doorimagex = SplashActivity.CommunityCall_CommunityName + "-" +  SplashActivity.CommunityCall_CallerName + "_" + date_str + "_" + gsf.pad2(now.get(Calendar.HOUR_OF_DAY)) + gsf.pad2(now.get(Calendar.MINUTE)) + gsf.pad2(now.get(Calendar.SECOND));					    
					    Logger.e(tag, "#### doorimagex = " + doorimagex);
					    
					    String renovaFolder;
					    // Legacy storage saves to Renova under the storage root. Otherwise the
					    // file goes to Renova inside the public DCIM directory.
					    if(SplashActivity.isExternalStorageLegacy)
					    {
					    	renovaFolder = Environment.getExternalStorageDirectory().toString() + "/Renova/";
					    }
					    else{
					    	renovaFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Renova/";
					    }
					    SAVE_DoorImage_FILENAME = renovaFolder + doorimagex + ".jpg";
					    // The community and caller names come from call data and are part of the
					    // file name. The resolved path must stay under the Renova folder, or the
					    // download is abandoned and message 3 is posted.
					    if(!isInsideFolder(new File(SAVE_DoorImage_FILENAME), new File(renovaFolder)))
					    {
					    	// The name is cleared before throwing so that the intercom record
					    	// written on door open does not store a path outside the folder.
					    	SAVE_DoorImage_FILENAME = "";
					    	throw new IOException("Image name outside of folder");
					    }
					    deleteFile(SAVE_DoorImage_FILENAME);
					    Logger.e(tag, "#### doInBackground SAVE_DoorImage_FILENAME = " + SAVE_DoorImage_FILENAME);
					    fos = new FileOutputStream(new File(SAVE_DoorImage_FILENAME)); 
						int ch = 0;
						while ((ch = is.read(buffer)) != -1)
						{
							fos.write(buffer, 0, ch);
						}
						Logger.e(tag, "#### doInBackground End ");
						try
						{
							is.close();
						} catch (IOException e1)
						{
						}
						is = null;
						fos.close();
						fos = null;
						urlConnection.disconnect();
						urlConnection = null;
						
						Logger.e(tag, "#### doInBackground End1 ");
						// The bitmap is decoded before message 10 is posted, so the handler finds
						// it already set.
						bitmapDownloadImage = BitmapFactory.decodeFile(SAVE_DoorImage_FILENAME);
						Logger.e(tag, "#### doInBackground End bitmapDownloadImage =  " + bitmapDownloadImage);
						
						Message msg10 = new Message();
				        msg10.what = 10;
				        if(mCommunityCallComingxActivityHandler != null)
				        {
				        	mCommunityCallComingxActivityHandler.sendMessageDelayed(msg10, 1);
				        }				
						Logger.e(tag, "#### doInBackground End2 ");
					} catch (Exception e)
					{
						// On failure, the partly written file is closed and its name is cleared,
						// so the record added later holds an empty image path instead of a
						// truncated one.
						if (fos != null)
						{
							try
							{
								fos.close();
								deleteFile(SAVE_DoorImage_FILENAME);
								SAVE_DoorImage_FILENAME = "";
							} catch (IOException e1)
							{
								e1.printStackTrace();
							}
						}
						if (is != null)
						{
							try
							{
								is.close();

							} catch (IOException e1)
							{
								
							}
						}
						if (urlConnection != null)
						{
							urlConnection.disconnect();
						}
						Message msg3 = new Message();
				        msg3.what = 3;
				        if(mCommunityCallComingxActivityHandler != null)
				        {
				        	mCommunityCallComingxActivityHandler.sendMessageDelayed(msg3, 1000);
				        }
					}
				} catch (MalformedURLException e)
				{
					Message msg3 = new Message();
			        msg3.what = 3;
			        if(mCommunityCallComingxActivityHandler != null)
			        {
			        	mCommunityCallComingxActivityHandler.sendMessageDelayed(msg3, 1000);
			        }
				}
			}
		}).start();		
	}
	/**
	 * This is static, so it outlives this activity instance. It is written by the download thread
	 * and read on the UI thread when the intercom record is added.
	 */
	static String SAVE_DoorImage_FILENAME = "";
	/**
	 * The separator is appended before the prefix test so that a sibling such as "Renova2" cannot
	 * pass as being inside "Renova". Canonical paths resolve any ".." or extra separators before
	 * the comparison.
	 */
	private static boolean isInsideFolder(File file, File folder) throws IOException
	{
		String base = folder.getCanonicalPath() + File.separator;
		return file.getCanonicalPath().startsWith(base);
	}
	private void ShowOpendoorDialog()
    {
		// Any earlier dialog is dismissed so only one is shown. The ring tone is stopped and
		// dropped, so a later onResume cannot replay it.
		if(opendoorDialog != null){opendoorDialog.dismiss(); opendoorDialog = null;}
    	if(SplashActivity.ringTone != null && SplashActivity.ringTone.isPlaying())
		{
			SplashActivity.ringTone.stop();
			SplashActivity.ringTone = null;
		}    		
    	LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
        View layout = inflater.inflate(R.layout.activity_callin_opendoor, (ViewGroup)findViewById(R.id.callin_opendoor_dialog));	        
        TextView tv1 = (TextView)layout.findViewById( R.id.callin_opendoor_text0 );
		String opendoor_msg =   "\n\n " + getResources().getString(R.string.str_main_confirm_opendoor_hint) + " \n\n";
		tv1.setText(opendoor_msg);
		Button Btn1 = (Button)layout.findViewById(R.id.callin_opendoor_btn1);
		Button Btn2 = (Button)layout.findViewById(R.id.callin_opendoor_btn2);
        Btn1.setOnClickListener(new View.OnClickListener()
        {	 
            @Override
            public void onClick(View v)
            {
            	if(opendoorDialog != null){opendoorDialog.dismiss(); opendoorDialog = null;}
            }
        });
        Btn2.setOnClickListener(new View.OnClickListener()
        {	 
            @Override
            public void onClick(View v)
            {				    			    
            	if(opendoorDialog != null){opendoorDialog.dismiss(); opendoorDialog = null;}
            	
            	// The call is answered before the open command is sent, and is then hung up
            	// further down.
            	if(SplashActivity.curCommunityCallInSession != null)
		        {
            		SplashActivity.applicaton.mEngine.answerCall(SplashActivity.curCommunityCallInSession.sessionID, false);
            	}
            	
            	String timer = "5";
            	// With indoorID "A" and indoorSubID "1", this gives
            	// {"action":"openDoor","data":{"time":"5","indoorID":"A","indoorSubID":"1"}}. The
            	// time is sent as a string.
            	String jsonString = "{\"action\":\"openDoor\",\"data\":{\"time\":\"" + timer + "\",\"indoorID\":\"" + indoorID + "\",\"indoorSubID\":\"" + indoorSubID + "\"}}";
            	if(SplashActivity.msgService != null)
  				{
            		SplashActivity.msgService.Send_Pdv4100_Cmd(jsonString);
  					Logger.d("###", jsonString);
  				}
            	
            	if(SplashActivity.msgService != null)
  				{
  					int tutk_Statu = SplashActivity.msgService.Get_Tutk_Statu();
  					Logger.i(tag, "TUTK link stat : " + tutk_Statu);
  				}
            	HangupButton.setVisibility(View.INVISIBLE);
            	AnswerButton.setVisibility(View.INVISIBLE);
            	VideoAnswerButton.setVisibility(View.INVISIBLE);
            	
            	Session thisSession = SplashActivity.curCommunityCallInSession;
	        	if(SplashActivity.curCommunityCallInSession != null)
	        	{
	        		Logger.e(tag, "NewDoorCallComingActivity " + SplashActivity.curCommunityCallInSession.sessionID);
	        		SplashActivity.applicaton.mEngine.hangUp(SplashActivity.curCommunityCallInSession.sessionID); 
		        	SplashActivity.curCommunityCallInSession.reset();
	        	}
	        	// The shared session is cleared even when it was already null, so no later screen
	        	// sees a finished call.
	        	SplashActivity.curCommunityCallInSession = null;
	        	if(SplashActivity.ringTone != null && SplashActivity.ringTone.isPlaying())
				{
					SplashActivity.ringTone.stop();
					SplashActivity.ringTone = null;
				}
	        	if(mNM != null)
	        	{
	        		// The notification id is the register index plus 30000; for example, index 2
	        		// gives 30002.
	        		mNM.cancel(SplashActivity.CommunityCall_RegisterDBIndex + 30000);
	        	}
				
	        	if (gsf.registerRecords == null)
	    			gsf.InitDB();
	        	
	        	if(gsf != null)
            	{
	        		if (gsf.registerRecords == null)
	        			gsf.InitDB();
	        		// This flag lets each activity instance add at most one intercom record, even
	        		// if the button is pressed again.
	        		if(bIntercomRecord_Add == false)
	        		{
	        			bIntercomRecord_Add = true;
		        		// The image path can be empty when the snapshot download failed or has not
		        		// finished yet.
		        		gsf.IntercomRecord_Add(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID(), gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityName(),
    						gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getUID(), gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID(), gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID(), gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getGwType(), 2, gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceType(),
    						gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceName(), gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getLocationName(), gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getUserName(), SAVE_DoorImage_FILENAME, gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getLoginInfo());
	        		}		        		
            	}
	        	if(SplashActivity.TUTK_SHUTDOWN)
				{
	        		SplashActivity.CommunityCall_interconn = false;
				}
	        	
	        	// The caller globals are reset only after the record has been written from
	        	// registerRecords. SAVE_DoorImage_FILENAME is left unchanged.
	        	SplashActivity.Baidu_PushTitle = "";
				SplashActivity.CommunityCall_PushTitle = "";
				SplashActivity.CommunityCall_CommunityID = "";
				SplashActivity.CommunityCall_CommunityName = "";
				SplashActivity.CommunityCall_CallerName ="";
				SplashActivity.CommunityCall_CallerModelID = "";
				SplashActivity.CommunityCall_CallerModelSubID = "";
				SplashActivity.CommunityCall_CallerID = "";
				SplashActivity.CommunityCall_CallerSubID = "";
				SplashActivity.CommunityCall_CallerIP = "";
				SplashActivity.CommunityCall_LoginPassword = "";
				SplashActivity.CommunityCall_LoginUID = "";
				SplashActivity.CommunityCall_JPG = "";
				SplashActivity.CommunityCall_JPG_FileName = "";
				
				if(image != null){image.cancel(true);}
				image = null;	
				ShowExitAppDialog(getResources().getString(R.string.str_main_hangup));
				if(qrscan_tv1 != null)qrscan_tv1.setText(getResources().getString(R.string.str_main_hangup));
	        	// Message 7 is posted 1000 ms after the hang-up dialog appears.
	        	Message msg7 = new Message();
		        msg7.what = 7;
		        if(mCommunityCallComingxActivityHandler != null)
		        {
		        	mCommunityCallComingxActivityHandler.sendMessageDelayed(msg7, 1000);
		        }	        	
            }
        });
        Btn1.setTypeface(SplashActivity.Roboto_Light);
        Btn2.setTypeface(SplashActivity.Roboto_Light);
        tv1.setTypeface(SplashActivity.Roboto_Light);
        AlertDialog.Builder builder_log = new AlertDialog.Builder(mContext);
	    builder_log.setTitle(null);
	    builder_log.setView(layout);
	    // The dialog cannot be cancelled; it closes only through one of its two buttons.
	    builder_log.setCancelable(false);
	    opendoorDialog = builder_log.create();
	    opendoorDialog.show();
    }	
	private GlobalShareFunction gsf = new GlobalShareFunction();
}
