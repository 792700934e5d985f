/*
 * Connects to the push service and relays each push message as an app broadcast. The broadcast
 * carries the title, description and data entries as string extras.
 */
package tw.drasazo.reega;

import android.content.Context;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.Map;

/**
 * The app's side of the Firebase push. init registers with the push service; getToken is this
 * phone's token, null until the registration is done. Every push received is handed on as the
 * broadcast that ReegaService's BaiduPushReceiver takes, with its title, description and data.
 */
public class FcmPush {
    private static final String TAG = "#### FCM ####";

    public static void init(final Context context) {
        FirebaseInstanceId.getInstance().connect(context, new FirebaseInstanceId.MessageListener() {
            @Override
            public void onMessageReceived(Map<String, String> data) {
                // Map.get returns null for a missing key, so any of the three extras may be null
                // in the broadcast.
                Logger.d(TAG, "FcmPush - onMessageReceived() title = " + data.get("title"));

                Intent intent = new Intent();
                intent.putExtra("title", data.get("title"));
                intent.putExtra("description", data.get("description"));
                intent.putExtra("data", data.get("data"));
                // Setting the package means only receivers in this app get the broadcast.
                intent.setPackage("tw.drasazo.reega");
                intent.setAction(Parameter.BroadcastAction);
                // The context captured by init is used for every later message, so it has to stay
                // valid for as long as messages arrive.
                context.sendBroadcast(intent);
            }
        });
    }

    public static String getToken() {
        // This may be null; callers must retry later rather than store it.
        return FirebaseInstanceId.getInstance().getToken();
    }
}
