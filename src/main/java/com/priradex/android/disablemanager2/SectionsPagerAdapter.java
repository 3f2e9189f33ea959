/*
 * Provides one page per FilterType and maps each page position to its type. Fragments are cached
 * weakly per type, so getItem reuses a fragment while it is still reachable and otherwise creates
 * a new AppListFragment. Page titles come from the type's titleRes, resolved through the activity.
 */
package com.priradex.android.disablemanager2;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.lang.ref.WeakReference;
import java.util.EnumMap;
import java.util.Map;

/**
 * A pager adapter that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
public final class SectionsPagerAdapter extends FragmentPagerAdapter {
	final MainActivity activity;
	/**
	 * Weak references let fragments be collected once nothing else holds them; getItem then
	 * recreates them.
	 */
	Map<FilterType, WeakReference<Fragment>> fragments = new EnumMap<>(FilterType.class);

	public SectionsPagerAdapter(MainActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int position) {
		// getItem is called to instantiate the fragment for the given page.
		Fragment fragment;

		FilterType filterType = FilterType.fromIndex(position);
		WeakReference<Fragment> ref = fragments.get(filterType);
		if (ref == null || ref.get() == null) {
			fragment = AppListFragment.newInstance(filterType);
			fragments.put(filterType, new WeakReference<>(fragment));
		} else {
			fragment = ref.get();
		}
		return fragment;
	}

	@Override
	public int getCount() {
		// One page for each FilterType constant.
		return FilterType.values().length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// The title uses values()[position] while getItem uses fromIndex, so both must map a
		// position to the same type.
		FilterType filterType = FilterType.values()[position];
		return activity.getString(filterType.titleRes);
	}
}
