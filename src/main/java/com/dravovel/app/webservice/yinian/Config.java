/*
 * Root object of the remote config response. Gson maps bannerList, appConfig and brandList onto a
 * banner list, an App holding style settings, and a brand list. The field initializers leave an
 * empty list or a default App when a key is missing. The getters return the stored lists
 * themselves, so every caller shares and can change the same instances.
 */
package com.dravovel.app.webservice.yinian;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Config {
    public static final Companion Companion = new Companion(null);
    /**
     * Style codes run from 1 to 12, while App's style fields hold 0 until a config supplies a
     * value.
     */
    public static final int PRODUCT_STYLE_1 = 1;
    public static final int PRODUCT_STYLE_10 = 10;
    public static final int PRODUCT_STYLE_11 = 11;
    public static final int PRODUCT_STYLE_12 = 12;
    public static final int PRODUCT_STYLE_2 = 2;
    public static final int PRODUCT_STYLE_3 = 3;
    public static final int PRODUCT_STYLE_4 = 4;
    public static final int PRODUCT_STYLE_5 = 5;
    public static final int PRODUCT_STYLE_6 = 6;
    public static final int PRODUCT_STYLE_7 = 7;
    public static final int PRODUCT_STYLE_8 = 8;
    public static final int PRODUCT_STYLE_9 = 9;
    @SerializedName("bannerList")
    private final List<Banner> banners = new ArrayList<>();
    @SerializedName("appConfig")
    private App app = new App();
    @SerializedName("brandList")
    private final List<Brand> brands = new ArrayList<>();

    /**
     * Empty companion; the constants sit on Config itself, so callers reach them without going
     * through it.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public final App getApp() {
        return this.app;
    }

    public final void setApp(App app) {
        Intrinsics.checkParameterIsNotNull(app, "<set-?>");
        this.app = app;
    }

    public final List<Banner> getBanners() {
        return this.banners;
    }

    public final List<Brand> getBrands() {
        return this.brands;
    }
}
