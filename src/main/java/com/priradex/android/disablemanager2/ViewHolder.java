/*
 * Caches one row's four text views; AppListAdapter stores it as the row's tag so recycled rows
 * skip repeated view lookups.
 */
package com.priradex.android.disablemanager2;

import android.widget.TextView;

final class ViewHolder {
    TextView title;
    TextView packageName;
    TextView process;
    TextView disabled;
}
