package tw.drasazo.reega;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import java.util.Date;

/*
 * Shows the confirmation dialog and, when confirmed, clamps the start and end days to the length
 * of their month, builds the virtual key QR and DB strings, and restarts the MQTT connection.
 */
public class MqttAdminVirtualEditPeriodActivity extends Activity {
	Context mContext;
	String start_strYear = "2022";  
    String start_strMonth = "01";  
    String start_strDay = "01";  
    String start_strHour = "08";  
    String start_strMin = "00";  

    String end_strYear = "2022";  
    String end_strMonth = "01";  
    String end_strDay = "01";  
    String end_strHour = "18";  
    String end_strMin = "30";  
    boolean UpdateFlag = false;

	public Dialog deleteDialog;

	EditText qrresult_vr_subject_edit;

	static String VK_QR = "";
	static String VK_DB = "";
	MyApplication application;
	
	private GlobalShareFunction gsf = new GlobalShareFunction();
	PickerView start_day_pv;
	PickerView end_day_pv;
	/**
	 * Builds the confirm dialog; btn1 only closes it, btn2 confirms and builds the virtual key.
	 */
	private void ShowDeleteDialog() {		
		// Dismisses any earlier dialog so only one is open at a time.
		if (deleteDialog != null) {
			deleteDialog.dismiss();
			deleteDialog = null;
		}

		LayoutInflater deleteLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    View deleteLayout = deleteLayoutInflater.inflate(R.layout.activity_delete_all_registers_confirm, (ViewGroup) findViewById(R.id.delete_member_dialog));

	    TextView tv0 = (TextView) deleteLayout.findViewById(R.id.delete_member_text0);
	    tv0.setText("\n\n " + getResources().getString(R.string.str_main_vr_qr_comfirm) + " \n\n");

		Button btn1 = (Button) deleteLayout.findViewById(R.id.delete_member_btn1);
		Button btn2 = (Button) deleteLayout.findViewById(R.id.delete_member_btn2);

		btn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (deleteDialog != null) {
					deleteDialog.dismiss();
					deleteDialog = null;
				}
			}
		});

		btn2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (deleteDialog != null) {
					deleteDialog.dismiss();
					deleteDialog = null;
				}

				// Clamps the start day to its month's length before any string is built, and moves
				// the picker so it shows the same day. Months and days are compared as strings, so
				// they must be two-digit zero-padded ("02", not "2"). February gets 29 when the
				// year divides by 4, otherwise 28; April, June, September and November cap 31 at
				// 30.
				if((Integer.valueOf(start_strYear)%4==0) && (start_strMonth.compareTo("02")==0)) {
					if((start_strDay.compareTo("31") == 0) || (start_strDay.compareTo("30") == 0)) {
						start_strDay = "29" ;
						start_day_pv.setSelected(start_strDay);
					}
				}
				else if((Integer.valueOf(start_strYear)%4!=0) && (start_strMonth.compareTo("02")==0)) {
					if((start_strDay.compareTo("31") == 0) || (start_strDay.compareTo("30") == 0) || (start_strDay.compareTo("29") == 0)) {
						start_strDay = "28" ;
						start_day_pv.setSelected(start_strDay);
					}
				}
				else if((start_strMonth.compareTo("04")==0) || (start_strMonth.compareTo("06")==0) || (start_strMonth.compareTo("09")==0) || (start_strMonth.compareTo("11")==0)) {
					if((start_strDay.compareTo("31") == 0)) {
						start_strDay = "30" ;
						start_day_pv.setSelected(start_strDay);
					}
				}

				// Same clamping for the end day, done independently of the start day.
				if((Integer.valueOf(end_strYear)%4==0) && (end_strMonth.compareTo("02")==0)) {
					if((end_strDay.compareTo("31") == 0) || (end_strDay.compareTo("30") == 0)) {
						end_strDay = "29" ;
						end_day_pv.setSelected(end_strDay);
					}
				}
				else if((Integer.valueOf(end_strYear)%4!=0) && (end_strMonth.compareTo("02")==0)) {
					if((end_strDay.compareTo("31") == 0) || (end_strDay.compareTo("30") == 0) || (end_strDay.compareTo("29") == 0)) {
						end_strDay = "28";
						end_day_pv.setSelected(end_strDay);
					}
				}
				else if((end_strMonth.compareTo("04")==0) || (end_strMonth.compareTo("06")==0) || (end_strMonth.compareTo("09")==0) || (end_strMonth.compareTo("11")==0)) {
					if((end_strDay.compareTo("31") == 0)) {
						end_strDay = "30" ;
						end_day_pv.setSelected(end_strDay);
					}
				}

				long dateTime = (new Date()).getTime();
				// Timestamp in yyyyMMddHHmmss from local time, e.g. 5 Jan 2022 08:30:00 gives
				// "20220105083000" once the colons of %tT are removed.
				String dateString1 = String.format("%tY%tm%td%tT", dateTime, dateTime, dateTime, dateTime).replace(":", "");

				// The subject is appended in parentheses only when it is not blank; its commas are
				// removed as in the DB record.
				if(qrresult_vr_subject_edit.getText().toString().trim().length() == 0)
					MqttAdminVirtualQrActivity.datetime = start_strYear + "/" + start_strMonth + "/" + start_strDay + " " + start_strHour + ":" + start_strMin + " ~ " + end_strYear + "/" + end_strMonth + "/" + end_strDay + " " + end_strHour + ":" + end_strMin;
				else
					MqttAdminVirtualQrActivity.datetime = start_strYear + "/" + start_strMonth + "/" + start_strDay + " " + start_strHour + ":" + start_strMin + " ~ " + end_strYear + "/" + end_strMonth + "/" + end_strDay + " " + end_strHour + ":" + end_strMin + "(" + qrresult_vr_subject_edit.getText().toString().trim().replace(",", "") + ")";

				// Only VK_INDEX 1 to 4 set VK_QR; any other value leaves the previous VK_QR in
				// place.
				switch(MqttAdminVirtualActivity.VK_INDEX)
				{
					case 1:
						VK_QR = dateString1 + "," + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID() + "," + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getECard() + ",VK1";
						break;
					case 2:
						VK_QR = dateString1 + "," + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID() + "," + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getECard() + ",VK2";
						break;
					case 3:
						VK_QR = dateString1 + "," + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID() + "," + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getECard() + ",VK3";
						break;
					case 4:
						VK_QR = dateString1 + "," + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID() + "," + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getECard() + ",VK4";
						break;
				}
				// Hands the new QR string to the edit screen through its static field.
				MqttAdminVirtualEditActivity.VK_QR = VK_QR;
				Logger.d("### QR ###", "MqttAdminVirtualEditActivity.VK_QR = " + MqttAdminVirtualEditActivity.VK_QR);

				Logger.d("### QR ###", "VK_QR = " + VK_QR);

				// Record for the virtual key: fixed prefix, timestamp, sub ID, start, end and subject
				VK_DB = "1,0000000,0000,0000,0000000,0000,0000,"+ dateString1 + "," + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID() + ",";
				// Start as yyMMddHHmm, e.g. 2022/01/01 08:00 gives "2201010800"; substring(2, 4)
				// needs a year string of at least four characters.
				VK_DB += start_strYear.substring(2, 4) + start_strMonth+start_strDay+start_strHour+start_strMin + ",";
				VK_DB += end_strYear.substring(2, 4) + end_strMonth+end_strDay+end_strHour+end_strMin + ",";
				// Commas are stripped from the subject so the comma-separated record keeps its
				// field count.
				VK_DB += qrresult_vr_subject_edit.getText().toString().trim().replace(",", "");


				Logger.d("### QR ###", "VK_DB = " + VK_DB);

				UpdateFlag = true;
				if (gsf.registerRecords == null) {
					gsf.InitDB();
				}
				// Drops the current subscription before reconnecting with the selected record's
				// IDs; CheckDomainIP runs before startConnect.
				application.disconnect_unsubscribeToTopic();

				if (gsf.registerRecords == null) {
					gsf.InitDB();
				}
				gsf.CheckDomainIP(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
				application.startConnect(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
			}
		});

		tv0.setTypeface(SplashActivity.Roboto_Light);
		btn1.setTypeface(SplashActivity.Roboto_Light);
		btn2.setTypeface(SplashActivity.Roboto_Light);

		AlertDialog.Builder deleteBuilder = new AlertDialog.Builder(mContext);
		deleteBuilder.setTitle(null);
		deleteBuilder.setView(deleteLayout);
		// Not cancelable, so the dialog closes only through one of its two buttons.
		deleteBuilder.setCancelable(false);
		deleteDialog = deleteBuilder.create();
		deleteDialog.show();
	}

}
