/*
 * Checks that an AudioItem written into a parcel reads back as an AudioItem and uses only its own
 * bytes, so the int written after it still reads as 7.
 */
package com.mivorio.dev637672.app711622;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AudioItemTest {

    @Test
    public void anItemCrossesAParcelAndReadsOnlyItsOwnPart() {
        Parcel parcel = Parcel.obtain();
        // The item is made by the CREATOR from the parcel as it stands, then written at the
        // current position.
        parcel.writeParcelable(AudioItem.CREATOR.createFromParcel(parcel), 0);
        parcel.writeInt(7);
        parcel.setDataPosition(0);
        assertTrue(parcel.readParcelable(AudioItem.class.getClassLoader()) instanceof AudioItem);
        assertEquals(7, parcel.readInt());
        parcel.recycle();
    }
}
