/*
 * Every touch goes to a ScaleGestureDetector, and each of its scale steps multiplies one running
 * factor, kept within 1 to 4, that becomes the view's scaleX and scaleY.
 */
package tw.drasazo.reega;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.TextureView;

/**
 * The video view of the camera screens: a TextureView that a two-finger pinch zooms (1x to 4x).
 */
public class ZoomableTextureView extends TextureView
{
	private float scale = 1f;
	private final ScaleGestureDetector detector;

	public ZoomableTextureView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector d)
			{
				// Steps compound. At 3.0 a step of 1.5 gives 4.5, which is clamped to 4. Pinching
				// in stops at 1, so the view never draws smaller than its layout size.
				scale = Math.max(1f, Math.min(4f, scale * d.getScaleFactor()));
				setScaleX(scale);
				setScaleY(scale);
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		detector.onTouchEvent(event);
		// Returning true claims every gesture from ACTION_DOWN on, so the detector keeps getting
		// the moves. super.onTouchEvent is never called, so the view's default click handling does
		// not run.
		return true;
	}
}
