package tw.drasazo.reega;

import he.ConfigIndexHelper;
import he.DeviceConfig;
import he.ListItem;
import h.BaseActivity;

import java.util.ArrayList;

/**
 * Builds the security list rows for the first device in deviceList and picks which sections to add
 * from codes[0].
 */
public class MqttEM2231SecurityActivity extends BaseActivity {

    /**
     * Static, so every instance shares this list. buildRows reads only element 0 and throws
     * IndexOutOfBoundsException when the list is empty.
     */
    public static ArrayList deviceList;

    /**
     * buildRows only appends to this list and never removes anything, so calling it twice on the
     * same list adds every row a second time.
     */
    public ArrayList items;

    /**
     * Must be set before buildRows runs, because the title row reads its string resources through
     * this field.
     */
    public MqttEM2231SecurityActivity activity;

    /**
     * Only codes[0] is checked. A null array throws NullPointerException. An empty array matches
     * neither variant, so only indoor channels 1 to 4 and the closing rows are added.
     */
    public String[] codes;

    /**
     * Order of rows: title, indoor channels 1 to 4, a variant chosen by codes[0], then two closing
     * rows. Each row's index in items depends on this exact sequence, so adding or dropping a
     * filler row moves every row after it.
     */
    public final void buildRows(int indoorCurrentIndex) {
        // When this is false, items is left untouched and even the closing rows are not added.
        if (((DeviceConfig) deviceList.get(0)).isIndoorEnabled()) {
            //指標(1)
            ListItem listItemO = new ListItem(1, activity.getResources().getString(R.string.str_main_indoor_ext)+"1"+activity.getResources().getString(R.string.str_activity_func),
                    false, "", 0, 1, "INDOOR", "", 0, 0, "", 0, 0, 0,0, 0, 0, 0);
            items.add(listItemO);
            // Before every data row come two filler rows, built with -1 and empty text.
            ListItem listItemO01 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0,0, 0, 0, 0);
            items.add(listItemO01);
            ListItem listItemO02 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0,  0, 0, 0, 0);
            items.add(listItemO02);
            // indoor channel 1; flag digit 1 of '0' and flag digit 2 of '2' map to 0, anything else to 1
            int isRF1 = ConfigIndexHelper.getIndoor1Mode((DeviceConfig) deviceList.get(0), 0, 1);
            // Each flags string needs at least three characters, or charAt(2) throws
            // StringIndexOutOfBoundsException. For example, "x02" gives 0 and 0, and "x13" gives 1
            // and 1.
            int int1601 = ((DeviceConfig) deviceList.get(0)).getIndoor1Flags().charAt(1) == '0' ? 0 : 1;
            int int1602 = ((DeviceConfig) deviceList.get(0)).getIndoor1Flags().charAt(2) == '2' ? 0 : 1;
            // A channel row carries its channel number in two index arguments, here 1 and 1.
            // Channels 2 to 9 follow the same pattern with their own number.
            ListItem listItemO03 = new ListItem(2, "", false, "", 1, 1, "INDOOR", "", 1, 1, ((DeviceConfig) deviceList.get(0)).getIndoor1Name(), ((DeviceConfig) deviceList.get(0)).getIndoor1Kind(), ((DeviceConfig) deviceList.get(0)).getIndoor1Value(), ((DeviceConfig) deviceList.get(0)).getIndoor1Range(), ((DeviceConfig) deviceList.get(0)).getIndoor1Level(), isRF1, int1601, int1602);
            items.add(listItemO03);
            ListItem listItemO04 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(listItemO04);
            ListItem listItemO05 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(listItemO05);
            // indoor channel 2
            int isTH2 = ConfigIndexHelper.getIndoor2Mode((DeviceConfig) deviceList.get(0), 0, 1);
            int int1701 = ((DeviceConfig) deviceList.get(0)).getIndoor2Flags().charAt(1) == '0' ? 0 : 1;
            int int1702 = ((DeviceConfig) deviceList.get(0)).getIndoor2Flags().charAt(2) == '2' ? 0 : 1;
            ListItem listItemO2 = new ListItem(2, "", false, "", 2, 1, "INDOOR", "", 2, 1, ((DeviceConfig) deviceList.get(0)).getIndoor2Name(), ((DeviceConfig) deviceList.get(0)).getIndoor2Kind(), ((DeviceConfig) deviceList.get(0)).getIndoor2Value(), ((DeviceConfig) deviceList.get(0)).getIndoor2Range(), ((DeviceConfig) deviceList.get(0)).getIndoor2Level(), isTH2, int1701, int1702);
            items.add(listItemO2);
            ListItem listItemO06 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0,0, 0, 0, 0);
            items.add(listItemO06);
            ListItem listItemO07 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(listItemO07);
            // indoor channel 3
            int isTH3 = ConfigIndexHelper.getIndoor3Mode((DeviceConfig) deviceList.get(0), 0, 1);
            int int1801 = ((DeviceConfig) deviceList.get(0)).getIndoor3Flags().charAt(1) == '0' ? 0 : 1;
            int int1802 = ((DeviceConfig) deviceList.get(0)).getIndoor3Flags().charAt(2) == '2' ? 0 : 1;
            ListItem listItemO3 = new ListItem(2, "", false, "", 3, 1, "INDOOR", "", 3, 1, ((DeviceConfig) deviceList.get(0)).getIndoor3Name(), ((DeviceConfig) deviceList.get(0)).getIndoor3Kind(), ((DeviceConfig) deviceList.get(0)).getIndoor3Value(), ((DeviceConfig) deviceList.get(0)).getIndoor3Range(), ((DeviceConfig) deviceList.get(0)).getIndoor3Level(), isTH3, int1801, int1802);
            items.add(listItemO3);
            ListItem listItemO08 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0,0, 0, 0, 0);
            items.add(listItemO08);
            ListItem listItemO09 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0,0, 0, 0, 0);
            items.add(listItemO09);
            // indoor channel 4
            int isTH4 = ConfigIndexHelper.getIndoor4Mode((DeviceConfig) deviceList.get(0), 0, 1);
            int int1901 = ((DeviceConfig) deviceList.get(0)).getIndoor4Flags().charAt(1) == '0' ? 0 : 1;
            int int1902 = ((DeviceConfig) deviceList.get(0)).getIndoor4Flags().charAt(2) == '2' ? 0 : 1;
            ListItem listItemO4 = new ListItem(2, "", false, "", 4, 1, "INDOOR", "", 4, 1, ((DeviceConfig) deviceList.get(0)).getIndoor4Name(), ((DeviceConfig) deviceList.get(0)).getIndoor4Kind(), ((DeviceConfig) deviceList.get(0)).getIndoor4Value(), ((DeviceConfig) deviceList.get(0)).getIndoor4Range(), ((DeviceConfig) deviceList.get(0)).getIndoor4Level(), isTH4, int1901, int1902);
            items.add(listItemO4);

            // determine which 232 items to show.
            if (codes.length >= 1 && codes[0].contains("232#2#")) {
                // Full layout: indoor channels 5 to 9, six DI rows and four DO rows. This test
                // runs before the "232#1#"/"232#3#" test, so a codes[0] that holds both "232#2#"
                // and "232#1#" gets this layout. contains matches anywhere in the string, not only
                // at the start.
                ListItem listItemO10 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0,0, 0, 0, 0);
                items.add(listItemO10);
                ListItem listItemO11 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0,0, 0, 0, 0);
                items.add(listItemO11);
                // indoor channel 5
                int isTH5 = ConfigIndexHelper.getIndoor5Mode((DeviceConfig) deviceList.get(0), 0, 1);
                int int2001 = ((DeviceConfig) deviceList.get(0)).getIndoor5Flags().charAt(1) == '0' ? 0 : 1;
                int int2002 = ((DeviceConfig) deviceList.get(0)).getIndoor5Flags().charAt(2) == '2' ? 0 : 1;
                ListItem listItemO5 = new ListItem(2, "", false, "", 5, 1, "INDOOR", "", 5, 1, ((DeviceConfig) deviceList.get(0)).getIndoor5Name(), ((DeviceConfig) deviceList.get(0)).getIndoor5Kind(), ((DeviceConfig) deviceList.get(0)).getIndoor5Value(), ((DeviceConfig) deviceList.get(0)).getIndoor5Range(), ((DeviceConfig) deviceList.get(0)).getIndoor5Level(), isTH5, int2001, int2002);
                items.add(listItemO5);
                ListItem listItemO12 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(listItemO12);
                ListItem listItemO13 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(listItemO13);
                // indoor channel 6
                int isTH6 = ConfigIndexHelper.getIndoor6Mode((DeviceConfig) deviceList.get(0), 0, 1);
                int int2101 = ((DeviceConfig) deviceList.get(0)).getIndoor6Flags().charAt(1) == '0' ? 0 : 1;
                int int2102 = ((DeviceConfig) deviceList.get(0)).getIndoor6Flags().charAt(2) == '2' ? 0 : 1;
                ListItem listItemO6 = new ListItem(2, "", false, "", 6, 1, "INDOOR", "", 6, 1, ((DeviceConfig) deviceList.get(0)).getIndoor6Name(), ((DeviceConfig) deviceList.get(0)).getIndoor6Kind(), ((DeviceConfig) deviceList.get(0)).getIndoor6Value(), ((DeviceConfig) deviceList.get(0)).getIndoor6Range(), ((DeviceConfig) deviceList.get(0)).getIndoor6Level(), isTH6, int2101, int2102);
                items.add(listItemO6);
                ListItem listItemO14 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(listItemO14);
                ListItem listItemO15 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(listItemO15);
                // indoor channel 7
                int isTH7 = ConfigIndexHelper.getIndoor7Mode((DeviceConfig) deviceList.get(0), 0, 1);
                int int2201 = ((DeviceConfig) deviceList.get(0)).getIndoor7Flags().charAt(1) == '0' ? 0 : 1;
                int int2202 = ((DeviceConfig) deviceList.get(0)).getIndoor7Flags().charAt(2) == '2' ? 0 : 1;
                ListItem listItemO7 = new ListItem(2, "", false, "", 7, 1, "INDOOR", "", 7, 1, ((DeviceConfig) deviceList.get(0)).getIndoor7Name(), ((DeviceConfig) deviceList.get(0)).getIndoor7Kind(), ((DeviceConfig) deviceList.get(0)).getIndoor7Value(), ((DeviceConfig) deviceList.get(0)).getIndoor7Range(), ((DeviceConfig) deviceList.get(0)).getIndoor7Level(), isTH7, int2201, int2202);
                items.add(listItemO7);
                ListItem listItemO16 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(listItemO16);
                ListItem listItemO17 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(listItemO17);
                // indoor channel 8
                int isTH8 = ConfigIndexHelper.getIndoor8Mode((DeviceConfig) deviceList.get(0), 0, 1);
                int int2301 = ((DeviceConfig) deviceList.get(0)).getIndoor8Flags().charAt(1) == '0' ? 0 : 1;
                int int2302 = ((DeviceConfig) deviceList.get(0)).getIndoor8Flags().charAt(2) == '2' ? 0 : 1;
                ListItem listItemO8 = new ListItem(2, "", false, "", 8, 1, "INDOOR", "", 8, 1, ((DeviceConfig) deviceList.get(0)).getIndoor8Name(), ((DeviceConfig) deviceList.get(0)).getIndoor8Kind(), ((DeviceConfig) deviceList.get(0)).getIndoor8Value(), ((DeviceConfig) deviceList.get(0)).getIndoor8Range(), ((DeviceConfig) deviceList.get(0)).getIndoor8Level(), isTH8, int2301, int2302);
                items.add(listItemO8);
                ListItem listItemO18 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0,0, 0, 0, 0);
                items.add(listItemO18);
                ListItem listItemO19 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0,0, 0, 0, 0);
                items.add(listItemO19);

                // indoor channel 9, only shown when its state is 1
                if (((DeviceConfig) deviceList.get(0)).getIndoor9State() == 1) {
                    // Channel 9 is the only optional row. The two filler rows after it are added
                    // either way, so when the state is not 1, four filler rows sit between channel
                    // 8 and the DI header.
                    int isRS485 = 0;
                    // Mode comes straight from getIndoor9Mode, not from ConfigIndexHelper. The
                    // last two values are fixed at 0 and 1 and are not read from a flags string.
                    ListItem listItemO9 = new ListItem(2, "", false, "", 9, 1, "INDOOR", "", 9, 1, ((DeviceConfig) deviceList.get(0)).getIndoor9Name(), ((DeviceConfig) deviceList.get(0)).getIndoor9Kind(), ((DeviceConfig) deviceList.get(0)).getIndoor9Value(), ((DeviceConfig) deviceList.get(0)).getIndoor9Range(), ((DeviceConfig) deviceList.get(0)).getIndoor9Level(), ((DeviceConfig) deviceList.get(0)).getIndoor9Mode(), isRS485, 1);
                    items.add(listItemO9);
                }
                ListItem listItemO20 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(listItemO20);
                ListItem listItemO21 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(listItemO21);

                //DI
                int isDI = 0;
                // Group header for the DI section: index 0, title from the string resources, every
                // value 0. It uses this activity's own resources, while the title row goes through
                // the activity field.
                ListItem listItemI = new ListItem(2, "", false, "", 0, 1, "DIX", "", 0, 1, getResources().getString(R.string.str_type_pdn1201_security_di), 0, 0, 0, 0, isDI, 0, 0);
                items.add(listItemI);
                ListItem listItemI01 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(listItemI01);
                ListItem listItemI02 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0,0, 0, 0, 0);
                items.add(listItemI02);

                // status: first digit is the mode, second digit '0' maps to 0, anything else to 1
                int i1 = Integer.valueOf(((DeviceConfig) deviceList.get(0)).getDi1Status().substring(0,1));
                int i1_0 = ((DeviceConfig) deviceList.get(0)).getDi1Status().charAt(1) == '0' ? 0 : 1;
                // An empty name falls back to the unnamed label. The name must not be null,
                // because length() is called on it.
                ListItem listItem1 = new ListItem(2, "", false, "", 1, 1, "DIX", "", 1, 1, ((DeviceConfig) deviceList.get(0)).getDi1Name().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(0)).getDi1Name(), ((DeviceConfig) deviceList.get(0)).getDi1Kind(), 0, 0, 0, i1, i1_0, 0);
                items.add(listItem1);

                ListItem listItemI03 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(listItemI03);
                ListItem listItemI04 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0,0, 0, 0, 0);
                items.add(listItemI04);

                // Every DI status, and DO statuses 2 to 4, need at least two characters with a
                // decimal digit first. "31" gives mode 3 and flag 1, and "20" gives 2 and 0. A
                // non-digit first character makes Integer.valueOf throw NumberFormatException.
                int i2 = Integer.valueOf(((DeviceConfig) deviceList.get(0)).getDi2Status().substring(0,1));
                int i2_0 = ((DeviceConfig) deviceList.get(0)).getDi2Status().charAt(1) == '0' ? 0 : 1;
                ListItem listItem2 = new ListItem(2, "", false, "", 2, 1, "DIX", "", 2, 1, ((DeviceConfig) deviceList.get(0)).getDi2Name().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(0)).getDi2Name(), ((DeviceConfig) deviceList.get(0)).getDi2Kind(), 0, 0, 0, i2, i2_0, 0);
                items.add(listItem2);

                ListItem listItemI05 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0,0, 0, 0, 0);
                items.add(listItemI05);
                ListItem listItemI06 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0,0, 0, 0, 0);
                items.add(listItemI06);

                int i3 = Integer.valueOf(((DeviceConfig) deviceList.get(0)).getDi3Status().substring(0,1));
                int i3_0 = ((DeviceConfig) deviceList.get(0)).getDi3Status().charAt(1) == '0' ? 0 : 1;
                ListItem listItem3 = new ListItem(2, "", false, "", 3, 1, "DIX", "", 3, 1, ((DeviceConfig) deviceList.get(0)).getDi3Name().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(0)).getDi3Name(), ((DeviceConfig) deviceList.get(0)).getDi3Kind(), 0, 0, 0, i3, i3_0, 0);
                items.add(listItem3);

                ListItem listItemI07 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(listItemI07);
                ListItem listItemI08 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(listItemI08);

                int i4 = Integer.valueOf(((DeviceConfig) deviceList.get(0)).getDi4Status().substring(0,1));
                int i4_0 = ((DeviceConfig) deviceList.get(0)).getDi4Status().charAt(1) == '0' ? 0 : 1;
                ListItem listItem4 = new ListItem(2, "", false, "", 4, 1, "DIX", "", 4, 1, ((DeviceConfig) deviceList.get(0)).getDi4Name().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(0)).getDi4Name(), ((DeviceConfig) deviceList.get(0)).getDi4Kind(), 0, 0, 0, i4, i4_0, 0);
                items.add(listItem4);

                ListItem listItemI09 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(listItemI09);
                ListItem listItemI10 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(listItemI10);

                int i5 = Integer.valueOf(((DeviceConfig) deviceList.get(0)).getDi5Status().substring(0,1));
                int i5_0 = ((DeviceConfig) deviceList.get(0)).getDi5Status().charAt(1) == '0' ? 0 : 1;
                ListItem listItem5 = new ListItem(2, "", false, "", 5, 1, "DIX", "", 5, 1, ((DeviceConfig) deviceList.get(0)).getDi5Name().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(0)).getDi5Name(), ((DeviceConfig) deviceList.get(0)).getDi5Kind(), 0, 0, 0, i5, i5_0, 0);
                items.add(listItem5);

                ListItem listItemI11 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(listItemI11);
                ListItem listItemI12 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(listItemI12);

                int i6 = Integer.valueOf(((DeviceConfig) deviceList.get(0)).getDi6Status().substring(0,1));
                int i6_0 = ((DeviceConfig) deviceList.get(0)).getDi6Status().charAt(1) == '0' ? 0 : 1;
                ListItem listItem6 = new ListItem(2, "", false, "", 6, 1, "DIX", "", 6, 1, ((DeviceConfig) deviceList.get(0)).getDi6Name().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(0)).getDi6Name(), ((DeviceConfig) deviceList.get(0)).getDi6Kind(), 0, 0, 0, i6, i6_0, 0);
                items.add(listItem6);

                ListItem listItemI13 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(listItemI13);
                ListItem listItemI14 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(listItemI14);

                //DO
                int isDO = 0;
                // DO section header, built like the DI header but tagged DOX.
                ListItem listItemDo = new ListItem(2, "", false, "", 0, 1, "DOX", "", 0, 1, getResources().getString(R.string.str_type_pdn1201_security_do), 0, 0, 0,0, isDO, 0, 0);
                items.add(listItemDo);
                ListItem listItemDo01 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0,0, 0, 0, 0);
                items.add(listItemDo01);
                ListItem listItemDo02 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0,0, 0, 0, 0);
                items.add(listItemDo02);

                // DO 1 gets its mode from ConfigIndexHelper.getDo1Mode. DO 2 to 4 take it from the
                // first status digit instead. Only charAt(1) of this status is read, which still
                // requires at least two characters.
                int o1 = ConfigIndexHelper.getDo1Mode((DeviceConfig) deviceList.get(0), 0, 1);
                int Int3601 = ((DeviceConfig) deviceList.get(0)).getDo1Status().charAt(1) == '0' ? 0 : 1;
                ListItem listItemDo1 = new ListItem(2, "", false, "", 1, 1, "DOX", "", 1, 1, ((DeviceConfig) deviceList.get(0)).getDo1Name().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(0)).getDo1Name(), ((DeviceConfig) deviceList.get(0)).getDo1Kind(), 0, 0, 0, o1, Int3601, 0);
                items.add(listItemDo1);

                ListItem listItemDo03 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(listItemDo03);
                ListItem listItemDo04 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(listItemDo04);

                int o2 = Integer.valueOf(((DeviceConfig) deviceList.get(0)).getDo2Status().substring(0,1));
                int o2_0 = ((DeviceConfig) deviceList.get(0)).getDo2Status().charAt(1) == '0' ? 0 : 1;
                ListItem listItemDo2 = new ListItem(2, "", false, "", 2, 1, "DOX", "", 2, 1, ((DeviceConfig) deviceList.get(0)).getDo2Name().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(0)).getDo2Name(), ((DeviceConfig) deviceList.get(0)).getDo2Kind(), 0, 0, 0, o2, o2_0, 0);
                items.add(listItemDo2);

                ListItem listItemDo05 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(listItemDo05);
                ListItem listItemDo06 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(listItemDo06);

                int o3 = Integer.valueOf(((DeviceConfig) deviceList.get(0)).getDo3Status().substring(0,1));
                int o3_0 = ((DeviceConfig) deviceList.get(0)).getDo3Status().charAt(1) == '0' ? 0 : 1;
                ListItem listItemDo3 = new ListItem(2, "", false, "", 3, 1, "DOX", "", 3, 1, ((DeviceConfig) deviceList.get(0)).getDo3Name().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(0)).getDo3Name(), ((DeviceConfig) deviceList.get(0)).getDo3Kind(), 0, 0, 0, o3, o3_0, 0);
                items.add(listItemDo3);

                ListItem listItemDo07 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0,0, 0, 0, 0);
                items.add(listItemDo07);
                ListItem listItemDo08 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0,0, 0, 0, 0);
                items.add(listItemDo08);

                int o4 = Integer.valueOf(((DeviceConfig) deviceList.get(0)).getDo4Status().substring(0,1));
                int o4_0 = ((DeviceConfig) deviceList.get(0)).getDo4Status().charAt(1) == '0' ? 0 : 1;
                ListItem listItemDo4 = new ListItem(2, "", false, "", 4, 1, "DOX", "", 4, 1, ((DeviceConfig) deviceList.get(0)).getDo4Name().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(0)).getDo4Name(), ((DeviceConfig) deviceList.get(0)).getDo4Kind(), 0, 0, 0, o4, o4_0, 0);
                items.add(listItemDo4);
            } else if (codes.length >= 1 && (codes[0].contains("232#1#")||this.codes[0].contains("232#3#"))) {
                // Here the filler pair comes before the DO header and directly follows channel 4.
                ListItem listItemDo01 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(listItemDo01);
                ListItem listItemDo02 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(listItemDo02);

                //DO
                int isDO = 0;
                ListItem listItemDo = new ListItem(2, "", false, "", 0, 1, "DOX", "", 0, 1, getResources().getString(R.string.str_type_pdn1201_security_do), 0, 0, 0, 0, isDO, 0, 0);
                items.add(listItemDo);
                ListItem listItemDo03 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(listItemDo03);
                ListItem listItemDo04 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(listItemDo04);

                int o1 = ConfigIndexHelper.getDo1Mode((DeviceConfig) deviceList.get(0), 0, 1);
                int Int3601 = ((DeviceConfig) deviceList.get(0)).getDo1Status().charAt(1) == '0' ? 0 : 1;
                ListItem listItemDo1 = new ListItem(2, "", false, "", 1, 1, "DOX", "", 1, 1, ((DeviceConfig) deviceList.get(0)).getDo1Name().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(0)).getDo1Name(), ((DeviceConfig) deviceList.get(0)).getDo1Kind(), 0, 0, 0, o1, Int3601, 0);
                items.add(listItemDo1);
            }

            // The closing rows are added whichever variant ran. Unlike every earlier row, both
            // pass 0 as the sixth argument.
            ListItem listItemF0 = new ListItem(-1, "", false, "", 0, 0, "", "", 0, 0, "", 0, 0, 0,0, 0, 0, 0);
            items.add(listItemF0);
            // The only row with 3 as the first argument. It is always the last row this method
            // adds.
            ListItem listItemF = new ListItem(3, "", false, "", 0, 0, "", "", 0, 0, "", 0, 0, 0,0, 0, 0, 0);
            items.add(listItemF);
        }
    }
}
