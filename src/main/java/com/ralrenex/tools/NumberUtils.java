/*
 * JDBC and validation helpers for numbers. ResultSet columns are formatted with a caller's
 * NumberFormat, with null returned for a NULL or empty column. String input is checked against a
 * NumberFormat or bound to a PreparedStatement, with empty input treated as valid and bound as SQL
 * NULL.
 */
package com.ralrenex.tools;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.text.ParseException;

public class NumberUtils {

	/**
	 * Reads the column as a long after the string check, then formats it with numFormat.
	 */
	public static String getFormattedInt(ResultSet rs, int field, NumberFormat numFormat) throws SQLException
	{
		String sResult = rs.getString(field);
		long resultLong = 0;
		if(!StringUtils.isNullOrEmpty(sResult))
		{
			resultLong = rs.getLong(field);
			return numFormat.format(resultLong);
		}
		return null;
	}

	public static String getFormattedFloat(ResultSet rs, int field, NumberFormat numFormat) throws SQLException
	{
		String sResult = rs.getString(field);
		double resultFloat = 0;
		if(!StringUtils.isNullOrEmpty(sResult))
		{
			resultFloat = rs.getDouble(field);
			return numFormat.format(resultFloat);
		}
		return null;
	}

	public static boolean isValidNumber(String number, NumberFormat numberFormat)
	{
		if(!StringUtils.isNullOrEmpty(number))
		{
			try
			{
				// NumberFormat.parse(String) needs only a valid leading part, so 12abc is
				// accepted.
				Number result = numberFormat.parse(number);
				
				if(result != null)
				{
					return true;
				}
				else
				{
					return false;
				}
			}
			catch(ParseException pe)
			{
				return false;
			}
		}
		else
		{
			return true;
		}
	}

	public static void setParsedDoubleOrNull(PreparedStatement stmt, int field, String number, NumberFormat numberFormat) throws ParseException, SQLException
	{
		if(!StringUtils.isNullOrEmpty(number))
		{
			// A ParseException from numberFormat leaves the parameter unbound and reaches the
			// caller.
			stmt.setDouble(field, numberFormat.parse(number).doubleValue());
		}
		else
		{
			// Binding a null string sets the parameter to SQL NULL.
			stmt.setString(field, null);
		}
	}

}
