/*
 * Draws up to five rows of dataList around the selected index and turns vertical drags into
 * whole-row steps of that index. setData and setSelected change the index and redraw. onTouchEvent
 * moves the index during a drag and reports the chosen text to the listener only when the finger
 * lifts.
 */
package tw.drasazo.reega;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A wheel picker: shows the selected entry large in the middle with its neighbours above and below;
 * dragging up or down moves the selection one entry per row and tells the listener on release.
 */
public class PickerViewM extends View {
	public interface onSelectListener {
		void onSelect(String text);
	}

	private static final int VISIBLE_ROWS = 5;
	private List<String> dataList = new ArrayList<String>();
	private int selected;
	private onSelectListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float lastY;

	public PickerViewM(Context context) {
		this(context, null);
	}

	public PickerViewM(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	/**
	 * Copies the list, so later changes to the caller's list don't show, and starts in the middle:
	 * 24 entries select index 12, and an empty list selects 0.
	 */
	public void setData(List<String> data) {
		dataList = new ArrayList<String>(data);
		selected = dataList.size() / 2;
		invalidate();
	}

	public void setOnSelectListener(onSelectListener listener) {
		this.listener = listener;
	}

	/**
	 * Text not in the list is ignored; with duplicates, the first match wins.
	 */
	public void setSelected(String text) {
		int i = dataList.indexOf(text);
		if ( i >= 0 ) {
			selected = i;
			invalidate();
		}
	}

	public void setSelected(int index) {
		if ( index >= 0 && index < dataList.size() ) {
			selected = index;
			invalidate();
		}
	}

	/**
	 * One fifth of the view height, and at least 1, so a drag before layout (height 0) does not
	 * divide by zero.
	 */
	private float rowHeight() {
		return Math.max(1, getHeight() / (float) VISIBLE_ROWS);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float row = rowHeight();
		for ( int d = -VISIBLE_ROWS / 2; d <= VISIBLE_ROWS / 2; d++ ) {
			int i = selected + d;
			if ( i < 0 || i >= dataList.size() ) continue;
			paint.setColor(d == 0 ? Color.rgb(0x33, 0x33, 0x33) : Color.rgb(0xaa, 0xaa, 0xaa));
			paint.setTextSize(d == 0 ? row * 0.6f : row * 0.45f);
			// Subtracting half of ascent plus descent centres the text on its row; with a height
			// of 500, the rows sit at 50, 150, 250, 350 and 450.
			float y = getHeight() / 2f + d * row - (paint.descent() + paint.ascent()) / 2;
			canvas.drawText(dataList.get(i), getWidth() / 2f, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch ( event.getActionMasked() ) {
			case MotionEvent.ACTION_DOWN:
				lastY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				// Counts whole rows only, truncated toward zero. With 100-pixel rows, a 250-pixel
				// upward drag moves two entries forward; lastY is then reset, so the remaining 50
				// pixels are dropped.
				int steps = (int) ((lastY - event.getY()) / rowHeight());
				if ( steps != 0 ) {
					// Clamped to the list; on an empty list this gives 0, which ACTION_UP then
					// refuses to report.
					selected = Math.max(0, Math.min(dataList.size() - 1, selected + steps));
					lastY = event.getY();
					invalidate();
				}
				break;
			case MotionEvent.ACTION_UP:
				if ( listener != null && selected < dataList.size() ) {
					listener.onSelect(dataList.get(selected));
				}
				break;
		}
		return true;
	}
}
