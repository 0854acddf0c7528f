package com.quaralia.express.activity.base;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.quaralia.express.R;
import com.quaralia.express.fragments.functionnal.DrawerFragment;

/**
 * Base class of all activities with a menu.
 * This implements already some default behavior for all kinds of MenuBaseActivity.
 */
public abstract class MenuBaseActivity extends BaseActivity implements ActivityKind  {

    private DrawerLayout drawerLayout;

    @Override
    protected void onPause() {
        // Closed before pausing, so the activity comes back with the drawer shut.
        closeDrawer();
        super.onPause();
    }

    /**
     * Finds the drawer layout and puts the fragment for
     * managing the drawer's content in the left drawer.
     */
    protected void setupDrawer() {

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        // Insert the fragment by replacing any existing fragment
        replaceFragment(DrawerFragment.newInstance(getKind()), null, R.id.menu_left_drawer, false);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; otherwise the activity finishes directly, without
        // popping any fragment back stack.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            closeDrawer();
        }
        else {
            finish();
        }
    }

    @Override
    public void toggleDrawer() {

        // A null layout, before setupDrawer, makes toggling do nothing.
        if (drawerLayout != null) {
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
            } else {
                // Close any other open drawers first.
                drawerLayout.closeDrawers();
                drawerLayout.openDrawer(GravityCompat.START);

                // Hide the soft keyboard while the drawer is open.
                View focusView = this.getCurrentFocus();
                // Hides the soft keyboard only when a view holds focus, since the window token
                // comes from that view.
                if (focusView != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
    }

    public void closeDrawer() {
        drawerLayout.closeDrawer(GravityCompat.START);
    }

}
