package com.dravovel.app.webservice.yinian;

import aaE.rRY.rRY.uLc;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import ozU.naA.ozU.hE8;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import me.velraren.support.Retrofit;

@Metadata
public final class Yinian {
    private static final String BASE_URL = "https://api.config-service.example/";
    public static final Companion Companion = new Companion(null);
    private static final Lazy retrofit$delegate = LazyKt.lazy(Yinian$Companion$retrofit$2.INSTANCE);
    private static final Lazy yinianSrv$delegate = LazyKt.lazy(Yinian$Companion$yinianSrv$2.INSTANCE);

    @Metadata
    public static final class Companion {
        static final KProperty[] $$delegatedProperties;

        final Retrofit getRetrofit() {
            Lazy delegate = Yinian.retrofit$delegate;
            KProperty property = $$delegatedProperties[0];
            return (Retrofit) delegate.rRY();
        }

        public final YinianService getYinianSrv() {
            Lazy delegate = Yinian.yinianSrv$delegate;
            KProperty property = $$delegatedProperties[1];
            return (YinianService) delegate.rRY();
        }

        final Retrofit create() {
            Retrofit retrofit = new Retrofit.Builder().baseUrl(Yinian.BASE_URL).addCallAdapterFactory((CallAdapter.Factory) uLc.rRY()).addConverterFactory((Converter.Factory) aaE.ozU.rRY.rRY_2.rRY()).rRY();
            Intrinsics.rRY(retrofit, "Retrofit.Builder()\n     \u2026                 .build()");
            return retrofit;
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        static {
            KProperty[] kPropertyArr = {(KProperty) Reflection.rRY(new hE8(Reflection.rRY(Companion.class), "retrofit", "getRetrofit()Lretrofit2/Retrofit;")), (KProperty) Reflection.rRY(new hE8(Reflection.rRY(Companion.class), "yinianSrv", "getYinianSrv()Lcom/dravovel/app/webservice/yinian/YinianService;"))};
            $$delegatedProperties = kPropertyArr;
        }
    }
}
