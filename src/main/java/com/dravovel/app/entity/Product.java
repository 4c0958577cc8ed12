/*
 * Mutable holder for one product listing: titles, prices, sales figures, image URLs, shop and
 * seller data, tk fields and coupon details. Prices, sales and coupon money are kept as strings,
 * so this class does no arithmetic or comparison on them. String fields default to "" and list
 * fields to empty ArrayLists, so a new instance has no nulls until a setter is passed one.
 */
package com.dravovel.app.entity;

import java.util.ArrayList;

public final class Product {
    private String title = "";
    private String shortTitle = "";
    private String itemId = "";
    private String price = "";
    /**
     * Both price and nowPrice are plain strings. Any discount is left for callers to work out.
     */
    private String nowPrice = "";
    private String monthSales = "";
    private String sales2h = "";
    /**
     * The getter returns this same list object, not a copy, so a caller that adds to it changes
     * this product.
     */
    private ArrayList<String> auctionImages = new ArrayList<>();
    private String coverImage = "";
    private ArrayList<String> detailImages = new ArrayList<>();
    private String sendImage = "";
    /**
     * Stored as a plain string. Nothing here links it to a Category object.
     */
    private String category = "";
    /**
     * ProductKt declares "taobao" and "tmall" constants named for shop types, but nothing here
     * checks this value against them.
     */
    private String shopType = "";
    /**
     * ProductKt declares 2 and 3 as activity types. The default 0 matches neither of them.
     */
    private int activityType;
    private String sellerId = "";
    private String sellerName = "";
    private String recommend = "";
    private int tkType;
    /**
     * Defaults to 0.0, and nothing in this class derives any value from it.
     */
    private double tkRates;
    private String couponUrl = "";
    private String couponMoney = "";
    /**
     * The remain and total counts are separate ints. Their setters accept any value, and nothing
     * checks remain against total.
     */
    private int couponRemainCount;
    private int couponTotalCount;
    private String couponStartTime = "";
    private String couponEndTime = "";
    private String couponExplainMoney = "";

    public Product() {
    }

    public final String getItemId() {
        return this.itemId;
    }

    /**
     * Accepts null, which replaces the "" default, so callers may see null afterwards.
     */
    public final void setItemId(String str) {
        this.itemId = str;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String str) {
        this.title = str;
    }

    public final String getShortTitle() {
        return this.shortTitle;
    }

    public final void setShortTitle(String str) {
        this.shortTitle = str;
    }

    public final String getRecommend() {
        return this.recommend;
    }

    public final void setRecommend(String str) {
        this.recommend = str;
    }

    public final String getPrice() {
        return this.price;
    }

    public final void setPrice(String str) {
        this.price = str;
    }

    public final String getNowPrice() {
        return this.nowPrice;
    }

    public final void setNowPrice(String str) {
        this.nowPrice = str;
    }

    public final String getMonthSales() {
        return this.monthSales;
    }

    public final void setMonthSales(String str) {
        this.monthSales = str;
    }

    public final String getSales2h() {
        return this.sales2h;
    }

    public final void setSales2h(String str) {
        this.sales2h = str;
    }

    public final String getCoverImage() {
        return this.coverImage;
    }

    public final void setCoverImage(String str) {
        this.coverImage = str;
    }

    /**
     * Returns the stored list itself, so later changes through setAuctionImages or direct edits
     * are visible to every holder of this product.
     */
    public final ArrayList<String> getAuctionImages() {
        return this.auctionImages;
    }

    public final void setAuctionImages(ArrayList<String> arrayList) {
        this.auctionImages = arrayList;
    }

    public final ArrayList<String> getDetailImages() {
        return this.detailImages;
    }

    public final void setDetailImages(ArrayList<String> arrayList) {
        this.detailImages = arrayList;
    }

    public final String getSendImage() {
        return this.sendImage;
    }

    public final void setSendImage(String str) {
        this.sendImage = str;
    }

    public final String getCategory() {
        return this.category;
    }

    public final void setCategory(String str) {
        this.category = str;
    }

    public final String getShopType() {
        return this.shopType;
    }

    public final void setShopType(String str) {
        this.shopType = str;
    }

    public final int getActivityType() {
        return this.activityType;
    }

    public final void setActivityType(int i) {
        this.activityType = i;
    }

    public final String getSellerId() {
        return this.sellerId;
    }

    public final void setSellerId(String str) {
        this.sellerId = str;
    }

    public final String getSellerName() {
        return this.sellerName;
    }

    public final void setSellerName(String str) {
        this.sellerName = str;
    }

    public final int getTkType() {
        return this.tkType;
    }

    public final void setTkType(int i) {
        this.tkType = i;
    }

    public final double getTkRates() {
        return this.tkRates;
    }

    public final void setTkRates(double d) {
        this.tkRates = d;
    }

    public final String getCouponUrl() {
        return this.couponUrl;
    }

    public final void setCouponUrl(String str) {
        this.couponUrl = str;
    }

    public final String getCouponMoney() {
        return this.couponMoney;
    }

    public final void setCouponMoney(String str) {
        this.couponMoney = str;
    }

    public final String getCouponStartTime() {
        return this.couponStartTime;
    }

    public final void setCouponStartTime(String str) {
        this.couponStartTime = str;
    }

    public final String getCouponEndTime() {
        return this.couponEndTime;
    }

    public final void setCouponEndTime(String str) {
        this.couponEndTime = str;
    }

    public final String getCouponExplainMoney() {
        return this.couponExplainMoney;
    }

    public final void setCouponExplainMoney(String str) {
        this.couponExplainMoney = str;
    }

    public final int getCouponRemainCount() {
        return this.couponRemainCount;
    }

    public final void setCouponRemainCount(int i) {
        this.couponRemainCount = i;
    }

    public final int getCouponTotalCount() {
        return this.couponTotalCount;
    }

    public final void setCouponTotalCount(int i) {
        this.couponTotalCount = i;
    }
}
