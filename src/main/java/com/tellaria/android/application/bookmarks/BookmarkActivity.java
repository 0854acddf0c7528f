/*
 * Shows saved bookmarks as cards through the retained controller and lets the user select and
 * delete them. Bookmarks are reloaded from storage on every resume. Card clicks arrive on the
 * controller's clickedUrls stream and open the article. Selection toggles arrive on deletedUrls
 * and are collected in selectedUrls. The cards list, selectedUrls and editMode together decide the
 * delete button label, what delete removes, and the toolbar layout. Theme colours are applied once
 * in onCreate.
 */
package com.tellaria.android.application.bookmarks;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.tellaria.android.application.BaseActivity;
import com.airbnb.epoxy.EpoxyRecyclerView;
import com.quaralia.core.model.TypedUrl;
import com.quaralia.core.model.page.content.Card;
import com.quaralia.core.model.structure.AppStructure;
import com.squareup.moshi.Moshi;

import app.i18n.UiStringKey;
import disposables.Disposables;
import app.settings.AppSettings;
import tracking.Tracker;
import app.ui.NavigationHelper;
import app.ui.ShareContent;
import app.ui.UiUtils;
import app.util.Pair;

import java.util.ArrayList;
import java.util.Objects;

public class BookmarkActivity extends BaseActivity<BookmarkView> {

  @BindView(com.quaralia.express.R.id.empty_textview)
  TextView emptyTextView;

  @BindView(com.quaralia.express.R.id.empty_imageView)
  ImageView emptyImageView;

  @BindView(com.quaralia.express.R.id.toolbar)
  public Toolbar toolbar;

  @BindView(com.quaralia.express.R.id.toolbar_title)
  public TextView toolbarTitle;

  @BindView(com.quaralia.express.R.id.toolbar_delete)
  public TextView toolbarDelete;

  @BindView(com.quaralia.express.R.id.toolbar_edit)
  public TextView toolbarEdit;

  /**
   * These four fields are not set in this class but must be set before onCreate, because onCreate
   * reads appStructure and configurationRepository.
   */
  Tracker analytics;

  Moshi moshi;

  AppStructure appStructure;

  AppSettings configurationRepository;

  /**
   * Holds the two controller stream subscriptions so onDestroy can dispose them.
   */
  private Disposables subscriptions = new Disposables();
  /**
   * Replaced on each load; its size is compared with selectedUrls to decide between deleting some
   * bookmarks and deleting all.
   */
  private ArrayList<Card> cards = new ArrayList<>();
  ArrayList<TypedUrl> selectedUrls = new ArrayList<>();
  /**
   * Starts false, so the delete button is hidden and the up arrow is shown until the user taps
   * edit.
   */
  private boolean editMode = false;

  // Dark mode clears the light status bar flag, otherwise it is set
  public static void setLightStatusBar(Window window, Boolean isDark) {
    View decorView = window.getDecorView();
    if (isDark) {
      int flags = decorView.getSystemUiVisibility();
      // Clearing and setting only this bit leaves every other system UI flag as it was.
      flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
      decorView.setSystemUiVisibility(flags);
    } else {
      int flags = decorView.getSystemUiVisibility();
      flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
      decorView.setSystemUiVisibility(flags);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(com.quaralia.express.R.layout.activity_bookmark);
    // The toolbar must be the support action bar before updateToolbarIcon runs, since that method
    // requires a non-null action bar.
    setSupportActionBar(toolbar);

    EpoxyRecyclerView bookmarksRecyclerView = findViewById(com.quaralia.express.R.id.bookmarks_recycler_view);
    bookmarksRecyclerView.setLayoutManager(
        new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    // The controller comes from retained state, so it survives recreation while the recycler view
    // is rebuilt.
    bookmarksRecyclerView.setController(retainedState.getController());

    // Each stream is tied to the lifecycle and also kept in subscriptions for explicit disposal.
    subscriptions.add(retainedState
        .getController()
        .clickedUrls()
        .compose(bindToLifecycle())
        .subscribe(item -> onArticleClicked(item)));

    subscriptions.add(retainedState
        .getController()
        .deletedUrls()
        .compose(bindToLifecycle())
        .subscribe(item -> onUrlDeletedChanged(item)));

    // title
    toolbarTitle.setVisibility(View.VISIBLE);
    toolbarTitle.setText(appStructure.getWording(UiStringKey.READITLATER_TITLE));

    // back toolbar navigation
    updateToolbarIcon();
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    toolbar.setNavigationOnClickListener(this::onBackClicked);

    // delete button
    toolbarDelete.setText(appStructure.getWording(UiStringKey.READITLATER_DELETE_ALL));
    toolbarDelete.setOnClickListener(this::onDeleteClicked);

    // edit button
    updateToolbarLayout();
    // updateToolbarLayout above reads editMode, which is still false here, so the delete button
    // starts hidden.
    toolbarEdit.setText(appStructure.getWording(UiStringKey.READITLATER_EDIT));
    toolbarEdit.setOnClickListener(this::onEditClicked);

    // Theme management
    int colorBg;
    int colorFg;

    // In dark mode the light-status-bar flag is cleared, which gives light status bar icons on the
    // dark background.
    if (configurationRepository.isDarkMode()) setLightStatusBar(getWindow(), true);
    else setLightStatusBar(getWindow(), false);

    // The status bar uses the same background colour as the list and toolbar.
    getWindow().setStatusBarColor(UiUtils.getColor(bookmarksRecyclerView.getContext(), com.quaralia.express.R.color.colorBg));

    colorBg = UiUtils.getColor(bookmarksRecyclerView.getContext(), com.quaralia.express.R.color.colorBg);
    colorFg = UiUtils.getColor(bookmarksRecyclerView.getContext(), com.quaralia.express.R.color.colorFg);

    bookmarksRecyclerView.setBackgroundColor(colorBg);

    // toolbar
    toolbar.setBackgroundColor(colorBg);
    toolbarTitle.setTextColor(colorFg);
    toolbarEdit.setTextColor(colorFg);
    toolbarDelete.setTextColor(colorFg);
  }

  @Override
  protected void onDestroy() {
    // Both this activity's subscriptions and the retained state's are released before the base
    // class is destroyed.
    subscriptions.dispose();
    retainedState.clearSubscriptions();
    super.onDestroy();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Loading on resume, not only on create, picks up bookmarks changed while this screen was in
    // the background.
    loadBookmarks();
  }

  /**
   * second is true when a card is marked for deletion and false when it is unmarked. Example: with
   * 3 cards, marking one shows the delete wording followed by " (1)". Marking all 3, or none, goes
   * back to the delete-all wording.
   */
  private void onUrlDeletedChanged(Pair<TypedUrl, Boolean> urlDeleted) {
    if (urlDeleted.second) {
      selectedUrls.add(urlDeleted.first);
    } else {
      selectedUrls.remove(urlDeleted.first);
    }

    if (selectedUrls.isEmpty() || selectedUrls.size() == cards.size()) {
      toolbarDelete.setText(appStructure.getWording(UiStringKey.READITLATER_DELETE_ALL));
    } else {
      toolbarDelete.setText(
          appStructure.getWording(UiStringKey.READITLATER_DELETE)
              + " ("
              + selectedUrls.size()
              + ")");
    }
  }

  private void loadBookmarks() {
    // The loaded list replaces cards, so later size checks refer to this load.
    cards = BookmarkStorage.loadBookmarks(moshi);
    retainedState.showBookmarks(cards);

    // The empty image and text show only when there are no cards, and then the edit button is
    // hidden.
    emptyImageView.setVisibility(cards.size() > 0 ? View.GONE : View.VISIBLE);
    emptyTextView.setVisibility(cards.size() > 0 ? View.GONE : View.VISIBLE);
    emptyTextView.setText(appStructure.getWording(UiStringKey.READITLATER_EMPTY));
    toolbarEdit.setVisibility(cards.size() == 0 ? View.GONE : View.VISIBLE);
  }

  private void onBackClicked(View view) {
    finish();
  }

  private void onDeleteClicked(View view) {

    // Example: with 4 cards, 2 selected removes those 2 by url, while 0 or 4 selected clears all
    // storage.
    if (selectedUrls.isEmpty() || selectedUrls.size() == cards.size()) {
      // nothing or everything selected: delete all
      BookmarkStorage.clearBookmarks();
    } else {
      for (TypedUrl url : selectedUrls) {
        BookmarkStorage.removeBookmarkById(url.url);
      }
    }

    // Selection is cleared and edit mode left before reloading, so the rebuilt list shows no
    // checked cards and no delete controls.
    selectedUrls.clear();
    setEditMode(false);
    loadBookmarks();
  }

  private void onEditClicked(View view) {
    setEditMode(!editMode);
  }

  private void onArticleClicked(ShareContent shareContent) {
    TypedUrl url = shareContent.getUrl();

    // Only article pages open; other link types are ignored, and so are articles without a related
    // list.
    if (url.type == TypedUrl.LinkType.PAGE && url.pageType == TypedUrl.PageType.ARTICLE) {

      if (shareContent.getRelatedArticles() != null) {

        // Selection and edit mode are reset before navigating away so the list is plain on return.
        clearSelection();

        // indexOf gives the url's position in the related list, or -1 if it is not in the list.
        Integer index = shareContent.getRelatedArticles().indexOf(url);
        ArrayList<Card> publishedCards = retainedState.getController().getCards();

        NavigationHelper.openUrl(
            this, url, shareContent.getRelatedArticles(), index, publishedCards);
      }
    }
  }

  /**
   * Unchecks the activity's own card objects as well as clearing the url list, so rebuilt cards
   * show no checks.
   */
  private void clearSelection() {
    for (int i = 0; i < cards.size(); i++) {
      Card item = cards.get(i);
      if (item.isChecked) {
        item.isChecked = false;
      }
    }
    selectedUrls.clear();
    setEditMode(false);
    toolbarDelete.setText(appStructure.getWording(UiStringKey.READITLATER_DELETE_ALL));
  }

  private void updateToolbarIcon() {
    // The back arrow is tinted with the foreground colour so it matches the title in both themes.
    Drawable upArrow = ContextCompat.getDrawable(this, androidx.appcompat.R.drawable.abc_ic_ab_back_material);
    if (upArrow != null) {
      upArrow.setColorFilter(
          UiUtils.getColor(this, com.quaralia.express.R.color.colorFg), PorterDuff.Mode.SRC_ATOP);
    }
    ActionBar supportActionBar = getSupportActionBar();
    Objects.requireNonNull(supportActionBar);
    supportActionBar.setHomeAsUpIndicator(upArrow);
  }

  /**
   * The field is set first because updateToolbarLayout reads this.editMode.
   */
  private void setEditMode(boolean editMode) {
    this.editMode = editMode;
    updateToolbarLayout();
    toolbarEdit.setText(
        editMode
            ? appStructure.getWording(UiStringKey.BUTTONS_CANCEL)
            : appStructure.getWording(UiStringKey.READITLATER_EDIT));

    updateToolbarIcon();
    // The up arrow is hidden while editing, where the edit button acts as cancel.
    getSupportActionBar().setDisplayHomeAsUpEnabled(!editMode);
    // The controller flag must change before showBookmarks so the rebuilt cards pick up the delete
    // layout.
    retainedState.getController().setDeleteLayoutEnabled(editMode);

    retainedState.showBookmarks(cards);
  }

  private void updateToolbarLayout() {
    toolbarDelete.setVisibility(editMode ? View.VISIBLE : View.GONE);

    // In edit mode the title's start margin copies its current end margin; otherwise it is 16dp
    // converted to pixels.
    int paddingStart = ((ViewGroup.MarginLayoutParams) toolbarTitle.getLayoutParams()).getMarginEnd();
    if (!editMode) {
      paddingStart = UiUtils.dpToPx(16);
    }

    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) toolbarTitle.getLayoutParams();
    params.setMarginStart(paddingStart);
    toolbarTitle.setLayoutParams(params);
  }
}
