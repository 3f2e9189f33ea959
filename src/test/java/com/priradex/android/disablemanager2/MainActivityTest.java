/*
 * Launches the activity through the package's launch intent. It checks for a two-page pager whose
 * tab strip shows the titles Enabled and Disabled, in FilterType order.
 */
package com.priradex.android.disablemanager2;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /** The manifest's launcher activity opens a pager with one titled tab per filter type. */
    @Test
    public void startShowsTwoTitledTabs() {
        final Context context = RuntimeEnvironment.getApplication();
        final Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        final ViewPager pager = activity.findViewById(R.id.pager);
        // The strip is the pager's first child. Its text views hold the previous, current and next
        // page titles, so on page 0, children 1 and 2 are the first and second tabs.
        final PagerTabStrip strip = (PagerTabStrip) pager.getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Enabled", ((TextView) strip.getChildAt(1)).getText().toString());
        assertEquals("Disabled", ((TextView) strip.getChildAt(2)).getText().toString());
    }
}
