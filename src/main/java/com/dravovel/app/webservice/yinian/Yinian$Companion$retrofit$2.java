package com.dravovel.app.webservice.yinian;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import retrofit2.Retrofit;

final class Yinian$Companion$retrofit$2 extends Lambda<Retrofit> implements Function0<Retrofit> {
    public static final Yinian$Companion$retrofit$2 INSTANCE = new Yinian$Companion$retrofit$2();

    Yinian$Companion$retrofit$2() {
        super(0);
    }

    @Override
    public final Retrofit invoke() {
        return Yinian.Companion.create();
    }
}
