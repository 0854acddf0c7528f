package reactive;

/** Receives the links a cell hands on (a click, a share); the page's subjects implement it. */
public interface UrlObserver<T> {
    void onNext(T value);
}
