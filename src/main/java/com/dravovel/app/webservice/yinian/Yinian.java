/*
 * Builds the config service client in two lazy steps. The first getYinianSrv call runs
 * YinianSrvProvider, which reads the retrofit delegate and so triggers RetrofitProvider to call
 * create. Both results are then cached in static delegates, so later callers share one Retrofit
 * and one YinianService. No JSON interceptor is added to this builder.
 */
package com.dravovel.app.webservice.yinian;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import kotlin.jvm.internal.PropertyReference1Impl;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class Yinian {
    private static final String BASE_URL = "https://api.config-service.example/";
    public static final Companion Companion = new Companion(null);
    /**
     * Created after Companion, but the companion constructor reads neither delegate.
     * Initialization order matters only once getRetrofit or getYinianSrv runs.
     */
    private static final Lazy retrofitDelegate = LazyKt.lazy(RetrofitProvider.INSTANCE);
    private static final Lazy yinianSrvDelegate = LazyKt.lazy(YinianSrvProvider.INSTANCE);

    public static final class Companion {
        static final KProperty[] $$delegatedProperties;

        final Retrofit getRetrofit() {
            Lazy delegate = Yinian.retrofitDelegate;
            // Index 0 pairs with the retrofit property and index 1 with yinianSrv, matching the
            // array order in the static block.
            KProperty property = $$delegatedProperties[0];
            return (Retrofit) delegate.getValue();
        }

        public final YinianService getYinianSrv() {
            Lazy delegate = Yinian.yinianSrvDelegate;
            KProperty property = $$delegatedProperties[1];
            return (YinianService) delegate.getValue();
        }

        /**
         * Builds a new Retrofit on each call, so sharing one instance depends on going through
         * getRetrofit.
         */
        final Retrofit create() {
            Retrofit retrofit = new Retrofit.Builder().baseUrl(Yinian.BASE_URL).addCallAdapterFactory((CallAdapter.Factory) RxJava2CallAdapterFactory.create()).addConverterFactory((Converter.Factory) retrofit2.converter.gson.GsonConverterFactory.create()).build();
            Intrinsics.checkExpressionValueIsNotNull(retrofit, "Retrofit.Builder()\n     \u2026                 .build()");
            return retrofit;
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        static {
            // Kotlin property metadata for the two delegated properties, listed by name and getter
            // signature in the order the getters index them.
            KProperty[] kPropertyArr = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Companion.class), "retrofit", "getRetrofit()Lretrofit2/Retrofit;")), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Companion.class), "yinianSrv", "getYinianSrv()Lcom/dravovel/app/webservice/yinian/YinianService;"))};
            $$delegatedProperties = kPropertyArr;
        }
    }
}
