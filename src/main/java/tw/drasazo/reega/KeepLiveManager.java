/*
 * Keeps one process-wide receiver that wakes the screen when the Pixel1Action broadcast arrives.
 * The single eager instance holds the current receiver. registerReceiver always unregisters any
 * earlier receiver first, so repeated registrations never stack. Both methods go through the
 * service's application context, so registration and unregistration use the same Context.
 */
package tw.drasazo.reega;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Holds the watchdog's receiver for the 1-pixel broadcast that ReegaService sends just before it
 * brings a call screen up: the screen is woken so that the screen can show.
 */
public class KeepLiveManager {
    private static final KeepLiveManager INSTANCE = new KeepLiveManager();

    private BroadcastReceiver pixelReceiver;

    private KeepLiveManager() { }

    public static KeepLiveManager getInstance() {
        return INSTANCE;
    }

    public void registerReceiver(final KeepLiveService service) {
        // Dropping the old receiver first means a second call, for example after the service
        // restarts, does not leave two receivers each calling TurnOnBacklight.
        unRegisterReceiver(service);
        pixelReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Logger.d("### KeepLiveManager ###", "### " + intent.getAction() + " ###");
                // The receiver holds a reference to the service that registered it, so it calls
                // that instance.
                service.TurnOnBacklight();
            }
        };
        service.getApplicationContext().registerReceiver(pixelReceiver, new IntentFilter(Parameter.Pixel1Action));
    }

    public void unRegisterReceiver(KeepLiveService service) {
        if (pixelReceiver != null) {
            try {
                service.getApplicationContext().unregisterReceiver(pixelReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            pixelReceiver = null;
        }
    }
}
