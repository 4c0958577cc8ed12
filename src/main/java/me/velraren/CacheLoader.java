/*
 * Loads a cached object for an RxJava Observable by reading a JSON file from the app cache
 * directory and turning it back into an object with Gson. On each subscription the file is
 * checked: if it is missing, the stream completes empty; if it is too old, it is deleted and the
 * stream completes empty; otherwise one item is emitted and then completion.
 */
package me.velraren;

import android.content.Context;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * The work in subscribe runs again for every subscriber, so each one re-reads the file and may
 * delete it.
 */
final class CacheLoader<T>
implements ObservableOnSubscribe<T> {
    
    final Context ctx;
    
    final String name;
    
    /**
     * Maximum age in days, compared with the file's last-modified time; for example, 1 day is
     * 86,400,000 ms.
     */
    final int days;
    
    final Class type;


    @Override
    public final void subscribe(ObservableEmitter<T> it) throws IOException {
        Intrinsics.checkParameterIsNotNull(it, "it");
        File file = new File(this.ctx.getCacheDir(), this.name);
        if (!file.exists()) {
            it.onComplete();
            return;
        }
        // entries older than the given number of days are dropped
        if (System.currentTimeMillis() - file.lastModified() >= (((this.days * 24L) * 60) * 60 * 1000)) {
            // The result of delete is not checked; either way the subscriber only gets completion,
            // never an item.
            file.delete();
            it.onComplete();
            return;
        }

        String json = kotlin.io.FilesKt.readText(file, kotlin.text.Charsets.UTF_8);
        // The cast is unchecked, so type must describe the same class as T. Read or parse failures
        // thrown here leave subscribe, and Observable.create passes them to the subscriber as
        // errors.
        it.onNext((T) new Gson().fromJson(json, this.type));
        it.onComplete();
    }

    CacheLoader(Context context, String mName, int mDays, Class mClazz) {
        this.ctx = context;
        this.name = mName;
        this.days = mDays;
        this.type = mClazz;
    }

}
