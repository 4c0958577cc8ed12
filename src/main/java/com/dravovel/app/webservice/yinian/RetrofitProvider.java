/*
 * Initializer for Yinian's shared Retrofit. Its invoke calls Yinian.Companion.create, and the lazy
 * delegate in Yinian runs it at most once.
 */
package com.dravovel.app.webservice.yinian;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import retrofit2.Retrofit;

final class RetrofitProvider extends Lambda<Retrofit> implements Function0<Retrofit> {
    public static final RetrofitProvider INSTANCE = new RetrofitProvider();

    RetrofitProvider() {
        super(0);
    }

    @Override
    public final Retrofit invoke() {
        return Yinian.Companion.create();
    }
}
