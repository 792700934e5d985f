/*
 * A SurfaceView that shows a camera preview. setCameraPreview stores the activity and camera and
 * hooks the surface callbacks once. Each surface creation or size change then calls refreshCamera,
 * which restarts the preview on the stored camera.
 */
package tw.drasazo.reega;

import java.io.IOException;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The face-photo screen's camera preview (child 0 of camera_preview in activity_capture):
 * setCameraPreview() binds a camera to the surface, refreshCamera() restarts its preview.
 */
@SuppressWarnings("deprecation")
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
	Activity activity;
	Camera camera;
	SurfaceHolder holder;

	public CameraPreview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCameraPreview(Activity activity, Camera camera) {
		this.activity = activity;
		this.camera = camera;
		// The holder is set up only once, so a second setCameraPreview call changes the camera
		// without adding this view as a callback twice.
		if ( holder == null ) {
			holder = getHolder();
			holder.addCallback(this);
			holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			holder.setKeepScreenOn(true);
		}
	}

	public void refreshCamera(Camera camera) {
		this.camera = camera;
		// Before the surface exists nothing happens. The camera is still stored, so the later
		// surfaceCreated callback starts the preview.
		if ( camera == null || holder == null || holder.getSurface() == null ) return;
		try {
			// stopPreview may throw when no preview is running; it is ignored so the restart below
			// still runs.
			camera.stopPreview();
		} catch (Exception e) {
		}
		try {
			// The preview is turned 90 degrees to show upright on a portrait screen.
			camera.setDisplayOrientation(90);
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (IOException e) {
			Logger.d("CameraPreview", "### refreshCamera ### " + e);
		}
	}

	public void surfaceCreated(SurfaceHolder holder) {
		refreshCamera(camera);
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		refreshCamera(camera);
	}

	/**
	 * The preview is not stopped here when the surface goes away.
	 */
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}
