package tw.drasazo.reega;

import model.ConfigIndexHelper;
import model.DeviceConfig;
import model.ListItem;

import java.util.ArrayList;

/**
 * Builds the rows of the security list for the device stored at position 8 of deviceList, reading
 * the matching capability string from codes[8].
 */
public class MqttEM2231SecurityActivity extends h.k_2 {
    /**
     * Shared by every instance; both deviceList and codes must hold at least nine entries before
     * building, because index 8 is read without a size check.
     */
    public static ArrayList deviceList;
    public MqttEM2231SecurityActivity activity;
    public String[] codes;
    public ArrayList items;
    public boolean accountActive = false;

    /**
     * Only appends to items and never clears it, so calling this twice adds every row twice; zone
     * is not read here. Nothing is added when indoor sensing is disabled.
     */
    public final void buildSecurityItems3(int zone) {
        // The same entry, deviceList.get(8), is re-read for every field below, so it must not be
        // swapped while the list is being built.
        if (((DeviceConfig) deviceList.get(8)).isIndoorEnabled()) {

            li_header:
            {
            }
            // Header text is the indoor label, the literal "9" and the function label joined with
            // no separator; it uses activity's resources, so activity must be set before this
            // runs.
            ListItem li = new ListItem(1, activity.getResources().getString(R.string.str_main_indoor_ext) + "9" + activity.getResources().getString(R.string.str_activity_func), false, "", 0, 9,
                    "INDOOR", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(li);

            // Every data row is preceded by two empty type -1 rows; keep the pairs when adding or
            // removing rows, or the row pattern the list shows will shift.
            li = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(li);

            li = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(li);

            // Setting strings: char 1 is the active flag ('0' = off), char 2 the status ('2' = off)
            int em4231_sensitivity = ConfigIndexHelper.indoor1Mode(((DeviceConfig) deviceList.get(8)), 0, 1);
            // Setting strings need at least three characters, because charAt(1) and charAt(2)
            // throw StringIndexOutOfBoundsException on anything shorter. For "012", active is 1
            // (char 1 is not '0') and status is 0 (char 2 is '2'). Any other character counts as
            // on.
            boolean em4231_sensor_active = ((DeviceConfig) deviceList.get(8)).getIndoor1Setting().charAt(1) == '0' ? false : true;
            boolean em4231_sensor_status = ((DeviceConfig) deviceList.get(8)).getIndoor1Setting().charAt(2) == '2' ? false : true;
            // The slot number appears twice (as the fifth and ninth arguments) and the device
            // index 9 appears twice; all four must change together when rows are renumbered. Names
            // are passed as they are, with no fallback for an empty string.
            li = new ListItem(2, "", false, "", 1, 9,
                    "INDOOR",
                    "",
                    1, 9,
                    ((DeviceConfig) deviceList.get(8)).getIndoor1Name(), ((DeviceConfig) deviceList.get(8)).getIndoor1Kind(),
                    ((DeviceConfig) deviceList.get(8)).getIndoor1Value1(),
                    ((DeviceConfig) deviceList.get(8)).getIndoor1Value2(),
                    ((DeviceConfig) deviceList.get(8)).getIndoor1Value3(),
                    em4231_sensitivity,
                    em4231_sensor_active ? 1 : 0, em4231_sensor_status ? 1 : 0
            );
            items.add(li);

            li = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(li);

            li = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(li);

            em4231_sensitivity = ConfigIndexHelper.indoor2Mode(((DeviceConfig) deviceList.get(8)), 0, 1);
            em4231_sensor_active = ((DeviceConfig) deviceList.get(8)).getIndoor2Setting().charAt(1) == '0' ? false : true;
            em4231_sensor_status = ((DeviceConfig) deviceList.get(8)).getIndoor2Setting().charAt(2) == '2' ? false : true;
            li = new ListItem(2, "", false, "", 2, 9,
                    "INDOOR",
                    "",
                    2, 9,
                    ((DeviceConfig) deviceList.get(8)).getIndoor2Name(), ((DeviceConfig) deviceList.get(8)).getIndoor2Kind(),
                    ((DeviceConfig) deviceList.get(8)).getIndoor2Value1(),
                    ((DeviceConfig) deviceList.get(8)).getIndoor2Value2(),
                    ((DeviceConfig) deviceList.get(8)).getIndoor2Value3(),
                    em4231_sensitivity,
                    em4231_sensor_active ? 1 : 0, em4231_sensor_status ? 1 : 0
            );
            items.add(li);

            li = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(li);

            li = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(li);

            em4231_sensitivity = ConfigIndexHelper.indoor3Mode(((DeviceConfig) deviceList.get(8)), 0, 1);
            em4231_sensor_active = ((DeviceConfig) deviceList.get(8)).getIndoor3Setting().charAt(1) == '0' ? false : true;
            em4231_sensor_status = ((DeviceConfig) deviceList.get(8)).getIndoor3Setting().charAt(2) == '2' ? false : true;
            li = new ListItem(2, "", false, "", 3, 9,
                    "INDOOR",
                    "",
                    3, 9,
                    ((DeviceConfig) deviceList.get(8)).getIndoor3Name(), ((DeviceConfig) deviceList.get(8)).getIndoor3Kind(),
                    ((DeviceConfig) deviceList.get(8)).getIndoor3Value1(),
                    ((DeviceConfig) deviceList.get(8)).getIndoor3Value2(),
                    ((DeviceConfig) deviceList.get(8)).getIndoor3Value3(),
                    em4231_sensitivity,
                    em4231_sensor_active ? 1 : 0, em4231_sensor_status ? 1 : 0
            );
            items.add(li);

            li = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(li);

            li = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(li);

            em4231_sensitivity = ConfigIndexHelper.indoor4Mode(((DeviceConfig) deviceList.get(8)), 0, 1);
            em4231_sensor_active = ((DeviceConfig) deviceList.get(8)).getIndoor4Setting().charAt(1) == '0' ? false : true;
            em4231_sensor_status = ((DeviceConfig) deviceList.get(8)).getIndoor4Setting().charAt(2) == '2' ? false : true;
            li = new ListItem(2, "", false, "", 4, 9,
                    "INDOOR",
                    "",
                    4, 9,
                    ((DeviceConfig) deviceList.get(8)).getIndoor4Name(), ((DeviceConfig) deviceList.get(8)).getIndoor4Kind(),
                    ((DeviceConfig) deviceList.get(8)).getIndoor4Value1(),
                    ((DeviceConfig) deviceList.get(8)).getIndoor4Value2(),
                    ((DeviceConfig) deviceList.get(8)).getIndoor4Value3(),
                    em4231_sensitivity,
                    em4231_sensor_active ? 1 : 0, em4231_sensor_status ? 1 : 0
            );
            items.add(li);

            // Extended layout: indoor sensors 5 to 9, digital inputs and digital outputs
            if (codes.length >= 9 && codes[8].contains("232#2#")) {
                // Reached only when codes has at least nine entries and codes[8] contains
                // "232#2#". This test comes before the reduced one, so a string that also contains
                // "232#1#" or "232#3#" still gets the extended layout. With fewer than nine codes,
                // or with none of these markers, only sensors 1 to 4 and the closing rows are
                // added.
                li = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(li);

                li = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(li);

                em4231_sensitivity = ConfigIndexHelper.indoor5Mode(((DeviceConfig) deviceList.get(8)), 0, 1);
                em4231_sensor_active = ((DeviceConfig) deviceList.get(8)).getIndoor5Setting().charAt(1) == '0' ? false : true;
                em4231_sensor_status = ((DeviceConfig) deviceList.get(8)).getIndoor5Setting().charAt(2) == '2' ? false : true;
                li = new ListItem(2, "", false, "", 5, 9,
                        "INDOOR",
                        "",
                        5, 9,
                        ((DeviceConfig) deviceList.get(8)).getIndoor5Name(), ((DeviceConfig) deviceList.get(8)).getIndoor5Kind(),
                        ((DeviceConfig) deviceList.get(8)).getIndoor5Value1(),
                        ((DeviceConfig) deviceList.get(8)).getIndoor5Value2(),
                        ((DeviceConfig) deviceList.get(8)).getIndoor5Value3(),
                        em4231_sensitivity,
                        em4231_sensor_active ? 1 : 0, em4231_sensor_status ? 1 : 0
                );
                items.add(li);

                li = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(li);

                li = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(li);

                em4231_sensitivity = ConfigIndexHelper.indoor6Mode(((DeviceConfig) deviceList.get(8)), 0, 1);
                em4231_sensor_active = ((DeviceConfig) deviceList.get(8)).getIndoor6Setting().charAt(1) == '0' ? false : true;
                em4231_sensor_status = ((DeviceConfig) deviceList.get(8)).getIndoor6Setting().charAt(2) == '2' ? false : true;
                li = new ListItem(2, "", false, "", 6, 9,
                        "INDOOR",
                        "",
                        6, 9,
                        ((DeviceConfig) deviceList.get(8)).getIndoor6Name(), ((DeviceConfig) deviceList.get(8)).getIndoor6Kind(),
                        ((DeviceConfig) deviceList.get(8)).getIndoor6Value1(),
                        ((DeviceConfig) deviceList.get(8)).getIndoor6Value2(),
                        ((DeviceConfig) deviceList.get(8)).getIndoor6Value3(),
                        em4231_sensitivity,
                        em4231_sensor_active ? 1 : 0, em4231_sensor_status ? 1 : 0
                );
                items.add(li);

                li = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(li);

                li = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(li);

                em4231_sensitivity = ConfigIndexHelper.indoor7Mode(((DeviceConfig) deviceList.get(8)), 0, 1);
                em4231_sensor_active = ((DeviceConfig) deviceList.get(8)).getIndoor7Setting().charAt(1) == '0' ? false : true;
                em4231_sensor_status = ((DeviceConfig) deviceList.get(8)).getIndoor7Setting().charAt(2) == '2' ? false : true;
                li = new ListItem(2, "", false, "", 7, 9,
                        "INDOOR",
                        "",
                        7, 9,
                        ((DeviceConfig) deviceList.get(8)).getIndoor7Name(), ((DeviceConfig) deviceList.get(8)).getIndoor7Kind(),
                        ((DeviceConfig) deviceList.get(8)).getIndoor7Value1(),
                        ((DeviceConfig) deviceList.get(8)).getIndoor7Value2(),
                        ((DeviceConfig) deviceList.get(8)).getIndoor7Value3(),
                        em4231_sensitivity,
                        em4231_sensor_active ? 1 : 0, em4231_sensor_status ? 1 : 0
                );
                items.add(li);

                li = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(li);

                li = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(li);

                em4231_sensitivity = ConfigIndexHelper.indoor8Mode(((DeviceConfig) deviceList.get(8)), 0, 1);
                em4231_sensor_active = ((DeviceConfig) deviceList.get(8)).getIndoor8Setting().charAt(1) == '0' ? false : true;
                em4231_sensor_status = ((DeviceConfig) deviceList.get(8)).getIndoor8Setting().charAt(2) == '2' ? false : true;
                li = new ListItem(2, "", false, "", 8, 9,
                        "INDOOR",
                        "",
                        8, 9,
                        ((DeviceConfig) deviceList.get(8)).getIndoor8Name(), ((DeviceConfig) deviceList.get(8)).getIndoor8Kind(),
                        ((DeviceConfig) deviceList.get(8)).getIndoor8Value1(),
                        ((DeviceConfig) deviceList.get(8)).getIndoor8Value2(),
                        ((DeviceConfig) deviceList.get(8)).getIndoor8Value3(),
                        em4231_sensitivity,
                        em4231_sensor_active ? 1 : 0, em4231_sensor_status ? 1 : 0
                );
                items.add(li);

                li = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(li);

                li = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(li);

                // Sensor 9 is shown only when its state is exactly 1. Unlike sensors 1 to 8, it
                // takes its mode from getIndoor9Mode, and its active and status values are fixed
                // at 0 and 1 rather than read from a setting string.
                if (((DeviceConfig) deviceList.get(8)).getIndoor9State() == 1) {
                    li = new ListItem(2, "", false, "", 9, 9,
                            "INDOOR",
                            "",
                            9, 9,
                            ((DeviceConfig) deviceList.get(8)).getIndoor9Name(), ((DeviceConfig) deviceList.get(8)).getIndoor9Kind(),
                            ((DeviceConfig) deviceList.get(8)).getIndoor9Value1(),
                            ((DeviceConfig) deviceList.get(8)).getIndoor9Value2(),
                            ((DeviceConfig) deviceList.get(8)).getIndoor9Value3(),
                            ((DeviceConfig) deviceList.get(8)).getIndoor9Mode(),
                            0, 1);
                    items.add(li);
                }

                // These two empty rows are added even when sensor 9 is skipped, so the digital
                // input header always follows four empty rows in that case.
                li = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(li);

                li = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(li);

                // Section header row for the digital inputs, with slot 0 and a label from
                // resources; the rows that follow use slots 1 to 6.
                li = new ListItem(2, "", false, "", 0, 1,
                        "DIX",
                        "",
                        0, 9,
                        getResources().getString(R.string.str_type_pdn1201_security_di),
                        0,
                        0, 0,
                        0, 0,
                        0, 0);
                items.add(li);

                li = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(li);

                li = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(li);

                // Digital input settings must be at least two characters long with a decimal digit
                // first. Integer.valueOf throws NumberFormatException on a non-digit, and
                // charAt(1) throws on a one-character string. For "31", mode is 3 and checked is
                // 1.
                boolean mode_checked;
                // Setting strings: char 0 is the mode digit, char 1 the checked flag
                int mode = Integer.valueOf(((DeviceConfig) deviceList.get(8)).getDi1Setting().substring(0, 1));
                mode_checked = ((DeviceConfig) deviceList.get(8)).getDi1Setting().charAt(1) == '0' ? false : true;

                // An empty name is shown as the unnamed label. getDi1Name() must not return null,
                // because length() is called on it directly.
                li = new ListItem(2, "", false, "", 1, 1,
                        "DIX",
                        "",
                        1, 9,
                        (((DeviceConfig) deviceList.get(8)).getDi1Name().length() == 0) ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(8)).getDi1Name(),
                        ((DeviceConfig) deviceList.get(8)).getDi1Kind(),
                        0, 0,
                        0, mode,
                        mode_checked ? 1 : 0, 0);
                items.add(li);

                li = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(li);

                li = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(li);

                // Same parsing as input 1: only the first character is taken as the mode, so "12"
                // gives 1, not 12.
                mode = Integer.valueOf(((DeviceConfig) deviceList.get(8)).getDi2Setting().substring(0, 1));
                mode_checked = ((DeviceConfig) deviceList.get(8)).getDi2Setting().charAt(1) == '0' ? false : true;

                li = new ListItem(2, "", false, "", 2, 1,
                        "DIX",
                        "",
                        2, 9,
                        (((DeviceConfig) deviceList.get(8)).getDi2Name().length() == 0) ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(8)).getDi2Name(),
                        ((DeviceConfig) deviceList.get(8)).getDi2Kind(),
                        0, 0,
                        0, mode,
                        mode_checked ? 1 : 0, 0);
                items.add(li);

                li = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(li);

                li = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(li);

                mode = Integer.valueOf(((DeviceConfig) deviceList.get(8)).getDi3Setting().substring(0, 1));
                mode_checked = ((DeviceConfig) deviceList.get(8)).getDi3Setting().charAt(1) == '0' ? false : true;

                li = new ListItem(2, "", false, "", 3, 1,
                        "DIX",
                        "",
                        3, 9,
                        (((DeviceConfig) deviceList.get(8)).getDi3Name().length() == 0) ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(8)).getDi3Name(),
                        ((DeviceConfig) deviceList.get(8)).getDi3Kind(),
                        0, 0,
                        0, mode,
                        mode_checked ? 1 : 0, 0);
                items.add(li);

                li = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(li);

                li = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(li);

                mode = Integer.valueOf(((DeviceConfig) deviceList.get(8)).getDi4Setting().substring(0, 1));
                mode_checked = ((DeviceConfig) deviceList.get(8)).getDi4Setting().charAt(1) == '0' ? false : true;

                li = new ListItem(2, "", false, "", 4, 1,
                        "DIX",
                        "",
                        4, 9,
                        (((DeviceConfig) deviceList.get(8)).getDi4Name().length() == 0) ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(8)).getDi4Name(),
                        ((DeviceConfig) deviceList.get(8)).getDi4Kind(),
                        0, 0,
                        0, mode,
                        mode_checked ? 1 : 0, 0);
                items.add(li);

                li = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(li);

                li = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(li);

                mode = Integer.valueOf(((DeviceConfig) deviceList.get(8)).getDi5Setting().substring(0, 1));
                mode_checked = ((DeviceConfig) deviceList.get(8)).getDi5Setting().charAt(1) == '0' ? false : true;

                li = new ListItem(2, "", false, "", 5, 1,
                        "DIX",
                        "",
                        5, 9,
                        (((DeviceConfig) deviceList.get(8)).getDi5Name().length() == 0) ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(8)).getDi5Name(),
                        ((DeviceConfig) deviceList.get(8)).getDi5Kind(),
                        0, 0,
                        0, mode,
                        mode_checked ? 1 : 0, 0);
                items.add(li);

                li = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(li);

                li = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(li);

                mode = Integer.valueOf(((DeviceConfig) deviceList.get(8)).getDi6Setting().substring(0, 1));
                mode_checked = ((DeviceConfig) deviceList.get(8)).getDi6Setting().charAt(1) == '0' ? false : true;

                li = new ListItem(2, "", false, "", 6, 1,
                        "DIX",
                        "",
                        6, 9,
                        (((DeviceConfig) deviceList.get(8)).getDi6Name().length() == 0) ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(8)).getDi6Name(),
                        ((DeviceConfig) deviceList.get(8)).getDi6Kind(),
                        0, 0,
                        0, mode,
                        mode_checked ? 1 : 0, 0);
                items.add(li);

                li = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(li);

                li = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(li);

                // Section header row for the digital outputs, built the same way as the input
                // header but tagged "DOX".
                li = new ListItem(2, "", false, "", 0, 1,
                        "DOX",
                        "",
                        0, 9,
                        getResources().getString(R.string.str_type_pdn1201_security_do),
                        0,
                        0, 0,
                        0, 0,
                        0, 0);
                items.add(li);

                li = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(li);

                li = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(li);

                // Output 1 takes its mode from ConfigIndexHelper.do1Mode, while outputs 2 to 4
                // below parse the first character of their setting string; the checked flag is
                // read from char 1 in both cases.
                int do_mode = ConfigIndexHelper.do1Mode(((DeviceConfig) deviceList.get(8)), 0, 1);
                mode_checked = ((DeviceConfig) deviceList.get(8)).getDo1Setting().charAt(1) == '0' ? false : true;

                li = new ListItem(2, "", false, "", 1, 1,
                        "DOX",
                        "",
                        1, 9,
                        (((DeviceConfig) deviceList.get(8)).getDo1Name().length() == 0) ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(8)).getDo1Name(),
                        ((DeviceConfig) deviceList.get(8)).getDo1Kind(),
                        0, 0,
                        0, do_mode,
                        mode_checked ? 1 : 0, 0);
                items.add(li);

                li = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(li);

                li = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(li);

                // The first character of the setting must be a digit, or Integer.valueOf throws
                // NumberFormatException and the list is left partly built.
                do_mode = Integer.valueOf(((DeviceConfig) deviceList.get(8)).getDo2Setting().substring(0, 1));

                mode_checked = ((DeviceConfig) deviceList.get(8)).getDo2Setting().charAt(1) == '0' ? false : true;

                li = new ListItem(2, "", false, "", 2, 1,
                        "DOX",
                        "",
                        2, 9,
                        (((DeviceConfig) deviceList.get(8)).getDo2Name().length() == 0) ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(8)).getDo2Name(),
                        ((DeviceConfig) deviceList.get(8)).getDo2Kind(),
                        0, 0,
                        0, do_mode,
                        mode_checked ? 1 : 0, 0);
                items.add(li);

                li = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(li);

                li = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(li);

                do_mode = Integer.valueOf(((DeviceConfig) deviceList.get(8)).getDo3Setting().substring(0, 1));
                mode_checked = ((DeviceConfig) deviceList.get(8)).getDo3Setting().charAt(1) == '0' ? false : true;

                li = new ListItem(2, "", false, "", 3, 1,
                        "DOX",
                        "",
                        3, 9,
                        (((DeviceConfig) deviceList.get(8)).getDo3Name().length() == 0) ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(8)).getDo3Name(),
                        ((DeviceConfig) deviceList.get(8)).getDo3Kind(),
                        0, 0,
                        0, do_mode,
                        mode_checked ? 1 : 0, 0);
                items.add(li);

                li = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(li);

                li = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(li);

                do_mode = Integer.valueOf(((DeviceConfig) deviceList.get(8)).getDo4Setting().substring(0, 1));
                mode_checked = ((DeviceConfig) deviceList.get(8)).getDo4Setting().charAt(1) == '0' ? false : true;

                li = new ListItem(2, "", false, "", 4, 1,
                        "DOX",
                        "",
                        4, 9,
                        (((DeviceConfig) deviceList.get(8)).getDo4Name().length() == 0) ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(8)).getDo4Name(),
                        ((DeviceConfig) deviceList.get(8)).getDo4Kind(),
                        0, 0,
                        0, do_mode,
                        mode_checked ? 1 : 0, 0);
                items.add(li);
            } else if (codes.length >= 9 && (codes[8].contains("232#1#") || codes[8].contains("232#3#"))) {
                // Reduced layout: only the first digital output

                li = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                // Reduced layout for codes[8] containing "232#1#" or "232#3#": sensors 5 to 9 and
                // the digital inputs are left out, and only the output header and output 1 are
                // added.
                items.add(li);

                li = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(li);

                li = new ListItem(2, "", false, "", 0, 1,
                        "DOX",
                        "",
                        0, 9,
                        getResources().getString(R.string.str_type_pdn1201_security_do),
                        0,
                        0, 0,
                        0, 0,
                        0, 0);
                items.add(li);

                li = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(li);

                li = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(li);

                // Declared again here because the declarations in the extended branch are not in
                // scope. The setting must still be at least two characters for charAt(1).
                int do_mode = ConfigIndexHelper.do1Mode(((DeviceConfig) deviceList.get(8)), 0, 1);
                boolean mode_checked = ((DeviceConfig) deviceList.get(8)).getDo1Setting().charAt(1) == '0' ? false : true;

                li = new ListItem(2, "", false, "", 1, 1,
                        "DOX",
                        "",
                        1, 9,
                        (((DeviceConfig) deviceList.get(8)).getDo1Name().length() == 0) ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(8)).getDo1Name(),
                        ((DeviceConfig) deviceList.get(8)).getDo1Kind(),
                        0, 0,
                        0, do_mode,
                        mode_checked ? 1 : 0, 0);
                items.add(li);
            }

            // Closing rows are added for every layout once indoor sensing is enabled: an empty row
            // whose sixth argument is 0 instead of 1, then a type 3 row. Both must stay last,
            // after any optional section.
            li = new ListItem(-1, "", false, "", 0, 0, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(li);

            li = new ListItem(3, "", false, "", 0, 0, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(li);
        }
    }
}
