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
        return g.mifare[index - 1][0] + "/" + g.mifare[index - 1][1];
    }

    public static int firmwareRequests(Gateway g) {
        return g.firmwareRequests.size();
    }
}
