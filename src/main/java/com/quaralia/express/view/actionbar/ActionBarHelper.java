/*
 * Builds and runs a screen's header bar in code. It reuses a LinearLayout found under the given
 * id, or creates one at the top of the parent, then appends menu and back buttons, a hidden logo,
 * a title and a hidden search field. Chained setters reveal these parts or change colours. Button
 * taps go through onAction, and a search posts a SearchEvent on the default EventBus.
 */
package com.quaralia.express.view.actionbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaralia.express.R;
import com.quaralia.express.activity.base.ActivityKind;
import com.quaralia.express.util.event.SearchEvent;

import de.greenrobot.event.EventBus;

/**
 * The header bar of a screen: menu (drawer) or back button, logo, title or search field. It uses
 * the bar found under the given id in the parent, or puts one at the top of the parent.
 */
public class ActionBarHelper {

    public enum ToolbarAction {MENU, BACK, CLOSE}

    public interface ToolbarListener {
        void onAction(ToolbarAction action);
    }

    private final Activity activity;
    /**
     * With a null kind, setup shows no menu button, and MENU does nothing unless a listener is
     * set.
     */
    private final ActivityKind kind;
    private final LinearLayout bar;
    private final ImageView menuButton;
    private final ImageView backButton;
    private final ImageView logo;
    private final TextView title;
    private final EditText searchField;
    /**
     * When set, the listener receives every action and the built-in drawer and back handling is
     * skipped.
     */
    private ToolbarListener listener;

    public ActionBarHelper(Activity activity, ActivityKind kind, View parent) {
        this(activity, kind, parent, View.NO_ID);
    }

    public ActionBarHelper(Activity activity, ActivityKind kind, View parent, int barId) {
        this.activity = activity;
        this.kind = kind;
        // The bar is looked up only when both an id and a parent are given; the three-argument
        // constructor passes NO_ID, so it always builds a new bar.
        View found = barId != View.NO_ID && parent != null ? parent.findViewById(barId) : null;
        if (found instanceof LinearLayout) {
            bar = (LinearLayout) found;
        } else {
            bar = new LinearLayout(activity);
            bar.setId(barId);
            bar.setGravity(Gravity.CENTER_VERTICAL);
            bar.setBackgroundColor(activity.getResources().getColor(R.color.corporate_blue));
            // A new bar goes in at index 0 of a ViewGroup parent, above its other children; any
            // other parent leaves it unattached.
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).addView(bar, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        // The parts are appended in the order menu, back, logo, title, search, after any views a
        // found bar already holds.
        menuButton = button(android.R.drawable.ic_menu_sort_by_size, ToolbarAction.MENU);
        backButton = button(android.R.drawable.ic_menu_revert, ToolbarAction.BACK);
        logo = new ImageView(activity);
        logo.setImageResource(R.drawable.app_icon);
        logo.setVisibility(View.GONE);
        bar.addView(logo);
        title = new TextView(activity);
        title.setTextColor(Color.WHITE);
        // Title and search field both have zero width and weight 1, so they share the rest of the
        // bar; showSearchBar hides the title so the field gets all of it.
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        searchField = new EditText(activity);
        searchField.setSingleLine(true);
        searchField.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchField.setVisibility(View.GONE);
        searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action, not only search, posts the text as a non-removal SearchEvent
                // and consumes the action.
                EventBus.getDefault().post(new SearchEvent(v.getText().toString(), false));
                return true;
            }
        });
        bar.addView(searchField, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    private ImageView button(int icon, final ToolbarAction action) {
        ImageView button = new ImageView(activity);
        button.setImageResource(icon);
        button.setVisibility(View.GONE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAction(action);
            }
        });
        bar.addView(button);
        return button;
    }

    private void onAction(ToolbarAction action) {
        if (listener != null) {
            listener.onAction(action);
        } else if (action == ToolbarAction.MENU && kind != null) {
            kind.toggleDrawer();
        } else if (action == ToolbarAction.BACK) {
            activity.onBackPressed();
        }
    }

    /**
     * setup, and setUpViews through it, only reveals the menu button when a kind is present.
     */
    public ActionBarHelper setup() {
        if (kind != null) menuButton.setVisibility(View.VISIBLE);
        return this;
    }

    public void setUpViews() {
        setup();
    }

    public ActionBarHelper show() {
        bar.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * getActionBar and getToolbar return this helper, not a view; getActionBarView returns the bar
     * itself.
     */
    public ActionBarHelper getActionBar() {
        return this;
    }

    public ActionBarHelper getToolbar() {
        return this;
    }

    public View getActionBarView() {
        return bar;
    }

    public void setListener(ToolbarListener listener) {
        this.listener = listener;
    }

    public ActionBarHelper setTitle(String text) {
        title.setText(text);
        return this;
    }

    public ActionBarHelper showMenuButton() {
        menuButton.setVisibility(View.VISIBLE);
        return this;
    }

    public ActionBarHelper showBackButton() {
        backButton.setVisibility(View.VISIBLE);
        return this;
    }

    public ActionBarHelper hideBackButton() {
        backButton.setVisibility(View.GONE);
        return this;
    }

    public ActionBarHelper showLogo() {
        logo.setVisibility(View.VISIBLE);
        return this;
    }

    public ActionBarHelper showSearchBar() {
        title.setVisibility(View.GONE);
        searchField.setVisibility(View.VISIBLE);
        return this;
    }

    public ActionBarHelper setSearchQuery(String query) {
        searchField.setText(query);
        return this;
    }

    public ActionBarHelper setBackgroundColor(int color) {
        bar.setBackgroundColor(color);
        return this;
    }

    /**
     * setColor and setBackground are non-chaining aliases of setBackgroundColor and
     * setBackgroundResource.
     */
    public void setColor(int color) {
        setBackgroundColor(color);
    }

    public void setBackgroundResource(int resId) {
        bar.setBackgroundResource(resId);
    }

    public void setBackground(int resId) {
        setBackgroundResource(resId);
    }

    /**
     * A screen without header bar: the window's own action bar is hidden.
     */
    public static void setUp(Activity activity) {
        // getActionBar returns null for themes without an action bar, and then nothing is hidden.
        if (activity.getActionBar() != null) activity.getActionBar().hide();
    }

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    public static void reset(Activity activity) {
        // Restores the status bar to the corporate blue that a newly built bar also uses.
        setStatusBarColor(activity, activity.getResources().getColor(R.color.corporate_blue));
    }
}
