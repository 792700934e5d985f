package tw.drasazo.reega;

import he.ConfigIndexHelper;
import he.DeviceConfig;
import h.BaseActivity;

import java.util.ArrayList;

/**
 * Activity that holds a device list shared by every instance, plus a static check over that list.
 * The check reads only the list and the devices in it, so callers can run it without an instance
 * of this activity.
 */
public class MqttEM2231SecurityActivity extends BaseActivity {

    public int screenState;
    /**
     * Static, so every instance of the activity shares one list. It must be assigned before
     * isAnyChannelReady runs, and indices 0 through 17 must hold non-null entries. A shorter list
     * throws IndexOutOfBoundsException from ArrayList.get once the check reaches a missing index.
     * Entries past index 17 are never looked at.
     */
    public static ArrayList<DeviceConfig> deviceList;

    // Checks the 18 devices channel by channel and returns true as soon as one connected channel qualifies.
    // The second status character is read but never compared; the third must not be '2'.
    public static boolean isAnyChannelReady() {

        // Starts false. Every block after the first is guarded by !bStart, so the first qualifying
        // channel stops all later getter and helper calls even though the method has no early
        // return. In all there are 162 checks: 18 devices with nine checks each. Device k's checks
        // are numbers 9k+1 through 9k+9.
        boolean bStart = false;

        // Check 1 of 162, for device 0's first channel. It needs no !bStart guard because nothing
        // has set the flag yet. A disconnected device skips all eight of its channel checks but
        // not its ninth check, which has its own condition order.
        if (deviceList.get(0).isConnected()) {
            // The trailing 0 and 1 are the same in every channel check. Only the returned index is
            // tested here, against 0 and 6.
            int configIndex = ConfigIndexHelper.readFirst(deviceList.get(0), 0, 1);
            // The result is discarded, but the call still runs and throws NullPointerException on
            // a null status and StringIndexOutOfBoundsException on one shorter than two
            // characters.
            deviceList.get(0).statusA().charAt(1);
            // This is evaluated before the configIndex test. So a connected device's status string
            // must be at least three characters long even when its configIndex is 0 or 6, or the
            // call throws here. For example, "AB2" makes notTwo false and "AB7" makes it true.
            boolean notTwo = deviceList.get(0).statusA().charAt(2) != '2';
            // Only 0 and 6 are rejected; every other index passes this part, negatives included.
            // Because && short-circuits, the two mode getters are queried only when the index and
            // the status character have both passed. A channel qualifies only when all five
            // conditions hold at once.
            if(configIndex != 0 &&
                    configIndex != 6 &&
                    notTwo &&
                    deviceList.get(0).modeA() == 1 &&
                    deviceList.get(0).modeB() == 1){
                bStart = true;
            }
        }
        // Check 2 of 162. It is the same test as channel one, built from readSecond, statusB,
        // modeC and modeD.
        if (!bStart) {
            if (deviceList.get(0).isConnected() ) {
                int configIndex = ConfigIndexHelper.readSecond(deviceList.get(0), 0, 1);
                deviceList.get(0).statusB().charAt(1);
                boolean notTwo = deviceList.get(0).statusB().charAt(2) != '2';
                if(configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(0).modeC() == 1 &&
                        deviceList.get(0).modeD() == 1) {
                    bStart = true;
                }
            }
        }
        // Check 3 of 162: readThird, statusC, modeE and modeF, with the same length rule on the
        // status string.
        if (!bStart) {
            if (deviceList.get(0).isConnected()) {
                int configIndex = ConfigIndexHelper.readThird(deviceList.get(0), 0, 1);
                deviceList.get(0).statusC().charAt(1);
                boolean notTwo = deviceList.get(0).statusC().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(0).modeE() == 1 &&
                        deviceList.get(0).modeF() == 1) {
                    bStart = true;
                }
            }
        }
        // Check 4 of 162: readFourth, statusD, modeG and modeH.
        if (!bStart) {
            if (deviceList.get(0).isConnected()) {
                int configIndex = ConfigIndexHelper.readFourth(deviceList.get(0), 0, 1);
                deviceList.get(0).statusD().charAt(1);
                boolean notTwo = deviceList.get(0).statusD().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(0).modeG() == 1 &&
                        deviceList.get(0).modeH() == 1) {
                    bStart = true;
                }
            }
        }
        // Check 5 of 162: readFifth, statusE, modeI and modeJ.
        if (!bStart) {
            if (deviceList.get(0).isConnected()) {
                int configIndex = ConfigIndexHelper.readFifth(deviceList.get(0), 0, 1);
                deviceList.get(0).statusE().charAt(1);
                boolean notTwo = deviceList.get(0).statusE().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(0).modeI() == 1 &&
                        deviceList.get(0).modeJ() == 1) {
                    bStart = true;
                }
            }
        }
        // Check 6 of 162: readSixth, statusF, modeK and modeL.
        if (!bStart) {
            if (deviceList.get(0).isConnected()) {
                int configIndex = ConfigIndexHelper.readSixth(deviceList.get(0), 0, 1);
                deviceList.get(0).statusF().charAt(1);
                boolean notTwo = deviceList.get(0).statusF().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(0).modeK() == 1 &&
                        deviceList.get(0).modeL() == 1) {
                    bStart = true;
                }
            }
        }
        // Check 7 of 162: readSeventh, statusG, modeM and modeN.
        if (!bStart) {
            if (deviceList.get(0).isConnected()) {
                int configIndex = ConfigIndexHelper.readSeventh(deviceList.get(0), 0, 1);
                deviceList.get(0).statusG().charAt(1);
                boolean notTwo = deviceList.get(0).statusG().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(0).modeM() == 1 &&
                        deviceList.get(0).modeN() == 1) {
                    bStart = true;
                }
            }
        }
        // Check 8 of 162: readEighth, statusH, modeO and modeP. This is the last check on device 0
        // that reads a status string.
        if (!bStart) {
            if (deviceList.get(0).isConnected()) {
                int configIndex = ConfigIndexHelper.readEighth(deviceList.get(0), 0, 1);
                deviceList.get(0).statusH().charAt(1);
                boolean notTwo = deviceList.get(0).statusH().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(0).modeO() == 1 &&
                        deviceList.get(0).modeP() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            // Check 9 of 162 is built differently. It uses no config index and no status string,
            // only getMode, modeQ and modeR, all of which must equal 1. getMode() is tested before
            // isConnected(), so it is also called on a disconnected device whenever this block is
            // reached.
            if (deviceList.get(0).getMode() == 1 && deviceList.get(0).isConnected()) {
                if (deviceList.get(0).modeQ() == 1 &&
                        deviceList.get(0).modeR() == 1) {
                    bStart = true;
                }
            }
        }
        // Device 1 begins at check 10. Its nine blocks mirror device 0's, in the same order and
        // with the same getters, and are reached only if checks 1 to 9 all failed. A malformed
        // status string here throws only in that case.
        if (!bStart) {
            if (deviceList.get(1).isConnected()) {
                int configIndex = ConfigIndexHelper.readFirst(deviceList.get(1), 0, 1);
                deviceList.get(1).statusA().charAt(1);
                boolean notTwo = deviceList.get(1).statusA().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(1).modeA() == 1 &&
                        deviceList.get(1).modeB() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(1).isConnected() ) {
                int configIndex = ConfigIndexHelper.readSecond(deviceList.get(1), 0, 1);
                deviceList.get(1).statusB().charAt(1);
                boolean notTwo = deviceList.get(1).statusB().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(1).modeC() == 1 &&
                        deviceList.get(1).modeD() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(1).isConnected()) {
                int configIndex = ConfigIndexHelper.readThird(deviceList.get(1), 0, 1);
                deviceList.get(1).statusC().charAt(1);
                boolean notTwo = deviceList.get(1).statusC().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(1).modeE() == 1 &&
                        deviceList.get(1).modeF() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(1).isConnected()) {
                int configIndex = ConfigIndexHelper.readFourth(deviceList.get(1), 0, 1);
                deviceList.get(1).statusD().charAt(1);
                boolean notTwo = deviceList.get(1).statusD().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(1).modeG() == 1 &&
                        deviceList.get(1).modeH() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(1).isConnected()) {
                int configIndex = ConfigIndexHelper.readFifth(deviceList.get(1), 0, 1);
                deviceList.get(1).statusE().charAt(1);
                boolean notTwo = deviceList.get(1).statusE().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(1).modeI() == 1 &&
                        deviceList.get(1).modeJ() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(1).isConnected()) {
                int configIndex = ConfigIndexHelper.readSixth(deviceList.get(1), 0, 1);
                deviceList.get(1).statusF().charAt(1);
                boolean notTwo = deviceList.get(1).statusF().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(1).modeK() == 1 &&
                        deviceList.get(1).modeL() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(1).isConnected()) {
                int configIndex = ConfigIndexHelper.readSeventh(deviceList.get(1), 0, 1);
                deviceList.get(1).statusG().charAt(1);
                boolean notTwo = deviceList.get(1).statusG().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(1).modeM() == 1 &&
                        deviceList.get(1).modeN() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(1).isConnected()) {
                int configIndex = ConfigIndexHelper.readEighth(deviceList.get(1), 0, 1);
                deviceList.get(1).statusH().charAt(1);
                boolean notTwo = deviceList.get(1).statusH().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(1).modeO() == 1 &&
                        deviceList.get(1).modeP() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            // Check 18, device 1's ninth. As before, getMode() runs before the connection test.
            if (deviceList.get(1).getMode() == 1 && deviceList.get(1).isConnected()) {
                if (deviceList.get(1).modeQ() == 1 &&
                        deviceList.get(1).modeR() == 1) {
                    bStart = true;
                }
            }
        }
        // Device 2 begins at check 19 (9 × 2 + 1). It is reached only when neither device 0 nor
        // device 1 produced a qualifying channel.
        if (!bStart) {
            if (deviceList.get(2).isConnected()) {
                int configIndex = ConfigIndexHelper.readFirst(deviceList.get(2), 0, 1);
                deviceList.get(2).statusA().charAt(1);
                boolean notTwo = deviceList.get(2).statusA().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(2).modeA() == 1 &&
                        deviceList.get(2).modeB() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(2).isConnected() ) {
                int configIndex = ConfigIndexHelper.readSecond(deviceList.get(2), 0, 1);
                deviceList.get(2).statusB().charAt(1);
                boolean notTwo = deviceList.get(2).statusB().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(2).modeC() == 1 &&
                        deviceList.get(2).modeD() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(2).isConnected()) {
                int configIndex = ConfigIndexHelper.readThird(deviceList.get(2), 0, 1);
                deviceList.get(2).statusC().charAt(1);
                boolean notTwo = deviceList.get(2).statusC().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(2).modeE() == 1 &&
                        deviceList.get(2).modeF() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(2).isConnected()) {
                int configIndex = ConfigIndexHelper.readFourth(deviceList.get(2), 0, 1);
                deviceList.get(2).statusD().charAt(1);
                boolean notTwo = deviceList.get(2).statusD().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(2).modeG() == 1 &&
                        deviceList.get(2).modeH() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(2).isConnected()) {
                int configIndex = ConfigIndexHelper.readFifth(deviceList.get(2), 0, 1);
                deviceList.get(2).statusE().charAt(1);
                boolean notTwo = deviceList.get(2).statusE().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(2).modeI() == 1 &&
                        deviceList.get(2).modeJ() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(2).isConnected()) {
                int configIndex = ConfigIndexHelper.readSixth(deviceList.get(2), 0, 1);
                deviceList.get(2).statusF().charAt(1);
                boolean notTwo = deviceList.get(2).statusF().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(2).modeK() == 1 &&
                        deviceList.get(2).modeL() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(2).isConnected()) {
                int configIndex = ConfigIndexHelper.readSeventh(deviceList.get(2), 0, 1);
                deviceList.get(2).statusG().charAt(1);
                boolean notTwo = deviceList.get(2).statusG().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(2).modeM() == 1 &&
                        deviceList.get(2).modeN() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(2).isConnected()) {
                int configIndex = ConfigIndexHelper.readEighth(deviceList.get(2), 0, 1);
                deviceList.get(2).statusH().charAt(1);
                boolean notTwo = deviceList.get(2).statusH().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(2).modeO() == 1 &&
                        deviceList.get(2).modeP() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            // Check 27 closes device 2. getMode() is queried even when the device is disconnected.
            if (deviceList.get(2).getMode() == 1 && deviceList.get(2).isConnected()) {
                if (deviceList.get(2).modeQ() == 1 &&
                        deviceList.get(2).modeR() == 1) {
                    bStart = true;
                }
            }
        }
        // Device 3 covers checks 28 to 36. It is reached after 27 failed checks on devices 0 to 2.
        if (!bStart) {
            if (deviceList.get(3).isConnected()) {
                int configIndex = ConfigIndexHelper.readFirst(deviceList.get(3), 0, 1);
                deviceList.get(3).statusA().charAt(1);
                boolean notTwo = deviceList.get(3).statusA().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(3).modeA() == 1 &&
                        deviceList.get(3).modeB() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(3).isConnected() ) {
                int configIndex = ConfigIndexHelper.readSecond(deviceList.get(3), 0, 1);
                deviceList.get(3).statusB().charAt(1);
                boolean notTwo = deviceList.get(3).statusB().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(3).modeC() == 1 &&
                        deviceList.get(3).modeD() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(3).isConnected()) {
                int configIndex = ConfigIndexHelper.readThird(deviceList.get(3), 0, 1);
                deviceList.get(3).statusC().charAt(1);
                boolean notTwo = deviceList.get(3).statusC().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(3).modeE() == 1 &&
                        deviceList.get(3).modeF() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(3).isConnected()) {
                int configIndex = ConfigIndexHelper.readFourth(deviceList.get(3), 0, 1);
                deviceList.get(3).statusD().charAt(1);
                boolean notTwo = deviceList.get(3).statusD().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(3).modeG() == 1 &&
                        deviceList.get(3).modeH() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(3).isConnected()) {
                int configIndex = ConfigIndexHelper.readFifth(deviceList.get(3), 0, 1);
                deviceList.get(3).statusE().charAt(1);
                boolean notTwo = deviceList.get(3).statusE().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(3).modeI() == 1 &&
                        deviceList.get(3).modeJ() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(3).isConnected()) {
                int configIndex = ConfigIndexHelper.readSixth(deviceList.get(3), 0, 1);
                deviceList.get(3).statusF().charAt(1);
                boolean notTwo = deviceList.get(3).statusF().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(3).modeK() == 1 &&
                        deviceList.get(3).modeL() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(3).isConnected()) {
                int configIndex = ConfigIndexHelper.readSeventh(deviceList.get(3), 0, 1);
                deviceList.get(3).statusG().charAt(1);
                boolean notTwo = deviceList.get(3).statusG().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(3).modeM() == 1 &&
                        deviceList.get(3).modeN() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(3).isConnected()) {
                int configIndex = ConfigIndexHelper.readEighth(deviceList.get(3), 0, 1);
                deviceList.get(3).statusH().charAt(1);
                boolean notTwo = deviceList.get(3).statusH().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(3).modeO() == 1 &&
                        deviceList.get(3).modeP() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            // Check 36, device 3's ninth, with the same getMode-first order.
            if (deviceList.get(3).getMode() == 1 && deviceList.get(3).isConnected()) {
                if (deviceList.get(3).modeQ() == 1 &&
                        deviceList.get(3).modeR() == 1) {
                    bStart = true;
                }
            }
        }
        // Device 4 covers checks 37 to 45. Like every device, its status strings are read only
        // while it is connected and no earlier check has qualified.
        if (!bStart) {
            if (deviceList.get(4).isConnected()) {
                int configIndex = ConfigIndexHelper.readFirst(deviceList.get(4), 0, 1);
                deviceList.get(4).statusA().charAt(1);
                boolean notTwo = deviceList.get(4).statusA().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(4).modeA() == 1 &&
                        deviceList.get(4).modeB() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(4).isConnected() ) {
                int configIndex = ConfigIndexHelper.readSecond(deviceList.get(4), 0, 1);
                deviceList.get(4).statusB().charAt(1);
                boolean notTwo = deviceList.get(4).statusB().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(4).modeC() == 1 &&
                        deviceList.get(4).modeD() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(4).isConnected()) {
                int configIndex = ConfigIndexHelper.readThird(deviceList.get(4), 0, 1);
                deviceList.get(4).statusC().charAt(1);
                boolean notTwo = deviceList.get(4).statusC().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(4).modeE() == 1 &&
                        deviceList.get(4).modeF() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(4).isConnected()) {
                int configIndex = ConfigIndexHelper.readFourth(deviceList.get(4), 0, 1);
                deviceList.get(4).statusD().charAt(1);
                boolean notTwo = deviceList.get(4).statusD().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(4).modeG() == 1 &&
                        deviceList.get(4).modeH() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(4).isConnected()) {
                int configIndex = ConfigIndexHelper.readFifth(deviceList.get(4), 0, 1);
                deviceList.get(4).statusE().charAt(1);
                boolean notTwo = deviceList.get(4).statusE().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(4).modeI() == 1 &&
                        deviceList.get(4).modeJ() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(4).isConnected()) {
                int configIndex = ConfigIndexHelper.readSixth(deviceList.get(4), 0, 1);
                deviceList.get(4).statusF().charAt(1);
                boolean notTwo = deviceList.get(4).statusF().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(4).modeK() == 1 &&
                        deviceList.get(4).modeL() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(4).isConnected()) {
                int configIndex = ConfigIndexHelper.readSeventh(deviceList.get(4), 0, 1);
                deviceList.get(4).statusG().charAt(1);
                boolean notTwo = deviceList.get(4).statusG().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(4).modeM() == 1 &&
                        deviceList.get(4).modeN() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(4).isConnected()) {
                int configIndex = ConfigIndexHelper.readEighth(deviceList.get(4), 0, 1);
                deviceList.get(4).statusH().charAt(1);
                boolean notTwo = deviceList.get(4).statusH().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(4).modeO() == 1 &&
                        deviceList.get(4).modeP() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            // Check 45 closes device 4.
            if (deviceList.get(4).getMode() == 1 && deviceList.get(4).isConnected()) {
                if (deviceList.get(4).modeQ() == 1 &&
                        deviceList.get(4).modeR() == 1) {
                    bStart = true;
                }
            }
        }
        // Device 5 covers checks 46 to 54 (9 × 5 + 1 = 46).
        if (!bStart) {
            if (deviceList.get(5).isConnected()) {
                int configIndex = ConfigIndexHelper.readFirst(deviceList.get(5), 0, 1);
                deviceList.get(5).statusA().charAt(1);
                boolean notTwo = deviceList.get(5).statusA().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(5).modeA() == 1 &&
                        deviceList.get(5).modeB() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(5).isConnected() ) {
                int configIndex = ConfigIndexHelper.readSecond(deviceList.get(5), 0, 1);
                deviceList.get(5).statusB().charAt(1);
                boolean notTwo = deviceList.get(5).statusB().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(5).modeC() == 1 &&
                        deviceList.get(5).modeD() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(5).isConnected()) {
                int configIndex = ConfigIndexHelper.readThird(deviceList.get(5), 0, 1);
                deviceList.get(5).statusC().charAt(1);
                boolean notTwo = deviceList.get(5).statusC().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(5).modeE() == 1 &&
                        deviceList.get(5).modeF() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(5).isConnected()) {
                int configIndex = ConfigIndexHelper.readFourth(deviceList.get(5), 0, 1);
                deviceList.get(5).statusD().charAt(1);
                boolean notTwo = deviceList.get(5).statusD().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(5).modeG() == 1 &&
                        deviceList.get(5).modeH() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(5).isConnected()) {
                int configIndex = ConfigIndexHelper.readFifth(deviceList.get(5), 0, 1);
                deviceList.get(5).statusE().charAt(1);
                boolean notTwo = deviceList.get(5).statusE().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(5).modeI() == 1 &&
                        deviceList.get(5).modeJ() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(5).isConnected()) {
                int configIndex = ConfigIndexHelper.readSixth(deviceList.get(5), 0, 1);
                deviceList.get(5).statusF().charAt(1);
                boolean notTwo = deviceList.get(5).statusF().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(5).modeK() == 1 &&
                        deviceList.get(5).modeL() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(5).isConnected()) {
                int configIndex = ConfigIndexHelper.readSeventh(deviceList.get(5), 0, 1);
                deviceList.get(5).statusG().charAt(1);
                boolean notTwo = deviceList.get(5).statusG().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(5).modeM() == 1 &&
                        deviceList.get(5).modeN() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(5).isConnected()) {
                int configIndex = ConfigIndexHelper.readEighth(deviceList.get(5), 0, 1);
                deviceList.get(5).statusH().charAt(1);
                boolean notTwo = deviceList.get(5).statusH().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(5).modeO() == 1 &&
                        deviceList.get(5).modeP() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            // Check 54, device 5's ninth, with getMode() before isConnected().
            if (deviceList.get(5).getMode() == 1 && deviceList.get(5).isConnected()) {
                if (deviceList.get(5).modeQ() == 1 &&
                        deviceList.get(5).modeR() == 1) {
                    bStart = true;
                }
            }
        }
        // Device 6 covers checks 55 to 63.
        if (!bStart) {
            if (deviceList.get(6).isConnected()) {
                int configIndex = ConfigIndexHelper.readFirst(deviceList.get(6), 0, 1);
                deviceList.get(6).statusA().charAt(1);
                boolean notTwo = deviceList.get(6).statusA().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(6).modeA() == 1 &&
                        deviceList.get(6).modeB() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(6).isConnected() ) {
                int configIndex = ConfigIndexHelper.readSecond(deviceList.get(6), 0, 1);
                deviceList.get(6).statusB().charAt(1);
                boolean notTwo = deviceList.get(6).statusB().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(6).modeC() == 1 &&
                        deviceList.get(6).modeD() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(6).isConnected()) {
                int configIndex = ConfigIndexHelper.readThird(deviceList.get(6), 0, 1);
                deviceList.get(6).statusC().charAt(1);
                boolean notTwo = deviceList.get(6).statusC().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(6).modeE() == 1 &&
                        deviceList.get(6).modeF() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(6).isConnected()) {
                int configIndex = ConfigIndexHelper.readFourth(deviceList.get(6), 0, 1);
                deviceList.get(6).statusD().charAt(1);
                boolean notTwo = deviceList.get(6).statusD().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(6).modeG() == 1 &&
                        deviceList.get(6).modeH() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(6).isConnected()) {
                int configIndex = ConfigIndexHelper.readFifth(deviceList.get(6), 0, 1);
                deviceList.get(6).statusE().charAt(1);
                boolean notTwo = deviceList.get(6).statusE().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(6).modeI() == 1 &&
                        deviceList.get(6).modeJ() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(6).isConnected()) {
                int configIndex = ConfigIndexHelper.readSixth(deviceList.get(6), 0, 1);
                deviceList.get(6).statusF().charAt(1);
                boolean notTwo = deviceList.get(6).statusF().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(6).modeK() == 1 &&
                        deviceList.get(6).modeL() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(6).isConnected()) {
                int configIndex = ConfigIndexHelper.readSeventh(deviceList.get(6), 0, 1);
                deviceList.get(6).statusG().charAt(1);
                boolean notTwo = deviceList.get(6).statusG().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(6).modeM() == 1 &&
                        deviceList.get(6).modeN() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(6).isConnected()) {
                int configIndex = ConfigIndexHelper.readEighth(deviceList.get(6), 0, 1);
                deviceList.get(6).statusH().charAt(1);
                boolean notTwo = deviceList.get(6).statusH().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(6).modeO() == 1 &&
                        deviceList.get(6).modeP() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            // Check 63 closes device 6.
            if (deviceList.get(6).getMode() == 1 && deviceList.get(6).isConnected()) {
                if (deviceList.get(6).modeQ() == 1 &&
                        deviceList.get(6).modeR() == 1) {
                    bStart = true;
                }
            }
        }
        // Device 7 covers checks 64 to 72.
        if (!bStart) {
            if (deviceList.get(7).isConnected()) {
                int configIndex = ConfigIndexHelper.readFirst(deviceList.get(7), 0, 1);
                deviceList.get(7).statusA().charAt(1);
                boolean notTwo = deviceList.get(7).statusA().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(7).modeA() == 1 &&
                        deviceList.get(7).modeB() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(7).isConnected() ) {
                int configIndex = ConfigIndexHelper.readSecond(deviceList.get(7), 0, 1);
                deviceList.get(7).statusB().charAt(1);
                boolean notTwo = deviceList.get(7).statusB().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(7).modeC() == 1 &&
                        deviceList.get(7).modeD() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(7).isConnected()) {
                int configIndex = ConfigIndexHelper.readThird(deviceList.get(7), 0, 1);
                deviceList.get(7).statusC().charAt(1);
                boolean notTwo = deviceList.get(7).statusC().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(7).modeE() == 1 &&
                        deviceList.get(7).modeF() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(7).isConnected()) {
                int configIndex = ConfigIndexHelper.readFourth(deviceList.get(7), 0, 1);
                deviceList.get(7).statusD().charAt(1);
                boolean notTwo = deviceList.get(7).statusD().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(7).modeG() == 1 &&
                        deviceList.get(7).modeH() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(7).isConnected()) {
                int configIndex = ConfigIndexHelper.readFifth(deviceList.get(7), 0, 1);
                deviceList.get(7).statusE().charAt(1);
                boolean notTwo = deviceList.get(7).statusE().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(7).modeI() == 1 &&
                        deviceList.get(7).modeJ() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(7).isConnected()) {
                int configIndex = ConfigIndexHelper.readSixth(deviceList.get(7), 0, 1);
                deviceList.get(7).statusF().charAt(1);
                boolean notTwo = deviceList.get(7).statusF().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(7).modeK() == 1 &&
                        deviceList.get(7).modeL() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(7).isConnected()) {
                int configIndex = ConfigIndexHelper.readSeventh(deviceList.get(7), 0, 1);
                deviceList.get(7).statusG().charAt(1);
                boolean notTwo = deviceList.get(7).statusG().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(7).modeM() == 1 &&
                        deviceList.get(7).modeN() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(7).isConnected()) {
                int configIndex = ConfigIndexHelper.readEighth(deviceList.get(7), 0, 1);
                deviceList.get(7).statusH().charAt(1);
                boolean notTwo = deviceList.get(7).statusH().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(7).modeO() == 1 &&
                        deviceList.get(7).modeP() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            // Check 72, device 7's ninth.
            if (deviceList.get(7).getMode() == 1 && deviceList.get(7).isConnected()) {
                if (deviceList.get(7).modeQ() == 1 &&
                        deviceList.get(7).modeR() == 1) {
                    bStart = true;
                }
            }
        }
        // Device 8 covers checks 73 to 81. This is the midpoint: devices 0 to 8 account for 81 of
        // the 162 checks.
        if (!bStart) {
            if (deviceList.get(8).isConnected()) {
                int configIndex = ConfigIndexHelper.readFirst(deviceList.get(8), 0, 1);
                deviceList.get(8).statusA().charAt(1);
                boolean notTwo = deviceList.get(8).statusA().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(8).modeA() == 1 &&
                        deviceList.get(8).modeB() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(8).isConnected() ) {
                int configIndex = ConfigIndexHelper.readSecond(deviceList.get(8), 0, 1);
                deviceList.get(8).statusB().charAt(1);
                boolean notTwo = deviceList.get(8).statusB().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(8).modeC() == 1 &&
                        deviceList.get(8).modeD() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(8).isConnected()) {
                int configIndex = ConfigIndexHelper.readThird(deviceList.get(8), 0, 1);
                deviceList.get(8).statusC().charAt(1);
                boolean notTwo = deviceList.get(8).statusC().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(8).modeE() == 1 &&
                        deviceList.get(8).modeF() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(8).isConnected()) {
                int configIndex = ConfigIndexHelper.readFourth(deviceList.get(8), 0, 1);
                deviceList.get(8).statusD().charAt(1);
                boolean notTwo = deviceList.get(8).statusD().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(8).modeG() == 1 &&
                        deviceList.get(8).modeH() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(8).isConnected()) {
                int configIndex = ConfigIndexHelper.readFifth(deviceList.get(8), 0, 1);
                deviceList.get(8).statusE().charAt(1);
                boolean notTwo = deviceList.get(8).statusE().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(8).modeI() == 1 &&
                        deviceList.get(8).modeJ() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(8).isConnected()) {
                int configIndex = ConfigIndexHelper.readSixth(deviceList.get(8), 0, 1);
                deviceList.get(8).statusF().charAt(1);
                boolean notTwo = deviceList.get(8).statusF().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(8).modeK() == 1 &&
                        deviceList.get(8).modeL() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(8).isConnected()) {
                int configIndex = ConfigIndexHelper.readSeventh(deviceList.get(8), 0, 1);
                deviceList.get(8).statusG().charAt(1);
                boolean notTwo = deviceList.get(8).statusG().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(8).modeM() == 1 &&
                        deviceList.get(8).modeN() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(8).isConnected()) {
                int configIndex = ConfigIndexHelper.readEighth(deviceList.get(8), 0, 1);
                deviceList.get(8).statusH().charAt(1);
                boolean notTwo = deviceList.get(8).statusH().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(8).modeO() == 1 &&
                        deviceList.get(8).modeP() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            // Check 81 closes the first half of the list.
            if (deviceList.get(8).getMode() == 1 && deviceList.get(8).isConnected()) {
                if (deviceList.get(8).modeQ() == 1 &&
                        deviceList.get(8).modeR() == 1) {
                    bStart = true;
                }
            }
        }
        // Device 9 covers checks 82 to 90.
        if (!bStart) {
            if (deviceList.get(9).isConnected()) {
                int configIndex = ConfigIndexHelper.readFirst(deviceList.get(9), 0, 1);
                deviceList.get(9).statusA().charAt(1);
                boolean notTwo = deviceList.get(9).statusA().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(9).modeA() == 1 &&
                        deviceList.get(9).modeB() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(9).isConnected() ) {
                int configIndex = ConfigIndexHelper.readSecond(deviceList.get(9), 0, 1);
                deviceList.get(9).statusB().charAt(1);
                boolean notTwo = deviceList.get(9).statusB().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(9).modeC() == 1 &&
                        deviceList.get(9).modeD() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(9).isConnected()) {
                int configIndex = ConfigIndexHelper.readThird(deviceList.get(9), 0, 1);
                deviceList.get(9).statusC().charAt(1);
                boolean notTwo = deviceList.get(9).statusC().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(9).modeE() == 1 &&
                        deviceList.get(9).modeF() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(9).isConnected()) {
                int configIndex = ConfigIndexHelper.readFourth(deviceList.get(9), 0, 1);
                deviceList.get(9).statusD().charAt(1);
                boolean notTwo = deviceList.get(9).statusD().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(9).modeG() == 1 &&
                        deviceList.get(9).modeH() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(9).isConnected()) {
                int configIndex = ConfigIndexHelper.readFifth(deviceList.get(9), 0, 1);
                deviceList.get(9).statusE().charAt(1);
                boolean notTwo = deviceList.get(9).statusE().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(9).modeI() == 1 &&
                        deviceList.get(9).modeJ() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(9).isConnected()) {
                int configIndex = ConfigIndexHelper.readSixth(deviceList.get(9), 0, 1);
                deviceList.get(9).statusF().charAt(1);
                boolean notTwo = deviceList.get(9).statusF().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(9).modeK() == 1 &&
                        deviceList.get(9).modeL() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(9).isConnected()) {
                int configIndex = ConfigIndexHelper.readSeventh(deviceList.get(9), 0, 1);
                deviceList.get(9).statusG().charAt(1);
                boolean notTwo = deviceList.get(9).statusG().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(9).modeM() == 1 &&
                        deviceList.get(9).modeN() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(9).isConnected()) {
                int configIndex = ConfigIndexHelper.readEighth(deviceList.get(9), 0, 1);
                deviceList.get(9).statusH().charAt(1);
                boolean notTwo = deviceList.get(9).statusH().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(9).modeO() == 1 &&
                        deviceList.get(9).modeP() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            // Check 90, device 9's ninth.
            if (deviceList.get(9).getMode() == 1 && deviceList.get(9).isConnected()) {
                if (deviceList.get(9).modeQ() == 1 &&
                        deviceList.get(9).modeR() == 1) {
                    bStart = true;
                }
            }
        }
        // Device 10 covers checks 91 to 99 (9 × 10 + 1 = 91).
        if (!bStart) {
            if (deviceList.get(10).isConnected()) {
                int configIndex = ConfigIndexHelper.readFirst(deviceList.get(10), 0, 1);
                deviceList.get(10).statusA().charAt(1);
                boolean notTwo = deviceList.get(10).statusA().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(10).modeA() == 1 &&
                        deviceList.get(10).modeB() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(10).isConnected() ) {
                int configIndex = ConfigIndexHelper.readSecond(deviceList.get(10), 0, 1);
                deviceList.get(10).statusB().charAt(1);
                boolean notTwo = deviceList.get(10).statusB().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(10).modeC() == 1 &&
                        deviceList.get(10).modeD() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(10).isConnected()) {
                int configIndex = ConfigIndexHelper.readThird(deviceList.get(10), 0, 1);
                deviceList.get(10).statusC().charAt(1);
                boolean notTwo = deviceList.get(10).statusC().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(10).modeE() == 1 &&
                        deviceList.get(10).modeF() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(10).isConnected()) {
                int configIndex = ConfigIndexHelper.readFourth(deviceList.get(10), 0, 1);
                deviceList.get(10).statusD().charAt(1);
                boolean notTwo = deviceList.get(10).statusD().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(10).modeG() == 1 &&
                        deviceList.get(10).modeH() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(10).isConnected()) {
                int configIndex = ConfigIndexHelper.readFifth(deviceList.get(10), 0, 1);
                deviceList.get(10).statusE().charAt(1);
                boolean notTwo = deviceList.get(10).statusE().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(10).modeI() == 1 &&
                        deviceList.get(10).modeJ() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(10).isConnected()) {
                int configIndex = ConfigIndexHelper.readSixth(deviceList.get(10), 0, 1);
                deviceList.get(10).statusF().charAt(1);
                boolean notTwo = deviceList.get(10).statusF().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(10).modeK() == 1 &&
                        deviceList.get(10).modeL() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(10).isConnected()) {
                int configIndex = ConfigIndexHelper.readSeventh(deviceList.get(10), 0, 1);
                deviceList.get(10).statusG().charAt(1);
                boolean notTwo = deviceList.get(10).statusG().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(10).modeM() == 1 &&
                        deviceList.get(10).modeN() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(10).isConnected()) {
                int configIndex = ConfigIndexHelper.readEighth(deviceList.get(10), 0, 1);
                deviceList.get(10).statusH().charAt(1);
                boolean notTwo = deviceList.get(10).statusH().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(10).modeO() == 1 &&
                        deviceList.get(10).modeP() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            // Check 99 closes device 10.
            if (deviceList.get(10).getMode() == 1 && deviceList.get(10).isConnected()) {
                if (deviceList.get(10).modeQ() == 1 &&
                        deviceList.get(10).modeR() == 1) {
                    bStart = true;
                }
            }
        }
        // Device 11 covers checks 100 to 108.
        if (!bStart) {
            if (deviceList.get(11).isConnected()) {
                int configIndex = ConfigIndexHelper.readFirst(deviceList.get(11), 0, 1);
                deviceList.get(11).statusA().charAt(1);
                boolean notTwo = deviceList.get(11).statusA().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(11).modeA() == 1 &&
                        deviceList.get(11).modeB() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(11).isConnected() ) {
                int configIndex = ConfigIndexHelper.readSecond(deviceList.get(11), 0, 1);
                deviceList.get(11).statusB().charAt(1);
                boolean notTwo = deviceList.get(11).statusB().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(11).modeC() == 1 &&
                        deviceList.get(11).modeD() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(11).isConnected()) {
                int configIndex = ConfigIndexHelper.readThird(deviceList.get(11), 0, 1);
                deviceList.get(11).statusC().charAt(1);
                boolean notTwo = deviceList.get(11).statusC().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(11).modeE() == 1 &&
                        deviceList.get(11).modeF() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(11).isConnected()) {
                int configIndex = ConfigIndexHelper.readFourth(deviceList.get(11), 0, 1);
                deviceList.get(11).statusD().charAt(1);
                boolean notTwo = deviceList.get(11).statusD().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(11).modeG() == 1 &&
                        deviceList.get(11).modeH() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(11).isConnected()) {
                int configIndex = ConfigIndexHelper.readFifth(deviceList.get(11), 0, 1);
                deviceList.get(11).statusE().charAt(1);
                boolean notTwo = deviceList.get(11).statusE().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(11).modeI() == 1 &&
                        deviceList.get(11).modeJ() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(11).isConnected()) {
                int configIndex = ConfigIndexHelper.readSixth(deviceList.get(11), 0, 1);
                deviceList.get(11).statusF().charAt(1);
                boolean notTwo = deviceList.get(11).statusF().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(11).modeK() == 1 &&
                        deviceList.get(11).modeL() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(11).isConnected()) {
                int configIndex = ConfigIndexHelper.readSeventh(deviceList.get(11), 0, 1);
                deviceList.get(11).statusG().charAt(1);
                boolean notTwo = deviceList.get(11).statusG().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(11).modeM() == 1 &&
                        deviceList.get(11).modeN() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(11).isConnected()) {
                int configIndex = ConfigIndexHelper.readEighth(deviceList.get(11), 0, 1);
                deviceList.get(11).statusH().charAt(1);
                boolean notTwo = deviceList.get(11).statusH().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(11).modeO() == 1 &&
                        deviceList.get(11).modeP() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            // Check 108, device 11's ninth.
            if (deviceList.get(11).getMode() == 1 && deviceList.get(11).isConnected()) {
                if (deviceList.get(11).modeQ() == 1 &&
                        deviceList.get(11).modeR() == 1) {
                    bStart = true;
                }
            }
        }
        // Device 12 covers checks 109 to 117.
        if (!bStart) {
            if (deviceList.get(12).isConnected()) {
                int configIndex = ConfigIndexHelper.readFirst(deviceList.get(12), 0, 1);
                deviceList.get(12).statusA().charAt(1);
                boolean notTwo = deviceList.get(12).statusA().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(12).modeA() == 1 &&
                        deviceList.get(12).modeB() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(12).isConnected() ) {
                int configIndex = ConfigIndexHelper.readSecond(deviceList.get(12), 0, 1);
                deviceList.get(12).statusB().charAt(1);
                boolean notTwo = deviceList.get(12).statusB().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(12).modeC() == 1 &&
                        deviceList.get(12).modeD() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(12).isConnected()) {
                int configIndex = ConfigIndexHelper.readThird(deviceList.get(12), 0, 1);
                deviceList.get(12).statusC().charAt(1);
                boolean notTwo = deviceList.get(12).statusC().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(12).modeE() == 1 &&
                        deviceList.get(12).modeF() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(12).isConnected()) {
                int configIndex = ConfigIndexHelper.readFourth(deviceList.get(12), 0, 1);
                deviceList.get(12).statusD().charAt(1);
                boolean notTwo = deviceList.get(12).statusD().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(12).modeG() == 1 &&
                        deviceList.get(12).modeH() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(12).isConnected()) {
                int configIndex = ConfigIndexHelper.readFifth(deviceList.get(12), 0, 1);
                deviceList.get(12).statusE().charAt(1);
                boolean notTwo = deviceList.get(12).statusE().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(12).modeI() == 1 &&
                        deviceList.get(12).modeJ() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(12).isConnected()) {
                int configIndex = ConfigIndexHelper.readSixth(deviceList.get(12), 0, 1);
                deviceList.get(12).statusF().charAt(1);
                boolean notTwo = deviceList.get(12).statusF().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(12).modeK() == 1 &&
                        deviceList.get(12).modeL() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(12).isConnected()) {
                int configIndex = ConfigIndexHelper.readSeventh(deviceList.get(12), 0, 1);
                deviceList.get(12).statusG().charAt(1);
                boolean notTwo = deviceList.get(12).statusG().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(12).modeM() == 1 &&
                        deviceList.get(12).modeN() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(12).isConnected()) {
                int configIndex = ConfigIndexHelper.readEighth(deviceList.get(12), 0, 1);
                deviceList.get(12).statusH().charAt(1);
                boolean notTwo = deviceList.get(12).statusH().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(12).modeO() == 1 &&
                        deviceList.get(12).modeP() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            // Check 117 closes device 12.
            if (deviceList.get(12).getMode() == 1 && deviceList.get(12).isConnected()) {
                if (deviceList.get(12).modeQ() == 1 &&
                        deviceList.get(12).modeR() == 1) {
                    bStart = true;
                }
            }
        }
        // Device 13 covers checks 118 to 126.
        if (!bStart) {
            if (deviceList.get(13).isConnected()) {
                int configIndex = ConfigIndexHelper.readFirst(deviceList.get(13), 0, 1);
                deviceList.get(13).statusA().charAt(1);
                boolean notTwo = deviceList.get(13).statusA().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(13).modeA() == 1 &&
                        deviceList.get(13).modeB() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(13).isConnected() ) {
                int configIndex = ConfigIndexHelper.readSecond(deviceList.get(13), 0, 1);
                deviceList.get(13).statusB().charAt(1);
                boolean notTwo = deviceList.get(13).statusB().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(13).modeC() == 1 &&
                        deviceList.get(13).modeD() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(13).isConnected()) {
                int configIndex = ConfigIndexHelper.readThird(deviceList.get(13), 0, 1);
                deviceList.get(13).statusC().charAt(1);
                boolean notTwo = deviceList.get(13).statusC().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(13).modeE() == 1 &&
                        deviceList.get(13).modeF() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(13).isConnected()) {
                int configIndex = ConfigIndexHelper.readFourth(deviceList.get(13), 0, 1);
                deviceList.get(13).statusD().charAt(1);
                boolean notTwo = deviceList.get(13).statusD().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(13).modeG() == 1 &&
                        deviceList.get(13).modeH() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(13).isConnected()) {
                int configIndex = ConfigIndexHelper.readFifth(deviceList.get(13), 0, 1);
                deviceList.get(13).statusE().charAt(1);
                boolean notTwo = deviceList.get(13).statusE().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(13).modeI() == 1 &&
                        deviceList.get(13).modeJ() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(13).isConnected()) {
                int configIndex = ConfigIndexHelper.readSixth(deviceList.get(13), 0, 1);
                deviceList.get(13).statusF().charAt(1);
                boolean notTwo = deviceList.get(13).statusF().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(13).modeK() == 1 &&
                        deviceList.get(13).modeL() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(13).isConnected()) {
                int configIndex = ConfigIndexHelper.readSeventh(deviceList.get(13), 0, 1);
                deviceList.get(13).statusG().charAt(1);
                boolean notTwo = deviceList.get(13).statusG().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(13).modeM() == 1 &&
                        deviceList.get(13).modeN() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(13).isConnected()) {
                int configIndex = ConfigIndexHelper.readEighth(deviceList.get(13), 0, 1);
                deviceList.get(13).statusH().charAt(1);
                boolean notTwo = deviceList.get(13).statusH().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(13).modeO() == 1 &&
                        deviceList.get(13).modeP() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            // Check 126, device 13's ninth.
            if (deviceList.get(13).getMode() == 1 && deviceList.get(13).isConnected()) {
                if (deviceList.get(13).modeQ() == 1 &&
                        deviceList.get(13).modeR() == 1) {
                    bStart = true;
                }
            }
        }
        // Device 14 covers checks 127 to 135.
        if (!bStart) {
            if (deviceList.get(14).isConnected()) {
                int configIndex = ConfigIndexHelper.readFirst(deviceList.get(14), 0, 1);
                deviceList.get(14).statusA().charAt(1);
                boolean notTwo = deviceList.get(14).statusA().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(14).modeA() == 1 &&
                        deviceList.get(14).modeB() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(14).isConnected() ) {
                int configIndex = ConfigIndexHelper.readSecond(deviceList.get(14), 0, 1);
                deviceList.get(14).statusB().charAt(1);
                boolean notTwo = deviceList.get(14).statusB().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(14).modeC() == 1 &&
                        deviceList.get(14).modeD() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(14).isConnected()) {
                int configIndex = ConfigIndexHelper.readThird(deviceList.get(14), 0, 1);
                deviceList.get(14).statusC().charAt(1);
                boolean notTwo = deviceList.get(14).statusC().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(14).modeE() == 1 &&
                        deviceList.get(14).modeF() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(14).isConnected()) {
                int configIndex = ConfigIndexHelper.readFourth(deviceList.get(14), 0, 1);
                deviceList.get(14).statusD().charAt(1);
                boolean notTwo = deviceList.get(14).statusD().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(14).modeG() == 1 &&
                        deviceList.get(14).modeH() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(14).isConnected()) {
                int configIndex = ConfigIndexHelper.readFifth(deviceList.get(14), 0, 1);
                deviceList.get(14).statusE().charAt(1);
                boolean notTwo = deviceList.get(14).statusE().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(14).modeI() == 1 &&
                        deviceList.get(14).modeJ() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(14).isConnected()) {
                int configIndex = ConfigIndexHelper.readSixth(deviceList.get(14), 0, 1);
                deviceList.get(14).statusF().charAt(1);
                boolean notTwo = deviceList.get(14).statusF().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(14).modeK() == 1 &&
                        deviceList.get(14).modeL() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(14).isConnected()) {
                int configIndex = ConfigIndexHelper.readSeventh(deviceList.get(14), 0, 1);
                deviceList.get(14).statusG().charAt(1);
                boolean notTwo = deviceList.get(14).statusG().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(14).modeM() == 1 &&
                        deviceList.get(14).modeN() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(14).isConnected()) {
                int configIndex = ConfigIndexHelper.readEighth(deviceList.get(14), 0, 1);
                deviceList.get(14).statusH().charAt(1);
                boolean notTwo = deviceList.get(14).statusH().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(14).modeO() == 1 &&
                        deviceList.get(14).modeP() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            // Check 135 closes device 14.
            if (deviceList.get(14).getMode() == 1 && deviceList.get(14).isConnected()) {
                if (deviceList.get(14).modeQ() == 1 &&
                        deviceList.get(14).modeR() == 1) {
                    bStart = true;
                }
            }
        }
        // Device 15 covers checks 136 to 144.
        if (!bStart) {
            if (deviceList.get(15).isConnected()) {
                int configIndex = ConfigIndexHelper.readFirst(deviceList.get(15), 0, 1);
                deviceList.get(15).statusA().charAt(1);
                boolean notTwo = deviceList.get(15).statusA().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(15).modeA() == 1 &&
                        deviceList.get(15).modeB() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(15).isConnected() ) {
                int configIndex = ConfigIndexHelper.readSecond(deviceList.get(15), 0, 1);
                deviceList.get(15).statusB().charAt(1);
                boolean notTwo = deviceList.get(15).statusB().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(15).modeC() == 1 &&
                        deviceList.get(15).modeD() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(15).isConnected()) {
                int configIndex = ConfigIndexHelper.readThird(deviceList.get(15), 0, 1);
                deviceList.get(15).statusC().charAt(1);
                boolean notTwo = deviceList.get(15).statusC().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(15).modeE() == 1 &&
                        deviceList.get(15).modeF() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(15).isConnected()) {
                int configIndex = ConfigIndexHelper.readFourth(deviceList.get(15), 0, 1);
                deviceList.get(15).statusD().charAt(1);
                boolean notTwo = deviceList.get(15).statusD().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(15).modeG() == 1 &&
                        deviceList.get(15).modeH() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(15).isConnected()) {
                int configIndex = ConfigIndexHelper.readFifth(deviceList.get(15), 0, 1);
                deviceList.get(15).statusE().charAt(1);
                boolean notTwo = deviceList.get(15).statusE().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(15).modeI() == 1 &&
                        deviceList.get(15).modeJ() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(15).isConnected()) {
                int configIndex = ConfigIndexHelper.readSixth(deviceList.get(15), 0, 1);
                deviceList.get(15).statusF().charAt(1);
                boolean notTwo = deviceList.get(15).statusF().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(15).modeK() == 1 &&
                        deviceList.get(15).modeL() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(15).isConnected()) {
                int configIndex = ConfigIndexHelper.readSeventh(deviceList.get(15), 0, 1);
                deviceList.get(15).statusG().charAt(1);
                boolean notTwo = deviceList.get(15).statusG().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(15).modeM() == 1 &&
                        deviceList.get(15).modeN() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(15).isConnected()) {
                int configIndex = ConfigIndexHelper.readEighth(deviceList.get(15), 0, 1);
                deviceList.get(15).statusH().charAt(1);
                boolean notTwo = deviceList.get(15).statusH().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(15).modeO() == 1 &&
                        deviceList.get(15).modeP() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            // Check 144, device 15's ninth.
            if (deviceList.get(15).getMode() == 1 && deviceList.get(15).isConnected()) {
                if (deviceList.get(15).modeQ() == 1 &&
                        deviceList.get(15).modeR() == 1) {
                    bStart = true;
                }
            }
        }
        // Device 16 covers checks 145 to 153. A list of only 16 entries throws
        // IndexOutOfBoundsException here, but only when checks 1 to 144 all failed.
        if (!bStart) {
            if (deviceList.get(16).isConnected()) {
                int configIndex = ConfigIndexHelper.readFirst(deviceList.get(16), 0, 1);
                deviceList.get(16).statusA().charAt(1);
                boolean notTwo = deviceList.get(16).statusA().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(16).modeA() == 1 &&
                        deviceList.get(16).modeB() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(16).isConnected() ) {
                int configIndex = ConfigIndexHelper.readSecond(deviceList.get(16), 0, 1);
                deviceList.get(16).statusB().charAt(1);
                boolean notTwo = deviceList.get(16).statusB().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(16).modeC() == 1 &&
                        deviceList.get(16).modeD() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(16).isConnected()) {
                int configIndex = ConfigIndexHelper.readThird(deviceList.get(16), 0, 1);
                deviceList.get(16).statusC().charAt(1);
                boolean notTwo = deviceList.get(16).statusC().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(16).modeE() == 1 &&
                        deviceList.get(16).modeF() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(16).isConnected()) {
                int configIndex = ConfigIndexHelper.readFourth(deviceList.get(16), 0, 1);
                deviceList.get(16).statusD().charAt(1);
                boolean notTwo = deviceList.get(16).statusD().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(16).modeG() == 1 &&
                        deviceList.get(16).modeH() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(16).isConnected()) {
                int configIndex = ConfigIndexHelper.readFifth(deviceList.get(16), 0, 1);
                deviceList.get(16).statusE().charAt(1);
                boolean notTwo = deviceList.get(16).statusE().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(16).modeI() == 1 &&
                        deviceList.get(16).modeJ() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(16).isConnected()) {
                int configIndex = ConfigIndexHelper.readSixth(deviceList.get(16), 0, 1);
                deviceList.get(16).statusF().charAt(1);
                boolean notTwo = deviceList.get(16).statusF().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(16).modeK() == 1 &&
                        deviceList.get(16).modeL() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(16).isConnected()) {
                int configIndex = ConfigIndexHelper.readSeventh(deviceList.get(16), 0, 1);
                deviceList.get(16).statusG().charAt(1);
                boolean notTwo = deviceList.get(16).statusG().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(16).modeM() == 1 &&
                        deviceList.get(16).modeN() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(16).isConnected()) {
                int configIndex = ConfigIndexHelper.readEighth(deviceList.get(16), 0, 1);
                deviceList.get(16).statusH().charAt(1);
                boolean notTwo = deviceList.get(16).statusH().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(16).modeO() == 1 &&
                        deviceList.get(16).modeP() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            // Check 153 closes device 16.
            if (deviceList.get(16).getMode() == 1 && deviceList.get(16).isConnected()) {
                if (deviceList.get(16).modeQ() == 1 &&
                        deviceList.get(16).modeR() == 1) {
                    bStart = true;
                }
            }
        }
        // Device 17 covers checks 154 to 162 and is the highest index read. A list of 17 entries
        // fails here, and only when nothing earlier qualified.
        if (!bStart) {
            if (deviceList.get(17).isConnected()) {
                int configIndex = ConfigIndexHelper.readFirst(deviceList.get(17), 0, 1);
                deviceList.get(17).statusA().charAt(1);
                boolean notTwo = deviceList.get(17).statusA().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(17).modeA() == 1 &&
                        deviceList.get(17).modeB() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(17).isConnected() ) {
                int configIndex = ConfigIndexHelper.readSecond(deviceList.get(17), 0, 1);
                deviceList.get(17).statusB().charAt(1);
                boolean notTwo = deviceList.get(17).statusB().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(17).modeC() == 1 &&
                        deviceList.get(17).modeD() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(17).isConnected()) {
                int configIndex = ConfigIndexHelper.readThird(deviceList.get(17), 0, 1);
                deviceList.get(17).statusC().charAt(1);
                boolean notTwo = deviceList.get(17).statusC().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(17).modeE() == 1 &&
                        deviceList.get(17).modeF() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(17).isConnected()) {
                int configIndex = ConfigIndexHelper.readFourth(deviceList.get(17), 0, 1);
                deviceList.get(17).statusD().charAt(1);
                boolean notTwo = deviceList.get(17).statusD().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(17).modeG() == 1 &&
                        deviceList.get(17).modeH() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(17).isConnected()) {
                int configIndex = ConfigIndexHelper.readFifth(deviceList.get(17), 0, 1);
                deviceList.get(17).statusE().charAt(1);
                boolean notTwo = deviceList.get(17).statusE().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(17).modeI() == 1 &&
                        deviceList.get(17).modeJ() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(17).isConnected()) {
                int configIndex = ConfigIndexHelper.readSixth(deviceList.get(17), 0, 1);
                deviceList.get(17).statusF().charAt(1);
                boolean notTwo = deviceList.get(17).statusF().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(17).modeK() == 1 &&
                        deviceList.get(17).modeL() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(17).isConnected()) {
                int configIndex = ConfigIndexHelper.readSeventh(deviceList.get(17), 0, 1);
                deviceList.get(17).statusG().charAt(1);
                boolean notTwo = deviceList.get(17).statusG().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(17).modeM() == 1 &&
                        deviceList.get(17).modeN() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            if (deviceList.get(17).isConnected()) {
                int configIndex = ConfigIndexHelper.readEighth(deviceList.get(17), 0, 1);
                deviceList.get(17).statusH().charAt(1);
                boolean notTwo = deviceList.get(17).statusH().charAt(2) != '2';
                if (configIndex != 0 &&
                        configIndex != 6 &&
                        notTwo &&
                        deviceList.get(17).modeO() == 1 &&
                        deviceList.get(17).modeP() == 1) {
                    bStart = true;
                }
            }
        }
        if (!bStart) {
            // Check 162, the last one. If it fails too, the method returns false having queried
            // every device.
            if (deviceList.get(17).getMode() == 1 && deviceList.get(17).isConnected()) {
                if (deviceList.get(17).modeQ() == 1 &&
                        deviceList.get(17).modeR() == 1) {
                    bStart = true;
                }
            }
        }
        // The result is true when any of the 162 checks passed. It is false when none did, which
        // includes the case where all 18 devices are disconnected and at most the ninth-check
        // getters were called.
        return bStart;
    }
}
