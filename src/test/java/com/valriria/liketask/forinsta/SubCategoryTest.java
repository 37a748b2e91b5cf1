/*
 * Sends a SubCategory through a Parcel and checks that its name and tags come back unchanged.
 */
package com.valriria.liketask.forinsta;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.valriria.liketask.forinsta.Tag.SubCategory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SubCategoryTest {

    @Test
    public void comesBackThroughAParcel() {
        Parcel parcel = Parcel.obtain();
        new SubCategory("Beach", "#beach #ocean").writeToParcel(parcel, 0);
        // Writing leaves the parcel's position at the end, so it must be rewound before reading
        // starts.
        parcel.setDataPosition(0);
        SubCategory read = SubCategory.CREATOR.createFromParcel(parcel);
        assertEquals("Beach", read.getName());
        assertEquals("#beach #ocean", read.getTags());
    }
}
