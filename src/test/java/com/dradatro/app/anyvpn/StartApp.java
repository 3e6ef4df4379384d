/*
 * Walks the start-up chain of activities. Each step builds the activity from the current intent,
 * lets time pass, reports it, and then takes the next activity the application started as the next
 * intent. The walk stops at MainActivity, after the single screen -Dscreen names, when no further
 * activity was started, or after eight steps. Tapping accept on the privacy screen is the only
 * user input it makes.
 */
package com.dradatro.app.anyvpn;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.fast.vpn.R;
import com.dradatro.app.anyvpn.ui.SplashActivity;
import com.dradatro.app.anyvpn.ui.home.MainActivity;
import com.dradatro.app.anyvpn.ui.privacy.PrivacyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.vpn.connection.VpnConnectionManager;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a device would: from its launcher (or -Dscreen=<activity class>), following
 * each activity it starts up to MainActivity. Prints every activity reached with its visible texts
 * and saves a screenshot of each under target/screens/. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class, qualifiers = "w360dp-h720dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        String screen = System.getProperty("screen");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(),
                screen != null && !screen.isEmpty() ? Class.forName(screen) : SplashActivity.class);
        // The cap of eight steps ends a chain in which activities keep starting each other.
        for (int step = 0; intent != null && step < 8; step++) {
            Activity activity = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
            settle();
            report(activity);
            // A screen named with -Dscreen is only shown, never followed.
            if (activity instanceof MainActivity || screen != null && !screen.isEmpty()) {
                return;
            }
            // A privacy screen that is not finishing is still waiting for consent, and tapping
            // accept is what makes it start the next activity.
            if (activity instanceof PrivacyActivity && !activity.isFinishing()) {
                System.out.println("   (the user taps accept)");
                activity.findViewById(R.id.privacy_accept).performClick();
            }
            // The next intent is null when the step started nothing, which ends the loop.
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        // The activity class comes from the class name in the intent's component. The cast is
        // unchecked, so a name that is not an Activity would fail only later, when it is built.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    // Lets the splash run its course and the background fetch arrive, as time passes on a device.
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // Waiting runs to at most 50 rounds, or 10 s of looper time. From the 27th round (5.4
            // s) it stops once no fetch is running. The real 50 ms sleep gives background threads
            // time to deliver their results.
            if (i > 25 && !VpnConnectionManager.instance.serverFetching) {
                break;
            }
            Thread.sleep(50);
        }
    }

    private static void report(Activity activity) throws Exception {
        // The decor view covers the whole window, so both the texts and the screenshot include the
        // toolbar and any overlays.
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("== " + activity.getClass().getName());
        for (String text : texts) {
            System.out.println("   " + text);
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        // The file is named after the activity's simple class name, so a screen reached again
        // overwrites its earlier shot.
        File file = new File(dir, activity.getClass().getSimpleName() + ".png");
        // The bitmap takes the decor view's laid-out size. The native graphics mode of this class
        // is what lets draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot: " + file.getPath());
    }

    private static void collectTexts(View view, List<String> texts) {
        // isShown is false when the view or any of its ancestors is hidden, so texts on hidden
        // branches are skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Newlines are replaced so that each text prints on one report line.
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
