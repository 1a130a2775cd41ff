/*
 * Builds RxJava Observables that run their source on a background scheduler and deliver results on
 * the Android main thread, plus small interfaces that fit lambdas to RxJava's Consumer,
 * ObservableOnSubscribe and Observer. computationObservable uses the computation scheduler;
 * ioObservable, create and its two aliases use the io scheduler. Nothing runs until a caller
 * subscribes.
 */
package rx;

import android.annotation.SuppressLint;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class RxUtils {

    @SuppressLint("CheckResult")
    public static <T> Observable<T> computationObservable(EmitterAction<T> action) {
        return Observable.create(action::emit).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @SuppressLint("CheckResult")
    public static <T> Observable<T> ioObservable(EmitterAction<T> action) {
        return Observable.create(action::emit).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Like ioObservable: the source runs on the io scheduler and results arrive on the main thread.
     */
    public static <T> Observable<T> create(ObservableOnSubscribe<T> source) {
        return Observable.create(source).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same as create; it and runAsync only delegate to it.
     */
    public static <T> Observable<T> createObservable(ObservableOnSubscribe<T> source) {
        return create(source);
    }

    public static <T> Observable<T> runAsync(ObservableOnSubscribe<T> source) {
        return create(source);
    }

    /**
     * A consumer of results by onSuccess.
     */
    public interface Callback<T> extends Consumer<T> {
        /**
         * accept forwards to this, so a Callback lambda can be passed wherever a Consumer is
         * expected.
         */
        void onSuccess(T t);

        @Override
        default void accept(T t) {
            onSuccess(t);
        }
    }

    public interface ResultConsumer<T> extends Consumer<T> {
    }

    public interface EmitterAction<T> extends ObservableOnSubscribe<T> {
        /**
         * Unlike subscribe, emit declares no checked exceptions, so implementations must handle
         * them themselves.
         */
        void emit(ObservableEmitter<T> emitter);

        @Override
        default void subscribe(ObservableEmitter<T> emitter) {
            emit(emitter);
        }
    }

    /**
     * Only onNext must be written; errors and completion are ignored unless overridden, and the
     * Disposable from onSubscribe is not kept.
     */
    public interface SimpleObserver<T> extends Observer<T> {
        @Override
        default void onSubscribe(@NonNull Disposable d) {

        }

        @Override
        void onNext(@NonNull T t);

        @Override
        default void onError(@NonNull Throwable e) {

        }

        @Override
        default void onComplete() {

        }
    }
}
