package tw.drasazo.reega;
import base.BaseActivity;
import core.DeviceConfig;
import core.Logger;
import util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that merges security info payloads into the shared list of per-sub-device
 * configurations.
 */
public class MqttEM2231SecurityActivity extends BaseActivity {
    /**
     * Static, so every instance shares it. Each access casts the entry to DeviceConfig, so any
     * other type in the list throws ClassCastException, which this class never catches. SubID n
     * maps to index n - 1.
     */
    public static ArrayList deviceList;
    public boolean refreshPending = false;

    // Fills the data object of the sub-device named by "SubID" from a security info payload
    public final void getSecurityInfo_CmdId(String info) {
        // Applies one payload to one DeviceConfig in place. Fields missing from the payload keep
        // their earlier values. Array elements beyond a field's slot count are ignored. Nothing is
        // returned and parse failures are swallowed, so a caller cannot tell an applied payload
        // from a dropped one.
        LogUtils.logJoined("getSecurityInfo_CmdId()\n", info, "#######");

        // Both JSONException and NumberFormatException end here without a log line. Setters that
        // ran before the failure stay applied.
        try {
            JSONObject j = new JSONObject(info);
            // SubID is read as a decimal string. A non-numeric value, or one outside the int
            // range, throws NumberFormatException and drops the whole payload.
            int ID = Integer.valueOf(j.getString("SubID"));
            // Valid IDs run from 1 to size because the list is indexed from 0. With three devices,
            // SubID 3 reads index 2, while SubID 0 or 4 returns with nothing changed. A null list
            // also drops the payload.
            if (deviceList == null || ID < 1 || ID > deviceList.size()) {
                return;
            }

            // These three are read before any setter runs, so a missing or non-numeric value
            // aborts with the device untouched. They are only written at the end, after every
            // required array has parsed.
            String securityPwd = j.getString("SecurityPWD");
            int armIn = Integer.valueOf(j.getString("ARMIN"));
            int armInType = Integer.valueOf(j.getString("ARMINtype"));

            // DiName, DoName, TLDI and TLDO are optional. Each has its own catch, so a missing key
            // or a bad element stops only that array and parsing moves on to the next one. Slots
            // filled before the bad element keep their new values.
            try {
                JSONArray jArray_DiName = j.getJSONArray("DiName");
                String DiName = "";
                // Six input slots. A four-element array sets names 1 to 4 and leaves 5 and 6 as
                // they were.
                for(int i=0;i<jArray_DiName.length();i++){
                    DiName = jArray_DiName.getString(i);
                    switch (i) {
                        case 0:
                            ((DeviceConfig) deviceList.get(ID - 1)).setDiName1(DiName);
                            break;
                        case 1:
                            ((DeviceConfig) deviceList.get(ID - 1)).setDiName2(DiName);
                            break;
                        case 2:
                            ((DeviceConfig) deviceList.get(ID - 1)).setDiName3(DiName);
                            break;
                        case 3:
                            ((DeviceConfig) deviceList.get(ID - 1)).setDiName4(DiName);
                            break;
                        case 4:
                            ((DeviceConfig) deviceList.get(ID - 1)).setDiName5(DiName);
                            break;
                        case 5:
                            ((DeviceConfig) deviceList.get(ID - 1)).setDiName6(DiName);
                            break;
                    }
                }
            } catch (org.json.JSONException eJSON) {
            }

            try {
                JSONArray jArray_DoName = j.getJSONArray("DoName");
                String DoName = "";
                // Only four output slots here, against six on the input side.
                for(int i=0;i<jArray_DoName.length();i++){
                    DoName = jArray_DoName.getString(i);
                    switch (i) {
                        case 0:
                            ((DeviceConfig) deviceList.get(ID - 1)).setDoName1(DoName);
                            break;
                        case 1:
                            ((DeviceConfig) deviceList.get(ID - 1)).setDoName2(DoName);
                            break;
                        case 2:
                            ((DeviceConfig) deviceList.get(ID - 1)).setDoName3(DoName);
                            break;
                        case 3:
                            ((DeviceConfig) deviceList.get(ID - 1)).setDoName4(DoName);
                            break;
                    }
                }
            } catch (org.json.JSONException eJSON) {
            }

            try {
                JSONArray jArray_TLDI = j.getJSONArray("TLDI");
                String TLDI = "";
                // Six slots, matching DiName.
                for(int i=0;i<jArray_TLDI.length();i++){
                    TLDI = jArray_TLDI.getString(i);
                    switch (i) {
                        case 0:
                            ((DeviceConfig) deviceList.get(ID - 1)).setTldi1(TLDI);
                            break;
                        case 1:
                            ((DeviceConfig) deviceList.get(ID - 1)).setTldi2(TLDI);
                            break;
                        case 2:
                            ((DeviceConfig) deviceList.get(ID - 1)).setTldi3(TLDI);
                            break;
                        case 3:
                            ((DeviceConfig) deviceList.get(ID - 1)).setTldi4(TLDI);
                            break;
                        case 4:
                            ((DeviceConfig) deviceList.get(ID - 1)).setTldi5(TLDI);
                            break;
                        case 5:
                            ((DeviceConfig) deviceList.get(ID - 1)).setTldi6(TLDI);
                            break;
                    }
                }
            } catch (org.json.JSONException eJSON) {
            }

            try {
                JSONArray jArray_TLDO = j.getJSONArray("TLDO");
                String TLDO = "";
                // Four slots, matching DoName.
                for(int i=0;i<jArray_TLDO.length();i++){
                    TLDO = jArray_TLDO.getString(i);
                    switch (i) {
                        case 0:
                            ((DeviceConfig) deviceList.get(ID - 1)).setTldo1(TLDO);
                            break;
                        case 1:
                            ((DeviceConfig) deviceList.get(ID - 1)).setTldo2(TLDO);
                            break;
                        case 2:
                            ((DeviceConfig) deviceList.get(ID - 1)).setTldo3(TLDO);
                            break;
                        case 3:
                            ((DeviceConfig) deviceList.get(ID - 1)).setTldo4(TLDO);
                            break;
                    }
                }
            } catch (org.json.JSONException eJSON) {
            }

            // From here on the arrays are required and have no local catch. A missing key skips
            // the remaining arrays, XyToXY, and the arm and password setters, but zone values
            // already written stay.
            JSONArray jArray_Name = j.getJSONArray("Name");
            String Name = "";
            // Nine zone name slots; a tenth element or later is ignored.
            for(int i=0;i<jArray_Name.length();i++){
                Name = jArray_Name.getString(i);
                switch (i) {
                    case 0:
                        ((DeviceConfig) deviceList.get(ID - 1)).setZone1Name(Name);
                        break;
                    case 1:
                        ((DeviceConfig) deviceList.get(ID - 1)).setZone2Name(Name);
                        break;
                    case 2:
                        ((DeviceConfig) deviceList.get(ID - 1)).setZone3Name(Name);
                        break;
                    case 3:
                        ((DeviceConfig) deviceList.get(ID - 1)).setZone4Name(Name);
                        break;
                    case 4:
                        ((DeviceConfig) deviceList.get(ID - 1)).setZone5Name(Name);
                        break;
                    case 5:
                        ((DeviceConfig) deviceList.get(ID - 1)).setZone6Name(Name);
                        break;
                    case 6:
                        ((DeviceConfig) deviceList.get(ID - 1)).setZone7Name(Name);
                        break;
                    case 7:
                        ((DeviceConfig) deviceList.get(ID - 1)).setZone8Name(Name);
                        break;
                    case 8:
                        ((DeviceConfig) deviceList.get(ID - 1)).setZone9Name(Name);
                        break;
                }
            }

            JSONArray jArray_TLS = j.getJSONArray("TLS");
            String TLS = "";
            // Only eight slots here, against nine zones in the other arrays, so a ninth element is
            // ignored and Zone9's value is left as it was.
            for(int i=0;i<jArray_TLS.length();i++){
                TLS = jArray_TLS.getString(i);
                switch (i) {
                    case 0:
                        ((DeviceConfig) deviceList.get(ID - 1)).setZone1Tls(TLS);
                        break;
                    case 1:
                        ((DeviceConfig) deviceList.get(ID - 1)).setZone2Tls(TLS);
                        break;
                    case 2:
                        ((DeviceConfig) deviceList.get(ID - 1)).setZone3Tls(TLS);
                        break;
                    case 3:
                        ((DeviceConfig) deviceList.get(ID - 1)).setZone4Tls(TLS);
                        break;
                    case 4:
                        ((DeviceConfig) deviceList.get(ID - 1)).setZone5Tls(TLS);
                        break;
                    case 5:
                        ((DeviceConfig) deviceList.get(ID - 1)).setZone6Tls(TLS);
                        break;
                    case 6:
                        ((DeviceConfig) deviceList.get(ID - 1)).setZone7Tls(TLS);
                        break;
                    case 7:
                        ((DeviceConfig) deviceList.get(ID - 1)).setZone8Tls(TLS);
                        break;
                }
            }

            // Bypass values are numeric strings. One bad element, such as "x" at index 3, leaves
            // switches 1 to 3 updated and drops everything after it, including the indoor and
            // sleep arrays and the arm settings.
            JSONArray jArray_ExitModeBypass = j.getJSONArray("ExitModeBypass");
            // -1 is only the loop variable's starting value. It is never stored, because each
            // element is parsed before its setter runs.
            int ExitModeBypass = -1;
            for(int i=0;i<jArray_ExitModeBypass.length();i++){
                ExitModeBypass = Integer.valueOf(jArray_ExitModeBypass.getString(i));
                switch (i) {
                    case 0:
                        ((DeviceConfig) deviceList.get(ID - 1)).setExitSwitch1(ExitModeBypass);
                        break;
                    case 1:
                        ((DeviceConfig) deviceList.get(ID - 1)).setExitSwitch2(ExitModeBypass);
                        break;
                    case 2:
                        ((DeviceConfig) deviceList.get(ID - 1)).setExitSwitch3(ExitModeBypass);
                        break;
                    case 3:
                        ((DeviceConfig) deviceList.get(ID - 1)).setExitSwitch4(ExitModeBypass);
                        break;
                    case 4:
                        ((DeviceConfig) deviceList.get(ID - 1)).setExitSwitch5(ExitModeBypass);
                        break;
                    case 5:
                        ((DeviceConfig) deviceList.get(ID - 1)).setExitSwitch6(ExitModeBypass);
                        break;
                    case 6:
                        ((DeviceConfig) deviceList.get(ID - 1)).setExitSwitch7(ExitModeBypass);
                        break;
                    case 7:
                        ((DeviceConfig) deviceList.get(ID - 1)).setExitSwitch8(ExitModeBypass);
                        break;
                    case 8:
                        ((DeviceConfig) deviceList.get(ID - 1)).setExitSwitch9(ExitModeBypass);
                        break;
                }
            }

            // Same nine-slot layout and failure behaviour as the exit bypass array. A failure here
            // leaves the exit switches already updated.
            JSONArray jArray_IndoorModeBypass = j.getJSONArray("IndoorModeBypass");
            int IndoorModeBypass = -1;
            for(int i=0;i<jArray_IndoorModeBypass.length();i++){
                IndoorModeBypass = Integer.valueOf(jArray_IndoorModeBypass.getString(i));
                switch (i) {
                    case 0:
                        ((DeviceConfig) deviceList.get(ID - 1)).setIndoorSwitch1(IndoorModeBypass);
                        break;
                    case 1:
                        ((DeviceConfig) deviceList.get(ID - 1)).setIndoorSwitch2(IndoorModeBypass);
                        break;
                    case 2:
                        ((DeviceConfig) deviceList.get(ID - 1)).setIndoorSwitch3(IndoorModeBypass);
                        break;
                    case 3:
                        ((DeviceConfig) deviceList.get(ID - 1)).setIndoorSwitch4(IndoorModeBypass);
                        break;
                    case 4:
                        ((DeviceConfig) deviceList.get(ID - 1)).setIndoorSwitch5(IndoorModeBypass);
                        break;
                    case 5:
                        ((DeviceConfig) deviceList.get(ID - 1)).setIndoorSwitch6(IndoorModeBypass);
                        break;
                    case 6:
                        ((DeviceConfig) deviceList.get(ID - 1)).setIndoorSwitch7(IndoorModeBypass);
                        break;
                    case 7:
                        ((DeviceConfig) deviceList.get(ID - 1)).setIndoorSwitch8(IndoorModeBypass);
                        break;
                    case 8:
                        ((DeviceConfig) deviceList.get(ID - 1)).setIndoorSwitch9(IndoorModeBypass);
                        break;
                }
            }

            // Last required array. XyToXY and the arm and password setters that follow run only
            // when every array above has parsed.
            JSONArray jArray_SleepModeBypass = j.getJSONArray("SleepModeBypass");
            int SleepModeBypass = -1;
            for(int i=0;i<jArray_SleepModeBypass.length();i++){
                SleepModeBypass = Integer.valueOf(jArray_SleepModeBypass.getString(i));
                switch (i) {
                    case 0:
                        ((DeviceConfig) deviceList.get(ID - 1)).setSleepSwitch1(SleepModeBypass);
                        break;
                    case 1:
                        ((DeviceConfig) deviceList.get(ID - 1)).setSleepSwitch2(SleepModeBypass);
                        break;
                    case 2:
                        ((DeviceConfig) deviceList.get(ID - 1)).setSleepSwitch3(SleepModeBypass);
                        break;
                    case 3:
                        ((DeviceConfig) deviceList.get(ID - 1)).setSleepSwitch4(SleepModeBypass);
                        break;
                    case 4:
                        ((DeviceConfig) deviceList.get(ID - 1)).setSleepSwitch5(SleepModeBypass);
                        break;
                    case 5:
                        ((DeviceConfig) deviceList.get(ID - 1)).setSleepSwitch6(SleepModeBypass);
                        break;
                    case 6:
                        ((DeviceConfig) deviceList.get(ID - 1)).setSleepSwitch7(SleepModeBypass);
                        break;
                    case 7:
                        ((DeviceConfig) deviceList.get(ID - 1)).setSleepSwitch8(SleepModeBypass);
                        break;
                    case 8:
                        ((DeviceConfig) deviceList.get(ID - 1)).setSleepSwitch9(SleepModeBypass);
                        break;
                }
            }

            ((DeviceConfig) deviceList.get(ID - 1)).XyToXY();
            ((DeviceConfig) deviceList.get(ID - 1)).setArmIn(armIn);
            ((DeviceConfig) deviceList.get(ID - 1)).setArmInType(armInType);
            ((DeviceConfig) deviceList.get(ID - 1)).setSecurityPwd(securityPwd);

            // The dump reads values back from the stored object, not from the payload. It
            // therefore shows the merged state, including the zone states this method never sets.
            Logger.debug("#######", "-----------------------------------------------------------");
            Logger.info("#######", "g_HomeSecurityEM2231DataObject.SubID = " + ID);
            Logger.debug("#######", "-----------------------------------------------------------");
            Logger.verbose("#######", "g_HomeSecurityEM2231DataObject.Valid = " + ((DeviceConfig) deviceList.get(ID - 1)).getValid());
            // Only a fixed mask is printed here, never the stored password.
            Logger.verbose("#######", "g_HomeSecurityEM2231DataObject.SecurityPWD = ******");
            Logger.verbose("#######", "g_HomeSecurityEM2231DataObject.ARMIN = " + ((DeviceConfig) deviceList.get(ID - 1)).getArmIn());
            Logger.verbose("#######", "g_HomeSecurityEM2231DataObject.ARMINtype = " + ((DeviceConfig) deviceList.get(ID - 1)).getArmInType());
            Logger.debug("#######", "-----------------------------------------------------------");
            Logger.verbose("#######", "g_HomeSecurityEM2231DataObject.Zone1State = " + ((DeviceConfig) deviceList.get(ID - 1)).getZone1State());
            Logger.verbose("#######", "g_HomeSecurityEM2231DataObject.Zone2State = " + ((DeviceConfig) deviceList.get(ID - 1)).getZone2State());
            Logger.verbose("#######", "g_HomeSecurityEM2231DataObject.Zone3State = " + ((DeviceConfig) deviceList.get(ID - 1)).getZone3State());
            Logger.verbose("#######", "g_HomeSecurityEM2231DataObject.Zone4State = " + ((DeviceConfig) deviceList.get(ID - 1)).getZone4State());
            Logger.verbose("#######", "g_HomeSecurityEM2231DataObject.Zone5State = " + ((DeviceConfig) deviceList.get(ID - 1)).getZone5State());
            Logger.verbose("#######", "g_HomeSecurityEM2231DataObject.Zone6State = " + ((DeviceConfig) deviceList.get(ID - 1)).getZone6State());
            Logger.verbose("#######", "g_HomeSecurityEM2231DataObject.Zone7State = " + ((DeviceConfig) deviceList.get(ID - 1)).getZone7State());
            Logger.verbose("#######", "g_HomeSecurityEM2231DataObject.Zone8State = " + ((DeviceConfig) deviceList.get(ID - 1)).getZone8State());
            Logger.verbose("#######", "g_HomeSecurityEM2231DataObject.Zone9State = " + ((DeviceConfig) deviceList.get(ID - 1)).getZone9State());
            Logger.debug("#######", "-----------------------------------------------------------");
            Logger.verbose("#######", "g_HomeSecurityEM2231DataObject.Zone1Name = " + ((DeviceConfig) deviceList.get(ID - 1)).getZone1Name());
            Logger.verbose("#######", "g_HomeSecurityEM2231DataObject.Zone2Name = " + ((DeviceConfig) deviceList.get(ID - 1)).getZone2Name());
            Logger.verbose("#######", "g_HomeSecurityEM2231DataObject.Zone3Name = " + ((DeviceConfig) deviceList.get(ID - 1)).getZone3Name());
            Logger.verbose("#######", "g_HomeSecurityEM2231DataObject.Zone4Name = " + ((DeviceConfig) deviceList.get(ID - 1)).getZone4Name());
            Logger.verbose("#######", "g_HomeSecurityEM2231DataObject.Zone5Name = " + ((DeviceConfig) deviceList.get(ID - 1)).getZone5Name());
            Logger.verbose("#######", "g_HomeSecurityEM2231DataObject.Zone6Name = " + ((DeviceConfig) deviceList.get(ID - 1)).getZone6Name());
            Logger.verbose("#######", "g_HomeSecurityEM2231DataObject.Zone7Name = " + ((DeviceConfig) deviceList.get(ID - 1)).getZone7Name());
            Logger.verbose("#######", "g_HomeSecurityEM2231DataObject.Zone8Name = " + ((DeviceConfig) deviceList.get(ID - 1)).getZone8Name());
            Logger.verbose("#######", "g_HomeSecurityEM2231DataObject.Zone9Name = " + ((DeviceConfig) deviceList.get(ID - 1)).getZone9Name());
            Logger.debug("#######", "-----------------------------------------------------------");
            Logger.verbose("#######", "g_HomeSecurityEM2231DataObject.Zone1TLS = " + ((DeviceConfig) deviceList.get(ID - 1)).getZone1Tls());
            Logger.verbose("#######", "g_HomeSecurityEM2231DataObject.Zone2TLS = " + ((DeviceConfig) deviceList.get(ID - 1)).getZone2Tls());
            Logger.verbose("#######", "g_HomeSecurityEM2231DataObject.Zone3TLS = " + ((DeviceConfig) deviceList.get(ID - 1)).getZone3Tls());
            Logger.verbose("#######", "g_HomeSecurityEM2231DataObject.Zone4TLS = " + ((DeviceConfig) deviceList.get(ID - 1)).getZone4Tls());
            Logger.verbose("#######", "g_HomeSecurityEM2231DataObject.Zone5TLS = " + ((DeviceConfig) deviceList.get(ID - 1)).getZone5Tls());
            Logger.verbose("#######", "g_HomeSecurityEM2231DataObject.Zone6TLS = " + ((DeviceConfig) deviceList.get(ID - 1)).getZone6Tls());
            Logger.verbose("#######", "g_HomeSecurityEM2231DataObject.Zone7TLS = " + ((DeviceConfig) deviceList.get(ID - 1)).getZone7Tls());
            Logger.verbose("#######", "g_HomeSecurityEM2231DataObject.Zone8TLS = " + ((DeviceConfig) deviceList.get(ID - 1)).getZone8Tls());
            Logger.debug("#######", "-----------------------------------------------------------");
            Logger.verbose("#######", "g_HomeSecurityEM2231DataObject.ExitSwitch1 = " + ((DeviceConfig) deviceList.get(ID - 1)).getExitSwitch1());
            Logger.verbose("#######", "g_HomeSecurityEM2231DataObject.ExitSwitch2 = " + ((DeviceConfig) deviceList.get(ID - 1)).getExitSwitch2());
            Logger.verbose("#######", "g_HomeSecurityEM2231DataObject.ExitSwitch3 = " + ((DeviceConfig) deviceList.get(ID - 1)).getExitSwitch3());
            Logger.verbose("#######", "g_HomeSecurityEM2231DataObject.ExitSwitch4 = " + ((DeviceConfig) deviceList.get(ID - 1)).getExitSwitch4());
            Logger.verbose("#######", "g_HomeSecurityEM2231DataObject.ExitSwitch5 = " + ((DeviceConfig) deviceList.get(ID - 1)).getExitSwitch5());
            Logger.verbose("#######", "g_HomeSecurityEM2231DataObject.ExitSwitch6 = " + ((DeviceConfig) deviceList.get(ID - 1)).getExitSwitch6());
            Logger.verbose("#######", "g_HomeSecurityEM2231DataObject.ExitSwitch7 = " + ((DeviceConfig) deviceList.get(ID - 1)).getExitSwitch7());
            Logger.verbose("#######", "g_HomeSecurityEM2231DataObject.ExitSwitch8 = " + ((DeviceConfig) deviceList.get(ID - 1)).getExitSwitch8());
            Logger.verbose("#######", "g_HomeSecurityEM2231DataObject.ExitSwitch9 = " + ((DeviceConfig) deviceList.get(ID - 1)).getExitSwitch9());
            Logger.debug("#######", "-----------------------------------------------------------");
            Logger.verbose("#######", "g_HomeSecurityEM2231DataObject.IndoorSwitch1 = " + ((DeviceConfig) deviceList.get(ID - 1)).getIndoorSwitch1());
            Logger.verbose("#######", "g_HomeSecurityEM2231DataObject.IndoorSwitch2 = " + ((DeviceConfig) deviceList.get(ID - 1)).getIndoorSwitch2());
            Logger.verbose("#######", "g_HomeSecurityEM2231DataObject.IndoorSwitch3 = " + ((DeviceConfig) deviceList.get(ID - 1)).getIndoorSwitch3());
            Logger.verbose("#######", "g_HomeSecurityEM2231DataObject.IndoorSwitch4 = " + ((DeviceConfig) deviceList.get(ID - 1)).getIndoorSwitch4());
            Logger.verbose("#######", "g_HomeSecurityEM2231DataObject.IndoorSwitch5 = " + ((DeviceConfig) deviceList.get(ID - 1)).getIndoorSwitch5());
            Logger.verbose("#######", "g_HomeSecurityEM2231DataObject.IndoorSwitch6 = " + ((DeviceConfig) deviceList.get(ID - 1)).getIndoorSwitch6());
            Logger.verbose("#######", "g_HomeSecurityEM2231DataObject.IndoorSwitch7 = " + ((DeviceConfig) deviceList.get(ID - 1)).getIndoorSwitch7());
            Logger.verbose("#######", "g_HomeSecurityEM2231DataObject.IndoorSwitch8 = " + ((DeviceConfig) deviceList.get(ID - 1)).getIndoorSwitch8());
            Logger.verbose("#######", "g_HomeSecurityEM2231DataObject.IndoorSwitch9 = " + ((DeviceConfig) deviceList.get(ID - 1)).getIndoorSwitch9());
            Logger.debug("#######", "-----------------------------------------------------------");
            Logger.verbose("#######", "g_HomeSecurityEM2231DataObject.SleepSwitch1 = " + ((DeviceConfig) deviceList.get(ID - 1)).getSleepSwitch1());
            Logger.verbose("#######", "g_HomeSecurityEM2231DataObject.SleepSwitch2 = " + ((DeviceConfig) deviceList.get(ID - 1)).getSleepSwitch2());
            Logger.verbose("#######", "g_HomeSecurityEM2231DataObject.SleepSwitch3 = " + ((DeviceConfig) deviceList.get(ID - 1)).getSleepSwitch3());
            Logger.verbose("#######", "g_HomeSecurityEM2231DataObject.SleepSwitch4 = " + ((DeviceConfig) deviceList.get(ID - 1)).getSleepSwitch4());
            Logger.verbose("#######", "g_HomeSecurityEM2231DataObject.SleepSwitch5 = " + ((DeviceConfig) deviceList.get(ID - 1)).getSleepSwitch5());
            Logger.verbose("#######", "g_HomeSecurityEM2231DataObject.SleepSwitch6 = " + ((DeviceConfig) deviceList.get(ID - 1)).getSleepSwitch6());
            Logger.verbose("#######", "g_HomeSecurityEM2231DataObject.SleepSwitch7 = " + ((DeviceConfig) deviceList.get(ID - 1)).getSleepSwitch7());
            Logger.verbose("#######", "g_HomeSecurityEM2231DataObject.SleepSwitch8 = " + ((DeviceConfig) deviceList.get(ID - 1)).getSleepSwitch8());
            Logger.verbose("#######", "g_HomeSecurityEM2231DataObject.SleepSwitch9 = " + ((DeviceConfig) deviceList.get(ID - 1)).getSleepSwitch9());
            Logger.debug("#######", "-----------------------------------------------------------");
        } catch (org.json.JSONException eJSON) {

        } catch (NumberFormatException eNumber) {

        }
    }

}
