/*
 * Supplies list rows from a filtered list of app entries. It keeps two lists: apps holds every
 * loaded entry and filteredApps holds what the list shows. applyFilter hands the filter type's
 * name to AppListFilter, which rebuilds filteredApps from apps and notifies this adapter. Rows are
 * recycled through a ViewHolder kept as the row view's tag. Icons are either loaded asynchronously
 * by IconLoader or applied from the entry's cached reference. Other classes in the package replace
 * or edit both lists directly.
 */
package com.priradex.android.disablemanager2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.Collections;
import java.util.List;

import util.PackageUtils;

public final class AppListAdapter extends BaseAdapter implements Filterable {
    final FilterType filterType;
    private final PackageManager packageManager;
    private final int iconSize;
    private LayoutInflater inflater;
    /**
     * インストール済みアプリ（Filter未適用）
     */
    List<AppEntry> apps = Collections.emptyList();
    /**
     * フィルタ適用後のアプリ
     */
    List<AppEntry> filteredApps = Collections.emptyList();
    /**
     * The filter keeps a reference to this adapter and writes its result back into filteredApps.
     */
    private AppListFilter filter = new AppListFilter(this);

    public AppListAdapter(Context context, FilterType filterType) {
        inflater = LayoutInflater.from(context);
        this.filterType = filterType;
        packageManager = context.getPackageManager();
        iconSize = PackageUtils.getIconSize(context);
    }

    /**
     * Filter.filter runs performFiltering on a worker thread and publishResults later on the
     * calling thread; the enum name is parsed back with valueOf there.
     */
    public void applyFilter() {
        // runs in main thread
        filter.filter(filterType.name());
    }

    @Override
    public int getCount() {
        return filteredApps.size();
    }

    @Override
    public Object getItem(int position) {
        return filteredApps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever filtering reorders or drops rows.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder h;
        if (convertView == null) {
            // Inflated without a parent, which is why the lint warning is suppressed.
            convertView = inflater.inflate(R.layout.app_list_row, null);

            // Integer math keeps the row at least 7/4 of the icon size, e.g. iconSize 48 gives
            // 48*7/4 = 84.
            convertView.setMinimumHeight(iconSize * 7 / 4);

            h = new ViewHolder();
            h.title = convertView.findViewById(R.id.list_title);
            // A fresh object in the title's plain tag is this row's lock, set once when the row is
            // created, so a recycled row keeps the same lock.
            h.title.setTag(new Object());
            h.process = convertView.findViewById(R.id.list_process);
            h.packageName = convertView.findViewById(R.id.list_package_name);
            h.disabled = convertView.findViewById(R.id.list_disabled);
            convertView.setTag(h);
        } else {
            // reuse view held by ViewHolder
            h = (ViewHolder) convertView.getTag();
        }


        // set values
        AppEntry entry = filteredApps.get(position);
        // All updates to this row's views happen while holding the row's lock object.
        synchronized (h.title.getTag()) {
            h.title.setText(entry.title);
            // Stored under a keyed tag so it does not replace the lock object held in the plain
            // tag.
            h.title.setTag(R.id.tag_package_name, entry.packageName);
            // The icon reference can exist while its referent has been cleared, so both cases
            // trigger a reload.
            if (entry.icon == null || entry.icon.get() == null) {
                // icon is not loaded
                new IconLoader(entry.packageName, packageManager, iconSize, h.title).execute(entry);
            } else {
                // load icon from cache
                IconLoader.applyIcon(h.title, entry.icon.get(), iconSize);
            }

            // A null process list hides the process line entirely.
            if (entry.processes == null) {
                h.process.setVisibility(View.GONE);
            } else {
                final StringBuilder processString = new StringBuilder();
                for (String process : entry.processes) {
                    processString.append(process).append(Separators.lineSeparator);
                }
                // Cuts the final character, removing a one-character trailing separator, e.g.
                // "a\nb\n" becomes "a\nb".
                processString.setLength(processString.length() - 1);
                h.process.setText(processString.toString());
                h.process.setVisibility(View.VISIBLE);
            }

            // Installed entries hide the label; only entries not installed show it.
            if (entry.installed) {
                h.disabled.setVisibility(View.GONE);
            } else {
                h.disabled.setText(R.string.not_installed);
                h.disabled.setVisibility(View.VISIBLE);
            }

            h.packageName.setText(entry.packageName);

            return convertView;
        }
    }

    @Override
    public Filter getFilter() {
        return filter;
    }
}
