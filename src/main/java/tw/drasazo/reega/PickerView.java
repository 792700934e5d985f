/*
 * Gives the admin screens their own PickerView type and listener name over the PickerViewM wheel.
 */
package tw.drasazo.reega;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The wheel picker of the admin screens (hours, minutes, dates, pulse and alarm times): the same
 * wheel as PickerViewM, under its own onSelectListener name.
 */
public class PickerView extends PickerViewM {
	/**
	 * Extends the wheel's listener, so setOnSelectListener accepts it.
	 */
	public interface onSelectListener extends PickerViewM.onSelectListener {
	}

	public PickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
