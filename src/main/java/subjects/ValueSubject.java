package subjects;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.Subject;

import reactive.UrlObserver;

/** A subject that callers push values into and subscribe to; it hands values on to its inner subject. */
public class ValueSubject<T> extends Subject<T> implements UrlObserver<T> {

    private final Subject<T> inner;

    ValueSubject(Subject<T> inner) {
        this.inner = inner;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        inner.subscribe(observer);
    }

    @Override
    public void onSubscribe(Disposable d) {
        inner.onSubscribe(d);
    }

    @Override
    public void onNext(T value) {
        inner.onNext(value);
    }

    /** Hands on a new value, as onNext does. */
    public void set(T value) {
        inner.onNext(value);
    }

    @Override
    public void onError(Throwable e) {
        inner.onError(e);
    }

    @Override
    public void onComplete() {
        inner.onComplete();
    }

    @Override
    public boolean hasObservers() {
        return inner.hasObservers();
    }

    @Override
    public boolean hasThrowable() {
        return inner.hasThrowable();
    }

    @Override
    public boolean hasComplete() {
        return inner.hasComplete();
    }

    @Override
    public Throwable getThrowable() {
        return inner.getThrowable();
    }
}
