/*
 * Adds no behaviour of its own and offers only the (Context, AttributeSet) constructor, the one
 * that layout inflation calls.
 */
package tw.drasazo.reega;

import android.content.Context;
import android.util.AttributeSet;

/** The 24-zone time-zone picker: the same wheel as PickerViewM (and its onSelectListener). */
public class PickerView24 extends PickerViewM {
	public PickerView24(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
