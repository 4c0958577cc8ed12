/*
 * Initializer for LanlanlifeClient's lazy product service. Each invoke builds a fresh Retrofit and
 * creates a ProductService from it, and the lazy delegate runs it only once.
 */
package com.dravovel.app.webservice.lanlanlife;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ProductSrvProvider extends Lambda<ProductService> implements Function0<ProductService> {
    public static final ProductSrvProvider INSTANCE = new ProductSrvProvider();

    ProductSrvProvider() {
        super(0);
    }

    @Override
    public final ProductService invoke() {
        return LanlanlifeClient.Companion.getRetrofit(LanlanlifeClient.companion).create(ProductService.class);
    }
}
