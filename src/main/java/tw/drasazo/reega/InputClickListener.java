/*
 * Handles a click on a security screen, choosing one of three branches by the activity's concrete
 * type. Each branch has the same shape. The back code (with no password field) sends a back key
 * and finishes the screen. Any other click first dismisses the screen's open dialogs and sets
 * their public fields to null. Then, if a password field was given, the branch calls disarm with
 * the screen's static password and device name. disarm compares the typed text and, only on an
 * exact match, publishes a Cmd=0 command over MQTT.
 */
package tw.drasazo.reega;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import org.eclipse.paho.client.mqttv3.MqttException;

/**
 * Click listener of the security panels' back button and dialog buttons, set as
 * (activity, code) or, on the password dialog's confirm button, (activity, code, password field).
 * Code 0 (1 on the EM2231 panel) is the back button; with a password field the typed password is
 * checked against the security password and, when it matches, disarm (Cmd=0) is sent; any other
 * button closes the open dialog.
 */
public class InputClickListener implements View.OnClickListener {

	private final Activity mActivity;
	/**
	 * Only tested against the back-button value (0, or 1 on the EM2231 screen), and only when
	 * there is no password field.
	 */
	private final int mCode;
	private final EditText mEditText;

	public InputClickListener(Activity activity, int code) {
		this(activity, code, null);
	}

	public InputClickListener(Activity activity, int code, EditText editText) {
		mActivity = activity;
		mCode = code;
		mEditText = editText;
	}

	@Override
	public void onClick(View v) {
		if (mActivity instanceof MqttSecurityActivity) {
			MqttSecurityActivity activity = (MqttSecurityActivity) mActivity;
			// Because the back check also needs a null field, a password confirm button built with
			// code 0 still runs the disarm path instead of closing the screen.
			if (mCode == 0 && mEditText == null) {
				// Sends a back key-down to the activity's own onKeyDown before finish(), so that
				// screen's back handling runs first.
				activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				activity.finish();
				return;
			}
			if (activity.confirmDialog != null) {
				activity.confirmDialog.dismiss();
				// The field is set to null after dismiss so later checks on this activity do not
				// dismiss the same dialog again.
				activity.confirmDialog = null;
			}
			if (activity.hintDialog != null) {
				activity.hintDialog.dismiss();
				activity.hintDialog = null;
			}
			if (mEditText != null) {
				disarm(activity.app, mEditText.getText().toString(), MqttSecurityActivity.securityPassword,
						"1", MqttSecurityActivity.deviceName, false);
			}
		} else if (mActivity instanceof MqttSecurityModuleActivity) {
			MqttSecurityModuleActivity activity = (MqttSecurityModuleActivity) mActivity;
			if (mCode == 0 && mEditText == null) {
				activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				activity.finish();
				return;
			}
			if (activity.firstDialog != null) {
				activity.firstDialog.dismiss();
				activity.firstDialog = null;
			}
			if (activity.hintDialog != null) {
				activity.hintDialog.dismiss();
				activity.hintDialog = null;
			}
			if (mEditText != null) {
				// The module screen addresses its unit by macAddress and publishes on the Y topics
				// (module = true). The other two screens send DestIP=1 on the X topics.
				disarm(activity.app, mEditText.getText().toString(), MqttSecurityModuleActivity.securityPassword,
						String.valueOf(activity.macAddress), MqttSecurityModuleActivity.deviceName, true);
			}
		} else if (mActivity instanceof MqttEM2231SecurityActivity) {
			MqttEM2231SecurityActivity activity = (MqttEM2231SecurityActivity) mActivity;
			// On the EM2231 screen the back button uses code 1 rather than 0.
			if (mCode == 1 && mEditText == null) {
				activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				activity.finish();
				return;
			}
			if (activity.alertDialog != null) {
				activity.alertDialog.dismiss();
				activity.alertDialog = null;
			}
			if (activity.confirmDialog != null) {
				activity.confirmDialog.dismiss();
				activity.confirmDialog = null;
			}
			if (mEditText != null) {
				disarm(activity.app, mEditText.getText().toString(), MqttEM2231SecurityActivity.securityPassword,
						"1", MqttEM2231SecurityActivity.deviceName, false);
			}
		}
	}

	private void disarm(MyApplication app, String typed, String securityPassword, String destIP, String name, boolean module) {
		// compareTo returns 0 only for identical strings, so the match is exact and
		// case-sensitive.
		if (typed.compareTo(securityPassword) != 0) {
			// On a mismatch the screen plays the error sound and shows a 4-second toast, and
			// nothing is sent. The dialogs were already dismissed by the caller.
			Effects.getInstance().playSound(2);
			CustomToast.showToast(mActivity, mActivity.getResources().getString(R.string.str_activity_security_password_error), 4000);
			return;
		}
		try {
			// The command carries the stored password. That value is equal to the typed one by
			// this point.
			String command = "{\"action\":\"mqttsetSecurityStatus\",\"data\":{\"Command\":\"DestIP=" + destIP + "&Cmd=0&Name=" + name + "&PassWord=" + securityPassword + "\",";
			if (module)
				app.publishToTopicsY(command);
			else
				app.publishToTopicsX(command);
		} catch (MqttException e) {
			// A failed publish is only printed to the log. The user sees no toast, and the dialogs
			// stay closed.
			e.printStackTrace();
		}
	}
}
