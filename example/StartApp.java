/*
 * Runs as one JUnit test under RobolectricTestRunner. It starts StandInServer on the port in the
 * http.proxyPort system property, using stubs/server/data.json. It then polls for up to a minute:
 * each pass advances the main looper, dismisses any showing AlertDialog with its negative button,
 * and builds the next activity the current screen started. The run ends at the first TabActivity,
 * after that screen's current tab activity is built and printed. The finally block stops the
 * server whether the loop returns, times out or throws.
 */
import android.app.Activity;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TabHost;
import android.widget.TextView;

import com.jalrirex.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in server and the app on Robolectric, the host here: launches WelcomeActivity,
 * lets the main looper run, follows each activity the app starts and prints what each screen shows,
 * until HomeActivity shows its first tab. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start(Integer.getInteger("http.proxyPort"), "stubs/server/data.json");
        try {
            Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            print(screen);
            // The deadline is wall-clock time. Each pass sleeps 100 ms inside run(), so there are
            // at most about 600 passes, and fewer when building activities takes time.
            long end = System.currentTimeMillis() + 60000;
            while (System.currentTimeMillis() < end) {
                run();
                // The latest dialog may already have been dismissed on an earlier pass, so
                // isShowing guards the click. The cast assumes every dialog the app shows is an
                // AlertDialog.
                AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) {
                    System.out.println("== dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
                    System.out.println("   (the user taps 取消)");
                    // Clicking the negative button closes the dialog so the flow can go on; the
                    // printed line names that button 取消.
                    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
                }
                // getNextStartedActivity removes the intent it returns, so each start is handled
                // once. Intents without a component are ignored.
                Intent next = shadowOf(screen).getNextStartedActivity();
                if (next != null && next.getComponent() != null) {
                    // The target class is loaded by name; asSubclass throws ClassCastException if
                    // it is not an Activity.
                    Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    // Building with the same intent lets onCreate read the extras. From here on,
                    // screen points at the new activity, so later passes watch what it starts.
                    screen = Robolectric.buildActivity(cls, next).setup().get();
                    run();
                    print(screen);
                    if (screen instanceof TabActivity) {
                        // Robolectric does not embed tab activities: start the current tab's screen as the host would
                        TabHost tabs = ((TabActivity) screen).getTabHost();
                        // The current tab's content is read back as an intent and built like any
                        // other screen.
                        Intent tab = shadowOf(shadowOf(tabs).getCurrentTabSpec()).getContentAsIntent();
                        System.out.println("== first tab: " + tabs.getCurrentTabTag());
                        Activity first = Robolectric.buildActivity(Class.forName(tab.getComponent().getClassName()).asSubclass(Activity.class), tab).setup().get();
                        // Fifty passes give the tab screen about five seconds of sleep plus looper
                        // time to load before its text is printed.
                        for (int i = 0; i < 50; i++) {
                            run();
                        }
                        print(first);
                        // Returning ends the test after the first tab; the finally block still
                        // stops the server.
                        return;
                    }
                }
            }
            // Reached only when the deadline passes without any TabActivity being built.
            System.out.println("HomeActivity did not open within a minute");
        } finally {
            server.stop();
        }
    }

    /**
     * Sleeps 100 ms of real time so other threads can make progress, then advances the paused main
     * looper by 100 ms so tasks due in that span run.
     */
    private static void run() throws InterruptedException {
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    private static void print(Activity activity) {
        System.out.println("== screen " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    /**
     * Walks the view tree depth-first, printing each non-empty TextView. An invisible or gone view
     * skips its whole subtree.
     */
    private static void print(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        // AdapterView items are made with the adapter's getView for every position, not read from
        // attached children, so items not laid out yet still print.
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            // The adapter is re-checked on each iteration, so a list with no adapter prints
            // nothing.
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                print(list.getAdapter().getView(i, null, list));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
