/*
 * Static helpers that reach straight into a Gateway's fields, so a test can check what the gateway
 * stored after a command, or can preset its modes, unit arrays and device list beforehand. Writes
 * change the gateway's own collections, so the gateway sees them at once.
 */
package tw.drasazo.standin;

/** Reads the stand-in gateway's state for the tests (what the device holds after a set). */
public class GatewayState {
    public static String access(Gateway g, String key) {
        return g.access.get(key);
    }

    public static String system(Gateway g, String key) {
        return g.system.get(key);
    }

    public static String ipcam(Gateway g, int n) {
        return g.ipcam.get("ipcam" + n);
    }

    public static String voip(Gateway g, String key) {
        return g.voip.get(key);
    }

    /** A member's field, or null when slot sub is empty. */
    public static String member(Gateway g, int sub, String key) {
        return g.members.containsKey(sub) ? g.members.get(sub).get(key) : null;
    }

    public static String mifare(Gateway g, int index) {
        // index counts from 1, so index 1 reads row 0 and index 0 throws. The row's two columns
        // are joined with a slash, e.g. "A" and "B" give "A/B".
        return g.mifare[index - 1][0] + "/" + g.mifare[index - 1][1];
    }

    public static int firmwareRequests(Gateway g) {
        return g.firmwareRequests.size();
    }

    /** The security mode of unit dest (mqttgetSecurityStatus). */
    public static String mode(Gateway g, int dest) {
        return g.mode(dest);
    }

    /** Sets the security mode of unit dest, as the gateway's own keypad would. */
    public static void mode(Gateway g, int dest, String mode) {
        g.homeMode.put(dest, mode);
    }

    /** A security unit's setting or state, e.g. ("ExitModeBypass", 3, "1") or ("DO", 1, "1"). */
    public static void unit(Gateway g, int sub, String key, int index, String value) {
        // index counts from 1, so ("DO", 1, "1") writes slot 0 of the array under "DO". That array
        // must already exist for unit sub.
        g.unit(sub).get(key)[index - 1] = value;
    }

    /** Devices installed on the gateway, added to its device list. */
    public static void addDevices(Gateway g, String... entries) {
        g.devicelist.addAll(java.util.Arrays.asList(entries));
    }
}
