/*
 * Subclasses supply the layout and the title. The rest are defaults that a screen can override: no
 * banner, not a detail screen, no content type, no listed activity classes, and the class's simple
 * name as its name.
 */
package com.mivorio.dev866057.app1008438;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The base of the app's screens. The theme from getThemeStyle() is applied before the content
 * view is set; initActivity() sets the content and the title, and reloads the banner when the
 * screen shows one.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    /**
     * Tells whether a banner is shown for the given ad network; "none" means no banner.
     */
    public static class BannerHelper {
        public boolean isEnabled(Activity activity, String network) {
            // A null network is not equal to "none", so it counts as enabled.
            return !"none".equals(network);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that the window and every view inflated later
        // use it.
        setTheme(getThemeStyle());
        super.onCreate(savedInstanceState);
    }

    protected void initActivity() {
        // Content goes first, so an overriding reloadAds finds the layout already in place.
        setContentLayout();
        setTitle(getTitleText());
        if (shouldShowBanner())
            reloadAds();
    }

    protected abstract void setContentLayout();

    protected abstract String getTitleText();

    /**
     * The app's theme; a detail screen starts from an unpinned detail style.
     */
    protected int getThemeStyle() {
        return isDetailActivity() ? R.style.DetailOverrides_UnpinnedNoImage : AppSettings.getThemeId(this);
    }

    public String[] getActivityClasses() {
        return new String[0];
    }

    protected String getActivityName() {
        return getClass().getSimpleName();
    }

    protected boolean isWallpaperOnly() {
        return false;
    }

    protected boolean isDetailActivity() {
        return false;
    }

    protected String getContentType() {
        return null;
    }

    protected boolean shouldShowBanner() {
        return false;
    }

    public void reloadAds() {
    }
}
