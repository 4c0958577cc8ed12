/*
 * Constants for Product's shopType strings and activityType ints. Product itself never reads them.
 */
package com.dravovel.app.entity;

public final class ProductKt {
    public static final String SHOP_TYPE_TAOBAO = "taobao";
    public static final String SHOP_TYPE_TMALL = "tmall";
    public static final int ACTIVITY_TYPE_TAOQIANGGOU = 2;
    public static final int ACTIVITY_TYPE_JUHUASUAN = 3;
}
