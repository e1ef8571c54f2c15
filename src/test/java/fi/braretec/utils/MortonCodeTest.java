package fi.braretec.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class MortonCodeTest {
	@Test
	public void splitsIntoHalvesThatJoinBack() {
		MortonCode code = MortonCode.fromInt(0x1234abcd);
		assertEquals(0x1234abcd & 0x55555555, code.evenBits);
		assertEquals(~0x1234abcd & 0xaaaaaaaa, code.oddBits);
		assertNotEquals(0x1234abcd, code.evenBits | code.oddBits);
		assertEquals(0x1234abcd, MortonCode.combine(code.evenBits, code.oddBits));
	}

	@Test
	public void addsToTheHiddenValue() {
		MortonCode code = MortonCode.fromInt(250);
		code.add(-300);
		assertEquals(-50, MortonCode.decode(code));
		code.add(50);
		assertEquals(0, MortonCode.combine(code.evenBits, code.oddBits));
	}
}
