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
import java.util.Date;

public class MqttAdminVirtualEditActivity extends Activity {
    MyApplication application;
    private GlobalShareFunction gsf = new GlobalShareFunction();
    Context mContext;
    public Dialog deleteDialog;
    /**
     * Static, so these values outlive this activity instance.
     */
    static String VK_DB="";
    static String VK_QR="";

    /**
     * Kept as two-digit strings because they are joined into HHmm, for example "0800".
     */
    String start_strHour="08",start_strMin="00";
    String end_strHour="18",end_strMin="30";
    int DAY_0=0,DAY_1=0,DAY_2=0,DAY_3=0,DAY_4=0,DAY_5=0,DAY_6=0;

    String xstart_strHour="09",xstart_strMin="00";
    String xend_strHour="17",xend_strMin="30";
    int xDAY_0=0,xDAY_1=0,xDAY_2=0,xDAY_3=0,xDAY_4=0,xDAY_5=0,xDAY_6=0;
    boolean UpdateFlag=false;

    /**
     * Shows a confirmation dialog that cannot be cancelled. The first button only closes it. The
     * second builds VK_QR and VK_DB for the selected record and reconnects.
     */
    private void ShowDeleteDialog() {
        // Dismiss any earlier dialog so only one is ever shown.
        if (deleteDialog != null) {
            deleteDialog.dismiss();
            deleteDialog = null;
        }

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.activity_delete_all_registers_confirm, (ViewGroup) findViewById(R.id.delete_member_dialog));
        TextView textView0 = (TextView) layout.findViewById(R.id.delete_member_text0);
        textView0.setText("\n\n "+getResources().getString(R.string.str_main_vr_qr_comfirm)+" \n\n");
        Button button1 = (Button) layout.findViewById(R.id.delete_member_btn1);
        Button button2 = (Button) layout.findViewById(R.id.delete_member_btn2);

        button1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (deleteDialog != null) {
                    deleteDialog.dismiss();
                    deleteDialog = null;
                }

            }
        });
        button2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (deleteDialog != null) {
                    deleteDialog.dismiss();
                    deleteDialog = null;
                }

                // One timestamp feeds both strings, so the QR and the shown datetime always match.
                // %tT gives HH:MM:SS, so removing the colons leaves 14 digits.
                long ltime = new Date().getTime();
                // Timestamp as yyyyMMddHHmmss
                String RegistrationTime =  String.format("%tY%tm%td%tT", ltime, ltime, ltime, ltime).replace(":","");

                MqttAdminVirtualQrActivity.datetime =  String.format("%tY/%tm/%td %tT", ltime, ltime, ltime, ltime);

                // If VK_INDEX is outside 1-4, VK_QR keeps its earlier static value, which may be
                // "".
                switch(MqttAdminVirtualActivity.VK_INDEX)
                {
                    case 1:
                        VK_QR=RegistrationTime+","+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()+","+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getECard()+",VK1";
                        break;
                    case 2:
                        VK_QR=RegistrationTime+","+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()+","+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getECard()+",VK2";
                        break;
                    case 3:
                        VK_QR=RegistrationTime+","+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()+","+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getECard()+",VK3";
                        break;
                    case 4:
                        VK_QR=RegistrationTime+","+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()+","+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getECard()+",VK4";
                        break;
                }
                Logger.d("### QR ###","VK_QR = "+VK_QR);

                // Day flags and time ranges of both schedules, followed by the timestamp
                VK_DB =  "1,";

                // Only a flag equal to 1 writes "1". Any other value writes "0". The seventh digit
                // closes the group with a comma.
                VK_DB = (DAY_0 ==1) ? VK_DB+"1" : VK_DB+"0";
                VK_DB = (DAY_1 ==1) ? VK_DB+"1" : VK_DB+"0";
                VK_DB = (DAY_2 ==1) ? VK_DB+"1" : VK_DB+"0";
                VK_DB = (DAY_3 ==1) ? VK_DB+"1" : VK_DB+"0";
                VK_DB = (DAY_4 ==1) ? VK_DB+"1" : VK_DB+"0";
                VK_DB = (DAY_5 ==1) ? VK_DB+"1" : VK_DB+"0";
                VK_DB = (DAY_6 ==1) ? VK_DB+"1," : VK_DB+"0,";
                VK_DB = VK_DB+ start_strHour+ start_strMin +","+end_strHour+end_strMin+",";

                VK_DB = (xDAY_0 ==1) ? VK_DB+"1" : VK_DB+"0";
                VK_DB = (xDAY_1 ==1) ? VK_DB+"1" : VK_DB+"0";
                VK_DB = (xDAY_2 ==1) ? VK_DB+"1" : VK_DB+"0";
                VK_DB = (xDAY_3 ==1) ? VK_DB+"1" : VK_DB+"0";
                VK_DB = (xDAY_4 ==1) ? VK_DB+"1" : VK_DB+"0";
                VK_DB = (xDAY_5 ==1) ? VK_DB+"1" : VK_DB+"0";
                VK_DB = (xDAY_6 ==1) ? VK_DB+"1," : VK_DB+"0,";
                VK_DB = VK_DB+ xstart_strHour+ xstart_strMin +","+xend_strHour+xend_strMin+","+RegistrationTime;
                Logger.d("### QR ###","VK_DB = "+VK_DB);

                UpdateFlag = true;

                if (gsf.registerRecords == null) {
                    gsf.InitDB();
                }

                // Drop the current connection before connecting with the selected record's IDs.
                application.disconnect_unsubscribeToTopic();
                // Checked again right before the lookups below, which index the list directly.
                if (gsf.registerRecords == null) {
                    gsf.InitDB();
                }

                // Runs before startConnect with the same community ID and serial number.
                gsf.CheckDomainIP(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
                application.startConnect(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                        gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                        gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                        gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                        gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());

            }
        });

        textView0.setTypeface(SplashActivity.Roboto_Light);
        button1.setTypeface(SplashActivity.Roboto_Light);
        button2.setTypeface(SplashActivity.Roboto_Light);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);
        dialogBuilder.setTitle(null);
        dialogBuilder.setView(layout);
        // Only the two buttons can close the dialog.
        dialogBuilder.setCancelable(false);
        deleteDialog = dialogBuilder.create();
        deleteDialog.show();
    }
}
