/*
 * Checks runtime permissions against the application context, so it holds no reference to an
 * activity.
 */
package tw.drasazo.reega;

import android.content.Context;
import android.content.pm.PackageManager;

/** Tells whether any of the given runtime permissions is still not granted. */
public class PermissionsChecker {
	private final Context mContext;

	public PermissionsChecker(Context context) {
		mContext = context.getApplicationContext();
	}

	/**
	 * Stops at the first denied permission; an empty argument list returns false.
	 */
	public boolean lacksPermissions(String... permissions) {
		for ( String permission : permissions ) {
			if ( mContext.checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED ) {
				return true;
			}
		}
		return false;
	}
}
