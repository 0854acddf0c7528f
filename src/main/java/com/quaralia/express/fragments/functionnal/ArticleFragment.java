package com.quaralia.express.fragments.functionnal;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.quaralia.express.data.AppDataManager;
import com.quaralia.express.util.AppUtils;

/**
 * A page of the article reader: the article of the id given (INTENT_MODEL_ID), as the API
 * renders it.
 */
public class ArticleFragment extends Fragment {

    private String imageUrl;

    /**
     * The background image of the page (the program's image).
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(inflater.getContext());
        String id = getArguments() == null ? null : getArguments().getString("INTENT_MODEL_ID");
        if (id != null) {
            webView.loadUrl(AppDataManager.getInstance().getBaseUrl() + "article?lang=" + AppUtils.getLocale() + "&id=" + Uri.encode(id));
        }
        return webView;
    }
}
