package tw.drasazo.reega;

import base.BaseActivity;
import common.ConfigIndexHelper;
import common.DeviceConfig;
import common.ListItem;

import java.util.ArrayList;

public class MqttEM2231SecurityActivity extends BaseActivity {

    /**
     * Static, so every instance reads the same list. It must hold at least 12 entries, and index
     * 11 must be a DeviceConfig, or the cast throws ClassCastException.
     */
    public static ArrayList deviceList;

    public MqttEM2231SecurityActivity activity;

    /**
     * Only index 11 is read here, and only after checking that the array has at least 12 entries.
     */
    public String[] codes;

    public ArrayList items;

    /**
     * Appends rows for the device at deviceList index 11 to items without clearing it first, so
     * calling it twice lists every row twice. When that device is disabled nothing is added at
     * all, not even the closing rows at the end. The status_pdn1201 argument is not read here.
     */
    public final void populateItems(int status_pdn1201) {
        if (((DeviceConfig) deviceList.get(11)).isEnabled()) {
            String inout = activity.getResources().getString(R.string.str_main_indoor_ext);
            // String concatenation appends the digits "12" to the text, so a label "A" becomes
            // "A12". It does not add a number.
            inout += 12;
            //insert title
            ListItem item;
            String str_in = activity.getResources().getString(R.string.str_activity_func);


            // This title row opens the list and is always the first item added whenever the device
            // is enabled.
            item = new ListItem(1, inout + str_in, false, "", 0, 12, "INDOOR", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(item);
            // Each pair of type -1 rows is a spacer that keeps data rows apart. The same pair
            // comes before every data row and section header below, so keep the pairs when adding
            // or moving rows.
            item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(item);
            item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(item);

            //IN_1
            int t0 = ConfigIndexHelper.input1Mode((DeviceConfig) deviceList.get(11), 0, 1);
            // Input flags must be at least three characters long, or charAt(2) below throws
            // StringIndexOutOfBoundsException. Only '0' at index 1 gives 0; any other character
            // gives 1. For example, "x0…" gives 0 and "x7…" gives 1.
            int ac0 = (((DeviceConfig) deviceList.get(11)).getInput1Flags().charAt(1) == '0') ? 0 : 1;
            // Only '2' at index 2 gives 0; any other character gives 1. For example, "xx2" gives 0
            // and "xx0" gives 1.
            int trig0 = (((DeviceConfig) deviceList.get(11)).getInput1Flags().charAt(2) == '2') ? 0 : 1;
            // In data rows the input number (1 to 9) is passed twice, in the fifth and ninth
            // arguments, and section headers pass 0 in both. Input rows use 12 and "INDOOR" in the
            // sixth and seventh places, while DI and DO rows use 1 with "DIX" or "DOX".
            item = new ListItem(2, "", false, "", 1, 12, "INDOOR", "", 1, 12, ((DeviceConfig) deviceList.get(11)).getInput1Name(), ((DeviceConfig) deviceList.get(11)).getInput1Value(), ((DeviceConfig) deviceList.get(11)).getInput1Low(), ((DeviceConfig) deviceList.get(11)).getInput1High(), ((DeviceConfig) deviceList.get(11)).getInput1Limit(), t0, ac0, trig0);
            items.add(item);
            item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(item);
            item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(item);

            //IN_2
            int t1 = ConfigIndexHelper.input2Mode((DeviceConfig) deviceList.get(11), 0, 1);
            int ac1 = (((DeviceConfig) deviceList.get(11)).getInput2Flags().charAt(1) == '0') ? 0 : 1;
            int trig1 = (((DeviceConfig) deviceList.get(11)).getInput2Flags().charAt(2) == '2') ? 0 : 1;
            item = new ListItem(2, "", false, "", 2, 12, "INDOOR", "", 2, 12, ((DeviceConfig) deviceList.get(11)).getInput2Name(), ((DeviceConfig) deviceList.get(11)).getInput2Value(), ((DeviceConfig) deviceList.get(11)).getInput2Low(), ((DeviceConfig) deviceList.get(11)).getInput2High(), ((DeviceConfig) deviceList.get(11)).getInput2Limit(), t1, ac1, trig1);
            items.add(item);
            item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(item);
            item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(item);

            //IN_3
            int t2 = ConfigIndexHelper.input3Mode((DeviceConfig) deviceList.get(11), 0, 1);
            int ac2 = (((DeviceConfig) deviceList.get(11)).getInput3Flags().charAt(1) == '0') ? 0 : 1;
            int trig2 = (((DeviceConfig) deviceList.get(11)).getInput3Flags().charAt(2) == '2') ? 0 : 1;
            item = new ListItem(2, "", false, "", 3, 12, "INDOOR", "", 3, 12, ((DeviceConfig) deviceList.get(11)).getInput3Name(), ((DeviceConfig) deviceList.get(11)).getInput3Value(), ((DeviceConfig) deviceList.get(11)).getInput3Low(), ((DeviceConfig) deviceList.get(11)).getInput3High(), ((DeviceConfig) deviceList.get(11)).getInput3Limit(), t2, ac2, trig2);
            items.add(item);
            item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(item);
            item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(item);

            //IN_4
            int t3 = ConfigIndexHelper.input4Mode((DeviceConfig) deviceList.get(11), 0, 1);
            int ac3 = (((DeviceConfig) deviceList.get(11)).getInput4Flags().charAt(1) == '0') ? 0 : 1;
            int trig3 = (((DeviceConfig) deviceList.get(11)).getInput4Flags().charAt(2) == '2') ? 0 : 1;
            item = new ListItem(2, "", false, "", 4, 12, "INDOOR", "", 4, 12, ((DeviceConfig) deviceList.get(11)).getInput4Name(), ((DeviceConfig) deviceList.get(11)).getInput4Value(), ((DeviceConfig) deviceList.get(11)).getInput4Low(), ((DeviceConfig) deviceList.get(11)).getInput4High(), ((DeviceConfig) deviceList.get(11)).getInput4Limit(), t3, ac3, trig3);
            items.add(item);

            // The set of rows depends on codes[11]. With "232#2#" IN_5 to IN_9, six DI rows and
            // four DO rows follow. With "232#1#" or "232#3#" only DO1 follows. With any other
            // code, or fewer than 12 codes, the list ends after IN_4. The length check keeps index
            // 11 in range. "232#2#" is tested first, so a code holding both markers takes this
            // branch.
            if (codes.length >= 12 && codes[11].contains("232#2#")) {
                //IN_5
                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);
                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);
                // IN_5 to IN_8 are read the same way as IN_1 to IN_4, each through its own
                // inputNMode helper with the same 0 and 1 arguments.
                int t4 = ConfigIndexHelper.input5Mode((DeviceConfig) deviceList.get(11), 0, 1);
                int ac4 = (((DeviceConfig) deviceList.get(11)).getInput5Flags().charAt(1) == '0') ? 0 : 1;
                int trig4 = (((DeviceConfig) deviceList.get(11)).getInput5Flags().charAt(2) == '2') ? 0 : 1;
                item = new ListItem(2, "", false, "", 5, 12, "INDOOR", "", 5, 12, ((DeviceConfig) deviceList.get(11)).getInput5Name(), ((DeviceConfig) deviceList.get(11)).getInput5Value(), ((DeviceConfig) deviceList.get(11)).getInput5Low(), ((DeviceConfig) deviceList.get(11)).getInput5High(), ((DeviceConfig) deviceList.get(11)).getInput5Limit(), t4, ac4, trig4);
                items.add(item);

                //IN_6
                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);
                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);
                int t5 = ConfigIndexHelper.input6Mode((DeviceConfig) deviceList.get(11), 0, 1);
                int ac5 = (((DeviceConfig) deviceList.get(11)).getInput6Flags().charAt(1) == '0') ? 0 : 1;
                int trig5 = (((DeviceConfig) deviceList.get(11)).getInput6Flags().charAt(2) == '2') ? 0 : 1;
                item = new ListItem(2, "", false, "", 6, 12, "INDOOR", "", 6, 12, ((DeviceConfig) deviceList.get(11)).getInput6Name(), ((DeviceConfig) deviceList.get(11)).getInput6Value(), ((DeviceConfig) deviceList.get(11)).getInput6Low(), ((DeviceConfig) deviceList.get(11)).getInput6High(), ((DeviceConfig) deviceList.get(11)).getInput6Limit(), t5, ac5, trig5);
                items.add(item);

                //IN_7
                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);
                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);
                int t6 = ConfigIndexHelper.input7Mode((DeviceConfig) deviceList.get(11), 0, 1);
                int ac6 = (((DeviceConfig) deviceList.get(11)).getInput7Flags().charAt(1) == '0') ? 0 : 1;
                int trig6 = (((DeviceConfig) deviceList.get(11)).getInput7Flags().charAt(2) == '2') ? 0 : 1;
                item = new ListItem(2, "", false, "", 7, 12, "INDOOR", "", 7, 12, ((DeviceConfig) deviceList.get(11)).getInput7Name(), ((DeviceConfig) deviceList.get(11)).getInput7Value(), ((DeviceConfig) deviceList.get(11)).getInput7Low(), ((DeviceConfig) deviceList.get(11)).getInput7High(), ((DeviceConfig) deviceList.get(11)).getInput7Limit(), t6, ac6, trig6);
                items.add(item);

                //IN_8
                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);
                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);
                int t7 = ConfigIndexHelper.input8Mode((DeviceConfig) deviceList.get(11), 0, 1);
                int ac7 = (((DeviceConfig) deviceList.get(11)).getInput8Flags().charAt(1) == '0') ? 0 : 1;
                int trig7 = (((DeviceConfig) deviceList.get(11)).getInput8Flags().charAt(2) == '2') ? 0 : 1;
                item = new ListItem(2, "", false, "", 8, 12, "INDOOR", "", 8, 12, ((DeviceConfig) deviceList.get(11)).getInput8Name(), ((DeviceConfig) deviceList.get(11)).getInput8Value(), ((DeviceConfig) deviceList.get(11)).getInput8Low(), ((DeviceConfig) deviceList.get(11)).getInput8High(), ((DeviceConfig) deviceList.get(11)).getInput8Limit(), t7, ac7, trig7);
                items.add(item);

                //IN_9
                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);
                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);

                // IN_9 is listed only when its state is 1, but the two spacers before it and the
                // two after it are always added. So with any other state four spacers sit in a
                // row.
                if (((DeviceConfig) deviceList.get(11)).getInput9State() == 1) {
                    // Unlike IN_1 to IN_8, the mode comes straight from getInput9Mode, and the
                    // last two values are fixed at 0 and 1 instead of being read from flags.
                    item = new ListItem(2, "", false, "", 9, 12, "INDOOR", "", 9, 12, ((DeviceConfig) deviceList.get(11)).getInput9Name(), ((DeviceConfig) deviceList.get(11)).getInput9Value(), ((DeviceConfig) deviceList.get(11)).getInput9Low(), ((DeviceConfig) deviceList.get(11)).getInput9High(), ((DeviceConfig) deviceList.get(11)).getInput9Limit(), ((DeviceConfig) deviceList.get(11)).getInput9Mode(), 0, 1);
                    items.add(item);
                }

                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);
                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);

                //DI section
                item = new ListItem(2, "", false, "", 0, 1, "DIX", "", 0, 12, getResources().getString(R.string.str_type_pdn1201_security_di), 0, 0, 0, 0, 0, 0, 0);
                items.add(item);
                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);
                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);
                // The DI mode is the first flag character parsed as an integer, so "31…" gives 3.
                // A non-digit first character throws NumberFormatException. Flags shorter than two
                // characters throw StringIndexOutOfBoundsException here or at charAt(1).
                int t7di1 = Integer.valueOf(((DeviceConfig) deviceList.get(11)).getDi1Flags().substring(0, 1)).intValue();
                int ac7di1 = (((DeviceConfig) deviceList.get(11)).getDi1Flags().charAt(1) == '0') ? 0 : 1;
                // The name must not be null, since length() is called on it. An empty name is
                // shown as the localized unnamed label instead.
                item = new ListItem(2, "", false, "", 1, 1, "DIX", "", 1, 12, (((DeviceConfig) deviceList.get(11)).getDi1Name().length() == 0) ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(11)).getDi1Name(), ((DeviceConfig) deviceList.get(11)).getDi1Value(), 0, 0, 0, t7di1, ac7di1, 0);
                items.add(item);
                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);
                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);
                int t7di2 = Integer.valueOf(((DeviceConfig) deviceList.get(11)).getDi2Flags().substring(0, 1)).intValue();
                int ac7di2 = (((DeviceConfig) deviceList.get(11)).getDi2Flags().charAt(1) == '0') ? 0 : 1;
                item = new ListItem(2, "", false, "", 2, 1, "DIX", "", 2, 12, (((DeviceConfig) deviceList.get(11)).getDi2Name().length() == 0) ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(11)).getDi2Name(), ((DeviceConfig) deviceList.get(11)).getDi2Value(), 0, 0, 0, t7di2, ac7di2, 0);
                items.add(item);

                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);
                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);
                int t7di3 = Integer.valueOf(((DeviceConfig) deviceList.get(11)).getDi3Flags().substring(0, 1)).intValue();
                int ac7di3 = (((DeviceConfig) deviceList.get(11)).getDi3Flags().charAt(1) == '0') ? 0 : 1;
                item = new ListItem(2, "", false, "", 3, 1, "DIX", "", 3, 12, (((DeviceConfig) deviceList.get(11)).getDi3Name().length() == 0) ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(11)).getDi3Name(), ((DeviceConfig) deviceList.get(11)).getDi3Value(), 0, 0, 0, t7di3, ac7di3, 0);
                items.add(item);
                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);
                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);
                int t7di4 = Integer.valueOf(((DeviceConfig) deviceList.get(11)).getDi4Flags().substring(0, 1)).intValue();
                int ac7di4 = (((DeviceConfig) deviceList.get(11)).getDi4Flags().charAt(1) == '0') ? 0 : 1;
                item = new ListItem(2, "", false, "", 4, 1, "DIX", "", 4, 12, (((DeviceConfig) deviceList.get(11)).getDi4Name().length() == 0) ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(11)).getDi4Name(), ((DeviceConfig) deviceList.get(11)).getDi4Value(), 0, 0, 0, t7di4, ac7di4, 0);
                items.add(item);
                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);
                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);
                int t7di5 = Integer.valueOf(((DeviceConfig) deviceList.get(11)).getDi5Flags().substring(0, 1)).intValue();
                int ac7di5 = (((DeviceConfig) deviceList.get(11)).getDi5Flags().charAt(1) == '0') ? 0 : 1;
                item = new ListItem(2, "", false, "", 5, 1, "DIX", "", 5, 12, (((DeviceConfig) deviceList.get(11)).getDi5Name().length() == 0) ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(11)).getDi5Name(), ((DeviceConfig) deviceList.get(11)).getDi5Value(), 0, 0, 0, t7di5, ac7di5, 0);
                items.add(item);
                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);
                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);
                int t7di6 = Integer.valueOf(((DeviceConfig) deviceList.get(11)).getDi6Flags().substring(0, 1)).intValue();
                int ac7di6 = (((DeviceConfig) deviceList.get(11)).getDi6Flags().charAt(1) == '0') ? 0 : 1;
                item = new ListItem(2, "", false, "", 6, 1, "DIX", "", 6, 12, (((DeviceConfig) deviceList.get(11)).getDi6Name().length() == 0) ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(11)).getDi6Name(), ((DeviceConfig) deviceList.get(11)).getDi6Value(), 0, 0, 0, t7di6, ac7di6, 0);
                items.add(item);

                //DO section
                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);
                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);
                // The header row for the DO section uses index 0 with the "DOX" tag, and is
                // followed by DO rows 1 to 4.
                item = new ListItem(2, "", false, "", 0, 1, "DOX", "", 0, 12, getResources().getString(R.string.str_type_pdn1201_security_do), 0, 0, 0, 0, 0, 0, 0);
                items.add(item);
                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);
                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);
                // DO1 takes its mode from ConfigIndexHelper.do1Mode. DO2 to DO4 parse the first
                // flag character instead, so only DO1 follows the helper's rules.
                int t8do1 = ConfigIndexHelper.do1Mode((DeviceConfig) deviceList.get(11), 0, 1);
                int ac8do1 = (((DeviceConfig) deviceList.get(11)).getDo1Flags().charAt(1) == '0') ? 0 : 1;
                item = new ListItem(2, "", false, "", 1, 1, "DOX", "", 1, 12, (((DeviceConfig) deviceList.get(11)).getDo1Name().length() == 0) ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(11)).getDo1Name(), ((DeviceConfig) deviceList.get(11)).getDo1Value(), 0, 0, 0, t8do1, ac8do1, 0);
                items.add(item);
                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);
                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);
                // This parse throws NumberFormatException when the first flag character is not a
                // digit, for example "a1" rather than "21".
                int t8do2 = Integer.valueOf(((DeviceConfig) deviceList.get(11)).getDo2Flags().substring(0, 1)).intValue();
                int ac8do2 = (((DeviceConfig) deviceList.get(11)).getDo2Flags().charAt(1) == '0') ? 0 : 1;
                item = new ListItem(2, "", false, "", 2, 1, "DOX", "", 2, 12, (((DeviceConfig) deviceList.get(11)).getDo2Name().length() == 0) ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(11)).getDo2Name(), ((DeviceConfig) deviceList.get(11)).getDo2Value(), 0, 0, 0, t8do2, ac8do2, 0);
                items.add(item);

                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);
                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);
                int t8do3 = Integer.valueOf(((DeviceConfig) deviceList.get(11)).getDo3Flags().substring(0, 1)).intValue();
                int ac8do3 = (((DeviceConfig) deviceList.get(11)).getDo3Flags().charAt(1) == '0') ? 0 : 1;
                item = new ListItem(2, "", false, "", 3, 1, "DOX", "", 3, 12, (((DeviceConfig) deviceList.get(11)).getDo3Name().length() == 0) ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(11)).getDo3Name(), ((DeviceConfig) deviceList.get(11)).getDo3Value(), 0, 0, 0, t8do3, ac8do3, 0);
                items.add(item);
                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);
                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);
                int t8do4 = Integer.valueOf(((DeviceConfig) deviceList.get(11)).getDo4Flags().substring(0, 1)).intValue();
                int ac8do4 = (((DeviceConfig) deviceList.get(11)).getDo4Flags().charAt(1) == '0') ? 0 : 1;
                item = new ListItem(2, "", false, "", 4, 1, "DOX", "", 4, 12, (((DeviceConfig) deviceList.get(11)).getDo4Name().length() == 0) ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(11)).getDo4Name(), ((DeviceConfig) deviceList.get(11)).getDo4Value(), 0, 0, 0, t8do4, ac8do4, 0);
                items.add(item);
            } else if (codes.length >= 12 && (codes[11].contains("232#1#") || codes[11].contains("232#3#"))) {
                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);
                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);

                //DO section
                item = new ListItem(2, "", false, "", 0, 1, "DOX", "", 0, 12, getResources().getString(R.string.str_type_pdn1201_security_do), 0, 0, 0, 0, 0, 0, 0);
                items.add(item);
                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);
                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);
                // This branch lists only DO1, built the same way as DO1 in the "232#2#" branch.
                int t8do1 = ConfigIndexHelper.do1Mode((DeviceConfig) deviceList.get(11), 0, 1);
                int ac8do1 = (((DeviceConfig) deviceList.get(11)).getDo1Flags().charAt(1) == '0') ? 0 : 1;
                item = new ListItem(2, "", false, "", 1, 1, "DOX", "", 1, 12, (((DeviceConfig) deviceList.get(11)).getDo1Name().length() == 0) ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(11)).getDo1Name(), ((DeviceConfig) deviceList.get(11)).getDo1Value(), 0, 0, 0, t8do1, ac8do1, 0);
                items.add(item);
            }
            // Unlike every spacer above, this one passes 0 as its sixth argument. It and the type
            // 3 row after it are added whatever codes[11] holds, so they always end the list.
            item = new ListItem(-1, "", false, "", 0, 0, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(item);
            // The type 3 row is the last item appended; no other row in this method uses type 3.
            item = new ListItem(3, "", false, "", 0, 0, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(item);
        } //if enabled
    } //populateItems
}
