package tw.drasazo.reega;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import org.eclipse.paho.client.mqttv3.MqttException;

/**
 * Click listener of the EM2231 security panel's back button and dialog buttons, set as
 * (activity, code) or, on the password dialog's confirm button, (activity, code, password field).
 * Code 1 without a password field is the back button; with one the typed password is checked
 * against the security password and, when it matches, disarm (Cmd=0) is sent; any other button
 * closes the open dialogs.
 */
public class ActionClickListener implements View.OnClickListener {

	private final MqttEM2231SecurityActivity mActivity;
	private final int mCode;
	private final EditText mEditText;

	public ActionClickListener(MqttEM2231SecurityActivity activity, int code) {
		this(activity, code, null);
	}

	public ActionClickListener(MqttEM2231SecurityActivity activity, int code, EditText editText) {
		mActivity = activity;
		mCode = code;
		mEditText = editText;
	}

	@Override
	public void onClick(View v) {
		if (mCode == 1 && mEditText == null) {
			mActivity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			mActivity.finish();
			return;
		}
		if (mActivity.alertDialog != null) {
			mActivity.alertDialog.dismiss();
			mActivity.alertDialog = null;
		}
		if (mActivity.confirmDialog != null) {
			mActivity.confirmDialog.dismiss();
			mActivity.confirmDialog = null;
		}
		if (mEditText == null) {
			return;
		}
		if (mEditText.getText().toString().compareTo(MqttEM2231SecurityActivity.securityPassword) != 0) {
			Effects.getInstance().playSound(2);
			CustomToast.showToast(mActivity, mActivity.getResources().getString(R.string.str_activity_security_password_error), 4000);
			return;
		}
		try {
			mActivity.app.publishToTopicsX("{\"action\":\"mqttsetSecurityStatus\",\"data\":{\"Command\":\"DestIP=1&Cmd=0&Name="
					+ MqttEM2231SecurityActivity.deviceName + "&PassWord=" + MqttEM2231SecurityActivity.securityPassword + "\",");
		} catch (MqttException e) {
			e.printStackTrace();
		}
	}
}
