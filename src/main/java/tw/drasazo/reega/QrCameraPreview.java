/*
 * Binds the given camera to this view's surface through the SurfaceHolder callbacks.
 * surfaceCreated attaches the display, and each surfaceChanged restarts the preview with portrait
 * rotation, the frame callback and one auto focus.
 */
package tw.drasazo.reega;

import java.io.IOException;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The QR scanners' camera preview: once its surface exists it shows the camera upright (portrait),
 * hands each preview frame to the scanner's callback and starts the auto focus.
 */
@SuppressWarnings("deprecation")
public class QrCameraPreview extends SurfaceView implements SurfaceHolder.Callback {
	private final Camera camera;
	private final Camera.PreviewCallback previewCallback;
	private final Camera.AutoFocusCallback autoFocusCallback;

	public QrCameraPreview(Context context, Camera camera, Camera.PreviewCallback previewCallback, Camera.AutoFocusCallback autoFocusCallback) {
		super(context);
		this.camera = camera;
		this.previewCallback = previewCallback;
		this.autoFocusCallback = autoFocusCallback;
		getHolder().addCallback(this);
	}

	public void surfaceCreated(SurfaceHolder holder) {
		if ( camera == null ) return;
		try {
			camera.setPreviewDisplay(holder);
		} catch (IOException e) {
			Logger.d("QrCameraPreview", "### setPreviewDisplay ### " + e);
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		if ( camera == null ) return;
		try {
			// The preview is stopped first so the orientation and callback are set while it is
			// halted; autoFocus comes last because it needs a running preview. Any failure is only
			// logged.
			camera.stopPreview();
			camera.setDisplayOrientation(90);
			camera.setPreviewDisplay(holder);
			camera.setPreviewCallback(previewCallback);
			camera.startPreview();
			camera.autoFocus(autoFocusCallback);
		} catch (Exception e) {
			Logger.d("QrCameraPreview", "### startPreview ### " + e);
		}
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}
