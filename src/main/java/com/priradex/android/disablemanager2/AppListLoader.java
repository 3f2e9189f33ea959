/*
 * Builds the list of app entries in the background and delivers it to the AppInfoCache that
 * started the task. The cache is held weakly, so the task does nothing if the cache has been
 * collected. Installed applications are read, disabled ones are kept only when the user disabled
 * them, and each entry is given its sorted process names. Entries are then sorted by name. Under
 * cache.lock the list is stored, each waiting listener is called on this background thread, and
 * the listener list is cleared, so each waiting request is answered once.
 */
package com.priradex.android.disablemanager2;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import compat.Api14AppsQuery;
import compat.Api17AppsQuery;
import compat.Api21AppsQuery;
import compat.InstalledAppsQuery;
import compat.LegacyAppsQuery;
import util.AppComparators;
import util.FieldAccessor;
import util.PackageUtils;

final class AppListLoader extends AsyncTask<Context, Void, Void> {
    private WeakReference<AppInfoCache> cacheRef;

    public AppListLoader(AppInfoCache appInfoCache) {
        this.cacheRef = new WeakReference<>(appInfoCache);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    protected Void doInBackground(Context... contexts) {
        final AppInfoCache cache = cacheRef.get();
        if (cache != null) {
            // Only the first context passed to execute is used.
            final Context context = contexts[0];
            final Map<String, List<String>> packageGroups = cache.getPackageGroups(context);
            final int queryFlags = PackageUtils.getQueryFlags();
            // Reads the enabledSetting field of ApplicationInfo through FieldAccessor, used below
            // to tell a user disable from other disable states.
            final FieldAccessor enabledSettingAccessor = new FieldAccessor(ApplicationInfo.class, "enabledSetting");
            final InstalledAppsQuery installedAppsQuery;
            // Picks the query by API level, newest first: 21 and up, then 17, then 14, else the
            // legacy query.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                installedAppsQuery = new Api21AppsQuery(context);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                installedAppsQuery = new Api17AppsQuery(context);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                installedAppsQuery = new Api14AppsQuery(context);
            } else {
                installedAppsQuery = new LegacyAppsQuery(context);
            }
            final PackageManager packageManager = context.getPackageManager();
            final List<ApplicationInfo> apps = packageManager.getInstalledApplications(queryFlags);
            final List<AppEntry> entries = new ArrayList<>(apps.size());
            for (final ApplicationInfo app : apps) {
                // only disabled apps that the user disabled are listed
                if (!app.enabled
                        && enabledSettingAccessor.get(app) != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER) {
                    continue;
                }
                AppEntry entry = new AppEntry(packageManager, installedAppsQuery, app);
                List<String> processes = packageGroups.get(app.packageName);
                if (processes != null) {
                    // Sorts the map's own list in place; the entry then shares that same list.
                    Collections.sort(processes);
                    entry.processes = processes;
                }
                entries.add(entry);
            }
            Collections.sort(entries, AppComparators.byName());
            // Storing, notifying and clearing under one lock means each listener present here
            // receives exactly this list once.
            synchronized (cache.lock) {
                cache.apps = entries;
                for (final AppListListener listener : cache.listeners) {
                    listener.onAppsLoaded(entries);
                }
                cache.listeners.clear();
            }
        }
        return null;
    }
}
