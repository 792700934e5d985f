/*
 * Runs a face-capture screen: it opens a camera (front-facing when preferred and present) into a
 * CameraPreview, lets the user pick a gallery image, and prepares that image in four rotations
 * plus tiny thumbnails before it is added as a face record. Control moves from onCreate, which
 * binds buttons to CaptureClickListener codes and starts a 100 ms poll, to onActivityResult, which
 * builds the rotated bitmaps and file paths, and then to ActivityHandler messages 1 and 2, which
 * close out a successful upload or reset the screen after a failed one. The state field gates the
 * handler: 1 lets messages run, while 0 (set in onDestroy) and 2 (set after success or on Back)
 * make it drop them. The camera is opened in onCreate, released in onPause and on Back, and
 * reopened in onResume when it is null. Static fields of SplashActivity and MqttDevicesActivity
 * supply the storage mode, the finish request and the parts of the record key.
 */
package tw.drasazo.reega;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.n1_2;

import logging.LogBuilder;
import compat.ScreenHelper;
import ui.DialogFactory;
import base.BaseActivity;
import security.SecurityConfig;
import common.AppConfig;
import common.AppInitializer;
import common.CaptureCallback;
import common.CaptureClickListener;
import common.FileHelper;
import common.Logger;
import common.StateManager;
import common.ToastHelper;

import java.io.File;

public class CaptureActivityx extends BaseActivity {
    /**
     * Set by openCamera and shared by every instance; onCreate shows the switch-camera button only
     * when it is true.
     */
    public static boolean isFrontCamera;
    /**
     * Decides which camera openCamera tries first and which rotation key onCreate reads;
     * openCamera clears it when it falls back to a back camera, so that choice carries over to
     * later openings.
     */
    public static boolean preferFrontCamera = true;
    public Button titleBackButton;
    public TextView titleTextView;

    public Button switchCameraButton;
    public Button importPicButton;

    /**
     * Open camera or null; it is released and nulled in onPause, on Back and when binding the
     * preview fails, and onResume reopens it whenever it is null.
     */
    public Camera camera;
    public CameraPreview cameraPreview;

    public Button captureButton;
    public FrameLayout cameraContainer;

    public AlertDialog alertDialog;
    public ProgressDialog progressDialog;

    /**
     * Review panel for a picked image; its visibility is always set opposite to captureButton and
     * cameraContainer (0 visible, 4 invisible).
     */
    public RelativeLayout photoLayout;
    public ImageView photoImageView;
    public Button photoRotateButton;

    public Button photoUploadButton;
    public Button photoBackButton;
    public final int initialValue = 70;

    /**
     * True while the review panel shows a picked image; Back then returns to the camera view
     * instead of leaving the screen.
     */
    public boolean photoTaken = false;
    /**
     * Full-size picked image and its three rotated copies; message 1 adds the one that matches
     * rotation as the face record.
     */
    public Bitmap originalBitmap = null;
    public Bitmap rotated90Bitmap = null;
    public Bitmap rotated180Bitmap = null;
    public Bitmap rotated270Bitmap = null;
    /**
     * Thumbnails at 5% of each of the four bitmaps, built by resizeBitmapTiny in onActivityResult.
     */
    public Bitmap thumbnailBitmap = null;
    public Bitmap rotated90Thumbnail = null;

    public Bitmap rotated180Thumbnail = null;
    public Bitmap rotated270Thumbnail = null;
    /**
     * Gate for ActivityHandler: 1 means active, 0 means destroyed, 2 means the screen is leaving
     * after a finished upload or Back; messages that arrive while it is 0 or 2 are dropped.
     */
    public int state = 1;

    /**
     * Main-looper handler for the poll and the upload result messages; it is created during field
     * initialization and wraps this instance.
     */
    public final ActivityHandler handler = new ActivityHandler(this);
    /**
     * Paths for the picked image and its rotations; they stay empty until onActivityResult fills
     * them, and deleteFile returns false at once on an empty path, so cleanup before a pick does
     * nothing in external mode.
     */
    public String photoPath = "";
    public String photoPath90 = "";
    public String photoPath180 = "";

    public String photoPath270 = "";
    /**
     * Thumbnail paths; only message 2 and a new pick delete these files, while message 1 leaves
     * them in place.
     */
    public String thumbPath = "";
    public String thumbPath90 = "";
    public String thumbPath180 = "";
    public String thumbPath270 = "";

    /**
     * Dispatches messages on the main looper; being static, it reaches the activity only through
     * activityRef and checks on every message that the activity is present, not finishing and in
     * state 1 before acting.
     */
    public static class ActivityHandler extends Handler {
        /**
         * Wraps the activity for the static handler; handleMessage reads it back and gives up when
         * the result is null.
         */
        public final n1_2 activityRef;

        public ActivityHandler(CaptureActivityx activity) {
            super(Looper.getMainLooper());
            this.activityRef = new n1_2(activity);
        }

        /**
         * Acts on message codes posted through sendDelayedMessage, after three guards that each
         * return without doing anything.
         */
        @Override
        public final void handleMessage(Message msg) {

            CaptureActivityx activity = (CaptureActivityx) activityRef.a.get();
            // A null activity reference ends handling with nothing done.
            if (activity == null) return;


            AppInitializer faceHelper = activity.faceHelper;


            // A finishing or destroyed activity must not touch dialogs or views, so its messages
            // are dropped.
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }

            // State 0 or 2 means the screen is torn down or leaving; the message is logged and
            // dropped, which also ends the poll chain because message 0 is not reposted.
            if (activity.state == 0 || activity.state == 2) {
                StringBuilder builder = new StringBuilder("### CaptureActivity State Invalid ###: ");
                LogBuilder.logWithValue(activity.state, "tw.drasazo.reega.CaptureActivityx", builder);
                return;
            }

            // what 0 polls for a finish request, 1 completes a successful upload and 2 handles a
            // failed one; 3 to 15 only log, and any other value has no effect.
            switch (msg.what) {
                case 0:
                    // Poll until a finish request arrives, then close the screen
                    if (SplashActivity.finishRequest.length() != 0 || SplashActivity.finishReason.length() != 0) {
                        // Dialogs are dismissed before finish so they do not outlive the activity
                        // window; alertDialog is also nulled so later code treats it as gone.
                        if (activity.alertDialog != null) {
                            activity.alertDialog.dismiss();
                            activity.alertDialog = null;
                        }
                        if (activity.progressDialog != null) {
                            activity.progressDialog.dismiss();
                        }
                        activity.finish();
                    } else {
                        // No request yet, so the poll reposts itself after 100 ms and repeats
                        // until a request appears or the state gate stops it.
                        activity.sendDelayedMessage(0, 100);
                    }
                    return;

                case 1:
                    // Handle photo upload logic
                    Logger.debug("tw.drasazo.reega.CaptureActivityx", "### CaptureActivity_onTimer01Set ###");
                    // Reinitializes when the shared face database is missing, before any record is
                    // added.
                    if (SplashActivity.faceDatabase == null) {
                        faceHelper.getClass();
                        AppInitializer.init();
                    }

                    // Picks the bitmap that matches rotation, where 0 to 3 mean 0, 90, 180 and 270
                    // degrees; any other value adds no record, but the rest of the success path
                    // still runs. The key is cid_prefix-suffix: for example cid A1, prefix B and
                    // suffix 7 give A1_B-7.
                    switch (activity.rotation) {
                        case 0: // Rotate 0
                            Logger.debug("### FaceRecord_Add ###", "key = " + MqttDevicesActivity.cid +
                                    "_" + MqttDevicesActivity.idPrefix + "-" + MqttDevicesActivity.idSuffix);
                            // getClass only dereferences faceHelper; the record is added by the
                            // static AppInitializer call.
                            faceHelper.getClass();
                            String keyNoRotation = MqttDevicesActivity.cid + "_" + MqttDevicesActivity.idPrefix +
                                    "-" + MqttDevicesActivity.idSuffix;
                            AppInitializer.addFaceRecord(activity.originalBitmap, keyNoRotation);
                            break;

                        case 1: // Rotate 90
                            Logger.debug("### FaceRecord_Add ###", "key = " + MqttDevicesActivity.cid +
                                    "_" + MqttDevicesActivity.idPrefix + "-" + MqttDevicesActivity.idSuffix);
                            faceHelper.getClass();
                            String key90 = MqttDevicesActivity.cid + "_" + MqttDevicesActivity.idPrefix +
                                    "-" + MqttDevicesActivity.idSuffix;
                            AppInitializer.addFaceRecord(activity.rotated90Bitmap, key90);
                            break;

                        case 2: // Rotate 180
                            Logger.debug("### FaceRecord_Add ###", "key = " + MqttDevicesActivity.cid +
                                    "_" + MqttDevicesActivity.idPrefix + "-" + MqttDevicesActivity.idSuffix);
                            faceHelper.getClass();
                            String key180 = MqttDevicesActivity.cid + "_" + MqttDevicesActivity.idPrefix +
                                    "-" + MqttDevicesActivity.idSuffix;
                            AppInitializer.addFaceRecord(activity.rotated180Bitmap, key180);
                            break;

                        case 3: // Rotate 270
                            Logger.debug("### FaceRecord_Add ###", "key = " + MqttDevicesActivity.cid +
                                    "_" + MqttDevicesActivity.idPrefix + "-" + MqttDevicesActivity.idSuffix);
                            faceHelper.getClass();
                            String key270 = MqttDevicesActivity.cid + "_" + MqttDevicesActivity.idPrefix +
                                    "-" + MqttDevicesActivity.idSuffix;
                            AppInitializer.addFaceRecord(activity.rotated270Bitmap, key270);
                            break;
                    }

                    if (activity.alertDialog != null) {
                        activity.alertDialog.dismiss();
                        activity.alertDialog = null;
                    }
                    activity.progressDialog.dismiss();
                    // The toast uses activity.activity, the self reference set in onCreate.
                    ToastHelper.show(activity.activity,
                            activity.getResources().getString(R.string.str_main_frdb_upload_ok));

                    // Success removes only the full-size photo files; thumbnails stay until the
                    // next pick clears them. External mode goes through the path-based deleteFile
                    // override, and internal mode passes bare names to FileHelper.
                    if (SplashActivity.useExternalStorage) {
                        activity.deleteFile(activity.photoPath);
                        activity.deleteFile(activity.photoPath90);
                        activity.deleteFile(activity.photoPath180);
                        activity.deleteFile(activity.photoPath270);
                    } else {
                        FileHelper.deleteInternalFile(activity.activity, activity.photoPath);
                        FileHelper.deleteInternalFile(activity.activity, activity.photoPath90);
                        FileHelper.deleteInternalFile(activity.activity, activity.photoPath180);
                        FileHelper.deleteInternalFile(activity.activity, activity.photoPath270);
                    }

                    // Tells FaceActivity that its list changed; state 2 then makes any message
                    // still queued be dropped before the finish takes effect.
                    FaceActivity.faceListChanged = true;
                    activity.state = 2;
                    activity.finish();
                    return;

                case 2:
                    // Handle uploading error and reset photo state
                    Logger.debug("tw.drasazo.reega.CaptureActivityx", "### CaptureActivity_onTimer02Set ###");
                    if (activity.alertDialog != null) {
                        activity.alertDialog.dismiss();
                        activity.alertDialog = null;
                    }

                    // Unlike the success path, failure also deletes the thumbnails, so all eight
                    // files are removed before the user tries again.
                    if (SplashActivity.useExternalStorage) {
                        activity.deleteFile(activity.photoPath);
                        activity.deleteFile(activity.photoPath90);
                        activity.deleteFile(activity.photoPath180);
                        activity.deleteFile(activity.photoPath270);
                        activity.deleteFile(activity.thumbPath);
                        activity.deleteFile(activity.thumbPath90);
                        activity.deleteFile(activity.thumbPath180);
                        activity.deleteFile(activity.thumbPath270);
                    } else {
                        FileHelper.deleteInternalFile(activity.activity, activity.photoPath);
                        FileHelper.deleteInternalFile(activity.activity, activity.photoPath90);
                        FileHelper.deleteInternalFile(activity.activity, activity.photoPath180);
                        FileHelper.deleteInternalFile(activity.activity, activity.photoPath270);
                        FileHelper.deleteInternalFile(activity.activity, activity.thumbPath);
                        FileHelper.deleteInternalFile(activity.activity, activity.thumbPath90);
                        FileHelper.deleteInternalFile(activity.activity, activity.thumbPath180);
                        FileHelper.deleteInternalFile(activity.activity, activity.thumbPath270);
                    }

                    activity.progressDialog.dismiss();
                    ToastHelper.show(activity.activity,
                            activity.getResources().getString(R.string.str_main_frdb_upload_ng));
                    // Returns to the live camera view so the user can try again: review panel
                    // hidden, capture button and preview shown.
                    activity.photoTaken = false;
                    activity.photoLayout.setVisibility(4);
                    activity.captureButton.setVisibility(0);
                    activity.cameraContainer.setVisibility(0);
                    return;

                // Codes 3 through 15 only log their timer tag and change no state.
                case 3:
                    Logger.debug("tw.drasazo.reega.CaptureActivityx", "### CaptureActivity_onTimer03Set ###");
                    return;

                case 4:
                    Logger.debug("tw.drasazo.reega.CaptureActivityx", "### CaptureActivity_onTimer04Set ###");
                    return;

                case 5:
                    Logger.debug("tw.drasazo.reega.CaptureActivityx", "### CaptureActivity_onTimer05Set ###");
                    return;

                case 6:
                    Logger.debug("tw.drasazo.reega.CaptureActivityx", "### CaptureActivity_onTimer06Set ###");
                    return;

                case 7:
                    Logger.debug("tw.drasazo.reega.CaptureActivityx", "### CaptureActivity_onTimer07Set ###");
                    return;

                case 8:
                    Logger.debug("tw.drasazo.reega.CaptureActivityx", "### CaptureActivity_onTimer08Set ###");
                    return;

                case 9:
                    Logger.debug("tw.drasazo.reega.CaptureActivityx", "### CaptureActivity_onTimer09Set ###");
                    return;

                case 10:
                    Logger.debug("tw.drasazo.reega.CaptureActivityx", "### CaptureActivity_onTimer0ASet ###");
                    return;

                case 11:
                    Logger.debug("tw.drasazo.reega.CaptureActivityx", "### CaptureActivity_onTimer0BSet ###");
                    return;

                case 12:
                    Logger.debug("tw.drasazo.reega.CaptureActivityx", "### CaptureActivity_onTimer0CSet ###");
                    return;

                case 13:
                    Logger.debug("tw.drasazo.reega.CaptureActivityx", "### CaptureActivity_onTimer0DSet ###");
                    return;

                case 14:
                    Logger.debug("tw.drasazo.reega.CaptureActivityx", "### CaptureActivity_onTimer0ESet ###");
                    return;

                case 15:
                    Logger.debug("tw.drasazo.reega.CaptureActivityx", "### CaptureActivity_onTimer0FSet ###");
                    return;
            }
        }
    }

    /**
     * Returns the index of the first camera whose facing is 0, the Camera.CameraInfo value for
     * back-facing, or -1 when none matches. For example, with a front camera at 0 and a back
     * camera at 1 it returns 1; the result is logged either way.
     */
    public static int findBackCameraId() {
        int cameraCount = Camera.getNumberOfCameras();
        int backFacingCameraId = -1;

        for (int i = 0; i < cameraCount; ++i) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == 0) {
                backFacingCameraId = i;
                break;
            }
        }
        Logger.info("findBackFacingCamera", "" + backFacingCameraId);
        return backFacingCameraId;
    }
    /**
     * Same scan for facing 1, the front-facing value; it returns -1 when the device has no front
     * camera, and openCamera then falls back to the back camera.
     */
    public static int findFrontCameraId() {
        int cameraCount = Camera.getNumberOfCameras();
        int cameraId = -1;

        // Loop through all available cameras to find the front-facing one
        for (int i = 0; i < cameraCount; ++i) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(i, cameraInfo);

            if (cameraInfo.facing == 1) {
                cameraId = i;
                break;
            }
        }

        Logger.info("findFrontFacingCamera", "" + cameraId);
        return cameraId;
    }
    /**
     * Opens a camera according to preferFrontCamera and records the outcome in the two static
     * flags. Any exception from the lookups or from Camera.open, such as a camera already in use,
     * is swallowed and null is returned, so callers must handle a null camera.
     */
    public static Camera openCamera() {
        Camera camera = null;

        try {
            if (preferFrontCamera) {
                int frontCameraId = findFrontCameraId();
                // With no front camera the back camera is opened and the preference is cleared, so
                // later calls go straight to the back-camera branch.
                if (frontCameraId != -1) {
                    camera = Camera.open(findFrontCameraId());
                    Logger.debug("findFrontFacingCamera", "111");
                    isFrontCamera = true;
                    preferFrontCamera = true;
                } else {
                    int backCameraId = findBackCameraId();
                    camera = Camera.open(backCameraId);
                    Logger.debug("findBackFacingCamera", "222");
                    isFrontCamera = false;
                    preferFrontCamera = false;
                }
            } else {
                // The id found is passed to Camera.open unchanged, including -1 when no back
                // camera exists; an open that throws ends in the catch and yields null.
                int backCameraId = findBackCameraId();
                camera = Camera.open(backCameraId);
                Logger.debug("findBackFacingCamera", "222");
                isFrontCamera = true;
                preferFrontCamera = false;
            }
        } catch (Exception e) {
            // No camera could be opened; null is returned
        }

        return camera;
    }
    /**
     * Scales both sides by one factor: 0.15 when width and height both exceed 1000, otherwise
     * 0.35. A 4000x3000 image becomes about 600x450; 800x1200 fails the both-sides test, so it
     * uses 0.35 and becomes about 280x420. onActivityResult uses it for the on-screen review
     * image.
     */
    public static Bitmap resizeBitmapDefault(Bitmap bitmap) {
        float scaleFactor;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        Logger.debug("### ResizedBitmap ###", "### getResizedBitmapX ### width = " + width);
        Logger.debug("### ResizedBitmap ###", "### getResizedBitmapX ### height = " + height);

        if (width > 1000 && height > 1000) {
            scaleFactor = 0.15F;
        } else {
            scaleFactor = 0.35F;
        }

        Logger.debug("### ResizedBitmap ###", "scaleWidth = " + scaleFactor);
        Logger.debug("### ResizedBitmap ###", "scaleHeight = " + scaleFactor);
        Logger.info("### ResizedBitmap ###", "width = " + width);
        Logger.info("### ResizedBitmap ###", "height = " + height);

        Matrix matrix = new Matrix();
        matrix.postScale(scaleFactor, scaleFactor);

        // createBitmap with a scale matrix returns a new bitmap sized from the scaled bounds;
        // filter false skips bilinear filtering when sampling.
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);

        int newWidth = resizedBitmap.getWidth();
        int newHeight = resizedBitmap.getHeight();

        Logger.info("### ResizedBitmap ###", "### getResizedBitmapX ### width = " + newWidth);
        Logger.info("### ResizedBitmap ###", "### getResizedBitmapX ### height = " + newHeight);

        return resizedBitmap;
    }
    /**
     * Always scales by 0.05, whatever the size: 4000x3000 gives about 200x150, and 100x100 only
     * about 5x5. Used for the four thumbnails.
     */
    public static Bitmap resizeBitmapTiny(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        Logger.debug("### ResizedBitmap ###", "width = " + width);
        Logger.debug("### ResizedBitmap ###", "height = " + height);

        float scaleFactor = 0.05F; // Scaling factor for tiny resize
        Logger.debug("### ResizedBitmap ###", "scaleWidth = " + scaleFactor);
        Logger.debug("### ResizedBitmap ###", "scaleHeight = " + scaleFactor);
        Logger.info("### ResizedBitmap ###", "width = " + width);
        Logger.info("### ResizedBitmap ###", "height = " + height);

        Matrix matrix = new Matrix();
        matrix.postScale(scaleFactor, scaleFactor);

        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);

        int resizedWidth = resizedBitmap.getWidth();
        int resizedHeight = resizedBitmap.getHeight();

        Logger.info("### ResizedBitmap ###", "### getResizedBitmapZ ### width = " + resizedWidth);
        Logger.info("### ResizedBitmap ###", "### getResizedBitmapZ ### height = " + resizedHeight);

        return resizedBitmap;
    }
    /**
     * Rotates by the given degrees, and createBitmap sizes the result from the rotated bounds, so
     * 90 and 270 swap the sides (4000x3000 becomes 3000x4000) while 180 keeps them.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate((float) degrees);

        // Resize the bitmap to its original size
        bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), true);

        // Create a rotated bitmap using the matrix
        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        return rotatedBitmap;
    }
    /**
     * Instance variant of resizeBitmapDefault with larger factors: 0.2 when both sides exceed
     * 1000, otherwise 0.4, so 4000x3000 gives about 800x600 and 900x900 about 360x360.
     */
    public final Bitmap resizeBitmapMedium(Bitmap bitmap) {
        float scaleFactor;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        Logger.debug("### ResizedBitmapY ###", "### getResizedBitmapY ### width = " + width);
        Logger.debug("### ResizedBitmapY ###", "### getResizedBitmapY ### height = " + height);

        if (width > 1000 && height > 1000) {
            scaleFactor = 0.2F;
        } else {
            scaleFactor = 0.4F;
        }

        Logger.debug("### ResizedBitmapY ###", "scaleWidth = " + scaleFactor);
        Logger.debug("### ResizedBitmapY ###", "scaleHeight = " + scaleFactor);
        Logger.info("### ResizedBitmapY ###", "width = " + width);
        Logger.info("### ResizedBitmapY ###", "height = " + height);

        Matrix matrix = new Matrix();
        matrix.postScale(scaleFactor, scaleFactor);

        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);

        int newWidth = resizedBitmap.getWidth();
        int newHeight = resizedBitmap.getHeight();

        Logger.info("### ResizedBitmap ###", "### getResizedBitmapY ### width = " + newWidth);
        Logger.info("### ResizedBitmap ###", "### getResizedBitmapY ### height = " + newHeight);

        return resizedBitmap;
    }


    /**
     * Reads an integer that is stored as a string. The fallback is 2, both when the key is missing
     * (default "2") and when anything throws, such as a non-numeric value, a value stored as
     * another type, or preferences not yet assigned. A stored "1" returns 1; "abc" logs the
     * exception and returns 2.
     */
    public final int readIntPreference(String str) {
        int i = 2;
        try {
            SharedPreferences preferences = this.preferences;
            return Integer.valueOf(preferences.getString(str, "2"));
        } catch (Exception e) {
            Logger.info("parseJson", e.toString());
            return i;
        }
    }

    /**
     * Posts a new message carrying only what = i after j milliseconds; the handler's state gate
     * decides at delivery time whether it runs.
     */
    public final void sendDelayedMessage(int i, long j) {
        Message message = new Message();
        message.what = i;

        Handler handler = this.handler;
        if (handler != null) {
            handler.sendMessageDelayed(message, j);
        }
    }

    /**
     * Overrides Context.deleteFile so the argument is a full filesystem path, not a private file
     * name, and every deleteFile call on this activity goes through it. Returns false for an empty
     * path, a missing file or a directory; otherwise it returns the result of File.delete.
     */
    @Override
    public final boolean deleteFile(String str) {
        if (str.length() == 0) {
            return false;
        }

        boolean result = false;
        if (str.length() != 0) {
            File file = new File(str);
            if (file.exists() && !file.isDirectory()) {
                result = new File(str).delete();
            }
        }

        return result;
    }

    /**
     * Sets state 0 so a message already being dispatched is dropped, and clears every pending
     * message and callback, which ends the 100 ms poll chain.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        Logger.debug("tw.drasazo.reega.CaptureActivityx", "### onDestroy() ###");

        this.state = 0;
        this.handler.removeCallbacksAndMessages(null);

    }

    /**
     * Rotation choice, where 0 to 3 mean 0, 90, 180 and 270 degrees; the initial 2 is replaced in
     * onCreate by readIntPreference, which itself falls back to 2.
     */
    public int rotation = 2;
    /**
     * Builds the screen in a fixed order: preferences and rotation first, then views and click
     * listeners, then the camera. Only at the end does it set state 1 and start the poll, so the
     * first poll runs after setup is done.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug("tw.drasazo.reega.CaptureActivityx", "### onCreate() ###");

        // Handler messages and helpers use activity as their Context, so it has to be set before
        // any of them run.
        this.activity = this;
        this.photoTaken = false;

        this.faceHelper.getClass();
        AppInitializer.init();

        // Mode 0 is private; readIntPreference reads from this field, so it must be assigned
        // before the rotation lookup.
        this.preferences = getSharedPreferences("ReegaPrefs", 0);
        // The key is chosen from preferFrontCamera before openCamera runs, so if that call falls
        // back to the back camera, this session still uses the rotation read from the front key.
        boolean useFrontCamera = preferFrontCamera;
        if (useFrontCamera) {
            rotation = readIntPreference("FB_Rotate_Front");
        } else {
            rotation = readIntPreference("FB_Rotate_Back");
        }

        Logger.info("tw.drasazo.reega.CaptureActivityx", "### rotate ### rotate = " + rotation);
        setContentView(R.layout.activity_capture);

        this.titleBackButton = (Button) findViewById(R.id.CaptureBack);
        this.titleTextView = (TextView) findViewById(R.id.CaptureTitleName);
        this.switchCameraButton = (Button) findViewById(R.id.switch_camera);
        this.importPicButton = (Button) findViewById(R.id.import_pic);
        RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.title_layout);

        this.titleTextView.setTypeface(SplashActivity.typeface);
        this.titleBackButton.setVisibility(0);
        // Each button gets a CaptureClickListener code: 7 title back, 8 switch camera, 0 import,
        // and below 1 rotate, 2 upload, 3 photo back and 4 capture.
        this.titleBackButton.setOnClickListener(new CaptureClickListener(this, 7));

        this.switchCameraButton.setOnClickListener(new CaptureClickListener(this, 8));


        this.importPicButton.setOnClickListener(new CaptureClickListener(this, 0));

        this.photoLayout = (RelativeLayout) findViewById(R.id.photo_layout);
        // The review panel starts hidden (4 is INVISIBLE) until an image is picked.
        this.photoLayout.setVisibility(4);

        this.photoImageView = (ImageView) findViewById(R.id.photo_capture_photo_img);

        this.photoRotateButton = (Button) findViewById(R.id.photo_capture_rotate_btn);

        this.photoUploadButton = (Button) findViewById(R.id.photo_capture_upload_btn);
        this.photoBackButton = (Button) findViewById(R.id.photo_capture_back_btn);


        TextView debugTextView = (TextView) findViewById(R.id.debugx);
        if (debugTextView != null) {
            debugTextView.setTypeface(SplashActivity.typeface);
        }
        // In debug mode the debug view shows the upload address built from the resolved host and
        // the device fields; otherwise it is removed from the layout (8 is GONE).
        boolean debugMode = SplashActivity.debugMode;
        if (debugMode) {
            if (debugTextView != null) {
                StringBuilder sb = new StringBuilder();
                sb.append("http://");
                String p = AppInitializer.resolveHost(MqttDevicesActivity.cid, MqttDevicesActivity.hostKey);

                sb.append(p);
                sb.append("/Common/CloudCMS/devices/UploadPic.ashx?CID=");
                sb.append(MqttDevicesActivity.cid);
                sb.append("&ID=");
                sb.append(MqttDevicesActivity.idPrefix);
                sb.append("-");
                sb.append(MqttDevicesActivity.idSuffix);
                sb.append("&Password=");
                DialogFactory.appendAndShow(sb, MqttDevicesActivity.password, debugTextView);
            }
        } else if (debugTextView != null) {
            debugTextView.setVisibility(8);
        }

        this.photoRotateButton.setOnClickListener(new CaptureClickListener(this, 1));

        this.photoUploadButton.setOnClickListener(new CaptureClickListener(this, 2));
        this.photoBackButton.setOnClickListener(new CaptureClickListener(this, 3));


        // The camera is opened before binding, so a null camera can reach the preview; if binding
        // throws, any camera that was opened is released so it is not held.
        Camera useFrontCame = openCamera();
        this.camera = useFrontCame;
        try {
            this.cameraContainer = (FrameLayout) findViewById(R.id.camera_preview);

            // Takes the container's first child as the CameraPreview, gives it this activity and
            // the camera, and registers it as its own surface callback.
            this.cameraPreview = (CameraPreview) cameraContainer.getChildAt(0);
            CameraPreview preview = this.cameraPreview;
            preview.activity = this;
            preview.camera = useFrontCame;
            preview.requestLayout();
            preview.holder = preview.getHolder();
            preview.holder.addCallback(preview);
            // 3 is SURFACE_TYPE_PUSH_BUFFERS, which camera previews need on older platform
            // versions; keep-screen-on stops the display from sleeping while the preview is shown.
            preview.holder.setType(3);
            preview.holder.setKeepScreenOn(true);
        } catch (Exception e) {
            Camera camera2 = this.camera;
            if (camera2 != null) {
                camera2.release();
                this.camera = null;
            }
        }

        this.captureButton = (Button) findViewById(R.id.capture_btn);
        this.captureButton.setTypeface(SplashActivity.typeface);

        this.captureButton.setOnClickListener(new CaptureClickListener(this, 4));

        // The switch button is shown only when openCamera left isFrontCamera true.
        if (isFrontCamera) {
            this.switchCameraButton.setVisibility(0);
        } else {
            this.switchCameraButton.setVisibility(4);
        }

        // Applies the AppConfig permission list through ScreenHelper.
        ScreenHelper.apply(this, AppConfig.permissions);

        // State 1 opens the handler gate; the first poll runs 100 ms later.
        this.state = 1;
        sendDelayedMessage(0, 100);

    }

    @Override
    public final void onStart() {
        super.onStart();
        Logger.debug("tw.drasazo.reega.CaptureActivityx", "### onStart() ###");
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        Logger.debug("tw.drasazo.reega.CaptureActivityx", "### onRestart() ###");

    }

    @Override
    public final void onStop() {
        super.onStop();
        Logger.debug("tw.drasazo.reega.CaptureActivityx", "### onStop() ###");
    }

    /**
     * Reinitializes, finishes when the device has no camera feature, and reopens the camera when
     * onPause or a failed open left it null, rebinding the preview and refreshing it with the new
     * camera.
     */
    @Override
    public final void onResume() {
        super.onResume();
        Logger.debug("tw.drasazo.reega.CaptureActivityx", "### onResume() ###");

        this.faceHelper.getClass();
        AppInitializer.init();

        boolean hasCameraFeature = activity.getPackageManager().
                hasSystemFeature(PackageManager.FEATURE_CAMERA);
        // finish only schedules the close, so the camera code below still runs in this call.
        if (!hasCameraFeature) {
            finish();
        }

        // This branch runs after a pause has released the camera or after an open has failed.
        if (this.camera == null) {
            Camera useFrontCamera = openCamera();
            this.camera = useFrontCamera;

            CameraPreview preview = this.cameraPreview;
            preview.activity = this;

            preview.camera = useFrontCamera;
            preview.requestLayout();

            preview.holder = preview.getHolder();
            preview.holder.addCallback(preview);
            preview.holder.setType(3);
            preview.holder.setKeepScreenOn(true);

            this.cameraPreview.refreshCamera(this.camera);

        }
    }

    /**
     * Releases the camera so other apps can use it while this screen is not in front, and drops
     * the alert dialog; onResume reopens the camera when it finds null.
     */
    @Override
    public final void onPause() {
        super.onPause();
        Logger.debug("tw.drasazo.reega.CaptureActivityx", "### onPause() ###");

        if (this.alertDialog != null) {
            this.alertDialog.dismiss();
            this.alertDialog = null;
        }


        this.faceHelper.getClass();


        if (this.camera != null) {
            this.camera.release();
            this.camera = null;
        }

    }

    /**
     * 4 is KEYCODE_BACK. With a photo under review, Back only returns to the live camera view and
     * consumes the event. Otherwise it releases the camera and sets state 2, which stops handler
     * processing, then lets the superclass handle Back.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == 4) {
            boolean photoTaken = this.photoTaken;

            if (photoTaken) {
                this.photoTaken = false;
                this.photoLayout.setVisibility(4);
                this.captureButton.setVisibility(0);
                this.cameraContainer.setVisibility(0);
                return true;
            }

            if (this.camera != null) {
                this.camera.release();
                this.camera = null;
            }

            this.state = 2;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles the gallery pick: request 1999 with RESULT_OK (-1) and non-null data loads the
     * image, clears the old bitmaps, sets the eight file paths for the storage mode and deletes
     * stale files, builds three rotations and four 5% thumbnails, and shows the review panel with
     * a scaled copy for the chosen rotation.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bitmap bitmap = null;
        super.onActivityResult(requestCode, resultCode, data);

        Logger.debug("tw.drasazo.reega.CaptureActivityx", "### onActivityResult() ###");
        Logger.debug("tw.drasazo.reega.CaptureActivityx", "### onActivityResult() ### requestCode = " + requestCode);
        Logger.debug("tw.drasazo.reega.CaptureActivityx", "### onActivityResult() ### resultCode = " + resultCode);

        // Coming back from the picker reopens the handler gate; the poll is reposted at the end
        // because an earlier chain stops once it meets state 0 or 2.
        this.state = 1;

        if (requestCode == 1999 && resultCode == -1 && data != null) {
            Logger.debug("tw.drasazo.reega.CaptureActivityx", "### onActivityResult() ###  PICK_IMAGE");
            Logger.debug("SelectBitmap", "#### parsePhoto() ####");


            try {
                // getBitmap decodes the full-size image from the returned content URI; a decode
                // failure lands in the catch below.
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());


                if (bitmap != null) {
                    // Old references are cleared before the new paths and files are set, so no
                    // bitmap from the previous pick stays reachable.
                    this.originalBitmap = null;
                    this.rotated90Bitmap = null;
                    this.rotated180Bitmap = null;
                    this.rotated270Bitmap = null;
                    this.thumbnailBitmap = null;
                    this.rotated90Thumbnail = null;
                    this.rotated180Thumbnail = null;
                    this.rotated270Thumbnail = null;

                    if (SplashActivity.useExternalStorage) {
                        // External mode stores absolute paths under the Renova folder of external
                        // storage, and the path-based deleteFile override removes stale copies
                        // there.
                        this.photoPath = Environment.getExternalStorageDirectory().toString() + "/Renova/" + "MySelf.jpg";
                        Logger.debug("tw.drasazo.reega.CaptureActivityx", this.photoPath);

                        this.photoPath90 = Environment.getExternalStorageDirectory().toString() + "/Renova/" + "MySelf90.jpg";
                        Logger.debug("tw.drasazo.reega.CaptureActivityx", this.photoPath90);

                        this.photoPath180 = Environment.getExternalStorageDirectory().toString() + "/Renova/" + "MySelf180.jpg";
                        Logger.debug("tw.drasazo.reega.CaptureActivityx", this.photoPath180);

                        this.photoPath270 = Environment.getExternalStorageDirectory().toString() + "/Renova/" + "MySelf270.jpg";
                        Logger.debug("tw.drasazo.reega.CaptureActivityx", this.photoPath270);

                        this.thumbPath = Environment.getExternalStorageDirectory().toString() + "/Renova/" + "MySelfThumb.jpg";
                        Logger.debug("tw.drasazo.reega.CaptureActivityx", this.thumbPath);

                        this.thumbPath90 = Environment.getExternalStorageDirectory().toString() + "/Renova/" + "MySelf90Thumb.jpg";
                        Logger.debug("tw.drasazo.reega.CaptureActivityx", this.thumbPath90);

                        this.thumbPath180 = Environment.getExternalStorageDirectory().toString() + "/Renova/" + "MySelf180Thumb.jpg";
                        Logger.debug("tw.drasazo.reega.CaptureActivityx", this.thumbPath180);

                        this.thumbPath270 = Environment.getExternalStorageDirectory().toString() + "/Renova/" + "MySelf270Thumb.jpg";
                        Logger.debug("tw.drasazo.reega.CaptureActivityx", this.thumbPath270);

                        deleteFile(this.photoPath);
                        deleteFile(this.photoPath90);
                        deleteFile(this.photoPath180);
                        deleteFile(this.photoPath270);

                        deleteFile(this.thumbPath);
                        deleteFile(this.thumbPath90);
                        deleteFile(this.thumbPath180);
                        deleteFile(this.thumbPath270);
                    } else {
                        // Internal mode keeps bare file names, which are passed with this activity
                        // to FileHelper.deleteInternalFile.
                        this.photoPath = "MySelf.jpg";
                        Logger.debug("tw.drasazo.reega.CaptureActivityx", "MySelf.jpg");

                        this.photoPath90 = "MySelf90.jpg";
                        Logger.debug("tw.drasazo.reega.CaptureActivityx", "MySelf90.jpg");

                        this.photoPath180 = "MySelf180.jpg";
                        Logger.debug("tw.drasazo.reega.CaptureActivityx", "MySelf180.jpg");

                        this.photoPath270 = "MySelf270.jpg";
                        Logger.debug("tw.drasazo.reega.CaptureActivityx", "MySelf270.jpg");

                        this.thumbPath = "MySelfThumb.jpg";
                        Logger.debug("tw.drasazo.reega.CaptureActivityx", "MySelfThumb.jpg");

                        this.thumbPath90 = "MySelf90Thumb.jpg";
                        Logger.debug("tw.drasazo.reega.CaptureActivityx", "MySelf90Thumb.jpg");

                        this.thumbPath180 = "MySelf180Thumb.jpg";
                        Logger.debug("tw.drasazo.reega.CaptureActivityx", "MySelf180Thumb.jpg");

                        this.thumbPath270 = "MySelf270Thumb.jpg";
                        Logger.debug("tw.drasazo.reega.CaptureActivityx", "MySelf270Thumb.jpg");

                        FileHelper.deleteInternalFile(this.activity, this.photoPath);
                        FileHelper.deleteInternalFile(this.activity, this.photoPath90);
                        FileHelper.deleteInternalFile(this.activity, this.photoPath180);
                        FileHelper.deleteInternalFile(this.activity, this.photoPath270);

                        FileHelper.deleteInternalFile(this.activity, this.thumbPath);
                        FileHelper.deleteInternalFile(this.activity, this.thumbPath90);
                        FileHelper.deleteInternalFile(this.activity, this.thumbPath180);
                        FileHelper.deleteInternalFile(this.activity, this.thumbPath270);
                    }

                    this.originalBitmap = bitmap;

                    // Every rotation starts from the same original, and each thumbnail is taken
                    // from its own rotated bitmap; a 4000x3000 pick gives a 3000x4000 90-degree
                    // copy and a thumbnail of it of about 150x200.
                    this.rotated90Bitmap = rotateBitmap(bitmap, 90);
                    this.rotated180Bitmap = rotateBitmap(this.originalBitmap, 180);
                    this.rotated270Bitmap = rotateBitmap(this.originalBitmap, 270);

                    this.thumbnailBitmap = resizeBitmapTiny(this.originalBitmap);
                    this.rotated90Thumbnail = resizeBitmapTiny(this.rotated90Bitmap);
                    this.rotated180Thumbnail = resizeBitmapTiny(this.rotated180Bitmap);
                    this.rotated270Thumbnail = resizeBitmapTiny(this.rotated270Bitmap);

                    // Switches to the review panel; from here Back returns to the camera instead
                    // of leaving.
                    this.photoTaken = true;
                    this.photoLayout.setVisibility(0);
                    this.captureButton.setVisibility(4);
                    this.cameraContainer.setVisibility(4);

                    // Shows a smaller copy of the bitmap that matches rotation; with a value
                    // outside 0 to 3 the panel becomes visible but no new image is set.
                    switch (this.rotation) {
                        case 0:
                            Bitmap resizedOriginalBitmap = resizeBitmapDefault(this.originalBitmap);
                            this.photoImageView.setImageBitmap(resizedOriginalBitmap);
                            break;

                        case 1:
                            Bitmap resized90Bitmap = resizeBitmapDefault(this.rotated90Bitmap);
                            this.photoImageView.setImageBitmap(resized90Bitmap);
                            break;

                        case 2:
                            Bitmap resized180Bitmap = resizeBitmapDefault(this.rotated180Bitmap);
                            this.photoImageView.setImageBitmap(resized180Bitmap);
                            break;

                        case 3:
                            Bitmap resized270Bitmap = resizeBitmapDefault(this.rotated270Bitmap);
                            this.photoImageView.setImageBitmap(resized270Bitmap);
                            break;
                    }

                } else {
                    // A null bitmap restores the capture button and sets the connection state to
                    // 2, the same as on an exception.
                    Logger.debug("tw.drasazo.reega.CaptureActivityx", "### onActivityResult() ###  NO_PICK_IMAGE null");
                    this.captureButton.setVisibility(0);
                    StateManager.connection.setState(2);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.debug("tw.drasazo.reega.CaptureActivityx", "### onActivityResult() ###  NO_PICK_IMAGE exception");
                this.captureButton.setVisibility(0);
                StateManager.connection.setState(2);
            }

        } else {

            // A cancelled pick or any other request only restores the capture button.
            Logger.debug("tw.drasazo.reega.CaptureActivityx", "### onActivityResult() ###  NO_PICK_IMAGE");
            this.captureButton.setVisibility(0);
        }


        // Every path restarts the 100 ms poll.
        sendDelayedMessage(0, 100);

    }
    /**
     * Callback object built with this activity when the instance is constructed.
     */
    public final CaptureCallback cameraCallback = new CaptureCallback(this);
    /**
     * Its getClass calls come just before the static AppInitializer calls, which do the actual
     * work.
     */
    public final AppInitializer faceHelper = new AppInitializer();
    /**
     * Self reference set in onCreate; handler code and helpers use it as the Context, so it is
     * null before onCreate runs.
     */
    public CaptureActivityx activity;
    /**
     * Preferences opened in onCreate under ReegaPrefs and read by readIntPreference.
     */
    public SharedPreferences preferences;

    {
        // This instance initializer runs on each construction, after the field initializers above
        // it in text order; it creates a SecurityConfig and keeps no reference to it.
        new SecurityConfig();
    }
}
