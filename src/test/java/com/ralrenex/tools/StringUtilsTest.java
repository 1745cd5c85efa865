/*
 * Tests StringUtils placeholder filling, null-as-empty comparison, null avoidance, and cutting a
 * string at a marker.
 */
package com.ralrenex.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringUtilsTest {

	@Test
	public void getMatchedStringFillsPlaceholders() {
		ParameterList params = ParameterListTest.list("START", "5", "price", "$1\\2", "empty", null);
		// START fills @@start@ ignoring case, and $1\2 is inserted literally. @@none@ and the
		// null-valued @@empty@ become empty, while @@x1@ is left as written.
		assertEquals("<a>5</a><b></b><c>$1\\2</c><d>@@x1@</d><e></e>",
				StringUtils.getMatchedString("<a>@@start@</a><b>@@none@</b><c>@@Price@</c><d>@@x1@</d><e>@@empty@</e>", params)
						.toString());
	}

	@Test
	public void isEqualNullTreatsNullAsEmpty() {
		assertTrue(StringUtils.isEqualNull(null, ""));
		assertTrue(StringUtils.isEqualNull(null, null));
		assertFalse(StringUtils.isEqualNull(null, "x"));
		// The rule is one-sided: a null first argument equals "", but "" as the first argument
		// does not equal null.
		assertFalse(StringUtils.isEqualNull("", null));
		assertTrue(StringUtils.isEqualNull("x", "x"));
	}

	@Test
	public void avoidNullAndStripString() {
		assertEquals("", StringUtils.avoidNull(null));
		assertEquals("x", StringUtils.avoidNull("x"));
		// Keeps the text before the first "?"; with no marker the whole string comes back.
		assertEquals("a", StringUtils.stripString("a?b=1?c", "?"));
		assertEquals("abc", StringUtils.stripString("abc", "?"));
	}
}
