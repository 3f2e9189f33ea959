/*
 * Common contract for the version-specific ways of judging an app installed.
 */
package compat;

import android.content.pm.ApplicationInfo;

/**
 * Tells whether an app is installed for this user.
 */
public interface InstalledAppsQuery {
    boolean isInstalled(ApplicationInfo app);
}
