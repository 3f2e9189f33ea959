/*
 * Rebuilds the adapter's visible list by keeping the entries of adapter.apps that the FilterType
 * named by the constraint matches. It then publishes that list back to the adapter and notifies
 * it.
 */
package com.priradex.android.disablemanager2;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

final class AppListFilter extends Filter {
    final AppListAdapter adapter;

    AppListFilter(AppListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        // The constraint must be an exact FilterType name, as applyFilter passes; any other text
        // makes valueOf throw.
        FilterType filterType = FilterType.valueOf(constraint.toString());

        FilterResults results = new FilterResults();
        List<AppEntry> apps = adapter.apps;
        // Sized to the full list, the most entries that can pass.
        List<AppEntry> filtered = new ArrayList<>(apps.size());
        for (AppEntry entry : apps) {
            if (filterType.matches(entry))
                filtered.add(entry);
        }
        results.values = filtered;
        results.count = filtered.size();
        return results;
    }

    @Override
    protected void publishResults(CharSequence filter, FilterResults results) {
        // The cast holds because performFiltering always stores an ArrayList.
        adapter.filteredApps = (ArrayList<AppEntry>) results.values;
        adapter.notifyDataSetChanged();
    }
}
