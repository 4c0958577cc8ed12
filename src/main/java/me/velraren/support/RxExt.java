package me.velraren.support;

import android.content.Context;

import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;

import me.velraren.CacheStore;

/**
 * @resume Observable 加载基础流程
 */
public final class RxExt {
    /**
     * Subscription work runs on the scheduler passed to subscribeOn, and results are delivered on
     * the Android main thread.
     */
    public static final <T> Observable<T> ioToMain(Observable<T> receiver) {
        Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
        Observable<T> result = receiver.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkExpressionValueIsNotNull(result, "this.subscribeOn(Schedul\u2026dSchedulers.mainThread())");
        return result;
    }

    /**
     * Returns the same disposable, so the call can be chained.
     */
    public static final Disposable addTo(Disposable receiver, CompositeDisposable d) {
        Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
        Intrinsics.checkParameterIsNotNull(d, "d");
        d.add(receiver);
        return receiver;
    }

    /**
     * The Single gets the first value from the cache source, and otherwise the first value from
     * receiver, which is also written to the cache.
     */
    public static final <T> Single<T> fetchWithCache(Observable<T> receiver, final Context context, final String name,
                                                     Class<T> type, int cacheMode) {
        Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
        Intrinsics.checkParameterIsNotNull(context, "ctx");
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(type, "type");

        ObservableSource cache = ioToMain(CacheStore.Companion.loadObservable(context, name, type, cacheMode));
        // stores every fresh value in the cache before passing it on
        ObservableSource expensive = ioToMain(receiver).observeOn(Schedulers.io()).map((Function) new Function<T, T>() {
            @Override
            public final T apply(T it) throws IOException {
                CacheStore.Companion.save(context, name, it);
                return it;
            }
        }).observeOn(AndroidSchedulers.mainThread());
        // expensive is subscribed only when cache completes without a value, so a cache hit never
        // triggers the fetch or the cache write (concat would subscribe it as soon as the cache
        // completed, before firstOrError saw the value it had passed to the main thread).
        Observable<T> total = ((Observable<T>) cache).switchIfEmpty(expensive);
        Intrinsics.checkExpressionValueIsNotNull(total, "Observable\n            .concat(cache, expensive)");
        // firstOrError keeps only the first value. If neither source emits, the Single fails with
        // NoSuchElementException.
        Single<T> result = RxExt.ioToMain(total).firstOrError();
        Intrinsics.checkExpressionValueIsNotNull(result, "Observable\n            .\u2026          .firstOrError()");
        return result;
    }

}
