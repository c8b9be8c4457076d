package com.renmefen.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HashUtilsTest {

	@Test
	public void hashIsHPlusFourTableCharacters() {
		// 5381 = 0x1505: 5 -> F, 0x150 & 63 = 16 -> Q, 0x15 = 21 -> V, 1 -> B
		assertEquals("hFQVB", HashUtils.toHash(""));
		// 5381 * 33 + 'a' = 177670: 6 -> G, 32 -> f, 54 -> 0, 43 -> q
		assertEquals("hGf0q", HashUtils.toHash("a"));
		// Input of any length still yields h followed by four letters or digits.
		assertTrue(HashUtils.toHash("rtr444444444ffffffff;!").matches("h[A-Za-z0-9]{4}"));
	}
}
