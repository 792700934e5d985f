package tw.drasazo.reega;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

/**
 * Screen for a list of members held in fixed slots 2 to 30, each shown in its own txtN_2 field. It
 * asks for confirmation before a member is removed and, once confirmed, clears that slot and
 * restarts the MQTT connection.
 */
public class MqttAdminMembersActivity extends Activity {

	/**
	 * Used for the inflater, the dialog builder and the toast, so it must be assigned before
	 * ShowDeleteDialog runs.
	 */
	Context mContext;

	private GlobalShareFunction gsf = new GlobalShareFunction(); // 宣告 Utility

	/**
	 * Read only inside the confirm handler, so it must be assigned before the confirm button can
	 * be pressed.
	 */
	MyApplication application;

	/**
	 * One field per slot. txt2_2 belongs to slot 2 and txt30_2 to slot 30. There is no field for
	 * slot 0 or 1, which matches the switch below having no case for them.
	 */
	TextView txt2_2;
	TextView txt3_2;
	TextView txt4_2;
	TextView txt5_2;
	TextView txt6_2;
	TextView txt7_2;
	TextView txt8_2;
	TextView txt9_2;
	TextView txt10_2;
	TextView txt11_2;
	TextView txt12_2;
	TextView txt13_2;
	TextView txt14_2;
	TextView txt15_2;
	TextView txt16_2;
	TextView txt17_2;
	TextView txt18_2;
	TextView txt19_2;
	TextView txt20_2;
	TextView txt21_2;
	TextView txt22_2;
	TextView txt23_2;
	TextView txt24_2;
	TextView txt25_2;
	TextView txt26_2;
	TextView txt27_2;
	TextView txt28_2;
	TextView txt29_2;
	TextView txt30_2;
		
    /**
     * Set to true by every confirmed deletion and never reset in this class.
     */
    boolean UpdateFlagDelete=false;
    
    /**
     * At most one confirmation dialog is kept here. It is null whenever no dialog is open, and
     * each path that closes the dialog also clears this field.
     */
    public Dialog deleteDialog;

	/**
	 * Static, so the chosen slot number outlives this activity instance and is shared by every
	 * instance. A second instance calling ShowDeleteDialog overwrites it.
	 */
	static int SharedNumber;

	/**
	 * The slot number the open dialog refers to. It starts at 0, which the switch treats as "no
	 * slot" and ignores.
	 */
	int member = 0;
	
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
	
}
