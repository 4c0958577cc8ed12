/*
 * Saves and loads small objects as UTF-8 JSON files, named by the caller, in the app cache
 * directory. save writes an object straight away on the calling thread. loadObservable returns a
 * lazy Observable that reads the file back through CacheLoader. Expiry depends only on the file's
 * last-modified time, which each save resets, so the days limit counts from the most recent save.
 */
package me.velraren;

import android.content.Context;

import com.google.gson.Gson;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.text.Charsets;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

public final class CacheStore {
    
    /**
     * Single shared Companion instance through which both methods are called; the class holds no
     * state of its own.
     */
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Nothing is read when this is called; the file is opened only when something subscribes.
         * days is passed on to CacheLoader as the maximum age.
         */
        public final <T> Observable<T> loadObservable(Context ctx, String name, Class<T> type, int days) {
            Intrinsics.checkParameterIsNotNull(ctx, "ctx");
            Intrinsics.checkParameterIsNotNull(name, "name");
            Intrinsics.checkParameterIsNotNull(type, "type");
            Observable<T> observable = Observable.create((ObservableOnSubscribe<T>) new CacheLoader(ctx, name, days, type));
            // Throws if Observable.create returned null; the string is only the label used in that
            // error.
            Intrinsics.checkExpressionValueIsNotNull(observable, "Observable\n             \u2026e()\n                    }");
            return observable;
        }

        /**
         * Overwrites any earlier entry with the same name. name is used directly as a file name
         * inside getCacheDir().
         */
        public final <T> void save(Context ctx, String name, T t) throws IOException {
            Intrinsics.checkParameterIsNotNull(ctx, "ctx");
            Intrinsics.checkParameterIsNotNull(name, "name");
            File file = new File(ctx.getCacheDir(), name);
            // Removing the old file first means the new write starts from an empty file and gives
            // it a fresh modification time.
            if (file.exists()) {
                file.delete();
            }
            String json = new Gson().toJson(t);
            Charset charset = Charsets.UTF_8;
            OutputStream fileOutputStream = new FileOutputStream(file);
            Writer outputStreamWriter = new OutputStreamWriter(fileOutputStream, charset);
            // The writer is buffered with an 8192-character buffer, so the JSON may not reach the
            // file until the writer is closed in the finally block.
            Closeable bufferedWriter = outputStreamWriter instanceof BufferedWriter ? (BufferedWriter) outputStreamWriter : new BufferedWriter(outputStreamWriter, 8192);
            // th holds any failure from the write so that closeFinally can close the writer
            // without hiding that failure; an error from close is then added to it instead of
            // replacing it.
            Throwable th = (Throwable) null;
            try {
                ((BufferedWriter) bufferedWriter).write(json);
                Unit unit = Unit.INSTANCE;
            } catch (Throwable th2) {
                th = th2;
                throw th2;
            } finally {
                kotlin.io.CloseableKt.closeFinally(bufferedWriter, th);
            }
        }
    }

}
