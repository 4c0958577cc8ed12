/*
 * Tests the clipboard flow. Copying shared product text makes the app start
 * SimilarProductDialogActivity as a new task, and that screen shows the matches as a stack of
 * cards with a count that swipes down to zero. When the title search finds nothing, a shorter
 * keyword built from the NLP word tags is tried. Each test resets the app config first.
 * NlpHelper.extractText's keyword rule is also checked directly.
 */
package com.dravovel.app.ui;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dravovel.app.AppHost;
import com.dravovel.app.MqtApplication;
import com.dravovel.app.webservice.ner.NlpServiceProvider;
import com.dravovel.app.webservice.yinian.Config;
import com.shechipin.release.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClipboardSearchTest {
    /**
     * Started activities are read from the application's shadow, because no activity exists yet
     * when the copy is made.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppHost.startServers();
        MqtApplication.Companion.setConfig(new Config()); // no quanVersion: products open in the trade SDK's H5 detail
    }

    /** Copies a shared text and returns the activity the clipboard listener starts, built and shown. */
    private Activity copy(String text) throws Exception {
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", text));
        // The clipboard listener reacts on the main looper, so it is run until a start appears.
        Intent next = AppHost.waitFor(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(SimilarProductDialogActivity.class.getName(), next.getComponent().getClassName());
        // NEW_TASK is required because the start comes from a context that is not an activity.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return Robolectric.buildActivity(SimilarProductDialogActivity.class, next).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Drags the top card of the stack to the right, as a finger would. */
    private static void swipe(RecyclerView rv) {
        // The top card is the last child, since later children draw above earlier ones.
        View top = rv.getChildAt(rv.getChildCount() - 1);
        // The finger goes down 20 px below the card's top, at its horizontal centre.
        float x = top.getLeft() + top.getWidth() / 2f, y = top.getTop() + 20;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves, each a tenth of the list's width and 10 ms apart, then the finger lifts one
        // full width to the right of where it went down.
        for (int i = 1; i <= 10; i++) {
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x + i * rv.getWidth() / 10f, y, 0));
        }
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x + rv.getWidth(), y, 0));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "xxhdpi")
    public void copiedProductTextOpensCardStackThatSwipesAway() throws Exception {
        Activity stack = copy("【手机壳】https://m.tb.cn/h.Ab12 点击链接，再选择浏览器打开");
        RecyclerView rv = stack.findViewById(R.id.productRv);
        assertEquals("5", text(stack.getWindow().getDecorView(), R.id.numTv));
        assertEquals(30f, ((TextView) stack.findViewById(R.id.numTv)).getTextSize(), 0.5f); // 10sp at density 3
        assertEquals("iPhone 15 磁吸手机壳", text(rv.getChildAt(rv.getChildCount() - 1), R.id.titleTv));
        // Each swipe removes one card, so five cards give counts of 4, 3, 2, 1 and then 0; the
        // screen finishes only when the last card is gone.
        for (int left = 4; left >= 0; left--) {
            // A copy of the loop variable, because the lambda needs a value that does not change.
            int remaining = left;
            swipe(rv);
            AppHost.waitFor(() -> rv.getAdapter().getItemCount() == remaining);
            // At zero no count text is checked, because the screen is closing.
            if (left > 0) assertEquals(String.valueOf(left), text(stack.getWindow().getDecorView(), R.id.numTv));
            assertEquals(left == 0, stack.isFinishing());
        }
    }

    @Test
    public void noResultRetriesWithNlpKeywordAndBuyOpensProduct() throws Exception {
        // No title holds "2024" or "爆款"; the NLP stand-in tags "2024" m, so the shorter keyword is "蓝牙 耳机 降噪".
        Activity stack = copy("【2024 蓝牙 耳机 降噪 爆款】 https://m.tb.cn/h.Cd34");
        View card = ((RecyclerView) stack.findViewById(R.id.productRv)).getChildAt(0);
        assertEquals("更多", text(stack.getWindow().getDecorView(), R.id.numTv));
        assertEquals("漫步者降噪蓝牙耳机", text(card, R.id.titleTv));
        // The button label carries the coupon amount, 50 here.
        assertEquals("领50元券购买", text(card, R.id.buyBtn));
        card.findViewById(R.id.buyBtn).performClick();
        // Buying starts a VIEW intent for the item's detail page and closes the stack.
        Intent detail = shadowOf(stack).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, detail.getAction());
        assertEquals("https://item.taobao.com/item.htm?id=602000000016", detail.getDataString());
        assertTrue(stack.isFinishing());
    }

    /**
     * Builds one NLP result in the shape extractText reads: parallel word and tag lists plus
     * entity triples.
     */
    private static HashMap<Object, Object> nlp(List<?> words, List<?> tags, List<?> entities) {
        HashMap<Object, Object> m = new HashMap<>();
        m.put("word", words);
        m.put("tag", tags);
        m.put("entity", entities);
        return m;
    }

    @Test
    public void nlpKeywordTakesProductNameEntitiesElseFirstThreeNouns() {
        List<String> words = Arrays.asList("买", "华为", "Mate", "60", "手机壳", "素皮", "防摔");
        List<String> tags = Arrays.asList("v", "nz", "nx", "m", "n", "ng", "vn");
        // With no entities, the first three words tagged nz, nx or n are joined by spaces: 买 (v)
        // and 60 (m) are skipped, and 素皮 comes after the limit of three.
        assertEquals("华为 Mate 手机壳", NlpServiceProvider.NlpHelper.extractText(Arrays.asList(nlp(words, tags, Arrays.asList()))));
        // Each entity is a start index, an end index (exclusive) and a type, given as doubles the
        // way JSON numbers arrive. Only product_name spans count: 1 to 2 gives 华为 and 4 to 6 gives
        // 手机壳 素皮.
        List<?> entities = Arrays.asList(Arrays.asList(1.0, 2.0, "product_name"), Arrays.asList(2.0, 4.0, "brand"),
                Arrays.asList(4.0, 6.0, "product_name"));
        assertEquals("华为 手机壳 素皮", NlpServiceProvider.NlpHelper.extractText(Arrays.asList(nlp(words, tags, entities))));
        List<?> noProduct = Arrays.asList(Arrays.asList(3.0, 4.0, "time"));
        // Entities that hold no product name give an empty string, with no fallback to nouns.
        assertEquals("", NlpServiceProvider.NlpHelper.extractText(Arrays.asList(nlp(words, tags, noProduct))));
    }
}
