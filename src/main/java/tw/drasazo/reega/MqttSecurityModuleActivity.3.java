package tw.drasazo.reega;

import android.widget.ListView;
import he.Logger;
import he.IndoorUnit;
import he.ItemAdapter;
import ee.DialogFactory;
import ed.CommandException;
import h.BaseActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that shows security-module state for indoor units and updates it from JSON replies
 * delivered as strings to handleMessage2.
 */
public class MqttSecurityModuleActivity extends BaseActivity {
    public MyApplication app;
    public ListView listView;
    public ItemAdapter adapter;
    /**
     * Replaced, not just refilled, each time security info arrives, so other code should not keep
     * a reference to the old list.
     */
    public ArrayList items;

    /**
     * Copies one unit's security info into deviceStates[SubID - 1], then logs the stored values.
     * SubID is 1-based; 0, a negative value or one above deviceStates.size() returns without
     * changing anything.
     */
    public final void jsonGetSecurityInfo_CmdId(String str1) {
        DialogFactory.logJoined("getSecurityInfo_CmdId()\n", str1, "#######");

        String str = null;

        try {
            JSONObject obj = new JSONObject(str1);

            // Integer.valueOf throws NumberFormatException, not JSONException, so the catch below
            // does not handle a non-numeric SubID. handleMessage2 parses SubID first and returns
            // on that case before calling here.
            int SubID = Integer.valueOf(obj.getString("SubID"));
            if (!isValidSubId(SubID)) {
                return;
            }


            String SecurityPWD = obj.getString("SecurityPWD");
            int ARMIN = Integer.valueOf(obj.getString("ARMIN"));
            int ARMINtype = Integer.valueOf(obj.getString("ARMINtype"));


            // Each array is applied by position: index 0 goes to zone 1. Entries past the last
            // case are ignored, and a shorter array leaves the higher zones with their previous
            // values.
            JSONArray arrName = obj.getJSONArray("Name");
            for (int i = 0; i < arrName.length(); i++) {
                // Reuses the str declared outside the try. It only carries the current element and
                // is not read after the loops.
                str = arrName.getString(i);
                switch (i) {
                    case 0: ((IndoorUnit) deviceStates.get(SubID - 1)).zone1Name = str; break;
                    case 1: ((IndoorUnit) deviceStates.get(SubID - 1)).zone2Name = str; break;
                    case 2: ((IndoorUnit) deviceStates.get(SubID - 1)).zone3Name = str; break;
                    case 3: ((IndoorUnit) deviceStates.get(SubID - 1)).zone4Name = str; break;
                    case 4: ((IndoorUnit) deviceStates.get(SubID - 1)).zone5Name = str; break;
                    case 5: ((IndoorUnit) deviceStates.get(SubID - 1)).zone6Name = str; break;
                    case 6: ((IndoorUnit) deviceStates.get(SubID - 1)).zone7Name = str; break;
                    case 7: ((IndoorUnit) deviceStates.get(SubID - 1)).zone8Name = str; break;
                    case 8: ((IndoorUnit) deviceStates.get(SubID - 1)).zone9Name = str; break;
                }
            }


            // TLS fills only zones 1 to 8, while the other arrays cover 9. A ninth TLS entry is
            // dropped.
            JSONArray arrTLS = obj.getJSONArray("TLS");
            for (int i=0; i < arrTLS.length(); i++) {
                str = arrTLS.getString(i);
                switch (i) {
                    case 0: ((IndoorUnit) deviceStates.get(SubID - 1)).zone1Tls = str; break;
                    case 1: ((IndoorUnit) deviceStates.get(SubID - 1)).zone2Tls = str; break;
                    case 2: ((IndoorUnit) deviceStates.get(SubID - 1)).zone3Tls = str; break;
                    case 3: ((IndoorUnit) deviceStates.get(SubID - 1)).zone4Tls = str; break;
                    case 4: ((IndoorUnit) deviceStates.get(SubID - 1)).zone5Tls = str; break;
                    case 5: ((IndoorUnit) deviceStates.get(SubID - 1)).zone6Tls = str; break;
                    case 6: ((IndoorUnit) deviceStates.get(SubID - 1)).zone7Tls = str; break;
                    case 7: ((IndoorUnit) deviceStates.get(SubID - 1)).zone8Tls = str; break;
                }
            }

            // Bypass values arrive as strings and are parsed one at a time. A non-numeric entry
            // throws partway through, after the earlier entries of this array have been written.
            JSONArray arrExitModeBypass = obj.getJSONArray("ExitModeBypass");
            for (int i = 0; i < arrExitModeBypass.length(); i++) {
                int intTemp = Integer.valueOf(arrExitModeBypass.getString(i));
                switch (i) {
                    case 0: ((IndoorUnit) deviceStates.get(SubID - 1)).exitModeBypass1 = intTemp; break;
                    case 1: ((IndoorUnit) deviceStates.get(SubID - 1)).exitModeBypass2 = intTemp; break;
                    case 2: ((IndoorUnit) deviceStates.get(SubID - 1)).exitModeBypass3 = intTemp; break;
                    case 3: ((IndoorUnit) deviceStates.get(SubID - 1)).exitModeBypass4 = intTemp; break;
                    case 4: ((IndoorUnit) deviceStates.get(SubID - 1)).exitModeBypass5 = intTemp; break;
                    case 5: ((IndoorUnit) deviceStates.get(SubID - 1)).exitModeBypass6 = intTemp; break;
                    case 6: ((IndoorUnit) deviceStates.get(SubID - 1)).exitModeBypass7 = intTemp; break;
                    case 7: ((IndoorUnit) deviceStates.get(SubID - 1)).exitModeBypass8 = intTemp; break;
                    case 8: ((IndoorUnit) deviceStates.get(SubID - 1)).exitModeBypass9 = intTemp; break;
                }
            }


            // If any of these keys is missing, getJSONArray throws and the method stops here.
            // Arrays applied before it stay written, and valid, armIn, armInType and the password
            // are not set.
            JSONArray arrIndoorModeBypass = obj.getJSONArray("IndoorModeBypass");
            for (int i = 0; i < arrIndoorModeBypass.length(); i++) {
                int intTemp = Integer.valueOf(arrIndoorModeBypass.getString(i));
                switch (i) {
                    case 0: ((IndoorUnit) deviceStates.get(SubID - 1)).indoorModeBypass1 = intTemp; break;
                    case 1: ((IndoorUnit) deviceStates.get(SubID - 1)).indoorModeBypass2 = intTemp; break;
                    case 2: ((IndoorUnit) deviceStates.get(SubID - 1)).indoorModeBypass3 = intTemp; break;
                    case 3: ((IndoorUnit) deviceStates.get(SubID - 1)).indoorModeBypass4 = intTemp; break;
                    case 4: ((IndoorUnit) deviceStates.get(SubID - 1)).indoorModeBypass5 = intTemp; break;
                    case 5: ((IndoorUnit) deviceStates.get(SubID - 1)).indoorModeBypass6 = intTemp; break;
                    case 6: ((IndoorUnit) deviceStates.get(SubID - 1)).indoorModeBypass7 = intTemp; break;
                    case 7: ((IndoorUnit) deviceStates.get(SubID - 1)).indoorModeBypass8 = intTemp; break;
                    case 8: ((IndoorUnit) deviceStates.get(SubID - 1)).indoorModeBypass9 = intTemp; break;
                }
            }

            // This is the last array. Only after all five arrays parse does the unit get marked
            // valid, so valid = true means a complete reply was applied.
            JSONArray arrSleepModeBypass = obj.getJSONArray("SleepModeBypass");
            for (int i = 0; i < arrSleepModeBypass.length(); i++) {
                int intTemp = Integer.valueOf(arrSleepModeBypass.getString(i));
                switch (i) {
                    case 0: ((IndoorUnit) deviceStates.get(SubID - 1)).sleepModeBypass1 = intTemp; break;
                    case 1: ((IndoorUnit) deviceStates.get(SubID - 1)).sleepModeBypass2 = intTemp; break;
                    case 2: ((IndoorUnit) deviceStates.get(SubID - 1)).sleepModeBypass3 = intTemp; break;
                    case 3: ((IndoorUnit) deviceStates.get(SubID - 1)).sleepModeBypass4 = intTemp; break;
                    case 4: ((IndoorUnit) deviceStates.get(SubID - 1)).sleepModeBypass5 = intTemp; break;
                    case 5: ((IndoorUnit) deviceStates.get(SubID - 1)).sleepModeBypass6 = intTemp; break;
                    case 6: ((IndoorUnit) deviceStates.get(SubID - 1)).sleepModeBypass7 = intTemp; break;
                    case 7: ((IndoorUnit) deviceStates.get(SubID - 1)).sleepModeBypass8 = intTemp; break;
                    case 8: ((IndoorUnit) deviceStates.get(SubID - 1)).sleepModeBypass9 = intTemp; break;
                }
            }

            ((IndoorUnit) deviceStates.get(SubID - 1)).valid = true;
            ((IndoorUnit) deviceStates.get(SubID - 1)).armIn = ARMIN;
            ((IndoorUnit) deviceStates.get(SubID - 1)).armInType = ARMINtype;
            ((IndoorUnit) deviceStates.get(SubID - 1)).securityPassword = SecurityPWD;

            Logger.logSeparator("#######", "-----------------------------------------------------------");
            Logger.logTitle("#######", "g_HomeSecurityDataObject.SubID = " + SubID);
            Logger.logSeparator("#######", "-----------------------------------------------------------");
            Logger.logValue("#######", "g_HomeSecurityDataObject.Valid = " + ((IndoorUnit) deviceStates.get(SubID - 1)).isValid());
            // The password is written as a fixed mask so the stored value never reaches the log.
            Logger.logValue("#######", "g_HomeSecurityDataObject.SecurityPWD = ****");
            Logger.logValue("#######", "g_HomeSecurityDataObject.ARMIN = " + ((IndoorUnit) deviceStates.get(SubID - 1)).getArmIn());
            Logger.logValue("#######", "g_HomeSecurityDataObject.ARMINtype = " + ((IndoorUnit) deviceStates.get(SubID - 1)).getArmInType());
            Logger.logSeparator("#######", "-----------------------------------------------------------");
            // Zone states come from the zone-status reply, so until one arrives these lines show
            // whatever the unit already held.
            Logger.logValue("#######", "g_HomeSecurityDataObject.Zone1State = " + ((IndoorUnit) deviceStates.get(SubID - 1)).getZone1State());
            Logger.logValue("#######", "g_HomeSecurityDataObject.Zone2State = " + ((IndoorUnit) deviceStates.get(SubID - 1)).getZone2State());
            Logger.logValue("#######", "g_HomeSecurityDataObject.Zone3State = " + ((IndoorUnit) deviceStates.get(SubID - 1)).getZone3State());
            Logger.logValue("#######", "g_HomeSecurityDataObject.Zone4State = " + ((IndoorUnit) deviceStates.get(SubID - 1)).getZone4State());
            Logger.logValue("#######", "g_HomeSecurityDataObject.Zone5State = " + ((IndoorUnit) deviceStates.get(SubID - 1)).getZone5State());
            Logger.logValue("#######", "g_HomeSecurityDataObject.Zone6State = " + ((IndoorUnit) deviceStates.get(SubID - 1)).getZone6State());
            Logger.logValue("#######", "g_HomeSecurityDataObject.Zone7State = " + ((IndoorUnit) deviceStates.get(SubID - 1)).getZone7State());
            Logger.logValue("#######", "g_HomeSecurityDataObject.Zone8State = " + ((IndoorUnit) deviceStates.get(SubID - 1)).getZone8State());
            Logger.logValue("#######", "g_HomeSecurityDataObject.Zone9State = " + ((IndoorUnit) deviceStates.get(SubID - 1)).getZone9State());
            Logger.logSeparator("#######", "-----------------------------------------------------------");
            Logger.logValue("#######", "g_HomeSecurityDataObject.Zone1Name = " + ((IndoorUnit) deviceStates.get(SubID - 1)).getZone1Name());
            Logger.logValue("#######", "g_HomeSecurityDataObject.Zone2Name = " + ((IndoorUnit) deviceStates.get(SubID - 1)).getZone2Name());
            Logger.logValue("#######", "g_HomeSecurityDataObject.Zone3Name = " + ((IndoorUnit) deviceStates.get(SubID - 1)).getZone3Name());
            Logger.logValue("#######", "g_HomeSecurityDataObject.Zone4Name = " + ((IndoorUnit) deviceStates.get(SubID - 1)).getZone4Name());
            Logger.logValue("#######", "g_HomeSecurityDataObject.Zone5Name = " + ((IndoorUnit) deviceStates.get(SubID - 1)).getZone5Name());
            Logger.logValue("#######", "g_HomeSecurityDataObject.Zone6Name = " + ((IndoorUnit) deviceStates.get(SubID - 1)).getZone6Name());
            Logger.logValue("#######", "g_HomeSecurityDataObject.Zone7Name = " + ((IndoorUnit) deviceStates.get(SubID - 1)).getZone7Name());
            Logger.logValue("#######", "g_HomeSecurityDataObject.Zone8Name = " + ((IndoorUnit) deviceStates.get(SubID - 1)).getZone8Name());
            Logger.logValue("#######", "g_HomeSecurityDataObject.Zone9Name = " + ((IndoorUnit) deviceStates.get(SubID - 1)).getZone9Name());
            Logger.logSeparator("#######", "-----------------------------------------------------------");
            Logger.logValue("#######", "g_HomeSecurityDataObject.Zone1TLS = " + ((IndoorUnit) deviceStates.get(SubID - 1)).getZone1Tls());
            Logger.logValue("#######", "g_HomeSecurityDataObject.Zone2TLS = " + ((IndoorUnit) deviceStates.get(SubID - 1)).getZone2Tls());
            Logger.logValue("#######", "g_HomeSecurityDataObject.Zone3TLS = " + ((IndoorUnit) deviceStates.get(SubID - 1)).getZone3Tls());
            Logger.logValue("#######", "g_HomeSecurityDataObject.Zone4TLS = " + ((IndoorUnit) deviceStates.get(SubID - 1)).getZone4Tls());
            Logger.logValue("#######", "g_HomeSecurityDataObject.Zone5TLS = " + ((IndoorUnit) deviceStates.get(SubID - 1)).getZone5Tls());
            Logger.logValue("#######", "g_HomeSecurityDataObject.Zone6TLS = " + ((IndoorUnit) deviceStates.get(SubID - 1)).getZone6Tls());
            Logger.logValue("#######", "g_HomeSecurityDataObject.Zone7TLS = " + ((IndoorUnit) deviceStates.get(SubID - 1)).getZone7Tls());
            Logger.logValue("#######", "g_HomeSecurityDataObject.Zone8TLS = " + ((IndoorUnit) deviceStates.get(SubID - 1)).getZone8Tls());
            Logger.logSeparator("#######", "-----------------------------------------------------------");
            // The ExitSwitch, IndoorSwitch and SleepSwitch values are read through getters. The
            // bypass values stored above are reported only through these getters.
            Logger.logValue("#######", "g_HomeSecurityDataObject.ExitSwitch1 = " + ((IndoorUnit) deviceStates.get(SubID - 1)).getExitSwitch1());
            Logger.logValue("#######", "g_HomeSecurityDataObject.ExitSwitch2 = " + ((IndoorUnit) deviceStates.get(SubID - 1)).getExitSwitch2());
            Logger.logValue("#######", "g_HomeSecurityDataObject.ExitSwitch3 = " + ((IndoorUnit) deviceStates.get(SubID - 1)).getExitSwitch3());
            Logger.logValue("#######", "g_HomeSecurityDataObject.ExitSwitch4 = " + ((IndoorUnit) deviceStates.get(SubID - 1)).getExitSwitch4());
            Logger.logValue("#######", "g_HomeSecurityDataObject.ExitSwitch5 = " + ((IndoorUnit) deviceStates.get(SubID - 1)).getExitSwitch5());
            Logger.logValue("#######", "g_HomeSecurityDataObject.ExitSwitch6 = " + ((IndoorUnit) deviceStates.get(SubID - 1)).getExitSwitch6());
            Logger.logValue("#######", "g_HomeSecurityDataObject.ExitSwitch7 = " + ((IndoorUnit) deviceStates.get(SubID - 1)).getExitSwitch7());
            Logger.logValue("#######", "g_HomeSecurityDataObject.ExitSwitch8 = " + ((IndoorUnit) deviceStates.get(SubID - 1)).getExitSwitch8());
            Logger.logValue("#######", "g_HomeSecurityDataObject.ExitSwitch9 = " + ((IndoorUnit) deviceStates.get(SubID - 1)).getExitSwitch9());
            Logger.logSeparator("#######", "-----------------------------------------------------------");
            Logger.logValue("#######", "g_HomeSecurityDataObject.IndoorSwitch1 = " + ((IndoorUnit) deviceStates.get(SubID - 1)).getIndoorSwitch1());
            Logger.logValue("#######", "g_HomeSecurityDataObject.IndoorSwitch2 = " + ((IndoorUnit) deviceStates.get(SubID - 1)).getIndoorSwitch2());
            Logger.logValue("#######", "g_HomeSecurityDataObject.IndoorSwitch3 = " + ((IndoorUnit) deviceStates.get(SubID - 1)).getIndoorSwitch3());
            Logger.logValue("#######", "g_HomeSecurityDataObject.IndoorSwitch4 = " + ((IndoorUnit) deviceStates.get(SubID - 1)).getIndoorSwitch4());
            Logger.logValue("#######", "g_HomeSecurityDataObject.IndoorSwitch5 = " + ((IndoorUnit) deviceStates.get(SubID - 1)).getIndoorSwitch5());
            Logger.logValue("#######", "g_HomeSecurityDataObject.IndoorSwitch6 = " + ((IndoorUnit) deviceStates.get(SubID - 1)).getIndoorSwitch6());
            Logger.logValue("#######", "g_HomeSecurityDataObject.IndoorSwitch7 = " + ((IndoorUnit) deviceStates.get(SubID - 1)).getIndoorSwitch7());
            Logger.logValue("#######", "g_HomeSecurityDataObject.IndoorSwitch8 = " + ((IndoorUnit) deviceStates.get(SubID - 1)).getIndoorSwitch8());
            Logger.logValue("#######", "g_HomeSecurityDataObject.IndoorSwitch9 = " + ((IndoorUnit) deviceStates.get(SubID - 1)).getIndoorSwitch9());
            Logger.logSeparator("#######", "-----------------------------------------------------------");
            Logger.logValue("#######", "g_HomeSecurityDataObject.SleepSwitch1 = " + ((IndoorUnit) deviceStates.get(SubID - 1)).getSleepSwitch1());
            Logger.logValue("#######", "g_HomeSecurityDataObject.SleepSwitch2 = " + ((IndoorUnit) deviceStates.get(SubID - 1)).getSleepSwitch2());
            Logger.logValue("#######", "g_HomeSecurityDataObject.SleepSwitch3 = " + ((IndoorUnit) deviceStates.get(SubID - 1)).getSleepSwitch3());
            Logger.logValue("#######", "g_HomeSecurityDataObject.SleepSwitch4 = " + ((IndoorUnit) deviceStates.get(SubID - 1)).getSleepSwitch4());
            Logger.logValue("#######", "g_HomeSecurityDataObject.SleepSwitch5 = " + ((IndoorUnit) deviceStates.get(SubID - 1)).getSleepSwitch5());
            Logger.logValue("#######", "g_HomeSecurityDataObject.SleepSwitch6 = " + ((IndoorUnit) deviceStates.get(SubID - 1)).getSleepSwitch6());
            Logger.logValue("#######", "g_HomeSecurityDataObject.SleepSwitch7 = " + ((IndoorUnit) deviceStates.get(SubID - 1)).getSleepSwitch7());
            Logger.logValue("#######", "g_HomeSecurityDataObject.SleepSwitch8 = " + ((IndoorUnit) deviceStates.get(SubID - 1)).getSleepSwitch8());
            Logger.logValue("#######", "g_HomeSecurityDataObject.SleepSwitch9 = " + ((IndoorUnit) deviceStates.get(SubID - 1)).getSleepSwitch9());
            Logger.logSeparator("#######", "-----------------------------------------------------------");

        } catch (org.json.JSONException e) {
        }
    }

    /**
     * Copies the Zone array into zoneNState for unit SubID, in the same 1-based order as the
     * security info, then redraws the list. An invalid SubID returns before any write.
     */
    public final void jsonGetZoneStatus_CmdId(String str1) {
        DialogFactory.logJoined("getZoneStatus_CmdId()\n", str1, "#######");

        try {
            JSONObject obj = new JSONObject(str1);

            int SubID = Integer.valueOf(obj.getString("SubID"));
            if (!isValidSubId(SubID)) {
                return;
            }

            JSONArray arrZone = obj.getJSONArray("Zone");
            for (int i = 0; i < arrZone.length(); i++) {
                // Same index rule as the security arrays: index 0 is zone 1, anything past index 8
                // is ignored, and missing entries keep their old state.
                int intVal = Integer.valueOf(arrZone.getString(i));
                switch (i) {
                    case 0:
                        ((IndoorUnit) deviceStates.get(SubID - 1)).zone1State = intVal;
                        break;
                    case 1:
                        ((IndoorUnit) deviceStates.get(SubID - 1)).zone2State = intVal;
                        break;
                    case 2:
                        ((IndoorUnit) deviceStates.get(SubID - 1)).zone3State = intVal;
                        break;
                    case 3:
                        ((IndoorUnit) deviceStates.get(SubID - 1)).zone4State = intVal;
                        break;
                    case 4:
                        ((IndoorUnit) deviceStates.get(SubID - 1)).zone5State = intVal;
                        break;
                    case 5:
                        ((IndoorUnit) deviceStates.get(SubID - 1)).zone6State = intVal;
                        break;
                    case 6:
                        ((IndoorUnit) deviceStates.get(SubID - 1)).zone7State = intVal;
                        break;
                    case 7:
                        ((IndoorUnit) deviceStates.get(SubID - 1)).zone8State = intVal;
                        break;
                    case 8:
                        ((IndoorUnit) deviceStates.get(SubID - 1)).zone9State = intVal;
                        break;
                }
            }

            Logger.logSeparator("#######", "-----------------------------------------------------------");
            Logger.logTitle("#######", "g_HomeSecurityDataObject.SubID = " + SubID);
            Logger.logSeparator("#######", "-----------------------------------------------------------");
            // Reads the fields directly rather than through getters, so it shows exactly what was
            // just assigned.
            Logger.logValue("#######", "g_HomeSecurityDataObject.Zone1State = " + ((IndoorUnit) deviceStates.get(SubID - 1)).zone1State);
            Logger.logValue("#######", "g_HomeSecurityDataObject.Zone2State = " + ((IndoorUnit) deviceStates.get(SubID - 1)).zone2State);
            Logger.logValue("#######", "g_HomeSecurityDataObject.Zone3State = " + ((IndoorUnit) deviceStates.get(SubID - 1)).zone3State);
            Logger.logValue("#######", "g_HomeSecurityDataObject.Zone4State = " + ((IndoorUnit) deviceStates.get(SubID - 1)).zone4State);
            Logger.logValue("#######", "g_HomeSecurityDataObject.Zone5State = " + ((IndoorUnit) deviceStates.get(SubID - 1)).zone5State);
            Logger.logValue("#######", "g_HomeSecurityDataObject.Zone6State = " + ((IndoorUnit) deviceStates.get(SubID - 1)).zone6State);
            Logger.logValue("#######", "g_HomeSecurityDataObject.Zone7State = " + ((IndoorUnit) deviceStates.get(SubID - 1)).zone7State);
            Logger.logValue("#######", "g_HomeSecurityDataObject.Zone8State = " + ((IndoorUnit) deviceStates.get(SubID - 1)).zone8State);
            Logger.logValue("#######", "g_HomeSecurityDataObject.Zone9State = " + ((IndoorUnit) deviceStates.get(SubID - 1)).zone9State);
            Logger.logSeparator("#######", "-----------------------------------------------------------");

            // Runs only when the whole reply parsed. A JSONException skips the redraw, even if
            // some zones were already written.
            refreshListState();
        } catch (JSONException e) {

        }
    }

    /**
     * Shared by every instance. handleMessage2 overwrites it only after the reply's SubID is
     * numeric and in range.
     */
    public static String securityPassword = "0000";

    /**
     * Guards every deviceStates.get(subId - 1) call. For example, with 3 units SubID 1 to 3 maps
     * to index 0 to 2, and 4 is rejected. A null list also returns false.
     */
    private static boolean isValidSubId(int subId) {
        return deviceStates != null && subId >= 1 && subId <= deviceStates.size();
    }

    /**
     * Entry point for a reply. Only replies with success true are handled. The data string is sent
     * to the zone or the security handler according to which key name it contains.
     */
    public final void handleMessage2(String msg) {

        try {
            JSONObject json = new JSONObject(msg);  // msg = { "success": true/false, "data": "..." }

            if (json.getBoolean("success")) {
                String data = json.getString("data");
                // The search covers the whole data text, values included. Any payload with "Zone"
                // anywhere, for example in a zone name, takes the zone branch and never reaches
                // the security branch. Keep this test first only if that precedence is wanted.
                if (data.indexOf("Zone") != -1) {
                    jsonGetZoneStatus_CmdId(data);
                } else if (data.indexOf("SecurityPWD") != -1) {
                    // The payload is parsed here as well as inside jsonGetSecurityInfo_CmdId,
                    // because SubID and the password are needed before that call.
                    JSONObject pwdObj = new JSONObject(data);
                    String subId = pwdObj.getString("SubID");
                    int subIdValue;
                    try {
                        // A non-numeric SubID returns here, before the shared password is changed
                        // and before the handler can throw NumberFormatException.
                        subIdValue = Integer.parseInt(subId);
                    } catch (NumberFormatException e) {
                        return;
                    }
                    if (!isValidSubId(subIdValue)) {
                        return;
                    }
                    // Set before the full parse, so a payload that later fails in
                    // jsonGetSecurityInfo_CmdId has still replaced the shared password.
                    securityPassword = pwdObj.getString("SecurityPWD");
                    jsonGetSecurityInfo_CmdId(data);
                    try {
                        // Requests zone status for the same unit, passing the SubID text exactly
                        // as received. A send failure is only printed, and the list below is still
                        // rebuilt.
                        app.sendCommand("{\"action\":\"mqttgetZoneStatus\",\"data\":{\"Command\":\"DestIP=" + subId + "\",");
                    } catch (CommandException e) {
                        e.printStackTrace();
                    }

                    // Empties the list the previous adapter still holds before swapping in a new
                    // list and adapter.
                    items.clear();
                    items = buildListItems();
                    // The list is rebuilt from scratch and a new adapter is attached, so the view
                    // reflects the new unit data rather than a refresh of the old adapter.
                    adapter = new ItemAdapter(this, getApplicationContext(), items, 9);
                    listView.setAdapter(adapter);
                }
            }
        } catch (JSONException e) {
            // A malformed reply is only printed. Any unit fields already written before the
            // failure stay as they are.
            e.printStackTrace();
        }
    }


    /**
     * Shared by all instances and holds raw elements that are cast to IndoorUnit on each access.
     * Index i holds the unit with SubID i + 1, and the list must be filled before any reply is
     * handled, or every reply is dropped.
     */
    public static ArrayList deviceStates;

}
