package cache;

/** The splash screen's ads helper: the splash shows no ad, so resuming has nothing to restart. */
public class PageCache {

    public void resume() {
    }
}
