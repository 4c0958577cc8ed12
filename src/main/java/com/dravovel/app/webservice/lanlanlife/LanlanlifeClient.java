/*
 * Keeps one lazily created ProductService for the lanlanlife API. The first getProductSrv call
 * runs the lazy delegate, and its ProductSrvProvider asks the companion to build a Retrofit and
 * create the service proxy from it. Later calls return that same proxy. The KProperty array
 * mirrors Kotlin's delegated-property metadata; it is read alongside the delegate but plays no
 * part in producing the value.
 */
package com.dravovel.app.webservice.lanlanlife;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import me.velraren.support.RetrofitKt;

import kotlin.jvm.internal.PropertyReference1Impl;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class LanlanlifeClient {
    public static final Companion companion = new Companion(null);
    /**
     * Kotlin's default lazy mode is synchronized, so callers racing on first use still see a
     * single ProductService.
     */
    private static final Lazy productSrvDelegate = LazyKt.lazy(ProductSrvProvider.INSTANCE);

    public static final class Companion {
        static final KProperty[] $$delegatedProperties;

        /**
         * Adds the RxJava2 call adapter and the Gson converter, wraps the builder with
         * withJsonInterceptor, then builds. Relative service paths resolve against the base URL,
         * which must end in a slash for Retrofit to accept it.
         */
        private final Retrofit buildRetrofit() {
            Retrofit.Builder builder = new Retrofit.Builder().baseUrl("http://www.lanlanlife.com/").addCallAdapterFactory((CallAdapter.Factory) RxJava2CallAdapterFactory.create()).addConverterFactory((Converter.Factory) retrofit2.converter.gson.GsonConverterFactory.create());
            // These checks throw only if the chain or build returns null. The message strings are
            // just labels for the failing expression.
            Intrinsics.checkExpressionValueIsNotNull(builder, "Retrofit.Builder()\n     \u2026onverterFactory.create())");
            Retrofit retrofit = RetrofitKt.withJsonInterceptor(builder).build();
            Intrinsics.checkExpressionValueIsNotNull(retrofit, "Retrofit.Builder()\n     \u2026                 .build()");
            return retrofit;
        }

        public final ProductService getProductSrv() {
            Lazy delegate = LanlanlifeClient.getProductSrvDelegate();
            KProperty property = $$delegatedProperties[0];
            return (ProductService) delegate.getValue();
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        static {
            KProperty[] kPropertyArr = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Companion.class), "productSrv", "getProductSrv()Lcom/dravovel/app/webservice/lanlanlife/ProductService;"))};
            $$delegatedProperties = kPropertyArr;
        }

        /**
         * Static bridge that lets ProductSrvProvider reach the private buildRetrofit from outside
         * the companion.
         */
        public static final Retrofit getRetrofit(Companion companion) {
            return companion.buildRetrofit();
        }
    }

    public static final Lazy getProductSrvDelegate() {
        return productSrvDelegate;
    }
}
