package tw.drasazo.reega;

import base.BaseActivity;
import device.ConfigIndexHelper;
import device.DeviceConfig;
import device.ListItem;

import java.util.ArrayList;

/**
 * Screen that turns the DeviceConfig at position 4 of the shared deviceList into rows for a list.
 * Rows are added to items in display order.
 */
public class MqttEM2231SecurityActivity extends BaseActivity {
    /**
     * Only element 4 is read, and only after a length check, so arrays shorter than five entries
     * are allowed and leave just indoor slots 1–4.
     */
    public String[] codes;
    public MqttEM2231SecurityActivity activity;
    /**
     * Static, so every instance reads the same list. It must hold at least five entries with a
     * DeviceConfig at index 4, or the casts and get(4) calls throw.
     */
    public static ArrayList deviceList;
    /**
     * Rows are only appended here, never cleared, so calling buildSecurityRows twice without
     * emptying items lists every row twice.
     */
    public ArrayList items;

    // Fills the list with the indoor, input (DIX) and output (DOX) rows of deviceList.get(4);
    // items of type -1 are spacer rows.
    public final void buildSecurityRows(int rowType) {
        // When the indoor feature is off, nothing is added at all, not even the closing rows at
        // the end.
        if (((DeviceConfig) deviceList.get(4)).isIndoorEnabled()) {
            // Header row. The title is built from two string resources joined by a literal "5". It
            // uses the activity field, which must be set before this runs.
            ListItem item = new ListItem(1, activity.getResources().getString(R.string.str_main_indoor_ext) + "5" + activity.getResources().getString(R.string.str_activity_func), false, "", 0, 5, "INDOOR", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(item);
            // Every data row below is preceded by two type -1 spacers. Removing a spacer shifts
            // the position of every later row.
            ListItem item2 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(item2);
            ListItem item3 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(item3);
            int indoorIndex1 = ConfigIndexHelper.indoorIndex1((DeviceConfig) deviceList.get(4), 0, 1);
            // charAt(1) needs the flags string to be at least two characters long. Any character
            // other than '0' gives 1. For example, "120" gives 1 and "102" gives 0.
            int voiceOpenSwithPos1 = ((DeviceConfig) deviceList.get(4)).getIndoorFlags1().charAt(1) == '0' ? 0 : 1;
            // charAt(2) needs at least three characters. Only '2' maps to 0, so "102" gives 0 and
            // "120" gives 1.
            int typeFlag1 = ((DeviceConfig) deviceList.get(4)).getIndoorFlags1().charAt(2) == '2' ? 0 : 1;
            DeviceConfig deviceConfig = (DeviceConfig) deviceList.get(4);
            // The slot number appears twice, in the fifth and ninth arguments. It must match the
            // numeric suffix of the getters used for this row: 1 here, up to 9 below.
            ListItem item4 = new ListItem(2, "", false, "", 1, 5, "INDOOR", "", 1, 5, deviceConfig.getIndoorName1(), ((DeviceConfig) deviceList.get(4)).getIndoorValue1(), ((DeviceConfig) deviceList.get(4)).getIndoorMode1(), ((DeviceConfig) deviceList.get(4)).getIndoorDelay1(), ((DeviceConfig) deviceList.get(4)).getIndoorOption1(), indoorIndex1, voiceOpenSwithPos1, typeFlag1);
            items.add(item4);
            ListItem item5 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(item5);
            ListItem item6 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(item6);
            int indoorIndex2 = ConfigIndexHelper.indoorIndex2((DeviceConfig) deviceList.get(4), 0, 1);
            int voiceOpenSwithPos2 = ((DeviceConfig) deviceList.get(4)).getIndoorFlags2().charAt(1) == '0' ? 0 : 1;
            int typeFlag2 = ((DeviceConfig) deviceList.get(4)).getIndoorFlags2().charAt(2) == '2' ? 0 : 1;
            DeviceConfig deviceConfig2 = (DeviceConfig) deviceList.get(4);
            ListItem item7 = new ListItem(2, "", false, "", 2, 5, "INDOOR", "", 2, 5, deviceConfig2.getIndoorName2(), ((DeviceConfig) deviceList.get(4)).getIndoorValue2(), ((DeviceConfig) deviceList.get(4)).getIndoorMode2(), ((DeviceConfig) deviceList.get(4)).getIndoorDelay2(), ((DeviceConfig) deviceList.get(4)).getIndoorOption2(), indoorIndex2, voiceOpenSwithPos2, typeFlag2);
            items.add(item7);
            ListItem item8 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(item8);
            ListItem item9 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(item9);
            int indoorIndex3 = ConfigIndexHelper.indoorIndex3((DeviceConfig) deviceList.get(4), 0, 1);
            int voiceOpenSwithPos3 = ((DeviceConfig) deviceList.get(4)).getIndoorFlags3().charAt(1) == '0' ? 0 : 1;
            int typeFlag3 = ((DeviceConfig) deviceList.get(4)).getIndoorFlags3().charAt(2) == '2' ? 0 : 1;
            DeviceConfig deviceConfig3 = (DeviceConfig) deviceList.get(4);
            ListItem item10 = new ListItem(2, "", false, "", 3, 5, "INDOOR", "", 3, 5, deviceConfig3.getIndoorName3(), ((DeviceConfig) deviceList.get(4)).getIndoorValue3(), ((DeviceConfig) deviceList.get(4)).getIndoorMode3(), ((DeviceConfig) deviceList.get(4)).getIndoorDelay3(), ((DeviceConfig) deviceList.get(4)).getIndoorOption3(), indoorIndex3, voiceOpenSwithPos3, typeFlag3);
            items.add(item10);
            ListItem item11 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(item11);
            ListItem item12 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(item12);
            int indoorIndex4 = ConfigIndexHelper.indoorIndex4((DeviceConfig) deviceList.get(4), 0, 1);
            int voiceOpenSwithPos4 = ((DeviceConfig) deviceList.get(4)).getIndoorFlags4().charAt(1) == '0' ? 0 : 1;
            int typeFlag4 = ((DeviceConfig) deviceList.get(4)).getIndoorFlags4().charAt(2) == '2' ? 0 : 1;
            DeviceConfig deviceConfig4 = (DeviceConfig) deviceList.get(4);
            ListItem item13 = new ListItem(2, "", false, "", 4, 5, "INDOOR", "", 4, 5, deviceConfig4.getIndoorName4(), ((DeviceConfig) deviceList.get(4)).getIndoorValue4(), ((DeviceConfig) deviceList.get(4)).getIndoorMode4(), ((DeviceConfig) deviceList.get(4)).getIndoorDelay4(), ((DeviceConfig) deviceList.get(4)).getIndoorOption4(), indoorIndex4, voiceOpenSwithPos4, typeFlag4);
            items.add(item13);
            // The length guard keeps codes[4] from going out of bounds. This branch is tested
            // before the "232#1#"/"232#3#" one, so a code containing both "232#2#" and one of
            // those takes this branch. It adds indoor slots 5–9, six inputs and four outputs.
            if (this.codes.length >= 5 && this.codes[4].contains("232#2#")) {
                ListItem item14 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item14);
                ListItem item15 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item15);
                int indoorIndex5 = ConfigIndexHelper.indoorIndex5((DeviceConfig) deviceList.get(4), 0, 1);
                int voiceOpenSwithPos5 = ((DeviceConfig) deviceList.get(4)).getIndoorFlags5().charAt(1) == '0' ? 0 : 1;
                int typeFlag5 = ((DeviceConfig) deviceList.get(4)).getIndoorFlags5().charAt(2) == '2' ? 0 : 1;
                DeviceConfig deviceConfig5 = (DeviceConfig) deviceList.get(4);
                ListItem item16 = new ListItem(2, "", false, "", 5, 5, "INDOOR", "", 5, 5, deviceConfig5.getIndoorName5(), ((DeviceConfig) deviceList.get(4)).getIndoorValue5(), ((DeviceConfig) deviceList.get(4)).getIndoorMode5(), ((DeviceConfig) deviceList.get(4)).getIndoorDelay5(), ((DeviceConfig) deviceList.get(4)).getIndoorOption5(), indoorIndex5, voiceOpenSwithPos5, typeFlag5);
                items.add(item16);
                ListItem item17 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item17);
                ListItem item18 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item18);
                int indoorIndex6 = ConfigIndexHelper.indoorIndex6((DeviceConfig) deviceList.get(4), 0, 1);
                int voiceOpenSwithPos6 = ((DeviceConfig) deviceList.get(4)).getIndoorFlags6().charAt(1) == '0' ? 0 : 1;
                int typeFlag6 = ((DeviceConfig) deviceList.get(4)).getIndoorFlags6().charAt(2) == '2' ? 0 : 1;
                DeviceConfig deviceConfig6 = (DeviceConfig) deviceList.get(4);
                ListItem item19 = new ListItem(2, "", false, "", 6, 5, "INDOOR", "", 6, 5, deviceConfig6.getIndoorName6(), ((DeviceConfig) deviceList.get(4)).getIndoorValue6(), ((DeviceConfig) deviceList.get(4)).getIndoorMode6(), ((DeviceConfig) deviceList.get(4)).getIndoorDelay6(), ((DeviceConfig) deviceList.get(4)).getIndoorOption6(), indoorIndex6, voiceOpenSwithPos6, typeFlag6);
                items.add(item19);
                ListItem item20 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item20);
                ListItem item21 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item21);
                int indoorIndex7 = ConfigIndexHelper.indoorIndex7((DeviceConfig) deviceList.get(4), 0, 1);
                int voiceOpenSwithPos7 = ((DeviceConfig) deviceList.get(4)).getIndoorFlags7().charAt(1) == '0' ? 0 : 1;
                int typeFlag7 = ((DeviceConfig) deviceList.get(4)).getIndoorFlags7().charAt(2) == '2' ? 0 : 1;
                DeviceConfig deviceConfig7 = (DeviceConfig) deviceList.get(4);
                ListItem item22 = new ListItem(2, "", false, "", 7, 5, "INDOOR", "", 7, 5, deviceConfig7.getIndoorName7(), ((DeviceConfig) deviceList.get(4)).getIndoorValue7(), ((DeviceConfig) deviceList.get(4)).getIndoorMode7(), ((DeviceConfig) deviceList.get(4)).getIndoorDelay7(), ((DeviceConfig) deviceList.get(4)).getIndoorOption7(), indoorIndex7, voiceOpenSwithPos7, typeFlag7);
                items.add(item22);
                ListItem item23 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item23);
                ListItem item24 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item24);
                int indoorIndex8 = ConfigIndexHelper.indoorIndex8((DeviceConfig) deviceList.get(4), 0, 1);
                int voiceOpenSwithPos8 = ((DeviceConfig) deviceList.get(4)).getIndoorFlags8().charAt(1) == '0' ? 0 : 1;
                int typeFlag8 = ((DeviceConfig) deviceList.get(4)).getIndoorFlags8().charAt(2) == '2' ? 0 : 1;
                DeviceConfig deviceConfig8 = (DeviceConfig) deviceList.get(4);
                ListItem item25 = new ListItem(2, "", false, "", 8, 5, "INDOOR", "", 8, 5, deviceConfig8.getIndoorName8(), ((DeviceConfig) deviceList.get(4)).getIndoorValue8(), ((DeviceConfig) deviceList.get(4)).getIndoorMode8(), ((DeviceConfig) deviceList.get(4)).getIndoorDelay8(), ((DeviceConfig) deviceList.get(4)).getIndoorOption8(), indoorIndex8, voiceOpenSwithPos8, typeFlag8);
                items.add(item25);
                ListItem item26 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item26);
                ListItem item27 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item27);
                // Slot 9 appears only when its presence value is exactly 1. Its index comes
                // straight from the config, and its last two arguments are fixed at 0 and 1 rather
                // than read from a flags string.
                if (((DeviceConfig) deviceList.get(4)).getIndoorPresence9() == 1) {
                    ListItem item28 = new ListItem(2, "", false, "", 9, 5, "INDOOR", "", 9, 5, ((DeviceConfig) deviceList.get(4)).getIndoorName9(), ((DeviceConfig) deviceList.get(4)).getIndoorValue9(), ((DeviceConfig) deviceList.get(4)).getIndoorMode9(), ((DeviceConfig) deviceList.get(4)).getIndoorDelay9(), ((DeviceConfig) deviceList.get(4)).getIndoorOption9(), ((DeviceConfig) deviceList.get(4)).getIndoorIndex9(), 0, 1);
                    items.add(item28);
                }
                // These spacers are added even when slot 9 is skipped, so that case yields four
                // spacers in a row.
                ListItem item29 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item29);
                ListItem item30 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item30);

                // Section header for the DIX rows. It uses slot 0 and a resource string in place
                // of a device name.
                ListItem item31 = new ListItem(2, "", false, "", 0, 1, "DIX", "", 0, 5, getResources().getString(R.string.str_type_pdn1201_security_di), 0, 0, 0, 0, 0, 0, 0);
                items.add(item31);

                ListItem item32 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item32);
                ListItem item33 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item33);
                // Only the first character of the flags is parsed, so it must be a digit: "31"
                // gives 3. An empty string throws StringIndexOutOfBoundsException, and a non-digit
                // such as "-" throws NumberFormatException.
                int parseInt = Integer.valueOf(((DeviceConfig) deviceList.get(4)).getInputFlags1().substring(0, 1)).intValue();
                int voiceOpenSwithPos9 = ((DeviceConfig) deviceList.get(4)).getInputFlags1().charAt(1) == '0' ? 0 : 1;
                // An empty name is shown as the "unnamed" resource string. The name must be
                // non-null because length() is called on it. Mode, delay and option are passed as
                // 0 for inputs.
                ListItem item34 = new ListItem(2, "", false, "", 1, 1, "DIX", "", 1, 5, ((DeviceConfig) deviceList.get(4)).getInputName1().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(4)).getInputName1(), ((DeviceConfig) deviceList.get(4)).getInputValue1(), 0, 0, 0, parseInt, voiceOpenSwithPos9, 0);
                items.add(item34);
                ListItem item35 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item35);
                ListItem item36 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item36);
                int parseInt2 = Integer.valueOf(((DeviceConfig) deviceList.get(4)).getInputFlags2().substring(0, 1)).intValue();
                int voiceOpenSwithPos10 = ((DeviceConfig) deviceList.get(4)).getInputFlags2().charAt(1) == '0' ? 0 : 1;
                ListItem item37 = new ListItem(2, "", false, "", 2, 1, "DIX", "", 2, 5, ((DeviceConfig) deviceList.get(4)).getInputName2().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(4)).getInputName2(), ((DeviceConfig) deviceList.get(4)).getInputValue2(), 0, 0, 0, parseInt2, voiceOpenSwithPos10, 0);
                items.add(item37);
                ListItem item38 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item38);
                ListItem item39 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item39);
                int parseInt3 = Integer.valueOf(((DeviceConfig) deviceList.get(4)).getInputFlags3().substring(0, 1)).intValue();
                int voiceOpenSwithPos11 = ((DeviceConfig) deviceList.get(4)).getInputFlags3().charAt(1) == '0' ? 0 : 1;
                ListItem item40 = new ListItem(2, "", false, "", 3, 1, "DIX", "", 3, 5, ((DeviceConfig) deviceList.get(4)).getInputName3().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(4)).getInputName3(), ((DeviceConfig) deviceList.get(4)).getInputValue3(), 0, 0, 0, parseInt3, voiceOpenSwithPos11, 0);
                items.add(item40);
                ListItem item41 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item41);
                ListItem item42 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item42);
                int parseInt4 = Integer.valueOf(((DeviceConfig) deviceList.get(4)).getInputFlags4().substring(0, 1)).intValue();
                int voiceOpenSwithPos12 = ((DeviceConfig) deviceList.get(4)).getInputFlags4().charAt(1) == '0' ? 0 : 1;
                ListItem item43 = new ListItem(2, "", false, "", 4, 1, "DIX", "", 4, 5, ((DeviceConfig) deviceList.get(4)).getInputName4().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(4)).getInputName4(), ((DeviceConfig) deviceList.get(4)).getInputValue4(), 0, 0, 0, parseInt4, voiceOpenSwithPos12, 0);
                items.add(item43);
                ListItem item44 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item44);
                ListItem item45 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item45);
                int parseInt5 = Integer.valueOf(((DeviceConfig) deviceList.get(4)).getInputFlags5().substring(0, 1)).intValue();
                int voiceOpenSwithPos13 = ((DeviceConfig) deviceList.get(4)).getInputFlags5().charAt(1) == '0' ? 0 : 1;
                ListItem item46 = new ListItem(2, "", false, "", 5, 1, "DIX", "", 5, 5, ((DeviceConfig) deviceList.get(4)).getInputName5().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(4)).getInputName5(), ((DeviceConfig) deviceList.get(4)).getInputValue5(), 0, 0, 0, parseInt5, voiceOpenSwithPos13, 0);
                items.add(item46);
                ListItem item47 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item47);
                ListItem item48 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item48);
                int parseInt6 = Integer.valueOf(((DeviceConfig) deviceList.get(4)).getInputFlags6().substring(0, 1)).intValue();
                int voiceOpenSwithPos14 = ((DeviceConfig) deviceList.get(4)).getInputFlags6().charAt(1) == '0' ? 0 : 1;
                ListItem item49 = new ListItem(2, "", false, "", 6, 1, "DIX", "", 6, 5, ((DeviceConfig) deviceList.get(4)).getInputName6().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(4)).getInputName6(), ((DeviceConfig) deviceList.get(4)).getInputValue6(), 0, 0, 0, parseInt6, voiceOpenSwithPos14, 0);
                items.add(item49);
                ListItem item50 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item50);
                ListItem item51 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item51);

                // Section header for the DOX rows. It follows the same layout as the DIX header.
                ListItem item52 = new ListItem(2, "", false, "", 0, 1, "DOX", "", 0, 5, getResources().getString(R.string.str_type_pdn1201_security_do), 0, 0, 0, 0, 0, 0, 0);
                items.add(item52);

                ListItem item53 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item53);
                ListItem item54 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item54);
                // Output 1 takes its index from ConfigIndexHelper. Outputs 2–4 below parse the
                // first flags character instead.
                int outputIndex1 = ConfigIndexHelper.outputIndex1((DeviceConfig) deviceList.get(4), 0, 1);
                int voiceOpenSwithPos15 = ((DeviceConfig) deviceList.get(4)).getOutputFlags1().charAt(1) == '0' ? 0 : 1;
                ListItem item55 = new ListItem(2, "", false, "", 1, 1, "DOX", "", 1, 5, ((DeviceConfig) deviceList.get(4)).getOutputName1().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(4)).getOutputName1(), ((DeviceConfig) deviceList.get(4)).getOutputValue1(), 0, 0, 0, outputIndex1, voiceOpenSwithPos15, 0);
                items.add(item55);
                ListItem item56 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item56);
                ListItem item57 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item57);
                // Same single-digit parse as the inputs: the first character of the flags must be
                // 0–9.
                int parseInt7 = Integer.valueOf(((DeviceConfig) deviceList.get(4)).getOutputFlags2().substring(0, 1)).intValue();
                int voiceOpenSwithPos16 = ((DeviceConfig) deviceList.get(4)).getOutputFlags2().charAt(1) == '0' ? 0 : 1;
                ListItem item58 = new ListItem(2, "", false, "", 2, 1, "DOX", "", 2, 5, ((DeviceConfig) deviceList.get(4)).getOutputName2().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(4)).getOutputName2(), ((DeviceConfig) deviceList.get(4)).getOutputValue2(), 0, 0, 0, parseInt7, voiceOpenSwithPos16, 0);
                items.add(item58);
                ListItem item59 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item59);
                ListItem item60 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item60);
                int parseInt8 = Integer.valueOf(((DeviceConfig) deviceList.get(4)).getOutputFlags3().substring(0, 1)).intValue();
                int voiceOpenSwithPos17 = ((DeviceConfig) deviceList.get(4)).getOutputFlags3().charAt(1) == '0' ? 0 : 1;
                ListItem item61 = new ListItem(2, "", false, "", 3, 1, "DOX", "", 3, 5, ((DeviceConfig) deviceList.get(4)).getOutputName3().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(4)).getOutputName3(), ((DeviceConfig) deviceList.get(4)).getOutputValue3(), 0, 0, 0, parseInt8, voiceOpenSwithPos17, 0);
                items.add(item61);
                ListItem item62 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item62);
                ListItem item63 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item63);
                int parseInt9 = Integer.valueOf(((DeviceConfig) deviceList.get(4)).getOutputFlags4().substring(0, 1)).intValue();
                int voiceOpenSwithPos18 = ((DeviceConfig) deviceList.get(4)).getOutputFlags4().charAt(1) == '0' ? 0 : 1;
                ListItem item64 = new ListItem(2, "", false, "", 4, 1, "DOX", "", 4, 5, ((DeviceConfig) deviceList.get(4)).getOutputName4().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(4)).getOutputName4(), ((DeviceConfig) deviceList.get(4)).getOutputValue4(), 0, 0, 0, parseInt9, voiceOpenSwithPos18, 0);
                items.add(item64);
            } else if (this.codes.length >= 5 && (this.codes[4].contains("232#1#") || this.codes[4].contains("232#3#"))) {
                ListItem item65 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item65);
                ListItem item66 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item66);
                ListItem item67 = new ListItem(2, "", false, "", 0, 1, "DOX", "", 0, 5, getResources().getString(R.string.str_type_pdn1201_security_do), 0, 0, 0, 0, 0, 0, 0);
                items.add(item67);
                ListItem item68 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item68);
                ListItem item69 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item69);
                int outputIndex = ConfigIndexHelper.outputIndex1((DeviceConfig) deviceList.get(4), 0, 1);
                int voiceOpenSwithPos19 = ((DeviceConfig) deviceList.get(4)).getOutputFlags1().charAt(1) == '0' ? 0 : 1;
                ListItem item70 = new ListItem(2, "", false, "", 1, 1, "DOX", "", 1, 5, ((DeviceConfig) deviceList.get(4)).getOutputName1().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(4)).getOutputName1(), ((DeviceConfig) deviceList.get(4)).getOutputValue1(), 0, 0, 0, outputIndex, voiceOpenSwithPos19, 0);
                items.add(item70);
            }
            // The closing rows are added whichever branch ran. This spacer passes 0 as its sixth
            // argument, where the other spacers pass 1.
            ListItem item71 = new ListItem(-1, "", false, "", 0, 0, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(item71);
            // The type 3 row is always the last item added.
            ListItem item72 = new ListItem(3, "", false, "", 0, 0, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(item72);
        }
    }
}
