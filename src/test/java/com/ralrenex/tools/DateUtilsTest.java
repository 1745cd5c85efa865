/*
 * Tests DateUtils formatting, offset arithmetic, validation, and reading DATE and TIMESTAMP
 * columns from an in-memory H2 query. Expected strings use the dd/MM/yyyy layout and local time.
 */
package com.ralrenex.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;

public class DateUtilsTest {

	@BeforeClass
	public static void englishMonthNames() {
		// The English default lasts for the whole JVM. It makes the MMM month text come out as JUN
		// in the checks below.
		Locale.setDefault(Locale.ENGLISH);
	}

	@Test
	public void getFormattedDateRewritesTheText() {
		assertEquals("03/06/2011", DateUtils.getFormattedDate("2011-06-03T05:22:45", null));
		assertEquals("03/06/2011 05:22:45", DateUtils.getFormattedDate("2011-06-03T05:22:45", "LONG", null));
		assertEquals("03-JUN-2011", DateUtils.getFormattedDate("03/06/2011 05:22", "dd-MMM-yyyy"));
		// Text that fits no known layout gives an empty string rather than null.
		assertEquals("", DateUtils.getFormattedDate("June 3rd", null));
	}

	@Test
	public void getCurrentDateIsToday() {
		assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), DateUtils.getCurrentDate());
	}

	@Test
	public void getOffSetDateRollsOver() {
		// The field name is matched ignoring case. Adding one month to 31/01/2011 gives 31
		// February, which rolls 3 days past 28 February to 03/03/2011.
		assertEquals("03/03/2011", DateUtils.getOffSetDate("31/01/2011", "MONTH", 1));
		assertEquals("01/01/2012", DateUtils.getOffSetDate("31/12/2011", "date", 1));
		// 29/02/2013 does not exist, so it rolls to 01/03/2013. WEEK is not a supported unit here,
		// so the date stays unchanged.
		assertEquals("01/03/2013", DateUtils.getOffSetDate("29/02/2012", "YEAR", 1));
		assertEquals("29/02/2012", DateUtils.getOffSetDate("29/02/2012", "WEEK", 1));
	}

	@Test
	public void isValidDateRejectsImpossibleDays() {
		// Empty text counts as valid, while 30/02 is rejected, so parsing is not lenient.
		assertTrue(DateUtils.isValidDate("", new SimpleDateFormat("dd/MM/yyyy")));
		assertTrue(DateUtils.isValidDate("28/02/2011", new SimpleDateFormat("dd/MM/yyyy")));
		assertFalse(DateUtils.isValidDate("30/02/2011", new SimpleDateFormat("dd/MM/yyyy")));
	}

	@Test
	public void formatsDateAndTimestampColumns() throws Exception {
		// CAST AS DATE drops the time, so column 1 reads back at 00:00:00. Column 3 is SQL NULL,
		// and both methods return null for it.
		Timestamp ts = new Timestamp(GenericDateFormatTest.at("03/06/2011 05:22:45"));
		try (Connection db = DriverManager.getConnection("jdbc:h2:mem:");
				PreparedStatement stmt = db.prepareStatement("SELECT CAST(? AS DATE), ?, ?")) {
			stmt.setTimestamp(1, ts);
			stmt.setTimestamp(2, ts);
			stmt.setNull(3, Types.TIMESTAMP);
			ResultSet rs = stmt.executeQuery();
			rs.next();
			SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
			assertEquals("03/06/2011 00:00:00", DateUtils.getFormattedDate(rs, 1, format));
			assertEquals("03/06/2011 05:22:45", DateUtils.getFormattedDateTime(rs, 2, format));
			assertNull(DateUtils.getFormattedDate(rs, 3, format));
			assertNull(DateUtils.getFormattedDateTime(rs, 3, format));
		}
	}
}
