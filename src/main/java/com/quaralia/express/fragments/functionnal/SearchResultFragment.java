/*
 * Shows article search results in a single-column vertical grid on top of BaseRecyclerFragment.
 * initialize reads the query from the fragment arguments, then either shows a list handed in
 * through setArticles or sends a search through ContentLoader, whose answer comes back through
 * resultCallback. Row spacing is added once the base views exist, and layout changes are handled
 * only on tablets.
 */
package com.quaralia.express.fragments.functionnal;

import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.quaralia.express.fragments.base.BaseRecyclerFragment;
import com.quaralia.express.fragments.base.BaseFragment.ScreenType;
import com.quaralia.express.model.Article;
import com.quaralia.express.model.results.ResultArticleList;
import com.quaralia.express.model.results.ResultArticleListError;
import com.quaralia.express.data.loader.ContentLoader;
import com.quaralia.express.data.request.ResultCallback;
import com.quaralia.express.recycler.ReAdapter;
import com.quaralia.express.view.ItemSpacingDecoration;

import com.quaralia.express.application.AppSettings;
import fr.teltaria.network.rest.RestError;

import java.util.List;

public class SearchResultFragment extends BaseRecyclerFragment<Article>
{
	List<Article> articles;
	private String searchText;

	/**
	 * Built with the fragment itself so SearchResultCallback can report back to it; one instance
	 * serves every search this fragment sends.
	 */
	private ResultCallback<ResultArticleList, ResultArticleListError> resultCallback = new SearchResultCallback(this);
	
	@Override
	protected void initialize(Bundle savedInstanceState, ScreenType state)
	{
		super.initialize(savedInstanceState, state);
		
		// Must be read before loadData below, since the search sends searchText; a missing
		// argument gives an empty string rather than null.
		searchText =  getArguments().getString("INTENT_SEARCH", "");
		// A non-empty list set earlier through setArticles is shown with no request sent; a null
		// or empty list falls through to a fresh search.
		if(articles != null && articles.size() > 0){
			displayItems(articles, false);
		}else{
			loadData();	
		}
	}
	
	@Override
	protected void initViews(View parent)
	{
		super.initViews(parent);

		if (this.recyclerView != null)
			this.recyclerView.addItemDecoration(new ItemSpacingDecoration(getActivity()));
	}

	@Override
	protected void onLayoutChanged(ScreenType state)
	{
		// On tablets the layout is rebuilt for the new state and the adapter redrawn.
		if(AppSettings.getInstance().isTablet()){
			updateLayout(state);	
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected ReAdapter<Article> createAdapter()
	{
		return new SearchResultAdapter(this);
	}
	
	@Override
	protected void onRequestError(RestError error)
	{
		if(error.statusCode == 401){
			Toast.makeText(getActivity(), "TODO", Toast.LENGTH_LONG).show();
		}else{
			super.onRequestError(error);
		}
	}

	@Override
	public RecyclerView.LayoutManager createLayoutManager(ScreenType state)
	{
		// Also stores the manager in the inherited layoutManager field; it has one column whatever
		// the state.
		return layoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
	}

	@Override
	protected int getLoadThreshold()
	{
		return 2;
	}

	@Override
	protected void loadData()
	{	
		ContentLoader.searchArticles(getLastItem(), searchText, resultCallback);
	}
	
	
	/**
	 * Read only in initialize, so it has to be set before that runs to take effect here.
	 */
	public void setArticles(List<Article> articles)
	{
		this.articles = articles;
	}
}
