/*
 * RxJava mapping function that turns a service response into its product list;
 * CategoryDetailFragment's loader uses it through the shared INSTANCE.
 */
package com.dravovel.app.ui.main.catalog;

import com.dravovel.app.entity.Product;
import com.dravovel.app.webservice.lanlanlife.HttpResult;

import java.util.List;

import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

final class ProductResultUnwrapper<T, R> implements Function<HttpResult<List<Product>>, List<Product>> {
	public static final ProductResultUnwrapper INSTANCE = new ProductResultUnwrapper();

	ProductResultUnwrapper() {
	}

	@Override
	public List<Product> apply(HttpResult<List<Product>> it) {
		return unwrap(it);
	}

	/**
	 * Throws a NullPointerException when the response has no result, which the map operator
	 * reports as an error on the stream instead of passing null on.
	 */
	public final List<Product> unwrap(HttpResult<List<Product>> it) {
		Intrinsics.checkParameterIsNotNull(it, "it");
		List<Product> result = (List) it.getResult();
		if (result == null) {
			Intrinsics.throwNpe();
		}
		return result;
	}
}
