/*
 * Drives several screens under Robolectric and checks what the user sees and what is saved: app
 * routing choices, settings switches, the about and FAQ screens, the connection test failure, and
 * the contact email chooser. Helpers install fake packages, read the next started activity, and
 * capture which apps the router allows on a VPN builder. Tests that open MainActivity call settle
 * first so the startup server list fetch from HostApp's backend has finished, and destroy the
 * controller at the end. Saved choices are verified by building a fresh activity and reading its
 * starting state.
 */
package com.dradatro.app.anyvpn;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.VpnService;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.fast.vpn.R;
import com.dradatro.app.anyvpn.core.VPNService;
import com.dradatro.app.anyvpn.ui.AboutActivity;
import com.dradatro.app.anyvpn.ui.PrivateActivity;
import com.dradatro.app.anyvpn.ui.home.MainActivity;
import com.dradatro.app.anyvpn.ui.proxyapps.AppsManagerActivity;
import com.dradatro.app.anyvpn.ui.questions.FAQActivity;
import com.dradatro.app.anyvpn.ui.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import app.vpn.core.VpnAppRouter;
import common.util.AppContext;
import okhttp3.Dns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.dradatro.app.anyvpn.HostApp.settle;
import static com.dradatro.app.anyvpn.HostApp.waitUntil;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class ScreenJobsTest {
    /**
     * The HostApp instance, which the helpers use for package installs and for reading started
     * activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Pops the next intent recorded by the shadow application and loads its target class, so
     * comparing classes checks which screen a click opened; it throws if nothing was started.
     */
    private Class<?> next() throws ClassNotFoundException {
        return Class.forName(shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Registers a package with a label and the stock icon so the apps list has a name and a
     * drawable to show for it.
     */
    private void install(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.icon = android.R.drawable.sym_def_app_icon;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Collects the packages the router passes to addAllowedApplication by overriding that one
     * method on a real Builder. An empty set means no per-app allow list was applied.
     */
    private Set<String> routedApps() {
        Set<String> allowed = new HashSet<>();
        VPNService service = Robolectric.buildService(VPNService.class).get();
        // Builder is an inner class of VpnService, hence the service.new form.
        VpnService.Builder builder = service.new Builder() {
            @Override
            public VpnService.Builder addAllowedApplication(String pkg) {
                allowed.add(pkg);
                return this;
            }
        };
        new VpnAppRouter("test").applyAppRouting(app, builder);
        return allowed;
    }

    @Test
    public void proxyAppsSwitchSavedAndRouted() throws Exception {
        install("com.example.alpha", "Alpha");
        install("com.example.beta", "Beta");
        AppsManagerActivity screen = Robolectric.buildActivity(AppsManagerActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // The list is filled by background work, so the test waits until both installed apps have
        // rows.
        waitUntil(() -> list.getChildCount() == 2);
        Set<String> labels = new HashSet<>();
        for (int i = 0; i < 2; i++) {
            View row = list.getChildAt(i);
            labels.add(((TextView) row.findViewById(R.id.tv_app_name)).getText().toString());
            assertNotNull(((ImageView) row.findViewById(R.id.iv_app_icon)).getDrawable());
            assertTrue(((CheckBox) row.findViewById(R.id.switch_proxy)).isChecked());
        }
        assertEquals(new HashSet<>(Arrays.asList("Alpha", "Beta")), labels);
        // With every app switched on, the router adds no allowed applications.
        assertEquals(Collections.emptySet(), routedApps());

        CheckBox all = screen.findViewById(R.id.check_all_app);
        assertTrue(all.isChecked());
        // Unchecking select-all turns every row off, and idle lets the adapter redraw before the
        // first row is read.
        all.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(((CheckBox) list.getChildAt(0).findViewById(R.id.switch_proxy)).isChecked());
        // Going back finishes with RESULT_OK, and after that the saved choice routes only the
        // app's own package.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(Collections.singleton(app.getPackageName()), routedApps());

        // A new screen reads the saved choice and shows select-all unchecked.
        AppsManagerActivity again = Robolectric.buildActivity(AppsManagerActivity.class).setup().get();
        assertFalse(((CheckBox) again.findViewById(R.id.check_all_app)).isChecked());
    }

    @Test
    public void settingsSwitchesSavedAndAboutOpens() throws Exception {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SwitchCompat connect = controller.get().findViewById(R.id.connect_vpn_starts_btn);
        SwitchCompat notify = controller.get().findViewById(R.id.switchNotification);
        assertFalse(connect.isChecked());
        assertFalse(notify.isChecked());
        connect.performClick();
        notify.performClick();
        // About is opened before teardown, and next() reads the intent it started.
        controller.get().findViewById(R.id.tv_about_us).performClick();
        assertEquals(AboutActivity.class, next());
        // Both preference keys are read only after the screen has been paused, stopped and
        // destroyed.
        controller.pause().stop().destroy();
        assertTrue(AppContext.getBoolean("app.start.con.vpn", false));
        assertTrue(AppContext.getBoolean("app.notification.flag", false));

        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertTrue(((SwitchCompat) again.findViewById(R.id.connect_vpn_starts_btn)).isChecked());
        assertTrue(((SwitchCompat) again.findViewById(R.id.switchNotification)).isChecked());
    }

    @Test
    public void aboutShowsVersionAndPrivacyLink() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Expects the app label and the version number on separate lines.
        assertEquals("Fast VPN\nVersion 1",
                ((TextView) about.findViewById(R.id.about_ver)).getText().toString());
        about.findViewById(R.id.privacy).performClick();
        assertEquals(PrivateActivity.class, next());
    }

    @Test
    public void faqQuestionExpandsToAnswer() throws Exception {
        FAQActivity faq = Robolectric.buildActivity(FAQActivity.class).setup().get();
        ExpandableListView list = faq.findViewById(R.id.faq_list_view);
        // Idle lets the list lay out its rows before any children are read.
        shadowOf(Looper.getMainLooper()).idle();
        String[] questions = faq.getResources().getStringArray(R.array.faq_question);
        String[] answers = faq.getResources().getStringArray(R.array.faq_answer);
        // Child index 1 is the second question, because no group is expanded yet.
        assertEquals(questions[1], ((TextView) list.getChildAt(1).findViewById(R.id.faq_textview)).getText().toString());
        // Expanding group 1 puts its answer in the view right after it, at child index 2.
        list.performItemClick(list.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.isGroupExpanded(1));
        assertEquals(answers[1], ((TextView) list.getChildAt(2).findViewById(R.id.faq_textview)).getText().toString());
    }

    @Test
    public void testConnectionShowsFailure() throws Exception {
        AppContext.client = AppContext.client.newBuilder().dns(host -> {
            if (host.equals("127.0.0.1")) {
                return Dns.SYSTEM.lookup(host);
            }
            throw new UnknownHostException(host);
        }).build();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Waits for the startup server list fetch so it does not overlap the check started by the
        // click.
        settle();
        View progress = main.findViewById(R.id.progressBar);
        TextView title = main.findViewById(R.id.tv_check_title);
        // While the check runs, the progress bar shows and the check button hides; both flip back
        // once it fails.
        main.findViewById(R.id.btn_layout).performClick();
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tv_check_btn).getVisibility());
        waitUntil(() -> progress.getVisibility() == View.GONE);
        assertEquals("Unavailable: fail to connect www.google.com", title.getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_check_btn).getVisibility());
        controller.destroy();
    }

    @Test
    public void contactUsOpensEmailChooser() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        settle();
        // Drops activities started during setup, so the next one read is the chooser from this
        // click.
        shadowOf(app).clearNextStartedActivities();
        main.findViewById(R.id.tv_feedback_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@feedback.example", mail.getDataString());
        // The mail body must contain the device info, which in turn must carry the app name and
        // version.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(AppContext.getDeviceInfo()));
        assertTrue(AppContext.getDeviceInfo().contains("App: Fast VPN 1\n"));
        controller.destroy();
    }
}
