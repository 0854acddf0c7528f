package ads;

import android.os.SystemClock;

import logging.Logger;

/** How long an ad took to load or fail, from the request to the answer. */
public class AdLoadTrace {
    private final long start = SystemClock.elapsedRealtime();

    public void finish() {
        Logger.debug("Ad answered after " + (SystemClock.elapsedRealtime() - start) + " ms");
    }
}
