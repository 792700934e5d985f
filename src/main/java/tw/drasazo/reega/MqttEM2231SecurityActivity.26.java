package tw.drasazo.reega;
import android.widget.ListView;
import ed.CommandException;
import ee.DialogFactory;
import h.BaseActivity;
import he.DeviceConfig;
import he.ItemAdapter;
import he.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MqttEM2231SecurityActivity extends BaseActivity {

    /**
     * Shared across instances and indexed by SubID minus one.
     */
    public static ArrayList g_list_d;

    public MyApplication MyApp;
    public ListView mListView;
    public ItemAdapter mItemAdapter;
    public ArrayList mItems;
    public boolean is_pause = false;
    public int cmdCount;

    /**
     * Starts at 99 so that any other first reported mode rebuilds the list.
     */
    public static int g_HomeSecurityMode = 99;

    /**
     * Replaced only when sub-device 1 reports its password.
     */
    public static String g_H_SecurityPWD = "0000";

    /**
     * Copies one sub-device's DI, DO and zone readings from a status payload into its entry in
     * g_list_d, then redraws the list.
     */
    public final void parseZoneStatus(String param)
    {
        DialogFactory.logWithPrefix("getZoneStatus_CmdId()\n", param, "#######");
        JSONObject rspObject = null;

        try
        {
            rspObject = new JSONObject(param);
            String strSubId = rspObject.getString("SubID");
            int subId = Integer.valueOf(strSubId);
            // SubID is 1-based. SubID 3 updates g_list_d entry 2.
            int index = subId - 1;
            // An unknown or zero SubID drops the whole payload without changing any entry.
            if (index < 0 || index >= g_list_d.size())
            {
                return;
            }

            // DI is parsed in its own try, so a missing DI array still lets DO and Zone be read.
            try {
                JSONArray jsArray = rspObject.getJSONArray("DI");
                for(int i=0;i<jsArray.length();i++){
                    int j = Integer.valueOf(jsArray.getString(i));

                    // Only the first six DI values are kept and any extra are ignored. A shorter
                    // array leaves the remaining states as they were.
                    if(i==0)
                        ((DeviceConfig) g_list_d.get(index)).diState1 = j;
                    else if(i==1)
                        ((DeviceConfig) g_list_d.get(index)).diState2 = j;
                    else if(i==2)
                        ((DeviceConfig) g_list_d.get(index)).diState3 = j;
                    else if(i==3)
                        ((DeviceConfig) g_list_d.get(index)).diState4 = j;
                    else if(i==4)
                        ((DeviceConfig) g_list_d.get(index)).diState5 = j;
                    else if(i==5)
                        ((DeviceConfig) g_list_d.get(index)).diState6 = j;
                }
            } catch (JSONException e)
            {
                e.printStackTrace();
            }

            try {
                JSONArray jsArray = rspObject.getJSONArray("DO");
                for(int i=0;i<jsArray.length();i++){
                    int j = Integer.valueOf(jsArray.getString(i));

                    // Only the first four DO values are stored.
                    if(i==0)
                        ((DeviceConfig) g_list_d.get(index)).doState1 = j;
                    else if(i==1)
                        ((DeviceConfig) g_list_d.get(index)).doState2 = j;
                    else if(i==2)
                        ((DeviceConfig) g_list_d.get(index)).doState3 = j;
                    else if(i==3)
                        ((DeviceConfig) g_list_d.get(index)).doState4 = j;

                }
            } catch (JSONException e)
            {
                e.printStackTrace();
            }

            // A missing Zone array skips logging and the refresh, but any DI and DO values already
            // written stay in the entry.
            JSONArray zoneArray = rspObject.getJSONArray("Zone");
            for (int i = 0; i < zoneArray.length(); i++)
            {
                int j = Integer.valueOf(zoneArray.getString(i));

                // Entries beyond the ninth are ignored.
                switch (i)
                {
                    case 0:
                        ((DeviceConfig) g_list_d.get(index)).zone1State = j;
                        break;
                    case 1:
                        ((DeviceConfig) g_list_d.get(index)).zone2State = j;
                        break;
                    case 2:
                        ((DeviceConfig) g_list_d.get(index)).zone3State = j;
                        break;
                    case 3:
                        ((DeviceConfig) g_list_d.get(index)).zone4State = j;
                        break;
                    case 4:
                        ((DeviceConfig) g_list_d.get(index)).zone5State = j;
                        break;
                    case 5:
                        ((DeviceConfig) g_list_d.get(index)).zone6State = j;
                        break;
                    case 6:
                        ((DeviceConfig) g_list_d.get(index)).zone7State = j;
                        break;
                    case 7:
                        ((DeviceConfig) g_list_d.get(index)).zone8State = j;
                        break;
                    case 8:
                        ((DeviceConfig) g_list_d.get(index)).zone9State = j;
                        break;
                }
            }

            Logger.debug("#######", "-----------------------------------------------------------");
            Logger.info("#######", "g_HomeSecurityEM2231DataObject.SubID = " + subId);
            Logger.debug("#######", "-----------------------------------------------------------");
            Logger.verbose("#######", "g_HomeSecurityEM2231DataObject.Zone1State = " + ((DeviceConfig) g_list_d.get(index)).zone1State);
            Logger.verbose("#######", "g_HomeSecurityEM2231DataObject.Zone2State = " + ((DeviceConfig) g_list_d.get(index)).zone2State);
            Logger.verbose("#######", "g_HomeSecurityEM2231DataObject.Zone3State = " + ((DeviceConfig) g_list_d.get(index)).zone3State);
            Logger.verbose("#######", "g_HomeSecurityEM2231DataObject.Zone4State = " + ((DeviceConfig) g_list_d.get(index)).zone4State);
            Logger.verbose("#######", "g_HomeSecurityEM2231DataObject.Zone5State = " + ((DeviceConfig) g_list_d.get(index)).zone5State);
            Logger.verbose("#######", "g_HomeSecurityEM2231DataObject.Zone6State = " + ((DeviceConfig) g_list_d.get(index)).zone6State);
            Logger.verbose("#######", "g_HomeSecurityEM2231DataObject.Zone7State = " + ((DeviceConfig) g_list_d.get(index)).zone7State);
            Logger.verbose("#######", "g_HomeSecurityEM2231DataObject.Zone8State = " + ((DeviceConfig) g_list_d.get(index)).zone8State);
            Logger.verbose("#######", "g_HomeSecurityEM2231DataObject.Zone9State = " + ((DeviceConfig) g_list_d.get(index)).zone9State);
            Logger.debug("#######", "-----------------------------------------------------------");

            refreshListStates();

        } catch (JSONException e)
        {
            // a malformed zone status is ignored
        }

    }

    // Dispatches an MQTT response by the kind of payload in its "data" field
    public final void handleResponse(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // Responses with success false are ignored.
            boolean action = jsonObject.getBoolean("success");
            if (action) {
                String rspData = jsonObject.getString("data");

                // Dispatch is a substring test on the raw payload text. A payload containing
                // "Zone" anywhere takes this branch even if it also carries a mode or password, so
                // keep this check first.
                if(rspData.indexOf("Zone")!=-1)
                {
                    parseZoneStatus(rspData);
                }
                else if (rspData.indexOf("HomeSecurityMode") != -1)
                {
                    JSONObject modeStage = new JSONObject(rspData);
                    String iString = modeStage.getString("HomeSecurityMode");
                    // An empty mode string is ignored rather than parsed.
                    if (iString.length() != 0)
                    {
                        int i = Integer.valueOf(iString);
                        // The list is rebuilt only when the mode actually changes.
                        if (g_HomeSecurityMode != i)
                        {
                            g_HomeSecurityMode = i;
                            buildSecurityItems();
                            mItemAdapter = new ItemAdapter(this,getApplicationContext(),
                                    mItems, 6);
                            mListView.setAdapter(mItemAdapter);
                        }
                    }

                }
                else if (rspData.indexOf("SecurityPWD") != -1)
                {
                    JSONObject pwd = new JSONObject(rspData);
                    String rSubIdString = pwd.getString("SubID");
                    String rPwdStr = pwd.getString("SecurityPWD");

                    // Only sub-device 1 sets the global password. Other sub-devices still go
                    // through applySecurityInfo below.
                    if (rSubIdString.compareTo("1") == 0)
                    {
                        g_H_SecurityPWD = rPwdStr;
                    }

                    applySecurityInfo(rspData);

                    // After a password report, zone status is requested for the same sub-device.
                    try
                    {
                        String cmd =
                                "{\"action\":\"mqttgetZoneStatus\",\"data\":{\"Command\":\"DestIP=" +
                                        rSubIdString + "\",";
                        MyApp.sendCommand(cmd);
                    } catch (CommandException e) {
                        e.printStackTrace();
                    }

                    // Rebuilt even if sending the request failed.
                    buildSecurityItems();
                    mItemAdapter = new ItemAdapter(this,getApplicationContext(),
                            mItems, 6);
                    mListView.setAdapter(mItemAdapter);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
