/*
 * Chooses the image source the brand grid shows for a Brand, turning its logo string into either
 * an Integer or the unchanged string.
 */
package com.dravovel.app.ui.main.catalog;

import android.text.TextUtils;

import com.dravovel.app.webservice.yinian.Brand;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class BrandLogoSelector extends Lambda<Object> implements Function1<Brand, Object> {
   public static final BrandLogoSelector INSTANCE = new BrandLogoSelector();

   // A purely numeric logo is a resource id, anything else is passed on as is
   @Override
   public final Object invoke(Brand it) {
      Intrinsics.checkParameterIsNotNull(it, "it");
      Object logo;
      // For example "123" yields Integer 123, while null, "" and "12a" are returned unchanged; a
      // digit string beyond int range makes parseInt throw NumberFormatException.
      if(!TextUtils.isEmpty(it.getLogo()) && TextUtils.isDigitsOnly((CharSequence)it.getLogo())) {
         logo = Integer.valueOf(Integer.parseInt(it.getLogo()));
      } else {
         logo = it.getLogo();
      }

      return logo;
   }

   BrandLogoSelector() {
      super(1);
   }
}
