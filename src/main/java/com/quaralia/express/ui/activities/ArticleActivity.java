/*
 * Pages through articles or wires held in one NewsItem passed in the intent. The intent's type
 * extra picks both the pager adapter and the uppercase section title. When a page is selected, the
 * pager child tagged with that position receives a banner ad loader. The share menu acts on the
 * global news or wires list at the current pager index, so those lists must line up with the
 * adapter's pages.
 */
package com.quaralia.express.ui.activities;

import android.os.Bundle;
import android.os.Handler;
import androidx.viewpager.widget.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaralia.express.AdLoader;
import com.quaralia.express.QuaraliaApplication;
import com.quaralia.express.R;
import com.quaralia.express.ShareHelper;
import com.quaralia.express.adapters.ArticleAdapter;
import com.quaralia.express.adapters.WireContentAdapter;
import com.quaralia.express.data.model.Language;
import com.quaralia.express.data.model.NewsItem;

public class ArticleActivity extends WithActionBar implements ViewPager.OnPageChangeListener{

    public static final String EXTRA_ARTICLE_POSITION_LIST = "article_position_list";
    public static final String EXTRA_ARTICLE_BEAN = "EXTRA_ARTICLE_BEAN";
    public static final String EXTRA_ARTICLE_TYPE_ITEM = "article_type_item";
    private ViewPager viewPager;

    private static final String TAG = "ARTICLE";

    /**
     * Stays null when the intent has no type extra; then no adapter is set and the title is left
     * untouched.
     */
    private TYPE_ITEM contentType;
    
    public enum TYPE_ITEM{
        NEWS, WIRE
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Must be read before the two initializers, which both branch on it.
        contentType = (TYPE_ITEM) getIntent().getSerializableExtra(EXTRA_ARTICLE_TYPE_ITEM);
        initializesViewPagerAdapter();
        initializeRubricTitle();
    }

    private void initializeRubricTitle(){
        TextView textView = (TextView) findViewById(R.id.text_category);
        Language.Translation trads = QuaraliaApplication.application.getCurrentLanguage().getTranlation();
        if(contentType == TYPE_ITEM.NEWS){
            textView.setText(trads.news.toUpperCase());
        }else if(contentType == TYPE_ITEM.WIRE){
            textView.setText(trads.wires.toUpperCase());
        }
    }

    private void initializesViewPagerAdapter(){
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setOnPageChangeListener(this);
        NewsItem news = (NewsItem) getIntent().getSerializableExtra(EXTRA_ARTICLE_BEAN);

        if (contentType == TYPE_ITEM.NEWS){
            viewPager.setAdapter(new ArticleAdapter(this, news));
        }
        else if (contentType == TYPE_ITEM.WIRE){
            viewPager.setAdapter(new WireContentAdapter(this, news));
        }
        
        // Defaults to the first page when the extra is absent.
        final int itemId = getIntent().getIntExtra(EXTRA_ARTICLE_POSITION_LIST, 0);

        // Child views may not exist yet at this point, so the delayed call re-runs onPageSelected
        // for the start page after 500 ms, once the pager has laid out its pages.
        viewPager.setCurrentItem(itemId);
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                onPageSelected(itemId);
            }
        },500);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share_action, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            finish();
        }
        else{
            // The pager index is used directly as an index into the global list, so pages and list
            // entries must be in the same order.
            final int position = viewPager.getCurrentItem();
            NewsItem.Article news;
            if(contentType == TYPE_ITEM.NEWS){
                news = (NewsItem.Article) QuaraliaApplication.newsList.get(position);
            }
            else{
                news = QuaraliaApplication.wiresList.get(position);
            }
            if(item.getItemId() == R.id.menu_action_share){
                ShareHelper.share(this, news);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // nothing to do
    }

    @Override
    public void onPageSelected(int position) {
        // Only pages the pager currently keeps as children are searched, so a page not yet created
        // gets no ad.
        final int cc = viewPager.getChildCount();
        for (int i = 0; i < cc; i++) {
            final View view = viewPager.getChildAt(i);
            if (view != null) {
                Object tag = view.getTag(R.string.position_tag);
                // The Integer check matters: once a view's tag is replaced by its AdLoader below,
                // reselecting that page no longer matches, so each view gets at most one loader.
                if (tag != null && tag instanceof Integer && Integer.valueOf(position).equals(tag)) {
                    final AdLoader adLoader = new AdLoader(this, (ViewGroup) view);
                    adLoader.showAdBaniere();
                    view.setTag(adLoader);
                    // Stops at the first view tagged with this position.
                    break;
                }
            }
        }        
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // nothing to do
    }

}
