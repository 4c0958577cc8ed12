package com.dravovel.app.webservice.lanlanlife;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class LanlanlifeClient$productSrvDelegate$1 extends Lambda<ProductService> implements Function0<ProductService> {
    public static final LanlanlifeClient$productSrvDelegate$1 INSTANCE = new LanlanlifeClient$productSrvDelegate$1();

    LanlanlifeClient$productSrvDelegate$1() {
        super(0);
    }

    @Override
    public final ProductService invoke() {
        return LanlanlifeClient.Companion.getRetrofit(LanlanlifeClient.companion).create(ProductService.class);
    }
}
