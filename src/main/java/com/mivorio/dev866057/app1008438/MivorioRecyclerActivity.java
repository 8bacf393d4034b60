package com.mivorio.dev866057.app1008438;

/**
 * The base of the screens that list their content, such as the dashboards.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity {
}
