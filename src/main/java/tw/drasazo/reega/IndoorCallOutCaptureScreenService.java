/*
 * Captures one screenshot through the MediaProjection API and saves it as a JPEG whose name is
 * built from CID_NAME, DEVICE_NAME and the start time. A caller starts the service with the
 * projection's result code and data extras. onStartCommand goes foreground, builds the name and
 * mirrors the screen into an ImageReader through a virtual display, with all callbacks on one
 * handler thread. ImageAvailableListener counts the frames, saves the sixth and stops the
 * projection on the seventh, and the stop callback then releases the display. Bound clients poll
 * GetCaptureStatus through MsgBinder and read SCREENCAP_Path for the saved file.
 */
package tw.drasazo.reega;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.util.DisplayMetrics;
import android.view.Display;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class IndoorCallOutCaptureScreenService extends Service
{
    /**
     * Absolute path of the last JPEG written; it keeps its previous value when no frame was saved
     * or the write failed.
     */
    public static String SCREENCAP_Path = "";
    /**
     * Base file name of the capture, without directory or extension, shared with other screens as
     * a static.
     */
    public static String SCREENCAP_Reega = "";

    /**
     * Must be assigned before the service starts, because createVirtualDisplay reads its size for
     * the capture width and height.
     */
    public static Display mDisplay;
    /**
     * Both names go into the file name ahead of the date, so they must be set before
     * onStartCommand builds it.
     */
    public static String DEVICE_NAME = "";
    public static String CID_NAME = "";

    private int mWidth;
    private int mHeight;
    private int mDensity;
    private final int VIRTUAL_DISPLAY_FLAGS = DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY | DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC;

    private final String SCREENCAP_NAME = "screencap";

    private MediaProjectionManager mProjectionManager;
    private ImageReader mImageReader;
    private Handler mHandler;
    private Context mContext;

    private MediaProjection mMediaProjection;
    private VirtualDisplay mVirtualDisplay;

    /**
     * Frame counter for ImageAvailableListener; it starts at 1 and stopProjection resets it to 1.
     */
    private int IMAGES_PRODUCED = 1;
    private final int TOTAOL_IMAGES_PRODUCED = 1;

    final int NOTIFICATION0 = 20000;
    /**
     * Set true when there is no projection, the device is below Android O, the projection stops or
     * the service is destroyed; GetCaptureStatus returns it.
     */
    boolean bDone = false;

    @Override
    public void onCreate()
    {
        super.onCreate();
        Logger.e("###","### IndoorCallOutCaptureScreenService ###onCreate() ");

        mContext =getApplicationContext();

        Logger.e("###","### IndoorCallOutCaptureScreenService ### bDone = " + bDone);
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        Logger.e("###","### IndoorCallOutCaptureScreenService ###onStartCommand() ");
        Logger.e("###","### IndoorCallOutCaptureScreenService ###onStartCommand flags = " + flags);
        Logger.e("###","### IndoorCallOutCaptureScreenService ###onStartCommand startId = " + startId);

        // Below Android O nothing is captured and the service reports done at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent nfIntent = new Intent(mContext, NotificationReceiver.class);
            // Tapping the notification sends a broadcast to NotificationReceiver;
            // FLAG_UPDATE_CURRENT reuses the PendingIntent with request code 0.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 0, nfIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            String id = "tw.drasazo.reega.IndoorCallOutCaptureScreenService";
            String description = "IndoorCallOutCaptureScreenService";
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel mChannel = new NotificationChannel(id, description, importance);
            NotificationManager notificationManager = null;
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // startForeground runs only when the manager is available, but the capture below runs
            // either way.
            if(notificationManager != null) {
                notificationManager.createNotificationChannel(mChannel);
                Notification notification = new NotificationCompat.Builder(this, id)
                        .setContentTitle(getText(R.string.app_name))
                        .setContentText(SplashActivity.g_KeepAliveMessage)
                        .setAutoCancel(false)
                        .setCategory(Notification.CATEGORY_SERVICE)
                        .setOngoing(true)
                        .setContentIntent(pendingIntent)
                        .setSmallIcon(R.drawable.ic_launcherx)
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher))
                        .setPriority(Notification.PRIORITY_MAX).build();

                startForeground(NOTIFICATION0, notification);
            }

            {
                // The intent can be null when the system restarts the service, so the code falls
                // back to -1 and data to null; if no projection results, the else branch marks the
                // capture done.
                int code = intent != null ? intent.getIntExtra("code", -1) : -1;
                Intent data = intent != null ? (Intent) intent.getParcelableExtra("data") : null;

                Logger.d("###", "### IndoorCallOutCaptureScreenService ### mResultCode = " + code);
                Logger.d("###", "### IndoorCallOutCaptureScreenService ### mResultData = " + data);

                //MediaProjection
                mProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);

                Date timeNow = new Date();
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String now = dateFormat.format(timeNow);
                Calendar pictureTime = Calendar.getInstance();
                // The name has the form CID-DEVICE_date_HHmmss, with each time part zero-padded,
                // so 9:05:03 gives 090503.
                SCREENCAP_Reega = CID_NAME + "-" + DEVICE_NAME +"_" + now + "_" + pad2(pictureTime.get(Calendar.HOUR_OF_DAY)) + pad2(pictureTime.get(Calendar.MINUTE))+ pad2(pictureTime.get(Calendar.SECOND));

                Logger.e("### startProjection ###",SCREENCAP_Reega);

                // Projection, display and image callbacks all run on this thread's Handler, so the
                // frame listener and the stop cleanup never overlap.
                HandlerThread handlerThread = new HandlerThread(SCREENCAP_NAME);
                handlerThread.start();
                mHandler = new Handler(handlerThread.getLooper());

                try {
                    // An exception here leaves mMediaProjection null, which the branch below
                    // treats as no capture.
                    mMediaProjection = mProjectionManager.getMediaProjection(code, data);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Logger.e("###","### IndoorCallOutCaptureScreenService ###" + mMediaProjection);
                if (mMediaProjection!=null) {
                    DisplayMetrics metrics = getResources().getDisplayMetrics();
                    mDensity = metrics.densityDpi;
                    Logger.e("###", "### IndoorCallOutCaptureScreenService ### mDensity = " + mDensity);
                    Logger.e("###", "### IndoorCallOutCaptureScreenService ### mDisplay = " + mDisplay);
                    createVirtualDisplay();
                    mMediaProjection.registerCallback(new IndoorCallOutCaptureScreenService.MediaProjectionStopCallback(), mHandler);
                }
                else
                {
                    // No capture was made: an empty name tells the screen there is nothing to record.
                    SCREENCAP_Reega = "";
                    bDone = true;
                }
            }
        }
        else
        {
            bDone = true;
            Logger.e("###","### IndoorCallOutCaptureScreenService ### bDone = " + bDone);
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.e("###","### IndoorCallOutCaptureScreenService ###onDestroy() ");

        // Marks done so a client polling GetCaptureStatus stops waiting even when no frame was
        // saved.
        bDone = true;
        Logger.e("###","### IndoorCallOutCaptureScreenService ### bDone = " + bDone);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Logger.e("###","### IndoorCallOutCaptureScreenService ###onBind() ");

        // Each bind returns a new binder that gives the client direct access to this instance.
        return new MsgBinder();
    }

    public class MsgBinder extends Binder {
        public IndoorCallOutCaptureScreenService getService()
        {
            return IndoorCallOutCaptureScreenService.this;
        }
    }

    public boolean GetCaptureStatus() {
        return bDone;
    }

    /**
     * Zero-pads to two digits: 7 gives 07, 45 stays 45.
     */
    public String pad2(int num)
    {
        return num >= 10 ? String.valueOf(num) : "0" + String.valueOf(num);
    }

    private void createVirtualDisplay() {
        Point size = new Point();
        mDisplay.getSize(size);

        mWidth = size.x;
        mHeight = size.y;

        // Holds up to two RGBA_8888 images; each acquired image must be closed, as the listener's
        // finally block does, or further acquires fail once both are held.
        mImageReader = ImageReader.newInstance(mWidth, mHeight, PixelFormat.RGBA_8888, 2);
        mVirtualDisplay = mMediaProjection.createVirtualDisplay(SCREENCAP_NAME, mWidth, mHeight, mDensity, VIRTUAL_DISPLAY_FLAGS, mImageReader.getSurface(), null, mHandler);
        mImageReader.setOnImageAvailableListener(new IndoorCallOutCaptureScreenService.ImageAvailableListener(), mHandler);

        Logger.e("###","### IndoorCallOutCaptureScreenService ### createVirtualDisplay");
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void stopProjection() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Logger.e("### stopProjection ###", "stopProjection");
            // Resetting the counter at once means frames that arrive before the stop takes effect
            // count as skips from 1 again and are not saved.
            IMAGES_PRODUCED = 1;
            // Stopping on the handler thread orders it after the current frame, and stop() in turn
            // fires MediaProjectionStopCallback.onStop for the display cleanup.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mMediaProjection != null) {
                        mMediaProjection.stop();
                    }
                    bDone = true;
                }
            });
        }
    }

    private class MediaProjectionStopCallback extends MediaProjection.Callback {
        @Override
        public void onStop() {
            Logger.e("###", "### IndoorCallOutCaptureScreenService ### stopping projection");
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Releasing the display and detaching the listener ends frame delivery.
                    if (mVirtualDisplay != null) mVirtualDisplay.release();
                    if (mImageReader != null) mImageReader.setOnImageAvailableListener(null, null);

                    mMediaProjection.unregisterCallback(IndoorCallOutCaptureScreenService.MediaProjectionStopCallback.this);
                    bDone = true;
                    Logger.e("###","### IndoorCallOutCaptureScreenService ### bDone = " + bDone);
                }
            });
        }
    }

    private class ImageAvailableListener implements ImageReader.OnImageAvailableListener {
        @Override
        public void onImageAvailable(ImageReader reader) {
            Logger.e("###","### IndoorCallOutCaptureScreenService ### ImageAvailableListener");

            Image image = null;
            Bitmap bitmap = null;

            FileOutputStream fos = null;

            try {
                image = reader.acquireLatestImage();
                Logger.e("###","### IndoorCallOutCaptureScreenService ### image = "+ image);
                if (image != null) {
                    Image.Plane[] planes = image.getPlanes();
                    // RGBA_8888 delivers a single plane that holds all four channels.
                    ByteBuffer buffer = planes[0].getBuffer();
                    int pixelStride = planes[0].getPixelStride();
                    int rowStride = planes[0].getRowStride();
                    // Rows can be longer than the visible width: width 1080, pixelStride 4 and
                    // rowStride 4352 give 32 padding bytes, so the bitmap is made 1088 pixels wide
                    // and copyPixelsFromBuffer can take whole padded rows.
                    int rowPadding = rowStride - pixelStride * mWidth;

                    // create bitmap
                    bitmap = Bitmap.createBitmap(mWidth + rowPadding / pixelStride, mHeight, Bitmap.Config.ARGB_8888);
                    bitmap.copyPixelsFromBuffer(buffer);

                    // the first frames are skipped, frame 7 stops the projection, the others are saved
                    if(IMAGES_PRODUCED <= 5) {
                        IMAGES_PRODUCED++;
                        // Blocking the handler thread for 200 ms per skipped frame makes the five
                        // skips last at least a second; acquireLatestImage then hands over only
                        // the newest waiting frame.
                        Thread.sleep(200);
                    }
                    else if(IMAGES_PRODUCED == 7)
                    {
                        // Counter value 6 was saved by the else branch, so this seventh frame only
                        // stops the projection.
                        IMAGES_PRODUCED++;

                        stopProjection();
                    }
                    else {
                        // write bitmap to a file
                        String SCREENCAP_file = "";
                        IMAGES_PRODUCED++;
                        // Legacy storage writes under the external storage root, otherwise under
                        // the public DCIM folder; the Renova directory must already exist, or the
                        // stream throws, the exception is printed and SCREENCAP_Path keeps its old
                        // value.
                        if(SplashActivity.isExternalStorageLegacy)
                            SCREENCAP_file = Environment.getExternalStorageDirectory().toString() + "/Renova/" + SCREENCAP_Reega + ".jpg";
                        else
                            SCREENCAP_file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath()+ "/Renova/" + SCREENCAP_Reega + ".jpg";

                        fos = new FileOutputStream(SCREENCAP_file);
                        // Writes at JPEG quality 100; the padding columns of the wider bitmap are
                        // part of the image.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

                        SCREENCAP_Path = SCREENCAP_file;
                        Logger.e("###","### IndoorCallOutCaptureScreenService ### SCREENCAP_Path = "+ SCREENCAP_Path);

                        // IMAGES_PRODUCED is 7 after the save, so this logs 1.
                        Logger.e("### ImageListener ###", "captured image: " + (IMAGES_PRODUCED - 6));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Cleanup runs even after a failed write: the stream is closed, the bitmap freed
                // and the image closed, which frees its ImageReader slot.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException ioe) {
                        ioe.printStackTrace();
                    }
                }

                if (bitmap != null) {
                    bitmap.recycle();
                }

                if (image != null) {
                    image.close();
                }
            }
        }
    }
}
