/*
 * Initializer for Yinian's service. It creates YinianService from the shared Retrofit, forcing
 * that Retrofit into existence first if nothing has requested it yet.
 */
package com.dravovel.app.webservice.yinian;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class YinianSrvProvider extends Lambda<YinianService> implements Function0<YinianService> {
    public static final YinianSrvProvider INSTANCE = new YinianSrvProvider();

    YinianSrvProvider() {
        super(0);
    }

    @Override
    public final YinianService invoke() {
        return Yinian.Companion.getRetrofit().create(YinianService.class);
    }
}
