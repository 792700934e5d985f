package tw.drasazo.reega;

import android.view.View;
import android.widget.ImageView;
import common.DeviceConfig;
import common.ItemAdapter;
import common.ListItem;
import common.Logger;

import java.util.ArrayList;

/**
 * Holds the list rows, their adapter and the two indicator views that refreshListStates updates
 * from the shared device configurations in deviceList.
 */
public class MqttEM2231SecurityActivity extends h.k_2 {

    /**
     * Shared by every instance of this class. Entry i is the configuration of device number i + 1,
     * so deviceList.get(4) feeds the rows whose device number is 5. refreshListStates reads
     * indexes 0 to 17 and casts each entry to DeviceConfig. The list must therefore hold at least
     * 18 non-null DeviceConfig entries. Otherwise the refresh stops partway with an
     * IndexOutOfBoundsException, ClassCastException or NullPointerException, and the adapter is
     * never notified.
     */
    public static ArrayList deviceList;

    public int counter;
    /**
     * Raw list of rows. Every entry is cast to ListItem and must have a non-null category, because
     * getCategory().compareTo runs on each row once per category for each active device. Several
     * rows may share a device number, category and index; each such row receives the same value.
     */
    public ArrayList items;
    /**
     * Notified once at the end of every refresh, even when no device is active. It must be set
     * before refreshListStates first runs.
     */
    public ItemAdapter adapter;

    // Device number and DOX channel whose state drives the two indicator icons
    public static int securityStatus;
    /**
     * Selected DOX channel, 1 to 4. It starts at 0, which matches no DOX case, so the indicator
     * icons keep their layout state until a caller sets a channel.
     */
    public static int retryCount = 0;
    /**
     * Last DOX value copied to the indicators. It is written only when a row for the selected
     * device and channel is found during a refresh. It therefore keeps its previous value (0 at
     * start) when no such row exists, the device is inactive or either indicator view is null.
     */
    public static int lastResult = 0;

    /**
     * Shown when the selected DOX value is exactly 1 and hidden otherwise, always opposite to
     * iconImage. If this or iconImage is null, the indicators are left alone for the whole
     * refresh, while row states still update.
     */
    public ImageView leftIcon;

    /**
     * Counterpart of leftIcon. It is visible for any selected DOX value other than 1, including 0
     * and values outside 0 and 1. Both views must be non-null for either one to change.
     */
    public ImageView iconImage;

    // Copies the state of every active device into its list items, then updates the indicator icons for the selected DOX channel
    public final void refreshListStates() {
        // Device 1, list index 0. An inactive device's rows keep whatever state they last had;
        // they are not reset. Each active device's block scans all of items three times, once per
        // category, so a refresh with all 18 devices active makes 54 passes over the rows. Views
        // and the adapter are changed in this method, so it has to run on the thread that owns
        // them, the Android main thread.
        if (((DeviceConfig) deviceList.get(0)).isActive()) {
            // INDOOR pass for device 1. Rows in other categories or with other device numbers are
            // skipped in this pass and handled by their own pass.
            for (Object item: items) {
                // The category match uses String.compareTo, so it is exact and case-sensitive:
                // "Indoor" or "INDOOR " is never updated. The device number is compared with 1,
                // the block's device number, not with the list index 0.
                if (((ListItem) item).getDeviceNumber() == 1 && ((ListItem) item).getCategory().compareTo("INDOOR") == 0) {
                    // Logged once per matching row. With nine INDOOR rows for device 1, this
                    // message appears nine times per refresh.
                    Logger.debug("#######", "updateListState = 1");

                    // Row index n takes getIndoorStaten of the same device, for n from 1 to 9. A
                    // row with index 0, 10 or any other value matches no case and keeps its old
                    // state.
                    switch (((ListItem) item).getIndex()) {
                        case 1: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(0)).getIndoorState1());
                            break;
                        }
                        case 2: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(0)).getIndoorState2());
                            break;
                        }
                        case 3: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(0)).getIndoorState3());
                            break;
                        }
                        case 4: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(0)).getIndoorState4());
                            break;
                        }
                        case 5: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(0)).getIndoorState5());
                            break;
                        }
                        case 6: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(0)).getIndoorState6());
                            break;
                        }
                        case 7: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(0)).getIndoorState7());
                            break;
                        }
                        case 8: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(0)).getIndoorState8());
                            break;
                        }
                        case 9: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(0)).getIndoorState9());
                            break;
                        }

                    }
                }
            }

            // DIX pass for device 1. DIX rows accept index 1 to 6 only, so a DIX row with index 7
            // to 9 is left unchanged even though INDOOR accepts those numbers.
            for (Object item: items) {
                // Same exact, case-sensitive category test as the INDOOR pass, here against "DIX".
                if (((ListItem) item).getDeviceNumber() == 1 && ((ListItem) item).getCategory().compareTo("DIX") == 0) {
                    Logger.debug("#######", "updateListState = 1");
                    // Row index n takes getDixStaten for n from 1 to 6. Other indexes fall through
                    // without a default and leave the row as it was.
                    switch (((ListItem) item).getIndex()) {
                        case 1: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(0)).getDixState1());
                            break;
                        }
                        case 2: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(0)).getDixState2());
                            break;
                        }
                        case 3: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(0)).getDixState3());
                            break;
                        }
                        case 4: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(0)).getDixState4());
                            break;
                        }
                        case 5: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(0)).getDixState5());
                            break;
                        }
                        case 6: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(0)).getDixState6());
                            break;
                        }
                    }
                }
            }

            // DOX pass for device 1. DOX rows accept index 1 to 4. Besides setting the row, each
            // case may also drive the two indicator views. This pass runs after INDOOR and DIX, so
            // the indicators reflect the same refresh in which those rows were updated.
            for (Object item: items) {
                // Exact, case-sensitive match on "DOX". A DOX row for device 1 whose index is
                // outside 1 to 4 changes neither the row nor the indicators.
                if (((ListItem) item).getDeviceNumber() == 1 && ((ListItem) item).getCategory().compareTo("DOX") == 0) {
                    Logger.debug("#######", "updateListState = 1");

                    // Row index n takes getDoxStaten for n from 1 to 4. The row is updated first,
                    // so row state changes even when the indicator condition below does not hold.
                    switch (((ListItem) item).getIndex()) {
                        case 1: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(0)).getDoxState1());
                            // The indicators change here only when securityStatus is 1 and
                            // retryCount is 1. For example, securityStatus 1 with retryCount 3
                            // skips this case and acts in case 3 instead. If device 1 has no DOX
                            // row with index 1, the indicators are not touched, even though its
                            // configuration holds a value for that channel.
                            if (leftIcon != null && iconImage != null && securityStatus == 1 && retryCount == 1) {
                                // Read from the configuration with the same getter that just
                                // filled the row, so the row and the indicators show the same
                                // value from this call.
                                lastResult = ((DeviceConfig) deviceList.get(0)).getDoxState1();
                                // Exactly 1 shows leftIcon and hides iconImage. 0, 2 or any other
                                // value does the reverse. INVISIBLE keeps both views' space in the
                                // layout, so neighbouring views do not shift when the two swap.
                                if (lastResult == 1) {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.VISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.INVISIBLE);
                                    }
                                }
                                else {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.INVISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            break;
                        }
                        case 2: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(0)).getDoxState2());
                            // Channel 2 of device 1: requires securityStatus 1 and retryCount 2.
                            // Several matching DOX rows with index 2 write the indicators once
                            // each; the last one processed decides, and all of them read the same
                            // getter.
                            if (leftIcon != null && iconImage != null && securityStatus == 1 && retryCount == 2) {
                                lastResult = ((DeviceConfig) deviceList.get(0)).getDoxState2();
                                // Same rule as channel 1: only the value 1 selects leftIcon; every
                                // other value selects iconImage.
                                if (lastResult == 1) {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.VISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.INVISIBLE);
                                    }
                                }
                                else {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.INVISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            break;
                        }
                        case 3: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(0)).getDoxState3());
                            // Channel 3 of device 1: requires securityStatus 1 and retryCount 3.
                            // Because retryCount is a single value, at most one of the four DOX
                            // cases of a device can change the indicators in one pass.
                            if (leftIcon != null && iconImage != null && securityStatus == 1 && retryCount == 3) {
                                lastResult = ((DeviceConfig) deviceList.get(0)).getDoxState3();
                                if (lastResult == 1) {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.VISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.INVISIBLE);
                                    }
                                }
                                else {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.INVISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            break;
                        }
                        // Last case of the switch, with no break. A case added after it would be
                        // reached from case 4 as well.
                        case 4: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(0)).getDoxState4());
                            // Channel 4 of device 1: requires securityStatus 1 and retryCount 4. A
                            // retryCount above 4 matches no case, so the indicators are then never
                            // changed by any device.
                            if (leftIcon != null && iconImage != null && securityStatus == 1 && retryCount == 4) {
                                lastResult = ((DeviceConfig) deviceList.get(0)).getDoxState4();
                                if (lastResult == 1) {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.VISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.INVISIBLE);
                                    }
                                }
                                else {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.INVISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Device 2, list index 1. Each block tests only its own isActive, so device 2 is refreshed
        // even when device 1 is inactive. The blocks share only the indicator views and
        // lastResult.
        if (((DeviceConfig) deviceList.get(1)).isActive()) {
            // INDOOR pass for device 2. Only rows whose device number is 2 are touched; rows of
            // device 1 updated above are not revisited.
            for (Object item: items) {
                if (((ListItem) item).getDeviceNumber() == 2 && ((ListItem) item).getCategory().compareTo("INDOOR") == 0) {
                    Logger.debug("#######", "updateListState = 2");

                    // Index 1 to 9 maps to getIndoorState1 to getIndoorState9 of list index 1.
                    // Other indexes are ignored.
                    switch (((ListItem) item).getIndex()) {
                        case 1: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(1)).getIndoorState1());
                            break;
                        }
                        case 2: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(1)).getIndoorState2());
                            break;
                        }
                        case 3: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(1)).getIndoorState3());
                            break;
                        }
                        case 4: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(1)).getIndoorState4());
                            break;
                        }
                        case 5: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(1)).getIndoorState5());
                            break;
                        }
                        case 6: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(1)).getIndoorState6());
                            break;
                        }
                        case 7: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(1)).getIndoorState7());
                            break;
                        }
                        case 8: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(1)).getIndoorState8());
                            break;
                        }
                        case 9: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(1)).getIndoorState9());
                            break;
                        }
                    }
                }
            }

            // DIX pass for device 2. Index 1 to 6 maps to getDixState1 to getDixState6 of list
            // index 1; index 7 or higher is ignored.
            for (Object item: items) {
                if (((ListItem) item).getDeviceNumber() == 2 && ((ListItem) item).getCategory().compareTo("DIX") == 0) {
                    Logger.debug("#######", "updateListState = 2");
                    switch (((ListItem) item).getIndex()) {
                        case 1: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(1)).getDixState1());
                            break;
                        }
                        case 2: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(1)).getDixState2());
                            break;
                        }
                        case 3: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(1)).getDixState3());
                            break;
                        }
                        case 4: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(1)).getDixState4());
                            break;
                        }
                        case 5: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(1)).getDixState5());
                            break;
                        }
                        case 6: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(1)).getDixState6());
                            break;
                        }
                    }
                }
            }

            // DOX pass for device 2. The rows are always updated. The indicators are updated only
            // when securityStatus is 2.
            for (Object item: items) {
                if (((ListItem) item).getDeviceNumber() == 2 && ((ListItem) item).getCategory().compareTo("DOX") == 0) {
                    Logger.debug("#######", "updateListState = 2");

                    switch (((ListItem) item).getIndex()) {
                        case 1: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(1)).getDoxState1());
                            // Channel 1 of device 2: requires securityStatus 2 and retryCount 1.
                            // securityStatus holds one number, so among the blocks for devices 1
                            // to 8, at most one can change the indicators in a refresh.
                            if (leftIcon != null && iconImage != null && securityStatus == 2 && retryCount == 1) {
                                lastResult = ((DeviceConfig) deviceList.get(1)).getDoxState1();
                                if (lastResult == 1) {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.VISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.INVISIBLE);
                                    }
                                }
                                else {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.INVISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            break;
                        }
                        case 2: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(1)).getDoxState2());
                            // Channel 2 of device 2: requires securityStatus 2 and retryCount 2.
                            // For example, with securityStatus 2 and retryCount 2, a getDoxState2
                            // value of 1 leaves leftIcon visible and iconImage invisible.
                            if (leftIcon != null && iconImage != null && securityStatus == 2 && retryCount == 2) {
                                lastResult = ((DeviceConfig) deviceList.get(1)).getDoxState2();
                                if (lastResult == 1) {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.VISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.INVISIBLE);
                                    }
                                }
                                else {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.INVISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            break;
                        }
                        case 3: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(1)).getDoxState3());
                            // Channel 3 of device 2: requires securityStatus 2 and retryCount 3. A
                            // value of 0 here makes iconImage visible and hides leftIcon.
                            if (leftIcon != null && iconImage != null && securityStatus == 2 && retryCount == 3) {
                                lastResult = ((DeviceConfig) deviceList.get(1)).getDoxState3();
                                if (lastResult == 1) {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.VISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.INVISIBLE);
                                    }
                                }
                                else {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.INVISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            break;
                        }
                        // Last case of the switch, with no break; any case added below it would
                        // also run for index 4.
                        case 4: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(1)).getDoxState4());
                            // Channel 4 of device 2: requires securityStatus 2 and retryCount 4.
                            if (leftIcon != null && iconImage != null && securityStatus == 2 && retryCount == 4) {
                                lastResult = ((DeviceConfig) deviceList.get(1)).getDoxState4();
                                if (lastResult == 1) {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.VISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.INVISIBLE);
                                    }
                                }
                                else {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.INVISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Device 3, list index 2. It is skipped entirely while inactive, including its indicator
        // cases, so the indicators keep their last state even if device 3 is the selected device.
        if (((DeviceConfig) deviceList.get(2)).isActive()) {
            // INDOOR pass for device 3. Index 1 to 9 maps to getIndoorState1 to getIndoorState9 of
            // list index 2.
            for (Object item: items) {
                if (((ListItem) item).getDeviceNumber() == 3 && ((ListItem) item).getCategory().compareTo("INDOOR") == 0) {
                    Logger.debug("#######", "updateListState = 3");

                    switch (((ListItem) item).getIndex()) {
                        case 1: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(2)).getIndoorState1());
                            break;
                        }
                        case 2: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(2)).getIndoorState2());
                            break;
                        }
                        case 3: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(2)).getIndoorState3());
                            break;
                        }
                        case 4: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(2)).getIndoorState4());
                            break;
                        }
                        case 5: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(2)).getIndoorState5());
                            break;
                        }
                        case 6: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(2)).getIndoorState6());
                            break;
                        }
                        case 7: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(2)).getIndoorState7());
                            break;
                        }
                        case 8: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(2)).getIndoorState8());
                            break;
                        }
                        case 9: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(2)).getIndoorState9());
                            break;
                        }
                    }
                }
            }

            // DIX pass for device 3. Index 1 to 6 maps to getDixState1 to getDixState6 of list
            // index 2.
            for (Object item: items) {
                if (((ListItem) item).getDeviceNumber() == 3 && ((ListItem) item).getCategory().compareTo("DIX") == 0) {
                    Logger.debug("#######", "updateListState = 3");
                    switch (((ListItem) item).getIndex()) {
                        case 1: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(2)).getDixState1());
                            break;
                        }
                        case 2: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(2)).getDixState2());
                            break;
                        }
                        case 3: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(2)).getDixState3());
                            break;
                        }
                        case 4: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(2)).getDixState4());
                            break;
                        }
                        case 5: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(2)).getDixState5());
                            break;
                        }
                        case 6: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(2)).getDixState6());
                            break;
                        }
                    }
                }
            }

            // DOX pass for device 3. The rows follow getDoxState1 to getDoxState4 of list index 2.
            // The indicators follow only when securityStatus is 3.
            for (Object item: items) {
                if (((ListItem) item).getDeviceNumber() == 3 && ((ListItem) item).getCategory().compareTo("DOX") == 0) {
                    Logger.debug("#######", "updateListState = 3");

                    switch (((ListItem) item).getIndex()) {
                        case 1: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(2)).getDoxState1());
                            // Channel 1 of device 3: requires securityStatus 3 and retryCount 1.
                            if (leftIcon != null && iconImage != null && securityStatus == 3 && retryCount == 1) {
                                lastResult = ((DeviceConfig) deviceList.get(2)).getDoxState1();
                                if (lastResult == 1) {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.VISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.INVISIBLE);
                                    }
                                }
                                else {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.INVISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            break;
                        }
                        case 2: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(2)).getDoxState2());
                            // Channel 2 of device 3: requires securityStatus 3 and retryCount 2.
                            if (leftIcon != null && iconImage != null && securityStatus == 3 && retryCount == 2) {
                                lastResult = ((DeviceConfig) deviceList.get(2)).getDoxState2();
                                if (lastResult == 1) {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.VISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.INVISIBLE);
                                    }
                                }
                                else {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.INVISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            break;
                        }
                        case 3: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(2)).getDoxState3());
                            // Channel 3 of device 3: requires securityStatus 3 and retryCount 3.
                            if (leftIcon != null && iconImage != null && securityStatus == 3 && retryCount == 3) {
                                lastResult = ((DeviceConfig) deviceList.get(2)).getDoxState3();
                                if (lastResult == 1) {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.VISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.INVISIBLE);
                                    }
                                }
                                else {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.INVISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            break;
                        }
                        case 4: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(2)).getDoxState4());
                            // Channel 4 of device 3: requires securityStatus 3 and retryCount 4.
                            // This is the last case, so no break is needed.
                            if (leftIcon != null && iconImage != null && securityStatus == 3 && retryCount == 4) {
                                lastResult = ((DeviceConfig) deviceList.get(2)).getDoxState4();
                                if (lastResult == 1) {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.VISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.INVISIBLE);
                                    }
                                }
                                else {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.INVISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Device 4, list index 3. Device numbers in rows are 1-based while list indexes are
        // 0-based, so row device 4 reads deviceList.get(3).
        if (((DeviceConfig) deviceList.get(3)).isActive()) {
            // INDOOR pass for device 4. Index 1 to 9 maps to getIndoorState1 to getIndoorState9 of
            // list index 3.
            for (Object item: items) {
                if (((ListItem) item).getDeviceNumber() == 4 && ((ListItem) item).getCategory().compareTo("INDOOR") == 0) {
                    Logger.debug("#######", "updateListState = 4");

                    switch (((ListItem) item).getIndex()) {
                        case 1: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(3)).getIndoorState1());
                            break;
                        }
                        case 2: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(3)).getIndoorState2());
                            break;
                        }
                        case 3: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(3)).getIndoorState3());
                            break;
                        }
                        case 4: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(3)).getIndoorState4());
                            break;
                        }
                        case 5: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(3)).getIndoorState5());
                            break;
                        }
                        case 6: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(3)).getIndoorState6());
                            break;
                        }
                        case 7: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(3)).getIndoorState7());
                            break;
                        }
                        case 8: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(3)).getIndoorState8());
                            break;
                        }
                        case 9: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(3)).getIndoorState9());
                            break;
                        }
                    }
                }
            }

            // DIX pass for device 4. Index 1 to 6 maps to getDixState1 to getDixState6 of list
            // index 3.
            for (Object item: items) {
                if (((ListItem) item).getDeviceNumber() == 4 && ((ListItem) item).getCategory().compareTo("DIX") == 0) {
                    Logger.debug("#######", "updateListState = 4");
                    switch (((ListItem) item).getIndex()) {
                        case 1: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(3)).getDixState1());
                            break;
                        }
                        case 2: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(3)).getDixState2());
                            break;
                        }
                        case 3: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(3)).getDixState3());
                            break;
                        }
                        case 4: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(3)).getDixState4());
                            break;
                        }
                        case 5: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(3)).getDixState5());
                            break;
                        }
                        case 6: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(3)).getDixState6());
                            break;
                        }
                    }
                }
            }

            // DOX pass for device 4. The rows follow getDoxState1 to getDoxState4 of list index 3.
            // The indicators follow only when securityStatus is 4.
            for (Object item: items) {
                if (((ListItem) item).getDeviceNumber() == 4 && ((ListItem) item).getCategory().compareTo("DOX") == 0) {
                    Logger.debug("#######", "updateListState = 4");

                    switch (((ListItem) item).getIndex()) {
                        case 1: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(3)).getDoxState1());
                            // Channel 1 of device 4: requires securityStatus 4 and retryCount 1.
                            if (leftIcon != null && iconImage != null && securityStatus == 4 && retryCount == 1) {
                                lastResult = ((DeviceConfig) deviceList.get(3)).getDoxState1();
                                if (lastResult == 1) {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.VISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.INVISIBLE);
                                    }
                                }
                                else {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.INVISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            break;
                        }
                        case 2: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(3)).getDoxState2());
                            // Channel 2 of device 4: requires securityStatus 4 and retryCount 2.
                            if (leftIcon != null && iconImage != null && securityStatus == 4 && retryCount == 2) {
                                lastResult = ((DeviceConfig) deviceList.get(3)).getDoxState2();
                                if (lastResult == 1) {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.VISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.INVISIBLE);
                                    }
                                }
                                else {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.INVISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            break;
                        }
                        case 3: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(3)).getDoxState3());
                            // Channel 3 of device 4: requires securityStatus 4 and retryCount 3.
                            if (leftIcon != null && iconImage != null && securityStatus == 4 && retryCount == 3) {
                                lastResult = ((DeviceConfig) deviceList.get(3)).getDoxState3();
                                if (lastResult == 1) {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.VISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.INVISIBLE);
                                    }
                                }
                                else {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.INVISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            break;
                        }
                        case 4: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(3)).getDoxState4());
                            // Channel 4 of device 4: requires securityStatus 4 and retryCount 4.
                            if (leftIcon != null && iconImage != null && securityStatus == 4 && retryCount == 4) {
                                lastResult = ((DeviceConfig) deviceList.get(3)).getDoxState4();
                                if (lastResult == 1) {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.VISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.INVISIBLE);
                                    }
                                }
                                else {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.INVISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Device 5, list index 4. An inactive configuration here leaves the device 5 rows stale
        // but does not stop the later devices from refreshing.
        if (((DeviceConfig) deviceList.get(4)).isActive()) {
            // INDOOR pass for device 5. Index 1 to 9 maps to getIndoorState1 to getIndoorState9 of
            // list index 4.
            for (Object item: items) {
                if (((ListItem) item).getDeviceNumber() == 5 && ((ListItem) item).getCategory().compareTo("INDOOR") == 0) {
                    Logger.debug("#######", "updateListState =5");

                    switch (((ListItem) item).getIndex()) {
                        case 1: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(4)).getIndoorState1());
                            break;
                        }
                        case 2: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(4)).getIndoorState2());
                            break;
                        }
                        case 3: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(4)).getIndoorState3());
                            break;
                        }
                        case 4: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(4)).getIndoorState4());
                            break;
                        }
                        case 5: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(4)).getIndoorState5());
                            break;
                        }
                        case 6: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(4)).getIndoorState6());
                            break;
                        }
                        case 7: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(4)).getIndoorState7());
                            break;
                        }
                        case 8: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(4)).getIndoorState8());
                            break;
                        }
                        case 9: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(4)).getIndoorState9());
                            break;
                        }
                    }
                }
            }

            // DIX pass for device 5. Index 1 to 6 maps to getDixState1 to getDixState6 of list
            // index 4.
            for (Object item: items) {
                if (((ListItem) item).getDeviceNumber() == 5 && ((ListItem) item).getCategory().compareTo("DIX") == 0) {
                    Logger.debug("#######", "updateListState = 5");
                    switch (((ListItem) item).getIndex()) {
                        case 1: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(4)).getDixState1());
                            break;
                        }
                        case 2: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(4)).getDixState2());
                            break;
                        }
                        case 3: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(4)).getDixState3());
                            break;
                        }
                        case 4: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(4)).getDixState4());
                            break;
                        }
                        case 5: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(4)).getDixState5());
                            break;
                        }
                        case 6: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(4)).getDixState6());
                            break;
                        }
                    }
                }
            }

            // DOX pass for device 5. The rows follow getDoxState1 to getDoxState4 of list index 4.
            // The indicators follow only when securityStatus is 5.
            for (Object item: items) {
                if (((ListItem) item).getDeviceNumber() == 5 && ((ListItem) item).getCategory().compareTo("DOX") == 0) {
                    Logger.debug("#######", "updateListState = 5");

                    switch (((ListItem) item).getIndex()) {
                        case 1: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(4)).getDoxState1());
                            // Channel 1 of device 5: requires securityStatus 5 and retryCount 1.
                            if (leftIcon != null && iconImage != null && securityStatus == 5 && retryCount == 1) {
                                lastResult = ((DeviceConfig) deviceList.get(4)).getDoxState1();
                                if (lastResult == 1) {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.VISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.INVISIBLE);
                                    }
                                }
                                else {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.INVISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            break;
                        }
                        case 2: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(4)).getDoxState2());
                            // Channel 2 of device 5: requires securityStatus 5 and retryCount 2.
                            if (leftIcon != null && iconImage != null && securityStatus == 5 && retryCount == 2) {
                                lastResult = ((DeviceConfig) deviceList.get(4)).getDoxState2();
                                if (lastResult == 1) {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.VISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.INVISIBLE);
                                    }
                                }
                                else {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.INVISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            break;
                        }
                        case 3: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(4)).getDoxState3());
                            // Channel 3 of device 5: requires securityStatus 5 and retryCount 3.
                            if (leftIcon != null && iconImage != null && securityStatus == 5 && retryCount == 3) {
                                lastResult = ((DeviceConfig) deviceList.get(4)).getDoxState3();
                                if (lastResult == 1) {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.VISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.INVISIBLE);
                                    }
                                }
                                else {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.INVISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            break;
                        }
                        case 4: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(4)).getDoxState4());
                            // Channel 4 of device 5: requires securityStatus 5 and retryCount 4.
                            if (leftIcon != null && iconImage != null && securityStatus == 5 && retryCount == 4) {
                                lastResult = ((DeviceConfig) deviceList.get(4)).getDoxState4();
                                if (lastResult == 1) {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.VISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.INVISIBLE);
                                    }
                                }
                                else {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.INVISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Device 6, list index 5. It is refreshed regardless of whether devices 1 to 5 are active.
        if (((DeviceConfig) deviceList.get(5)).isActive()) {
            // INDOOR pass for device 6. Index 1 to 9 maps to getIndoorState1 to getIndoorState9 of
            // list index 5.
            for (Object item: items) {
                if (((ListItem) item).getDeviceNumber() == 6 && ((ListItem) item).getCategory().compareTo("INDOOR") == 0) {
                    Logger.debug("#######", "updateListState = 6");

                    switch (((ListItem) item).getIndex()) {
                        case 1: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(5)).getIndoorState1());
                            break;
                        }
                        case 2: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(5)).getIndoorState2());
                            break;
                        }
                        case 3: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(5)).getIndoorState3());
                            break;
                        }
                        case 4: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(5)).getIndoorState4());
                            break;
                        }
                        case 5: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(5)).getIndoorState5());
                            break;
                        }
                        case 6: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(5)).getIndoorState6());
                            break;
                        }
                        case 7: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(5)).getIndoorState7());
                            break;
                        }
                        case 8: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(5)).getIndoorState8());
                            break;
                        }
                        case 9: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(5)).getIndoorState9());
                            break;
                        }
                    }
                }
            }

            // DIX pass for device 6. Index 1 to 6 maps to getDixState1 to getDixState6 of list
            // index 5.
            for (Object item: items) {
                if (((ListItem) item).getDeviceNumber() == 6 && ((ListItem) item).getCategory().compareTo("DIX") == 0) {
                    Logger.debug("#######", "updateListState = 6");
                    switch (((ListItem) item).getIndex()) {
                        case 1: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(5)).getDixState1());
                            break;
                        }
                        case 2: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(5)).getDixState2());
                            break;
                        }
                        case 3: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(5)).getDixState3());
                            break;
                        }
                        case 4: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(5)).getDixState4());
                            break;
                        }
                        case 5: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(5)).getDixState5());
                            break;
                        }
                        case 6: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(5)).getDixState6());
                            break;
                        }
                    }
                }
            }

            // DOX pass for device 6. The rows follow getDoxState1 to getDoxState4 of list index 5.
            // The indicators follow only when securityStatus is 6.
            for (Object item: items) {
                if (((ListItem) item).getDeviceNumber() == 6 && ((ListItem) item).getCategory().compareTo("DOX") == 0) {
                    Logger.debug("#######", "updateListState = 6");

                    switch (((ListItem) item).getIndex()) {
                        case 1: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(5)).getDoxState1());
                            // Channel 1 of device 6: requires securityStatus 6 and retryCount 1.
                            if (leftIcon != null && iconImage != null && securityStatus == 6 && retryCount == 1) {
                                lastResult = ((DeviceConfig) deviceList.get(5)).getDoxState1();
                                if (lastResult == 1) {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.VISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.INVISIBLE);
                                    }
                                }
                                else {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.INVISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            break;
                        }
                        case 2: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(5)).getDoxState2());
                            // Channel 2 of device 6: requires securityStatus 6 and retryCount 2.
                            if (leftIcon != null && iconImage != null && securityStatus == 6 && retryCount == 2) {
                                lastResult = ((DeviceConfig) deviceList.get(5)).getDoxState2();
                                if (lastResult == 1) {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.VISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.INVISIBLE);
                                    }
                                }
                                else {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.INVISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            break;
                        }
                        case 3: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(5)).getDoxState3());
                            // Channel 3 of device 6: requires securityStatus 6 and retryCount 3.
                            if (leftIcon != null && iconImage != null && securityStatus == 6 && retryCount == 3) {
                                lastResult = ((DeviceConfig) deviceList.get(5)).getDoxState3();
                                if (lastResult == 1) {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.VISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.INVISIBLE);
                                    }
                                }
                                else {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.INVISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            break;
                        }
                        case 4: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(5)).getDoxState4());
                            // Channel 4 of device 6: requires securityStatus 6 and retryCount 4.
                            if (leftIcon != null && iconImage != null && securityStatus == 6 && retryCount == 4) {
                                lastResult = ((DeviceConfig) deviceList.get(5)).getDoxState4();
                                if (lastResult == 1) {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.VISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.INVISIBLE);
                                    }
                                }
                                else {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.INVISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Device 7, list index 6. An inactive configuration leaves its rows and the indicators as
        // they were.
        if (((DeviceConfig) deviceList.get(6)).isActive()) {
            // INDOOR pass for device 7. Index 1 to 9 maps to getIndoorState1 to getIndoorState9 of
            // list index 6.
            for (Object item: items) {
                if (((ListItem) item).getDeviceNumber() == 7 && ((ListItem) item).getCategory().compareTo("INDOOR") == 0) {
                    Logger.debug("#######", "updateListState = 7");

                    switch (((ListItem) item).getIndex()) {
                        case 1: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(6)).getIndoorState1());
                            break;
                        }
                        case 2: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(6)).getIndoorState2());
                            break;
                        }
                        case 3: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(6)).getIndoorState3());
                            break;
                        }
                        case 4: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(6)).getIndoorState4());
                            break;
                        }
                        case 5: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(6)).getIndoorState5());
                            break;
                        }
                        case 6: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(6)).getIndoorState6());
                            break;
                        }
                        case 7: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(6)).getIndoorState7());
                            break;
                        }
                        case 8: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(6)).getIndoorState8());
                            break;
                        }
                        case 9: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(6)).getIndoorState9());
                            break;
                        }
                    }
                }
            }

            // DIX pass for device 7. Index 1 to 6 maps to getDixState1 to getDixState6 of list
            // index 6.
            for (Object item: items) {
                if (((ListItem) item).getDeviceNumber() == 7 && ((ListItem) item).getCategory().compareTo("DIX") == 0) {
                    Logger.debug("#######", "updateListState = 7");
                    switch (((ListItem) item).getIndex()) {
                        case 1: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(6)).getDixState1());
                            break;
                        }
                        case 2: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(6)).getDixState2());
                            break;
                        }
                        case 3: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(6)).getDixState3());
                            break;
                        }
                        case 4: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(6)).getDixState4());
                            break;
                        }
                        case 5: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(6)).getDixState5());
                            break;
                        }
                        case 6: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(6)).getDixState6());
                            break;
                        }
                    }
                }
            }

            // DOX pass for device 7. The rows follow getDoxState1 to getDoxState4 of list index 6.
            // The indicators follow only when securityStatus is 7.
            for (Object item: items) {
                if (((ListItem) item).getDeviceNumber() == 7 && ((ListItem) item).getCategory().compareTo("DOX") == 0) {
                    Logger.debug("#######", "updateListState = 7");

                    switch (((ListItem) item).getIndex()) {
                        case 1: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(6)).getDoxState1());
                            // Channel 1 of device 7: requires securityStatus 7 and retryCount 1.
                            if (leftIcon != null && iconImage != null && securityStatus == 7 && retryCount == 1) {
                                lastResult = ((DeviceConfig) deviceList.get(6)).getDoxState1();
                                if (lastResult == 1) {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.VISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.INVISIBLE);
                                    }
                                }
                                else {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.INVISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            break;
                        }
                        case 2: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(6)).getDoxState2());
                            // Channel 2 of device 7: requires securityStatus 7 and retryCount 2.
                            if (leftIcon != null && iconImage != null && securityStatus == 7 && retryCount == 2) {
                                lastResult = ((DeviceConfig) deviceList.get(6)).getDoxState2();
                                if (lastResult == 1) {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.VISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.INVISIBLE);
                                    }
                                }
                                else {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.INVISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            break;
                        }
                        case 3: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(6)).getDoxState3());
                            // Channel 3 of device 7: requires securityStatus 7 and retryCount 3.
                            if (leftIcon != null && iconImage != null && securityStatus == 7 && retryCount == 3) {
                                lastResult = ((DeviceConfig) deviceList.get(6)).getDoxState3();
                                if (lastResult == 1) {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.VISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.INVISIBLE);
                                    }
                                }
                                else {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.INVISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            break;
                        }
                        case 4: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(6)).getDoxState4());
                            // Channel 4 of device 7: requires securityStatus 7 and retryCount 4.
                            if (leftIcon != null && iconImage != null && securityStatus == 7 && retryCount == 4) {
                                lastResult = ((DeviceConfig) deviceList.get(6)).getDoxState4();
                                if (lastResult == 1) {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.VISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.INVISIBLE);
                                    }
                                }
                                else {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.INVISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Device 8, list index 7. This is the highest device number whose DOX cases compare
        // securityStatus against its own number.
        if (((DeviceConfig) deviceList.get(7)).isActive()) {
            // INDOOR pass for device 8. Index 1 to 9 maps to getIndoorState1 to getIndoorState9 of
            // list index 7.
            for (Object item: items) {
                if (((ListItem) item).getDeviceNumber() == 8 && ((ListItem) item).getCategory().compareTo("INDOOR") == 0) {
                    Logger.debug("#######", "updateListState = 8");

                    switch (((ListItem) item).getIndex()) {
                        case 1: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(7)).getIndoorState1());
                            break;
                        }
                        case 2: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(7)).getIndoorState2());
                            break;
                        }
                        case 3: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(7)).getIndoorState3());
                            break;
                        }
                        case 4: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(7)).getIndoorState4());
                            break;
                        }
                        case 5: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(7)).getIndoorState5());
                            break;
                        }
                        case 6: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(7)).getIndoorState6());
                            break;
                        }
                        case 7: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(7)).getIndoorState7());
                            break;
                        }
                        case 8: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(7)).getIndoorState8());
                            break;
                        }
                        case 9: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(7)).getIndoorState9());
                            break;
                        }
                    }
                }
            }

            // DIX pass for device 8. Index 1 to 6 maps to getDixState1 to getDixState6 of list
            // index 7.
            for (Object item: items) {
                if (((ListItem) item).getDeviceNumber() == 8 && ((ListItem) item).getCategory().compareTo("DIX") == 0) {
                    Logger.debug("#######", "updateListState = 8");
                    switch (((ListItem) item).getIndex()) {
                        case 1: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(7)).getDixState1());
                            break;
                        }
                        case 2: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(7)).getDixState2());
                            break;
                        }
                        case 3: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(7)).getDixState3());
                            break;
                        }
                        case 4: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(7)).getDixState4());
                            break;
                        }
                        case 5: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(7)).getDixState5());
                            break;
                        }
                        case 6: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(7)).getDixState6());
                            break;
                        }
                    }
                }
            }

            // DOX pass for device 8. The rows follow getDoxState1 to getDoxState4 of list index 7.
            // The indicators follow only when securityStatus is 8.
            for (Object item: items) {
                if (((ListItem) item).getDeviceNumber() == 8 && ((ListItem) item).getCategory().compareTo("DOX") == 0) {
                    Logger.debug("#######", "updateListState = 8");

                    switch (((ListItem) item).getIndex()) {
                        case 1: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(7)).getDoxState1());
                            // Channel 1 of device 8: requires securityStatus 8 and retryCount 1.
                            if (leftIcon != null && iconImage != null && securityStatus == 8 && retryCount == 1) {
                                lastResult = ((DeviceConfig) deviceList.get(7)).getDoxState1();
                                if (lastResult == 1) {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.VISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.INVISIBLE);
                                    }
                                }
                                else {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.INVISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            break;
                        }
                        case 2: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(7)).getDoxState2());
                            // Channel 2 of device 8: requires securityStatus 8 and retryCount 2.
                            if (leftIcon != null && iconImage != null && securityStatus == 8 && retryCount == 2) {
                                lastResult = ((DeviceConfig) deviceList.get(7)).getDoxState2();
                                if (lastResult == 1) {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.VISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.INVISIBLE);
                                    }
                                }
                                else {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.INVISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            break;
                        }
                        case 3: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(7)).getDoxState3());
                            // Channel 3 of device 8: requires securityStatus 8 and retryCount 3.
                            if (leftIcon != null && iconImage != null && securityStatus == 8 && retryCount == 3) {
                                lastResult = ((DeviceConfig) deviceList.get(7)).getDoxState3();
                                if (lastResult == 1) {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.VISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.INVISIBLE);
                                    }
                                }
                                else {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.INVISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            break;
                        }
                        case 4: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(7)).getDoxState4());
                            // Channel 4 of device 8: requires securityStatus 8 and retryCount 4. A
                            // securityStatus of 0 or above 18 matches none of the device numbers
                            // used here, so the indicators then stay untouched.
                            if (leftIcon != null && iconImage != null && securityStatus == 8 && retryCount == 4) {
                                lastResult = ((DeviceConfig) deviceList.get(7)).getDoxState4();
                                if (lastResult == 1) {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.VISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.INVISIBLE);
                                    }
                                }
                                else {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.INVISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Device 9, list index 8. From here on, each block still needs its list entry to exist, so
        // a list with exactly 9 entries fails at device 10 after devices 1 to 9 have been
        // refreshed.
        if (((DeviceConfig) deviceList.get(8)).isActive()) {
            // INDOOR pass for device 9. Index 1 to 9 maps to getIndoorState1 to getIndoorState9 of
            // list index 8.
            for (Object item: items) {
                if (((ListItem) item).getDeviceNumber() == 9 && ((ListItem) item).getCategory().compareTo("INDOOR") == 0) {
                    Logger.debug("#######", "updateListState = 9");

                    switch (((ListItem) item).getIndex()) {
                        case 1: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(8)).getIndoorState1());
                            break;
                        }
                        case 2: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(8)).getIndoorState2());
                            break;
                        }
                        case 3: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(8)).getIndoorState3());
                            break;
                        }
                        case 4: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(8)).getIndoorState4());
                            break;
                        }
                        case 5: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(8)).getIndoorState5());
                            break;
                        }
                        case 6: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(8)).getIndoorState6());
                            break;
                        }
                        case 7: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(8)).getIndoorState7());
                            break;
                        }
                        case 8: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(8)).getIndoorState8());
                            break;
                        }
                        case 9: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(8)).getIndoorState9());
                            break;
                        }
                    }
                }
            }

            // DIX pass for device 9. Index 1 to 6 maps to getDixState1 to getDixState6 of list
            // index 8.
            for (Object item: items) {
                if (((ListItem) item).getDeviceNumber() == 9 && ((ListItem) item).getCategory().compareTo("DIX") == 0) {
                    Logger.debug("#######", "updateListState = 9");
                    switch (((ListItem) item).getIndex()) {
                        case 1: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(8)).getDixState1());
                            break;
                        }
                        case 2: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(8)).getDixState2());
                            break;
                        }
                        case 3: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(8)).getDixState3());
                            break;
                        }
                        case 4: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(8)).getDixState4());
                            break;
                        }
                        case 5: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(8)).getDixState5());
                            break;
                        }
                        case 6: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(8)).getDixState6());
                            break;
                        }
                    }
                }
            }

            // DOX pass for device 9. Index 1 to 4 sets the row from getDoxState1 to getDoxState4
            // of list index 8; other indexes leave the row unchanged.
            for (Object item: items) {
                if (((ListItem) item).getDeviceNumber() == 9 && ((ListItem) item).getCategory().compareTo("DOX") == 0) {
                    Logger.debug("#######", "updateListState = 9");

                    switch (((ListItem) item).getIndex()) {
                        case 1: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(8)).getDoxState1());
                            if (leftIcon != null && iconImage != null && securityStatus == 1 && retryCount == 1) {
                                lastResult = ((DeviceConfig) deviceList.get(8)).getDoxState1();
                                if (lastResult == 1) {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.VISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.INVISIBLE);
                                    }
                                }
                                else {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.INVISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            break;
                        }
                        case 2: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(8)).getDoxState2());
                            if (leftIcon != null && iconImage != null && securityStatus == 1 && retryCount == 2) {
                                lastResult = ((DeviceConfig) deviceList.get(8)).getDoxState2();
                                if (lastResult == 1) {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.VISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.INVISIBLE);
                                    }
                                }
                                else {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.INVISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            break;
                        }
                        case 3: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(8)).getDoxState3());
                            if (leftIcon != null && iconImage != null && securityStatus == 1 && retryCount == 3) {
                                lastResult = ((DeviceConfig) deviceList.get(8)).getDoxState3();
                                if (lastResult == 1) {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.VISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.INVISIBLE);
                                    }
                                }
                                else {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.INVISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            break;
                        }
                        case 4: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(8)).getDoxState4());
                            if (leftIcon != null && iconImage != null && securityStatus == 1 && retryCount == 4) {
                                lastResult = ((DeviceConfig) deviceList.get(0)).getDoxState4();
                                if (lastResult == 1) {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.VISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.INVISIBLE);
                                    }
                                }
                                else {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.INVISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Device 10, list index 9. The block is skipped while the configuration is inactive, and
        // the rows keep their last state.
        if (((DeviceConfig) deviceList.get(9)).isActive()) {
            // INDOOR pass for device 10. Index 1 to 9 maps to getIndoorState1 to getIndoorState9
            // of list index 9.
            for (Object item: items) {
                if (((ListItem) item).getDeviceNumber() == 10 && ((ListItem) item).getCategory().compareTo("INDOOR") == 0) {
                    Logger.debug("#######", "updateListState = 10");

                    switch (((ListItem) item).getIndex()) {
                        case 1: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(9)).getIndoorState1());
                            break;
                        }
                        case 2: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(9)).getIndoorState2());
                            break;
                        }
                        case 3: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(9)).getIndoorState3());
                            break;
                        }
                        case 4: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(9)).getIndoorState4());
                            break;
                        }
                        case 5: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(9)).getIndoorState5());
                            break;
                        }
                        case 6: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(9)).getIndoorState6());
                            break;
                        }
                        case 7: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(9)).getIndoorState7());
                            break;
                        }
                        case 8: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(9)).getIndoorState8());
                            break;
                        }
                        case 9: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(9)).getIndoorState9());
                            break;
                        }
                    }
                }
            }

            // DIX pass for device 10. Index 1 to 6 maps to getDixState1 to getDixState6 of list
            // index 9.
            for (Object item: items) {
                if (((ListItem) item).getDeviceNumber() == 10 && ((ListItem) item).getCategory().compareTo("DIX") == 0) {
                    Logger.debug("#######", "updateListState = 10");
                    switch (((ListItem) item).getIndex()) {
                        case 1: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(9)).getDixState1());
                            break;
                        }
                        case 2: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(9)).getDixState2());
                            break;
                        }
                        case 3: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(9)).getDixState3());
                            break;
                        }
                        case 4: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(9)).getDixState4());
                            break;
                        }
                        case 5: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(9)).getDixState5());
                            break;
                        }
                        case 6: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(9)).getDixState6());
                            break;
                        }
                    }
                }
            }

            // DOX pass for device 10. Index 1 to 4 sets the row from getDoxState1 to getDoxState4
            // of list index 9.
            for (Object item: items) {
                if (((ListItem) item).getDeviceNumber() == 10 && ((ListItem) item).getCategory().compareTo("DOX") == 0) {
                    Logger.debug("#######", "updateListState = 10");

                    switch (((ListItem) item).getIndex()) {
                        case 1: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(9)).getDoxState1());
                            if (leftIcon != null && iconImage != null && securityStatus == 1 && retryCount == 1) {
                                lastResult = ((DeviceConfig) deviceList.get(9)).getDoxState1();
                                if (lastResult == 1) {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.VISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.INVISIBLE);
                                    }
                                }
                                else {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.INVISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            break;
                        }
                        case 2: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(9)).getDoxState2());
                            if (leftIcon != null && iconImage != null && securityStatus == 1 && retryCount == 2) {
                                lastResult = ((DeviceConfig) deviceList.get(9)).getDoxState2();
                                if (lastResult == 1) {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.VISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.INVISIBLE);
                                    }
                                }
                                else {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.INVISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            break;
                        }
                        case 3: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(9)).getDoxState3());
                            if (leftIcon != null && iconImage != null && securityStatus == 1 && retryCount == 3) {
                                lastResult = ((DeviceConfig) deviceList.get(9)).getDoxState3();
                                if (lastResult == 1) {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.VISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.INVISIBLE);
                                    }
                                }
                                else {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.INVISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            break;
                        }
                        case 4: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(9)).getDoxState4());
                            if (leftIcon != null && iconImage != null && securityStatus == 1 && retryCount == 4) {
                                lastResult = ((DeviceConfig) deviceList.get(0)).getDoxState4();
                                if (lastResult == 1) {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.VISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.INVISIBLE);
                                    }
                                }
                                else {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.INVISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Device 11, list index 10. Two-digit device numbers work the same way: the row number is
        // always the list index plus one.
        if (((DeviceConfig) deviceList.get(10)).isActive()) {
            // INDOOR pass for device 11. Index 1 to 9 maps to getIndoorState1 to getIndoorState9
            // of list index 10.
            for (Object item: items) {
                if (((ListItem) item).getDeviceNumber() == 11 && ((ListItem) item).getCategory().compareTo("INDOOR") == 0) {
                    Logger.debug("#######", "updateListState = 11");

                    switch (((ListItem) item).getIndex()) {
                        case 1: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(10)).getIndoorState1());
                            break;
                        }
                        case 2: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(10)).getIndoorState2());
                            break;
                        }
                        case 3: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(10)).getIndoorState3());
                            break;
                        }
                        case 4: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(10)).getIndoorState4());
                            break;
                        }
                        case 5: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(10)).getIndoorState5());
                            break;
                        }
                        case 6: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(10)).getIndoorState6());
                            break;
                        }
                        case 7: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(10)).getIndoorState7());
                            break;
                        }
                        case 8: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(10)).getIndoorState8());
                            break;
                        }
                        case 9: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(10)).getIndoorState9());
                            break;
                        }
                    }
                }
            }

            // DIX pass for device 11. Index 1 to 6 maps to getDixState1 to getDixState6 of list
            // index 10.
            for (Object item: items) {
                if (((ListItem) item).getDeviceNumber() == 11 && ((ListItem) item).getCategory().compareTo("DIX") == 0) {
                    Logger.debug("#######", "updateListState = 11");
                    switch (((ListItem) item).getIndex()) {
                        case 1: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(10)).getDixState1());
                            break;
                        }
                        case 2: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(10)).getDixState2());
                            break;
                        }
                        case 3: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(10)).getDixState3());
                            break;
                        }
                        case 4: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(10)).getDixState4());
                            break;
                        }
                        case 5: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(10)).getDixState5());
                            break;
                        }
                        case 6: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(10)).getDixState6());
                            break;
                        }
                    }
                }
            }

            // DOX pass for device 11. Index 1 to 4 sets the row from getDoxState1 to getDoxState4
            // of list index 10.
            for (Object item: items) {
                if (((ListItem) item).getDeviceNumber() == 11 && ((ListItem) item).getCategory().compareTo("DOX") == 0) {
                    Logger.debug("#######", "updateListState = 11");

                    switch (((ListItem) item).getIndex()) {
                        case 1: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(10)).getDoxState1());
                            if (leftIcon != null && iconImage != null && securityStatus == 1 && retryCount == 1) {
                                lastResult = ((DeviceConfig) deviceList.get(10)).getDoxState1();
                                if (lastResult == 1) {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.VISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.INVISIBLE);
                                    }
                                }
                                else {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.INVISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            break;
                        }
                        case 2: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(10)).getDoxState2());
                            if (leftIcon != null && iconImage != null && securityStatus == 1 && retryCount == 2) {
                                lastResult = ((DeviceConfig) deviceList.get(10)).getDoxState2();
                                if (lastResult == 1) {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.VISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.INVISIBLE);
                                    }
                                }
                                else {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.INVISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            break;
                        }
                        case 3: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(10)).getDoxState3());
                            if (leftIcon != null && iconImage != null && securityStatus == 1 && retryCount == 3) {
                                lastResult = ((DeviceConfig) deviceList.get(10)).getDoxState3();
                                if (lastResult == 1) {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.VISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.INVISIBLE);
                                    }
                                }
                                else {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.INVISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            break;
                        }
                        case 4: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(10)).getDoxState4());
                            if (leftIcon != null && iconImage != null && securityStatus == 1 && retryCount == 4) {
                                lastResult = ((DeviceConfig) deviceList.get(0)).getDoxState4();
                                if (lastResult == 1) {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.VISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.INVISIBLE);
                                    }
                                }
                                else {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.INVISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Device 12, list index 11. It is refreshed independently of the other devices' active
        // flags.
        if (((DeviceConfig) deviceList.get(11)).isActive()) {
            // INDOOR pass for device 12. Index 1 to 9 maps to getIndoorState1 to getIndoorState9
            // of list index 11.
            for (Object item: items) {
                if (((ListItem) item).getDeviceNumber() == 12 && ((ListItem) item).getCategory().compareTo("INDOOR") == 0) {
                    Logger.debug("#######", "updateListState = 12");

                    switch (((ListItem) item).getIndex()) {
                        case 1: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(11)).getIndoorState1());
                            break;
                        }
                        case 2: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(11)).getIndoorState2());
                            break;
                        }
                        case 3: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(11)).getIndoorState3());
                            break;
                        }
                        case 4: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(11)).getIndoorState4());
                            break;
                        }
                        case 5: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(11)).getIndoorState5());
                            break;
                        }
                        case 6: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(11)).getIndoorState6());
                            break;
                        }
                        case 7: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(11)).getIndoorState7());
                            break;
                        }
                        case 8: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(11)).getIndoorState8());
                            break;
                        }
                        case 9: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(11)).getIndoorState9());
                            break;
                        }
                    }
                }
            }

            // DIX pass for device 12. Index 1 to 6 maps to getDixState1 to getDixState6 of list
            // index 11.
            for (Object item: items) {
                if (((ListItem) item).getDeviceNumber() == 12 && ((ListItem) item).getCategory().compareTo("DIX") == 0) {
                    Logger.debug("#######", "updateListState = 12");
                    switch (((ListItem) item).getIndex()) {
                        case 1: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(11)).getDixState1());
                            break;
                        }
                        case 2: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(11)).getDixState2());
                            break;
                        }
                        case 3: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(11)).getDixState3());
                            break;
                        }
                        case 4: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(11)).getDixState4());
                            break;
                        }
                        case 5: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(11)).getDixState5());
                            break;
                        }
                        case 6: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(11)).getDixState6());
                            break;
                        }
                    }
                }
            }

            // DOX pass for device 12. Index 1 to 4 sets the row from getDoxState1 to getDoxState4
            // of list index 11.
            for (Object item: items) {
                if (((ListItem) item).getDeviceNumber() == 12 && ((ListItem) item).getCategory().compareTo("DOX") == 0) {
                    Logger.debug("#######", "updateListState = 12");

                    switch (((ListItem) item).getIndex()) {
                        case 1: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(11)).getDoxState1());
                            if (leftIcon != null && iconImage != null && securityStatus == 1 && retryCount == 1) {
                                lastResult = ((DeviceConfig) deviceList.get(11)).getDoxState1();
                                if (lastResult == 1) {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.VISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.INVISIBLE);
                                    }
                                }
                                else {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.INVISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            break;
                        }
                        case 2: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(11)).getDoxState2());
                            if (leftIcon != null && iconImage != null && securityStatus == 1 && retryCount == 2) {
                                lastResult = ((DeviceConfig) deviceList.get(11)).getDoxState2();
                                if (lastResult == 1) {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.VISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.INVISIBLE);
                                    }
                                }
                                else {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.INVISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            break;
                        }
                        case 3: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(11)).getDoxState3());
                            if (leftIcon != null && iconImage != null && securityStatus == 1 && retryCount == 3) {
                                lastResult = ((DeviceConfig) deviceList.get(11)).getDoxState3();
                                if (lastResult == 1) {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.VISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.INVISIBLE);
                                    }
                                }
                                else {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.INVISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            break;
                        }
                        case 4: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(11)).getDoxState4());
                            if (leftIcon != null && iconImage != null && securityStatus == 1 && retryCount == 4) {
                                lastResult = ((DeviceConfig) deviceList.get(0)).getDoxState4();
                                if (lastResult == 1) {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.VISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.INVISIBLE);
                                    }
                                }
                                else {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.INVISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Device 13, list index 12. An inactive configuration leaves its rows unchanged.
        if (((DeviceConfig) deviceList.get(12)).isActive()) {
            // INDOOR pass for device 13. Index 1 to 9 maps to getIndoorState1 to getIndoorState9
            // of list index 12.
            for (Object item: items) {
                if (((ListItem) item).getDeviceNumber() == 13 && ((ListItem) item).getCategory().compareTo("INDOOR") == 0) {
                    Logger.debug("#######", "updateListState = 13");

                    switch (((ListItem) item).getIndex()) {
                        case 1: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(12)).getIndoorState1());
                            break;
                        }
                        case 2: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(12)).getIndoorState2());
                            break;
                        }
                        case 3: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(12)).getIndoorState3());
                            break;
                        }
                        case 4: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(12)).getIndoorState4());
                            break;
                        }
                        case 5: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(12)).getIndoorState5());
                            break;
                        }
                        case 6: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(12)).getIndoorState6());
                            break;
                        }
                        case 7: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(12)).getIndoorState7());
                            break;
                        }
                        case 8: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(12)).getIndoorState8());
                            break;
                        }
                        case 9: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(12)).getIndoorState9());
                            break;
                        }
                    }
                }
            }

            // DIX pass for device 13. Index 1 to 6 maps to getDixState1 to getDixState6 of list
            // index 12.
            for (Object item: items) {
                if (((ListItem) item).getDeviceNumber() == 13 && ((ListItem) item).getCategory().compareTo("DIX") == 0) {
                    Logger.debug("#######", "updateListState = 13");
                    switch (((ListItem) item).getIndex()) {
                        case 1: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(12)).getDixState1());
                            break;
                        }
                        case 2: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(12)).getDixState2());
                            break;
                        }
                        case 3: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(12)).getDixState3());
                            break;
                        }
                        case 4: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(12)).getDixState4());
                            break;
                        }
                        case 5: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(12)).getDixState5());
                            break;
                        }
                        case 6: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(12)).getDixState6());
                            break;
                        }
                    }
                }
            }

            // DOX pass for device 13. Index 1 to 4 sets the row from getDoxState1 to getDoxState4
            // of list index 12.
            for (Object item: items) {
                if (((ListItem) item).getDeviceNumber() == 13 && ((ListItem) item).getCategory().compareTo("DOX") == 0) {
                    Logger.debug("#######", "updateListState = 13");

                    switch (((ListItem) item).getIndex()) {
                        case 1: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(12)).getDoxState1());
                            if (leftIcon != null && iconImage != null && securityStatus == 1 && retryCount == 1) {
                                lastResult = ((DeviceConfig) deviceList.get(12)).getDoxState1();
                                if (lastResult == 1) {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.VISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.INVISIBLE);
                                    }
                                }
                                else {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.INVISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            break;
                        }
                        case 2: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(12)).getDoxState2());
                            if (leftIcon != null && iconImage != null && securityStatus == 1 && retryCount == 2) {
                                lastResult = ((DeviceConfig) deviceList.get(12)).getDoxState2();
                                if (lastResult == 1) {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.VISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.INVISIBLE);
                                    }
                                }
                                else {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.INVISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            break;
                        }
                        case 3: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(12)).getDoxState3());
                            if (leftIcon != null && iconImage != null && securityStatus == 1 && retryCount == 3) {
                                lastResult = ((DeviceConfig) deviceList.get(12)).getDoxState3();
                                if (lastResult == 1) {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.VISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.INVISIBLE);
                                    }
                                }
                                else {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.INVISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            break;
                        }
                        case 4: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(12)).getDoxState4());
                            if (leftIcon != null && iconImage != null && securityStatus == 1 && retryCount == 4) {
                                lastResult = ((DeviceConfig) deviceList.get(0)).getDoxState4();
                                if (lastResult == 1) {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.VISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.INVISIBLE);
                                    }
                                }
                                else {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.INVISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Device 14, list index 13. An inactive configuration leaves its rows unchanged.
        if (((DeviceConfig) deviceList.get(13)).isActive()) {
            // INDOOR pass for device 14. Index 1 to 9 maps to getIndoorState1 to getIndoorState9
            // of list index 13.
            for (Object item: items) {
                if (((ListItem) item).getDeviceNumber() == 14 && ((ListItem) item).getCategory().compareTo("INDOOR") == 0) {
                    Logger.debug("#######", "updateListState = 14");

                    switch (((ListItem) item).getIndex()) {
                        case 1: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(13)).getIndoorState1());
                            break;
                        }
                        case 2: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(13)).getIndoorState2());
                            break;
                        }
                        case 3: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(13)).getIndoorState3());
                            break;
                        }
                        case 4: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(13)).getIndoorState4());
                            break;
                        }
                        case 5: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(13)).getIndoorState5());
                            break;
                        }
                        case 6: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(13)).getIndoorState6());
                            break;
                        }
                        case 7: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(13)).getIndoorState7());
                            break;
                        }
                        case 8: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(13)).getIndoorState8());
                            break;
                        }
                        case 9: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(13)).getIndoorState9());
                            break;
                        }
                    }
                }
            }

            // DIX pass for device 14. Index 1 to 6 maps to getDixState1 to getDixState6 of list
            // index 13.
            for (Object item: items) {
                if (((ListItem) item).getDeviceNumber() == 14 && ((ListItem) item).getCategory().compareTo("DIX") == 0) {
                    Logger.debug("#######", "updateListState = 14");
                    switch (((ListItem) item).getIndex()) {
                        case 1: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(13)).getDixState1());
                            break;
                        }
                        case 2: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(13)).getDixState2());
                            break;
                        }
                        case 3: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(13)).getDixState3());
                            break;
                        }
                        case 4: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(13)).getDixState4());
                            break;
                        }
                        case 5: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(13)).getDixState5());
                            break;
                        }
                        case 6: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(13)).getDixState6());
                            break;
                        }
                    }
                }
            }

            // DOX pass for device 14. Index 1 to 4 sets the row from getDoxState1 to getDoxState4
            // of list index 13.
            for (Object item: items) {
                if (((ListItem) item).getDeviceNumber() == 14 && ((ListItem) item).getCategory().compareTo("DOX") == 0) {
                    Logger.debug("#######", "updateListState = 14");

                    switch (((ListItem) item).getIndex()) {
                        case 1: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(13)).getDoxState1());
                            if (leftIcon != null && iconImage != null && securityStatus == 1 && retryCount == 1) {
                                lastResult = ((DeviceConfig) deviceList.get(13)).getDoxState1();
                                if (lastResult == 1) {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.VISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.INVISIBLE);
                                    }
                                }
                                else {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.INVISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            break;
                        }
                        case 2: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(13)).getDoxState2());
                            if (leftIcon != null && iconImage != null && securityStatus == 1 && retryCount == 2) {
                                lastResult = ((DeviceConfig) deviceList.get(13)).getDoxState2();
                                if (lastResult == 1) {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.VISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.INVISIBLE);
                                    }
                                }
                                else {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.INVISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            break;
                        }
                        case 3: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(13)).getDoxState3());
                            if (leftIcon != null && iconImage != null && securityStatus == 1 && retryCount == 3) {
                                lastResult = ((DeviceConfig) deviceList.get(13)).getDoxState3();
                                if (lastResult == 1) {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.VISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.INVISIBLE);
                                    }
                                }
                                else {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.INVISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            break;
                        }
                        case 4: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(13)).getDoxState4());
                            if (leftIcon != null && iconImage != null && securityStatus == 1 && retryCount == 4) {
                                lastResult = ((DeviceConfig) deviceList.get(0)).getDoxState4();
                                if (lastResult == 1) {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.VISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.INVISIBLE);
                                    }
                                }
                                else {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.INVISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Device 15, list index 14. An inactive configuration leaves its rows unchanged.
        if (((DeviceConfig) deviceList.get(14)).isActive()) {
            // INDOOR pass for device 15. Index 1 to 9 maps to getIndoorState1 to getIndoorState9
            // of list index 14.
            for (Object item: items) {
                if (((ListItem) item).getDeviceNumber() == 15 && ((ListItem) item).getCategory().compareTo("INDOOR") == 0) {
                    Logger.debug("#######", "updateListState = 15");

                    switch (((ListItem) item).getIndex()) {
                        case 1: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(14)).getIndoorState1());
                            break;
                        }
                        case 2: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(14)).getIndoorState2());
                            break;
                        }
                        case 3: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(14)).getIndoorState3());
                            break;
                        }
                        case 4: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(14)).getIndoorState4());
                            break;
                        }
                        case 5: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(14)).getIndoorState5());
                            break;
                        }
                        case 6: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(14)).getIndoorState6());
                            break;
                        }
                        case 7: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(14)).getIndoorState7());
                            break;
                        }
                        case 8: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(14)).getIndoorState8());
                            break;
                        }
                        case 9: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(14)).getIndoorState9());
                            break;
                        }
                    }
                }
            }

            // DIX pass for device 15. Index 1 to 6 maps to getDixState1 to getDixState6 of list
            // index 14.
            for (Object item: items) {
                if (((ListItem) item).getDeviceNumber() == 15 && ((ListItem) item).getCategory().compareTo("DIX") == 0) {
                    Logger.debug("#######", "updateListState = 15");
                    switch (((ListItem) item).getIndex()) {
                        case 1: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(14)).getDixState1());
                            break;
                        }
                        case 2: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(14)).getDixState2());
                            break;
                        }
                        case 3: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(14)).getDixState3());
                            break;
                        }
                        case 4: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(14)).getDixState4());
                            break;
                        }
                        case 5: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(14)).getDixState5());
                            break;
                        }
                        case 6: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(14)).getDixState6());
                            break;
                        }
                    }
                }
            }

            // DOX pass for device 15. Index 1 to 4 sets the row from getDoxState1 to getDoxState4
            // of list index 14.
            for (Object item: items) {
                if (((ListItem) item).getDeviceNumber() == 15 && ((ListItem) item).getCategory().compareTo("DOX") == 0) {
                    Logger.debug("#######", "updateListState = 15");

                    switch (((ListItem) item).getIndex()) {
                        case 1: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(14)).getDoxState1());
                            if (leftIcon != null && iconImage != null && securityStatus == 1 && retryCount == 1) {
                                lastResult = ((DeviceConfig) deviceList.get(14)).getDoxState1();
                                if (lastResult == 1) {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.VISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.INVISIBLE);
                                    }
                                }
                                else {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.INVISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            break;
                        }
                        case 2: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(14)).getDoxState2());
                            if (leftIcon != null && iconImage != null && securityStatus == 1 && retryCount == 2) {
                                lastResult = ((DeviceConfig) deviceList.get(14)).getDoxState2();
                                if (lastResult == 1) {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.VISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.INVISIBLE);
                                    }
                                }
                                else {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.INVISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            break;
                        }
                        case 3: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(14)).getDoxState3());
                            if (leftIcon != null && iconImage != null && securityStatus == 1 && retryCount == 3) {
                                lastResult = ((DeviceConfig) deviceList.get(14)).getDoxState3();
                                if (lastResult == 1) {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.VISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.INVISIBLE);
                                    }
                                }
                                else {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.INVISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            break;
                        }
                        case 4: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(14)).getDoxState4());
                            if (leftIcon != null && iconImage != null && securityStatus == 1 && retryCount == 4) {
                                lastResult = ((DeviceConfig) deviceList.get(0)).getDoxState4();
                                if (lastResult == 1) {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.VISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.INVISIBLE);
                                    }
                                }
                                else {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.INVISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Device 16, list index 15. An inactive configuration leaves its rows unchanged.
        if (((DeviceConfig) deviceList.get(15)).isActive()) {
            // INDOOR pass for device 16. Index 1 to 9 maps to getIndoorState1 to getIndoorState9
            // of list index 15.
            for (Object item: items) {
                if (((ListItem) item).getDeviceNumber() == 16 && ((ListItem) item).getCategory().compareTo("INDOOR") == 0) {
                    Logger.debug("#######", "updateListState = 16");

                    switch (((ListItem) item).getIndex()) {
                        case 1: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(15)).getIndoorState1());
                            break;
                        }
                        case 2: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(15)).getIndoorState2());
                            break;
                        }
                        case 3: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(15)).getIndoorState3());
                            break;
                        }
                        case 4: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(15)).getIndoorState4());
                            break;
                        }
                        case 5: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(15)).getIndoorState5());
                            break;
                        }
                        case 6: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(15)).getIndoorState6());
                            break;
                        }
                        case 7: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(15)).getIndoorState7());
                            break;
                        }
                        case 8: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(15)).getIndoorState8());
                            break;
                        }
                        case 9: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(15)).getIndoorState9());
                            break;
                        }
                    }
                }
            }

            // DIX pass for device 16. Index 1 to 6 maps to getDixState1 to getDixState6 of list
            // index 15.
            for (Object item: items) {
                if (((ListItem) item).getDeviceNumber() == 16 && ((ListItem) item).getCategory().compareTo("DIX") == 0) {
                    Logger.debug("#######", "updateListState = 16");
                    switch (((ListItem) item).getIndex()) {
                        case 1: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(15)).getDixState1());
                            break;
                        }
                        case 2: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(15)).getDixState2());
                            break;
                        }
                        case 3: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(15)).getDixState3());
                            break;
                        }
                        case 4: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(15)).getDixState4());
                            break;
                        }
                        case 5: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(15)).getDixState5());
                            break;
                        }
                        case 6: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(15)).getDixState6());
                            break;
                        }
                    }
                }
            }

            // DOX pass for device 16. Index 1 to 4 sets the row from getDoxState1 to getDoxState4
            // of list index 15.
            for (Object item: items) {
                if (((ListItem) item).getDeviceNumber() == 16 && ((ListItem) item).getCategory().compareTo("DOX") == 0) {
                    Logger.debug("#######", "updateListState = 16");

                    switch (((ListItem) item).getIndex()) {
                        case 1: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(15)).getDoxState1());
                            if (leftIcon != null && iconImage != null && securityStatus == 1 && retryCount == 1) {
                                lastResult = ((DeviceConfig) deviceList.get(15)).getDoxState1();
                                if (lastResult == 1) {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.VISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.INVISIBLE);
                                    }
                                }
                                else {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.INVISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            break;
                        }
                        case 2: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(15)).getDoxState2());
                            if (leftIcon != null && iconImage != null && securityStatus == 1 && retryCount == 2) {
                                lastResult = ((DeviceConfig) deviceList.get(15)).getDoxState2();
                                if (lastResult == 1) {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.VISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.INVISIBLE);
                                    }
                                }
                                else {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.INVISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            break;
                        }
                        case 3: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(15)).getDoxState3());
                            if (leftIcon != null && iconImage != null && securityStatus == 1 && retryCount == 3) {
                                lastResult = ((DeviceConfig) deviceList.get(15)).getDoxState3();
                                if (lastResult == 1) {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.VISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.INVISIBLE);
                                    }
                                }
                                else {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.INVISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            break;
                        }
                        case 4: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(15)).getDoxState4());
                            if (leftIcon != null && iconImage != null && securityStatus == 1 && retryCount == 4) {
                                lastResult = ((DeviceConfig) deviceList.get(0)).getDoxState4();
                                if (lastResult == 1) {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.VISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.INVISIBLE);
                                    }
                                }
                                else {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.INVISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Device 17, list index 16. An inactive configuration leaves its rows unchanged.
        if (((DeviceConfig) deviceList.get(16)).isActive()) {
            // INDOOR pass for device 17. Index 1 to 9 maps to getIndoorState1 to getIndoorState9
            // of list index 16.
            for (Object item: items) {
                if (((ListItem) item).getDeviceNumber() == 17 && ((ListItem) item).getCategory().compareTo("INDOOR") == 0) {
                    Logger.debug("#######", "updateListState = 17");

                    switch (((ListItem) item).getIndex()) {
                        case 1: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(16)).getIndoorState1());
                            break;
                        }
                        case 2: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(16)).getIndoorState2());
                            break;
                        }
                        case 3: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(16)).getIndoorState3());
                            break;
                        }
                        case 4: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(16)).getIndoorState4());
                            break;
                        }
                        case 5: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(16)).getIndoorState5());
                            break;
                        }
                        case 6: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(16)).getIndoorState6());
                            break;
                        }
                        case 7: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(16)).getIndoorState7());
                            break;
                        }
                        case 8: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(16)).getIndoorState8());
                            break;
                        }
                        case 9: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(16)).getIndoorState9());
                            break;
                        }
                    }
                }
            }

            // DIX pass for device 17. Index 1 to 6 maps to getDixState1 to getDixState6 of list
            // index 16.
            for (Object item: items) {
                if (((ListItem) item).getDeviceNumber() == 17 && ((ListItem) item).getCategory().compareTo("DIX") == 0) {
                    Logger.debug("#######", "updateListState = 17");
                    switch (((ListItem) item).getIndex()) {
                        case 1: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(16)).getDixState1());
                            break;
                        }
                        case 2: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(16)).getDixState2());
                            break;
                        }
                        case 3: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(16)).getDixState3());
                            break;
                        }
                        case 4: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(16)).getDixState4());
                            break;
                        }
                        case 5: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(16)).getDixState5());
                            break;
                        }
                        case 6: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(16)).getDixState6());
                            break;
                        }
                    }
                }
            }

            // DOX pass for device 17. Index 1 to 4 sets the row from getDoxState1 to getDoxState4
            // of list index 16.
            for (Object item: items) {
                if (((ListItem) item).getDeviceNumber() == 17 && ((ListItem) item).getCategory().compareTo("DOX") == 0) {
                    Logger.debug("#######", "updateListState = 17");

                    switch (((ListItem) item).getIndex()) {
                        case 1: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(16)).getDoxState1());
                            if (leftIcon != null && iconImage != null && securityStatus == 1 && retryCount == 1) {
                                lastResult = ((DeviceConfig) deviceList.get(16)).getDoxState1();
                                if (lastResult == 1) {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.VISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.INVISIBLE);
                                    }
                                }
                                else {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.INVISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            break;
                        }
                        case 2: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(16)).getDoxState2());
                            if (leftIcon != null && iconImage != null && securityStatus == 1 && retryCount == 2) {
                                lastResult = ((DeviceConfig) deviceList.get(16)).getDoxState2();
                                if (lastResult == 1) {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.VISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.INVISIBLE);
                                    }
                                }
                                else {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.INVISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            break;
                        }
                        case 3: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(16)).getDoxState3());
                            if (leftIcon != null && iconImage != null && securityStatus == 1 && retryCount == 3) {
                                lastResult = ((DeviceConfig) deviceList.get(16)).getDoxState3();
                                if (lastResult == 1) {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.VISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.INVISIBLE);
                                    }
                                }
                                else {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.INVISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            break;
                        }
                        case 4: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(16)).getDoxState4());
                            if (leftIcon != null && iconImage != null && securityStatus == 1 && retryCount == 4) {
                                lastResult = ((DeviceConfig) deviceList.get(0)).getDoxState4();
                                if (lastResult == 1) {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.VISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.INVISIBLE);
                                    }
                                }
                                else {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.INVISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Device 18, list index 17: the highest index read, which is why deviceList needs at least
        // 18 entries. Rows with a device number above 18 or below 1 are never updated by this
        // method.
        if (((DeviceConfig) deviceList.get(17)).isActive()) {
            // INDOOR pass for device 18. Index 1 to 9 maps to getIndoorState1 to getIndoorState9
            // of list index 17.
            for (Object item: items) {
                if (((ListItem) item).getDeviceNumber() == 18 && ((ListItem) item).getCategory().compareTo("INDOOR") == 0) {
                    Logger.debug("#######", "updateListState = 18");

                    switch (((ListItem) item).getIndex()) {
                        case 1: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(17)).getIndoorState1());
                            break;
                        }
                        case 2: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(17)).getIndoorState2());
                            break;
                        }
                        case 3: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(17)).getIndoorState3());
                            break;
                        }
                        case 4: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(17)).getIndoorState4());
                            break;
                        }
                        case 5: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(17)).getIndoorState5());
                            break;
                        }
                        case 6: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(17)).getIndoorState6());
                            break;
                        }
                        case 7: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(17)).getIndoorState7());
                            break;
                        }
                        case 8: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(17)).getIndoorState8());
                            break;
                        }
                        case 9: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(17)).getIndoorState9());
                            break;
                        }
                    }
                }
            }

            // DIX pass for device 18. Index 1 to 6 maps to getDixState1 to getDixState6 of list
            // index 17.
            for (Object item: items) {
                if (((ListItem) item).getDeviceNumber() == 18 && ((ListItem) item).getCategory().compareTo("DIX") == 0) {
                    Logger.debug("#######", "updateListState = 18");
                    switch (((ListItem) item).getIndex()) {
                        case 1: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(17)).getDixState1());
                            break;
                        }
                        case 2: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(17)).getDixState2());
                            break;
                        }
                        case 3: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(17)).getDixState3());
                            break;
                        }
                        case 4: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(17)).getDixState4());
                            break;
                        }
                        case 5: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(17)).getDixState5());
                            break;
                        }
                        case 6: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(17)).getDixState6());
                            break;
                        }
                    }
                }
            }

            // DOX pass for device 18. Index 1 to 4 sets the row from getDoxState1 to getDoxState4
            // of list index 17.
            for (Object item: items) {
                if (((ListItem) item).getDeviceNumber() == 18 && ((ListItem) item).getCategory().compareTo("DOX") == 0) {
                    Logger.debug("#######", "updateListState = 18");

                    switch (((ListItem) item).getIndex()) {
                        case 1: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(17)).getDoxState1());
                            if (leftIcon != null && iconImage != null && securityStatus == 1 && retryCount == 1) {
                                lastResult = ((DeviceConfig) deviceList.get(17)).getDoxState1();
                                if (lastResult == 1) {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.VISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.INVISIBLE);
                                    }
                                }
                                else {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.INVISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            break;
                        }
                        case 2: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(17)).getDoxState2());
                            if (leftIcon != null && iconImage != null && securityStatus == 1 && retryCount == 2) {
                                lastResult = ((DeviceConfig) deviceList.get(17)).getDoxState2();
                                if (lastResult == 1) {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.VISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.INVISIBLE);
                                    }
                                }
                                else {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.INVISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            break;
                        }
                        case 3: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(17)).getDoxState3());
                            if (leftIcon != null && iconImage != null && securityStatus == 1 && retryCount == 3) {
                                lastResult = ((DeviceConfig) deviceList.get(17)).getDoxState3();
                                if (lastResult == 1) {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.VISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.INVISIBLE);
                                    }
                                }
                                else {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.INVISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            break;
                        }
                        case 4: {
                            ((ListItem) item).setState(((DeviceConfig) deviceList.get(17)).getDoxState4());
                            if (leftIcon != null && iconImage != null && securityStatus == 1 && retryCount == 4) {
                                lastResult = ((DeviceConfig) deviceList.get(0)).getDoxState4();
                                if (lastResult == 1) {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.VISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.INVISIBLE);
                                    }
                                }
                                else {
                                    if (leftIcon != null) {
                                        leftIcon.setVisibility(View.INVISIBLE);
                                    }
                                    if (iconImage != null) {
                                        iconImage.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // The setState calls above change only the row objects; the list on screen shows them only
        // after this call. It runs once, after all 18 devices, so the rows redraw together rather
        // than once per device. Because it sits at the end, an exception in any earlier block
        // skips it.
        adapter.notifyDataSetChanged();
    }
}
