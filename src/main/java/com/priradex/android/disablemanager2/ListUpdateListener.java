/*
 * Relays a loaded app list from the loader's background thread to the Handler's thread by posting
 * a ListUpdateRunnable. The runnable reaches this listener's fragment and adapter through it.
 */
package com.priradex.android.disablemanager2;

import android.os.Handler;

import java.util.List;

final class ListUpdateListener implements AppListListener {
    final AppListFragment fragment;
    final Handler handler;
    final AppListAdapter adapter;

    ListUpdateListener(AppListFragment fragment, Handler handler, AppListAdapter adapter) {
        this.fragment = fragment;
        this.handler = handler;
        this.adapter = adapter;
    }

    @Override
    public void onAppsLoaded(List<AppEntry> apps) {
        handler.post(new ListUpdateRunnable(this, apps));
    }
}
