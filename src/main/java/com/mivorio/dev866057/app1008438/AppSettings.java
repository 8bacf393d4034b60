/*
 * Two helpers for screens: the theme id, which ignores its context and is always AppTheme, and Up
 * handling from the options menu.
 */
package com.mivorio.dev866057.app1008438;

import android.app.Activity;
import android.content.Context;
import android.view.MenuItem;

public final class AppSettings {
    private AppSettings() {
    }

    /**
     * Up goes back by finishing the screen; any other item is left to the caller.
     */
    public static boolean handleOptionsItem(Activity activity, MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            activity.finish();
            // True tells the caller the item is handled; false lets its own menu code go on.
            return true;
        }
        return false;
    }

    public static int getThemeId(Context context) {
        return R.style.AppTheme;
    }
}
