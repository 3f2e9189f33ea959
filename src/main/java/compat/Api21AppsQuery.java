/*
 * Install query for API 21 that inherits the flag-based check unchanged.
 */
package compat;

import android.content.Context;

public final class Api21AppsQuery extends Api17AppsQuery {
    public Api21AppsQuery(Context context) {
        super(context);
    }
}
