package tw.drasazo.reega;

import h.BaseActivity;
import he.ConfigIndexHelper;
import he.DeviceConfig;
import he.ListItem;

import java.util.ArrayList;

/**
 * Builds the item list for the EM2231 security screen from configuration 13 of the shared device
 * list and the matching entry of codes. Each ListItem takes a type in its first argument. Type 1
 * is the header, 2 is a data row, 3 is the last entry, and -1 entries carry no text and all-zero
 * fields.
 */
public class MqttEM2231SecurityActivity extends BaseActivity {

    /**
     * This is static, so every instance reads the same list. buildItems always reads element 13
     * and never any other.
     */
    public static ArrayList deviceList;
    /**
     * Must be set before buildItems runs, because the header title reads resources through this
     * reference. DIX and DOX labels come from this activity's own getResources() instead.
     */
    public MqttEM2231SecurityActivity activity;
    /**
     * buildItems reads element 13 only, and only when there are at least 14 elements. Its text
     * picks which optional sections appear.
     */
    public String[] codes;
    /**
     * Receives the built entries. It must be non-null before buildItems is called, or the first
     * add throws NullPointerException.
     */
    public ArrayList items;

    /**
     * Appends the list entries for configuration 13 to items in display order, and never clears
     * items first. A caller that rebuilds must empty the list itself, or every entry shows up
     * twice. deviceList needs at least 14 elements, and element 13 must be a DeviceConfig, or get
     * or the cast throws. If any step throws, the entries added so far stay in items.
     * categoryPosition is not read.
     */
    public final void buildItems(int categoryPosition) {
        // When the indoor flag of configuration 13 is off, nothing is added and items is left
        // exactly as it was.
        if (((DeviceConfig)deviceList.get(13)).isIndoorEnabled()) {
            // This is the header entry. Its title joins two string resources with the literal "14"
            // between them, and it carries 14 and "INDOOR" like the indoor rows below.
            ListItem item1 = new ListItem(
                    1,
                    activity.getResources().getString(R.string.str_main_indoor_ext) + "14" + activity.getResources().getString(R.string.str_activity_func),
                    false,
                    "",
                    0,
                    14,
                    "INDOOR",
                    "",
                    0,
                    0,
                    "",
                    0,
                    0,0,0,0,0,0);
            items.add(item1);

            // Each data row is preceded by two blank type -1 entries. Adding or removing a row
            // means adding or removing its pair too, or the spacing shifts.
            ListItem item2 = new ListItem(
                    -1,
                    "",
                    false,
                    "",
                    0,
                    1,
                    "",
                    "",
                    0,
                    0,
                    "",
                    0,
                    0,0,0,0,0,0);
            items.add(item2);
            ListItem item15 = new ListItem(
                    -1,
                    "",
                    false,
                    "",
                    0,
                    1,
                    "",
                    "",
                    0,
                    0,
                    "",
                    0,
                    0,0,0,0,0,0);
            items.add(item15);
            // Rows 1 to 8 follow the same pattern. The draw index comes from the matching
            // calcIndexN helper called with (config, 0, 1), and the two flags come from the
            // matching rowNCode().
            int drawIndex = ConfigIndexHelper.calcIndex1(((DeviceConfig)deviceList.get(13)),0,1);
            int drawValue = 1;
            // Every rowNCode() string needs at least three characters, or charAt throws
            // StringIndexOutOfBoundsException. Only an exact '0' at index 1 clears drawValue, and
            // only an exact '2' at index 2 clears onAlarm. Any other character leaves the value at
            // 1, and index 0 is not read here. For example, "x02" gives drawValue 0 and onAlarm 0,
            // while "x13" gives 1 and 1.
            if(((DeviceConfig)deviceList.get(13)).indoorCode().charAt(1) == '0'){
                drawValue = 0;
            }
            int onAlarm = 1;
            if(((DeviceConfig)deviceList.get(13)).indoorCode().charAt(2) == '2'){
                onAlarm = 0;
            }
            // This is indoor row 1. The row number appears as both the fifth and ninth argument,
            // with 14 and "INDOOR" beside them. Rows 2 to 9 change only these numbers, their five
            // rowN fields and the three computed values.
            ListItem item3 = new ListItem(
                    2,
                    "",
                    false,
                    "",
                    1,
                    14,
                    "INDOOR",
                    "",
                    1,
                    14,
                    ((DeviceConfig)deviceList.get(13)).indoorField1(),
                    ((DeviceConfig)deviceList.get(13)).indoorField2(),
                    ((DeviceConfig)deviceList.get(13)).indoorField3(),
                    ((DeviceConfig)deviceList.get(13)).indoorField4(),
                    ((DeviceConfig)deviceList.get(13)).indoorField5(),
                    drawIndex,
                    drawValue,onAlarm);
            items.add(item3);
            ListItem item13 = new ListItem(
                    -1,
                    "",
                    false,
                    "",
                    0,
                    1,
                    "",
                    "",
                    0,
                    0,
                    "",
                    0,
                    0,0,0,0,0,0);
            items.add(item13);
            ListItem item16 = new ListItem(
                    -1,
                    "",
                    false,
                    "",
                    0,
                    1,
                    "",
                    "",
                    0,
                    0,
                    "",
                    0,
                    0,0,0,0,0,0);
            items.add(item16);
            // Row 2 uses calcIndex2 and row2Code() under the same three-character rule as row 1.
            int drawIndex2 = ConfigIndexHelper.calcIndex2(((DeviceConfig)deviceList.get(13)),0,1);
            int drawValue2 = 1;
            if(((DeviceConfig)deviceList.get(13)).row2Code().charAt(1) == '0'){
                drawValue2 = 0;
            }
            int onAlarm2 = 1;
            if(((DeviceConfig)deviceList.get(13)).row2Code().charAt(2) == '2'){
                onAlarm2 = 0;
            }
            ListItem item4 = new ListItem(
                    2,
                    "",
                    false,
                    "",
                    2,
                    14,
                    "INDOOR",
                    "",
                    2,
                    14,
                    ((DeviceConfig)deviceList.get(13)).row2Field1(),
                    ((DeviceConfig)deviceList.get(13)).row2Field2(),
                    ((DeviceConfig)deviceList.get(13)).row2Field3(),
                    ((DeviceConfig)deviceList.get(13)).row2Field4(),
                    ((DeviceConfig)deviceList.get(13)).row2Field5(),
                    drawIndex2,
                    drawValue2,onAlarm2);
            items.add(item4);
            ListItem item5 = new ListItem(
                    -1,
                    "",
                    false,
                    "",
                    0,
                    1,
                    "",
                    "",
                    0,
                    0,
                    "",
                    0,
                    0,0,0,0,0,0);
            items.add(item5);
            ListItem item17 = new ListItem(
                    -1,
                    "",
                    false,
                    "",
                    0,
                    1,
                    "",
                    "",
                    0,
                    0,
                    "",
                    0,
                    0,0,0,0,0,0);
            items.add(item17);
            int drawIndex3 = ConfigIndexHelper.calcIndex3(((DeviceConfig)deviceList.get(13)),0,1);
            int drawValue3 = 1;
            if(((DeviceConfig)deviceList.get(13)).row3Code().charAt(1) == '0'){
                drawValue3 = 0;
            }
            int onAlarm3 = 1;
            if(((DeviceConfig)deviceList.get(13)).row3Code().charAt(2) == '2'){
                onAlarm3 = 0;
            }
            ListItem item6 = new ListItem(
                    2,
                    "",
                    false,
                    "",
                    3,
                    14,
                    "INDOOR",
                    "",
                    3,
                    14,
                    ((DeviceConfig)deviceList.get(13)).row3Field1(),
                    ((DeviceConfig)deviceList.get(13)).row3Field2(),
                    ((DeviceConfig)deviceList.get(13)).row3Field3(),
                    ((DeviceConfig)deviceList.get(13)).row3Field4(),
                    ((DeviceConfig)deviceList.get(13)).row3Field5(),
                    drawIndex3,
                    drawValue3,onAlarm3);
            items.add(item6);
            ListItem item7 = new ListItem(
                    -1,
                    "",
                    false,
                    "",
                    0,
                    1,
                    "",
                    "",
                    0,
                    0,
                    "",
                    0,
                    0,0,0,0,0,0);
            items.add(item7);
            ListItem item18 = new ListItem(
                    -1,
                    "",
                    false,
                    "",
                    0,
                    1,
                    "",
                    "",
                    0,
                    0,
                    "",
                    0,
                    0,0,0,0,0,0);
            items.add(item18);
            int drawIndex4 = ConfigIndexHelper.calcIndex4(((DeviceConfig)deviceList.get(13)),0,1);
            int drawValue4 = 1;
            if(((DeviceConfig)deviceList.get(13)).row4Code().charAt(1) == '0'){
                drawValue4 = 0;
            }
            int onAlarm4 = 1;
            if(((DeviceConfig)deviceList.get(13)).row4Code().charAt(2) == '2'){
                onAlarm4 = 0;
            }
            ListItem item8 = new ListItem(
                    2,
                    "",
                    false,
                    "",
                    4,
                    14,
                    "INDOOR",
                    "",
                    4,
                    14,
                    ((DeviceConfig)deviceList.get(13)).row4Field1(),
                    ((DeviceConfig)deviceList.get(13)).row4Field2(),
                    ((DeviceConfig)deviceList.get(13)).row4Field3(),
                    ((DeviceConfig)deviceList.get(13)).row4Field4(),
                    ((DeviceConfig)deviceList.get(13)).row4Field5(),
                    drawIndex4,
                    drawValue4,onAlarm4);
            items.add(item8);
            // Which extra rows follow row 4 depends only on codes[13]. The "232#2#" test runs
            // first, so a string that matches both patterns takes this full branch. A string
            // matching neither pattern adds nothing here and goes straight to the closing items.
            // The length check keeps codes[13] in range, but codes itself must not be null.
            if(codes.length >= 14 && codes[13].contains("232#2#")){
                ListItem item9 = new ListItem(
                        -1,
                        "",
                        false,
                        "",
                        0,
                        1,
                        "",
                        "",
                        0,
                        0,
                        "",
                        0,
                        0,0,0,0,0,0);
                items.add(item9);
                ListItem item91 = new ListItem(
                        -1,
                        "",
                        false,
                        "",
                        0,
                        1,
                        "",
                        "",
                        0,
                        0,
                        "",
                        0,
                        0,0,0,0,0,0);
                items.add(item91);
                // Rows 5 to 8 exist only in the "232#2#" branch, so their codes are read only when
                // that branch runs.
                int drawIndex5 = ConfigIndexHelper.calcIndex5(((DeviceConfig)deviceList.get(13)),0,1);
                int drawValue5 = 1;
                if(((DeviceConfig)deviceList.get(13)).row5Code().charAt(1) == '0'){
                    drawValue5 = 0;
                }
                int onAlarm5 = 1;
                if(((DeviceConfig)deviceList.get(13)).row5Code().charAt(2) == '2'){
                    onAlarm5 = 0;
                }
                ListItem item92 = new ListItem(
                        2,
                        "",
                        false,
                        "",
                        5,
                        14,
                        "INDOOR",
                        "",
                        5,
                        14,
                        ((DeviceConfig)deviceList.get(13)).row5Field1(),
                        ((DeviceConfig)deviceList.get(13)).row5Field2(),
                        ((DeviceConfig)deviceList.get(13)).row5Field3(),
                        ((DeviceConfig)deviceList.get(13)).row5Field4(),
                        ((DeviceConfig)deviceList.get(13)).row5Field5(),
                        drawIndex5,
                        drawValue5,onAlarm5);
                items.add(item92);
                ListItem item10 = new ListItem(
                        -1,
                        "",
                        false,
                        "",
                        0,
                        1,
                        "",
                        "",
                        0,
                        0,
                        "",
                        0,
                        0,0,0,0,0,0);
                items.add(item10);
                ListItem item10a = new ListItem(
                        -1,
                        "",
                        false,
                        "",
                        0,
                        1,
                        "",
                        "",
                        0,
                        0,
                        "",
                        0,
                        0,0,0,0,0,0);
                items.add(item10a);
                int drawIndex6 = ConfigIndexHelper.calcIndex6(((DeviceConfig)deviceList.get(13)),0,1);
                int drawValue6 = 1;
                if(((DeviceConfig)deviceList.get(13)).row6Code().charAt(1) == '0'){
                    drawValue6 = 0;
                }
                int onAlarm6 = 1;
                if(((DeviceConfig)deviceList.get(13)).row6Code().charAt(2) == '2'){
                    onAlarm6 = 0;
                }
                ListItem item101 = new ListItem(
                        2,
                        "",
                        false,
                        "",
                        6,
                        14,
                        "INDOOR",
                        "",
                        6,
                        14,
                        ((DeviceConfig)deviceList.get(13)).row6Field1(),
                        ((DeviceConfig)deviceList.get(13)).row6Field2(),
                        ((DeviceConfig)deviceList.get(13)).row6Field3(),
                        ((DeviceConfig)deviceList.get(13)).row6Field4(),
                        ((DeviceConfig)deviceList.get(13)).row6Field5(),
                        drawIndex6,
                        drawValue6,onAlarm6);
                items.add(item101);
                ListItem item102 = new ListItem(
                        -1,
                        "",
                        false,
                        "",
                        0,
                        1,
                        "",
                        "",
                        0,
                        0,
                        "",
                        0,
                        0,0,0,0,0,0);
                items.add(item102);
                ListItem item102a = new ListItem(
                        -1,
                        "",
                        false,
                        "",
                        0,
                        1,
                        "",
                        "",
                        0,
                        0,
                        "",
                        0,
                        0,0,0,0,0,0);
                items.add(item102a);
                int drawIndex7 = ConfigIndexHelper.calcIndex7(((DeviceConfig)deviceList.get(13)),0,1);
                int drawValue7 = 1;
                if(((DeviceConfig)deviceList.get(13)).row7Code().charAt(1) == '0'){
                    drawValue7 = 0;
                }
                int onAlarm7 = 1;
                if(((DeviceConfig)deviceList.get(13)).row7Code().charAt(2) == '2'){
                    onAlarm7 = 0;
                }
                ListItem item103 = new ListItem(
                        2,
                        "",
                        false,
                        "",
                        7,
                        14,
                        "INDOOR",
                        "",
                        7,
                        14,
                        ((DeviceConfig)deviceList.get(13)).row7Field1(),
                        ((DeviceConfig)deviceList.get(13)).row7Field2(),
                        ((DeviceConfig)deviceList.get(13)).row7Field3(),
                        ((DeviceConfig)deviceList.get(13)).row7Field4(),
                        ((DeviceConfig)deviceList.get(13)).row7Field5(),
                        drawIndex7,
                        drawValue7,onAlarm7);
                items.add(item103);
                ListItem item104 = new ListItem(
                        -1,
                        "",
                        false,
                        "",
                        0,
                        1,
                        "",
                        "",
                        0,
                        0,
                        "",
                        0,
                        0,0,0,0,0,0);
                items.add(item104);
                ListItem item104a = new ListItem(
                        -1,
                        "",
                        false,
                        "",
                        0,
                        1,
                        "",
                        "",
                        0,
                        0,
                        "",
                        0,
                        0,0,0,0,0,0);
                items.add(item104a);
                int drawIndex8 = ConfigIndexHelper.calcIndex8(((DeviceConfig)deviceList.get(13)),0,1);
                int drawValue8 = 1;
                if(((DeviceConfig)deviceList.get(13)).row8Code().charAt(1) == '0'){
                    drawValue8 = 0;
                }
                int onAlarm8 = 1;
                if(((DeviceConfig)deviceList.get(13)).row8Code().charAt(2) == '2'){
                    onAlarm8 = 0;
                }
                ListItem item105 = new ListItem(
                        2,
                        "",
                        false,
                        "",
                        8,
                        14,
                        "INDOOR",
                        "",
                        8,
                        14,
                        ((DeviceConfig)deviceList.get(13)).row8Field1(),
                        ((DeviceConfig)deviceList.get(13)).row8Field2(),
                        ((DeviceConfig)deviceList.get(13)).row8Field3(),
                        ((DeviceConfig)deviceList.get(13)).row8Field4(),
                        ((DeviceConfig)deviceList.get(13)).row8Field5(),
                        drawIndex8,
                        drawValue8,onAlarm8);
                items.add(item105);
                ListItem item106 = new ListItem(
                        -1,
                        "",
                        false,
                        "",
                        0,
                        1,
                        "",
                        "",
                        0,
                        0,
                        "",
                        0,
                        0,0,0,0,0,0);
                items.add(item106);
                ListItem item106a = new ListItem(
                        -1,
                        "",
                        false,
                        "",
                        0,
                        1,
                        "",
                        "",
                        0,
                        0,
                        "",
                        0,
                        0,0,0,0,0,0);
                items.add(item106a);
                // Row 9 is added only when isRow9Enabled() returns exactly 1. Unlike rows 1 to 8,
                // its index comes straight from row9Value() and its code is never read, so
                // drawValue is fixed at 0 and onAlarm at 1. The blank pairs around it are added
                // either way, so with row 9 off, four blank entries sit in a row between row 8 and
                // the DIX header.
                if(((DeviceConfig)deviceList.get(13)).isRow9Enabled() == 1){
                    ListItem item107 = new ListItem(
                            2,
                            "",
                            false,
                            "",
                            9,
                            14,
                            "INDOOR",
                            "",
                            9,
                            14,
                            ((DeviceConfig)deviceList.get(13)).row9Field1(),
                            ((DeviceConfig)deviceList.get(13)).row9Field2(),
                            ((DeviceConfig)deviceList.get(13)).row9Field3(),
                            ((DeviceConfig)deviceList.get(13)).row9Field4(),
                            ((DeviceConfig)deviceList.get(13)).row9Field5(),
                            ((DeviceConfig)deviceList.get(13)).row9Value(),
                            0,1);
                    items.add(item107);
                }
                ListItem item11 = new ListItem(
                        -1,
                        "",
                        false,
                        "",
                        0,
                        1,
                        "",
                        "",
                        0,
                        0,
                        "",
                        0,
                        0,0,0,0,0,0);
                items.add(item11);
                ListItem item12 = new ListItem(
                        -1,
                        "",
                        false,
                        "",
                        0,
                        1,
                        "",
                        "",
                        0,
                        0,
                        "",
                        0,
                        0,0,0,0,0,0);
                items.add(item12);
                // This is the DIX section header. Its title comes from a resource, its tag is
                // "DIX", and its index and value fields stay 0.
                ListItem item109 = new ListItem(
                        2,
                        "",
                        false,
                        "",
                        0,
                        1,
                        "DIX",
                        "",
                        0,
                        14,
                        getResources().getString(R.string.str_type_pdn1201_security_di),
                        0,
                        0,0,0,0,0,0);
                items.add(item109);
                ListItem item109a = new ListItem(
                        -1,
                        "",
                        false,
                        "",
                        0,
                        1,
                        "",
                        "",
                        0,
                        0,
                        "",
                        0,
                        0,0,0,0,0,0);
                items.add(item109a);
                ListItem item109b = new ListItem(
                        -1,
                        "",
                        false,
                        "",
                        0,
                        1,
                        "",
                        "",
                        0,
                        0,
                        "",
                        0,
                        0,0,0,0,0,0);
                items.add(item109b);
                // The DIX index is the first character of the code parsed as a decimal number. A
                // code "31" gives index 3 and value 1, and "40" gives index 4 and value 0. A first
                // character that is not a digit throws NumberFormatException, and a code shorter
                // than two characters throws at the charAt below. Either failure ends the build
                // with the earlier items still in the list.
                int dixEntry1Index = Integer.valueOf(((DeviceConfig)deviceList.get(13)).dixEntry1Code().substring(0,1));
                int dixEntry1Value = 1;
                if(((DeviceConfig)deviceList.get(13)).dixEntry1Code().charAt(1) == '0'){
                    dixEntry1Value = 0;
                }
                // An empty DIX name is shown as the "unnamed" resource string. Any non-empty name
                // is shown as is. onAlarm is always 0 for DIX entries.
                ListItem item110 = new ListItem(
                        2,
                        "",
                        false,
                        "",
                        1,
                        1,
                        "DIX",
                        "",
                        1,
                        14,
                        ((DeviceConfig)deviceList.get(13)).dixEntry1Name().length() == 0 ?
                                getResources().getString(R.string.str_type_pdn1201_security_unnamed) :
                                ((DeviceConfig)deviceList.get(13)).dixEntry1Name(),
                        ((DeviceConfig)deviceList.get(13)).dixEntry1Value(),
                        0,0,0,
                        dixEntry1Index,
                        dixEntry1Value,0);
                items.add(item110);
                ListItem item110a = new ListItem(
                        -1,
                        "",
                        false,
                        "",
                        0,
                        1,
                        "",
                        "",
                        0,
                        0,
                        "",
                        0,
                        0,0,0,0,0,0);
                items.add(item110a);
                ListItem item110b = new ListItem(
                        -1,
                        "",
                        false,
                        "",
                        0,
                        1,
                        "",
                        "",
                        0,
                        0,
                        "",
                        0,
                        0,0,0,0,0,0);
                items.add(item110b);
                int dixEntry2Index = Integer.valueOf(((DeviceConfig)deviceList.get(13)).dixEntry2Code().substring(0,1));
                int dixEntry2Value = 1;
                if(((DeviceConfig)deviceList.get(13)).dixEntry2Code().charAt(1) == '0'){
                    dixEntry2Value = 0;
                }
                ListItem item111 = new ListItem(
                        2,
                        "",
                        false,
                        "",
                        2,
                        1,
                        "DIX",
                        "",
                        2,
                        14,
                        ((DeviceConfig)deviceList.get(13)).dixEntry2Name().length() == 0 ?
                                getResources().getString(R.string.str_type_pdn1201_security_unnamed) :
                                ((DeviceConfig)deviceList.get(13)).dixEntry2Name(),
                        ((DeviceConfig)deviceList.get(13)).dixEntry2Value(),
                        0,0,0,
                        dixEntry2Index,
                        dixEntry2Value,0);
                items.add(item111);
                ListItem item111a = new ListItem(
                        -1,
                        "",
                        false,
                        "",
                        0,
                        1,
                        "",
                        "",
                        0,
                        0,
                        "",
                        0,
                        0,0,0,0,0,0);
                items.add(item111a);
                ListItem item111b = new ListItem(
                        -1,
                        "",
                        false,
                        "",
                        0,
                        1,
                        "",
                        "",
                        0,
                        0,
                        "",
                        0,
                        0,0,0,0,0,0);
                items.add(item111b);
                int dixEntry3Index = Integer.valueOf(((DeviceConfig)deviceList.get(13)).dixEntry3Code().substring(0,1));
                int dixEntry3Value = 1;
                if(((DeviceConfig)deviceList.get(13)).dixEntry3Code().charAt(1) == '0'){
                    dixEntry3Value = 0;
                }
                ListItem item112 = new ListItem(
                        2,
                        "",
                        false,
                        "",
                        3,
                        1,
                        "DIX",
                        "",
                        3,
                        14,
                        ((DeviceConfig)deviceList.get(13)).dixEntry3Name().length() == 0 ?
                                getResources().getString(R.string.str_type_pdn1201_security_unnamed) :
                                ((DeviceConfig)deviceList.get(13)).dixEntry3Name(),
                        ((DeviceConfig)deviceList.get(13)).dixEntry3Value(),
                        0,0,0,
                        dixEntry3Index,
                        dixEntry3Value,0);
                items.add(item112);
                ListItem item112a = new ListItem(
                        -1,
                        "",
                        false,
                        "",
                        0,
                        1,
                        "",
                        "",
                        0,
                        0,
                        "",
                        0,
                        0,0,0,0,0,0);
                items.add(item112a);
                ListItem item112b = new ListItem(
                        -1,
                        "",
                        false,
                        "",
                        0,
                        1,
                        "",
                        "",
                        0,
                        0,
                        "",
                        0,
                        0,0,0,0,0,0);
                items.add(item112b);
                int dixEntry4Index = Integer.valueOf(((DeviceConfig)deviceList.get(13)).dixEntry4Code().substring(0,1));
                int dixEntry4Value = 1;
                if(((DeviceConfig)deviceList.get(13)).dixEntry4Code().charAt(1) == '0'){
                    dixEntry4Value = 0;
                }
                ListItem item113 = new ListItem(
                        2,
                        "",
                        false,
                        "",
                        4,
                        1,
                        "DIX",
                        "",
                        4,
                        14,
                        ((DeviceConfig)deviceList.get(13)).dixEntry4Name().length() == 0 ?
                                getResources().getString(R.string.str_type_pdn1201_security_unnamed) :
                                ((DeviceConfig)deviceList.get(13)).dixEntry4Name(),
                        ((DeviceConfig)deviceList.get(13)).dixEntry4Value(),
                        0,0,0,
                        dixEntry4Index,
                        dixEntry4Value,0);
                items.add(item113);
                ListItem item113a = new ListItem(
                        -1,
                        "",
                        false,
                        "",
                        0,
                        1,
                        "",
                        "",
                        0,
                        0,
                        "",
                        0,
                        0,0,0,0,0,0);
                items.add(item113a);
                ListItem item113b = new ListItem(
                        -1,
                        "",
                        false,
                        "",
                        0,
                        1,
                        "",
                        "",
                        0,
                        0,
                        "",
                        0,
                        0,0,0,0,0,0);
                items.add(item113b);
                int dixEntry5Index = Integer.valueOf(((DeviceConfig)deviceList.get(13)).dixEntry5Code().substring(0,1));
                int dixEntry5Value = 1;
                if(((DeviceConfig)deviceList.get(13)).dixEntry5Code().charAt(1) == '0'){
                    dixEntry5Value = 0;
                }
                ListItem item114 = new ListItem(
                        2,
                        "",
                        false,
                        "",
                        5,
                        1,
                        "DIX",
                        "",
                        5,
                        14,
                        ((DeviceConfig)deviceList.get(13)).dixEntry5Name().length() == 0 ?
                                getResources().getString(R.string.str_type_pdn1201_security_unnamed) :
                                ((DeviceConfig)deviceList.get(13)).dixEntry5Name(),
                        ((DeviceConfig)deviceList.get(13)).dixEntry5Value(),
                        0,0,0,
                        dixEntry5Index,
                        dixEntry5Value,0);
                items.add(item114);
                ListItem item114a = new ListItem(
                        -1,
                        "",
                        false,
                        "",
                        0,
                        1,
                        "",
                        "",
                        0,
                        0,
                        "",
                        0,
                        0,0,0,0,0,0);
                items.add(item114a);
                ListItem item114b = new ListItem(
                        -1,
                        "",
                        false,
                        "",
                        0,
                        1,
                        "",
                        "",
                        0,
                        0,
                        "",
                        0,
                        0,0,0,0,0,0);
                items.add(item114b);
                int dixEntry6Index = Integer.valueOf(((DeviceConfig)deviceList.get(13)).dixEntry6Code().substring(0,1));
                int dixEntry6Value = 1;
                if(((DeviceConfig)deviceList.get(13)).dixEntry6Code().charAt(1) == '0'){
                    dixEntry6Value = 0;
                }
                ListItem item115 = new ListItem(
                        2,
                        "",
                        false,
                        "",
                        6,
                        1,
                        "DIX",
                        "",
                        6,
                        14,
                        ((DeviceConfig)deviceList.get(13)).dixEntry6Name().length() == 0 ?
                                getResources().getString(R.string.str_type_pdn1201_security_unnamed) :
                                ((DeviceConfig)deviceList.get(13)).dixEntry6Name(),
                        ((DeviceConfig)deviceList.get(13)).dixEntry6Value(),
                        0,0,0,
                        dixEntry6Index,
                        dixEntry6Value,0);
                items.add(item115);
                ListItem item115a = new ListItem(
                        -1,
                        "",
                        false,
                        "",
                        0,
                        1,
                        "",
                        "",
                        0,
                        0,
                        "",
                        0,
                        0,0,0,0,0,0);
                items.add(item115a);
                ListItem item115b = new ListItem(
                        -1,
                        "",
                        false,
                        "",
                        0,
                        1,
                        "",
                        "",
                        0,
                        0,
                        "",
                        0,
                        0,0,0,0,0,0);
                items.add(item115b);
                // This is the DOX section header. It is built the same way as the DIX header but
                // tagged "DOX".
                ListItem item123 = new ListItem(
                        2,
                        "",
                        false,
                        "",
                        0,
                        1,
                        "DOX",
                        "",
                        0,
                        14,
                        getResources().getString(R.string.str_type_pdn1201_security_do),
                        0,
                        0,0,0,0,0,0);
                items.add(item123);
                ListItem item123a = new ListItem(
                        -1,
                        "",
                        false,
                        "",
                        0,
                        1,
                        "",
                        "",
                        0,
                        0,
                        "",
                        0,
                        0,0,0,0,0,0);
                items.add(item123a);
                ListItem item123b = new ListItem(
                        -1,
                        "",
                        false,
                        "",
                        0,
                        1,
                        "",
                        "",
                        0,
                        0,
                        "",
                        0,
                        0,0,0,0,0,0);
                items.add(item123b);
                // DOX entry 1 takes its index from calcIndex9, while DOX entries 2 to 4 parse the
                // first character of their code. Its code is still read at index 1 for the value,
                // so it must have at least two characters.
                int doxEntry1Index = ConfigIndexHelper.calcIndex9(((DeviceConfig)deviceList.get(13)),0,1);
                int doxEntry1Value = 1;
                if(((DeviceConfig)deviceList.get(13)).doxEntry1Code().charAt(1) == '0'){
                    doxEntry1Value = 0;
                }
                // DOX entries use the same empty-name fallback as DIX entries, and also fix
                // onAlarm at 0.
                ListItem item124 = new ListItem(
                        2,
                        "",
                        false,
                        "",
                        1,
                        1,
                        "DOX",
                        "",
                        1,
                        14,
                        ((DeviceConfig)deviceList.get(13)).doxEntry1Name().length() == 0 ?
                                getResources().getString(R.string.str_type_pdn1201_security_unnamed) :
                                ((DeviceConfig)deviceList.get(13)).doxEntry1Name(),
                        ((DeviceConfig)deviceList.get(13)).doxEntry1Value(),
                        0,0,0,
                        doxEntry1Index,
                        doxEntry1Value,0);
                items.add(item124);
                ListItem item124a = new ListItem(
                        -1,
                        "",
                        false,
                        "",
                        0,
                        1,
                        "",
                        "",
                        0,
                        0,
                        "",
                        0,
                        0,0,0,0,0,0);
                items.add(item124a);
                ListItem item124b = new ListItem(
                        -1,
                        "",
                        false,
                        "",
                        0,
                        1,
                        "",
                        "",
                        0,
                        0,
                        "",
                        0,
                        0,0,0,0,0,0);
                items.add(item124b);
                // This parses the first character as a number, like the DIX entries: "21" gives
                // index 2 and value 1. A non-digit first character throws NumberFormatException.
                int doxEntry2Index = Integer.valueOf(((DeviceConfig)deviceList.get(13)).doxEntry2Code().substring(0,1));
                int doxEntry2Value = 1;
                if(((DeviceConfig)deviceList.get(13)).doxEntry2Code().charAt(1) == '0'){
                    doxEntry2Value = 0;
                }
                ListItem item125 = new ListItem(
                        2,
                        "",
                        false,
                        "",
                        2,
                        1,
                        "DOX",
                        "",
                        2,
                        14,
                        ((DeviceConfig)deviceList.get(13)).doxEntry2Name().length() == 0 ?
                                getResources().getString(R.string.str_type_pdn1201_security_unnamed) :
                                ((DeviceConfig)deviceList.get(13)).doxEntry2Name(),
                        ((DeviceConfig)deviceList.get(13)).doxEntry2Value(),
                        0,0,0,
                        doxEntry2Index,
                        doxEntry2Value,0);
                items.add(item125);
                ListItem item125a = new ListItem(
                        -1,
                        "",
                        false,
                        "",
                        0,
                        1,
                        "",
                        "",
                        0,
                        0,
                        "",
                        0,
                        0,0,0,0,0,0);
                items.add(item125a);
                ListItem item125b = new ListItem(
                        -1,
                        "",
                        false,
                        "",
                        0,
                        1,
                        "",
                        "",
                        0,
                        0,
                        "",
                        0,
                        0,0,0,0,0,0);
                items.add(item125b);
                int doxEntry3Index = Integer.valueOf(((DeviceConfig)deviceList.get(13)).doxEntry3Code().substring(0,1));
                int doxEntry3Value = 1;
                if(((DeviceConfig)deviceList.get(13)).doxEntry3Code().charAt(1) == '0'){
                    doxEntry3Value = 0;
                }
                ListItem item126 = new ListItem(
                        2,
                        "",
                        false,
                        "",
                        3,
                        1,
                        "DOX",
                        "",
                        3,
                        14,
                        ((DeviceConfig)deviceList.get(13)).doxEntry3Name().length() == 0 ?
                                getResources().getString(R.string.str_type_pdn1201_security_unnamed) :
                                ((DeviceConfig)deviceList.get(13)).doxEntry3Name(),
                        ((DeviceConfig)deviceList.get(13)).doxEntry3Value(),
                        0,0,0,
                        doxEntry3Index,
                        doxEntry3Value,0);
                items.add(item126);
                ListItem item126a = new ListItem(
                        -1,
                        "",
                        false,
                        "",
                        0,
                        1,
                        "",
                        "",
                        0,
                        0,
                        "",
                        0,
                        0,0,0,0,0,0);
                items.add(item126a);
                ListItem item126b = new ListItem(
                        -1,
                        "",
                        false,
                        "",
                        0,
                        1,
                        "",
                        "",
                        0,
                        0,
                        "",
                        0,
                        0,0,0,0,0,0);
                items.add(item126b);
                int doxEntry4Index = Integer.valueOf(((DeviceConfig)deviceList.get(13)).doxEntry4Code().substring(0,1));
                int doxEntry4Value = 1;
                if(((DeviceConfig)deviceList.get(13)).doxEntry4Code().charAt(1) == '0'){
                    doxEntry4Value = 0;
                }
                ListItem item127 = new ListItem(
                        2,
                        "",
                        false,
                        "",
                        4,
                        1,
                        "DOX",
                        "",
                        4,
                        14,
                        ((DeviceConfig)deviceList.get(13)).doxEntry4Name().length() == 0 ?
                                getResources().getString(R.string.str_type_pdn1201_security_unnamed) :
                                ((DeviceConfig)deviceList.get(13)).doxEntry4Name(),
                        ((DeviceConfig)deviceList.get(13)).doxEntry4Value(),
                        0,0,0,
                        doxEntry4Index,
                        doxEntry4Value,0);
                items.add(item127);
            } else if(codes.length >= 14 && (codes[13].contains("232#1#") || codes[13].contains("232#3#"))){
                // The "232#1#" and "232#3#" forms get only the DOX header and DOX entry 1. They
                // have no rows 5 to 9 and no DIX section. Entry 1 is built exactly as in the full
                // branch, so doxEntry1Code() needs at least two characters here too.
                ListItem item109_1 = new ListItem(
                        -1,
                        "",
                        false,
                        "",
                        0,
                        1,
                        "",
                        "",
                        0,
                        0,
                        "",
                        0,
                        0,0,0,0,0,0);
                items.add(item109_1);
                ListItem item109a_1 = new ListItem(
                        -1,
                        "",
                        false,
                        "",
                        0,
                        1,
                        "",
                        "",
                        0,
                        0,
                        "",
                        0,
                        0,0,0,0,0,0);
                items.add(item109a_1);
                // This DOX header is identical to the one in the full branch, but it follows only
                // two blank entries because no DIX entries come before it.
                ListItem item123_1 = new ListItem(
                        2,
                        "",
                        false,
                        "",
                        0,
                        1,
                        "DOX",
                        "",
                        0,
                        14,
                        getResources().getString(R.string.str_type_pdn1201_security_do),
                        0,
                        0,0,0,0,0,0);
                items.add(item123_1);
                ListItem item123a_1 = new ListItem(
                        -1,
                        "",
                        false,
                        "",
                        0,
                        1,
                        "",
                        "",
                        0,
                        0,
                        "",
                        0,
                        0,0,0,0,0,0);
                items.add(item123a_1);
                ListItem item123b_1 = new ListItem(
                        -1,
                        "",
                        false,
                        "",
                        0,
                        1,
                        "",
                        "",
                        0,
                        0,
                        "",
                        0,
                        0,0,0,0,0,0);
                items.add(item123b_1);
                int doxEntry1Index_1 = ConfigIndexHelper.calcIndex9(((DeviceConfig)deviceList.get(13)),0,1);
                int doxEntry1Value_1 = 1;
                if(((DeviceConfig)deviceList.get(13)).doxEntry1Code().charAt(1) == '0'){
                    doxEntry1Value_1 = 0;
                }
                ListItem item124_1 = new ListItem(
                        2,
                        "",
                        false,
                        "",
                        1,
                        1,
                        "DOX",
                        "",
                        1,
                        14,
                        ((DeviceConfig)deviceList.get(13)).doxEntry1Name().length() == 0 ?
                                getResources().getString(R.string.str_type_pdn1201_security_unnamed) :
                                ((DeviceConfig)deviceList.get(13)).doxEntry1Name(),
                        ((DeviceConfig)deviceList.get(13)).doxEntry1Value(),
                        0,0,0,
                        doxEntry1Index_1,
                        doxEntry1Value_1,0);
                items.add(item124_1);
            }

            // The closing blank entry has 0 where every other blank entry has 1 in the sixth
            // argument. It is always added once the indoor flag is on, whichever branch ran.
            ListItem item140b = new ListItem(
                    -1,
                    "",
                    false,
                    "",
                    0,
                    0,
                    "",
                    "",
                    0,
                    0,
                    "",
                    0,
                    0,0,0,0,0,0);
            items.add(item140b);
            // A single type 3 entry always ends the list, after every row and section.
            ListItem item140 = new ListItem(
                    3,
                    "",
                    false,
                    "",
                    0,
                    0,
                    "",
                    "",
                    0,
                    0,
                    "",
                    0,
                    0,0,0,0,0,0);
            items.add(item140);
        }
    }
}
