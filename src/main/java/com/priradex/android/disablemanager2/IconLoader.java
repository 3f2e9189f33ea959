/*
 * Background task that looks up a package's icon, falling back to the default activity icon, and
 * stores it softly in the AppEntry passed to execute. Back on the main thread, it sets the icon as
 * the title's left drawable. It does so only if the view's package tag still names the same
 * package, since a recycled row may now show another app.
 */
package com.priradex.android.disablemanager2;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.TextView;

import java.lang.ref.SoftReference;

import util.PackageUtils;

/**
 * Loads an app's icon off the main thread, caches it in the entry and shows it in the row's title
 * while the row still shows that package.
 */
final class IconLoader extends AsyncTask<AppEntry, Void, Drawable> {
    private final String packageName;
    private final PackageManager packageManager;
    private final int iconSize;
    private final TextView title;

    IconLoader(String packageName, PackageManager packageManager, int iconSize, TextView title) {
        this.packageName = packageName;
        this.packageManager = packageManager;
        this.iconSize = iconSize;
        this.title = title;
    }

    @Override
    protected Drawable doInBackground(AppEntry... entries) {
        // A package removed since the list was loaded gets the default icon.
        final PackageInfo info = PackageUtils.getPackageInfo(packageManager, packageName);
        final Drawable icon = info == null ? packageManager.getDefaultActivityIcon()
                : info.applicationInfo.loadIcon(packageManager);
        // Only the first entry passed to execute receives the icon.
        entries[0].icon = new SoftReference<>(icon);
        return icon;
    }

    @Override
    protected void onPostExecute(Drawable icon) {
        // Synchronizes on the view's default tag, which must be set before execute, or this throws
        // NullPointerException.
        synchronized (title.getTag()) {
            if (packageName.equals(title.getTag(R.id.tag_package_name))) {
                applyIcon(title, icon, iconSize);
            }
        }
    }

    static void applyIcon(TextView title, Drawable icon, int size) {
        // Without bounds, setCompoundDrawables draws nothing, so the icon is sized to a square of
        // size pixels.
        icon.setBounds(0, 0, size, size);
        title.setCompoundDrawables(icon, null, null, null);
    }
}
