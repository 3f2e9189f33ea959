/*
 * Tabs of the app list, each selecting entries by their enabled flag. A page index maps to a
 * constant by declaration order.
 */
package com.priradex.android.disablemanager2;

/**
 * The tabs, in page order: each keeps the apps whose enabled state it names.
 */
public enum FilterType {
    ENABLED(R.string.title_enabled, true),
    DISABLED(R.string.title_disabled, false);

    final int titleRes;
    private final boolean enabled;

    FilterType(int titleRes, boolean enabled) {
        this.titleRes = titleRes;
        this.enabled = enabled;
    }

    boolean matches(AppEntry entry) {
        return entry.enabled == enabled;
    }

    static FilterType fromIndex(int index) {
        // The index must be 0 or 1. Any other value throws ArrayIndexOutOfBoundsException.
        return values()[index];
    }
}
