/** Stand-in for ActionBar-PullToRefresh's list view delegate (its library is not served by any registry). */
package uk.co.senab.actionbarpulltorefresh.library.viewdelegates;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshAttacher;

public class AbsListViewDelegate implements PullToRefreshAttacher.ViewDelegate {
}
