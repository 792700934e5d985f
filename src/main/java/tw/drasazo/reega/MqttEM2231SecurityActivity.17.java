package tw.drasazo.reega;

import h.BaseActivity;
import he.ConfigIndexHelper;
import he.DeviceConfig;
import he.ListItem;

import java.util.ArrayList;

/**
 * Builds the adapter rows for one device's security settings screen from the shared static device
 * list.
 */
public class MqttEM2231SecurityActivity extends BaseActivity {

    /**
     * Shared across instances; buildRows2 reads only index 2, so the list must hold at least three
     * entries before it runs.
     */
    public static ArrayList<DeviceConfig> deviceList;

    public MqttEM2231SecurityActivity activity;

    public String[] codes;

    public ArrayList<ListItem> items;

    /**
     * Appends to items and never clears it, so calling this twice without resetting items
     * duplicates every row. Nothing is added unless device 2 is enabled; the codes[2] checks below
     * decide how many sections follow.
     */
    public final void buildRows2(int secondUnit){

        // Throws IndexOutOfBoundsException if fewer than three devices are loaded.
        if (deviceList.get(2).isEnabled()) {
            // Uses the activity field rather than this, so activity must be assigned before this
            // runs or the heading row throws NullPointerException.
            ListItem item = new ListItem(1, activity.getResources().getString(R.string.str_main_indoor_ext) + "3" + activity.getResources().getString(R.string.str_activity_func), false, "", 0, 3, "INDOOR", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(item);

            // Rows with type -1 and empty fields are spacers; every entry row below is preceded by
            // a pair of them, and removing a pair shifts every later position in items.
            item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(item);
            item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(item);

            // The result goes into the same argument slot that the DI and later DO rows fill with
            // inputID.
            int entryDelay = ConfigIndexHelper.getIndoor1EntryDelay(deviceList.get(2), 0,1);

            // Flags from the second and third characters of the status string
            boolean gotContent1 = false;
            boolean gotContent2 = false;


            // Each IndoorNStatus string must be at least three characters long, or charAt(2)
            // throws StringIndexOutOfBoundsException. For status "012", gotContent1 becomes 1
            // because '1' is not '0', and gotContent2 becomes 0 because the third character is
            // '2'.
            if (deviceList.get(2).getIndoor1Status().charAt(1) != '0')
                gotContent1 = true;

            if (deviceList.get(2).getIndoor1Status().charAt(2) != '2')
                gotContent2 = true;

            // The zone index appears twice, as the fifth and ninth arguments, and must match in
            // both places. The two flags go in as 0 or 1 in the last two slots.
            item = new ListItem(2, "", false, "", 1, 3, "INDOOR", "", 1, 3, deviceList.get(2).getIndoor1Name(), deviceList.get(2).getIndoor1Number(), deviceList.get(2).getIndoor1Level(), deviceList.get(2).getIndoor1Option(), deviceList.get(2).getIndoor1Setting(), entryDelay, gotContent1 == true ? 1 : 0, gotContent2 == true ? 1 : 0);
            items.add(item);


            item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(item);
            item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(item);

            entryDelay = ConfigIndexHelper.getIndoor2EntryDelay(deviceList.get(2), 0,1);

            gotContent1 = false;
            gotContent2 = false;


            if (deviceList.get(2).getIndoor2Status().charAt(1) != '0')
                gotContent1 = true;

            if (deviceList.get(2).getIndoor2Status().charAt(2) != '2')
                gotContent2 = true;

            item = new ListItem(2, "", false, "", 2, 3, "INDOOR", "", 2, 3, deviceList.get(2).getIndoor2Name(), deviceList.get(2).getIndoor2Number(), deviceList.get(2).getIndoor2Level(), deviceList.get(2).getIndoor2Option(), deviceList.get(2).getIndoor2Setting(), entryDelay, gotContent1 == true ? 1 : 0, gotContent2 == true ? 1 : 0);
            items.add(item);


            item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(item);
            item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(item);

            entryDelay = ConfigIndexHelper.getIndoor3EntryDelay(deviceList.get(2), 0,1);

            gotContent1 = false;
            gotContent2 = false;


            if (deviceList.get(2).getIndoor3Status().charAt(1) != '0')
                gotContent1 = true;

            if (deviceList.get(2).getIndoor3Status().charAt(2) != '2')
                gotContent2 = true;

            item = new ListItem(2, "", false, "", 3, 3, "INDOOR", "", 3, 3, deviceList.get(2).getIndoor3Name(), deviceList.get(2).getIndoor3Number(), deviceList.get(2).getIndoor3Level(), deviceList.get(2).getIndoor3Option(), deviceList.get(2).getIndoor3Setting(), entryDelay, gotContent1 == true ? 1 : 0, gotContent2 == true ? 1 : 0);
            items.add(item);

            item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(item);
            item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(item);

            entryDelay = ConfigIndexHelper.getIndoor4EntryDelay(deviceList.get(2), 0,1);

            gotContent1 = false;
            gotContent2 = false;


            if (deviceList.get(2).getIndoor4Status().charAt(1) != '0')
                gotContent1 = true;

            if (deviceList.get(2).getIndoor4Status().charAt(2) != '2')
                gotContent2 = true;

            item = new ListItem(2, "", false, "", 4, 3, "INDOOR", "", 4, 3, deviceList.get(2).getIndoor4Name(), deviceList.get(2).getIndoor4Number(), deviceList.get(2).getIndoor4Level(), deviceList.get(2).getIndoor4Option(), deviceList.get(2).getIndoor4Setting(), entryDelay, gotContent1 == true ? 1 : 0, gotContent2 == true ? 1 : 0);
            items.add(item);

            // Checked before the "232#1#"/"232#3#" branch, so a codes[2] containing both patterns
            // gets the full layout. The length check guards the codes[2] access; with no match,
            // only zones 1 to 4 and the trailing rows are produced.
            if (codes.length >= 3 && codes[2].contains("232#2#")) {

                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);
                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);

                // In this branch zones 5 to 8 follow the same pattern as zones 1 to 4, and each
                // needs its own status string of at least three characters.
                entryDelay = ConfigIndexHelper.getIndoor5EntryDelay(deviceList.get(2), 0,1);

                gotContent1 = false;
                gotContent2 = false;


                if (deviceList.get(2).getIndoor5Status().charAt(1) != '0')
                    gotContent1 = true;

                if (deviceList.get(2).getIndoor5Status().charAt(2) != '2')
                    gotContent2 = true;

                item = new ListItem(2, "", false, "", 5, 3, "INDOOR", "", 5, 3, deviceList.get(2).getIndoor5Name(), deviceList.get(2).getIndoor5Number(), deviceList.get(2).getIndoor5Level(), deviceList.get(2).getIndoor5Option(), deviceList.get(2).getIndoor5Setting(), entryDelay, gotContent1 == true ? 1 : 0, gotContent2 == true ? 1 : 0);
                items.add(item);

                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);
                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);

                entryDelay = ConfigIndexHelper.getIndoor6EntryDelay(deviceList.get(2), 0,1);

                gotContent1 = false;
                gotContent2 = false;


                if (deviceList.get(2).getIndoor6Status().charAt(1) != '0')
                    gotContent1 = true;

                if (deviceList.get(2).getIndoor6Status().charAt(2) != '2')
                    gotContent2 = true;

                item = new ListItem(2, "", false, "", 6, 3, "INDOOR", "", 6, 3, deviceList.get(2).getIndoor6Name(), deviceList.get(2).getIndoor6Number(), deviceList.get(2).getIndoor6Level(), deviceList.get(2).getIndoor6Option(), deviceList.get(2).getIndoor6Setting(), entryDelay, gotContent1 == true ? 1 : 0, gotContent2 == true ? 1 : 0);
                items.add(item);

                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);
                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);

                entryDelay = ConfigIndexHelper.getIndoor7EntryDelay(deviceList.get(2), 0,1);

                gotContent1 = false;
                gotContent2 = false;


                if (deviceList.get(2).getIndoor7Status().charAt(1) != '0')
                    gotContent1 = true;

                if (deviceList.get(2).getIndoor7Status().charAt(2) != '2')
                    gotContent2 = true;

                item = new ListItem(2, "", false, "", 7, 3, "INDOOR", "", 7, 3, deviceList.get(2).getIndoor7Name(), deviceList.get(2).getIndoor7Number(), deviceList.get(2).getIndoor7Level(), deviceList.get(2).getIndoor7Option(), deviceList.get(2).getIndoor7Setting(), entryDelay, gotContent1 == true ? 1 : 0, gotContent2 == true ? 1 : 0);
                items.add(item);

                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);
                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);

                entryDelay = ConfigIndexHelper.getIndoor8EntryDelay(deviceList.get(2), 0,1);

                gotContent1 = false;
                gotContent2 = false;


                if (deviceList.get(2).getIndoor8Status().charAt(1) != '0')
                    gotContent1 = true;

                if (deviceList.get(2).getIndoor8Status().charAt(2) != '2')
                    gotContent2 = true;

                item = new ListItem(2, "", false, "", 8, 3, "INDOOR", "", 8, 3, deviceList.get(2).getIndoor8Name(), deviceList.get(2).getIndoor8Number(), deviceList.get(2).getIndoor8Level(), deviceList.get(2).getIndoor8Option(), deviceList.get(2).getIndoor8Setting(), entryDelay, gotContent1 == true ? 1 : 0, gotContent2 == true ? 1 : 0);
                items.add(item);

                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);
                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);

                // Zone 9 is listed only when its state is exactly 1, but the spacer pair after it
                // is always added.
                if (deviceList.get(2).getIndoor9State() == 1) {
                    // Unlike zones 1 to 8, the delay is read straight from the device instead of
                    // through ConfigIndexHelper. The two flags are fixed at 0 and 1 rather than
                    // derived from a status string.
                    item = new ListItem(2, "", false, "", 9, 3, "INDOOR", "", 9, 3, deviceList.get(2).getIndoor9Name(), deviceList.get(2).getIndoor9Number(), deviceList.get(2).getIndoor9Level(), deviceList.get(2).getIndoor9Option(), deviceList.get(2).getIndoor9Setting(), deviceList.get(2).getIndoor9EntryDelay(), 0, 1);
                    items.add(item);
                }

                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);
                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);
                // Section heading for the DI inputs. Its index is 0, so it sorts ahead of inputs 1
                // to 6 under the same "DIX" key.
                item = new ListItem(2, "", false, "", 0, 1, "DIX", "", 0, 3, getResources().getString(R.string.str_type_pdn1201_security_di), 0, 0, 0, 0, 0, 0, 0);
                items.add(item);

                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);
                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);

                // Takes only the first character as the input ID. For status "31", inputID is 3
                // and enable is true. A first character that is not a digit throws
                // NumberFormatException, and a status shorter than two characters fails on
                // charAt(1).
                int inputID = Integer.valueOf(deviceList.get(2).getDi1Status().substring(0, 1));
                // Any second character other than '0' counts as enabled.
                boolean enable = deviceList.get(2).getDi1Status().charAt(1) == '0' ? false : true;
                // An empty name is replaced by the localized "unnamed" string; a null name throws
                // NullPointerException.
                String diName = deviceList.get(2).getDi1Name().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : deviceList.get(2).getDi1Name();

                item = new ListItem(2, "", false, "", 1, 1, "DIX", "", 1, 3, diName, deviceList.get(2).getDi1Number(), 0, 0, 0, inputID, enable ? 1 : 0, 0);
                items.add(item);

                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);
                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);

                inputID = Integer.valueOf(deviceList.get(2).getDi2Status().substring(0, 1));
                enable = deviceList.get(2).getDi2Status().charAt(1) == '0' ? false : true;
                diName = deviceList.get(2).getDi2Name().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : deviceList.get(2).getDi2Name();

                item = new ListItem(2, "", false, "", 2, 1, "DIX", "", 2, 3, diName, deviceList.get(2).getDi2Number(), 0, 0, 0, inputID, enable ? 1 : 0, 0);
                items.add(item);


                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);
                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);

                inputID = Integer.valueOf(deviceList.get(2).getDi3Status().substring(0, 1));
                enable = deviceList.get(2).getDi3Status().charAt(1) == '0' ? false : true;
                diName = deviceList.get(2).getDi3Name().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : deviceList.get(2).getDi3Name();


                item = new ListItem(2, "", false, "", 3, 1, "DIX", "", 3, 3, diName, deviceList.get(2).getDi3Number(), 0, 0, 0, inputID, enable ? 1 : 0, 0);
                items.add(item);

                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);
                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);

                inputID = Integer.valueOf(deviceList.get(2).getDi4Status().substring(0, 1));
                enable = deviceList.get(2).getDi4Status().charAt(1) == '0' ? false : true;
                diName = deviceList.get(2).getDi4Name().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : deviceList.get(2).getDi4Name();

                item = new ListItem(2, "", false, "", 4, 1, "DIX", "", 4, 3, diName, deviceList.get(2).getDi4Number(), 0, 0, 0, inputID, enable ? 1 : 0, 0);
                items.add(item);

                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);
                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);

                inputID = Integer.valueOf(deviceList.get(2).getDi5Status().substring(0, 1));
                enable = deviceList.get(2).getDi5Status().charAt(1) == '0' ? false : true;
                diName = deviceList.get(2).getDi5Name().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : deviceList.get(2).getDi5Name();

                item = new ListItem(2, "", false, "", 5, 1, "DIX", "", 5, 3, diName, deviceList.get(2).getDi5Number(), 0, 0, 0, inputID, enable ? 1 : 0, 0);
                items.add(item);

                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);
                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);

                inputID = Integer.valueOf(deviceList.get(2).getDi6Status().substring(0, 1));
                enable = deviceList.get(2).getDi6Status().charAt(1) == '0' ? false : true;
                diName = deviceList.get(2).getDi6Name().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : deviceList.get(2).getDi6Name();

                item = new ListItem(2, "", false, "", 6, 1, "DIX", "", 6, 3, diName, deviceList.get(2).getDi6Number(), 0, 0, 0, inputID, enable ? 1 : 0, 0);
                items.add(item);

                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);
                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);

                item = new ListItem(2, "", false, "", 0, 1, "DOX", "", 0, 3, getResources().getString(R.string.str_type_pdn1201_security_do), 0, 0, 0, 0, 0, 0, 0);
                items.add(item);


                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);
                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);

                // DO1 is built differently from DO2 to DO4. Its delay comes from ConfigIndexHelper
                // and its flag from the second status character, with no parse of the first
                // character.
                entryDelay = ConfigIndexHelper.getDo1EntryDelay(deviceList.get(2), 0,1);

                gotContent1 = false;
                gotContent2 = false;


                // Only the second character is read here, so DO1's status needs at least two
                // characters.
                if (deviceList.get(2).getDo1Status().charAt(1) != '0')
                    gotContent1 = true;

                // The empty-name fallback is applied inline here, unlike the other rows, which use
                // diName.
                item = new ListItem(2, "", false, "", 1, 1, "DOX", "", 1, 3, deviceList.get(2).getDo1Name().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : deviceList.get(2).getDo1Name(), deviceList.get(2).getDo1Number(), 0, 0, 0, entryDelay, gotContent1 == true ? 1 : 0, 0);
                items.add(item);

                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);
                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);

                // DO2 to DO4 reuse the DI parsing: the first character becomes the ID and the
                // second the enable flag, and the same length and digit rules apply.
                inputID = Integer.valueOf(deviceList.get(2).getDo2Status().substring(0, 1));
                enable = deviceList.get(2).getDo2Status().charAt(1) == '0' ? false : true;
                diName = deviceList.get(2).getDo2Name().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : deviceList.get(2).getDo2Name();

                item = new ListItem(2, "", false, "", 2, 1, "DOX", "", 2, 3, diName, deviceList.get(2).getDo2Number(), 0, 0, 0, inputID, enable ? 1 : 0, 0);
                items.add(item);

                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);
                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);

                inputID = Integer.valueOf(deviceList.get(2).getDo3Status().substring(0, 1));
                enable = deviceList.get(2).getDo3Status().charAt(1) == '0' ? false : true;
                diName = deviceList.get(2).getDo3Name().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : deviceList.get(2).getDo3Name();

                item = new ListItem(2, "", false, "", 3, 1, "DOX", "", 3, 3, diName, deviceList.get(2).getDo3Number(), 0, 0, 0, inputID, enable ? 1 : 0, 0);
                items.add(item);

                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);
                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);

                inputID = Integer.valueOf(deviceList.get(2).getDo4Status().substring(0, 1));
                enable = deviceList.get(2).getDo4Status().charAt(1) == '0' ? false : true;
                diName = deviceList.get(2).getDo4Name().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : deviceList.get(2).getDo4Name();

                item = new ListItem(2, "", false, "", 4, 1, "DOX", "", 4, 3, diName, deviceList.get(2).getDo4Number(), 0, 0, 0, inputID, enable ? 1 : 0, 0);
                items.add(item);
            }
            else if (codes.length >= 3 && (codes[2].contains("232#1#") || codes[2].contains("232#3#"))) {

                // The "232#1#" and "232#3#" layouts show only the DO heading and DO1, with no
                // zones 5 to 9 and no DI section.
                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);
                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);
                item = new ListItem(2, "", false, "", 0, 1, "DOX", "", 0, 3, getResources().getString(R.string.str_type_pdn1201_security_do), 0, 0, 0, 0, 0, 0, 0);
                items.add(item);

                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);
                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);

                // Must match the DO1 row in the "232#2#" branch so both layouts show the same
                // values for DO1.
                entryDelay = ConfigIndexHelper.getDo1EntryDelay(deviceList.get(2), 0,1);

                gotContent1 = false;
                gotContent2 = false;


                if (deviceList.get(2).getDo1Status().charAt(1) != '0')
                    gotContent1 = true;

                item = new ListItem(2, "", false, "", 1, 1, "DOX", "", 1, 3, deviceList.get(2).getDo1Name().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : deviceList.get(2).getDo1Name(), deviceList.get(2).getDo1Number(), 0, 0, 0, entryDelay, gotContent1 == true ? 1 : 0, 0);
                items.add(item);
            }

            // This spacer passes 0 as its sixth argument where every other spacer passes 1.
            item = new ListItem(-1, "", false, "", 0, 0, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(item);

            // Type 3 closing row, added after every layout. Anything that locates it by position
            // has to account for the variable row count above.
            item = new ListItem(3, "", false, "", 0, 0, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(item);
        }
    }
}
