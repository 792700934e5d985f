package tw.drasazo.reega;

import base.BaseActivity;
import data.ConfigIndexHelper;
import data.DeviceConfig;
import data.ListItem;

import java.util.ArrayList;

/**
 * Builds the flat row list in items for the device at deviceList index 5, using codes to decide
 * which extra sections are shown.
 */
public class MqttEM2231SecurityActivity extends BaseActivity {
    /**
     * Only codes[5] is read here. Its substrings "232#2#", "232#1#" and "232#3#" decide what
     * follows channels 1 to 4.
     */
    public String[] codes;
    /**
     * Rows are appended in display order, and the spacer rows (first argument -1) count toward
     * that order. Adding or removing one shifts every later position.
     */
    public ArrayList items;

    /**
     * This must be set before populateItems4 runs, because the device header reads its strings
     * through this field. Every other row reads them through this activity itself.
     */
    public MqttEM2231SecurityActivity activity;
    /**
     * This list is static, so every instance shares it. populateItems4 reads only index 5, so it
     * needs at least six entries or get throws IndexOutOfBoundsException.
     */
    public static ArrayList deviceList;

    /**
     * This method only appends to items, so calling it twice without clearing items duplicates
     * every row. When the device is active, the row count depends on codes[5]. With "232#2#" it
     * adds 1 header, 12 rows for channels 1-4, 51 branch rows (50 if channel 9 is disabled) and 2
     * tail rows, which is 66 or 65 in all. With "232#1#" or "232#3#" it adds 1 + 12 + 6 + 2 = 21.
     * With neither it adds 1 + 12 + 2 = 15.
     */
    public final void populateItems4(int type) {
        // An inactive device adds nothing at all, not even the closing tail rows.
        if (((DeviceConfig) deviceList.get(5)).isActive()) {
            // The "6" in the title and the 6 passed after the index both pair with deviceList
            // index 5. The same 6 recurs in every child row below.
            ListItem headerItem = new ListItem(1, activity.getResources().getString(R.string.str_main_indoor_ext) + "6" + activity.getResources().getString(R.string.str_activity_func), false, "", 0, 6, "INDOOR", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(headerItem);

            // Each child row is preceded by two blank spacer rows. These inner spacers pass 1 as
            // their sixth argument, while the closing tail spacer passes 0.
            ListItem devLabelItem1 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(devLabelItem1);

            ListItem devLabelItem2 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(devLabelItem2);

            // Status strings: char 1 is '0' when off, char 2 is '2' for the second state
            int sensorType = ConfigIndexHelper.channel1Mode((DeviceConfig) deviceList.get(5), 0, 1);

            // Each channel status string needs at least three characters, because charAt(2) throws
            // StringIndexOutOfBoundsException on a shorter one. The two flags go in as 1 or 0 in
            // the last two arguments.
            boolean isEnabled1 = ((DeviceConfig) deviceList.get(5)).getChannel1Status().charAt(1) != '0';
            boolean isEnabled2 = ((DeviceConfig) deviceList.get(5)).getChannel1Status().charAt(2) != '2';

            // The channel number appears twice, in the fifth and ninth arguments, alongside the
            // "INDOOR" tag. Channels 2 to 8 follow the same pattern with their own number.
            ListItem childItem1 = new ListItem(2, "", false, "", 1, 6, "INDOOR", "", 1, 6, ((DeviceConfig) deviceList.get(5)).getChannel1Name(), ((DeviceConfig) deviceList.get(5)).getChannel1Type(), ((DeviceConfig) deviceList.get(5)).getChannel1Zone(), ((DeviceConfig) deviceList.get(5)).getChannel1Delay(), ((DeviceConfig) deviceList.get(5)).getChannel1Level(), sensorType, isEnabled1 ? 1 : 0, isEnabled2 ? 1 : 0);
            items.add(childItem1);

            ListItem devLabelItem3 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(devLabelItem3);

            ListItem devLabelItem4 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(devLabelItem4);

            int sensorType2 = ConfigIndexHelper.channel2Mode((DeviceConfig) deviceList.get(5), 0, 1);

            boolean isEnabled3 = ((DeviceConfig) deviceList.get(5)).getChannel2Status().charAt(1) != '0';
            boolean isEnabled4 = ((DeviceConfig) deviceList.get(5)).getChannel2Status().charAt(2) != '2';

            ListItem childItem2 = new ListItem(2, "", false, "", 2, 6, "INDOOR", "", 2, 6, ((DeviceConfig) deviceList.get(5)).getChannel2Name(), ((DeviceConfig) deviceList.get(5)).getChannel2Type(), ((DeviceConfig) deviceList.get(5)).getChannel2Zone(), ((DeviceConfig) deviceList.get(5)).getChannel2Delay(), ((DeviceConfig) deviceList.get(5)).getChannel2Level(), sensorType2, isEnabled3 ? 1 : 0, isEnabled4 ? 1 : 0);
            items.add(childItem2);

            ListItem devLabelItem5 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(devLabelItem5);

            ListItem devLabelItem6 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(devLabelItem6);

            int sensorType3 = ConfigIndexHelper.channel3Mode((DeviceConfig) deviceList.get(5), 0, 1);

            boolean isEnabled5 = ((DeviceConfig) deviceList.get(5)).getChannel3Status().charAt(1) != '0';
            boolean isEnabled6 = ((DeviceConfig) deviceList.get(5)).getChannel3Status().charAt(2) != '2';

            ListItem childItem3 = new ListItem(2, "", false, "", 3, 6, "INDOOR", "", 3, 6, ((DeviceConfig) deviceList.get(5)).getChannel3Name(), ((DeviceConfig) deviceList.get(5)).getChannel3Type(), ((DeviceConfig) deviceList.get(5)).getChannel3Zone(), ((DeviceConfig) deviceList.get(5)).getChannel3Delay(), ((DeviceConfig) deviceList.get(5)).getChannel3Level(), sensorType3, isEnabled5 ? 1 : 0, isEnabled6 ? 1 : 0);
            items.add(childItem3);

            ListItem devLabelItem7 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(devLabelItem7);

            ListItem devLabelItem8 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(devLabelItem8);

            int sensorType4 = ConfigIndexHelper.channel4Mode((DeviceConfig) deviceList.get(5), 0, 1);

            boolean isEnabled7 = ((DeviceConfig) deviceList.get(5)).getChannel4Status().charAt(1) != '0';
            boolean isEnabled8 = ((DeviceConfig) deviceList.get(5)).getChannel4Status().charAt(2) != '2';

            ListItem childItem4 = new ListItem(2, "", false, "", 4, 6, "INDOOR", "", 4, 6, ((DeviceConfig) deviceList.get(5)).getChannel4Name(), ((DeviceConfig) deviceList.get(5)).getChannel4Type(), ((DeviceConfig) deviceList.get(5)).getChannel4Zone(), ((DeviceConfig) deviceList.get(5)).getChannel4Delay(), ((DeviceConfig) deviceList.get(5)).getChannel4Level(), sensorType4, isEnabled7 ? 1 : 0, isEnabled8 ? 1 : 0);
            items.add(childItem4);

            // The length check comes first so that codes[5] is never read on a shorter array.
            // "232#2#" is tested before the other codes, so a string containing both "232#2#" and
            // "232#1#" takes this fuller branch.
            if (codes.length >= 6 && codes[5].contains("232#2#")) {
                ListItem devLabelItem9 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(devLabelItem9);

                ListItem devLabelItem10 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(devLabelItem10);

                int sensorType5 = ConfigIndexHelper.channel5Mode((DeviceConfig) deviceList.get(5), 0, 1);

                boolean isEnabled9 = ((DeviceConfig) deviceList.get(5)).getChannel5Status().charAt(1) != '0';
                boolean isEnabled10 = ((DeviceConfig) deviceList.get(5)).getChannel5Status().charAt(2) != '2';

                ListItem childItem5 = new ListItem(2, "", false, "", 5, 6, "INDOOR", "", 5, 6, ((DeviceConfig) deviceList.get(5)).getChannel5Name(), ((DeviceConfig) deviceList.get(5)).getChannel5Type(), ((DeviceConfig) deviceList.get(5)).getChannel5Zone(), ((DeviceConfig) deviceList.get(5)).getChannel5Delay(), ((DeviceConfig) deviceList.get(5)).getChannel5Level(), sensorType5, isEnabled9 ? 1 : 0, isEnabled10 ? 1 : 0);
                items.add(childItem5);

                ListItem devLabelItem11 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(devLabelItem11);

                ListItem devLabelItem12 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(devLabelItem12);

                int sensorType6 = ConfigIndexHelper.channel6Mode((DeviceConfig) deviceList.get(5), 0, 1);

                boolean isEnabled11 = ((DeviceConfig) deviceList.get(5)).getChannel6Status().charAt(1) != '0';
                boolean isEnabled12 = ((DeviceConfig) deviceList.get(5)).getChannel6Status().charAt(2) != '2';

                ListItem childItem6 = new ListItem(2, "", false, "", 6, 6, "INDOOR", "", 6, 6, ((DeviceConfig) deviceList.get(5)).getChannel6Name(), ((DeviceConfig) deviceList.get(5)).getChannel6Type(), ((DeviceConfig) deviceList.get(5)).getChannel6Zone(), ((DeviceConfig) deviceList.get(5)).getChannel6Delay(), ((DeviceConfig) deviceList.get(5)).getChannel6Level(), sensorType6, isEnabled11 ? 1 : 0, isEnabled12 ? 1 : 0);
                items.add(childItem6);

                ListItem devLabelItem13 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(devLabelItem13);

                ListItem devLabelItem14 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(devLabelItem14);

                int sensorType7 = ConfigIndexHelper.channel7Mode((DeviceConfig) deviceList.get(5), 0, 1);

                boolean isEnabled13 = ((DeviceConfig) deviceList.get(5)).getChannel7Status().charAt(1) != '0';
                boolean isEnabled14 = ((DeviceConfig) deviceList.get(5)).getChannel7Status().charAt(2) != '2';

                ListItem childItem7 = new ListItem(2, "", false, "", 7, 6, "INDOOR", "", 7, 6, ((DeviceConfig) deviceList.get(5)).getChannel7Name(), ((DeviceConfig) deviceList.get(5)).getChannel7Type(), ((DeviceConfig) deviceList.get(5)).getChannel7Zone(), ((DeviceConfig) deviceList.get(5)).getChannel7Delay(), ((DeviceConfig) deviceList.get(5)).getChannel7Level(), sensorType7, isEnabled13 ? 1 : 0, isEnabled14 ? 1 : 0);
                items.add(childItem7);

                ListItem devLabelItem15 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(devLabelItem15);

                ListItem devLabelItem16 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(devLabelItem16);

                int sensorType8 = ConfigIndexHelper.channel8Mode((DeviceConfig) deviceList.get(5), 0, 1);

                boolean isEnabled15 = ((DeviceConfig) deviceList.get(5)).getChannel8Status().charAt(1) != '0';
                boolean isEnabled16 = ((DeviceConfig) deviceList.get(5)).getChannel8Status().charAt(2) != '2';

                ListItem childItem8 = new ListItem(2, "", false, "", 8, 6, "INDOOR", "", 8, 6, ((DeviceConfig) deviceList.get(5)).getChannel8Name(), ((DeviceConfig) deviceList.get(5)).getChannel8Type(), ((DeviceConfig) deviceList.get(5)).getChannel8Zone(), ((DeviceConfig) deviceList.get(5)).getChannel8Delay(), ((DeviceConfig) deviceList.get(5)).getChannel8Level(), sensorType8, isEnabled15 ? 1 : 0, isEnabled16 ? 1 : 0);
                items.add(childItem8);

                ListItem devLabelItem17 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(devLabelItem17);

                ListItem devLabelItem18 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(devLabelItem18);

                // Channel 9 is shown only when its enabled value is exactly 1. The spacer pairs on
                // either side are added either way, so a disabled channel 9 leaves four spacers in
                // a row.
                if (((DeviceConfig) deviceList.get(5)).getChannel9Enabled() == 1) {
                    // Unlike channels 1 to 8, channel 9 takes its mode straight from the getter
                    // and does not read a status string. Its two flags are always 0 and 1.
                    ListItem childItem9 = new ListItem(2, "", false, "", 9, 6, "INDOOR", "", 9, 6, ((DeviceConfig) deviceList.get(5)).getChannel9Name(), ((DeviceConfig) deviceList.get(5)).getChannel9Type(), ((DeviceConfig) deviceList.get(5)).getChannel9Zone(), ((DeviceConfig) deviceList.get(5)).getChannel9Delay(), ((DeviceConfig) deviceList.get(5)).getChannel9Level(), ((DeviceConfig) deviceList.get(5)).getChannel9Mode(), 0, 1);
                    items.add(childItem9);
                }

                ListItem devLabelItem19 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(devLabelItem19);

                ListItem devLabelItem20 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(devLabelItem20);

                // This section header uses the child row type (first argument 2) with index 0 and
                // the "DIX" tag. Its title comes from a string resource and its numeric fields are
                // all zero.
                ListItem dixChildHeaderItem = new ListItem(2, "", false, "", 0, 1, "DIX", "", 0, 6, getResources().getString(R.string.str_type_pdn1201_security_di), 0, 0, 0, 0, 0, 0, 0);
                items.add(dixChildHeaderItem);

                ListItem devLabelItem21 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(devLabelItem21);

                ListItem devLabelItem22 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(devLabelItem22);

                // Input status strings: first char is the mode digit, second char '0' when off
                int diMode1 = Integer.valueOf(((DeviceConfig) deviceList.get(5)).getDi1Status().substring(0, 1));
                // Both this check and the parse above need a status of at least two characters. If
                // the first character is not a digit, Integer.valueOf throws
                // NumberFormatException.
                boolean isEnabled18 = ((DeviceConfig) deviceList.get(5)).getDi1Status().charAt(1) != '0';

                // An empty name falls back to the unnamed string resource. A null name throws
                // NullPointerException at length().
                String dixName1 = ((DeviceConfig) deviceList.get(5)).getDi1Name().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(5)).getDi1Name();
                // Input rows pass zeros for zone, delay and level, and their last flag is always
                // 0. The input number goes in the fifth and ninth arguments with the "DIX" tag.
                ListItem childItem10 = new ListItem(2, "", false, "", 1, 1, "DIX", "", 1, 6, dixName1, ((DeviceConfig) deviceList.get(5)).getDi1Type(), 0, 0, 0, diMode1, isEnabled18 ? 1 : 0, 0);
                items.add(childItem10);

                ListItem devLabelItem23 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(devLabelItem23);

                ListItem devLabelItem24 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(devLabelItem24);

                int diMode2 = Integer.valueOf(((DeviceConfig) deviceList.get(5)).getDi2Status().substring(0, 1));
                boolean isEnabled20 = ((DeviceConfig) deviceList.get(5)).getDi2Status().charAt(1) != '0';

                String dixName2 = ((DeviceConfig) deviceList.get(5)).getDi2Name().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(5)).getDi2Name();
                ListItem childItem11 = new ListItem(2, "", false, "", 2, 1, "DIX", "", 2, 6, dixName2, ((DeviceConfig) deviceList.get(5)).getDi2Type(), 0, 0, 0, diMode2, isEnabled20 ? 1 : 0, 0);
                items.add(childItem11);

                ListItem devLabelItem25 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(devLabelItem25);

                ListItem devLabelItem26 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(devLabelItem26);

                int diMode3 = Integer.valueOf(((DeviceConfig) deviceList.get(5)).getDi3Status().substring(0, 1));
                boolean isEnabled22 = ((DeviceConfig) deviceList.get(5)).getDi3Status().charAt(1) != '0';

                String dixName3 = ((DeviceConfig) deviceList.get(5)).getDi3Name().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(5)).getDi3Name();
                ListItem childItem12 = new ListItem(2, "", false, "", 3, 1, "DIX", "", 3, 6, dixName3, ((DeviceConfig) deviceList.get(5)).getDi3Type(), 0, 0, 0, diMode3, isEnabled22 ? 1 : 0, 0);
                items.add(childItem12);

                ListItem devLabelItem27 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(devLabelItem27);

                ListItem devLabelItem28 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(devLabelItem28);

                int diMode4 = Integer.valueOf(((DeviceConfig) deviceList.get(5)).getDi4Status().substring(0, 1));
                boolean isEnabled24 = ((DeviceConfig) deviceList.get(5)).getDi4Status().charAt(1) != '0';

                String dixName4 = ((DeviceConfig) deviceList.get(5)).getDi4Name().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(5)).getDi4Name();
                ListItem childItem13 = new ListItem(2, "", false, "", 4, 1, "DIX", "", 4, 6, dixName4, ((DeviceConfig) deviceList.get(5)).getDi4Type(), 0, 0, 0, diMode4, isEnabled24 ? 1 : 0, 0);
                items.add(childItem13);

                ListItem devLabelItem29 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(devLabelItem29);

                ListItem devLabelItem30 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(devLabelItem30);

                int diMode5 = Integer.valueOf(((DeviceConfig) deviceList.get(5)).getDi5Status().substring(0, 1));
                boolean isEnabled26 = ((DeviceConfig) deviceList.get(5)).getDi5Status().charAt(1) != '0';

                String dixName5 = ((DeviceConfig) deviceList.get(5)).getDi5Name().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(5)).getDi5Name();
                ListItem childItem14 = new ListItem(2, "", false, "", 5, 1, "DIX", "", 5, 6, dixName5, ((DeviceConfig) deviceList.get(5)).getDi5Type(), 0, 0, 0, diMode5, isEnabled26 ? 1 : 0, 0);
                items.add(childItem14);

                ListItem devLabelItem31 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(devLabelItem31);

                ListItem devLabelItem32 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(devLabelItem32);

                int diMode6 = Integer.valueOf(((DeviceConfig) deviceList.get(5)).getDi6Status().substring(0, 1));
                boolean isEnabled28 = ((DeviceConfig) deviceList.get(5)).getDi6Status().charAt(1) != '0';

                String dixName6 = ((DeviceConfig) deviceList.get(5)).getDi6Name().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(5)).getDi6Name();
                ListItem childItem15 = new ListItem(2, "", false, "", 6, 1, "DIX", "", 6, 6, dixName6, ((DeviceConfig) deviceList.get(5)).getDi6Type(), 0, 0, 0, diMode6, isEnabled28 ? 1 : 0, 0);
                items.add(childItem15);

                ListItem devLabelItem33 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(devLabelItem33);

                ListItem devLabelItem34 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(devLabelItem34);

                // This section header follows the same pattern as the "DIX" header, but with the
                // "DOX" tag and its own title.
                ListItem doxChildHeaderItem = new ListItem(2, "", false, "", 0, 1, "DOX", "", 0, 6, getResources().getString(R.string.str_type_pdn1201_security_do), 0, 0, 0, 0, 0, 0, 0);
                items.add(doxChildHeaderItem);

                ListItem devLabelItem35 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(devLabelItem35);

                ListItem devLabelItem36 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(devLabelItem36);

                // DO1 takes its mode from ConfigIndexHelper, while DO2 to DO4 below parse the
                // first status character directly. Changing one path does not change the other.
                int sensorType9 = ConfigIndexHelper.do1Mode((DeviceConfig) deviceList.get(5), 0, 1);

                // Only the second character is read here, so the status needs at least two
                // characters.
                boolean isEnabled29 = ((DeviceConfig) deviceList.get(5)).getDo1Status().charAt(1) != '0';

                String doName1 = ((DeviceConfig) deviceList.get(5)).getDo1Name().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(5)).getDo1Name();
                ListItem childItem16 = new ListItem(2, "", false, "", 1, 1, "DOX", "", 1, 6, doName1, ((DeviceConfig) deviceList.get(5)).getDo1Type(), 0, 0, 0, sensorType9, isEnabled29 ? 1 : 0, 0);
                items.add(childItem16);

                ListItem devLabelItem37 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(devLabelItem37);

                ListItem devLabelItem38 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(devLabelItem38);

                // This parse needs a digit as the first status character, or Integer.valueOf
                // throws NumberFormatException.
                int doMode2 = Integer.valueOf(((DeviceConfig) deviceList.get(5)).getDo2Status().substring(0, 1));
                boolean isEnabled31 = ((DeviceConfig) deviceList.get(5)).getDo2Status().charAt(1) != '0';

                String doName2 = ((DeviceConfig) deviceList.get(5)).getDo2Name().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(5)).getDo2Name();
                ListItem childItem17 = new ListItem(2, "", false, "", 2, 1, "DOX", "", 2, 6, doName2, ((DeviceConfig) deviceList.get(5)).getDo2Type(), 0, 0, 0, doMode2, isEnabled31 ? 1 : 0, 0);
                items.add(childItem17);

                ListItem devLabelItem39 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(devLabelItem39);

                ListItem devLabelItem40 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(devLabelItem40);

                int doMode3 = Integer.valueOf(((DeviceConfig) deviceList.get(5)).getDo3Status().substring(0, 1));
                boolean isEnabled33 = ((DeviceConfig) deviceList.get(5)).getDo3Status().charAt(1) != '0';

                String doName3 = ((DeviceConfig) deviceList.get(5)).getDo3Name().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(5)).getDo3Name();
                ListItem childItem18 = new ListItem(2, "", false, "", 3, 1, "DOX", "", 3, 6, doName3, ((DeviceConfig) deviceList.get(5)).getDo3Type(), 0, 0, 0, doMode3, isEnabled33 ? 1 : 0, 0);
                items.add(childItem18);

                ListItem devLabelItem41 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(devLabelItem41);

                ListItem devLabelItem42 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(devLabelItem42);

                int doMode4 = Integer.valueOf(((DeviceConfig) deviceList.get(5)).getDo4Status().substring(0, 1));
                boolean isEnabled35 = ((DeviceConfig) deviceList.get(5)).getDo4Status().charAt(1) != '0';

                String doName4 = ((DeviceConfig) deviceList.get(5)).getDo4Name().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(5)).getDo4Name();
                ListItem childItem19 = new ListItem(2, "", false, "", 4, 1, "DOX", "", 4, 6, doName4, ((DeviceConfig) deviceList.get(5)).getDo4Type(), 0, 0, 0, doMode4, isEnabled35 ? 1 : 0, 0);
                items.add(childItem19);
            } else if (codes.length >= 6 && (codes[5].contains("232#1#") || codes[5].contains("232#3#"))) {
                ListItem devLabelItem43 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(devLabelItem43);

                ListItem devLabelItem44 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(devLabelItem44);

                ListItem doxChildHeaderItem = new ListItem(2, "", false, "", 0, 1, "DOX", "", 0, 6, getResources().getString(R.string.str_type_pdn1201_security_do), 0, 0, 0, 0, 0, 0, 0);
                items.add(doxChildHeaderItem);

                ListItem devLabelItem45 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(devLabelItem45);

                ListItem devLabelItem46 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(devLabelItem46);

                // This has the same helper-based mode as DO1 in the branch above, so the two
                // should stay in step.
                int sensorType9 = ConfigIndexHelper.do1Mode((DeviceConfig) deviceList.get(5), 0, 1);

                boolean isEnabled29 = ((DeviceConfig) deviceList.get(5)).getDo1Status().charAt(1) != '0';

                String doName1 = ((DeviceConfig) deviceList.get(5)).getDo1Name().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(5)).getDo1Name();
                ListItem childItem16 = new ListItem(2, "", false, "", 1, 1, "DOX", "", 1, 6, doName1, ((DeviceConfig) deviceList.get(5)).getDo1Type(), 0, 0, 0, sensorType9, isEnabled29 ? 1 : 0, 0);
                items.add(childItem16);
            }

            // The closing rows are added for every active device, whichever branch ran, and they
            // come after all of the device's other rows.
            ListItem baseTailItem1 = new ListItem(-1, "", false, "", 0, 0, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(baseTailItem1);

            // A row with first argument 3 ends this device's block. It must stay last, after the
            // tail spacer.
            ListItem baseHeaderItem2 = new ListItem(3, "", false, "", 0, 0, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(baseHeaderItem2);
        }
    }
}
