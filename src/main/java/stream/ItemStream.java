/*
 * Wraps an Observable and mirrors some of its operators, each returning a new ItemStream, so a
 * chain stays in this type until a terminal call such as toList, firstElement or subscribe. Being
 * an ObservableSource, it can be passed wherever rx takes a source, including back into from or
 * into flatMap. Nothing runs until something subscribes, and the blocking calls wait on the
 * calling thread for the result.
 */
package stream;

import java.util.List;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import reactive.ItemStreamBuilder;

/**
 * A stream of items over an rx Observable: the screens build their lists of models with it. Each
 * step hands back a new stream over the chained Observable.
 */
public class ItemStream<T> implements ObservableSource<T> {

    /**
     * Never replaced; every operator wraps a new Observable instead of changing this one.
     */
    private final Observable<T> source;

    private ItemStream(Observable<T> source) {
        this.source = source;
    }

    public static <T> ItemStream<T> just(T item) {
        return new ItemStream<>(Observable.just(item));
    }

    public static <T> ItemStream<T> empty() {
        return new ItemStream<>(Observable.<T>empty());
    }

    /** The items in order; a null item (content the app could not read) is left out. */
    public static <T> ItemStream<T> fromIterable(Iterable<? extends T> items) {
        // Nulls are dropped here because Observable.fromIterable fails the stream on a null
        // element, so [a, null, b] emits a then b. The copy is taken at call time, so later
        // changes to items are not seen.
        java.util.ArrayList<T> present = new java.util.ArrayList<>();
        for (T item : items) {
            if (item != null) {
                present.add(item);
            }
        }
        return new ItemStream<>(Observable.fromIterable(present));
    }

    /**
     * Alias of fromIterable, with the same null skipping.
     */
    public static <T> ItemStream<T> from(Iterable<? extends T> items) {
        return fromIterable(items);
    }

    /** A stream over any rx source, such as the Observable of a Maybe. */
    public static <T> ItemStream<T> from(ObservableSource<T> source) {
        return new ItemStream<>(Observable.wrap(source));
    }

    /**
     * Emits count integers starting at start, so range(2, 3) gives 2, 3 and 4.
     */
    public static ItemStream<Integer> range(int start, int count) {
        return new ItemStream<>(Observable.range(start, count));
    }

    /** A list pipeline run on the calling thread; see ItemStreamBuilder. */
    public static <T> ItemStreamBuilder<T> of(Iterable<? extends T> items) {
        return new ItemStreamBuilder<>(items);
    }

    public <R> ItemStream<R> map(Function<? super T, ? extends R> mapper) {
        return new ItemStream<>(source.map(mapper));
    }

    public ItemStream<T> filter(Predicate<? super T> predicate) {
        return new ItemStream<>(source.filter(predicate));
    }

    public <U> ItemStream<U> ofType(Class<U> type) {
        return new ItemStream<>(source.ofType(type));
    }

    public <U> ItemStream<U> cast(Class<U> type) {
        return new ItemStream<>(source.cast(type));
    }

    /**
     * flatMap merges the inner sources, so items from inner sources that emit asynchronously may
     * interleave; concatWith keeps order.
     */
    public <R> ItemStream<R> flatMap(Function<? super T, ? extends ObservableSource<? extends R>> mapper) {
        return new ItemStream<>(source.flatMap(mapper));
    }

    /**
     * Each item expands into the items of its Iterable, in order.
     */
    public <U> ItemStream<U> flatMapIterable(Function<? super T, ? extends Iterable<? extends U>> mapper) {
        return new ItemStream<>(source.flatMapIterable(mapper));
    }

    public ItemStream<T> concatWith(ObservableSource<? extends T> other) {
        return new ItemStream<>(source.concatWith(other));
    }

    /**
     * The Single holds the list once the stream completes; an empty stream gives an empty list.
     */
    public Single<List<T>> toList() {
        return source.toList();
    }

    public <U> Single<U> collectInto(U initialValue, BiConsumer<? super U, ? super T> collector) {
        return source.collectInto(initialValue, collector);
    }

    /**
     * An empty stream gives an empty Maybe rather than an error.
     */
    public Maybe<T> firstElement() {
        return source.firstElement();
    }

    /**
     * Throws NoSuchElementException on an empty stream; the overload below returns defaultItem
     * instead.
     */
    public T blockingFirst() {
        return source.blockingFirst();
    }

    public T blockingFirst(T defaultItem) {
        return source.blockingFirst(defaultItem);
    }

    /**
     * forEach and subscribe attach only onNext, so an error in the stream goes to RxJava's global
     * error handler instead of to the caller.
     */
    public Disposable forEach(Consumer<? super T> onNext) {
        return source.forEach(onNext);
    }

    public Disposable subscribe(Consumer<? super T> onNext) {
        return source.subscribe(onNext);
    }

    /**
     * Lets rx operators subscribe to this stream directly by handing the observer to the wrapped
     * Observable.
     */
    @Override
    public void subscribe(Observer<? super T> observer) {
        source.subscribe(observer);
    }
}
