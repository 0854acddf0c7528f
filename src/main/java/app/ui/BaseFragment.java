/*
 * Base fragment that survives configuration changes, has its dependencies injected when attached,
 * holds a typed state value and logs any error passed to handleError.
 */
package app.ui;

import android.content.Context;

import com.trello.rxlifecycle3.components.support.RxFragment;
import dagger.android.support.AndroidSupportInjection;
import logging.Logger;

public class BaseFragment<P> extends RxFragment {

    protected P state;

    public BaseFragment() {
        super();
        setRetainInstance(true);
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, which is the order the Dagger support injector
        // expects.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    protected void handleError(Throwable throwable) {
        Logger.error(throwable);
    }

}
