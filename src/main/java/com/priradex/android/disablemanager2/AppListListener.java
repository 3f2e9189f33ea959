/*
 * Callback through which the app cache hands over the loaded list.
 */
package com.priradex.android.disablemanager2;

import java.util.List;

/**
 * Receives the loaded app list, on the loader's thread or the requesting one.
 */
public interface AppListListener {
    void onAppsLoaded(List<AppEntry> apps);
}
