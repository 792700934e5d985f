/*
 * Opens the default camera once and keeps its current preview size, which the scanners read
 * through getCameraResolution after openDriver has succeeded.
 */
package tw.drasazo.reega;

import java.io.IOException;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;

/**
 * Opens the back camera for the QR scanners and picks its preview size.
 * getCameraResolution() is that size as the camera delivers it (landscape: x = width, y = height).
 */
@SuppressWarnings("deprecation")
public class QrCameraManager {
	private final Context context;
	private Camera camera;
	private Point cameraResolution;

	public QrCameraManager(Context context) {
		this.context = context;
	}

	public void openDriver() throws IOException {
		if ( camera != null ) return;
		try {
			// Camera.open() takes the first back-facing camera and returns null when there is
			// none; any runtime failure it throws is rethrown as an IOException.
			camera = Camera.open();
		} catch (RuntimeException e) {
			throw new IOException(e);
		}
		if ( camera == null ) {
			throw new IOException("no back camera");
		}
		Camera.Parameters parameters = camera.getParameters();
		Camera.Size size = parameters.getPreviewSize();
		cameraResolution = new Point(size.width, size.height);
		// The size is written back unchanged; cameraResolution stays null until this point is
		// reached.
		parameters.setPreviewSize(size.width, size.height);
		camera.setParameters(parameters);
	}

	public Camera getCamera() {
		return camera;
	}

	public Point getCameraResolution() {
		return cameraResolution;
	}
}
