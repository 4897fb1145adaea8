package com.quamemex.Kernel;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import unnamed.DrawerListener;

/**
 * The navigation drawer of a screen (BasicActivity.getNavigationDrawer()): opens it, and tells a
 * DrawerListener when it has been closed again.
 */
public class NavigationDrawer {
    final DrawerLayout drawerLayout;
    final View drawerView;

    public NavigationDrawer(DrawerLayout drawerLayout, View drawerView) {
        this.drawerLayout = drawerLayout;
        this.drawerView = drawerView;
    }

    public void open() {
        drawerLayout.openDrawer(drawerView);
    }

    public void setListener(final DrawerListener listener) {
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(View view) {
                listener.onDrawerAction();
            }
        });
    }
}
