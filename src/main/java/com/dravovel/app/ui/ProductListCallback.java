/*
 * Success consumer for a product search: a null or empty result list calls the optional empty
 * callback, and any other list goes to the success callback.
 */
package com.dravovel.app.ui;

import com.dravovel.app.entity.Product;
import com.dravovel.app.webservice.lanlanlife.HttpResult;

import java.util.List;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

final class ProductListCallback<T> implements Consumer<HttpResult<List<Product>>> {
    final Function0 onEmpty;
    final Function1 onSuccess;

    @Override // io.reactivex.functions.Consumer
    public final void accept(HttpResult<List<Product>> httpResult) {
        List<Product> result = httpResult.getResult();
        // A null onEmpty, as on the retry search, means an empty result is simply dropped.
        if (result == null || result.isEmpty()) {
            Function0 function0 = this.onEmpty;
            if (function0 != null) {
                function0.invoke();
            }
            return;
        }
        this.onSuccess.invoke(httpResult.getResult());
    }

    ProductListCallback(Function0 function0, Function1 function1) {
        this.onEmpty = function0;
        this.onSuccess = function1;
    }
}
