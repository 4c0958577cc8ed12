/*
 * Result consumer for the NLP analysis: it turns the returned list of maps into one text string
 * through NlpHelper.extractText, logs it, and forwards it as the short keyword.
 */
package com.dravovel.app.ui;

import android.content.Context;

import com.dravovel.app.MqtApplication;
import com.dravovel.app.webservice.ner.NlpServiceProvider;

import java.util.HashMap;
import java.util.List;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import me.velraren.support.AppExt;

final class ShortKeywordCallback<T> implements Consumer<List<? extends HashMap<Object, Object>>> {
    final Function1 onSuccess;

    @Override // io.reactivex.functions.Consumer
    public final void accept(List<? extends HashMap<Object, Object>> list) {
        NlpServiceProvider.NlpHelper nlpHelper = NlpServiceProvider.NlpHelper;
        Intrinsics.checkExpressionValueIsNotNull(list, "it");
        String extractText = nlpHelper.extractText(list);
        AppExt.logDebug((Context) MqtApplication.Companion.getContext(), "short keyword: " + extractText);
        // An empty extraction calls nothing, so the retry search never starts and no dialog opens.
        if (extractText.length() != 0) {
            this.onSuccess.invoke(extractText);
        }
    }

    ShortKeywordCallback(Function1 function1) {
        this.onSuccess = function1;
    }
}
