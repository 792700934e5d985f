package tw.drasazo.reega;
import model.ListItem;
import model.DeviceConfig;
import model.ConfigIndexHelper;

import java.util.ArrayList;

/**
 * Builds the security settings list for one device entry. All data comes from slot 9 of the shared
 * deviceList and from the model code in codes[9].
 */
public class MqttEM2231SecurityActivity extends h.k_2 {

    /**
     * Shared across instances. initActivity reads only element 9, which must exist and be a
     * DeviceConfig, or the get or the cast throws.
     */
    public static ArrayList deviceList;

    public MqttEM2231SecurityActivity activity;
    /**
     * Only element 9 is read, and only when the array holds at least 10 entries. A null array
     * throws NullPointerException at the length check.
     */
    public String[] codes;
    /**
     * Rows are only appended, never cleared, so calling initActivity twice on the same list
     * duplicates every row.
     */
    public ArrayList items;

    public boolean configured = false;


    // Fills the list with the indoor zones and, depending on the model code, the DI/DO entries
    public final void initActivity(int i) {
        // Nothing is added unless slot 9 reports loaded, and items then keeps whatever it already
        // held. Every flag string read below must be non-null. Input and output names must be
        // non-null for their length checks.
        if (((DeviceConfig)deviceList.get(9)).isLoaded()) {
            // Title row. Its label joins two resource strings around the literal "10".
            items.add(new ListItem(1, activity.getResources().getString(R.string.str_main_indoor_ext) + "10" + activity.getResources().getString(R.string.str_activity_func), false, "", 0, 10, "INDOOR", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            // Rows of type -1 carry no data. Every entry below is preceded by such a pair, so keep
            // the pairs when adding or removing entries or the row layout shifts.
            items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            boolean armFlag = false;
            // The zone delay comes from ConfigIndexHelper rather than from the flag string.
            int armSeconds = ConfigIndexHelper.indoor1Delay((DeviceConfig)deviceList.get(9), 0, 1);
            // Flag strings need at least three characters, or charAt throws
            // StringIndexOutOfBoundsException. Character 1 other than '0' gives 1.
            if (((DeviceConfig)deviceList.get(9)).getIndoor1Flags().charAt(1) != '0')
                armFlag = true;
            boolean disarmFlag = false;
            // Character 2 is tested the other way round: anything but '2' gives 1. With flags
            // "102" both values end up 0. With "113" both end up 1.
            if (((DeviceConfig)deviceList.get(9)).getIndoor1Flags().charAt(2) != '2')
                disarmFlag = true;
            // The zone number appears twice, in positions 5 and 9, and both must match. This
            // layout repeats for zones 2 to 8 with only the number and getters changed.
            items.add(new ListItem(2, "", false, "", 1, 10, "INDOOR", "", 1, 10,
                    ((DeviceConfig)deviceList.get(9)).getIndoor1Name(), ((DeviceConfig)deviceList.get(9)).getIndoor1Type(),
                    ((DeviceConfig)deviceList.get(9)).getIndoor1Group(), ((DeviceConfig)deviceList.get(9)).getIndoor1Level(),
                    ((DeviceConfig)deviceList.get(9)).getIndoor1Option(), armSeconds, ((armFlag == true) ? 1 : 0), ((disarmFlag == true) ? 1 : 0)));

            items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            armFlag = false;
            armSeconds = ConfigIndexHelper.indoor2Delay((DeviceConfig)deviceList.get(9), 0, 1);
            if (((DeviceConfig)deviceList.get(9)).getIndoor2Flags().charAt(1) != '0')
                armFlag = true;
            disarmFlag = false;
            if (((DeviceConfig)deviceList.get(9)).getIndoor2Flags().charAt(2) != '2')
                disarmFlag = true;
            items.add(new ListItem(2, "", false, "", 2, 10, "INDOOR", "", 2, 10,
                    ((DeviceConfig)deviceList.get(9)).getIndoor2Name(), ((DeviceConfig)deviceList.get(9)).getIndoor2Type(),
                    ((DeviceConfig)deviceList.get(9)).getIndoor2Group(), ((DeviceConfig)deviceList.get(9)).getIndoor2Level(),
                    ((DeviceConfig)deviceList.get(9)).getIndoor2Option(), armSeconds, ((armFlag == true) ? 1 : 0), ((disarmFlag == true) ? 1 : 0)));

            items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            armFlag = false;
            armSeconds = ConfigIndexHelper.indoor3Delay((DeviceConfig)deviceList.get(9), 0, 1);
            if (((DeviceConfig)deviceList.get(9)).getIndoor3Flags().charAt(1) != '0')
                armFlag = true;
            disarmFlag = false;
            if (((DeviceConfig)deviceList.get(9)).getIndoor3Flags().charAt(2) != '2')
                disarmFlag = true;
            items.add(new ListItem(2, "", false, "", 3, 10, "INDOOR", "", 3, 10,
                    ((DeviceConfig)deviceList.get(9)).getIndoor3Name(), ((DeviceConfig)deviceList.get(9)).getIndoor3Type(),
                    ((DeviceConfig)deviceList.get(9)).getIndoor3Group(), ((DeviceConfig)deviceList.get(9)).getIndoor3Level(),
                    ((DeviceConfig)deviceList.get(9)).getIndoor3Option(), armSeconds, ((armFlag == true) ? 1 : 0), ((disarmFlag == true) ? 1 : 0)));

            items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            armFlag = false;
            armSeconds = ConfigIndexHelper.indoor4Delay((DeviceConfig)deviceList.get(9), 0, 1);
            if (((DeviceConfig)deviceList.get(9)).getIndoor4Flags().charAt(1) != '0')
                armFlag = true;
            disarmFlag = false;
            if (((DeviceConfig)deviceList.get(9)).getIndoor4Flags().charAt(2) != '2')
                disarmFlag = true;
            items.add(new ListItem(2, "", false, "", 4, 10, "INDOOR", "", 4, 10,
                    ((DeviceConfig)deviceList.get(9)).getIndoor4Name(), ((DeviceConfig)deviceList.get(9)).getIndoor4Type(),
                    ((DeviceConfig)deviceList.get(9)).getIndoor4Group(), ((DeviceConfig)deviceList.get(9)).getIndoor4Level(),
                    ((DeviceConfig)deviceList.get(9)).getIndoor4Option(), armSeconds, ((armFlag == true) ? 1 : 0), ((disarmFlag == true) ? 1 : 0)));

            // The length check guards codes[9]. With fewer than 10 codes, only zones 1 to 4 and
            // the closing rows are built. This test runs first, so a code containing both "232#2#"
            // and "232#1#" takes this branch.
            if (codes.length >= 10 && codes[9].contains("232#2#")) {
                items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
                items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));

                armFlag = false;
                armSeconds = ConfigIndexHelper.indoor5Delay((DeviceConfig)deviceList.get(9), 0, 1);
                if (((DeviceConfig)deviceList.get(9)).getIndoor5Flags().charAt(1) != '0')
                    armFlag = true;
                disarmFlag = false;
                if (((DeviceConfig)deviceList.get(9)).getIndoor5Flags().charAt(2) != '2')
                    disarmFlag = true;
                items.add(new ListItem(2, "", false, "", 5, 10, "INDOOR", "", 5, 10,
                        ((DeviceConfig)deviceList.get(9)).getIndoor5Name(), ((DeviceConfig)deviceList.get(9)).getIndoor5Type(),
                        ((DeviceConfig)deviceList.get(9)).getIndoor5Group(), ((DeviceConfig)deviceList.get(9)).getIndoor5Level(),
                        ((DeviceConfig)deviceList.get(9)).getIndoor5Option(), armSeconds, ((armFlag == true) ? 1 : 0), ((disarmFlag == true) ? 1 : 0)));

                items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
                items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));

                armFlag = false;
                armSeconds = ConfigIndexHelper.indoor6Delay((DeviceConfig)deviceList.get(9), 0, 1);
                if (((DeviceConfig)deviceList.get(9)).getIndoor6Flags().charAt(1) != '0')
                    armFlag = true;
                disarmFlag = false;
                if (((DeviceConfig)deviceList.get(9)).getIndoor6Flags().charAt(2) != '2')
                    disarmFlag = true;
                items.add(new ListItem(2, "", false, "", 6, 10, "INDOOR", "", 6, 10,
                        ((DeviceConfig)deviceList.get(9)).getIndoor6Name(), ((DeviceConfig)deviceList.get(9)).getIndoor6Type(),
                        ((DeviceConfig)deviceList.get(9)).getIndoor6Group(), ((DeviceConfig)deviceList.get(9)).getIndoor6Level(),
                        ((DeviceConfig)deviceList.get(9)).getIndoor6Option(), armSeconds, ((armFlag == true) ? 1 : 0), ((disarmFlag == true) ? 1 : 0)));

                items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
                items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));

                armFlag = false;
                armSeconds = ConfigIndexHelper.indoor7Delay((DeviceConfig)deviceList.get(9), 0, 1);
                if (((DeviceConfig)deviceList.get(9)).getIndoor7Flags().charAt(1) != '0')
                    armFlag = true;
                disarmFlag = false;
                if (((DeviceConfig)deviceList.get(9)).getIndoor7Flags().charAt(2) != '2')
                    disarmFlag = true;
                items.add(new ListItem(2, "", false, "", 7, 10, "INDOOR", "", 7, 10,
                        ((DeviceConfig)deviceList.get(9)).getIndoor7Name(), ((DeviceConfig)deviceList.get(9)).getIndoor7Type(),
                        ((DeviceConfig)deviceList.get(9)).getIndoor7Group(), ((DeviceConfig)deviceList.get(9)).getIndoor7Level(),
                        ((DeviceConfig)deviceList.get(9)).getIndoor7Option(), armSeconds, ((armFlag == true) ? 1 : 0), ((disarmFlag == true) ? 1 : 0)));

                items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
                items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));

                armFlag = false;
                armSeconds = ConfigIndexHelper.indoor8Delay((DeviceConfig)deviceList.get(9), 0, 1);
                if (((DeviceConfig)deviceList.get(9)).getIndoor8Flags().charAt(1) != '0')
                    armFlag = true;
                disarmFlag = false;
                if (((DeviceConfig)deviceList.get(9)).getIndoor8Flags().charAt(2) != '2')
                    disarmFlag = true;
                items.add(new ListItem(2, "", false, "", 8, 10, "INDOOR", "", 8, 10,
                        ((DeviceConfig)deviceList.get(9)).getIndoor8Name(), ((DeviceConfig)deviceList.get(9)).getIndoor8Type(),
                        ((DeviceConfig)deviceList.get(9)).getIndoor8Group(), ((DeviceConfig)deviceList.get(9)).getIndoor8Level(),
                        ((DeviceConfig)deviceList.get(9)).getIndoor8Option(), armSeconds, ((armFlag == true) ? 1 : 0), ((disarmFlag == true) ? 1 : 0)));

                items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
                items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));

                // Zone 9 is listed only when its enabled value is exactly 1. Its delay comes
                // straight from the getter, and its last two values are fixed at 0 and 1 rather
                // than read from a flag string. The spacer pairs before and after it are added
                // either way.
                if (((DeviceConfig)deviceList.get(9)).getIndoor9Enabled() == 1) {
                    items.add(new ListItem(2, "", false, "", 9, 10, "INDOOR", "", 9, 10,
                            ((DeviceConfig)deviceList.get(9)).getIndoor9Name(), ((DeviceConfig)deviceList.get(9)).getIndoor9Type(),
                            ((DeviceConfig)deviceList.get(9)).getIndoor9Group(), ((DeviceConfig)deviceList.get(9)).getIndoor9Level(),
                            ((DeviceConfig)deviceList.get(9)).getIndoor9Option(), ((DeviceConfig)deviceList.get(9)).getIndoor9Delay(), 0, 1));
                }

                items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
                items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));

                // The input section header uses index 0, and the inputs that follow use 1 to 6. It
                // and all input and output rows use 1 in position 6, where zones use 10.
                items.add(new ListItem(2, "", false, "", 0, 1, "DIX", "", 0, 10, getResources().getString(R.string.str_type_pdn1201_security_di), 0, 0, 0, 0, 0, 0, 0));
                items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
                items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));

                // The first flag character must be a digit, or Integer.valueOf throws
                // NumberFormatException. "31..." gives 3, so the value always lies in 0 to 9.
                int timeFunc = Integer.valueOf(((DeviceConfig)deviceList.get(9)).getInput1Flags().substring(0, 1));
                boolean checked = false;
                if (((DeviceConfig)deviceList.get(9)).getInput1Flags().charAt(1) != '0')
                    checked = true;
                // An empty input name shows the shared "unnamed" string. Zone names, by contrast,
                // are passed through unchanged even when empty.
                items.add(new ListItem(2, "", false, "", 1, 1, "DIX", "", 1, 10, ((DeviceConfig)deviceList.get(9)).getInput1Name().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig)deviceList.get(9)).getInput1Name(), ((DeviceConfig)deviceList.get(9)).getInput1Type(), 0, 0, 0, timeFunc, ((checked == true) ? 1 : 0), 0));

                items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
                items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));

                timeFunc = Integer.valueOf(((DeviceConfig)deviceList.get(9)).getInput2Flags().substring(0, 1));
                checked = false;
                if (((DeviceConfig)deviceList.get(9)).getInput2Flags().charAt(1) != '0')
                    checked = true;
                items.add(new ListItem(2, "", false, "", 2, 1, "DIX", "", 2, 10, ((DeviceConfig)deviceList.get(9)).getInput2Name().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig)deviceList.get(9)).getInput2Name(), ((DeviceConfig)deviceList.get(9)).getInput2Type(), 0, 0, 0, timeFunc, ((checked == true) ? 1 : 0), 0));

                items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
                items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));

                timeFunc = Integer.valueOf(((DeviceConfig)deviceList.get(9)).getInput3Flags().substring(0, 1));
                checked = false;
                if (((DeviceConfig)deviceList.get(9)).getInput3Flags().charAt(1) != '0')
                    checked = true;
                items.add(new ListItem(2, "", false, "", 3, 1, "DIX", "", 3, 10, ((DeviceConfig)deviceList.get(9)).getInput3Name().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig)deviceList.get(9)).getInput3Name(), ((DeviceConfig)deviceList.get(9)).getInput3Type(), 0, 0, 0, timeFunc, ((checked == true) ? 1 : 0), 0));

                items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
                items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));

                timeFunc = Integer.valueOf(((DeviceConfig)deviceList.get(9)).getInput4Flags().substring(0, 1));
                checked = false;
                if (((DeviceConfig)deviceList.get(9)).getInput4Flags().charAt(1) != '0')
                    checked = true;
                items.add(new ListItem(2, "", false, "", 4, 1, "DIX", "", 4, 10, ((DeviceConfig)deviceList.get(9)).getInput4Name().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig)deviceList.get(9)).getInput4Name(), ((DeviceConfig)deviceList.get(9)).getInput4Type(), 0, 0, 0, timeFunc, ((checked == true) ? 1 : 0), 0));

                items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
                items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));

                timeFunc = Integer.valueOf(((DeviceConfig)deviceList.get(9)).getInput5Flags().substring(0, 1));
                checked = false;
                if (((DeviceConfig)deviceList.get(9)).getInput5Flags().charAt(1) != '0')
                    checked = true;
                items.add(new ListItem(2, "", false, "", 5, 1, "DIX", "", 5, 10, ((DeviceConfig)deviceList.get(9)).getInput5Name().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig)deviceList.get(9)).getInput5Name(), ((DeviceConfig)deviceList.get(9)).getInput5Type(), 0, 0, 0, timeFunc, ((checked == true) ? 1 : 0), 0));

                items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
                items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));

                timeFunc = Integer.valueOf(((DeviceConfig)deviceList.get(9)).getInput6Flags().substring(0, 1));
                checked = false;
                if (((DeviceConfig)deviceList.get(9)).getInput6Flags().charAt(1) != '0')
                    checked = true;
                items.add(new ListItem(2, "", false, "", 6, 1, "DIX", "", 6, 10, ((DeviceConfig)deviceList.get(9)).getInput6Name().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig)deviceList.get(9)).getInput6Name(), ((DeviceConfig)deviceList.get(9)).getInput6Type(), 0, 0, 0, timeFunc, ((checked == true) ? 1 : 0), 0));

                items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
                items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));

                items.add(new ListItem(2, "", false, "", 0, 1, "DOX", "", 0, 10, getResources().getString(R.string.str_type_pdn1201_security_do), 0, 0, 0, 0, 0, 0, 0));
                items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
                items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));

                // Output 1 takes its delay from ConfigIndexHelper. Outputs 2 to 4 instead take the
                // first digit of their flag string, as the inputs do.
                int checkedDelaySeconds = ConfigIndexHelper.output1Delay((DeviceConfig)deviceList.get(9), 0, 1);
                checked = false;
                if (((DeviceConfig)deviceList.get(9)).getOutput1Flags().charAt(1) != '0')
                    checked = true;
                items.add(new ListItem(2, "", false, "", 1, 1, "DOX", "", 1, 10, ((DeviceConfig)deviceList.get(9)).getOutput1Name().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig)deviceList.get(9)).getOutput1Name(), ((DeviceConfig)deviceList.get(9)).getOutput1Type(), 0, 0, 0, checkedDelaySeconds, ((checked == true) ? 1 : 0), 0));

                items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
                items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));

                timeFunc = Integer.valueOf(((DeviceConfig)deviceList.get(9)).getOutput2Flags().substring(0, 1));
                checked = false;
                if (((DeviceConfig)deviceList.get(9)).getOutput2Flags().charAt(1) != '0')
                    checked = true;
                items.add(new ListItem(2, "", false, "", 2, 1, "DOX", "", 2, 10, ((DeviceConfig)deviceList.get(9)).getOutput2Name().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig)deviceList.get(9)).getOutput2Name(), ((DeviceConfig)deviceList.get(9)).getOutput2Type(), 0, 0, 0, timeFunc, ((checked == true) ? 1 : 0), 0));

                items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
                items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));

                timeFunc = Integer.valueOf(((DeviceConfig)deviceList.get(9)).getOutput3Flags().substring(0, 1));
                checked = false;
                if (((DeviceConfig)deviceList.get(9)).getOutput3Flags().charAt(1) != '0')
                    checked = true;
                items.add(new ListItem(2, "", false, "", 3, 1, "DOX", "", 3, 10, ((DeviceConfig)deviceList.get(9)).getOutput3Name().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig)deviceList.get(9)).getOutput3Name(), ((DeviceConfig)deviceList.get(9)).getOutput3Type(), 0, 0, 0, timeFunc, ((checked == true) ? 1 : 0), 0));

                items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
                items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));

                timeFunc = Integer.valueOf(((DeviceConfig)deviceList.get(9)).getOutput4Flags().substring(0, 1));
                checked = false;
                if (((DeviceConfig)deviceList.get(9)).getOutput4Flags().charAt(1) != '0')
                    checked = true;
                items.add(new ListItem(2, "", false, "", 4, 1, "DOX", "", 4, 10, ((DeviceConfig)deviceList.get(9)).getOutput4Name().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig)deviceList.get(9)).getOutput4Name(), ((DeviceConfig)deviceList.get(9)).getOutput4Type(), 0, 0, 0, timeFunc, ((checked == true) ? 1 : 0), 0));
            } else if (codes.length >= 10 && ( codes[9].contains("232#1#") || codes[9].contains("232#3#"))) {
                // Reached only for codes containing "232#1#" or "232#3#" but not "232#2#". These
                // get the output header and output 1 only, with no zones 5 to 9 and no inputs.
                items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
                items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));

                items.add(new ListItem(2, "", false, "", 0, 1, "DOX", "", 0, 10, getResources().getString(R.string.str_type_pdn1201_security_do), 0, 0, 0, 0, 0, 0, 0));
                items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
                items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));

                // Built the same way as output 1 in the branch above; keep the two in step.
                int checkedDelaySeconds = ConfigIndexHelper.output1Delay((DeviceConfig)deviceList.get(9), 0, 1);
                boolean checked = false;
                if (((DeviceConfig)deviceList.get(9)).getOutput1Flags().charAt(1) != '0')
                    checked = true;
                items.add(new ListItem(2, "", false, "", 1, 1, "DOX", "", 1, 10, ((DeviceConfig)deviceList.get(9)).getOutput1Name().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig)deviceList.get(9)).getOutput1Name(), ((DeviceConfig)deviceList.get(9)).getOutput1Type(), 0, 0, 0, checkedDelaySeconds, ((checked == true) ? 1 : 0), 0));
            }

            // This closing spacer differs from the others by a 0 in position 6. The type 3 row
            // after it is always the last row. Both are added for any model code once slot 9 is
            // loaded, including codes that match neither branch.
            items.add(new ListItem(-1, "", false, "", 0, 0, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            items.add(new ListItem(3, "", false, "", 0, 0, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
        }
    }

}
