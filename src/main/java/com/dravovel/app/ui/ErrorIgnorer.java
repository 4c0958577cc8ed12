package com.dravovel.app.ui;

import io.reactivex.functions.Consumer;

import kotlin.Metadata;

/**
 * Swallows product-request errors; the user sees nothing.
 */
@Metadata
final class ErrorIgnorer<T> implements Consumer<Throwable> {
    public static final ErrorIgnorer INSTANCE = new ErrorIgnorer();

    ErrorIgnorer() {
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Throwable th) {
    }
}
