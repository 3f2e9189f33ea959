/*
 * Install query that snapshots the installed package names once, at construction. isInstalled is a
 * set lookup by package name, so later installs or removals go unseen.
 */
package compat;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.util.HashSet;
import java.util.Set;

/**
 * Answers from the apps listed without uninstalled packages, taken once.
 */
public class LegacyAppsQuery implements InstalledAppsQuery {
    private final Set<String> installed = new HashSet<>();

    public LegacyAppsQuery(Context context) {
        // Flags 0 leave uninstalled packages out of the snapshot.
        for (ApplicationInfo app : context.getPackageManager().getInstalledApplications(0)) {
            installed.add(app.packageName);
        }
    }

    @Override
    public boolean isInstalled(ApplicationInfo app) {
        return installed.contains(app.packageName);
    }
}
