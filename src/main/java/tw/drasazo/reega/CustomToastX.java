/*
 * Shows a short Android toast built from text or from a string resource, and stores the newest
 * Toast statically.
 */
package tw.drasazo.reega;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

public class CustomToastX {
    private static Toast mToast;
    private static Handler mHandler = new Handler();
    private static Runnable cancelRunnable = new Runnable() {
        @Override
        public void run() {
            mToast.cancel();
        }
    };


    public static void showToast(Context context, String text, int showTime) {
        // A new LENGTH_SHORT toast is created on each call and replaces mToast. Any earlier toast
        // is not cancelled.
        mToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        mToast.show();
    }

    public static void showToast(Context context, int resId, int showTime) {
        // Turns resId into text through the context's resources, then calls the text overload.
        showToast(context, context.getResources().getString(resId), showTime);
    }
}
