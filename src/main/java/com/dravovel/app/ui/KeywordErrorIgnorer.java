/*
 * Error consumer that drops every Throwable; requestKeyword subscribes with it so a failed keyword
 * analysis ends silently and no retry search starts.
 */
package com.dravovel.app.ui;

import io.reactivex.functions.Consumer;

final class KeywordErrorIgnorer<T> implements Consumer<Throwable> {
    public static final KeywordErrorIgnorer INSTANCE = new KeywordErrorIgnorer();

    KeywordErrorIgnorer() {
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Throwable th) {
    }
}
