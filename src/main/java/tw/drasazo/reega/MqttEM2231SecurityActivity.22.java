package tw.drasazo.reega;

import android.widget.TextView;
import h.BaseActivity;
import he.ConfigIndexHelper;
import he.DeviceConfig;
import he.ListItem;

import java.util.ArrayList;

/**
 * Builds the security rows for one device configuration, the one at index 7 of deviceList, into
 * items.
 */
public class MqttEM2231SecurityActivity extends BaseActivity {

    public TextView statusText;
    /**
     * Static, so every instance of this activity sees the same list.
     */
    public static ArrayList deviceList;
    public MqttEM2231SecurityActivity activity;
    /**
     * Only entry 7 is read here, and it selects what follows zone 4.
     */
    public String[] codes;
    /**
     * Raw list that buildMenuItems appends ListItem rows to. It must be non-null before the call.
     */
    public ArrayList items;

    /**
     * Appends the rows for the device at index 7 of deviceList to items, in this order: an indoor
     * header, then zones 1 to 4, then a section chosen by codes[7], then a divider and the legend.
     * That section is the full layout (zones 5 to 9 with the DI and DO groups), the DO1-only
     * layout, or nothing. The method only appends and never clears items, so calling it twice
     * lists every row twice.
     */
    public final void buildMenuItems(int _currPos) {
        // Everything below reads entry 7 of deviceList, so the list needs at least eight entries
        // and that entry must be a DeviceConfig. When it is disabled nothing is appended, not even
        // the legend.
        if (((DeviceConfig) deviceList.get(7)).isEnabled() == false) {
            return;
        }

        ///// Indoor /////
        ListItem indoorItem = new ListItem(1,
                activity.getResources().getString(R.string.str_main_indoor_ext) + "8"
                + activity.getResources().getString(R.string.str_activity_func), false, "", 0, 8,
                "INDOOR", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
        // The title puts a literal "8" between the two localized strings. This row takes resources
        // through activity, while the DI and DO rows use this object's own getResources(), so
        // activity must be set before the call.
        items.add(indoorItem);

        ///// Zone 1 /////
        ListItem zone1ClassLegendLine00 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
        items.add(zone1ClassLegendLine00);

        ListItem zone1ClassLegendLine01 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
        items.add(zone1ClassLegendLine01);

        int zone1Sequence = ConfigIndexHelper.parseZone1Sequence((DeviceConfig) deviceList.get(7), 0, 1);
        // Status character 1 gives 0 when it is '0' and 1 for any other character. Character 2
        // gives 0 when it is '2' and 1 otherwise. For example, "102" yields 0 and 0, and "113"
        // yields 1 and 1. The status needs at least three characters or charAt throws
        // StringIndexOutOfBoundsException, and the same holds for every zone below.
        int zone1ActiveState = ((DeviceConfig) deviceList.get(7)).getZone1Status().charAt(1) == '0' ? 0 : 1;
        int zone1TriggerState = ((DeviceConfig) deviceList.get(7)).getZone1Status().charAt(2) == '2' ? 0 : 1;
        // The zone number goes in both the fifth and the ninth argument. Each zone, DI and DO row
        // below follows the same pattern, so both slots must change together.
        ListItem zone1ClassLegendItem = new ListItem(2, "", false, "", 1, 8, "INDOOR", "", 1, 8,
                ((DeviceConfig) deviceList.get(7)).getZone1Name(), ((DeviceConfig) deviceList.get(7)).getZone1Type(),
                ((DeviceConfig) deviceList.get(7)).getZone1Mode(), ((DeviceConfig) deviceList.get(7)).getZone1Delay(),
                ((DeviceConfig) deviceList.get(7)).getZone1Sensor(), zone1Sequence, zone1ActiveState, zone1TriggerState);
        items.add(zone1ClassLegendItem);

        ///// Zone 2 /////
        ListItem zone2ClassLegendLine00 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
        items.add(zone2ClassLegendLine00);

        ListItem zone2ClassLegendLine01 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
        items.add(zone2ClassLegendLine01);

        int zone2Sequence = ConfigIndexHelper.parseZone2Sequence((DeviceConfig) deviceList.get(7), 0, 1);
        int zone2ActiveState = ((DeviceConfig) deviceList.get(7)).getZone2Status().charAt(1) == '0' ? 0 : 1;
        int zone2TriggerState = ((DeviceConfig) deviceList.get(7)).getZone2Status().charAt(2) == '2' ? 0 : 1;
        ListItem zone2ClassLegendItem = new ListItem(2, "", false, "", 2, 8, "INDOOR", "", 2, 8,
                ((DeviceConfig) deviceList.get(7)).getZone2Name(), ((DeviceConfig) deviceList.get(7)).getZone2Type(),
                ((DeviceConfig) deviceList.get(7)).getZone2Mode(), ((DeviceConfig) deviceList.get(7)).getZone2Delay(),
                ((DeviceConfig) deviceList.get(7)).getZone2Sensor(), zone2Sequence, zone2ActiveState, zone2TriggerState);
        items.add(zone2ClassLegendItem);

        ///// Zone 3 /////
        ListItem zone3ClassLegendLine00 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
        items.add(zone3ClassLegendLine00);

        ListItem zone3ClassLegendLine01 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
        items.add(zone3ClassLegendLine01);

        int zone3Sequence = ConfigIndexHelper.parseZone3Sequence((DeviceConfig) deviceList.get(7), 0, 1);
        int zone3ActiveState = ((DeviceConfig) deviceList.get(7)).getZone3Status().charAt(1) == '0' ? 0 : 1;
        int zone3TriggerState = ((DeviceConfig) deviceList.get(7)).getZone3Status().charAt(2) == '2' ? 0 : 1;
        ListItem zone3ClassLegendItem = new ListItem(2, "", false, "", 3, 8, "INDOOR", "", 3, 8,
                ((DeviceConfig) deviceList.get(7)).getZone3Name(), ((DeviceConfig) deviceList.get(7)).getZone3Type(),
                ((DeviceConfig) deviceList.get(7)).getZone3Mode(), ((DeviceConfig) deviceList.get(7)).getZone3Delay(),
                ((DeviceConfig) deviceList.get(7)).getZone3Sensor(), zone3Sequence, zone3ActiveState, zone3TriggerState);
        items.add(zone3ClassLegendItem);

        ///// Zone 4 /////
        ListItem zone4ClassLegendLine00 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
        items.add(zone4ClassLegendLine00);

        ListItem zone4ClassLegendLine01 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
        items.add(zone4ClassLegendLine01);

        int zone4Sequence = ConfigIndexHelper.parseZone4Sequence((DeviceConfig) deviceList.get(7), 0, 1);
        int zone4ActiveState = ((DeviceConfig) deviceList.get(7)).getZone4Status().charAt(1) == '0' ? 0 : 1;
        int zone4TriggerState = ((DeviceConfig) deviceList.get(7)).getZone4Status().charAt(2) == '2' ? 0 : 1;
        ListItem zone4ClassLegendItem = new ListItem(2, "", false, "", 4, 8, "INDOOR", "", 4, 8,
                ((DeviceConfig) deviceList.get(7)).getZone4Name(), ((DeviceConfig) deviceList.get(7)).getZone4Type(),
                ((DeviceConfig) deviceList.get(7)).getZone4Mode(), ((DeviceConfig) deviceList.get(7)).getZone4Delay(),
                ((DeviceConfig) deviceList.get(7)).getZone4Sensor(), zone4Sequence, zone4ActiveState, zone4TriggerState);
        items.add(zone4ClassLegendItem);

        // Checking the length first keeps codes[7] from throwing on a shorter array. "232#2#" is
        // tested before the other two markers, so a code that contains both gets the full layout.
        // When codes has fewer than eight entries, or none of the markers, only zones 1 to 4 are
        // listed, followed by the legend.
        if (codes.length >= 8 && codes[7].contains("232#2#")) {
            // Full layout: zones 5 to 9, DI 1 to 6 and DO 1 to 4

            ///// Zone 5 /////
            ListItem zone5ClassLegendLine00 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(zone5ClassLegendLine00);

            ListItem zone5ClassLegendLine01 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(zone5ClassLegendLine01);

            int zone5Sequence = ConfigIndexHelper.parseZone5Sequence((DeviceConfig) deviceList.get(7), 0, 1);
            int zone5ActiveState = ((DeviceConfig) deviceList.get(7)).getZone5Status().charAt(1) == '0' ? 0 : 1;
            int zone5TriggerState = ((DeviceConfig) deviceList.get(7)).getZone5Status().charAt(2) == '2' ? 0 : 1;
            ListItem zone5ClassLegendItem = new ListItem(2, "", false, "", 5, 8, "INDOOR", "", 5, 8,
                    ((DeviceConfig) deviceList.get(7)).getZone5Name(), ((DeviceConfig) deviceList.get(7)).getZone5Type(),
                    ((DeviceConfig) deviceList.get(7)).getZone5Mode(), ((DeviceConfig) deviceList.get(7)).getZone5Delay(),
                    ((DeviceConfig) deviceList.get(7)).getZone5Sensor(), zone5Sequence, zone5ActiveState, zone5TriggerState);
            items.add(zone5ClassLegendItem);

            ///// Zone 6 /////
            ListItem zone6ClassLegendLine00 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(zone6ClassLegendLine00);

            ListItem zone6ClassLegendLine01 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(zone6ClassLegendLine01);

            int zone6Sequence = ConfigIndexHelper.parseZone6Sequence((DeviceConfig) deviceList.get(7), 0, 1);
            int zone6ActiveState = ((DeviceConfig) deviceList.get(7)).getZone6Status().charAt(1) == '0' ? 0 : 1;
            int zone6TriggerState = ((DeviceConfig) deviceList.get(7)).getZone6Status().charAt(2) == '2' ? 0 : 1;
            ListItem zone6ClassLegendItem = new ListItem(2, "", false, "", 6, 8, "INDOOR", "", 6, 8,
                    ((DeviceConfig) deviceList.get(7)).getZone6Name(), ((DeviceConfig) deviceList.get(7)).getZone6Type(),
                    ((DeviceConfig) deviceList.get(7)).getZone6Mode(), ((DeviceConfig) deviceList.get(7)).getZone6Delay(),
                    ((DeviceConfig) deviceList.get(7)).getZone6Sensor(), zone6Sequence, zone6ActiveState, zone6TriggerState);
            items.add(zone6ClassLegendItem);

            ///// Zone 7 /////
            ListItem zone7ClassLegendLine00 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(zone7ClassLegendLine00);

            ListItem zone7ClassLegendLine01 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(zone7ClassLegendLine01);

            int zone7Sequence = ConfigIndexHelper.parseZone7Sequence((DeviceConfig) deviceList.get(7), 0, 1);
            int zone7ActiveState = ((DeviceConfig) deviceList.get(7)).getZone7Status().charAt(1) == '0' ? 0 : 1;
            int zone7TriggerState = ((DeviceConfig) deviceList.get(7)).getZone7Status().charAt(2) == '2' ? 0 : 1;
            ListItem zone7ClassLegendItem = new ListItem(2, "", false, "", 7, 8, "INDOOR", "", 7, 8,
                    ((DeviceConfig) deviceList.get(7)).getZone7Name(), ((DeviceConfig) deviceList.get(7)).getZone7Type(),
                    ((DeviceConfig) deviceList.get(7)).getZone7Mode(), ((DeviceConfig) deviceList.get(7)).getZone7Delay(),
                    ((DeviceConfig) deviceList.get(7)).getZone7Sensor(), zone7Sequence, zone7ActiveState, zone7TriggerState);
            items.add(zone7ClassLegendItem);

            ///// Zone 8 /////
            ListItem zone8ClassLegendLine00 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(zone8ClassLegendLine00);

            ListItem zone8ClassLegendLine01 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(zone8ClassLegendLine01);

            int zone8Sequence = ConfigIndexHelper.parseZone8Sequence((DeviceConfig) deviceList.get(7), 0, 1);
            int zone8ActiveState = ((DeviceConfig) deviceList.get(7)).getZone8Status().charAt(1) == '0' ? 0 : 1;
            int zone8TriggerState = ((DeviceConfig) deviceList.get(7)).getZone8Status().charAt(2) == '2' ? 0 : 1;
            ListItem zone8ClassLegendItem = new ListItem(2, "", false, "", 8, 8, "INDOOR", "", 8, 8,
                    ((DeviceConfig) deviceList.get(7)).getZone8Name(), ((DeviceConfig) deviceList.get(7)).getZone8Type(),
                    ((DeviceConfig) deviceList.get(7)).getZone8Mode(), ((DeviceConfig) deviceList.get(7)).getZone8Delay(),
                    ((DeviceConfig) deviceList.get(7)).getZone8Sensor(), zone8Sequence, zone8ActiveState, zone8TriggerState);
            items.add(zone8ClassLegendItem);

            ///// Zone 9 /////
            ListItem zone9ClassLegendLine00 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(zone9ClassLegendLine00);

            ListItem zone9ClassLegendLine01 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(zone9ClassLegendLine01);

            // The two placeholder rows above are added even when zone 9 is off, so zone 9 takes
            // two or three rows. Its sequence comes straight from the config. Its active and
            // trigger states are fixed at 0 and 1 instead of being read from a status string.
            if (((DeviceConfig) deviceList.get(7)).getZone9Enabled() == 1) {
                ListItem zone9ClassLegendItem = new ListItem(2, "", false, "", 9, 8, "INDOOR", "", 9, 8,
                        ((DeviceConfig) deviceList.get(7)).getZone9Name(), ((DeviceConfig) deviceList.get(7)).getZone9Type(),
                        ((DeviceConfig) deviceList.get(7)).getZone9Mode(), ((DeviceConfig) deviceList.get(7)).getZone9Delay(),
                        ((DeviceConfig) deviceList.get(7)).getZone9Sensor(), ((DeviceConfig) deviceList.get(7)).getZone9Sequence(),
                        0, 1);
                items.add(zone9ClassLegendItem);
            }

            ///// DI /////
            ListItem diClassLegendLine00 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(diClassLegendLine00);

            ListItem diClassLegendLine01 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(diClassLegendLine01);

            // Group header for the DI block: number 0 and the "DIX" tag, with the localized DI
            // title as its text and no status data.
            ListItem diClassLegendItem = new ListItem(2, "", false, "", 0, 1, "DIX", "", 0, 8,
                    getResources().getString(R.string.str_type_pdn1201_security_di), 0, 0, 0, 0, 0, 0, 0);
            items.add(diClassLegendItem);

            ///// DI1 /////
            ListItem di1ClassLegendLine00 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(di1ClassLegendLine00);

            ListItem di1ClassLegendLine01 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(di1ClassLegendLine01);

            // The first status character must be a decimal digit, or Integer.valueOf throws
            // NumberFormatException. The second character gives the active state. A status of "31"
            // yields sequence 3 and active state 1. The trigger state of DI rows is always 0.
            int di1Sequence = Integer.valueOf(((DeviceConfig) deviceList.get(7)).getDi1Status().substring(0, 1));
            int di1ActiveState = ((DeviceConfig) deviceList.get(7)).getDi1Status().charAt(1) == '0' ? 0 : 1;
            // An empty name is shown as the localized unnamed text. A null name would throw here,
            // since length() is called on it.
            ListItem di1ClassLegendItem = new ListItem(2, "", false, "", 1, 1, "DIX", "", 1, 8,
                    ((DeviceConfig) deviceList.get(7)).getDi1Name().length() == 0
                    ? getResources().getString(R.string.str_type_pdn1201_security_unnamed)
                    : ((DeviceConfig) deviceList.get(7)).getDi1Name(), ((DeviceConfig) deviceList.get(7)).getDi1Type(),
                    0, 0, 0, di1Sequence, di1ActiveState, 0);
            items.add(di1ClassLegendItem);

            ///// DI2 /////
            ListItem di2ClassLegendLine00 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(di2ClassLegendLine00);

            ListItem di2ClassLegendLine01 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(di2ClassLegendLine01);

            int di2Sequence = Integer.valueOf(((DeviceConfig) deviceList.get(7)).getDi2Status().substring(0, 1));
            int di2ActiveState = ((DeviceConfig) deviceList.get(7)).getDi2Status().charAt(1) == '0' ? 0 : 1;
            ListItem di2ClassLegendItem = new ListItem(2, "", false, "", 2, 1, "DIX", "", 2, 8,
                    ((DeviceConfig) deviceList.get(7)).getDi2Name().length() == 0
                    ? getResources().getString(R.string.str_type_pdn1201_security_unnamed)
                    : ((DeviceConfig) deviceList.get(7)).getDi2Name(), ((DeviceConfig) deviceList.get(7)).getDi2Type(),
                    0, 0, 0, di2Sequence, di2ActiveState, 0);
            items.add(di2ClassLegendItem);

            ///// DI3 /////
            ListItem di3ClassLegendLine00 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(di3ClassLegendLine00);

            ListItem di3ClassLegendLine01 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(di3ClassLegendLine01);

            int di3Sequence = Integer.valueOf(((DeviceConfig) deviceList.get(7)).getDi3Status().substring(0, 1));
            int di3ActiveState = ((DeviceConfig) deviceList.get(7)).getDi3Status().charAt(1) == '0' ? 0 : 1;
            ListItem di3ClassLegendItem = new ListItem(2, "", false, "", 3, 1, "DIX", "", 3, 8,
                    ((DeviceConfig) deviceList.get(7)).getDi3Name().length() == 0
                    ? getResources().getString(R.string.str_type_pdn1201_security_unnamed)
                    : ((DeviceConfig) deviceList.get(7)).getDi3Name(), ((DeviceConfig) deviceList.get(7)).getDi3Type(),
                    0, 0, 0, di3Sequence, di3ActiveState, 0);
            items.add(di3ClassLegendItem);

            ///// DI4 /////
            ListItem di4ClassLegendLine00 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(di4ClassLegendLine00);

            ListItem di4ClassLegendLine01 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(di4ClassLegendLine01);

            int di4Sequence = Integer.valueOf(((DeviceConfig) deviceList.get(7)).getDi4Status().substring(0, 1));
            int di4ActiveState = ((DeviceConfig) deviceList.get(7)).getDi4Status().charAt(1) == '0' ? 0 : 1;
            ListItem di4ClassLegendItem = new ListItem(2, "", false, "", 4, 1, "DIX", "", 4, 8,
                    ((DeviceConfig) deviceList.get(7)).getDi4Name().length() == 0
                    ? getResources().getString(R.string.str_type_pdn1201_security_unnamed)
                    : ((DeviceConfig) deviceList.get(7)).getDi4Name(), ((DeviceConfig) deviceList.get(7)).getDi4Type(),
                    0, 0, 0, di4Sequence, di4ActiveState, 0);
            items.add(di4ClassLegendItem);

            ///// DI5 /////
            ListItem di5ClassLegendLine00 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(di5ClassLegendLine00);

            ListItem di5ClassLegendLine01 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(di5ClassLegendLine01);

            int di5Sequence = Integer.valueOf(((DeviceConfig) deviceList.get(7)).getDi5Status().substring(0, 1));
            int di5ActiveState = ((DeviceConfig) deviceList.get(7)).getDi5Status().charAt(1) == '0' ? 0 : 1;
            ListItem di5ClassLegendItem = new ListItem(2, "", false, "", 5, 1, "DIX", "", 5, 8,
                    ((DeviceConfig) deviceList.get(7)).getDi5Name().length() == 0
                    ? getResources().getString(R.string.str_type_pdn1201_security_unnamed)
                    : ((DeviceConfig) deviceList.get(7)).getDi5Name(), ((DeviceConfig) deviceList.get(7)).getDi5Type(),
                    0, 0, 0, di5Sequence, di5ActiveState, 0);
            items.add(di5ClassLegendItem);

            ///// DI6 /////
            ListItem di6ClassLegendLine00 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(di6ClassLegendLine00);

            ListItem di6ClassLegendLine01 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(di6ClassLegendLine01);

            int di6Sequence = Integer.valueOf(((DeviceConfig) deviceList.get(7)).getDi6Status().substring(0, 1));
            int di6ActiveState = ((DeviceConfig) deviceList.get(7)).getDi6Status().charAt(1) == '0' ? 0 : 1;
            ListItem di6ClassLegendItem = new ListItem(2, "", false, "", 6, 1, "DIX", "", 6, 8,
                    ((DeviceConfig) deviceList.get(7)).getDi6Name().length() == 0
                    ? getResources().getString(R.string.str_type_pdn1201_security_unnamed)
                    : ((DeviceConfig) deviceList.get(7)).getDi6Name(), ((DeviceConfig) deviceList.get(7)).getDi6Type(),
                    0, 0, 0, di6Sequence, di6ActiveState, 0);
            items.add(di6ClassLegendItem);

            ///// DO /////
            ListItem doClassLegendLine00 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(doClassLegendLine00);

            ListItem doClassLegendLine01 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(doClassLegendLine01);

            // Group header for the DO block: number 0 and the "DOX" tag, with the localized DO
            // title and no status data.
            ListItem doClassLegendItem = new ListItem(2, "", false, "", 0, 1, "DOX", "", 0, 8,
                    getResources().getString(R.string.str_type_pdn1201_security_do), 0, 0, 0, 0, 0, 0, 0);
            items.add(doClassLegendItem);

            ///// DO1 /////
            ListItem do1ClassLegendLine00 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(do1ClassLegendLine00);

            ListItem do1ClassLegendLine01 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(do1ClassLegendLine01);

            // DO1 gets its sequence from ConfigIndexHelper, while DO2 to DO4 read the first status
            // character directly. The short layout below repeats this same call.
            int do1Sequence = ConfigIndexHelper.parseDo1Sequence((DeviceConfig) deviceList.get(7), 0, 1);
            int do1ActiveState = ((DeviceConfig) deviceList.get(7)).getDo1Status().charAt(1) == '0' ? 0 : 1;
            ListItem do1ClassLegendItem = new ListItem(2, "", false, "", 1, 1, "DOX", "", 1, 8,
                    ((DeviceConfig) deviceList.get(7)).getDo1Name().length() == 0
                    ? getResources().getString(R.string.str_type_pdn1201_security_unnamed)
                    : ((DeviceConfig) deviceList.get(7)).getDo1Name(), ((DeviceConfig) deviceList.get(7)).getDo1Type(),
                    0, 0, 0, do1Sequence, do1ActiveState, 0);
            items.add(do1ClassLegendItem);

            ///// DO2 /////
            ListItem do2ClassLegendLine00 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(do2ClassLegendLine00);

            ListItem do2ClassLegendLine01 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(do2ClassLegendLine01);

            int do2Sequence = Integer.valueOf(((DeviceConfig) deviceList.get(7)).getDo2Status().substring(0, 1));
            int do2ActiveState = ((DeviceConfig) deviceList.get(7)).getDo2Status().charAt(1) == '0' ? 0 : 1;
            ListItem do2ClassLegendItem = new ListItem(2, "", false, "", 2, 1, "DOX", "", 2, 8,
                    ((DeviceConfig) deviceList.get(7)).getDo2Name().length() == 0
                    ? getResources().getString(R.string.str_type_pdn1201_security_unnamed)
                    : ((DeviceConfig) deviceList.get(7)).getDo2Name(), ((DeviceConfig) deviceList.get(7)).getDo2Type(),
                    0, 0, 0, do2Sequence, do2ActiveState, 0);
            items.add(do2ClassLegendItem);

            ///// DO3 /////
            ListItem do3ClassLegendLine00 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(do3ClassLegendLine00);

            ListItem do3ClassLegendLine01 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(do3ClassLegendLine01);

            int do3Sequence = Integer.valueOf(((DeviceConfig) deviceList.get(7)).getDo3Status().substring(0, 1));
            int do3ActiveState = ((DeviceConfig) deviceList.get(7)).getDo3Status().charAt(1) == '0' ? 0 : 1;
            ListItem do3ClassLegendItem = new ListItem(2, "", false, "", 3, 1, "DOX", "", 3, 8,
                    ((DeviceConfig) deviceList.get(7)).getDo3Name().length() == 0
                    ? getResources().getString(R.string.str_type_pdn1201_security_unnamed)
                    : ((DeviceConfig) deviceList.get(7)).getDo3Name(), ((DeviceConfig) deviceList.get(7)).getDo3Type(),
                    0, 0, 0, do3Sequence, do3ActiveState, 0);
            items.add(do3ClassLegendItem);

            ///// DO4 /////
            ListItem do4ClassLegendLine00 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(do4ClassLegendLine00);

            ListItem do4ClassLegendLine01 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(do4ClassLegendLine01);

            int do4Sequence = Integer.valueOf(((DeviceConfig) deviceList.get(7)).getDo4Status().substring(0, 1));
            int do4ActiveState = ((DeviceConfig) deviceList.get(7)).getDo4Status().charAt(1) == '0' ? 0 : 1;
            ListItem do4ClassLegendItem = new ListItem(2, "", false, "", 4, 1, "DOX", "", 4, 8,
                    ((DeviceConfig) deviceList.get(7)).getDo4Name().length() == 0
                    ? getResources().getString(R.string.str_type_pdn1201_security_unnamed)
                    : ((DeviceConfig) deviceList.get(7)).getDo4Name(), ((DeviceConfig) deviceList.get(7)).getDo4Type(),
                    0, 0, 0, do4Sequence, do4ActiveState, 0);
            items.add(do4ClassLegendItem);
        } else if (codes.length >= 8 && (codes[7].contains("232#1#") || codes[7].contains("232#3#"))) {
            // Short layout: only DO 1

            ///// DO /////
            ListItem doClassLegendLine00 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(doClassLegendLine00);

            ListItem doClassLegendLine01 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(doClassLegendLine01);

            // Same DO header and DO1 rows as in the full layout, so both copies must change
            // together.
            ListItem doClassLegendItem = new ListItem(2, "", false, "", 0, 1, "DOX", "", 0, 8,
                    getResources().getString(R.string.str_type_pdn1201_security_do), 0, 0, 0, 0, 0, 0, 0);
            items.add(doClassLegendItem);

            ///// DO1 /////
            ListItem do1ClassLegendLine00 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(do1ClassLegendLine00);

            ListItem do1ClassLegendLine01 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(do1ClassLegendLine01);

            int do1Sequence = ConfigIndexHelper.parseDo1Sequence((DeviceConfig) deviceList.get(7), 0, 1);
            int do1ActiveState = ((DeviceConfig) deviceList.get(7)).getDo1Status().charAt(1) == '0' ? 0 : 1;
            ListItem do1ClassLegendItem = new ListItem(2, "", false, "", 1, 1, "DOX", "", 1, 8,
                    ((DeviceConfig) deviceList.get(7)).getDo1Name().length() == 0
                    ? getResources().getString(R.string.str_type_pdn1201_security_unnamed)
                    : ((DeviceConfig) deviceList.get(7)).getDo1Name(), ((DeviceConfig) deviceList.get(7)).getDo1Type(),
                    0, 0, 0, do1Sequence, do1ActiveState, 0);
            items.add(do1ClassLegendItem);
        }

        ///// Legend Line 00 /////
        ListItem lineItem00 = new ListItem(-1, "", false, "", 0, 0, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
        // From here on, rows are added for every enabled device, whichever layout codes[7]
        // selected. This divider differs from the block placeholders by a 0 in the sixth argument.
        items.add(lineItem00);

        ///// Legend Item /////
        ListItem legendItem = new ListItem(3, "", false, "", 0, 0, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
        // The type 3 legend row is always the last entry this method appends.
        items.add(legendItem);
    }
}
