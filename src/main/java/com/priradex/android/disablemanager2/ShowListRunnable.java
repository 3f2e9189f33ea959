/*
 * Calls showList on the fragment; posted with a delay so that showList can retry until the
 * fragment's view exists.
 */
package com.priradex.android.disablemanager2;

final class ShowListRunnable implements Runnable {
    final AppListFragment fragment;

    ShowListRunnable(AppListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showList();
    }
}
