/*
 * Supplies a Brand's name, unchanged from getName, as the label text for the brand grid adapter.
 */
package com.dravovel.app.ui.main.catalog;

import com.dravovel.app.webservice.yinian.Brand;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class BrandNameSelector extends Lambda<String> implements Function1<Brand, String> {
   public static final BrandNameSelector INSTANCE = new BrandNameSelector();

   @Override
   public final String invoke(Brand it) {
      Intrinsics.checkParameterIsNotNull(it, "it");
      return it.getName();
   }

   BrandNameSelector() {
      // The argument 1 is the lambda's arity.
      super(1);
   }
}
