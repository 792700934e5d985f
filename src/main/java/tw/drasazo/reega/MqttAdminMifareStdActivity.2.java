package tw.drasazo.reega;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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

public class MqttAdminMifareStdActivity extends Activity {

    private final String tag = getClass().getName();

    MyApplication application;
    Context mContext;
    Vibrator mVirator;

    /**
     * Refreshed from the application on every poll tick.
     */
    boolean MqttReady = false;
    boolean DeviceReady = false;


    Button AdminMifarexBack;

    EditText mifarex1_edit;
    EditText mifarex2_edit;
    EditText mifarex3_edit;
    EditText mifarex4_edit;
    EditText mifarex5_edit;
    EditText mifarex6_edit;
    EditText mifarex7_edit;
    EditText mifarex8_edit;

    Button mifarex1_number;
    Button mifarex2_number;
    Button mifarex3_number;
    Button mifarex4_number;
    Button mifarex5_number;
    Button mifarex6_number;
    Button mifarex7_number;
    Button mifarex8_number;

    Button mifarex1_mode;
    Button mifarex2_mode;
    Button mifarex3_mode;
    Button mifarex4_mode;
    Button mifarex5_mode;
    Button mifarex6_mode;
    Button mifarex7_mode;
    Button mifarex8_mode;

    Button mifarex1_del;
    Button mifarex2_del;
    Button mifarex3_del;
    Button mifarex4_del;
    Button mifarex5_del;
    Button mifarex6_del;
    Button mifarex7_del;
    Button mifarex8_del;

    EditText name_mifarex1_edit;
    EditText name_mifarex2_edit;
    EditText name_mifarex3_edit;
    EditText name_mifarex4_edit;
    EditText name_mifarex5_edit;
    EditText name_mifarex6_edit;
    EditText name_mifarex7_edit;
    EditText name_mifarex8_edit;

    /**
     * 0 means no slot is waiting for a card; 1 to 8 name the slot being read.
     */
    int CardReaderIndex = 0;
    /**
     * The slot whose mqttsetMifareList acknowledgement shows the success toast.
     */
    int FinalCardReaderIndex = 0;

    /**
     * The O-prefixed fields hold the last value known to be stored for each slot, either loaded
     * from the server or acknowledged by it. The plain fields hold the working values. An empty O
     * value marks a slot that mqttgetMifareList may fill.
     */
    String OeditMifarex1 = "";
    String OeditMifarex2 = "";
    String OeditMifarex3 = "";
    String OeditMifarex4 = "";
    String OeditMifarex5 = "";
    String OeditMifarex6 = "";
    String OeditMifarex7 = "";
    String OeditMifarex8 = "";
    String editMifarex1 = "";
    String editMifarex2 = "";
    String editMifarex3 = "";
    String editMifarex4 = "";
    String editMifarex5 = "";
    String editMifarex6 = "";
    String editMifarex7 = "";
    String editMifarex8 = "";

    /**
     * Name counterparts. When both the working and the stored name are empty, a phone name may
     * seed the slot.
     */
    String OeditNameMifarex1 = "";
    String OeditNameMifarex2 = "";
    String OeditNameMifarex3 = "";
    String OeditNameMifarex4 = "";
    String OeditNameMifarex5 = "";
    String OeditNameMifarex6 = "";
    String OeditNameMifarex7 = "";
    String OeditNameMifarex8 = "";
    String editNameMifarex1 = "";
    String editNameMifarex2 = "";
    String editNameMifarex3 = "";
    String editNameMifarex4 = "";
    String editNameMifarex5 = "";
    String editNameMifarex6 = "";
    String editNameMifarex7 = "";
    String editNameMifarex8 = "";


    /**
     * The auto-timeout check ends the screen when this reaches 90.
     */
    int AutoTimeOut = 0;

    /**
     * Each flag asks the poll loop to send one request on the next tick where MQTT and the device
     * are both ready. The loop clears the flag before sending.
     */
    boolean UpdateFlag = false;

    boolean UpdateFlag_mqttstartLearnMifare = false;
    boolean UpdateFlag_mqttgetLearnMifare = false;
    /**
     * Guard the follow-up requests so each is attempted at most once.
     */
    boolean mqttgetSystem_flag = false;
    boolean mqttgetDeviceList_flag = false;

    /**
     * Set for each slot filled from mqttgetMifareList. At save time, a clear command goes out for
     * every slot whose flag is set.
     */
    boolean bForceCleanNewDB1 = false;
    boolean bForceCleanNewDB2 = false;
    boolean bForceCleanNewDB3 = false;
    boolean bForceCleanNewDB4 = false;
    boolean bForceCleanNewDB5 = false;
    boolean bForceCleanNewDB6 = false;
    boolean bForceCleanNewDB7 = false;
    boolean bForceCleanNewDB8 = false;

    /**
     * 0 and 2 make the handler ignore messages. 2 is set whenever this screen disconnects and
     * finishes.
     */
    int mMqttAdminMifareStdActivityHandler_State = 1;

    /**
     * Seconds since the card-read start was acknowledged; the wait gives up at 19.
     */
    int onTimer01SetEvent_count = 0;

    /**
     * Handler() binds to the looper of the thread that constructs the activity, which is the main
     * thread. Every case therefore runs on the UI thread: view updates are allowed here, and the
     * Thread.sleep calls and record writes below block the UI while they run. Message 0 is the 100
     * ms poll loop, 1 the one-second card-read timer, 2 closes the screen, 15 the one-second
     * auto-timeout check, and 3 to 14 only log.
     */
    public Handler mMqttAdminMifareStdActivityHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // States 0 and 2 drop every message without rescheduling it. Setting either one stops
            // the self-repeating loops (0, 1 and 15) at their next tick. Any other value, 1 by
            // default, lets messages through.
            if( mMqttAdminMifareStdActivityHandler_State == 0 )
            {
                Logger.e(tag, "### MqttAdminMifareStdActivity NULL ### " + mMqttAdminMifareStdActivityHandler_State );
                return;
            }
            if( mMqttAdminMifareStdActivityHandler_State == 2 )
            {
                Logger.e(tag, "### MqttAdminMifareStdActivity PAUSE ### " + mMqttAdminMifareStdActivityHandler_State );
                return;
            }

            switch (msg.what) {
                case 15:
                    Logger.d(tag, "### MqttAdminMifareStdActivity_onTimer0FSetEvent ### " + AutoTimeOut);

                    // A message service status other than 1 ends this screen at once, ahead of the
                    // timeout check, and this loop is not rescheduled.
                    if( MqttAdminActivity.msgService != null )
                    {
                        if( MqttAdminActivity.msgService.Get_Tutk_Statu()  != 1 )
                        {
                            // Brings the first task whose top activity belongs to this package to
                            // the front, waking the screen first if it is off.
                            ActivityManager activityManager = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
                            List<ActivityManager.RunningTaskInfo> tasksList = activityManager.getRunningTasks(Integer.MAX_VALUE);

                            if( !tasksList.isEmpty() )
                            {
                                int count = tasksList.size();
                                for (int i = 0; i < count; i++)
                                {
                                    if (tasksList.get(i).topActivity.getPackageName().equals(getPackageName()))
                                    {
                                        Logger.d("### tasksList ###", " " + i + " = " + tasksList.get(i).topActivity.getPackageName());

                                        PowerManager powerManager = (PowerManager)getSystemService(POWER_SERVICE);
                                        if (!powerManager.isScreenOn()) {

                                            KeyguardManager km = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
                                            KeyguardManager.KeyguardLock keyguardLock = km.newKeyguardLock("MyKeyguardLock");
                                            keyguardLock.disableKeyguard();

                                            // ACQUIRE_CAUSES_WAKEUP turns the screen on at
                                            // acquire, and ON_AFTER_RELEASE keeps it on for a
                                            // while after release. The immediate release below
                                            // therefore still leaves the screen lit.
                                            int levelAndFlags = PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE;
                                            PowerManager.WakeLock wl = powerManager.newWakeLock(levelAndFlags, "Renova:MyWakeLock");
                                            wl.acquire();

                                            wl.release();
                                        }

                                        activityManager.moveTaskToFront(tasksList.get(i).id, 0);
                                        break;
                                    }
                                }
                            }

                            // Disconnects and sets state 2 before finishing, so any message
                            // already queued is dropped.
                            application.disconnect_unsubscribeToTopic();
                            mMqttAdminMifareStdActivityHandler_State = 2;
                            finish();
                            return;
                        }
                    }
                    // At 90 the exit dialog is shown and the check is not rescheduled. Below 90
                    // the check repeats every 1000 ms.
                    if( AutoTimeOut >= 90 )
                    {
                        ActivityManager activityManager = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
                        List<ActivityManager.RunningTaskInfo> tasksList = activityManager.getRunningTasks(Integer.MAX_VALUE);

                        if( !tasksList.isEmpty() )
                        {
                            int count = tasksList.size();
                            for (int i = 0; i < count; i++)
                            {
                                if (tasksList.get(i).topActivity.getPackageName().equals(getPackageName()))
                                {
                                    Logger.d("### tasksList ###", " " + i + " = " + tasksList.get(i).topActivity.getPackageName());

                                    PowerManager powerManager = (PowerManager)getSystemService(POWER_SERVICE);
                                    if (!powerManager.isScreenOn()) {

                                        KeyguardManager km = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
                                        KeyguardManager.KeyguardLock keyguardLock = km.newKeyguardLock("MyKeyguardLock");
                                        keyguardLock.disableKeyguard();

                                        int levelAndFlags = PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE;
                                        PowerManager.WakeLock wl = powerManager.newWakeLock(levelAndFlags, "Renova:MyWakeLock");
                                        wl.acquire();

                                        wl.release();
                                    }

                                    activityManager.moveTaskToFront(tasksList.get(i).id, 0);
                                    break;
                                }
                            }
                        }


                        // Reset so a restarted check begins from zero. The back button is made
                        // unclickable once the timeout fires.
                        AutoTimeOut = 0;
                        AdminMifarexBack.setClickable(false);
                        ShowExitAppDialog();
                    }
                    else
                    {
                        // Re-armed every second only while AutoTimeOut is below 90.
                        Message message = new Message();
                        message.what = 15;
                        if( mMqttAdminMifareStdActivityHandler != null ) mMqttAdminMifareStdActivityHandler.sendMessageDelayed(message, 1000);
                    }
                    break;
                case 0:


                    // Both readiness values are re-read on every tick. Every send and every queued
                    // reply waits until both are true, so pending flags stay set and are retried
                    // on later ticks rather than dropped.
                    MqttReady = application.MqttReady();
                    DeviceReady = application.DeviceReady();

                    if( MqttReady && DeviceReady && UpdateFlag_mqttstartLearnMifare )
                    {
                        Logger.e("### MQTT ###", "##################");
                        Logger.e("### MQTT ###", "##################");
                        Logger.e("### MQTT ###", "MqttReady = " + MqttReady);
                        Logger.e("### MQTT ###", "DeviceReady = " + DeviceReady);
                        Logger.e("### MQTT ###", "UpdateFlag_mqttstartLearnMifare = " + UpdateFlag_mqttstartLearnMifare );
                        Logger.e("### MQTT ###", "CardReaderIndex = " + CardReaderIndex );
                        Logger.e("### MQTT ###", "##################");
                        Logger.e("### MQTT ###", "##################");

                        // Cleared before publishing, so a failed publish is not retried until the
                        // flag is set again.
                        UpdateFlag_mqttstartLearnMifare = false;

                        // MqttAdminActivity.registerRecordsIndex must point at an existing record
                        // for every read below.
                        if( gsf.registerRecords == null ) gsf.InitDB();

                        try
                        {
                            // Every request in this class is a JSON prefix that ends after the
                            // Command member with a trailing comma. Command carries CID, ID, SubID
                            // and TimeStamp as a query-style string, with ECard in the TimeStamp
                            // slot.
                            application.publishToTopicX("{\"action\":\"mqttstartLearnMifare\",\"data\":{\"Command\":\"CID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID()+"&ID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()+"&SubID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID()+"&TimeStamp="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getECard()+"\",");
                        } catch ( MqttException e )
                        {
                            e.printStackTrace();
                        }
                    }


                    if( MqttReady && DeviceReady && UpdateFlag_mqttgetLearnMifare )
                    {
                        Logger.e("### MQTT ###", "##################");
                        Logger.e("### MQTT ###", "##################");
                        Logger.e("### MQTT ###", "MqttReady = " + MqttReady);
                        Logger.e("### MQTT ###", "DeviceReady = " + DeviceReady);
                        Logger.e("### MQTT ###", "UpdateFlag_mqttgetLearnMifare = " + UpdateFlag_mqttgetLearnMifare );
                        Logger.e("### MQTT ###", "CardReaderIndex = " + CardReaderIndex );
                        Logger.e("### MQTT ###", "##################");
                        Logger.e("### MQTT ###", "##################");

                        UpdateFlag_mqttgetLearnMifare = false;

                        if( gsf.registerRecords == null ) gsf.InitDB();

                        try
                        {
                            application.publishToTopicX("{\"action\":\"mqttgetLearnMifare\",\"data\":{\"Command\":\"CID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID()+"&ID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()+"&SubID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID()+"&TimeStamp="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getECard()+"\",");
                        } catch ( MqttException e )
                        {
                            e.printStackTrace();
                        }
                    }


                    if( MqttReady && DeviceReady && UpdateFlag )
                    {
                        Logger.e("### MQTT ###", "##################");
                        Logger.e("### MQTT ###", "##################");
                        Logger.e("### MQTT ###", "MqttReady = " + MqttReady);
                        Logger.e("### MQTT ###", "DeviceReady = " + DeviceReady);
                        Logger.e("### MQTT ###", "UpdateFlag = " + UpdateFlag );
                        Logger.e("### MQTT ###", "##################");
                        Logger.e("### MQTT ###", "##################");

                        UpdateFlag = false;

                        if( gsf.registerRecords == null ) gsf.InitDB();

                        // "#" is removed because it separates the name section of Note4.
                        editMifarex1 = mifarex1_edit.getText().toString().replace("#", "").trim();
                        editMifarex2 = mifarex2_edit.getText().toString().replace("#", "").trim();
                        editMifarex3 = mifarex3_edit.getText().toString().replace("#", "").trim();
                        editMifarex4 = mifarex4_edit.getText().toString().replace("#", "").trim();
                        editMifarex5 = mifarex5_edit.getText().toString().replace("#", "").trim();
                        editMifarex6 = mifarex6_edit.getText().toString().replace("#", "").trim();
                        editMifarex7 = mifarex7_edit.getText().toString().replace("#", "").trim();
                        editMifarex8 = mifarex8_edit.getText().toString().replace("#", "").trim();

                        // Names also turn "," into a space, because "," separates the slots both
                        // in Note4 and in the CardName list sent below.
                        editNameMifarex1 = name_mifarex1_edit.getText().toString().replace(",", " ").replace("#", "").trim();
                        editNameMifarex2 = name_mifarex2_edit.getText().toString().replace(",", " ").replace("#", "").trim();
                        editNameMifarex3 = name_mifarex3_edit.getText().toString().replace(",", " ").replace("#", "").trim();
                        editNameMifarex4 = name_mifarex4_edit.getText().toString().replace(",", " ").replace("#", "").trim();
                        editNameMifarex5 = name_mifarex5_edit.getText().toString().replace(",", " ").replace("#", "").trim();
                        editNameMifarex6 = name_mifarex6_edit.getText().toString().replace(",", " ").replace("#", "").trim();
                        editNameMifarex7 = name_mifarex7_edit.getText().toString().replace(",", " ").replace("#", "").trim();
                        editNameMifarex8 = name_mifarex8_edit.getText().toString().replace(",", " ").replace("#", "").trim();

                        // Rewrites the current record with valid set to 1 and Note4 replaced by
                        // the slot list; every other column is copied from the record as it
                        // stands. Note4 holds the eight numbers, each followed by ",", then the
                        // eight names each preceded by "#". Example: number "123" and name "Ann"
                        // in slot 1, all else empty, gives "123,,,,,,,,#Ann#######". Null Notes 11
                        // to 26 are passed as "", so the write never receives null for them.
                        gsf.RegisterRecord_Add(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDateTime(),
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
                                1,
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getPassword(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getPinCode(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getEmail(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote1(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote2(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote3(),
                                editMifarex1.trim() + "," + editMifarex2.trim() + "," + editMifarex3.trim() + "," + editMifarex4.trim() + "," + editMifarex5.trim() + "," + editMifarex6.trim() + "," + editMifarex7.trim() + "," + editMifarex8.trim() + ",#"+editNameMifarex1.replace(",", " ").replace("#", "").trim()+"#"+editNameMifarex2.replace(",", " ").replace("#", "").trim()+"#"+editNameMifarex3.replace(",", " ").replace("#", "").trim()+"#"+editNameMifarex4.replace(",", " ").replace("#", "").trim()+"#"+editNameMifarex5.replace(",", " ").replace("#", "").trim()+"#"+editNameMifarex6.replace(",", " ").replace("#", "").trim()+"#"+editNameMifarex7.replace(",", " ").replace("#", "").trim()+"#"+editNameMifarex8.replace(",", " ").replace("#", "").trim(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote5(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote6(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUNID(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getApiKey(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getLocationName(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUserName(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getHomeName(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getLoginInfo(),
                                (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote11() != null) ? (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote11()) : "",
                                (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote12() != null) ? (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote12()) : "",
                                (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote13() != null) ? (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote13()) : "",
                                (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote14() != null) ? (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote14()) : "",
                                (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote15() != null) ? (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote15()) : "",
                                (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote16() != null) ? (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote16()) : "",
                                (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21() != null) ? (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21()) : "",
                                (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote22() != null) ? (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote22()) : "",
                                (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote23() != null) ? (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote23()) : "",
                                (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote24() != null) ? (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote24()) : "",
                                (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote25() != null) ? (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote25()) : "",
                                (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote26() != null) ? (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote26()) : "");

                        if( (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88692") == 0) || (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88693") == 0) )
                        {
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID().compareTo("1");
                        }

                        // CommunityID must have at least five characters here, or substring
                        // throws. Communities outside the 88692 and 88693 prefixes always send
                        // mqttmodifyMobileCheck. Inside them, SubID "1" sends
                        // mqttmodifyMobileCheck and any other SubID sends mqttmodifyPermissions.
                        if( (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88692") != 0) && (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88693") != 0) )
                        {
                            try
                            {
                                // CardName and Mifare each list the eight slots in order,
                                // separated by ","; slot positions line up because names have ","
                                // and "#" removed. TimeStamp is the literal "no".
                                application.publishToTopicX("{\"action\":\"mqttmodifyMobileCheck\",\"data\":{\"Command\":\"CID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID()+"&ID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()+"&SubID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID()+"&UNID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUNID()+"&TimeStamp=no&CardName="+editNameMifarex1.replace(",", " ").replace("#", "").trim()+","+editNameMifarex2.replace(",", " ").replace("#", "").trim()+","+editNameMifarex3.replace(",", " ").replace("#", "").trim()+","+editNameMifarex4.replace(",", " ").replace("#", "").trim()+","+editNameMifarex5.replace(",", " ").replace("#", "").trim()+","+editNameMifarex6.replace(",", " ").replace("#", "").trim()+","+editNameMifarex7.replace(",", " ").replace("#", "").trim()+","+editNameMifarex8.replace(",", " ").replace("#", "").trim()+"&Mifare="+editMifarex1+","+editMifarex2+","+editMifarex3+","+editMifarex4+","+editMifarex5+","+editMifarex6+","+editMifarex7+","+editMifarex8+"\",");
                            } catch ( MqttException e )
                            {
                                e.printStackTrace();
                            }
                        }
                        else
                        {
                            if( gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID().compareTo("1") != 0 )
                            {
                                try
                                {
                                    application.publishToTopicX("{\"action\":\"mqttmodifyPermissions\",\"data\":{\"Command\":\"CID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID()+"&ID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()+"&SubID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID()+"&UNID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUNID()+"&TimeStamp=no&CardName="+editNameMifarex1.replace(",", " ").replace("#", "").trim()+","+editNameMifarex2.replace(",", " ").replace("#", "").trim()+","+editNameMifarex3.replace(",", " ").replace("#", "").trim()+","+editNameMifarex4.replace(",", " ").replace("#", "").trim()+","+editNameMifarex5.replace(",", " ").replace("#", "").trim()+","+editNameMifarex6.replace(",", " ").replace("#", "").trim()+","+editNameMifarex7.replace(",", " ").replace("#", "").trim()+","+editNameMifarex8.replace(",", " ").replace("#", "").trim()+"&Mifare="+editMifarex1+","+editMifarex2+","+editMifarex3+","+editMifarex4+","+editMifarex5+","+editMifarex6+","+editMifarex7+","+editMifarex8+"\",");
                                } catch ( MqttException e )
                                {
                                    e.printStackTrace();
                                }
                            }
                            else
                            {
                                try
                                {
                                    application.publishToTopicX("{\"action\":\"mqttmodifyMobileCheck\",\"data\":{\"Command\":\"CID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID()+"&ID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()+"&SubID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID()+"&UNID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUNID()+"&TimeStamp=no&CardName="+editNameMifarex1.replace(",", " ").replace("#", "").trim()+","+editNameMifarex2.replace(",", " ").replace("#", "").trim()+","+editNameMifarex3.replace(",", " ").replace("#", "").trim()+","+editNameMifarex4.replace(",", " ").replace("#", "").trim()+","+editNameMifarex5.replace(",", " ").replace("#", "").trim()+","+editNameMifarex6.replace(",", " ").replace("#", "").trim()+","+editNameMifarex7.replace(",", " ").replace("#", "").trim()+","+editNameMifarex8.replace(",", " ").replace("#", "").trim()+"&Mifare="+editMifarex1+","+editMifarex2+","+editMifarex3+","+editMifarex4+","+editMifarex5+","+editMifarex6+","+editMifarex7+","+editMifarex8+"\",");
                                } catch ( MqttException e )
                                {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // Clear the slots that were taken over from the old card list
                        if( bForceCleanNewDB1 )
                        {
                            try
                            {
                                // Sends Index 1 with an empty Name and Number. Each later block
                                // does the same for its own slot.
                                application.publishToTopicX( "{\"action\":\"mqttsetMifareList\",\"data\":{\"Command\":\"CID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID()+"&ID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()+"&SubID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID()+"&TimeStamp="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getECard()+"&Index=1&Name=&Number=\",");
                                // The 20 ms pause spaces successive clear commands. It runs on the
                                // UI thread, so clearing all eight slots stalls the UI for about
                                // 160 ms.
                                try { Thread.sleep(20); } catch (InterruptedException e) { e.printStackTrace(); }
                            } catch (MqttException e)
                            {
                                e.printStackTrace();
                            }
                        }
                        if( bForceCleanNewDB2 )
                        {
                            try
                            {
                                application.publishToTopicX( "{\"action\":\"mqttsetMifareList\",\"data\":{\"Command\":\"CID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID()+"&ID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()+"&SubID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID()+"&TimeStamp="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getECard()+"&Index=2&Name=&Number=\",");
                                try { Thread.sleep(20); } catch (InterruptedException e) { e.printStackTrace(); }
                            } catch (MqttException e)
                            {
                                e.printStackTrace();
                            }
                        }
                        if( bForceCleanNewDB3 )
                        {
                            try
                            {
                                application.publishToTopicX( "{\"action\":\"mqttsetMifareList\",\"data\":{\"Command\":\"CID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID()+"&ID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()+"&SubID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID()+"&TimeStamp="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getECard()+"&Index=3&Name=&Number=\",");
                                try { Thread.sleep(20); } catch (InterruptedException e) { e.printStackTrace(); }
                            } catch (MqttException e)
                            {
                                e.printStackTrace();
                            }
                        }
                        if( bForceCleanNewDB4 )
                        {
                            try
                            {
                                application.publishToTopicX( "{\"action\":\"mqttsetMifareList\",\"data\":{\"Command\":\"CID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID()+"&ID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()+"&SubID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID()+"&TimeStamp="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getECard()+"&Index=4&Name=&Number=\",");
                                try { Thread.sleep(20); } catch (InterruptedException e) { e.printStackTrace(); }
                            } catch (MqttException e)
                            {
                                e.printStackTrace();
                            }
                        }
                        if( bForceCleanNewDB5 )
                        {
                            try
                            {
                                application.publishToTopicX( "{\"action\":\"mqttsetMifareList\",\"data\":{\"Command\":\"CID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID()+"&ID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()+"&SubID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID()+"&TimeStamp="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getECard()+"&Index=5&Name=&Number=\",");
                                try { Thread.sleep(20); } catch (InterruptedException e) { e.printStackTrace(); }
                            } catch (MqttException e)
                            {
                                e.printStackTrace();
                            }
                        }
                        if( bForceCleanNewDB6 )
                        {
                            try
                            {
                                application.publishToTopicX( "{\"action\":\"mqttsetMifareList\",\"data\":{\"Command\":\"CID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID()+"&ID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()+"&SubID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID()+"&TimeStamp="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getECard()+"&Index=6&Name=&Number=\",");
                                try { Thread.sleep(20); } catch (InterruptedException e) { e.printStackTrace(); }
                            } catch (MqttException e)
                            {
                                e.printStackTrace();
                            }
                        }
                        if( bForceCleanNewDB7 )
                        {
                            try
                            {
                                application.publishToTopicX( "{\"action\":\"mqttsetMifareList\",\"data\":{\"Command\":\"CID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID()+"&ID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()+"&SubID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID()+"&TimeStamp="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getECard()+"&Index=7&Name=&Number=\",");
                                try { Thread.sleep(20); } catch (InterruptedException e) { e.printStackTrace(); }
                            } catch (MqttException e)
                            {
                                e.printStackTrace();
                            }
                        }
                        if( bForceCleanNewDB8 )
                        {
                            try
                            {
                                application.publishToTopicX( "{\"action\":\"mqttsetMifareList\",\"data\":{\"Command\":\"CID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID()+"&ID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()+"&SubID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID()+"&TimeStamp="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getECard()+"&Index=8&Name=&Number=\",");
                                try { Thread.sleep(20); } catch (InterruptedException e) { e.printStackTrace(); }
                            } catch (MqttException e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }


                    // Only the oldest queued reply is handled per 100 ms tick, so ten queued
                    // replies take about a second to drain.
                    if( MqttReady && DeviceReady && application.g_MqttQueue.size() != 0 )
                    {
                            String messageM = application.g_MqttQueue.get(0).getArrivedData();
                            application.g_MqttQueue.remove(0);
                            Logger.e("### MQTT ###", "##################");
                            Logger.e("### MQTT ###", "##################");
                            Logger.e("### MQTT ###", messageM );
                            Logger.e("### MQTT ###", "##################");
                            Logger.e("### MQTT ###", "##################");

                            // Replies are told apart by substring search over the whole payload,
                            // so the first branch whose action name appears anywhere in the text
                            // wins. Keep this order in mind when adding or renaming actions.
                            if( messageM.contains("mqttgetSystem") )
                            {
                                try
                                {
                                    // getBoolean accepts true or "true". Branches that read
                                    // success with getString and compare it to "true" also cover
                                    // both forms, since a JSON boolean is returned as the text
                                    // "true".
                                    JSONObject root = new JSONObject( messageM );
                                    boolean success = root.getBoolean("success");
                                    if( success )
                                    {
                                        String data = root.getString("data");

                                        JSONObject dataO = null;
                                        dataO = new JSONObject( data );

                                        // getString on a nested object yields its JSON text, so
                                        // re-parsing works whether the server sends System, Where
                                        // and Who as objects or as JSON-encoded strings.
                                        String System = dataO.getString("System");

                                        JSONObject Systemx = null;
                                        Systemx = new JSONObject( System );

                                        // What holds the "Where" object, which supplies CidName
                                        // and DevName; Who supplies CAP, INFO, URL and EMAIL. Any
                                        // missing key throws JSONException, which skips both the
                                        // record update and the device-list request.
                                        String What = Systemx.getString("Where");
                                        String Who = Systemx.getString("Who");

                                        JSONObject Whatx = null;
                                        Whatx = new JSONObject( What );

                                        String CidName = Whatx.getString("CidName");
                                        String DevName = Whatx.getString("DevName");

                                        JSONObject Whox = null;
                                        Whox = new JSONObject( Who );
                                        String CAP = Whox.getString("CAP");
                                        String INFO = Whox.getString("INFO");
                                        String URL = Whox.getString("URL");
                                        String EMAIL = Whox.getString("EMAIL");

                                        Logger.d("### GetSystem ###", "CidName = " + CidName);
                                        Logger.d("### GetSystem ###", "DevName = " + DevName);
                                        Logger.d("### GetSystem ###", "EMAIL = " + EMAIL);
                                        Logger.d("### GetSystem ###", "CAP = " + CAP);
                                        Logger.d("### GetSystem ###", "INFO = " + INFO);
                                        Logger.d("### GetSystem ###", "URL = " + URL);

                                        if( gsf.registerRecords == null ) gsf.InitDB();

                                        // The record is rewritten only when one of the six fields
                                        // differs. INFO is kept in Note2 and URL in Note3.
                                        if( CidName.compareTo( gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityName() ) != 0 ||
                                                DevName.compareTo( gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDeviceName() ) != 0 ||
                                                EMAIL.compareTo( gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getEmail() ) != 0 ||
                                                CAP.compareTo( gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCap() ) != 0 ||
                                                INFO.compareTo( gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote2() ) != 0 ||
                                                URL.compareTo( gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote3() ) != 0 )
                                        {
                                            if( gsf.registerRecords == null ) gsf.InitDB();

                                            // Decided before the write, so the decision rests on
                                            // the name that was stored before this reply.
                                            boolean bNewCID = false;

                                            if( CidName.compareTo( gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityName() ) != 0 )
                                            {
                                                bNewCID = true;
                                            }

                                            // Same column copy as at save time, with CidName,
                                            // DevName, CAP, EMAIL, INFO and URL replacing their
                                            // columns and valid kept as stored.
                                            gsf.RegisterRecord_Add(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDateTime(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                                                    CidName,
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getGwType(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDeviceTypeId(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDeviceType(),
                                                    DevName,
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getECard(),
                                                    CAP,
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getFormatType(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getRule(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getFormat(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSuffix(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getValid(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getPassword(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getPinCode(),
                                                    EMAIL,
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote1(),
                                                    INFO,
                                                    URL,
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
                                                    (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote11() != null) ? (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote11()) : "",
                                                    (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote12() != null) ? (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote12()) : "",
                                                    (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote13() != null) ? (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote13()) : "",
                                                    (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote14() != null) ? (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote14()) : "",
                                                    (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote15() != null) ? (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote15()) : "",
                                                    (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote16() != null) ? (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote16()) : "",
                                                    (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21() != null) ? (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21()) : "",
                                                    (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote22() != null) ? (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote22()) : "",
                                                    (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote23() != null) ? (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote23()) : "",
                                                    (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote24() != null) ? (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote24()) : "",
                                                    (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote25() != null) ? (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote25()) : "",
                                                    (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote26() != null) ? (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote26()) : "");

                                            if( bNewCID )
                                            {
                                                gsf.RegisterRecord_UpdateCIDName(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                                                        gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                                                        gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                                                        CidName);
                                            }
                                        }

                                        // The device list is requested here at most once, and only
                                        // when SplashActivity.gGetNewDevicelist is set. The flag
                                        // is set even when no request goes out. It stays false
                                        // only when publishing throws, so a later reply retries.
                                        if( !mqttgetDeviceList_flag )
                                        {
                                            try
                                            {
                                                if( SplashActivity.gGetNewDevicelist )
                                                {
                                                    String jsonF21 = "{\"action\":\"mqttgetDeviceList\",\"data\":{\"Command\":\"\",";
                                                    application.publishToTopicX(jsonF21);
                                                }
                                                mqttgetDeviceList_flag = true;

                                            } catch ( MqttException e )
                                            {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                } catch ( JSONException e )
                                {
                                    e.printStackTrace();
                                }
                            }
                            else if( messageM.contains("mqttstartLearnMifare") )
                            {
                                try
                                {
                                    Logger.e("### start Mifare ###", "CardReaderIndex = " + CardReaderIndex );

                                    JSONObject root = new JSONObject( messageM );
                                    String s_success = root.getString("success");
                                    if( s_success.compareTo("true") == 0 )
                                    {
                                        CustomToast.showToast( mContext, getResources().getString(R.string.str_main_mifare_card_reader_mode), 4000);
                                        Effects.getInstance().playSound(1);
                                        if (mVirator != null)
                                        {
                                            mVirator.vibrate(200);
                                        }

                                        // The card-read timer starts only when a slot is waiting.
                                        // Its counter is reset so each start gets the full
                                        // schedule.
                                        if( CardReaderIndex != 0 )
                                        {
                                            onTimer01SetEvent_count = 0;
                                            Message message = new Message();
                                            message.what = 1;
                                            if( mMqttAdminMifareStdActivityHandler != null ) mMqttAdminMifareStdActivityHandler.sendMessageDelayed(message, 1000);
                                        }
                                    }
                                    else
                                    {
                                        // On a refusal, restoreUI_nosound is called and the
                                        // server's data text is shown together with the error
                                        // sound.
                                        restoreUI_nosound();

                                        String data = root.getString("data");
                                        CustomToast.showToast(mContext, data, 4000);
                                        Effects.getInstance().playSound(2);
                                    }
                                } catch ( JSONException e )
                                {
                                    e.printStackTrace();

                                    // A malformed reply gets the same restore and error sound, but
                                    // no toast.
                                    restoreUI_nosound();

                                    Effects.getInstance().playSound(2);
                                }
                            }
                            else if( messageM.contains("mqttgetLearnMifare") )
                            {
                                try
                                {
                                    Logger.e("### get Mifare ###", "CardReaderIndex = " + CardReaderIndex );

                                    JSONObject root = new JSONObject( messageM );
                                    String s_success = root.getString("success");
                                    if( s_success.compareTo("true") == 0 )
                                    {
                                        String data = root.getString("data");

                                        JSONObject dataO = null;
                                        dataO = new JSONObject( data );

                                        String CardNumber = dataO.getString("CardNumber");

                                        Logger.e("### get Mifare ###", "CardNumber = " + CardNumber );

                                        // An empty CardNumber keeps CardReaderIndex, so the
                                        // one-second timer goes on polling until its give-up tick.
                                        if( CardNumber.length() == 0 )
                                        {
                                            Effects.getInstance().playSound(2);
                                        }
                                        else
                                        {
                                            CustomToast.showToast(mContext, CardNumber, 4000);
                                            Effects.getInstance().playSound(1);
                                            if (mVirator != null)
                                            {
                                                mVirator.vibrate(200);
                                            }

                                            // Fills the waiting slot, shows its delete button and
                                            // swaps its number button back to the mode button.
                                            switch( CardReaderIndex )
                                            {
                                                case 1:
                                                    if( CardNumber.length() != 0 )
                                                    {
                                                        editMifarex1 = CardNumber;
                                                        mifarex1_edit.setText( editMifarex1 );
                                                        mifarex1_del.setVisibility(View.VISIBLE);
                                                    }
                                                    else
                                                    {
                                                        editMifarex1 = CardNumber;
                                                        mifarex1_del.setVisibility(View.INVISIBLE);
                                                    }
                                                    mifarex1_number.setVisibility(View.INVISIBLE);
                                                    mifarex1_mode.setVisibility(View.VISIBLE);
                                                    break;

                                                case 2:
                                                    if( CardNumber.length() != 0 )
                                                    {
                                                        editMifarex2 = CardNumber;
                                                        mifarex2_edit.setText( editMifarex2 );
                                                        mifarex2_del.setVisibility(View.VISIBLE);
                                                    }
                                                    else
                                                    {
                                                        editMifarex2 = CardNumber;
                                                        mifarex2_del.setVisibility(View.INVISIBLE);
                                                    }
                                                    mifarex2_number.setVisibility(View.INVISIBLE);
                                                    mifarex2_mode.setVisibility(View.VISIBLE);
                                                    break;

                                                case 3:
                                                    if( CardNumber.length() != 0 )
                                                    {
                                                        editMifarex3 = CardNumber;
                                                        mifarex3_edit.setText( editMifarex3 );
                                                        mifarex3_del.setVisibility(View.VISIBLE);
                                                    }
                                                    else
                                                    {
                                                        editMifarex3 = CardNumber;
                                                        mifarex3_del.setVisibility(View.INVISIBLE);
                                                    }
                                                    mifarex3_number.setVisibility(View.INVISIBLE);
                                                    mifarex3_mode.setVisibility(View.VISIBLE);
                                                    break;

                                                case 4:
                                                    if( CardNumber.length() != 0 )
                                                    {
                                                        editMifarex4 = CardNumber;
                                                        mifarex4_edit.setText( editMifarex4 );
                                                        mifarex4_del.setVisibility(View.VISIBLE);
                                                    }
                                                    else
                                                    {
                                                        editMifarex4 = CardNumber;
                                                        mifarex4_del.setVisibility(View.INVISIBLE);
                                                    }
                                                    mifarex4_number.setVisibility(View.INVISIBLE);
                                                    mifarex4_mode.setVisibility(View.VISIBLE);
                                                    break;

                                                case 5:
                                                    editMifarex5 = CardNumber;
                                                    if( CardNumber.length() != 0 )
                                                    {
                                                        mifarex5_edit.setText( editMifarex5 );
                                                        mifarex5_del.setVisibility(View.VISIBLE);
                                                    }
                                                    else
                                                    {
                                                        mifarex5_del.setVisibility(View.INVISIBLE);
                                                    }
                                                    mifarex5_number.setVisibility(View.INVISIBLE);
                                                    mifarex5_mode.setVisibility(View.VISIBLE);
                                                    break;

                                                case 6:
                                                    editMifarex6 = CardNumber;
                                                    if( CardNumber.length() != 0 )
                                                    {
                                                        mifarex6_edit.setText( editMifarex6 );
                                                        mifarex6_del.setVisibility(View.VISIBLE);
                                                    }
                                                    else
                                                    {
                                                        mifarex6_del.setVisibility(View.INVISIBLE);
                                                    }
                                                    mifarex6_number.setVisibility(View.INVISIBLE);
                                                    mifarex6_mode.setVisibility(View.VISIBLE);
                                                    break;

                                                case 7:
                                                    editMifarex7 = CardNumber;
                                                    if( CardNumber.length() != 0 )
                                                    {
                                                        mifarex7_edit.setText( editMifarex7 );
                                                        mifarex7_del.setVisibility(View.VISIBLE);
                                                    }
                                                    else
                                                    {
                                                        mifarex7_del.setVisibility(View.INVISIBLE);
                                                    }
                                                    mifarex7_number.setVisibility(View.INVISIBLE);
                                                    mifarex7_mode.setVisibility(View.VISIBLE);
                                                    break;

                                                case 8:
                                                    editMifarex8 = CardNumber;
                                                    if( CardNumber.length() != 0 )
                                                    {
                                                        mifarex8_edit.setText( editMifarex8 );
                                                        mifarex8_del.setVisibility(View.VISIBLE);
                                                    }
                                                    else
                                                    {
                                                        mifarex8_del.setVisibility(View.INVISIBLE);
                                                    }
                                                    mifarex8_number.setVisibility(View.INVISIBLE);
                                                    mifarex8_mode.setVisibility(View.VISIBLE);
                                                    break;
                                            }

                                            // Clearing this stops case 1 at its next tick, since
                                            // that case does nothing while CardReaderIndex is 0.
                                            CardReaderIndex = 0;
                                        }
                                    }
                                    else
                                    {
                                        String data = root.getString("data");
                                        CustomToast.showToast(mContext, data, 4000);
                                        Effects.getInstance().playSound(2);
                                    }
                                } catch ( JSONException e )
                                {
                                    e.printStackTrace();
                                    Effects.getInstance().playSound(2);
                                }
                            }
                            else if( messageM.contains("mqttgetMifareList") )
                            {
                                try
                                {
                                    JSONObject root = new JSONObject(messageM);
                                    String s_success = root.getString("success");
                                    if (s_success.compareTo("true") == 0)
                                    {
                                        String dataa = root.getString("data");

                                        JSONObject data = null;
                                        data = new JSONObject(dataa);
                                        String MifareList = data.getString("mifare");

                                        JSONArray mifarex = new JSONArray(MifareList);

                                        for( int ii = 0; ii < mifarex.length(); ii++ )
                                        {
                                            JSONObject xdata = null;
                                            // Each element is parsed from its string form, so it
                                            // may be an object or a JSON-encoded string.
                                            xdata = new JSONObject(mifarex.getString(ii));


                                            String Index="";
                                            String Name="";
                                            String Number="";

                                            Index = xdata.getString("Index");
                                            Number = xdata.getString("Number");
                                            Name = xdata.getString("Name");

                                            Logger.e("### Mifare  ###", Index + " ===> " + Number + "(" + Name +")" );

                                            // Only empty slots take the number from the stored list
                                            switch (Integer.valueOf(Index) )
                                            {
                                                // Indexes outside 1 to 8 match no case and are
                                                // ignored.
                                                case 1:
                                                    // A slot that already holds a stored number is left
                                                    // alone. An empty one takes the listed number and is
                                                    // marked for a clear command at the next save; the
                                                    // mark is set even when Number is empty.
                                                    if( OeditMifarex1.length() == 0 )
                                                    {
                                                        bForceCleanNewDB1 = true;
                                                        editMifarex1 = Number;
                                                        OeditMifarex1 = editMifarex1;
                                                        mifarex1_edit.setText(editMifarex1);
                                                        if( editMifarex1.length() == 0 ) mifarex1_del.setVisibility(View.INVISIBLE);
                                                        else mifarex1_del.setVisibility(View.VISIBLE);
                                                    }
                                                    break;
                                                case 2:
                                                    if( OeditMifarex2.length() == 0 )
                                                    {
                                                        bForceCleanNewDB2 = true;
                                                        editMifarex2 = Number;
                                                        OeditMifarex2 = editMifarex2;
                                                        mifarex2_edit.setText(editMifarex2);
                                                        if( editMifarex2.length() == 0 ) mifarex2_del.setVisibility(View.INVISIBLE);
                                                        else mifarex2_del.setVisibility(View.VISIBLE);
                                                    }
                                                    break;
                                                case 3:
                                                    if( OeditMifarex3.length() == 0 )
                                                    {
                                                        bForceCleanNewDB3 = true;
                                                        editMifarex3 = Number;
                                                        OeditMifarex3 = editMifarex3;
                                                        mifarex3_edit.setText(editMifarex3);
                                                        if( editMifarex3.length() == 0 ) mifarex3_del.setVisibility(View.INVISIBLE);
                                                        else mifarex3_del.setVisibility(View.VISIBLE);
                                                    }
                                                    break;
                                                case 4:
                                                    if( OeditMifarex4.length() == 0 )
                                                    {
                                                        bForceCleanNewDB4 = true;
                                                        editMifarex4 = Number;
                                                        OeditMifarex4 = editMifarex4;
                                                        mifarex4_edit.setText(editMifarex4);
                                                        if( editMifarex4.length() == 0 ) mifarex4_del.setVisibility(View.INVISIBLE);
                                                        else mifarex4_del.setVisibility(View.VISIBLE);
                                                    }
                                                    break;
                                                case 5:
                                                    if( OeditMifarex5.length() == 0 )
                                                    {
                                                        bForceCleanNewDB5 = true;
                                                        editMifarex5 = Number;
                                                        OeditMifarex5 = editMifarex5;
                                                        mifarex5_edit.setText(editMifarex5);
                                                        if( editMifarex5.length() == 0 ) mifarex5_del.setVisibility(View.INVISIBLE);
                                                        else mifarex5_del.setVisibility(View.VISIBLE);
                                                    }
                                                    break;
                                                case 6:
                                                    if( OeditMifarex6.length() == 0 )
                                                    {
                                                        bForceCleanNewDB6 = true;
                                                        editMifarex6 = Number;
                                                        OeditMifarex6 = editMifarex6;
                                                        mifarex6_edit.setText(editMifarex6);
                                                        if( editMifarex6.length() == 0 ) mifarex6_del.setVisibility(View.INVISIBLE);
                                                        else mifarex6_del.setVisibility(View.VISIBLE);
                                                    }
                                                    break;
                                                case 7:
                                                    if( OeditMifarex7.length() == 0 )
                                                    {
                                                        bForceCleanNewDB7 = true;
                                                        editMifarex7 = Number;
                                                        OeditMifarex7 = editMifarex7;
                                                        mifarex7_edit.setText(editMifarex7);
                                                        if( editMifarex7.length() == 0 ) mifarex7_del.setVisibility(View.INVISIBLE);
                                                        else mifarex7_del.setVisibility(View.VISIBLE);
                                                    }
                                                    break;
                                                case 8:
                                                    if( OeditMifarex8.length() == 0 )
                                                    {
                                                        bForceCleanNewDB8 = true;
                                                        editMifarex8 = Number;
                                                        OeditMifarex8 = editMifarex8;
                                                        mifarex8_edit.setText(editMifarex8);
                                                        if( editMifarex8.length() == 0 ) mifarex8_del.setVisibility(View.INVISIBLE);
                                                        else mifarex8_del.setVisibility(View.VISIBLE);
                                                    }
                                                    break;
                                            }
                                        }
                                    }
                                } catch ( JSONException e )
                                {
                                    e.printStackTrace();
                                }

                            }
                            else if( messageM.contains("mqttsetMifareList") )
                            {

                                try
                                {
                                    JSONObject root = new JSONObject(messageM);
                                    String s_success = root.getString("success");
                                    if (s_success.compareTo("true") == 0)
                                    {
                                        String dataa = root.getString("data");

                                        JSONObject data = null;
                                        data = new JSONObject(dataa);

                                        String Index = data.getString("Index");

                                        // The acknowledged slot's working number becomes its
                                        // stored value, so a later mqttgetMifareList no longer
                                        // fills that slot.
                                        switch (Integer.valueOf(Index))
                                        {
                                            case 1:
                                                OeditMifarex1 = editMifarex1;
                                                break;
                                            case 2:
                                                OeditMifarex2 = editMifarex2;
                                                break;
                                            case 3:
                                                OeditMifarex3 = editMifarex3;
                                                break;
                                            case 4:
                                                OeditMifarex4 = editMifarex4;
                                                break;
                                            case 5:
                                                OeditMifarex5 = editMifarex5;
                                                break;
                                            case 6:
                                                OeditMifarex6 = editMifarex6;
                                                break;
                                            case 7:
                                                OeditMifarex7 = editMifarex7;
                                                break;
                                            case 8:
                                                OeditMifarex8 = editMifarex8;
                                                break;
                                        }

                                        // Compared as text: FinalCardReaderIndex 3 matches only
                                        // Index "3". The success toast therefore appears once, for
                                        // the slot marked final, not for every acknowledged slot.
                                        if( Index.compareTo(""+FinalCardReaderIndex) == 0 )
                                        {
                                            CustomToast.showToast( mContext, getResources().getString(R.string.str_main_update_ok), 4000);
                                        }
                                    }
                                    else
                                    {
                                        String data = root.getString("data");
                                        CustomToast.showToast(mContext, data, 4000);
                                        Effects.getInstance().playSound(2);
                                    }
                                } catch ( JSONException e )
                                {
                                    e.printStackTrace();

                                }
                            }
                            else if(messageM.contains("mqttqueryMobileList"))
                            {
                                try
                                {
                                    JSONObject root = new JSONObject(messageM);
                                    String s_success = root.getString("success");
                                    if (s_success.compareTo("true") == 0)
                                    {
                                        // The MD5 comparison runs only while both refresh flags
                                        // are set. Each flag is cleared when Note22 already
                                        // contains the reported hash, and the new hashes are
                                        // stored only if one of them still needs refreshing.
                                        if( SplashActivity.gGetNewSystem && SplashActivity.gGetNewDevicelist )
                                        {
                                            if( gsf.registerRecords == null ) gsf.InitDB();

                                            String systemMD5 = "";
                                            String devicelistMD5 = "";

                                            // Has its own catch, so a reply without the MD5 keys,
                                            // or a null Note22, still has its mobile list
                                            // processed below; in that case both flags stay set.
                                            try{
                                                systemMD5 = root.getString("systemMd5");
                                                devicelistMD5 = root.getString("devicelistMd5");

                                                Logger.d("######", "Info systemMD5 = " + systemMD5);
                                                Logger.d("######", "Info devicelistMD5 = " + devicelistMD5);

                                                // Uses contains, not equals, because Note22 may hold
                                                // both hashes. An empty reported hash matches any
                                                // Note22.
                                                if( gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote22().contains(systemMD5) ) SplashActivity.gGetNewSystem = false;
                                                if( gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote22().contains(devicelistMD5) ) SplashActivity.gGetNewDevicelist = false;

                                                if( SplashActivity.gGetNewSystem || SplashActivity.gGetNewDevicelist )
                                                {
                                                    gsf.RegisterRecord_UpdateMd5(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                                                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                                                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                                                            systemMD5,
                                                            devicelistMD5,
                                                            MqttAdminActivity.registerRecordsIndex);
                                                }


                                            }catch(Exception ex ){
                                                ex.printStackTrace();
                                            }
                                        }

                                        String dataa = root.getString("data");
                                        JSONArray data = new JSONArray(dataa);

                                        String M_CommunityID = "";
                                        String M_ID = "";
                                        String M_SubID = "";
                                        String M_PhoneName = "";
                                        String M_Password = "";
                                        String M_isCheck = "";
                                        String M_UNID = "";
                                        String M_SerialNo = "";
                                        String M_Mail = "";
                                        String M_Phone = "";
                                        String M_PinCode = "";
                                        String M_DisplayName = "";
                                        String M_CardName = "";

                                        for( int i = 0; i < data.length(); i++ )
                                        {
                                            // Each element must be a JSON object.
                                            JSONObject datax = (JSONObject) data.get( i );

                                            M_CommunityID = datax.getString("CID");
                                            M_ID = datax.getString("ID");
                                            M_SubID = datax.getString("SubID");
                                            M_UNID = datax.getString("UNID");

                                            M_PhoneName = datax.getString("PhoneName");
                                            M_Password = datax.getString("Password");
                                            M_isCheck = datax.getString("isCheck");
                                            M_SerialNo = datax.getString("SerialNo");
                                            M_Mail = datax.getString("Email");
                                            M_Phone = datax.getString("TEL");
                                            M_PinCode = datax.getString("PIN");
                                            M_DisplayName = datax.getString("DisplayName");

                                            if( gsf.registerRecords == null ) gsf.InitDB();

                                            // Only the SubID "1" entry can change the stored
                                            // display name, Note21.
                                            if( M_SubID.compareTo("1") == 0 )
                                            {
                                                // Writes when the server name is non-empty and
                                                // differs from Note21 after trimming. It also writes
                                                // when Note21 is null, in which case even an empty
                                                // name is stored, and when Note21 is non-empty while
                                                // the server name is empty, which clears it. Equal
                                                // names, or both empty, cause no write.
                                                if( ( M_DisplayName.trim().length() != 0 &&
                                                        gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21() != null &&
                                                        M_DisplayName.trim().compareTo(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21().trim()) != 0 )
                                                        ||
                                                        gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21() == null
                                                        ||
                                                        ( gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21() != null &&
                                                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21().trim().length() != 0 &&
                                                                M_DisplayName.trim().length() == 0 ) )
                                                {
                                                    gsf.RegisterRecord_UpdateDisplayName( gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                                                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                                                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                                                            M_DisplayName.trim());

                                                    // Raised only when a write happened.
                                                    SplashActivity.SyncDesignatedtRefresh = true;
                                                }
                                            }



                                            // CallOutTel and Mifare are required in every entry,
                                            // as are the keys read above. A missing key throws and
                                            // ends processing of the whole list, but the
                                            // mqttgetMifareList request below is still sent.
                                            String M_CallOutTel = datax.getString("CallOutTel");
                                            String MifareList = datax.getString("Mifare");

                                            Logger.d("### QueryMobileList ###", "CID = " + M_CommunityID);
                                            Logger.d("### QueryMobileList ###", "ID = " + M_ID);
                                            Logger.d("### QueryMobileList ###", "SubID = " + M_SubID);
                                            Logger.d("### QueryMobileList ###", "PhoneName = " + M_PhoneName);
                                            // Password and PIN are logged only as "***" or empty,
                                            // so their values never reach the log.
                                            Logger.d("### QueryMobileList ###", "Password = " + (M_Password.length() != 0 ? "***" : ""));
                                            Logger.d("### QueryMobileList ###", "isCheck = " + M_isCheck);
                                            Logger.d("### QueryMobileList ###", "UNID = " + M_UNID);
                                            Logger.d("### QueryMobileList ###", "SerialNo = " + M_SerialNo);
                                            Logger.d("### QueryMobileList ###", "Email = " + M_Mail);
                                            Logger.d("### QueryMobileList ###", "TEL = " + M_Phone);
                                            Logger.d("### QueryMobileList ###", "PIN = " + (M_PinCode.length() != 0 ? "***" : ""));
                                            Logger.d("### QueryMobileList ###", "DisplayName = " + M_DisplayName);
                                            Logger.d("### QueryMobileList ###", "CallOutTel = " + M_CallOutTel);
                                            Logger.d("### QueryMobileList ###", "Mifare = " + MifareList);
                                            Logger.e("### QueryMobileList ###", "=======================================");


                                            if (gsf.registerRecords == null) gsf.InitDB();

                                            // SubID 1 is the main account and supplies the card
                                            // numbers and CardName. SubIDs 2 to 8 only seed the
                                            // name of the slot with the same number, and other
                                            // values are ignored.
                                            switch (Integer.valueOf(M_SubID))
                                            {
                                                case 1:

                                                    try {
                                                        // CardName is optional. Without it, the names stay
                                                        // as seeded from the phone names.
                                                        M_CardName = datax.getString("CardName");
                                                    } catch ( JSONException e )
                                                    {
                                                        e.printStackTrace();
                                                        M_CardName = "";
                                                    }
                                                    Logger.d("### QueryMobileList ###", "CardName = " + M_CardName);

                                                    // The positive limit keeps trailing empty values, so
                                                    // "A,B,," gives four parts and leaves slots 3 and 4
                                                    // empty. Parts beyond the eighth are ignored. All
                                                    // eight slots are blanked first, so slots missing
                                                    // from a short list end up empty.
                                                    String[] temp = MifareList.split(",", 20);
                                                    editMifarex1="";
                                                    editMifarex2="";
                                                    editMifarex3="";
                                                    editMifarex4="";
                                                    editMifarex5="";
                                                    editMifarex6="";
                                                    editMifarex7="";
                                                    editMifarex8="";
                                                    for ( int is = 0; is < temp.length; is++ )
                                                    {
                                                        switch( is )
                                                        {
                                                            case 0:
                                                                editMifarex1 = temp[is];
                                                                // The number from the server also becomes the stored
                                                                // value of the slot.
                                                                OeditMifarex1 = editMifarex1;
                                                                break;
                                                            case 1:
                                                                editMifarex2 = temp[is];
                                                                OeditMifarex2 = editMifarex2;
                                                                break;
                                                            case 2:
                                                                editMifarex3 = temp[is];
                                                                OeditMifarex3 = editMifarex3;
                                                                break;
                                                            case 3:
                                                                editMifarex4 = temp[is];
                                                                OeditMifarex4 = editMifarex4;
                                                                break;
                                                            case 4:
                                                                editMifarex5 = temp[is];
                                                                OeditMifarex5 = editMifarex5;
                                                                break;
                                                            case 5:
                                                                editMifarex6 = temp[is];
                                                                OeditMifarex6 = editMifarex6;
                                                                break;
                                                            case 6:
                                                                editMifarex7 = temp[is];
                                                                OeditMifarex7 = editMifarex7;
                                                                break;
                                                            case 7:
                                                                editMifarex8 = temp[is];
                                                                OeditMifarex8 = editMifarex8;
                                                                break;
                                                        }
                                                    }

                                                    mifarex1_edit.setText(editMifarex1);
                                                    mifarex2_edit.setText(editMifarex2);
                                                    mifarex3_edit.setText(editMifarex3);
                                                    mifarex4_edit.setText(editMifarex4);
                                                    mifarex5_edit.setText(editMifarex5);
                                                    mifarex6_edit.setText(editMifarex6);
                                                    mifarex7_edit.setText(editMifarex7);
                                                    mifarex8_edit.setText(editMifarex8);

                                                    if( editMifarex1.length() == 0 ) mifarex1_del.setVisibility(View.INVISIBLE);
                                                    else mifarex1_del.setVisibility(View.VISIBLE);
                                                    if( editMifarex2.length() == 0 ) mifarex2_del.setVisibility(View.INVISIBLE);
                                                    else mifarex2_del.setVisibility(View.VISIBLE);
                                                    if( editMifarex3.length() == 0 ) mifarex3_del.setVisibility(View.INVISIBLE);
                                                    else mifarex3_del.setVisibility(View.VISIBLE);
                                                    if( editMifarex4.length() == 0 ) mifarex4_del.setVisibility(View.INVISIBLE);
                                                    else mifarex4_del.setVisibility(View.VISIBLE);
                                                    if( editMifarex5.length() == 0 ) mifarex5_del.setVisibility(View.INVISIBLE);
                                                    else mifarex5_del.setVisibility(View.VISIBLE);
                                                    if( editMifarex6.length() == 0 ) mifarex6_del.setVisibility(View.INVISIBLE);
                                                    else mifarex6_del.setVisibility(View.VISIBLE);
                                                    if( editMifarex7.length() == 0 ) mifarex7_del.setVisibility(View.INVISIBLE);
                                                    else mifarex7_del.setVisibility(View.VISIBLE);
                                                    if( editMifarex8.length() == 0 ) mifarex8_del.setVisibility(View.INVISIBLE);
                                                    else mifarex8_del.setVisibility(View.VISIBLE);

                                                    // A phone name fills a slot only when that slot's
                                                    // name is empty both on screen and as stored. The
                                                    // SubID 1 entry feeds slot 1.
                                                    if( editNameMifarex1.length() == 0 && OeditNameMifarex1.length() == 0 )
                                                    {
                                                        editNameMifarex1 = M_PhoneName.trim();
                                                        OeditNameMifarex1 = editNameMifarex1;
                                                        name_mifarex1_edit.setText(editNameMifarex1);
                                                    }

                                                    break;

                                                case 2:
                                                    if( editNameMifarex2.length() == 0 && OeditNameMifarex2.length() == 0 )
                                                    {
                                                        editNameMifarex2 = M_PhoneName.trim();
                                                        OeditNameMifarex2 = editNameMifarex2;
                                                        name_mifarex2_edit.setText(editNameMifarex2);
                                                    }
                                                    break;
                                                case 3:
                                                    if( editNameMifarex3.length() == 0 && OeditNameMifarex3.length() == 0 )
                                                    {
                                                        editNameMifarex3 = M_PhoneName.trim();
                                                        OeditNameMifarex3 = editNameMifarex3;
                                                        name_mifarex3_edit.setText(editNameMifarex3);
                                                    }
                                                    break;
                                                case 4:
                                                    if( editNameMifarex4.length() == 0 && OeditNameMifarex4.length() == 0 )
                                                    {
                                                        editNameMifarex4 = M_PhoneName.trim();
                                                        OeditNameMifarex4 = editNameMifarex4;
                                                        name_mifarex4_edit.setText(editNameMifarex4);
                                                    }
                                                    break;
                                                case 5:
                                                    if( editNameMifarex5.length() == 0 && OeditNameMifarex5.length() == 0 )
                                                    {
                                                        editNameMifarex5 = M_PhoneName.trim();
                                                        OeditNameMifarex5 = editNameMifarex5;
                                                        name_mifarex5_edit.setText(editNameMifarex5);
                                                    }
                                                    break;
                                                case 6:
                                                    if( editNameMifarex6.length() == 0 && OeditNameMifarex6.length() == 0 )
                                                    {
                                                        editNameMifarex6 = M_PhoneName.trim();
                                                        OeditNameMifarex6 = editNameMifarex6;
                                                        name_mifarex6_edit.setText(editNameMifarex6);
                                                    }
                                                    break;
                                                case 7:
                                                    if( editNameMifarex7.length() == 0 && OeditNameMifarex7.length() == 0 )
                                                    {
                                                        editNameMifarex7 = M_PhoneName.trim();
                                                        OeditNameMifarex7 = editNameMifarex7;
                                                        name_mifarex7_edit.setText(editNameMifarex7);
                                                    }
                                                    break;
                                                case 8:
                                                    if( editNameMifarex8.length() == 0 && OeditNameMifarex8.length() == 0 )
                                                    {
                                                        editNameMifarex8 = M_PhoneName.trim();
                                                        OeditNameMifarex8 = editNameMifarex8;
                                                        name_mifarex8_edit.setText(editNameMifarex8);
                                                    }
                                                    break;

                                            }
                                        }

                                        // Card names reported for the main account overwrite the slot names
                                        if( M_CardName != null && M_CardName.replaceAll(",", "").length() != 0 )
                                        {
                                            // Example: CardName ",Bob" leaves the slot 1 name
                                            // untouched and names slot 2 "Bob"; an empty part
                                            // never clears a name. M_CardName is declared outside
                                            // the entry loop, so the value read from the last
                                            // SubID 1 entry is the one applied here.
                                            String[] names = M_CardName.split(",", 20);
                                            for ( int ic = 0; ic < names.length; ic++ )
                                            {
                                                switch( ic )
                                                {
                                                    case 0:
                                                        if( names[ic].length() != 0 )
                                                        {
                                                            editNameMifarex1 = names[ic];
                                                            OeditNameMifarex1 = editNameMifarex1;
                                                            name_mifarex1_edit.setText(editNameMifarex1);
                                                        }
                                                        break;
                                                    case 1:
                                                        if( names[ic].length() != 0 )
                                                        {
                                                            editNameMifarex2 = names[ic];
                                                            OeditNameMifarex2 = editNameMifarex2;
                                                            name_mifarex2_edit.setText(editNameMifarex2);
                                                        }
                                                        break;
                                                    case 2:
                                                        if( names[ic].length() != 0 )
                                                        {
                                                            editNameMifarex3 = names[ic];
                                                            OeditNameMifarex3 = editNameMifarex3;
                                                            name_mifarex3_edit.setText(editNameMifarex3);
                                                        }
                                                        break;
                                                    case 3:
                                                        if( names[ic].length() != 0 )
                                                        {
                                                            editNameMifarex4 = names[ic];
                                                            OeditNameMifarex4 = editNameMifarex4;
                                                            name_mifarex4_edit.setText(editNameMifarex4);
                                                        }
                                                        break;
                                                    case 4:
                                                        if( names[ic].length() != 0 )
                                                        {
                                                            editNameMifarex5 = names[ic];
                                                            OeditNameMifarex5 = editNameMifarex5;
                                                            name_mifarex5_edit.setText(editNameMifarex5);
                                                        }
                                                        break;
                                                    case 5:
                                                        if( names[ic].length() != 0 )
                                                        {
                                                            editNameMifarex6 = names[ic];
                                                            OeditNameMifarex6 = editNameMifarex6;
                                                            name_mifarex6_edit.setText(editNameMifarex6);
                                                        }
                                                        break;
                                                    case 6:
                                                        if( names[ic].length() != 0 )
                                                        {
                                                            editNameMifarex7 = names[ic];
                                                            OeditNameMifarex7 = editNameMifarex7;
                                                            name_mifarex7_edit.setText(editNameMifarex7);
                                                        }
                                                        break;
                                                    case 7:
                                                        if( names[ic].length() != 0 )
                                                        {
                                                            editNameMifarex8 = names[ic];
                                                            OeditNameMifarex8 = editNameMifarex8;
                                                            name_mifarex8_edit.setText(editNameMifarex8);
                                                        }
                                                        break;
                                                }
                                            }
                                        }
                                    }
                                } catch ( JSONException e )
                                {
                                    e.printStackTrace();
                                }

                                // Sent after every query reply, including one whose parsing failed
                                // above.
                                try
                                {
                                    String jsonF21 = "{\"action\":\"mqttgetMifareList\",\"data\":{\"Command\":\"CID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID()+"&ID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()+"&SubID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID()+"&TimeStamp="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getECard()+"\",";
                                    application.publishToTopicX(jsonF21);
                                } catch ( MqttException e )
                                {
                                    e.printStackTrace();
                                }

                                // The first query reply starts the follow-up chain once. It sends
                                // mqttgetSystem when a new system is wanted, otherwise the device
                                // list directly; the mqttgetSystem reply handled above then asks
                                // for the device list. Later replies ask for the device list only
                                // while it is still outstanding.
                                if( !mqttgetSystem_flag )
                                {
                                    try
                                    {
                                        if( SplashActivity.gGetNewSystem )
                                        {
                                            String jsonF21 = "{\"action\":\"mqttgetSystem\",\"data\":{\"Command\":\"\",";
                                            application.publishToTopicX(jsonF21);
                                        }
                                        else if( SplashActivity.gGetNewDevicelist )
                                        {
                                            String jsonF21 = "{\"action\":\"mqttgetDeviceList\",\"data\":{\"Command\":\"\",";
                                            application.publishToTopicX(jsonF21);
                                            mqttgetDeviceList_flag = true;
                                        }
                                        // Set even when neither request is sent, so the chain is
                                        // attempted only once. A publish failure leaves the flag
                                        // false for the next reply.
                                        mqttgetSystem_flag = true;
                                    } catch ( MqttException e )
                                    {
                                        e.printStackTrace();
                                    }
                                }
                                else if( !mqttgetDeviceList_flag )
                                {
                                    try
                                    {
                                        if( SplashActivity.gGetNewDevicelist )
                                        {
                                            String jsonF21 = "{\"action\":\"mqttgetDeviceList\",\"data\":{\"Command\":\"\",";
                                            application.publishToTopicX(jsonF21);
                                        }
                                        mqttgetDeviceList_flag = true;
                                    } catch ( MqttException e )
                                    {
                                        e.printStackTrace();
                                    }
                                }

                            }
                            else if( messageM.contains("mqttregisterMobile") )
                            {
                                // Registration replies need no handling on this screen
                            }
                            else if( messageM.contains("mqttmodifyMobileCheck") || messageM.contains("mqttmodifyPermissions") )
                            {
                                try
                                {
                                    JSONObject root = new JSONObject( messageM );
                                    boolean success = root.getBoolean("success");
                                    // On success the record is rewritten with the current slots
                                    // exactly as at save time, so the stored Note4 matches the
                                    // acknowledged values.
                                    if( success )
                                    {
                                        String data = root.getString("data");
                                        // The reply payload must be valid JSON
                                        new JSONObject( data );

                                        if( gsf.registerRecords == null ) gsf.InitDB();

                                        gsf.RegisterRecord_Add(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDateTime(),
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
                                                1,
                                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getPassword(),
                                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getPinCode(),
                                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getEmail(),
                                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote1(),
                                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote2(),
                                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote3(),
                                                editMifarex1.trim() + "," + editMifarex2.trim() + "," + editMifarex3.trim() + "," + editMifarex4.trim() + "," + editMifarex5.trim() + "," + editMifarex6.trim() + "," + editMifarex7.trim() + "," + editMifarex8.trim() + ",#"+editNameMifarex1.replace(",", " ").replace("#", "").trim()+"#"+editNameMifarex2.replace(",", " ").replace("#", "").trim()+"#"+editNameMifarex3.replace(",", " ").replace("#", "").trim()+"#"+editNameMifarex4.replace(",", " ").replace("#", "").trim()+"#"+editNameMifarex5.replace(",", " ").replace("#", "").trim()+"#"+editNameMifarex6.replace(",", " ").replace("#", "").trim()+"#"+editNameMifarex7.replace(",", " ").replace("#", "").trim()+"#"+editNameMifarex8.replace(",", " ").replace("#", "").trim(),
                                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote5(),
                                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote6(),
                                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUNID(),
                                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn(),
                                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getApiKey(),
                                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getLocationName(),
                                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUserName(),
                                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getHomeName(),
                                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getLoginInfo(),
                                                (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote11() != null) ? (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote11()) : "",
                                                (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote12() != null) ? (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote12()) : "",
                                                (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote13() != null) ? (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote13()) : "",
                                                (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote14() != null) ? (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote14()) : "",
                                                (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote15() != null) ? (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote15()) : "",
                                                (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote16() != null) ? (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote16()) : "",
                                                (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21() != null) ? (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21()) : "",
                                                (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote22() != null) ? (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote22()) : "",
                                                (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote23() != null) ? (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote23()) : "",
                                                (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote24() != null) ? (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote24()) : "",
                                                (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote25() != null) ? (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote25()) : "",
                                                (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote26() != null) ? (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote26()) : "");

                                        CustomToast.showToast( mContext, getResources().getString(R.string.str_main_update_ok), 4000);
                                        Effects.getInstance().playSound(1);
                                        if (mVirator != null)
                                        {
                                            mVirator.vibrate(200);
                                        }

                                        Message message = new Message();
                                        message.what = 0;
                                        if( mMqttAdminMifareStdActivityHandler != null ) mMqttAdminMifareStdActivityHandler.sendMessageDelayed(message, 100);
                                        // the next poll is already scheduled
                                        break;
                                    }
                                    else
                                    {
                                        String data = root.getString("data");
                                        CustomToast.showToast(mContext, data, 4000);
                                        Effects.getInstance().playSound(2);
                                    }
                                } catch ( JSONException e )
                                {
                                    e.printStackTrace();

                                    // When the reply is not valid JSON, the text "true" anywhere
                                    // in it is taken as success. This affects feedback only; no
                                    // record is written on this path.
                                    if( messageM.contains("true") )
                                    {
                                        CustomToast.showToast( mContext, getResources().getString(R.string.str_main_update_ok), 4000);
                                        Effects.getInstance().playSound(1);
                                        if (mVirator != null)
                                        {
                                            mVirator.vibrate(200);
                                        }
                                    }
                                    else
                                    {
                                        Effects.getInstance().playSound(2);
                                    }
                                }
                            }
                            else if( messageM.contains("mqttgetDeviceList") )
                            {
                                try
                                {
                                    JSONObject root = new JSONObject(messageM);
                                    // org.json's getBoolean accepts both a JSON true and the
                                    // string "true".
                                    boolean s_success = root.getBoolean("success");
                                    if (s_success)
                                    {
                                        String data = root.getString("data");

                                        Logger.d("####", "#####################################");
                                        Logger.d("####", data);

                                        JSONObject dataO = null;
                                        dataO = new JSONObject( data );
                                        JSONArray arraydevicelist = dataO.getJSONArray("devicelist");

                                        Logger.d("####", "#####################################");

                                        // An empty list writes nothing. The break below also skips
                                        // the push-title check and the HTTP drain for this tick.
                                        if( arraydevicelist.length() == 0 )
                                        {
                                            Message message = new Message();
                                            message.what = 0;
                                            if( mMqttAdminMifareStdActivityHandler != null ) mMqttAdminMifareStdActivityHandler.sendMessageDelayed(message, 100);
                                            // the next poll is already scheduled
                                            break;
                                        }
                                        else
                                        {
                                            if( gsf.registerRecords == null ) gsf.InitDB();

                                            // Called once with the whole reply, before
                                            // RegisterRecord_UpdateDeviceListBefore, the per-entry
                                            // RegisterRecord_UpdateDeviceListAfter rows and the
                                            // closing RegisterRecord_UpdateDeviceListEnd. The
                                            // calls run in that order.
                                            gsf.RegisterRecord_UpdateDeviceList( gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                                                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                                                    data );

                                            gsf.RegisterRecord_UpdateDeviceListBefore(MqttAdminActivity.registerRecordsIndex, gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID());

                                            boolean flagIndoorSystem = false;
                                            String IpcamList = "";
                                            String IndoorList = "";

                                            String dateTime = "";

                                            // The marker matches an entry whose type and subtype
                                            // fields are 270 and 4 side by side. Its presence
                                            // decides whether subtype-6 entries below are filtered
                                            // by this record's ID.
                                            if( data.contains(";270;4;") )
                                            {
                                                flagIndoorSystem = true;
                                            }

                                            String DeviceType = "";
                                            String DeviceName = "";
                                            String DeviceUID = "";

                                            boolean flagInclude = false;
                                            int deviceGroup = 0;
                                            int deviceKind = 0;
                                            int idd = 0;
                                            // Start time for the per-device stamps; it is advanced
                                            // at the end of each entry.
                                            long uutime = new Date().getTime();
                                            for( int r = 0; r < arraydevicelist.length(); r++)
                                            {
                                                String temp = arraydevicelist.getString(r);
                                                // Fields used below: 2 is split on "-" or searched
                                                // for the record ID, 3 is the UID, 4 the type code,
                                                // 5 the subtype and 6 the name. The limit 20 keeps
                                                // trailing empty fields, so a blank name at the end
                                                // still yields an index 6. An entry with fewer than
                                                // seven fields throws here, and the outer catch then
                                                // abandons the remaining entries and skips
                                                // RegisterRecord_UpdateDeviceListEnd.
                                                String[] tempInfo = temp.split(";", 20);

                                                // Example: field 4 "270", field 5 "2" and field 2
                                                // "1-2-3" give DeviceType "270_2_1_2_3".
                                                DeviceType = tempInfo[4]+"_"+tempInfo[5]+"_"+tempInfo[2].replace("-", "_");

                                                // Cleared for every entry so a camera or indoor list
                                                // attaches only to the entry it came from.
                                                IpcamList = "";
                                                IndoorList = "";
                                                DeviceName = tempInfo[6];
                                                DeviceUID = tempInfo[3];

                                                // Each stamp is the previous stamp plus idd seconds,
                                                // so the offsets grow as 0, 1, 3, 6 and 10 s for
                                                // entries 0 to 4. Entry r lands r*(r+1)/2 seconds
                                                // after the start, which keeps the stamps of one
                                                // reply distinct and increasing.
                                                long millis = uutime + idd*1000;

                                                idd++;
                                                // Formats as yyyyMMddHH:mm:ss and then removes the
                                                // colons, giving a 14-digit yyyyMMddHHmmss stamp.
                                                dateTime = String.format("%tY%tm%td%tT", millis, millis, millis, millis).replace(":", "");

                                                // A device without a name gets the default name of its type
                                                boolean bNoName = DeviceName.length() == 0;
                                                // Reset for every entry so a match on one entry
                                                // cannot carry over to the next.
                                                flagInclude = false;
                                                deviceGroup = 0;
                                                deviceKind = 0;

                                                // Type 210 is recognised but never included. Type
                                                // codes not listed below are excluded as well, since
                                                // flagInclude stays false for them.
                                                if( tempInfo[4].compareTo("210") == 0 )
                                                {
                                                    // not listed
                                                }
                                                else if( tempInfo[4].compareTo("220") == 0 )
                                                {
                                                    if( bNoName ) DeviceName = getResources().getString(R.string.str_type_sysdoor_name);
                                                    flagInclude = true;
                                                    deviceGroup = 1;
                                                    deviceKind = 2;
                                                }
                                                else if( ( tempInfo[4].compareTo("231") == 0 ) && ( tempInfo[5].compareTo("1") == 0 ) )
                                                {
                                                    String[] accessInfo = tempInfo[2].split("-", 20);

                                                    // Included only when the part of field 2 before its
                                                    // first "-" equals this record's ID exactly.
                                                    if( gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID().compareTo(accessInfo[0]) == 0 )
                                                    {
                                                        if( bNoName ) DeviceName = getResources().getString(R.string.str_type_indoor_security_module_name);
                                                        flagInclude = true;
                                                        deviceGroup = 1;
                                                        deviceKind = 8;
                                                    }
                                                }
                                                else if( ( tempInfo[4].compareTo("250") == 0 ) && tempInfo[2].contains( gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID() ) )
                                                {
                                                    // Type 250 matches when field 2 contains the record
                                                    // ID anywhere, unlike the exact first-part match
                                                    // used for type 231.
                                                    if( bNoName ) DeviceName = getResources().getString(R.string.str_type_doorbell_name);
                                                    flagInclude = true;
                                                    deviceGroup = 1;
                                                    deviceKind = 4;
                                                }
                                                else if( ( tempInfo[4].compareTo("260") == 0 ) &&
                                                        ( gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88692") != 0 ) &&
                                                        ( gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88693") != 0 ) )
                                                {
                                                    // Type 260 is left out for communities whose ID
                                                    // starts with 88692 or 88693; that test is part of
                                                    // the condition above. The kind is 7 unless the
                                                    // record ID is "00000000".
                                                    if( bNoName ) DeviceName = getResources().getString(R.string.str_type_emergency_name);
                                                    flagInclude = true;
                                                    deviceGroup = 1;
                                                    if( gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID().compareTo("00000000") == 0 )
                                                    {
                                                        deviceKind = 5;
                                                    }
                                                    else
                                                    {
                                                        deviceKind = 7;
                                                    }
                                                }
                                                else if( ( tempInfo[4].compareTo("270") == 0 ) && ( tempInfo[5].compareTo("2") == 0 ) )
                                                {
                                                    if( bNoName ) DeviceName = getResources().getString(R.string.str_type_ipcamgw_name);

                                                    // split takes a regular expression in which "^" is
                                                    // an anchor, so "^" is first rewritten to "@@" and
                                                    // the plain ";@@" can serve as the separator. Only
                                                    // an entry with exactly one ";^" yields a camera
                                                    // list; any other count leaves IpcamList empty.
                                                    // Example: "...;Cam;^a,b" gives IpcamList "a,b".
                                                    String xtemp  = temp.replace("^", "@@");
                                                    Logger.d("####", "info = " + temp);
                                                    Logger.d("####", "infox = " + xtemp);

                                                    String[] iptemp = xtemp.split(";@@", 20);
                                                    if( iptemp.length == 2 )
                                                    {
                                                        IpcamList = iptemp[1];
                                                    }

                                                    Logger.d("####", "length = " + iptemp.length);
                                                    Logger.d("####", "IpcamList = " + IpcamList);

                                                    flagInclude = true;
                                                    deviceGroup = 1;
                                                    deviceKind = 3;
                                                }
                                                else if( ( tempInfo[4].compareTo("270") == 0 ) && ( tempInfo[5].compareTo("5") == 0 ) )
                                                {
                                                    if( bNoName ) DeviceName = getResources().getString(R.string.str_type_doorbell_ipcam_name);

                                                    // Same camera-list extraction as for subtype 2.
                                                    String xtemp  = temp.replace("^", "@@");
                                                    Logger.d("####", "info = " + temp);
                                                    Logger.d("####", "infox = " + xtemp);

                                                    String[] iptemp = xtemp.split(";@@", 20);
                                                    if( iptemp.length == 2 )
                                                    {
                                                        IpcamList = iptemp[1];
                                                    }

                                                    Logger.d("####", "length = " + iptemp.length);
                                                    Logger.d("####", "IpcamList = " + IpcamList);

                                                    flagInclude = true;
                                                    deviceGroup = 1;
                                                    deviceKind = 3;
                                                }
                                                else if( ( tempInfo[4].compareTo("270") == 0 ) && ( tempInfo[5].compareTo("6") == 0 ) )
                                                {
                                                    // Unlike the other types, this name always replaces
                                                    // the reported one, even when the entry carries its
                                                    // own name.
                                                    DeviceName = getResources().getString(R.string.str_type_doorbell_indoor_name);

                                                    // Same extraction, but the result is kept as the
                                                    // indoor list.
                                                    String xtemp  = temp.replace("^", "@@");
                                                    Logger.d("####", "info = " + temp);
                                                    Logger.d("####", "infox = " + xtemp);

                                                    String[] iptemp = xtemp.split(";@@", 20);
                                                    if( iptemp.length == 2 )
                                                    {
                                                        IndoorList = iptemp[1];
                                                    }

                                                    Logger.d("####", "length = " + iptemp.length);
                                                    Logger.d("####", "IndoorList = " + IndoorList);

                                                    // Without the 270/4 marker every subtype-6 entry is
                                                    // kept. With the marker, only entries whose indoor
                                                    // list contains this record's ID are kept.
                                                    if( flagIndoorSystem && !IndoorList.contains(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()) )
                                                    {
                                                        flagInclude = false;
                                                    }
                                                    else flagInclude = true;

                                                    // the indoor list is stored in the camera list column
                                                    IpcamList = IndoorList;
                                                    deviceGroup = 1;
                                                    deviceKind = 6;
                                                }
                                                else if( ( tempInfo[4].compareTo("270") == 0 ) && ( tempInfo[5].compareTo("3") == 0 ) )
                                                {
                                                    if( bNoName ) DeviceName = getResources().getString(R.string.str_type_manager_name);
                                                    flagInclude = true;
                                                    deviceGroup = 1;
                                                    deviceKind = 1;
                                                }
                                                else if( ( tempInfo[4].compareTo("270") == 0 ) && ( tempInfo[5].compareTo("4") == 0 ) )
                                                {
                                                    if( bNoName ) DeviceName = getResources().getString(R.string.str_type_sysdoor_name);
                                                    flagInclude = true;
                                                    deviceGroup = 1;
                                                    deviceKind = 11;
                                                }
                                                else if( ( tempInfo[4].compareTo("270") == 0 ) && ( tempInfo[5].compareTo("7") == 0 ) )
                                                {
                                                    if( bNoName ) DeviceName = getResources().getString(R.string.str_type_messagegw_name);
                                                    flagInclude = true;
                                                    deviceGroup = 1;
                                                    deviceKind = 12;
                                                }

                                                Logger.e("####", "flagInclude = " + flagInclude);

                                                if( flagInclude )
                                                {
                                                    Logger.d("####", "dateTime = " + dateTime);
                                                    Logger.d("####", "DeviceType = " + DeviceType);
                                                    Logger.d("####", "DeviceName = " + DeviceName);
                                                    Logger.d("####", "DeviceUID = " + DeviceUID);
                                                    Logger.d("####", "IpcamList = " + IpcamList);

                                                    gsf.RegisterRecord_UpdateDeviceListAfter( dateTime,
                                                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                                                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                                                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                                                            deviceGroup,
                                                            deviceKind,
                                                            DeviceType,
                                                            DeviceName,
                                                            DeviceUID,
                                                            IpcamList );

                                                    Logger.d("####", "#####################################");
                                                }

                                                // the next entry is stamped from this entry's time
                                                uutime = millis;
                                            }

                                            gsf.RegisterRecord_UpdateDeviceListEnd();
                                        }
                                    }
                                } catch ( Exception e )
                                {
                                    e.printStackTrace();
                                }
                            }
                    }

                    // A pending push title ends the screen: MQTT is disconnected, the handler
                    // stops, the app task is brought forward and the activity finishes. This check
                    // runs after the queued reply, so that tick's reply is still handled, and no
                    // further poll is scheduled.
                    if( SplashActivity.Baidu_PushTitle.length() != 0 )
                    {
                        application.disconnect_unsubscribeToTopic();
                        // Set before finish so any message already queued is dropped.
                        mMqttAdminMifareStdActivityHandler_State = 2;

                        ActivityManager activityManager = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
                        List<ActivityManager.RunningTaskInfo> tasksList = activityManager.getRunningTasks(Integer.MAX_VALUE);

                        if( !tasksList.isEmpty() )
                        {
                            int count = tasksList.size();
                            for (int i = 0; i < count; i++)
                            {
                                if (tasksList.get(i).topActivity.getPackageName().equals(getPackageName()))
                                {
                                    Logger.d("### tasksList ###", " " + i + " = " + tasksList.get(i).topActivity.getPackageName());

                                    PowerManager powerManager = (PowerManager)getSystemService(POWER_SERVICE);
                                    if (!powerManager.isScreenOn()) {

                                        KeyguardManager km = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
                                        KeyguardManager.KeyguardLock keyguardLock = km.newKeyguardLock("MyKeyguardLock");
                                        keyguardLock.disableKeyguard();

                                        int levelAndFlags = PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE;
                                        PowerManager.WakeLock wl = powerManager.newWakeLock(levelAndFlags, "Renova:MyWakeLock");
                                        wl.acquire();

                                        wl.release();
                                    }

                                    activityManager.moveTaskToFront(tasksList.get(i).id, 0);
                                    break;
                                }
                            }
                        }

                        finish();
                    }
                    else
                    {
                        // Otherwise, any HTTP bridge results are drained and logged, and the poll
                        // repeats in 100 ms.
                        if( httpCommunityBridge != null )
                        {
                            // Loops while RecvHttpCommunityBridgeData returns true. The logged
                            // values are read from static fields of HttpCommunityBridge.
                            while( httpCommunityBridge.RecvHttpCommunityBridgeData() )
                            {
                                Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_cmdId   = " + HttpCommunityBridge.HttpCommunityBridge_cmdId);
                                Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_action  = " + HttpCommunityBridge.HttpCommunityBridge_action);
                                Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_data    = " + HttpCommunityBridge.HttpCommunityBridge_data);
                                Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_retData = " + HttpCommunityBridge.HttpCommunityBridge_retData);
                            }
                        }

                        Message message = new Message();
                        message.what = 0;
                        if( mMqttAdminMifareStdActivityHandler != null ) mMqttAdminMifareStdActivityHandler.sendMessageDelayed(message, 100);
                    }

                    break;
                case 1:
                    Logger.d(tag, "### MqttAdminMifareStdActivity_onTimer01Set ###");

                    // Runs only while a slot waits for a card. Once CardReaderIndex is 0, this
                    // timer is not rescheduled.
                    if( CardReaderIndex != 0 )
                    {
                        onTimer01SetEvent_count++;

                        // With one tick per second after the start reply, AutoRetrievCardNumber
                        // runs about 5, 9, 13 and 17 s in, every 4 s.
                        if(    (onTimer01SetEvent_count == 5)
                                || (onTimer01SetEvent_count == 9)
                                || (onTimer01SetEvent_count == 13)
                                || (onTimer01SetEvent_count == 17) )
                        {
                            AutoRetrievCardNumber();
                        }

                        // At 19 s the wait is abandoned: the slot's buttons are swapped back, the
                        // error sound plays, and both the slot and the counter are reset.
                        if( onTimer01SetEvent_count == 19 )
                        {
                            switch( CardReaderIndex )
                            {
                                case 1:
                                    mifarex1_number.setVisibility(View.INVISIBLE);
                                    mifarex1_mode.setVisibility(View.VISIBLE);
                                    break;

                                case 2:
                                    mifarex2_number.setVisibility(View.INVISIBLE);
                                    mifarex2_mode.setVisibility(View.VISIBLE);
                                    break;

                                case 3:
                                    mifarex3_number.setVisibility(View.INVISIBLE);
                                    mifarex3_mode.setVisibility(View.VISIBLE);
                                    break;

                                case 4:
                                    mifarex4_number.setVisibility(View.INVISIBLE);
                                    mifarex4_mode.setVisibility(View.VISIBLE);
                                    break;

                                case 5:
                                    mifarex5_number.setVisibility(View.INVISIBLE);
                                    mifarex5_mode.setVisibility(View.VISIBLE);
                                    break;

                                case 6:
                                    mifarex6_number.setVisibility(View.INVISIBLE);
                                    mifarex6_mode.setVisibility(View.VISIBLE);
                                    break;

                                case 7:
                                    mifarex7_number.setVisibility(View.INVISIBLE);
                                    mifarex7_mode.setVisibility(View.VISIBLE);
                                    break;

                                case 8:
                                    mifarex8_number.setVisibility(View.INVISIBLE);
                                    mifarex8_mode.setVisibility(View.VISIBLE);
                                    break;
                            }
                            Effects.getInstance().playSound(2);

                            CardReaderIndex = 0;
                            onTimer01SetEvent_count = 0;
                        }
                        else
                        {
                            Message message = new Message();
                            message.what = 1;
                            if( mMqttAdminMifareStdActivityHandler != null ) mMqttAdminMifareStdActivityHandler.sendMessageDelayed(message, 1000);
                        }
                    }

                    break;
                case 2:
                    Logger.d(tag, "### MqttAdminMifareStdActivity_onTimer02Set ###");

                    // Ends the screen; once the state is 2, no further messages are handled.
                    application.disconnect_unsubscribeToTopic();
                    mMqttAdminMifareStdActivityHandler_State = 2;
                    finish();
                    break;
                case 3:
                    // Messages 3 to 14 only log.
                    Logger.d(tag, "### MqttAdminMifareStdActivity_onTimer03Set ###");
                    break;
                case 4:
                    Logger.d(tag, "### MqttAdminMifareStdActivity_onTimer04Set ###");
                    break;
                case 5:
                    Logger.d(tag, "### MqttAdminMifareStdActivity_onTimer05Set ###");
                    break;
                case 6:
                    Logger.d(tag, "### MqttAdminMifareStdActivity_onTimer06Set ###");
                    break;
                case 7:
                    Logger.d(tag, "### MqttAdminMifareStdActivity_onTimer07Set ###");
                    break;
                case 8:
                    Logger.d(tag, "### MqttAdminMifareStdActivity_onTimer08Set ###");
                    break;
                case 9:
                    Logger.d(tag, "### MqttAdminMifareStdActivity_onTimer09Set ###");
                    break;
                case 10:
                    Logger.d(tag, "### MqttAdminMifareStdActivity_onTimer0ASet ###");
                    break;
                case 11:
                    Logger.d(tag, "### MqttAdminMifareStdActivity_onTimer0BSet ###");
                    break;
                case 12:
                    Logger.d(tag, "### MqttAdminMifareStdActivity_onTimer0CSet ###");
                    break;
                case 13:
                    Logger.d(tag, "### MqttAdminMifareStdActivity_onTimer0DSet ###");
                    break;
                case 14:
                    Logger.d(tag, "### MqttAdminMifareStdActivity_onTimer0ESet ###");
                    break;
            }
        }
    };

    /**
     * Declared after the handler, but all field initialisers run while the activity is
     * constructed, before any message can reach the handler.
     */
    private GlobalShareFunction gsf = new GlobalShareFunction();
    private TcpProxyClientBridge tcpProxyClientBridge = new TcpProxyClientBridge();
    private TcpProxyServerBridge tcpProxyServerBridge = new TcpProxyServerBridge();
    private TcpProxyIOTMClientBridge tcpProxyIOTMClientBridge = new TcpProxyIOTMClientBridge();
    private TcpProxyIOTMServerBridge tcpProxyIOTMServerBridge = new TcpProxyIOTMServerBridge();
    private TcpClientBridge tcpClientBridge = new TcpClientBridge();
    private TcpServerBridge tcpServerBridge = new TcpServerBridge();
    private HttpCommunityBridge httpCommunityBridge = new HttpCommunityBridge();


}
