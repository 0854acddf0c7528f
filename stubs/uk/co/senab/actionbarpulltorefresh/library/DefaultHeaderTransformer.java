/** Stand-in for ActionBar-PullToRefresh's header (its library is not served by any registry): it keeps the texts and shows no header. */
package uk.co.senab.actionbarpulltorefresh.library;

public class DefaultHeaderTransformer {

    private CharSequence pullText;
    private CharSequence refreshingText;
    private CharSequence releaseText;

    public void setPullText(CharSequence pullText) {
        this.pullText = pullText;
    }

    public void setRefreshingText(CharSequence refreshingText) {
        this.refreshingText = refreshingText;
    }

    public void setReleaseText(CharSequence releaseText) {
        this.releaseText = releaseText;
    }
}
