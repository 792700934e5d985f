/*
 * Watchdog service that keeps ReegaService running and keeps waking the screen. onCreate registers
 * a receiver for keep-alive and exit broadcasts, goes foreground on Android O and later, and posts
 * the first CHK_REEGAx message. From then on the handler ticks every 1250 ms, and every ninth
 * tick, or right after an exit broadcast, it sends CHK_REEGA. CHK_REEGA restarts ReegaService
 * unless a keep-alive broadcast has set isAlive since the previous check. The receiver, the
 * handler and the timer task share isAlive, delayCount and Count, and onDestroy stops the loop and
 * starts this service again.
 */
package tw.drasazo.reega;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;

import java.util.Timer;
import java.util.TimerTask;

public class KeepLiveService extends Service {

    /**
     * Application context set in onCreate; onStartCommand and the handler use it to register the
     * receiver, so they depend on onCreate having run first.
     */
    private Context mContext;

    /**
     * Message code for the liveness check, which restarts ReegaService when no keep-alive has
     * arrived.
     */
    final int CHK_REEGA = 1;
    /**
     * Message code for the 1250 ms tick that advances delayCount and decides when to send
     * CHK_REEGA.
     */
    final int CHK_REEGAx = 2;

    /**
     * The handler is created with the service on the main thread. Its messages and the receiver's
     * onReceive therefore run on that thread and share the fields without locking.
     */
    @SuppressLint("HandlerLeak")
    public Handler mReegaServiceHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CHK_REEGA:
                    // Registers the receiver if it is still missing; this pass makes no liveness
                    // check.
                    if (kepLiveReceiver == null) {
                        kepLiveReceiver = new KeepLiveReceiver();
                        IntentFilter intentfilter = new IntentFilter();
                        intentfilter.addAction("android.intent.action.reega.keeplive");
                        intentfilter.addAction("android.intent.action.reega.exit");
                        mContext.registerReceiver(kepLiveReceiver, intentfilter);
                    } else {
                        // A keep-alive has arrived since the last check, so the flag is cleared
                        // and the next check needs a fresh one. Without one, the screen is woken
                        // and ReegaService is started.
                        if (isAlive) {
                            isAlive = false;
                        } else {
                            TurnOnBacklight();

                            Logger.d("### KeepLiveService ###", "########## startService ( ReegaService.class ) ##########");
                            Logger.d("### KeepLiveService ###", "########## startService ( ReegaService.class ) ##########");
                            Logger.d("### KeepLiveService ###", "########## startService ( ReegaService.class ) ##########");

                            // From Android O a background start must use startForegroundService,
                            // and the started service must then call startForeground itself.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                startForegroundService(new Intent(mContext, ReegaService.class));
                            } else {
                                startService(new Intent(mContext, ReegaService.class));
                            }

                            // Counts the restart as a sign of life, so the next check clears the
                            // flag instead of restarting again at once.
                            isAlive = true;
                            delayCount = 0;
                        }
                    }
                    break;

                case CHK_REEGAx:
                    {
                        Logger.e("### KeepLiveService ###", "########## CHK_REEGAx ########## " + delayCount + " - " + isAlive + " - " + Count);
                        Count++;
                        // Only onCreate or MSG_EXIT set delayCount to 50. Clearing isAlive first
                        // means the CHK_REEGA sent here restarts ReegaService unless a keep-alive
                        // is handled before it.
                        if (delayCount >= 50) {
                            Logger.e("### KeepLiveService ###", "### CHK_REEGAx = " + delayCount + " - " + isAlive);
                            isAlive = false;
                            delayCount = 0;
                            TurnOnBacklight();

                            msg = new Message();
                            msg.what = CHK_REEGA;
                            mReegaServiceHandler.sendMessage(msg);

                        } else if (delayCount >= 8) {
                            Logger.e("### KeepLiveService ###", "### CHK_REEGAx = " + delayCount + " - " + isAlive + " - " + Count);
                            Logger.e("### KeepLiveService ###", "### CHK_REEGAx = " + delayCount + " - " + isAlive + " - " + Count);
                            Logger.e("### KeepLiveService ###", "### CHK_REEGAx = " + delayCount + " - " + isAlive + " - " + Count);

                            // Regular check: delayCount climbs from 0 to 8, one step per tick, so
                            // a check goes out every 9 ticks, about 11.25 s.
                            msg = new Message();
                            msg.what = CHK_REEGA;
                            mReegaServiceHandler.sendMessage(msg);

                            delayCount = 0;
                        } else {
                            delayCount++;
                        }

                        // Rescheduled on every pass, after a check too, so the loop runs until
                        // onDestroy clears the queue. Each delay counts from when the tick is
                        // handled, so the timing drifts.
                        msg = new Message();
                        msg.what = CHK_REEGAx;
                        mReegaServiceHandler.sendMessageDelayed(msg, 1250);
                    }
                    break;
            }
        }
    };

    /**
     * 定義一個廣播接收器
     */
    public class KeepLiveReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the title extra and dispatches on it alone; the intent's action is not
            // checked.
            Bundle bundle = intent.getExtras();
            String title = bundle.getString("title");
            String description = bundle.getString("description");
            Logger.d("### KeepLiveRecv ###", "title =  " + title);
            Logger.d("### KeepLiveRecv ###", "description = " + description);

            if (title.compareTo("MSG_KEEPLIVE") == 0) {
                // Heartbeat: the next CHK_REEGA clears this flag instead of restarting
                // ReegaService.
                isAlive = true;
                Logger.d("### KeepLiveRecv ###", "########## MSG_KEEPLIVE ############ " + isAlive);
            } else if (title.compareTo("MSG_EXIT") == 0) {
                Logger.d("### KeepLiveRecv ###", "########## MSG_EXIT ############ " + isAlive);

                // Forces the 50 branch on the next tick, at most 1250 ms later. That tick clears
                // isAlive and sends CHK_REEGA, so ReegaService is started again unless a
                // keep-alive comes first.
                delayCount = 50;
                TurnOnBacklight();
            }
        }
    }
    /**
     * Null means not registered. onCreate, onStartCommand and CHK_REEGA test it so the receiver is
     * registered once, and onDestroy uses it to unregister.
     */
    KeepLiveReceiver kepLiveReceiver = null;

    /**
     * Service 生命週期方法( 只會執行一次 )
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Logger.e("### KeepLiveService ###", "onCreate() " + isAlive);

        KeepLiveManager.getInstance().registerReceiver(this);

        mContext = getApplicationContext();

        // Starting at 50 makes the first tick, 1250 ms after onCreate, take the restart branch and
        // start ReegaService.
        delayCount = 50;

        if (kepLiveReceiver == null) {
            kepLiveReceiver = new KeepLiveReceiver();
            IntentFilter intentfilter = new IntentFilter();
            intentfilter.addAction("android.intent.action.reega.keeplive");
            intentfilter.addAction("android.intent.action.reega.exit");
            mContext.registerReceiver(kepLiveReceiver, intentfilter);
        }

        TurnOnBacklight();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            Logger.e("### KeepLiveService ###", "onCreate( 2 ) " + isAlive);

            NotificationChannel channel = new NotificationChannel("tw.drasazo.reega.KeepLiveService", "KeepLiveService", NotificationManager.IMPORTANCE_LOW);

            NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            // Returning here skips startForeground and the first CHK_REEGAx, so the tick loop
            // never starts.
            if (manager == null) {
                return;
            }
            manager.createNotificationChannel(channel);

            Logger.e("### KeepLiveService ###", "onCreate( 3 ) " + isAlive);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "tw.drasazo.reega.KeepLiveService")
                    .setContentTitle(getText(R.string.app_name))
                    .setContentText("Keep Alive..")
                    .setAutoCancel(false)
                    .setCategory(NotificationCompat.CATEGORY_SERVICE)
                    .setOngoing(true)
                    .setSmallIcon(R.drawable.ic_launcherx) // 小圖示
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher)) // 大圖示
                    .setPriority(NotificationCompat.PRIORITY_MAX);

            // Makes the service foreground with the ongoing notification, as required after it was
            // started with startForegroundService.
            startForeground(NOTIFICATION0, builder.build());

            Logger.e("### KeepLiveService ###", "onCreate( 4 ) " + isAlive);
        }

        // Starts the self-rescheduling tick loop.
        Message msg = new Message();
        msg.what = CHK_REEGAx;
        mReegaServiceHandler.sendMessageDelayed(msg, 1250);
    }

    /* 定義一個旗標 */
    boolean isAlive = true;
    /**
     * Ticks since the last check: at 8 or more a regular check is sent, and at 50 or more a forced
     * restart.
     */
    int delayCount = 50;
    /**
     * Total ticks, used only in log output.
     */
    long Count = 0;
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.e("### KeepLiveService ###", "onStartCommand() " + isAlive);
        Logger.e("### KeepLiveService ###", "onStartCommand flags = " + flags);
        Logger.e("### KeepLiveService ###", "onStartCommand startId = " + startId);

        TurnOnBacklight();

        // mContext comes from onCreate, which the system always runs before onStartCommand.
        if (kepLiveReceiver == null) {
            kepLiveReceiver = new KeepLiveReceiver();
            IntentFilter intentfilter = new IntentFilter();
            intentfilter.addAction("android.intent.action.reega.keeplive");
            intentfilter.addAction("android.intent.action.reega.exit");
            mContext.registerReceiver(kepLiveReceiver, intentfilter);
        }

        // START_STICKY asks the system to recreate the service after it is killed; onCreate then
        // runs again and restarts the loop.
        return START_STICKY;
    }

    /**
     * 喚醒手機螢幕並點亮螢幕
     */
    public void TurnOnBacklight() {
        // Acquiring and at once releasing a full wake lock with ACQUIRE_CAUSES_WAKEUP turns the
        // screen on. ON_AFTER_RELEASE resets the user-activity timer on release, so the screen
        // stays on for the normal timeout.
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);

        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(
                PowerManager.FULL_WAKE_LOCK |
                PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE,
                "Renova:MyWakeLock");
        wakeLock.acquire();
        wakeLock.release();
    }

    /**
     * Notification id passed to startForeground, which rejects zero.
     */
    static final int NOTIFICATION0 = 20000;

    /**
     * Service 生命週期方法( 只會執行一次 )
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.e("### KeepLiveService ###", "onDestroy() " + isAlive);

        KeepLiveManager.getInstance().unRegisterReceiver(this);

        // Drops pending ticks and checks so none are handled after destruction.
        if (mReegaServiceHandler != null) {
            mReegaServiceHandler.removeCallbacksAndMessages(null);
            mReegaServiceHandler = null;
        }

        if (kepLiveReceiver != null) {
            try {
                // Unregistering throws if the receiver is not registered. The exception is printed
                // and ignored so the restart below still runs.
                getApplicationContext().unregisterReceiver(kepLiveReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }

            kepLiveReceiver = null;
        }

        // Starts a fresh instance right after this one is destroyed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getApplicationContext().startForegroundService(new Intent(this, KeepLiveService.class));
        } else {
            getApplicationContext().startService(new Intent(this, KeepLiveService.class));
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        Logger.e("### KeepLiveService ###", "onBind() " + isAlive);
        return null;
    }

    /**
     * Same decision rules as CHK_REEGAx, but it runs on its Timer's thread, does not reschedule
     * itself and posts CHK_REEGA to the handler.
     */
    private class DelayController extends TimerTask {

        public Timer timer = new Timer();

        @Override
        public void run() {

            Count++;

            if (delayCount >= 50) {
                Logger.e("### KeepLiveService ###", "### DelayController = " + delayCount + " - " + isAlive);
                isAlive = false;
                delayCount = 0;
                TurnOnBacklight();

                Message msg = new Message();
                msg.what = CHK_REEGA;
                mReegaServiceHandler.sendMessage(msg);

            } else if (delayCount >= 8) {
                Logger.e("### KeepLiveService ###", "### DelayController = " + delayCount + " - " + isAlive + " - " + Count);
                Logger.e("### KeepLiveService ###", "### DelayController = " + delayCount + " - " + isAlive + " - " + Count);
                Logger.e("### KeepLiveService ###", "### DelayController = " + delayCount + " - " + isAlive + " - " + Count);

                Message msg = new Message();
                msg.what = CHK_REEGA;
                mReegaServiceHandler.sendMessage(msg);

                delayCount = 0;
            } else {
                delayCount++;
            }
        }

        /**
         * Setting timer to null makes a second call do nothing.
         */
        void StopTimer() {
            if (timer != null) {
                timer.purge();
                timer.cancel();
                timer = null;
            }
        }
    }
}
