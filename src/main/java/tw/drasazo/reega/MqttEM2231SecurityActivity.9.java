package tw.drasazo.reega;

import h.BaseActivity;
import he.ConfigIndexHelper;
import he.DeviceConfig;
import he.ListItem;

import java.util.ArrayList;

/**
 * Screen whose row list is built from entry 10 of the shared device list and from entry 10 of
 * codes.
 */
public class MqttEM2231SecurityActivity extends BaseActivity {

    public MqttEM2231SecurityActivity activity;

    public String[] codes;
    /**
     * Rows are only appended here and never cleared, so a second call without clearing adds a
     * duplicate set.
     */
    public ArrayList items;
    /**
     * Static, so it is shared by every instance of this activity. Index 10 is the entry read by
     * buildRowList.
     */
    public static ArrayList deviceList;

    // Builds the rows for the indoor extension, digital input and digital output sections of entry 10.
    public final void buildRowList(int index) {
        // Returns before adding anything, including the closing rows at the end, so a config
        // without an indoor extension leaves items unchanged. deviceList must already hold at
        // least eleven entries, and entry 10 must be a DeviceConfig, or this line throws.
        if (!((DeviceConfig) deviceList.get(10)).hasIndoorExt()) {return;}

        ListItem row;
        // This uses activity for resources while later rows call getResources() on this instance,
        // so activity must be set before this method runs.
        row = new ListItem(1, activity.getResources().getString(R.string.str_main_indoor_ext) + "11" + activity.getResources().getString(R.string.str_activity_func), false, "", 0, 11, "INDOOR", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
        items.add(row);

        // Each content row is preceded by two type -1 rows with empty text. Adding or removing a
        // pair shifts the position of every later row in items.
        row = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
        items.add(row);
        row = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
        items.add(row);

        // A slot's status string needs at least three characters. Character 1 gives the normal
        // flag (anything but '0' is 1), and character 2 gives the enable flag (anything but '2' is
        // 1). For example, "010" gives normal 1 and enable 1, while "002" gives normal 0 and
        // enable 0.
        int q_id = ConfigIndexHelper.getIndoor1State((DeviceConfig) deviceList.get(10), 0, 1);
        boolean q_normal = ((DeviceConfig) deviceList.get(10)).getIndoor1Status().charAt(1) != '0';
        boolean q_enable = ((DeviceConfig) deviceList.get(10)).getIndoor1Status().charAt(2) != '2';
        // The slot number goes in both the fifth and the ninth argument, paired with 11 and the
        // "INDOOR" tag. The last three arguments are the state id, the normal flag and the enable
        // flag as 0 or 1.
        row = new ListItem(2, "", false, "", 1, 11, "INDOOR", "", 1, 11, ((DeviceConfig) deviceList.get(10)).getIndoor1Name(), ((DeviceConfig) deviceList.get(10)).getIndoor1Type(), ((DeviceConfig) deviceList.get(10)).getIndoor1Mode(), ((DeviceConfig) deviceList.get(10)).getIndoor1Option(), ((DeviceConfig) deviceList.get(10)).getIndoor1Setting(), q_id, q_normal ? 1 : 0, q_enable ? 1 : 0);
        items.add(row);

        row = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
        items.add(row);
        row = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
        items.add(row);

        q_id = ConfigIndexHelper.getIndoor2State((DeviceConfig) deviceList.get(10), 0, 1);
        q_normal = ((DeviceConfig) deviceList.get(10)).getIndoor2Status().charAt(1) != '0';
        q_enable = ((DeviceConfig) deviceList.get(10)).getIndoor2Status().charAt(2) != '2';
        row = new ListItem(2, "", false, "", 2, 11, "INDOOR", "", 2, 11, ((DeviceConfig) deviceList.get(10)).getIndoor2Name(), ((DeviceConfig) deviceList.get(10)).getIndoor2Type(), ((DeviceConfig) deviceList.get(10)).getIndoor2Mode(), ((DeviceConfig) deviceList.get(10)).getIndoor2Option(), ((DeviceConfig) deviceList.get(10)).getIndoor2Setting(), q_id, q_normal ? 1 : 0, q_enable ? 1 : 0);
        items.add(row);

        row = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
        items.add(row);
        row = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
        items.add(row);

        q_id = ConfigIndexHelper.getIndoor3State((DeviceConfig) deviceList.get(10), 0, 1);
        q_normal = ((DeviceConfig) deviceList.get(10)).getIndoor3Status().charAt(1) != '0';
        q_enable = ((DeviceConfig) deviceList.get(10)).getIndoor3Status().charAt(2) != '2';
        row = new ListItem(2, "", false, "", 3, 11, "INDOOR", "", 3, 11, ((DeviceConfig) deviceList.get(10)).getIndoor3Name(), ((DeviceConfig) deviceList.get(10)).getIndoor3Type(), ((DeviceConfig) deviceList.get(10)).getIndoor3Mode(), ((DeviceConfig) deviceList.get(10)).getIndoor3Option(), ((DeviceConfig) deviceList.get(10)).getIndoor3Setting(), q_id, q_normal ? 1 : 0, q_enable ? 1 : 0);
        items.add(row);

        row = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
        items.add(row);
        row = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
        items.add(row);

        q_id = ConfigIndexHelper.getIndoor4State((DeviceConfig) deviceList.get(10), 0, 1);
        q_normal = ((DeviceConfig) deviceList.get(10)).getIndoor4Status().charAt(1) != '0';
        q_enable = ((DeviceConfig) deviceList.get(10)).getIndoor4Status().charAt(2) != '2';
        row = new ListItem(2, "", false, "", 4, 11, "INDOOR", "", 4, 11, ((DeviceConfig) deviceList.get(10)).getIndoor4Name(), ((DeviceConfig) deviceList.get(10)).getIndoor4Type(), ((DeviceConfig) deviceList.get(10)).getIndoor4Mode(), ((DeviceConfig) deviceList.get(10)).getIndoor4Option(), ((DeviceConfig) deviceList.get(10)).getIndoor4Setting(), q_id, q_normal ? 1 : 0, q_enable ? 1 : 0);
        items.add(row);

        // The codes[10] check picks one of three layouts. "232#2#" adds indoor slots 5 to 9, six
        // DI rows and four DO rows. "232#1#" or "232#3#" adds only the DO header and DO1. Any
        // other value, or fewer than eleven codes, stops after indoor slot 4. contains() matches
        // anywhere in the string, and "232#2#" is tested first, so a value holding both patterns
        // gets the full layout.
        if(codes.length>=11 && codes[10].contains("232#2#")){
            row = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(row);
            row = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(row);

            q_id = ConfigIndexHelper.getIndoor5State((DeviceConfig) deviceList.get(10), 0, 1);
            q_normal = ((DeviceConfig) deviceList.get(10)).getIndoor5Status().charAt(1) != '0';
            q_enable = ((DeviceConfig) deviceList.get(10)).getIndoor5Status().charAt(2) != '2';
            row = new ListItem(2, "", false, "", 5, 11, "INDOOR", "", 5, 11, ((DeviceConfig) deviceList.get(10)).getIndoor5Name(), ((DeviceConfig) deviceList.get(10)).getIndoor5Type(), ((DeviceConfig) deviceList.get(10)).getIndoor5Mode(), ((DeviceConfig) deviceList.get(10)).getIndoor5Option(), ((DeviceConfig) deviceList.get(10)).getIndoor5Setting(), q_id, q_normal ? 1 : 0, q_enable ? 1 : 0);
            items.add(row);

            row = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(row);
            row = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(row);

            q_id = ConfigIndexHelper.getIndoor6State((DeviceConfig) deviceList.get(10), 0, 1);
            q_normal = ((DeviceConfig) deviceList.get(10)).getIndoor6Status().charAt(1) != '0';
            q_enable = ((DeviceConfig) deviceList.get(10)).getIndoor6Status().charAt(2) != '2';
            row = new ListItem(2, "", false, "", 6, 11, "INDOOR", "", 6, 11, ((DeviceConfig) deviceList.get(10)).getIndoor6Name(), ((DeviceConfig) deviceList.get(10)).getIndoor6Type(), ((DeviceConfig) deviceList.get(10)).getIndoor6Mode(), ((DeviceConfig) deviceList.get(10)).getIndoor6Option(), ((DeviceConfig) deviceList.get(10)).getIndoor6Setting(), q_id, q_normal ? 1 : 0, q_enable ? 1 : 0);
            items.add(row);

            row = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(row);
            row = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(row);

            q_id = ConfigIndexHelper.getIndoor7State((DeviceConfig) deviceList.get(10), 0, 1);
            q_normal = ((DeviceConfig) deviceList.get(10)).getIndoor7Status().charAt(1) != '0';
            q_enable = ((DeviceConfig) deviceList.get(10)).getIndoor7Status().charAt(2) != '2';
            row = new ListItem(2, "", false, "", 7, 11, "INDOOR", "", 7, 11, ((DeviceConfig) deviceList.get(10)).getIndoor7Name(), ((DeviceConfig) deviceList.get(10)).getIndoor7Type(), ((DeviceConfig) deviceList.get(10)).getIndoor7Mode(), ((DeviceConfig) deviceList.get(10)).getIndoor7Option(), ((DeviceConfig) deviceList.get(10)).getIndoor7Setting(), q_id, q_normal ? 1 : 0, q_enable ? 1 : 0);
            items.add(row);

            row = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(row);
            row = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(row);

            q_id = ConfigIndexHelper.getIndoor8State((DeviceConfig) deviceList.get(10), 0, 1);
            q_normal = ((DeviceConfig) deviceList.get(10)).getIndoor8Status().charAt(1) != '0';
            q_enable = ((DeviceConfig) deviceList.get(10)).getIndoor8Status().charAt(2) != '2';
            row = new ListItem(2, "", false, "", 8, 11, "INDOOR", "", 8, 11, ((DeviceConfig) deviceList.get(10)).getIndoor8Name(), ((DeviceConfig) deviceList.get(10)).getIndoor8Type(), ((DeviceConfig) deviceList.get(10)).getIndoor8Mode(), ((DeviceConfig) deviceList.get(10)).getIndoor8Option(), ((DeviceConfig) deviceList.get(10)).getIndoor8Setting(), q_id, q_normal ? 1 : 0, q_enable ? 1 : 0);
            items.add(row);

            row = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(row);
            row = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(row);
            // Slot 9 gets a row only when its enabled value is exactly 1. Its state is passed
            // through as is, with the normal flag fixed at 0 and the enable flag fixed at 1. The
            // spacer pairs before and after it are added either way, so a disabled slot 9 leaves
            // four spacers in a row.
            if(((DeviceConfig) deviceList.get(10)).getIndoor9Enabled()==1){
                row = new ListItem(2, "", false, "", 9, 11, "INDOOR", "", 9, 11, ((DeviceConfig) deviceList.get(10)).getIndoor9Name(), ((DeviceConfig) deviceList.get(10)).getIndoor9Type(), ((DeviceConfig) deviceList.get(10)).getIndoor9Mode(),((DeviceConfig) deviceList.get(10)).getIndoor9Option(), ((DeviceConfig) deviceList.get(10)).getIndoor9Setting(),((DeviceConfig) deviceList.get(10)).getIndoor9State(), 0, 1);
                items.add(row);
            }
            row = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(row);
            row = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(row);

            // The DI section header uses slot 0 with the "DIX" tag and a title from resources.
            // Numbered DI rows use slots 1 to 6 under the same tag.
            row = new ListItem(2, "", false, "", 0, 1, "DIX", "", 0, 11, getResources().getString(R.string.str_type_pdn1201_security_di), 0, 0, 0, 0, 0, 0, 0);
            items.add(row);
            row = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(row);
            row = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(row);

            // DI and DO rows take q_id from the first status character as a number. For example,
            // status "31" gives q_id 3 and a normal flag of 1. A non-digit first character throws
            // NumberFormatException, and a status shorter than two characters throws
            // StringIndexOutOfBoundsException.
            q_id = Integer.valueOf(((DeviceConfig) deviceList.get(10)).getDi1Status().substring(0, 1));
            q_normal = ((DeviceConfig) deviceList.get(10)).getDi1Status().charAt(1) != '0';
            // DI and DO rows use 1 in the sixth argument where indoor rows use 11. They pass zeros
            // for mode, option and setting and always pass 0 as the enable flag. An empty name is
            // shown as the unnamed string.
            row = new ListItem(2, "", false, "", 1, 1, "DIX", "", 1, 11, (((DeviceConfig) deviceList.get(10)).getDi1Name().length() == 0) ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(10)).getDi1Name(), ((DeviceConfig) deviceList.get(10)).getDi1Type(), 0, 0, 0, q_id, q_normal ? 1 : 0, 0);
            items.add(row);
            row = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(row);
            row = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(row);

            q_id = Integer.valueOf(((DeviceConfig) deviceList.get(10)).getDi2Status().substring(0, 1));
            q_normal = ((DeviceConfig) deviceList.get(10)).getDi2Status().charAt(1) != '0';
            row = new ListItem(2, "", false, "", 2, 1, "DIX", "", 2, 11, (((DeviceConfig) deviceList.get(10)).getDi2Name().length() == 0) ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(10)).getDi2Name(), ((DeviceConfig) deviceList.get(10)).getDi2Type(), 0, 0, 0, q_id, q_normal ? 1 : 0, 0);
            items.add(row);
            row = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(row);
            row = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(row);

            q_id = Integer.valueOf(((DeviceConfig) deviceList.get(10)).getDi3Status().substring(0, 1));
            q_normal = ((DeviceConfig) deviceList.get(10)).getDi3Status().charAt(1) != '0';
            row = new ListItem(2, "", false, "", 3, 1, "DIX", "", 3, 11, (((DeviceConfig) deviceList.get(10)).getDi3Name().length() == 0) ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(10)).getDi3Name(), ((DeviceConfig) deviceList.get(10)).getDi3Type(), 0, 0, 0, q_id, q_normal ? 1 : 0, 0);
            items.add(row);
            row = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(row);
            row = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(row);

            q_id = Integer.valueOf(((DeviceConfig) deviceList.get(10)).getDi4Status().substring(0, 1));
            q_normal = ((DeviceConfig) deviceList.get(10)).getDi4Status().charAt(1) != '0';
            row = new ListItem(2, "", false, "", 4, 1, "DIX", "", 4, 11, (((DeviceConfig) deviceList.get(10)).getDi4Name().length() == 0) ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(10)).getDi4Name(), ((DeviceConfig) deviceList.get(10)).getDi4Type(), 0, 0, 0, q_id, q_normal ? 1 : 0, 0);
            items.add(row);
            row = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(row);
            row = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(row);

            q_id = Integer.valueOf(((DeviceConfig) deviceList.get(10)).getDi5Status().substring(0, 1));
            q_normal = ((DeviceConfig) deviceList.get(10)).getDi5Status().charAt(1) != '0';
            row = new ListItem(2, "", false, "", 5, 1, "DIX", "", 5, 11, (((DeviceConfig) deviceList.get(10)).getDi5Name().length() == 0) ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(10)).getDi5Name(), ((DeviceConfig) deviceList.get(10)).getDi5Type(), 0, 0, 0, q_id, q_normal ? 1 : 0, 0);
            items.add(row);
            row = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(row);
            row = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(row);

            q_id = Integer.valueOf(((DeviceConfig) deviceList.get(10)).getDi6Status().substring(0, 1));
            q_normal = ((DeviceConfig) deviceList.get(10)).getDi6Status().charAt(1) != '0';
            row = new ListItem(2, "", false, "", 6, 1, "DIX", "", 6, 11, (((DeviceConfig) deviceList.get(10)).getDi6Name().length() == 0) ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(10)).getDi6Name(), ((DeviceConfig) deviceList.get(10)).getDi6Type(), 0, 0, 0, q_id, q_normal ? 1 : 0, 0);
            items.add(row);
            row = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(row);
            row = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(row);

            // The DO section header uses slot 0 with the "DOX" tag. Numbered DO rows use slots 1
            // to 4 in this branch.
            row = new ListItem(2, "", false, "", 0, 1, "DOX", "", 0, 11, getResources().getString(R.string.str_type_pdn1201_security_do), 0, 0, 0, 0, 0, 0, 0);
            items.add(row);
            row = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(row);
            row = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(row);

            // DO1 takes its state from ConfigIndexHelper, while DO2 to DO4 parse the first status
            // character directly.
            q_id = ConfigIndexHelper.getDo1State((DeviceConfig) deviceList.get(10), 0, 1);
            q_normal = ((DeviceConfig) deviceList.get(10)).getDo1Status().charAt(1) != '0';
            row = new ListItem(2, "", false, "", 1, 1, "DOX", "", 1, 11, (((DeviceConfig) deviceList.get(10)).getDo1Name().length() == 0) ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(10)).getDo1Name(), ((DeviceConfig) deviceList.get(10)).getDo1Type(), 0, 0, 0, q_id, q_normal ? 1 : 0, 0);
            items.add(row);
            row = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(row);
            row = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(row);

            q_id = Integer.valueOf(((DeviceConfig) deviceList.get(10)).getDo2Status().substring(0, 1));
            q_normal = ((DeviceConfig) deviceList.get(10)).getDo2Status().charAt(1) != '0';
            row = new ListItem(2, "", false, "", 2, 1, "DOX", "", 2, 11, (((DeviceConfig) deviceList.get(10)).getDo2Name().length() == 0) ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(10)).getDo2Name(), ((DeviceConfig) deviceList.get(10)).getDo2Type(), 0, 0, 0, q_id, q_normal ? 1 : 0, 0);
            items.add(row);
            row = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(row);
            row = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(row);

            q_id = Integer.valueOf(((DeviceConfig) deviceList.get(10)).getDo3Status().substring(0, 1));
            q_normal = ((DeviceConfig) deviceList.get(10)).getDo3Status().charAt(1) != '0';
            row = new ListItem(2, "", false, "", 3, 1, "DOX", "", 3, 11, (((DeviceConfig) deviceList.get(10)).getDo3Name().length() == 0) ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(10)).getDo3Name(), ((DeviceConfig) deviceList.get(10)).getDo3Type(), 0, 0, 0, q_id, q_normal ? 1 : 0, 0);
            items.add(row);
            row = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(row);
            row = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(row);

            q_id = Integer.valueOf(((DeviceConfig) deviceList.get(10)).getDo4Status().substring(0, 1));
            q_normal = ((DeviceConfig) deviceList.get(10)).getDo4Status().charAt(1) != '0';
            row = new ListItem(2, "", false, "", 4, 1, "DOX", "", 4, 11, (((DeviceConfig) deviceList.get(10)).getDo4Name().length() == 0) ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(10)).getDo4Name(), ((DeviceConfig) deviceList.get(10)).getDo4Type(), 0, 0, 0, q_id, q_normal ? 1 : 0, 0);
            items.add(row);
        }else if(codes.length>=11 && (codes[10].contains("232#1#") || codes[10].contains("232#3#"))){
            row = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(row);
            row = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(row);

            row = new ListItem(2, "", false, "", 0, 1, "DOX", "", 0, 11, getResources().getString(R.string.str_type_pdn1201_security_do), 0, 0, 0, 0, 0, 0, 0);
            items.add(row);
            row = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(row);
            row = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(row);

            q_id = ConfigIndexHelper.getDo1State((DeviceConfig) deviceList.get(10), 0, 1);
            q_normal = ((DeviceConfig) deviceList.get(10)).getDo1Status().charAt(1) != '0';
            row = new ListItem(2, "", false, "", 1, 1, "DOX", "", 1, 11, (((DeviceConfig) deviceList.get(10)).getDo1Name().length() == 0) ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(10)).getDo1Name(), ((DeviceConfig) deviceList.get(10)).getDo1Type(), 0, 0, 0, q_id, q_normal ? 1 : 0, 0);
            items.add(row);
        }

        // These closing rows are added for every layout once an indoor extension exists. A type -1
        // row with 0 in the sixth argument is followed by a type 3 row.
        row = new ListItem(-1, "", false, "", 0, 0, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
        items.add(row);
        row = new ListItem(3, "", false, "", 0, 0, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
        items.add(row);
    }

}
