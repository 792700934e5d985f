package tw.drasazo.reega;

import h.BaseActivity;
import he.ConfigIndexHelper;
import he.DeviceConfig;
import he.ListItem;

import java.util.ArrayList;

/**
 * Builds the display rows for device entry 16, shown as indoor unit 17. The layout depends on that
 * entry's configuration and on codes[16].
 */
public class MqttEM2231SecurityActivity extends BaseActivity {
    /**
     * Static, so every instance reads the same list. Only the entry at index 16 is read here.
     */
    public static ArrayList deviceList;
    /**
     * Supplies the resources for the title row and must be set before buildEM2231SecurityList
     * runs.
     */
    public MqttEM2231SecurityActivity activity;
    /**
     * Entry 16 is matched against fixed substrings to pick the layout. The array may hold fewer
     * than 17 entries, which the checks below allow for.
     */
    public String[] codes;
    /**
     * Receives the rows in display order. Rows of type -1 carry empty text, and a single type 3
     * row ends the list.
     */
    public ArrayList items;

    /**
     * Appends the rows for entry 16 to items without clearing it, so a caller that rebuilds must
     * empty items first or rows repeat. Functions 1 to 4 are always listed; what follows them
     * depends on codes[16].
     */
    public final void buildEM2231SecurityList(int i) {
        // Nothing is added unless entry 16 is enabled. deviceList needs at least 17 entries, or
        // get(16) throws before any row is built. The "17" in the title is that entry's one-based
        // position.
        if (((DeviceConfig) deviceList.get(16)).isEnabled()) {
            // Title row of indoor unit 17
            items.add(new ListItem(1,
                    activity.getResources().getString(R.string.str_main_indoor_ext) + "17"
                    + activity.getResources().getString(R.string.str_activity_func), false, "", 0, 17,
                    "INDOOR", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            // Every content row is preceded by two rows of type -1 with empty text, and the whole
            // list keeps that pattern. Add or remove the pair together with its row.
            items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            // Function slot n uses its own ConfigIndexHelper method, always with arguments 0 and
            // 1. Its row repeats n and 17 in two argument positions.
            int index1 = ConfigIndexHelper.getInputIndex((DeviceConfig) deviceList.get(16), 0, 1);
            // Status code strings need at least three characters, or charAt throws. Position 1
            // equal to '0' gives 0 and anything else gives 1. Position 2 equal to '2' gives 0 and
            // anything else gives 1. For example, status "105" yields flag a 0 and flag b 1, and
            // "102" yields 0 and 0.
            int flag1a = ((DeviceConfig) deviceList.get(16)).getStatusCode1().charAt(1) == '0' ? 0 : 1;
            int flag1b = ((DeviceConfig) deviceList.get(16)).getStatusCode1().charAt(2) == '2' ? 0 : 1;
            items.add(new ListItem(2, "", false, "", 1, 17, "INDOOR", "", 1, 17,
                    ((DeviceConfig) deviceList.get(16)).getFuncName1(),
                    ((DeviceConfig) deviceList.get(16)).getFuncCode1(),
                    ((DeviceConfig) deviceList.get(16)).getNotifyType1(),
                    ((DeviceConfig) deviceList.get(16)).getAddPush1(),
                    ((DeviceConfig) deviceList.get(16)).getTvPush1(),
                    index1, flag1a, flag1b));
            items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            int index2 = ConfigIndexHelper.getOutputIndex((DeviceConfig) deviceList.get(16), 0, 1);
            int flag2a = ((DeviceConfig) deviceList.get(16)).getStatusCode2().charAt(1) == '0' ? 0 : 1;
            int flag2b = ((DeviceConfig) deviceList.get(16)).getStatusCode2().charAt(2) == '2' ? 0 : 1;
            items.add(new ListItem(2, "", false, "", 2, 17, "INDOOR", "", 2, 17,
                    ((DeviceConfig) deviceList.get(16)).getFuncName2(),
                    ((DeviceConfig) deviceList.get(16)).getFuncCode2(),
                    ((DeviceConfig) deviceList.get(16)).getNotifyType2(),
                    ((DeviceConfig) deviceList.get(16)).getAddPush2(),
                    ((DeviceConfig) deviceList.get(16)).getTvPush2(),
                    index2, flag2a, flag2b));
            items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            int index3 = ConfigIndexHelper.getTimerIndex((DeviceConfig) deviceList.get(16), 0, 1);
            int flag3a = ((DeviceConfig) deviceList.get(16)).getStatusCode3().charAt(1) == '0' ? 0 : 1;
            int flag3b = ((DeviceConfig) deviceList.get(16)).getStatusCode3().charAt(2) == '2' ? 0 : 1;
            items.add(new ListItem(2, "", false, "", 3, 17, "INDOOR", "", 3, 17,
                    ((DeviceConfig) deviceList.get(16)).getFuncName3(),
                    ((DeviceConfig) deviceList.get(16)).getFuncCode3(),
                    ((DeviceConfig) deviceList.get(16)).getNotifyType3(),
                    ((DeviceConfig) deviceList.get(16)).getAddPush3(),
                    ((DeviceConfig) deviceList.get(16)).getTvPush3(),
                    index3, flag3a, flag3b));
            items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            int index4 = ConfigIndexHelper.getRelayIndex((DeviceConfig) deviceList.get(16), 0, 1);
            int flag4a = ((DeviceConfig) deviceList.get(16)).getStatusCode4().charAt(1) == '0' ? 0 : 1;
            int flag4b = ((DeviceConfig) deviceList.get(16)).getStatusCode4().charAt(2) == '2' ? 0 : 1;
            items.add(new ListItem(2, "", false, "", 4, 17, "INDOOR", "", 4, 17,
                    ((DeviceConfig) deviceList.get(16)).getFuncName4(),
                    ((DeviceConfig) deviceList.get(16)).getFuncCode4(),
                    ((DeviceConfig) deviceList.get(16)).getNotifyType4(),
                    ((DeviceConfig) deviceList.get(16)).getAddPush4(),
                    ((DeviceConfig) deviceList.get(16)).getTvPush4(),
                    index4, flag4a, flag4b));
            String[] codes = this.codes;
            // The length test must come first so codes[16] is never read from a shorter array.
            // "232#2#" selects the full layout: functions 5 to 9, six inputs and four outputs. It
            // wins even when the same entry also contains "232#1#" or "232#3#".
            if (codes.length >= 17 && codes[16].contains("232#2#")) {
                items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
                items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
                int index5 = ConfigIndexHelper.getSensorIndex((DeviceConfig) deviceList.get(16), 0, 1);
                int flag5a = ((DeviceConfig) deviceList.get(16)).getStatusCode5().charAt(1) == '0' ? 0 : 1;
                int flag5b = ((DeviceConfig) deviceList.get(16)).getStatusCode5().charAt(2) == '2' ? 0 : 1;
                items.add(new ListItem(2, "", false, "", 5, 17, "INDOOR", "", 5, 17,
                        ((DeviceConfig) deviceList.get(16)).getFuncName5(),
                        ((DeviceConfig) deviceList.get(16)).getFuncCode5(),
                        ((DeviceConfig) deviceList.get(16)).getNotifyType5(),
                        ((DeviceConfig) deviceList.get(16)).getAddPush5(),
                        ((DeviceConfig) deviceList.get(16)).getTvPush5(),
                        index5, flag5a, flag5b));
                items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
                items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
                int index6 = ConfigIndexHelper.getAlarmIndex((DeviceConfig) deviceList.get(16), 0, 1);
                int flag6a = ((DeviceConfig) deviceList.get(16)).getStatusCode6().charAt(1) == '0' ? 0 : 1;
                int flag6b = ((DeviceConfig) deviceList.get(16)).getStatusCode6().charAt(2) == '2' ? 0 : 1;
                items.add(new ListItem(2, "", false, "", 6, 17, "INDOOR", "", 6, 17,
                        ((DeviceConfig) deviceList.get(16)).getFuncName6(),
                        ((DeviceConfig) deviceList.get(16)).getFuncCode6(),
                        ((DeviceConfig) deviceList.get(16)).getNotifyType6(),
                        ((DeviceConfig) deviceList.get(16)).getAddPush6(),
                        ((DeviceConfig) deviceList.get(16)).getTvPush6(),
                        index6, flag6a, flag6b));
                items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
                items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
                int index7 = ConfigIndexHelper.getZoneIndex((DeviceConfig) deviceList.get(16), 0, 1);
                int flag7a = ((DeviceConfig) deviceList.get(16)).getStatusCode7().charAt(1) == '0' ? 0 : 1;
                int flag7b = ((DeviceConfig) deviceList.get(16)).getStatusCode7().charAt(2) == '2' ? 0 : 1;
                items.add(new ListItem(2, "", false, "", 7, 17, "INDOOR", "", 7, 17,
                        ((DeviceConfig) deviceList.get(16)).getFuncName7(),
                        ((DeviceConfig) deviceList.get(16)).getFuncCode7(),
                        ((DeviceConfig) deviceList.get(16)).getNotifyType7(),
                        ((DeviceConfig) deviceList.get(16)).getAddPush7(),
                        ((DeviceConfig) deviceList.get(16)).getTvPush7(),
                        index7, flag7a, flag7b));
                items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
                items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
                int index8 = ConfigIndexHelper.getLevelIndex((DeviceConfig) deviceList.get(16), 0, 1);
                int flag8a = ((DeviceConfig) deviceList.get(16)).getStatusCode8().charAt(1) == '0' ? 0 : 1;
                int flag8b = ((DeviceConfig) deviceList.get(16)).getStatusCode8().charAt(2) == '2' ? 0 : 1;
                items.add(new ListItem(2, "", false, "", 8, 17, "INDOOR", "", 8, 17,
                        ((DeviceConfig) deviceList.get(16)).getFuncName8(),
                        ((DeviceConfig) deviceList.get(16)).getFuncCode8(),
                        ((DeviceConfig) deviceList.get(16)).getNotifyType8(),
                        ((DeviceConfig) deviceList.get(16)).getAddPush8(),
                        ((DeviceConfig) deviceList.get(16)).getTvPush8(),
                        index8, flag8a, flag8b));
                items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
                items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
                // The two blank rows above are added whether or not function 9 is shown. The
                // function 9 row appears only when getFuncFlag9() returns 1. It takes its index
                // from getFuncIndex9 and carries the fixed flags 0 and 1 rather than values parsed
                // from a status code.
                if (((DeviceConfig) deviceList.get(16)).getFuncFlag9() == 1) {
                    items.add(new ListItem(2, "", false, "", 9, 17, "INDOOR", "", 9, 17,
                            ((DeviceConfig) deviceList.get(16)).getFuncName9(),
                            ((DeviceConfig) deviceList.get(16)).getFuncCode9(),
                            ((DeviceConfig) deviceList.get(16)).getNotifyType9(),
                            ((DeviceConfig) deviceList.get(16)).getAddPush9(),
                            ((DeviceConfig) deviceList.get(16)).getTvPush9(),
                            ((DeviceConfig) deviceList.get(16)).getFuncIndex9(), 0, 1));
                }
                items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
                items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
                // Digital input section
                items.add(new ListItem(2, "", false, "", 0, 1, "DIX", "", 0, 17,
                        getResources().getString(R.string.str_type_pdn1201_security_di), 0, 0, 0, 0,
                        0, 0, 0));
                items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
                items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
                // The first character of an input status must be a decimal digit, so the index
                // lies in 0 to 9. A non-digit throws NumberFormatException, and an empty status
                // throws before that. For example, "31" gives index 3 and, because its second
                // character is not '0', flag 1.
                int diIndex1 = Integer.valueOf(((DeviceConfig) deviceList.get(16)).getInputStatus1().substring(0, 1));
                int diFlag1 = ((DeviceConfig) deviceList.get(16)).getInputStatus1().charAt(1) == '0' ? 0 : 1;
                // An empty input name falls back to the localized unnamed label. A null name would
                // throw here, because length() is called on it.
                items.add(new ListItem(2, "", false, "", 1, 1, "DIX", "", 1, 17,
                        ((DeviceConfig) deviceList.get(16)).getInputName1().length() == 0
                        ? getResources().getString(R.string.str_type_pdn1201_security_unnamed)
                        : ((DeviceConfig) deviceList.get(16)).getInputName1(),
                        ((DeviceConfig) deviceList.get(16)).getInputValue1(), 0, 0, 0, diIndex1, diFlag1, 0));
                items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
                items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
                int diIndex2 = Integer.valueOf(((DeviceConfig) deviceList.get(16)).getInputStatus2().substring(0, 1));
                int diFlag2 = ((DeviceConfig) deviceList.get(16)).getInputStatus2().charAt(1) == '0' ? 0 : 1;
                items.add(new ListItem(2, "", false, "", 2, 1, "DIX", "", 2, 17,
                        ((DeviceConfig) deviceList.get(16)).getInputName2().length() == 0
                        ? getResources().getString(R.string.str_type_pdn1201_security_unnamed)
                        : ((DeviceConfig) deviceList.get(16)).getInputName2(),
                        ((DeviceConfig) deviceList.get(16)).getInputValue2(), 0, 0, 0, diIndex2, diFlag2, 0));
                items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
                items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
                int diIndex3 = Integer.valueOf(((DeviceConfig) deviceList.get(16)).getInputStatus3().substring(0, 1));
                int diFlag3 = ((DeviceConfig) deviceList.get(16)).getInputStatus3().charAt(1) == '0' ? 0 : 1;
                items.add(new ListItem(2, "", false, "", 3, 1, "DIX", "", 3, 17,
                        ((DeviceConfig) deviceList.get(16)).getInputName3().length() == 0
                        ? getResources().getString(R.string.str_type_pdn1201_security_unnamed)
                        : ((DeviceConfig) deviceList.get(16)).getInputName3(),
                        ((DeviceConfig) deviceList.get(16)).getInputValue3(), 0, 0, 0, diIndex3, diFlag3, 0));
                items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
                items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
                int diIndex4 = Integer.valueOf(((DeviceConfig) deviceList.get(16)).getInputStatus4().substring(0, 1));
                int diFlag4 = ((DeviceConfig) deviceList.get(16)).getInputStatus4().charAt(1) == '0' ? 0 : 1;
                items.add(new ListItem(2, "", false, "", 4, 1, "DIX", "", 4, 17,
                        ((DeviceConfig) deviceList.get(16)).getInputName4().length() == 0
                        ? getResources().getString(R.string.str_type_pdn1201_security_unnamed)
                        : ((DeviceConfig) deviceList.get(16)).getInputName4(),
                        ((DeviceConfig) deviceList.get(16)).getInputValue4(), 0, 0, 0, diIndex4, diFlag4, 0));
                items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
                items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
                int diIndex5 = Integer.valueOf(((DeviceConfig) deviceList.get(16)).getInputStatus5().substring(0, 1));
                int diFlag5 = ((DeviceConfig) deviceList.get(16)).getInputStatus5().charAt(1) == '0' ? 0 : 1;
                items.add(new ListItem(2, "", false, "", 5, 1, "DIX", "", 5, 17,
                        ((DeviceConfig) deviceList.get(16)).getInputName5().length() == 0
                        ? getResources().getString(R.string.str_type_pdn1201_security_unnamed)
                        : ((DeviceConfig) deviceList.get(16)).getInputName5(),
                        ((DeviceConfig) deviceList.get(16)).getInputValue5(), 0, 0, 0, diIndex5, diFlag5, 0));
                items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
                items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
                int diIndex6 = Integer.valueOf(((DeviceConfig) deviceList.get(16)).getInputStatus6().substring(0, 1));
                int diFlag6 = ((DeviceConfig) deviceList.get(16)).getInputStatus6().charAt(1) == '0' ? 0 : 1;
                items.add(new ListItem(2, "", false, "", 6, 1, "DIX", "", 6, 17,
                        ((DeviceConfig) deviceList.get(16)).getInputName6().length() == 0
                        ? getResources().getString(R.string.str_type_pdn1201_security_unnamed)
                        : ((DeviceConfig) deviceList.get(16)).getInputName6(),
                        ((DeviceConfig) deviceList.get(16)).getInputValue6(), 0, 0, 0, diIndex6, diFlag6, 0));
                items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
                items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
                // Digital output section
                items.add(new ListItem(2, "", false, "", 0, 1, "DOX", "", 0, 17,
                        getResources().getString(R.string.str_type_pdn1201_security_do), 0, 0, 0, 0,
                        0, 0, 0));
                items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
                items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
                int doIndex1 = ConfigIndexHelper.getDoIndex((DeviceConfig) deviceList.get(16), 0, 1);
                int doFlag1 = ((DeviceConfig) deviceList.get(16)).getOutputStatus1().charAt(1) == '0' ? 0 : 1;
                items.add(new ListItem(2, "", false, "", 1, 1, "DOX", "", 1, 17,
                        ((DeviceConfig) deviceList.get(16)).getOutputName1().length() == 0
                        ? getResources().getString(R.string.str_type_pdn1201_security_unnamed)
                        : ((DeviceConfig) deviceList.get(16)).getOutputName1(),
                        ((DeviceConfig) deviceList.get(16)).getOutputValue1(), 0, 0, 0, doIndex1, doFlag1, 0));
                items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
                items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
                // Outputs 2 to 4 take their index from the first character of the output status,
                // with the same digit rule as the inputs: "20" gives index 2 and flag 0. Output 1
                // takes its index from ConfigIndexHelper.getDoIndex instead.
                int doIndex2 = Integer.valueOf(((DeviceConfig) deviceList.get(16)).getOutputStatus2().substring(0, 1));
                int doFlag2 = ((DeviceConfig) deviceList.get(16)).getOutputStatus2().charAt(1) == '0' ? 0 : 1;
                items.add(new ListItem(2, "", false, "", 2, 1, "DOX", "", 2, 17,
                        ((DeviceConfig) deviceList.get(16)).getOutputName2().length() == 0
                        ? getResources().getString(R.string.str_type_pdn1201_security_unnamed)
                        : ((DeviceConfig) deviceList.get(16)).getOutputName2(),
                        ((DeviceConfig) deviceList.get(16)).getOutputValue2(), 0, 0, 0, doIndex2, doFlag2, 0));
                items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
                items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
                int doIndex3 = Integer.valueOf(((DeviceConfig) deviceList.get(16)).getOutputStatus3().substring(0, 1));
                int doFlag3 = ((DeviceConfig) deviceList.get(16)).getOutputStatus3().charAt(1) == '0' ? 0 : 1;
                items.add(new ListItem(2, "", false, "", 3, 1, "DOX", "", 3, 17,
                        ((DeviceConfig) deviceList.get(16)).getOutputName3().length() == 0
                        ? getResources().getString(R.string.str_type_pdn1201_security_unnamed)
                        : ((DeviceConfig) deviceList.get(16)).getOutputName3(),
                        ((DeviceConfig) deviceList.get(16)).getOutputValue3(), 0, 0, 0, doIndex3, doFlag3, 0));
                items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
                items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
                int doIndex4 = Integer.valueOf(((DeviceConfig) deviceList.get(16)).getOutputStatus4().substring(0, 1));
                int doFlag4 = ((DeviceConfig) deviceList.get(16)).getOutputStatus4().charAt(1) == '0' ? 0 : 1;
                items.add(new ListItem(2, "", false, "", 4, 1, "DOX", "", 4, 17,
                        ((DeviceConfig) deviceList.get(16)).getOutputName4().length() == 0
                        ? getResources().getString(R.string.str_type_pdn1201_security_unnamed)
                        : ((DeviceConfig) deviceList.get(16)).getOutputName4(),
                        ((DeviceConfig) deviceList.get(16)).getOutputValue4(), 0, 0, 0, doIndex4, doFlag4, 0));
            } else {
                String[] otherCodes = this.codes;
                // This branch is reached only when entry 16 lacks "232#2#" or the array is shorter
                // than 17. "232#1#" or "232#3#" adds a single output row. Any other code leaves
                // only functions 1 to 4 before the closing rows. The second contains check reads
                // the same array as otherCodes, and the && keeps both checks behind the length
                // test.
                if (otherCodes.length >= 17 && (otherCodes[16].contains("232#1#") || this.codes[16].contains("232#3#"))) {
                    items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
                    items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
                    // Digital output section with a single output
                    items.add(new ListItem(2, "", false, "", 0, 1, "DOX", "", 0, 17,
                            getResources().getString(R.string.str_type_pdn1201_security_do), 0, 0, 0,
                            0, 0, 0, 0));
                    items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
                    items.add(new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
                    // A single output row, built the same way as output 1 of the full layout.
                    int doIndex1 = ConfigIndexHelper.getDoIndex((DeviceConfig) deviceList.get(16), 0, 1);
                    int doFlag1 = ((DeviceConfig) deviceList.get(16)).getOutputStatus1().charAt(1) == '0' ? 0 : 1;
                    items.add(new ListItem(2, "", false, "", 1, 1, "DOX", "", 1, 17,
                            ((DeviceConfig) deviceList.get(16)).getOutputName1().length() == 0
                            ? getResources().getString(R.string.str_type_pdn1201_security_unnamed)
                            : ((DeviceConfig) deviceList.get(16)).getOutputName1(),
                            ((DeviceConfig) deviceList.get(16)).getOutputValue1(), 0, 0, 0, doIndex1, doFlag1, 0));
                }
            }
            // These two closing rows are added for every layout once the entry is enabled, and the
            // last one has type 3. This blank row passes 0 in its sixth argument, where the blank
            // rows above pass 1.
            items.add(new ListItem(-1, "", false, "", 0, 0, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            items.add(new ListItem(3, "", false, "", 0, 0, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
        }
    }
}
