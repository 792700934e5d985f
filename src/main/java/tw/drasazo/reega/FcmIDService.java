package tw.drasazo.reega;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

/**
 * Receives Firebase instance ID token refreshes. The refreshed token is only passed to a method
 * that logs the call.
 */
public class FcmIDService extends FirebaseInstanceIdService {
    private static final String TAG = "#### FCM ####";

    @Override
    public void onCreate() {
        Logger.d(TAG, "FcmIDService - onCreate()");

        super.onCreate();
        Logger.d(TAG, "Token注册服务已经开启");
    }

    /**
     * Called when the InstanceID token is updated.
     */

    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        Logger.d(TAG, "FcmIDService - onTokenRefresh()");

        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        // Only the fact of the refresh is logged, not the token itself.
        Logger.d(TAG, "Refreshed token received");

        sendRegistrationToServer(refreshedToken);
    }

    /**
     * Only logs the call; the token is not sent anywhere.
     */
    private void sendRegistrationToServer(String token) {
        Logger.d(TAG, "FcmIDService - sendRegistrationToServer()");
    }
}
