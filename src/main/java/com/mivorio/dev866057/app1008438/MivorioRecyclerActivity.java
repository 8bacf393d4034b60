/*
 * initActivity runs right after the base onCreate applies the theme. The content, title and banner
 * therefore exist before a subclass's own onCreate code goes on.
 */
package com.mivorio.dev866057.app1008438;

import android.os.Bundle;

/**
 * The base of the screens that list their content, such as the dashboards. It sets up the screen
 * as it is created, so a subclass finds its views (the content ad layout among them) in onCreate.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity();
    }
}
