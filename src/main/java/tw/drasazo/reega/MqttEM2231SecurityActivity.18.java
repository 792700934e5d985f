package tw.drasazo.reega;

import h.BaseActivity;
import he.ConfigIndexHelper;
import he.DeviceConfig;
import he.ListItem;

import java.util.ArrayList;

/**
 * Activity that lists the security settings of the fourth configured device as rows of ListItem
 * objects.
 */
public class MqttEM2231SecurityActivity extends BaseActivity {
    public MqttEM2231SecurityActivity activity;
    /**
     * Rows are only ever appended here and never cleared. Building twice without clearing first
     * would duplicate every row.
     */
    public ArrayList items;

    /**
     * This list is static, so it is shared by all instances of this activity rather than held per
     * screen.
     */
    public static ArrayList deviceList;
    /**
     * Index 3 selects the model variant in buildDeviceRows. An array shorter than four entries
     * yields only indoor entries 1 to 4.
     */
    public String codes[];

    // Builds the security list rows for the fourth device (indoor extensions, then DI/DO rows depending on the model code)
    public final void buildDeviceRows(int position) {
        // Every row below reads index 3 of deviceList, so the list needs at least four entries.
        // When i0() is false, nothing is appended at all, not even the closing rows.
        if (((DeviceConfig) deviceList.get(3)).i0()) {
            // Header row of type 1. Its title is built as the indoor-extension string, then "4",
            // then the function string. It reads resources through the activity field, so that
            // field must be set before this method runs. Later rows use this activity's own
            // getResources().
            ListItem item = new ListItem(1, activity.getResources().getString(R.string.str_main_indoor_ext) + "4" + activity.getResources().getString(R.string.str_activity_func), false, "", 0, 4, "INDOOR", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(item);

            // Each type 2 entry row is preceded by two type -1 rows with all-empty values. Keep
            // that pattern when adding entries, because every row is appended to items in display
            // order.
            item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(item);

            item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(item);

            int triggerTimeIndex = ConfigIndexHelper.y((DeviceConfig) deviceList.get(3), 0, 1);
            // Status string rule: character 1 equal to '0' clears the DO flag, and any other
            // character sets it. Character 2 equal to '2' clears the buzzer flag, and any other
            // character sets it. So "x02" gives 0 and 0, and "x11" gives 1 and 1. The string needs
            // at least three characters or charAt throws.
            boolean triggerDOMsg = ((DeviceConfig) deviceList.get(3)).l0().charAt(1) == '0' ? false : true;
            boolean triggerBuzzerMsg = ((DeviceConfig) deviceList.get(3)).l0().charAt(2) == '2' ? false : true;

            // Entries 1 to 8 each pass their number twice, in the fifth and ninth arguments. Each
            // entry also reads its own set of getters and its own ConfigIndexHelper method. When
            // adding or reordering an entry, keep the number, the getters and the helper of that
            // entry together.
            item = new ListItem(2, "", false, "", 1, 4, "INDOOR", "", 1, 4, ((DeviceConfig) deviceList.get(3)).j0(), ((DeviceConfig) deviceList.get(3)).k0(), ((DeviceConfig) deviceList.get(3)).G(), ((DeviceConfig) deviceList.get(3)).P(), ((DeviceConfig) deviceList.get(3)).Z(), triggerTimeIndex, triggerDOMsg ? 1 : 0, triggerBuzzerMsg ? 1 : 0);
            items.add(item);

            item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(item);

            item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(item);

            triggerTimeIndex = ConfigIndexHelper.z((DeviceConfig) deviceList.get(3), 0, 1);
            triggerDOMsg = ((DeviceConfig) deviceList.get(3)).o0().charAt(1) == '0' ? false : true;
            triggerBuzzerMsg = ((DeviceConfig) deviceList.get(3)).o0().charAt(2) == '2' ? false : true;

            item = new ListItem(2, "", false, "", 2, 4, "INDOOR", "", 2, 4, ((DeviceConfig) deviceList.get(3)).m0(), ((DeviceConfig) deviceList.get(3)).n0(), ((DeviceConfig) deviceList.get(3)).H(), ((DeviceConfig) deviceList.get(3)).Q(), ((DeviceConfig) deviceList.get(3)).a0(), triggerTimeIndex, triggerDOMsg ? 1 : 0, triggerBuzzerMsg ? 1 : 0);
            items.add(item);

            item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(item);

            item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(item);

            triggerTimeIndex = ConfigIndexHelper.A((DeviceConfig) deviceList.get(3), 0, 1);
            triggerDOMsg = ((DeviceConfig) deviceList.get(3)).r0().charAt(1) == '0' ? false : true;
            triggerBuzzerMsg = ((DeviceConfig) deviceList.get(3)).r0().charAt(2) == '2' ? false : true;

            item = new ListItem(2, "", false, "", 3, 4, "INDOOR", "", 3, 4, ((DeviceConfig) deviceList.get(3)).p0(), ((DeviceConfig) deviceList.get(3)).q0(), ((DeviceConfig) deviceList.get(3)).I(), ((DeviceConfig) deviceList.get(3)).R(), ((DeviceConfig) deviceList.get(3)).b0(), triggerTimeIndex, triggerDOMsg ? 1 : 0, triggerBuzzerMsg ? 1 : 0);
            items.add(item);

            item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(item);

            item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(item);

            triggerTimeIndex = ConfigIndexHelper.B((DeviceConfig) deviceList.get(3), 0, 1);
            triggerDOMsg = ((DeviceConfig) deviceList.get(3)).u0().charAt(1) == '0' ? false : true;
            triggerBuzzerMsg = ((DeviceConfig) deviceList.get(3)).u0().charAt(2) == '2' ? false : true;

            item = new ListItem(2, "", false, "", 4, 4, "INDOOR", "", 4, 4, ((DeviceConfig) deviceList.get(3)).s0(), ((DeviceConfig) deviceList.get(3)).t0(), ((DeviceConfig) deviceList.get(3)).J(), ((DeviceConfig) deviceList.get(3)).S(), ((DeviceConfig) deviceList.get(3)).c0(), triggerTimeIndex, triggerDOMsg ? 1 : 0, triggerBuzzerMsg ? 1 : 0);
            items.add(item);

            // The length check must come first so that codes[3] is only read when it exists. This
            // branch wins when codes[3] contains "232#2#", even if it also contains "232#1#" or
            // "232#3#". It adds entries 5 to 8, an optional entry 9, six DIX rows and four DOX
            // rows. When no branch matches, only entries 1 to 4 appear.
            if ((codes.length >= 4) && (codes[3].contains("232#2#"))) {
                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);

                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);

                triggerTimeIndex = ConfigIndexHelper.C((DeviceConfig) deviceList.get(3), 0, 1);
                triggerDOMsg = ((DeviceConfig) deviceList.get(3)).x0().charAt(1) == '0' ? false : true;
                triggerBuzzerMsg = ((DeviceConfig) deviceList.get(3)).x0().charAt(2) == '2' ? false : true;

                item = new ListItem(2, "", false, "", 5, 4, "INDOOR", "", 5, 4, ((DeviceConfig) deviceList.get(3)).v0(), ((DeviceConfig) deviceList.get(3)).w0(), ((DeviceConfig) deviceList.get(3)).K(), ((DeviceConfig) deviceList.get(3)).T(), ((DeviceConfig) deviceList.get(3)).d0(), triggerTimeIndex, triggerDOMsg ? 1 : 0, triggerBuzzerMsg ? 1 : 0);
                items.add(item);

                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);

                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);

                triggerTimeIndex = ConfigIndexHelper.D((DeviceConfig) deviceList.get(3), 0, 1);
                triggerDOMsg = ((DeviceConfig) deviceList.get(3)).A0().charAt(1) == '0' ? false : true;
                triggerBuzzerMsg = ((DeviceConfig) deviceList.get(3)).A0().charAt(2) == '2' ? false : true;

                item = new ListItem(2, "", false, "", 6, 4, "INDOOR", "", 6, 4, ((DeviceConfig) deviceList.get(3)).y0(), ((DeviceConfig) deviceList.get(3)).z0(), ((DeviceConfig) deviceList.get(3)).L(), ((DeviceConfig) deviceList.get(3)).U(), ((DeviceConfig) deviceList.get(3)).e0(), triggerTimeIndex, triggerDOMsg ? 1 : 0, triggerBuzzerMsg ? 1 : 0);
                items.add(item);

                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);

                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);

                triggerTimeIndex = ConfigIndexHelper.c((DeviceConfig) deviceList.get(3), 0, 1);
                triggerDOMsg = ((DeviceConfig) deviceList.get(3)).D0().charAt(1) == '0' ? false : true;
                triggerBuzzerMsg = ((DeviceConfig) deviceList.get(3)).D0().charAt(2) == '2' ? false : true;

                item = new ListItem(2, "", false, "", 7, 4, "INDOOR", "", 7, 4, ((DeviceConfig) deviceList.get(3)).B0(), ((DeviceConfig) deviceList.get(3)).C0(), ((DeviceConfig) deviceList.get(3)).M(), ((DeviceConfig) deviceList.get(3)).V(), ((DeviceConfig) deviceList.get(3)).f0(), triggerTimeIndex, triggerDOMsg ? 1 : 0, triggerBuzzerMsg ? 1 : 0);
                items.add(item);

                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);

                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);

                triggerTimeIndex = ConfigIndexHelper.v((DeviceConfig) deviceList.get(3), 0, 1);
                triggerDOMsg = ((DeviceConfig) deviceList.get(3)).G0().charAt(1) == '0' ? false : true;
                triggerBuzzerMsg = ((DeviceConfig) deviceList.get(3)).G0().charAt(2) == '2' ? false : true;

                item = new ListItem(2, "", false, "", 8, 4, "INDOOR", "", 8, 4, ((DeviceConfig) deviceList.get(3)).E0(), ((DeviceConfig) deviceList.get(3)).F0(), ((DeviceConfig) deviceList.get(3)).N(), ((DeviceConfig) deviceList.get(3)).W(), ((DeviceConfig) deviceList.get(3)).g0(), triggerTimeIndex, triggerDOMsg ? 1 : 0, triggerBuzzerMsg ? 1 : 0);
                items.add(item);

                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);

                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);

                // Entry 9 appears only when a() is 1. It takes its time index straight from b()
                // and fixes the DO and buzzer flags at 0 and 1 instead of parsing a status string.
                // The two type -1 rows that follow are added either way.
                if (((DeviceConfig) deviceList.get(3)).a() == 1) {
                    item = new ListItem(2, "", false, "", 9, 4, "INDOOR", "", 9, 4, ((DeviceConfig) deviceList.get(3)).H0(), ((DeviceConfig) deviceList.get(3)).I0(), ((DeviceConfig) deviceList.get(3)).O(), ((DeviceConfig) deviceList.get(3)).X(), ((DeviceConfig) deviceList.get(3)).h0(), ((DeviceConfig) deviceList.get(3)).b(), 0, 1);
                    items.add(item);

                }

                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);

                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);

                // Section header for DIX. It uses index 0 and carries no trigger data. The
                // numbered DIX rows that follow use indexes 1 to 6.
                item = new ListItem(2, "", false, "", 0, 1, "DIX", "", 0, 4, getResources().getString(R.string.str_type_pdn1201_security_di), 0, 0, 0, 0, 0, 0, 0);
                items.add(item);

                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);

                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);

                // The first character must be a decimal digit, or Integer.valueOf throws
                // NumberFormatException. That limits the time index to 0..9. For example, "31"
                // gives time index 3 and DO flag 1. DI rows carry no buzzer flag, so the last
                // argument stays 0.
                triggerTimeIndex = Integer.valueOf(((DeviceConfig) deviceList.get(3)).e().substring(0, 1));
                triggerDOMsg = ((DeviceConfig) deviceList.get(3)).e().charAt(1) == '0' ? false : true;

                // An empty name falls back to the unnamed string. c() must not return null,
                // because length() is called on it.
                item = new ListItem(2, "", false, "", 1, 1, "DIX", "", 1, 4, (((DeviceConfig) deviceList.get(3)).c().length() == 0) ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(3)).c(), ((DeviceConfig) deviceList.get(3)).d(), 0, 0, 0, triggerTimeIndex, triggerDOMsg ? 1 : 0, 0);
                items.add(item);

                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);

                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);

                triggerTimeIndex = Integer.valueOf(((DeviceConfig) deviceList.get(3)).h().substring(0, 1));
                triggerDOMsg = ((DeviceConfig) deviceList.get(3)).h().charAt(1) == '0' ? false : true;

                item = new ListItem(2, "", false, "", 2, 1, "DIX", "", 2, 4, (((DeviceConfig) deviceList.get(3)).f().length() == 0) ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(3)).f(), ((DeviceConfig) deviceList.get(3)).g(), 0, 0, 0, triggerTimeIndex, triggerDOMsg ? 1 : 0, 0);
                items.add(item);

                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);

                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);

                triggerTimeIndex = Integer.valueOf(((DeviceConfig) deviceList.get(3)).k().substring(0, 1));
                triggerDOMsg = ((DeviceConfig) deviceList.get(3)).k().charAt(1) == '0' ? false : true;

                item = new ListItem(2, "", false, "", 3, 1, "DIX", "", 3, 4, (((DeviceConfig) deviceList.get(3)).i().length() == 0) ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(3)).i(), ((DeviceConfig) deviceList.get(3)).j(), 0, 0, 0, triggerTimeIndex, triggerDOMsg ? 1 : 0, 0);
                items.add(item);

                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);

                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);

                triggerTimeIndex = Integer.valueOf(((DeviceConfig) deviceList.get(3)).n().substring(0, 1));
                triggerDOMsg = ((DeviceConfig) deviceList.get(3)).n().charAt(1) == '0' ? false : true;

                item = new ListItem(2, "", false, "", 4, 1, "DIX", "", 4, 4, (((DeviceConfig) deviceList.get(3)).l().length() == 0) ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(3)).l(), ((DeviceConfig) deviceList.get(3)).m(), 0, 0, 0, triggerTimeIndex, triggerDOMsg ? 1 : 0, 0);
                items.add(item);

                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);

                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);

                triggerTimeIndex = Integer.valueOf(((DeviceConfig) deviceList.get(3)).q().substring(0, 1));
                triggerDOMsg = ((DeviceConfig) deviceList.get(3)).q().charAt(1) == '0' ? false : true;

                item = new ListItem(2, "", false, "", 5, 1, "DIX", "", 5, 4, (((DeviceConfig) deviceList.get(3)).o().length() == 0) ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(3)).o(), ((DeviceConfig) deviceList.get(3)).p(), 0, 0, 0, triggerTimeIndex, triggerDOMsg ? 1 : 0, 0);
                items.add(item);

                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);

                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);

                triggerTimeIndex = Integer.valueOf(((DeviceConfig) deviceList.get(3)).t().substring(0, 1));
                triggerDOMsg = ((DeviceConfig) deviceList.get(3)).t().charAt(1) == '0' ? false : true;

                item = new ListItem(2, "", false, "", 6, 1, "DIX", "", 6, 4, (((DeviceConfig) deviceList.get(3)).r().length() == 0) ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(3)).r(), ((DeviceConfig) deviceList.get(3)).s(), 0, 0, 0, triggerTimeIndex, triggerDOMsg ? 1 : 0, 0);
                items.add(item);

                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);

                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);


                // Section header for DOX, with index 0 and no trigger data. The numbered DOX rows
                // use indexes 1 to 4.
                item = new ListItem(2, "", false, "", 0, 1, "DOX", "", 0, 4, getResources().getString(R.string.str_type_pdn1201_security_do), 0, 0, 0, 0, 0, 0, 0);
                items.add(item);

                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);

                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);

                // DOX 1 takes its time index from ConfigIndexHelper.x. DOX 2 to 4 parse the first
                // digit of their status string instead. Only character 1 of w() is read here, so
                // w() needs at least two characters.
                triggerTimeIndex = ConfigIndexHelper.x((DeviceConfig) deviceList.get(3), 0, 1);
                triggerDOMsg = ((DeviceConfig) deviceList.get(3)).w().charAt(1) == '0' ? false : true;

                item = new ListItem(2, "", false, "", 1, 1, "DOX", "", 1, 4, (((DeviceConfig) deviceList.get(3)).u().length() == 0) ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(3)).u(), ((DeviceConfig) deviceList.get(3)).v(), 0, 0, 0, triggerTimeIndex, triggerDOMsg ? 1 : 0, 0);
                items.add(item);

                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);

                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);

                triggerTimeIndex = Integer.valueOf(((DeviceConfig) deviceList.get(3)).z().substring(0, 1));
                triggerDOMsg = ((DeviceConfig) deviceList.get(3)).z().charAt(1) == '0' ? false : true;

                item = new ListItem(2, "", false, "", 2, 1, "DOX", "", 2, 4, (((DeviceConfig) deviceList.get(3)).x().length() == 0) ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(3)).x(), ((DeviceConfig) deviceList.get(3)).y(), 0, 0, 0, triggerTimeIndex, triggerDOMsg ? 1 : 0, 0);
                items.add(item);

                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);

                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);

                triggerTimeIndex = Integer.valueOf(((DeviceConfig) deviceList.get(3)).C().substring(0, 1));
                triggerDOMsg = ((DeviceConfig) deviceList.get(3)).C().charAt(1) == '0' ? false : true;

                item = new ListItem(2, "", false, "", 3, 1, "DOX", "", 3, 4, (((DeviceConfig) deviceList.get(3)).A().length() == 0) ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(3)).A(), ((DeviceConfig) deviceList.get(3)).B(), 0, 0, 0, triggerTimeIndex, triggerDOMsg ? 1 : 0, 0);
                items.add(item);

                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);

                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);

                triggerTimeIndex = Integer.valueOf(((DeviceConfig) deviceList.get(3)).F().substring(0, 1));
                triggerDOMsg = ((DeviceConfig) deviceList.get(3)).F().charAt(1) == '0' ? false : true;

                item = new ListItem(2, "", false, "", 4, 1, "DOX", "", 4, 4, (((DeviceConfig) deviceList.get(3)).D().length() == 0) ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(3)).D(), ((DeviceConfig) deviceList.get(3)).E(), 0, 0, 0, triggerTimeIndex, triggerDOMsg ? 1 : 0, 0);
                items.add(item);
            } else if ((codes.length >= 4) && ((codes[3].contains("232#1#")) || (codes[3].contains("232#3#")))) {
                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);

                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);

                item = new ListItem(2, "", false, "", 0, 1, "DOX", "", 0, 4, getResources().getString(R.string.str_type_pdn1201_security_do), 0, 0, 0, 0, 0, 0, 0);
                items.add(item);

                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);

                item = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(item);

                triggerTimeIndex = ConfigIndexHelper.x((DeviceConfig) deviceList.get(3), 0, 1);
                triggerDOMsg = ((DeviceConfig) deviceList.get(3)).w().charAt(1) == '0' ? false : true;

                item = new ListItem(2, "", false, "", 1, 1, "DOX", "", 1, 4, (((DeviceConfig) deviceList.get(3)).u().length() == 0) ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(3)).u(), ((DeviceConfig) deviceList.get(3)).v(), 0, 0, 0, triggerTimeIndex, triggerDOMsg ? 1 : 0, 0);
                items.add(item);
            }

            // Closing rows, added for every model once i0() is true. This type -1 row passes 0 in
            // the sixth argument, where the rows above pass 1, and it is followed by a single type
            // 3 row.
            item = new ListItem(-1, "", false, "", 0, 0, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(item);

            item = new ListItem(3, "", false, "", 0, 0, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(item);
        }

    }

}
