/*
 * When it receives a broadcast, it brings the app to the foreground. It first looks for a running
 * task whose top activity belongs to this package, moves the first such task to the front and
 * returns at once. Only when no such task is found does it start LoaderActivity in a fresh task.
 */
package tw.drasazo.reega;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.d("### NotifyRecv ###", "0000");

        Logger.d("### NotifyRecv ###", "3333");
        // Bring the app's task to the front if it is already running
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(Integer.MAX_VALUE);

        if (!tasks.isEmpty()) {
            final int numActivities = tasks.size();
            for (int i = 0; i < numActivities; i++) {
                ActivityManager.RunningTaskInfo task = tasks.get(i);
                if (task.topActivity.getPackageName().equals(context.getPackageName())) {
                    am.moveTaskToFront(task.id, 0);
                    return;
                }
            }
        }

        Logger.d("### NotifyRecv ###", "4444");
        Intent i = new Intent();
        i.setClassName("tw.drasazo.reega", "tw.drasazo.reega.LoaderActivity");
        // NEW_TASK is required to start an activity from a receiver's context, and CLEAR_TASK,
        // which only takes effect with NEW_TASK, wipes any existing task first; NO_HISTORY and
        // EXCLUDE_FROM_RECENTS keep the loader off the back stack and out of the recents list.
        i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(i);
    }
}
