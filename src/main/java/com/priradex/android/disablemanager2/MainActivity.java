/*
 * Launcher activity that installs a ViewPager with a SectionsPagerAdapter. It also acts as the
 * lists' multi-choice listener: it keeps a running count of checked rows and shows that count as
 * the action mode's title.
 */
package com.priradex.android.disablemanager2;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AbsListView;

/**
 * Shows one tab per filter type, and counts the apps checked in a tab's multi-choice mode.
 */
public final class MainActivity extends FragmentActivity implements AbsListView.MultiChoiceModeListener {
    /** apps checked in the current multi-choice mode */
    private int checkedCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        final ViewPager viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(new SectionsPagerAdapter(this, getSupportFragmentManager()));
    }

    @Override
    public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
        // Each check adds one and each uncheck removes one. For example, checking rows 0 and 2
        // gives 2, shown through the checked_count format.
        checkedCount += checked ? 1 : -1;
        mode.setTitle(getString(R.string.checked_count, checkedCount));
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // The count is reset here because the field outlives the previous mode. Returning true
        // lets the mode start.
        checkedCount = 0;
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
    }
}
