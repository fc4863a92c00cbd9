// Stand-in for the SlidingMenu library's SlidingFragmentActivity (obfuscated member names), on
// support-v4's FragmentActivity; only the members the tree uses. The menu takes the behind view
// when the activity is created and wraps the content once the activity's onCreate has set it.
package com.jalnevo.slidingmenu.lib.app;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.jalnevo.slidingmenu.lib.SlidingMenu;

public class SlidingFragmentActivity extends FragmentActivity {

    private SlidingMenu menu;
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        menu = new SlidingMenu(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // This attaches even when no menu view was set, where the library throws
        // IllegalStateException.
        menu.attachTo((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content));
    }

    public void setBehindContentView(View view) {
        menu.setMenu(view);
    }

    /** The sliding menu. */
    public SlidingMenu aN() {
        return menu;
    }

    public Handler getHandler() {
        return handler;
    }

    /** Views of the menu count too, before the menu is in the window. */
    @Override
    public <T extends View> T findViewById(int id) {
        T view = super.findViewById(id);
        return view != null || menu == null ? view : (T) menu.findViewById(id);
    }
}
