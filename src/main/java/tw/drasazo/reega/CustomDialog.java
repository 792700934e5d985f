/*
 * A modal spinner dialog whose whole content is an indeterminate ProgressBar.
 */
package tw.drasazo.reega;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * The "please wait" dialog that a screen shows while it loads or closes: a spinning wheel on a
 * transparent window (style R.style.CustomDialog). The screens dismiss it when the work is done.
 */
public class CustomDialog extends Dialog {
	public CustomDialog(Context context, int theme) {
		super(context, theme);
		setContentView(new ProgressBar(context));
		// The Back key cannot close it; only a dismiss call in code does.
		setCancelable(false);
	}
}
