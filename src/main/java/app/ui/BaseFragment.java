package app.ui;

import android.content.Context;

import app.base.BaseSupportFragment;
import app.injection.FragmentInjector;
import app.logging.Logger;

public class BaseFragment<P> extends BaseSupportFragment {

    protected Object state;

    public BaseFragment() {
        super();
        // Retained across configuration changes, so the state field survives recreation of the
        // host.
        setRetainInstance(true);
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so dependencies are already set when base attach
        // logic runs.
        FragmentInjector.inject(this);
        super.onAttach(context);
    }

    protected void handleError(Throwable throwable) {
        Logger.error(throwable);
    }

}
