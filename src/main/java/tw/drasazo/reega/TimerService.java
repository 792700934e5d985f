/*
 * Provides sixteen separate countdown slots, counted in ticks of about 100 ms, that announce their
 * expiry as broadcasts inside the app. Callers arm a slot through the static setters, which write
 * into a static array shared by every instance. A Timer started in onBind runs a task on its own
 * thread that decrements each armed slot once per tick. When a slot reaches zero, the task resets
 * it to TIMER_KILL and sends that slot's action through LocalBroadcastManager, using the
 * application context captured in onCreate. The setters and the tick pass lock the same
 * TimerService.class monitor, and unbinding or destruction resets every slot to TIMER_KILL.
 */
package tw.drasazo.reega;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Clients bind to get the instance through ServiceBinder, but arming and reading slots goes
 * through static methods that need no reference to it. Countdowns only advance while a Timer
 * created in onBind is scheduled.
 */
public class TimerService extends Service {
    private static final boolean DEBUG_TIMER_EVENT = false;
    private static final boolean DEBUG_INIT = false;

    /**
     * Each slot has its own broadcast action, and the two-character hex suffix is the slot index,
     * so TIMER0A_ACTION belongs to index 10 and TIMER0F_ACTION to index 15. Receivers register for
     * these actions with LocalBroadcastManager.
     */
    public static final String TIMER00_ACTION = "LOCAL_Timer00ServiceReega";
    public static final String TIMER01_ACTION = "LOCAL_Timer01ServiceReega";
    public static final String TIMER02_ACTION = "LOCAL_Timer02ServiceReega";
    public static final String TIMER03_ACTION = "LOCAL_Timer03ServiceReega";
    public static final String TIMER04_ACTION = "LOCAL_Timer04ServiceReega";
    public static final String TIMER05_ACTION = "LOCAL_Timer05ServiceReega";
    public static final String TIMER06_ACTION = "LOCAL_Timer06ServiceReega";
    public static final String TIMER07_ACTION = "LOCAL_Timer07ServiceReega";
    public static final String TIMER08_ACTION = "LOCAL_Timer08ServiceReega";
    public static final String TIMER09_ACTION = "LOCAL_Timer09ServiceReega";
    public static final String TIMER0A_ACTION = "LOCAL_Timer0AServiceReega";
    public static final String TIMER0B_ACTION = "LOCAL_Timer0BServiceReega";
    public static final String TIMER0C_ACTION = "LOCAL_Timer0CServiceReega";
    public static final String TIMER0D_ACTION = "LOCAL_Timer0DServiceReega";
    public static final String TIMER0E_ACTION = "LOCAL_Timer0EServiceReega";
    public static final String TIMER0F_ACTION = "LOCAL_Timer0FServiceReega";

    /**
     * Marks an idle slot. The tick pass skips it, a slot that fires is set back to it, and passing
     * it to a setter disarms that slot.
     */
    public static final int TIMER_KILL = -1;
    /**
     * Bound for the reset loops in onUnbind and onDestroy, matching the sixteen entries of
     * timerCounterArray.
     */
    public static final int TIMER_COUNT = 16;

    /**
     * Returned from onBind and created once per service instance.
     */
    private final IBinder binder = new ServiceBinder();
    /**
     * Assigned only in onBind. Its background thread runs task.
     */
    private Timer timer;
    private TimerTask task;

    /**
     * Holds the remaining ticks per slot, at indexes 0 to 15. It is static so the static setters
     * and getters reach it without an instance, and every service instance shares it. All slots
     * start as TIMER_KILL, so nothing fires until a setter arms one.
     */
    private static int[] timerCounterArray = {
        TIMER_KILL, TIMER_KILL,
        TIMER_KILL, TIMER_KILL,
        TIMER_KILL, TIMER_KILL,
        TIMER_KILL, TIMER_KILL,
        TIMER_KILL, TIMER_KILL,
        TIMER_KILL, TIMER_KILL,
        TIMER_KILL, TIMER_KILL,
        TIMER_KILL, TIMER_KILL,
    };

    /**
     * Binder through which bound clients in the same process reach the running service instance.
     */
    public class ServiceBinder extends Binder {
        /**
         * Package-private, so only classes in this package can call it.
         */
        TimerService getService() {
            return TimerService.this;
        }
    }

    /**
     * Each setter arms, re-arms or disarms one slot by overwriting its count, which restarts any
     * countdown already running there. Being static synchronized, it holds the TimerService.class
     * monitor that the tick pass also takes. Example: after onTimer03Set(5), the slot goes
     * 5→4→3→2→1→0 over five ticks, then becomes TIMER_KILL and TIMER03_ACTION is sent. That
     * happens 400 to 500 ms after the call, depending on where in the period the call lands.
     * Setting 0 leaves the slot at 0, which the tick skips, so it never fires.
     */
    public static synchronized void onTimer00Set(int cnt) { timerCounterArray[0] = cnt; }
    public static synchronized void onTimer01Set(int cnt) { timerCounterArray[1] = cnt; }
    public static synchronized void onTimer02Set(int cnt) { timerCounterArray[2] = cnt; }
    public static synchronized void onTimer03Set(int cnt) { timerCounterArray[3] = cnt; }
    public static synchronized void onTimer04Set(int cnt) { timerCounterArray[4] = cnt; }
    public static synchronized void onTimer05Set(int cnt) { timerCounterArray[5] = cnt; }
    public static synchronized void onTimer06Set(int cnt) { timerCounterArray[6] = cnt; }
    public static synchronized void onTimer07Set(int cnt) { timerCounterArray[7] = cnt; }
    public static synchronized void onTimer08Set(int cnt) { timerCounterArray[8] = cnt; }
    public static synchronized void onTimer09Set(int cnt) { timerCounterArray[9] = cnt; }
    /**
     * From here the names use hex suffixes: 0A writes index 10, and so on up to 0F, which writes
     * index 15.
     */
    public static synchronized void onTimer0ASet(int cnt) { timerCounterArray[10] = cnt; }
    public static synchronized void onTimer0BSet(int cnt) { timerCounterArray[11] = cnt; }
    public static synchronized void onTimer0CSet(int cnt) { timerCounterArray[12] = cnt; }
    public static synchronized void onTimer0DSet(int cnt) { timerCounterArray[13] = cnt; }
    public static synchronized void onTimer0ESet(int cnt) { timerCounterArray[14] = cnt; }
    public static synchronized void onTimer0FSet(int cnt) { timerCounterArray[15] = cnt; }

    /**
     * Each getter returns the slot's remaining ticks. A slot that is idle or has just fired reads
     * as TIMER_KILL, not 0.
     */
    public static int onTimer00Get() { return timerCounterArray[0]; }
    public static int onTimer01Get() { return timerCounterArray[1]; }
    public static int onTimer02Get() { return timerCounterArray[2]; }
    public static int onTimer03Get() { return timerCounterArray[3]; }
    public static int onTimer04Get() { return timerCounterArray[4]; }
    public static int onTimer05Get() { return timerCounterArray[5]; }
    public static int onTimer06Get() { return timerCounterArray[6]; }
    public static int onTimer07Get() { return timerCounterArray[7]; }
    public static int onTimer08Get() { return timerCounterArray[8]; }
    public static int onTimer09Get() { return timerCounterArray[9]; }
    public static int onTimer0AGet() { return timerCounterArray[10]; }
    public static int onTimer0BGet() { return timerCounterArray[11]; }
    public static int onTimer0CGet() { return timerCounterArray[12]; }
    public static int onTimer0DGet() { return timerCounterArray[13]; }
    public static int onTimer0EGet() { return timerCounterArray[14]; }
    public static int onTimer0FGet() { return timerCounterArray[15]; }

    /**
     * Set in onCreate. The tick task passes it to LocalBroadcastManager.getInstance for every
     * broadcast.
     */
    private Context mContext;

    /**
     * Builds a new tick task and a new Timer, starts ticking, and returns binder. The framework
     * runs onCreate before this, so mContext is already set when the first tick uses it.
     */
    @Override
    public IBinder onBind(Intent intent) {
        // Every 100 ms, count each active timer down and broadcast its action when it reaches zero
        task = new TimerTask() {
            @Override
            public void run() {
                Lock lock = new ReentrantLock();
                // The whole pass over all sixteen slots runs under the TimerService.class monitor,
                // the same one the static setters hold. A setter call therefore waits until the
                // pass ends, and a slot is never overwritten between its decrement and its zero
                // check.
                synchronized (TimerService.class) {
                // Skips TIMER_KILL and 0. Any other value is decremented once per tick.
                if(timerCounterArray[0] != TIMER_KILL && timerCounterArray[0] != 0) {
                    lock.lock();
                    timerCounterArray[0]--;
                    lock.unlock();
                    // Reaching zero means this tick expired the slot. It is reset to TIMER_KILL
                    // before broadcasting, so later ticks skip it and it fires only once per
                    // arming.
                    if(timerCounterArray[0] == 0) {
                        lock.lock();
                        timerCounterArray[0] = TIMER_KILL;
                        lock.unlock();
                        // The intent carries only the action and no extras, so receivers tell
                        // which slot expired from the action alone.
                        Intent timer00Intent = new Intent(TIMER00_ACTION);
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(timer00Intent);
                    }
                }
                // Slots 1 to 15 repeat the same decrement, reset and broadcast steps, each with
                // its own index and action constant.
                if(timerCounterArray[1] != TIMER_KILL && timerCounterArray[1] != 0) {
                    lock.lock();
                    timerCounterArray[1]--;
                    lock.unlock();
                    if(timerCounterArray[1] == 0) {
                        lock.lock();
                        timerCounterArray[1] = TIMER_KILL;
                        lock.unlock();
                        Intent timer01Intent = new Intent(TIMER01_ACTION);
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(timer01Intent);
                    }
                }
                if(timerCounterArray[2] != TIMER_KILL && timerCounterArray[2] != 0) {
                    lock.lock();
                    timerCounterArray[2]--;
                    lock.unlock();
                    if(timerCounterArray[2] == 0) {
                        lock.lock();
                        timerCounterArray[2] = TIMER_KILL;
                        lock.unlock();
                        Intent timer02Intent = new Intent(TIMER02_ACTION);
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(timer02Intent);
                    }
                }
                if(timerCounterArray[3] != TIMER_KILL && timerCounterArray[3] != 0) {
                    lock.lock();
                    timerCounterArray[3]--;
                    lock.unlock();
                    if(timerCounterArray[3] == 0) {
                        lock.lock();
                        timerCounterArray[3] = TIMER_KILL;
                        lock.unlock();
                        Intent timer03Intent = new Intent(TIMER03_ACTION);
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(timer03Intent);
                    }
                }
                if(timerCounterArray[4] != TIMER_KILL && timerCounterArray[4] != 0) {
                    lock.lock();
                    timerCounterArray[4]--;
                    lock.unlock();
                    if(timerCounterArray[4] == 0) {
                        lock.lock();
                        timerCounterArray[4] = TIMER_KILL;
                        lock.unlock();
                        Intent timer04Intent = new Intent(TIMER04_ACTION);
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(timer04Intent);
                    }
                }
                if(timerCounterArray[5] != TIMER_KILL && timerCounterArray[5] != 0) {
                    lock.lock();
                    timerCounterArray[5]--;
                    lock.unlock();
                    if(timerCounterArray[5] == 0) {
                        lock.lock();
                        timerCounterArray[5] = TIMER_KILL;
                        lock.unlock();
                        Intent timer05Intent = new Intent(TIMER05_ACTION);
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(timer05Intent);
                    }
                }
                if(timerCounterArray[6] != TIMER_KILL && timerCounterArray[6] != 0) {
                    lock.lock();
                    timerCounterArray[6]--;
                    lock.unlock();
                    if(timerCounterArray[6] == 0) {
                        lock.lock();
                        timerCounterArray[6] = TIMER_KILL;
                        lock.unlock();
                        Intent timer06Intent = new Intent(TIMER06_ACTION);
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(timer06Intent);
                    }
                }
                if(timerCounterArray[7] != TIMER_KILL && timerCounterArray[7] != 0) {
                    lock.lock();
                    timerCounterArray[7]--;
                    lock.unlock();
                    if(timerCounterArray[7] == 0) {
                        lock.lock();
                        timerCounterArray[7] = TIMER_KILL;
                        lock.unlock();
                        Intent timer07Intent = new Intent(TIMER07_ACTION);
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(timer07Intent);
                    }
                }
                if(timerCounterArray[8] != TIMER_KILL && timerCounterArray[8] != 0) {
                    lock.lock();
                    timerCounterArray[8]--;
                    lock.unlock();
                    if(timerCounterArray[8] == 0) {
                        lock.lock();
                        timerCounterArray[8] = TIMER_KILL;
                        lock.unlock();
                        Intent timer08Intent = new Intent(TIMER08_ACTION);
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(timer08Intent);
                    }
                }
                if(timerCounterArray[9] != TIMER_KILL && timerCounterArray[9] != 0) {
                    lock.lock();
                    timerCounterArray[9]--;
                    lock.unlock();
                    if(timerCounterArray[9] == 0) {
                        lock.lock();
                        timerCounterArray[9] = TIMER_KILL;
                        lock.unlock();
                        Intent timer09Intent = new Intent(TIMER09_ACTION);
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(timer09Intent);
                    }
                }
                // Index 10 pairs with TIMER0A_ACTION, and indexes 11 to 15 continue with 0B to 0F.
                if(timerCounterArray[10] != TIMER_KILL && timerCounterArray[10] != 0) {
                    lock.lock();
                    timerCounterArray[10]--;
                    lock.unlock();
                    if(timerCounterArray[10] == 0) {
                        lock.lock();
                        timerCounterArray[10] = TIMER_KILL;
                        lock.unlock();
                        Intent timer0AIntent = new Intent(TIMER0A_ACTION);
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(timer0AIntent);
                    }
                }
                if(timerCounterArray[11] != TIMER_KILL && timerCounterArray[11] != 0) {
                    lock.lock();
                    timerCounterArray[11]--;
                    lock.unlock();
                    if(timerCounterArray[11] == 0) {
                        lock.lock();
                        timerCounterArray[11] = TIMER_KILL;
                        lock.unlock();
                        Intent timer0BIntent = new Intent(TIMER0B_ACTION);
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(timer0BIntent);
                    }
                }
                if(timerCounterArray[12] != TIMER_KILL && timerCounterArray[12] != 0) {
                    lock.lock();
                    timerCounterArray[12]--;
                    lock.unlock();
                    if(timerCounterArray[12] == 0) {
                        lock.lock();
                        timerCounterArray[12] = TIMER_KILL;
                        lock.unlock();
                        Intent timer0CIntent = new Intent(TIMER0C_ACTION);
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(timer0CIntent);
                    }
                }
                if(timerCounterArray[13] != TIMER_KILL && timerCounterArray[13] != 0) {
                    lock.lock();
                    timerCounterArray[13]--;
                    lock.unlock();
                    if(timerCounterArray[13] == 0) {
                        lock.lock();
                        timerCounterArray[13] = TIMER_KILL;
                        lock.unlock();
                        Intent timer0DIntent = new Intent(TIMER0D_ACTION);
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(timer0DIntent);
                    }
                }
                if(timerCounterArray[14] != TIMER_KILL && timerCounterArray[14] != 0) {
                    lock.lock();
                    timerCounterArray[14]--;
                    lock.unlock();
                    if(timerCounterArray[14] == 0) {
                        lock.lock();
                        timerCounterArray[14] = TIMER_KILL;
                        lock.unlock();
                        Intent timer0EIntent = new Intent(TIMER0E_ACTION);
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(timer0EIntent);
                    }
                }
                // Last slot. After it the monitor is released and the task returns until the next
                // period.
                if(timerCounterArray[15] != TIMER_KILL && timerCounterArray[15] != 0) {
                    lock.lock();
                    timerCounterArray[15]--;
                    lock.unlock();
                    if(timerCounterArray[15] == 0) {
                        lock.lock();
                        timerCounterArray[15] = TIMER_KILL;
                        lock.unlock();
                        Intent timer0FIntent = new Intent(TIMER0F_ACTION);
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(timer0FIntent);
                    }
                }
                }
            }
        };

        // Each onBind call creates a fresh Timer with its own background thread, so the countdown
        // and broadcasting happen off the main thread.
        timer = new Timer();
        // The first run comes after 1 ms, then one run about every 100 ms. Timer.schedule with a
        // period uses fixed-delay execution, so each run is timed from when the previous one
        // actually started, and a late run pushes later ones back.
        timer.schedule(task, 1, 100);
        // Clients receive this binder and can call getService on it.
        return binder;
    }

    /**
     * Called by the framework once all clients have unbound.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        timer.purge();
        // Disarms every slot so pending countdowns are dropped, and the shared array starts idle
        // for the next bind.
        for(int i = 0; i < TIMER_COUNT; i++)
            timerCounterArray[i] = TIMER_KILL;
        // Returning true asks the system to call onRebind, rather than onBind, when clients bind
        // again later.
        return true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context lives as long as the process, so the tick task can keep
        // broadcasting with it.
        mContext = getApplicationContext();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel discards the scheduled runs and ends the timer thread once any run in progress
        // finishes. No further ticks or broadcasts come from this Timer.
        timer.cancel();
        // The array is static and outlives this instance, so it is reset here to leave every slot
        // idle for a later service instance.
        for(int i = 0; i < TIMER_COUNT; i++) {
            timerCounterArray[i] = TIMER_KILL;
        }
    }
}
