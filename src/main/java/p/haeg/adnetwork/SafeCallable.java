/*
 * Wraps a Body so that call never throws: the body's result is returned as is, and any Exception
 * or OutOfMemoryError is logged and reported, with null returned instead. After clear, call
 * returns null without running anything.
 */
package p.haeg.adnetwork;

import androidx.annotation.NonNull;

public class SafeCallable<T> implements CancellableTask<T> {

    public Body<T> body;

    public SafeCallable(@NonNull Body<T> body) {
        this.body = body;
    }

    @Override
    public void clear() {
        this.body = null;
    }

    @Override
    public T call() throws Exception {
        try {
            if (body != null) {
                return body.run();
            }
        } catch (Exception | OutOfMemoryError e) {
            ErrorLogger.logException(e);
            CrashReporter.INSTANCE.report(e, "saved_exception", ErrorType.SDK_EXCEPTION, "exception", null);
        }
        return null;
    }


    public interface Body<T> {
        T run();
    }

}
