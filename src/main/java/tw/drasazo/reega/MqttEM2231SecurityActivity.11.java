package tw.drasazo.reega;

import h.BaseActivity;
import he.ConfigIndexHelper;
import he.DeviceConfig;
import he.ListItem;

import java.util.ArrayList;

/**
 * Activity that builds list rows for the device at deviceList index 12. It always adds indoor
 * entries 1–4 when indoor is enabled, then the further sections that codes entry 12 selects.
 */
public class MqttEM2231SecurityActivity extends BaseActivity {

    /**
     * Static, so every instance of this activity reads the same list. Index 12 must hold a
     * DeviceConfig, or the casts throw ClassCastException.
     */
    public static ArrayList deviceList;
    public MqttEM2231SecurityActivity activity;
    /**
     * Entry 12 decides which sections populateItems2 adds after the first four indoor rows.
     */
    public String[] codes;
    /**
     * Rows are only appended here, in the order they are built.
     */
    public ArrayList items;

    /**
     * Appends rows to items for the device at deviceList index 12, and adds nothing unless that
     * device has indoor enabled. It never clears items, so calling it twice repeats every row.
     * deviceList needs at least 13 entries. activity, codes and items must all be set, or the
     * first use of each throws NullPointerException.
     */
    public final void populateItems2(int position) {
        if (((DeviceConfig) deviceList.get(12)).isIndoorEnabled()) {
            // The header reads resources through activity rather than this, so activity must be
            // assigned before this runs. Its title is the indoor label, the literal "13", then the
            // function label.
            ListItem item_0 = new ListItem(1, activity.getResources().getString(R.string.str_main_indoor_ext) + "13" + activity.getResources().getString(R.string.str_activity_func), false, "", 0, 13, "INDOOR", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(item_0);
            // Every entry below is preceded by two of these type -1 rows with empty fields. So
            // with the header at position 0, indoor 1 lands at 3, indoor 2 at 6, and so on, three
            // apart.
            item_0 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(item_0);
            item_0 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(item_0);
            int index_0 = ConfigIndexHelper.getIndoor1Index((DeviceConfig) deviceList.get(12), 0, 1);
            int indexsilent_0 = 1;
            // Each indoor status string needs at least three characters, since characters 1 and 2
            // are read. A '0' at index 1 gives indexsilent 0, a '2' at index 2 gives holdvalue 0,
            // and any other character gives 1. For "102" both are 0. For "111" both are 1.
            // Character 0 is not read for indoor rows.
            if (((DeviceConfig) deviceList.get(12)).getIndoor1Status().charAt(1) == '0') {
                indexsilent_0 = 0;
            }
            int holdvalue_0 = 1;
            if (((DeviceConfig) deviceList.get(12)).getIndoor1Status().charAt(2) == '2') {
                holdvalue_0 = 0;
            }
            // The channel number 1 is passed as both the fifth and the ninth argument. Each later
            // indoor row repeats its own number, 2 to 9, in the same two places, with 13 beside it
            // as in the header.
            ListItem item_sub_0 = new ListItem(2, "", false, "", 1, 13, "INDOOR", "", 1, 13, ((DeviceConfig) deviceList.get(12)).getIndoor1Name(), ((DeviceConfig) deviceList.get(12)).getIndoor1Type(), ((DeviceConfig) deviceList.get(12)).getIndoor1Value(), ((DeviceConfig) deviceList.get(12)).getIndoor1Mode(), ((DeviceConfig) deviceList.get(12)).getIndoor1Level(), index_0, indexsilent_0, holdvalue_0);
            items.add(item_sub_0);
            item_0 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(item_0);
            item_0 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(item_0);
            index_0 = ConfigIndexHelper.getIndoor2Index((DeviceConfig) deviceList.get(12), 0, 1);
            indexsilent_0 = 1;
            if (((DeviceConfig) deviceList.get(12)).getIndoor2Status().charAt(1) == '0') {
                indexsilent_0 = 0;
            }
            holdvalue_0 = 1;
            if (((DeviceConfig) deviceList.get(12)).getIndoor2Status().charAt(2) == '2') {
                holdvalue_0 = 0;
            }
            item_sub_0 = new ListItem(2, "", false, "", 2, 13, "INDOOR", "", 2, 13, ((DeviceConfig) deviceList.get(12)).getIndoor2Name(), ((DeviceConfig) deviceList.get(12)).getIndoor2Type(), ((DeviceConfig) deviceList.get(12)).getIndoor2Value(), ((DeviceConfig) deviceList.get(12)).getIndoor2Mode(), ((DeviceConfig) deviceList.get(12)).getIndoor2Level(), index_0, indexsilent_0, holdvalue_0);
            items.add(item_sub_0);

            item_0 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(item_0);
            item_0 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(item_0);
            index_0 = ConfigIndexHelper.getIndoor3Index((DeviceConfig) deviceList.get(12), 0, 1);
            indexsilent_0 = 1;
            if (((DeviceConfig) deviceList.get(12)).getIndoor3Status().charAt(1) == '0') {
                indexsilent_0 = 0;
            }
            holdvalue_0 = 1;
            if (((DeviceConfig) deviceList.get(12)).getIndoor3Status().charAt(2) == '2') {
                holdvalue_0 = 0;
            }
            item_sub_0 = new ListItem(2, "", false, "", 3, 13, "INDOOR", "", 3, 13, ((DeviceConfig) deviceList.get(12)).getIndoor3Name(), ((DeviceConfig) deviceList.get(12)).getIndoor3Type(), ((DeviceConfig) deviceList.get(12)).getIndoor3Value(), ((DeviceConfig) deviceList.get(12)).getIndoor3Mode(), ((DeviceConfig) deviceList.get(12)).getIndoor3Level(), index_0, indexsilent_0, holdvalue_0);
            items.add(item_sub_0);

            item_0 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(item_0);
            item_0 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(item_0);
            index_0 = ConfigIndexHelper.getIndoor4Index((DeviceConfig) deviceList.get(12), 0, 1);
            indexsilent_0 = 1;
            if (((DeviceConfig) deviceList.get(12)).getIndoor4Status().charAt(1) == '0') {
                indexsilent_0 = 0;
            }
            holdvalue_0 = 1;
            if (((DeviceConfig) deviceList.get(12)).getIndoor4Status().charAt(2) == '2') {
                holdvalue_0 = 0;
            }
            item_sub_0 = new ListItem(2, "", false, "", 4, 13, "INDOOR", "", 4, 13, ((DeviceConfig) deviceList.get(12)).getIndoor4Name(), ((DeviceConfig) deviceList.get(12)).getIndoor4Type(), ((DeviceConfig) deviceList.get(12)).getIndoor4Value(), ((DeviceConfig) deviceList.get(12)).getIndoor4Mode(), ((DeviceConfig) deviceList.get(12)).getIndoor4Level(), index_0, indexsilent_0, holdvalue_0);
            items.add(item_sub_0);
            // Indoor 5–9 and the DI and DO sections are added only when codes has at least 13
            // entries and entry 12 contains "232#2#". The length test runs first, so a shorter
            // array skips this block instead of throwing ArrayIndexOutOfBoundsException.
            if (codes.length >= 13 && codes[12].contains("232#2#")) {
                item_0 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item_0);
                item_0 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item_0);
                index_0 = ConfigIndexHelper.getIndoor5Index((DeviceConfig) deviceList.get(12), 0, 1);
                indexsilent_0 = 1;
                if (((DeviceConfig) deviceList.get(12)).getIndoor5Status().charAt(1) == '0') {
                    indexsilent_0 = 0;
                }
                holdvalue_0 = 1;
                if (((DeviceConfig) deviceList.get(12)).getIndoor5Status().charAt(2) == '2') {
                    holdvalue_0 = 0;
                }
                item_sub_0 = new ListItem(2, "", false, "", 5, 13, "INDOOR", "", 5, 13, ((DeviceConfig) deviceList.get(12)).getIndoor5Name(), ((DeviceConfig) deviceList.get(12)).getIndoor5Type(), ((DeviceConfig) deviceList.get(12)).getIndoor5Value(), ((DeviceConfig) deviceList.get(12)).getIndoor5Mode(), ((DeviceConfig) deviceList.get(12)).getIndoor5Level(), index_0, indexsilent_0, holdvalue_0);
                items.add(item_sub_0);

                item_0 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item_0);
                item_0 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item_0);
                index_0 = ConfigIndexHelper.getIndoor6Index((DeviceConfig) deviceList.get(12), 0, 1);
                indexsilent_0 = 1;
                if (((DeviceConfig) deviceList.get(12)).getIndoor6Status().charAt(1) == '0') {
                    indexsilent_0 = 0;
                }
                holdvalue_0 = 1;
                if (((DeviceConfig) deviceList.get(12)).getIndoor6Status().charAt(2) == '2') {
                    holdvalue_0 = 0;
                }
                item_sub_0 = new ListItem(2, "", false, "", 6, 13, "INDOOR", "", 6, 13, ((DeviceConfig) deviceList.get(12)).getIndoor6Name(), ((DeviceConfig) deviceList.get(12)).getIndoor6Type(), ((DeviceConfig) deviceList.get(12)).getIndoor6Value(), ((DeviceConfig) deviceList.get(12)).getIndoor6Mode(), ((DeviceConfig) deviceList.get(12)).getIndoor6Level(), index_0, indexsilent_0, holdvalue_0);
                items.add(item_sub_0);
                item_0 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item_0);
                item_0 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item_0);
                index_0 = ConfigIndexHelper.getIndoor7Index((DeviceConfig) deviceList.get(12), 0, 1);
                indexsilent_0 = 1;
                if (((DeviceConfig) deviceList.get(12)).getIndoor7Status().charAt(1) == '0') {
                    indexsilent_0 = 0;
                }
                holdvalue_0 = 1;
                if (((DeviceConfig) deviceList.get(12)).getIndoor7Status().charAt(2) == '2') {
                    holdvalue_0 = 0;
                }
                item_sub_0 = new ListItem(2, "", false, "", 7, 13, "INDOOR", "", 7, 13, ((DeviceConfig) deviceList.get(12)).getIndoor7Name(), ((DeviceConfig) deviceList.get(12)).getIndoor7Type(), ((DeviceConfig) deviceList.get(12)).getIndoor7Value(), ((DeviceConfig) deviceList.get(12)).getIndoor7Mode(), ((DeviceConfig) deviceList.get(12)).getIndoor7Level(), index_0, indexsilent_0, holdvalue_0);
                items.add(item_sub_0);

                item_0 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item_0);
                item_0 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item_0);
                index_0 = ConfigIndexHelper.getIndoor8Index((DeviceConfig) deviceList.get(12), 0, 1);
                indexsilent_0 = 1;
                if (((DeviceConfig) deviceList.get(12)).getIndoor8Status().charAt(1) == '0') {
                    indexsilent_0 = 0;
                }
                holdvalue_0 = 1;
                if (((DeviceConfig) deviceList.get(12)).getIndoor8Status().charAt(2) == '2') {
                    holdvalue_0 = 0;
                }
                item_sub_0 = new ListItem(2, "", false, "", 8, 13, "INDOOR", "", 8, 13, ((DeviceConfig) deviceList.get(12)).getIndoor8Name(), ((DeviceConfig) deviceList.get(12)).getIndoor8Type(), ((DeviceConfig) deviceList.get(12)).getIndoor8Value(), ((DeviceConfig) deviceList.get(12)).getIndoor8Mode(), ((DeviceConfig) deviceList.get(12)).getIndoor8Level(), index_0, indexsilent_0, holdvalue_0);
                items.add(item_sub_0);

                item_0 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item_0);
                item_0 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item_0);
                // Indoor 9 is added only when getIndoor9Enabled() returns 1, but the two type -1
                // rows above are added either way. When it is skipped, everything after it sits
                // one position earlier. It takes its value straight from getIndoor9Index and fixes
                // the last two arguments at 0 and 1 instead of reading a status string.
                if (((DeviceConfig) deviceList.get(12)).getIndoor9Enabled() == 1) {
                    item_sub_0 = new ListItem(2, "", false, "", 9, 13, "INDOOR", "", 9, 13, ((DeviceConfig) deviceList.get(12)).getIndoor9Name(), ((DeviceConfig) deviceList.get(12)).getIndoor9Type(), ((DeviceConfig) deviceList.get(12)).getIndoor9Value(), ((DeviceConfig) deviceList.get(12)).getIndoor9Mode(), ((DeviceConfig) deviceList.get(12)).getIndoor9Level(), ((DeviceConfig) deviceList.get(12)).getIndoor9Index(), 0, 1);
                    items.add(item_sub_0);
                }

                item_0 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item_0);
                item_0 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item_0);

                // The DI and DO headers pass 1 as the sixth argument where the indoor header
                // passes 13. They carry the section tags "DIX" and "DOX" that their child rows
                // repeat.
                item_0 = new ListItem(2, "", false, "", 0, 1, "DIX", "", 0, 13, getResources().getString(R.string.str_type_pdn1201_security_di), 0, 0, 0, 0, 0, 0, 0);
                items.add(item_0);
                item_0 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item_0);
                item_0 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item_0);

                // The first status character is parsed as a decimal number, so it must be a digit
                // or Integer.valueOf throws NumberFormatException. The status also needs a second
                // character for charAt(1). For status "31", holdvalue_0 is 3 and indexsilent_0 is
                // 1. For "20", they are 2 and 0.
                holdvalue_0 = Integer.valueOf(((DeviceConfig) deviceList.get(12)).getDi1Status().substring(0, 1));
                indexsilent_0 = 1;
                if (((DeviceConfig) deviceList.get(12)).getDi1Status().charAt(1) == '0') {
                    indexsilent_0 = 0;
                }
                // An empty DI name is shown as the unnamed string resource. A null name would
                // throw NullPointerException on length(). The DO rows below follow the same rule.
                item_sub_0 = new ListItem(2, "", false, "", 1, 1, "DIX", "", 1, 13,
                        ((DeviceConfig) deviceList.get(12)).getDi1Name().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(12)).getDi1Name(),
                        ((DeviceConfig) deviceList.get(12)).getDi1Type(), 0, 0, 0, holdvalue_0, indexsilent_0, 0);
                items.add(item_sub_0);

                item_0 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item_0);
                item_0 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item_0);

                // DI2–DI6 repeat the DI1 rules: a leading digit, at least two characters, and the
                // unnamed fallback for an empty name.
                holdvalue_0 = Integer.valueOf(((DeviceConfig) deviceList.get(12)).getDi2Status().substring(0, 1));
                indexsilent_0 = 1;
                if (((DeviceConfig) deviceList.get(12)).getDi2Status().charAt(1) == '0') {
                    indexsilent_0 = 0;
                }
                item_sub_0 = new ListItem(2, "", false, "", 2, 1, "DIX", "", 2, 13,
                        ((DeviceConfig) deviceList.get(12)).getDi2Name().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(12)).getDi2Name(),
                        ((DeviceConfig) deviceList.get(12)).getDi2Type(), 0, 0, 0, holdvalue_0, indexsilent_0, 0);
                items.add(item_sub_0);

                item_0 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item_0);
                item_0 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item_0);

                holdvalue_0 = Integer.valueOf(((DeviceConfig) deviceList.get(12)).getDi3Status().substring(0, 1));
                indexsilent_0 = 1;
                if (((DeviceConfig) deviceList.get(12)).getDi3Status().charAt(1) == '0') {
                    indexsilent_0 = 0;
                }
                item_sub_0 = new ListItem(2, "", false, "", 3, 1, "DIX", "", 3, 13,
                        ((DeviceConfig) deviceList.get(12)).getDi3Name().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(12)).getDi3Name(),
                        ((DeviceConfig) deviceList.get(12)).getDi3Type(), 0, 0, 0, holdvalue_0, indexsilent_0, 0);
                items.add(item_sub_0);

                item_0 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item_0);
                item_0 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item_0);

                holdvalue_0 = Integer.valueOf(((DeviceConfig) deviceList.get(12)).getDi4Status().substring(0, 1));
                indexsilent_0 = 1;
                if (((DeviceConfig) deviceList.get(12)).getDi4Status().charAt(1) == '0') {
                    indexsilent_0 = 0;
                }
                item_sub_0 = new ListItem(2, "", false, "", 4, 1, "DIX", "", 4, 13,
                        ((DeviceConfig) deviceList.get(12)).getDi4Name().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(12)).getDi4Name(),
                        ((DeviceConfig) deviceList.get(12)).getDi4Type(), 0, 0, 0, holdvalue_0, indexsilent_0, 0);
                items.add(item_sub_0);

                item_0 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item_0);
                item_0 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item_0);

                holdvalue_0 = Integer.valueOf(((DeviceConfig) deviceList.get(12)).getDi5Status().substring(0, 1));
                indexsilent_0 = 1;
                if (((DeviceConfig) deviceList.get(12)).getDi5Status().charAt(1) == '0') {
                    indexsilent_0 = 0;
                }
                item_sub_0 = new ListItem(2, "", false, "", 5, 1, "DIX", "", 5, 13,
                        ((DeviceConfig) deviceList.get(12)).getDi5Name().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(12)).getDi5Name(),
                        ((DeviceConfig) deviceList.get(12)).getDi5Type(), 0, 0, 0, holdvalue_0, indexsilent_0, 0);
                items.add(item_sub_0);

                item_0 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item_0);
                item_0 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item_0);

                holdvalue_0 = Integer.valueOf(((DeviceConfig) deviceList.get(12)).getDi6Status().substring(0, 1));
                indexsilent_0 = 1;
                if (((DeviceConfig) deviceList.get(12)).getDi6Status().charAt(1) == '0') {
                    indexsilent_0 = 0;
                }
                item_sub_0 = new ListItem(2, "", false, "", 6, 1, "DIX", "", 6, 13,
                        ((DeviceConfig) deviceList.get(12)).getDi6Name().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(12)).getDi6Name(),
                        ((DeviceConfig) deviceList.get(12)).getDi6Type(), 0, 0, 0, holdvalue_0, indexsilent_0, 0);
                items.add(item_sub_0);

                item_0 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item_0);
                item_0 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item_0);

                item_0 = new ListItem(2, "", false, "", 0, 1, "DOX", "", 0, 13, getResources().getString(R.string.str_type_pdn1201_security_do), 0, 0, 0, 0, 0, 0, 0);
                items.add(item_0);
                item_0 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item_0);
                item_0 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item_0);

                // DO1 takes its value from ConfigIndexHelper.getDo1Index, while DO2–DO4 parse the
                // first status character. The shorter layout in the else branch builds DO1 the
                // same way, so a change here belongs in both places.
                index_0 = ConfigIndexHelper.getDo1Index((DeviceConfig) deviceList.get(12), 0, 1);
                indexsilent_0 = 1;
                if (((DeviceConfig) deviceList.get(12)).getDo1Status().charAt(1) == '0') {
                    indexsilent_0 = 0;
                }
                item_sub_0 = new ListItem(2, "", false, "", 1, 1, "DOX", "", 1, 13,
                        ((DeviceConfig) deviceList.get(12)).getDo1Name().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(12)).getDo1Name(),
                        ((DeviceConfig) deviceList.get(12)).getDo1Type(), 0, 0, 0, index_0, indexsilent_0, 0);
                items.add(item_sub_0);

                item_0 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item_0);
                item_0 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item_0);

                // DO2–DO4 parse the first status character like the DI rows, so the same digit and
                // two-character rules apply.
                holdvalue_0 = Integer.valueOf(((DeviceConfig) deviceList.get(12)).getDo2Status().substring(0, 1));
                indexsilent_0 = 1;
                if (((DeviceConfig) deviceList.get(12)).getDo2Status().charAt(1) == '0') {
                    indexsilent_0 = 0;
                }
                item_sub_0 = new ListItem(2, "", false, "", 2, 1, "DOX", "", 2, 13,
                        ((DeviceConfig) deviceList.get(12)).getDo2Name().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(12)).getDo2Name(),
                        ((DeviceConfig) deviceList.get(12)).getDo2Type(), 0, 0, 0, holdvalue_0, indexsilent_0, 0);
                items.add(item_sub_0);

                item_0 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item_0);
                item_0 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item_0);

                holdvalue_0 = Integer.valueOf(((DeviceConfig) deviceList.get(12)).getDo3Status().substring(0, 1));
                indexsilent_0 = 1;
                if (((DeviceConfig) deviceList.get(12)).getDo3Status().charAt(1) == '0') {
                    indexsilent_0 = 0;
                }
                item_sub_0 = new ListItem(2, "", false, "", 3, 1, "DOX", "", 3, 13,
                        ((DeviceConfig) deviceList.get(12)).getDo3Name().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(12)).getDo3Name(),
                        ((DeviceConfig) deviceList.get(12)).getDo3Type(), 0, 0, 0, holdvalue_0, indexsilent_0, 0);
                items.add(item_sub_0);

                item_0 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item_0);
                item_0 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item_0);

                holdvalue_0 = Integer.valueOf(((DeviceConfig) deviceList.get(12)).getDo4Status().substring(0, 1));
                indexsilent_0 = 1;
                if (((DeviceConfig) deviceList.get(12)).getDo4Status().charAt(1) == '0') {
                    indexsilent_0 = 0;
                }
                item_sub_0 = new ListItem(2, "", false, "", 4, 1, "DOX", "", 4, 13,
                        ((DeviceConfig) deviceList.get(12)).getDo4Name().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(12)).getDo4Name(),
                        ((DeviceConfig) deviceList.get(12)).getDo4Type(), 0, 0, 0, holdvalue_0, indexsilent_0, 0);
                items.add(item_sub_0);


            } else {
                // This branch runs only after the "232#2#" test failed. A code holding both
                // "232#2#" and "232#1#" therefore gets the full layout above, never this one. With
                // "232#1#" or "232#3#", only the DO header and DO1 are added. Any other code, or a
                // codes array shorter than 13, adds nothing here.
                if (codes.length >= 13 && (codes[12].contains("232#1#") || codes[12].contains("232#3#"))) {
                    item_0 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                    items.add(item_0);
                    item_0 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                    items.add(item_0);

                    item_0 = new ListItem(2, "", false, "", 0, 1, "DOX", "", 0, 13, getResources().getString(R.string.str_type_pdn1201_security_do), 0, 0, 0, 0, 0, 0, 0);
                    items.add(item_0);
                    item_0 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                    items.add(item_0);
                    item_0 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                    items.add(item_0);

                    index_0 = ConfigIndexHelper.getDo1Index((DeviceConfig) deviceList.get(12), 0, 1);
                    indexsilent_0 = 1;
                    if (((DeviceConfig) deviceList.get(12)).getDo1Status().charAt(1) == '0') {
                        indexsilent_0 = 0;
                    }
                    item_sub_0 = new ListItem(2, "", false, "", 1, 1, "DOX", "", 1, 13,
                            ((DeviceConfig) deviceList.get(12)).getDo1Name().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(12)).getDo1Name(),
                            ((DeviceConfig) deviceList.get(12)).getDo1Type(), 0, 0, 0, index_0, indexsilent_0, 0);
                    items.add(item_sub_0);

                }
            }

            // Closing rows are added once after whichever branch ran, still inside the indoor
            // check. First comes a type -1 row passing 0 as the sixth argument, unlike the pairs
            // above, then a type 3 row.
            item_0 = new ListItem(-1, "", false, "", 0, 0, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(item_0);
            item_0 = new ListItem(3, "", false, "", 0, 0, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(item_0);
        }
    }

}
