/*
 * Checks that a Category tree with three levels of sub-lists comes back unchanged through a
 * Parcel, comparing the result as JSON.
 */
package com.dravovel.app.entity;

import android.os.Parcel;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

    @Test
    public void parcelRoundTripKeepsSubCategoriesAtEveryDepth() {
        // Parsing the lenient single-quoted input and serializing it again gives the JSON exactly
        // as Gson writes it, so the final comparison does not depend on how the input was written.
        String json = new Gson().toJson(new Gson().fromJson("{name:'数码',cid:'2',image:'i2',order:2,list:["
                + "{name:'手机壳',cid:'201',image:'i201',order:1,list:[{name:'磁吸',cid:'2011',image:'i2011',order:5,list:[]}]},"
                + "{name:'耳机',cid:'202',image:'i202',order:2,list:[]}]}", Category.class));
        Parcel parcel = Parcel.obtain();
        new Gson().fromJson(json, Category.class).writeToParcel(parcel, 0);
        // A string written after the category must still read back, which shows createFromParcel
        // consumed exactly the bytes writeToParcel wrote.
        parcel.writeString("next");
        // Rewinds so reading starts at the category.
        parcel.setDataPosition(0);
        assertEquals(json, new Gson().toJson(Category.CREATOR.createFromParcel(parcel)));
        assertEquals("next", parcel.readString());
    }
}
