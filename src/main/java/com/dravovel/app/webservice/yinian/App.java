/*
 * Holds the per-screen product style numbers and a quan version string taken from the remote
 * config's appConfig object. Gson builds it with the no-argument constructor and then sets the
 * fields directly, so any key missing from the JSON keeps the field's initial value.
 */
package com.dravovel.app.webservice.yinian;

import kotlin.jvm.internal.Intrinsics;

public final class App {
    /**
     * Each style field starts at 0, which is none of Config's PRODUCT_STYLE codes 1 through 12.
     */
    private int categoryProductStyle;
    private int defaultProductStyle;
    private int mainProductStyle;
    /**
     * Starts as an empty string rather than null. Gson writes fields without calling the setter,
     * so an explicit JSON null can still land here.
     */
    private String quanVersion = "";
    private int tab2ProductStyle;
    private int tab4ProductStyle;
    private int tab5ProductStyle;

    public final String getQuanVersion() {
        return this.quanVersion;
    }

    public final void setQuanVersion(String quanVersion) {
        // Throws when handed null, naming the setter's parameter in the message.
        Intrinsics.checkParameterIsNotNull(quanVersion, "<set-?>");
        this.quanVersion = quanVersion;
    }

    public final int getDefaultProductStyle() {
        return this.defaultProductStyle;
    }

    public final void setDefaultProductStyle(int defaultProductStyle) {
        this.defaultProductStyle = defaultProductStyle;
    }

    public final int getMainProductStyle() {
        return this.mainProductStyle;
    }

    public final void setMainProductStyle(int mainProductStyle) {
        this.mainProductStyle = mainProductStyle;
    }

    public final int getCategoryProductStyle() {
        return this.categoryProductStyle;
    }

    public final void setCategoryProductStyle(int categoryProductStyle) {
        this.categoryProductStyle = categoryProductStyle;
    }

    public final int getTab2ProductStyle() {
        return this.tab2ProductStyle;
    }

    public final void setTab2ProductStyle(int tab2ProductStyle) {
        this.tab2ProductStyle = tab2ProductStyle;
    }

    public final int getTab4ProductStyle() {
        return this.tab4ProductStyle;
    }

    public final void setTab4ProductStyle(int tab4ProductStyle) {
        this.tab4ProductStyle = tab4ProductStyle;
    }

    public final int getTab5ProductStyle() {
        return this.tab5ProductStyle;
    }

    public final void setTab5ProductStyle(int tab5ProductStyle) {
        this.tab5ProductStyle = tab5ProductStyle;
    }
}
