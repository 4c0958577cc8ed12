/*
 * Unwraps an HttpResult into its product list for an RxJava map step: apply casts the raw
 * argument, and extractList throws a Kotlin null pointer exception when the result is null, so a
 * response without a result becomes a stream error. INSTANCE is stateless and shared by every
 * brand page request.
 */
package com.dravovel.app.ui.main;

import com.dravovel.app.entity.Product;
import com.dravovel.app.webservice.lanlanlife.HttpResult;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Function;

final class BrandResultMapper<T, R> implements Function {
   public static final BrandResultMapper INSTANCE = new BrandResultMapper<>();

   @Override
   public Object apply(Object response) {
      return this.extractList((HttpResult)response);
   }

   public final List<Product> extractList(HttpResult<List<Product>> it) {
      Intrinsics.checkParameterIsNotNull(it, "it");
      List result = (List)it.getResult();
      if(result == null) {
         Intrinsics.throwNpe();
      }

      return result;
   }

   BrandResultMapper() {
   }
}
