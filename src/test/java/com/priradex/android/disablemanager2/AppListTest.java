/*
 * Robolectric tests that drive MainActivity against a shadow package manager. setUp clears the
 * shared AppInfoCache, installs five packages (one of them then deleted, two with enabled false),
 * fakes one running process and starts the activity. Each test polls until the rows render. The
 * tests then check row contents, the details tap, refresh on resume, multi-choice counting, the
 * cache's answer to a second request and the legacy install query.
 */
package com.priradex.android.disablemanager2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ActionMode;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import compat.InstalledAppsQuery;
import compat.LegacyAppsQuery;
import util.PackageUtils;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppListTest {
    private ShadowPackageManager packages;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        // the singleton outlives each test, and another test class may have left listeners
        AppInfoCache.getInstance().apps = null;
        AppInfoCache.getInstance().listeners.clear();
        final Context context = RuntimeEnvironment.getApplication();
        packages = shadowOf(context.getPackageManager());
        install("org.example.running", "Beta", true, PackageManager.COMPONENT_ENABLED_STATE_DEFAULT);
        install("org.example.other", "Epsilon", true, PackageManager.COMPONENT_ENABLED_STATE_DEFAULT);
        install("org.example.user", "Delta", false, PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER);
        install("org.example.stock", "Gamma", false, PackageManager.COMPONENT_ENABLED_STATE_DEFAULT);
        // Alpha is installed and then deleted, so it stays known as uninstalled. The tests expect
        // it in the Enabled tab titled by its package name and marked not installed.
        install("an.uninstalled.app", "Alpha", true, PackageManager.COMPONENT_ENABLED_STATE_DEFAULT);
        packages.deletePackage("an.uninstalled.app");
        // One process, "org.example.running:sync", belongs to Beta's package, so only Beta's row
        // is expected to show a process.
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(
                Collections.singletonList(new ActivityManager.RunningAppProcessInfo(
                        "org.example.running:sync", 1, new String[] {"org.example.running"})));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private void install(String packageName, String label, boolean enabled, int enabledSetting) {
        final PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.enabled = enabled;
        // enabledSetting is written reflectively. It is separate from the enabled flag, and setUp
        // varies both.
        ReflectionHelpers.setField(info.applicationInfo, "enabledSetting", enabledSetting);
        packages.installPackage(info);
    }

    private ListView list(FilterType filterType) {
        final SectionsPagerAdapter pager = (SectionsPagerAdapter) ((ViewPager) activity.findViewById(R.id.pager)).getAdapter();
        // The adapter keeps each tab's fragment behind a reference keyed by filter type. A cleared
        // reference would throw NullPointerException here.
        return ((AppListFragment) pager.fragments.get(filterType).get()).getListView();
    }

    /** Idles the main looper while loader, filter and icon threads run, until the rows show with icons. */
    private static ListView rows(ListView list, int count) throws InterruptedException {
        // Up to 500 rounds of 10 ms give background work about five seconds. Each round runs
        // posted main-thread work and lays the list out at 480x1600 so rows get created.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 1600);
            // Ready means the list is visible with exactly count rows, and the last row's title
            // already has its left icon.
            if (list.getVisibility() == View.VISIBLE && list.getChildCount() == count
                    && title(list, count - 1).getCompoundDrawables()[0] != null) {
                break;
            }
            Thread.sleep(10);
        }
        // A timeout ends the loop without failing, so this assertion reports the mismatch.
        assertEquals(count, list.getChildCount());
        return list;
    }

    private static TextView title(ListView list, int row) {
        return list.getChildAt(row).findViewById(R.id.list_title);
    }

    private static String text(ListView list, int row, int id) {
        final TextView view = list.getChildAt(row).findViewById(id);
        // Hidden views read as null, so an expected null means that field is not shown.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    /** Each tab lists its apps by name, with icon, processes and install state. */
    @Test
    public void tabsShowLoadedApps() throws InterruptedException {
        final ListView enabled = rows(list(FilterType.ENABLED), 4);
        // Row 0 comes first because "an..." precedes "Beta" ignoring case. Its title is the
        // package name, not the label Alpha.
        assertEquals("an.uninstalled.app", text(enabled, 0, R.id.list_title));
        assertEquals("an.uninstalled.app", text(enabled, 0, R.id.list_package_name));
        assertEquals("not installed", text(enabled, 0, R.id.list_disabled));
        assertEquals(null, text(enabled, 0, R.id.list_process));
        assertEquals("Beta", text(enabled, 1, R.id.list_title));
        assertEquals("org.example.running:sync", text(enabled, 1, R.id.list_process));
        assertEquals(null, text(enabled, 1, R.id.list_disabled));
        assertEquals("Epsilon", text(enabled, 2, R.id.list_title));
        // The enabled rows are Alpha, Beta, Epsilon and Installed apps. Delta and Gamma are absent
        // because their enabled flag is false.
        assertEquals("Installed apps", text(enabled, 3, R.id.list_title));
        for (int row = 0; row < 4; row++) {
            assertNotNull(title(enabled, row).getCompoundDrawables()[0]);
        }
        // Only the user-disabled package is listed. Gamma, disabled with the default setting,
        // appears in neither tab.
        final ListView disabled = rows(list(FilterType.DISABLED), 1);
        assertEquals("org.example.user", text(disabled, 0, R.id.list_package_name));
    }

    /** A tap opens the app's system details screen. */
    @Test
    public void tapOpensDetails() throws InterruptedException {
        final ListView enabled = rows(list(FilterType.ENABLED), 4);
        // Row 1 is Beta, so the details intent carries its package URI.
        enabled.performItemClick(enabled.getChildAt(1), 1, 1);
        final Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", details.getAction());
        assertEquals("package:org.example.running", details.getDataString());
    }

    /** Coming back, a removed app goes, and one disabled there leaves the Enabled tab. */
    @Test
    public void returnRefreshesTab() throws InterruptedException {
        final ListView enabled = rows(list(FilterType.ENABLED), 4);
        enabled.performItemClick(enabled.getChildAt(1), 1, 1);
        // After the package is removed, pausing and resuming must reload the tab: 4 rows become 3
        // and Epsilon moves up to row 1.
        packages.removePackage("org.example.running");
        controller.pause().resume();
        assertEquals("Epsilon", text(rows(enabled, 3), 1, R.id.list_title));

        enabled.performItemClick(enabled.getChildAt(1), 1, 1);
        // The enabled flag is flipped on the stored info itself. After resume, Epsilon leaves: 3
        // rows become 2, with Installed apps at row 1.
        packages.getInternalMutablePackageInfo("org.example.other").applicationInfo.enabled = false;
        controller.pause().resume();
        assertEquals("Installed apps", text(rows(enabled, 2), 1, R.id.list_title));
    }

    /** A long press starts the multi-choice mode, whose title counts the checked apps. */
    @Test
    public void longPressSelectsSeveral() throws InterruptedException {
        final ListView enabled = rows(list(FilterType.ENABLED), 4);
        // performLongPress is not public, so it is invoked reflectively with row 0's view,
        // position 0 and id 0.
        ReflectionHelpers.callInstanceMethod(enabled, "performLongPress",
                ClassParameter.from(View.class, enabled.getChildAt(0)), ClassParameter.from(int.class, 0),
                ClassParameter.from(long.class, 0L));
        // The list's private action mode is read to see the title the activity set.
        final ActionMode mode = ReflectionHelpers.getField(enabled, "mChoiceActionMode");
        assertEquals("1 selected", mode.getTitle().toString());
        // Inside the mode, a click toggles row 2 instead of opening details. The count rises to 2
        // and no activity starts.
        enabled.performItemClick(enabled.getChildAt(2), 2, 2);
        assertEquals("2 selected", mode.getTitle().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Relaying out rebinds the rows, after which the checked row must show as activated.
        rows(enabled, 4);
        assertTrue(enabled.getChildAt(2).isActivated());
    }

    /** The cache hands a second request the loaded list at once, without loading again. */
    @Test
    public void secondRequestGetsCachedList() throws InterruptedException {
        rows(list(FilterType.ENABLED), 4);
        // With the list already published, requestApps answers synchronously, so the recorder is
        // filled before assertSame checks for the same instance.
        final List<AppEntry> loaded = AppInfoCache.getInstance().apps;
        final Recorder recorder = new Recorder();
        AppInfoCache.getInstance().requestApps(activity, recorder);
        assertSame(loaded, recorder.apps);
    }

    /** Before API 17 the install state comes from the apps listed without uninstalled ones. */
    @Test
    public void legacyQueryLeavesUninstalledOut() throws PackageManager.NameNotFoundException {
        // The uninstalled flags still find the deleted package's info, but the snapshot taken at
        // construction lacks it. The user-disabled package is present in the snapshot.
        final InstalledAppsQuery query = new LegacyAppsQuery(activity);
        final PackageManager packageManager = activity.getPackageManager();
        final int flags = PackageUtils.getQueryFlags();
        assertFalse(query.isInstalled(packageManager.getApplicationInfo("an.uninstalled.app", flags)));
        assertTrue(query.isInstalled(packageManager.getApplicationInfo("org.example.user", flags)));
    }

    /**
     * Captures the list handed to it so the test can compare identity.
     */
    private static final class Recorder implements AppListListener {
        List<AppEntry> apps;

        @Override
        public void onAppsLoaded(List<AppEntry> apps) {
            this.apps = apps;
        }
    }
}
