package com.dravovel.app.webservice.lanlanlife;

import aaE.rRY.rRY.uLc;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import me.velraren.support.RetrofitKt;

import ozU.naA.ozU.hE8;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import me.velraren.support.Retrofit;

@Metadata
public final class LanlanlifeClient {
    public static final Companion companion = new Companion(null);
    private static final Lazy productSrvDelegate = LazyKt.lazy(LanlanlifeClient$productSrvDelegate$1.INSTANCE);

    @Metadata
    public static final class Companion {
        static final KProperty[] $$delegatedProperties;

        private final Retrofit buildRetrofit() {
            Retrofit.Builder builder = new Retrofit.Builder().baseUrl("http://www.lanlanlife.com/").addCallAdapterFactory((CallAdapter.Factory) uLc.rRY()).addConverterFactory((Converter.Factory) aaE.ozU.rRY.rRY_2.rRY());
            Intrinsics.rRY(builder, "Retrofit.Builder()\n     \u2026onverterFactory.create())");
            Retrofit retrofit = RetrofitKt.withJsonInterceptor(builder).rRY();
            Intrinsics.rRY(retrofit, "Retrofit.Builder()\n     \u2026                 .build()");
            return retrofit;
        }

        public final ProductService getProductSrv() {
            Lazy delegate = LanlanlifeClient.getProductSrvDelegate();
            KProperty property = $$delegatedProperties[0];
            return (ProductService) delegate.rRY();
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        static {
            KProperty[] kPropertyArr = {(KProperty) Reflection.rRY(new hE8(Reflection.rRY(Companion.class), "productSrv", "getProductSrv()Lcom/dravovel/app/webservice/lanlanlife/ProductService;"))};
            $$delegatedProperties = kPropertyArr;
        }

        public static final Retrofit getRetrofit(Companion companion) {
            return companion.buildRetrofit();
        }
    }

    public static final Lazy getProductSrvDelegate() {
        return productSrvDelegate;
    }
}
