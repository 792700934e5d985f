/*
 * Stand-in for Firebase's token service (outside code that no registry serves): the app's subclass
 * is started with the action com.google.firebase.INSTANCE_ID_EVENT when FirebaseInstanceId hands out
 * a new token, and hears of it through onTokenRefresh. Called members only.
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {
    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onTokenRefresh();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
