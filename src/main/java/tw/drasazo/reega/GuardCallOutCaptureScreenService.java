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
import java.util.concurrent.CountDownLatch;

/**
 * Foreground service that captures the screen once through MediaProjection and saves it as a JPEG.
 * Callers bind through MsgBinder and poll GetCaptureStatus until it returns true.
 */
public class GuardCallOutCaptureScreenService extends Service
{
    /**
     * OWN_CONTENT_ONLY together with PUBLIC makes the virtual display mirror the default screen
     * into the ImageReader surface.
     */
    private final int VIRTUAL_DISPLAY_FLAGS = DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY | DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC;
    private final String SCREENCAP_NAME = "screencap";

    public static Display mDisplay;
	private Context mContext;

    public static String DEVICE_NAME = "";
    public static String CID_NAME = "";
    public static String SCREENCAP_Reega = "";
    public static String SCREENCAP_Path = "";
    
    private MediaProjectionManager mProjectionManager;
    private ImageReader mImageReader;
    private Handler mHandler;
    /**
     * Frame counter. Values 1 to 5 discard the frame, 6 writes the file and 7 stops the
     * projection.
     */
    private int IMAGES_PRODUCED = 1;
    private final int TOTAOL_IMAGES_PRODUCED = 1;
    private VirtualDisplay mVirtualDisplay;
    private MediaProjection mMediaProjection;
    private int mDensity;
    private int mWidth;
    private int mHeight;

    final int NOTIFICATION0 = 20000;
    boolean bDone = false;

    @Override
    public void onCreate()
    {
        super.onCreate();
        Logger.e("###","### GuardCallOutCaptureScreenService ###onCreate() ");
		mContext = getApplicationContext();

        Logger.e("###","### GuardCallOutCaptureScreenService ### bDone = " + bDone);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        Logger.e("###","### GuardCallOutCaptureScreenService ###onStartCommand() ");
        Logger.e("###","### GuardCallOutCaptureScreenService ###onStartCommand flags = " + flags);
        Logger.e("###","### GuardCallOutCaptureScreenService ###onStartCommand startId = " + startId);

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O)
        {
            Intent intent2 = new Intent(mContext, NotificationReceiver.class);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 0, intent2, PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationChannel notificationChannel = new NotificationChannel("tw.drasazo.reega.GuardCallOutCaptureScreenService", "GuardCallOutCaptureScreenService", NotificationManager.IMPORTANCE_LOW);
            NotificationManager notificationMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            if(notificationMgr!=null)
            {
                notificationMgr.createNotificationChannel(notificationChannel);
                Notification notification = new NotificationCompat.Builder(this, "tw.drasazo.reega.GuardCallOutCaptureScreenService")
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

                // The foreground notification must be posted before getMediaProjection, because
                // recent platform versions refuse a projection without a running foreground
                // service. If the notification manager is null, the service never enters the
                // foreground.
                startForeground(NOTIFICATION0, notification);
            }

            // The code and data come from the user's screen-capture consent. With the -1 default
            // or null data, getMediaProjection fails or returns null, no capture starts and bDone
            // is set with an empty name.
            int mResultCode = (intent != null) ? intent.getIntExtra("code", -1) : -1;
            Intent mResultData = (intent != null) ? (Intent)intent.getParcelableExtra("data") : null;

            Logger.d("###","### GuardCallOutCaptureScreenService ### mResultCode = " + mResultCode);
            Logger.d("###","### GuardCallOutCaptureScreenService ### mResultData = " + mResultData);

            mProjectionManager = (MediaProjectionManager)getSystemService(Context.MEDIA_PROJECTION_SERVICE);

            Date captureTime = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String strDate = dateFormat.format(captureTime);

            Calendar now = Calendar.getInstance();
            // The file name has the form CID_NAME-DEVICE_NAME_yyyy-MM-dd_HHmmss. A time of 9:05:03
            // gives the suffix 090503.
            SCREENCAP_Reega = CID_NAME + "-" + DEVICE_NAME + "_" + strDate + "_" + pad2(now.get(Calendar.HOUR_OF_DAY)) + pad2(now.get(Calendar.MINUTE)) + pad2(now.get(Calendar.SECOND));

            Logger.e("### startProjection ###",SCREENCAP_Reega);

            // Looper thread whose handler receives the projection callback, the virtual display
            // events and every image frame.
            final CountDownLatch handlerReady = new CountDownLatch(1);
            new Thread()
            {
                @Override
                public void run()
                {
                    Looper.prepare();
                    mHandler = new Handler();
                    handlerReady.countDown();
                    Looper.loop();
                }
            }.start();

            try
            {
                handlerReady.await();
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }

            try
            {
                mMediaProjection = mProjectionManager.getMediaProjection(mResultCode, mResultData);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }


            Logger.e("###","### GuardCallOutCaptureScreenService ###" + mMediaProjection);

            if (mMediaProjection != null)
            {
                mDensity = getResources().getDisplayMetrics().densityDpi;
                Logger.e("###","### GuardCallOutCaptureScreenService ### mDensity = " + mDensity);
                Logger.e("###","### GuardCallOutCaptureScreenService ### mDisplay = " + mDisplay);
                // createVirtualDisplay reads the static mDisplay, so it must be set before the
                // service starts.
                createVirtualDisplay();
                mMediaProjection.registerCallback(new MediaProjectionStopCallback(), mHandler);
            }
            else
            {
                SCREENCAP_Reega = "";
                bDone = true;
            }
        }
        else
        {
            // Before Android O no capture is attempted, and the status reports done at once.
            bDone = true;
            Logger.e("###","### GuardCallOutCaptureScreenService ### bDone = " + bDone);
        }


        return super.onStartCommand(intent, flags, startId);
    }
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        Logger.e("###","### GuardCallOutCaptureScreenService ###onDestroy() ");

        bDone = true;
        Logger.e("###","### GuardCallOutCaptureScreenService ### bDone = " + bDone);
    }
    @Override
    public IBinder onBind(Intent intent)
    {
        Logger.e("###","### GuardCallOutCaptureScreenService ###onBind() ");

        return new MsgBinder();
    }
    public class MsgBinder extends Binder
    {
        public GuardCallOutCaptureScreenService getService()
        {
            return GuardCallOutCaptureScreenService.this;
        }
    }

    /**
     * Returns true once the projection has stopped, the service is destroyed, or no capture was
     * attempted.
     */
    public boolean GetCaptureStatus()
    {
        return bDone;
    }

    public String pad2(int num)
    {
        // Pads to two digits: 7 becomes "07" and 12 stays "12".
        return (num >= 10) ? String.valueOf(num) : "0" + String.valueOf(num);
    }

    private void createVirtualDisplay()
    {
        // Get the display size.


        Point size = new Point();

        mDisplay.getSize(size);

        mWidth = size.x;
        mHeight = size.y;

        // start capture reader
        mImageReader = ImageReader.newInstance(mWidth, mHeight, PixelFormat.RGBA_8888, 2);
        // With maxImages 2, frames stop arriving if both images stay unclosed. onImageAvailable
        // therefore always closes the image in its finally block.
        mVirtualDisplay = mMediaProjection.createVirtualDisplay(SCREENCAP_NAME, mWidth, mHeight, mDensity, VIRTUAL_DISPLAY_FLAGS, mImageReader.getSurface(), null, mHandler);
        mImageReader.setOnImageAvailableListener(new ImageAvailableListener(), mHandler);

        Logger.e("###","### GuardCallOutCaptureScreenService ### createVirtualDisplay");
    }


    private void stopProjection()
    {
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O)
        {
            Logger.e("### stopProjection ###","stopProjection");
            IMAGES_PRODUCED = 1;
            // The stop runs on the handler thread. onStop then releases the display there as well.
            mHandler.post(new Runnable() {
                @Override
                public void run() {

                    if (mMediaProjection != null)
                    {
                        mMediaProjection.stop();
                    }
                    bDone = true;
                }
            });
        }
    }

    /**
     * Releases the virtual display and detaches the frame listener, so no further frames are
     * written after the projection ends.
     */
    private class MediaProjectionStopCallback extends MediaProjection.Callback
    {
        @Override
        public void onStop() {

            Logger.e("###","### GuardCallOutCaptureScreenService ### stopping projection");

            mHandler.post(new Runnable() {
                @Override
                public void run() {

                    if (mVirtualDisplay != null)
                    {
                        mVirtualDisplay.release();
                    }

                    if (mImageReader != null)
                    {
                        mImageReader.setOnImageAvailableListener(null, null);
                    }

                    mMediaProjection.unregisterCallback(MediaProjectionStopCallback.this);

                    bDone = true;
                    Logger.e("###","### GuardCallOutCaptureScreenService ### bDone = " + bDone);

                }
            });
        }
    }

    private class ImageAvailableListener implements ImageReader.OnImageAvailableListener {
        @Override
        public void onImageAvailable(ImageReader reader)
        {

            Logger.e("###","### GuardCallOutCaptureScreenService ### ImageAvailableListener");

            Image image = null;
            FileOutputStream fos = null;
            Bitmap bitmap = null;
            String strFilePath = "";

            try
            {
                // acquireLatestImage drops older queued frames and returns null when none is
                // ready.
                image = reader.acquireLatestImage();
                Logger.e("###","### GuardCallOutCaptureScreenService ### image = " + image);

                if (image != null)
                {
                    Image.Plane[] planes = image.getPlanes();
                    ByteBuffer buffer = planes[0].getBuffer();
                    int pixelStride = planes[0].getPixelStride();
                    int rowStride = planes[0].getRowStride();
                    // Rows may be padded past the visible width. With width 1080, pixelStride 4
                    // and rowStride 4352, rowPadding is 32, so the bitmap is 1088 pixels wide
                    // before saving.
                    int rowPadding = rowStride - pixelStride * mWidth;

                    // create bitmap
                    bitmap = Bitmap.createBitmap(mWidth+rowPadding/pixelStride, mHeight, Bitmap.Config.ARGB_8888);
                    bitmap.copyPixelsFromBuffer(buffer);
                    // The first frames after start are skipped, with a 200 ms sleep between each.
                    // The sleep blocks the handler thread, which gives the screen time to settle
                    // before the saved frame.
                    if(IMAGES_PRODUCED<= 5)
                    {
                        IMAGES_PRODUCED++;
                        Thread.sleep(200);
                        return;
                    }
                    else if(IMAGES_PRODUCED==7)
                    {
                        IMAGES_PRODUCED++;
                        stopProjection();
                        return;
                    }
                    // Counted before the write, so a failed write still moves on to the stop.
                    IMAGES_PRODUCED++;

                    // Legacy storage writes to the storage root. Otherwise the file goes under
                    // DCIM. The Renova folder must already exist, or FileOutputStream throws and
                    // the exception is only printed.
                    if(SplashActivity.isExternalStorageLegacy)
                    {
                        strFilePath = Environment.getExternalStorageDirectory().toString() + "/Renova/" + SCREENCAP_Reega + ".jpg";
                    }
                    else
                    {
                        strFilePath = Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_DCIM
                        ).getPath() + "/Renova/" + SCREENCAP_Reega + ".jpg";
                    }

                    fos = new FileOutputStream(strFilePath);
                    // write bitmap to a file
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    // The path is published only after the JPEG has been compressed into the
                    // stream.
                    SCREENCAP_Path = strFilePath;
                    Logger.e("###", "### GuardCallOutCaptureScreenService ### SCREENCAP_Path = " + SCREENCAP_Path);



                    // For the sixth frame, this logs "captured image: 1".
                    Logger.e("### ImageListener ###", "captured image: " + (IMAGES_PRODUCED-6));
                    // the saved bitmap is not recycled here
                    bitmap = null;
                }
            }
            catch (Exception e) {

                e.printStackTrace();
            }
            finally {
                if (fos != null)
                {
                    try {
                        fos.close();
                    } catch (IOException ioe)
                    {
                        ioe.printStackTrace();
                    }
                }

                // The saved frame's bitmap was set to null, so only a skipped frame's bitmap is
                // recycled here.
                if (bitmap != null)
                {
                    bitmap.recycle();
                }

                if (image != null)
                {
                    image.close();
                }
            }

        }
    }

}
