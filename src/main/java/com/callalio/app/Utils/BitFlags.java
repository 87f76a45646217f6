package com.callalio.app.Utils;

/**
 * Which of up to 64 options (filter chips, list rows) are selected, as the bits of a long:
 * bit i set means option i is selected.
 */
public class BitFlags {

    private final int size;
    private long bits;

    /** Room for size options (at most 64). */
    public BitFlags(int size) {
        this.size = Math.min(Math.max(size, 0), 64);
    }

    private boolean inRange(int index) {
        return index >= 0 && index < size;
    }

    public void set(int index) {
        if (inRange(index)) {
            bits |= 1L << index;
        }
    }

    public void setBit(int index) {
        set(index);
    }

    public void add(int index) {
        set(index);
    }

    public void remove(int index) {
        if (inRange(index)) {
            bits &= ~(1L << index);
        }
    }

    public boolean isSet(int index) {
        return inRange(index) && (bits & (1L << index)) != 0;
    }

    public boolean isBitSet(int index) {
        return isSet(index);
    }

    public boolean contains(int index) {
        return isSet(index);
    }

    public void clear() {
        bits = 0;
    }

    public void reset() {
        bits = 0;
    }

    public long getBits() {
        return bits;
    }

    public void setBits(long bits) {
        this.bits = size == 64 ? bits : bits & ((1L << size) - 1);
    }
}
