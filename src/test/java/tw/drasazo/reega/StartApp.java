/*
 * Runs the app under Robolectric much as a phone would. It builds the launcher activity, then
 * moves the main looper's clock forward in 100 ms steps so that delayed handler tasks fire. After
 * each step it creates the services the app asked for and switches to any activity the current
 * screen started. At the end it lays out the last screen at a fixed 1080×1920 pixels, prints its
 * visible texts and draws it into a PNG file.
 */
package tw.drasazo.reega;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (the host's part, see README): starts the manifest's launcher as a phone
 * does, lets the loader's timer hand on, prints the texts that the screen shows and saves a PNG
 * of it. Run with: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // the phone's own id, as every phone has one
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // The launcher's intent, as the phone's home screen asks the package manager for it
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("tw.drasazo.reega");
        // The manifest must declare a launcher activity: with none, the intent above is null and
        // this line throws. setup() takes the activity through create, start, postCreate and
        // resume, then makes it visible.
        Activity screen = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        // Read from the system property reega.run.ms. The loop idles in whole 100 ms steps, so a
        // value of 250 runs steps at 0, 100 and 200, which is 300 ms in all.
        long runMillis = Long.getLong("reega.run.ms", 3000);
        for (long t = 0; t < runMillis; t += 100) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // services the app starts run as on a phone
            Intent service;
            // Loops until the queue is empty, so a service whose onStartCommand starts another
            // service is handled in the same step. Each intent builds a new instance, even for a
            // service class that was already built.
            while ((service = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                Class<? extends Service> cls = Class.forName(service.getComponent().getClassName()).asSubclass(Service.class);
                Robolectric.buildService(cls, service).create().startCommand(0, 1);
            }
            Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
            // The previous activity is left as it was, with no pause or stop; later steps only
            // watch the new screen.
            if (next != null) {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, next).setup();
                screen = c.get();
            }
        }
        // Runs the tasks that are already due once the last step is over, without moving the
        // clock.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== screen: " + screen.getClass().getSimpleName());
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        print(root);
        // The bitmap has the same size as the layout above, so the drawn view fills it; real
        // pixels depend on the class's NATIVE graphics mode.
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The default path is relative to the working directory, and its folder must exist, since
        // FileOutputStream throws otherwise.
        File png = new File(System.getProperty("reega.png", "target/start.png"));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + png.getAbsolutePath());
    }

    private static void print(View v) {
        // Pre-order walk in which a view that is not VISIBLE ends its whole branch, so children of
        // a hidden group never print. TextView subclasses such as buttons and edit fields print
        // their text too.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i));
        }
    }
}
