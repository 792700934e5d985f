/*
 * Converts IPv4 addresses between dotted strings and ints with the lowest byte first, the order
 * DhcpInfo uses, and derives the Wi-Fi subnet broadcast address from the DHCP address and netmask.
 */
package tw.drasazo.reega.network;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import java.io.IOException;
import java.net.InetAddress;

import tw.drasazo.reega.Logger;

public class IPFunction {
    private static final String TAG = "IPFunction";

    public static String getIpAddress(int ipInt){
                  return String.format("%d.%d.%d.%d"
                  , (ipInt & 0xff)
                  , (ipInt >> 8 & 0xff)
                  , (ipInt >> 16 & 0xff)
                  , (ipInt >> 24 & 0xff));
}

    public static long ipToInt(String ip) {
        String[] list2 = ip.split("\\.");
        long IP = 0;
        for (int i=0;i<list2.length;i++)
        {
            IP=(long) (IP+(Integer.parseInt(list2[i])%256)*Math.pow(256, i));
        }
        return IP;
    }

    public static InetAddress getBroadcastAddress(Context context) throws IOException {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcp = wifiManager.getDhcpInfo();
        if (dhcp == null) {
            Logger.e(TAG,"Could not get dhcp info");
            return null;
        }
        if(getIpAddress(dhcp.netmask).equals("0.0.0.0")){
            dhcp.netmask = (int) ipToInt("255.255.255.0");
        }

        int broadcast = (dhcp.ipAddress & dhcp.netmask) | ~dhcp.netmask;
        byte[] quads = new byte[4];
        for (int k = 0; k < 4; k++) {
            quads[k] = (byte) ((broadcast >> k * 8) & 0xff);
        }
        Logger.e(TAG,"BroadcastAddress:" + InetAddress.getByAddress(quads).getHostAddress());
        return InetAddress.getByAddress(quads);
    }
}
