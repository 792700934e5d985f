/*
 * Robolectric tests that seed the app database with one registration through GlobalShareFunction
 * and then drive the start of the app. The first two follow the real launch path: the launcher
 * intent into LoaderActivity, the paused main looper advanced past the loader's timer, and
 * SplashActivity built from the intent the loader started. The others build SplashActivity
 * directly, press buttons inside the card views its adapter inflates, and check which activity
 * each press starts and which SplashActivity statics it sets. Each test sets the shared context
 * before InitDB and RegisterRecord_Add.
 */
package tw.drasazo.reega;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The app's start: the launcher, the loader's timer, SplashActivity with its cards and menu. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Collects the text of every non-empty TextView in a view tree, depth first, into out and
     * returns that same list, so a card's labels can be checked without knowing its layout ids.
     */
    private static List<String> texts(View v, List<String> out) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    @Test
    public void launcherLandsOnSplashWithTheStoredRegistrationsCard() {
        GlobalShareFunction.SetGlobalShareFunctionContext(RuntimeEnvironment.getApplication());
        GlobalShareFunction gsf = new GlobalShareFunction();
        gsf.InitDB();
        // Arguments are positional: the second and third are the community id and name, the tenth
        // is the device name shown on the card, and the thirtieth is the home name that the
        // assertions below look for in the cards and the menu.
        gsf.RegisterRecord_Add("20260101120000", "886235000123", "Garden", "UID1", "01203", "2", 1, 4, "250_1_00000000_1", "Front door",
                "", "", "", "AAABB", "之:號", "1:1", 1, "", "0000", "", "", "", "", "", "", "", "UNID", "", "", "Home", "user",
                "", "CommunityDYNAMIC_886235000123", "", "", "", "", "", "", "", "", "", "", "", "");

        // the phone's own id, as every phone has one
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // LoaderActivity gets the launcher intent it would get on a real start. buildActivity
        // creates LoaderActivity whatever component the intent names.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("tw.drasazo.reega");
        LoaderActivity loader = Robolectric.buildActivity(LoaderActivity.class, launcher).setup().get();
        // Advancing the paused main looper by 300 ms runs the loader's timer, which records its
        // startActivity in the shadow for getNextStartedActivity.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent next = Shadows.shadowOf(loader).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());

        // SplashActivity is built from the exact intent the loader sent, so any extras it carried
        // reach onCreate.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, next).setup().get();
        ListView cards = splash.findViewById(R.id.splash_listview);
        ListView menu = splash.findViewById(R.id.splash_menu_listview);
        List<String> shown = new ArrayList<>();
        // getView with a null convertView inflates a fresh row for every position, including the
        // title card, and all of their texts go into one list.
        for (int i = 0; i < cards.getAdapter().getCount(); i++) texts(cards.getAdapter().getView(i, null, cards), shown);
        assertTrue(shown.toString(), shown.contains("Front door"));
        assertTrue(shown.toString(), shown.contains("Home"));
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) texts(menu.getAdapter().getView(i, null, menu), rows);
        assertTrue(rows.toString(), rows.contains("Home"));
        // Only non-emptiness is checked, not the exact value.
        assertTrue(SplashActivity.g_UNID.length() > 0);   // the phone id the registration sends
    }

    @Test
    public void launcherStartsWithAHomeRegistrationThatHasNoCommunity() {
        GlobalShareFunction.SetGlobalShareFunctionContext(RuntimeEnvironment.getApplication());
        GlobalShareFunction gsf = new GlobalShareFunction();
        gsf.InitDB();
        // The community id, name and dynamic id are empty, so this is a home-only record; the
        // loader must still lead to SplashActivity.
        gsf.RegisterRecord_Add("20260101120000", "", "", "UID1", "01203", "2", 1, 4, "250_1_00000000_1", "Front door",
                "", "", "", "AAABB", "之:號", "1:1", 1, "", "0000", "", "", "", "", "", "", "", "UNID", "", "", "Home", "user",
                "", "", "", "", "", "", "", "", "", "", "", "", "", "");
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("tw.drasazo.reega");
        LoaderActivity loader = Robolectric.buildActivity(LoaderActivity.class, launcher).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(SplashActivity.class.getName(), Shadows.shadowOf(loader).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void communityCardOpensItsServicesAndBooking() {
        GlobalShareFunction.SetGlobalShareFunctionContext(RuntimeEnvironment.getApplication());
        GlobalShareFunction gsf = new GlobalShareFunction();
        gsf.InitDB();
        // The device type id Parameter.CommunityDeviceID_Admin makes this the manager's card,
        // whose icons lead to booking, livelihood and the access QR.
        gsf.RegisterRecord_Add("20260101120000", "886235000123", "Garden", "UID1", "01203", "2", 1, Parameter.CommunityDeviceID_Admin, "270_3_00000000_1", "Manager",
                "", "", "", "AAABB", "之:號", "1:1", 1, "", "0000", "", "", "", "", "", "", "", "UNID", "", "", "Home", "user",
                "", "CommunityDYNAMIC_886235000123", "", "", "", "", "", "", "", "", "", "", "", "");
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ListView cards = splash.findViewById(R.id.splash_listview);
        View card = cards.getAdapter().getView(1, null, cards);   // the title card, then the manager's card

        // Ten ms of looper time lets any start the click posted run. Each getNextStartedActivity
        // call also consumes the intent it returns, so the next assertion sees only the next
        // start.
        card.findViewById(R.id.mid_icon101).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        assertEquals(BookingActivity.class.getName(), Shadows.shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        card.findViewById(R.id.mid_icon81).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        assertEquals(LivelihoodActivity.class.getName(), Shadows.shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        card.findViewById(R.id.mid_icon11).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        assertEquals(AccessControlQrActivity.class.getName(), Shadows.shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        card.findViewById(R.id.mid_btn).performClick();   // the card itself calls the manager
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        assertEquals(GuardActivity.class.getName(), Shadows.shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Pressing the card also selects its registration, and index 0 is the only record.
        assertEquals(0, SplashActivity.registerRecordsIndex);
    }

    @Test
    public void indoorUnitCardCallsTheUnitItNames() {
        GlobalShareFunction.SetGlobalShareFunctionContext(RuntimeEnvironment.getApplication());
        GlobalShareFunction gsf = new GlobalShareFunction();
        gsf.InitDB();
        // The device type ends in 01203_1, the unit this card must call.
        gsf.RegisterRecord_Add("20260101120000", "886235000123", "Garden", "UID1", "01203", "2", 1, Parameter.CommunityDeviceID_IndoorGW, "270_6_01203_1", "Indoor",
                "", "", "", "AAABB", "之:號", "1:1", 1, "", "0000", "", "", "", "", "", "", "", "UNID", "", "", "Home", "user",
                "", "CommunityDYNAMIC_886235000123", "", "", "", "", "", "", "", "", "", "", "", "");
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ListView cards = splash.findViewById(R.id.splash_listview);
        cards.getAdapter().getView(1, null, cards).findViewById(R.id.mid_icon21).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        assertEquals(IndoorActivity.class.getName(), Shadows.shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The icon leaves the unit to call in the static calltoIndoor, here equal to the trailing
        // 01203_1 of the device type.
        assertEquals("01203_1", SplashActivity.calltoIndoor);
    }
}
