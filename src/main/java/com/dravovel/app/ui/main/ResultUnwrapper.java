/*
 * Turns a web-service result into its product list, exposed as one shared RxJava mapping function.
 * A result without a payload fails the stream.
 */
package com.dravovel.app.ui.main;

import com.dravovel.app.entity.Product;
import com.dravovel.app.webservice.lanlanlife.HttpResult;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Function;

/**
 * Maps an {@link HttpResult} to its product list, failing when the result is missing.
 */
final class ResultUnwrapper<T, R> implements Function
{
    public static final
    ResultUnwrapper
    INSTANCE;

    @Override
    public Object apply(Object o) {
        return unwrap((HttpResult) o);
    }
    
    public
    final
    List<Product>
    unwrap(
    final
    HttpResult<List<Product>>
    it
    ) {
        final Object result = it.getResult();
        if (result == null) {
            // The NullPointerException thrown inside the map becomes an Rx error, which reaches
            // the loader's error consumer and is shown through showError.
            Intrinsics.throwNpe();
        }
        return (List<Product>) result;
    }
    
    ResultUnwrapper()
    {
        
        super();
    }
    
    static
    {
        final ResultUnwrapper resultUnwrapper = new ResultUnwrapper();
        INSTANCE = resultUnwrapper;
    }
}
