package tw.drasazo.reega;

import model.ConfigIndexHelper;
import model.DeviceConfig;
import model.ListItem;
import base.BaseActivity;

import java.util.ArrayList;

/**
 * Builds one flat list of rows for device entry 14. The list starts with a header and indoor
 * entries 1 to 4. The marker in codes[14] then decides whether indoor 5 to 9, the DI section and
 * DO 1 to 4 follow, or only DO 1. Two closing rows end the list.
 */
public class MqttEM2231SecurityActivity extends BaseActivity {

    public MqttEM2231SecurityActivity activity;
    /**
     * The field is static, so every instance shares one list. It must hold at least 15 entries,
     * because buildItemList reads index 14 throughout and get(14) throws on a shorter list.
     */
    public static ArrayList deviceList;
    /**
     * buildItemList only appends to this list and never clears it. Calling it twice without
     * clearing items first repeats every row.
     */
    public ArrayList items;
    /**
     * Entry 14 is read alongside deviceList entry 14, and its marker text decides which optional
     * sections are listed. A null array throws on the length check.
     */
    public String[] codes;

    // Always builds the list from the 15th device entry; the argument is not used here.
    public final void buildItemList(final int deviceIndex) {
        // Nothing is added unless entry 14 has its indoor extension enabled, including the closing
        // rows at the end; when it is off, items is left exactly as it was.
        if (((DeviceConfig) deviceList.get(14)).isIndoorExtEnabled()) {
            ListItem tempItem;

            // The header title is built from the indoor extension string, then the literal "15",
            // then the function string. It reads resources through the activity field, so that
            // field must be set before this method runs.
            tempItem = new ListItem(1, activity.getResources().getString(R.string.str_main_indoor_ext) + "15" + activity.getResources().getString(R.string.str_activity_func), false, "", 0, 15, "INDOOR", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(tempItem);

            // Each entry row follows a pair of rows with type -1 and blank fields. Rows are read
            // by their place in items, so adding or dropping one of these pairs moves every later
            // row.
            tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(tempItem);

            tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(tempItem);

            // Indoor 1 to 8 take their selector from ConfigIndexHelper, always with the arguments
            // 0 and 1.
            int selectorIdx = ConfigIndexHelper.getIndoor1SelectorIndex((DeviceConfig) deviceList.get(14), 0, 1);

            // char 1 of a status string holds the on/off flag, char 2 the view mode
            boolean isOn = true;
            // Only an exact '0' turns the entry off. Any other character, including a non-digit,
            // counts as on. The status string must be non-null and hold at least 3 characters, or
            // charAt throws before the row is built.
            if (((DeviceConfig) deviceList.get(14)).getIndoor1Status().charAt(1) == '0')
                isOn = false;

            boolean isThresholdView = false;
            // The view flag is 0 only when this character is exactly '2'; every other value gives
            // 1. The false assigned above is always overwritten by one of the two branches.
            if (((DeviceConfig) deviceList.get(14)).getIndoor1Status().charAt(2) == '2')
                isThresholdView = false;
            else
                isThresholdView = true;

            // The entry number (1) and the device number (15) each appear twice in this call, at
            // the fifth and sixth arguments and again at the ninth and tenth. Copies for other
            // entries change both occurrences together.
            tempItem = new ListItem(
                    2,
                    "",
                    false,
                    "",
                    1,
                    15,
                    "INDOOR",
                    "",
                    1,
                    15,
                    ((DeviceConfig) deviceList.get(14)).getIndoor1Name(),
                    ((DeviceConfig) deviceList.get(14)).getIndoor1Type(),
                    ((DeviceConfig) deviceList.get(14)).getIndoor1Upper(),
                    ((DeviceConfig) deviceList.get(14)).getIndoor1Lower(),
                    ((DeviceConfig) deviceList.get(14)).getIndoor1Delay(),
                    selectorIdx,
                    isOn ? 1 : 0,
                    isThresholdView ? 1 : 0
            );
            items.add(tempItem);

            tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(tempItem);

            tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(tempItem);

            selectorIdx = ConfigIndexHelper.getIndoor2SelectorIndex((DeviceConfig) deviceList.get(14), 0, 1);

            isOn = true;
            if (((DeviceConfig) deviceList.get(14)).getIndoor2Status().charAt(1) == '0')
                isOn = false;

            isThresholdView = false;
            if (((DeviceConfig) deviceList.get(14)).getIndoor2Status().charAt(2) == '2')
                isThresholdView = false;
            else
                isThresholdView = true;

            tempItem = new ListItem(
                    2,
                    "",
                    false,
                    "",
                    2,
                    15,
                    "INDOOR",
                    "",
                    2,
                    15,
                    ((DeviceConfig) deviceList.get(14)).getIndoor2Name(),
                    ((DeviceConfig) deviceList.get(14)).getIndoor2Type(),
                    ((DeviceConfig) deviceList.get(14)).getIndoor2Upper(),
                    ((DeviceConfig) deviceList.get(14)).getIndoor2Lower(),
                    ((DeviceConfig) deviceList.get(14)).getIndoor2Delay(),
                    selectorIdx,
                    isOn ? 1 : 0,
                    isThresholdView ? 1 : 0
            );
            items.add(tempItem);

            tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(tempItem);

            tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(tempItem);

            selectorIdx = ConfigIndexHelper.getIndoor3SelectorIndex((DeviceConfig) deviceList.get(14), 0, 1);

            isOn = true;
            if (((DeviceConfig) deviceList.get(14)).getIndoor3Status().charAt(1) == '0')
                isOn = false;

            isThresholdView = false;
            if (((DeviceConfig) deviceList.get(14)).getIndoor3Status().charAt(2) == '2')
                isThresholdView = false;
            else
                isThresholdView = true;

            tempItem = new ListItem(
                    2,
                    "",
                    false,
                    "",
                    3,
                    15,
                    "INDOOR",
                    "",
                    3,
                    15,
                    ((DeviceConfig) deviceList.get(14)).getIndoor3Name(),
                    ((DeviceConfig) deviceList.get(14)).getIndoor3Type(),
                    ((DeviceConfig) deviceList.get(14)).getIndoor3Upper(),
                    ((DeviceConfig) deviceList.get(14)).getIndoor3Lower(),
                    ((DeviceConfig) deviceList.get(14)).getIndoor3Delay(),
                    selectorIdx,
                    isOn ? 1 : 0,
                    isThresholdView ? 1 : 0
            );
            items.add(tempItem);

            tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(tempItem);

            tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(tempItem);

            selectorIdx = ConfigIndexHelper.getIndoor4SelectorIndex((DeviceConfig) deviceList.get(14), 0, 1);

            isOn = true;
            if (((DeviceConfig) deviceList.get(14)).getIndoor4Status().charAt(1) == '0')
                isOn = false;

            isThresholdView = false;
            if (((DeviceConfig) deviceList.get(14)).getIndoor4Status().charAt(2) == '2')
                isThresholdView = false;
            else
                isThresholdView = true;

            tempItem = new ListItem(
                    2,
                    "",
                    false,
                    "",
                    4,
                    15,
                    "INDOOR",
                    "",
                    4,
                    15,
                    ((DeviceConfig) deviceList.get(14)).getIndoor4Name(),
                    ((DeviceConfig) deviceList.get(14)).getIndoor4Type(),
                    ((DeviceConfig) deviceList.get(14)).getIndoor4Upper(),
                    ((DeviceConfig) deviceList.get(14)).getIndoor4Lower(),
                    ((DeviceConfig) deviceList.get(14)).getIndoor4Delay(),
                    selectorIdx,
                    isOn ? 1 : 0,
                    isThresholdView ? 1 : 0
            );
            items.add(tempItem);

            // The length check keeps codes[14] from throwing when fewer than 15 codes are loaded.
            // In that case, or when no marker matches, only indoor entries 1 to 4 and the closing
            // rows are added. That is 13 rows plus 2, so 15 in all.
            if (codes.length >= 15 && codes[14].contains("232#2#")) {
                tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(tempItem);

                tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(tempItem);

                selectorIdx = ConfigIndexHelper.getIndoor5SelectorIndex((DeviceConfig) deviceList.get(14), 0, 1);

                isOn = true;
                if (((DeviceConfig) deviceList.get(14)).getIndoor5Status().charAt(1) == '0')
                    isOn = false;

                isThresholdView = false;
                if (((DeviceConfig) deviceList.get(14)).getIndoor5Status().charAt(2) == '2')
                    isThresholdView = false;
                else
                    isThresholdView = true;

                tempItem = new ListItem(
                        2,
                        "",
                        false,
                        "",
                        5,
                        15,
                        "INDOOR",
                        "",
                        5,
                        15,
                        ((DeviceConfig) deviceList.get(14)).getIndoor5Name(),
                        ((DeviceConfig) deviceList.get(14)).getIndoor5Type(),
                        ((DeviceConfig) deviceList.get(14)).getIndoor5Upper(),
                        ((DeviceConfig) deviceList.get(14)).getIndoor5Lower(),
                        ((DeviceConfig) deviceList.get(14)).getIndoor5Delay(),
                        selectorIdx,
                        isOn ? 1 : 0,
                        isThresholdView ? 1 : 0
                );
                items.add(tempItem);

                tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(tempItem);

                tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(tempItem);

                selectorIdx = ConfigIndexHelper.getIndoor6SelectorIndex((DeviceConfig) deviceList.get(14), 0, 1);

                isOn = true;
                if (((DeviceConfig) deviceList.get(14)).getIndoor6Status().charAt(1) == '0')
                    isOn = false;

                isThresholdView = false;
                if (((DeviceConfig) deviceList.get(14)).getIndoor6Status().charAt(2) == '2')
                    isThresholdView = false;
                else
                    isThresholdView = true;

                tempItem = new ListItem(
                        2,
                        "",
                        false,
                        "",
                        6,
                        15,
                        "INDOOR",
                        "",
                        6,
                        15,
                        ((DeviceConfig) deviceList.get(14)).getIndoor6Name(),
                        ((DeviceConfig) deviceList.get(14)).getIndoor6Type(),
                        ((DeviceConfig) deviceList.get(14)).getIndoor6Upper(),
                        ((DeviceConfig) deviceList.get(14)).getIndoor6Lower(),
                        ((DeviceConfig) deviceList.get(14)).getIndoor6Delay(),
                        selectorIdx,
                        isOn ? 1 : 0,
                        isThresholdView ? 1 : 0
                );
                items.add(tempItem);

                tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(tempItem);

                tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(tempItem);

                selectorIdx = ConfigIndexHelper.getIndoor7SelectorIndex((DeviceConfig) deviceList.get(14), 0, 1);

                isOn = true;
                if (((DeviceConfig) deviceList.get(14)).getIndoor7Status().charAt(1) == '0')
                    isOn = false;

                isThresholdView = false;
                if (((DeviceConfig) deviceList.get(14)).getIndoor7Status().charAt(2) == '2')
                    isThresholdView = false;
                else
                    isThresholdView = true;

                tempItem = new ListItem(
                        2,
                        "",
                        false,
                        "",
                        7,
                        15,
                        "INDOOR",
                        "",
                        7,
                        15,
                        ((DeviceConfig) deviceList.get(14)).getIndoor7Name(),
                        ((DeviceConfig) deviceList.get(14)).getIndoor7Type(),
                        ((DeviceConfig) deviceList.get(14)).getIndoor7Upper(),
                        ((DeviceConfig) deviceList.get(14)).getIndoor7Lower(),
                        ((DeviceConfig) deviceList.get(14)).getIndoor7Delay(),
                        selectorIdx,
                        isOn ? 1 : 0,
                        isThresholdView ? 1 : 0
                );
                items.add(tempItem);

                tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(tempItem);

                tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(tempItem);

                selectorIdx = ConfigIndexHelper.getIndoor8SelectorIndex((DeviceConfig) deviceList.get(14), 0, 1);

                isOn = true;
                if (((DeviceConfig) deviceList.get(14)).getIndoor8Status().charAt(1) == '0')
                    isOn = false;

                isThresholdView = false;
                if (((DeviceConfig) deviceList.get(14)).getIndoor8Status().charAt(2) == '2')
                    isThresholdView = false;
                else
                    isThresholdView = true;

                tempItem = new ListItem(
                        2,
                        "",
                        false,
                        "",
                        8,
                        15,
                        "INDOOR",
                        "",
                        8,
                        15,
                        ((DeviceConfig) deviceList.get(14)).getIndoor8Name(),
                        ((DeviceConfig) deviceList.get(14)).getIndoor8Type(),
                        ((DeviceConfig) deviceList.get(14)).getIndoor8Upper(),
                        ((DeviceConfig) deviceList.get(14)).getIndoor8Lower(),
                        ((DeviceConfig) deviceList.get(14)).getIndoor8Delay(),
                        selectorIdx,
                        isOn ? 1 : 0,
                        isThresholdView ? 1 : 0
                );
                items.add(tempItem);

                tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(tempItem);

                tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(tempItem);

                // Only the indoor 9 row depends on this flag. The spacer pairs before and after it
                // are always added, so a disabled indoor 9 leaves four spacer rows in a row, and
                // everything below shifts up by one.
                if (((DeviceConfig) deviceList.get(14)).getIndoor9Enabled() == 1) {
                    // Indoor 9 does not read a status string. Its selector comes straight from
                    // entry 14, and its last two values are fixed at 0 and 1, where entries 1 to 8
                    // pass the parsed on flag and view flag.
                    tempItem = new ListItem(
                            2,
                            "",
                            false,
                            "",
                            9,
                            15,
                            "INDOOR",
                            "",
                            9,
                            15,
                            ((DeviceConfig) deviceList.get(14)).getIndoor9Name(),
                            ((DeviceConfig) deviceList.get(14)).getIndoor9Type(),
                            ((DeviceConfig) deviceList.get(14)).getIndoor9Upper(),
                            ((DeviceConfig) deviceList.get(14)).getIndoor9Lower(),
                            ((DeviceConfig) deviceList.get(14)).getIndoor9Delay(),
                            ((DeviceConfig) deviceList.get(14)).getIndoor9SelectorIndex(),
                            0,
                            1
                    );
                    items.add(tempItem);
                }

                tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(tempItem);

                tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(tempItem);

                // Section headers are also type 2, but with entry number 0 and all numeric fields
                // zero. Only their title comes from a string resource.
                tempItem = new ListItem(
                        2,
                        "",
                        false,
                        "",
                        0,
                        1,
                        "DIX",
                        "",
                        0,
                        15,
                        getResources().getString(R.string.str_type_pdn1201_security_di),
                        0, 0, 0, 0, 0, 0, 0);
                items.add(tempItem);

                tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(tempItem);

                tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(tempItem);

                // The mode is the first status character read as a decimal digit; for example,
                // "31" gives mode 3 and on. A non-digit first character throws
                // NumberFormatException, and a string shorter than 2 characters throws
                // StringIndexOutOfBoundsException here or at charAt(1).
                int modeNumber = Integer.valueOf(((DeviceConfig) deviceList.get(14)).getDi1Status().substring(0, 1));
                boolean isOnOff = true;
                if (((DeviceConfig) deviceList.get(14)).getDi1Status().charAt(1) == '0')
                    isOnOff = false;

                // An empty DI name is shown as the unnamed string resource. A null name throws
                // here, because length() is called before the check.
                tempItem = new ListItem(
                        2,
                        "",
                        false,
                        "",
                        1,
                        1,
                        "DIX",
                        "",
                        1,
                        15,
                        ((DeviceConfig) deviceList.get(14)).getDi1Name().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(14)).getDi1Name(),
                        ((DeviceConfig) deviceList.get(14)).getDi1Type(),
                        0,
                        0,
                        0,
                        modeNumber,
                        isOnOff ? 1 : 0,
                        0);
                items.add(tempItem);

                tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(tempItem);

                tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(tempItem);

                modeNumber = Integer.valueOf(((DeviceConfig) deviceList.get(14)).getDi2Status().substring(0, 1));
                isOnOff = true;
                if (((DeviceConfig) deviceList.get(14)).getDi2Status().charAt(1) == '0')
                    isOnOff = false;

                tempItem = new ListItem(
                        2,
                        "",
                        false,
                        "",
                        2,
                        1,
                        "DIX",
                        "",
                        2,
                        15,
                        ((DeviceConfig) deviceList.get(14)).getDi2Name().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(14)).getDi2Name(),
                        ((DeviceConfig) deviceList.get(14)).getDi2Type(),
                        0,
                        0,
                        0,
                        modeNumber,
                        isOnOff ? 1 : 0,
                        0);
                items.add(tempItem);

                tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(tempItem);

                tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(tempItem);

                modeNumber = Integer.valueOf(((DeviceConfig) deviceList.get(14)).getDi3Status().substring(0, 1));
                isOnOff = true;
                if (((DeviceConfig) deviceList.get(14)).getDi3Status().charAt(1) == '0')
                    isOnOff = false;

                tempItem = new ListItem(
                        2,
                        "",
                        false,
                        "",
                        3,
                        1,
                        "DIX",
                        "",
                        3,
                        15,
                        ((DeviceConfig) deviceList.get(14)).getDi3Name().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(14)).getDi3Name(),
                        ((DeviceConfig) deviceList.get(14)).getDi3Type(),
                        0,
                        0,
                        0,
                        modeNumber,
                        isOnOff ? 1 : 0,
                        0);
                items.add(tempItem);

                tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(tempItem);

                tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(tempItem);

                modeNumber = Integer.valueOf(((DeviceConfig) deviceList.get(14)).getDi4Status().substring(0, 1));
                isOnOff = true;
                if (((DeviceConfig) deviceList.get(14)).getDi4Status().charAt(1) == '0')
                    isOnOff = false;

                tempItem = new ListItem(
                        2,
                        "",
                        false,
                        "",
                        4,
                        1,
                        "DIX",
                        "",
                        4,
                        15,
                        ((DeviceConfig) deviceList.get(14)).getDi4Name().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(14)).getDi4Name(),
                        ((DeviceConfig) deviceList.get(14)).getDi4Type(),
                        0,
                        0,
                        0,
                        modeNumber,
                        isOnOff ? 1 : 0,
                        0);
                items.add(tempItem);

                tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(tempItem);

                tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(tempItem);

                modeNumber = Integer.valueOf(((DeviceConfig) deviceList.get(14)).getDi5Status().substring(0, 1));
                isOnOff = true;
                if (((DeviceConfig) deviceList.get(14)).getDi5Status().charAt(1) == '0')
                    isOnOff = false;

                tempItem = new ListItem(
                        2,
                        "",
                        false,
                        "",
                        5,
                        1,
                        "DIX",
                        "",
                        5,
                        15,
                        ((DeviceConfig) deviceList.get(14)).getDi5Name().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(14)).getDi5Name(),
                        ((DeviceConfig) deviceList.get(14)).getDi5Type(),
                        0,
                        0,
                        0,
                        modeNumber,
                        isOnOff ? 1 : 0,
                        0);
                items.add(tempItem);

                tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(tempItem);

                tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(tempItem);

                modeNumber = Integer.valueOf(((DeviceConfig) deviceList.get(14)).getDi6Status().substring(0, 1));
                isOnOff = true;
                if (((DeviceConfig) deviceList.get(14)).getDi6Status().charAt(1) == '0')
                    isOnOff = false;

                tempItem = new ListItem(
                        2,
                        "",
                        false,
                        "",
                        6,
                        1,
                        "DIX",
                        "",
                        6,
                        15,
                        ((DeviceConfig) deviceList.get(14)).getDi6Name().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(14)).getDi6Name(),
                        ((DeviceConfig) deviceList.get(14)).getDi6Type(),
                        0,
                        0,
                        0,
                        modeNumber,
                        isOnOff ? 1 : 0,
                        0);
                items.add(tempItem);

                tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(tempItem);

                tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(tempItem);

                tempItem = new ListItem(
                        2,
                        "",
                        false,
                        "",
                        0,
                        1,
                        "DOX",
                        "",
                        0,
                        15,
                        getResources().getString(R.string.str_type_pdn1201_security_do),
                        0, 0, 0, 0, 0, 0, 0);
                items.add(tempItem);

                tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(tempItem);

                tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(tempItem);

                // The DO 1 row is built the same way in both codes branches. A change to one copy
                // should be made in the other as well.
                selectorIdx = ConfigIndexHelper.getDo1SelectorIndex((DeviceConfig) deviceList.get(14), 0, 1);

                isOn = true;
                if (((DeviceConfig) deviceList.get(14)).getDo1Status().charAt(1) == '0')
                    isOn = false;

                tempItem = new ListItem(
                        2,
                        "",
                        false,
                        "",
                        1,
                        1,
                        "DOX",
                        "",
                        1,
                        15,
                        ((DeviceConfig) deviceList.get(14)).getDo1Name().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(14)).getDo1Name(),
                        ((DeviceConfig) deviceList.get(14)).getDo1Type(),
                        0,
                        0,
                        0,
                        selectorIdx,
                        isOn ? 1 : 0,
                        0);
                items.add(tempItem);

                tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(tempItem);

                tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(tempItem);

                // DO 2 to DO 4 take their selector from the first status character, in the same
                // way as the DI mode above, while DO 1 gets it from ConfigIndexHelper. For
                // example, "20" gives selector 2 and off.
                selectorIdx = Integer.valueOf(((DeviceConfig) deviceList.get(14)).getDo2Status().substring(0, 1));

                isOn = true;
                if (((DeviceConfig) deviceList.get(14)).getDo2Status().charAt(1) == '0')
                    isOn = false;

                tempItem = new ListItem(
                        2,
                        "",
                        false,
                        "",
                        2,
                        1,
                        "DOX",
                        "",
                        2,
                        15,
                        ((DeviceConfig) deviceList.get(14)).getDo2Name().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(14)).getDo2Name(),
                        ((DeviceConfig) deviceList.get(14)).getDo2Type(),
                        0,
                        0,
                        0,
                        selectorIdx,
                        isOn ? 1 : 0,
                        0);
                items.add(tempItem);

                tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(tempItem);

                tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(tempItem);

                selectorIdx = Integer.valueOf(((DeviceConfig) deviceList.get(14)).getDo3Status().substring(0, 1));

                isOn = true;
                if (((DeviceConfig) deviceList.get(14)).getDo3Status().charAt(1) == '0')
                    isOn = false;

                tempItem = new ListItem(
                        2,
                        "",
                        false,
                        "",
                        3,
                        1,
                        "DOX",
                        "",
                        3,
                        15,
                        ((DeviceConfig) deviceList.get(14)).getDo3Name().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(14)).getDo3Name(),
                        ((DeviceConfig) deviceList.get(14)).getDo3Type(),
                        0,
                        0,
                        0,
                        selectorIdx,
                        isOn ? 1 : 0,
                        0);
                items.add(tempItem);

                tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(tempItem);

                tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(tempItem);

                selectorIdx = Integer.valueOf(((DeviceConfig) deviceList.get(14)).getDo4Status().substring(0, 1));

                isOn = true;
                if (((DeviceConfig) deviceList.get(14)).getDo4Status().charAt(1) == '0')
                    isOn = false;

                tempItem = new ListItem(
                        2,
                        "",
                        false,
                        "",
                        4,
                        1,
                        "DOX",
                        "",
                        4,
                        15,
                        ((DeviceConfig) deviceList.get(14)).getDo4Name().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(14)).getDo4Name(),
                        ((DeviceConfig) deviceList.get(14)).getDo4Type(),
                        0,
                        0,
                        0,
                        selectorIdx,
                        isOn ? 1 : 0,
                        0);
                items.add(tempItem);
            } else if (codes.length >= 15 && (codes[14].contains("232#1#") || codes[14].contains("232#3#"))) {
                tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(tempItem);

                tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(tempItem);

                tempItem = new ListItem(
                        2,
                        "",
                        false,
                        "",
                        0,
                        1,
                        "DOX",
                        "",
                        0,
                        15,
                        getResources().getString(R.string.str_type_pdn1201_security_do),
                        0, 0, 0, 0, 0, 0, 0);
                items.add(tempItem);

                tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(tempItem);

                tempItem = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(tempItem);

                selectorIdx = ConfigIndexHelper.getDo1SelectorIndex((DeviceConfig) deviceList.get(14), 0, 1);

                isOn = true;
                if (((DeviceConfig) deviceList.get(14)).getDo1Status().charAt(1) == '0')
                    isOn = false;

                tempItem = new ListItem(
                        2,
                        "",
                        false,
                        "",
                        1,
                        1,
                        "DOX",
                        "",
                        1,
                        15,
                        ((DeviceConfig) deviceList.get(14)).getDo1Name().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(14)).getDo1Name(),
                        ((DeviceConfig) deviceList.get(14)).getDo1Type(),
                        0,
                        0,
                        0,
                        selectorIdx,
                        isOn ? 1 : 0,
                        0);
                items.add(tempItem);
            }

            // The closing pair is added whichever codes branch ran. This spacer passes 0 as its
            // sixth value, where every other spacer passes 1. The type 3 row after it is always
            // the last one added.
            tempItem = new ListItem(-1, "", false, "", 0, 0, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(tempItem);

            tempItem = new ListItem(3, "", false, "", 0, 0, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(tempItem);
        }
    }

}
