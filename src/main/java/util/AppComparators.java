/*
 * Shared, stateless comparator that sorts app entries by title, case-insensitively.
 */
package util;

import com.priradex.android.disablemanager2.AppEntry;

import java.util.Comparator;

/**
 * Orders for the app list.
 */
public final class AppComparators {
    private static final Comparator<AppEntry> BY_NAME = new ByName();

    private AppComparators() {
    }

    /**
     * @return by title, ignoring case
     */
    public static Comparator<AppEntry> byName() {
        return BY_NAME;
    }

    private static final class ByName implements Comparator<AppEntry> {
        @Override
        public int compare(AppEntry a, AppEntry b) {
            // Characters are compared after case folding, so "beta" sorts before "Delta". Both
            // titles must be non-null.
            return a.title.compareToIgnoreCase(b.title);
        }
    }
}
