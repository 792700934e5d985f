/*
 * Service whose start command hands off to KeepLiveService and returns that result unchanged,
 * after logging the flags, start ID and current process ID.
 */
package tw.drasazo.reega;

import android.content.Intent;

public class KeepAliveService extends KeepLiveService {

    /*
     *   Override the original interface
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Logger.e("### KeepAlive ###", "onStartCommand()");
        // The superclass runs first, and its return value, which tells Android how to restart the
        // service, is passed back unaltered.
        int result = super.onStartCommand(intent, flags, startId);

        Logger.d("### KeepAlive ###", "KeepAliveService flags = " + flags);
        Logger.d("### KeepAlive ###", "KeepAliveService startId = " + startId);

        int myPid = android.os.Process.myPid();
        Logger.d("### KeepAlive ###", "KeepAliveService process = " + myPid);

        return result;

    }
}
