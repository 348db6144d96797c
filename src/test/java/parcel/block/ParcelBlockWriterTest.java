/*
 * Writes two tagged blocks into one Parcel, with a nested tagged block inside the first, then
 * reads them back through new writers over the written range. The test checks that seeking finds
 * an existing tag and fails on an unknown one. It also checks that a sub-block opened inside block
 * 1 cannot reach block 2.
 */
package parcel.block;

import static org.junit.Assert.*;

import android.app.Application;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ParcelBlockWriterTest {

    @Test
    public void blocksAreFoundByTagAndSubBlocksStayInside() {
        Parcel parcel = Parcel.obtain();
        ParcelBlockWriter writer = new ParcelBlockWriter(parcel, 0, 0, "");
        writer.beginBlock(1);
        ParcelBlock inner = writer.subBlock();
        inner.beginBlock(5);
        parcel.writeInt(55);
        inner.closeBlock();
        writer.beginBlock(2);
        parcel.writeString("second");
        writer.closeBlock();
        // The parcel's size after writing is used as the upper bound for every reader below.
        int end = parcel.dataSize();

        ParcelBlockWriter reader = new ParcelBlockWriter(parcel, 0, end, "");
        assertTrue(reader.seekToTag(2));
        assertEquals("second", parcel.readString());
        assertFalse(new ParcelBlockWriter(parcel, 0, end, "").seekToTag(9));

        reader = new ParcelBlockWriter(parcel, 0, end, "");
        assertTrue(reader.seekToTag(1));
        // The sub-block is opened right after seeking to tag 1, so its search covers only that
        // block's contents.
        ParcelBlock sub = reader.subBlock();
        assertTrue(sub.seekToTag(5));
        assertEquals(55, parcel.readInt());
        // Block 2 follows the parent, out of the sub-block's reach.
        assertFalse(sub.seekToTag(2));
        parcel.recycle();
    }
}
