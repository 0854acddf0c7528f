/*
 * Shows the article list of either a vertical or a program, chosen by a type string and an id
 * stored in the fragment arguments by the factory methods. loadData reads both values and calls
 * the matching ContentLoader request. Each callback turns its reply into a list of articles and
 * hands it to onDataLoaded under this fragment's request key. Restoring state starts a non-forced
 * load, and refresh starts a forced one. Subclasses reuse the arguments and the adapter but can
 * replace loadData.
 */
package com.quaralia.express.fragments.functionnal;

import android.os.Bundle;


import com.quaralia.express.data.loader.ContentLoader;
import com.quaralia.express.data.request.QueryResult;
import com.quaralia.express.data.request.ResultCallback;
import com.quaralia.express.fragments.base.PageFragment;
import com.quaralia.express.model.Article;
import com.quaralia.express.model.ItemBase;
import com.quaralia.express.model.Program;
import com.quaralia.express.model.VerticalItem;
import com.quaralia.express.model.results.ResultVerticalNews;
import com.quaralia.express.recycler.ReAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The feed of a vertical (news type NEWS) or of a program (PROGRAMS): its articles, page by
 * page; a tap opens the article reader on the feed.
 */
public class FeedType extends PageFragment<Article> {

    /**
     * Type values stored under ARG_TYPE; they are also passed on to the loader as its type
     * argument.
     */
    public static final String NEWS = "news";
    public static final String PROGRAMS = "programs";

    /**
     * Bundle keys for the feed type and feed id, shared by the factories, getFeedId and loadData.
     */
    private static final String ARG_TYPE = "FEED_TYPE";
    private static final String ARG_ID = "FEED_ID";

    /**
     * Builds a NEWS feed keyed by the vertical's id.
     */
    public static FeedType newInstance(VerticalItem vertical) {
        return withArguments(new FeedType(), NEWS, vertical.getId());
    }

    /**
     * A Program instance supplies its getpId value and any other item supplies getId, so the same
     * factory accepts both kinds.
     */
    public static FeedType newInstance(ItemBase program) {
        return withArguments(new FeedType(), PROGRAMS, program instanceof Program ? ((Program) program).getpId() : program.getId());
    }

    /**
     * Generic so that subclasses can store the same two arguments on their own instances and get
     * their own type back.
     */
    protected static <F extends FeedType> F withArguments(F fragment, String type, String id) {
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, type);
        args.putString(ARG_ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns null when the fragment has no arguments, so the request is then sent with a null id.
     */
    protected String getFeedId() {
        return getArguments() == null ? null : getArguments().getString(ARG_ID);
    }

    /**
     * Forces the load, unlike the load started when state is restored.
     */
    public void refresh() {
        loadData(true);
    }

    @Override
    protected void loadData(boolean force) {
        // Missing arguments or a missing type fall back to NEWS, and any value other than PROGRAMS
        // takes the vertical branch.
        String type = getArguments() == null ? NEWS : getArguments().getString(ARG_TYPE, NEWS);
        if (PROGRAMS.equals(type)) {
            ContentLoader.loadProgramDetails(getContext(), getPage(force), PROGRAMS, getFeedId(), new ResultCallback<com.quaralia.express.model.ProgramDetails, Void>() {
                @Override
                public void onResult(int id, QueryResult result, com.quaralia.express.model.ProgramDetails data, Void extra) {
                    // Only Article items from the program details are kept and other item kinds
                    // are dropped. A null reply gives an empty list here, whereas the news branch
                    // passes null.
                    List<Article> articles = new ArrayList<>();
                    if (data != null && data.getProgramDetailsList() != null) {
                        for (ItemBase item : data.getProgramDetailsList()) {
                            if (item instanceof Article) articles.add((Article) item);
                        }
                    }
                    // The fragment's own request key is reported rather than the callback's id.
                    onDataLoaded(getRequestKey(), result, articles);
                }
            });
        } else {
            ContentLoader.loadVerticalNews(getContext(), getPage(force), NEWS, getFeedId(), new ResultCallback<ResultVerticalNews, Void>() {
                @Override
                public void onResult(int id, QueryResult result, ResultVerticalNews data, Void extra) {
                    onDataLoaded(getRequestKey(), result, data == null ? null : data.getList());
                }
            });
        }
    }

    @Override
    protected void onLoadState(Bundle savedInstanceState, ScreenType screenType) {
        super.onLoadState(savedInstanceState, screenType);
        // Loads after the base class has restored its state, without forcing.
        loadData(false);
    }

    @Override
    protected ReAdapter<Article> createAdapter() {
        // A tap on an article opens the reader on the whole list.
        return new SearchResultAdapter(this);
    }


}
