/*
 * Writes and scans tagged blocks in a Parcel, each laid out as an int total size, an int tag, then
 * the payload. beginBlock and closeBlock back-patch the size of the block being written. seekToTag
 * walks block headers between the start and end offsets, and subBlock yields a nested writer
 * bounded by the block last found.
 */
package parcel.block;

import android.os.Parcel;
import android.util.SparseIntArray;

import text.util.TextHelper;

/**
 * 以“长度 + 标签”块的形式读写 Parcel 数据
 */
public class ParcelBlockWriter extends ParcelBlock {

    public final Parcel parcel;
    public final SparseIntArray positions;

    public final int startOffset;
    public final int endOffset;
    public final String indent;

    /**
     * Tag of the open block, -1 until beginBlock runs; cursor is the scan position used by
     * seekToTag.
     */
    public int currentKey;
    public int cursor;

    public ParcelBlockWriter(Parcel parcel, int startOffset, int endOffset, String indent) {
        this.parcel = parcel;
        this.positions = new SparseIntArray();
        this.currentKey = -1;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.cursor = startOffset;
        this.indent = indent;
    }

    @Override
    public void beginBlock(int tag) {
        closeBlock();
        currentKey = tag;
        positions.put(tag, parcel.dataPosition());
        // Zero placeholder size, patched later by closeBlock once the payload length is known.
        parcel.writeInt(0);
        parcel.writeInt(tag);
    }

    @Override
    public void closeBlock() {
        if (currentKey >= 0) {
            int start = positions.get(currentKey);
            int end = parcel.dataPosition();
            parcel.setDataPosition(start);
            // The size includes the 8-byte header: a block starting at 100 with 12 payload bytes
            // ends at 120 and stores 20.
            parcel.writeInt(end - start);
            parcel.setDataPosition(end);
        }
    }

    @Override
    public ParcelBlock subBlock() {
        // Before any seek the child may scan to this writer's end; after a seek, cursor marks the
        // end of the found block, so the child stays inside it.
        return new ParcelBlockWriter(parcel, parcel.dataPosition(), cursor == startOffset ? endOffset : cursor,
                TextHelper.appendBoth(new StringBuilder(), indent, "  "));
    }

    @Override
    public boolean seekToTag(int tag) {
        int dataOffset = -1;
        // 从当前位置往后找
        while (cursor < endOffset) {
            parcel.setDataPosition(cursor);
            int size = parcel.readInt();
            int key = parcel.readInt();
            // Adding the stored size, header included, moves cursor to the next block's start; on
            // a match the parcel is left just past the tag.
            cursor += size;
            if (key == tag) {
                dataOffset = parcel.dataPosition();
                break;
            }
        }

        if (dataOffset == -1) {
            return false;
        }
        parcel.setDataPosition(dataOffset);
        return true;
    }
}
