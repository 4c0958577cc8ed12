package com.dravovel.app.webservice.yinian;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class Yinian$Companion$yinianSrv$2 extends Lambda<YinianService> implements Function0<YinianService> {
    public static final Yinian$Companion$yinianSrv$2 INSTANCE = new Yinian$Companion$yinianSrv$2();

    Yinian$Companion$yinianSrv$2() {
        super(0);
    }

    @Override
    public final YinianService invoke() {
        return Yinian.Companion.getRetrofit().create(YinianService.class);
    }
}
