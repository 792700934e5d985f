/*
 * Asks ConnectivityManager for the active network's LinkProperties and returns, as text, the first
 * non-loopback address of the requested family, falling back to a fixed all-zero IPv4 string.
 */
package tw.drasazo.reega.portsip.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;

import java.net.Inet4Address;
import java.net.Inet6Address;

/**
 * The phone's own address on the network that is in use.
 */
public class Network {

    private final Context mContext;

    public Network(Context context) {
        mContext = context;
    }

    /**
     * The address of the active network, an IPv6 one when ipv6 is set, else an IPv4 one;
     * "0.0.0.0" when there is none (callers then look for one themselves).
     */
    public String getLocalIP(boolean ipv6) {
        // Any exception, such as a SecurityException without network-state permission or a null
        // service, is swallowed and ends in the same fallback.
        try {
            ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            android.net.Network active = cm.getActiveNetwork();
            LinkProperties lp = active == null ? null : cm.getLinkProperties(active);
            if (lp != null) {
                // Addresses are tried in the order LinkProperties lists them, so when a link has
                // several of one family, for example a global and a link-local IPv6, the first
                // listed wins.
                for (LinkAddress la : lp.getLinkAddresses()) {
                    if (!la.getAddress().isLoopbackAddress()
                            && (ipv6 ? la.getAddress() instanceof Inet6Address : la.getAddress() instanceof Inet4Address)) {
                        return la.getAddress().getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
        }
        return "0.0.0.0";
    }
}
