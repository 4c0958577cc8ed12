/*
 * Fallback run when the first product search for a keyword finds nothing. It asks the NLP service
 * for a shorter keyword and, once one arrives, searches products again with it. The second search
 * hands its results to the same success callback that the first search used.
 */
package com.dravovel.app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class KeywordResolver extends Lambda implements Function0 {
    final String keyword;
    final Function1 onSuccess;

    KeywordResolver(String str, Function1 function1) {
        super(0);
        this.keyword = str;
        this.onSuccess = function1;
    }

    @Override
    public Object invoke() {
        resolveKeyword();
        return Unit.INSTANCE;
    }

    public final void resolveKeyword() {
        final class ShortKeywordHandler extends Lambda implements Function1 {
            ShortKeywordHandler() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                onKeyword((String) o);
                return Unit.INSTANCE;
            }

            public final void onKeyword(String str) {
                Intrinsics.checkNotNullParameter(str, "it");
                // The null empty callback ends the fallback chain here, so a short keyword that
                // also finds nothing opens no dialog.
                SimilarProductDialogActivity.Launcher.forwardRequestProducts(SimilarProductDialogActivity.Companion, str, KeywordResolver.this.onSuccess, null);
            }
        }

        SimilarProductDialogActivity.Launcher.forwardRequestKeyword(SimilarProductDialogActivity.Companion, this.keyword, new ShortKeywordHandler());
    }
}
