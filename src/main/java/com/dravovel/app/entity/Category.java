/*
 * Holds one node of a category tree (name, cid, image, order and a list of child categories) and
 * lets it travel through an Android Parcel. writeToParcel writes the five fields in a fixed order,
 * and the Parcel constructor reads them back in that same order. Children are written as a typed
 * list and rebuilt through CREATOR, so a whole subtree nests recursively in one parcel.
 */
package com.dravovel.app.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class Category implements Parcelable {
    /**
     * Shared instance that createFromParcel uses, and that the Parcel constructor passes to
     * createTypedArrayList to rebuild each child.
     */
    public static final CREATOR CREATOR = new CREATOR();

    private String name = "";

    private String cid = "";

    private String image = "";

    private int order;

    /**
     * Starts as Kotlin's empty list, which cannot be changed, so children must be supplied through
     * setList rather than added to this default.
     */
    private List<Category> list = CollectionsKt.emptyList();

    public Category() {
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String str) {
        this.name = str;
    }

    public final String getCid() {
        return this.cid;
    }

    public final void setCid(String str) {
        this.cid = str;
    }

    public final String getImage() {
        return this.image;
    }

    public final void setImage(String str) {
        this.image = str;
    }

    public final int getOrder() {
        return this.order;
    }

    public final void setOrder(int i) {
        this.order = i;
    }

    public final List<Category> getList() {
        return this.list;
    }

    public final void setList(List<Category> list) {
        this.list = list;
    }

    /**
     * Reads must match writeToParcel's order exactly (name, cid, image, order, list). Swapping two
     * reads would shift every later value into the wrong field.
     */
    public Category(Parcel parcel) {
        this();
        String readString = parcel.readString();
        this.name = readString;
        String readString2 = parcel.readString();
        this.cid = readString2;
        String readString3 = parcel.readString();
        this.image = readString3;
        this.order = parcel.readInt();
        // Each child is rebuilt through CREATOR, which calls this constructor again, so nested
        // levels unpack recursively.
        ArrayList<Category> createTypedArrayList = parcel.createTypedArrayList(CREATOR);
        this.list = createTypedArrayList;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.name);
        parcel.writeString(this.cid);
        parcel.writeString(this.image);
        parcel.writeInt(this.order);
        // Each child is written by its own writeToParcel, matching the recursive read in the
        // Parcel constructor.
        parcel.writeTypedList(this.list);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final class CREATOR implements Parcelable.Creator<Category> {
        private CREATOR() {
        }

        @Override
        public Category createFromParcel(Parcel parcel) {
            return new Category(parcel);
        }

        @Override
        public Category[] newArray(int i) {
            return new Category[i];
        }
    }
}
