package tw.drasazo.reega;

import android.widget.Button;
import h.BaseActivity;
import he.ConfigIndexHelper;
import he.DeviceConfig;
import he.ListItem;

import java.util.ArrayList;

/**
 * Holds the rows built for this screen. buildSecurityItems2 only appends to items and never clears
 * it, so a second call without clearing repeats every row.
 */
public class MqttEM2231SecurityActivity extends BaseActivity {

    public ArrayList<ListItem> items;
    public MqttEM2231SecurityActivity activity;
    /**
     * Static, so one list is shared by every instance of this activity. Row building reads only
     * entry 6 of it.
     */
    public static ArrayList<DeviceConfig> deviceList;
    public Button btAction;
    /**
     * codes[6] is matched against "232#...#" tokens to choose how many rows unit 7 gets. Arrays
     * shorter than seven entries get only the four base slots.
     */
    public String[] codes;




    // Builds the list rows of indoor unit 7, whose configuration sits at position 6 of the device list
    public final void buildSecurityItems2(int index){

        // Nothing is added unless i0() is true. deviceList must hold at least seven entries, or
        // get(6) throws IndexOutOfBoundsException.
        if(deviceList.get(6).i0())
        {
            // The type 1 row is the section title: the label text, then "7", then the function
            // text.
            items.add(new ListItem(1, activity.getResources().getString(R.string.str_main_indoor_ext) + "7" + activity.getResources().getString(R.string.str_activity_func),  false, "", 0, 7, "INDOOR", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));


            // Each entry below is preceded by a pair of blank type -1 rows.
            items.add(new ListItem(-1,"", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            items.add(new ListItem(-1,"", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));


            int selItem = ConfigIndexHelper.y(deviceList.get(6), 0, 1);
            // l0() must have at least three characters, or charAt throws. Position 1 equal to '0'
            // gives selIn 0, and any other character gives 1. Position 2 equal to '2' gives selOut
            // 0, and anything else gives 1. For example, "102" gives selIn 0 and selOut 0, and
            // "110" gives selIn 1 and selOut 1.
            int selIn = deviceList.get(6).l0().charAt(1) == '0' ? 0 : 1;
            int selOut = deviceList.get(6).l0().charAt(2) == '2' ? 0 : 1;

            // The slot number (here 1) and unit 7 each appear twice in the argument list. Slots 2
            // to 8 repeat this pattern with their own getters and their own ConfigIndexHelper
            // method.
            items.add(new ListItem(2,"", false, "", 1, 7, "INDOOR", "", 1, 7, deviceList.get(6).j0(), deviceList.get(6).k0(), deviceList.get(6).G(), deviceList.get(6).P(), deviceList.get(6).Z(), selItem, selIn, selOut));


            items.add(new ListItem(-1,"", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            items.add(new ListItem(-1,"", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            selItem = ConfigIndexHelper.z(deviceList.get(6), 0, 1);
            selIn = deviceList.get(6).o0().charAt(1) == '0' ? 0 : 1;
            selOut = deviceList.get(6).o0().charAt(2) == '2' ? 0 : 1;

            items.add(new ListItem(2,"", false, "", 2, 7, "INDOOR", "", 2, 7, deviceList.get(6).m0(), deviceList.get(6).n0(), deviceList.get(6).H(), deviceList.get(6).Q(), deviceList.get(6).a0(), selItem, selIn, selOut));


            items.add(new ListItem(-1,"", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            items.add(new ListItem(-1,"", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            selItem = ConfigIndexHelper.A(deviceList.get(6), 0, 1);
            selIn = deviceList.get(6).r0().charAt(1) == '0' ? 0 : 1;
            selOut = deviceList.get(6).r0().charAt(2) == '2' ? 0 : 1;

            items.add(new ListItem(2,"", false, "", 3, 7, "INDOOR", "", 3, 7, deviceList.get(6).p0(), deviceList.get(6).q0(), deviceList.get(6).I(), deviceList.get(6).R(), deviceList.get(6).b0(), selItem, selIn, selOut));


            items.add(new ListItem(-1,"", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
            items.add(new ListItem(-1,"", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            selItem = ConfigIndexHelper.B(deviceList.get(6), 0, 1);
            selIn = deviceList.get(6).u0().charAt(1) == '0' ? 0 : 1;
            selOut = deviceList.get(6).u0().charAt(2) == '2' ? 0 : 1;

            items.add(new ListItem(2,"", false, "", 4, 7, "INDOOR", "", 4, 7, deviceList.get(6).s0(), deviceList.get(6).t0(), deviceList.get(6).J(), deviceList.get(6).S(), deviceList.get(6).c0(), selItem, selIn, selOut));

            // The length check must stay before codes[6], so an array of fewer than seven entries
            // falls through instead of throwing. "232#2#" adds slots 5 to 9, six DI rows and four
            // DO rows. It is tested first, so a code containing both "232#2#" and "232#1#" gets
            // this full layout.
            if (codes.length >= 7 && codes[6].contains("232#2#")) {
                items.add(new ListItem(-1,"", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
                items.add(new ListItem(-1,"", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));

                selItem = ConfigIndexHelper.C(deviceList.get(6), 0, 1);
                selIn = deviceList.get(6).x0().charAt(1) == '0' ? 0 : 1;
                selOut = deviceList.get(6).x0().charAt(2) == '2' ? 0 : 1;

                items.add(new ListItem(2,"", false, "", 5, 7, "INDOOR", "", 5, 7, deviceList.get(6).v0(), deviceList.get(6).w0(), deviceList.get(6).K(), deviceList.get(6).T(), deviceList.get(6).d0(), selItem, selIn, selOut));

                items.add(new ListItem(-1,"", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
                items.add(new ListItem(-1,"", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));

                selItem = ConfigIndexHelper.D(deviceList.get(6), 0, 1);
                selIn = deviceList.get(6).A0().charAt(1) == '0' ? 0 : 1;
                selOut = deviceList.get(6).A0().charAt(2) == '2' ? 0 : 1;

                items.add(new ListItem(2,"", false, "", 6, 7, "INDOOR", "", 6, 7, deviceList.get(6).y0(), deviceList.get(6).z0(), deviceList.get(6).L(), deviceList.get(6).U(), deviceList.get(6).e0(), selItem, selIn, selOut));

                items.add(new ListItem(-1,"", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
                items.add(new ListItem(-1,"", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));

                selItem = ConfigIndexHelper.c(deviceList.get(6), 0, 1);
                selIn = deviceList.get(6).D0().charAt(1) == '0' ? 0 : 1;
                selOut = deviceList.get(6).D0().charAt(2) == '2' ? 0 : 1;

                items.add(new ListItem(2,"", false, "", 7, 7, "INDOOR", "", 7, 7, deviceList.get(6).B0(), deviceList.get(6).C0(), deviceList.get(6).M(), deviceList.get(6).V(), deviceList.get(6).f0(), selItem, selIn, selOut));

                items.add(new ListItem(-1,"", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
                items.add(new ListItem(-1,"", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));

                selItem = ConfigIndexHelper.v(deviceList.get(6), 0, 1);
                selIn = deviceList.get(6).G0().charAt(1) == '0' ? 0 : 1;
                selOut = deviceList.get(6).G0().charAt(2) == '2' ? 0 : 1;

                items.add(new ListItem(2,"", false, "", 8, 7, "INDOOR", "", 8, 7, deviceList.get(6).E0(), deviceList.get(6).F0(), deviceList.get(6).N(), deviceList.get(6).W(), deviceList.get(6).g0(), selItem, selIn, selOut));

                items.add(new ListItem(-1,"", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
                items.add(new ListItem(-1,"", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));

                // Slot 9 appears only when a() is 1. Its index comes from b(), and selIn and
                // selOut are fixed at 0 and 1. The spacer pairs on either side are added anyway,
                // so four blank rows in a row remain when it is skipped.
                if (deviceList.get(6).a() == 1) {
                    selItem = deviceList.get(6).b();
                    selIn = 0;
                    selOut = 1;

                    items.add(new ListItem(2,"", false, "", 9, 7, "INDOOR", "", 9, 7, deviceList.get(6).H0(), deviceList.get(6).I0(), deviceList.get(6).O(), deviceList.get(6).X(), deviceList.get(6).h0(), selItem, selIn, selOut));
                }

                items.add(new ListItem(-1,"", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
                items.add(new ListItem(-1,"", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));

                // The type 2 row tagged "DIX" with slot 0 is the DI group header. Its text is the
                // title resource rather than a configured name.
                items.add(new ListItem(2,"", false, "", 0,1,"DIX", "", 0, 7, getResources().getString(R.string.str_type_pdn1201_security_di), 0, 0, 0, 0, 0, 0, 0));
                items.add(new ListItem(-1,"", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
                items.add(new ListItem(-1,"", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));

                // The first character of e() must be a digit, or Integer.valueOf throws
                // NumberFormatException, so selItem is 0 to 9. e() also needs two characters for
                // charAt(1). For example, "31" gives selItem 3 and selIn 1. selOut is always 0 for
                // DI and DO rows.
                selItem = Integer.valueOf(deviceList.get(6).e().substring(0, 1));
                selIn = deviceList.get(6).e().charAt(1) == '0' ? 0 : 1;
                selOut = 0;

                // An empty name falls back to the "unnamed" resource text.
                items.add(new ListItem(2,"", false, "", 1,1,"DIX", "", 1, 7, deviceList.get(6).c().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : deviceList.get(6).c(), deviceList.get(6).d(), 0, 0, 0, selItem, selIn, selOut));

                items.add(new ListItem(-1,"", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
                items.add(new ListItem(-1,"", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));

                selItem = Integer.valueOf(deviceList.get(6).h().substring(0, 1));
                selIn = deviceList.get(6).h().charAt(1) == '0' ? 0 : 1;
                selOut = 0;

                items.add(new ListItem(2,"", false, "", 2,1,"DIX", "", 2, 7, deviceList.get(6).f().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : deviceList.get(6).f(), deviceList.get(6).g(), 0, 0, 0, selItem, selIn, selOut));

                items.add(new ListItem(-1,"", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
                items.add(new ListItem(-1,"", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));

                selItem = Integer.valueOf(deviceList.get(6).k().substring(0, 1));
                selIn = deviceList.get(6).k().charAt(1) == '0' ? 0 : 1;
                selOut = 0;

                items.add(new ListItem(2,"", false, "", 3,1,"DIX", "", 3, 7, deviceList.get(6).i().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : deviceList.get(6).i(), deviceList.get(6).j(), 0, 0, 0, selItem, selIn, selOut));

                items.add(new ListItem(-1,"", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
                items.add(new ListItem(-1,"", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));

                selItem = Integer.valueOf(deviceList.get(6).n().substring(0, 1));
                selIn = deviceList.get(6).n().charAt(1) == '0' ? 0 : 1;
                selOut = 0;

                items.add(new ListItem(2,"", false, "", 4,1,"DIX", "", 4, 7, deviceList.get(6).l().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : deviceList.get(6).l(), deviceList.get(6).m(), 0, 0, 0, selItem, selIn, selOut));

                items.add(new ListItem(-1,"", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
                items.add(new ListItem(-1,"", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));

                selItem = Integer.valueOf(deviceList.get(6).q().substring(0, 1));
                selIn = deviceList.get(6).q().charAt(1) == '0' ? 0 : 1;
                selOut = 0;

                items.add(new ListItem(2,"", false, "", 5,1,"DIX", "", 5, 7, deviceList.get(6).o().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : deviceList.get(6).o(), deviceList.get(6).p(), 0, 0, 0, selItem, selIn, selOut));

                items.add(new ListItem(-1,"", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
                items.add(new ListItem(-1,"", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));

                selItem = Integer.valueOf(deviceList.get(6).t().substring(0, 1));
                selIn = deviceList.get(6).t().charAt(1) == '0' ? 0 : 1;
                selOut = 0;

                items.add(new ListItem(2,"", false, "", 6,1,"DIX", "", 6, 7, deviceList.get(6).r().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : deviceList.get(6).r(), deviceList.get(6).s(), 0, 0, 0, selItem, selIn, selOut));

                items.add(new ListItem(-1,"", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
                items.add(new ListItem(-1,"", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));

                // The DO group header follows the same pattern as the DI header, tagged "DOX" with
                // slot 0.
                items.add(new ListItem(2,"", false, "", 0,1,"DOX", "", 0, 7, getResources().getString(R.string.str_type_pdn1201_security_do), 0, 0, 0, 0, 0, 0, 0));
                items.add(new ListItem(-1,"", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
                items.add(new ListItem(-1,"", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));

                // The first DO row takes its index from ConfigIndexHelper.x rather than parsing
                // the first character. This matches the single DO row of the other branch, so both
                // layouts show the same index for it.
                selItem = ConfigIndexHelper.x(deviceList.get(6), 0, 1);
                selIn = deviceList.get(6).w().charAt(1) == '0' ? 0 : 1;
                selOut = 0;

                items.add(new ListItem(2,"", false, "", 1,1,"DOX", "", 1, 7, deviceList.get(6).u().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : deviceList.get(6).u(), deviceList.get(6).v(), 0, 0, 0, selItem, selIn, selOut));

                items.add(new ListItem(-1,"", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
                items.add(new ListItem(-1,"", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));

                selItem = Integer.valueOf(deviceList.get(6).z().substring(0, 1));
                selIn = deviceList.get(6).z().charAt(1) == '0' ? 0 : 1;
                selOut = 0;

                items.add(new ListItem(2,"", false, "", 2,1,"DOX", "", 2, 7, deviceList.get(6).x().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : deviceList.get(6).x(), deviceList.get(6).y(), 0, 0, 0, selItem, selIn, selOut));

                items.add(new ListItem(-1,"", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
                items.add(new ListItem(-1,"", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));

                selItem = Integer.valueOf(deviceList.get(6).C().substring(0, 1));
                selIn = deviceList.get(6).C().charAt(1) == '0' ? 0 : 1;
                selOut = 0;

                items.add(new ListItem(2,"", false, "", 3,1,"DOX", "", 3, 7, deviceList.get(6).A().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : deviceList.get(6).A(), deviceList.get(6).B(), 0, 0, 0, selItem, selIn, selOut));

                items.add(new ListItem(-1,"", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
                items.add(new ListItem(-1,"", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));

                selItem = Integer.valueOf(deviceList.get(6).F().substring(0, 1));
                selIn = deviceList.get(6).F().charAt(1) == '0' ? 0 : 1;
                selOut = 0;

                items.add(new ListItem(2,"", false, "", 4,1,"DOX", "", 4, 7, deviceList.get(6).D().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : deviceList.get(6).D(), deviceList.get(6).E(), 0, 0, 0, selItem, selIn, selOut));
            }
            else if(codes.length >= 7 && (codes[6].contains("232#1#")||codes[6].contains("232#3#")))
            {
                // "232#1#" and "232#3#" get only the DO header and DO row 1, with no slots 5 to 9
                // and no DI rows. A code matching none of the three tokens gets the four base
                // slots only.
                items.add(new ListItem(-1,"", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
                items.add(new ListItem(-1,"", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));

                items.add(new ListItem(2,"", false, "", 0,1,"DOX", "", 0, 7, getResources().getString(R.string.str_type_pdn1201_security_do), 0, 0, 0, 0, 0, 0, 0));
                items.add(new ListItem(-1,"", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));
                items.add(new ListItem(-1,"", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));

                selItem = ConfigIndexHelper.x(deviceList.get(6), 0, 1);
                selIn = deviceList.get(6).w().charAt(1) == '0' ? 0 : 1;
                selOut = 0;

                items.add(new ListItem(2,"", false, "", 1,1,"DOX", "", 1, 7, deviceList.get(6).u().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : deviceList.get(6).u(), deviceList.get(6).v(), 0, 0, 0, selItem, selIn, selOut));

            }

            // This closing blank row passes 0 in the sixth argument, where the spacer rows above
            // pass 1.
            items.add(new ListItem(-1,"", false, "", 0, 0, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0));

            // The type 3 row ends the list. It is added whenever i0() is true, whatever codes
            // holds.
            items.add(new ListItem(3, "", false, "", 0, 0, "", "", 0,0, "", 0, 0, 0, 0, 0, 0, 0));

        }

    }

}
