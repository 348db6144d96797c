package parcel.block;

/**
 * A run of "size + tag" blocks in a Parcel: writes blocks, seeks a tag, opens a sub-block.
 */
public abstract class ParcelBlock {

    /** Starts a block with this tag (closing the open one). */
    public abstract void beginBlock(int tag);

    /** Writes the open block's size into its header. */
    public abstract void closeBlock();

    /** A reader/writer for the blocks inside the current block. */
    public abstract ParcelBlock subBlock();

    /** Moves to the payload of the next block with this tag; false when there is none. */
    public abstract boolean seekToTag(int tag);
}
