/*
 * Error consumer that drops every Throwable; requestProducts subscribes with it so a failed
 * product search ends silently.
 */
package com.dravovel.app.ui;

import io.reactivex.functions.Consumer;

final class ErrorIgnorer<T> implements Consumer<Throwable> {
    public static final ErrorIgnorer INSTANCE = new ErrorIgnorer();

    ErrorIgnorer() {
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Throwable th) {
    }
}
