package tw.drasazo.reega;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

public class MqttAdminVirtualActivity extends Activity {

	private final String tag = this.getClass().getName();
	private GlobalShareFunction gsf = new GlobalShareFunction();

	Context mContext;
	MyApplication application;
	
	public Dialog exitAppDialog, deleteDialog;
	CustomDialog customDialog;
	ProgressDialog progressDialog;
	CheckBox vk1_chk, vk2_chk, vk3_chk, vk4_chk;
	static int VK_INDEX = 0;
	
	boolean UpdateFlag = false;

	int mMqttAdminVirtualActivityHandler_State = 1;


	public String PackInfo() {
		String uid = "";
		
		// The substring needs a community ID of at least five characters. Records whose ID starts
		// with either prefix get an empty string.
		boolean subidsFamilyFlag = ((gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88692") == 0) || (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88693") == 0))?true:false;
		if(subidsFamilyFlag) {
			uid = "";	// no action
		}
		else {
			Logger.d(tag, "#### " + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getRule());	
			Logger.d(tag, "#### " + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID());
			Logger.d(tag, "#### " + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSuffix());
			
			uid = gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityName() + "\n\n";
			uid += getResources().getString(R.string.str_main_apartment_code1);
			
			Logger.d(tag, "#### " + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21());
			if((gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21() != null) && (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21().trim().length() != 0)) {
				uid += gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21().trim();
			}
			else {
				// Missing prefix fields default to "" and missing suffix fields to "1". This way
				// packGroupRuleFormat always gets eight non-null values of each, even when the
				// record has fewer colon fields. For example, format "A:B" gives {"A","B","",...}.
				String[] firstID = new String[10];
				String[] lastID = new String[10];
				for(int i=0; i<10; i++) {
					firstID[i] = "";
					lastID[i] = "1";
				}
					
				// The split limit of 10 keeps the result within the ten-slot arrays. Any text past
				// the tenth field stays in the last entry.
				String[] firstIDs = gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getFormat().split(":", 10);
				for(int i=0; i<firstIDs.length; i++) {
					firstID[i] = firstIDs[i];
				}
				
				String[] lastIDs = gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSuffix().split(":", 10);
				for(int i=0; i<lastIDs.length; i++) {
					lastID[i] = lastIDs[i];
				}

				
				if(gsf.CheckManagerGroupWithAccessControlOnly(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getRule()) == true) {
					try {
						// A numeric ID loses its leading zeros here, so "007" shows as 7. A
						// non-numeric ID falls to the catch below.
						int idDisplay = Integer.valueOf(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID());
						uid += getResources().getString(R.string.str_main_community_worker) + idDisplay;
					} catch (Exception e) {
						// ID is not a plain number
						e.printStackTrace();
						String idString = gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID();

						//	remove head if '0'
						while(idString.charAt(0) == '0') {
							idString = idString.substring(1);
							if(idString.length() == 0)
								break;
						}
						
						uid += getResources().getString(R.string.str_main_community_worker) + idString;
					}
				}
				else {
					String rule = gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getRule();
					uid += gsf.packGroupRuleFormat(rule, firstID[0], firstID[1], firstID[2], firstID[3], firstID[4], firstID[5], firstID[6], firstID[7], 
														 lastID[0], lastID[1], lastID[2], lastID[3], lastID[4], lastID[5], lastID[6], lastID[7], 
														 gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
														 gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getRule().length());
														 
					// These checks drop a trailing zero unit from the packed text, so "12-0"
					// becomes "12". The length checks keep each substring in range.
					if((uid.length() >= 3) && (uid.substring(uid.length()-2, uid.length()).compareTo("-0")) == 0)
						uid = uid.substring(0, uid.length()-2);
					// Each check runs once, so repeating it strips up to two trailing copies:
					// "5之0之0" becomes "5".
					if((uid.length() >= 3) && (uid.substring(uid.length()-2, uid.length()).compareTo("之0")) == 0)
						uid = uid.substring(0, uid.length()-2);
					if((uid.length() >= 3) && (uid.substring(uid.length()-2, uid.length()).compareTo("之0")) == 0)
						uid = uid.substring(0, uid.length()-2);
					// The three-character checks run after the two-character ones, so "-00" and
					// "之00" endings are still caught.
					if((uid.length() >= 4) && (uid.substring(uid.length()-3, uid.length()).compareTo("-00")) == 0)
						uid = uid.substring(0, uid.length()-3);
					if((uid.length() >= 4) && (uid.substring(uid.length()-3, uid.length()).compareTo("之00")) == 0)
						uid = uid.substring(0, uid.length()-3);
					if((uid.length() >= 4) && (uid.substring(uid.length()-3, uid.length()).compareTo("之00")) == 0)
						uid = uid.substring(0, uid.length()-3);
				}
			}
		}
		
		return uid;
	}
	
	
	@Override
	public void onStart() {
		super.onStart();
		Logger.d(tag, "### onStart() ###");
	}	
	
	@Override
	public void onRestart() {
		super.onRestart();	// 由停止到運行
		Logger.d(tag, "### onRestart() ###");
	}	
	
	@Override
	public void onResume() {
		super.onResume();	
		Logger.d(tag, "### onResume() ###");

		// Closing before reopening means every return to the foreground starts from a fresh
		// database handle. onPause closes it again.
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
	

	
	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.d(tag, "### onDestroy() ###");

		if(exitAppDialog != null) {
			exitAppDialog.dismiss();
			exitAppDialog = null;
		}
		
		if(customDialog != null) {
			customDialog.dismiss();
			customDialog = null;
		}
		
		if(progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}

		try
		{
			if (networkChangeReceiver != null)
				mContext.unregisterReceiver(networkChangeReceiver);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		 
		// Passing this removes only callbacks and messages whose token is this activity. The state
		// then drops to 0.
		if(mMqttAdminVirtualActivityHandler != null) {
			mMqttAdminVirtualActivityHandler.removeCallbacksAndMessages(this);
			mMqttAdminVirtualActivityHandler = null;
			mMqttAdminVirtualActivityHandler_State = 0;
		}
	}
	

	/**
	 * VK_INDEX is static, so it is shared by every instance. Only 1 to 4 set the text or restore a
	 * box; other values leave the layout text and make cancel a no-op.
	 */
	private void ShowDeleteDialog(int vkIndex) {
		if(deleteDialog != null) {
			deleteDialog.dismiss();
			deleteDialog = null;
		}
		
		VK_INDEX = vkIndex;

		// Custom AlertDialog
		LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate( R.layout.activity_delete_all_registers_confirm, (ViewGroup)findViewById(R.id.delete_member_dialog));

		TextView textView = (TextView)layout.findViewById(R.id.delete_member_text0);
		switch(VK_INDEX) {
		case 1: textView.setText("\n\n " + getResources().getString(R.string.str_main_delete) + " - \n" + getResources().getString(R.string.str_main_vr1) + " ? \n\n"); 
				break;
				
		case 2: textView.setText("\n\n " + getResources().getString(R.string.str_main_delete) + " - \n" + getResources().getString(R.string.str_main_vr2) + " ? \n\n"); 
				break;
				
		case 3: textView.setText("\n\n " + getResources().getString(R.string.str_main_delete) + " - \n" + getResources().getString(R.string.str_main_vr3) + " ? \n\n"); 
				break;
				
		case 4: textView.setText("\n\n " + getResources().getString(R.string.str_main_delete) + " - \n" + getResources().getString(R.string.str_main_vr4) + " ? \n\n"); 
				break;
		}
		
		Button btn0 = (Button)layout.findViewById(R.id.delete_member_btn1);					
		Button btn1 = (Button)layout.findViewById(R.id.delete_member_btn2);

		// Cancel: restore the checkbox
		btn0.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The checkbox is restored only if the dialog is still open, so a second click
				// does nothing.
				if(deleteDialog != null) {
					deleteDialog.dismiss();
					deleteDialog = null;
					
					switch(VK_INDEX) {
					case 1: vk1_chk.setChecked(true); 
							break;
							
					case 2: vk2_chk.setChecked(true); 
							break;
							
					case 3: vk3_chk.setChecked(true); 
							break;
							
					case 4: vk4_chk.setChecked(true); 
							break;
					}
				}										
			}
		});

		// Confirm: reconnect
		btn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				if(deleteDialog != null) {
					deleteDialog.dismiss();
					deleteDialog = null;
				}
				
				// UpdateFlag is set before the reconnect starts.
				UpdateFlag = true;
				
            	// The records are reloaded if null both before and after disconnecting, since the
            	// record at registerRecordsIndex is read for the new connection.
            	if(gsf.registerRecords == null)
            		gsf.InitDB();

				application.disconnect_unsubscribeToTopic();
				
            	if(gsf.registerRecords == null)
            		gsf.InitDB();
            	
				gsf.CheckDomainIP(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
				application.startConnect(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(), 
										 gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(), 
										 gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(), 
										 gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(), 
										 gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()); // start connect
			
			}
		});

		AlertDialog.Builder ad = new AlertDialog.Builder(mContext);
					
		textView.setTypeface(SplashActivity.Roboto_Light);			
		btn0.setTypeface(SplashActivity.Roboto_Light);
		btn1.setTypeface(SplashActivity.Roboto_Light);
		
		ad.setTitle(null);
		ad.setView(layout);	//自定義AlertDialog
		// Because the dialog cannot be dismissed any other way, one of the two buttons always runs
		// and clears deleteDialog.
		ad.setCancelable(false);	// disable dialog close
		deleteDialog = ad.create();
		deleteDialog.show();						
	}
}
