/*
 * Shows a swipeable tutorial whose slides are fetched asynchronously by type, with one dot
 * indicator per slide and a single button that ends the tutorial. onCreate resolves the tutorial
 * type and the button labels, binds the views and an adapter to the shared slide list, and then
 * starts loadTutorials. The result callback refills that list in place, rebuilds the dots and
 * reveals the pager. Errors go to an inline error layout whose retry action reruns the same load.
 * Pressing the button records in app preferences that the tutorial was shown and closes the
 * activity.
 */
package com.quaralia.express.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quaralia.express.R;
import com.quaralia.express.data.request.ResultCallback;
import com.quaralia.express.data.request.QueryResult;
import com.quaralia.express.data.loader.ContentLoader;
import com.quaralia.express.activity.base.BaseActivity;
import com.quaralia.express.application.AppSettings;
import com.quaralia.express.model.SlideTuto;
import com.quaralia.express.model.Wor;
import com.quaralia.express.model.results.ResultTutorials;
import com.quaralia.express.view.AppUILImageView;

import java.util.ArrayList;
import java.util.List;

public class TutorialActivity extends BaseActivity {
    /**
     * Error layout
     */
    private View errorLayout;

    /**
     * Retry control inside the error layout; showErrorMessage hides it, while keeping its space,
     * when it gets no listener.
     */
    private View reloadButton;

    private TextView errorTitle;

    private TextView errorMessage;

    /**
     * ProgressBar
     */
    private ProgressBar loadingIndicator;

    /**
     * Viewpager Management
     */
    private ViewPager viewPager;
    /**
     * Built in onCreate over the same list object as slides, so refilling that list and notifying
     * the adapter is enough to refresh the pages.
     */
    private TutorialActivity.SlidePagerAdapter pagerAdapter;
    /**
     * storeSlides clears and refills this list in place rather than replacing it, which keeps the
     * adapter's reference to it valid.
     */
    private List<SlideTuto> slides = new ArrayList<SlideTuto>();
    /**
     * Null until the first successful load; buildIndicators then keeps one dot per slide in slide
     * order, so an index here matches a pager position.
     */
    private List<ImageView> dots;
    /**
     * Index of the selected page and of the dot currently marked selected; it starts at 0,
     * matching the first dot selected after loading.
     */
    private int currentPage = 0;
    LinearLayout indicatorLayout;
    /**
     * Tutorial type sent with the load request; it is read from saved state first, then from the
     * intent extra, and falls back to "full" in both cases.
     */
    private String tutoType;
    private TextView buttonLabel;

    /**
     * Button text on every page but the last, where continueLabel replaces it. Both labels are
     * uppercased and come from remote wording when it is present, else from string resources.
     */
    private String skipLabel;
    private String continueLabel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.viewpager_tutorial);

        // A saved state wins over the intent, so a recreated activity reloads the same tutorial
        // type that onSaveInstanceState stored.
        if (savedInstanceState != null) {
            tutoType = savedInstanceState.getString("extra_type_tuto_key", "full");
        } else {
            if (getIntent() != null && getIntent().getExtras() != null)
                tutoType = getIntent().getExtras().getString("extra_type_tuto_key", "full");
                else
                    tutoType = "full";
        }

        // Uses the remote wording only when the wording, its tutorial section and the skip text
        // all exist; otherwise it uses the local resource.
        if (Wor.ding() != null &&((Wor.ding() != null && Wor.ding().tutorial != null)) &&
                        (Wor.ding() != null &&
                         Wor.ding().tutorial != null &&
                         Wor.ding().tutorial.bSkip != null)) {
            skipLabel = Wor.ding().tutorial.bSkip.toUpperCase();
        } else {
            skipLabel = getString(R.string.skip_intro_tutorial).toUpperCase();
        }

        if (Wor.ding() != null &&((Wor.ding() != null && Wor.ding().tutorial != null)) &&
                (Wor.ding() != null &&
                        Wor.ding().tutorial != null &&
                        Wor.ding().tutorial.bContinue != null)) {
            continueLabel = Wor.ding().tutorial.bContinue.toUpperCase();
        } else {
            continueLabel = getString(R.string.continue_tutorial).toUpperCase();
        }

        loadingIndicator = (ProgressBar)findViewById(R.id.loading_indicator_center);
        errorLayout = findViewById(R.id.layout_load_error);
        reloadButton = findViewById(R.id.btn_reload);
        TextView tv = (TextView)findViewById(R.id.btn_reload_text);
        errorTitle = (TextView)findViewById(R.id.error_title);
        errorMessage = (TextView)findViewById(R.id.error_message);
        // Any exception while reading the error wording is caught and logged, which leaves the
        // layout's own texts in place.
        if(errorLayout != null && tv != null && errorTitle != null){
            try {
               tv.setText(Wor.ding().error.retry);
               errorTitle.setText(Wor.ding().error.noconnection);
            }
            catch(Exception e){
                e.printStackTrace();
                Log.e("errorLayout","Error wording not provided");
            }
        }
        // slides is still empty at this point, so the pager shows no pages until the load callback
        // fills the list.
        pagerAdapter = new SlidePagerAdapter(slides);

        viewPager = (ViewPager) findViewById(R.id.tutoPager);
        viewPager.setAdapter(pagerAdapter);

        indicatorLayout = (LinearLayout) findViewById(R.id.pagerIndicators);

        RelativeLayout buttonTuto = (RelativeLayout) findViewById(R.id.buttonTuto);
        buttonLabel = (TextView) findViewById(R.id.label_buttonTuto);

        buttonTuto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skip and continue share this handler: both mark the tutorial as shown, apply
                // writes the preference asynchronously, and then the activity closes.
                SharedPreferences.Editor editor = AppSettings.getInstance().getPreferences().edit();
                editor.putBoolean("PREF_TUTO_SHOWED", true);
                editor.apply();
                finish();
            }
        });

        // The initial label is the skip text; only onPageSelected switches it.
        buttonLabel.setText(skipLabel);


        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selects the new dot before clearing the old one, then records the position for
                // the next change.
                dots.get(position).setSelected(true);
                dots.get(currentPage).setSelected(false);
                currentPage = position;


                // Example with 3 slides: positions 0 and 1 satisfy position < 2 and keep the skip
                // label, while position 2 shows the continue label.
                if (slides != null && !slides.isEmpty()) {
                    if (currentPage < slides.size() - 1) {
                        buttonLabel.setText(skipLabel);
                    } else {
                        buttonLabel.setText(continueLabel);
                    }
                } else {
                    buttonLabel.setText(skipLabel);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Started last, after the pager, the indicator container and the listeners exist, because
        // the callback uses all of them.
        loadTutorials();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key as the intent extra, so onCreate reads it back the same way.
        outState.putString("extra_type_tuto_key", tutoType);
    }

    /**
     * Dynamically creates slide indicators
     */
    public void buildIndicators() {
        // The first call creates the list; later calls clear both the list and the container so
        // that a reload does not duplicate dots.
        if (dots == null) {
            dots = new ArrayList<ImageView>();
        } else {
            dots.clear();
            indicatorLayout.removeAllViews();
        }

        for (int i = 0; i < slides.size(); i++) {
            ImageView dot = new ImageView(TutorialActivity.this);
            // The selector drawable renders the selected state, so setSelected on a dot switches
            // how it looks.
            dot.setImageDrawable(getResources().getDrawable(R.drawable.viewpager_dot_selector));
            // The sizes are raw pixels, so each dot is 40 by 15 px regardless of screen density.
            LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(40, 15);
            indicatorLayout.addView(dot, lparams);

            dots.add(dot);
        }

    }

    private void loadTutorials() {
        // Query id derived from the current time
        int id = (int)(System.currentTimeMillis()) / 100;
        // Clears any previous error and shows the spinner before the request; the callback hides
        // the spinner on every outcome.
        hideErrorLayout();
        showLoading(true);
        // The id and the activity-held callback go to the loader, which reports back through
        // onQueryComplete.
        ContentLoader.loadTutorials(id,tutoType, resultCallback);
    }



    /**
     * Refills slides, then either builds an adapter or hands the list to the existing one, whose
     * setSlides calls notifyDataSetChanged so the pager picks up the new count.
     */
    private void applyTutorials(ResultTutorials result) {
        storeSlides(result);
        if (pagerAdapter == null) {
            pagerAdapter = new SlidePagerAdapter(slides);
        } else {
            pagerAdapter.setSlides(slides);
        }
    }

    private void storeSlides(ResultTutorials result){

        if (slides == null) {
            slides = new ArrayList<SlideTuto>();
        }
        // Clearing before addAll makes a reload replace the previous slides instead of appending
        // to them.
        if (!slides.isEmpty()) {
            slides.clear();
        }
        // result.getSlidelist() must not be null here, because addAll throws on a null collection.
        slides.addAll(result.getSlidelist());
    }

    protected void hideErrorLayout() {
        if (errorLayout != null)
            errorLayout.setVisibility(View.GONE);
    }

    protected void showLoading(boolean visible) {
        if (null != loadingIndicator)
            loadingIndicator.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    protected void showNetworkError(View.OnClickListener clickListener){
        // The title comes from the wording, the content is empty, and the listener decides whether
        // the retry button shows.
        showErrorMessage(Wor.ding().error.noconnection, "", clickListener);
    }

    /**
     * With no error layout in the inflated view, falls back to a toast with the generic
     * internal-error text and ignores the title, content and listener.
     */
    protected void showErrorMessage(String title, String content, View.OnClickListener listener){
        if(errorLayout == null){
            Toast.makeText(getApplicationContext(), Wor.ding().error.internalerror, Toast.LENGTH_LONG).show();
            return;
        }
        errorLayout.setVisibility(View.VISIBLE);
        if(listener == null){
            reloadButton.setVisibility(View.INVISIBLE);
        }
        else {
            reloadButton.setVisibility(View.VISIBLE);
            reloadButton.setOnClickListener(listener);
        }
        errorTitle.setText(title);
        errorMessage.setText(content);

    }

    /**
     * Reruns the whole load, which hides the error layout and shows the spinner again.
     */
    private View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            loadTutorials();
        }
    };

    private ResultCallback<ResultTutorials, Void> resultCallback = new ResultCallback<ResultTutorials, Void>() {
        @Override
        public void onQueryComplete(int queryId, QueryResult queryresponse, ResultTutorials response, Void arg) {
            showLoading(false);
            // A null payload counts as a failure: network errors get the retry layout, and
            // anything else gets only a toast.
            if (response == null) {
                if(queryresponse.error == QueryResult.RequestError.NETWORK_ERROR)
                    showNetworkError(retryListener);
                else
                    Toast.makeText(TutorialActivity.this, "No tutorial slides.", Toast.LENGTH_LONG).show();
            } else {
                // Order matters: slides must be stored before buildIndicators counts them, and the
                // dots must exist before the first one is selected.
                applyTutorials(response);
                buildIndicators();

                // An empty slide list yields no dots, so index 0 is guarded.
                if (!dots.isEmpty()) {
                    dots.get(0).setSelected(true);
                }
                /** Display indicators **/
                indicatorLayout.setVisibility(View.VISIBLE);
                // The indicator row and the pager become visible only after a successful load.
                viewPager.setVisibility(View.VISIBLE);
            }
        }

        // Intermediate updates are ignored; only completion is handled.
        @Override
        public void onQueryUpdate(int queryId, QueryResult queryresponse, ResultTutorials response, Void arg) {

        }
    };

    /**
     * Pages are inflated views that serve as their own keys: instantiateItem returns the view,
     * isViewFromObject compares by identity, and destroyItem removes that same view.
     */
    private class SlidePagerAdapter extends PagerAdapter {

        private List<SlideTuto> slides;

        public SlidePagerAdapter(List<SlideTuto> slides) {
            this.slides = slides;
        }


        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return (slides != null) ? slides.size() : 0;
        }

        @Override
        public Object instantiateItem(View collection, int position) {
            LayoutInflater inflater = (LayoutInflater) collection.getContext()
                    .getSystemService(LAYOUT_INFLATER_SERVICE);
            TextView tutoTitle, tutoDescription;
            AppUILImageView tutoImage;
            // Inflated without a parent; the view is added to the pager at index 0 further down.
            View layout  = inflater.inflate(R.layout.page_tuto, null);
            // A position past the end of the list gets the inflated layout with its default
            // contents.
            if(position < slides.size()){
                SlideTuto currentSlide = slides.get(position);
                tutoTitle = (TextView)layout.findViewById(R.id.titrePageTuto);
                tutoDescription = (TextView)layout.findViewById(R.id.decriptionPageTuto);
                tutoImage = (AppUILImageView)layout.findViewById(R.id.imagePageTuto);

                tutoTitle.setText(currentSlide.getTitle());
                tutoDescription.setText(currentSlide.getText());
                // Image loading is delegated to the custom image view, which receives the slide's
                // image value.
                tutoImage.loadImage(currentSlide.getImage());
            }

            ((ViewPager) collection).addView(layout, 0);

            return layout;
        }

        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {
            ((ViewPager) arg0).removeView((View) arg2);
        }


        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        public void setSlides(List<SlideTuto> slides) {
            this.slides = slides;
            notifyDataSetChanged();
        }

    };
}
