package tw.drasazo.reega;

import android.widget.Button;
import android.widget.TextView;
import h.k_2;
import model.AccountInfo;
import model.DeviceListItem;
import model.IndoorUnit;
import model.UnitValueCalculator;

import java.util.ArrayList;

/**
 * Builds the menu rows for the home security modes and for the extension functions of up to eight
 * indoor units. The account is read from SplashActivity's static account list and index.
 */
public class MqttSecurityActivity extends k_2 {

    /**
     * 99 means no home security block is built. 0 and 4 share one layout, and 1, 2 and 3 share
     * another. Any other value, such as 5, also adds no security rows. The field is static, so one
     * value is shared by every instance of this class.
     */
    public static int homeSecurityMode = 99;
    /**
     * The list is read as IndoorUnit at indexes 0 to 7 on every call to buildMenuEntries, whatever
     * homeSecurityMode is. It must therefore hold at least eight such entries before that method
     * runs, or get() throws. Index i is shown to the user as unit number i + 1.
     */
    public static ArrayList homeSecurityDataObjects;
    public boolean hasCertificate = false, deviceSecured = false, deviceConnected = false;
    public Button actionButton;
    public TextView statusText;
    public String[] deviceEntries;
    /**
     * Holds one field per account, separated by semicolons; field n - 1 belongs to account number
     * n, and only the exact text "1" counts as set. While it is "", modes 0 and 4 show no security
     * rows, and modes 1 to 3 show only the short block.
     */
    public String designatedValue = "";
    public MyApplication app;
    /**
     * Must be set before buildMenuEntries runs, which takes the security option labels and the
     * unit titles from its resources.
     */
    public MqttSecurityActivity activity;

    /**
     * Builds the ordered flat list of DeviceListItem rows, in this order: a leading type 0 row, an
     * optional home security block, one block for each indoor unit whose extension is enabled
     * (units 1 to 8 in order), and a trailing type -2 row. Position in the list is the only
     * grouping, so rows must be appended in exactly this order. Worked size: mode 99 with only
     * unit 3 enabled and its function 9 off gives 1 + 29 + 1 = 31 rows. Mode 1 with the account
     * flag set and no units enabled gives 1 + 19 + 1 = 21.
     */
    public final ArrayList buildMenuEntries() {
        ArrayList listObjs = new ArrayList();
        // This row is always first, even when nothing else is added. The shortest possible list is
        // this row plus the type -2 row: 2 rows. That happens in mode 99, or in mode 0 or 4
        // without the flag, when no unit extension is enabled.
        listObjs.add(new DeviceListItem(0, "", false, "",
                0, 0, "", "", 0, 0,"", 0, 0,0,0, 0,0));
        // Home security entries
        if (homeSecurityMode != 99) {
            // Modes 0 and 4 build the same rows; nothing in this branch depends on which of the
            // two is set.
            if (homeSecurityMode == 0 || homeSecurityMode == 4) {
                // The limit of 40 caps the array at 40 elements. Any text after the 39th semicolon
                // stays joined in the last element, so only account numbers 1 to 40 can reach a
                // field of their own. A positive limit also keeps trailing empty fields: "1;;"
                // gives the three elements "1", "" and "".
                String[] items = designatedValue.split(";", 40);
                // The account's number is a 1-based index into the semicolon-separated fields of
                // designatedValue, so it must lie between 1 and the number of fields, or the
                // lookup throws. Example: designatedValue "1;0;1". Account number 3 reads
                // items[2], which is "1", so the full block is built. Account number 2 reads "0",
                // and modes 0 and 4 then add no security rows at all. The length test comes first
                // in the &&, so an empty designatedValue skips the block without indexing.
                // compareTo("1") == 0 means an exact match: "01", " 1" and "1 " do not count as
                // set.
                if (designatedValue.length() != 0 && items[Integer.valueOf(((AccountInfo) SplashActivity.accountList.get(SplashActivity.accountIndex)).getAccountNumber()).intValue() - 1].compareTo("1") == 0) {
                    // Row order in this block: the type 7 opener; op1, op2 and op3 separated by
                    // pairs of -1 spacers; one spacer; the type 8 row; one spacer; op0; two
                    // spacers; op5; two spacers; then the closing -1 row whose sixth argument is
                    // 0, and the type 3 row. That makes 19 rows, the same count as the flagged
                    // block for modes 1 to 3.
                    listObjs.add(new DeviceListItem(7, "", false, "",
                            0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
                    // The sixth argument of each "OP" row is its option number: 1, 2 and 3 here,
                    // then 0 and 5 further down. In modes 0 and 4 none of op1 to op3 is marked.
                    // Their eighth argument stays "", not "true" or "false".
                    listObjs.add(new DeviceListItem(2, "", true, activity.getResources().getString(R.string.str_main_security_op1),
                            0, 1, "OP", "", 0, 0,"", 0, 0,0,0, 0,0));
                    listObjs.add(new DeviceListItem(-1, "", false, "",
                            0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
                    listObjs.add(new DeviceListItem(-1, "", false, "",
                            0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
                    listObjs.add(new DeviceListItem(2, "", true, activity.getResources().getString(R.string.str_main_security_op2),
                            0, 2, "OP", "", 0, 0,"", 0, 0,0,0, 0,0));
                    listObjs.add(new DeviceListItem(-1, "", false, "",
                            0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
                    listObjs.add(new DeviceListItem(-1, "", false, "",
                            0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
                    listObjs.add(new DeviceListItem(2, "", true, activity.getResources().getString(R.string.str_main_security_op3),
                            0, 3, "OP", "", 0, 0,"", 0, 0,0,0, 0,0));
                    listObjs.add(new DeviceListItem(-1, "", false, "",
                            0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
                    listObjs.add(new DeviceListItem(8, "", false, "",
                            0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
                    listObjs.add(new DeviceListItem(-1, "", false, "",
                            0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
                    // In modes 0 and 4, op0 is the only option row whose eighth argument is
                    // "false" rather than "". In modes 1 to 3 the same row gets "".
                    listObjs.add(new DeviceListItem(2, "", true, activity.getResources().getString(R.string.str_main_security_op0),
                            0, 0, "OP", "false", 0, 0,"", 0, 0,0,0, 0,0));
                    listObjs.add(new DeviceListItem(-1, "", false, "",
                            0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
                    listObjs.add(new DeviceListItem(-1, "", false, "",
                            0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
                    listObjs.add(new DeviceListItem(2, "", true, activity.getResources().getString(R.string.str_main_security_op5),
                            0, 5, "OP", "", 0, 0,"", 0, 0,0,0, 0,0));
                    listObjs.add(new DeviceListItem(-1, "", false, "",
                            0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
                    listObjs.add(new DeviceListItem(-1, "", false, "",
                            0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
                    // Every block closes with this pair: a -1 row whose sixth argument is 0,
                    // unlike the spacers inside the block, then a type 3 row. Keep the two
                    // together and last when adding rows to any block.
                    listObjs.add(new DeviceListItem(-1, "", false, "",
                            0, 0, "", "", 0, 0,"", 0, 0,0,0, 0,0));
                    listObjs.add(new DeviceListItem(3, "", false, "",
                            0, 0, "", "", 0, 0,"", 0, 0,0,0, 0,0));
                }
            } else if (homeSecurityMode == 1 || homeSecurityMode == 2 || homeSecurityMode == 3) {
                // The split follows the same rules as for modes 0 and 4: at most 40 fields, and
                // trailing empty fields are kept.
                String[] items = designatedValue.split(";", 40);
                // This is the same account lookup as in modes 0 and 4, with the same index rule.
                // Here, though, a field other than "1" goes to the else branch, which still builds
                // a block, instead of adding nothing.
                if (designatedValue.length() != 0 && items[Integer.valueOf(((AccountInfo) SplashActivity.accountList.get(SplashActivity.accountIndex)).getAccountNumber()).intValue() - 1].compareTo("1") == 0) {
                    // Both the flagged block and the short block below start with this type 7 row.
                    listObjs.add(new DeviceListItem(7, "", false, "",
                            0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
                    // Exactly one of the three option rows carries "true" as its eighth argument:
                    // the one whose number, the sixth argument, equals homeSecurityMode. The other
                    // two carry "false". For example, mode 2 marks op2. The else branch below
                    // repeats this marking, so any change to the options has to be made in all six
                    // sub-branches.
                    if (homeSecurityMode == 1) {
                        listObjs.add(new DeviceListItem(2, "", true, activity.getResources().getString(R.string.str_main_security_op1),
                                0, 1, "OP", "true", 0, 0,"", 0, 0,0,0, 0,0));
                        listObjs.add(new DeviceListItem(-1, "", false, "",
                                0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
                        listObjs.add(new DeviceListItem(-1, "", false, "",
                                0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
                        listObjs.add(new DeviceListItem(2, "", true, activity.getResources().getString(R.string.str_main_security_op2),
                                0, 2, "OP", "false", 0, 0,"", 0, 0,0,0, 0,0));
                        listObjs.add(new DeviceListItem(-1, "", false, "",
                                0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
                        listObjs.add(new DeviceListItem(-1, "", false, "",
                                0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
                        listObjs.add(new DeviceListItem(2, "", true, activity.getResources().getString(R.string.str_main_security_op3),
                                0, 3, "OP", "false", 0, 0,"", 0, 0,0,0, 0,0));
                    } else if(homeSecurityMode == 2) {
                        // This is mode 2: op2 is the only option marked "true".
                        listObjs.add(new DeviceListItem(2, "", true, activity.getResources().getString(R.string.str_main_security_op1),
                                0, 1, "OP", "false", 0, 0,"", 0, 0,0,0, 0,0));
                        listObjs.add(new DeviceListItem(-1, "", false, "",
                                0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
                        listObjs.add(new DeviceListItem(-1, "", false, "",
                                0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
                        listObjs.add(new DeviceListItem(2, "", true, activity.getResources().getString(R.string.str_main_security_op2),
                                0, 2, "OP", "true", 0, 0,"", 0, 0,0,0, 0,0));
                        listObjs.add(new DeviceListItem(-1, "", false, "",
                                0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
                        listObjs.add(new DeviceListItem(-1, "", false, "",
                                0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
                        listObjs.add(new DeviceListItem(2, "", true, activity.getResources().getString(R.string.str_main_security_op3),
                                0, 3, "OP", "false", 0, 0,"", 0, 0,0,0, 0,0));
                    } else if(homeSecurityMode == 3) {
                        // This is mode 3: op3 is the only option marked "true".
                        listObjs.add(new DeviceListItem(2, "", true, activity.getResources().getString(R.string.str_main_security_op1),
                                0, 1, "OP", "false", 0, 0,"", 0, 0,0,0, 0,0));
                        listObjs.add(new DeviceListItem(-1, "", false, "",
                                0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
                        listObjs.add(new DeviceListItem(-1, "", false, "",
                                0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
                        listObjs.add(new DeviceListItem(2, "", true, activity.getResources().getString(R.string.str_main_security_op2),
                                0, 2, "OP", "false", 0, 0,"", 0, 0,0,0, 0,0));
                        listObjs.add(new DeviceListItem(-1, "", false, "",
                                0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
                        listObjs.add(new DeviceListItem(-1, "", false, "",
                                0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
                        listObjs.add(new DeviceListItem(2, "", true, activity.getResources().getString(R.string.str_main_security_op3),
                                0, 3, "OP", "true", 0, 0,"", 0, 0,0,0, 0,0));
                    }
                    // From here on, the flagged block for modes 1 to 3 matches the layout of modes
                    // 0 and 4. The order is: one spacer, the type 8 row, one spacer, op0, two
                    // spacers, op5, two spacers, then the closing pair.
                    listObjs.add(new DeviceListItem(-1, "", false, "",
                            0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
                    // The type 8 row, op0 and op5 appear in modes 1 to 3 only when the account's
                    // field is "1".
                    listObjs.add(new DeviceListItem(8, "", false, "",
                            0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
                    listObjs.add(new DeviceListItem(-1, "", false, "",
                            0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
                    // Here op0's eighth argument is "", whereas the layout for modes 0 and 4 gives
                    // it "false".
                    listObjs.add(new DeviceListItem(2, "", true, activity.getResources().getString(R.string.str_main_security_op0),
                            0, 0, "OP", "", 0, 0,"", 0, 0,0,0, 0,0));
                    listObjs.add(new DeviceListItem(-1, "", false, "",
                            0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
                    listObjs.add(new DeviceListItem(-1, "", false, "",
                            0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
                    listObjs.add(new DeviceListItem(2, "", true, activity.getResources().getString(R.string.str_main_security_op5),
                            0, 5, "OP", "", 0, 0,"", 0, 0,0,0, 0,0));
                    listObjs.add(new DeviceListItem(-1, "", false, "",
                            0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
                    listObjs.add(new DeviceListItem(-1, "", false, "",
                            0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
                    listObjs.add(new DeviceListItem(-1, "", false, "",
                            0, 0, "", "", 0, 0,"", 0, 0,0,0, 0,0));
                    listObjs.add(new DeviceListItem(3, "", false, "",
                            0, 0, "", "", 0, 0,"", 0, 0,0,0, 0,0));
                } else {
                    // Without the "1" flag, modes 1 to 3 still show the mode choice, but in a
                    // shorter block. It has the type 7 opener, the three marked options with their
                    // spacers, and the closing pair: 10 rows instead of 19. The type 8 row and the
                    // op0 and op5 rows are left out.
                    listObjs.add(new DeviceListItem(7, "", false, "",
                            0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
                    // The option marking here is the same as in the flagged branch: the option
                    // whose number equals homeSecurityMode gets "true".
                    if (homeSecurityMode == 1) {
                        // This is mode 1 in the short block: op1 is marked "true", while op2 and
                        // op3 are marked "false".
                        listObjs.add(new DeviceListItem(2, "", true, activity.getResources().getString(R.string.str_main_security_op1),
                                0, 1, "OP", "true", 0, 0,"", 0, 0,0,0, 0,0));
                        listObjs.add(new DeviceListItem(-1, "", false, "",
                                0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
                        listObjs.add(new DeviceListItem(-1, "", false, "",
                                0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
                        listObjs.add(new DeviceListItem(2, "", true, activity.getResources().getString(R.string.str_main_security_op2),
                                0, 2, "OP", "false", 0, 0,"", 0, 0,0,0, 0,0));
                        listObjs.add(new DeviceListItem(-1, "", false, "",
                                0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
                        listObjs.add(new DeviceListItem(-1, "", false, "",
                                0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
                        listObjs.add(new DeviceListItem(2, "", true, activity.getResources().getString(R.string.str_main_security_op3),
                                0, 3, "OP", "false", 0, 0,"", 0, 0,0,0, 0,0));
                    } else if(homeSecurityMode == 2) {
                        listObjs.add(new DeviceListItem(2, "", true, activity.getResources().getString(R.string.str_main_security_op1),
                                0, 1, "OP", "false", 0, 0,"", 0, 0,0,0, 0,0));
                        listObjs.add(new DeviceListItem(-1, "", false, "",
                                0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
                        listObjs.add(new DeviceListItem(-1, "", false, "",
                                0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
                        listObjs.add(new DeviceListItem(2, "", true, activity.getResources().getString(R.string.str_main_security_op2),
                                0, 2, "OP", "true", 0, 0,"", 0, 0,0,0, 0,0));
                        listObjs.add(new DeviceListItem(-1, "", false, "",
                                0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
                        listObjs.add(new DeviceListItem(-1, "", false, "",
                                0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
                        listObjs.add(new DeviceListItem(2, "", true, activity.getResources().getString(R.string.str_main_security_op3),
                                0, 3, "OP", "false", 0, 0,"", 0, 0,0,0, 0,0));
                    } else if(homeSecurityMode == 3) {
                        listObjs.add(new DeviceListItem(2, "", true, activity.getResources().getString(R.string.str_main_security_op1),
                                0, 1, "OP", "false", 0, 0,"", 0, 0,0,0, 0,0));
                        listObjs.add(new DeviceListItem(-1, "", false, "",
                                0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
                        listObjs.add(new DeviceListItem(-1, "", false, "",
                                0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
                        listObjs.add(new DeviceListItem(2, "", true, activity.getResources().getString(R.string.str_main_security_op2),
                                0, 2, "OP", "false", 0, 0,"", 0, 0,0,0, 0,0));
                        listObjs.add(new DeviceListItem(-1, "", false, "",
                                0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
                        listObjs.add(new DeviceListItem(-1, "", false, "",
                                0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
                        listObjs.add(new DeviceListItem(2, "", true, activity.getResources().getString(R.string.str_main_security_op3),
                                0, 3, "OP", "true", 0, 0,"", 0, 0,0,0, 0,0));
                    }
                    // This is the same closing pair as in every block. In this short block it
                    // follows op3 directly, with no spacer before it.
                    listObjs.add(new DeviceListItem(-1, "", false, "",
                            0, 0, "", "", 0, 0,"", 0, 0,0,0, 0,0));
                    listObjs.add(new DeviceListItem(3, "", false, "",
                            0, 0, "", "", 0, 0,"", 0, 0,0,0, 0,0));
                }
            }
        }
        // Units are checked in order from index 0 to 7, and each enabled unit appends its own
        // block. A disabled unit adds nothing, not even a placeholder, so the blocks of later
        // units move up in the list.
        if (((IndoorUnit) homeSecurityDataObjects.get(0)).isExtensionEnabled()) {
            // The title is the extension text, the 1-based unit number and the function text
            // joined with no spaces, so index 0 is labelled "1". The sixth argument carries the
            // same unit number. Every unit block starts with a type 1 row, where the security
            // block starts with a type 7 row.
            listObjs.add(new DeviceListItem(1,
                    activity.getResources().getString(R.string.str_main_indoor_ext) + "1" + activity.getResources().getString(R.string.str_activity_func)
                    , false, "", 0, 1, "INDOOR", "", 0, 0,"", 0, 0,0,0, 0,0));
            // The header and each of functions 1 to 8 are followed by two -1 spacers whose sixth
            // argument is 1. With three rows for the header and three for each function, rows 1 to
            // 27 of a unit block are fixed.
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            // The calculator is called with the fixed arguments 0 and 1 for every function of
            // every unit. Its result becomes the sixteenth constructor argument of the function
            // row.
            int setting = UnitValueCalculator.getFunction1Setting((IndoorUnit) homeSecurityDataObjects.get(0), 0, 1);
            ((IndoorUnit) homeSecurityDataObjects.get(0)).getFunction1Status().charAt(1);
            // The status string must have at least three characters, or charAt(2) throws. The
            // exception leaves this method and the partly built local list is discarded, so one
            // short status hides the whole menu, not just this row. The flag is 0 only when the
            // third character is '2'; any other character gives 1. For example, "ab2" gives 0 and
            // "ab0" or "ab9" give 1.
            boolean flagTC = ((IndoorUnit) homeSecurityDataObjects.get(0)).getFunction1Status().charAt(2) == '2' ? false : true;
            // Arguments five and nine are the function number, and arguments six and ten are the
            // unit number; here that is function 1 of unit 1. Then come the unit's name, type,
            // state, level and option, the calculated setting, and the 1 or 0 status flag.
            listObjs.add(new DeviceListItem(2,
                    "" , false,"", 1, 1, "INDOOR", "", 1, 1,
                    ((IndoorUnit) homeSecurityDataObjects.get(0)).getFunction1Name(),
                    ((IndoorUnit) homeSecurityDataObjects.get(0)).getFunction1Type(),
                    ((IndoorUnit) homeSecurityDataObjects.get(0)).getFunction1State(),
                    ((IndoorUnit) homeSecurityDataObjects.get(0)).getFunction1Level(),
                    ((IndoorUnit) homeSecurityDataObjects.get(0)).getFunction1Option(),
                    setting, flagTC?1:0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            // Functions 2 to 8 repeat the same three steps as function 1, each with its own
            // getters and calculator method. Only the function number in arguments five and nine
            // changes between them.
            setting = UnitValueCalculator.getFunction2Setting((IndoorUnit) homeSecurityDataObjects.get(0), 0, 1);
            ((IndoorUnit) homeSecurityDataObjects.get(0)).getFunction2Status().charAt(1);
            // The same three-character rule applies to this status string as to function 1's.
            flagTC = ((IndoorUnit) homeSecurityDataObjects.get(0)).getFunction2Status().charAt(2) == '2' ? false : true;
            listObjs.add(new DeviceListItem(2,
                    "",false, "", 2, 1, "INDOOR", "", 2, 1,
                    ((IndoorUnit) homeSecurityDataObjects.get(0)).getFunction2Name(),
                    ((IndoorUnit) homeSecurityDataObjects.get(0)).getFunction2Type(),
                    ((IndoorUnit) homeSecurityDataObjects.get(0)).getFunction2State(),
                    ((IndoorUnit) homeSecurityDataObjects.get(0)).getFunction2Level(),
                    ((IndoorUnit) homeSecurityDataObjects.get(0)).getFunction2Option(),
                    setting, flagTC?1:0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            setting = UnitValueCalculator.getFunction3Setting((IndoorUnit) homeSecurityDataObjects.get(0), 0, 1);
            ((IndoorUnit) homeSecurityDataObjects.get(0)).getFunction3Status().charAt(1);
            flagTC = ((IndoorUnit) homeSecurityDataObjects.get(0)).getFunction3Status().charAt(2) == '2' ? false : true;
            listObjs.add(new DeviceListItem(2,
                    "", false,"", 3, 1, "INDOOR", "", 3, 1,
                    ((IndoorUnit) homeSecurityDataObjects.get(0)).getFunction3Name(),
                    ((IndoorUnit) homeSecurityDataObjects.get(0)).getFunction3Type(),
                    ((IndoorUnit) homeSecurityDataObjects.get(0)).getFunction3State(),
                    ((IndoorUnit) homeSecurityDataObjects.get(0)).getFunction3Level(),
                    ((IndoorUnit) homeSecurityDataObjects.get(0)).getFunction3Option(),
                    setting, flagTC?1:0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            setting = UnitValueCalculator.getFunction4Setting((IndoorUnit) homeSecurityDataObjects.get(0), 0, 1);
            ((IndoorUnit) homeSecurityDataObjects.get(0)).getFunction4Status().charAt(1);
            flagTC = ((IndoorUnit) homeSecurityDataObjects.get(0)).getFunction4Status().charAt(2) == '2' ? false : true;
            listObjs.add(new DeviceListItem(2,
                    "", false,"", 4, 1, "INDOOR", "", 4, 1,
                    ((IndoorUnit) homeSecurityDataObjects.get(0)).getFunction4Name(),
                    ((IndoorUnit) homeSecurityDataObjects.get(0)).getFunction4Type(),
                    ((IndoorUnit) homeSecurityDataObjects.get(0)).getFunction4State(),
                    ((IndoorUnit) homeSecurityDataObjects.get(0)).getFunction4Level(),
                    ((IndoorUnit) homeSecurityDataObjects.get(0)).getFunction4Option(),
                    setting, flagTC?1:0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            setting = UnitValueCalculator.getFunction5Setting((IndoorUnit) homeSecurityDataObjects.get(0), 0, 1);
            ((IndoorUnit) homeSecurityDataObjects.get(0)).getFunction5Status().charAt(1);
            flagTC = ((IndoorUnit) homeSecurityDataObjects.get(0)).getFunction5Status().charAt(2) == '2' ? false : true;
            listObjs.add(new DeviceListItem(2,
                    "", false,"", 5, 1, "INDOOR", "", 5, 1,
                    ((IndoorUnit) homeSecurityDataObjects.get(0)).getFunction5Name(),
                    ((IndoorUnit) homeSecurityDataObjects.get(0)).getFunction5Type(),
                    ((IndoorUnit) homeSecurityDataObjects.get(0)).getFunction5State(),
                    ((IndoorUnit) homeSecurityDataObjects.get(0)).getFunction5Level(),
                    ((IndoorUnit) homeSecurityDataObjects.get(0)).getFunction5Option(),
                    setting, flagTC?1:0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            setting = UnitValueCalculator.getFunction6Setting((IndoorUnit) homeSecurityDataObjects.get(0), 0, 1);
            ((IndoorUnit) homeSecurityDataObjects.get(0)).getFunction6Status().charAt(1);
            flagTC = ((IndoorUnit) homeSecurityDataObjects.get(0)).getFunction6Status().charAt(2) == '2' ? false : true;
            listObjs.add(new DeviceListItem(2,
                    "", false,"", 6, 1, "INDOOR", "", 6, 1,
                    ((IndoorUnit) homeSecurityDataObjects.get(0)).getFunction6Name(),
                    ((IndoorUnit) homeSecurityDataObjects.get(0)).getFunction6Type(),
                    ((IndoorUnit) homeSecurityDataObjects.get(0)).getFunction6State(),
                    ((IndoorUnit) homeSecurityDataObjects.get(0)).getFunction6Level(),
                    ((IndoorUnit) homeSecurityDataObjects.get(0)).getFunction6Option(),
                    setting, flagTC?1:0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            setting = UnitValueCalculator.getFunction7Setting((IndoorUnit) homeSecurityDataObjects.get(0), 0, 1);
            ((IndoorUnit) homeSecurityDataObjects.get(0)).getFunction7Status().charAt(1);
            flagTC = ((IndoorUnit) homeSecurityDataObjects.get(0)).getFunction7Status().charAt(2) == '2' ? false : true;
            listObjs.add(new DeviceListItem(2,
                    "", false,"", 7, 1, "INDOOR", "", 7, 1,
                    ((IndoorUnit) homeSecurityDataObjects.get(0)).getFunction7Name(),
                    ((IndoorUnit) homeSecurityDataObjects.get(0)).getFunction7Type(),
                    ((IndoorUnit) homeSecurityDataObjects.get(0)).getFunction7State(),
                    ((IndoorUnit) homeSecurityDataObjects.get(0)).getFunction7Level(),
                    ((IndoorUnit) homeSecurityDataObjects.get(0)).getFunction7Option(),
                    setting, flagTC?1:0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            setting = UnitValueCalculator.getFunction8Setting((IndoorUnit) homeSecurityDataObjects.get(0), 0, 1);
            ((IndoorUnit) homeSecurityDataObjects.get(0)).getFunction8Status().charAt(1);
            flagTC = ((IndoorUnit) homeSecurityDataObjects.get(0)).getFunction8Status().charAt(2) == '2' ? false : true;
            listObjs.add(new DeviceListItem(2,
                    "", false,"", 8, 1, "INDOOR", "", 8, 1,
                    ((IndoorUnit) homeSecurityDataObjects.get(0)).getFunction8Name(),
                    ((IndoorUnit) homeSecurityDataObjects.get(0)).getFunction8Type(),
                    ((IndoorUnit) homeSecurityDataObjects.get(0)).getFunction8State(),
                    ((IndoorUnit) homeSecurityDataObjects.get(0)).getFunction8Level(),
                    ((IndoorUnit) homeSecurityDataObjects.get(0)).getFunction8Option(),
                    setting, flagTC?1:0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            // Function 9 is the only optional row in a unit block. It is added only when
            // getFunction9Enabled() returns exactly 1; 0, 2 or any other value skips it. The two
            // spacers after function 8 are added either way, so the unit block is 29 rows without
            // function 9 and 30 with it.
            if(((IndoorUnit) homeSecurityDataObjects.get(0)).getFunction9Enabled() == 1) {
                // Unlike functions 1 to 8, function 9 takes its setting straight from
                // getFunction9Setting() instead of UnitValueCalculator. No status string is read
                // for it, and its last argument is always 1. It has no spacers after it, so the
                // closing pair follows directly.
                listObjs.add(new DeviceListItem(2,
                        "", false,"", 9, 1, "INDOOR", "", 9, 1,
                        ((IndoorUnit) homeSecurityDataObjects.get(0)).getFunction9Name(),
                        ((IndoorUnit) homeSecurityDataObjects.get(0)).getFunction9Type(),
                        ((IndoorUnit) homeSecurityDataObjects.get(0)).getFunction9State(),
                        ((IndoorUnit) homeSecurityDataObjects.get(0)).getFunction9Level(),
                        ((IndoorUnit) homeSecurityDataObjects.get(0)).getFunction9Option(),
                        ((IndoorUnit) homeSecurityDataObjects.get(0)).getFunction9Setting(), 1));
            }
            // This is the unit block's closing pair. It comes right after function 9, or right
            // after the spacers of function 8 when function 9 is off.
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 0, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            listObjs.add(new DeviceListItem(3, "", false, "",
                    0, 0, "", "", 0, 0,"", 0, 0,0,0, 0,0));
        }
        //確認第二組室內機擴充功能
        if (((IndoorUnit) homeSecurityDataObjects.get(1)).isExtensionEnabled()) {
            // This block has the same layout as unit 1. Index 1 is labelled "2", and every
            // unit-number argument in this block is 2.
            listObjs.add(new DeviceListItem(1,
                    activity.getResources().getString(R.string.str_main_indoor_ext) + "2" + activity.getResources().getString(R.string.str_activity_func)
                    , false, "", 0, 2, "INDOOR", "", 0, 0,"", 0, 0,0,0, 0,0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            // Every getter, setting and flag in this block must read index 1 and every unit
            // argument must be 2. A block copied from another unit has to change the index and the
            // unit number together, or the rows will show one unit's data under another unit's
            // title.
            int setting = UnitValueCalculator.getFunction1Setting((IndoorUnit) homeSecurityDataObjects.get(1), 0, 1);
            ((IndoorUnit) homeSecurityDataObjects.get(1)).getFunction1Status().charAt(1);
            // A status string with fewer than three characters throws here, just as it does for
            // unit 1.
            boolean flagTC = ((IndoorUnit) homeSecurityDataObjects.get(1)).getFunction1Status().charAt(2) == '2' ? false : true;
            listObjs.add(new DeviceListItem(2,
                    "" , false,"", 1, 2, "INDOOR", "", 1, 2,
                    ((IndoorUnit) homeSecurityDataObjects.get(1)).getFunction1Name(),
                    ((IndoorUnit) homeSecurityDataObjects.get(1)).getFunction1Type(),
                    ((IndoorUnit) homeSecurityDataObjects.get(1)).getFunction1State(),
                    ((IndoorUnit) homeSecurityDataObjects.get(1)).getFunction1Level(),
                    ((IndoorUnit) homeSecurityDataObjects.get(1)).getFunction1Option(),
                    setting, flagTC?1:0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            setting = UnitValueCalculator.getFunction2Setting((IndoorUnit) homeSecurityDataObjects.get(1), 0, 1);
            ((IndoorUnit) homeSecurityDataObjects.get(1)).getFunction2Status().charAt(1);
            flagTC = ((IndoorUnit) homeSecurityDataObjects.get(1)).getFunction2Status().charAt(2) == '2' ? false : true;
            listObjs.add(new DeviceListItem(2,
                    "",false, "", 2, 2, "INDOOR", "", 2, 2,
                    ((IndoorUnit) homeSecurityDataObjects.get(1)).getFunction2Name(),
                    ((IndoorUnit) homeSecurityDataObjects.get(1)).getFunction2Type(),
                    ((IndoorUnit) homeSecurityDataObjects.get(1)).getFunction2State(),
                    ((IndoorUnit) homeSecurityDataObjects.get(1)).getFunction2Level(),
                    ((IndoorUnit) homeSecurityDataObjects.get(1)).getFunction2Option(),
                    setting, flagTC?1:0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            setting = UnitValueCalculator.getFunction3Setting((IndoorUnit) homeSecurityDataObjects.get(1), 0, 1);
            ((IndoorUnit) homeSecurityDataObjects.get(1)).getFunction3Status().charAt(1);
            flagTC = ((IndoorUnit) homeSecurityDataObjects.get(1)).getFunction3Status().charAt(2) == '2' ? false : true;
            listObjs.add(new DeviceListItem(2,
                    "", false,"", 3, 2, "INDOOR", "", 3, 2,
                    ((IndoorUnit) homeSecurityDataObjects.get(1)).getFunction3Name(),
                    ((IndoorUnit) homeSecurityDataObjects.get(1)).getFunction3Type(),
                    ((IndoorUnit) homeSecurityDataObjects.get(1)).getFunction3State(),
                    ((IndoorUnit) homeSecurityDataObjects.get(1)).getFunction3Level(),
                    ((IndoorUnit) homeSecurityDataObjects.get(1)).getFunction3Option(),
                    setting, flagTC?1:0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            setting = UnitValueCalculator.getFunction4Setting((IndoorUnit) homeSecurityDataObjects.get(1), 0, 1);
            ((IndoorUnit) homeSecurityDataObjects.get(1)).getFunction4Status().charAt(1);
            flagTC = ((IndoorUnit) homeSecurityDataObjects.get(1)).getFunction4Status().charAt(2) == '2' ? false : true;
            listObjs.add(new DeviceListItem(2,
                    "", false,"", 4, 2, "INDOOR", "", 4, 2,
                    ((IndoorUnit) homeSecurityDataObjects.get(1)).getFunction4Name(),
                    ((IndoorUnit) homeSecurityDataObjects.get(1)).getFunction4Type(),
                    ((IndoorUnit) homeSecurityDataObjects.get(1)).getFunction4State(),
                    ((IndoorUnit) homeSecurityDataObjects.get(1)).getFunction4Level(),
                    ((IndoorUnit) homeSecurityDataObjects.get(1)).getFunction4Option(),
                    setting, flagTC?1:0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            setting = UnitValueCalculator.getFunction5Setting((IndoorUnit) homeSecurityDataObjects.get(1), 0, 1);
            ((IndoorUnit) homeSecurityDataObjects.get(1)).getFunction5Status().charAt(1);
            flagTC = ((IndoorUnit) homeSecurityDataObjects.get(1)).getFunction5Status().charAt(2) == '2' ? false : true;
            listObjs.add(new DeviceListItem(2,
                    "", false,"", 5, 2, "INDOOR", "", 5, 2,
                    ((IndoorUnit) homeSecurityDataObjects.get(1)).getFunction5Name(),
                    ((IndoorUnit) homeSecurityDataObjects.get(1)).getFunction5Type(),
                    ((IndoorUnit) homeSecurityDataObjects.get(1)).getFunction5State(),
                    ((IndoorUnit) homeSecurityDataObjects.get(1)).getFunction5Level(),
                    ((IndoorUnit) homeSecurityDataObjects.get(1)).getFunction5Option(),
                    setting, flagTC?1:0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            setting = UnitValueCalculator.getFunction6Setting((IndoorUnit) homeSecurityDataObjects.get(1), 0, 1);
            ((IndoorUnit) homeSecurityDataObjects.get(1)).getFunction6Status().charAt(1);
            flagTC = ((IndoorUnit) homeSecurityDataObjects.get(1)).getFunction6Status().charAt(2) == '2' ? false : true;
            listObjs.add(new DeviceListItem(2,
                    "", false,"", 6, 2, "INDOOR", "", 6, 2,
                    ((IndoorUnit) homeSecurityDataObjects.get(1)).getFunction6Name(),
                    ((IndoorUnit) homeSecurityDataObjects.get(1)).getFunction6Type(),
                    ((IndoorUnit) homeSecurityDataObjects.get(1)).getFunction6State(),
                    ((IndoorUnit) homeSecurityDataObjects.get(1)).getFunction6Level(),
                    ((IndoorUnit) homeSecurityDataObjects.get(1)).getFunction6Option(),
                    setting, flagTC?1:0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            setting = UnitValueCalculator.getFunction7Setting((IndoorUnit) homeSecurityDataObjects.get(1), 0, 1);
            ((IndoorUnit) homeSecurityDataObjects.get(1)).getFunction7Status().charAt(1);
            flagTC = ((IndoorUnit) homeSecurityDataObjects.get(1)).getFunction7Status().charAt(2) == '2' ? false : true;
            listObjs.add(new DeviceListItem(2,
                    "", false,"", 7, 2, "INDOOR", "", 7, 2,
                    ((IndoorUnit) homeSecurityDataObjects.get(1)).getFunction7Name(),
                    ((IndoorUnit) homeSecurityDataObjects.get(1)).getFunction7Type(),
                    ((IndoorUnit) homeSecurityDataObjects.get(1)).getFunction7State(),
                    ((IndoorUnit) homeSecurityDataObjects.get(1)).getFunction7Level(),
                    ((IndoorUnit) homeSecurityDataObjects.get(1)).getFunction7Option(),
                    setting, flagTC?1:0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            setting = UnitValueCalculator.getFunction8Setting((IndoorUnit) homeSecurityDataObjects.get(1), 0, 1);
            ((IndoorUnit) homeSecurityDataObjects.get(1)).getFunction8Status().charAt(1);
            flagTC = ((IndoorUnit) homeSecurityDataObjects.get(1)).getFunction8Status().charAt(2) == '2' ? false : true;
            listObjs.add(new DeviceListItem(2,
                    "", false,"", 8, 2, "INDOOR", "", 8, 2,
                    ((IndoorUnit) homeSecurityDataObjects.get(1)).getFunction8Name(),
                    ((IndoorUnit) homeSecurityDataObjects.get(1)).getFunction8Type(),
                    ((IndoorUnit) homeSecurityDataObjects.get(1)).getFunction8State(),
                    ((IndoorUnit) homeSecurityDataObjects.get(1)).getFunction8Level(),
                    ((IndoorUnit) homeSecurityDataObjects.get(1)).getFunction8Option(),
                    setting, flagTC?1:0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            // Unit 2's function 9 follows the same rule as unit 1's: it appears only when its
            // enabled value is exactly 1.
            if(((IndoorUnit) homeSecurityDataObjects.get(1)).getFunction9Enabled() == 1) {
                listObjs.add(new DeviceListItem(2,
                        "", false,"", 9, 2, "INDOOR", "", 9, 2,
                        ((IndoorUnit) homeSecurityDataObjects.get(1)).getFunction9Name(),
                        ((IndoorUnit) homeSecurityDataObjects.get(1)).getFunction9Type(),
                        ((IndoorUnit) homeSecurityDataObjects.get(1)).getFunction9State(),
                        ((IndoorUnit) homeSecurityDataObjects.get(1)).getFunction9Level(),
                        ((IndoorUnit) homeSecurityDataObjects.get(1)).getFunction9Option(),
                        ((IndoorUnit) homeSecurityDataObjects.get(1)).getFunction9Setting(), 1));
            }
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 0, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            listObjs.add(new DeviceListItem(3, "", false, "",
                    0, 0, "", "", 0, 0,"", 0, 0,0,0, 0,0));
        }
        //確認第三組室內機擴充功能
        if (((IndoorUnit) homeSecurityDataObjects.get(2)).isExtensionEnabled()) {
            // Index 2 is shown as unit 3 in the title and in every unit argument below. Its rows
            // start right after whatever unit 1 and unit 2 added, which may be nothing.
            listObjs.add(new DeviceListItem(1,
                    activity.getResources().getString(R.string.str_main_indoor_ext) + "3" + activity.getResources().getString(R.string.str_activity_func)
                    , false, "", 0, 3, "INDOOR", "", 0, 0,"", 0, 0,0,0, 0,0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            // The setting and flag in this block are read from index 2 only.
            int setting = UnitValueCalculator.getFunction1Setting((IndoorUnit) homeSecurityDataObjects.get(2), 0, 1);
            ((IndoorUnit) homeSecurityDataObjects.get(2)).getFunction1Status().charAt(1);
            boolean flagTC = ((IndoorUnit) homeSecurityDataObjects.get(2)).getFunction1Status().charAt(2) == '2' ? false : true;
            listObjs.add(new DeviceListItem(2,
                    "" , false,"", 1, 3, "INDOOR", "", 1, 3,
                    ((IndoorUnit) homeSecurityDataObjects.get(2)).getFunction1Name(),
                    ((IndoorUnit) homeSecurityDataObjects.get(2)).getFunction1Type(),
                    ((IndoorUnit) homeSecurityDataObjects.get(2)).getFunction1State(),
                    ((IndoorUnit) homeSecurityDataObjects.get(2)).getFunction1Level(),
                    ((IndoorUnit) homeSecurityDataObjects.get(2)).getFunction1Option(),
                    setting, flagTC?1:0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            setting = UnitValueCalculator.getFunction2Setting((IndoorUnit) homeSecurityDataObjects.get(2), 0, 1);
            ((IndoorUnit) homeSecurityDataObjects.get(2)).getFunction2Status().charAt(1);
            flagTC = ((IndoorUnit) homeSecurityDataObjects.get(2)).getFunction2Status().charAt(2) == '2' ? false : true;
            listObjs.add(new DeviceListItem(2,
                    "",false, "", 2, 3, "INDOOR", "", 2, 3,
                    ((IndoorUnit) homeSecurityDataObjects.get(2)).getFunction2Name(),
                    ((IndoorUnit) homeSecurityDataObjects.get(2)).getFunction2Type(),
                    ((IndoorUnit) homeSecurityDataObjects.get(2)).getFunction2State(),
                    ((IndoorUnit) homeSecurityDataObjects.get(2)).getFunction2Level(),
                    ((IndoorUnit) homeSecurityDataObjects.get(2)).getFunction2Option(),
                    setting, flagTC?1:0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            setting = UnitValueCalculator.getFunction3Setting((IndoorUnit) homeSecurityDataObjects.get(2), 0, 1);
            ((IndoorUnit) homeSecurityDataObjects.get(2)).getFunction3Status().charAt(1);
            flagTC = ((IndoorUnit) homeSecurityDataObjects.get(2)).getFunction3Status().charAt(2) == '2' ? false : true;
            listObjs.add(new DeviceListItem(2,
                    "", false,"", 3, 3, "INDOOR", "", 3, 3,
                    ((IndoorUnit) homeSecurityDataObjects.get(2)).getFunction3Name(),
                    ((IndoorUnit) homeSecurityDataObjects.get(2)).getFunction3Type(),
                    ((IndoorUnit) homeSecurityDataObjects.get(2)).getFunction3State(),
                    ((IndoorUnit) homeSecurityDataObjects.get(2)).getFunction3Level(),
                    ((IndoorUnit) homeSecurityDataObjects.get(2)).getFunction3Option(),
                    setting, flagTC?1:0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            setting = UnitValueCalculator.getFunction4Setting((IndoorUnit) homeSecurityDataObjects.get(2), 0, 1);
            ((IndoorUnit) homeSecurityDataObjects.get(2)).getFunction4Status().charAt(1);
            flagTC = ((IndoorUnit) homeSecurityDataObjects.get(2)).getFunction4Status().charAt(2) == '2' ? false : true;
            listObjs.add(new DeviceListItem(2,
                    "", false,"", 4, 3, "INDOOR", "", 4, 3,
                    ((IndoorUnit) homeSecurityDataObjects.get(2)).getFunction4Name(),
                    ((IndoorUnit) homeSecurityDataObjects.get(2)).getFunction4Type(),
                    ((IndoorUnit) homeSecurityDataObjects.get(2)).getFunction4State(),
                    ((IndoorUnit) homeSecurityDataObjects.get(2)).getFunction4Level(),
                    ((IndoorUnit) homeSecurityDataObjects.get(2)).getFunction4Option(),
                    setting, flagTC?1:0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            setting = UnitValueCalculator.getFunction5Setting((IndoorUnit) homeSecurityDataObjects.get(2), 0, 1);
            ((IndoorUnit) homeSecurityDataObjects.get(2)).getFunction5Status().charAt(1);
            flagTC = ((IndoorUnit) homeSecurityDataObjects.get(2)).getFunction5Status().charAt(2) == '2' ? false : true;
            listObjs.add(new DeviceListItem(2,
                    "", false,"", 5, 3, "INDOOR", "", 5, 3,
                    ((IndoorUnit) homeSecurityDataObjects.get(2)).getFunction5Name(),
                    ((IndoorUnit) homeSecurityDataObjects.get(2)).getFunction5Type(),
                    ((IndoorUnit) homeSecurityDataObjects.get(2)).getFunction5State(),
                    ((IndoorUnit) homeSecurityDataObjects.get(2)).getFunction5Level(),
                    ((IndoorUnit) homeSecurityDataObjects.get(2)).getFunction5Option(),
                    setting, flagTC?1:0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            setting = UnitValueCalculator.getFunction6Setting((IndoorUnit) homeSecurityDataObjects.get(2), 0, 1);
            ((IndoorUnit) homeSecurityDataObjects.get(2)).getFunction6Status().charAt(1);
            flagTC = ((IndoorUnit) homeSecurityDataObjects.get(2)).getFunction6Status().charAt(2) == '2' ? false : true;
            listObjs.add(new DeviceListItem(2,
                    "", false,"", 6, 3, "INDOOR", "", 6, 3,
                    ((IndoorUnit) homeSecurityDataObjects.get(2)).getFunction6Name(),
                    ((IndoorUnit) homeSecurityDataObjects.get(2)).getFunction6Type(),
                    ((IndoorUnit) homeSecurityDataObjects.get(2)).getFunction6State(),
                    ((IndoorUnit) homeSecurityDataObjects.get(2)).getFunction6Level(),
                    ((IndoorUnit) homeSecurityDataObjects.get(2)).getFunction6Option(),
                    setting, flagTC?1:0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            setting = UnitValueCalculator.getFunction7Setting((IndoorUnit) homeSecurityDataObjects.get(2), 0, 1);
            ((IndoorUnit) homeSecurityDataObjects.get(2)).getFunction7Status().charAt(1);
            flagTC = ((IndoorUnit) homeSecurityDataObjects.get(2)).getFunction7Status().charAt(2) == '2' ? false : true;
            listObjs.add(new DeviceListItem(2,
                    "", false,"", 7, 3, "INDOOR", "", 7, 3,
                    ((IndoorUnit) homeSecurityDataObjects.get(2)).getFunction7Name(),
                    ((IndoorUnit) homeSecurityDataObjects.get(2)).getFunction7Type(),
                    ((IndoorUnit) homeSecurityDataObjects.get(2)).getFunction7State(),
                    ((IndoorUnit) homeSecurityDataObjects.get(2)).getFunction7Level(),
                    ((IndoorUnit) homeSecurityDataObjects.get(2)).getFunction7Option(),
                    setting, flagTC?1:0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            setting = UnitValueCalculator.getFunction8Setting((IndoorUnit) homeSecurityDataObjects.get(2), 0, 1);
            ((IndoorUnit) homeSecurityDataObjects.get(2)).getFunction8Status().charAt(1);
            flagTC = ((IndoorUnit) homeSecurityDataObjects.get(2)).getFunction8Status().charAt(2) == '2' ? false : true;
            listObjs.add(new DeviceListItem(2,
                    "", false,"", 8, 3, "INDOOR", "", 8, 3,
                    ((IndoorUnit) homeSecurityDataObjects.get(2)).getFunction8Name(),
                    ((IndoorUnit) homeSecurityDataObjects.get(2)).getFunction8Type(),
                    ((IndoorUnit) homeSecurityDataObjects.get(2)).getFunction8State(),
                    ((IndoorUnit) homeSecurityDataObjects.get(2)).getFunction8Level(),
                    ((IndoorUnit) homeSecurityDataObjects.get(2)).getFunction8Option(),
                    setting, flagTC?1:0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            // Unit 3's function 9 is also shown only when its enabled value is exactly 1, and it
            // takes its setting directly with a fixed flag of 1.
            if(((IndoorUnit) homeSecurityDataObjects.get(2)).getFunction9Enabled() == 1) {
                listObjs.add(new DeviceListItem(2,
                        "", false,"", 9, 3, "INDOOR", "", 9, 3,
                        ((IndoorUnit) homeSecurityDataObjects.get(2)).getFunction9Name(),
                        ((IndoorUnit) homeSecurityDataObjects.get(2)).getFunction9Type(),
                        ((IndoorUnit) homeSecurityDataObjects.get(2)).getFunction9State(),
                        ((IndoorUnit) homeSecurityDataObjects.get(2)).getFunction9Level(),
                        ((IndoorUnit) homeSecurityDataObjects.get(2)).getFunction9Option(),
                        ((IndoorUnit) homeSecurityDataObjects.get(2)).getFunction9Setting(), 1));
            }
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 0, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            listObjs.add(new DeviceListItem(3, "", false, "",
                    0, 0, "", "", 0, 0,"", 0, 0,0,0, 0,0));
        }
        //確認第四組室內機擴充功能
        if (((IndoorUnit) homeSecurityDataObjects.get(3)).isExtensionEnabled()) {
            // Index 3 is shown as unit 4. Its layout and row count match every other unit block:
            // 29 rows, or 30 with function 9.
            listObjs.add(new DeviceListItem(1,
                    activity.getResources().getString(R.string.str_main_indoor_ext) + "4" + activity.getResources().getString(R.string.str_activity_func)
                    , false, "", 0, 4, "INDOOR", "", 0, 0,"", 0, 0,0,0, 0,0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            int setting = UnitValueCalculator.getFunction1Setting((IndoorUnit) homeSecurityDataObjects.get(3), 0, 1);
            ((IndoorUnit) homeSecurityDataObjects.get(3)).getFunction1Status().charAt(1);
            boolean flagTC = ((IndoorUnit) homeSecurityDataObjects.get(3)).getFunction1Status().charAt(2) == '2' ? false : true;
            listObjs.add(new DeviceListItem(2,
                    "" , false,"", 1, 4, "INDOOR", "", 1, 4,
                    ((IndoorUnit) homeSecurityDataObjects.get(3)).getFunction1Name(),
                    ((IndoorUnit) homeSecurityDataObjects.get(3)).getFunction1Type(),
                    ((IndoorUnit) homeSecurityDataObjects.get(3)).getFunction1State(),
                    ((IndoorUnit) homeSecurityDataObjects.get(3)).getFunction1Level(),
                    ((IndoorUnit) homeSecurityDataObjects.get(3)).getFunction1Option(),
                    setting, flagTC?1:0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            setting = UnitValueCalculator.getFunction2Setting((IndoorUnit) homeSecurityDataObjects.get(3), 0, 1);
            ((IndoorUnit) homeSecurityDataObjects.get(3)).getFunction2Status().charAt(1);
            flagTC = ((IndoorUnit) homeSecurityDataObjects.get(3)).getFunction2Status().charAt(2) == '2' ? false : true;
            listObjs.add(new DeviceListItem(2,
                    "",false, "", 2, 4, "INDOOR", "", 2, 4,
                    ((IndoorUnit) homeSecurityDataObjects.get(3)).getFunction2Name(),
                    ((IndoorUnit) homeSecurityDataObjects.get(3)).getFunction2Type(),
                    ((IndoorUnit) homeSecurityDataObjects.get(3)).getFunction2State(),
                    ((IndoorUnit) homeSecurityDataObjects.get(3)).getFunction2Level(),
                    ((IndoorUnit) homeSecurityDataObjects.get(3)).getFunction2Option(),
                    setting, flagTC?1:0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            setting = UnitValueCalculator.getFunction3Setting((IndoorUnit) homeSecurityDataObjects.get(3), 0, 1);
            ((IndoorUnit) homeSecurityDataObjects.get(3)).getFunction3Status().charAt(1);
            flagTC = ((IndoorUnit) homeSecurityDataObjects.get(3)).getFunction3Status().charAt(2) == '2' ? false : true;
            listObjs.add(new DeviceListItem(2,
                    "", false,"", 3, 4, "INDOOR", "", 3, 4,
                    ((IndoorUnit) homeSecurityDataObjects.get(3)).getFunction3Name(),
                    ((IndoorUnit) homeSecurityDataObjects.get(3)).getFunction3Type(),
                    ((IndoorUnit) homeSecurityDataObjects.get(3)).getFunction3State(),
                    ((IndoorUnit) homeSecurityDataObjects.get(3)).getFunction3Level(),
                    ((IndoorUnit) homeSecurityDataObjects.get(3)).getFunction3Option(),
                    setting, flagTC?1:0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            setting = UnitValueCalculator.getFunction4Setting((IndoorUnit) homeSecurityDataObjects.get(3), 0, 1);
            ((IndoorUnit) homeSecurityDataObjects.get(3)).getFunction4Status().charAt(1);
            flagTC = ((IndoorUnit) homeSecurityDataObjects.get(3)).getFunction4Status().charAt(2) == '2' ? false : true;
            listObjs.add(new DeviceListItem(2,
                    "", false,"", 4, 4, "INDOOR", "", 4, 4,
                    ((IndoorUnit) homeSecurityDataObjects.get(3)).getFunction4Name(),
                    ((IndoorUnit) homeSecurityDataObjects.get(3)).getFunction4Type(),
                    ((IndoorUnit) homeSecurityDataObjects.get(3)).getFunction4State(),
                    ((IndoorUnit) homeSecurityDataObjects.get(3)).getFunction4Level(),
                    ((IndoorUnit) homeSecurityDataObjects.get(3)).getFunction4Option(),
                    setting, flagTC?1:0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            setting = UnitValueCalculator.getFunction5Setting((IndoorUnit) homeSecurityDataObjects.get(3), 0, 1);
            ((IndoorUnit) homeSecurityDataObjects.get(3)).getFunction5Status().charAt(1);
            flagTC = ((IndoorUnit) homeSecurityDataObjects.get(3)).getFunction5Status().charAt(2) == '2' ? false : true;
            listObjs.add(new DeviceListItem(2,
                    "", false,"", 5, 4, "INDOOR", "", 5, 4,
                    ((IndoorUnit) homeSecurityDataObjects.get(3)).getFunction5Name(),
                    ((IndoorUnit) homeSecurityDataObjects.get(3)).getFunction5Type(),
                    ((IndoorUnit) homeSecurityDataObjects.get(3)).getFunction5State(),
                    ((IndoorUnit) homeSecurityDataObjects.get(3)).getFunction5Level(),
                    ((IndoorUnit) homeSecurityDataObjects.get(3)).getFunction5Option(),
                    setting, flagTC?1:0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            setting = UnitValueCalculator.getFunction6Setting((IndoorUnit) homeSecurityDataObjects.get(3), 0, 1);
            ((IndoorUnit) homeSecurityDataObjects.get(3)).getFunction6Status().charAt(1);
            flagTC = ((IndoorUnit) homeSecurityDataObjects.get(3)).getFunction6Status().charAt(2) == '2' ? false : true;
            listObjs.add(new DeviceListItem(2,
                    "", false,"", 6, 4, "INDOOR", "", 6, 4,
                    ((IndoorUnit) homeSecurityDataObjects.get(3)).getFunction6Name(),
                    ((IndoorUnit) homeSecurityDataObjects.get(3)).getFunction6Type(),
                    ((IndoorUnit) homeSecurityDataObjects.get(3)).getFunction6State(),
                    ((IndoorUnit) homeSecurityDataObjects.get(3)).getFunction6Level(),
                    ((IndoorUnit) homeSecurityDataObjects.get(3)).getFunction6Option(),
                    setting, flagTC?1:0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            setting = UnitValueCalculator.getFunction7Setting((IndoorUnit) homeSecurityDataObjects.get(3), 0, 1);
            ((IndoorUnit) homeSecurityDataObjects.get(3)).getFunction7Status().charAt(1);
            flagTC = ((IndoorUnit) homeSecurityDataObjects.get(3)).getFunction7Status().charAt(2) == '2' ? false : true;
            listObjs.add(new DeviceListItem(2,
                    "", false,"", 7, 4, "INDOOR", "", 7, 4,
                    ((IndoorUnit) homeSecurityDataObjects.get(3)).getFunction7Name(),
                    ((IndoorUnit) homeSecurityDataObjects.get(3)).getFunction7Type(),
                    ((IndoorUnit) homeSecurityDataObjects.get(3)).getFunction7State(),
                    ((IndoorUnit) homeSecurityDataObjects.get(3)).getFunction7Level(),
                    ((IndoorUnit) homeSecurityDataObjects.get(3)).getFunction7Option(),
                    setting, flagTC?1:0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            setting = UnitValueCalculator.getFunction8Setting((IndoorUnit) homeSecurityDataObjects.get(3), 0, 1);
            ((IndoorUnit) homeSecurityDataObjects.get(3)).getFunction8Status().charAt(1);
            flagTC = ((IndoorUnit) homeSecurityDataObjects.get(3)).getFunction8Status().charAt(2) == '2' ? false : true;
            listObjs.add(new DeviceListItem(2,
                    "", false,"", 8, 4, "INDOOR", "", 8, 4,
                    ((IndoorUnit) homeSecurityDataObjects.get(3)).getFunction8Name(),
                    ((IndoorUnit) homeSecurityDataObjects.get(3)).getFunction8Type(),
                    ((IndoorUnit) homeSecurityDataObjects.get(3)).getFunction8State(),
                    ((IndoorUnit) homeSecurityDataObjects.get(3)).getFunction8Level(),
                    ((IndoorUnit) homeSecurityDataObjects.get(3)).getFunction8Option(),
                    setting, flagTC?1:0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            if(((IndoorUnit) homeSecurityDataObjects.get(3)).getFunction9Enabled() == 1) {
                listObjs.add(new DeviceListItem(2,
                        "", false,"", 9, 4, "INDOOR", "", 9, 4,
                        ((IndoorUnit) homeSecurityDataObjects.get(3)).getFunction9Name(),
                        ((IndoorUnit) homeSecurityDataObjects.get(3)).getFunction9Type(),
                        ((IndoorUnit) homeSecurityDataObjects.get(3)).getFunction9State(),
                        ((IndoorUnit) homeSecurityDataObjects.get(3)).getFunction9Level(),
                        ((IndoorUnit) homeSecurityDataObjects.get(3)).getFunction9Option(),
                        ((IndoorUnit) homeSecurityDataObjects.get(3)).getFunction9Setting(), 1));
            }
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 0, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            listObjs.add(new DeviceListItem(3, "", false, "",
                    0, 0, "", "", 0, 0,"", 0, 0,0,0, 0,0));
        }
        //確認第五組室內機擴充功能
        if (((IndoorUnit) homeSecurityDataObjects.get(4)).isExtensionEnabled()) {
            // Index 4 is shown as unit 5, in the title and in arguments six and ten of each
            // function row.
            listObjs.add(new DeviceListItem(1,
                    activity.getResources().getString(R.string.str_main_indoor_ext) + "5" + activity.getResources().getString(R.string.str_activity_func)
                    , false, "", 0, 5, "INDOOR", "", 0, 0,"", 0, 0,0,0, 0,0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            int setting = UnitValueCalculator.getFunction1Setting((IndoorUnit) homeSecurityDataObjects.get(4), 0, 1);
            ((IndoorUnit) homeSecurityDataObjects.get(4)).getFunction1Status().charAt(1);
            boolean flagTC = ((IndoorUnit) homeSecurityDataObjects.get(4)).getFunction1Status().charAt(2) == '2' ? false : true;
            listObjs.add(new DeviceListItem(2,
                    "" , false,"", 1, 5, "INDOOR", "", 1, 5,
                    ((IndoorUnit) homeSecurityDataObjects.get(4)).getFunction1Name(),
                    ((IndoorUnit) homeSecurityDataObjects.get(4)).getFunction1Type(),
                    ((IndoorUnit) homeSecurityDataObjects.get(4)).getFunction1State(),
                    ((IndoorUnit) homeSecurityDataObjects.get(4)).getFunction1Level(),
                    ((IndoorUnit) homeSecurityDataObjects.get(4)).getFunction1Option(),
                    setting, flagTC?1:0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            setting = UnitValueCalculator.getFunction2Setting((IndoorUnit) homeSecurityDataObjects.get(4), 0, 1);
            ((IndoorUnit) homeSecurityDataObjects.get(4)).getFunction2Status().charAt(1);
            flagTC = ((IndoorUnit) homeSecurityDataObjects.get(4)).getFunction2Status().charAt(2) == '2' ? false : true;
            listObjs.add(new DeviceListItem(2,
                    "",false, "", 2, 5, "INDOOR", "", 2, 5,
                    ((IndoorUnit) homeSecurityDataObjects.get(4)).getFunction2Name(),
                    ((IndoorUnit) homeSecurityDataObjects.get(4)).getFunction2Type(),
                    ((IndoorUnit) homeSecurityDataObjects.get(4)).getFunction2State(),
                    ((IndoorUnit) homeSecurityDataObjects.get(4)).getFunction2Level(),
                    ((IndoorUnit) homeSecurityDataObjects.get(4)).getFunction2Option(),
                    setting, flagTC?1:0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            setting = UnitValueCalculator.getFunction3Setting((IndoorUnit) homeSecurityDataObjects.get(4), 0, 1);
            ((IndoorUnit) homeSecurityDataObjects.get(4)).getFunction3Status().charAt(1);
            flagTC = ((IndoorUnit) homeSecurityDataObjects.get(4)).getFunction3Status().charAt(2) == '2' ? false : true;
            listObjs.add(new DeviceListItem(2,
                    "", false,"", 3, 5, "INDOOR", "", 3, 5,
                    ((IndoorUnit) homeSecurityDataObjects.get(4)).getFunction3Name(),
                    ((IndoorUnit) homeSecurityDataObjects.get(4)).getFunction3Type(),
                    ((IndoorUnit) homeSecurityDataObjects.get(4)).getFunction3State(),
                    ((IndoorUnit) homeSecurityDataObjects.get(4)).getFunction3Level(),
                    ((IndoorUnit) homeSecurityDataObjects.get(4)).getFunction3Option(),
                    setting, flagTC?1:0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            setting = UnitValueCalculator.getFunction4Setting((IndoorUnit) homeSecurityDataObjects.get(4), 0, 1);
            ((IndoorUnit) homeSecurityDataObjects.get(4)).getFunction4Status().charAt(1);
            flagTC = ((IndoorUnit) homeSecurityDataObjects.get(4)).getFunction4Status().charAt(2) == '2' ? false : true;
            listObjs.add(new DeviceListItem(2,
                    "", false,"", 4, 5, "INDOOR", "", 4, 5,
                    ((IndoorUnit) homeSecurityDataObjects.get(4)).getFunction4Name(),
                    ((IndoorUnit) homeSecurityDataObjects.get(4)).getFunction4Type(),
                    ((IndoorUnit) homeSecurityDataObjects.get(4)).getFunction4State(),
                    ((IndoorUnit) homeSecurityDataObjects.get(4)).getFunction4Level(),
                    ((IndoorUnit) homeSecurityDataObjects.get(4)).getFunction4Option(),
                    setting, flagTC?1:0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            setting = UnitValueCalculator.getFunction5Setting((IndoorUnit) homeSecurityDataObjects.get(4), 0, 1);
            ((IndoorUnit) homeSecurityDataObjects.get(4)).getFunction5Status().charAt(1);
            flagTC = ((IndoorUnit) homeSecurityDataObjects.get(4)).getFunction5Status().charAt(2) == '2' ? false : true;
            listObjs.add(new DeviceListItem(2,
                    "", false,"", 5, 5, "INDOOR", "", 5, 5,
                    ((IndoorUnit) homeSecurityDataObjects.get(4)).getFunction5Name(),
                    ((IndoorUnit) homeSecurityDataObjects.get(4)).getFunction5Type(),
                    ((IndoorUnit) homeSecurityDataObjects.get(4)).getFunction5State(),
                    ((IndoorUnit) homeSecurityDataObjects.get(4)).getFunction5Level(),
                    ((IndoorUnit) homeSecurityDataObjects.get(4)).getFunction5Option(),
                    setting, flagTC?1:0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            setting = UnitValueCalculator.getFunction6Setting((IndoorUnit) homeSecurityDataObjects.get(4), 0, 1);
            ((IndoorUnit) homeSecurityDataObjects.get(4)).getFunction6Status().charAt(1);
            flagTC = ((IndoorUnit) homeSecurityDataObjects.get(4)).getFunction6Status().charAt(2) == '2' ? false : true;
            listObjs.add(new DeviceListItem(2,
                    "", false,"", 6, 5, "INDOOR", "", 6, 5,
                    ((IndoorUnit) homeSecurityDataObjects.get(4)).getFunction6Name(),
                    ((IndoorUnit) homeSecurityDataObjects.get(4)).getFunction6Type(),
                    ((IndoorUnit) homeSecurityDataObjects.get(4)).getFunction6State(),
                    ((IndoorUnit) homeSecurityDataObjects.get(4)).getFunction6Level(),
                    ((IndoorUnit) homeSecurityDataObjects.get(4)).getFunction6Option(),
                    setting, flagTC?1:0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            setting = UnitValueCalculator.getFunction7Setting((IndoorUnit) homeSecurityDataObjects.get(4), 0, 1);
            ((IndoorUnit) homeSecurityDataObjects.get(4)).getFunction7Status().charAt(1);
            flagTC = ((IndoorUnit) homeSecurityDataObjects.get(4)).getFunction7Status().charAt(2) == '2' ? false : true;
            listObjs.add(new DeviceListItem(2,
                    "", false,"", 7, 5, "INDOOR", "", 7, 5,
                    ((IndoorUnit) homeSecurityDataObjects.get(4)).getFunction7Name(),
                    ((IndoorUnit) homeSecurityDataObjects.get(4)).getFunction7Type(),
                    ((IndoorUnit) homeSecurityDataObjects.get(4)).getFunction7State(),
                    ((IndoorUnit) homeSecurityDataObjects.get(4)).getFunction7Level(),
                    ((IndoorUnit) homeSecurityDataObjects.get(4)).getFunction7Option(),
                    setting, flagTC?1:0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            setting = UnitValueCalculator.getFunction8Setting((IndoorUnit) homeSecurityDataObjects.get(4), 0, 1);
            ((IndoorUnit) homeSecurityDataObjects.get(4)).getFunction8Status().charAt(1);
            flagTC = ((IndoorUnit) homeSecurityDataObjects.get(4)).getFunction8Status().charAt(2) == '2' ? false : true;
            listObjs.add(new DeviceListItem(2,
                    "", false,"", 8, 5, "INDOOR", "", 8, 5,
                    ((IndoorUnit) homeSecurityDataObjects.get(4)).getFunction8Name(),
                    ((IndoorUnit) homeSecurityDataObjects.get(4)).getFunction8Type(),
                    ((IndoorUnit) homeSecurityDataObjects.get(4)).getFunction8State(),
                    ((IndoorUnit) homeSecurityDataObjects.get(4)).getFunction8Level(),
                    ((IndoorUnit) homeSecurityDataObjects.get(4)).getFunction8Option(),
                    setting, flagTC?1:0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            if(((IndoorUnit) homeSecurityDataObjects.get(4)).getFunction9Enabled() == 1) {
                listObjs.add(new DeviceListItem(2,
                        "", false,"", 9, 5, "INDOOR", "", 9, 5,
                        ((IndoorUnit) homeSecurityDataObjects.get(4)).getFunction9Name(),
                        ((IndoorUnit) homeSecurityDataObjects.get(4)).getFunction9Type(),
                        ((IndoorUnit) homeSecurityDataObjects.get(4)).getFunction9State(),
                        ((IndoorUnit) homeSecurityDataObjects.get(4)).getFunction9Level(),
                        ((IndoorUnit) homeSecurityDataObjects.get(4)).getFunction9Option(),
                        ((IndoorUnit) homeSecurityDataObjects.get(4)).getFunction9Setting(), 1));
            }
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 0, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            listObjs.add(new DeviceListItem(3, "", false, "",
                    0, 0, "", "", 0, 0,"", 0, 0,0,0, 0,0));
        }
        //確認第六組室內機擴充功能
        if (((IndoorUnit) homeSecurityDataObjects.get(5)).isExtensionEnabled()) {
            // Index 5 is shown as unit 6, with the same three-row steps per function as unit 1.
            listObjs.add(new DeviceListItem(1,
                    activity.getResources().getString(R.string.str_main_indoor_ext) + "6" + activity.getResources().getString(R.string.str_activity_func)
                    , false, "", 0, 6, "INDOOR", "", 0, 0,"", 0, 0,0,0, 0,0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            int setting = UnitValueCalculator.getFunction1Setting((IndoorUnit) homeSecurityDataObjects.get(5), 0, 1);
            ((IndoorUnit) homeSecurityDataObjects.get(5)).getFunction1Status().charAt(1);
            boolean flagTC = ((IndoorUnit) homeSecurityDataObjects.get(5)).getFunction1Status().charAt(2) == '2' ? false : true;
            listObjs.add(new DeviceListItem(2,
                    "" , false,"", 1, 6, "INDOOR", "", 1, 6,
                    ((IndoorUnit) homeSecurityDataObjects.get(5)).getFunction1Name(),
                    ((IndoorUnit) homeSecurityDataObjects.get(5)).getFunction1Type(),
                    ((IndoorUnit) homeSecurityDataObjects.get(5)).getFunction1State(),
                    ((IndoorUnit) homeSecurityDataObjects.get(5)).getFunction1Level(),
                    ((IndoorUnit) homeSecurityDataObjects.get(5)).getFunction1Option(),
                    setting, flagTC?1:0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            setting = UnitValueCalculator.getFunction2Setting((IndoorUnit) homeSecurityDataObjects.get(5), 0, 1);
            ((IndoorUnit) homeSecurityDataObjects.get(5)).getFunction2Status().charAt(1);
            flagTC = ((IndoorUnit) homeSecurityDataObjects.get(5)).getFunction2Status().charAt(2) == '2' ? false : true;
            listObjs.add(new DeviceListItem(2,
                    "",false, "", 2, 6, "INDOOR", "", 2, 6,
                    ((IndoorUnit) homeSecurityDataObjects.get(5)).getFunction2Name(),
                    ((IndoorUnit) homeSecurityDataObjects.get(5)).getFunction2Type(),
                    ((IndoorUnit) homeSecurityDataObjects.get(5)).getFunction2State(),
                    ((IndoorUnit) homeSecurityDataObjects.get(5)).getFunction2Level(),
                    ((IndoorUnit) homeSecurityDataObjects.get(5)).getFunction2Option(),
                    setting, flagTC?1:0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            setting = UnitValueCalculator.getFunction3Setting((IndoorUnit) homeSecurityDataObjects.get(5), 0, 1);
            ((IndoorUnit) homeSecurityDataObjects.get(5)).getFunction3Status().charAt(1);
            flagTC = ((IndoorUnit) homeSecurityDataObjects.get(5)).getFunction3Status().charAt(2) == '2' ? false : true;
            listObjs.add(new DeviceListItem(2,
                    "", false,"", 3, 6, "INDOOR", "", 3, 6,
                    ((IndoorUnit) homeSecurityDataObjects.get(5)).getFunction3Name(),
                    ((IndoorUnit) homeSecurityDataObjects.get(5)).getFunction3Type(),
                    ((IndoorUnit) homeSecurityDataObjects.get(5)).getFunction3State(),
                    ((IndoorUnit) homeSecurityDataObjects.get(5)).getFunction3Level(),
                    ((IndoorUnit) homeSecurityDataObjects.get(5)).getFunction3Option(),
                    setting, flagTC?1:0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            setting = UnitValueCalculator.getFunction4Setting((IndoorUnit) homeSecurityDataObjects.get(5), 0, 1);
            ((IndoorUnit) homeSecurityDataObjects.get(5)).getFunction4Status().charAt(1);
            flagTC = ((IndoorUnit) homeSecurityDataObjects.get(5)).getFunction4Status().charAt(2) == '2' ? false : true;
            listObjs.add(new DeviceListItem(2,
                    "", false,"", 4, 6, "INDOOR", "", 4, 6,
                    ((IndoorUnit) homeSecurityDataObjects.get(5)).getFunction4Name(),
                    ((IndoorUnit) homeSecurityDataObjects.get(5)).getFunction4Type(),
                    ((IndoorUnit) homeSecurityDataObjects.get(5)).getFunction4State(),
                    ((IndoorUnit) homeSecurityDataObjects.get(5)).getFunction4Level(),
                    ((IndoorUnit) homeSecurityDataObjects.get(5)).getFunction4Option(),
                    setting, flagTC?1:0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            setting = UnitValueCalculator.getFunction5Setting((IndoorUnit) homeSecurityDataObjects.get(5), 0, 1);
            ((IndoorUnit) homeSecurityDataObjects.get(5)).getFunction5Status().charAt(1);
            flagTC = ((IndoorUnit) homeSecurityDataObjects.get(5)).getFunction5Status().charAt(2) == '2' ? false : true;
            listObjs.add(new DeviceListItem(2,
                    "", false,"", 5, 6, "INDOOR", "", 5, 6,
                    ((IndoorUnit) homeSecurityDataObjects.get(5)).getFunction5Name(),
                    ((IndoorUnit) homeSecurityDataObjects.get(5)).getFunction5Type(),
                    ((IndoorUnit) homeSecurityDataObjects.get(5)).getFunction5State(),
                    ((IndoorUnit) homeSecurityDataObjects.get(5)).getFunction5Level(),
                    ((IndoorUnit) homeSecurityDataObjects.get(5)).getFunction5Option(),
                    setting, flagTC?1:0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            setting = UnitValueCalculator.getFunction6Setting((IndoorUnit) homeSecurityDataObjects.get(5), 0, 1);
            ((IndoorUnit) homeSecurityDataObjects.get(5)).getFunction6Status().charAt(1);
            flagTC = ((IndoorUnit) homeSecurityDataObjects.get(5)).getFunction6Status().charAt(2) == '2' ? false : true;
            listObjs.add(new DeviceListItem(2,
                    "", false,"", 6, 6, "INDOOR", "", 6, 6,
                    ((IndoorUnit) homeSecurityDataObjects.get(5)).getFunction6Name(),
                    ((IndoorUnit) homeSecurityDataObjects.get(5)).getFunction6Type(),
                    ((IndoorUnit) homeSecurityDataObjects.get(5)).getFunction6State(),
                    ((IndoorUnit) homeSecurityDataObjects.get(5)).getFunction6Level(),
                    ((IndoorUnit) homeSecurityDataObjects.get(5)).getFunction6Option(),
                    setting, flagTC?1:0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            setting = UnitValueCalculator.getFunction7Setting((IndoorUnit) homeSecurityDataObjects.get(5), 0, 1);
            ((IndoorUnit) homeSecurityDataObjects.get(5)).getFunction7Status().charAt(1);
            flagTC = ((IndoorUnit) homeSecurityDataObjects.get(5)).getFunction7Status().charAt(2) == '2' ? false : true;
            listObjs.add(new DeviceListItem(2,
                    "", false,"", 7, 6, "INDOOR", "", 7, 6,
                    ((IndoorUnit) homeSecurityDataObjects.get(5)).getFunction7Name(),
                    ((IndoorUnit) homeSecurityDataObjects.get(5)).getFunction7Type(),
                    ((IndoorUnit) homeSecurityDataObjects.get(5)).getFunction7State(),
                    ((IndoorUnit) homeSecurityDataObjects.get(5)).getFunction7Level(),
                    ((IndoorUnit) homeSecurityDataObjects.get(5)).getFunction7Option(),
                    setting, flagTC?1:0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            setting = UnitValueCalculator.getFunction8Setting((IndoorUnit) homeSecurityDataObjects.get(5), 0, 1);
            ((IndoorUnit) homeSecurityDataObjects.get(5)).getFunction8Status().charAt(1);
            flagTC = ((IndoorUnit) homeSecurityDataObjects.get(5)).getFunction8Status().charAt(2) == '2' ? false : true;
            listObjs.add(new DeviceListItem(2,
                    "", false,"", 8, 6, "INDOOR", "", 8, 6,
                    ((IndoorUnit) homeSecurityDataObjects.get(5)).getFunction8Name(),
                    ((IndoorUnit) homeSecurityDataObjects.get(5)).getFunction8Type(),
                    ((IndoorUnit) homeSecurityDataObjects.get(5)).getFunction8State(),
                    ((IndoorUnit) homeSecurityDataObjects.get(5)).getFunction8Level(),
                    ((IndoorUnit) homeSecurityDataObjects.get(5)).getFunction8Option(),
                    setting, flagTC?1:0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            if(((IndoorUnit) homeSecurityDataObjects.get(5)).getFunction9Enabled() == 1) {
                listObjs.add(new DeviceListItem(2,
                        "", false,"", 9, 6, "INDOOR", "", 9, 6,
                        ((IndoorUnit) homeSecurityDataObjects.get(5)).getFunction9Name(),
                        ((IndoorUnit) homeSecurityDataObjects.get(5)).getFunction9Type(),
                        ((IndoorUnit) homeSecurityDataObjects.get(5)).getFunction9State(),
                        ((IndoorUnit) homeSecurityDataObjects.get(5)).getFunction9Level(),
                        ((IndoorUnit) homeSecurityDataObjects.get(5)).getFunction9Option(),
                        ((IndoorUnit) homeSecurityDataObjects.get(5)).getFunction9Setting(), 1));
            }
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 0, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            listObjs.add(new DeviceListItem(3, "", false, "",
                    0, 0, "", "", 0, 0,"", 0, 0,0,0, 0,0));
        }
        //確認第七組室內機擴充功能
        if (((IndoorUnit) homeSecurityDataObjects.get(6)).isExtensionEnabled()) {
            // Index 6 is shown as unit 7.
            listObjs.add(new DeviceListItem(1,
                    activity.getResources().getString(R.string.str_main_indoor_ext) + "7" + activity.getResources().getString(R.string.str_activity_func)
                    , false, "", 0, 7, "INDOOR", "", 0, 0,"", 0, 0,0,0, 0,0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            int setting = UnitValueCalculator.getFunction1Setting((IndoorUnit) homeSecurityDataObjects.get(6), 0, 1);
            ((IndoorUnit) homeSecurityDataObjects.get(6)).getFunction1Status().charAt(1);
            boolean flagTC = ((IndoorUnit) homeSecurityDataObjects.get(6)).getFunction1Status().charAt(2) == '2' ? false : true;
            listObjs.add(new DeviceListItem(2,
                    "" , false,"", 1, 7, "INDOOR", "", 1, 7,
                    ((IndoorUnit) homeSecurityDataObjects.get(6)).getFunction1Name(),
                    ((IndoorUnit) homeSecurityDataObjects.get(6)).getFunction1Type(),
                    ((IndoorUnit) homeSecurityDataObjects.get(6)).getFunction1State(),
                    ((IndoorUnit) homeSecurityDataObjects.get(6)).getFunction1Level(),
                    ((IndoorUnit) homeSecurityDataObjects.get(6)).getFunction1Option(),
                    setting, flagTC?1:0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            setting = UnitValueCalculator.getFunction2Setting((IndoorUnit) homeSecurityDataObjects.get(6), 0, 1);
            ((IndoorUnit) homeSecurityDataObjects.get(6)).getFunction2Status().charAt(1);
            flagTC = ((IndoorUnit) homeSecurityDataObjects.get(6)).getFunction2Status().charAt(2) == '2' ? false : true;
            listObjs.add(new DeviceListItem(2,
                    "",false, "", 2, 7, "INDOOR", "", 2, 7,
                    ((IndoorUnit) homeSecurityDataObjects.get(6)).getFunction2Name(),
                    ((IndoorUnit) homeSecurityDataObjects.get(6)).getFunction2Type(),
                    ((IndoorUnit) homeSecurityDataObjects.get(6)).getFunction2State(),
                    ((IndoorUnit) homeSecurityDataObjects.get(6)).getFunction2Level(),
                    ((IndoorUnit) homeSecurityDataObjects.get(6)).getFunction2Option(),
                    setting, flagTC?1:0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            setting = UnitValueCalculator.getFunction3Setting((IndoorUnit) homeSecurityDataObjects.get(6), 0, 1);
            ((IndoorUnit) homeSecurityDataObjects.get(6)).getFunction3Status().charAt(1);
            flagTC = ((IndoorUnit) homeSecurityDataObjects.get(6)).getFunction3Status().charAt(2) == '2' ? false : true;
            listObjs.add(new DeviceListItem(2,
                    "", false,"", 3, 7, "INDOOR", "", 3, 7,
                    ((IndoorUnit) homeSecurityDataObjects.get(6)).getFunction3Name(),
                    ((IndoorUnit) homeSecurityDataObjects.get(6)).getFunction3Type(),
                    ((IndoorUnit) homeSecurityDataObjects.get(6)).getFunction3State(),
                    ((IndoorUnit) homeSecurityDataObjects.get(6)).getFunction3Level(),
                    ((IndoorUnit) homeSecurityDataObjects.get(6)).getFunction3Option(),
                    setting, flagTC?1:0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            setting = UnitValueCalculator.getFunction4Setting((IndoorUnit) homeSecurityDataObjects.get(6), 0, 1);
            ((IndoorUnit) homeSecurityDataObjects.get(6)).getFunction4Status().charAt(1);
            flagTC = ((IndoorUnit) homeSecurityDataObjects.get(6)).getFunction4Status().charAt(2) == '2' ? false : true;
            listObjs.add(new DeviceListItem(2,
                    "", false,"", 4, 7, "INDOOR", "", 4, 7,
                    ((IndoorUnit) homeSecurityDataObjects.get(6)).getFunction4Name(),
                    ((IndoorUnit) homeSecurityDataObjects.get(6)).getFunction4Type(),
                    ((IndoorUnit) homeSecurityDataObjects.get(6)).getFunction4State(),
                    ((IndoorUnit) homeSecurityDataObjects.get(6)).getFunction4Level(),
                    ((IndoorUnit) homeSecurityDataObjects.get(6)).getFunction4Option(),
                    setting, flagTC?1:0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            setting = UnitValueCalculator.getFunction5Setting((IndoorUnit) homeSecurityDataObjects.get(6), 0, 1);
            ((IndoorUnit) homeSecurityDataObjects.get(6)).getFunction5Status().charAt(1);
            flagTC = ((IndoorUnit) homeSecurityDataObjects.get(6)).getFunction5Status().charAt(2) == '2' ? false : true;
            listObjs.add(new DeviceListItem(2,
                    "", false,"", 5, 7, "INDOOR", "", 5, 7,
                    ((IndoorUnit) homeSecurityDataObjects.get(6)).getFunction5Name(),
                    ((IndoorUnit) homeSecurityDataObjects.get(6)).getFunction5Type(),
                    ((IndoorUnit) homeSecurityDataObjects.get(6)).getFunction5State(),
                    ((IndoorUnit) homeSecurityDataObjects.get(6)).getFunction5Level(),
                    ((IndoorUnit) homeSecurityDataObjects.get(6)).getFunction5Option(),
                    setting, flagTC?1:0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            setting = UnitValueCalculator.getFunction6Setting((IndoorUnit) homeSecurityDataObjects.get(6), 0, 1);
            ((IndoorUnit) homeSecurityDataObjects.get(6)).getFunction6Status().charAt(1);
            flagTC = ((IndoorUnit) homeSecurityDataObjects.get(6)).getFunction6Status().charAt(2) == '2' ? false : true;
            listObjs.add(new DeviceListItem(2,
                    "", false,"", 6, 7, "INDOOR", "", 6, 7,
                    ((IndoorUnit) homeSecurityDataObjects.get(6)).getFunction6Name(),
                    ((IndoorUnit) homeSecurityDataObjects.get(6)).getFunction6Type(),
                    ((IndoorUnit) homeSecurityDataObjects.get(6)).getFunction6State(),
                    ((IndoorUnit) homeSecurityDataObjects.get(6)).getFunction6Level(),
                    ((IndoorUnit) homeSecurityDataObjects.get(6)).getFunction6Option(),
                    setting, flagTC?1:0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            setting = UnitValueCalculator.getFunction7Setting((IndoorUnit) homeSecurityDataObjects.get(6), 0, 1);
            ((IndoorUnit) homeSecurityDataObjects.get(6)).getFunction7Status().charAt(1);
            flagTC = ((IndoorUnit) homeSecurityDataObjects.get(6)).getFunction7Status().charAt(2) == '2' ? false : true;
            listObjs.add(new DeviceListItem(2,
                    "", false,"", 7, 7, "INDOOR", "", 7, 7,
                    ((IndoorUnit) homeSecurityDataObjects.get(6)).getFunction7Name(),
                    ((IndoorUnit) homeSecurityDataObjects.get(6)).getFunction7Type(),
                    ((IndoorUnit) homeSecurityDataObjects.get(6)).getFunction7State(),
                    ((IndoorUnit) homeSecurityDataObjects.get(6)).getFunction7Level(),
                    ((IndoorUnit) homeSecurityDataObjects.get(6)).getFunction7Option(),
                    setting, flagTC?1:0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            setting = UnitValueCalculator.getFunction8Setting((IndoorUnit) homeSecurityDataObjects.get(6), 0, 1);
            ((IndoorUnit) homeSecurityDataObjects.get(6)).getFunction8Status().charAt(1);
            flagTC = ((IndoorUnit) homeSecurityDataObjects.get(6)).getFunction8Status().charAt(2) == '2' ? false : true;
            listObjs.add(new DeviceListItem(2,
                    "", false,"", 8, 7, "INDOOR", "", 8, 7,
                    ((IndoorUnit) homeSecurityDataObjects.get(6)).getFunction8Name(),
                    ((IndoorUnit) homeSecurityDataObjects.get(6)).getFunction8Type(),
                    ((IndoorUnit) homeSecurityDataObjects.get(6)).getFunction8State(),
                    ((IndoorUnit) homeSecurityDataObjects.get(6)).getFunction8Level(),
                    ((IndoorUnit) homeSecurityDataObjects.get(6)).getFunction8Option(),
                    setting, flagTC?1:0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            if(((IndoorUnit) homeSecurityDataObjects.get(6)).getFunction9Enabled() == 1) {
                listObjs.add(new DeviceListItem(2,
                        "", false,"", 9, 7, "INDOOR", "", 9, 7,
                        ((IndoorUnit) homeSecurityDataObjects.get(6)).getFunction9Name(),
                        ((IndoorUnit) homeSecurityDataObjects.get(6)).getFunction9Type(),
                        ((IndoorUnit) homeSecurityDataObjects.get(6)).getFunction9State(),
                        ((IndoorUnit) homeSecurityDataObjects.get(6)).getFunction9Level(),
                        ((IndoorUnit) homeSecurityDataObjects.get(6)).getFunction9Option(),
                        ((IndoorUnit) homeSecurityDataObjects.get(6)).getFunction9Setting(), 1));
            }
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 0, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            listObjs.add(new DeviceListItem(3, "", false, "",
                    0, 0, "", "", 0, 0,"", 0, 0,0,0, 0,0));
        }
        //確認第八組室內機擴充功能
        if (((IndoorUnit) homeSecurityDataObjects.get(7)).isExtensionEnabled()) {
            // Index 7 is shown as unit 8 and is the last unit checked, so homeSecurityDataObjects
            // needs at least eight entries.
            listObjs.add(new DeviceListItem(1,
                    activity.getResources().getString(R.string.str_main_indoor_ext) + "8" + activity.getResources().getString(R.string.str_activity_func)
                    , false, "", 0, 8, "INDOOR", "", 0, 0,"", 0, 0,0,0, 0,0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            // The settings for unit 8 come from index 7 with the same fixed calculator arguments,
            // 0 and 1.
            int setting = UnitValueCalculator.getFunction1Setting((IndoorUnit) homeSecurityDataObjects.get(7), 0, 1);
            ((IndoorUnit) homeSecurityDataObjects.get(7)).getFunction1Status().charAt(1);
            boolean flagTC = ((IndoorUnit) homeSecurityDataObjects.get(7)).getFunction1Status().charAt(2) == '2' ? false : true;
            listObjs.add(new DeviceListItem(2,
                    "" , false,"", 1, 8, "INDOOR", "", 1, 8,
                    ((IndoorUnit) homeSecurityDataObjects.get(7)).getFunction1Name(),
                    ((IndoorUnit) homeSecurityDataObjects.get(7)).getFunction1Type(),
                    ((IndoorUnit) homeSecurityDataObjects.get(7)).getFunction1State(),
                    ((IndoorUnit) homeSecurityDataObjects.get(7)).getFunction1Level(),
                    ((IndoorUnit) homeSecurityDataObjects.get(7)).getFunction1Option(),
                    setting, flagTC?1:0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            setting = UnitValueCalculator.getFunction2Setting((IndoorUnit) homeSecurityDataObjects.get(7), 0, 1);
            ((IndoorUnit) homeSecurityDataObjects.get(7)).getFunction2Status().charAt(1);
            flagTC = ((IndoorUnit) homeSecurityDataObjects.get(7)).getFunction2Status().charAt(2) == '2' ? false : true;
            listObjs.add(new DeviceListItem(2,
                    "",false, "", 2, 8, "INDOOR", "", 2, 8,
                    ((IndoorUnit) homeSecurityDataObjects.get(7)).getFunction2Name(),
                    ((IndoorUnit) homeSecurityDataObjects.get(7)).getFunction2Type(),
                    ((IndoorUnit) homeSecurityDataObjects.get(7)).getFunction2State(),
                    ((IndoorUnit) homeSecurityDataObjects.get(7)).getFunction2Level(),
                    ((IndoorUnit) homeSecurityDataObjects.get(7)).getFunction2Option(),
                    setting, flagTC?1:0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            setting = UnitValueCalculator.getFunction3Setting((IndoorUnit) homeSecurityDataObjects.get(7), 0, 1);
            ((IndoorUnit) homeSecurityDataObjects.get(7)).getFunction3Status().charAt(1);
            flagTC = ((IndoorUnit) homeSecurityDataObjects.get(7)).getFunction3Status().charAt(2) == '2' ? false : true;
            listObjs.add(new DeviceListItem(2,
                    "", false,"", 3, 8, "INDOOR", "", 3, 8,
                    ((IndoorUnit) homeSecurityDataObjects.get(7)).getFunction3Name(),
                    ((IndoorUnit) homeSecurityDataObjects.get(7)).getFunction3Type(),
                    ((IndoorUnit) homeSecurityDataObjects.get(7)).getFunction3State(),
                    ((IndoorUnit) homeSecurityDataObjects.get(7)).getFunction3Level(),
                    ((IndoorUnit) homeSecurityDataObjects.get(7)).getFunction3Option(),
                    setting, flagTC?1:0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            setting = UnitValueCalculator.getFunction4Setting((IndoorUnit) homeSecurityDataObjects.get(7), 0, 1);
            ((IndoorUnit) homeSecurityDataObjects.get(7)).getFunction4Status().charAt(1);
            flagTC = ((IndoorUnit) homeSecurityDataObjects.get(7)).getFunction4Status().charAt(2) == '2' ? false : true;
            listObjs.add(new DeviceListItem(2,
                    "", false,"", 4, 8, "INDOOR", "", 4, 8,
                    ((IndoorUnit) homeSecurityDataObjects.get(7)).getFunction4Name(),
                    ((IndoorUnit) homeSecurityDataObjects.get(7)).getFunction4Type(),
                    ((IndoorUnit) homeSecurityDataObjects.get(7)).getFunction4State(),
                    ((IndoorUnit) homeSecurityDataObjects.get(7)).getFunction4Level(),
                    ((IndoorUnit) homeSecurityDataObjects.get(7)).getFunction4Option(),
                    setting, flagTC?1:0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            setting = UnitValueCalculator.getFunction5Setting((IndoorUnit) homeSecurityDataObjects.get(7), 0, 1);
            ((IndoorUnit) homeSecurityDataObjects.get(7)).getFunction5Status().charAt(1);
            flagTC = ((IndoorUnit) homeSecurityDataObjects.get(7)).getFunction5Status().charAt(2) == '2' ? false : true;
            listObjs.add(new DeviceListItem(2,
                    "", false,"", 5, 8, "INDOOR", "", 5, 8,
                    ((IndoorUnit) homeSecurityDataObjects.get(7)).getFunction5Name(),
                    ((IndoorUnit) homeSecurityDataObjects.get(7)).getFunction5Type(),
                    ((IndoorUnit) homeSecurityDataObjects.get(7)).getFunction5State(),
                    ((IndoorUnit) homeSecurityDataObjects.get(7)).getFunction5Level(),
                    ((IndoorUnit) homeSecurityDataObjects.get(7)).getFunction5Option(),
                    setting, flagTC?1:0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            setting = UnitValueCalculator.getFunction6Setting((IndoorUnit) homeSecurityDataObjects.get(7), 0, 1);
            ((IndoorUnit) homeSecurityDataObjects.get(7)).getFunction6Status().charAt(1);
            flagTC = ((IndoorUnit) homeSecurityDataObjects.get(7)).getFunction6Status().charAt(2) == '2' ? false : true;
            listObjs.add(new DeviceListItem(2,
                    "", false,"", 6, 8, "INDOOR", "", 6, 8,
                    ((IndoorUnit) homeSecurityDataObjects.get(7)).getFunction6Name(),
                    ((IndoorUnit) homeSecurityDataObjects.get(7)).getFunction6Type(),
                    ((IndoorUnit) homeSecurityDataObjects.get(7)).getFunction6State(),
                    ((IndoorUnit) homeSecurityDataObjects.get(7)).getFunction6Level(),
                    ((IndoorUnit) homeSecurityDataObjects.get(7)).getFunction6Option(),
                    setting, flagTC?1:0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            setting = UnitValueCalculator.getFunction7Setting((IndoorUnit) homeSecurityDataObjects.get(7), 0, 1);
            ((IndoorUnit) homeSecurityDataObjects.get(7)).getFunction7Status().charAt(1);
            flagTC = ((IndoorUnit) homeSecurityDataObjects.get(7)).getFunction7Status().charAt(2) == '2' ? false : true;
            listObjs.add(new DeviceListItem(2,
                    "", false,"", 7, 8, "INDOOR", "", 7, 8,
                    ((IndoorUnit) homeSecurityDataObjects.get(7)).getFunction7Name(),
                    ((IndoorUnit) homeSecurityDataObjects.get(7)).getFunction7Type(),
                    ((IndoorUnit) homeSecurityDataObjects.get(7)).getFunction7State(),
                    ((IndoorUnit) homeSecurityDataObjects.get(7)).getFunction7Level(),
                    ((IndoorUnit) homeSecurityDataObjects.get(7)).getFunction7Option(),
                    setting, flagTC?1:0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            setting = UnitValueCalculator.getFunction8Setting((IndoorUnit) homeSecurityDataObjects.get(7), 0, 1);
            ((IndoorUnit) homeSecurityDataObjects.get(7)).getFunction8Status().charAt(1);
            flagTC = ((IndoorUnit) homeSecurityDataObjects.get(7)).getFunction8Status().charAt(2) == '2' ? false : true;
            listObjs.add(new DeviceListItem(2,
                    "", false,"", 8, 8, "INDOOR", "", 8, 8,
                    ((IndoorUnit) homeSecurityDataObjects.get(7)).getFunction8Name(),
                    ((IndoorUnit) homeSecurityDataObjects.get(7)).getFunction8Type(),
                    ((IndoorUnit) homeSecurityDataObjects.get(7)).getFunction8State(),
                    ((IndoorUnit) homeSecurityDataObjects.get(7)).getFunction8Level(),
                    ((IndoorUnit) homeSecurityDataObjects.get(7)).getFunction8Option(),
                    setting, flagTC?1:0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 1, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            // The last unit's function 9 follows the same enabled-equals-1 rule as the others.
            if(((IndoorUnit) homeSecurityDataObjects.get(7)).getFunction9Enabled() == 1) {
                listObjs.add(new DeviceListItem(2,
                        "", false,"", 9, 8, "INDOOR", "", 9, 8,
                        ((IndoorUnit) homeSecurityDataObjects.get(7)).getFunction9Name(),
                        ((IndoorUnit) homeSecurityDataObjects.get(7)).getFunction9Type(),
                        ((IndoorUnit) homeSecurityDataObjects.get(7)).getFunction9State(),
                        ((IndoorUnit) homeSecurityDataObjects.get(7)).getFunction9Level(),
                        ((IndoorUnit) homeSecurityDataObjects.get(7)).getFunction9Option(),
                        ((IndoorUnit) homeSecurityDataObjects.get(7)).getFunction9Setting(), 1));
            }
            listObjs.add(new DeviceListItem(-1, "", false, "",
                    0, 0, "", "", 0, 0,"", 0, 0,0,0, 0,0));
            listObjs.add(new DeviceListItem(3, "", false, "",
                    0, 0, "", "", 0, 0,"", 0, 0,0,0, 0,0));
        }
        // This row is always last, after every optional block, so the list never ends with a
        // unit's closing pair.
        listObjs.add(new DeviceListItem(-2, "", false, "",
                0, 0, "", "", 0, 0,"", 0, 0,0,0, 0,0));
        // A new list is built on every call and nothing is kept between calls. The result reflects
        // homeSecurityMode, designatedValue, the account selection and the unit data as they were
        // at that moment.
        return listObjs;
    }
}
