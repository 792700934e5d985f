/*
 * Takes one screenshot through MediaProjection and saves it as a JPEG. Other code starts the
 * service with the projection permission result and then polls it through a binder. onStartCommand
 * builds the file name from the static CID_NAME and DEVICE_NAME, obtains the projection, and
 * mirrors the display into an ImageReader sized from the static mDisplay. ImageAvailableListener
 * skips early frames, writes one, and then calls stopProjection, whose stop leads
 * MediaProjectionStopCallback to release the virtual display. The paths that end the attempt,
 * successful or not, set bDone, which GetCaptureStatus reports.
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
import android.support.v4.app.NotificationCompat;
import android.view.Display;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CommunityCallInxCaptureScreenService extends Service {
    private final int VIRTUAL_DISPLAY_FLAGS = DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY | DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC;
    /**
     * Names both the HandlerThread and the virtual display.
     */
    private final String SCREENCAP_NAME = "screencap";
    /**
     * Base file name of the next capture, without folder or extension. It is rebuilt at each start
     * and emptied when no capture can be made.
     */
    public static String SCREENCAP_Reega = "";
    /**
     * Full path of the last JPEG written. Here it is set only after a write, so a failed capture
     * leaves the earlier path in place.
     */
    public static String SCREENCAP_Path = "";
    /**
     * Read when SCREENCAP_Reega is built, so these two must be set before the service is started.
     */
    public static String CID_NAME = "";
    public static String DEVICE_NAME = "";


    private MediaProjectionManager mProjectionManager;
    private ImageReader mImageReader;
    private Handler mHandler;
    /**
     * Must be set by other code before a start, because createVirtualDisplay reads its size. If it
     * is null, the start ends in the catch that empties SCREENCAP_Reega.
     */
    public static Display mDisplay;
    private VirtualDisplay mVirtualDisplay;
    private MediaProjection mMediaProjection;
    /**
     * Taken from the app's display metrics and handed to the virtual display together with mWidth
     * and mHeight.
     */
    private int mDensity;
    private int mWidth;
    private int mHeight;

    /**
     * Frame counter that starts at 1. Frames arriving at counts 1 to 5 are skipped, the frame at 6
     * is saved, and the frame at 7 stops the projection. stopProjection then resets the counter to
     * 1.
     */
    private int IMAGES_PRODUCED = 1;
    /**
     * Combined with the +6 offset in the listener, this makes 7 the count at which the projection
     * is stopped.
     */
    private final int TOTAOL_IMAGES_PRODUCED = 1;


    private Context mContext;
    /**
     * Id of the foreground notification.
     */
    final int NOTIFICATION0=20000;


    /**
     * Returned from onBind so a bound client can reach this instance and poll GetCaptureStatus.
     */
    public class MsgBinder extends Binder {
        public CommunityCallInxCaptureScreenService getService(){
            return CommunityCallInxCaptureScreenService.this;
        }
    }

    /**
     * Starts false for each instance. It is set true when the attempt ends by failure, by stop or
     * by destruction. It is written on the handler thread and read through GetCaptureStatus.
     */
    boolean bDone = false;


    @Override
    public void onCreate() {
        super.onCreate();
        Logger.e("###", "### CommunityCallInxCaptureScreenService ###" + "onCreate() ");
        mContext = this.getApplicationContext();

        Logger.e("###", "### CommunityCallInxCaptureScreenService ### bDone = " + bDone);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId){
        Logger.e("###", "### CommunityCallInxCaptureScreenService ###" + "onStartCommand() ");

        Logger.e("###", "### CommunityCallInxCaptureScreenService ###" + "onStartCommand flags = " + flags);
        Logger.e("###", "### CommunityCallInxCaptureScreenService ###" + "onStartCommand startId = " + startId);

        // Below API 26 nothing is captured, and bDone is set at once.
        if(Build.VERSION.SDK_INT >= 26){

            // Tapping the notification sends a broadcast to NotificationReceiver.
            Intent notificationIntent = new Intent(mContext, NotificationReceiver.class);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            // The channel must exist before a notification naming its id is shown on API 26 and
            // above. The same id string is passed to the builder below.
            NotificationChannel channel = new NotificationChannel("tw.drasazo.reega.CommunityCallInxCaptureScreenService",
                    "CommunityCallInxCaptureScreenService",
                    NotificationManager.IMPORTANCE_LOW);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            // Without a NotificationManager, the service skips startForeground but still goes on
            // to the capture.
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
                Notification notification = new NotificationCompat.Builder(this, "tw.drasazo.reega.CommunityCallInxCaptureScreenService")
                        .setContentTitle(getText(R.string.app_name))
                        .setContentText(SplashActivity.g_KeepAliveMessage)
                        .setAutoCancel(false)
                        .setCategory(Notification.CATEGORY_SERVICE)
                        .setOngoing(true)
                        .setContentIntent(pendingIntent)
                        .setSmallIcon(R.drawable.ic_launcherx)
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher))
                        .setPriority(NotificationCompat.PRIORITY_MAX)
                        .build();

                startForeground(NOTIFICATION0, notification);
            }

            // The permission result arrives in the extras "code" and "data". A null intent gives
            // -1 and null, and the attempt then ends in either the catch branch or the
            // null-projection branch below.
            int mResultCode = intent != null ? intent.getIntExtra("code", -1) : -1;
            Intent mResultData = intent != null ? (Intent) intent.getParcelableExtra("data") : null;
            Logger.d("###", "### CommunityCallInxCaptureScreenService ###" + " mResultCode = " + mResultCode);
            Logger.d("###", "### CommunityCallInxCaptureScreenService ###" + " mResultData = " + mResultData);

            mProjectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);

            Date date000 = new Date();
            SimpleDateFormat formatter000 = new SimpleDateFormat("yyyy-MM-dd");
            String TempDate = formatter000.format(date000);
            Calendar cal = Calendar.getInstance();
            int hour = cal.get(Calendar.HOUR_OF_DAY);
            int minute = cal.get(Calendar.MINUTE);
            int second = cal.get(Calendar.SECOND);
            // For example, CID_NAME "A", DEVICE_NAME "B" and a time of 9:05:07 give "A-B_", then
            // the yyyy-MM-dd date, then "_090507".
            SCREENCAP_Reega = CID_NAME + "-" + DEVICE_NAME + "_" + TempDate + "_" + pad2(hour) + pad2(minute) + pad2(second);
            Logger.e("### startProjection ###", SCREENCAP_Reega);

            // The capture callbacks need a thread with its own Looper. mHandler is ready before
            // the projection and display are set up.
            HandlerThread handlerThread = new HandlerThread(SCREENCAP_NAME);
            handlerThread.start();
            mHandler = new Handler(handlerThread.getLooper());

            try {
                // A throw here is only printed and leaves mMediaProjection unchanged. The check
                // below then decides on whatever the field holds.
                mMediaProjection = mProjectionManager.getMediaProjection(mResultCode, mResultData);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Logger.e("###", "### CommunityCallInxCaptureScreenService ###" + mMediaProjection);

            if (mMediaProjection != null) {
                mDensity = getResources().getDisplayMetrics().densityDpi;
                Logger.e("###", "### CommunityCallInxCaptureScreenService ###" + " mDensity = " + mDensity);
                Logger.e("###", "### CommunityCallInxCaptureScreenService ###" + " mDisplay = " + mDisplay);
                try {
                    // Any throw in this block, such as one from a null mDisplay, empties the name
                    // and marks the attempt done.
                    createVirtualDisplay();
                    mMediaProjection.registerCallback(new MediaProjectionStopCallback(), mHandler);
                } catch (Exception e) {
                    e.printStackTrace();
                    SCREENCAP_Reega = "";
                    bDone = true;
                    Logger.e("###", "### CommunityCallInxCaptureScreenService ### bDone = " + bDone);
                }
            } else {
                // No capture was made: an empty name tells the screen there is nothing to record.
                SCREENCAP_Reega = "";
                bDone = true;
                Logger.e("###", "### CommunityCallInxCaptureScreenService ### bDone = " + bDone);
            }
        } else {
            bDone = true;
            Logger.e("###", "### CommunityCallInxCaptureScreenService ### bDone = " + bDone);
        }

        // The restart mode is whatever the base Service returns.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.e("###", "### CommunityCallInxCaptureScreenService ###" + "onDestroy() ");

        // For a polling client, destroying the service also counts as the end of the attempt.
        bDone = true;
        Logger.e("###", "### CommunityCallInxCaptureScreenService ### bDone = " + bDone);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Logger.e("###", "### CommunityCallInxCaptureScreenService ###" + "onBind() ");

        // Each bind creates a new binder, but every binder points to this same instance.
        return new MsgBinder();
    }

    /**
     * True once the attempt has ended for any reason. It does not say whether a file was written.
     */
    public boolean GetCaptureStatus() {
        return bDone;
    }

    /**
     * Zero-pads to two digits: 7 gives "07" and 12 stays "12". Values of 100 or more come back
     * unchanged.
     */
    public String pad2( int iNo )
    {
        return (iNo >= 10) ? String.valueOf( iNo ) : ("0" + String.valueOf(iNo));
    }

    /**
     * Sizes the capture from mDisplay, then routes the virtual display into an ImageReader whose
     * frames are delivered on mHandler.
     */
    private void createVirtualDisplay() {
        Point size = new Point();
        mDisplay.getSize(size);

        mWidth = size.x;
        mHeight = size.y;

        // create captured image and screenshot
        mImageReader = ImageReader.newInstance(mWidth, mHeight, PixelFormat.RGBA_8888, 2);
        mVirtualDisplay = mMediaProjection.createVirtualDisplay(SCREENCAP_NAME, mWidth, mHeight, mDensity,
                VIRTUAL_DISPLAY_FLAGS, mImageReader.getSurface(), null, mHandler);
        mImageReader.setOnImageAvailableListener(new ImageAvailableListener(), mHandler);

        Logger.e("###", "### CommunityCallInxCaptureScreenService ###" +  " createVirtualDisplay");
    }


    private class ImageAvailableListener implements ImageReader.OnImageAvailableListener {
        @Override
        public void onImageAvailable(ImageReader reader) {
            FileOutputStream fos = null;
            Bitmap bitmap = null;
            Image image = null;

            try {
                Logger.e("###", "### CommunityCallInxCaptureScreenService ###" +  " ImageAvailableListener");

                // Takes the newest frame and drops older queued ones. It returns null when no
                // frame is ready.
                image = reader.acquireLatestImage();

                Logger.e("###", "### CommunityCallInxCaptureScreenService ###"  + " image = " + image);

                if (image != null) {
                    Image.Plane[] planes = image.getPlanes();
                    ByteBuffer buffer = planes[0].getBuffer();
                    int pixelStride = planes[0].getPixelStride();
                    int rowStride = planes[0].getRowStride();
                    // Rows can be padded past the pixels. For example, width 1080, pixel stride 4
                    // and row stride 4352 give a padding of 32 bytes. The bitmap is then 1080 + 32
                    // / 4 = 1088 pixels wide, which lets copyPixelsFromBuffer take the whole
                    // buffer row by row.
                    int rowPadding = rowStride - pixelStride * mWidth;

                    // create bitmap
                    bitmap = Bitmap.createBitmap(mWidth + rowPadding / pixelStride, mHeight, Bitmap.Config.ARGB_8888);
                    bitmap.copyPixelsFromBuffer(buffer);

                    // skip the first frames, save one, then stop
                    if (IMAGES_PRODUCED <= 5) {
                        IMAGES_PRODUCED++;
                        Thread.sleep(200L);
                    } else if (IMAGES_PRODUCED != TOTAOL_IMAGES_PRODUCED + 6) {
                        // Reached with the counter at 6, so this frame is the one that gets saved.
                        String screencap;
                        // Counted before the write, so a failed write still moves on to the stop.
                        IMAGES_PRODUCED++;

                        // The Renova folder is not created here. If it is missing, opening the
                        // stream throws, the error is only logged and the next frame stops.
                        if (SplashActivity.isExternalStorageLegacy == true)
                            screencap = Environment.getExternalStorageDirectory().toString() + "/Renova/" + SCREENCAP_Reega + ".jpg";
                        else
                            screencap = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Renova/" + SCREENCAP_Reega + ".jpg";

                        // write bitmap to a file
                        fos = new FileOutputStream(screencap);
                        // Quality 100 is the JPEG maximum. The stream is closed in the finally
                        // block.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

                        // Set only after compress returns, so an exception thrown earlier leaves
                        // the previous path.
                        SCREENCAP_Path = screencap;

                        Logger.e("###", "### CommunityCallInxCaptureScreenService ###" + " SCREENCAP_Path = " + SCREENCAP_Path);

                        Logger.e("### ImageListener ###", "captured image: " + (IMAGES_PRODUCED - 6));
                    } else {
                        // At counter 7 the counter becomes 8, and stopProjection then resets it to
                        // 1.
                        IMAGES_PRODUCED++;

                        stopProjection();
                    }
                }
            } catch (Exception e) {
                // Any failure, including an interrupted sleep, is printed and the frame is
                // dropped. The finally block still releases everything.
                e.printStackTrace();
            } finally {
                // Releases in the order stream, bitmap, image. Closing the image frees its slot in
                // the reader for the next frame.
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

    private class MediaProjectionStopCallback extends MediaProjection.Callback {
        @Override
        public void onStop() {
            Logger.e("###", "### CommunityCallInxCaptureScreenService ###" + " stopping projection");

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mVirtualDisplay != null) mVirtualDisplay.release();
                        // Clearing the listener stops further frame callbacks into
                        // ImageAvailableListener.
                        if (mImageReader != null) mImageReader.setOnImageAvailableListener(null, null);

                        mMediaProjection.unregisterCallback(MediaProjectionStopCallback.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    bDone = true;
                    Logger.e("###", "### CommunityCallInxCaptureScreenService ### bDone = " + bDone);
                }
            });
        }
    }

    /**
     * Acts only on API 26 and above, the only level at which onStartCommand starts a capture. Its
     * runnable sets bDone right after stop(), so a polling client can see true before
     * MediaProjectionStopCallback's cleanup has run.
     */
    private void stopProjection() {
        if(Build.VERSION.SDK_INT >= 26) {
            Logger.e("### stopProjection ###", "stopProjection");

            // 釋放裝置資源給其他 App
            IMAGES_PRODUCED = 1;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mMediaProjection != null) mMediaProjection.stop();

                    bDone = true;
                }
            });
        }
    }
}
