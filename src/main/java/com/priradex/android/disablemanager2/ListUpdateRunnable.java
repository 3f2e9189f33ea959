/*
 * Runs on the Handler's thread. It hands the loaded list to the adapter as both the full and the
 * visible list, re-runs the filter, then reveals the list in the fragment.
 */
package com.priradex.android.disablemanager2;

import java.util.List;

final class ListUpdateRunnable implements Runnable {
    final ListUpdateListener listener;
    final List<AppEntry> apps;


    ListUpdateRunnable(ListUpdateListener listener, List<AppEntry> apps) {
        this.listener = listener;
        this.apps = apps;
    }

    @Override
    public void run() {
        listener.adapter.apps = apps;
        // The visible list starts as the full list; the filter's published result replaces it
        // later.
        listener.adapter.filteredApps = apps;
        listener.adapter.applyFilter();
        listener.fragment.showList();
    }
}
