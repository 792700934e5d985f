package tw.drasazo.reega;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Button;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommunityCallComingxActivity extends Activity {

	
	private final String tag = getClass().getName();
	private ImageView doorImageView;
	private ImageView managerImageView;
	ImageDownload image;

	NotificationManager mNM;
	int CountDown = 900;
	
	static String SAVE_DoorImage_FILENAME="";
	boolean g_responseCode=false;
	
	boolean bPreAnswer=false;
	boolean enterNextPage = false;
	boolean isDoorBell = false;
	boolean isDoorBellLocker = true;
	boolean bIntercomRecord_Add = false;
	static boolean isManager = false;
	private GlobalShareFunction gsf = new GlobalShareFunction();
	int NoNetworkCount = 0;
	Button unlock_btn;
	Button confirm_unlock_btn;
	static int CallComingAnsMode = 0;
	int mCommunityCallComingxActivityHandler_State = 1;

	//=================================================================================================================
    // Unlock_btnDisplay
    //=================================================================================================================
    public void unlock_btnDisplay()
    {
    	String item_UnLock = "";

		Logger.d("### QueryMobileList ###", "SplashActivity.CallIn_QueryMobileList = " + SplashActivity.CallIn_QueryMobileList);
		
		// The unlock check runs only when the community ID does not start with "88692" or "88693",
		// the sub ID is not "1", and the mobile list is empty or mentions "UnLock"; every other
		// case shows the button. The ID must be at least 5 characters, or substring throws.
		if ((gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID().substring(0, 5).compareTo("88692")!=0) && 
				(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID().substring(0, 5).compareTo("88693")!=0) && 
				(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID().compareTo("1")!=0) && 
				((SplashActivity.CallIn_QueryMobileList.length() == 0) || (SplashActivity.CallIn_QueryMobileList.contains("UnLock"))))
		{
			// check UnLock !!!
			
			//unlocker check
            if (SplashActivity.CallIn_QueryMobileList.length() != 0)
            {
		        try
		        {
		        	JSONObject json = new JSONObject(SplashActivity.CallIn_QueryMobileList);
	                
		        	//Check for success tag
		        	boolean bSuccess = json.getBoolean("success");
	                
		        	if (bSuccess)
		        	{
		        		// Get an array
		        		String tempArray = json.getString("data");
		        		JSONArray jsonObjList = new JSONArray(tempArray);
	                
		        		JSONObject jsonObjItem = null;
	                
		        		// Loop through all entries
		        		for (int i = 0; i < jsonObjList.length(); i++) 
		        		{
		        			jsonObjItem = (JSONObject) jsonObjList.get(i);
	            	
		        			if (jsonObjItem.getString("SubID").compareTo("1")==0)
		        			{
		        				try
		        				{
		        					item_UnLock = jsonObjItem.getString("UnLock");
	            			
		        					Logger.d("### QueryMobileList ###", "XXX UnLock = " + item_UnLock.trim());
		        					Logger.e("### QueryMobileList ###", "XXX =======================================");

		        					// An empty or "1" UnLock value shows the button, and any other
		        					// value plays sound 1 and hides it. Only entries whose SubID
		        					// is "1" are checked, and if several match, the last one
		        					// decides.
		        					if ((item_UnLock.trim().length() == 0) || (item_UnLock.trim().compareTo("1")==0))
		        					{
		        						unlock_btn.setVisibility(Button.VISIBLE);
		        					}
		        					else
		        					{
		        						Effects.getInstance().playSound(1);
		        						
		        						unlock_btn.setVisibility(Button.INVISIBLE);

		        					}
		        				}
		        				catch (JSONException e)
		        				{
		        					e.printStackTrace();
		        					// If the UnLock key is missing, the button stays usable.
		        					unlock_btn.setVisibility(Button.VISIBLE);
		        				}
		        			}
		        		}
		        	}

		        }
		        catch (JSONException e)
		        {
		        	e.printStackTrace();
		        	// If the list text cannot be parsed, the button is shown too.
		        	unlock_btn.setVisibility(Button.VISIBLE);
		        }

            }
            else
            {
    			unlock_btn.setVisibility(Button.VISIBLE);
            }
		}
		else
		{
			unlock_btn.setVisibility(Button.VISIBLE);
		}
    	
    }

    /**
     * Unlike unlock_btnDisplay, this variant never makes the button visible. It can only hide it,
     * and parse errors leave the current visibility unchanged.
     */
    public void unlock_btnDisplayX()
    {
    	String item_UnLock = "";

		Logger.d("### QueryMobileList ###", "SplashActivity.CallIn_QueryMobileList = " + SplashActivity.CallIn_QueryMobileList);
		
		if ((gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID().substring(0, 5).compareTo("88692")!=0) && 
				(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID().substring(0, 5).compareTo("88693")!=0) && 
				(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID().compareTo("1")!=0) && 
				((SplashActivity.CallIn_QueryMobileList.length() == 0) || (SplashActivity.CallIn_QueryMobileList.contains("UnLock"))))
		{
			// check UnLock !!!
			
			//unlocker check
            if (SplashActivity.CallIn_QueryMobileList.length() != 0)
            {
		        try
		        {
		        	JSONObject json = new JSONObject(SplashActivity.CallIn_QueryMobileList);
	                
		        	//Check for success tag
		        	boolean bSuccess = json.getBoolean("success");
	                
		        	if (bSuccess)
		        	{
		        		// Get an array
		        		String tempArray = json.getString("data");
		        		JSONArray jsonObjList = new JSONArray(tempArray);
	                
		        		JSONObject jsonObjItem = null;
	                
		        		// Loop through all entries
		        		for (int i = 0; i < jsonObjList.length(); i++) 
		        		{
		        			jsonObjItem = (JSONObject) jsonObjList.get(i);
	            	
		        			if (jsonObjItem.getString("SubID").compareTo("1")==0)
		        			{
		        				try
		        				{
		        					item_UnLock = jsonObjItem.getString("UnLock");
	            			
		        					Logger.d("### QueryMobileList ###", "YYY UnLock = " + item_UnLock.trim());
		        					Logger.e("### QueryMobileList ###", "YYY =======================================");

		        					// This is the inverse of the show test in unlock_btnDisplay:
		        					// only a non-empty value other than "1" hides the button.
		        					if ((item_UnLock.trim().length() != 0) && (item_UnLock.trim().compareTo("1")!=0))
		        					{
		        						Effects.getInstance().playSound(1);
		        						
		        						unlock_btn.setVisibility(Button.INVISIBLE);

		        					}
		        				}
		        				catch (JSONException e)
		        				{
		        					e.printStackTrace();
		        				}
		        			}
		        		}
		        	}

		        }
		        catch (JSONException e)
		        {
		        	e.printStackTrace();
		        }

            }
		}
    	
    }
 
    
	/**
	 * Downloads the image at args[0], saves it as a JPEG under a Renova folder, and decodes it.
	 * The bitmap is null if the download fails.
	 */
	class ImageDownload extends AsyncTask<String, Integer, Bitmap>
	{
		HttpURLConnection con = null;
		InputStream is = null;
		OutputStream os = null;
		Context context;
		Bitmap bitmap;
		  
		public  ImageDownload(Context context)
		{
			Logger.d(tag, "#### ImageDownload");
			this.context = context;
		}

		@Override
		protected void onPreExecute()
		{
			Logger.d(tag, "#### onPreExecute");

		}
		
		@Override
		protected Bitmap doInBackground(String... args)
		{
			Logger.d(tag, "#### doInBackground");
			try
			{
			    URL url = new URL(args[0]);
			    Logger.e(tag, "#### doInBackground 000 ");
			    con = (HttpURLConnection)url.openConnection();
			    Logger.e(tag, "#### doInBackground 111 ");
			    
			    // The one-second limit applies to connecting only, not to reading the body.
			    con.setConnectTimeout(1000);
			    Logger.e(tag, "#### doInBackground 222 ");
			    con.connect();
			    Logger.e(tag, "#### doInBackground 333 ");
			    
			    int responseCode = con.getResponseCode();
			    
			    Logger.e(tag, "#### responseCode = " + responseCode);
			    Logger.e(tag, "#### doInBackground 444 ");
			    
			    MakeRenovaFolder();
			    
			    // This is set as soon as any status code arrives, including error codes. For
			    // those, getInputStream below throws an IOException and the catch path runs.
			    g_responseCode = true;
			    
			    // Content length, used for progress
			    int fileLength = con.getContentLength();
			    Logger.e(tag, "#### doInBackground fileLength = " + fileLength);
			    
			    Date dNow = new Date( );
			    SimpleDateFormat ft = new SimpleDateFormat ("yyyy-MM-dd");
			    String datestr = ft.format(dNow);
			    Calendar c = Calendar.getInstance();
			    
			    Logger.e(tag, "#### CommunityCall_CommunityName = " + SplashActivity.CommunityCall_CommunityName);
			    Logger.e(tag, "#### CommunityCall_CallerName = " + SplashActivity.CommunityCall_CallerName);
			    
			    // The name is community-caller_yyyy-MM-dd_ followed by hour, minute and second, so
			    // two calls in the same second share one file name.
			    String doorimagex = SplashActivity.CommunityCall_CommunityName + "-" + SplashActivity.CommunityCall_CallerName  + "_" + 
			                        datestr + "_" + 
					                (gsf.pad2(c.get(Calendar.HOUR_OF_DAY))) + 
					                (gsf.pad2(c.get(Calendar.MINUTE))) +
					                (gsf.pad2(c.get(Calendar.SECOND)));
					                
			    
			    Logger.e(tag, "#### doorimagex = " + doorimagex);

			    // Legacy storage writes under the external storage root. Otherwise the file goes
			    // under the public DCIM directory.
			    if (SplashActivity.isExternalStorageLegacy == true)
			    {
			    	SAVE_DoorImage_FILENAME = Environment.getExternalStorageDirectory().toString() + "/Renova/" + doorimagex + ".jpg";
			    }
			    else
			    {
			    	SAVE_DoorImage_FILENAME = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Renova/" + doorimagex + ".jpg";
			    }
			    
			    deleteFile(SAVE_DoorImage_FILENAME);

			    Logger.e(tag, "#### doInBackground SAVE_DoorImage_FILENAME = " + SAVE_DoorImage_FILENAME);



			    is = con.getInputStream();
			    os = new FileOutputStream(new File(SAVE_DoorImage_FILENAME));
			    
			    byte[] buffer = new byte[1024];
			    long total = 0;
			    int read = 0;
			    
			    // total is a long, so total * 100 cannot overflow. For example, 512 of 2048 bytes
			    // reports 25.
			    while ((read = is.read(buffer))!=-1)
			    {
			    	total += read;
			    	// getContentLength returns -1 when the length is unknown. In that case no
			    	// progress is published.
			    	if (fileLength > 0)
			    	{
			    		publishProgress((int)((total * 100) / fileLength));
			    	}
			    	os.write(buffer, 0, read);

			    }
	          }
			 
			 catch(IOException e)
			 {
			    e.printStackTrace();
			    
			    Logger.d(tag, "#### ERROR #### 111");
			    
			    try
			    {
			    	Logger.d(tag, "#### responseCode = " + con.getResponseCode());

			    }
			    catch(IOException ioe)
			    {
			    	ioe.printStackTrace();
			    }
			    
			    Logger.d(tag, "#### ERROR #### 222");
			    
			    // The writer is closed and nulled here so finally does not close it twice. The
			    // name is cleared so the decode step below is skipped.
			    if (os != null)
			    {
					try
					{
						os.close();
						os = null;
						
						deleteFile(SAVE_DoorImage_FILENAME);
						
						SAVE_DoorImage_FILENAME = "";

					}
					catch (IOException e1)
					{
						e1.printStackTrace();
					}

			    	
			    }
			    
  		      }
	    	 finally
	    	 {
			    try
			    {
				    if(is != null) is.close();
				    if(os != null) os.close();

			    }
			    catch(IOException e)
			    {
			    	e.printStackTrace();
			    }
			    if(con != null) con.disconnect();
			    
		      }
			
			// An empty name means the write failed, and bitmap keeps its previous value.
			if (SAVE_DoorImage_FILENAME.length() != 0)
			{
				Logger.e(tag, "#### doInBackground 555 ");
				bitmap = BitmapFactory.decodeFile(SAVE_DoorImage_FILENAME);
			}
			else
			{
				Logger.d(tag, "#### ERROR #### 333");
			}

			
			return bitmap;
		 
	    }

		@Override
		protected void onPostExecute(Bitmap result)
		{
			  Logger.d(tag, "#### onPostExecute");
			  
			  // Runs on the UI thread. An answered call shows the image, stops ringing, logs the
			  // call and moves to the in-call screen. Otherwise it only updates the image and
			  // unlock buttons.
			  if (SplashActivity.bCallCommingAnswer == true)
			  {
				  if (isManager == true)
				  {
					  if (managerImageView != null)
					  {
						  managerImageView.setVisibility(ImageView.VISIBLE);
				  	  }
					  
					  if (managerImageView != null)
					  {
						  managerImageView.setImageBitmap(result);
				  	  }
				  }
				  else
				  {
					  if (doorImageView != null)
					  {
						  doorImageView.setVisibility(ImageView.VISIBLE);
				  	  }
					  
					  if (doorImageView != null)
					  {
						  doorImageView.setImageBitmap(result);
				  	  }
				  }
				  
				  NoNetworkCount = 0;
				  CallComingAnsMode = 0;
					
				  if ((SplashActivity.ringTone != null) && SplashActivity.ringTone.isPlaying())
				  {
					  SplashActivity.ringTone.stop();
					  SplashActivity.ringTone=null;
				  }
					
				  if (mNM != null)
				  {
				      // The notification id is the register index plus 30000, so index 2 cancels
				      // 30002.
				      mNM.cancel(SplashActivity.CommunityCall_RegisterDBIndex+30000);
				  }
				  
				  if(gsf.registerRecords==null)
				  {
					  gsf.InitDB();
				  }
				  // The flag makes sure this activity instance adds the intercom record only once,
				  // even if the task finishes more than once.
				  if ((gsf != null) && (bIntercomRecord_Add == false))
				  {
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
				  
				  // A call already answered in advance is not answered again through the engine.
				  if ((bPreAnswer == false) && (SplashActivity.curCommunityCallInSession != null))
				  {
					  Logger.e(tag, "GlobalTimer 06 ReceiverEvent " + SplashActivity.curCommunityCallInSession.sessionID);
				      SplashActivity.applicaton.mEngine.answerCall(SplashActivity.curCommunityCallInSession.sessionID, true);
				  }

				  // Drops the reference to the task, so a later download starts from a fresh
				  // ImageDownload.
				  if (image != null)
				  {
					  image.cancel(true);

				  }
				  image = null;
				  
				  enterNextPage = true;
				  
				  mCommunityCallComingxActivityHandler_State = 2;
				  
				  CommunityCallInxActivity.ExitNewDoorCallInActivity = false;
				  
				  CountDown = 901;
				  
				  // The result comes back to onActivityResult with request code 99.
				  startActivityForResult(new Intent(CommunityCallComingxActivity.this, CommunityCallInxActivity.class), 99);

			  }
			  else
			  {
				  if (isManager == true)
				  {
					  if (unlock_btn != null)
					  {
						  unlock_btn.setVisibility(Button.INVISIBLE);
					  }
					  
					  if (managerImageView != null)
					  {
						  managerImageView.setVisibility(ImageView.VISIBLE);
				  	  }
					  
					  if (managerImageView != null)
					  {
						  managerImageView.setImageBitmap(result);
				  	  }
				  }
				  else
				  {
					  // A door bell without a locker hides both unlock buttons. A door bell with a
					  // locker runs the unlock check and hides the confirm button.
					  if ((isDoorBell == true) && (isDoorBellLocker == false))
					  {
						  if (unlock_btn != null)
						  {
							  unlock_btn.setVisibility(Button.INVISIBLE);
						  }
						  
						  if (confirm_unlock_btn != null)
						  {
							  confirm_unlock_btn.setVisibility(Button.INVISIBLE);
						  }
						  
					  }
					  else if ((isDoorBell == true) && (isDoorBellLocker == true))
					  {
						  // The null check matters because unlock_btnDisplay dereferences
						  // unlock_btn without checking it.
						  if (unlock_btn != null)
						  {
							  unlock_btnDisplay();
						  }
						  
						  if (confirm_unlock_btn != null)
						  {
							  confirm_unlock_btn.setVisibility(Button.INVISIBLE);
						  }
						  
					  }
					  else
					  {
						  if (unlock_btn != null)
						  {
							  unlock_btnDisplay();
						  }
						  
					  }
					  
					  if (doorImageView != null)
					  {
						  doorImageView.setVisibility(ImageView.VISIBLE);
				  	  }
					  
					  if (doorImageView != null)
					  {
						  doorImageView.setImageBitmap(result);
				  	  }
				  }
			  }
			  
		}
	}
    
}
