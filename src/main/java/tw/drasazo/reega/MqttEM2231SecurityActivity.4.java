package tw.drasazo.reega;

import h.BaseActivity;
import he.ConfigIndexHelper;
import he.DeviceConfig;

import java.util.ArrayList;

/**
 * Activity whose only logic here is the static scan below. The scan reads no instance field, so
 * callers can run it without holding an activity instance.
 */
public class MqttEM2231SecurityActivity extends BaseActivity {
    /**
     * Shared, raw list read by isAnyChannelReady. Every entry the scan reaches must be a
     * DeviceConfig, or the cast throws ClassCastException. The scan reads indexes 0 through 17, so
     * the list needs 18 entries unless a channel passes before a missing index is reached. A null
     * field throws NullPointerException at the first read. The field is read again at every
     * access, so assigning a new list while a scan runs makes the rest of that scan read the new
     * list.
     */
    public static ArrayList deviceList;
    public int state;

    // Walks the first 18 devices, channel by channel, and reports whether any online
    // device has a channel whose status, configuration code and both flags all pass.
    public static boolean isAnyChannelReady() {
        // The scan order is fixed: device 0 channels 1 to 9, then device 1, and so on up to device
        // 17. It returns true at the first channel that passes. That gives up to 18 × 9 = 162
        // checks before false. Because of the early return, a list with fewer than 18 entries
        // throws only when every channel on the entries before the missing index fails. For
        // example, with 5 entries and a passing channel on device 2, true comes back and index 5
        // is never read. An empty list always throws IndexOutOfBoundsException here, because this
        // get(0) runs before any check can pass.
        if (((DeviceConfig) deviceList.get(0)).isOnline()) {
            // Channels 1 to 8 share one rule. The device must be online, the status must be
            // neither 0 nor 6, the character at index 2 of the channel config must not be '2', and
            // both switch and arm must equal exactly 1. The arguments 0 and 1 are the same for
            // every channel and device, so only the channel method and the device change between
            // lookups.
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel1Status((DeviceConfig) deviceList.get(0), 0, 1);
            // Reading index 1 needs a config of at least 2 characters, and a null config throws
            // NullPointerException. This read and the next one run before the fail test. A short
            // or null config therefore throws even when the status alone would already fail the
            // channel.
            int channel1_VoltCheckStatus = ((DeviceConfig) deviceList.get(0)).getChannel1Config().charAt(1);
            // Index 2 needs at least 3 characters. For example, a config of length 2 throws
            // StringIndexOutOfBoundsException here rather than failing the channel. The char is
            // widened to int, so the variable holds the character's code, not a digit value.
            int channel1_threshold_voltage = ((DeviceConfig) deviceList.get(0)).getChannel1Config().charAt(2);

            // This compares against the character '2', whose code is 50, not against the number 2.
            // So a config whose third character is '2' fails the channel, and any other character
            // passes this part, including other digits and letters.
            boolean channel1_checkPass = channel1_threshold_voltage != '2';

            // The operands run left to right and stop at the first true one. If the status is 0 or
            // 6, or the config check fails, getChannel1Switch and getChannel1Arm are never called.
            // Switch and arm must be exactly 1: values such as 0, 2 or -1 all fail. Worked case:
            // status 3, third config character '1', switch 1, arm 1 gives a fail value of false,
            // so the method returns true.
            boolean channel1_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel1_checkPass
                    || ((DeviceConfig) deviceList.get(0)).getChannel1Switch() != 1
                    || ((DeviceConfig) deviceList.get(0)).getChannel1Arm() != 1;
            // Returning at the first passing channel means no later channel or device is read.
            // Exceptions from a short list, a short config or a wrong entry type only surface when
            // everything earlier has failed.
            if (!channel1_fail) {
                return true;
            }
        }
        // isOnline is called again for every channel instead of once per device. If the result of
        // that call changes between calls, some channels of the same device are checked and others
        // skipped within one scan.
        if (((DeviceConfig) deviceList.get(0)).isOnline()) {
            // Each block must use one channel number throughout: getChannel2Status,
            // getChannel2Config, getChannel2Switch and getChannel2Arm. Mixing numbers would judge
            // one channel's status against another channel's switch or arm.
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel2Status((DeviceConfig) deviceList.get(0), 0, 1);
            // Each channel has its own config string, so the length rule of at least 3 characters
            // applies to each of the eight strings separately. Channel 1 having a valid config
            // says nothing about channel 2.
            int channel2_VoltCheckStatus = ((DeviceConfig) deviceList.get(0)).getChannel2Config().charAt(1);
            int channel2_threshold_voltage = ((DeviceConfig) deviceList.get(0)).getChannel2Config().charAt(2);

            // The locals are redeclared in every block. Each lives only inside its own if, so a
            // value from channel 1 can never leak into the channel 2 decision.
            boolean channel2_checkPass = channel2_threshold_voltage != '2';

            // Same rule as channel 1, applied to the channel 2 getters. For example, status 6 with
            // switch 1 and arm 1 still fails, because the status test comes first and alone
            // decides the outcome.
            boolean channel2_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel2_checkPass
                    || ((DeviceConfig) deviceList.get(0)).getChannel2Switch() != 1
                    || ((DeviceConfig) deviceList.get(0)).getChannel2Arm() != 1;
            if (!channel2_fail) {
                return true;
            }
        }
        // Reached only when channels 1 and 2 of device 0 both failed or the device was offline at
        // both earlier isOnline calls.
        if (((DeviceConfig) deviceList.get(0)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel3Status((DeviceConfig) deviceList.get(0), 0, 1);
            int channel3_VoltCheckStatus = ((DeviceConfig) deviceList.get(0)).getChannel3Config().charAt(1);
            // A config such as one of length 3 whose last character is '2' fails at this point.
            // With length 3, charAt(2) is the last character.
            int channel3_threshold_voltage = ((DeviceConfig) deviceList.get(0)).getChannel3Config().charAt(2);

            boolean channel3_checkPass = channel3_threshold_voltage != '2';

            boolean channel3_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel3_checkPass
                    || ((DeviceConfig) deviceList.get(0)).getChannel3Switch() != 1
                    || ((DeviceConfig) deviceList.get(0)).getChannel3Arm() != 1;
            if (!channel3_fail) {
                return true;
            }
        }
        // Channel 4 of device 0 is check 4 of the 162. Checks 1 to 3 ran only as far as isOnline
        // when the device was offline, so an offline device costs one isOnline call per channel.
        if (((DeviceConfig) deviceList.get(0)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel4Status((DeviceConfig) deviceList.get(0), 0, 1);
            int channel4_VoltCheckStatus = ((DeviceConfig) deviceList.get(0)).getChannel4Config().charAt(1);
            int channel4_threshold_voltage = ((DeviceConfig) deviceList.get(0)).getChannel4Config().charAt(2);

            boolean channel4_checkPass = channel4_threshold_voltage != '2';

            // The status test accepts every value except 0 and 6. For example, 1, 5, 7 and
            // negative values all pass this part.
            boolean channel4_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel4_checkPass
                    || ((DeviceConfig) deviceList.get(0)).getChannel4Switch() != 1
                    || ((DeviceConfig) deviceList.get(0)).getChannel4Arm() != 1;
            if (!channel4_fail) {
                return true;
            }
        }

        // Channels 5 to 8 follow the same rule as channels 1 to 4. Only the getter numbers change.
        if (((DeviceConfig) deviceList.get(0)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel5Status((DeviceConfig) deviceList.get(0), 0, 1);
            int channel5_VoltCheckStatus = ((DeviceConfig) deviceList.get(0)).getChannel5Config().charAt(1);
            int channel5_threshold_voltage = ((DeviceConfig) deviceList.get(0)).getChannel5Config().charAt(2);

            boolean channel5_checkPass = channel5_threshold_voltage != '2';

            // Worked case: status 2, third config character 'A', switch 1, arm 0 fails on the arm
            // operand alone. Every other operand had to be evaluated first to get there.
            boolean channel5_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel5_checkPass
                    || ((DeviceConfig) deviceList.get(0)).getChannel5Switch() != 1
                    || ((DeviceConfig) deviceList.get(0)).getChannel5Arm() != 1;
            if (!channel5_fail) {
                return true;
            }
        }
        // Channel 6 of device 0 is check 6.
        if (((DeviceConfig) deviceList.get(0)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel6Status((DeviceConfig) deviceList.get(0), 0, 1);
            int channel6_VoltCheckStatus = ((DeviceConfig) deviceList.get(0)).getChannel6Config().charAt(1);
            int channel6_threshold_voltage = ((DeviceConfig) deviceList.get(0)).getChannel6Config().charAt(2);

            boolean channel6_checkPass = channel6_threshold_voltage != '2';

            // The fail flag is true when any single operand is true. Passing requires all five
            // conditions to hold at once.
            boolean channel6_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel6_checkPass
                    || ((DeviceConfig) deviceList.get(0)).getChannel6Switch() != 1
                    || ((DeviceConfig) deviceList.get(0)).getChannel6Arm() != 1;
            if (!channel6_fail) {
                return true;
            }
        }
        // Channel 7 of device 0 is check 7.
        if (((DeviceConfig) deviceList.get(0)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel7Status((DeviceConfig) deviceList.get(0), 0, 1);
            int channel7_VoltCheckStatus = ((DeviceConfig) deviceList.get(0)).getChannel7Config().charAt(1);
            int channel7_threshold_voltage = ((DeviceConfig) deviceList.get(0)).getChannel7Config().charAt(2);

            boolean channel7_checkPass = channel7_threshold_voltage != '2';

            boolean channel7_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel7_checkPass
                    || ((DeviceConfig) deviceList.get(0)).getChannel7Switch() != 1
                    || ((DeviceConfig) deviceList.get(0)).getChannel7Arm() != 1;
            if (!channel7_fail) {
                return true;
            }
        }
        // Channel 8 is the last channel of device 0 that uses a status lookup and a config string.
        if (((DeviceConfig) deviceList.get(0)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel8Status((DeviceConfig) deviceList.get(0), 0, 1);
            int channel8_VoltCheckStatus = ((DeviceConfig) deviceList.get(0)).getChannel8Config().charAt(1);
            int channel8_threshold_voltage = ((DeviceConfig) deviceList.get(0)).getChannel8Config().charAt(2);

            boolean channel8_checkPass = channel8_threshold_voltage != '2';

            // Worked case: status 0 fails at once, and neither the switch nor the arm of channel 8
            // is read.
            boolean channel8_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel8_checkPass
                    || ((DeviceConfig) deviceList.get(0)).getChannel8Switch() != 1
                    || ((DeviceConfig) deviceList.get(0)).getChannel8Arm() != 1;
            if (!channel8_fail) {
                return true;
            }
        }
        // Channel 9 uses a different rule. There is no status lookup and no config string, so no
        // string length matters. Instead getChannel9Mode must be 1, and online, switch and arm
        // must all hold as well. Mode is read before isOnline. Unlike channels 1 to 8, where every
        // read sits behind isOnline, this getter is called even for offline devices. The &&
        // short-circuits, so a mode other than 1 skips the isOnline call. This is check 9 of
        // device 0.
        if (((DeviceConfig) deviceList.get(0)).getChannel9Mode() == 1
                && ((DeviceConfig) deviceList.get(0)).isOnline()
                && ((DeviceConfig) deviceList.get(0)).getChannel9Switch() == 1
                && ((DeviceConfig) deviceList.get(0)).getChannel9Arm() == 1) {
            // Channel 9 passes on device state alone. A device whose channels 1 to 8 all fail, for
            // example because every config has '2' at index 2, can still make the method return
            // true here.
            return true;
        }
        // Device index 1 is reached only after all nine checks of index 0 failed, which is 9
        // checks so far. The list needs at least 2 entries here, or get(1) throws
        // IndexOutOfBoundsException.
        if (((DeviceConfig) deviceList.get(1)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel1Status((DeviceConfig) deviceList.get(1), 0, 1);
            int channel1_VoltCheckStatus = ((DeviceConfig) deviceList.get(1)).getChannel1Config().charAt(1);
            int channel1_threshold_voltage = ((DeviceConfig) deviceList.get(1)).getChannel1Config().charAt(2);

            boolean channel1_checkPass = channel1_threshold_voltage != '2';

            // Same five-operand rule as device 0. Device index 1 is not treated specially.
            boolean channel1_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel1_checkPass
                    || ((DeviceConfig) deviceList.get(1)).getChannel1Switch() != 1
                    || ((DeviceConfig) deviceList.get(1)).getChannel1Arm() != 1;
            if (!channel1_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(1)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel2Status((DeviceConfig) deviceList.get(1), 0, 1);
            int channel2_VoltCheckStatus = ((DeviceConfig) deviceList.get(1)).getChannel2Config().charAt(1);
            int channel2_threshold_voltage = ((DeviceConfig) deviceList.get(1)).getChannel2Config().charAt(2);

            boolean channel2_checkPass = channel2_threshold_voltage != '2';

            boolean channel2_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel2_checkPass
                    || ((DeviceConfig) deviceList.get(1)).getChannel2Switch() != 1
                    || ((DeviceConfig) deviceList.get(1)).getChannel2Arm() != 1;
            if (!channel2_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(1)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel3Status((DeviceConfig) deviceList.get(1), 0, 1);
            int channel3_VoltCheckStatus = ((DeviceConfig) deviceList.get(1)).getChannel3Config().charAt(1);
            int channel3_threshold_voltage = ((DeviceConfig) deviceList.get(1)).getChannel3Config().charAt(2);

            boolean channel3_checkPass = channel3_threshold_voltage != '2';

            boolean channel3_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel3_checkPass
                    || ((DeviceConfig) deviceList.get(1)).getChannel3Switch() != 1
                    || ((DeviceConfig) deviceList.get(1)).getChannel3Arm() != 1;
            if (!channel3_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(1)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel4Status((DeviceConfig) deviceList.get(1), 0, 1);
            int channel4_VoltCheckStatus = ((DeviceConfig) deviceList.get(1)).getChannel4Config().charAt(1);
            int channel4_threshold_voltage = ((DeviceConfig) deviceList.get(1)).getChannel4Config().charAt(2);

            boolean channel4_checkPass = channel4_threshold_voltage != '2';

            boolean channel4_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel4_checkPass
                    || ((DeviceConfig) deviceList.get(1)).getChannel4Switch() != 1
                    || ((DeviceConfig) deviceList.get(1)).getChannel4Arm() != 1;
            if (!channel4_fail) {
                return true;
            }
        }

        if (((DeviceConfig) deviceList.get(1)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel5Status((DeviceConfig) deviceList.get(1), 0, 1);
            int channel5_VoltCheckStatus = ((DeviceConfig) deviceList.get(1)).getChannel5Config().charAt(1);
            int channel5_threshold_voltage = ((DeviceConfig) deviceList.get(1)).getChannel5Config().charAt(2);

            boolean channel5_checkPass = channel5_threshold_voltage != '2';

            boolean channel5_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel5_checkPass
                    || ((DeviceConfig) deviceList.get(1)).getChannel5Switch() != 1
                    || ((DeviceConfig) deviceList.get(1)).getChannel5Arm() != 1;
            if (!channel5_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(1)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel6Status((DeviceConfig) deviceList.get(1), 0, 1);
            int channel6_VoltCheckStatus = ((DeviceConfig) deviceList.get(1)).getChannel6Config().charAt(1);
            int channel6_threshold_voltage = ((DeviceConfig) deviceList.get(1)).getChannel6Config().charAt(2);

            boolean channel6_checkPass = channel6_threshold_voltage != '2';

            boolean channel6_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel6_checkPass
                    || ((DeviceConfig) deviceList.get(1)).getChannel6Switch() != 1
                    || ((DeviceConfig) deviceList.get(1)).getChannel6Arm() != 1;
            if (!channel6_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(1)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel7Status((DeviceConfig) deviceList.get(1), 0, 1);
            int channel7_VoltCheckStatus = ((DeviceConfig) deviceList.get(1)).getChannel7Config().charAt(1);
            int channel7_threshold_voltage = ((DeviceConfig) deviceList.get(1)).getChannel7Config().charAt(2);

            boolean channel7_checkPass = channel7_threshold_voltage != '2';

            boolean channel7_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel7_checkPass
                    || ((DeviceConfig) deviceList.get(1)).getChannel7Switch() != 1
                    || ((DeviceConfig) deviceList.get(1)).getChannel7Arm() != 1;
            if (!channel7_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(1)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel8Status((DeviceConfig) deviceList.get(1), 0, 1);
            int channel8_VoltCheckStatus = ((DeviceConfig) deviceList.get(1)).getChannel8Config().charAt(1);
            int channel8_threshold_voltage = ((DeviceConfig) deviceList.get(1)).getChannel8Config().charAt(2);

            boolean channel8_checkPass = channel8_threshold_voltage != '2';

            boolean channel8_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel8_checkPass
                    || ((DeviceConfig) deviceList.get(1)).getChannel8Switch() != 1
                    || ((DeviceConfig) deviceList.get(1)).getChannel8Arm() != 1;
            if (!channel8_fail) {
                return true;
            }
        }
        // Check 18, channel 9 of device 1. Mode is read before isOnline here too.
        if (((DeviceConfig) deviceList.get(1)).getChannel9Mode() == 1
                && ((DeviceConfig) deviceList.get(1)).isOnline()
                && ((DeviceConfig) deviceList.get(1)).getChannel9Switch() == 1
                && ((DeviceConfig) deviceList.get(1)).getChannel9Arm() == 1) {
            return true;
        }
        // Device index 2 starts after 18 failed checks. The list needs at least 3 entries.
        if (((DeviceConfig) deviceList.get(2)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel1Status((DeviceConfig) deviceList.get(2), 0, 1);
            int channel1_VoltCheckStatus = ((DeviceConfig) deviceList.get(2)).getChannel1Config().charAt(1);
            int channel1_threshold_voltage = ((DeviceConfig) deviceList.get(2)).getChannel1Config().charAt(2);

            boolean channel1_checkPass = channel1_threshold_voltage != '2';

            // Worked case for device 2: status 4, third character '0', switch 1, arm 1 passes, and
            // the method returns at check 19.
            boolean channel1_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel1_checkPass
                    || ((DeviceConfig) deviceList.get(2)).getChannel1Switch() != 1
                    || ((DeviceConfig) deviceList.get(2)).getChannel1Arm() != 1;
            if (!channel1_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(2)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel2Status((DeviceConfig) deviceList.get(2), 0, 1);
            int channel2_VoltCheckStatus = ((DeviceConfig) deviceList.get(2)).getChannel2Config().charAt(1);
            int channel2_threshold_voltage = ((DeviceConfig) deviceList.get(2)).getChannel2Config().charAt(2);

            boolean channel2_checkPass = channel2_threshold_voltage != '2';

            boolean channel2_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel2_checkPass
                    || ((DeviceConfig) deviceList.get(2)).getChannel2Switch() != 1
                    || ((DeviceConfig) deviceList.get(2)).getChannel2Arm() != 1;
            if (!channel2_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(2)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel3Status((DeviceConfig) deviceList.get(2), 0, 1);
            int channel3_VoltCheckStatus = ((DeviceConfig) deviceList.get(2)).getChannel3Config().charAt(1);
            int channel3_threshold_voltage = ((DeviceConfig) deviceList.get(2)).getChannel3Config().charAt(2);

            boolean channel3_checkPass = channel3_threshold_voltage != '2';

            boolean channel3_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel3_checkPass
                    || ((DeviceConfig) deviceList.get(2)).getChannel3Switch() != 1
                    || ((DeviceConfig) deviceList.get(2)).getChannel3Arm() != 1;
            if (!channel3_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(2)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel4Status((DeviceConfig) deviceList.get(2), 0, 1);
            int channel4_VoltCheckStatus = ((DeviceConfig) deviceList.get(2)).getChannel4Config().charAt(1);
            int channel4_threshold_voltage = ((DeviceConfig) deviceList.get(2)).getChannel4Config().charAt(2);

            boolean channel4_checkPass = channel4_threshold_voltage != '2';

            boolean channel4_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel4_checkPass
                    || ((DeviceConfig) deviceList.get(2)).getChannel4Switch() != 1
                    || ((DeviceConfig) deviceList.get(2)).getChannel4Arm() != 1;
            if (!channel4_fail) {
                return true;
            }
        }

        if (((DeviceConfig) deviceList.get(2)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel5Status((DeviceConfig) deviceList.get(2), 0, 1);
            int channel5_VoltCheckStatus = ((DeviceConfig) deviceList.get(2)).getChannel5Config().charAt(1);
            int channel5_threshold_voltage = ((DeviceConfig) deviceList.get(2)).getChannel5Config().charAt(2);

            boolean channel5_checkPass = channel5_threshold_voltage != '2';

            boolean channel5_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel5_checkPass
                    || ((DeviceConfig) deviceList.get(2)).getChannel5Switch() != 1
                    || ((DeviceConfig) deviceList.get(2)).getChannel5Arm() != 1;
            if (!channel5_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(2)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel6Status((DeviceConfig) deviceList.get(2), 0, 1);
            int channel6_VoltCheckStatus = ((DeviceConfig) deviceList.get(2)).getChannel6Config().charAt(1);
            int channel6_threshold_voltage = ((DeviceConfig) deviceList.get(2)).getChannel6Config().charAt(2);

            boolean channel6_checkPass = channel6_threshold_voltage != '2';

            boolean channel6_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel6_checkPass
                    || ((DeviceConfig) deviceList.get(2)).getChannel6Switch() != 1
                    || ((DeviceConfig) deviceList.get(2)).getChannel6Arm() != 1;
            if (!channel6_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(2)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel7Status((DeviceConfig) deviceList.get(2), 0, 1);
            int channel7_VoltCheckStatus = ((DeviceConfig) deviceList.get(2)).getChannel7Config().charAt(1);
            int channel7_threshold_voltage = ((DeviceConfig) deviceList.get(2)).getChannel7Config().charAt(2);

            boolean channel7_checkPass = channel7_threshold_voltage != '2';

            boolean channel7_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel7_checkPass
                    || ((DeviceConfig) deviceList.get(2)).getChannel7Switch() != 1
                    || ((DeviceConfig) deviceList.get(2)).getChannel7Arm() != 1;
            if (!channel7_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(2)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel8Status((DeviceConfig) deviceList.get(2), 0, 1);
            int channel8_VoltCheckStatus = ((DeviceConfig) deviceList.get(2)).getChannel8Config().charAt(1);
            int channel8_threshold_voltage = ((DeviceConfig) deviceList.get(2)).getChannel8Config().charAt(2);

            boolean channel8_checkPass = channel8_threshold_voltage != '2';

            boolean channel8_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel8_checkPass
                    || ((DeviceConfig) deviceList.get(2)).getChannel8Switch() != 1
                    || ((DeviceConfig) deviceList.get(2)).getChannel8Arm() != 1;
            if (!channel8_fail) {
                return true;
            }
        }
        // Check 27, channel 9 of device 2. For example, mode 1, online, switch 1 and arm 2 fail,
        // because arm must be exactly 1, and the scan moves on to device 3.
        if (((DeviceConfig) deviceList.get(2)).getChannel9Mode() == 1
                && ((DeviceConfig) deviceList.get(2)).isOnline()
                && ((DeviceConfig) deviceList.get(2)).getChannel9Switch() == 1
                && ((DeviceConfig) deviceList.get(2)).getChannel9Arm() == 1) {
            return true;
        }
        // Device index 3 starts after 27 failed checks. The list needs at least 4 entries.
        if (((DeviceConfig) deviceList.get(3)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel1Status((DeviceConfig) deviceList.get(3), 0, 1);
            int channel1_VoltCheckStatus = ((DeviceConfig) deviceList.get(3)).getChannel1Config().charAt(1);
            int channel1_threshold_voltage = ((DeviceConfig) deviceList.get(3)).getChannel1Config().charAt(2);

            boolean channel1_checkPass = channel1_threshold_voltage != '2';

            // The config read for this block has already happened above. A config shorter than 3
            // characters throws before this expression is evaluated.
            boolean channel1_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel1_checkPass
                    || ((DeviceConfig) deviceList.get(3)).getChannel1Switch() != 1
                    || ((DeviceConfig) deviceList.get(3)).getChannel1Arm() != 1;
            if (!channel1_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(3)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel2Status((DeviceConfig) deviceList.get(3), 0, 1);
            int channel2_VoltCheckStatus = ((DeviceConfig) deviceList.get(3)).getChannel2Config().charAt(1);
            int channel2_threshold_voltage = ((DeviceConfig) deviceList.get(3)).getChannel2Config().charAt(2);

            boolean channel2_checkPass = channel2_threshold_voltage != '2';

            boolean channel2_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel2_checkPass
                    || ((DeviceConfig) deviceList.get(3)).getChannel2Switch() != 1
                    || ((DeviceConfig) deviceList.get(3)).getChannel2Arm() != 1;
            if (!channel2_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(3)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel3Status((DeviceConfig) deviceList.get(3), 0, 1);
            int channel3_VoltCheckStatus = ((DeviceConfig) deviceList.get(3)).getChannel3Config().charAt(1);
            int channel3_threshold_voltage = ((DeviceConfig) deviceList.get(3)).getChannel3Config().charAt(2);

            boolean channel3_checkPass = channel3_threshold_voltage != '2';

            boolean channel3_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel3_checkPass
                    || ((DeviceConfig) deviceList.get(3)).getChannel3Switch() != 1
                    || ((DeviceConfig) deviceList.get(3)).getChannel3Arm() != 1;
            if (!channel3_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(3)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel4Status((DeviceConfig) deviceList.get(3), 0, 1);
            int channel4_VoltCheckStatus = ((DeviceConfig) deviceList.get(3)).getChannel4Config().charAt(1);
            int channel4_threshold_voltage = ((DeviceConfig) deviceList.get(3)).getChannel4Config().charAt(2);

            boolean channel4_checkPass = channel4_threshold_voltage != '2';

            boolean channel4_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel4_checkPass
                    || ((DeviceConfig) deviceList.get(3)).getChannel4Switch() != 1
                    || ((DeviceConfig) deviceList.get(3)).getChannel4Arm() != 1;
            if (!channel4_fail) {
                return true;
            }
        }

        if (((DeviceConfig) deviceList.get(3)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel5Status((DeviceConfig) deviceList.get(3), 0, 1);
            int channel5_VoltCheckStatus = ((DeviceConfig) deviceList.get(3)).getChannel5Config().charAt(1);
            int channel5_threshold_voltage = ((DeviceConfig) deviceList.get(3)).getChannel5Config().charAt(2);

            boolean channel5_checkPass = channel5_threshold_voltage != '2';

            boolean channel5_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel5_checkPass
                    || ((DeviceConfig) deviceList.get(3)).getChannel5Switch() != 1
                    || ((DeviceConfig) deviceList.get(3)).getChannel5Arm() != 1;
            if (!channel5_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(3)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel6Status((DeviceConfig) deviceList.get(3), 0, 1);
            int channel6_VoltCheckStatus = ((DeviceConfig) deviceList.get(3)).getChannel6Config().charAt(1);
            int channel6_threshold_voltage = ((DeviceConfig) deviceList.get(3)).getChannel6Config().charAt(2);

            boolean channel6_checkPass = channel6_threshold_voltage != '2';

            boolean channel6_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel6_checkPass
                    || ((DeviceConfig) deviceList.get(3)).getChannel6Switch() != 1
                    || ((DeviceConfig) deviceList.get(3)).getChannel6Arm() != 1;
            if (!channel6_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(3)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel7Status((DeviceConfig) deviceList.get(3), 0, 1);
            int channel7_VoltCheckStatus = ((DeviceConfig) deviceList.get(3)).getChannel7Config().charAt(1);
            int channel7_threshold_voltage = ((DeviceConfig) deviceList.get(3)).getChannel7Config().charAt(2);

            boolean channel7_checkPass = channel7_threshold_voltage != '2';

            boolean channel7_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel7_checkPass
                    || ((DeviceConfig) deviceList.get(3)).getChannel7Switch() != 1
                    || ((DeviceConfig) deviceList.get(3)).getChannel7Arm() != 1;
            if (!channel7_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(3)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel8Status((DeviceConfig) deviceList.get(3), 0, 1);
            int channel8_VoltCheckStatus = ((DeviceConfig) deviceList.get(3)).getChannel8Config().charAt(1);
            int channel8_threshold_voltage = ((DeviceConfig) deviceList.get(3)).getChannel8Config().charAt(2);

            boolean channel8_checkPass = channel8_threshold_voltage != '2';

            boolean channel8_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel8_checkPass
                    || ((DeviceConfig) deviceList.get(3)).getChannel8Switch() != 1
                    || ((DeviceConfig) deviceList.get(3)).getChannel8Arm() != 1;
            if (!channel8_fail) {
                return true;
            }
        }
        // Check 36, channel 9 of device 3.
        if (((DeviceConfig) deviceList.get(3)).getChannel9Mode() == 1
                && ((DeviceConfig) deviceList.get(3)).isOnline()
                && ((DeviceConfig) deviceList.get(3)).getChannel9Switch() == 1
                && ((DeviceConfig) deviceList.get(3)).getChannel9Arm() == 1) {
            return true;
        }
        // Device index 4 starts after 36 failed checks. The list needs at least 5 entries.
        if (((DeviceConfig) deviceList.get(4)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel1Status((DeviceConfig) deviceList.get(4), 0, 1);
            int channel1_VoltCheckStatus = ((DeviceConfig) deviceList.get(4)).getChannel1Config().charAt(1);
            int channel1_threshold_voltage = ((DeviceConfig) deviceList.get(4)).getChannel1Config().charAt(2);

            boolean channel1_checkPass = channel1_threshold_voltage != '2';

            // Worked case: status 6, third character '3', switch 1, arm 1 fails on the status
            // operand. The later operands are not evaluated.
            boolean channel1_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel1_checkPass
                    || ((DeviceConfig) deviceList.get(4)).getChannel1Switch() != 1
                    || ((DeviceConfig) deviceList.get(4)).getChannel1Arm() != 1;
            if (!channel1_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(4)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel2Status((DeviceConfig) deviceList.get(4), 0, 1);
            int channel2_VoltCheckStatus = ((DeviceConfig) deviceList.get(4)).getChannel2Config().charAt(1);
            int channel2_threshold_voltage = ((DeviceConfig) deviceList.get(4)).getChannel2Config().charAt(2);

            boolean channel2_checkPass = channel2_threshold_voltage != '2';

            boolean channel2_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel2_checkPass
                    || ((DeviceConfig) deviceList.get(4)).getChannel2Switch() != 1
                    || ((DeviceConfig) deviceList.get(4)).getChannel2Arm() != 1;
            if (!channel2_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(4)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel3Status((DeviceConfig) deviceList.get(4), 0, 1);
            int channel3_VoltCheckStatus = ((DeviceConfig) deviceList.get(4)).getChannel3Config().charAt(1);
            int channel3_threshold_voltage = ((DeviceConfig) deviceList.get(4)).getChannel3Config().charAt(2);

            boolean channel3_checkPass = channel3_threshold_voltage != '2';

            boolean channel3_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel3_checkPass
                    || ((DeviceConfig) deviceList.get(4)).getChannel3Switch() != 1
                    || ((DeviceConfig) deviceList.get(4)).getChannel3Arm() != 1;
            if (!channel3_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(4)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel4Status((DeviceConfig) deviceList.get(4), 0, 1);
            int channel4_VoltCheckStatus = ((DeviceConfig) deviceList.get(4)).getChannel4Config().charAt(1);
            int channel4_threshold_voltage = ((DeviceConfig) deviceList.get(4)).getChannel4Config().charAt(2);

            boolean channel4_checkPass = channel4_threshold_voltage != '2';

            boolean channel4_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel4_checkPass
                    || ((DeviceConfig) deviceList.get(4)).getChannel4Switch() != 1
                    || ((DeviceConfig) deviceList.get(4)).getChannel4Arm() != 1;
            if (!channel4_fail) {
                return true;
            }
        }

        if (((DeviceConfig) deviceList.get(4)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel5Status((DeviceConfig) deviceList.get(4), 0, 1);
            int channel5_VoltCheckStatus = ((DeviceConfig) deviceList.get(4)).getChannel5Config().charAt(1);
            int channel5_threshold_voltage = ((DeviceConfig) deviceList.get(4)).getChannel5Config().charAt(2);

            boolean channel5_checkPass = channel5_threshold_voltage != '2';

            boolean channel5_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel5_checkPass
                    || ((DeviceConfig) deviceList.get(4)).getChannel5Switch() != 1
                    || ((DeviceConfig) deviceList.get(4)).getChannel5Arm() != 1;
            if (!channel5_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(4)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel6Status((DeviceConfig) deviceList.get(4), 0, 1);
            int channel6_VoltCheckStatus = ((DeviceConfig) deviceList.get(4)).getChannel6Config().charAt(1);
            int channel6_threshold_voltage = ((DeviceConfig) deviceList.get(4)).getChannel6Config().charAt(2);

            boolean channel6_checkPass = channel6_threshold_voltage != '2';

            boolean channel6_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel6_checkPass
                    || ((DeviceConfig) deviceList.get(4)).getChannel6Switch() != 1
                    || ((DeviceConfig) deviceList.get(4)).getChannel6Arm() != 1;
            if (!channel6_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(4)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel7Status((DeviceConfig) deviceList.get(4), 0, 1);
            int channel7_VoltCheckStatus = ((DeviceConfig) deviceList.get(4)).getChannel7Config().charAt(1);
            int channel7_threshold_voltage = ((DeviceConfig) deviceList.get(4)).getChannel7Config().charAt(2);

            boolean channel7_checkPass = channel7_threshold_voltage != '2';

            boolean channel7_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel7_checkPass
                    || ((DeviceConfig) deviceList.get(4)).getChannel7Switch() != 1
                    || ((DeviceConfig) deviceList.get(4)).getChannel7Arm() != 1;
            if (!channel7_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(4)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel8Status((DeviceConfig) deviceList.get(4), 0, 1);
            int channel8_VoltCheckStatus = ((DeviceConfig) deviceList.get(4)).getChannel8Config().charAt(1);
            int channel8_threshold_voltage = ((DeviceConfig) deviceList.get(4)).getChannel8Config().charAt(2);

            boolean channel8_checkPass = channel8_threshold_voltage != '2';

            boolean channel8_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel8_checkPass
                    || ((DeviceConfig) deviceList.get(4)).getChannel8Switch() != 1
                    || ((DeviceConfig) deviceList.get(4)).getChannel8Arm() != 1;
            if (!channel8_fail) {
                return true;
            }
        }
        // Check 45, channel 9 of device 4. Mode 0 skips the isOnline, switch and arm calls
        // entirely.
        if (((DeviceConfig) deviceList.get(4)).getChannel9Mode() == 1
                && ((DeviceConfig) deviceList.get(4)).isOnline()
                && ((DeviceConfig) deviceList.get(4)).getChannel9Switch() == 1
                && ((DeviceConfig) deviceList.get(4)).getChannel9Arm() == 1) {
            return true;
        }
        // Device index 5 starts after 45 failed checks. The list needs at least 6 entries.
        if (((DeviceConfig) deviceList.get(5)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel1Status((DeviceConfig) deviceList.get(5), 0, 1);
            int channel1_VoltCheckStatus = ((DeviceConfig) deviceList.get(5)).getChannel1Config().charAt(1);
            int channel1_threshold_voltage = ((DeviceConfig) deviceList.get(5)).getChannel1Config().charAt(2);

            boolean channel1_checkPass = channel1_threshold_voltage != '2';

            // A device that is online but has every switch at 0 fails all of channels 1 to 8 on
            // the switch operand. It can still pass through channel 9 only if the channel 9 switch
            // is 1.
            boolean channel1_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel1_checkPass
                    || ((DeviceConfig) deviceList.get(5)).getChannel1Switch() != 1
                    || ((DeviceConfig) deviceList.get(5)).getChannel1Arm() != 1;
            if (!channel1_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(5)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel2Status((DeviceConfig) deviceList.get(5), 0, 1);
            int channel2_VoltCheckStatus = ((DeviceConfig) deviceList.get(5)).getChannel2Config().charAt(1);
            int channel2_threshold_voltage = ((DeviceConfig) deviceList.get(5)).getChannel2Config().charAt(2);

            boolean channel2_checkPass = channel2_threshold_voltage != '2';

            boolean channel2_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel2_checkPass
                    || ((DeviceConfig) deviceList.get(5)).getChannel2Switch() != 1
                    || ((DeviceConfig) deviceList.get(5)).getChannel2Arm() != 1;
            if (!channel2_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(5)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel3Status((DeviceConfig) deviceList.get(5), 0, 1);
            int channel3_VoltCheckStatus = ((DeviceConfig) deviceList.get(5)).getChannel3Config().charAt(1);
            int channel3_threshold_voltage = ((DeviceConfig) deviceList.get(5)).getChannel3Config().charAt(2);

            boolean channel3_checkPass = channel3_threshold_voltage != '2';

            boolean channel3_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel3_checkPass
                    || ((DeviceConfig) deviceList.get(5)).getChannel3Switch() != 1
                    || ((DeviceConfig) deviceList.get(5)).getChannel3Arm() != 1;
            if (!channel3_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(5)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel4Status((DeviceConfig) deviceList.get(5), 0, 1);
            int channel4_VoltCheckStatus = ((DeviceConfig) deviceList.get(5)).getChannel4Config().charAt(1);
            int channel4_threshold_voltage = ((DeviceConfig) deviceList.get(5)).getChannel4Config().charAt(2);

            boolean channel4_checkPass = channel4_threshold_voltage != '2';

            boolean channel4_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel4_checkPass
                    || ((DeviceConfig) deviceList.get(5)).getChannel4Switch() != 1
                    || ((DeviceConfig) deviceList.get(5)).getChannel4Arm() != 1;
            if (!channel4_fail) {
                return true;
            }
        }

        if (((DeviceConfig) deviceList.get(5)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel5Status((DeviceConfig) deviceList.get(5), 0, 1);
            int channel5_VoltCheckStatus = ((DeviceConfig) deviceList.get(5)).getChannel5Config().charAt(1);
            int channel5_threshold_voltage = ((DeviceConfig) deviceList.get(5)).getChannel5Config().charAt(2);

            boolean channel5_checkPass = channel5_threshold_voltage != '2';

            boolean channel5_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel5_checkPass
                    || ((DeviceConfig) deviceList.get(5)).getChannel5Switch() != 1
                    || ((DeviceConfig) deviceList.get(5)).getChannel5Arm() != 1;
            if (!channel5_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(5)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel6Status((DeviceConfig) deviceList.get(5), 0, 1);
            int channel6_VoltCheckStatus = ((DeviceConfig) deviceList.get(5)).getChannel6Config().charAt(1);
            int channel6_threshold_voltage = ((DeviceConfig) deviceList.get(5)).getChannel6Config().charAt(2);

            boolean channel6_checkPass = channel6_threshold_voltage != '2';

            boolean channel6_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel6_checkPass
                    || ((DeviceConfig) deviceList.get(5)).getChannel6Switch() != 1
                    || ((DeviceConfig) deviceList.get(5)).getChannel6Arm() != 1;
            if (!channel6_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(5)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel7Status((DeviceConfig) deviceList.get(5), 0, 1);
            int channel7_VoltCheckStatus = ((DeviceConfig) deviceList.get(5)).getChannel7Config().charAt(1);
            int channel7_threshold_voltage = ((DeviceConfig) deviceList.get(5)).getChannel7Config().charAt(2);

            boolean channel7_checkPass = channel7_threshold_voltage != '2';

            boolean channel7_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel7_checkPass
                    || ((DeviceConfig) deviceList.get(5)).getChannel7Switch() != 1
                    || ((DeviceConfig) deviceList.get(5)).getChannel7Arm() != 1;
            if (!channel7_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(5)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel8Status((DeviceConfig) deviceList.get(5), 0, 1);
            int channel8_VoltCheckStatus = ((DeviceConfig) deviceList.get(5)).getChannel8Config().charAt(1);
            int channel8_threshold_voltage = ((DeviceConfig) deviceList.get(5)).getChannel8Config().charAt(2);

            boolean channel8_checkPass = channel8_threshold_voltage != '2';

            boolean channel8_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel8_checkPass
                    || ((DeviceConfig) deviceList.get(5)).getChannel8Switch() != 1
                    || ((DeviceConfig) deviceList.get(5)).getChannel8Arm() != 1;
            if (!channel8_fail) {
                return true;
            }
        }
        // Check 54, channel 9 of device 5.
        if (((DeviceConfig) deviceList.get(5)).getChannel9Mode() == 1
                && ((DeviceConfig) deviceList.get(5)).isOnline()
                && ((DeviceConfig) deviceList.get(5)).getChannel9Switch() == 1
                && ((DeviceConfig) deviceList.get(5)).getChannel9Arm() == 1) {
            return true;
        }
        // Device index 6 starts after 54 failed checks. The list needs at least 7 entries.
        if (((DeviceConfig) deviceList.get(6)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel1Status((DeviceConfig) deviceList.get(6), 0, 1);
            int channel1_VoltCheckStatus = ((DeviceConfig) deviceList.get(6)).getChannel1Config().charAt(1);
            int channel1_threshold_voltage = ((DeviceConfig) deviceList.get(6)).getChannel1Config().charAt(2);

            boolean channel1_checkPass = channel1_threshold_voltage != '2';

            // Worked case: status 1, third character '2' fails on the config operand. The switch
            // and arm of channel 1 on device 6 are not read.
            boolean channel1_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel1_checkPass
                    || ((DeviceConfig) deviceList.get(6)).getChannel1Switch() != 1
                    || ((DeviceConfig) deviceList.get(6)).getChannel1Arm() != 1;
            if (!channel1_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(6)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel2Status((DeviceConfig) deviceList.get(6), 0, 1);
            int channel2_VoltCheckStatus = ((DeviceConfig) deviceList.get(6)).getChannel2Config().charAt(1);
            int channel2_threshold_voltage = ((DeviceConfig) deviceList.get(6)).getChannel2Config().charAt(2);

            boolean channel2_checkPass = channel2_threshold_voltage != '2';

            boolean channel2_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel2_checkPass
                    || ((DeviceConfig) deviceList.get(6)).getChannel2Switch() != 1
                    || ((DeviceConfig) deviceList.get(6)).getChannel2Arm() != 1;
            if (!channel2_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(6)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel3Status((DeviceConfig) deviceList.get(6), 0, 1);
            int channel3_VoltCheckStatus = ((DeviceConfig) deviceList.get(6)).getChannel3Config().charAt(1);
            int channel3_threshold_voltage = ((DeviceConfig) deviceList.get(6)).getChannel3Config().charAt(2);

            boolean channel3_checkPass = channel3_threshold_voltage != '2';

            boolean channel3_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel3_checkPass
                    || ((DeviceConfig) deviceList.get(6)).getChannel3Switch() != 1
                    || ((DeviceConfig) deviceList.get(6)).getChannel3Arm() != 1;
            if (!channel3_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(6)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel4Status((DeviceConfig) deviceList.get(6), 0, 1);
            int channel4_VoltCheckStatus = ((DeviceConfig) deviceList.get(6)).getChannel4Config().charAt(1);
            int channel4_threshold_voltage = ((DeviceConfig) deviceList.get(6)).getChannel4Config().charAt(2);

            boolean channel4_checkPass = channel4_threshold_voltage != '2';

            boolean channel4_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel4_checkPass
                    || ((DeviceConfig) deviceList.get(6)).getChannel4Switch() != 1
                    || ((DeviceConfig) deviceList.get(6)).getChannel4Arm() != 1;
            if (!channel4_fail) {
                return true;
            }
        }

        if (((DeviceConfig) deviceList.get(6)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel5Status((DeviceConfig) deviceList.get(6), 0, 1);
            int channel5_VoltCheckStatus = ((DeviceConfig) deviceList.get(6)).getChannel5Config().charAt(1);
            int channel5_threshold_voltage = ((DeviceConfig) deviceList.get(6)).getChannel5Config().charAt(2);

            boolean channel5_checkPass = channel5_threshold_voltage != '2';

            boolean channel5_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel5_checkPass
                    || ((DeviceConfig) deviceList.get(6)).getChannel5Switch() != 1
                    || ((DeviceConfig) deviceList.get(6)).getChannel5Arm() != 1;
            if (!channel5_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(6)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel6Status((DeviceConfig) deviceList.get(6), 0, 1);
            int channel6_VoltCheckStatus = ((DeviceConfig) deviceList.get(6)).getChannel6Config().charAt(1);
            int channel6_threshold_voltage = ((DeviceConfig) deviceList.get(6)).getChannel6Config().charAt(2);

            boolean channel6_checkPass = channel6_threshold_voltage != '2';

            boolean channel6_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel6_checkPass
                    || ((DeviceConfig) deviceList.get(6)).getChannel6Switch() != 1
                    || ((DeviceConfig) deviceList.get(6)).getChannel6Arm() != 1;
            if (!channel6_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(6)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel7Status((DeviceConfig) deviceList.get(6), 0, 1);
            int channel7_VoltCheckStatus = ((DeviceConfig) deviceList.get(6)).getChannel7Config().charAt(1);
            int channel7_threshold_voltage = ((DeviceConfig) deviceList.get(6)).getChannel7Config().charAt(2);

            boolean channel7_checkPass = channel7_threshold_voltage != '2';

            boolean channel7_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel7_checkPass
                    || ((DeviceConfig) deviceList.get(6)).getChannel7Switch() != 1
                    || ((DeviceConfig) deviceList.get(6)).getChannel7Arm() != 1;
            if (!channel7_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(6)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel8Status((DeviceConfig) deviceList.get(6), 0, 1);
            int channel8_VoltCheckStatus = ((DeviceConfig) deviceList.get(6)).getChannel8Config().charAt(1);
            int channel8_threshold_voltage = ((DeviceConfig) deviceList.get(6)).getChannel8Config().charAt(2);

            boolean channel8_checkPass = channel8_threshold_voltage != '2';

            boolean channel8_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel8_checkPass
                    || ((DeviceConfig) deviceList.get(6)).getChannel8Switch() != 1
                    || ((DeviceConfig) deviceList.get(6)).getChannel8Arm() != 1;
            if (!channel8_fail) {
                return true;
            }
        }
        // Check 63, channel 9 of device 6.
        if (((DeviceConfig) deviceList.get(6)).getChannel9Mode() == 1
                && ((DeviceConfig) deviceList.get(6)).isOnline()
                && ((DeviceConfig) deviceList.get(6)).getChannel9Switch() == 1
                && ((DeviceConfig) deviceList.get(6)).getChannel9Arm() == 1) {
            return true;
        }
        // Device index 7 starts after 63 failed checks. The list needs at least 8 entries.
        if (((DeviceConfig) deviceList.get(7)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel1Status((DeviceConfig) deviceList.get(7), 0, 1);
            int channel1_VoltCheckStatus = ((DeviceConfig) deviceList.get(7)).getChannel1Config().charAt(1);
            int channel1_threshold_voltage = ((DeviceConfig) deviceList.get(7)).getChannel1Config().charAt(2);

            boolean channel1_checkPass = channel1_threshold_voltage != '2';

            // The status here comes from device 7's own lookup. Status values are never carried
            // from one device to the next.
            boolean channel1_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel1_checkPass
                    || ((DeviceConfig) deviceList.get(7)).getChannel1Switch() != 1
                    || ((DeviceConfig) deviceList.get(7)).getChannel1Arm() != 1;
            if (!channel1_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(7)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel2Status((DeviceConfig) deviceList.get(7), 0, 1);
            int channel2_VoltCheckStatus = ((DeviceConfig) deviceList.get(7)).getChannel2Config().charAt(1);
            int channel2_threshold_voltage = ((DeviceConfig) deviceList.get(7)).getChannel2Config().charAt(2);

            boolean channel2_checkPass = channel2_threshold_voltage != '2';

            boolean channel2_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel2_checkPass
                    || ((DeviceConfig) deviceList.get(7)).getChannel2Switch() != 1
                    || ((DeviceConfig) deviceList.get(7)).getChannel2Arm() != 1;
            if (!channel2_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(7)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel3Status((DeviceConfig) deviceList.get(7), 0, 1);
            int channel3_VoltCheckStatus = ((DeviceConfig) deviceList.get(7)).getChannel3Config().charAt(1);
            int channel3_threshold_voltage = ((DeviceConfig) deviceList.get(7)).getChannel3Config().charAt(2);

            boolean channel3_checkPass = channel3_threshold_voltage != '2';

            boolean channel3_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel3_checkPass
                    || ((DeviceConfig) deviceList.get(7)).getChannel3Switch() != 1
                    || ((DeviceConfig) deviceList.get(7)).getChannel3Arm() != 1;
            if (!channel3_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(7)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel4Status((DeviceConfig) deviceList.get(7), 0, 1);
            int channel4_VoltCheckStatus = ((DeviceConfig) deviceList.get(7)).getChannel4Config().charAt(1);
            int channel4_threshold_voltage = ((DeviceConfig) deviceList.get(7)).getChannel4Config().charAt(2);

            boolean channel4_checkPass = channel4_threshold_voltage != '2';

            boolean channel4_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel4_checkPass
                    || ((DeviceConfig) deviceList.get(7)).getChannel4Switch() != 1
                    || ((DeviceConfig) deviceList.get(7)).getChannel4Arm() != 1;
            if (!channel4_fail) {
                return true;
            }
        }

        if (((DeviceConfig) deviceList.get(7)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel5Status((DeviceConfig) deviceList.get(7), 0, 1);
            int channel5_VoltCheckStatus = ((DeviceConfig) deviceList.get(7)).getChannel5Config().charAt(1);
            int channel5_threshold_voltage = ((DeviceConfig) deviceList.get(7)).getChannel5Config().charAt(2);

            boolean channel5_checkPass = channel5_threshold_voltage != '2';

            boolean channel5_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel5_checkPass
                    || ((DeviceConfig) deviceList.get(7)).getChannel5Switch() != 1
                    || ((DeviceConfig) deviceList.get(7)).getChannel5Arm() != 1;
            if (!channel5_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(7)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel6Status((DeviceConfig) deviceList.get(7), 0, 1);
            int channel6_VoltCheckStatus = ((DeviceConfig) deviceList.get(7)).getChannel6Config().charAt(1);
            int channel6_threshold_voltage = ((DeviceConfig) deviceList.get(7)).getChannel6Config().charAt(2);

            boolean channel6_checkPass = channel6_threshold_voltage != '2';

            boolean channel6_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel6_checkPass
                    || ((DeviceConfig) deviceList.get(7)).getChannel6Switch() != 1
                    || ((DeviceConfig) deviceList.get(7)).getChannel6Arm() != 1;
            if (!channel6_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(7)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel7Status((DeviceConfig) deviceList.get(7), 0, 1);
            int channel7_VoltCheckStatus = ((DeviceConfig) deviceList.get(7)).getChannel7Config().charAt(1);
            int channel7_threshold_voltage = ((DeviceConfig) deviceList.get(7)).getChannel7Config().charAt(2);

            boolean channel7_checkPass = channel7_threshold_voltage != '2';

            boolean channel7_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel7_checkPass
                    || ((DeviceConfig) deviceList.get(7)).getChannel7Switch() != 1
                    || ((DeviceConfig) deviceList.get(7)).getChannel7Arm() != 1;
            if (!channel7_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(7)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel8Status((DeviceConfig) deviceList.get(7), 0, 1);
            int channel8_VoltCheckStatus = ((DeviceConfig) deviceList.get(7)).getChannel8Config().charAt(1);
            int channel8_threshold_voltage = ((DeviceConfig) deviceList.get(7)).getChannel8Config().charAt(2);

            boolean channel8_checkPass = channel8_threshold_voltage != '2';

            boolean channel8_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel8_checkPass
                    || ((DeviceConfig) deviceList.get(7)).getChannel8Switch() != 1
                    || ((DeviceConfig) deviceList.get(7)).getChannel8Arm() != 1;
            if (!channel8_fail) {
                return true;
            }
        }
        // Check 72, channel 9 of device 7.
        if (((DeviceConfig) deviceList.get(7)).getChannel9Mode() == 1
                && ((DeviceConfig) deviceList.get(7)).isOnline()
                && ((DeviceConfig) deviceList.get(7)).getChannel9Switch() == 1
                && ((DeviceConfig) deviceList.get(7)).getChannel9Arm() == 1) {
            return true;
        }
        // Device index 8 starts after 72 failed checks. The list needs at least 9 entries.
        if (((DeviceConfig) deviceList.get(8)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel1Status((DeviceConfig) deviceList.get(8), 0, 1);
            int channel1_VoltCheckStatus = ((DeviceConfig) deviceList.get(8)).getChannel1Config().charAt(1);
            int channel1_threshold_voltage = ((DeviceConfig) deviceList.get(8)).getChannel1Config().charAt(2);

            boolean channel1_checkPass = channel1_threshold_voltage != '2';

            // Worked case: status 5, third character '9', switch 1, arm 1 passes. A 9 at that
            // position is accepted, because only the character '2' fails.
            boolean channel1_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel1_checkPass
                    || ((DeviceConfig) deviceList.get(8)).getChannel1Switch() != 1
                    || ((DeviceConfig) deviceList.get(8)).getChannel1Arm() != 1;
            if (!channel1_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(8)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel2Status((DeviceConfig) deviceList.get(8), 0, 1);
            int channel2_VoltCheckStatus = ((DeviceConfig) deviceList.get(8)).getChannel2Config().charAt(1);
            int channel2_threshold_voltage = ((DeviceConfig) deviceList.get(8)).getChannel2Config().charAt(2);

            boolean channel2_checkPass = channel2_threshold_voltage != '2';

            boolean channel2_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel2_checkPass
                    || ((DeviceConfig) deviceList.get(8)).getChannel2Switch() != 1
                    || ((DeviceConfig) deviceList.get(8)).getChannel2Arm() != 1;
            if (!channel2_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(8)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel3Status((DeviceConfig) deviceList.get(8), 0, 1);
            int channel3_VoltCheckStatus = ((DeviceConfig) deviceList.get(8)).getChannel3Config().charAt(1);
            int channel3_threshold_voltage = ((DeviceConfig) deviceList.get(8)).getChannel3Config().charAt(2);

            boolean channel3_checkPass = channel3_threshold_voltage != '2';

            boolean channel3_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel3_checkPass
                    || ((DeviceConfig) deviceList.get(8)).getChannel3Switch() != 1
                    || ((DeviceConfig) deviceList.get(8)).getChannel3Arm() != 1;
            if (!channel3_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(8)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel4Status((DeviceConfig) deviceList.get(8), 0, 1);
            int channel4_VoltCheckStatus = ((DeviceConfig) deviceList.get(8)).getChannel4Config().charAt(1);
            int channel4_threshold_voltage = ((DeviceConfig) deviceList.get(8)).getChannel4Config().charAt(2);

            boolean channel4_checkPass = channel4_threshold_voltage != '2';

            boolean channel4_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel4_checkPass
                    || ((DeviceConfig) deviceList.get(8)).getChannel4Switch() != 1
                    || ((DeviceConfig) deviceList.get(8)).getChannel4Arm() != 1;
            if (!channel4_fail) {
                return true;
            }
        }

        if (((DeviceConfig) deviceList.get(8)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel5Status((DeviceConfig) deviceList.get(8), 0, 1);
            int channel5_VoltCheckStatus = ((DeviceConfig) deviceList.get(8)).getChannel5Config().charAt(1);
            int channel5_threshold_voltage = ((DeviceConfig) deviceList.get(8)).getChannel5Config().charAt(2);

            boolean channel5_checkPass = channel5_threshold_voltage != '2';

            boolean channel5_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel5_checkPass
                    || ((DeviceConfig) deviceList.get(8)).getChannel5Switch() != 1
                    || ((DeviceConfig) deviceList.get(8)).getChannel5Arm() != 1;
            if (!channel5_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(8)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel6Status((DeviceConfig) deviceList.get(8), 0, 1);
            int channel6_VoltCheckStatus = ((DeviceConfig) deviceList.get(8)).getChannel6Config().charAt(1);
            int channel6_threshold_voltage = ((DeviceConfig) deviceList.get(8)).getChannel6Config().charAt(2);

            boolean channel6_checkPass = channel6_threshold_voltage != '2';

            boolean channel6_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel6_checkPass
                    || ((DeviceConfig) deviceList.get(8)).getChannel6Switch() != 1
                    || ((DeviceConfig) deviceList.get(8)).getChannel6Arm() != 1;
            if (!channel6_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(8)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel7Status((DeviceConfig) deviceList.get(8), 0, 1);
            int channel7_VoltCheckStatus = ((DeviceConfig) deviceList.get(8)).getChannel7Config().charAt(1);
            int channel7_threshold_voltage = ((DeviceConfig) deviceList.get(8)).getChannel7Config().charAt(2);

            boolean channel7_checkPass = channel7_threshold_voltage != '2';

            boolean channel7_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel7_checkPass
                    || ((DeviceConfig) deviceList.get(8)).getChannel7Switch() != 1
                    || ((DeviceConfig) deviceList.get(8)).getChannel7Arm() != 1;
            if (!channel7_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(8)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel8Status((DeviceConfig) deviceList.get(8), 0, 1);
            int channel8_VoltCheckStatus = ((DeviceConfig) deviceList.get(8)).getChannel8Config().charAt(1);
            int channel8_threshold_voltage = ((DeviceConfig) deviceList.get(8)).getChannel8Config().charAt(2);

            boolean channel8_checkPass = channel8_threshold_voltage != '2';

            boolean channel8_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel8_checkPass
                    || ((DeviceConfig) deviceList.get(8)).getChannel8Switch() != 1
                    || ((DeviceConfig) deviceList.get(8)).getChannel8Arm() != 1;
            if (!channel8_fail) {
                return true;
            }
        }
        // Check 81, channel 9 of device 8.
        if (((DeviceConfig) deviceList.get(8)).getChannel9Mode() == 1
                && ((DeviceConfig) deviceList.get(8)).isOnline()
                && ((DeviceConfig) deviceList.get(8)).getChannel9Switch() == 1
                && ((DeviceConfig) deviceList.get(8)).getChannel9Arm() == 1) {
            return true;
        }
        // Device index 9 starts after 81 failed checks, half of the 162. The list needs at least
        // 10 entries.
        if (((DeviceConfig) deviceList.get(9)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel1Status((DeviceConfig) deviceList.get(9), 0, 1);
            int channel1_VoltCheckStatus = ((DeviceConfig) deviceList.get(9)).getChannel1Config().charAt(1);
            int channel1_threshold_voltage = ((DeviceConfig) deviceList.get(9)).getChannel1Config().charAt(2);

            boolean channel1_checkPass = channel1_threshold_voltage != '2';

            // The config character test is on index 2 only. A '2' at index 0 or 1 does not fail
            // the channel.
            boolean channel1_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel1_checkPass
                    || ((DeviceConfig) deviceList.get(9)).getChannel1Switch() != 1
                    || ((DeviceConfig) deviceList.get(9)).getChannel1Arm() != 1;
            if (!channel1_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(9)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel2Status((DeviceConfig) deviceList.get(9), 0, 1);
            int channel2_VoltCheckStatus = ((DeviceConfig) deviceList.get(9)).getChannel2Config().charAt(1);
            int channel2_threshold_voltage = ((DeviceConfig) deviceList.get(9)).getChannel2Config().charAt(2);

            boolean channel2_checkPass = channel2_threshold_voltage != '2';

            boolean channel2_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel2_checkPass
                    || ((DeviceConfig) deviceList.get(9)).getChannel2Switch() != 1
                    || ((DeviceConfig) deviceList.get(9)).getChannel2Arm() != 1;
            if (!channel2_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(9)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel3Status((DeviceConfig) deviceList.get(9), 0, 1);
            int channel3_VoltCheckStatus = ((DeviceConfig) deviceList.get(9)).getChannel3Config().charAt(1);
            int channel3_threshold_voltage = ((DeviceConfig) deviceList.get(9)).getChannel3Config().charAt(2);

            boolean channel3_checkPass = channel3_threshold_voltage != '2';

            boolean channel3_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel3_checkPass
                    || ((DeviceConfig) deviceList.get(9)).getChannel3Switch() != 1
                    || ((DeviceConfig) deviceList.get(9)).getChannel3Arm() != 1;
            if (!channel3_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(9)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel4Status((DeviceConfig) deviceList.get(9), 0, 1);
            int channel4_VoltCheckStatus = ((DeviceConfig) deviceList.get(9)).getChannel4Config().charAt(1);
            int channel4_threshold_voltage = ((DeviceConfig) deviceList.get(9)).getChannel4Config().charAt(2);

            boolean channel4_checkPass = channel4_threshold_voltage != '2';

            boolean channel4_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel4_checkPass
                    || ((DeviceConfig) deviceList.get(9)).getChannel4Switch() != 1
                    || ((DeviceConfig) deviceList.get(9)).getChannel4Arm() != 1;
            if (!channel4_fail) {
                return true;
            }
        }

        if (((DeviceConfig) deviceList.get(9)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel5Status((DeviceConfig) deviceList.get(9), 0, 1);
            int channel5_VoltCheckStatus = ((DeviceConfig) deviceList.get(9)).getChannel5Config().charAt(1);
            int channel5_threshold_voltage = ((DeviceConfig) deviceList.get(9)).getChannel5Config().charAt(2);

            boolean channel5_checkPass = channel5_threshold_voltage != '2';

            boolean channel5_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel5_checkPass
                    || ((DeviceConfig) deviceList.get(9)).getChannel5Switch() != 1
                    || ((DeviceConfig) deviceList.get(9)).getChannel5Arm() != 1;
            if (!channel5_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(9)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel6Status((DeviceConfig) deviceList.get(9), 0, 1);
            int channel6_VoltCheckStatus = ((DeviceConfig) deviceList.get(9)).getChannel6Config().charAt(1);
            int channel6_threshold_voltage = ((DeviceConfig) deviceList.get(9)).getChannel6Config().charAt(2);

            boolean channel6_checkPass = channel6_threshold_voltage != '2';

            boolean channel6_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel6_checkPass
                    || ((DeviceConfig) deviceList.get(9)).getChannel6Switch() != 1
                    || ((DeviceConfig) deviceList.get(9)).getChannel6Arm() != 1;
            if (!channel6_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(9)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel7Status((DeviceConfig) deviceList.get(9), 0, 1);
            int channel7_VoltCheckStatus = ((DeviceConfig) deviceList.get(9)).getChannel7Config().charAt(1);
            int channel7_threshold_voltage = ((DeviceConfig) deviceList.get(9)).getChannel7Config().charAt(2);

            boolean channel7_checkPass = channel7_threshold_voltage != '2';

            boolean channel7_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel7_checkPass
                    || ((DeviceConfig) deviceList.get(9)).getChannel7Switch() != 1
                    || ((DeviceConfig) deviceList.get(9)).getChannel7Arm() != 1;
            if (!channel7_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(9)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel8Status((DeviceConfig) deviceList.get(9), 0, 1);
            int channel8_VoltCheckStatus = ((DeviceConfig) deviceList.get(9)).getChannel8Config().charAt(1);
            int channel8_threshold_voltage = ((DeviceConfig) deviceList.get(9)).getChannel8Config().charAt(2);

            boolean channel8_checkPass = channel8_threshold_voltage != '2';

            boolean channel8_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel8_checkPass
                    || ((DeviceConfig) deviceList.get(9)).getChannel8Switch() != 1
                    || ((DeviceConfig) deviceList.get(9)).getChannel8Arm() != 1;
            if (!channel8_fail) {
                return true;
            }
        }
        // Check 90, channel 9 of device 9.
        if (((DeviceConfig) deviceList.get(9)).getChannel9Mode() == 1
                && ((DeviceConfig) deviceList.get(9)).isOnline()
                && ((DeviceConfig) deviceList.get(9)).getChannel9Switch() == 1
                && ((DeviceConfig) deviceList.get(9)).getChannel9Arm() == 1) {
            return true;
        }
        // Device index 10 starts after 90 failed checks. The list needs at least 11 entries.
        if (((DeviceConfig) deviceList.get(10)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel1Status((DeviceConfig) deviceList.get(10), 0, 1);
            int channel1_VoltCheckStatus = ((DeviceConfig) deviceList.get(10)).getChannel1Config().charAt(1);
            int channel1_threshold_voltage = ((DeviceConfig) deviceList.get(10)).getChannel1Config().charAt(2);

            boolean channel1_checkPass = channel1_threshold_voltage != '2';

            // Worked case: status 0 with everything else valid still fails. Status 0 is rejected
            // just like 6.
            boolean channel1_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel1_checkPass
                    || ((DeviceConfig) deviceList.get(10)).getChannel1Switch() != 1
                    || ((DeviceConfig) deviceList.get(10)).getChannel1Arm() != 1;
            if (!channel1_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(10)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel2Status((DeviceConfig) deviceList.get(10), 0, 1);
            int channel2_VoltCheckStatus = ((DeviceConfig) deviceList.get(10)).getChannel2Config().charAt(1);
            int channel2_threshold_voltage = ((DeviceConfig) deviceList.get(10)).getChannel2Config().charAt(2);

            boolean channel2_checkPass = channel2_threshold_voltage != '2';

            boolean channel2_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel2_checkPass
                    || ((DeviceConfig) deviceList.get(10)).getChannel2Switch() != 1
                    || ((DeviceConfig) deviceList.get(10)).getChannel2Arm() != 1;
            if (!channel2_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(10)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel3Status((DeviceConfig) deviceList.get(10), 0, 1);
            int channel3_VoltCheckStatus = ((DeviceConfig) deviceList.get(10)).getChannel3Config().charAt(1);
            int channel3_threshold_voltage = ((DeviceConfig) deviceList.get(10)).getChannel3Config().charAt(2);

            boolean channel3_checkPass = channel3_threshold_voltage != '2';

            boolean channel3_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel3_checkPass
                    || ((DeviceConfig) deviceList.get(10)).getChannel3Switch() != 1
                    || ((DeviceConfig) deviceList.get(10)).getChannel3Arm() != 1;
            if (!channel3_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(10)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel4Status((DeviceConfig) deviceList.get(10), 0, 1);
            int channel4_VoltCheckStatus = ((DeviceConfig) deviceList.get(10)).getChannel4Config().charAt(1);
            int channel4_threshold_voltage = ((DeviceConfig) deviceList.get(10)).getChannel4Config().charAt(2);

            boolean channel4_checkPass = channel4_threshold_voltage != '2';

            boolean channel4_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel4_checkPass
                    || ((DeviceConfig) deviceList.get(10)).getChannel4Switch() != 1
                    || ((DeviceConfig) deviceList.get(10)).getChannel4Arm() != 1;
            if (!channel4_fail) {
                return true;
            }
        }

        if (((DeviceConfig) deviceList.get(10)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel5Status((DeviceConfig) deviceList.get(10), 0, 1);
            int channel5_VoltCheckStatus = ((DeviceConfig) deviceList.get(10)).getChannel5Config().charAt(1);
            int channel5_threshold_voltage = ((DeviceConfig) deviceList.get(10)).getChannel5Config().charAt(2);

            boolean channel5_checkPass = channel5_threshold_voltage != '2';

            boolean channel5_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel5_checkPass
                    || ((DeviceConfig) deviceList.get(10)).getChannel5Switch() != 1
                    || ((DeviceConfig) deviceList.get(10)).getChannel5Arm() != 1;
            if (!channel5_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(10)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel6Status((DeviceConfig) deviceList.get(10), 0, 1);
            int channel6_VoltCheckStatus = ((DeviceConfig) deviceList.get(10)).getChannel6Config().charAt(1);
            int channel6_threshold_voltage = ((DeviceConfig) deviceList.get(10)).getChannel6Config().charAt(2);

            boolean channel6_checkPass = channel6_threshold_voltage != '2';

            boolean channel6_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel6_checkPass
                    || ((DeviceConfig) deviceList.get(10)).getChannel6Switch() != 1
                    || ((DeviceConfig) deviceList.get(10)).getChannel6Arm() != 1;
            if (!channel6_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(10)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel7Status((DeviceConfig) deviceList.get(10), 0, 1);
            int channel7_VoltCheckStatus = ((DeviceConfig) deviceList.get(10)).getChannel7Config().charAt(1);
            int channel7_threshold_voltage = ((DeviceConfig) deviceList.get(10)).getChannel7Config().charAt(2);

            boolean channel7_checkPass = channel7_threshold_voltage != '2';

            boolean channel7_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel7_checkPass
                    || ((DeviceConfig) deviceList.get(10)).getChannel7Switch() != 1
                    || ((DeviceConfig) deviceList.get(10)).getChannel7Arm() != 1;
            if (!channel7_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(10)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel8Status((DeviceConfig) deviceList.get(10), 0, 1);
            int channel8_VoltCheckStatus = ((DeviceConfig) deviceList.get(10)).getChannel8Config().charAt(1);
            int channel8_threshold_voltage = ((DeviceConfig) deviceList.get(10)).getChannel8Config().charAt(2);

            boolean channel8_checkPass = channel8_threshold_voltage != '2';

            boolean channel8_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel8_checkPass
                    || ((DeviceConfig) deviceList.get(10)).getChannel8Switch() != 1
                    || ((DeviceConfig) deviceList.get(10)).getChannel8Arm() != 1;
            if (!channel8_fail) {
                return true;
            }
        }
        // Check 99, channel 9 of device 10.
        if (((DeviceConfig) deviceList.get(10)).getChannel9Mode() == 1
                && ((DeviceConfig) deviceList.get(10)).isOnline()
                && ((DeviceConfig) deviceList.get(10)).getChannel9Switch() == 1
                && ((DeviceConfig) deviceList.get(10)).getChannel9Arm() == 1) {
            return true;
        }
        // Device index 11 starts after 99 failed checks. The list needs at least 12 entries.
        if (((DeviceConfig) deviceList.get(11)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel1Status((DeviceConfig) deviceList.get(11), 0, 1);
            int channel1_VoltCheckStatus = ((DeviceConfig) deviceList.get(11)).getChannel1Config().charAt(1);
            int channel1_threshold_voltage = ((DeviceConfig) deviceList.get(11)).getChannel1Config().charAt(2);

            boolean channel1_checkPass = channel1_threshold_voltage != '2';

            // An offline device 11 never reaches this line. Its config strings are not read at
            // all, so their length does not matter while it is offline.
            boolean channel1_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel1_checkPass
                    || ((DeviceConfig) deviceList.get(11)).getChannel1Switch() != 1
                    || ((DeviceConfig) deviceList.get(11)).getChannel1Arm() != 1;
            if (!channel1_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(11)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel2Status((DeviceConfig) deviceList.get(11), 0, 1);
            int channel2_VoltCheckStatus = ((DeviceConfig) deviceList.get(11)).getChannel2Config().charAt(1);
            int channel2_threshold_voltage = ((DeviceConfig) deviceList.get(11)).getChannel2Config().charAt(2);

            boolean channel2_checkPass = channel2_threshold_voltage != '2';

            boolean channel2_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel2_checkPass
                    || ((DeviceConfig) deviceList.get(11)).getChannel2Switch() != 1
                    || ((DeviceConfig) deviceList.get(11)).getChannel2Arm() != 1;
            if (!channel2_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(11)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel3Status((DeviceConfig) deviceList.get(11), 0, 1);
            int channel3_VoltCheckStatus = ((DeviceConfig) deviceList.get(11)).getChannel3Config().charAt(1);
            int channel3_threshold_voltage = ((DeviceConfig) deviceList.get(11)).getChannel3Config().charAt(2);

            boolean channel3_checkPass = channel3_threshold_voltage != '2';

            boolean channel3_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel3_checkPass
                    || ((DeviceConfig) deviceList.get(11)).getChannel3Switch() != 1
                    || ((DeviceConfig) deviceList.get(11)).getChannel3Arm() != 1;
            if (!channel3_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(11)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel4Status((DeviceConfig) deviceList.get(11), 0, 1);
            int channel4_VoltCheckStatus = ((DeviceConfig) deviceList.get(11)).getChannel4Config().charAt(1);
            int channel4_threshold_voltage = ((DeviceConfig) deviceList.get(11)).getChannel4Config().charAt(2);

            boolean channel4_checkPass = channel4_threshold_voltage != '2';

            boolean channel4_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel4_checkPass
                    || ((DeviceConfig) deviceList.get(11)).getChannel4Switch() != 1
                    || ((DeviceConfig) deviceList.get(11)).getChannel4Arm() != 1;
            if (!channel4_fail) {
                return true;
            }
        }

        if (((DeviceConfig) deviceList.get(11)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel5Status((DeviceConfig) deviceList.get(11), 0, 1);
            int channel5_VoltCheckStatus = ((DeviceConfig) deviceList.get(11)).getChannel5Config().charAt(1);
            int channel5_threshold_voltage = ((DeviceConfig) deviceList.get(11)).getChannel5Config().charAt(2);

            boolean channel5_checkPass = channel5_threshold_voltage != '2';

            boolean channel5_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel5_checkPass
                    || ((DeviceConfig) deviceList.get(11)).getChannel5Switch() != 1
                    || ((DeviceConfig) deviceList.get(11)).getChannel5Arm() != 1;
            if (!channel5_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(11)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel6Status((DeviceConfig) deviceList.get(11), 0, 1);
            int channel6_VoltCheckStatus = ((DeviceConfig) deviceList.get(11)).getChannel6Config().charAt(1);
            int channel6_threshold_voltage = ((DeviceConfig) deviceList.get(11)).getChannel6Config().charAt(2);

            boolean channel6_checkPass = channel6_threshold_voltage != '2';

            boolean channel6_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel6_checkPass
                    || ((DeviceConfig) deviceList.get(11)).getChannel6Switch() != 1
                    || ((DeviceConfig) deviceList.get(11)).getChannel6Arm() != 1;
            if (!channel6_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(11)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel7Status((DeviceConfig) deviceList.get(11), 0, 1);
            int channel7_VoltCheckStatus = ((DeviceConfig) deviceList.get(11)).getChannel7Config().charAt(1);
            int channel7_threshold_voltage = ((DeviceConfig) deviceList.get(11)).getChannel7Config().charAt(2);

            boolean channel7_checkPass = channel7_threshold_voltage != '2';

            boolean channel7_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel7_checkPass
                    || ((DeviceConfig) deviceList.get(11)).getChannel7Switch() != 1
                    || ((DeviceConfig) deviceList.get(11)).getChannel7Arm() != 1;
            if (!channel7_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(11)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel8Status((DeviceConfig) deviceList.get(11), 0, 1);
            int channel8_VoltCheckStatus = ((DeviceConfig) deviceList.get(11)).getChannel8Config().charAt(1);
            int channel8_threshold_voltage = ((DeviceConfig) deviceList.get(11)).getChannel8Config().charAt(2);

            boolean channel8_checkPass = channel8_threshold_voltage != '2';

            boolean channel8_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel8_checkPass
                    || ((DeviceConfig) deviceList.get(11)).getChannel8Switch() != 1
                    || ((DeviceConfig) deviceList.get(11)).getChannel8Arm() != 1;
            if (!channel8_fail) {
                return true;
            }
        }
        // Check 108, channel 9 of device 11. The mode getter here runs even when device 11 is
        // offline, so device 11 must be a DeviceConfig even if it is offline.
        if (((DeviceConfig) deviceList.get(11)).getChannel9Mode() == 1
                && ((DeviceConfig) deviceList.get(11)).isOnline()
                && ((DeviceConfig) deviceList.get(11)).getChannel9Switch() == 1
                && ((DeviceConfig) deviceList.get(11)).getChannel9Arm() == 1) {
            return true;
        }
        // Device index 12 starts after 108 failed checks. The list needs at least 13 entries.
        if (((DeviceConfig) deviceList.get(12)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel1Status((DeviceConfig) deviceList.get(12), 0, 1);
            int channel1_VoltCheckStatus = ((DeviceConfig) deviceList.get(12)).getChannel1Config().charAt(1);
            int channel1_threshold_voltage = ((DeviceConfig) deviceList.get(12)).getChannel1Config().charAt(2);

            boolean channel1_checkPass = channel1_threshold_voltage != '2';

            // Worked case: status 3, third character '1', switch 2, arm 1 fails on the switch
            // operand. The arm getter is never called.
            boolean channel1_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel1_checkPass
                    || ((DeviceConfig) deviceList.get(12)).getChannel1Switch() != 1
                    || ((DeviceConfig) deviceList.get(12)).getChannel1Arm() != 1;
            if (!channel1_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(12)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel2Status((DeviceConfig) deviceList.get(12), 0, 1);
            int channel2_VoltCheckStatus = ((DeviceConfig) deviceList.get(12)).getChannel2Config().charAt(1);
            int channel2_threshold_voltage = ((DeviceConfig) deviceList.get(12)).getChannel2Config().charAt(2);

            boolean channel2_checkPass = channel2_threshold_voltage != '2';

            boolean channel2_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel2_checkPass
                    || ((DeviceConfig) deviceList.get(12)).getChannel2Switch() != 1
                    || ((DeviceConfig) deviceList.get(12)).getChannel2Arm() != 1;
            if (!channel2_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(12)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel3Status((DeviceConfig) deviceList.get(12), 0, 1);
            int channel3_VoltCheckStatus = ((DeviceConfig) deviceList.get(12)).getChannel3Config().charAt(1);
            int channel3_threshold_voltage = ((DeviceConfig) deviceList.get(12)).getChannel3Config().charAt(2);

            boolean channel3_checkPass = channel3_threshold_voltage != '2';

            boolean channel3_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel3_checkPass
                    || ((DeviceConfig) deviceList.get(12)).getChannel3Switch() != 1
                    || ((DeviceConfig) deviceList.get(12)).getChannel3Arm() != 1;
            if (!channel3_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(12)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel4Status((DeviceConfig) deviceList.get(12), 0, 1);
            int channel4_VoltCheckStatus = ((DeviceConfig) deviceList.get(12)).getChannel4Config().charAt(1);
            int channel4_threshold_voltage = ((DeviceConfig) deviceList.get(12)).getChannel4Config().charAt(2);

            boolean channel4_checkPass = channel4_threshold_voltage != '2';

            boolean channel4_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel4_checkPass
                    || ((DeviceConfig) deviceList.get(12)).getChannel4Switch() != 1
                    || ((DeviceConfig) deviceList.get(12)).getChannel4Arm() != 1;
            if (!channel4_fail) {
                return true;
            }
        }

        if (((DeviceConfig) deviceList.get(12)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel5Status((DeviceConfig) deviceList.get(12), 0, 1);
            int channel5_VoltCheckStatus = ((DeviceConfig) deviceList.get(12)).getChannel5Config().charAt(1);
            int channel5_threshold_voltage = ((DeviceConfig) deviceList.get(12)).getChannel5Config().charAt(2);

            boolean channel5_checkPass = channel5_threshold_voltage != '2';

            boolean channel5_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel5_checkPass
                    || ((DeviceConfig) deviceList.get(12)).getChannel5Switch() != 1
                    || ((DeviceConfig) deviceList.get(12)).getChannel5Arm() != 1;
            if (!channel5_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(12)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel6Status((DeviceConfig) deviceList.get(12), 0, 1);
            int channel6_VoltCheckStatus = ((DeviceConfig) deviceList.get(12)).getChannel6Config().charAt(1);
            int channel6_threshold_voltage = ((DeviceConfig) deviceList.get(12)).getChannel6Config().charAt(2);

            boolean channel6_checkPass = channel6_threshold_voltage != '2';

            boolean channel6_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel6_checkPass
                    || ((DeviceConfig) deviceList.get(12)).getChannel6Switch() != 1
                    || ((DeviceConfig) deviceList.get(12)).getChannel6Arm() != 1;
            if (!channel6_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(12)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel7Status((DeviceConfig) deviceList.get(12), 0, 1);
            int channel7_VoltCheckStatus = ((DeviceConfig) deviceList.get(12)).getChannel7Config().charAt(1);
            int channel7_threshold_voltage = ((DeviceConfig) deviceList.get(12)).getChannel7Config().charAt(2);

            boolean channel7_checkPass = channel7_threshold_voltage != '2';

            boolean channel7_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel7_checkPass
                    || ((DeviceConfig) deviceList.get(12)).getChannel7Switch() != 1
                    || ((DeviceConfig) deviceList.get(12)).getChannel7Arm() != 1;
            if (!channel7_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(12)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel8Status((DeviceConfig) deviceList.get(12), 0, 1);
            int channel8_VoltCheckStatus = ((DeviceConfig) deviceList.get(12)).getChannel8Config().charAt(1);
            int channel8_threshold_voltage = ((DeviceConfig) deviceList.get(12)).getChannel8Config().charAt(2);

            boolean channel8_checkPass = channel8_threshold_voltage != '2';

            boolean channel8_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel8_checkPass
                    || ((DeviceConfig) deviceList.get(12)).getChannel8Switch() != 1
                    || ((DeviceConfig) deviceList.get(12)).getChannel8Arm() != 1;
            if (!channel8_fail) {
                return true;
            }
        }
        // Check 117, channel 9 of device 12.
        if (((DeviceConfig) deviceList.get(12)).getChannel9Mode() == 1
                && ((DeviceConfig) deviceList.get(12)).isOnline()
                && ((DeviceConfig) deviceList.get(12)).getChannel9Switch() == 1
                && ((DeviceConfig) deviceList.get(12)).getChannel9Arm() == 1) {
            return true;
        }
        // Device index 13 starts after 117 failed checks. The list needs at least 14 entries.
        if (((DeviceConfig) deviceList.get(13)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel1Status((DeviceConfig) deviceList.get(13), 0, 1);
            int channel1_VoltCheckStatus = ((DeviceConfig) deviceList.get(13)).getChannel1Config().charAt(1);
            int channel1_threshold_voltage = ((DeviceConfig) deviceList.get(13)).getChannel1Config().charAt(2);

            boolean channel1_checkPass = channel1_threshold_voltage != '2';

            // The five conditions are combined with || on the fail side. Their pass-side
            // equivalent is online, status not 0 and not 6, character not '2', switch 1, and arm
            // 1.
            boolean channel1_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel1_checkPass
                    || ((DeviceConfig) deviceList.get(13)).getChannel1Switch() != 1
                    || ((DeviceConfig) deviceList.get(13)).getChannel1Arm() != 1;
            if (!channel1_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(13)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel2Status((DeviceConfig) deviceList.get(13), 0, 1);
            int channel2_VoltCheckStatus = ((DeviceConfig) deviceList.get(13)).getChannel2Config().charAt(1);
            int channel2_threshold_voltage = ((DeviceConfig) deviceList.get(13)).getChannel2Config().charAt(2);

            boolean channel2_checkPass = channel2_threshold_voltage != '2';

            boolean channel2_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel2_checkPass
                    || ((DeviceConfig) deviceList.get(13)).getChannel2Switch() != 1
                    || ((DeviceConfig) deviceList.get(13)).getChannel2Arm() != 1;
            if (!channel2_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(13)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel3Status((DeviceConfig) deviceList.get(13), 0, 1);
            int channel3_VoltCheckStatus = ((DeviceConfig) deviceList.get(13)).getChannel3Config().charAt(1);
            int channel3_threshold_voltage = ((DeviceConfig) deviceList.get(13)).getChannel3Config().charAt(2);

            boolean channel3_checkPass = channel3_threshold_voltage != '2';

            boolean channel3_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel3_checkPass
                    || ((DeviceConfig) deviceList.get(13)).getChannel3Switch() != 1
                    || ((DeviceConfig) deviceList.get(13)).getChannel3Arm() != 1;
            if (!channel3_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(13)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel4Status((DeviceConfig) deviceList.get(13), 0, 1);
            int channel4_VoltCheckStatus = ((DeviceConfig) deviceList.get(13)).getChannel4Config().charAt(1);
            int channel4_threshold_voltage = ((DeviceConfig) deviceList.get(13)).getChannel4Config().charAt(2);

            boolean channel4_checkPass = channel4_threshold_voltage != '2';

            boolean channel4_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel4_checkPass
                    || ((DeviceConfig) deviceList.get(13)).getChannel4Switch() != 1
                    || ((DeviceConfig) deviceList.get(13)).getChannel4Arm() != 1;
            if (!channel4_fail) {
                return true;
            }
        }

        if (((DeviceConfig) deviceList.get(13)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel5Status((DeviceConfig) deviceList.get(13), 0, 1);
            int channel5_VoltCheckStatus = ((DeviceConfig) deviceList.get(13)).getChannel5Config().charAt(1);
            int channel5_threshold_voltage = ((DeviceConfig) deviceList.get(13)).getChannel5Config().charAt(2);

            boolean channel5_checkPass = channel5_threshold_voltage != '2';

            boolean channel5_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel5_checkPass
                    || ((DeviceConfig) deviceList.get(13)).getChannel5Switch() != 1
                    || ((DeviceConfig) deviceList.get(13)).getChannel5Arm() != 1;
            if (!channel5_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(13)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel6Status((DeviceConfig) deviceList.get(13), 0, 1);
            int channel6_VoltCheckStatus = ((DeviceConfig) deviceList.get(13)).getChannel6Config().charAt(1);
            int channel6_threshold_voltage = ((DeviceConfig) deviceList.get(13)).getChannel6Config().charAt(2);

            boolean channel6_checkPass = channel6_threshold_voltage != '2';

            boolean channel6_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel6_checkPass
                    || ((DeviceConfig) deviceList.get(13)).getChannel6Switch() != 1
                    || ((DeviceConfig) deviceList.get(13)).getChannel6Arm() != 1;
            if (!channel6_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(13)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel7Status((DeviceConfig) deviceList.get(13), 0, 1);
            int channel7_VoltCheckStatus = ((DeviceConfig) deviceList.get(13)).getChannel7Config().charAt(1);
            int channel7_threshold_voltage = ((DeviceConfig) deviceList.get(13)).getChannel7Config().charAt(2);

            boolean channel7_checkPass = channel7_threshold_voltage != '2';

            boolean channel7_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel7_checkPass
                    || ((DeviceConfig) deviceList.get(13)).getChannel7Switch() != 1
                    || ((DeviceConfig) deviceList.get(13)).getChannel7Arm() != 1;
            if (!channel7_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(13)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel8Status((DeviceConfig) deviceList.get(13), 0, 1);
            int channel8_VoltCheckStatus = ((DeviceConfig) deviceList.get(13)).getChannel8Config().charAt(1);
            int channel8_threshold_voltage = ((DeviceConfig) deviceList.get(13)).getChannel8Config().charAt(2);

            boolean channel8_checkPass = channel8_threshold_voltage != '2';

            boolean channel8_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel8_checkPass
                    || ((DeviceConfig) deviceList.get(13)).getChannel8Switch() != 1
                    || ((DeviceConfig) deviceList.get(13)).getChannel8Arm() != 1;
            if (!channel8_fail) {
                return true;
            }
        }
        // Check 126, channel 9 of device 13.
        if (((DeviceConfig) deviceList.get(13)).getChannel9Mode() == 1
                && ((DeviceConfig) deviceList.get(13)).isOnline()
                && ((DeviceConfig) deviceList.get(13)).getChannel9Switch() == 1
                && ((DeviceConfig) deviceList.get(13)).getChannel9Arm() == 1) {
            return true;
        }
        // Device index 14 starts after 126 failed checks. The list needs at least 15 entries.
        if (((DeviceConfig) deviceList.get(14)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel1Status((DeviceConfig) deviceList.get(14), 0, 1);
            int channel1_VoltCheckStatus = ((DeviceConfig) deviceList.get(14)).getChannel1Config().charAt(1);
            int channel1_threshold_voltage = ((DeviceConfig) deviceList.get(14)).getChannel1Config().charAt(2);

            boolean channel1_checkPass = channel1_threshold_voltage != '2';

            // Worked case: status 7, third character 'x', switch 1, arm 1 passes. Any non-'2'
            // character is accepted.
            boolean channel1_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel1_checkPass
                    || ((DeviceConfig) deviceList.get(14)).getChannel1Switch() != 1
                    || ((DeviceConfig) deviceList.get(14)).getChannel1Arm() != 1;
            if (!channel1_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(14)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel2Status((DeviceConfig) deviceList.get(14), 0, 1);
            int channel2_VoltCheckStatus = ((DeviceConfig) deviceList.get(14)).getChannel2Config().charAt(1);
            int channel2_threshold_voltage = ((DeviceConfig) deviceList.get(14)).getChannel2Config().charAt(2);

            boolean channel2_checkPass = channel2_threshold_voltage != '2';

            boolean channel2_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel2_checkPass
                    || ((DeviceConfig) deviceList.get(14)).getChannel2Switch() != 1
                    || ((DeviceConfig) deviceList.get(14)).getChannel2Arm() != 1;
            if (!channel2_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(14)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel3Status((DeviceConfig) deviceList.get(14), 0, 1);
            int channel3_VoltCheckStatus = ((DeviceConfig) deviceList.get(14)).getChannel3Config().charAt(1);
            int channel3_threshold_voltage = ((DeviceConfig) deviceList.get(14)).getChannel3Config().charAt(2);

            boolean channel3_checkPass = channel3_threshold_voltage != '2';

            boolean channel3_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel3_checkPass
                    || ((DeviceConfig) deviceList.get(14)).getChannel3Switch() != 1
                    || ((DeviceConfig) deviceList.get(14)).getChannel3Arm() != 1;
            if (!channel3_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(14)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel4Status((DeviceConfig) deviceList.get(14), 0, 1);
            int channel4_VoltCheckStatus = ((DeviceConfig) deviceList.get(14)).getChannel4Config().charAt(1);
            int channel4_threshold_voltage = ((DeviceConfig) deviceList.get(14)).getChannel4Config().charAt(2);

            boolean channel4_checkPass = channel4_threshold_voltage != '2';

            boolean channel4_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel4_checkPass
                    || ((DeviceConfig) deviceList.get(14)).getChannel4Switch() != 1
                    || ((DeviceConfig) deviceList.get(14)).getChannel4Arm() != 1;
            if (!channel4_fail) {
                return true;
            }
        }

        if (((DeviceConfig) deviceList.get(14)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel5Status((DeviceConfig) deviceList.get(14), 0, 1);
            int channel5_VoltCheckStatus = ((DeviceConfig) deviceList.get(14)).getChannel5Config().charAt(1);
            int channel5_threshold_voltage = ((DeviceConfig) deviceList.get(14)).getChannel5Config().charAt(2);

            boolean channel5_checkPass = channel5_threshold_voltage != '2';

            boolean channel5_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel5_checkPass
                    || ((DeviceConfig) deviceList.get(14)).getChannel5Switch() != 1
                    || ((DeviceConfig) deviceList.get(14)).getChannel5Arm() != 1;
            if (!channel5_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(14)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel6Status((DeviceConfig) deviceList.get(14), 0, 1);
            int channel6_VoltCheckStatus = ((DeviceConfig) deviceList.get(14)).getChannel6Config().charAt(1);
            int channel6_threshold_voltage = ((DeviceConfig) deviceList.get(14)).getChannel6Config().charAt(2);

            boolean channel6_checkPass = channel6_threshold_voltage != '2';

            boolean channel6_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel6_checkPass
                    || ((DeviceConfig) deviceList.get(14)).getChannel6Switch() != 1
                    || ((DeviceConfig) deviceList.get(14)).getChannel6Arm() != 1;
            if (!channel6_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(14)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel7Status((DeviceConfig) deviceList.get(14), 0, 1);
            int channel7_VoltCheckStatus = ((DeviceConfig) deviceList.get(14)).getChannel7Config().charAt(1);
            int channel7_threshold_voltage = ((DeviceConfig) deviceList.get(14)).getChannel7Config().charAt(2);

            boolean channel7_checkPass = channel7_threshold_voltage != '2';

            boolean channel7_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel7_checkPass
                    || ((DeviceConfig) deviceList.get(14)).getChannel7Switch() != 1
                    || ((DeviceConfig) deviceList.get(14)).getChannel7Arm() != 1;
            if (!channel7_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(14)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel8Status((DeviceConfig) deviceList.get(14), 0, 1);
            int channel8_VoltCheckStatus = ((DeviceConfig) deviceList.get(14)).getChannel8Config().charAt(1);
            int channel8_threshold_voltage = ((DeviceConfig) deviceList.get(14)).getChannel8Config().charAt(2);

            boolean channel8_checkPass = channel8_threshold_voltage != '2';

            boolean channel8_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel8_checkPass
                    || ((DeviceConfig) deviceList.get(14)).getChannel8Switch() != 1
                    || ((DeviceConfig) deviceList.get(14)).getChannel8Arm() != 1;
            if (!channel8_fail) {
                return true;
            }
        }
        // Check 135, channel 9 of device 14.
        if (((DeviceConfig) deviceList.get(14)).getChannel9Mode() == 1
                && ((DeviceConfig) deviceList.get(14)).isOnline()
                && ((DeviceConfig) deviceList.get(14)).getChannel9Switch() == 1
                && ((DeviceConfig) deviceList.get(14)).getChannel9Arm() == 1) {
            return true;
        }
        // Device index 15 starts after 135 failed checks. The list needs at least 16 entries.
        if (((DeviceConfig) deviceList.get(15)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel1Status((DeviceConfig) deviceList.get(15), 0, 1);
            int channel1_VoltCheckStatus = ((DeviceConfig) deviceList.get(15)).getChannel1Config().charAt(1);
            int channel1_threshold_voltage = ((DeviceConfig) deviceList.get(15)).getChannel1Config().charAt(2);

            boolean channel1_checkPass = channel1_threshold_voltage != '2';

            // A passing channel here returns true even if devices 16 and 17 are absent from the
            // list.
            boolean channel1_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel1_checkPass
                    || ((DeviceConfig) deviceList.get(15)).getChannel1Switch() != 1
                    || ((DeviceConfig) deviceList.get(15)).getChannel1Arm() != 1;
            if (!channel1_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(15)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel2Status((DeviceConfig) deviceList.get(15), 0, 1);
            int channel2_VoltCheckStatus = ((DeviceConfig) deviceList.get(15)).getChannel2Config().charAt(1);
            int channel2_threshold_voltage = ((DeviceConfig) deviceList.get(15)).getChannel2Config().charAt(2);

            boolean channel2_checkPass = channel2_threshold_voltage != '2';

            boolean channel2_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel2_checkPass
                    || ((DeviceConfig) deviceList.get(15)).getChannel2Switch() != 1
                    || ((DeviceConfig) deviceList.get(15)).getChannel2Arm() != 1;
            if (!channel2_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(15)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel3Status((DeviceConfig) deviceList.get(15), 0, 1);
            int channel3_VoltCheckStatus = ((DeviceConfig) deviceList.get(15)).getChannel3Config().charAt(1);
            int channel3_threshold_voltage = ((DeviceConfig) deviceList.get(15)).getChannel3Config().charAt(2);

            boolean channel3_checkPass = channel3_threshold_voltage != '2';

            boolean channel3_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel3_checkPass
                    || ((DeviceConfig) deviceList.get(15)).getChannel3Switch() != 1
                    || ((DeviceConfig) deviceList.get(15)).getChannel3Arm() != 1;
            if (!channel3_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(15)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel4Status((DeviceConfig) deviceList.get(15), 0, 1);
            int channel4_VoltCheckStatus = ((DeviceConfig) deviceList.get(15)).getChannel4Config().charAt(1);
            int channel4_threshold_voltage = ((DeviceConfig) deviceList.get(15)).getChannel4Config().charAt(2);

            boolean channel4_checkPass = channel4_threshold_voltage != '2';

            boolean channel4_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel4_checkPass
                    || ((DeviceConfig) deviceList.get(15)).getChannel4Switch() != 1
                    || ((DeviceConfig) deviceList.get(15)).getChannel4Arm() != 1;
            if (!channel4_fail) {
                return true;
            }
        }

        if (((DeviceConfig) deviceList.get(15)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel5Status((DeviceConfig) deviceList.get(15), 0, 1);
            int channel5_VoltCheckStatus = ((DeviceConfig) deviceList.get(15)).getChannel5Config().charAt(1);
            int channel5_threshold_voltage = ((DeviceConfig) deviceList.get(15)).getChannel5Config().charAt(2);

            boolean channel5_checkPass = channel5_threshold_voltage != '2';

            boolean channel5_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel5_checkPass
                    || ((DeviceConfig) deviceList.get(15)).getChannel5Switch() != 1
                    || ((DeviceConfig) deviceList.get(15)).getChannel5Arm() != 1;
            if (!channel5_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(15)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel6Status((DeviceConfig) deviceList.get(15), 0, 1);
            int channel6_VoltCheckStatus = ((DeviceConfig) deviceList.get(15)).getChannel6Config().charAt(1);
            int channel6_threshold_voltage = ((DeviceConfig) deviceList.get(15)).getChannel6Config().charAt(2);

            boolean channel6_checkPass = channel6_threshold_voltage != '2';

            boolean channel6_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel6_checkPass
                    || ((DeviceConfig) deviceList.get(15)).getChannel6Switch() != 1
                    || ((DeviceConfig) deviceList.get(15)).getChannel6Arm() != 1;
            if (!channel6_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(15)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel7Status((DeviceConfig) deviceList.get(15), 0, 1);
            int channel7_VoltCheckStatus = ((DeviceConfig) deviceList.get(15)).getChannel7Config().charAt(1);
            int channel7_threshold_voltage = ((DeviceConfig) deviceList.get(15)).getChannel7Config().charAt(2);

            boolean channel7_checkPass = channel7_threshold_voltage != '2';

            boolean channel7_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel7_checkPass
                    || ((DeviceConfig) deviceList.get(15)).getChannel7Switch() != 1
                    || ((DeviceConfig) deviceList.get(15)).getChannel7Arm() != 1;
            if (!channel7_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(15)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel8Status((DeviceConfig) deviceList.get(15), 0, 1);
            int channel8_VoltCheckStatus = ((DeviceConfig) deviceList.get(15)).getChannel8Config().charAt(1);
            int channel8_threshold_voltage = ((DeviceConfig) deviceList.get(15)).getChannel8Config().charAt(2);

            boolean channel8_checkPass = channel8_threshold_voltage != '2';

            boolean channel8_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel8_checkPass
                    || ((DeviceConfig) deviceList.get(15)).getChannel8Switch() != 1
                    || ((DeviceConfig) deviceList.get(15)).getChannel8Arm() != 1;
            if (!channel8_fail) {
                return true;
            }
        }
        // Check 144, channel 9 of device 15.
        if (((DeviceConfig) deviceList.get(15)).getChannel9Mode() == 1
                && ((DeviceConfig) deviceList.get(15)).isOnline()
                && ((DeviceConfig) deviceList.get(15)).getChannel9Switch() == 1
                && ((DeviceConfig) deviceList.get(15)).getChannel9Arm() == 1) {
            return true;
        }
        // Device index 16 starts after 144 failed checks. The list needs at least 17 entries.
        if (((DeviceConfig) deviceList.get(16)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel1Status((DeviceConfig) deviceList.get(16), 0, 1);
            int channel1_VoltCheckStatus = ((DeviceConfig) deviceList.get(16)).getChannel1Config().charAt(1);
            int channel1_threshold_voltage = ((DeviceConfig) deviceList.get(16)).getChannel1Config().charAt(2);

            boolean channel1_checkPass = channel1_threshold_voltage != '2';

            // Worked case: status 2, third character '2' fails on the config operand, even though
            // the status would pass.
            boolean channel1_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel1_checkPass
                    || ((DeviceConfig) deviceList.get(16)).getChannel1Switch() != 1
                    || ((DeviceConfig) deviceList.get(16)).getChannel1Arm() != 1;
            if (!channel1_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(16)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel2Status((DeviceConfig) deviceList.get(16), 0, 1);
            int channel2_VoltCheckStatus = ((DeviceConfig) deviceList.get(16)).getChannel2Config().charAt(1);
            int channel2_threshold_voltage = ((DeviceConfig) deviceList.get(16)).getChannel2Config().charAt(2);

            boolean channel2_checkPass = channel2_threshold_voltage != '2';

            boolean channel2_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel2_checkPass
                    || ((DeviceConfig) deviceList.get(16)).getChannel2Switch() != 1
                    || ((DeviceConfig) deviceList.get(16)).getChannel2Arm() != 1;
            if (!channel2_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(16)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel3Status((DeviceConfig) deviceList.get(16), 0, 1);
            int channel3_VoltCheckStatus = ((DeviceConfig) deviceList.get(16)).getChannel3Config().charAt(1);
            int channel3_threshold_voltage = ((DeviceConfig) deviceList.get(16)).getChannel3Config().charAt(2);

            boolean channel3_checkPass = channel3_threshold_voltage != '2';

            boolean channel3_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel3_checkPass
                    || ((DeviceConfig) deviceList.get(16)).getChannel3Switch() != 1
                    || ((DeviceConfig) deviceList.get(16)).getChannel3Arm() != 1;
            if (!channel3_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(16)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel4Status((DeviceConfig) deviceList.get(16), 0, 1);
            int channel4_VoltCheckStatus = ((DeviceConfig) deviceList.get(16)).getChannel4Config().charAt(1);
            int channel4_threshold_voltage = ((DeviceConfig) deviceList.get(16)).getChannel4Config().charAt(2);

            boolean channel4_checkPass = channel4_threshold_voltage != '2';

            boolean channel4_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel4_checkPass
                    || ((DeviceConfig) deviceList.get(16)).getChannel4Switch() != 1
                    || ((DeviceConfig) deviceList.get(16)).getChannel4Arm() != 1;
            if (!channel4_fail) {
                return true;
            }
        }

        if (((DeviceConfig) deviceList.get(16)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel5Status((DeviceConfig) deviceList.get(16), 0, 1);
            int channel5_VoltCheckStatus = ((DeviceConfig) deviceList.get(16)).getChannel5Config().charAt(1);
            int channel5_threshold_voltage = ((DeviceConfig) deviceList.get(16)).getChannel5Config().charAt(2);

            boolean channel5_checkPass = channel5_threshold_voltage != '2';

            boolean channel5_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel5_checkPass
                    || ((DeviceConfig) deviceList.get(16)).getChannel5Switch() != 1
                    || ((DeviceConfig) deviceList.get(16)).getChannel5Arm() != 1;
            if (!channel5_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(16)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel6Status((DeviceConfig) deviceList.get(16), 0, 1);
            int channel6_VoltCheckStatus = ((DeviceConfig) deviceList.get(16)).getChannel6Config().charAt(1);
            int channel6_threshold_voltage = ((DeviceConfig) deviceList.get(16)).getChannel6Config().charAt(2);

            boolean channel6_checkPass = channel6_threshold_voltage != '2';

            boolean channel6_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel6_checkPass
                    || ((DeviceConfig) deviceList.get(16)).getChannel6Switch() != 1
                    || ((DeviceConfig) deviceList.get(16)).getChannel6Arm() != 1;
            if (!channel6_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(16)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel7Status((DeviceConfig) deviceList.get(16), 0, 1);
            int channel7_VoltCheckStatus = ((DeviceConfig) deviceList.get(16)).getChannel7Config().charAt(1);
            int channel7_threshold_voltage = ((DeviceConfig) deviceList.get(16)).getChannel7Config().charAt(2);

            boolean channel7_checkPass = channel7_threshold_voltage != '2';

            boolean channel7_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel7_checkPass
                    || ((DeviceConfig) deviceList.get(16)).getChannel7Switch() != 1
                    || ((DeviceConfig) deviceList.get(16)).getChannel7Arm() != 1;
            if (!channel7_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(16)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel8Status((DeviceConfig) deviceList.get(16), 0, 1);
            int channel8_VoltCheckStatus = ((DeviceConfig) deviceList.get(16)).getChannel8Config().charAt(1);
            int channel8_threshold_voltage = ((DeviceConfig) deviceList.get(16)).getChannel8Config().charAt(2);

            boolean channel8_checkPass = channel8_threshold_voltage != '2';

            boolean channel8_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel8_checkPass
                    || ((DeviceConfig) deviceList.get(16)).getChannel8Switch() != 1
                    || ((DeviceConfig) deviceList.get(16)).getChannel8Arm() != 1;
            if (!channel8_fail) {
                return true;
            }
        }
        // Check 153, channel 9 of device 16.
        if (((DeviceConfig) deviceList.get(16)).getChannel9Mode() == 1
                && ((DeviceConfig) deviceList.get(16)).isOnline()
                && ((DeviceConfig) deviceList.get(16)).getChannel9Switch() == 1
                && ((DeviceConfig) deviceList.get(16)).getChannel9Arm() == 1) {
            return true;
        }
        // Device index 17 is the last one read. It starts after 153 failed checks, and the list
        // needs at least 18 entries. Entries at index 18 and beyond are never examined, so they
        // cannot make the method return true.
        if (((DeviceConfig) deviceList.get(17)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel1Status((DeviceConfig) deviceList.get(17), 0, 1);
            int channel1_VoltCheckStatus = ((DeviceConfig) deviceList.get(17)).getChannel1Config().charAt(1);
            int channel1_threshold_voltage = ((DeviceConfig) deviceList.get(17)).getChannel1Config().charAt(2);

            boolean channel1_checkPass = channel1_threshold_voltage != '2';

            // Reached only if all 153 earlier checks failed. A pass here still returns true at
            // once.
            boolean channel1_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel1_checkPass
                    || ((DeviceConfig) deviceList.get(17)).getChannel1Switch() != 1
                    || ((DeviceConfig) deviceList.get(17)).getChannel1Arm() != 1;
            if (!channel1_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(17)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel2Status((DeviceConfig) deviceList.get(17), 0, 1);
            int channel2_VoltCheckStatus = ((DeviceConfig) deviceList.get(17)).getChannel2Config().charAt(1);
            int channel2_threshold_voltage = ((DeviceConfig) deviceList.get(17)).getChannel2Config().charAt(2);

            boolean channel2_checkPass = channel2_threshold_voltage != '2';

            boolean channel2_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel2_checkPass
                    || ((DeviceConfig) deviceList.get(17)).getChannel2Switch() != 1
                    || ((DeviceConfig) deviceList.get(17)).getChannel2Arm() != 1;
            if (!channel2_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(17)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel3Status((DeviceConfig) deviceList.get(17), 0, 1);
            int channel3_VoltCheckStatus = ((DeviceConfig) deviceList.get(17)).getChannel3Config().charAt(1);
            int channel3_threshold_voltage = ((DeviceConfig) deviceList.get(17)).getChannel3Config().charAt(2);

            boolean channel3_checkPass = channel3_threshold_voltage != '2';

            boolean channel3_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel3_checkPass
                    || ((DeviceConfig) deviceList.get(17)).getChannel3Switch() != 1
                    || ((DeviceConfig) deviceList.get(17)).getChannel3Arm() != 1;
            if (!channel3_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(17)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel4Status((DeviceConfig) deviceList.get(17), 0, 1);
            int channel4_VoltCheckStatus = ((DeviceConfig) deviceList.get(17)).getChannel4Config().charAt(1);
            int channel4_threshold_voltage = ((DeviceConfig) deviceList.get(17)).getChannel4Config().charAt(2);

            boolean channel4_checkPass = channel4_threshold_voltage != '2';

            boolean channel4_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel4_checkPass
                    || ((DeviceConfig) deviceList.get(17)).getChannel4Switch() != 1
                    || ((DeviceConfig) deviceList.get(17)).getChannel4Arm() != 1;
            if (!channel4_fail) {
                return true;
            }
        }

        if (((DeviceConfig) deviceList.get(17)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel5Status((DeviceConfig) deviceList.get(17), 0, 1);
            int channel5_VoltCheckStatus = ((DeviceConfig) deviceList.get(17)).getChannel5Config().charAt(1);
            int channel5_threshold_voltage = ((DeviceConfig) deviceList.get(17)).getChannel5Config().charAt(2);

            boolean channel5_checkPass = channel5_threshold_voltage != '2';

            boolean channel5_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel5_checkPass
                    || ((DeviceConfig) deviceList.get(17)).getChannel5Switch() != 1
                    || ((DeviceConfig) deviceList.get(17)).getChannel5Arm() != 1;
            if (!channel5_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(17)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel6Status((DeviceConfig) deviceList.get(17), 0, 1);
            int channel6_VoltCheckStatus = ((DeviceConfig) deviceList.get(17)).getChannel6Config().charAt(1);
            int channel6_threshold_voltage = ((DeviceConfig) deviceList.get(17)).getChannel6Config().charAt(2);

            boolean channel6_checkPass = channel6_threshold_voltage != '2';

            boolean channel6_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel6_checkPass
                    || ((DeviceConfig) deviceList.get(17)).getChannel6Switch() != 1
                    || ((DeviceConfig) deviceList.get(17)).getChannel6Arm() != 1;
            if (!channel6_fail) {
                return true;
            }
        }
        if (((DeviceConfig) deviceList.get(17)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel7Status((DeviceConfig) deviceList.get(17), 0, 1);
            int channel7_VoltCheckStatus = ((DeviceConfig) deviceList.get(17)).getChannel7Config().charAt(1);
            int channel7_threshold_voltage = ((DeviceConfig) deviceList.get(17)).getChannel7Config().charAt(2);

            boolean channel7_checkPass = channel7_threshold_voltage != '2';

            boolean channel7_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel7_checkPass
                    || ((DeviceConfig) deviceList.get(17)).getChannel7Switch() != 1
                    || ((DeviceConfig) deviceList.get(17)).getChannel7Arm() != 1;
            if (!channel7_fail) {
                return true;
            }
        }
        // Check 152 is the last status-based check in the scan. Only channel 9 of device 17
        // remains after it.
        if (((DeviceConfig) deviceList.get(17)).isOnline()) {
            int unsolicitedAlertStatus = ConfigIndexHelper.getChannel8Status((DeviceConfig) deviceList.get(17), 0, 1);
            int channel8_VoltCheckStatus = ((DeviceConfig) deviceList.get(17)).getChannel8Config().charAt(1);
            int channel8_threshold_voltage = ((DeviceConfig) deviceList.get(17)).getChannel8Config().charAt(2);

            boolean channel8_checkPass = channel8_threshold_voltage != '2';

            boolean channel8_fail = unsolicitedAlertStatus == 0
                    || unsolicitedAlertStatus == 6
                    || !channel8_checkPass
                    || ((DeviceConfig) deviceList.get(17)).getChannel8Switch() != 1
                    || ((DeviceConfig) deviceList.get(17)).getChannel8Arm() != 1;
            if (!channel8_fail) {
                return true;
            }
        }
        // Check 162, the final one. Mode, online, switch and arm must all be satisfied here, or
        // the scan ends with false.
        if (((DeviceConfig) deviceList.get(17)).getChannel9Mode() == 1
                && ((DeviceConfig) deviceList.get(17)).isOnline()
                && ((DeviceConfig) deviceList.get(17)).getChannel9Switch() == 1
                && ((DeviceConfig) deviceList.get(17)).getChannel9Arm() == 1) {
            return true;
        }
        // False is returned only when all 162 checks failed without throwing. That means the list
        // has at least 18 DeviceConfig entries, and every config that was read is non-null and at
        // least 3 characters long.
        return false;
    }
}
