/*
 * Base activity for dashboard screens that sets up the action bar's up arrow, an optional content
 * ad and the options menu. In onCreate, subclasses either hide the up arrow or, when they keep it,
 * the activity finds its own position in the list from getActivityClasses; an ad is then loaded
 * when the subclass enables it. The options menu inflates the dashboard menu and appends a share
 * item. Selecting share launches the share intent, and other items go to AppSettings before the
 * default handling.
 */
package com.mivorio.dev866057.app1008438;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * The base class for the dashboard activities. Provides the default
 * options menu with a share item.
 */
abstract public class DashboardActivity extends MivorioRecyclerActivity {
    private ImageView imageView;
    /**
     * Position of this activity's class in getActivityClasses(); it stays -1 until onCreate finds
     * a match, and stays -1 if no entry matches.
     */
    int matchedIndex = -1;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (shouldDisableHomeUp()) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null)
                actionBar.setDisplayHomeAsUpEnabled(false);
        } else {
            // Computed at most once per instance. An entry matches when the package name plus "."
            // plus the entry equals the runtime class name, so with package name p the entry
            // "Main" matches class p.Main.
            if (matchedIndex == -1) {
                String[] classNames = getActivityClasses();
                String currentClassName = getClass().getName();
                String qualifier = getPackageName() + ".";
                for (int i = 0, size = classNames.length; i < size; ++i) {
                    if (currentClassName.equals(qualifier + classNames[i])) {
                        matchedIndex = i;
                        break;
                    }
                }
            }
        }

        // The ad container is looked up by id in the current content view, so the subclass's
        // layout is expected to provide contentAdLayout.
        if (this.isContentAdEnabled()) {
            LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
            AdHelper.loadContentAd(this, contentAdLayout);
        }
        AdHelper.onActivityCreated();
    }

    abstract protected boolean shouldDisableHomeUp();

    protected abstract boolean isContentAdEnabled();

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        if (menuInflater != null) {
            menuInflater.inflate(R.menu.dashboard_options_menu, menu);
        }

        // Added in code after inflation, so share comes after the inflated items; it always shows
        // in the action bar with the share icon.
        MenuItem menuItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
        if (menuItem != null) {
            menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            menuItem.setIcon(R.drawable.ic_share_black_24dp);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the image and background drawables, so the view no longer holds them once the
        // activity is destroyed.
        if (imageView != null) {
            imageView.setImageDrawable(null);
            //noinspection deprecation
            imageView.setBackgroundDrawable(null);
            imageView = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.share) {
            Intent intent = FeatureFlags.createShareIntent(this);
            startActivity(intent);
            return true;
        }
        // Items that AppSettings does not claim fall through to the superclass, and its result is
        // returned.
        if (!AppSettings.handleOptionsItem(this, item))
            return super.onOptionsItemSelected(item);
        return true;
    }
}
