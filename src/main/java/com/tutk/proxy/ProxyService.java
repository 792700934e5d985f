/*
 * Holds the proxy's state in static fields that any code can read or write. The service cannot be
 * bound, so it is only started and stopped.
 */
package com.tutk.proxy;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The P2P proxy that ReegaService's register server starts for a login (extras MyID, UID, ChID)
 * and stops on logout; the register server reports its state: registered and in which mode, and
 * whether the MiniCMS and IoT channels are free.
 */
public class ProxyService extends Service {
    public static boolean TUTK_OK = false;
    public static String TUTK_MODE = "";
    public static boolean TUTK_MINICMS_CH = true;
    public static boolean TUTK_IOT_CH = true;
    /**
     * The shared client handle. It is null until some code assigns one, so readers must test it
     * before use.
     */
    public static pdvp2pclient mP2pClient = null;

    @Override
    public IBinder onBind(Intent intent) {
        // A null binder means a bindService caller never gets an interface to this service.
        return null;
    }
}
