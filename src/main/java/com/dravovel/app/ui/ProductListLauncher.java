/*
 * Success callback that opens the similar-product dialog with the products found, together with
 * the original text, keyword and short URL captured when the search started.
 */
package com.dravovel.app.ui;

import android.content.Context;

import com.dravovel.app.entity.Product;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ProductListLauncher extends Lambda implements Function1 {
    final Context context;
    final CharSequence content;
    final String keyword;
    final String shortUrl;

    ProductListLauncher(Context context, CharSequence charSequence, String str, String str2) {
        super(1);
        this.context = context;
        this.content = charSequence;
        this.keyword = str;
        this.shortUrl = str2;
    }

    @Override
    public Object invoke(Object o) {
        launch((List) o);
        return Unit.INSTANCE;
    }

    public final void launch(List<Product> list) {
        Intrinsics.checkNotNullParameter(list, "it");
        // The keyword passed on is the one given at construction, so after a retry with a
        // shortened keyword the dialog still shows the keyword first extracted from the text.
        SimilarProductDialogActivity.Launcher.forwardStartActivity(SimilarProductDialogActivity.Companion, this.context, this.content, this.keyword, list, this.shortUrl);
    }
}
