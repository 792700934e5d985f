package tw.drasazo.reega;

import android.widget.ListView;
import base.BaseActivity;
import common.IndoorUnit;
import common.ItemAdapter;
import common.Logger;
import core.CommandException;
import util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that tracks home security state for several sub-units and rebuilds its menu list when the
 * reported mode or security info changes.
 */
public class MqttSecurityActivity extends BaseActivity {
	/**
	 * Shared by every instance of this screen. Because it starts at 99, the first mode report
	 * rebuilds the menu unless that report is also 99.
	 */
	public static int homeSecurityMode = 99;
	/**
	 * Replaced only by a security info response whose SubID is exactly "1". Each unit's own
	 * password is stored separately on its IndoorUnit.
	 */
	public static String securityPassword = "0000";

	// Security data per sub-unit, indexed by SubID - 1
	public static ArrayList homeSecurityDataObjects;

    public MyApplication app;
    public ListView listView;
    /**
     * Adapter to serve the adapterItems to ListView.
     */
    public ItemAdapter adapter;
    public ArrayList adapterItems;

	/**
	 * Fills the IndoorUnit at SubID - 1 from a security info JSON object. Malformed JSON, a
	 * missing key or a non-integer value returns quietly, with no error raised to the caller. The
	 * list must be non-null before this runs, since only JSON and number errors are caught.
	 */
	public final void parseSecurityInfo(String sRespon){
		int nSID = 0;
		int nARMIN = 0;
		int nARMINtype = 0;
		String sSecurityPWD = "";
		LogUtil.logConcat("getSecurityInfo_CmdId()\n", sRespon, "#######");
		try {
			JSONObject jsonRespon = new JSONObject(sRespon);
			// getString also accepts a JSON number and returns its text, so SubID may arrive
			// quoted or unquoted. A value such as "1.5" throws NumberFormatException and ends the
			// parse.
			nSID = Integer.valueOf(jsonRespon.getString("SubID"));
			// SubID is 1-based. For example, with 3 units, SubIDs 1 to 3 map to indices 0 to 2,
			// and 0 or 4 are dropped without any change.
			if (nSID < 1 || nSID > homeSecurityDataObjects.size()) {
				return;
			}
			// Password, ARMIN and ARMINtype are read into locals here and written only at the end.
			// A failure in one of the arrays below therefore leaves them and valid untouched,
			// while array entries written before the failure stay set.
			sSecurityPWD = jsonRespon.getString("SecurityPWD");
			nARMIN = Integer.valueOf(jsonRespon.getString("ARMIN"));
			nARMINtype = Integer.valueOf(jsonRespon.getString("ARMINtype"));

			JSONArray jsonArrayZoneName = jsonRespon.getJSONArray("Name");
			// Entries 0 to 8 fill zones 1 to 9, and any further entries are ignored. A shorter
			// array leaves the remaining zone names at their previous values.
			for (int i = 0; i < jsonArrayZoneName.length(); i++) {
				String sObtainedDecoday = jsonArrayZoneName.getString(i);
				switch (i) {
					case 0:
						((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).zone1Name = sObtainedDecoday;
						break;
					case 1:
						((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).zone2Name = sObtainedDecoday;
						break;
					case 2:
						((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).zone3Name = sObtainedDecoday;
						break;
					case 3:
						((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).zone4Name = sObtainedDecoday;
						break;
					case 4:
						((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).zone5Name = sObtainedDecoday;
						break;
					case 5:
						((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).zone6Name = sObtainedDecoday;
						break;
					case 6:
						((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).zone7Name = sObtainedDecoday;
						break;
					case 7:
						((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).zone8Name = sObtainedDecoday;
						break;
					case 8:
						((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).zone9Name = sObtainedDecoday;
						break;
				}
			}
			// TLS has only eight zone fields, so index 8 and above are ignored. A ninth entry that
			// the other arrays would accept is dropped here.
			JSONArray jsonArrayZoneLock = jsonRespon.getJSONArray("TLS");
			for (int i = 0; i < jsonArrayZoneLock.length(); i++) {
				String sObtainedDecodayString = jsonArrayZoneLock.getString(i);
				switch (i) {
					case 0:
						((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).zone1Tls = sObtainedDecodayString;
						break;
					case 1:
						((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).zone2Tls = sObtainedDecodayString;
						break;
					case 2:
						((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).zone3Tls = sObtainedDecodayString;
						break;
					case 3:
						((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).zone4Tls = sObtainedDecodayString;
						break;
					case 4:
						((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).zone5Tls = sObtainedDecodayString;
						break;
					case 5:
						((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).zone6Tls = sObtainedDecodayString;
						break;
					case 6:
						((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).zone7Tls = sObtainedDecodayString;
						break;
					case 7:
						((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).zone8Tls = sObtainedDecodayString;
						break;
				}
			}

			// Entries 0 to 8 map to exitBypass1 to exitBypass9. Each entry must parse as an
			// integer. One bad entry aborts the parse after the earlier entries were already
			// written.
			JSONArray jsonArrayExitModeBypass = jsonRespon.getJSONArray("ExitModeBypass");
			for (int i = 0; i < jsonArrayExitModeBypass.length(); i++) {
				int nObtainedDecodayInt = Integer.valueOf(jsonArrayExitModeBypass.getString(i));
				switch (i) {
					case 0:
						((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).exitBypass1 = nObtainedDecodayInt;
						break;
					case 1:
						((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).exitBypass2 = nObtainedDecodayInt;
						break;
					case 2:
						((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).exitBypass3 = nObtainedDecodayInt;
						break;
					case 3:
						((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).exitBypass4 = nObtainedDecodayInt;
						break;
					case 4:
						((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).exitBypass5 = nObtainedDecodayInt;
						break;
					case 5:
						((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).exitBypass6 = nObtainedDecodayInt;
						break;
					case 6:
						((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).exitBypass7 = nObtainedDecodayInt;
						break;
					case 7:
						((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).exitBypass8 = nObtainedDecodayInt;
						break;
					case 8:
						((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).exitBypass9 = nObtainedDecodayInt;
						break;
				}
			}

			// Same mapping and failure rule as the exit bypass array, applied to the indoorBypass
			// fields.
			JSONArray jsonArrayIndoorModeBypass = jsonRespon.getJSONArray("IndoorModeBypass");
			for (int i = 0; i < jsonArrayIndoorModeBypass.length(); i++) {
				int nObtainedDecodayInt = Integer.valueOf(jsonArrayIndoorModeBypass.getString(i));
				switch (i) {
					case 0:
						((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).indoorBypass1 = nObtainedDecodayInt;
						break;
					case 1:
						((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).indoorBypass2 = nObtainedDecodayInt;
						break;
					case 2:
						((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).indoorBypass3 = nObtainedDecodayInt;
						break;
					case 3:
						((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).indoorBypass4 = nObtainedDecodayInt;
						break;
					case 4:
						((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).indoorBypass5 = nObtainedDecodayInt;
						break;
					case 5:
						((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).indoorBypass6 = nObtainedDecodayInt;
						break;
					case 6:
						((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).indoorBypass7 = nObtainedDecodayInt;
						break;
					case 7:
						((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).indoorBypass8 = nObtainedDecodayInt;
						break;
					case 8:
						((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).indoorBypass9 = nObtainedDecodayInt;
						break;
				}
			}

			// Same mapping and failure rule as the exit bypass array, applied to the sleepBypass
			// fields.
			JSONArray jsonArraySleepModeBypass = jsonRespon.getJSONArray("SleepModeBypass");
			for (int i = 0; i < jsonArraySleepModeBypass.length(); i++) {
				int nObtainedDecodayInt = Integer.valueOf(jsonArraySleepModeBypass.getString(i));
				switch (i) {
					case 0:
						((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).sleepBypass1 = nObtainedDecodayInt;
						break;
					case 1:
						((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).sleepBypass2 = nObtainedDecodayInt;
						break;
					case 2:
						((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).sleepBypass3 = nObtainedDecodayInt;
						break;
					case 3:
						((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).sleepBypass4 = nObtainedDecodayInt;
						break;
					case 4:
						((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).sleepBypass5 = nObtainedDecodayInt;
						break;
					case 5:
						((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).sleepBypass6 = nObtainedDecodayInt;
						break;
					case 6:
						((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).sleepBypass7 = nObtainedDecodayInt;
						break;
					case 7:
						((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).sleepBypass8 = nObtainedDecodayInt;
						break;
					case 8:
						((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).sleepBypass9 = nObtainedDecodayInt;
						break;
				}
			}

			((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).valid = true;
			((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).armIn = nARMIN;
			((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).armInType = nARMINtype;
			((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).securityPassword = sSecurityPWD;

			// Reached only when every key above was present and parsed. The dump reads back the
			// stored unit, so zone states show whatever the last zone status response left there.
			Logger.logLine("#######", "-----------------------------------------------------------");
			Logger.logTitle("#######", "g_HomeSecurityDataObject.SubID = " + nSID);
			Logger.logLine("#######", "-----------------------------------------------------------");
			Logger.logValue("#######", "g_HomeSecurityDataObject.Valid = " + ((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).getValid());
			// The password is written as a fixed mask so it never reaches the log.
			Logger.logValue("#######", "g_HomeSecurityDataObject.SecurityPWD = " + "****");
			Logger.logValue("#######", "g_HomeSecurityDataObject.ARMIN = " + ((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).getArmIn());
			Logger.logValue("#######", "g_HomeSecurityDataObject.ARMINtype = " + ((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).getArmInType());
			Logger.logLine("#######", "-----------------------------------------------------------");
			Logger.logValue("#######", "g_HomeSecurityDataObject.Zone1State = " + ((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).getZone1State());
			Logger.logValue("#######", "g_HomeSecurityDataObject.Zone2State = " + ((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).getZone2State());
			Logger.logValue("#######", "g_HomeSecurityDataObject.Zone3State = " + ((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).getZone3State());
			Logger.logValue("#######", "g_HomeSecurityDataObject.Zone4State = " + ((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).getZone4State());
			Logger.logValue("#######", "g_HomeSecurityDataObject.Zone5State = " + ((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).getZone5State());
			Logger.logValue("#######", "g_HomeSecurityDataObject.Zone6State = " + ((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).getZone6State());
			Logger.logValue("#######", "g_HomeSecurityDataObject.Zone7State = " + ((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).getZone7State());
			Logger.logValue("#######", "g_HomeSecurityDataObject.Zone8State = " + ((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).getZone8State());
			Logger.logValue("#######", "g_HomeSecurityDataObject.Zone9State = " + ((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).getZone9State());
			Logger.logLine("#######", "-----------------------------------------------------------");
			Logger.logValue("#######", "g_HomeSecurityDataObject.Zone1Name = " + ((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).getZone1Name());
			Logger.logValue("#######", "g_HomeSecurityDataObject.Zone2Name = " + ((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).getZone2Name());
			Logger.logValue("#######", "g_HomeSecurityDataObject.Zone3Name = " + ((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).getZone3Name());
			Logger.logValue("#######", "g_HomeSecurityDataObject.Zone4Name = " + ((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).getZone4Name());
			Logger.logValue("#######", "g_HomeSecurityDataObject.Zone5Name = " + ((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).getZone5Name());
			Logger.logValue("#######", "g_HomeSecurityDataObject.Zone6Name = " + ((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).getZone6Name());
			Logger.logValue("#######", "g_HomeSecurityDataObject.Zone7Name = " + ((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).getZone7Name());
			Logger.logValue("#######", "g_HomeSecurityDataObject.Zone8Name = " + ((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).getZone8Name());
			Logger.logValue("#######", "g_HomeSecurityDataObject.Zone9Name = " + ((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).getZone9Name());
			Logger.logLine("#######", "-----------------------------------------------------------");
			Logger.logValue("#######", "g_HomeSecurityDataObject.Zone1TLS = " + ((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).getZone1Tls());
			Logger.logValue("#######", "g_HomeSecurityDataObject.Zone2TLS = " + ((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).getZone2Tls());
			Logger.logValue("#######", "g_HomeSecurityDataObject.Zone3TLS = " + ((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).getZone3Tls());
			Logger.logValue("#######", "g_HomeSecurityDataObject.Zone4TLS = " + ((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).getZone4Tls());
			Logger.logValue("#######", "g_HomeSecurityDataObject.Zone5TLS = " + ((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).getZone5Tls());
			Logger.logValue("#######", "g_HomeSecurityDataObject.Zone6TLS = " + ((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).getZone6Tls());
			Logger.logValue("#######", "g_HomeSecurityDataObject.Zone7TLS = " + ((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).getZone7Tls());
			Logger.logValue("#######", "g_HomeSecurityDataObject.Zone8TLS = " + ((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).getZone8Tls());
			Logger.logLine("#######", "-----------------------------------------------------------");
			Logger.logValue("#######", "g_HomeSecurityDataObject.ExitSwitch1 = " + ((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).getExitSwitch1());
			Logger.logValue("#######", "g_HomeSecurityDataObject.ExitSwitch2 = " + ((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).getExitSwitch2());
			Logger.logValue("#######", "g_HomeSecurityDataObject.ExitSwitch3 = " + ((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).getExitSwitch3());
			Logger.logValue("#######", "g_HomeSecurityDataObject.ExitSwitch4 = " + ((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).getExitSwitch4());
			Logger.logValue("#######", "g_HomeSecurityDataObject.ExitSwitch5 = " + ((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).getExitSwitch5());
			Logger.logValue("#######", "g_HomeSecurityDataObject.ExitSwitch6 = " + ((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).getExitSwitch6());
			Logger.logValue("#######", "g_HomeSecurityDataObject.ExitSwitch7 = " + ((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).getExitSwitch7());
			Logger.logValue("#######", "g_HomeSecurityDataObject.ExitSwitch8 = " + ((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).getExitSwitch8());
			Logger.logValue("#######", "g_HomeSecurityDataObject.ExitSwitch9 = " + ((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).getExitSwitch9());
			Logger.logLine("#######", "-----------------------------------------------------------");
			Logger.logValue("#######", "g_HomeSecurityDataObject.IndoorSwitch1 = " + ((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).getIndoorSwitch1());
			Logger.logValue("#######", "g_HomeSecurityDataObject.IndoorSwitch2 = " + ((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).getIndoorSwitch2());
			Logger.logValue("#######", "g_HomeSecurityDataObject.IndoorSwitch3 = " + ((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).getIndoorSwitch3());
		    Logger.logValue("#######", "g_HomeSecurityDataObject.IndoorSwitch4 = " + ((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).getIndoorSwitch4());
			Logger.logValue("#######", "g_HomeSecurityDataObject.IndoorSwitch5 = " + ((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).getIndoorSwitch5());
			Logger.logValue("#######", "g_HomeSecurityDataObject.IndoorSwitch6 = " + ((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).getIndoorSwitch6());
			Logger.logValue("#######", "g_HomeSecurityDataObject.IndoorSwitch7 = " + ((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).getIndoorSwitch7());
			Logger.logValue("#######", "g_HomeSecurityDataObject.IndoorSwitch8 = " + ((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).getIndoorSwitch8());
			Logger.logValue("#######", "g_HomeSecurityDataObject.IndoorSwitch9 = " + ((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).getIndoorSwitch9());
			Logger.logLine("#######", "-----------------------------------------------------------");
			Logger.logValue("#######", "g_HomeSecurityDataObject.SleepSwitch1 = " + ((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).getSleepSwitch1());
			Logger.logValue("#######", "g_HomeSecurityDataObject.SleepSwitch2 = " + ((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).getSleepSwitch2());
			Logger.logValue("#######", "g_HomeSecurityDataObject.SleepSwitch3 = " + ((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).getSleepSwitch3());
			Logger.logValue("#######", "g_HomeSecurityDataObject.SleepSwitch4 = " + ((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).getSleepSwitch4());
			Logger.logValue("#######", "g_HomeSecurityDataObject.SleepSwitch5 = " + ((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).getSleepSwitch5());
			Logger.logValue("#######", "g_HomeSecurityDataObject.SleepSwitch6 = " + ((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).getSleepSwitch6());
			Logger.logValue("#######", "g_HomeSecurityDataObject.SleepSwitch7 = " + ((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).getSleepSwitch7());
			Logger.logValue("#######", "g_HomeSecurityDataObject.SleepSwitch8 = " + ((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).getSleepSwitch8());
			Logger.logValue("#######", "g_HomeSecurityDataObject.SleepSwitch9 = " + ((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).getSleepSwitch9());
			Logger.logLine("#######", "-----------------------------------------------------------");
		} catch (JSONException e) {
			return;
		} catch (NumberFormatException e) {
			return;
		}
	}

	/**
	 * Stores up to nine zone states for the unit at SubID - 1, then refreshes the list. It shares
	 * the same range check and the same quiet return on bad input as parseSecurityInfo.
	 */
	public final void parseZoneStatus(String sRespon){
		int nSID = 0;
		LogUtil.logConcat("getZoneStatus_CmdId()\n", sRespon, "#######");
		try {
			JSONObject jsonRespon = new JSONObject(sRespon);
			nSID = Integer.valueOf(jsonRespon.getString("SubID"));
			if (nSID < 1 || nSID > homeSecurityDataObjects.size()) {
				return;
			}
			JSONArray jsonArrayZoneStatus = jsonRespon.getJSONArray("Zone");
			for (int i=0; i < jsonArrayZoneStatus.length(); i++){
				// Each state must be an integer. A bad entry at index k keeps the states already
				// written for indices below k and skips the list refresh.
				int sObtainedINT = Integer.valueOf(jsonArrayZoneStatus.getString(i));
				switch (i){
					case 0:	((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).zone1State = sObtainedINT;break;
					case 1:	((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).zone2State = sObtainedINT;break;
					case 2:	((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).zone3State = sObtainedINT;break;
					case 3:	((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).zone4State = sObtainedINT;break;
					case 4:	((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).zone5State = sObtainedINT;break;
					case 5:	((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).zone6State = sObtainedINT;break;
					case 6:	((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).zone7State = sObtainedINT;break;
					case 7:	((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).zone8State = sObtainedINT;break;
					case 8:	((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).zone9State = sObtainedINT;break;
				}
			}

			Logger.logLine("#######", "-----------------------------------------------------------");
			Logger.logTitle("#######", "g_HomeSecurityDataObject.SubID = " + nSID);
			Logger.logLine("#######", "-----------------------------------------------------------");
			Logger.logValue("#######", "g_HomeSecurityDataObject.Zone1State = " + ((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).zone1State);
			Logger.logValue("#######", "g_HomeSecurityDataObject.Zone2State = " + ((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).zone2State);
			Logger.logValue("#######", "g_HomeSecurityDataObject.Zone3State = " + ((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).zone3State);
			Logger.logValue("#######", "g_HomeSecurityDataObject.Zone4State = " + ((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).zone4State);
			Logger.logValue("#######", "g_HomeSecurityDataObject.Zone5State = " + ((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).zone5State);
			Logger.logValue("#######", "g_HomeSecurityDataObject.Zone6State = " + ((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).zone6State);
			Logger.logValue("#######", "g_HomeSecurityDataObject.Zone7State = " + ((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).zone7State);
			Logger.logValue("#######", "g_HomeSecurityDataObject.Zone8State = " + ((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).zone8State);
			Logger.logValue("#######", "g_HomeSecurityDataObject.Zone9State = " + ((IndoorUnit) homeSecurityDataObjects.get(nSID-1)).zone9State);
			Logger.logLine("#######", "-----------------------------------------------------------");

			// Runs only after all states parsed. An early return leaves the visible list showing
			// the previous states.
			updateListStates();
		} catch (JSONException e) {
			return;
		} catch (NumberFormatException e) {
			return;
		}
	}

	/**
	 * Routes an MQTT reply by searching the raw data text for a marker. The data field must itself
	 * be a JSON object encoded as a string. This method changes listView, so it has to run on the
	 * Android main thread.
	 */
	public final void handleResponse(String sRespon){
	    try {
            JSONObject jsonObjectRespon = new JSONObject(sRespon);

            // A missing "success" key throws JSONException and is only printed. A false value
            // drops the reply silently.
            if (jsonObjectRespon.getBoolean("success")) {
                String jsonStringData = jsonObjectRespon.getString("data");

                // The markers are matched anywhere in the text, in values as well as keys, so the
                // first matching branch wins. Reordering these checks changes which parser
                // receives a payload.
                if (jsonStringData.indexOf("Zone")!=-1){  // getZoneStatus
                    parseZoneStatus(jsonStringData);
                }else if(jsonStringData.indexOf("HomeSecurityMode")!=-1){  // getSecurityMode

                    JSONObject jsonObjectData = new JSONObject(jsonStringData);
                    String sSecurityMode = jsonObjectData.getString("HomeSecurityMode");
                    // An empty mode string is skipped here because Integer.valueOf would throw on
                    // it.
                    if (sSecurityMode.length()!=0) {
                        int nSecurityMode = Integer.valueOf(sSecurityMode);
                        // The menu is rebuilt only when the mode actually changes. Repeated
                        // reports of the same mode leave the current adapter in place.
                        if (homeSecurityMode != nSecurityMode) {

                            homeSecurityMode = nSecurityMode;

                            // clear() empties the list the old adapter still holds before the
                            // field is pointed at the new list from buildMenuEntries.
                            this.adapterItems.clear();
                            this.adapterItems = buildMenuEntries();
                            this.adapter = new ItemAdapter(this, getApplicationContext(), this.adapterItems, 8);
                            this.listView.setAdapter(this.adapter);
                        }
                    }
                }else if(jsonStringData.indexOf("SecurityPWD")!=-1){  // getSecurityInfo
                    JSONObject jsonObjectData = new JSONObject(jsonStringData);
                    String sSID = jsonObjectData.getString("SubID");
                    String sPassword = jsonObjectData.getString("SecurityPWD");
                    // The password is taken before parseSecurityInfo checks the SubID range. It is
                    // therefore updated even when the list has no unit 1.
                    if (sSID.compareTo("1")==0)
                        securityPassword = sPassword;

                    parseSecurityInfo(jsonStringData);

                    // The zone status request for the same SubID is sent as DestIP. Its reply
                    // comes back later through this method and reaches parseZoneStatus.
                    try {
                        app.sendMqttCommand("{\"action\":\"mqttgetZoneStatus\",\"data\":{\"Command\":\"DestIP="+sSID+"\",");
                    } catch (CommandException e) {
                        e.printStackTrace();
                    }

                    // This rebuild runs even when parseSecurityInfo returned early, so an
                    // out-of-range SubID still refreshes the list.
                    this.adapterItems.clear();
                    this.adapterItems = buildMenuEntries();
                    this.adapter = new ItemAdapter(this, getApplicationContext(), this.adapterItems, 8);
                    this.listView.setAdapter(this.adapter);
                }
            }
	    } catch (JSONException e) {
            e.printStackTrace();
            return;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return;
        }
	}
}
