/*
 * Tests that GenericDateFormat.parse accepts three layouts, each with optional hour, minute and
 * second: day-month-year with a numeric month, day-month-year with a month name in any case, and
 * ISO year-month-day joined to the time by T. The day-first layouts take dots, slashes or dashes
 * as separators. Text outside these layouts must throw ParseException. Expected values come from
 * at() in the default time zone.
 */
package com.ralrenex.tools;

import static org.junit.Assert.assertEquals;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.junit.Test;

public class GenericDateFormatTest {

	/**
	 * Parses a full dd/MM/yyyy HH:mm:ss string to epoch milliseconds in the default time zone.
	 */
	static long at(String date) throws ParseException {
		return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse(date).getTime();
	}

	@Test
	public void parsesEachLayoutWithAndWithoutTimeParts() throws ParseException {
		assertEquals(at("03/06/2011 00:00:00"), GenericDateFormat.parse("03.06.2011").getTime());
		assertEquals(at("03/06/2011 05:00:00"), GenericDateFormat.parse("03/06/2011 05").getTime());
		assertEquals(at("03/06/2011 05:22:00"), GenericDateFormat.parse("03-06-2011 05:22").getTime());
		assertEquals(at("03/06/2011 05:22:45"), GenericDateFormat.parse("03/06/2011 05:22:45").getTime());

		assertEquals(at("03/06/2011 00:00:00"), GenericDateFormat.parse("03-jun-2011").getTime());
		assertEquals(at("03/06/2011 05:00:00"), GenericDateFormat.parse("03-JUN-2011 05").getTime());
		assertEquals(at("03/12/2011 05:22:00"), GenericDateFormat.parse("03/Dec/2011 05:22").getTime());
		assertEquals(at("03/01/2011 05:22:45"), GenericDateFormat.parse("03.jan.2011 05:22:45").getTime());

		assertEquals(at("03/06/2011 00:00:00"), GenericDateFormat.parse("2011-06-03").getTime());
		assertEquals(at("03/06/2011 05:00:00"), GenericDateFormat.parse("2011-06-03T05").getTime());
		assertEquals(at("03/06/2011 05:22:00"), GenericDateFormat.parse("2011-06-03T05:22").getTime());
		assertEquals(at("03/06/2011 05:22:45"), GenericDateFormat.parse("2011-06-03T05:22:45").getTime());
	}

	@Test
	public void textThatFitsNoLayoutThrows() {
		// Fractional seconds, one-digit day and month, and a T after a slash date are each
		// rejected.
		for (String text : new String[] {"2011-06-03T05:22:45.123", "3/6/2011", "03/06/2011T05"}) {
			try {
				GenericDateFormat.parse(text);
				// Only ParseException is caught, so this AssertionError escapes and fails the test
				// whenever a text parses.
				throw new AssertionError("parsed " + text);
			} catch (ParseException expected) {
			}
		}
	}
}
