package com.dravovel.app.webservice.yinian;

import kotlin.Metadata;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import me.velraren.support.Retrofit;

@Metadata
final class Yinian$Companion$retrofit$2 extends Lambda implements Function0<Retrofit> {
    public static final Yinian$Companion$retrofit$2 INSTANCE = new Yinian$Companion$retrofit$2();

    Yinian$Companion$retrofit$2() {
        super(0);
    }

    @Override
    public final Retrofit invoke() {
        return Yinian.Companion.create();
    }
}
