/*
 * Bottom navigation listener that stores its target and kind. It hands every selected item to a
 * new FilterHolder of kind 18, built around this listener, so that switch can reach target.
 */
package app.compat;

import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.dispatch.FilterHolder;

/**
 * Kind 1: DashboardActivity's bottom navigation listener (target is the activity); the item switch
 * is FilterHolder kind 18.
 */
public final class DelegatingRunnable implements BottomNavigationView.OnNavigationItemSelectedListener {

    public final Object target;
    public final int kind;

    public DelegatingRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // The returned flag decides whether the navigation view shows the item as selected.
        return new FilterHolder(this, 18).m(null, item);
    }
}
