package tw.drasazo.reega;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.widget.ListView;
import android.widget.TextView;
import java.util.List;

import org.eclipse.paho.client.mqttv3.MqttException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MqttAdminActivity extends Activity {

    private final String tag = getClass().getName();

    MyApplication application;
    /**
     * Static, so the action survives a recreated activity and is shared by every instance. Case 4
     * and the device-info reply both rewrite it.
     */
    static int MqttAdminActivity_onTimer04SetEvent_ActionId;
    boolean MqttStart = false;
    boolean MqttReady = false;
    boolean DeviceReady = false;
    String SerialNo = "";
    String HWVer = "";
    String SWVer = "";
    String WAN = "";
    String LAN = "";
    String PIP1 = "";
    String PIP2 = "";
    String SIPregister = "";
    String IPCam1_Name = "";
    String IPCam1_Path = "";
    String IPCam1_Protocol = "";
    String IPCam2_Name = "";
    String IPCam2_Path = "";
    String IPCam2_Protocol = "";
    String IPCam3_Name = "";
    String IPCam3_Path = "";
    String IPCam3_Protocol = "";
    String IPCam4_Name = "";
    String IPCam4_Path = "";
    String IPCam4_Protocol = "";
    /**
     * Static position of the current record in gsf.registerRecords. The publish and reply code
     * reads the record through it.
     */
    static int registerRecordsIndex = 0;

    private GlobalShareFunction gsf = new GlobalShareFunction();
    /**
     * Static key that picks the current record in case 4 and the record to invalidate when the
     * account is rejected.
     */
    static String KEY = "";

    ListView AdminListView;
    List<MqttAdminDataObject> mAdminListDataObject;
    MqttAdminAdapter mAdminListAdapter;

    ProgressDialog progressDialog;
    CustomDialog customDialog;
    TextView qrscan_tv0;
    TextView qrscan_tv1;

    Context mContext;

    Vibrator mVirator;

    /**
     * 1 lets messages through, 0 and 2 drop them. The field is set to 2 whenever the session ends
     * or another screen is opened.
     */
    int mMqttAdminActivityHandler_State = 1;
    /**
     * Ticks of the message-7 timeout loop. 100 is the stop value.
     */
    int MqttAdminActivity_onTimer07SetEvent_count = 0;

    /**
     * The handler runs on the thread that created the activity. Every publish, reply and
     * Thread.sleep below runs there in turn. Message codes: 0 polls readiness and replies, 1 and 3
     * close dialogs, 4 starts a session, 5 and 6 open screens, and 7 is the login timeout.
     */
    public Handler mMqttAdminActivityHandler = new Handler() {
        public void handleMessage(Message msg) {

            // The handler state gates every message. 0 and 2 drop it at once and post nothing new,
            // so the self-reposting loops for messages 0 and 7 stop at their next tick. Only
            // another value, such as the initial 1, lets a message through.
            if (mMqttAdminActivityHandler_State == 0) {
                Logger.e(tag, "### MqttAdminActivity NULL ### " + mMqttAdminActivityHandler_State);
                return;
            }

            if (mMqttAdminActivityHandler_State == 2) {
                Logger.e(tag, "### MqttAdminActivity PAUSE ### " + mMqttAdminActivityHandler_State);
                return;
            }


            switch (msg.what) {

                case 0:
                    Logger.d(tag, "### MqttAdminActivity_onTimer00Set ### " + MqttStart + " - " + MqttReady + " - " + DeviceReady + " - " + application.g_MqttQueue.size());

                    // The request is published once, when DeviceReady first turns true. After that
                    // both flags are true, neither branch runs again, and the session only
                    // receives. This block and the one under the next branch are copies and must
                    // stay in step.
                    if (MqttReady == false && MqttStart == true) {

                        MqttReady = application.MqttReady();

                        if (MqttReady == true) {

                            DeviceReady = application.DeviceReady();

                            Logger.d("### MQTT ###", "##################");
                            Logger.d("### MQTT ###", "##################");
                            Logger.d("### MQTT ###", "connect MQTT OK");
                            Logger.d("### MQTT ###", "##################");
                            Logger.d("### MQTT ###", "##################");

                            if (DeviceReady == true) {
                                Logger.d("### MQTT ###", "################## " + MqttAdminActivity_onTimer04SetEvent_ActionId);
                                Logger.d("### MQTT ###", "##################");
                                Logger.d("### MQTT ###", "connect Device OK ");
                                Logger.d("### MQTT ###", "##################");
                                Logger.d("### MQTT ###", "##################");

                                if (gsf.registerRecords == null) {
                                    gsf.InitDB();
                                }

                                // Action IDs move through stages. Case 4 turns 14 into 214 and 22
                                // into 222. A successful mqttGetDeviceInfo reply then turns 214
                                // into 114 and 222 into 122. On the next connection, 114 and 122
                                // publish FwUpdate here. Every other value asks for the mobile
                                // list.
                                if (MqttAdminActivity_onTimer04SetEvent_ActionId == 114 || MqttAdminActivity_onTimer04SetEvent_ActionId == 122) {
                                    try {
                                        // Like the other requests, this payload is left open after
                                        // a trailing comma inside the data object, so it is not
                                        // complete JSON on its own. Keep that shape when editing
                                        // any of them.
                                        application.publishToTopicX("{\"action\":\"mqttappcmd\",\"data\":{\"Command\":{\"action\":\"FwUpdate\",\"data\":{},\"CID\":\"" + gsf.registerRecords.get(registerRecordsIndex).getCommunityID() + "\",\"ID\":\"" + gsf.registerRecords.get(registerRecordsIndex).getID() + "\",\"SubID\":\"" + gsf.registerRecords.get(registerRecordsIndex).getSubID() + "\",\"TimeStamp\":\"" + gsf.registerRecords.get(registerRecordsIndex).getECard() + "\"},");
                                    } catch (MqttException e) {
                                        e.printStackTrace();
                                    }

                                }else if (MqttAdminActivity_onTimer04SetEvent_ActionId == 214 || MqttAdminActivity_onTimer04SetEvent_ActionId == 222) {
                                    // Only community IDs beginning with 886923 also request camera
                                    // URLs before device info. That reply fills the IPCam fields
                                    // but does not end the session. The mqttGetDeviceInfo reply
                                    // that follows it does.
                                    if (gsf.registerRecords.get(registerRecordsIndex).getCommunityID().substring(0, 6).compareTo("886923") == 0) {
                                        try {
                                            application.publishToTopicX("{\"action\":\"mqttgetIpCamUrl\",\"data\":{\"Command\":\"CID=" + gsf.registerRecords.get(registerRecordsIndex).getCommunityID() + "&ID=" + gsf.registerRecords.get(registerRecordsIndex).getID() + "&SubID=" + gsf.registerRecords.get(registerRecordsIndex).getSubID() + "&TimeStamp=" + gsf.registerRecords.get(registerRecordsIndex).getECard() + "\",");
                                        } catch (MqttException e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            // Spaces the two publishes 50 ms apart. It blocks the
                                            // handler's thread for that time.
                                            Thread.sleep(50);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    try {
                                        application.publishToTopicX("{\"action\":\"mqttGetDeviceInfo\",\"data\":{\"Command\":\"CID=" + gsf.registerRecords.get(registerRecordsIndex).getCommunityID() + "&ID=" + gsf.registerRecords.get(registerRecordsIndex).getID() + "&SubID=" + gsf.registerRecords.get(registerRecordsIndex).getSubID() + "&TimeStamp=" + gsf.registerRecords.get(registerRecordsIndex).getECard() + "\",");
                                    } catch (MqttException e) {
                                        e.printStackTrace();
                                    }


                                } else {
                                    try {
                                        application.publishToTopicX("{\"action\":\"mqttqueryMobileList\",\"data\":{\"Command\":\"CID=" + gsf.registerRecords.get(registerRecordsIndex).getCommunityID() + "&ID=" + gsf.registerRecords.get(registerRecordsIndex).getID() + "\",");
                                    } catch (MqttException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                    } else if (DeviceReady == false && MqttStart == true) {

                        DeviceReady = application.DeviceReady();

                        if (DeviceReady == true) {
                            Logger.d("### MQTT ###", "################## " + MqttAdminActivity_onTimer04SetEvent_ActionId);
                            Logger.d("### MQTT ###", "##################");
                            Logger.d("### MQTT ###", "connect Device OK");
                            Logger.d("### MQTT ###", "##################");
                            Logger.d("### MQTT ###", "##################");

                            if (gsf.registerRecords == null) {
                                gsf.InitDB();
                            }

                            if (MqttAdminActivity_onTimer04SetEvent_ActionId == 114 || MqttAdminActivity_onTimer04SetEvent_ActionId == 122) {
                                try {
                                    application.publishToTopicX("{\"action\":\"mqttappcmd\",\"data\":{\"Command\":{\"action\":\"FwUpdate\",\"data\":{},\"CID\":\"" + gsf.registerRecords.get(registerRecordsIndex).getCommunityID() + "\",\"ID\":\"" + gsf.registerRecords.get(registerRecordsIndex).getID() + "\",\"SubID\":\"" + gsf.registerRecords.get(registerRecordsIndex).getSubID() + "\",\"TimeStamp\":\"" + gsf.registerRecords.get(registerRecordsIndex).getECard() + "\"},");
                                } catch (MqttException e) {
                                    e.printStackTrace();
                                }

                            }else if (MqttAdminActivity_onTimer04SetEvent_ActionId == 214 || MqttAdminActivity_onTimer04SetEvent_ActionId == 222) {
                                if (gsf.registerRecords.get(registerRecordsIndex).getCommunityID().substring(0, 6).compareTo("886923") == 0) {
                                    try {
                                        application.publishToTopicX("{\"action\":\"mqttgetIpCamUrl\",\"data\":{\"Command\":\"CID=" + gsf.registerRecords.get(registerRecordsIndex).getCommunityID() + "&ID=" + gsf.registerRecords.get(registerRecordsIndex).getID() + "&SubID=" + gsf.registerRecords.get(registerRecordsIndex).getSubID() + "&TimeStamp=" + gsf.registerRecords.get(registerRecordsIndex).getECard() + "\",");
                                    } catch (MqttException e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        Thread.sleep(50);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                                try {
                                    application.publishToTopicX("{\"action\":\"mqttGetDeviceInfo\",\"data\":{\"Command\":\"CID=" + gsf.registerRecords.get(registerRecordsIndex).getCommunityID() + "&ID=" + gsf.registerRecords.get(registerRecordsIndex).getID() + "&SubID=" + gsf.registerRecords.get(registerRecordsIndex).getSubID() + "&TimeStamp=" + gsf.registerRecords.get(registerRecordsIndex).getECard() + "\",");
                                } catch (MqttException e) {
                                    e.printStackTrace();
                                }

                            } else {
                                try {
                                    application.publishToTopicX("{\"action\":\"mqttqueryMobileList\",\"data\":{\"Command\":\"CID=" + gsf.registerRecords.get(registerRecordsIndex).getCommunityID() + "&ID=" + gsf.registerRecords.get(registerRecordsIndex).getID() + "\",");
                                } catch (MqttException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }


                    // The queue is drained only once both sides are ready, so replies that arrive
                    // earlier wait. One reply is handled per 100 ms tick. It is removed before it
                    // is handled, so a reply is processed at most once.
                    if (MqttReady == true && DeviceReady == true && application.g_MqttQueue.size() != 0) {

                        String ArrivedData = application.g_MqttQueue.get(0).getArrivedData();

                        application.g_MqttQueue.remove(0);

                        Logger.e("### MQTT ###", "##################");
                        Logger.e("### MQTT ###", "##################");
                        Logger.e("### MQTT ###", ArrivedData);
                        Logger.e("### MQTT ###", "##################");
                        Logger.e("### MQTT ###", "##################");

                        // Dispatch uses contains() on the raw payload and tests the names in this
                        // order. The first name found wins, so a payload holding two names is
                        // handled only as the earlier one. Replies that match an empty branch are
                        // taken off the queue and dropped.
                        if (ArrivedData.contains("mqttgetSystem") == true) {

                        } else if (ArrivedData.contains("mqttappcmd") == true) {

                            // Setting the count to 100 stops the message-7 timeout loop. Only
                            // MqttStart and DeviceReady are cleared. MqttReady stays true, so a
                            // later session on the same path goes through the second readiness
                            // branch.
                            MqttAdminActivity_onTimer07SetEvent_count = 100;
                            application.disconnect_unsubscribeToTopic();

                            MqttStart = false;
                            DeviceReady = false;

                            if (progressDialog != null) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }

                            if (customDialog != null) {
                                customDialog.dismiss();
                                customDialog = null;
                            }

                            // Cleared whenever a closing reply ends the session, and again by
                            // message 3.
                            SplashActivity.CommunityCall_interconn = false;

                            try {
                                JSONObject jsonObj = new JSONObject(ArrivedData);
                                boolean success = jsonObj.getBoolean("success");
                                if (success == true) {
                                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_admin_fw_update_inform), 4000);
                                    Effects.getInstance().playSound(1);
                                    if (mVirator != null) {
                                        mVirator.vibrate(200);
                                    }


                                } else {
                                    // On failure, "data" holds the text shown to the user. If it
                                    // is missing, the JSONException skips the failure sound.
                                    String data = jsonObj.getString("data");
                                    CustomToast.showToast(mContext, data, 4000);
                                    Effects.getInstance().playSound(2);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }else if (ArrivedData.contains("mqttgetIpCamUrl") == true) {

                            try {
                                JSONObject jsonObj = new JSONObject(ArrivedData);
                                boolean success = jsonObj.getBoolean("success");

                                // Cameras 1 to 3 are reset before parsing. A successful reply then
                                // rebuilds them from this reply alone.
                                IPCam1_Name = "";
                                IPCam1_Path = "";
                                IPCam1_Protocol = "";

                                IPCam2_Name = "";
                                IPCam2_Path = "";
                                IPCam2_Protocol = "";

                                IPCam3_Name = "";
                                IPCam3_Path = "";
                                IPCam3_Protocol = "";

                                if (success == true) {
                                    String data = jsonObj.getString("data");

                                    Logger.d("####", "#####################################");
                                    Logger.d("####", data);

                                    jsonObj = new JSONObject(data);
                                    String url = jsonObj.getString("url");

                                    JSONArray mma = new JSONArray(url);

                                    // For a non-empty list, all four cameras first get their
                                    // label-only defaults. Entries below overwrite only the
                                    // cameras they name, so unnamed cameras keep the bare labels.
                                    if (mma.length() != 0) {

                                        IPCam1_Name = getResources().getString(R.string.str_main_ipcam1_name);
                                        IPCam1_Path = getResources().getString(R.string.str_main_ipcam1_path);
                                        IPCam1_Protocol = getResources().getString(R.string.str_main_ipcam1_protocol);

                                        IPCam2_Name = getResources().getString(R.string.str_main_ipcam2_name);
                                        IPCam2_Path = getResources().getString(R.string.str_main_ipcam2_path);
                                        IPCam2_Protocol = getResources().getString(R.string.str_main_ipcam2_protocol);

                                        IPCam3_Name = getResources().getString(R.string.str_main_ipcam3_name);
                                        IPCam3_Path = getResources().getString(R.string.str_main_ipcam3_path);
                                        IPCam3_Protocol = getResources().getString(R.string.str_main_ipcam3_protocol);

                                        IPCam4_Name = getResources().getString(R.string.str_main_ipcam4_name);
                                        IPCam4_Path = getResources().getString(R.string.str_main_ipcam4_path);
                                        IPCam4_Protocol = getResources().getString(R.string.str_main_ipcam4_protocol);

                                    }

                                    // Each array element is a JSON string such as
                                    // {"ipcam1":"..."}. It is routed by whether its text contains
                                    // ipcam1, ipcam2, ipcam3 or ipcam4, tested in that order.
                                    for (int i = 0; i < mma.length(); i++) {

                                        if (mma.getString(i).contains("ipcam1") == true) {

                                            jsonObj = new JSONObject(mma.getString(i));
                                            String ipcam1 = jsonObj.getString("ipcam1");
                                            Logger.e("### ipcam1  ###", "(" + ipcam1 + ")");
                                            // The value must split into exactly three
                                            // comma-separated parts: name, protocol and path. For
                                            // example, "Gate,TCP,/live" gives the name label plus
                                            // "Gate", the path label plus "/live", and TCP. With
                                            // limit 5, four or more parts give length 4 or 5 and
                                            // the entry is ignored.
                                            String ss[] = ipcam1.split(",", 5);

                                            if (ss.length == 3) {

                                                IPCam1_Name = getResources().getString(R.string.str_main_ipcam1_name) + ss[0];
                                                IPCam1_Path = getResources().getString(R.string.str_main_ipcam1_path) + ss[2];

                                                // Only the exact text "TCP" selects TCP. Empty,
                                                // "tcp" or anything else falls back to UDP.
                                                if (ss[1].length() == 0 || ss[1].compareTo("TCP") != 0) {
                                                    IPCam1_Protocol = getResources().getString(R.string.str_main_ipcam1_protocol) + "UDP";
                                                } else {
                                                    IPCam1_Protocol = getResources().getString(R.string.str_main_ipcam1_protocol) + "TCP";
                                                }
                                            }

                                        }else if (mma.getString(i).contains("ipcam2") == true) {

                                            jsonObj = new JSONObject(mma.getString(i));
                                            String ipcam2 = jsonObj.getString("ipcam2");
                                            Logger.e("### ipcam2  ###", "(" + ipcam2 + ")");
                                            String ss[] = ipcam2.split(",", 5);

                                            if (ss.length == 3) {

                                                IPCam2_Name = getResources().getString(R.string.str_main_ipcam2_name) + ss[0];
                                                IPCam2_Path = getResources().getString(R.string.str_main_ipcam2_path) + ss[2];

                                                if (ss[1].length() == 0 || ss[1].compareTo("TCP") != 0) {
                                                    IPCam2_Protocol = getResources().getString(R.string.str_main_ipcam2_protocol) + "UDP";
                                                } else {
                                                    IPCam2_Protocol = getResources().getString(R.string.str_main_ipcam2_protocol) + "TCP";
                                                }
                                            }

                                        }else if (mma.getString(i).contains("ipcam3") == true) {

                                            jsonObj = new JSONObject(mma.getString(i));
                                            String ipcam3 = jsonObj.getString("ipcam3");
                                            Logger.e("### ipcam3  ###", "(" + ipcam3 + ")");
                                            String ss[] = ipcam3.split(",", 5);

                                            if (ss.length == 3) {

                                                IPCam3_Name = getResources().getString(R.string.str_main_ipcam3_name) + ss[0];
                                                IPCam3_Path = getResources().getString(R.string.str_main_ipcam3_path) + ss[2];

                                                if (ss[1].length() == 0 || ss[1].compareTo("TCP") != 0) {
                                                    IPCam3_Protocol = getResources().getString(R.string.str_main_ipcam3_protocol) + "UDP";
                                                } else {
                                                    IPCam3_Protocol = getResources().getString(R.string.str_main_ipcam3_protocol) + "TCP";
                                                }
                                            }

                                        }else if (mma.getString(i).contains("ipcam4") == true) {

                                            jsonObj = new JSONObject(mma.getString(i));
                                            String ipcam4 = jsonObj.getString("ipcam4");
                                            Logger.e("### ipcam4  ###", "(" + ipcam4 + ")");
                                            String ss[] = ipcam4.split(",", 5);

                                            if (ss.length == 3) {

                                                IPCam4_Name = getResources().getString(R.string.str_main_ipcam4_name) + ss[0];
                                                IPCam4_Path = getResources().getString(R.string.str_main_ipcam4_path) + ss[2];

                                                if (ss[1].length() == 0 || ss[1].compareTo("TCP") != 0) {
                                                    IPCam4_Protocol = getResources().getString(R.string.str_main_ipcam4_protocol) + "UDP";
                                                } else {
                                                    IPCam4_Protocol = getResources().getString(R.string.str_main_ipcam4_protocol) + "TCP";
                                                }
                                            }

                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // Any parse failure in the camera reply empties all twelve camera
                                // fields, including camera 4, which the reset above does not
                                // touch.
                                e.printStackTrace();
                                IPCam1_Name = "";
                                IPCam1_Path = "";
                                IPCam1_Protocol = "";
                                IPCam2_Name = "";
                                IPCam2_Path = "";
                                IPCam2_Protocol = "";
                                IPCam3_Name = "";
                                IPCam3_Path = "";
                                IPCam3_Protocol = "";
                                IPCam4_Name = "";
                                IPCam4_Path = "";
                                IPCam4_Protocol = "";
                            }

                        }else if (ArrivedData.contains("mqttGetDeviceInfo") == true) {

                            MqttAdminActivity_onTimer07SetEvent_count = 100;
                            application.disconnect_unsubscribeToTopic();

                            MqttStart = false;
                            DeviceReady = false;

                            if (progressDialog != null) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }

                            if (customDialog != null) {
                                customDialog.dismiss();
                                customDialog = null;
                            }

                            SplashActivity.CommunityCall_interconn = false;

                            try {
                                JSONObject jsonObj = new JSONObject(ArrivedData);
                                boolean success = jsonObj.getBoolean("success");
                                if (success == true) {

                                    Effects.getInstance().playSound(1);
                                    if (mVirator != null) {
                                        mVirator.vibrate(200);
                                    }

                                    // SerialNo is read from the top-level reply. The version and
                                    // address fields come from the JSON object nested as a string
                                    // under "data".
                                    SerialNo = jsonObj.getString("SerialNo");

                                    String data = jsonObj.getString("data");

                                    Logger.d("####", "#####################################");
                                    Logger.d("####", data);

                                    jsonObj = new JSONObject(data);
                                    HWVer = jsonObj.getString("HWVer");
                                    SWVer = jsonObj.getString("SWVer");
                                    WAN = jsonObj.getString("WAN");
                                    LAN = jsonObj.getString("LAN");

                                    // IP2 and IP3 are optional. If either is missing, both fall
                                    // back to empty, so PIP1 is never kept without PIP2.
                                    try {
                                        PIP1 = jsonObj.getString("IP2");
                                        PIP2 = jsonObj.getString("IP3");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        PIP1 = "";
                                        PIP2 = "";
                                    }

                                    // SIPregister is required. If it is missing, the JSONException
                                    // skips the action change and the dialogs below, but the
                                    // success sound has already played.
                                    SIPregister = jsonObj.getString("SIPregister");

                                    // 214 becomes 114 and opens the firmware dialog. 222 becomes
                                    // 122 and opens the password info dialog. The next connection
                                    // for either value then publishes FwUpdate.
                                    if(MqttAdminActivity_onTimer04SetEvent_ActionId == 214){

                                        MqttAdminActivity_onTimer04SetEvent_ActionId = 114;

                                        showCheckFirmwareDialog();
                                    } else if(MqttAdminActivity_onTimer04SetEvent_ActionId == 222){

                                        MqttAdminActivity_onTimer04SetEvent_ActionId = 122;

                                        showCheckPasswordInfoDialog();
                                    }

                                } else {

                                    // A failed device-info reply resets the action to 0. A later
                                    // connection then asks for the mobile list instead of
                                    // repeating the firmware or device-info request.
                                    MqttAdminActivity_onTimer04SetEvent_ActionId = 0;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }else if (ArrivedData.contains("mqttqueryMobileList") == true) {

                            try {
                                JSONObject jsonObj = new JSONObject(ArrivedData);
                                boolean success = jsonObj.getBoolean("success");
                                if (success == true) {

                                    // Stored hashes are checked only while both SplashActivity
                                    // flags request a refresh.
                                    if (SplashActivity.gGetNewSystem == true && SplashActivity.gGetNewDevicelist == true) {

                                        if (gsf.registerRecords == null) {
                                            gsf.InitDB();
                                        }

                                        try {
                                            String systemMD5 = jsonObj.getString("systemMd5");
                                            String devicelistMD5 = jsonObj.getString("devicelistMd5");

                                            Logger.d("######", "Info systemMD5 = " + systemMD5);
                                            Logger.d("######", "Info devicelistMD5 = " + devicelistMD5);

                                            // note22 is searched for each hash with contains(), so
                                            // it holds both the system and device-list hashes. A
                                            // flag is cleared when its hash is already present.
                                            if (gsf.registerRecords.get(registerRecordsIndex).getNote22().contains(systemMD5) == true)
                                                SplashActivity.gGetNewSystem = false;

                                            if (gsf.registerRecords.get(registerRecordsIndex).getNote22().contains(devicelistMD5) == true)
                                                SplashActivity.gGetNewDevicelist = false;

                                            // If either hash is new, both are written back for the
                                            // current record.
                                            if (SplashActivity.gGetNewSystem == true || SplashActivity.gGetNewDevicelist == true)
                                                gsf.RegisterRecord_UpdateMd5(gsf.registerRecords.get(registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(registerRecordsIndex).getID(), gsf.registerRecords.get(registerRecordsIndex).getSubID(), systemMD5, devicelistMD5, registerRecordsIndex);

                                        } catch (Exception e) {
                                            // A missing hash key or any other error in this step
                                            // is logged, and the member list below is still
                                            // processed.
                                            e.printStackTrace();
                                        }
                                    }

                                    // "data" is a JSON array held as a string. Each element must
                                    // carry all nine keys read below. One missing key throws a
                                    // JSONException that abandons the whole reply, including the
                                    // account check.
                                    String data = jsonObj.getString("data");


                                    JSONArray mma = new JSONArray(data);

                                    // Stays true unless an entry with this record's SubID passes
                                    // the identity check. An empty list or a list without that
                                    // SubID therefore marks the account invalid.
                                    boolean deviceTimeOut = true;

                                    for (int i = 0; i < mma.length(); i++) {

                                        JSONObject mmo = (JSONObject) mma.get(i);
                                        String CID = mmo.getString("CID");
                                        String ID = mmo.getString("ID");
                                        String SubID = mmo.getString("SubID");
                                        String PhoneName = mmo.getString("PhoneName");
                                        String Password = mmo.getString("Password");
                                        String isCheck = mmo.getString("isCheck");
                                        String UNID = mmo.getString("UNID");
                                        String JPUSH = mmo.getString("JPUSH");
                                        String FCM = mmo.getString("FCM");

                                        Logger.d("### QMList_admin ###", "CID = " + CID);
                                        Logger.d("### QMList_admin ###", "ID = " + ID);
                                        Logger.d("### QMList_admin ###", "SubID = " + SubID);
                                        Logger.d("### QMList_admin ###", "PhoneName = " + PhoneName);
                                        Logger.d("### QMList_admin ###", "Password = ***");
                                        Logger.d("### QMList_admin###", "isCheck = " + isCheck);
                                        Logger.d("### QMList_admin ###", "UNID = " + UNID);
                                        Logger.d("### QMList_admin###", "JPUSH = " + JPUSH);
                                        Logger.d("### QMList_admin ###", "FCM = " + FCM);
                                        Logger.e("### QMList_admin###", "=======================================");


                                        // Applies when the local record is not SubID "1" and the
                                        // list entry belongs to SubID 1.
                                        if (gsf.registerRecords.get(registerRecordsIndex).getSubID().compareTo(("1")) != 0 && Integer.valueOf(SubID) == 1) {

                                            // A deputy manager needs its flag set in the manager entry's Permissions
                                            if (gsf.registerRecords.get(registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88692") == 0 ||
                                                    gsf.registerRecords.get(registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88693") == 0) {

                                                String Permissions = "";

                                                try {
                                                    // A missing Permissions key is treated the same as
                                                    // an empty one.
                                                    Permissions = mmo.getString("Permissions");
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                    Permissions = "";
                                                }

                                                // With no Permissions, the user is told they are not
                                                // a deputy manager. The record is re-saved, the
                                                // session is closed and the activity finishes.
                                                if (Permissions.length() == 0) {

                                                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_admin_not_deputy_manager), 4000);

                                                    if (gsf.registerRecords == null) {
                                                        gsf.InitDB();
                                                    }
                                                    // Re-saves the current record with the received
                                                    // Permissions in the note14 position. All other
                                                    // fields are copied, and null notes are passed as
                                                    // empty strings.
                                                    gsf.RegisterRecord_Add(gsf.registerRecords.get(registerRecordsIndex).getDateTime(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getCommunityID(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getCommunityName(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getUID(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getID(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getSubID(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getGwType(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getDeviceTypeId(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getDeviceType(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getDeviceName(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getECard(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getCap(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getFormatType(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getRule(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getFormat(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getSuffix(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getValid(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getPassword(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getPinCode(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getEmail(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getNote1(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getNote2(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getNote3(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getNote4(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getNote5(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getNote6(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getUNID(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getSn(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getApiKey(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getLocationName(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getUserName(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getHomeName(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getLoginInfo(),
                                                            (gsf.registerRecords.get(registerRecordsIndex).getNote11() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote11()),
                                                            (gsf.registerRecords.get(registerRecordsIndex).getNote12() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote12()),
                                                            (gsf.registerRecords.get(registerRecordsIndex).getNote13() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote13()),
                                                            Permissions,
                                                            (gsf.registerRecords.get(registerRecordsIndex).getNote15() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote15()),
                                                            (gsf.registerRecords.get(registerRecordsIndex).getNote16() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote16()),
                                                            (gsf.registerRecords.get(registerRecordsIndex).getNote21() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote21()),
                                                            (gsf.registerRecords.get(registerRecordsIndex).getNote22() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote22()),
                                                            (gsf.registerRecords.get(registerRecordsIndex).getNote23() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote23()),
                                                            (gsf.registerRecords.get(registerRecordsIndex).getNote24() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote24()),
                                                            (gsf.registerRecords.get(registerRecordsIndex).getNote25() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote25()),
                                                            (gsf.registerRecords.get(registerRecordsIndex).getNote26() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote26()));


                                                    // Raised after the record has been rewritten.
                                                    SplashActivity.SyncDeviceListRefresh = true;

                                                    Effects.getInstance().playSound(2);
                                                    if (mVirator != null) {
                                                        mVirator.vibrate(200);
                                                    }

                                                    // All three flags are cleared and the handler is
                                                    // paused, so pending ticks for messages 0 and 7 are
                                                    // dropped. The return skips the remaining entries.
                                                    application.disconnect();
                                                    MqttStart = false;
                                                    MqttReady = false;
                                                    DeviceReady = false;

                                                    mMqttAdminActivityHandler_State = 2;

                                                    finish();
                                                    return;

                                                } else {

                                                    int DeputyManagerAuthority = 0;

                                                    if (Permissions.length() != 0) {

                                                        // Position n (counting from 1) grants deputy rights
                                                        // to SubID n when it is "1". For example, "0;1;0"
                                                        // grants SubID 2 but not SubID 3. With limit 40,
                                                        // everything after the 39th ';' stays in the last
                                                        // piece, so SubIDs above 39 can only match if that
                                                        // remainder is exactly "1".
                                                        String ss[] = Permissions.split(";", 40);

                                                        for (int ii = 0; ii < ss.length; ii++) {

                                                            if (ss[ii].compareTo("1") == 0) {
                                                                if (ii + 1 == Integer.valueOf(gsf.registerRecords.get(registerRecordsIndex).getSubID())) {
                                                                    DeputyManagerAuthority = 1;
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                    }

                                                    // Denied: the same toast, save, disconnect and
                                                    // finish as the empty case. Permissions is saved
                                                    // here as well.
                                                    if (DeputyManagerAuthority == 0) {

                                                        CustomToast.showToast(mContext, getResources().getString(R.string.str_main_admin_not_deputy_manager), 4000);

                                                        if (gsf.registerRecords == null) {
                                                            gsf.InitDB();
                                                        }
                                                        gsf.RegisterRecord_Add(gsf.registerRecords.get(registerRecordsIndex).getDateTime(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getCommunityID(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getCommunityName(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getUID(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getID(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getSubID(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getGwType(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getDeviceTypeId(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getDeviceType(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getDeviceName(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getECard(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getCap(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getFormatType(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getRule(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getFormat(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getSuffix(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getValid(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getPassword(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getPinCode(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getEmail(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getNote1(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getNote2(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getNote3(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getNote4(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getNote5(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getNote6(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getUNID(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getSn(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getApiKey(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getLocationName(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getUserName(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getHomeName(),
                                                                gsf.registerRecords.get(registerRecordsIndex).getLoginInfo(),
                                                                (gsf.registerRecords.get(registerRecordsIndex).getNote11() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote11()),
                                                                (gsf.registerRecords.get(registerRecordsIndex).getNote12() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote12()),
                                                                (gsf.registerRecords.get(registerRecordsIndex).getNote13() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote13()),
                                                                Permissions,
                                                                (gsf.registerRecords.get(registerRecordsIndex).getNote15() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote15()),
                                                                (gsf.registerRecords.get(registerRecordsIndex).getNote16() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote16()),
                                                                (gsf.registerRecords.get(registerRecordsIndex).getNote21() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote21()),
                                                                (gsf.registerRecords.get(registerRecordsIndex).getNote22() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote22()),
                                                                (gsf.registerRecords.get(registerRecordsIndex).getNote23() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote23()),
                                                                (gsf.registerRecords.get(registerRecordsIndex).getNote24() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote24()),
                                                                (gsf.registerRecords.get(registerRecordsIndex).getNote25() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote25()),
                                                                (gsf.registerRecords.get(registerRecordsIndex).getNote26() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote26()));

                                                        SplashActivity.SyncDeviceListRefresh = true;

                                                        Effects.getInstance().playSound(2);
                                                        if (mVirator != null) {
                                                            mVirator.vibrate(200);
                                                        }

                                                        application.disconnect();

                                                        MqttStart = false;
                                                        MqttReady = false;
                                                        DeviceReady = false;

                                                        mMqttAdminActivityHandler_State = 2;

                                                        finish();
                                                        return;

                                                    }

                                                    if (gsf.registerRecords == null) {
                                                        gsf.InitDB();
                                                    }
                                                    // Granted: Permissions is stored, and the loop
                                                    // continues to the SubID match below.
                                                    gsf.RegisterRecord_Add(gsf.registerRecords.get(registerRecordsIndex).getDateTime(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getCommunityID(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getCommunityName(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getUID(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getID(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getSubID(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getGwType(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getDeviceTypeId(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getDeviceType(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getDeviceName(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getECard(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getCap(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getFormatType(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getRule(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getFormat(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getSuffix(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getValid(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getPassword(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getPinCode(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getEmail(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getNote1(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getNote2(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getNote3(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getNote4(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getNote5(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getNote6(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getUNID(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getSn(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getApiKey(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getLocationName(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getUserName(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getHomeName(),
                                                            gsf.registerRecords.get(registerRecordsIndex).getLoginInfo(),
                                                            (gsf.registerRecords.get(registerRecordsIndex).getNote11() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote11()),
                                                            (gsf.registerRecords.get(registerRecordsIndex).getNote12() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote12()),
                                                            (gsf.registerRecords.get(registerRecordsIndex).getNote13() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote13()),
                                                            Permissions,
                                                            (gsf.registerRecords.get(registerRecordsIndex).getNote15() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote15()),
                                                            (gsf.registerRecords.get(registerRecordsIndex).getNote16() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote16()),
                                                            (gsf.registerRecords.get(registerRecordsIndex).getNote21() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote21()),
                                                            (gsf.registerRecords.get(registerRecordsIndex).getNote22() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote22()),
                                                            (gsf.registerRecords.get(registerRecordsIndex).getNote23() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote23()),
                                                            (gsf.registerRecords.get(registerRecordsIndex).getNote24() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote24()),
                                                            (gsf.registerRecords.get(registerRecordsIndex).getNote25() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote25()),
                                                            (gsf.registerRecords.get(registerRecordsIndex).getNote26() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote26()));
                                                }
                                            }
                                        }


                                        // Only the entry with this record's SubID decides the
                                        // outcome. The loop stops at the first such entry.
                                        if (Integer.valueOf(SubID) == Integer.valueOf(gsf.registerRecords.get(registerRecordsIndex).getSubID())) {

                                            deviceTimeOut = false;

                                            // The entry is accepted when its UNID equals the
                                            // record's UNID, or its FCM token equals
                                            // SplashActivity.FCM_regid. Empty values never count
                                            // as a match on either side.
                                            if ((UNID.length() != 0 && UNID.compareTo(gsf.registerRecords.get(registerRecordsIndex).getUNID()) == 0)
                                                    || (FCM.length() != 0 && SplashActivity.FCM_regid != null && SplashActivity.FCM_regid.length() != 0 && FCM.compareTo(SplashActivity.FCM_regid) == 0)) {
                                                deviceTimeOut = false;
                                            } else {
                                                deviceTimeOut = true;
                                            }

                                            break;
                                        }
                                    }

                                    if (deviceTimeOut == false && mma.length() == 0) {
                                        break;
                                    }

                                    // Success: dialogs close and the handler is paused. The repost
                                    // of message 0 at the end of this case and any pending message
                                    // 7 are then dropped, which ends both loops. The MQTT
                                    // connection is not closed here, except for action 5.
                                    if (deviceTimeOut == false && mma.length() != 0) {

                                        if (progressDialog != null) {
                                            progressDialog.dismiss();
                                            progressDialog = null;
                                        }

                                        if (customDialog != null) {
                                            customDialog.dismiss();
                                            customDialog = null;
                                        }

                                        mMqttAdminActivityHandler_State = 2;

                                        if (mVirator != null)
                                            mVirator.vibrate(200);

                                        // Request codes are 100 plus the action ID. Action 33
                                        // reuses 103 from action 3, so its result cannot be told
                                        // apart by code. IDs without a case launch nothing, yet
                                        // the handler stays paused.
                                        switch (MqttAdminActivity_onTimer04SetEvent_ActionId) {
                                            case 1: {

                                                startActivityForResult(new Intent(MqttAdminActivity.this, MqttAdminMembersActivity.class), 101);
                                                break;
                                            }

                                            case 2: {

                                                startActivityForResult(new Intent(MqttAdminActivity.this, MqttAdminPinActivity.class), 102);
                                                break;
                                            }

                                            case 3: {

                                                startActivityForResult(new Intent(MqttAdminActivity.this, MqttAdminMifareActivity.class), 103);
                                                break;
                                            }


                                            case 4: {

                                                startActivityForResult(new Intent(MqttAdminActivity.this, MqttAdminVoipActivity.class), 104);
                                                break;
                                            }

                                            case 5: {

                                                // Action 5 closes the connection and clears
                                                // MqttStart and MqttReady before opening
                                                // FaceActivity. DeviceReady is left as it is.
                                                application.disconnectX();
                                                MqttStart = false;
                                                MqttReady = false;

                                                startActivityForResult(new Intent(MqttAdminActivity.this, FaceActivity.class), 105);
                                                break;
                                            }

                                            case 7: {

                                                startActivityForResult(new Intent(MqttAdminActivity.this, MqttAdminVirtualActivity.class), 107);
                                                break;
                                            }

                                            case 8: {

                                                startActivityForResult(new Intent(MqttAdminActivity.this, MqttAdminIPCamActivity.class), 108);
                                                break;
                                            }

                                            case 9: {

                                                startActivityForResult(new Intent(MqttAdminActivity.this, MqttAdminPasswordActivity.class), 109);
                                                break;
                                            }

                                            case 10: {

                                                startActivityForResult(new Intent(MqttAdminActivity.this, MqttAdminDesignatedActivity.class), 110);
                                                break;
                                            }

                                            case 33: {

                                                startActivityForResult(new Intent(MqttAdminActivity.this, MqttAdminMifarecActivity.class), 103);
                                                break;
                                            }

                                            case 12: {

                                                startActivityForResult(new Intent(MqttAdminActivity.this, MqttAdminDoActivity.class), 112);
                                                break;
                                            }

                                            case 13: {

                                                startActivityForResult(new Intent(MqttAdminActivity.this, MqttAdminDiActivity.class), 113);
                                                break;
                                            }

                                            case 15: {

                                                startActivityForResult(new Intent(MqttAdminActivity.this, MqttAdminAccessActivity.class), 115);
                                                break;
                                            }

                                            case 16: {

                                                startActivityForResult(new Intent(MqttAdminActivity.this, MqttAdminMifarexActivity.class), 116);
                                                break;
                                            }

                                            case 17: {

                                                startActivityForResult(new Intent(MqttAdminActivity.this, MqttAdminMifareStdActivity.class), 117);
                                                break;
                                            }

                                            case 19: {

                                                startActivityForResult(new Intent(MqttAdminActivity.this, MqttAdminSecurityModuleActivity.class), 119);
                                                break;
                                            }

                                            case 20: {

                                                startActivityForResult(new Intent(MqttAdminActivity.this, MqttHouseEquipmentActivity.class), 120);
                                                break;
                                            }

                                            case 21: {

                                                startActivityForResult(new Intent(MqttAdminActivity.this, MqttAdminDstzActivity.class), 121);
                                                break;
                                            }

                                        }
                                    }

                                    // The account is rejected. The record is invalidated and its
                                    // related records are removed.
                                    if (deviceTimeOut == true) {

                                        Effects.getInstance().playSound(2);

                                        if (gsf.registerRecords == null) {
                                            gsf.InitDB();

                                        }

                                        // Only the first record whose key equals KEY is changed.
                                        for (int i = 0; i < gsf.registerRecords.size(); i++) {

                                            if (KEY.compareTo(gsf.registerRecords.get(i).getKey()) == 0) {

                                                // Stored hashes are force-cleared first, so the next
                                                // successful login refetches the system and device
                                                // list.
                                                gsf.RegisterRecord_ForceClearMd5(gsf.registerRecords.get(i).getCommunityID(), gsf.registerRecords.get(i).getID(), gsf.registerRecords.get(i).getSubID());

                                                // The same fields are passed with valid set to 0.
                                                // null notes become empty strings.
                                                gsf.RegisterRecord_AccountInvalid(gsf.registerRecords.get(i).getDateTime(), gsf.registerRecords.get(i).getCommunityID(), gsf.registerRecords.get(i).getCommunityName(), gsf.registerRecords.get(i).getUID(), gsf.registerRecords.get(i).getID(), gsf.registerRecords.get(i).getSubID(), gsf.registerRecords.get(i).getGwType(), gsf.registerRecords.get(i).getDeviceTypeId(), gsf.registerRecords.get(i).getDeviceType(), gsf.registerRecords.get(i).getDeviceName(), gsf.registerRecords.get(i).getECard(), gsf.registerRecords.get(i).getCap(), gsf.registerRecords.get(i).getFormatType(), gsf.registerRecords.get(i).getRule(), gsf.registerRecords.get(i).getFormat(), gsf.registerRecords.get(i).getSuffix(), 0, gsf.registerRecords.get(i).getPassword(), gsf.registerRecords.get(i).getPinCode(), gsf.registerRecords.get(i).getEmail(), gsf.registerRecords.get(i).getNote1(), gsf.registerRecords.get(i).getNote2(), gsf.registerRecords.get(i).getNote3(), gsf.registerRecords.get(i).getNote4(), gsf.registerRecords.get(i).getNote5(), gsf.registerRecords.get(i).getNote6(), gsf.registerRecords.get(i).getUNID(), gsf.registerRecords.get(i).getSn(), gsf.registerRecords.get(i).getApiKey(), gsf.registerRecords.get(i).getLocationName(), gsf.registerRecords.get(i).getUserName(), gsf.registerRecords.get(i).getHomeName(), gsf.registerRecords.get(i).getLoginInfo(), (gsf.registerRecords.get(i).getNote11() == null ? "" : gsf.registerRecords.get(i).getNote11()), (gsf.registerRecords.get(i).getNote12() == null ? "" : gsf.registerRecords.get(i).getNote12()), (gsf.registerRecords.get(i).getNote13() == null ? "" : gsf.registerRecords.get(i).getNote13()), (gsf.registerRecords.get(i).getNote14() == null ? "" : gsf.registerRecords.get(i).getNote14()), (gsf.registerRecords.get(i).getNote15() == null ? "" : gsf.registerRecords.get(i).getNote15()), (gsf.registerRecords.get(i).getNote16() == null ? "" : gsf.registerRecords.get(i).getNote16()), (gsf.registerRecords.get(i).getNote21() == null ? "" : gsf.registerRecords.get(i).getNote21()), (gsf.registerRecords.get(i).getNote22() == null ? "" : gsf.registerRecords.get(i).getNote22()), (gsf.registerRecords.get(i).getNote23() == null ? "" : gsf.registerRecords.get(i).getNote23()), (gsf.registerRecords.get(i).getNote24() == null ? "" : gsf.registerRecords.get(i).getNote24()), (gsf.registerRecords.get(i).getNote25() == null ? "" : gsf.registerRecords.get(i).getNote25()), (gsf.registerRecords.get(i).getNote26() == null ? "" : gsf.registerRecords.get(i).getNote26()));

                                                // The list is rebuilt so the invalidated record
                                                // shows at once.
                                                mAdminListDataObject.clear();
                                                mAdminListDataObject = generateMqttAdminDataObjects();
                                                mAdminListAdapter = new MqttAdminAdapter(MqttAdminActivity.this, getApplicationContext(), mAdminListDataObject);
                                                AdminListView.setAdapter(mAdminListAdapter);

                                                // The face record is keyed by CID and ID only. The
                                                // next three also add SubID. For example, CID "A",
                                                // ID "5" and SubID "2" give "A_5" and "A_5_2".
                                                gsf.FaceRecord_Delete(gsf.registerRecords.get(i).getCommunityID() + "_" + gsf.registerRecords.get(i).getID());

                                                gsf.BleDeviceRecord_Delete(gsf.registerRecords.get(i).getCommunityID() + "_" + gsf.registerRecords.get(i).getID() + "_" + gsf.registerRecords.get(i).getSubID());

                                                gsf.BtMacRecord_Delete(gsf.registerRecords.get(i).getCommunityID() + "_" + gsf.registerRecords.get(i).getID() + "_" + gsf.registerRecords.get(i).getSubID());

                                                gsf.DesignatedRecord_Delete(gsf.registerRecords.get(i).getCommunityID() + "_" + gsf.registerRecords.get(i).getID() + "_" + gsf.registerRecords.get(i).getSubID());

                                                break;
                                            }
                                        }

                                        progressDialog.setMessage(getResources().getString(R.string.str_main_account_invalid));

                                        if (qrscan_tv0 != null) {
                                            qrscan_tv0.setText(getResources().getString(R.string.str_main_account_invalid));
                                        }

                                        if (qrscan_tv1 != null) {
                                            qrscan_tv1.setText("");
                                        }

                                        // Message 3 closes the dialog after 1 s, and message 0
                                        // keeps polling. The return skips the repost at the end of
                                        // this case, so only one poll is queued.
                                        Message message = new Message();
                                        message.what = 3;
                                        mMqttAdminActivityHandler.sendMessageDelayed(message, 1000);

                                        message = new Message();
                                        message.what = 0;
                                        mMqttAdminActivityHandler.sendMessageDelayed(message, 100);

                                        return;
                                    }

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }else if (ArrivedData.contains("mqttregisterMobile") == true) {

                        }else if (ArrivedData.contains("mqttgetDeviceList") == true) {

                        }else if (ArrivedData.contains("mqttmodifyMobileCheck") == true) {

                        }else if (ArrivedData.contains("mqttdeleteMobile") == true) {

                        }
                    }


                    // A non-empty push title ends the session on any tick. The task holding this
                    // package's top activity is brought forward, and this activity finishes.
                    if(SplashActivity.Baidu_PushTitle.length() != 0) {

                        application.disconnect();

                        MqttStart = false;
                        MqttReady = false;
                        DeviceReady = false;

                        mMqttAdminActivityHandler_State = 2;

                        final ActivityManager activityManager = (ActivityManager) MqttAdminActivity.this.getSystemService(Context.ACTIVITY_SERVICE);
                        final List<ActivityManager.RunningTaskInfo> recentTasks = activityManager.getRunningTasks(Integer.MAX_VALUE);

                        // Tasks are scanned in the order returned. Only the first one whose top
                        // activity belongs to this package is moved.
                        if (!recentTasks.isEmpty()) {

                            final int numActivities = recentTasks.size();
                            for (int i = 0; i < numActivities; i++) {

                                if (recentTasks.get(i).topActivity.getPackageName().equals(MqttAdminActivity.this.getPackageName()) == true) {
                                    Logger.d("### tasksList ###", " " + i + " = " + recentTasks.get(i).topActivity.getPackageName());

                                    PowerManager pm = (PowerManager) MqttAdminActivity.this.getSystemService(Context.POWER_SERVICE);
                                    if (!pm.isScreenOn()) {

                                        KeyguardManager km = (KeyguardManager) MqttAdminActivity.this.getSystemService(KEYGUARD_SERVICE);
                                        KeyguardManager.KeyguardLock kl = km.newKeyguardLock("MyKeyguardLock");
                                        kl.disableKeyguard();

                                        // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock
                                        // is acquired. ON_AFTER_RELEASE keeps it on for a while
                                        // after the immediate release, so no lock is held
                                        // afterwards.
                                        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "Renova:MyWakeLock");
                                        wl.acquire();
                                        wl.release();

                                    }
                                    activityManager.moveTaskToFront(recentTasks.get(i).id, 0);
                                    break;
                                }
                            }
                        }

                        finish();
                        return;
                    }


                    // The poll repeats every 100 ms while the handler is active. Once the state is
                    // 0 or 2, this message is dropped on arrival and polling stops.
                    msg = new Message();
                    msg.what = 0;
                    mMqttAdminActivityHandler.sendMessageDelayed(msg, 100);

                    break;

                // Closes both dialogs and nothing else. The MQTT flags are left as they are.
                case 1:
                    Logger.d(tag, "### MqttAdminActivity_onTimer01Set ### ");

                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }

                    if (customDialog != null) {
                        customDialog.dismiss();
                        customDialog = null;
                    }

                    break;

                case 2:
                    Logger.d(tag, "### MqttAdminActivity_onTimer02Set ### ");
                    break;


                // Closes both dialogs and clears CommunityCall_interconn. It is posted after the
                // timeout and account-rejected messages.
                case 3:
                    Logger.d(tag, "### MqttAdminActivity_onTimer03Set ### ");

                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }

                    if (customDialog != null) {
                        customDialog.dismiss();
                        customDialog = null;
                    }

                    SplashActivity.CommunityCall_interconn = false;

                    break;

                case 4:
                    Logger.d(tag, "### MqttAdminActivity_onTimer04Set ### " + MqttAdminActivity_onTimer04SetEvent_ActionId);


                    // Device info and camera fields are cleared before a new request, so the
                    // dialogs opened by the reply never show values from an earlier device.
                    if (MqttAdminActivity_onTimer04SetEvent_ActionId == 14) {

                        MqttAdminActivity_onTimer04SetEvent_ActionId = 214;

                        HWVer = "";
                        SWVer = "";
                        WAN = "";
                        LAN = "";
                        PIP1 = "";
                        PIP2 = "";
                        SIPregister = "";

                        IPCam1_Name = "";
                        IPCam1_Path = "";
                        IPCam1_Protocol = "";
                        IPCam2_Name = "";
                        IPCam2_Path = "";
                        IPCam2_Protocol = "";
                        IPCam3_Name = "";
                        IPCam3_Path = "";
                        IPCam3_Protocol = "";
                        IPCam4_Name = "";
                        IPCam4_Path = "";
                        IPCam4_Protocol = "";
                    }

                    if (MqttAdminActivity_onTimer04SetEvent_ActionId == 22) {

                        MqttAdminActivity_onTimer04SetEvent_ActionId = 222;

                        HWVer = "";
                        SWVer = "";
                        WAN = "";
                        LAN = "";
                        PIP1 = "";
                        PIP2 = "";
                        SIPregister = "";

                        IPCam1_Name = "";
                        IPCam1_Path = "";
                        IPCam1_Protocol = "";
                        IPCam2_Name = "";
                        IPCam2_Path = "";
                        IPCam2_Protocol = "";
                        IPCam3_Name = "";
                        IPCam3_Path = "";
                        IPCam3_Protocol = "";
                        IPCam4_Name = "";
                        IPCam4_Path = "";
                        IPCam4_Protocol = "";
                    }

                    if (gsf.registerRecords == null) {
                        gsf.InitDB();
                    }

                    // If the database has no records, nothing connects and no dialog opens.
                    if (gsf.registerRecords == null || gsf.registerRecords.size() == 0) {
                        break;
                    }

                    for (int Index = 0; Index < gsf.registerRecords.size(); Index++) {

                        // KEY selects the record. If no record matches, case 4 does nothing.
                        if (KEY.compareTo(gsf.registerRecords.get(Index).getKey()) == 0) {

                            registerRecordsIndex = Index;
                            // The index is shared with MqttDevicesActivity and read by the publish
                            // and reply code above. It is set only here.
                            MqttDevicesActivity.registerRecordsIndex = Index;

                            Logger.d("registerRecords", "##########################################");
                            Logger.d("registerRecords", gsf.registerRecords.get(Index).getCommunityID() + "/" + gsf.registerRecords.get(Index).getCommunityName());
                            Logger.d("registerRecords", gsf.registerRecords.get(Index).getUID() + "/" + gsf.registerRecords.get(Index).getID() + "/" + gsf.registerRecords.get(Index).getSubID());
                            Logger.d("registerRecords", gsf.registerRecords.get(Index).getDeviceTypeId() + "/" + gsf.registerRecords.get(Index).getDeviceType() + "/" + gsf.registerRecords.get(Index).getDeviceName());
                            Logger.e("registerRecords", "GwType = " + gsf.registerRecords.get(Index).getGwType());
                            Logger.d("registerRecords", gsf.registerRecords.get(Index).getECard() + "/" + gsf.registerRecords.get(Index).getCap() + "/" + gsf.registerRecords.get(Index).getValid());
                            Logger.d("registerRecords", gsf.registerRecords.get(Index).getRule() + "/" + gsf.registerRecords.get(Index).getFormat() + "/" + gsf.registerRecords.get(Index).getSuffix());
                            Logger.d("registerRecords", "***/***/" + gsf.registerRecords.get(Index).getEmail());
                            Logger.d("registerRecords", "UNID = " + gsf.registerRecords.get(Index).getUNID());

                            Logger.d("registerRecords", "note1 = " + gsf.registerRecords.get(Index).getNote1());
                            Logger.d("registerRecords", "note2 = " + gsf.registerRecords.get(Index).getNote2());
                            Logger.d("registerRecords", "note3 = " + gsf.registerRecords.get(Index).getNote3());


                            Logger.e("registerRecords", "sn = " + gsf.registerRecords.get(Index).getSn() + "/***");
                            Logger.d("registerRecords", gsf.registerRecords.get(Index).getLocationName() + "/" + gsf.registerRecords.get(Index).getUserName());
                            Logger.d("registerRecords", "" + gsf.registerRecords.get(Index).getHomeName());
                            Logger.e("registerRecords", "LoginInfo = " + gsf.registerRecords.get(Index).getLoginInfo());
                            Logger.d("registerRecords", "##########################################");

                            // Action 9 toggles note12 between "0" and "1"
                            if (MqttAdminActivity_onTimer04SetEvent_ActionId == 9) {
                                // A null or any value other than "0" counts as on, so the toggle
                                // writes "0". Action 9 never connects. The inner break leaves the
                                // record loop.
                                if (gsf.registerRecords.get(Index).getNote12() != null && gsf.registerRecords.get(Index).getNote12().compareTo("0") == 0) {
                                    Effects.getInstance().playSound(1);

                                    gsf.RegisterRecord_Add(gsf.registerRecords.get(Index).getDateTime(), gsf.registerRecords.get(Index).getCommunityID(), gsf.registerRecords.get(Index).getCommunityName(), gsf.registerRecords.get(Index).getUID(), gsf.registerRecords.get(Index).getID(), gsf.registerRecords.get(Index).getSubID(), gsf.registerRecords.get(Index).getGwType(), gsf.registerRecords.get(Index).getDeviceTypeId(), gsf.registerRecords.get(Index).getDeviceType(), gsf.registerRecords.get(Index).getDeviceName(), gsf.registerRecords.get(Index).getECard(), gsf.registerRecords.get(Index).getCap(), gsf.registerRecords.get(Index).getFormatType(), gsf.registerRecords.get(Index).getRule(), gsf.registerRecords.get(Index).getFormat(), gsf.registerRecords.get(Index).getSuffix(), gsf.registerRecords.get(Index).getValid(), gsf.registerRecords.get(Index).getPassword(), gsf.registerRecords.get(Index).getPinCode(), gsf.registerRecords.get(Index).getEmail(), gsf.registerRecords.get(Index).getNote1(), gsf.registerRecords.get(Index).getNote2(), gsf.registerRecords.get(Index).getNote3(), gsf.registerRecords.get(Index).getNote4(), gsf.registerRecords.get(Index).getNote5(), gsf.registerRecords.get(Index).getNote6(), gsf.registerRecords.get(Index).getUNID(), gsf.registerRecords.get(Index).getSn(), gsf.registerRecords.get(Index).getApiKey(), gsf.registerRecords.get(Index).getLocationName(), gsf.registerRecords.get(Index).getUserName(), gsf.registerRecords.get(Index).getHomeName(), gsf.registerRecords.get(Index).getLoginInfo(), (gsf.registerRecords.get(Index).getNote11() == null ? "" : gsf.registerRecords.get(Index).getNote11()), "1", (gsf.registerRecords.get(Index).getNote13() == null ? "" : gsf.registerRecords.get(Index).getNote13()), (gsf.registerRecords.get(Index).getNote14() == null ? "" : gsf.registerRecords.get(Index).getNote14()), (gsf.registerRecords.get(Index).getNote15() == null ? "" : gsf.registerRecords.get(Index).getNote15()), (gsf.registerRecords.get(Index).getNote16() == null ? "" : gsf.registerRecords.get(Index).getNote16()), (gsf.registerRecords.get(Index).getNote21() == null ? "" : gsf.registerRecords.get(Index).getNote21()), (gsf.registerRecords.get(Index).getNote22() == null ? "" : gsf.registerRecords.get(Index).getNote22()), (gsf.registerRecords.get(Index).getNote23() == null ? "" : gsf.registerRecords.get(Index).getNote23()), (gsf.registerRecords.get(Index).getNote24() == null ? "" : gsf.registerRecords.get(Index).getNote24()), (gsf.registerRecords.get(Index).getNote25() == null ? "" : gsf.registerRecords.get(Index).getNote25()), (gsf.registerRecords.get(Index).getNote26() == null ? "" : gsf.registerRecords.get(Index).getNote26()));

                                    mAdminListDataObject.clear();
                                    mAdminListDataObject = generateMqttAdminDataObjects();
                                    mAdminListAdapter = new MqttAdminAdapter(MqttAdminActivity.this, getApplicationContext(), mAdminListDataObject);
                                    AdminListView.setAdapter(mAdminListAdapter);
                                    break;
                                }

                                Effects.getInstance().playSound(1);

                                gsf.RegisterRecord_Add(gsf.registerRecords.get(Index).getDateTime(), gsf.registerRecords.get(Index).getCommunityID(), gsf.registerRecords.get(Index).getCommunityName(), gsf.registerRecords.get(Index).getUID(), gsf.registerRecords.get(Index).getID(), gsf.registerRecords.get(Index).getSubID(), gsf.registerRecords.get(Index).getGwType(), gsf.registerRecords.get(Index).getDeviceTypeId(), gsf.registerRecords.get(Index).getDeviceType(), gsf.registerRecords.get(Index).getDeviceName(), gsf.registerRecords.get(Index).getECard(), gsf.registerRecords.get(Index).getCap(), gsf.registerRecords.get(Index).getFormatType(), gsf.registerRecords.get(Index).getRule(), gsf.registerRecords.get(Index).getFormat(), gsf.registerRecords.get(Index).getSuffix(), gsf.registerRecords.get(Index).getValid(), gsf.registerRecords.get(Index).getPassword(), gsf.registerRecords.get(Index).getPinCode(), gsf.registerRecords.get(Index).getEmail(), gsf.registerRecords.get(Index).getNote1(), gsf.registerRecords.get(Index).getNote2(), gsf.registerRecords.get(Index).getNote3(), gsf.registerRecords.get(Index).getNote4(), gsf.registerRecords.get(Index).getNote5(), gsf.registerRecords.get(Index).getNote6(), gsf.registerRecords.get(Index).getUNID(), gsf.registerRecords.get(Index).getSn(), gsf.registerRecords.get(Index).getApiKey(), gsf.registerRecords.get(Index).getLocationName(), gsf.registerRecords.get(Index).getUserName(), gsf.registerRecords.get(Index).getHomeName(), gsf.registerRecords.get(Index).getLoginInfo(), (gsf.registerRecords.get(Index).getNote11() == null ? "" : gsf.registerRecords.get(Index).getNote11()), "0", (gsf.registerRecords.get(Index).getNote13() == null ? "" : gsf.registerRecords.get(Index).getNote13()), (gsf.registerRecords.get(Index).getNote14() == null ? "" : gsf.registerRecords.get(Index).getNote14()), (gsf.registerRecords.get(Index).getNote15() == null ? "" : gsf.registerRecords.get(Index).getNote15()), (gsf.registerRecords.get(Index).getNote16() == null ? "" : gsf.registerRecords.get(Index).getNote16()), (gsf.registerRecords.get(Index).getNote21() == null ? "" : gsf.registerRecords.get(Index).getNote21()), (gsf.registerRecords.get(Index).getNote22() == null ? "" : gsf.registerRecords.get(Index).getNote22()), (gsf.registerRecords.get(Index).getNote23() == null ? "" : gsf.registerRecords.get(Index).getNote23()), (gsf.registerRecords.get(Index).getNote24() == null ? "" : gsf.registerRecords.get(Index).getNote24()), (gsf.registerRecords.get(Index).getNote25() == null ? "" : gsf.registerRecords.get(Index).getNote25()), (gsf.registerRecords.get(Index).getNote26() == null ? "" : gsf.registerRecords.get(Index).getNote26()));

                                mAdminListDataObject.clear();
                                mAdminListDataObject = generateMqttAdminDataObjects();
                                mAdminListAdapter = new MqttAdminAdapter(MqttAdminActivity.this, getApplicationContext(), mAdminListDataObject);
                                AdminListView.setAdapter(mAdminListAdapter);
                                break;
                            }

                            SplashActivity.RegisterLoginUID = gsf.registerRecords.get(Index).getUID();

                            // An open connection is kept only if its path matches the one built
                            // for this record. Otherwise it is closed, with 100 ms pauses on the
                            // handler's thread before and after. No earlier connection means
                            // nothing to close.
                            if (application.ConnectMQTT.length() != 0) {
                                if (application.ConnectMQTT.compareTo(MqttPath(gsf.registerRecords.get(Index).getCommunityID(), gsf.registerRecords.get(Index).getSn(), SplashActivity.LOCATION_nation)) != 0) {

                                    Logger.d(tag, "### ConnectMQTT is differernt  ###  " + application.ConnectMQTT);
                                    Logger.d(tag, "### ConnectMQTT is differernt  ###  " + MqttPath(gsf.registerRecords.get(Index).getCommunityID(), gsf.registerRecords.get(Index).getSn(), SplashActivity.LOCATION_nation));
                                    Logger.d(tag, "### ConnectMQTT is differernt  ###  disconnect");

                                    try {
                                        Thread.sleep(100);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    application.disconnectX();
                                    MqttStart = false;
                                    MqttReady = false;

                                    try {
                                        Thread.sleep(100);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {

                                    Logger.d(tag, "### ConnectMQTT is SAME  ###  " + application.ConnectMQTT);
                                }
                            }

                            // Setting MqttStart lets case 0 start polling for readiness on the
                            // connection opened below.
                            MqttStart = true;

                            if (gsf.registerRecords == null) {
                                gsf.InitDB();
                            }
                            gsf.CheckDomainIP(gsf.registerRecords.get(Index).getCommunityID(), gsf.registerRecords.get(Index).getSn());

                            application.startConnect(gsf.registerRecords.get(Index).getCommunityID(), gsf.registerRecords.get(Index).getID(), gsf.registerRecords.get(Index).getSubID(), gsf.registerRecords.get(Index).getUID(), gsf.registerRecords.get(Index).getSn());

                            // Starts the timeout loop from zero. Each tick is 100 ms, and the
                            // limit is 70 ticks.
                            MqttAdminActivity_onTimer07SetEvent_count = 0;
                            msg = new Message();
                            msg.what = 7;
                            mMqttAdminActivityHandler.sendMessageDelayed(msg, 100);


                            showTUTKResultDialog();

                            break;
                        }
                    }
                    break;

                case 5:
                    Logger.d(tag, "### MqttAdminActivity_onTimer05Set ### ");

                    Logger.d(tag, "### MqttAdminActivity_onTimer05Set ### DevicesActivity.UploadCIDName = " + MqttDevicesActivity.UploadCIDName);
                    Logger.d(tag, "### MqttAdminActivity_onTimer05Set ### DevicesActivity.UploadCID = " + MqttDevicesActivity.UploadCID);
                    Logger.d(tag, "### MqttAdminActivity_onTimer05Set ### DevicesActivity.UploadID = " + MqttDevicesActivity.UploadID);
                    Logger.d(tag, "### MqttAdminActivity_onTimer05Set ### DevicesActivity.UploadSubID = " + MqttDevicesActivity.UploadSubID);
                    Logger.d(tag, "### MqttAdminActivity_onTimer05Set ### DevicesActivity.UploadPassword = " + MqttDevicesActivity.UploadPassword);
                    Logger.d(tag, "### MqttAdminActivity_onTimer05Set ### DevicesActivity.UploadHomeName = " + MqttDevicesActivity.UploadHomeName);
                    Logger.d(tag, "### MqttAdminActivity_onTimer05Set ### DevicesActivity.UploadSN = " + MqttDevicesActivity.UploadSN);

                    // The handler is paused before FaceActivity starts, so the polling loops stop
                    // while it is shown.
                    mMqttAdminActivityHandler_State = 2;
                    startActivityForResult(new Intent(MqttAdminActivity.this, FaceActivity.class), 105);

                    break;

                case 6:
                    Logger.d(tag, "### MqttAdminActivity_onTimer06Set ###");

                    Logger.d(tag, "### MqttAdminActivity_onTimer06Set ### DevicesActivity.EmailSubject = " + MqttDevicesActivity.EmailSubject);
                    Logger.d(tag, "### MqttAdminActivity_onTimer06Set ### DevicesActivity.supportEmail = " + MqttDevicesActivity.supportEmail);
                    Logger.d(tag, "### MqttAdminActivity_onTimer06Set ### DevicesActivity.EmailFromCID = " + MqttDevicesActivity.EmailFromCID);
                    Logger.d(tag, "### MqttAdminActivity_onTimer06Set ### DevicesActivity.EmailFromID = " + MqttDevicesActivity.EmailFromID);

                    // The handler is paused before EmailActivity starts, as in case 5.
                    mMqttAdminActivityHandler_State = 2;
                    startActivityForResult(new Intent(MqttAdminActivity.this, EmailActivity.class), 106);
                    break;


                case 7:
                    Logger.d(tag, "### MqttAdminActivity_onTimer07Set ### " + MqttAdminActivity_onTimer07SetEvent_count);

                    // 100 is the stop value set by the mqttappcmd and mqttGetDeviceInfo replies.
                    // Counting never reaches it, because the loop stops posting at 71. Any new
                    // stop value must stay above the 70-tick limit.
                    if (MqttAdminActivity_onTimer07SetEvent_count == 100) {
                        break;
                    }

                    MqttAdminActivity_onTimer07SetEvent_count++;

                    // Ticks are 100 ms apart. The count passes 70 on the 71st tick, about 7.1 s
                    // after case 4 started the connection, unless a reply set the stop value
                    // first.
                    if (MqttAdminActivity_onTimer07SetEvent_count > 70) {
                        // Connected, but no closing reply arrived in time. This path unsubscribes
                        // and plays sound 1. The path below covers a connection or device that
                        // never became ready and plays sound 2. Both show the same fail and
                        // timeout text.
                        if (DeviceReady == true && MqttReady == true) {

                            if (MqttAdminActivity_onTimer07SetEvent_count > 70) {

                                application.disconnect_unsubscribeToTopic();
                                try {
                                    Thread.sleep(300);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                MqttStart = false;
                                DeviceReady = false;

                                Effects.getInstance().playSound(1);

                                progressDialog.setMessage(getResources().getString(R.string.str_main_login_fail) + "  \n" + getResources().getString(R.string.str_main_login_timeout) + "  \n" + getResources().getString(R.string.str_main_login_later));

                                if (qrscan_tv0 != null) {
                                    qrscan_tv0.setText(getResources().getString(R.string.str_main_login_fail));
                                }

                                if (qrscan_tv1 != null) {
                                    qrscan_tv1.setText(getResources().getString(R.string.str_main_login_timeout) + " \n" + getResources().getString(R.string.str_main_login_later));
                                }

                                Message message = new Message();
                                message.what = 3;
                                // The failure text stays up for 2 s before message 3 closes it.
                                mMqttAdminActivityHandler.sendMessageDelayed(message, 2000);

                                break;
                            }

                            msg = new Message();
                            msg.what = 7;
                            mMqttAdminActivityHandler.sendMessageDelayed(msg, 100);
                            break;
                        }

                        application.disconnect_unsubscribeToTopic();
                        try {
                            Thread.sleep(300);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        MqttStart = false;
                        DeviceReady = false;

                        Effects.getInstance().playSound(2);

                        progressDialog.setMessage(getResources().getString(R.string.str_main_login_fail) + "  \n" + getResources().getString(R.string.str_main_login_timeout) + "  \n" + getResources().getString(R.string.str_main_login_later));

                        if (qrscan_tv0 != null) {
                            qrscan_tv0.setText(getResources().getString(R.string.str_main_login_fail));
                        }

                        if (qrscan_tv1 != null) {
                            qrscan_tv1.setText(getResources().getString(R.string.str_main_login_timeout) + " \n" + getResources().getString(R.string.str_main_login_later));
                        }

                        Message message = new Message();
                        message.what = 3;
                        mMqttAdminActivityHandler.sendMessageDelayed(message, 2000);

                        break;
                    }


                    msg = new Message();
                    msg.what = 7;
                    mMqttAdminActivityHandler.sendMessageDelayed(msg, 100);

                    break;

                // Cases 2 and 8 to 15 only log.
                case 8:
                    Logger.d(tag, "### MqttAdminActivity_onTimer08Set ###");
                    break;

                case 9:
                    Logger.d(tag, "### MqttAdminActivity_onTimer09Set ###");
                    break;

                case 10:
                    Logger.d(tag, "### MqttAdminActivity_onTimer0ASet ###");
                    break;

                case 11:
                    Logger.d(tag, "### MqttAdminActivity_onTimer0BSet ###");
                    break;

                case 12:
                    Logger.d(tag, "### MqttAdminActivity_onTimer0CSet ###");

                    break;

                case 13:
                    Logger.d(tag, "### MqttAdminActivity_onTimer0DSet ###");
                    break;

                case 14:
                    Logger.d(tag, "### MqttAdminActivity_onTimer0ESet ###");

                    break;

                case 15:
                    Logger.d(tag, "### MqttAdminActivity_onTimer0FSet ###");
                    break;

            }
        }
    };

}
