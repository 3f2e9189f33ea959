/*
 * Install query for API 14 that reuses the legacy package-list lookup unchanged.
 */
package compat;

import android.content.Context;

public final class Api14AppsQuery extends LegacyAppsQuery {
    public Api14AppsQuery(Context context) {
        super(context);
    }
}
