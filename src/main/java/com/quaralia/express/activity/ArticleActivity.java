/*
 * Shows a swipeable pager of article and wire pages, plus overlay panels for sharing the current
 * article and for picking an edition. The starting list and feed parameters come from the launch
 * intent; when the user nears the end of the list, the activity asks ContentLoader for another
 * page, and the result callbacks append only items whose ids are not already present before
 * refreshing the adapter. Fragments talk back through the default event bus: EditionShownEvent and
 * ArticleSelectedEvent open the panels, and the activity posts PageSelectedEvent and
 * EditionChangedEvent. The activity also binds VideoPlayerService for its lifetime and unbinds it
 * in onDestroy.
 */
package com.quaralia.express.activity;

import de.greenrobot.event.EventBus;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.MediaStore;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quaralia.express.R;
import com.quaralia.express.activity.base.ActivityKind;
import com.quaralia.express.activity.base.MenuBaseActivity;
import com.quaralia.express.application.AppSettings;
import com.quaralia.express.application.Navigator;
import com.quaralia.express.data.AppDataManager;
import com.quaralia.express.data.loader.ContentLoader;
import com.quaralia.express.data.request.QueryResult;
import com.quaralia.express.data.request.ResultCallback;
import com.quaralia.express.fragments.functionnal.ArticleFragment;
import com.quaralia.express.fragments.functionnal.FeedType;
import com.quaralia.express.fragments.functionnal.WireFragment;
import com.quaralia.express.model.Article;
import com.quaralia.express.model.ItemBase;
import com.quaralia.express.sdk.model.Language;
import com.quaralia.express.model.Program;
import com.quaralia.express.model.ProgramDetails;
import com.quaralia.express.model.Wor;
import com.quaralia.express.model.results.ResultTimeline;
import com.quaralia.express.model.results.ResultTopStories;
import com.quaralia.express.model.results.ResultVerticalNews;
import com.quaralia.express.service.VideoPlayerService;
import com.quaralia.express.util.AppUtils;
import com.quaralia.express.util.ArticleItem;
import com.quaralia.express.util.event.ArticleSelectedEvent;
import com.quaralia.express.util.event.EditionChangedEvent;
import com.quaralia.express.util.event.EditionShownEvent;
import com.quaralia.express.util.event.PageSelectedEvent;
import com.quaralia.express.util.permission.Permission;
import com.quaralia.express.util.permission.PermissionUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class ArticleActivity extends MenuBaseActivity {

    private static final String TAG = ArticleActivity.class.getSimpleName();
    /**
     * Backs the article pager and sets its page order. It is replaced in handleIntent and appended
     * to by the feed callbacks, which use containsArticle so that each id appears at most once.
     */
    private List<ArticleItem> articleItems;
    private ViewPager viewPager;
    private ViewPager editionPager;

    private View shareLayout;
    private View editionLayout;
    private TextView cancelShareView;
    private TextView editionTitleView;
    private TextView cancelEditionView;
    private View mailButton;
    private View fbButton;
    private View gpButton;
    private View twitterButton;
    private View otherButton;
    private Article article;
    private boolean topStories = false;
    /**
     * Only one feed is chosen per load, in this order: tid (vertical news), then pid (program
     * details), then topStories, then the timeline.
     */
    private String tid;
    private String pid;
    /**
     * Page 1 is the list that arrived with the intent; loadArticles increments before requesting,
     * so the first fetch asks for page 2.
     */
    private int page = 1;
    private String articleId;
    private int startIndex;
    private String url;
    /**
     * Set for push launches so that the first back press goes to an overview screen instead of
     * finishing the activity.
     */
    private boolean fromPush = false;
    /**
     * Appends each program detail entry not already listed, then refreshes the pager; a null
     * result or a failure leaves the list unchanged.
     */
    private ResultCallback<ProgramDetails, Void> programDetailsCallback = new ResultCallback<ProgramDetails, Void>() {
        @Override
        public void onResult(int id, QueryResult status, ProgramDetails result, Void obj) {
            if (result != null) {
                for (int i = 0; i < result.getProgramDetailsList().size(); i++) {
                    ArticleItem articleItem = new ArticleItem(result.getProgramDetailsList().get(i));
                    if (!containsArticle(articleItem)) {
                        articleItems.add(articleItem);
                    }
                }
                viewPager.getAdapter().notifyDataSetChanged();
            }
        }

        @Override
        public void onFailure(int id, QueryResult status, ProgramDetails result, Void obj) {
        }
    };
    /**
     * Tracks the fragments the pager adapter currently holds: getItem adds each one it creates and
     * destroyItem removes it.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<Language> editions = new ArrayList<>();
    /**
     * The edition currently centered in the edition picker; editionPageListener updates it and the
     * confirm button sends it in EditionChangedEvent.
     */
    private Language edition;

    /**
     * Uses plain TextViews as pages, and each view serves as its own key object, which is why
     * isViewFromObject compares identity.
     */
    PagerAdapter editionAdapter = new PagerAdapter() {

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            return editions.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TextView view= (TextView) getLayoutInflater().inflate(R.layout.cell_edition, container, false);
            view.setText(editions.get(position).getTitle());
            // Adding the view to the edition pager fires editionHierarchyListener, which hides the
            // new view until its alpha can be computed.
            editionPager.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public float getPageWidth(int position) {
            // Full-width pages; together with the side padding set in onCreate, this makes each
            // edition label occupy the centered slot.
            return 1f;
        }
    };

    /**
     * Keeps only Article and Program items that have an id; items of other types are dropped, as
     * are items without an id, because containsArticle compares ids.
     */
    private ResultCallback<ResultVerticalNews, Void> verticalNewsCallback = new ResultCallback<ResultVerticalNews, Void>() {
        @Override
        public void onResult(int id, QueryResult status, ResultVerticalNews result, Void obj) {
            if (result != null && result.getList() != null) {
                for (int i = 0; i < result.getList().size(); i++) {
                    ItemBase item = result.getList().get(i);
                    if (item.getId() == null)
                        continue;
                    if (item instanceof Article) {
                        ArticleItem articleItem = new ArticleItem((Article) item);
                        if (!containsArticle(articleItem))
                            articleItems.add(articleItem);
                    } else if (item instanceof Program) {
                        ArticleItem articleItem = new ArticleItem((Program) item);
                        if (!containsArticle(articleItem))
                            articleItems.add(articleItem);
                    }
                }
                viewPager.getAdapter().notifyDataSetChanged();
            }
        }

        @Override
        public void onFailure(int id, QueryResult status, ResultVerticalNews result, Void obj) {
        }
    };

    /**
     * callback for timeline
     */
    private ResultCallback<ResultTimeline, Void> timelineCallback = new ResultCallback<ResultTimeline, Void>() {

        @Override
        public void onResult(int id, QueryResult status, ResultTimeline result, Void obj) {

            // When this flag is false, shouldShow removes "wire" items from the appended results.
            boolean timelineEnabled = SplashActivity.isEnabled();
            if (result != null) {
                for (int i = 0; i < result.getTimeline().size(); ++i) {
                    ArticleItem articleItem = new ArticleItem(result.getTimeline().get(i));
                    if (!containsArticle(articleItem) && shouldShow(timelineEnabled, articleItem))
                        articleItems.add(articleItem);
                }
                viewPager.getAdapter().notifyDataSetChanged();
            }
        }

        @Override
        public void onFailure(int id, QueryResult status, ResultTimeline result, Void obj) {
        }
    };


    /**
     * Same filtering as the timeline callback; the top stories request carries no page number, so
     * each call re-fetches the same list and deduplication keeps it from growing.
     */
    private ResultCallback<ResultTopStories, Void> topStoriesCallback = new ResultCallback<ResultTopStories, Void>() {

        @Override
        public void onResult(int id, QueryResult status, ResultTopStories result, Void obj) {

            boolean timelineEnabled = SplashActivity.isEnabled();
            if (result != null) {
                for (int i = 0; i < result.getList().size(); ++i) {
                    ArticleItem articleItem = new ArticleItem(result.getList().get(i));
                    if (!containsArticle(articleItem) && shouldShow(timelineEnabled, articleItem))
                        articleItems.add(articleItem);
                }
                viewPager.getAdapter().notifyDataSetChanged();
            }
        }

        @Override
        public void onFailure(int id, QueryResult status, ResultTopStories result, Void obj) {
        }
    };

    /**
     * Equivalent to timelineEnabled || type is not "wire". With the flag false, a "wire" item is
     * rejected and an "article" item kept; with the flag true, both are kept.
     */
    private boolean shouldShow(boolean timelineEnabled, ArticleItem articleItem) {
        return (!timelineEnabled && !articleItem.getType().equals("wire")) || timelineEnabled;
    }

    private View.OnClickListener cancelClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.text_cancel_edition:
                    editionLayout.setVisibility(View.GONE);
                    // Confirming closes the picker and reports the chosen edition for the article
                    // on the current page, so articleItems must not be empty at this point.
                    EventBus.getDefault().post(new EditionChangedEvent(articleItems.get(viewPager.getCurrentItem()).getId(), edition));
                    break;
                case R.id.text_cancel_share:
                    shareLayout.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    private View.OnClickListener shareClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The tag holds the ResolveInfo stored by showShareButton; it is only read for the fb,
            // gp and tw buttons, which are shown only after a tag has been set.
            ResolveInfo tag = (ResolveInfo) v.getTag();
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            switch (v.getId()) {
                case R.id.button_fb:
                case R.id.button_gp:
                    shareIntent.setType("text/plain");
                    setHashtagShareText(shareIntent);
                    // Restricts the share to the one app that matched in onCreate.
                    shareIntent.setPackage(tag.activityInfo.packageName);
                    startActivity(Intent.createChooser(shareIntent, "Select"));
                    break;
                case R.id.button_mail:
                    shareIntent.setType("text/html");
                    shareByMail(shareIntent);
                    break;
                case R.id.button_other:
                    shareIntent.setType("text/plain");
                    setShareText(shareIntent);
                    // No package and no chooser here, so the system decides how to pick the target
                    // app.
                    startActivity(shareIntent);
                    break;
                case R.id.button_tw:
                    shareIntent.setType("text/plain");
                    setArobaseShareText(shareIntent);
                    shareIntent.setPackage(tag.activityInfo.packageName);
                    startActivity(Intent.createChooser(shareIntent, "Select"));

                default:
                    break;
            }
        }
    };

    private ViewPager.OnPageChangeListener viewPagerListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {

            EventBus.getDefault().post(new PageSelectedEvent(position));
            Log.d(TAG, "position: " + position + " articleIds.size(): " + articleItems.size());
            // Prefetches one page early: with 10 items, selecting index 8 triggers the next load,
            // so page 9 already has followers before it is reached.
            if (position == articleItems.size() - 2) {
                loadArticles(tid, pid);
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {

            // When scrolling settles, resets the scroll of every attached page's first child so
            // that a page swiped back into view starts at its top; this assumes each page root is
            // a ViewGroup.
            if (state == ViewPager.SCROLL_STATE_IDLE) {

                int count = viewPager.getChildCount();
                for (int i = 0; i < count; i++) {

                    ViewGroup child = (ViewGroup) viewPager.getChildAt(i);
                    child.getChildAt(0).scrollTo(0, 0);
                }
            }
        }
    };
    private ViewPager.OnPageChangeListener editionPageListener = new ViewPager.OnPageChangeListener() {


        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Recomputes the fade on every scroll step so that labels brighten as they approach
            // the center.
            updateEditionAlpha();
        }

        @Override
        public void onPageSelected(int position) {
            edition = editions.get(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };
    private boolean serviceBound;
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The flag is also set from bindService's return value; this only sets it again once
            // the connection is live.
            serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };
    private ViewGroup.OnHierarchyChangeListener editionHierarchyListener = new ViewGroup.OnHierarchyChangeListener() {
        @Override
        public void onChildViewAdded(View parent, View child) {
            // A new label starts invisible and gets its real alpha 10 ms later, after the add has
            // been handled, because updateEditionAlpha reads its on-screen position.
            child.setAlpha(0);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateEditionAlpha();
                }
            }, 10);
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_articles);
        // Resets paging so that loads continue from the page after the intent's list.
        page = 1;

        setupDrawer();

        // editions and edition must be set before the edition adapter is attached, since getCount
        // and setCurrentItem read them.
        editions = AppDataManager.getInstance().getLanguages();
        EventBus.getDefault().register(this);
        edition = AppDataManager.getInstance().getCurrentLanguage();
        PackageManager pm = getPackageManager();
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // Lists the activities that accept plain-text shares; the loop further down uses this to
        // reveal only the share buttons whose app is installed.
        List<ResolveInfo> info = pm.queryIntentActivities(shareIntent, 0);
        bindViews();

        cancelEditionView.setOnClickListener(cancelClickListener);
        cancelShareView.setOnClickListener(cancelClickListener);

        viewPager.setOffscreenPageLimit(1);
        // Must run before createPagerAdapter is attached, because getCount reads articleItems.
        readIntent();

        // Empty listeners make the overlays consume taps so that touches don't reach the pager
        // behind them.
        editionLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

        shareLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

        fbButton.setOnClickListener(shareClickListener);
        twitterButton.setOnClickListener(shareClickListener);
        gpButton.setOnClickListener(shareClickListener);
        mailButton.setOnClickListener(shareClickListener);
        otherButton.setOnClickListener(shareClickListener);

        // Centers a 100dp page. With a 1080 px screen and 100dp = 300 px, the padding is (1080 -
        // 300) / 2 = 390 px per side.
        int padding = (AppSettings.getInstance().getScreenWidth() - AppUtils.dpToPx(100f)) / 2;
        editionPager.setPadding(padding, 0, padding, 0);
        editionPager.invalidate();

        editionPager.setAdapter(editionAdapter);
        editionAdapter.notifyDataSetChanged();
        editionPager.setCurrentItem(editions.indexOf(edition));
        editionPager.addOnPageChangeListener(editionPageListener);
        editionPager.setOnHierarchyChangeListener(editionHierarchyListener);

        // The page listener is added after setCurrentItem, so selecting the start page does not
        // trigger a load or post PageSelectedEvent.
        viewPager.setAdapter(createPagerAdapter());
        viewPager.getAdapter().notifyDataSetChanged();
        viewPager.setCurrentItem(startIndex);
        viewPager.addOnPageChangeListener(viewPagerListener);

        cancelShareView.setText(Wor.ding().button.cancel);
        cancelEditionView.setText(Wor.ding().button.confirm.toUpperCase());
        editionTitleView.setText(Wor.ding().article.chooseEdition.toUpperCase());
        // Compares each resolved package name, lowercased, with three fixed package names and
        // reveals the matching button, tagged with its ResolveInfo.
        for (ResolveInfo resolveInfo : info) {
            if (resolveInfo.activityInfo.packageName.toLowerCase().contentEquals("com.facebook.katana"))
                showShareButton(fbButton, resolveInfo);
            if (resolveInfo.activityInfo.packageName.toLowerCase().contentEquals("com.twitter.android"))
                showShareButton(twitterButton, resolveInfo);
            if (resolveInfo.activityInfo.packageName.toLowerCase().contentEquals("com.google.android.apps.plus"))
                showShareButton(gpButton, resolveInfo);
        }

        // Posts the initial selection 100 ms later, because the listener is not attached for the
        // first setCurrentItem; this gives the first page's fragment a chance to exist and receive
        // the event.
        postDelayed(new Runnable() {

            @Override
            public void run() {

                EventBus.getDefault().post(new PageSelectedEvent(viewPager.getCurrentItem()));
            }
        }, 100);

        bindPlayerService();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        Log.d(TAG, "configuration changed");
    }

    @Override
    protected void onResume() {
        super.onResume();


        // On every resume a top-stories pager re-requests the list; the callback appends only ids
        // not already present.
        if (topStories) {
            loadArticles(tid, pid);
        }
    }

    private void readIntent() {

        handleIntent(getIntent());
    }

    @SuppressWarnings("unchecked")
    private void handleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        // A push launch carries only an article id, so the pager starts with a single id-only item
        // and has no tid, pid or url.
        if (extras.containsKey("INTENT_OPEN_ARTICLE_FROM_PUSH")) {
            articleId = extras.getString("INTENT_ARTICLE_ID_FROM_PUSH");
            articleItems = new ArrayList<>();
            articleItems.add(new ArticleItem(articleId));
            startIndex = 0;
            fromPush = true;
        } else {
            // The list arrives as a Serializable extra; the cast relies on the sender having put a
            // List of ArticleItem there.
            articleItems = (List<ArticleItem>) extras.getSerializable("INTENT_MODEL_LIST");
            tid = extras.getString("INTENT_ARTICLE_TID");
            pid = extras.getString("INTENT_ARTICLE_PID");
            startIndex = extras.getInt("INTENT_INDEX");
            url = extras.getString("INTENT_URL");
            articleId = extras.getString("INTENT_ARTICLE_ID");
            topStories = extras.getBoolean("TOP_STORIES");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {

        // Builds a fresh adapter so that stale fragments from the previous list are not reused,
        // then starts at index 0.
        handleIntent(intent);
        page = 1;
        viewPager.setAdapter(createPagerAdapter());
        viewPager.getAdapter().notifyDataSetChanged();
        viewPager.setCurrentItem(0);
    }

    private void bindViews() {

        editionPager = (ViewPager) findViewById(R.id.viewpager_edition);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        editionTitleView = (TextView) findViewById(R.id.text_edition_title);
        cancelEditionView = (TextView) findViewById(R.id.text_cancel_edition);
        cancelShareView = (TextView) findViewById(R.id.text_cancel_share);
        fbButton = findViewById(R.id.button_fb);
        twitterButton = findViewById(R.id.button_tw);
        shareLayout = findViewById(R.id.layout_share);
        gpButton = findViewById(R.id.button_gp);
        mailButton = findViewById(R.id.button_mail);
        otherButton = findViewById(R.id.button_other);
        editionLayout = findViewById(R.id.layout_edition);
    }

    @Override
    public void onBackPressed() {

        // Order of handling: an open share panel closes first; a push launch then navigates to the
        // stored overview; otherwise the default back behavior runs.
        if (shareLayout != null && shareLayout.getVisibility() == View.VISIBLE) {
            shareLayout.setVisibility(View.GONE);
        } else {

            if (fromPush) {

                // Cleared before navigating, so a later back press falls through to
                // super.onBackPressed.
                fromPush = false;
                AppDataManager.BackTarget backTarget = AppDataManager.getInstance().getBackTarget();
                switch (backTarget) {
                    case overview_all_programs:
                        Navigator.openOverviewTab(this, OverviewActivity.OverviewTab.ALL_PROG.ordinal());
                        break;
                    case overview_news:
                        Navigator.openOverviewCategory(this, OverviewActivity.Category.NEWS);
                        break;
                    case overview_european_affairs:
                        Navigator.openOverviewCategory(this, OverviewActivity.Category.EUROPEAN_AFFAIRS);
                        break;
                    case overview_lifestyle:
                        Navigator.openOverviewCategory(this, OverviewActivity.Category.LIFESTYLE);
                        break;
                    case overview_knowledge:
                        Navigator.openOverviewCategory(this, OverviewActivity.Category.KNOWLEDGE);
                        break;
                    case overview_latest_programs:
                        Navigator.openOverviewTab(this, OverviewActivity.OverviewTab.LATEST_PROG.ordinal());
                        break;
                    case overview_top_stories:
                        Navigator.openOverviewTab(this, OverviewActivity.OverviewTab.TOPSTORIES.ordinal());
                        break;
                    case overview_timeline:
                        Navigator.openOverviewTab(this, OverviewActivity.OverviewTab.TIMELINE.ordinal());
                        break;

                    // An unlisted back target does nothing, and the activity stays open.
                    default:
                        break;
                }
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; events posted after this point no longer reach
        // this instance.
        EventBus.getDefault().unregister(this);
        unbindPlayerService();
    }

    private void bindPlayerService() {
        Intent intent = new Intent(this, VideoPlayerService.class);
        // BIND_AUTO_CREATE creates the service if needed; a false return leaves serviceBound
        // false, so unbindPlayerService then skips the unbind.
        serviceBound = bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private void unbindPlayerService() {
        // serviceBound is set when bindService succeeds, so unbindService runs at most once
        // and only after a successful bind.
        if (serviceBound) {
            serviceBound = false;
            unbindService(serviceConnection);
        }
    }

    /**
     * The event bus calls onEvent methods by name and parameter type; this one opens the edition
     * picker.
     */
    public void onEvent(EditionShownEvent event) {
        editionLayout.setVisibility(View.VISIBLE);
    }

    public void onEvent(ArticleSelectedEvent event) {
        shareLayout.setVisibility(View.VISIBLE);
        // Keeps the article that the share buttons read; the share text methods dereference it.
        article = event.getArticle();
    }

    protected void loadArticles(String tid, String pid) {

        // Increments before choosing the feed; the top-stories branch ignores the value.
        page++;
        if (tid != null) {
            ContentLoader.loadVerticalNews(AppUtils.getContext(), page, FeedType.NEWS, tid, verticalNewsCallback);
        } else if (pid != null) {

            ContentLoader.loadProgramDetails(AppUtils.getContext(), page, FeedType.PROGRAMS, pid, programDetailsCallback);
        } else if (topStories) {
            ContentLoader.loadTopStories(AppUtils.getContext(), topStoriesCallback);
        } else {
            ContentLoader.loadTimeline(AppUtils.getContext(), page, FeedType.NEWS, timelineCallback);
        }
    }

    /**
     * A state adapter destroys off-screen fragments and keeps only their saved state; with an
     * offscreen limit of 1, about three pages exist at a time.
     */
    protected PagerAdapter createPagerAdapter() {

        return new FragmentStatePagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {

                Fragment f = createFragment(position);

                if (f instanceof ArticleFragment) {
                    String imageProgram = getImageProgram(position);
                    // The background image is the item's program image, or the intent's url when
                    // that image is empty or the item has no model.
                    String bgImage = TextUtils.isEmpty(imageProgram) ? url : imageProgram;
                    ((ArticleFragment) f).setImageUrl(bgImage);
                }
                fragments.add(f);
                return f;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                fragments.remove(object);
                super.destroyItem(container, position, object);
            }

            @Override
            public int getCount() {

                // Reports zero pages while articleItems is null, so the pager can be attached
                // before any list exists.
                return articleItems == null ? 0 : articleItems.size();
            }
        };

    }

    /**
     * Items built from an id alone have no model, which yields null and makes the caller use the
     * intent url.
     */
    private String getImageProgram(int i) {

        ItemBase base = articleItems.get(i).getItem();
        return base == null ? null : base.getImageProgram();
    }

    protected Fragment createFragment(int i) {
        Fragment f;
        Bundle args = new Bundle();
        // A missing type or any type other than "wire" gives an ArticleFragment; only wire pages
        // receive the full model as an argument.
        if (articleItems.get(i).getType() == null) {
            f = new ArticleFragment();
        } else {

            switch (articleItems.get(i).getType()) {
                case "wire":
                    f = new WireFragment();
                    args.putSerializable("INTENT_MODEL_INSTANCE", articleItems.get(i).getItem());
                    break;
                default:
                    f = new ArticleFragment();
                    break;
            }
        }

        args.putInt("INTENT_ARTICLE_POSITION", i);
        // The item's own id takes priority; otherwise the id from the intent is used, and if
        // neither exists no id is passed.
        if (articleItems.get(i).getId() != null) {
            args.putString("INTENT_MODEL_ID", articleItems.get(i).getId());
        } else if (articleId != null) {
            args.putString("INTENT_MODEL_ID", articleId);
        }
        f.setArguments(args);
        return f;
    }

    private void showShareButton(View button, ResolveInfo resolveInfo) {
        button.setVisibility(View.VISIBLE);
        button.setTag(resolveInfo);
    }

    /**
     * Fades each edition label by its horizontal distance from the middle of the article pager's
     * width.
     */
    private void updateEditionAlpha() {

        int count = editionPager.getChildCount();
        int[] loc = new int[2];
        float axis = viewPager.getWidth() / 2;
        for (int i = 0; i < count; i++) {
            View child = editionPager.getChildAt(i);
            child.getLocationInWindow(loc);
            // alpha = 1 - |labelCenterX - axis| / axis. With axis 540, a label centered at 540
            // gets 1, one at 270 gets 0.5, and one at 1080 gets 0.
            child.setAlpha(1 - Math.abs(loc[0] + child.getWidth() / 2 - axis) / axis);
        }
    }

    /**
     * The three share text builders differ only in which localized header they use; each replaces
     * %1 with the title and appends the article url.
     */
    protected void setHashtagShareText(Intent shareIntent) {
        shareIntent.putExtra(Intent.EXTRA_TEXT, Wor.ding().share.headerHastag
                .replace("%1", article.getTitle()) + " " + article.getUrl());
    }

    protected void setShareText(Intent shareIntent) {
        shareIntent.putExtra(Intent.EXTRA_TEXT, Wor.ding().share.header.replace("%1", article.getTitle())
                + " " + article.getUrl());
    }

    protected void setArobaseShareText(Intent shareIntent) {
        shareIntent.putExtra(Intent.EXTRA_TEXT, Wor.ding().share.headerArobase
                .replace("%1", article.getTitle()) + " " + article.getUrl());
    }

    protected void shareByMail(final Intent shareIntent) {

        // Nothing happens without a selected article.
        if (article != null) {
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, article.getTitle());
            shareIntent.putExtra(Intent.EXTRA_TEXT, Wor.ding().share.header.replace("%1", article.getTitle())
                    + " " + article.getUrl());
            shareIntent.setType("text/html");
            if (!PermissionUtils.hasPermission(this, Permission.WRITE_EXTERNAL_STORAGE_PERMISSION.getValue())) {
                // without storage access the mail is shared without an image attachment
                startActivity(Intent.createChooser(shareIntent, "Select"));
                return;
            }
            // Reuses an image that an earlier share of the same title stored in MediaStore;
            // otherwise the image is downloaded first.
            Uri imageUri = getImageUri();
            if (imageUri == null) {

                String urlImages = "http://static.news-media.example/articles/%newsid/%size%newsid.jpg";
                // Builds the image address by putting the article id and a fixed size prefix into
                // the template.
                final String url = urlImages.replaceAll("%newsid", article.getId()).replace("%size", "300x160_");
                // The chooser opens asynchronously from the image loader's callbacks, not here.
                loadImageForMail(shareIntent, url);

            } else {
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                startActivity(Intent.createChooser(shareIntent, "Select"));
            }
        }
    }

    /**
     * Looks up an image whose MediaStore title equals "image_" plus the URL-encoded article title,
     * the name loadImageForMail gives the images it stores.
     */
    private Uri getImageUri() {
        Uri uri = null;
        try {
            Uri media = MediaStore.Images.Media.getContentUri("external");
            String[] columns = {MediaStore.Images.Media._ID};
            String title = "image_" + URLEncoder.encode(article.getTitle());
            Cursor mediaCursor = getContentResolver().query(media, columns, MediaStore.Images.Media.TITLE + " LIKE ?", new String[]{title}, null);
            try {
                // If no row matches, moveToFirst fails and the getLong call throws; the catch
                // block turns this, or a null cursor, into a null result.
                mediaCursor.moveToFirst();
                long imageId = mediaCursor.getLong(mediaCursor.getColumnIndex(MediaStore.Images.Media._ID));
                uri = Uri.parse(media.toString() + "/" + imageId);
            } finally {
                mediaCursor.close();
            }
        } catch (Exception e) {
            Log.e("ArticleActivity", "getImageFromMedia()", e);
        }

        return uri;
    }

    private void loadImageForMail(final Intent shareIntent, final String url) {
        // Loads the image through an ImageView in the layout only to get callbacks; the share
        // intent is completed in onLoadingFailed or onLoadingComplete.
        ImageLoader.getInstance().displayImage(url, (ImageView) findViewById(R.id.dumny_imageview_share_mail), new ImageLoadingListener() {

            @Override
            public void onLoadingCancelled(String arg0, View arg1) {

            }

            @Override
            public void onLoadingStarted(String arg0, View arg1) {

                Toast.makeText(getBaseContext(), "Loading image attachment", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {

                // When the download fails, the mail is still offered, just without an attachment.
                shareIntent.setType("text/html");
                startActivity(Intent.createChooser(shareIntent, "Select"));
            }

            @Override
            public void onLoadingComplete(String arg0, View arg1, Bitmap bmp) {

                final String title = "image_" + URLEncoder.encode(article.getTitle());
                // Saves the bitmap under the same title that getImageUri searches for, so later
                // mail shares of this article skip the download.
                String imgPath = MediaStore.Images.Media.insertImage(getBaseContext().getContentResolver(), bmp, title, "news image");
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imgPath));
                shareIntent.setType("text/html");
                startActivity(Intent.createChooser(shareIntent, "Select"));
            }
        });
    }

    @Override
    public ActivityKind.MenuItem getScreenType() {
        return ActivityKind.MenuItem.OTHER;
    }

    /**
     * Linear scan by id, run once for each incoming item, and every stored item needs a non-null
     * id for the comparison.
     */
    private boolean containsArticle(ArticleItem article) {

        for (ArticleItem item : articleItems) {
            if (item.getId().equals(article.getId())) {
                return true;
            }
        }

        return false;
    }
}
