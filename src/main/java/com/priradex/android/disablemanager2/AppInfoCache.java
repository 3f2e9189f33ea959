/*
 * Process-wide cache of the app list. requestApps either answers at once from the published list
 * or queues the listener, and all of this happens under one lock. Only the first queued listener
 * starts an AppListLoader. getPackageGroups builds a map from package name to process names out of
 * the currently running processes.
 */
package com.priradex.android.disablemanager2;

import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the loaded app list for the whole process. The first request starts one AppListLoader,
 * later requests wait for it or get the cached list.
 */
public final class AppInfoCache {
    private static final AppInfoCache instance = new AppInfoCache();
    /**
     * Guards apps and listeners together, so a request sees either the published list or a queue
     * it can join.
     */
    final Object lock = new Object();
    /** the loaded apps, or null until the loader publishes them */
    List<AppEntry> apps;
    /** listeners waiting for the running loader */
    final List<AppListListener> listeners = new ArrayList<>();

    public static AppInfoCache getInstance() {
        return instance;
    }

    public void requestApps(Context context, AppListListener listener) {
        synchronized (lock) {
            if (apps != null) {
                listener.onAppsLoaded(apps);
                return;
            }
            listeners.add(listener);
            // Only the listener that made the queue non-empty starts a loader. Later listeners
            // just join the queue, so concurrent requests share one load.
            if (listeners.size() == 1) {
                new AppListLoader(this).execute(context);
            }
        }
    }

    /**
     * @return package name to the names of its running processes
     */
    Map<String, List<String>> getPackageGroups(Context context) {
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        final Map<String, List<String>> groups = new HashMap<>();
        final List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        // getRunningAppProcesses can return null. In that case the map comes back empty.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // A process can host several packages, so its name is added under each one. For
                // example, process "a:sync" with pkgList {a} yields a -> [a:sync].
                for (String packageName : process.pkgList) {
                    List<String> names = groups.get(packageName);
                    if (names == null) {
                        names = new ArrayList<>();
                        groups.put(packageName, names);
                    }
                    names.add(process.processName);
                }
            }
        }
        return groups;
    }
}
