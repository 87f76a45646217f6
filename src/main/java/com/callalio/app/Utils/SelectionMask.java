package com.callalio.app.Utils;

/** Selected options as bits (see {@link BitFlags}); select() keeps one option selected. */
public class SelectionMask extends BitFlags {

    public SelectionMask(int size) {
        super(size);
    }

    /** Makes index the only selected option. */
    public void select(int index) {
        clear();
        set(index);
    }

    public boolean isSelected(int index) {
        return isSet(index);
    }

    public long getMask() {
        return getBits();
    }

    public void setMask(long mask) {
        setBits(mask);
    }

    public long getValue() {
        return getBits();
    }
}
