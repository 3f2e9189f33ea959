/*
 * Install query that reads each app's installed flag directly, so no package list is taken up
 * front. The context argument is ignored.
 */
package compat;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

/**
 * Answers from ApplicationInfo.FLAG_INSTALLED.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public class Api17AppsQuery implements InstalledAppsQuery {
    public Api17AppsQuery(Context context) {
    }

    @Override
    public boolean isInstalled(ApplicationInfo app) {
        return (app.flags & ApplicationInfo.FLAG_INSTALLED) != 0;
    }
}
