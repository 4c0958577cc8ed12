package com.dravovel.app.ui.main;

import com.dravovel.app.entity.Product;
import com.dravovel.app.webservice.lanlanlife.HttpResult;

import java.util.List;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import rRY.rRY.naA.aaE_2;

/**
 * Unwraps a product response to its list, failing with a NullPointerException when the result is
 * null instead of passing null on.
 */
@Metadata
final class CheapResultMapper<T, R> implements aaE_2 {
   public static final CheapResultMapper INSTANCE = new CheapResultMapper<>();

   @Override
   public Object rRY(Object response) {
      return this.extractList((HttpResult)response);
   }

   public final List<Product> extractList(HttpResult<List<Product>> it) {
      Intrinsics.checkParameterIsNotNull(it, "it");
      List result = (List)it.getResult();
      if(result == null) {
         // A null result fails the stream here rather than reaching the list as an empty or null
         // page.
         Intrinsics.throwNpe();
      }

      return result;
   }

   CheapResultMapper() {
   }
}
