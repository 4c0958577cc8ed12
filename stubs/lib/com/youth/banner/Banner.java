// Stand-in for the Banner library 1.x (com.youth.banner): a carousel that shows one image page at a time through
// an image loader, turns the page on a timer while auto-play runs, draws page dots and reports clicked pages.
package com.youth.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Banner extends FrameLayout {
    /** Banner styles: no indicator, or a row of dots. */
    private static final int STYLE_NO_INDICATOR = 0;
    /** Indicator gravities: left, centre, right. */
    private static final int GRAVITY_LEFT = 5;
    private static final int GRAVITY_RIGHT = 7;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<View> pages = new ArrayList<>();
    private List<?> images = Collections.emptyList();
    private ImageLoaderInterface<View> imageLoader;
    private OnBannerListener listener;
    private int delayTime = 2000;
    private int indicatorGravity = 6;
    private int bannerStyle = 1;
    private boolean autoPlay = true;
    private int current;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            if (pages.size() > 1) {
                showPage((current + 1) % pages.size());
                handler.postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Banner setImages(List<?> imageUrls) {
        images = imageUrls == null ? Collections.emptyList() : imageUrls;
        return this;
    }

    @SuppressWarnings("unchecked")
    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner setIndicatorGravity(int gravity) {
        indicatorGravity = gravity;
        invalidate();
        return this;
    }

    public Banner setBannerStyle(int style) {
        bannerStyle = style;
        invalidate();
        return this;
    }

    public Banner isAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    /** Makes one page per image through the loader, shows the first and starts auto-play when it is on. */
    public Banner start() {
        if (imageLoader == null) {
            throw new IllegalStateException("Banner needs an image loader before start()");
        }
        stopAutoPlay();
        for (View page : pages) {
            removeView(page);
        }
        pages.clear();
        for (int i = 0; i < images.size(); i++) {
            View page = imageLoader.createImageView(getContext());
            final int position = i;
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.OnBannerClick(position);
                    }
                }
            });
            addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            imageLoader.displayImage(getContext(), images.get(i), page);
            pages.add(page);
        }
        showPage(0);
        startAutoPlay();
        return this;
    }

    public void startAutoPlay() {
        handler.removeCallbacks(nextPage);
        if (autoPlay && pages.size() > 1) {
            handler.postDelayed(nextPage, delayTime);
        }
    }

    public void stopAutoPlay() {
        handler.removeCallbacks(nextPage);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    /**
     * All pages stay stacked in this FrameLayout and only their visibility changes, so a user
     * cannot swipe between them; the library pages through a ViewPager.
     */
    private void showPage(int position) {
        current = position;
        for (int i = 0; i < pages.size(); i++) {
            pages.get(i).setVisibility(i == position ? VISIBLE : GONE);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = pages.size();
        // Every style except 0 gets the same row of dots in this stub. In the library, the number
        // styles show the page number as text, and the title styles add a title line.
        if (bannerStyle == STYLE_NO_INDICATOR || count < 2) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float radius = 3 * density;
        float step = 12 * density;
        float rowWidth = (count - 1) * step + 2 * radius;
        float margin = 10 * density;
        float left;
        if (indicatorGravity == GRAVITY_LEFT) {
            left = margin;
        } else if (indicatorGravity == GRAVITY_RIGHT) {
            left = getWidth() - margin - rowWidth;
        } else {
            left = (getWidth() - rowWidth) / 2;
        }
        float cy = getHeight() - margin - radius;
        for (int i = 0; i < count; i++) {
            dotPaint.setColor(i == current ? Color.WHITE : 0x88FFFFFF);
            canvas.drawCircle(left + radius + i * step, cy, radius, dotPaint);
        }
    }
}
