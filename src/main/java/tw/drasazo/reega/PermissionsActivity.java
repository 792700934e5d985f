/*
 * Wraps the runtime permission prompt in an activity result: the caller asks through
 * startActivityForResult and reads 0 or 1 as the resultCode in its onActivityResult.
 */
package tw.drasazo.reega;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Asks the user for the permissions its caller lacks and returns PERMISSIONS_GRANTED (0),
 * or PERMISSIONS_DENIED (1) when any is refused.
 */
public class PermissionsActivity extends Activity {
	public static final int PERMISSIONS_GRANTED = 0;
	public static final int PERMISSIONS_DENIED = 1;
	private static final String EXTRA_PERMISSIONS = "tw.drasazo.reega.permission.extra_permission";
	private static final int PERMISSION_REQUEST_CODE = 0;

	/**
	 * The permissions travel as a string array extra; requestCode is only the caller's own tag for
	 * the result.
	 */
	public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
		Intent intent = new Intent(activity, PermissionsActivity.class);
		intent.putExtra(EXTRA_PERMISSIONS, permissions);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
		// With no extra, or with nothing missing, no prompt is shown and the answer is GRANTED at
		// once.
		if ( permissions == null || !new PermissionsChecker(this).lacksPermissions(permissions) ) {
			setResult(PERMISSIONS_GRANTED);
			finish();
			return;
		}
		requestPermissions(permissions, PERMISSION_REQUEST_CODE);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		int result = PERMISSIONS_GRANTED;
		// A single denied grant is enough to return DENIED.
		for ( int grant : grantResults ) {
			if ( grant == PackageManager.PERMISSION_DENIED ) {
				result = PERMISSIONS_DENIED;
			}
		}
		setResult(result);
		finish();
	}
}
