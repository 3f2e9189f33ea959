/*
 * Holds one app's row data. The constructor takes the label, package, install state and enabled
 * flag from an ApplicationInfo once. Other code fills in the icon and the process list later.
 */
package com.priradex.android.disablemanager2;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.lang.ref.Reference;
import java.util.List;

import compat.InstalledAppsQuery;

/**
 * One listed app. The icon is loaded later by IconLoader and may be collected.
 */
public final class AppEntry {
    public final String title;
    final String packageName;
    /**
     * The constructor leaves this unset, so it stays null until a load stores one. A stored
     * reference can still yield null.
     */
    Reference<Drawable> icon;
    /** names of the app's running processes, or null when none runs */
    List<String> processes;
    final boolean installed;
    boolean enabled;

    AppEntry(PackageManager packageManager, InstalledAppsQuery installedAppsQuery, ApplicationInfo app) {
        title = app.loadLabel(packageManager).toString();
        packageName = app.packageName;
        installed = installedAppsQuery.isInstalled(app);
        enabled = app.enabled;
    }
}
