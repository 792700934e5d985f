package tw.drasazo.reega;
import android.widget.Button;
import android.widget.TextView;
import model.Device;
import model.ListItem;

import common.BaseActivity;
import java.util.ArrayList;

/**
 * Screen listing home security options. The items list holds a title, option rows chosen by
 * homeSecurityMode and statusText2, eighteen sections, and one trailing row.
 */
public class MqttEM2231SecurityActivity extends BaseActivity {
    /**
     * This field is static, so one value is shared by every instance. The starting value 99
     * matches no layout branch.
     */
    public static int homeSecurityMode = 99;
    /**
     * Option labels are read through this reference.
     */
    public MqttEM2231SecurityActivity self_activity;
    public Button actionButton;
    public TextView statusText;
    /**
     * Raw list of ListItem rows. After a rebuild, index 0 is the title.
     */
    public ArrayList items;
    public boolean accountActive = false;
    public boolean gotStatus = false;
    /**
     * Semicolon-separated entries, one per device number starting at 1. When it is empty, the
     * option rows that need a "1" entry are skipped.
     */
    public String statusText2 = "";

    /**
     * Rows are appended in display order, so each add's position here is its row index in items.
     */
    public final void buildSecurityItems() {
        // The list is cleared first so a rebuild replaces the rows instead of appending a second
        // copy. items must already be created.
        items.clear();

        // The title always takes index 0, which is why startRow begins at 1.
        ListItem title_item = new ListItem(0, "", false, "", 0, 0, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
        items.add(title_item);

        // first row of the sections appended below
        int startRow = 1;

        // Modes 0 and 4 share one layout in which no option row is marked "true". For 99 and any
        // value outside 0 to 4, nothing is added here, so only the title precedes the sections, at
        // row 1.
        if (homeSecurityMode != 99 && (homeSecurityMode == 0 || homeSecurityMode == 4)) {

            // Limit 40 keeps trailing empty entries and caps the array at 40, with anything after
            // the 39th semicolon left in the last entry. The entry is picked by the selected
            // device's number minus one, so number 1 reads index 0. A number of 0, or one above
            // the entry count, throws. The entry must be exactly "1"; "01" or " 1" fails.
            String[] statusArray = statusText2.split(";", 40);

            // the selected device's entry in the status string must be "1"
            if (statusText2.length() != 0 && statusArray[Integer.valueOf(((Device) SplashActivity.devices.get(SplashActivity.selectedDevice)).getNumber()).intValue() - 1].compareTo("1") == 0) {

                ListItem op_item = new ListItem(7, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(op_item);

                // self_activity must be set before this method runs, since the option labels come
                // from its resources.
                String alertText1 = self_activity.getResources().getString(R.string.str_main_security_op1);
                // The sixth argument matches the resource suffix (op1 gives 1, op2 gives 2, op3
                // gives 3, op0 gives 0, op5 gives 5). Keep them paired when rows move.
                ListItem op_item2 = new ListItem(2, "", true, alertText1, 0, 1, "OP", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(op_item2);

                ListItem op_item3 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(op_item3);

                ListItem op_item4 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(op_item4);

                String alertText2 = self_activity.getResources().getString(R.string.str_main_security_op2);
                ListItem op_item5 = new ListItem(2, "", true, alertText2, 0, 2, "OP", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(op_item5);

                ListItem op_item6 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(op_item6);

                ListItem op_item7 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(op_item7);

                String alertText3 = self_activity.getResources().getString(R.string.str_main_security_op3);
                ListItem op_item8 = new ListItem(2, "", true, alertText3, 0, 3, "OP", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(op_item8);

                ListItem op_item9 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(op_item9);

                ListItem op_item10 = new ListItem(8, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(op_item10);

                ListItem op_item11 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(op_item11);

                String alertText4 = self_activity.getResources().getString(R.string.str_main_security_op0);
                // In this layout only the op0 row carries "false"; the other option rows leave
                // that argument empty.
                ListItem op_item12 = new ListItem(2, "", true, alertText4, 0, 0, "OP", "false", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(op_item12);

                ListItem op_item13 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(op_item13);

                ListItem op_item14 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(op_item14);

                String alertText5 = self_activity.getResources().getString(R.string.str_main_security_op5);
                ListItem op_item15 = new ListItem(2, "", true, alertText5, 0, 5, "OP", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(op_item15);

                ListItem op_item16 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(op_item16);

                ListItem op_item17 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(op_item17);

                ListItem op_item18 = new ListItem(-1, "", false, "", 0, 0, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(op_item18);

                ListItem op_item19 = new ListItem(3, "", false, "", 0, 0, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(op_item19);

                // The title plus the 19 rows above make 20 items, so the sections start at row 20.
                startRow = 20;
            }
        } else if (homeSecurityMode == 1 || homeSecurityMode == 2 || homeSecurityMode == 3) {

            // This is 9 when the seven-row option block is added and 2 otherwise. It is only used
            // to compute startRow.
            int modeRows = 2;
            // This counts the same way for the shorter layout: 9 with the option block, 2 without.
            int shortModeRows = 9;

            String[] statusArray = statusText2.split(";", 40);

            // This is the same check as in the mode 0 and 4 branch. An empty status string, or an
            // entry other than "1", leads to the shorter layout below.
            if (statusText2.length() != 0 && statusArray[Integer.valueOf(((Device) SplashActivity.devices.get(SplashActivity.selectedDevice)).getNumber()).intValue() - 1].compareTo("1") == 0) {

                ListItem op_item = new ListItem(7, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(op_item);

                // The mode decides which of the three option rows gets "true" as its eighth
                // argument; the other two get "false".
                if (homeSecurityMode == 1) {
                    String alertText1 = self_activity.getResources().getString(R.string.str_main_security_op1);
                    ListItem op_item2 = new ListItem(2, "", true, alertText1, 0, 1, "OP", "true", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                    items.add(op_item2);

                    ListItem op_item3 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                    items.add(op_item3);

                    ListItem op_item4 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                    items.add(op_item4);

                    String alertText2 = self_activity.getResources().getString(R.string.str_main_security_op2);
                    ListItem op_item5 = new ListItem(2, "", true, alertText2, 0, 2, "OP", "false", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                    items.add(op_item5);

                    ListItem op_item6 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                    items.add(op_item6);

                    ListItem op_item7 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                    items.add(op_item7);

                    String alertText3 = self_activity.getResources().getString(R.string.str_main_security_op3);
                    ListItem op_item8 = new ListItem(2, "", true, alertText3, 0, 3, "OP", "false", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                    items.add(op_item8);

                    modeRows = 9;
                } else if (homeSecurityMode == 2) {
                    String alertText1 = self_activity.getResources().getString(R.string.str_main_security_op1);
                    ListItem op_item2 = new ListItem(2, "", true, alertText1, 0, 1, "OP", "false", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                    items.add(op_item2);

                    ListItem op_item3 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                    items.add(op_item3);

                    ListItem op_item4 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                    items.add(op_item4);

                    String alertText2 = self_activity.getResources().getString(R.string.str_main_security_op2);
                    ListItem op_item5 = new ListItem(2, "", true, alertText2, 0, 2, "OP", "true", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                    items.add(op_item5);

                    ListItem op_item6 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                    items.add(op_item6);

                    ListItem op_item7 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                    items.add(op_item7);

                    String alertText3 = self_activity.getResources().getString(R.string.str_main_security_op3);
                    ListItem op_item8 = new ListItem(2, "", true, alertText3, 0, 3, "OP", "false", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                    items.add(op_item8);

                    modeRows = 9;
                } else if (homeSecurityMode == 3) {
                    String alertText1 = self_activity.getResources().getString(R.string.str_main_security_op1);
                    ListItem op_item2 = new ListItem(2, "", true, alertText1, 0, 1, "OP", "false", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                    items.add(op_item2);

                    ListItem op_item3 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                    items.add(op_item3);

                    ListItem op_item4 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                    items.add(op_item4);

                    String alertText2 = self_activity.getResources().getString(R.string.str_main_security_op2);
                    ListItem op_item5 = new ListItem(2, "", true, alertText2, 0, 2, "OP", "false", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                    items.add(op_item5);

                    ListItem op_item6 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                    items.add(op_item6);

                    ListItem op_item7 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                    items.add(op_item7);

                    String alertText3 = self_activity.getResources().getString(R.string.str_main_security_op3);
                    ListItem op_item8 = new ListItem(2, "", true, alertText3, 0, 3, "OP", "true", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                    items.add(op_item8);

                    modeRows = 9;
                }

                ListItem op_item9 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(op_item9);

                ListItem op_item10 = new ListItem(8, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(op_item10);

                ListItem op_item11 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(op_item11);

                String alertText4 = self_activity.getResources().getString(R.string.str_main_security_op0);
                ListItem op_item12 = new ListItem(2, "", true, alertText4, 0, 0, "OP", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(op_item12);

                ListItem op_item13 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(op_item13);

                ListItem op_item14 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(op_item14);

                String alertText5 = self_activity.getResources().getString(R.string.str_main_security_op5);
                ListItem op_item15 = new ListItem(2, "", true, alertText5, 0, 5, "OP", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(op_item15);

                ListItem op_item16 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(op_item16);

                ListItem op_item17 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(op_item17);

                ListItem op_item18 = new ListItem(-1, "", false, "", 0, 0, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(op_item18);

                // The block above adds 19 rows after the title, so startRow is 9 + 11 = 20, which
                // equals items.size(). If no option block is added, modeRows stays 2, and 12 rows
                // give 2 + 11 = 13.
                startRow = modeRows + 11;

                ListItem op_item19 = new ListItem(3, "", false, "", 0, 0, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(op_item19);
            } else {

                // This runs when the status string is empty or the device's entry is not "1". The
                // three mode rows still appear, but the op0 and op5 rows and their spacers do not.
                ListItem op_item = new ListItem(7, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(op_item);

                if (homeSecurityMode == 1) {
                    String alertText1 = self_activity.getResources().getString(R.string.str_main_security_op1);
                    ListItem op_item2 = new ListItem(2, "", true, alertText1, 0, 1, "OP", "true", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                    items.add(op_item2);

                    ListItem op_item3 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                    items.add(op_item3);

                    ListItem op_item4 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                    items.add(op_item4);

                    String alertText2 = self_activity.getResources().getString(R.string.str_main_security_op2);
                    ListItem op_item5 = new ListItem(2, "", true, alertText2, 0, 2, "OP", "false", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                    items.add(op_item5);

                    ListItem op_item6 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                    items.add(op_item6);

                    ListItem op_item7 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                    items.add(op_item7);

                    String alertText3 = self_activity.getResources().getString(R.string.str_main_security_op3);
                    ListItem op_item8 = new ListItem(2, "", true, alertText3, 0, 3, "OP", "false", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                    items.add(op_item8);
                } else if (homeSecurityMode == 2) {
                    String alertText1 = self_activity.getResources().getString(R.string.str_main_security_op1);
                    ListItem op_item2 = new ListItem(2, "", true, alertText1, 0, 1, "OP", "false", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                    items.add(op_item2);

                    ListItem op_item3 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                    items.add(op_item3);

                    ListItem op_item4 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                    items.add(op_item4);

                    String alertText2 = self_activity.getResources().getString(R.string.str_main_security_op2);
                    ListItem op_item5 = new ListItem(2, "", true, alertText2, 0, 2, "OP", "true", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                    items.add(op_item5);

                    ListItem op_item6 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                    items.add(op_item6);

                    ListItem op_item7 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                    items.add(op_item7);

                    String alertText3 = self_activity.getResources().getString(R.string.str_main_security_op3);
                    ListItem op_item8 = new ListItem(2, "", true, alertText3, 0, 3, "OP", "false", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                    items.add(op_item8);
                } else if (homeSecurityMode == 3) {
                    String alertText1 = self_activity.getResources().getString(R.string.str_main_security_op1);
                    ListItem op_item2 = new ListItem(2, "", true, alertText1, 0, 1, "OP", "false", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                    items.add(op_item2);

                    ListItem op_item3 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                    items.add(op_item3);

                    ListItem op_item4 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                    items.add(op_item4);

                    String alertText2 = self_activity.getResources().getString(R.string.str_main_security_op2);
                    ListItem op_item5 = new ListItem(2, "", true, alertText2, 0, 2, "OP", "false", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                    items.add(op_item5);

                    ListItem op_item6 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                    items.add(op_item6);

                    ListItem op_item7 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                    items.add(op_item7);

                    String alertText3 = self_activity.getResources().getString(R.string.str_main_security_op3);
                    ListItem op_item8 = new ListItem(2, "", true, alertText3, 0, 3, "OP", "true", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                    items.add(op_item8);
                } else {
                    // Without an option block, only three rows follow the title, so startRow works
                    // out to 4.
                    shortModeRows = 2;
                }

                ListItem op_item9 = new ListItem(-1, "", false, "", 0, 0, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(op_item9);

                // With an option block this branch adds 10 rows after the title, so startRow is 9
                // + 2 = 11. Without one, only 3 rows are added and 2 + 2 gives 4. Either way
                // startRow equals items.size().
                startRow = shortModeRows + 2;

                ListItem op_item10 = new ListItem(3, "", false, "", 0, 0, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(op_item10);
            }
        }

        // Every section gets the same startRow, not a running count. In every branch above it
        // equals items.size() at this point. Adding or removing a row above means changing the
        // matching counter too, or the sections start at the wrong row.
        appendFirstSection(startRow);
        appendSecondSection(startRow);
        appendThirdSection(startRow);
        appendFourthSection(startRow);
        appendFifthSection(startRow);
        appendSixthSection(startRow);
        appendSeventhSection(startRow);
        appendEighthSection(startRow);
        appendNinthSection(startRow);
        appendTenthSection(startRow);
        appendEleventhSection(startRow);
        appendTwelfthSection(startRow);
        appendThirteenthSection(startRow);
        appendFourteenthSection(startRow);
        appendFifteenthSection(startRow);
        appendSixteenthSection(startRow);
        appendSeventeenthSection(startRow);
        appendEighteenthSection(startRow);

        // This row is added after every section, so it is always the last item.
        ListItem scrollbuffer = new ListItem(-2, "", false, "", 0, 0, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
        items.add(scrollbuffer);

    }

}
