/** Stand-in for ActionBar-PullToRefresh's attacher (its library is not served by any registry): it keeps the refreshing state and adds no pull gesture. */
package uk.co.senab.actionbarpulltorefresh.library;

import android.app.Activity;
import android.view.View;

public class PullToRefreshAttacher {

    public interface OnRefreshListener {
        void onRefreshStarted(View view);
    }

    public interface ViewDelegate {
    }

    public static class Options {
        public DefaultHeaderTransformer headerTransformer;
    }

    private boolean refreshing;

    public static PullToRefreshAttacher get(Activity activity, Options options) {
        return new PullToRefreshAttacher();
    }

    public void addRefreshableView(View view, ViewDelegate viewDelegate, OnRefreshListener refreshListener) {
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public void setRefreshComplete() {
        refreshing = false;
    }
}
