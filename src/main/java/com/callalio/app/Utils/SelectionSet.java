/*
 * Holds a set of flags in one int, each addressed by its bit position.
 */
package com.callalio.app.Utils;

public class SelectionSet {

	private int mask;
	private int flags;

	public SelectionSet(int count) {
		// mask has the low count bits set; for example, count 3 gives 0b111.
		mask = (1 << count) - 1;
	}

	public void setBit(int pos) {
		// Java takes shift distances modulo 32, so pos 33 addresses bit 1.
		flags |= (1 << pos);
	}

	public void reset() {
		flags = 0;
	}

	public boolean isBitSet(int pos) {
		return (flags & (1 << pos)) != 0;
	}

	public int getBits() {
		return flags;
	}

	public void clearBit(int pos) {
		flags &= ~(1 << pos);
	}

	public void setBits(int bits) {
		flags = bits;
	}
}
