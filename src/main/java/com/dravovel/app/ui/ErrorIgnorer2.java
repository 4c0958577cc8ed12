package com.dravovel.app.ui;

import io.reactivex.functions.Consumer;

/**
 * Swallows keyword-query errors; the product search never runs.
 */
final class ErrorIgnorer2<T> implements Consumer<Throwable> {
    public static final ErrorIgnorer2 INSTANCE = new ErrorIgnorer2();

    ErrorIgnorer2() {
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Throwable th) {
    }
}
