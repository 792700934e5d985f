package tw.drasazo.reega;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;

import java.io.File;
import java.io.IOException;

/**
 * Foreground service that keeps an ongoing status notification at id 20000 and posts calls at
 * msg_id plus 30000 and messages at msg_id plus 31000. It also plays asset sounds and wakes the
 * screen when it is off.
 */
public class ReegaService extends Service {

    private Context mContext;
    public Handler mReegaServiceHandler;
    private SharedPreferences mReegaPref;
    boolean ProxyRun;
    boolean bExitAPP;
    static MediaPlayer mpSound;
    static Register_Server reg_server;
    int LockScreenToCheckNetwork;
    private Intent intentProxy;
    Vibrator mVirator;
    NotificationManager mNM;
    Notification notification;
    AssetManager assetManager;
    PowerManager.WakeLock wakeLock_BackLight;
    static boolean KeepAlive;
    BroadcastReceiver receiverIdle;
    private LockReceiver lockReceiver;
    BaiduPushReceiver baiduPushReceiver;

    /**
     * Puts the service in the foreground under the fixed id 20000, so each call replaces the same
     * notification. An empty str picks the text from LockScreenToCheckNetwork: 1 gives keep-alive
     * plus designated, and any other value gives the non-designated text. A non-empty str is
     * appended to the keep-alive text.
     */
    private void ALIVE_Notification(String str) {
        CharSequence charSequence;
        if (str.length() == 0) {
            if (LockScreenToCheckNetwork == 1)
                charSequence = (CharSequence) (getText(R.string.str_main_keep_alive) + " " + getText(R.string.str_main_designated));
            else
                charSequence = getText(R.string.str_main_non_designated);
        } else
            charSequence = (CharSequence) (getText(R.string.str_main_keep_alive) + " " + str);

        Intent LoginActivity = new Intent(mContext, NotificationReceiver.class);
        // Every notification in this class builds the same broadcast intent with request code 0,
        // so they all share one PendingIntent and any tap sends the same broadcast to
        // NotificationReceiver.
        PendingIntent startActivityPending = PendingIntent.getBroadcast(mContext, 0, LoginActivity, PendingIntent.FLAG_UPDATE_CURRENT);

        // From O on, a channel is required. Creating an existing channel id again is allowed but
        // keeps the user's settings, so a change to importance here reaches only new installs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "tw.drasazo.reega.ReegaService";
            NotificationChannel channel;
            channel = new NotificationChannel(channelId, "Renova", NotificationManager.IMPORTANCE_LOW);
            NotificationManager mNotificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Returning here skips startForeground, so a start through startForegroundService on O
            // and later misses its foreground deadline.
            if (mNotificationManager == null) return;

            mNotificationManager.createNotificationChannel(channel);
            Notification notification = new NotificationCompat.Builder(this, channelId)
                    .setContentTitle(getText(R.string.app_name))
                    .setContentText(charSequence)
                    .setAutoCancel(false)
                    .setCategory(NotificationCompat.CATEGORY_SERVICE)
                    .setOngoing(true)
                    .setContentIntent(startActivityPending)
                    .setSmallIcon(R.drawable.ic_launcherx)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher))
                    .setPriority(Notification.PRIORITY_MAX).build();
            startForeground(20000, notification);
        } else if
        (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Notification notification = new NotificationCompat.Builder(this)
                    .setContentTitle(getText(R.string.app_name))
                    .setContentText(charSequence)
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(startActivityPending)
                    .setAutoCancel(false)
                    .setSmallIcon(R.drawable.ic_launcherx)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher))
                    .setPriority(Notification.PRIORITY_MAX).build();
            // FLAG_NO_CLEAR keeps clear-all from removing the notification; the O branch gets the
            // same through setOngoing(true).
            notification.flags |= Notification.FLAG_NO_CLEAR;
            startForeground(20000, notification);
        } else {
            Notification notification = new NotificationCompat.Builder(this)
                    .setContentTitle(getText(R.string.app_name))
                    .setContentText(charSequence)
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(startActivityPending)
                    .setAutoCancel(false)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher))
                    .setPriority(Notification.PRIORITY_MAX).build();
            notification.flags |= Notification.FLAG_NO_CLEAR;
            startForeground(20000, notification);
        }
    }

    /**
     * KeepAlive is cleared before anything else is torn down. The wake lock is released only in
     * mode 1, and the try block swallows the exception that a null or unheld lock raises, so the
     * rest of teardown still runs.
     */
    @Override
    public void onDestroy() {
        Logger.e("**-- Reega S. --**", "##############");
        Logger.e("**-- Reega S. --**", "## onDestroy()");
        Logger.e("**-- Reega S. --**", "##############");
        KeepAlive = false;
        super.onDestroy();
        try {
            Logger.e("###", "#################################");
            Logger.e("###", "## wakeLock_BackLight.release(EndX)");
            Logger.e("###", "#################################");
            if (LockScreenToCheckNetwork == 1) {
                Logger.e("###", "## LockScreenToCheckNetwork = " + LockScreenToCheckNetwork);
                wakeLock_BackLight.release();
            }
            Logger.e("###", "#################################");
            Logger.e("###", "## wakeLock_BackLight.release(End)");
            Logger.e("###", "#################################");
        } catch (Exception e) {
        }
        if (receiverIdle != null)
            mContext.unregisterReceiver(receiverIdle);
        if (ProxyRun) {
            Logger.d("**-- Reega S. --**", "###############################");
            Logger.d("**-- Reega S. --**", "## stopService(intentProxy) ");
            Logger.d("**-- Reega S. --**", "###############################");
            stopService(intentProxy);
            ProxyRun = false;
        }
        if (reg_server != null) {
            reg_server.kill();
            reg_server = null;
        }
        if (mReegaServiceHandler != null) {
            // Only callbacks and messages posted with this service object as their token are
            // dropped here.
            mReegaServiceHandler.removeCallbacksAndMessages(this);
            mReegaServiceHandler = null;
        }
        // Cancels the status notification (20000) and the base call id (30000); cancelAll then
        // clears the rest, including every msg_id offset.
        mNM.cancel(20000);
        mNM.cancel(30000);
        mNM.cancelAll();
        // Each receiver is nulled after unregistering, so a later onStartCommand registers it
        // afresh, and no receiver is unregistered twice, which would throw
        // IllegalArgumentException.
        if (lockReceiver != null) {
            mContext.unregisterReceiver(lockReceiver);
            lockReceiver = null;
        }
        if (baiduPushReceiver != null) {
            mContext.unregisterReceiver(baiduPushReceiver);
            baiduPushReceiver = null;
        }
        ALIVE_Notification("");
        BacklightCheckx();
        bExitAPP = false;
        // Restart the service so it keeps running after being destroyed
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The new instance must reach startForeground within the platform's time limit, and
            // onStartCommand does that first through ALIVE_Notification.
            startForegroundService(new Intent(this, ReegaService.class));
        } else {
            startService(new Intent(this, ReegaService.class));
        }

    }

    /**
     * Rereads the mode on every start, defaulting to 1. The foreground notification is posted
     * before any other work, which meets the deadline on O and later.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.e("**-- Reega S. --**", "###################");
        Logger.e("**-- Reega S. --**", "## onStartCommand() bExitAPP = " + bExitAPP);
        Logger.e("**-- Reega S. --**", "###################");
        LockScreenToCheckNetwork = GetIntReegaPref1("LockScreenToCheckNetwork");
        Logger.e("**-- Reega S. --**", "## LockScreenToCheckNetwork = " + LockScreenToCheckNetwork);
        Logger.e("**-- Reega S. --**", "###################");
        ALIVE_Notification("");
        BacklightCheckx();
        // The channel id is normalized from null to an empty string, so readers get a string.
        if (SplashActivity.Baidu_ChannelID == null)
            SplashActivity.Baidu_ChannelID = "";
        Logger.d("**-- Reega S. --**", "Baidu_ChannelID = " + SplashActivity.Baidu_ChannelID);
        if (ProxyRun) {
            Logger.d("**-- Reega S. --**", "###############################");
            Logger.d("**-- Reega S. --**", "## stopService(intentProxy) ");
            Logger.d("**-- Reega S. --**", "###############################");
            stopService(intentProxy);
            ProxyRun = false;
        }
        // Receivers are registered only while null, so repeated start commands never register
        // duplicates.
        if (lockReceiver == null) {
            lockReceiver = new LockReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_SCREEN_ON);
            mContext.registerReceiver(lockReceiver, filter);
        }
        if (baiduPushReceiver == null) {
            baiduPushReceiver = new BaiduPushReceiver();
            IntentFilter BaiduPush_filter = new IntentFilter();
            BaiduPush_filter.addAction("android.intent.action.reega.baidupush");
            BaiduPush_filter.addAction("android.intent.action.reega.keepAlive");
            mContext.registerReceiver(baiduPushReceiver, BaiduPush_filter);
        }
        bExitAPP = false;
        // The START_STICKY given here lands in the flags argument, which the base Service
        // implementation ignores; the restart mode comes from its own return value, START_STICKY
        // unless compatibility mode applies.
        return (super.onStartCommand(intent, START_STICKY, startId));
    }

    /**
     * Releases any current player first, so only one static player exists across instances. openFd
     * works only on assets stored uncompressed and throws otherwise; when that happens mpSound
     * stays null and nothing plays.
     */
    void PlaySound(float volume, int cnt, String filename) {
        if (mpSound != null) {
            mpSound.stop();
            mpSound.release();
            mpSound = null;
        }

        /*using asset */
        try {
            AssetFileDescriptor afd = assetManager.openFd(filename);
            mpSound = new MediaPlayer();
            mpSound.setDataSource(afd.getFileDescriptor(),
                    afd.getStartOffset(),
                    afd.getLength());
            mpSound.prepare();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (mpSound != null) {
            mpSound.setOnCompletionListener(new MyCompletion(cnt));
            mpSound.start();
            mpSound.setVolume(0.5f, 0.5f);
        }
    }

    // Replays the sound until it has played the requested number of times
    private class MyCompletion implements MediaPlayer.OnCompletionListener {

        int num;

        MyCompletion(int num) {
            this.num = num;
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            if (--num <= 0) {
                mpSound.stop();
                mpSound.release();
                mpSound = null;
            } else {
                mpSound.start();
            }
        }
    }

    /**
     * Does nothing when no player exists, so it can be called repeatedly.
     */
    void StopSound() {
        if (mpSound != null) {
            mpSound.stop();
            mpSound.release();
            mpSound = null;
        }
    }

    /**
     * Acts only while the screen is off. It disables the keyguard, then wakes the screen:
     * ACQUIRE_CAUSES_WAKEUP turns it on, and ON_AFTER_RELEASE keeps it lit briefly after the
     * immediate release. Returns true only when it woke the screen.
     */
    private boolean BacklightCheck() {
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            if (!pm.isScreenOn()) {
                KeyguardManager.KeyguardLock kl = ((KeyguardManager) getSystemService(KEYGUARD_SERVICE)).newKeyguardLock("MyKeyguardLock");
                kl.disableKeyguard();
                PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "Renova:MyWakeLock");
                wl.acquire();
                wl.release();
                return true;
            }
        }
        return false;
    }

    /**
     * Same wake-up as BacklightCheck but leaves the keyguard untouched.
     */
    private boolean BacklightCheckx() {
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            if (!pm.isScreenOn()) {
                PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "Renova:MyWakeLock");
                wl.acquire();
                wl.release();
                return true;
            }
        }
        return false;
    }

    private void MQTT_CALL_Notification(int msg_id, String phoneID, int CallDuration, String res) {
        CharSequence ContentText = getResources().getString(R.string.str_main_intercom);
        Intent LoginActivity = new Intent(mContext, NotificationReceiver.class);
        PendingIntent launcher = PendingIntent.getBroadcast(mContext, 0, LoginActivity, PendingIntent.FLAG_UPDATE_CURRENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "tw.drasazo.reega.ReegaService.CALL";
            NotificationChannel channel = new NotificationChannel(channelId, "Renova.CALL", NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager mNotificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (mNotificationManager == null) return;
            channel.canBypassDnd();                       //可否繞過，請勿打擾模式
            channel.canShowBadge();                       //桌面launcher消息圖示
            channel.enableLights(true);                  //是否允許呼吸燈閃爍
            channel.enableVibration(true);                //震動
            channel.setBypassDnd(true);                   //設置可以繞過 請勿打擾模式
            channel.setLockscreenVisibility
                    (Notification.VISIBILITY_SECRET);      //鎖螢可否顯示
            channel.setLightColor(Color.GREEN);          //指示燈顏色
            channel.getAudioAttributes();
            channel.setVibrationPattern(new long[]{100, 200, 100});
            channel.shouldShowLights();
            mNotificationManager.createNotificationChannel(channel);
            Notification notification = new NotificationCompat.Builder(this, channelId)
                    .setContentTitle(phoneID)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(ContentText + " ( " + res + " )"))
                    .setAutoCancel(false)
                    .setWhen(System.currentTimeMillis())
                    .setCategory(NotificationCompat.CATEGORY_SERVICE)
                    .setOngoing(false)
                    .setContentIntent(launcher)
                    .setSmallIcon(R.drawable.ic_launcherx)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher))
                    .setPriority(3).build();

            // The id is msg_id plus 30000, so msg_id 5 gives 30005. On O and later the
            // notification goes out through startForeground; older versions use mNM.notify.
            startForeground(msg_id + 30000, notification);
            // The explicit 200 ms vibration comes on top of whatever the channel's pattern
            // produces.
            if (mVirator != null) mVirator.vibrate(200);
        } else if
        (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Notification notification = new NotificationCompat.Builder(this)
                    .setContentTitle(phoneID)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(ContentText + " ( " + res + " )"))
                    .setTicker(phoneID)
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(launcher)
                    .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                    .setAutoCancel(false)
                    .setSmallIcon(R.drawable.ic_launcherx)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher))
                    .build();
            mNM.notify(msg_id + 30000, notification);
            if (mVirator != null) mVirator.vibrate(200);
        } else {
            Notification notification = new NotificationCompat.Builder(this)
                    .setContentTitle(phoneID)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(ContentText + " ( " + res + " )"))
                    .setTicker(phoneID)
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(launcher)
                    .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                    .setAutoCancel(false)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher))
                    .build();
            mNM.notify(msg_id + 30000, notification);
            if (mVirator != null) mVirator.vibrate(200);
        }
    }

    /**
     * This overload uses its own channel but the same id range as the four-argument one, so equal
     * msg_id values replace each other's notification.
     */
    private void MQTT_CALL_Notification(int msg_id, String phoneID, int CallDuration, String res, String res1) {
        CharSequence ContentText = getText(R.string.str_main_intercom);
        Intent LoginActivity = new Intent(mContext, NotificationReceiver.class);
        PendingIntent launcher = PendingIntent.getBroadcast(mContext, 0, LoginActivity, PendingIntent.FLAG_UPDATE_CURRENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "tw.drasazo.reega.ReegaService.CALLx";
            NotificationChannel channel = new NotificationChannel(channelId, "Renova.CALLx", NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager mNotificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (mNotificationManager == null) return;
            channel.canBypassDnd();                       //可否繞過，請勿打擾模式
            channel.canShowBadge();                       //桌面launcher消息圖示
            channel.enableLights(true);                  //是否允許呼吸燈閃爍
            channel.enableVibration(true);                //震動
            channel.setBypassDnd(true);                   //設置可以繞過 請勿打擾模式
            channel.setLockscreenVisibility
                    (Notification.VISIBILITY_SECRET);      //鎖螢可否顯示
            channel.setLightColor(Color.GREEN);          //指示燈顏色
            channel.getAudioAttributes();
            channel.setVibrationPattern(new long[]{100, 200, 100});
            channel.shouldShowLights();
            mNotificationManager.createNotificationChannel(channel);
            Notification notification = new NotificationCompat.Builder(this, channelId)
                    .setContentTitle(phoneID)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(ContentText + " ( " + res + " )"))
                    .setAutoCancel(false)
                    .setWhen(System.currentTimeMillis())
                    .setCategory(NotificationCompat.CATEGORY_SERVICE)
                    .setOngoing(false)
                    .setContentIntent(launcher)
                    .setSmallIcon(R.drawable.ic_launcherx)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher))
                    .setPriority(3).build();

            startForeground(msg_id + 30000, notification);
            if (mVirator != null) mVirator.vibrate(200);
        } else if
        (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Notification notification = new NotificationCompat.Builder(this)
                    .setContentTitle(phoneID)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(ContentText + " ( " + res + " )"))
                    .setTicker(phoneID)
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(launcher)
                    .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                    .setAutoCancel(false)
                    .setSmallIcon(R.drawable.ic_launcherx)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher))
                    .build();
            mNM.notify(msg_id + 30000, notification);
            if (mVirator != null) mVirator.vibrate(200);
        } else {
            Notification notification = new NotificationCompat.Builder(this)
                    .setContentTitle(phoneID)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(ContentText + " ( " + res + " )"))
                    .setTicker(phoneID)
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(launcher)
                    .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                    .setAutoCancel(false)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher))
                    .build();
            mNM.notify(msg_id + 30000, notification);
            if (mVirator != null) mVirator.vibrate(200);
        }
    }

    private void MQTT_MESSAGE_Notification(int msg_id, String phoneID, String res) {
        CharSequence ContentText = getText(R.string.str_main_message_inform);
        Intent LoginActivity = new Intent(mContext, NotificationReceiver.class);
        PendingIntent launcher = PendingIntent.getBroadcast(mContext, 0, LoginActivity, PendingIntent.FLAG_UPDATE_CURRENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "tw.drasazo.reega.ReegaService.MESSAGE";
            NotificationChannel channel = new NotificationChannel(channelId, "Renova.MESSAGE", NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager mNotificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (mNotificationManager == null) return;
            channel.canBypassDnd();                       //可否繞過，請勿打擾模式
            channel.canShowBadge();                       //桌面launcher消息圖示
            channel.enableLights(true);                  //是否允許呼吸燈閃爍
            channel.enableVibration(true);                //震動
            channel.setBypassDnd(true);                   //設置可以繞過 請勿打擾模式
            channel.setLockscreenVisibility
                    (Notification.VISIBILITY_SECRET);      //鎖螢可否顯示
            channel.setLightColor(Color.BLUE);          //指示燈顏色
            channel.getAudioAttributes();
            channel.setVibrationPattern(new long[]{100, 200, 100});
            channel.shouldShowLights();
            mNotificationManager.createNotificationChannel(channel);
            Notification notification = new NotificationCompat.Builder(this, channelId)
                    .setContentTitle(phoneID + " / " + ContentText)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(res))
                    .setAutoCancel(false)
                    .setWhen(System.currentTimeMillis())
                    .setCategory(NotificationCompat.CATEGORY_SERVICE)
                    .setOngoing(false)
                    .setContentIntent(launcher)
                    .setSmallIcon(R.drawable.ic_launcherx)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher))
                    .setPriority(3).build();

            // The id is msg_id plus 31000, so msg_id 5 gives 31005. That keeps it apart from the
            // call notification for the same msg_id, but a call with msg_id 1005 lands on the same
            // id.
            startForeground(msg_id + 30000 + 1000, notification);
            if (mVirator != null) mVirator.vibrate(200);
        } else if
        (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Notification notification = new NotificationCompat.Builder(this)
                    .setContentTitle(phoneID + " / " + ContentText)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(res))
                    .setTicker(phoneID)
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(launcher)
                    .setAutoCancel(false)
                    .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                    .setSmallIcon(R.drawable.ic_launcherx)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher))
                    .build();
            mNM.notify(msg_id + 30000 + 1000, notification);
            if (mVirator != null) mVirator.vibrate(200);
        } else {
            Notification notification = new NotificationCompat.Builder(this)
                    .setContentTitle(phoneID + " / " + ContentText)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(res))
                    .setTicker(phoneID)
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(launcher)
                    .setAutoCancel(false)
                    .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher))
                    .build();
            mNM.notify(msg_id + 30000 + 1000, notification);
            if (mVirator != null) mVirator.vibrate(200);
        }
    }

    /**
     * A missing key yields 0. A stored value that is not an integer string, or not a String at
     * all, is overwritten with "0" and 0 is returned.
     */
    public int GetIntReegaPref0(String KEY) {
        int result;
        try {
            result = Integer.valueOf(mReegaPref.getString(KEY, "0"));
        } catch (Exception e) {
            Logger.e("GetIntReegaPref0", e.toString());
            SetStringReegaPref(KEY, "0");
            result = 0;
        }
        return result;
    }

    /**
     * Same as GetIntReegaPref0, but both the fallback value and the value written back are 1.
     */
    public int GetIntReegaPref1(String KEY) {
        int result;
        try {
            result = Integer.valueOf(mReegaPref.getString(KEY, "1"));
        } catch (Exception e) {
            Logger.e("GetIntReegaPref1", e.toString());
            SetStringReegaPref(KEY, "1");
            result = 1;
        }
        return result;
    }

    public String GetStringReegaPref(String KEY, String DEFAULT) {
        return (mReegaPref.getString(KEY, DEFAULT));
    }

    public void SetStringReegaPref(String KEY, String VALUE) {
        SharedPreferences.Editor ed;
        ed = mReegaPref.edit();
        ed.putString(KEY, VALUE);
        // commit writes synchronously, so a value reset inside a getter is stored before the
        // getter returns. Its success result is not checked.
        ed.commit();
    }

    /**
     * Overrides Context.deleteFile but takes a full path. Only existing regular files are deleted;
     * an empty path, a missing path or a directory returns false, and a null path throws
     * NullPointerException.
     */
    @Override
    public boolean deleteFile(String filePath) {
        if (filePath.length() == 0) return false;
        if (!checkFile(filePath)) return false;
        File file = new File(filePath);
        return file.delete();
    }

    /**
     * True only for an existing path that is not a directory.
     */
    public boolean checkFile(String filePath) {
        if (filePath.length() == 0) return false;
        File f = new File(filePath);
        return ((f.exists()) && (!f.isDirectory()));
    }

}
