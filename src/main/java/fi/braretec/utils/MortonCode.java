/*
 * Holds an int as two masks. evenBits keeps bits 0, 2, 4… unchanged, and oddBits keeps bits 1, 3,
 * 5… inverted, with every other position zero. decode rebuilds the int.
 */
package fi.braretec.utils;

@SuppressWarnings("javadoc")
/** Splits an int into its even bits and its inverted odd bits, and joins them back. */
public class MortonCode {
	public int evenBits;
	public int oddBits;

	static public MortonCode fromInt(int variationChecksum) {
		MortonCode code = new MortonCode();
		encode(code, variationChecksum);
		return code;

	}

	public static void encode(MortonCode result, int int32) {
		result.evenBits = 0;
		result.oddBits = 0;
		for(int i = 0; i < Integer.SIZE; i += 2) {
			result.evenBits |= ((int32 >>> i) & 0x01) << i;
		}

		// For 5 (binary 101), evenBits is 5, and every odd bit of 5 is 0, so oddBits becomes
		// 0xAAAAAAAA.
		for(int i = 1; i < Integer.SIZE; i += 2) {
			result.oddBits |= (((int32 >>> i) & 0x01) ^ 1) << i;
		}

	}

	public static int combine(int evenBits, int oddBits) {
		MortonCode code = new MortonCode();
		code.evenBits = evenBits;
		code.oddBits = oddBits;
		int ret = decode(code);
		return ret;
	}

	public static int decode(MortonCode code) {
		int ret = 0;
		for(int i = 0; i < Integer.SIZE; i += 2) {
			int bit = (code.evenBits >>> i) & 0x01;
			ret |= bit << i;
		}
		for(int i = 1; i < Integer.SIZE; i += 2) {
			int bit = (((code.oddBits >>> i) & 0x01) ^ 1);
			ret |= bit << i;
		}
		return ret;
	}

	/**
	 * Decodes, adds with int wraparound, then re-encodes in place.
	 */
	public void add(int amount) {
		int value = decode(this);
		value += amount;
		encode(this, value);
	}
}
