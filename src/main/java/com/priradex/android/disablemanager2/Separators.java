/*
 * Holds the platform line separator, read once from the system property and used to join process
 * names in list rows.
 */
package com.priradex.android.disablemanager2;

public final class Separators {
    /** System line separator */
    public static final String lineSeparator = System.getProperty("line.separator");
}
