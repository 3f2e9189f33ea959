/*
 * Static helpers for package manager lookups. They provide the platform icon size, a flag set that
 * keeps uninstalled and disabled entries visible, and a package info lookup that turns a missing
 * package into null rather than an exception.
 */
package util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Package manager queries that include uninstalled and disabled apps.
 */
public final class PackageUtils {
    private PackageUtils() {
    }

    /**
     * @return the platform's app icon size in px
     */
    public static int getIconSize(Context context) {
        return context.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);
    }

    public static int getQueryFlags() {
        // Together these flags still resolve packages uninstalled with their data kept and apps
        // with disabled components, so such apps are not dropped.
        return PackageManager.GET_UNINSTALLED_PACKAGES | PackageManager.GET_DISABLED_COMPONENTS
                | PackageManager.GET_DISABLED_UNTIL_USED_COMPONENTS;
    }

    /**
     * @return the package's info, or null when the package is gone
     */
    public static PackageInfo getPackageInfo(PackageManager packageManager, String packageName) {
        try {
            return packageManager.getPackageInfo(packageName, getQueryFlags());
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
