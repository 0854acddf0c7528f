/*
 * Shows either one page fragment or a swipeable pager of pages, depending on the intent extras.
 * Callers build those extras with the two createIntent methods, wrapping values with Parceler; the
 * read methods unwrap them or parse JSON strings with Moshi. currentIndex and the parallel
 * pages_cards list drive the bookmark menu item. The snackbar offers undo or a link to saved
 * items. Page changes update the index, the bookmark icon and the arrow hints.
 */
package com.tellaria.android.application.sub;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tellaria.android.application.HeaderActivity;
import com.tellaria.android.application.bookmarks.BookmarkStorage;
import com.tellaria.android.application.page.PageFragment;
import com.quaralia.core.model.TypedUrl;
import com.quaralia.core.model.page.content.Card;
import com.quaralia.core.model.page.content.Style;
import com.quaralia.core.model.structure.AppStructure;
import com.quaralia.express.R;
import com.google.android.material.snackbar.Snackbar;
import com.squareup.moshi.Moshi;

import app.i18n.UiStringKey;
import app.settings.AppSettings;
import app.ui.NavigationHelper;
import app.ui.UiUtils;

import logging.Logger;
import tracking.Tracker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

public class SubActivity extends HeaderActivity<substate.SubState> {

    /**
     * Creates a new PageFragment for each position from the shared pages list and passes it the
     * activity's swipe lock listener.
     */
    public static class PageAdapter extends FragmentStatePagerAdapter {

        SwipeLockListener swipeListener;
        ArrayList pages;

        /**
         * pages must hold TypedUrl values, because getItem casts every element.
         */
        public PageAdapter(FragmentManager fm, ArrayList pages, SwipeLockListener swipeListener) {
            super(fm);
            this.pages = pages;
            this.swipeListener = swipeListener;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Fragment getItem(int position) {
            // The fragment gets the listener here, so only pages created by the adapter can lock
            // swiping.
            PageFragment pageFragment = PageFragment.newInstance((TypedUrl)pages.get(position));
            pageFragment.subActivityListener = this.swipeListener;
            return pageFragment;
        }
    }

    public interface SwipeLockListener {
        public void lockSwipe();
        public void unlockSwipe();
    }

    AppStructure appStructure;

    Tracker analytics;
    AppSettings preferences;
    Moshi moshi;
    ArrayList pageLinks;
    Integer currentIndex;
    Menu optionsMenu;

    /**
     * Counts page selections. onCreate subtracts one to offset the programmatic jump to the
     * starting page, so only user swipes make hasNavigated true.
     */
    int selectionCount = 0;

    private Snackbar snackbar;
    CustomViewPager pager;
    PageAdapter pagerAdapter;
    /**
     * Returns false when there are no cards, the index is missing or out of range, or the entry at
     * that index failed to parse. Cards are read again from the intent on each call.
     */
    private boolean isCurrentBookmarked() {
        ArrayList cards = readPageCards();
        if(cards.isEmpty())
            return false;
        if(currentIndex == null || currentIndex < 0 || currentIndex >= cards.size())
            return false;
        if(cards.get(currentIndex) == null)
            return false;

        return BookmarkStorage.isBookmarked((Card) cards.get(currentIndex));
    }

    /**
     * Bookmarks or unbookmarks the card at currentIndex and returns the new state the icon should
     * show. Removing a bookmark offers an undo action that saves the card again and rebuilds the
     * menu icon. Saving offers an action that opens the saved-items page through a deeplink.
     */
    private boolean toggleBookmark() {
        ArrayList cards = readPageCards();
        if (cards.size() == 0 || currentIndex == null || currentIndex < 0 || currentIndex >= cards.size()) {
            return false;
        }

        Card card = (Card)cards.get(currentIndex);
        // An array holder lets the anonymous click listeners write the result, since they can only
        // capture effectively final locals.
        final boolean[] result = new boolean[1];

        if (BookmarkStorage.isBookmarked(card)) {
            BookmarkStorage.removeBookmark(card, analytics);
            result[0] = false;
            snackbar = showSnackbar(appStructure.getWording(UiStringKey.POPUP_BOOKMARK_DELETED));
            snackbar.setAction(appStructure.getWording(UiStringKey.TOAST_CANCEL), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BookmarkStorage.saveBookmark(moshi, card, analytics);
                    result[0] = true;
                    SubActivity.this.onCreateOptionsMenu(SubActivity.this.optionsMenu);
                }
            });
        } else {
            BookmarkStorage.saveBookmark(moshi, card, analytics);
            result[0] = true;
            snackbar = showSnackbar(appStructure.getWording(UiStringKey.POPUP_BOOKMARK_SAVED));
            snackbar.setAction(appStructure.getWording(UiStringKey.TOAST_SEE), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Open the read-later page through a deeplink
                    TypedUrl url = TypedUrl.builder().url(v.getContext().getString(R.string.scheme) + "://read_later").type(TypedUrl.LinkType.DEEPLINK).build();
                    NavigationHelper.openUrl(v.getContext(), url);
                }
            });
        }
        snackbar.show();

        return result[0];
    }

    /**
     * Shows a blinking hint arrow for each direction that has another page, and the animation end
     * hides both arrows. For example, with 3 pages, index 0 shows only the right arrow and index 2
     * only the left. currentIndex must not be null here.
     */
    public void updateArrowIndicators() {
        final View leftArrowView = findViewById(R.id.left_arrow_indicator);
        final View rightArrowView = findViewById(R.id.right_arrow_indicator);

        leftArrowView.setBackground(androidx.core.content.ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic__arrow_left_24dp_new));
        rightArrowView.setBackground(androidx.core.content.ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic__arrow_right_24dp_new));

        Animation anim = AnimationUtils.loadAnimation(this, R.anim.blink);
        anim.setStartOffset(1000);

        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                leftArrowView.setVisibility(View.GONE);
                rightArrowView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        if (currentIndex > 0) {
            leftArrowView.setVisibility(View.VISIBLE);
            leftArrowView.startAnimation(anim);
        }
        if (currentIndex < pageLinks.size() - 1) {
            rightArrowView.setVisibility(View.VISIBLE);
            rightArrowView.startAnimation(anim);
        }
    }

    public void showPageFragment(){
        PageFragment pageFragment = PageFragment.newInstance(readPageLink());
        FragmentManager fm = getSupportFragmentManager();
        // Once state is saved, a normal commit would throw, so the replace is committed allowing
        // state loss.
        boolean keepBackstack = fm.isStateSaved();

        FragmentTransaction trans = fm.beginTransaction().replace(R.id.page_container, pageFragment);
        if (keepBackstack) {
            trans.commitAllowingStateLoss();
        } else {
            trans.commit();
        }
    }

    /**
     * With extras present but no current_index key, Bundle.getInt returns 0, so the first page is
     * assumed.
     */
    Integer readCurrentIndex() {
        if (getIntent().getExtras() == null) {
            return null;
        }
        else {
            return getIntent().getExtras().getInt("current_index");
        }
    }

    TypedUrl readPageLink() {
        if (getIntent().getExtras() == null) {
            return null;
        }

        return parseTypedUrl(getIntent().getExtras().get("page_link"));
    }

    /**
     * Each stub becomes one entry, and unparseable ones become null, so card positions stay in
     * line with page positions.
     */
    ArrayList readPageCards() {
        ArrayList cards = new ArrayList();
        if (getIntent().getExtras() != null) {
            ArrayList cardStubs = getIntent().getExtras().getParcelableArrayList("pages_cards");
            if(cardStubs != null) {
                for (Object s : cardStubs) {
                    cards.add(parseCard(s));
                }
            }
        }

        return cards;
    }

    ArrayList readPageLinks() {
        ArrayList links = new ArrayList();
        if (getIntent().getExtras() != null) {
            ArrayList linkStubs = getIntent().getExtras().getParcelableArrayList("pages_links");
            if(linkStubs != null) {
                for (Object s : linkStubs) {
                    links.add(parseTypedUrl(s));
                }
            }
        }

        return links;
    }

    /**
     * True only after the user has selected a page other than the starting one.
     */
    public boolean hasNavigated() {
        return selectionCount > 0;
    }

    /**
     * After the base style is applied, the back arrow is redrawn with the inherited foreground
     * colour. The toolbar frame gets a 56dp end margin. For full themes the page container takes
     * the style's background. Invalidating the menu makes onCreateOptionsMenu tint the bookmark
     * icon again.
     */
    public void applyStyle2(Style style){
        // Color from style
        super.applyStyle(style);

        // Redraw icon with new color
        Drawable backDrawable = androidx.core.content.ContextCompat.getDrawable(this, R.drawable.abc_ic_ab_back_material);
        if(backDrawable != null)
            backDrawable.setColorFilter(foregroundColor, PorterDuff.Mode.SRC_ATOP);

        Objects.requireNonNull(getSupportActionBar()).setHomeAsUpIndicator(backDrawable);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        View toolbarFrame = findViewById(R.id.toolbar_frame);
        Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) toolbarFrame.getLayoutParams();
        layoutParams.setMarginEnd(UiUtils.dpToPx(56));

        toolbarFrame.setLayoutParams(layoutParams);

        if(style != null && style.isThemeFull()) {
            android.view.View v = findViewById(R.id.page_container);
            v.setBackgroundColor(style.bg);
        }

        invalidateOptionsMenu();
    }

    /**
     * Builds and stores the snackbar but does not show it; callers add an action and call show.
     */
    public Snackbar showSnackbar(String message){
        snackbar = Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);
        snackbar.setActionTextColor(UiUtils.getColor(this, R.color.colorNeonBlue));
        snackbar.setTextColor(UiUtils.getColor(this, R.color.white));
        snackbar.getView().setBackground(androidx.core.content.ContextCompat.getDrawable(getApplicationContext(), R.drawable.snackbar_container));
        snackbar.getView().setElevation(16);
        return snackbar;
    }

    /**
     * Single-page intent: without a pages_links extra, onCreate shows one fragment instead of the
     * pager.
     */
    public static Intent createIntent(Context context, TypedUrl link){
        Intent intent = new Intent(context, SubActivity.class);
        intent.putExtra("page_link", org.parceler.Parcels.wrap(link));
        return intent;
    }

    /**
     * pageLinks must be non-null because it is iterated; pageCards is optional and should run
     * parallel to pageLinks, because the bookmark lookup uses the same index. Every value is
     * wrapped with Parceler so the read methods can unwrap it.
     */
    public static Intent createIntentWithPages(Context context, TypedUrl link, ArrayList pageLinks, Integer currentIndex, ArrayList pageCards){
        Intent intent = new Intent(context, SubActivity.class);
        intent.putExtra("page_link", org.parceler.Parcels.wrap(link));
        ArrayList links = new ArrayList();
        for(Object o : pageLinks){
            links.add(org.parceler.Parcels.wrap(o));
        }
        intent.putExtra("pages_links", links);
        if(pageCards != null) {
            ArrayList cards = new ArrayList();
            for (Object c : pageCards) {
                cards.add(org.parceler.Parcels.wrap(c));
            }
            intent.putExtra("pages_cards", cards);
        }
        intent.putExtra("current_index", currentIndex);
        return intent;
    }

    /**
     * Accepts a Parceler-wrapped Parcelable or a JSON string. A string that fails to parse is
     * reported, and any other input, null included, gives null.
     */
    private Card parseCard(Object object){
        if(object instanceof Parcelable){
            return org.parceler.Parcels.unwrap((Parcelable)object);
        } else if(object instanceof String){
            try {
                return moshi.adapter(Card.class).fromJson((String) object);
            } catch (IOException ex){
                Logger.report(ex);
            }
        }

        return null;
    }

    /**
     * Same two accepted forms as parseCard, for links; failures give null.
     */
    private TypedUrl parseTypedUrl(Object object){
        if(object instanceof Parcelable){
            return org.parceler.Parcels.unwrap((Parcelable)object);
        } else if(object instanceof String){
            try {
                return moshi.adapter(TypedUrl.class).fromJson((String) object);
            } catch (IOException ex){
                Logger.report(ex);
            }
        }

        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sub);

        // The pager is set up on every creation. The initial page and the single page fragment
        // are only chosen on first creation; after recreation they are restored.
        setTitle("");
        pageLinks = readPageLinks();
        currentIndex = readCurrentIndex();
        // The presence of the pages_links extra alone picks pager mode, even when the list is
        // empty.
        if (getIntent().hasExtra("pages_links")) {
            findViewById(R.id.page_container).setVisibility(View.GONE);
            findViewById(R.id.pager_container).setVisibility(View.VISIBLE);
            pager = (CustomViewPager)findViewById(R.id.pager);

            pagerAdapter = new PageAdapter(getSupportFragmentManager(), pageLinks, swipeListener);
            pager.setAdapter(pagerAdapter);
            pager.addOnPageChangeListener(pageChangeListener);
            // A value of -1 means no starting page. Moving to a non-zero page fires
            // onPageSelected, which adds one to selectionCount, so it is lowered first. For index
            // 0 the pager is already on that page and no selection event fires.
            if (savedInstanceState == null && currentIndex != null && currentIndex != -1) {
                if(currentIndex != 0) {
                    selectionCount--;
                }
                pager.setCurrentItem(currentIndex);
            }
        } else {
            findViewById(R.id.page_container).setVisibility(View.VISIBLE);
            findViewById(R.id.pager_container).setVisibility(View.GONE);
            if (savedInstanceState == null) {
                showPageFragment();
            }
        }
    }

    /**
     * The bookmark item is visible only when the page link is an article. Its icon shows whether
     * the current card is bookmarked. The menu is kept so that page changes and undo actions can
     * update that icon later.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);

        MenuItem bookmarkItem = menu.findItem(R.id.page_bookmark);
        bookmarkItem.setVisible(readPageLink() != null && readPageLink().pageType == TypedUrl.PageType.ARTICLE);
        if(isCurrentBookmarked()){
            bookmarkItem.setIcon(R.drawable.bookmark);
        }else{
            bookmarkItem.setIcon(R.drawable.bookmark_border);
        }
        androidx.core.graphics.drawable.DrawableCompat.setTint(bookmarkItem.getIcon(), foregroundColor);

        optionsMenu = menu;

        return result;
    }

    /**
     * Home closes the screen. The bookmark item toggles and re-tints its icon, then still falls
     * through to the base handler.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        if (item.getItemId() == R.id.page_bookmark) {
            if(toggleBookmark()){
                item.setIcon(R.drawable.bookmark);
            }else{
                item.setIcon(R.drawable.bookmark_border);
            }
            androidx.core.graphics.drawable.DrawableCompat.setTint(item.getIcon(), foregroundColor);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The pager exists only in pager mode, so the single-page layout shows no arrows.
        if (pager != null && pager.getVisibility() != View.GONE) {
            updateArrowIndicators();
        }
    }

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
        @Override public void onPageScrollStateChanged(int state) {}

        // Keeps currentIndex in step with the visible page, counts the selection, then refreshes
        // the bookmark icon when a menu exists, and the arrows.
        @Override public void onPageSelected(int position) {
            Logger.info("onPageSelected: " + position);
            currentIndex = position;
            selectionCount++;

            if (optionsMenu != null) {
                MenuItem bookmarkItem = optionsMenu.findItem(R.id.page_bookmark);
                if(isCurrentBookmarked()){
                    bookmarkItem.setIcon(R.drawable.bookmark);
                }else{
                    bookmarkItem.setIcon(R.drawable.bookmark_border);
                }
                androidx.core.graphics.drawable.DrawableCompat.setTint(bookmarkItem.getIcon(), foregroundColor);
            }

            updateArrowIndicators();
        }
    };

    /**
     * pager is set in onCreate before the adapter that hands out this listener, so fragments see a
     * non-null pager.
     */
    SwipeLockListener swipeListener = new SwipeLockListener() {
        @Override
        public void lockSwipe() {
            pager.setBlockTouch(true);
        }
        @Override
        public void unlockSwipe() {
            pager.setBlockTouch(false);
        }
    };
}
