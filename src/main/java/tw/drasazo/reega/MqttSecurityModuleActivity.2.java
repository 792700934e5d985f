package tw.drasazo.reega;

import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import h.BaseActivity;
import he.IndoorUnit;
import he.SecurityListItem;
import he.UnitValueCalculator;

import java.util.ArrayList;

/** Security-module screen for MQTT accounts: lists the security options and the settings of each connected indoor unit. */
public class MqttSecurityModuleActivity extends BaseActivity {

    /**
     * buildListItems calls getResources() on this field for option labels and unit headers. It
     * must be set before any such row is built. When securityMode is outside 0 to 4 and no unit is
     * connected, it is never touched.
     */
    public MqttSecurityModuleActivity activity;
    public MyApplication app;

    // States of the indoor units, indices 0..7.
    public static ArrayList<IndoorUnit> deviceStates;
    /**
     * 99 matches neither the 0/4 branch nor the 1 to 3 branch, so no option block is built until a
     * value from 0 to 4 is assigned. This field is static, so every instance of the screen reads
     * and writes the same mode.
     */
    public static int securityMode = 99;

    public boolean accountValid = false;
    public boolean isPaused = false;
    public boolean connected = false;

    public ListView listView;
    public Button actionButton;
    public TextView statusText;

    // Semicolon-separated configuration text.
    public String configText = "";

    /**
     * Builds the adapter rows for this screen in display order. The result always opens with a
     * type 0 row and closes with a single type -2 row. Between them come an option block when
     * securityMode is 0 to 4, then one block per connected indoor unit. Rows are positional, so
     * inserting, removing or reordering a row shifts every row after it.
     */
    public final ArrayList buildListItems() {
        ArrayList listItems = new ArrayList();

        // The leading type 0 row is added unconditionally, so the list is never empty and the
        // first position is always this row.
        listItems.add(new SecurityListItem(0, "", false, "", 0, 0, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0));

        // Modes 0 and 4 share one layout in which no option row is marked "true"; only op0 carries
        // a non-empty string ("false"). Modes 1 to 3 use the branch below, which marks exactly one
        // option.
        if (securityMode == 0 || securityMode == 4)
        {
            configText.split(";", 40);

            // A type 7 row opens the option block in both branches. The block then runs op1, op2,
            // op3, a type 8 row, op0 and op5, closed by a -1 trailer and a type 3 row.
            listItems.add(new SecurityListItem(7, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0));
            // The sixth argument matches the label's suffix: op1 → 1, op2 → 2, op3 → 3, op0 → 0,
            // op5 → 5. Keep these numbers paired with their strings if options are reordered.
            listItems.add(new SecurityListItem(2, "", true, activity.getResources().getString(R.string.str_main_security_op1), 0, 1, "OP", "",  0, 0, "", 0, 0, 0, 0, 0, 0));

            // Option rows are separated by pairs of -1 rows with sixth argument 1. The final -1
            // before the type 3 closer uses 0 instead.
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(2, "", true, activity.getResources().getString(R.string.str_main_security_op2), 0, 2, "OP", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));

            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(2, "", true, activity.getResources().getString(R.string.str_main_security_op3), 0, 3, "OP", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));

            // The type 8 row sits between op3 and op0 in both branches, with one -1 row before and
            // after it in this branch.
            listItems.add(new SecurityListItem(8, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));

            // In this branch op0 is the only option row with a non-empty string, "false". The op1,
            // op2, op3 and op5 rows pass "".
            listItems.add(new SecurityListItem(2, "", true, activity.getResources().getString(R.string.str_main_security_op0), 0, 0, "OP", "false",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));

            listItems.add(new SecurityListItem(2, "", true, activity.getResources().getString(R.string.str_main_security_op5), 0, 5, "OP", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));

            // Trailer: type=-1 separator, then type=3 to close this block.
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 0, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));

            // The type 3 row closes the option block. Every unit block below ends the same way, so
            // each block is bounded by its own type 3.
            listItems.add(new SecurityListItem(3, "", false, "", 0, 0, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0));
        }
        else if (securityMode == 1 || (securityMode == 2) || (securityMode == 3))
        {

            configText.split(";", 40);

            listItems.add(new SecurityListItem(7, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0));

            // Only the option that matches securityMode is marked "true".
            switch (securityMode)
            {
                case 1: {
                    // Mode 1 is the only case that marks op1 "true".
                    listItems.add(new SecurityListItem(2, "", true, activity.getResources().getString(R.string.str_main_security_op1), 0, 1, "OP", "true",  0, 0, "", 0, 0, 0, 0, 0, 0));
                } break;
                case 2: {
                    // Mode 2 leaves op1 "false"; its "true" goes to op2 in the next switch.
                    listItems.add(new SecurityListItem(2, "", true, activity.getResources().getString(R.string.str_main_security_op1), 0, 1, "OP", "false",  0, 0, "", 0, 0, 0, 0, 0, 0));
                } break;
                case 3: {
                    // Mode 3 leaves op1 "false"; its "true" goes to op3 in the third switch.
                    listItems.add(new SecurityListItem(2, "", true, activity.getResources().getString(R.string.str_main_security_op1), 0, 1, "OP", "false",  0, 0, "", 0, 0, 0, 0, 0, 0));
                } break;
            }
            // These two -1 rows sit between op1 and op2, matching the spacing in the mode 0/4
            // branch.
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));

            // Second switch, for the op2 row: "true" only in mode 2.
            switch (securityMode)
            {
                case 1: {
                    listItems.add(new SecurityListItem(2, "", true, activity.getResources().getString(R.string.str_main_security_op2), 0, 2, "OP", "false",  0, 0, "", 0, 0, 0, 0, 0, 0));
                } break;
                case 2: {
                    listItems.add(new SecurityListItem(2, "", true, activity.getResources().getString(R.string.str_main_security_op2), 0, 2, "OP", "true",  0, 0, "", 0, 0, 0, 0, 0, 0));
                } break;
                case 3: {
                    listItems.add(new SecurityListItem(2, "", true, activity.getResources().getString(R.string.str_main_security_op2), 0, 2, "OP", "false",  0, 0, "", 0, 0, 0, 0, 0, 0));
                } break;
            }
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));

            // Third switch, for the op3 row: "true" only in mode 3.
            switch (securityMode)
            {
                case 1: {
                    listItems.add(new SecurityListItem(2, "", true, activity.getResources().getString(R.string.str_main_security_op3), 0, 3, "OP", "false",  0, 0, "", 0, 0, 0, 0, 0, 0));
                } break;
                case 2: {
                    listItems.add(new SecurityListItem(2, "", true, activity.getResources().getString(R.string.str_main_security_op3), 0, 3, "OP", "false",  0, 0, "", 0, 0, 0, 0, 0, 0));
                } break;
                case 3: {
                    listItems.add(new SecurityListItem(2, "", true, activity.getResources().getString(R.string.str_main_security_op3), 0, 3, "OP", "true",  0, 0, "", 0, 0, 0, 0, 0, 0));
                } break;
            }

            // In this branch one -1 row sits before the type 8 row and one after it, as in the
            // mode 0/4 branch.
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(8, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));

            // In modes 1 to 3, op0 and op5 pass "" rather than "true" or "false", so they are
            // never the marked option here.
            listItems.add(new SecurityListItem(2, "", true, activity.getResources().getString(R.string.str_main_security_op0), 0, 0, "OP", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));

            listItems.add(new SecurityListItem(2, "", true, activity.getResources().getString(R.string.str_main_security_op5), 0, 5, "OP", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));

            // Trailer: type=-1 separator, then type=3 to close this block.
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 0, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));

            // Closes the option block for modes 1 to 3, mirroring the closer of the mode 0/4
            // branch.
            listItems.add(new SecurityListItem(3, "", false, "", 0, 0, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
        }


        // Each unit's block follows the same layout: a type 1 header, two -1 separators, then rows
        // 1 to 8 with two -1 separators after each. An optional row 9 comes next, then a -1
        // trailer and a type 3 closer. With no row 9, that makes 30 rows per unit.
        if (deviceStates.get(0).isConnected())
        {

            // The header label is str_main_indoor_ext, then the digit, then str_activity_func. The
            // digit and the sixth argument are 1-based ("1"), while the list index is 0-based (0).
            // Rows of this unit repeat the unit number 1.
            listItems.add(new SecurityListItem(1, activity.getResources().getString(R.string.str_main_indoor_ext) + "1" + activity.getResources().getString(R.string.str_activity_func), false, "", 0, 1, "INDOOR", "", 0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));

            // Every unit passes the same 0 and 1 to calcA to calcH, so only the IndoorUnit
            // argument differs between blocks.
            int valA = UnitValueCalculator.calcA(deviceStates.get(0), 0, 1);
            deviceStates.get(0).getModeString().charAt(1);
            int valAn1 = 0;
            // getModeString() must have at least three characters, or the charAt calls throw
            // StringIndexOutOfBoundsException. A '2' at index 2 gives 0 and any other character
            // gives 1. For example, "xy2" gives 0 and "xy7" gives 1. The same rule applies to
            // every row flag computed below.
            if (deviceStates.get(0).getModeString().charAt(2) == '2') { valAn1 = 0; } else { valAn1 = 1; }
            // Row 1 of unit 1. The row number and unit number appear twice (1, 1 and again 1, 1)
            // before the five A values, followed by valA and valAn1. Each row n of unit u uses the
            // pair n, u in both places.
            listItems.add(new SecurityListItem(2, "", false, "", 1, 1, "INDOOR", "", 1, 1, deviceStates.get(0).getValueA1(), deviceStates.get(0).getValueA2(), deviceStates.get(0).getValueA3(), deviceStates.get(0).getValueA4(), deviceStates.get(0).getValueA5(), valA, valAn1));

            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));

            int valB = UnitValueCalculator.calcB(deviceStates.get(0), 0, 1);
            deviceStates.get(0).getFanString().charAt(1);
            int valBn1 = 0;
            // Same index-2 rule on getFanString(): '2' gives 0 and anything else gives 1. The
            // string needs at least three characters.
            if (deviceStates.get(0).getFanString().charAt(2) == '2') { valBn1 = 0; } else { valBn1 = 1; }
            // Row 2 of unit 1 carries the five B values, valB and valBn1.
            listItems.add(new SecurityListItem(2, "", false, "", 2, 1, "INDOOR", "", 2, 1, deviceStates.get(0).getValueB1(), deviceStates.get(0).getValueB2(), deviceStates.get(0).getValueB3(), deviceStates.get(0).getValueB4(), deviceStates.get(0).getValueB5(), valB, valBn1));

            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));

            int valC = UnitValueCalculator.calcC(deviceStates.get(0), 0, 1);
            deviceStates.get(0).getSwingString().charAt(1);
            int valCn1 = 0;
            // Same index-2 rule on getSwingString(): '2' gives 0 and anything else gives 1.
            if (deviceStates.get(0).getSwingString().charAt(2) == '2') { valCn1 = 0; } else { valCn1 = 1; }
            // Row 3 of unit 1 carries the five C values, valC and valCn1.
            listItems.add(new SecurityListItem(2, "", false, "", 3, 1, "INDOOR", "", 3, 1, deviceStates.get(0).getValueC1(), deviceStates.get(0).getValueC2(), deviceStates.get(0).getValueC3(), deviceStates.get(0).getValueC4(), deviceStates.get(0).getValueC5(), valC, valCn1));

            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));

            int valD = UnitValueCalculator.calcD(deviceStates.get(0), 0, 1);
            deviceStates.get(0).getTimerString().charAt(1);
            int valDn1 = 0;
            // Same index-2 rule on getTimerString(): '2' gives 0 and anything else gives 1.
            if (deviceStates.get(0).getTimerString().charAt(2) == '2') { valDn1 = 0; } else { valDn1 = 1; }
            // Row 4 of unit 1 carries the five D values, valD and valDn1.
            listItems.add(new SecurityListItem(2, "", false, "", 4, 1, "INDOOR", "", 4, 1, deviceStates.get(0).getValueD1(), deviceStates.get(0).getValueD2(), deviceStates.get(0).getValueD3(), deviceStates.get(0).getValueD4(), deviceStates.get(0).getValueD5(), valD, valDn1));

            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));

            int valE = UnitValueCalculator.calcE(deviceStates.get(0), 0, 1);
            deviceStates.get(0).getPowerString().charAt(1);
            int valEn1 = 0;
            // Same index-2 rule on getPowerString(): '2' gives 0 and anything else gives 1.
            if (deviceStates.get(0).getPowerString().charAt(2) == '2') { valEn1 = 0; } else { valEn1 = 1; }
            // Row 5 of unit 1 carries the five E values, valE and valEn1.
            listItems.add(new SecurityListItem(2, "", false, "", 5, 1, "INDOOR", "", 5, 1, deviceStates.get(0).getValueE1(), deviceStates.get(0).getValueE2(), deviceStates.get(0).getValueE3(), deviceStates.get(0).getValueE4(), deviceStates.get(0).getValueE5(), valE, valEn1));

            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));

            int valF = UnitValueCalculator.calcF(deviceStates.get(0), 0, 1);
            deviceStates.get(0).getLockString().charAt(1);
            int valFn1 = 0;
            // Same index-2 rule on getLockString(): '2' gives 0 and anything else gives 1.
            if (deviceStates.get(0).getLockString().charAt(2) == '2') { valFn1 = 0; } else { valFn1 = 1; }
            // Row 6 of unit 1 carries the five F values, valF and valFn1.
            listItems.add(new SecurityListItem(2, "", false, "", 6, 1, "INDOOR", "", 6, 1, deviceStates.get(0).getValueF1(), deviceStates.get(0).getValueF2(), deviceStates.get(0).getValueF3(), deviceStates.get(0).getValueF4(), deviceStates.get(0).getValueF5(), valF, valFn1));

            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));

            int valG = UnitValueCalculator.calcG(deviceStates.get(0), 0, 1);
            deviceStates.get(0).getOpString().charAt(1);
            int valGn1 = 0;
            // Same index-2 rule on getOpString(): '2' gives 0 and anything else gives 1.
            if (deviceStates.get(0).getOpString().charAt(2) == '2') { valGn1 = 0; } else { valGn1 = 1; }
            // Row 7 of unit 1 carries the five G values, valG and valGn1.
            listItems.add(new SecurityListItem(2, "", false, "", 7, 1, "INDOOR", "", 7, 1, deviceStates.get(0).getValueG1(), deviceStates.get(0).getValueG2(), deviceStates.get(0).getValueG3(), deviceStates.get(0).getValueG4(), deviceStates.get(0).getValueG5(), valG, valGn1));

            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));

            int valH = UnitValueCalculator.calcH(deviceStates.get(0), 0, 1);
            deviceStates.get(0).getExtraString().charAt(1);
            int valHn1 = 0;
            // Same index-2 rule on getExtraString(): '2' gives 0 and anything else gives 1.
            if (deviceStates.get(0).getExtraString().charAt(2) == '2') { valHn1 = 0; } else { valHn1 = 1; }
            // Row 8 of unit 1 carries the five H values, valH and valHn1. This is the last row
            // every connected unit gets.
            listItems.add(new SecurityListItem(2, "", false, "", 8, 1, "INDOOR", "", 8, 1, deviceStates.get(0).getValueH1(), deviceStates.get(0).getValueH2(), deviceStates.get(0).getValueH3(), deviceStates.get(0).getValueH4(), deviceStates.get(0).getValueH5(), valH, valHn1));

            // These separators follow row 8 even when no row 9 is added, so the trailer below
            // comes after them either way.
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));

            // Row 9 is added only when getExtraFlag() is exactly 1; 0, 2 or any other value leaves
            // the unit with eight rows. Row 9 has no separator pair of its own: the block trailer
            // follows it directly. So the block is 31 rows with it and 30 without.
            if (deviceStates.get(0).getExtraFlag() == 1)
            {
                // Unlike rows 1 to 8, row 9 passes getValueI6() where the others pass a calc
                // result, and a fixed 1 where the others pass a computed flag. So this row's last
                // value never depends on a string character.
                listItems.add(new SecurityListItem(2, "", false, "", 9, 1, "INDOOR", "", 9, 1, deviceStates.get(0).getValueI1(), deviceStates.get(0).getValueI2(), deviceStates.get(0).getValueI3(), deviceStates.get(0).getValueI4(), deviceStates.get(0).getValueI5(), deviceStates.get(0).getValueI6(), 1));
            }

            // The trailer -1 row passes 0 as its sixth argument, unlike the in-block separators
            // that pass 1. This matches the option block's trailer.
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 0, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            // The type 3 row closes unit 1's block; the next unit's header, if any, follows
            // directly.
            listItems.add(new SecurityListItem(3, "", false, "", 0, 0, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0));
        }


        // Unit 2 reads index 1 and has the same layout as unit 1. Its header digit "2" and the
        // unit number 2 repeat in every row.
        if (deviceStates.get(1).isConnected())
        {
            // Header for unit 2: the digit is "2" and the sixth argument is 2, one more than the
            // list index.
            listItems.add(new SecurityListItem(1, activity.getResources().getString(R.string.str_main_indoor_ext) + "2" + activity.getResources().getString(R.string.str_activity_func), false, "", 0, 2, "INDOOR", "", 0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));

            int valA = UnitValueCalculator.calcA(deviceStates.get(1), 0, 1);
            deviceStates.get(1).getModeString().charAt(1);
            int valAn1 = 0;
            if (deviceStates.get(1).getModeString().charAt(2) == '2') { valAn1 = 0; } else { valAn1 = 1; }
            listItems.add(new SecurityListItem(2, "", false, "", 1, 2, "INDOOR", "", 1, 2, deviceStates.get(1).getValueA1(), deviceStates.get(1).getValueA2(), deviceStates.get(1).getValueA3(), deviceStates.get(1).getValueA4(), deviceStates.get(1).getValueA5(), valA, valAn1));

            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));

            int valB = UnitValueCalculator.calcB(deviceStates.get(1), 0, 1);
            deviceStates.get(1).getFanString().charAt(1);
            int valBn1 = 0;
            if (deviceStates.get(1).getFanString().charAt(2) == '2') { valBn1 = 0; } else { valBn1 = 1; }
            listItems.add(new SecurityListItem(2, "", false, "", 2, 2, "INDOOR", "", 2, 2, deviceStates.get(1).getValueB1(), deviceStates.get(1).getValueB2(), deviceStates.get(1).getValueB3(), deviceStates.get(1).getValueB4(), deviceStates.get(1).getValueB5(), valB, valBn1));

            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));

            int valC = UnitValueCalculator.calcC(deviceStates.get(1), 0, 1);
            deviceStates.get(1).getSwingString().charAt(1);
            int valCn1 = 0;
            if (deviceStates.get(1).getSwingString().charAt(2) == '2') { valCn1 = 0; } else { valCn1 = 1; }
            listItems.add(new SecurityListItem(2, "", false, "", 3, 2, "INDOOR", "", 3, 2, deviceStates.get(1).getValueC1(), deviceStates.get(1).getValueC2(), deviceStates.get(1).getValueC3(), deviceStates.get(1).getValueC4(), deviceStates.get(1).getValueC5(), valC, valCn1));

            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));

            int valD = UnitValueCalculator.calcD(deviceStates.get(1), 0, 1);
            deviceStates.get(1).getTimerString().charAt(1);
            int valDn1 = 0;
            if (deviceStates.get(1).getTimerString().charAt(2) == '2') { valDn1 = 0; } else { valDn1 = 1; }
            listItems.add(new SecurityListItem(2, "", false, "", 4, 2, "INDOOR", "", 4, 2, deviceStates.get(1).getValueD1(), deviceStates.get(1).getValueD2(), deviceStates.get(1).getValueD3(), deviceStates.get(1).getValueD4(), deviceStates.get(1).getValueD5(), valD, valDn1));

            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));

            int valE = UnitValueCalculator.calcE(deviceStates.get(1), 0, 1);
            deviceStates.get(1).getPowerString().charAt(1);
            int valEn1 = 0;
            if (deviceStates.get(1).getPowerString().charAt(2) == '2') { valEn1 = 0; } else { valEn1 = 1; }
            listItems.add(new SecurityListItem(2, "", false, "", 5, 2, "INDOOR", "", 5, 2, deviceStates.get(1).getValueE1(), deviceStates.get(1).getValueE2(), deviceStates.get(1).getValueE3(), deviceStates.get(1).getValueE4(), deviceStates.get(1).getValueE5(), valE, valEn1));

            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));

            int valF = UnitValueCalculator.calcF(deviceStates.get(1), 0, 1);
            deviceStates.get(1).getLockString().charAt(1);
            int valFn1 = 0;
            if (deviceStates.get(1).getLockString().charAt(2) == '2') { valFn1 = 0; } else { valFn1 = 1; }
            listItems.add(new SecurityListItem(2, "", false, "", 6, 2, "INDOOR", "", 6, 2, deviceStates.get(1).getValueF1(), deviceStates.get(1).getValueF2(), deviceStates.get(1).getValueF3(), deviceStates.get(1).getValueF4(), deviceStates.get(1).getValueF5(), valF, valFn1));

            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));

            int valG = UnitValueCalculator.calcG(deviceStates.get(1), 0, 1);
            deviceStates.get(1).getOpString().charAt(1);
            int valGn1 = 0;
            if (deviceStates.get(1).getOpString().charAt(2) == '2') { valGn1 = 0; } else { valGn1 = 1; }
            listItems.add(new SecurityListItem(2, "", false, "", 7, 2, "INDOOR", "", 7, 2, deviceStates.get(1).getValueG1(), deviceStates.get(1).getValueG2(), deviceStates.get(1).getValueG3(), deviceStates.get(1).getValueG4(), deviceStates.get(1).getValueG5(), valG, valGn1));

            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));

            int valH = UnitValueCalculator.calcH(deviceStates.get(1), 0, 1);
            deviceStates.get(1).getExtraString().charAt(1);
            int valHn1 = 0;
            if (deviceStates.get(1).getExtraString().charAt(2) == '2') { valHn1 = 0; } else { valHn1 = 1; }
            listItems.add(new SecurityListItem(2, "", false, "", 8, 2, "INDOOR", "", 8, 2, deviceStates.get(1).getValueH1(), deviceStates.get(1).getValueH2(), deviceStates.get(1).getValueH3(), deviceStates.get(1).getValueH4(), deviceStates.get(1).getValueH5(), valH, valHn1));

            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));

            // Row 9 for unit 2 appears only when its own getExtraFlag() is 1. The flag is read per
            // unit, so units may differ.
            if (deviceStates.get(1).getExtraFlag() == 1)
            {
                listItems.add(new SecurityListItem(2, "", false, "", 9, 2, "INDOOR", "", 9, 2, deviceStates.get(1).getValueI1(), deviceStates.get(1).getValueI2(), deviceStates.get(1).getValueI3(), deviceStates.get(1).getValueI4(), deviceStates.get(1).getValueI5(), deviceStates.get(1).getValueI6(), 1));
            }

            listItems.add(new SecurityListItem(-1, "", false, "", 0, 0, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(3, "", false, "", 0, 0, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0));
        }


        // Unit 3 reads index 2; the header digit and every row's unit number are 3.
        if (deviceStates.get(2).isConnected())
        {
            listItems.add(new SecurityListItem(1, activity.getResources().getString(R.string.str_main_indoor_ext) + "3" + activity.getResources().getString(R.string.str_activity_func), false, "", 0, 3, "INDOOR", "", 0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));

            int valA = UnitValueCalculator.calcA(deviceStates.get(2), 0, 1);
            deviceStates.get(2).getModeString().charAt(1);
            int valAn1 = 0;
            if (deviceStates.get(2).getModeString().charAt(2) == '2') { valAn1 = 0; } else { valAn1 = 1; }
            listItems.add(new SecurityListItem(2, "", false, "", 1, 3, "INDOOR", "", 1, 3, deviceStates.get(2).getValueA1(), deviceStates.get(2).getValueA2(), deviceStates.get(2).getValueA3(), deviceStates.get(2).getValueA4(), deviceStates.get(2).getValueA5(), valA, valAn1));

            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));

            int valB = UnitValueCalculator.calcB(deviceStates.get(2), 0, 1);
            deviceStates.get(2).getFanString().charAt(1);
            int valBn1 = 0;
            if (deviceStates.get(2).getFanString().charAt(2) == '2') { valBn1 = 0; } else { valBn1 = 1; }
            listItems.add(new SecurityListItem(2, "", false, "", 2, 3, "INDOOR", "", 2, 3, deviceStates.get(2).getValueB1(), deviceStates.get(2).getValueB2(), deviceStates.get(2).getValueB3(), deviceStates.get(2).getValueB4(), deviceStates.get(2).getValueB5(), valB, valBn1));

            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));

            int valC = UnitValueCalculator.calcC(deviceStates.get(2), 0, 1);
            deviceStates.get(2).getSwingString().charAt(1);
            int valCn1 = 0;
            if (deviceStates.get(2).getSwingString().charAt(2) == '2') { valCn1 = 0; } else { valCn1 = 1; }
            listItems.add(new SecurityListItem(2, "", false, "", 3, 3, "INDOOR", "", 3, 3, deviceStates.get(2).getValueC1(), deviceStates.get(2).getValueC2(), deviceStates.get(2).getValueC3(), deviceStates.get(2).getValueC4(), deviceStates.get(2).getValueC5(), valC, valCn1));

            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));

            int valD = UnitValueCalculator.calcD(deviceStates.get(2), 0, 1);
            deviceStates.get(2).getTimerString().charAt(1);
            int valDn1 = 0;
            if (deviceStates.get(2).getTimerString().charAt(2) == '2') { valDn1 = 0; } else { valDn1 = 1; }
            listItems.add(new SecurityListItem(2, "", false, "", 4, 3, "INDOOR", "", 4, 3, deviceStates.get(2).getValueD1(), deviceStates.get(2).getValueD2(), deviceStates.get(2).getValueD3(), deviceStates.get(2).getValueD4(), deviceStates.get(2).getValueD5(), valD, valDn1));

            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));

            int valE = UnitValueCalculator.calcE(deviceStates.get(2), 0, 1);
            deviceStates.get(2).getPowerString().charAt(1);
            int valEn1 = 0;
            if (deviceStates.get(2).getPowerString().charAt(2) == '2') { valEn1 = 0; } else { valEn1 = 1; }
            listItems.add(new SecurityListItem(2, "", false, "", 5, 3, "INDOOR", "", 5, 3, deviceStates.get(2).getValueE1(), deviceStates.get(2).getValueE2(), deviceStates.get(2).getValueE3(), deviceStates.get(2).getValueE4(), deviceStates.get(2).getValueE5(), valE, valEn1));

            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));

            int valF = UnitValueCalculator.calcF(deviceStates.get(2), 0, 1);
            deviceStates.get(2).getLockString().charAt(1);
            int valFn1 = 0;
            if (deviceStates.get(2).getLockString().charAt(2) == '2') { valFn1 = 0; } else { valFn1 = 1; }
            listItems.add(new SecurityListItem(2, "", false, "", 6, 3, "INDOOR", "", 6, 3, deviceStates.get(2).getValueF1(), deviceStates.get(2).getValueF2(), deviceStates.get(2).getValueF3(), deviceStates.get(2).getValueF4(), deviceStates.get(2).getValueF5(), valF, valFn1));

            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));

            int valG = UnitValueCalculator.calcG(deviceStates.get(2), 0, 1);
            deviceStates.get(2).getOpString().charAt(1);
            int valGn1 = 0;
            if (deviceStates.get(2).getOpString().charAt(2) == '2') { valGn1 = 0; } else { valGn1 = 1; }
            listItems.add(new SecurityListItem(2, "", false, "", 7, 3, "INDOOR", "", 7, 3, deviceStates.get(2).getValueG1(), deviceStates.get(2).getValueG2(), deviceStates.get(2).getValueG3(), deviceStates.get(2).getValueG4(), deviceStates.get(2).getValueG5(), valG, valGn1));

            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));

            int valH = UnitValueCalculator.calcH(deviceStates.get(2), 0, 1);
            deviceStates.get(2).getExtraString().charAt(1);
            int valHn1 = 0;
            if (deviceStates.get(2).getExtraString().charAt(2) == '2') { valHn1 = 0; } else { valHn1 = 1; }
            listItems.add(new SecurityListItem(2, "", false, "", 8, 3, "INDOOR", "", 8, 3, deviceStates.get(2).getValueH1(), deviceStates.get(2).getValueH2(), deviceStates.get(2).getValueH3(), deviceStates.get(2).getValueH4(), deviceStates.get(2).getValueH5(), valH, valHn1));

            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));

            if (deviceStates.get(2).getExtraFlag() == 1)
            {
                listItems.add(new SecurityListItem(2, "", false, "", 9, 3, "INDOOR", "", 9, 3, deviceStates.get(2).getValueI1(), deviceStates.get(2).getValueI2(), deviceStates.get(2).getValueI3(), deviceStates.get(2).getValueI4(), deviceStates.get(2).getValueI5(), deviceStates.get(2).getValueI6(), 1));
            }

            listItems.add(new SecurityListItem(-1, "", false, "", 0, 0, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(3, "", false, "", 0, 0, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0));
        }

        // Unit 4 reads index 3; the header digit and every row's unit number are 4.
        if (deviceStates.get(3).isConnected())
        {
            listItems.add(new SecurityListItem(1, activity.getResources().getString(R.string.str_main_indoor_ext) + "4" + activity.getResources().getString(R.string.str_activity_func), false, "", 0, 4, "INDOOR", "", 0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));

            int valA = UnitValueCalculator.calcA(deviceStates.get(3), 0, 1);
            deviceStates.get(3).getModeString().charAt(1);
            int valAn1 = 0;
            if (deviceStates.get(3).getModeString().charAt(2) == '2') { valAn1 = 0; } else { valAn1 = 1; }
            listItems.add(new SecurityListItem(2, "", false, "", 1, 4, "INDOOR", "", 1, 4, deviceStates.get(3).getValueA1(), deviceStates.get(3).getValueA2(), deviceStates.get(3).getValueA3(), deviceStates.get(3).getValueA4(), deviceStates.get(3).getValueA5(), valA, valAn1));

            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));

            int valB = UnitValueCalculator.calcB(deviceStates.get(3), 0, 1);
            deviceStates.get(3).getFanString().charAt(1);
            int valBn1 = 0;
            if (deviceStates.get(3).getFanString().charAt(2) == '2') { valBn1 = 0; } else { valBn1 = 1; }
            listItems.add(new SecurityListItem(2, "", false, "", 2, 4, "INDOOR", "", 2, 4, deviceStates.get(3).getValueB1(), deviceStates.get(3).getValueB2(), deviceStates.get(3).getValueB3(), deviceStates.get(3).getValueB4(), deviceStates.get(3).getValueB5(), valB, valBn1));

            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));

            int valC = UnitValueCalculator.calcC(deviceStates.get(3), 0, 1);
            deviceStates.get(3).getSwingString().charAt(1);
            int valCn1 = 0;
            if (deviceStates.get(3).getSwingString().charAt(2) == '2') { valCn1 = 0; } else { valCn1 = 1; }
            listItems.add(new SecurityListItem(2, "", false, "", 3, 4, "INDOOR", "", 3, 4, deviceStates.get(3).getValueC1(), deviceStates.get(3).getValueC2(), deviceStates.get(3).getValueC3(), deviceStates.get(3).getValueC4(), deviceStates.get(3).getValueC5(), valC, valCn1));

            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));

            int valD = UnitValueCalculator.calcD(deviceStates.get(3), 0, 1);
            deviceStates.get(3).getTimerString().charAt(1);
            int valDn1 = 0;
            if (deviceStates.get(3).getTimerString().charAt(2) == '2') { valDn1 = 0; } else { valDn1 = 1; }
            listItems.add(new SecurityListItem(2, "", false, "", 4, 4, "INDOOR", "", 4, 4, deviceStates.get(3).getValueD1(), deviceStates.get(3).getValueD2(), deviceStates.get(3).getValueD3(), deviceStates.get(3).getValueD4(), deviceStates.get(3).getValueD5(), valD, valDn1));

            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));

            int valE = UnitValueCalculator.calcE(deviceStates.get(3), 0, 1);
            deviceStates.get(3).getPowerString().charAt(1);
            int valEn1 = 0;
            if (deviceStates.get(3).getPowerString().charAt(2) == '2') { valEn1 = 0; } else { valEn1 = 1; }
            listItems.add(new SecurityListItem(2, "", false, "", 5, 4, "INDOOR", "", 5, 4, deviceStates.get(3).getValueE1(), deviceStates.get(3).getValueE2(), deviceStates.get(3).getValueE3(), deviceStates.get(3).getValueE4(), deviceStates.get(3).getValueE5(), valE, valEn1));

            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));

            int valF = UnitValueCalculator.calcF(deviceStates.get(3), 0, 1);
            deviceStates.get(3).getLockString().charAt(1);
            int valFn1 = 0;
            if (deviceStates.get(3).getLockString().charAt(2) == '2') { valFn1 = 0; } else { valFn1 = 1; }
            listItems.add(new SecurityListItem(2, "", false, "", 6, 4, "INDOOR", "", 6, 4, deviceStates.get(3).getValueF1(), deviceStates.get(3).getValueF2(), deviceStates.get(3).getValueF3(), deviceStates.get(3).getValueF4(), deviceStates.get(3).getValueF5(), valF, valFn1));

            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));

            int valG = UnitValueCalculator.calcG(deviceStates.get(3), 0, 1);
            deviceStates.get(3).getOpString().charAt(1);
            int valGn1 = 0;
            if (deviceStates.get(3).getOpString().charAt(2) == '2') { valGn1 = 0; } else { valGn1 = 1; }
            listItems.add(new SecurityListItem(2, "", false, "", 7, 4, "INDOOR", "", 7, 4, deviceStates.get(3).getValueG1(), deviceStates.get(3).getValueG2(), deviceStates.get(3).getValueG3(), deviceStates.get(3).getValueG4(), deviceStates.get(3).getValueG5(), valG, valGn1));

            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));

            int valH = UnitValueCalculator.calcH(deviceStates.get(3), 0, 1);
            deviceStates.get(3).getExtraString().charAt(1);
            int valHn1 = 0;
            if (deviceStates.get(3).getExtraString().charAt(2) == '2') { valHn1 = 0; } else { valHn1 = 1; }
            listItems.add(new SecurityListItem(2, "", false, "", 8, 4, "INDOOR", "", 8, 4, deviceStates.get(3).getValueH1(), deviceStates.get(3).getValueH2(), deviceStates.get(3).getValueH3(), deviceStates.get(3).getValueH4(), deviceStates.get(3).getValueH5(), valH, valHn1));

            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));

            if (deviceStates.get(3).getExtraFlag() == 1)
            {
                listItems.add(new SecurityListItem(2, "", false, "", 9, 4, "INDOOR", "", 9, 4, deviceStates.get(3).getValueI1(), deviceStates.get(3).getValueI2(), deviceStates.get(3).getValueI3(), deviceStates.get(3).getValueI4(), deviceStates.get(3).getValueI5(), deviceStates.get(3).getValueI6(), 1));
            }

            listItems.add(new SecurityListItem(-1, "", false, "", 0, 0, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(3, "", false, "", 0, 0, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0));
                }

        // Unit 5 reads index 4; the header digit and every row's unit number are 5.
        if (deviceStates.get(4).isConnected())
        {
            listItems.add(new SecurityListItem(1, activity.getResources().getString(R.string.str_main_indoor_ext) + "5" + activity.getResources().getString(R.string.str_activity_func), false, "", 0, 5, "INDOOR", "", 0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));

            int valA = UnitValueCalculator.calcA(deviceStates.get(4), 0, 1);
            deviceStates.get(4).getModeString().charAt(1);
            int valAn1 = 0;
            if (deviceStates.get(4).getModeString().charAt(2) == '2') { valAn1 = 0; } else { valAn1 = 1; }
            listItems.add(new SecurityListItem(2, "", false, "", 1, 5, "INDOOR", "", 1, 5, deviceStates.get(4).getValueA1(), deviceStates.get(4).getValueA2(), deviceStates.get(4).getValueA3(), deviceStates.get(4).getValueA4(), deviceStates.get(4).getValueA5(), valA, valAn1));

            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));

            int valB = UnitValueCalculator.calcB(deviceStates.get(4), 0, 1);
            deviceStates.get(4).getFanString().charAt(1);
            int valBn1 = 0;
            if (deviceStates.get(4).getFanString().charAt(2) == '2') { valBn1 = 0; } else { valBn1 = 1; }
            listItems.add(new SecurityListItem(2, "", false, "", 2, 5, "INDOOR", "", 2, 5, deviceStates.get(4).getValueB1(), deviceStates.get(4).getValueB2(), deviceStates.get(4).getValueB3(), deviceStates.get(4).getValueB4(), deviceStates.get(4).getValueB5(), valB, valBn1));

            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));

            int valC = UnitValueCalculator.calcC(deviceStates.get(4), 0, 1);
            deviceStates.get(4).getSwingString().charAt(1);
            int valCn1 = 0;
            if (deviceStates.get(4).getSwingString().charAt(2) == '2') { valCn1 = 0; } else { valCn1 = 1; }
            listItems.add(new SecurityListItem(2, "", false, "", 3, 5, "INDOOR", "", 3, 5, deviceStates.get(4).getValueC1(), deviceStates.get(4).getValueC2(), deviceStates.get(4).getValueC3(), deviceStates.get(4).getValueC4(), deviceStates.get(4).getValueC5(), valC, valCn1));

            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));

            int valD = UnitValueCalculator.calcD(deviceStates.get(4), 0, 1);
            deviceStates.get(4).getTimerString().charAt(1);
            int valDn1 = 0;
            if (deviceStates.get(4).getTimerString().charAt(2) == '2') { valDn1 = 0; } else { valDn1 = 1; }
            listItems.add(new SecurityListItem(2, "", false, "", 4, 5, "INDOOR", "", 4, 5, deviceStates.get(4).getValueD1(), deviceStates.get(4).getValueD2(), deviceStates.get(4).getValueD3(), deviceStates.get(4).getValueD4(), deviceStates.get(4).getValueD5(), valD, valDn1));

            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));

            int valE = UnitValueCalculator.calcE(deviceStates.get(4), 0, 1);
            deviceStates.get(4).getPowerString().charAt(1);
            int valEn1 = 0;
            if (deviceStates.get(4).getPowerString().charAt(2) == '2') { valEn1 = 0; } else { valEn1 = 1; }
            listItems.add(new SecurityListItem(2, "", false, "", 5, 5, "INDOOR", "", 5, 5, deviceStates.get(4).getValueE1(), deviceStates.get(4).getValueE2(), deviceStates.get(4).getValueE3(), deviceStates.get(4).getValueE4(), deviceStates.get(4).getValueE5(), valE, valEn1));

            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));

            int valF = UnitValueCalculator.calcF(deviceStates.get(4), 0, 1);
            deviceStates.get(4).getLockString().charAt(1);
            int valFn1 = 0;
            if (deviceStates.get(4).getLockString().charAt(2) == '2') { valFn1 = 0; } else { valFn1 = 1; }
            listItems.add(new SecurityListItem(2, "", false, "", 6, 5, "INDOOR", "", 6, 5, deviceStates.get(4).getValueF1(), deviceStates.get(4).getValueF2(), deviceStates.get(4).getValueF3(), deviceStates.get(4).getValueF4(), deviceStates.get(4).getValueF5(), valF, valFn1));

            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));

            int valG = UnitValueCalculator.calcG(deviceStates.get(4), 0, 1);
            deviceStates.get(4).getOpString().charAt(1);
            int valGn1 = 0;
            if (deviceStates.get(4).getOpString().charAt(2) == '2') { valGn1 = 0; } else { valGn1 = 1; }
            listItems.add(new SecurityListItem(2, "", false, "", 7, 5, "INDOOR", "", 7, 5, deviceStates.get(4).getValueG1(), deviceStates.get(4).getValueG2(), deviceStates.get(4).getValueG3(), deviceStates.get(4).getValueG4(), deviceStates.get(4).getValueG5(), valG, valGn1));

            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));

            int valH = UnitValueCalculator.calcH(deviceStates.get(4), 0, 1);
            deviceStates.get(4).getExtraString().charAt(1);
            int valHn1 = 0;
            if (deviceStates.get(4).getExtraString().charAt(2) == '2') { valHn1 = 0; } else { valHn1 = 1; }
            listItems.add(new SecurityListItem(2, "", false, "", 8, 5, "INDOOR", "", 8, 5, deviceStates.get(4).getValueH1(), deviceStates.get(4).getValueH2(), deviceStates.get(4).getValueH3(), deviceStates.get(4).getValueH4(), deviceStates.get(4).getValueH5(), valH, valHn1));

            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));

            if (deviceStates.get(4).getExtraFlag() == 1)
            {
                listItems.add(new SecurityListItem(2, "", false, "", 9, 5, "INDOOR", "", 9, 5, deviceStates.get(4).getValueI1(), deviceStates.get(4).getValueI2(), deviceStates.get(4).getValueI3(), deviceStates.get(4).getValueI4(), deviceStates.get(4).getValueI5(), deviceStates.get(4).getValueI6(), 1));
            }

            listItems.add(new SecurityListItem(-1, "", false, "", 0, 0, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(3, "", false, "", 0, 0, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0));
        }

        // Unit 6 reads index 5; the header digit and every row's unit number are 6.
        if (deviceStates.get(5).isConnected())
        {
            listItems.add(new SecurityListItem(1, activity.getResources().getString(R.string.str_main_indoor_ext) + "6" + activity.getResources().getString(R.string.str_activity_func), false, "", 0, 6, "INDOOR", "", 0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));

            int valA = UnitValueCalculator.calcA(deviceStates.get(5), 0, 1);
            deviceStates.get(5).getModeString().charAt(1);
            int valAn1 = 0;
            if (deviceStates.get(5).getModeString().charAt(2) == '2') { valAn1 = 0; } else { valAn1 = 1; }
            listItems.add(new SecurityListItem(2, "", false, "", 1, 6, "INDOOR", "", 1, 6, deviceStates.get(5).getValueA1(), deviceStates.get(5).getValueA2(), deviceStates.get(5).getValueA3(), deviceStates.get(5).getValueA4(), deviceStates.get(5).getValueA5(), valA, valAn1));

            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));

            int valB = UnitValueCalculator.calcB(deviceStates.get(5), 0, 1);
            deviceStates.get(5).getFanString().charAt(1);
            int valBn1 = 0;
            if (deviceStates.get(5).getFanString().charAt(2) == '2') { valBn1 = 0; } else { valBn1 = 1; }
            listItems.add(new SecurityListItem(2, "", false, "", 2, 6, "INDOOR", "", 2, 6, deviceStates.get(5).getValueB1(), deviceStates.get(5).getValueB2(), deviceStates.get(5).getValueB3(), deviceStates.get(5).getValueB4(), deviceStates.get(5).getValueB5(), valB, valBn1));

            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));

            int valC = UnitValueCalculator.calcC(deviceStates.get(5), 0, 1);
            deviceStates.get(5).getSwingString().charAt(1);
            int valCn1 = 0;
            if (deviceStates.get(5).getSwingString().charAt(2) == '2') { valCn1 = 0; } else { valCn1 = 1; }
            listItems.add(new SecurityListItem(2, "", false, "", 3, 6, "INDOOR", "", 3, 6, deviceStates.get(5).getValueC1(), deviceStates.get(5).getValueC2(), deviceStates.get(5).getValueC3(), deviceStates.get(5).getValueC4(), deviceStates.get(5).getValueC5(), valC, valCn1));

            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));

            int valD = UnitValueCalculator.calcD(deviceStates.get(5), 0, 1);
            deviceStates.get(5).getTimerString().charAt(1);
            int valDn1 = 0;
            if (deviceStates.get(5).getTimerString().charAt(2) == '2') { valDn1 = 0; } else { valDn1 = 1; }
            listItems.add(new SecurityListItem(2, "", false, "", 4, 6, "INDOOR", "", 4, 6, deviceStates.get(5).getValueD1(), deviceStates.get(5).getValueD2(), deviceStates.get(5).getValueD3(), deviceStates.get(5).getValueD4(), deviceStates.get(5).getValueD5(), valD, valDn1));

            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));

            int valE = UnitValueCalculator.calcE(deviceStates.get(5), 0, 1);
            deviceStates.get(5).getPowerString().charAt(1);
            int valEn1 = 0;
            if (deviceStates.get(5).getPowerString().charAt(2) == '2') { valEn1 = 0; } else { valEn1 = 1; }
            listItems.add(new SecurityListItem(2, "", false, "", 5, 6, "INDOOR", "", 5, 6, deviceStates.get(5).getValueE1(), deviceStates.get(5).getValueE2(), deviceStates.get(5).getValueE3(), deviceStates.get(5).getValueE4(), deviceStates.get(5).getValueE5(), valE, valEn1));

            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));

            int valF = UnitValueCalculator.calcF(deviceStates.get(5), 0, 1);
            deviceStates.get(5).getLockString().charAt(1);
            int valFn1 = 0;
            if (deviceStates.get(5).getLockString().charAt(2) == '2') { valFn1 = 0; } else { valFn1 = 1; }
            listItems.add(new SecurityListItem(2, "", false, "", 6, 6, "INDOOR", "", 6, 6, deviceStates.get(5).getValueF1(), deviceStates.get(5).getValueF2(), deviceStates.get(5).getValueF3(), deviceStates.get(5).getValueF4(), deviceStates.get(5).getValueF5(), valF, valFn1));

            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));

            int valG = UnitValueCalculator.calcG(deviceStates.get(5), 0, 1);
            deviceStates.get(5).getOpString().charAt(1);
            int valGn1 = 0;
            if (deviceStates.get(5).getOpString().charAt(2) == '2') { valGn1 = 0; } else { valGn1 = 1; }
            listItems.add(new SecurityListItem(2, "", false, "", 7, 6, "INDOOR", "", 7, 6, deviceStates.get(5).getValueG1(), deviceStates.get(5).getValueG2(), deviceStates.get(5).getValueG3(), deviceStates.get(5).getValueG4(), deviceStates.get(5).getValueG5(), valG, valGn1));

            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));

            int valH = UnitValueCalculator.calcH(deviceStates.get(5), 0, 1);
            deviceStates.get(5).getExtraString().charAt(1);
            int valHn1 = 0;
            if (deviceStates.get(5).getExtraString().charAt(2) == '2') { valHn1 = 0; } else { valHn1 = 1; }
            listItems.add(new SecurityListItem(2, "", false, "", 8, 6, "INDOOR", "", 8, 6, deviceStates.get(5).getValueH1(), deviceStates.get(5).getValueH2(), deviceStates.get(5).getValueH3(), deviceStates.get(5).getValueH4(), deviceStates.get(5).getValueH5(), valH, valHn1));

            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));

            if (deviceStates.get(5).getExtraFlag() == 1)
            {
                listItems.add(new SecurityListItem(2, "", false, "", 9, 6, "INDOOR", "", 9, 6, deviceStates.get(5).getValueI1(), deviceStates.get(5).getValueI2(), deviceStates.get(5).getValueI3(), deviceStates.get(5).getValueI4(), deviceStates.get(5).getValueI5(), deviceStates.get(5).getValueI6(), 1));
            }

            listItems.add(new SecurityListItem(-1, "", false, "", 0, 0, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(3, "", false, "", 0, 0, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0));
        }

        // Unit 7 reads index 6; the header digit and every row's unit number are 7.
        if (deviceStates.get(6).isConnected())
        {
            listItems.add(new SecurityListItem(1, activity.getResources().getString(R.string.str_main_indoor_ext) + "7" + activity.getResources().getString(R.string.str_activity_func), false, "", 0, 7, "INDOOR", "", 0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));

            int valA = UnitValueCalculator.calcA(deviceStates.get(6), 0, 1);
            deviceStates.get(6).getModeString().charAt(1);
            int valAn1 = 0;
            if (deviceStates.get(6).getModeString().charAt(2) == '2') { valAn1 = 0; } else { valAn1 = 1; }
            listItems.add(new SecurityListItem(2, "", false, "", 1, 7, "INDOOR", "", 1, 7, deviceStates.get(6).getValueA1(), deviceStates.get(6).getValueA2(), deviceStates.get(6).getValueA3(), deviceStates.get(6).getValueA4(), deviceStates.get(6).getValueA5(), valA, valAn1));

            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));

            int valB = UnitValueCalculator.calcB(deviceStates.get(6), 0, 1);
            deviceStates.get(6).getFanString().charAt(1);
            int valBn1 = 0;
            if (deviceStates.get(6).getFanString().charAt(2) == '2') { valBn1 = 0; } else { valBn1 = 1; }
            listItems.add(new SecurityListItem(2, "", false, "", 2, 7, "INDOOR", "", 2, 7, deviceStates.get(6).getValueB1(), deviceStates.get(6).getValueB2(), deviceStates.get(6).getValueB3(), deviceStates.get(6).getValueB4(), deviceStates.get(6).getValueB5(), valB, valBn1));

            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));

            int valC = UnitValueCalculator.calcC(deviceStates.get(6), 0, 1);
            deviceStates.get(6).getSwingString().charAt(1);
            int valCn1 = 0;
            if (deviceStates.get(6).getSwingString().charAt(2) == '2') { valCn1 = 0; } else { valCn1 = 1; }
            listItems.add(new SecurityListItem(2, "", false, "", 3, 7, "INDOOR", "", 3, 7, deviceStates.get(6).getValueC1(), deviceStates.get(6).getValueC2(), deviceStates.get(6).getValueC3(), deviceStates.get(6).getValueC4(), deviceStates.get(6).getValueC5(), valC, valCn1));

            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));

            int valD = UnitValueCalculator.calcD(deviceStates.get(6), 0, 1);
            deviceStates.get(6).getTimerString().charAt(1);
            int valDn1 = 0;
            if (deviceStates.get(6).getTimerString().charAt(2) == '2') { valDn1 = 0; } else { valDn1 = 1; }
            listItems.add(new SecurityListItem(2, "", false, "", 4, 7, "INDOOR", "", 4, 7, deviceStates.get(6).getValueD1(), deviceStates.get(6).getValueD2(), deviceStates.get(6).getValueD3(), deviceStates.get(6).getValueD4(), deviceStates.get(6).getValueD5(), valD, valDn1));

            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));

            int valE = UnitValueCalculator.calcE(deviceStates.get(6), 0, 1);
            deviceStates.get(6).getPowerString().charAt(1);
            int valEn1 = 0;
            if (deviceStates.get(6).getPowerString().charAt(2) == '2') { valEn1 = 0; } else { valEn1 = 1; }
            listItems.add(new SecurityListItem(2, "", false, "", 5, 7, "INDOOR", "", 5, 7, deviceStates.get(6).getValueE1(), deviceStates.get(6).getValueE2(), deviceStates.get(6).getValueE3(), deviceStates.get(6).getValueE4(), deviceStates.get(6).getValueE5(), valE, valEn1));

            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));

            int valF = UnitValueCalculator.calcF(deviceStates.get(6), 0, 1);
            deviceStates.get(6).getLockString().charAt(1);
            int valFn1 = 0;
            if (deviceStates.get(6).getLockString().charAt(2) == '2') { valFn1 = 0; } else { valFn1 = 1; }
            listItems.add(new SecurityListItem(2, "", false, "", 6, 7, "INDOOR", "", 6, 7, deviceStates.get(6).getValueF1(), deviceStates.get(6).getValueF2(), deviceStates.get(6).getValueF3(), deviceStates.get(6).getValueF4(), deviceStates.get(6).getValueF5(), valF, valFn1));

            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));

            int valG = UnitValueCalculator.calcG(deviceStates.get(6), 0, 1);
            deviceStates.get(6).getOpString().charAt(1);
            int valGn1 = 0;
            if (deviceStates.get(6).getOpString().charAt(2) == '2') { valGn1 = 0; } else { valGn1 = 1; }
            listItems.add(new SecurityListItem(2, "", false, "", 7, 7, "INDOOR", "", 7, 7, deviceStates.get(6).getValueG1(), deviceStates.get(6).getValueG2(), deviceStates.get(6).getValueG3(), deviceStates.get(6).getValueG4(), deviceStates.get(6).getValueG5(), valG, valGn1));

            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));

            int valH = UnitValueCalculator.calcH(deviceStates.get(6), 0, 1);
            deviceStates.get(6).getExtraString().charAt(1);
            int valHn1 = 0;
            if (deviceStates.get(6).getExtraString().charAt(2) == '2') { valHn1 = 0; } else { valHn1 = 1; }
            listItems.add(new SecurityListItem(2, "", false, "", 8, 7, "INDOOR", "", 8, 7, deviceStates.get(6).getValueH1(), deviceStates.get(6).getValueH2(), deviceStates.get(6).getValueH3(), deviceStates.get(6).getValueH4(), deviceStates.get(6).getValueH5(), valH, valHn1));

            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));

            if (deviceStates.get(6).getExtraFlag() == 1)
            {
                listItems.add(new SecurityListItem(2, "", false, "", 9, 7, "INDOOR", "", 9, 7, deviceStates.get(6).getValueI1(), deviceStates.get(6).getValueI2(), deviceStates.get(6).getValueI3(), deviceStates.get(6).getValueI4(), deviceStates.get(6).getValueI5(), deviceStates.get(6).getValueI6(), 1));
            }

            listItems.add(new SecurityListItem(-1, "", false, "", 0, 0, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(3, "", false, "", 0, 0, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0));
        }

        // Unit 8 reads index 7, the last index read, so deviceStates needs at least 8 entries. The
        // header digit and every row's unit number are 8.
        if (deviceStates.get(7).isConnected())
        {
            listItems.add(new SecurityListItem(1, activity.getResources().getString(R.string.str_main_indoor_ext) + "8" + activity.getResources().getString(R.string.str_activity_func), false, "", 0, 8, "INDOOR", "", 0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));

            int valA = UnitValueCalculator.calcA(deviceStates.get(7), 0, 1);
            deviceStates.get(7).getModeString().charAt(1);
            int valAn1 = 0;
            if (deviceStates.get(7).getModeString().charAt(2) == '2') { valAn1 = 0; } else { valAn1 = 1; }
            listItems.add(new SecurityListItem(2, "", false, "", 1, 8, "INDOOR", "", 1, 8, deviceStates.get(7).getValueA1(), deviceStates.get(7).getValueA2(), deviceStates.get(7).getValueA3(), deviceStates.get(7).getValueA4(), deviceStates.get(7).getValueA5(), valA, valAn1));

            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));

            int valB = UnitValueCalculator.calcB(deviceStates.get(7), 0, 1);
            deviceStates.get(7).getFanString().charAt(1);
            int valBn1 = 0;
            if (deviceStates.get(7).getFanString().charAt(2) == '2') { valBn1 = 0; } else { valBn1 = 1; }
            listItems.add(new SecurityListItem(2, "", false, "", 2, 8, "INDOOR", "", 2, 8, deviceStates.get(7).getValueB1(), deviceStates.get(7).getValueB2(), deviceStates.get(7).getValueB3(), deviceStates.get(7).getValueB4(), deviceStates.get(7).getValueB5(), valB, valBn1));

            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));

            int valC = UnitValueCalculator.calcC(deviceStates.get(7), 0, 1);
            deviceStates.get(7).getSwingString().charAt(1);
            int valCn1 = 0;
            if (deviceStates.get(7).getSwingString().charAt(2) == '2') { valCn1 = 0; } else { valCn1 = 1; }
            listItems.add(new SecurityListItem(2, "", false, "", 3, 8, "INDOOR", "", 3, 8, deviceStates.get(7).getValueC1(), deviceStates.get(7).getValueC2(), deviceStates.get(7).getValueC3(), deviceStates.get(7).getValueC4(), deviceStates.get(7).getValueC5(), valC, valCn1));

            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));

            int valD = UnitValueCalculator.calcD(deviceStates.get(7), 0, 1);
            deviceStates.get(7).getTimerString().charAt(1);
            int valDn1 = 0;
            if (deviceStates.get(7).getTimerString().charAt(2) == '2') { valDn1 = 0; } else { valDn1 = 1; }
            listItems.add(new SecurityListItem(2, "", false, "", 4, 8, "INDOOR", "", 4, 8, deviceStates.get(7).getValueD1(), deviceStates.get(7).getValueD2(), deviceStates.get(7).getValueD3(), deviceStates.get(7).getValueD4(), deviceStates.get(7).getValueD5(), valD, valDn1));

            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));

            int valE = UnitValueCalculator.calcE(deviceStates.get(7), 0, 1);
            deviceStates.get(7).getPowerString().charAt(1);
            int valEn1 = 0;
            if (deviceStates.get(7).getPowerString().charAt(2) == '2') { valEn1 = 0; } else { valEn1 = 1; }
            listItems.add(new SecurityListItem(2, "", false, "", 5, 8, "INDOOR", "", 5, 8, deviceStates.get(7).getValueE1(), deviceStates.get(7).getValueE2(), deviceStates.get(7).getValueE3(), deviceStates.get(7).getValueE4(), deviceStates.get(7).getValueE5(), valE, valEn1));

            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));

            int valF = UnitValueCalculator.calcF(deviceStates.get(7), 0, 1);
            deviceStates.get(7).getLockString().charAt(1);
            int valFn1 = 0;
            if (deviceStates.get(7).getLockString().charAt(2) == '2') { valFn1 = 0; } else { valFn1 = 1; }
            listItems.add(new SecurityListItem(2, "", false, "", 6, 8, "INDOOR", "", 6, 8, deviceStates.get(7).getValueF1(), deviceStates.get(7).getValueF2(), deviceStates.get(7).getValueF3(), deviceStates.get(7).getValueF4(), deviceStates.get(7).getValueF5(), valF, valFn1));

            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));

            int valG = UnitValueCalculator.calcG(deviceStates.get(7), 0, 1);
            deviceStates.get(7).getOpString().charAt(1);
            int valGn1 = 0;
            if (deviceStates.get(7).getOpString().charAt(2) == '2') { valGn1 = 0; } else { valGn1 = 1; }
            listItems.add(new SecurityListItem(2, "", false, "", 7, 8, "INDOOR", "", 7, 8, deviceStates.get(7).getValueG1(), deviceStates.get(7).getValueG2(), deviceStates.get(7).getValueG3(), deviceStates.get(7).getValueG4(), deviceStates.get(7).getValueG5(), valG, valGn1));

            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));

            int valH = UnitValueCalculator.calcH(deviceStates.get(7), 0, 1);
            deviceStates.get(7).getExtraString().charAt(1);
            int valHn1 = 0;
            if (deviceStates.get(7).getExtraString().charAt(2) == '2') { valHn1 = 0; } else { valHn1 = 1; }
            listItems.add(new SecurityListItem(2, "", false, "", 8, 8, "INDOOR", "", 8, 8, deviceStates.get(7).getValueH1(), deviceStates.get(7).getValueH2(), deviceStates.get(7).getValueH3(), deviceStates.get(7).getValueH4(), deviceStates.get(7).getValueH5(), valH, valHn1));

            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            listItems.add(new SecurityListItem(-1, "", false, "", 0, 1, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));

            if (deviceStates.get(7).getExtraFlag() == 1)
            {
                listItems.add(new SecurityListItem(2, "", false, "", 9, 8, "INDOOR", "", 9, 8, deviceStates.get(7).getValueI1(), deviceStates.get(7).getValueI2(), deviceStates.get(7).getValueI3(), deviceStates.get(7).getValueI4(), deviceStates.get(7).getValueI5(), deviceStates.get(7).getValueI6(), 1));
            }

            listItems.add(new SecurityListItem(-1, "", false, "", 0, 0, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));
            // Closes the last possible unit block; only the type -2 row can follow.
            listItems.add(new SecurityListItem(3, "", false, "", 0, 0, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0));
                }

        // The type -2 row is appended exactly once, whatever securityMode is and however many
        // units are connected. When securityMode is outside 0 to 4 and no unit is connected, the
        // list holds only the leading type 0 row and this one.
        listItems.add(new SecurityListItem(-2, "", false, "", 0, 0, "", "",  0, 0, "", 0, 0, 0, 0, 0, 0));

        return listItems;
    }
}
