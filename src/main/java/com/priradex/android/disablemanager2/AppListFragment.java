/*
 * Shows the app list for one filter type. newInstance stores the type's name in the arguments.
 * onViewCreated builds an AppListAdapter for that type and asks AppInfoCache for the apps through
 * a ListUpdateListener, which later fills the adapter and calls showList to swap the progress bar
 * for the list. Tapping a row opens the system app details screen and remembers the entry. On the
 * next onResume the fragment re-checks that package, removes the entry if the package is gone or
 * refreshes its enabled flag, and re-runs the filter.
 */
package com.priradex.android.disablemanager2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import util.PackageUtils;

public final class AppListFragment extends ListFragment {
    /** last selected app */
    private AppEntry selectedApp;

    public static AppListFragment newInstance(FilterType filterType) {
        final AppListFragment fragment = new AppListFragment();
        final Bundle args = new Bundle();
        // The key must match the one read back in onViewCreated.
        args.putString("filter_type", filterType.name());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return View.inflate(getActivity().getApplicationContext(), R.layout.fragment_application_list,
                null);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final ListView listView = getListView();
        listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
        // The hosting activity must implement MultiChoiceModeListener, or this cast throws.
        listView.setMultiChoiceModeListener((AbsListView.MultiChoiceModeListener) getActivity());

        final Context context = getActivity().getApplicationContext();
        FilterType filterType = FilterType.valueOf(getArguments().getString("filter_type"));
        // Create an empty adapter we will use to display the loaded data.
        AppListAdapter adapter = new AppListAdapter(context, filterType);
        setListAdapter(adapter);

        // request to load apps
        final Handler handler = new Handler();
        final AppInfoCache appInfoCache = AppInfoCache.getInstance();
        // The Handler is created here on the main thread, so the listener can post results back to
        // it from the loader's thread.
        final AppListListener listener = new ListUpdateListener(this, handler, adapter);
        appInfoCache.requestApps(context, listener);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        AppEntry appEntry = (AppEntry) getListAdapter().getItem(position);
        // Keeps the text before the first colon, e.g. "com.example:extra" gives "com.example";
        // without a colon the whole name is used.
        String packageName = appEntry.packageName.split(":")[0];
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + packageName));
        // show application info
        this.selectedApp = appEntry;
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        /*
         * check app status after show application details
         */
        if (this.selectedApp != null) {
            final AppListAdapter appListAdapter = (AppListAdapter) getListAdapter();
            final String packageName = this.selectedApp.packageName.split(":")[0];
            final PackageInfo pi = PackageUtils.getPackageInfo(getActivity().getPackageManager(),
                    packageName);
            // No package info is taken to mean the app is gone, so the entry is removed from both
            // lists.
            if (pi == null) {
                // maybe deleted
                appListAdapter.apps.remove(selectedApp);
                appListAdapter.filteredApps.remove(selectedApp);
            } else {
                // update selected app
                this.selectedApp.enabled = pi.applicationInfo.enabled;
            }
            // notify changes to filtered apps
            appListAdapter.applyFilter();
            // reset selected app
            this.selectedApp = null;
        }
    }

    public void showList() {
        // progressBarをListViewに置き換える
        View view = getView();
        if (view != null) {
            view.findViewById(R.id.progressBar).setVisibility(View.GONE);
            getListView().setVisibility(View.VISIBLE);
        } else {
            // view not created yet, retry later
            new Handler().postDelayed(new ShowListRunnable(this), 3000L);
        }
    }


}
