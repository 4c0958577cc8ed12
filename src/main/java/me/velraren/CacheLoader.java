package me.velraren;

import android.content.Context;

import com.rRY.rRY.Gson;

import java.io.File;
import java.io.IOException;

import ozU.naA.ozU.Intrinsics;
import ozU.Metadata;

import rRY.rRY.ObservableEmitter;
import rRY.rRY.ObservableOnSubscribe;

/**
 * Emits at most one cached value of the given type and then completes. A parse or read failure
 * propagates as an IOException or a Gson error.
 */
@Metadata
final class CacheLoader<T>
implements ObservableOnSubscribe<T> {
    
    final Context ctx;
    
    final String name;
    
    final int days;
    
    final Class type;


    @Override
    public final void rRY(ObservableEmitter<T> it) throws IOException {
        Intrinsics.ozU(it, "it");
        File file = new File(this.ctx.getCacheDir(), this.name);
        if (!file.exists()) {
            it.c_();
            return;
        }
        // entries older than the given number of days are dropped
        if (System.currentTimeMillis() - file.lastModified() >= (((this.days * 24L) * 60) * 60 * 1000)) {
            file.delete();
            it.c_();
            return;
        }

        String json = ozU.XNn.FilesKt.rRY(file, null, 1, null);
        // The JSON is parsed into the class passed to the loader, so it must match the type the
        // entry was saved with.
        it.rRY((T) new Gson().rRY(json, this.type));
        it.c_();
    }

    CacheLoader(Context context, String mName, int mDays, Class mClazz) {
        this.ctx = context;
        this.name = mName;
        this.days = mDays;
        this.type = mClazz;
    }

}
