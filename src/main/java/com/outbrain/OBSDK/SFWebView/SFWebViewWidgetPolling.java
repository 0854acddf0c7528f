/*
 * Variant of SFWebViewWidget whose H and L overrides end by throwing a NullPointerException (throw
 * null), H only after the superclass version runs; when detached from the window it removes any
 * pending pollRunnable from its handler.
 */
package com.outbrain.OBSDK.SFWebView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;

@SuppressLint("ViewConstructor")
public class SFWebViewWidgetPolling extends SFWebViewWidget {
    private Handler handler;
    private Runnable pollRunnable;

    @Override
    void H(int seqId) {
        super.H(seqId);
        throw null;
    }

    @Override
    protected void L(String wId, Context ctx) {
        throw null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Removal happens only when both are set; otherwise detaching does nothing beyond the
        // superclass.
        if (handler != null && pollRunnable != null) {
            handler.removeCallbacks(pollRunnable);
        }
    }

    protected SFWebViewWidgetPolling() {
        super(null, null);
    }
}
