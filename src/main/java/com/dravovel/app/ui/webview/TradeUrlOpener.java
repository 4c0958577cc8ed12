/*
 * Decides how a URL requested inside a web page is handled, returning true when the page should
 * not load it itself. A link that yields an item id opens the trade SDK's detail page with the
 * application's display and affiliate parameters and the shared tradeCallback. tbopen links are
 * dropped, other http links are left to the web view, and any other scheme goes to the system
 * through a view intent. tradeCallback logs successful trades and reports failures with both a
 * toast and a debug log.
 */
package com.dravovel.app.ui.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.dravovel.app.MqtApplication;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import me.velraren.support.AppExt;
import me.velraren.support.TextHelper;

public final class TradeUrlOpener {
	public static final Companion Companion = new Companion(null);
	/**
	 * Single callback shared by every trade page opened here; on failure it shows the SDK's error
	 * code and message to the user.
	 */
	private static final AlibcTradeCallback tradeCallback = new AlibcTradeCallback() {
		@Override
		public void onTradeSuccess(AlibcTradeResult tradeResult) {
			Intrinsics.checkParameterIsNotNull(tradeResult, "tradeResult");
			AppExt.logDebug(MqtApplication.Companion.getContext(), "on trade success");
		}

		@Override
		public void onFailure(int code, String errMsg) {
			Intrinsics.checkParameterIsNotNull(errMsg, "errMsg");
			AppExt.showToast(MqtApplication.Companion.getContext(),
					(CharSequence) ("\u7535\u5546SDK\u51fa\u9519,\u9519\u8bef\u7801=" + code
					+ " / \u9519\u8bef\u6d88\u606f=" + errMsg));
			AppExt.logDebug(MqtApplication.Companion.getContext(),
					"\u7535\u5546SDK\u51fa\u9519,\u9519\u8bef\u7801=" + code + " / \u9519\u8bef\u6d88\u606f=" + errMsg);
		}
	};

	public static final class Companion {
		private Companion() {
		}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}

		private final AlibcTradeCallback getCallback() {
			return TradeUrlOpener.tradeCallback;
		}

		public final boolean openUrl(Activity activity, String url) {
			Intrinsics.checkParameterIsNotNull(activity, "activity");
			Intrinsics.checkParameterIsNotNull(url, "url");
			boolean handled = false;
			AppExt.logDebug(activity, url);
			String str = url;
			if (StringsKt.startsWith(str, "tbopen://", false)) {
				return true;
			}
			String str2;
			// The check is case-sensitive and also matches https. A URL without a parsable item id
			// returns false, so the web view loads it normally.
			if (StringsKt.startsWith(str, "http", false)) {
				str2 = TextHelper.parseItemId(str);
				AlibcBasePage page;
				if (str2 != null) {
					handled = true;
					page = new AlibcDetailPage(str2);
					AlibcTrade.show(activity, page, MqtApplication.Companion.getShowParams(), MqtApplication.Companion.getTaokeParams(), (Map) new HashMap(), TradeUrlOpener.Companion.getCallback());
				}
				return handled;
			}
			// Other schemes are handed to whichever app can open them
			Uri uri = Uri.parse(str);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			try {
				activity.startActivity(intent);
			} catch (Exception e) {
			}
			return true;
		}
	}

	public static final AlibcTradeCallback getTradeCallback() {
		return tradeCallback;
	}
}
