/*
 * Wraps android.util.Log so that a message is written only while SplashActivity.RUNTIME_DEBUG is
 * true; otherwise the call is dropped.
 */
package tw.drasazo.reega;

import android.util.Log;

public class Logger {

	private final static boolean LOG_ENABLE = false;

	/* Log.i("tag", "value"); */
	public static void i(String TAG, String value) {
		if (SplashActivity.RUNTIME_DEBUG) {
			Log.i(TAG, value);
		}
	}

	/* Log.v("tag", "value"); */
	public static void v(String TAG, String value) {
		if (SplashActivity.RUNTIME_DEBUG) {
			Log.v(TAG, value);
		}
	}

	/* Log.d("tag", "value"); */
	public static void d(String TAG, String value) {
		if (SplashActivity.RUNTIME_DEBUG) {
			Log.d(TAG, value);
		}
	}

	/* Log.w("tag", "value"); */
	public static void w(String TAG, String value) {
		if (SplashActivity.RUNTIME_DEBUG) {
			Log.w(TAG, value);
		}
	}

	/**
	 * Error-level messages pass the same flag check, so none appear when the flag is false.
	 */
	public static void e(String TAG, String value) {
		if (SplashActivity.RUNTIME_DEBUG) {
			Log.e(TAG, value);
		}
	}

}
