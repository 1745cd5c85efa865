/*
 * Tests NumberUtils with a US-locale NumberFormat. It formats BIGINT and DOUBLE columns from an
 * in-memory H2 query, returns null for SQL NULL, checks the leading-number rule, and binds either
 * a parsed double or SQL NULL into an insert.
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
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

import org.junit.Test;

public class NumberUtilsTest {

	/**
	 * Shared by every test. US grouping means a comma for thousands and a dot for decimals.
	 */
	static final NumberFormat FORMAT = NumberFormat.getInstance(Locale.US);

	@Test
	public void formatsNumberColumnsAndNull() throws Exception {
		try (Connection db = DriverManager.getConnection("jdbc:h2:mem:");
				PreparedStatement stmt = db.prepareStatement("SELECT CAST(? AS BIGINT), CAST(? AS DOUBLE), CAST(? AS INT)")) {
			stmt.setLong(1, 1234567);
			stmt.setDouble(2, 1234.5);
			stmt.setNull(3, java.sql.Types.INTEGER);
			ResultSet rs = stmt.executeQuery();
			rs.next();
			assertEquals("1,234,567", NumberUtils.getFormattedInt(rs, 1, FORMAT));
			// The pattern forces two decimals, so 1234.5 becomes "1,234.50".
			assertEquals("1,234.50", NumberUtils.getFormattedFloat(rs, 2, new DecimalFormat("#,##0.00")));
			// Column 3 is SQL NULL, so both methods return null rather than a formatted zero.
			assertNull(NumberUtils.getFormattedInt(rs, 3, FORMAT));
			assertNull(NumberUtils.getFormattedFloat(rs, 3, FORMAT));
		}
	}

	@Test
	public void isValidNumberReadsALeadingNumber() {
		assertTrue(NumberUtils.isValidNumber("", FORMAT));
		// "12abc" passes because only a leading number has to parse; "abc" has none. Empty text
		// counts as valid.
		assertTrue(NumberUtils.isValidNumber("12abc", FORMAT));
		assertFalse(NumberUtils.isValidNumber("abc", FORMAT));
	}

	@Test
	public void setParsedDoubleOrNullStoresValueOrNull() throws Exception {
		try (Connection db = DriverManager.getConnection("jdbc:h2:mem:")) {
			db.createStatement().execute("CREATE TABLE amounts (id INT, amount DOUBLE)");
			PreparedStatement insert = db.prepareStatement("INSERT INTO amounts VALUES (?, ?)");
			insert.setInt(1, 1);
			NumberUtils.setParsedDoubleOrNull(insert, 2, "1,234.5", FORMAT);
			insert.executeUpdate();
			insert.setInt(1, 2);
			// Empty text binds SQL NULL, and the second row reads it back as null.
			NumberUtils.setParsedDoubleOrNull(insert, 2, "", FORMAT);
			insert.executeUpdate();
			try {
				// "abc" throws before executeUpdate, so the table holds only rows 1 and 2.
				NumberUtils.setParsedDoubleOrNull(insert, 2, "abc", FORMAT);
				throw new AssertionError("parsed abc");
			} catch (ParseException expected) {
			}
			// ORDER BY id makes the first next() row 1 and the second row 2.
			ResultSet rs = db.createStatement().executeQuery("SELECT amount FROM amounts ORDER BY id");
			rs.next();
			assertEquals(1234.5, rs.getDouble(1), 0);
			rs.next();
			assertNull(rs.getObject(1));
		}
	}
}
