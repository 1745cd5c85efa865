/*
 * Converts between date strings, Date values and JDBC columns. String input in any shape
 * GenericDateFormat accepts is parsed, then written with a caller pattern (default dd/MM/yyyy),
 * optionally followed by HH:mm:ss, and upper-cased. The ResultSet helpers return null for a NULL
 * or empty column, and the validator treats empty input as valid.
 */
package com.ralrenex.tools;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

	public static String getFormattedDate(String sDate, String dateFormat) {
		return getFormattedDate(sDate,null,dateFormat);
	}
	
	/**
	 * An sType equal to Long, ignoring case, selects the long format; any other value, including
	 * null, selects the short one. An unparseable sDate prints a stack trace and returns an empty
	 * string. For example, 24/01/2011 23:40:59 with null type and format gives 24/01/2011.
	 */
	public static String getFormattedDate(String sDate,String sType, String dateFormat) {

		String formattedStringDate = "";

		if(!StringUtils.isNullOrEmpty(sDate)) {
			try {
				if(StringUtils.isNullOrEmpty(dateFormat)) { dateFormat = Constants.DEFAULT_DATE_FORMAT; }

				SimpleDateFormat LONG_DATE_FORMAT = new SimpleDateFormat(dateFormat+" HH:mm:ss");
				SimpleDateFormat SHORT_DATE_FORMAT = new SimpleDateFormat(dateFormat);

				Date simpleDate = GenericDateFormat.parse(sDate);

				if(!StringUtils.isNullOrEmpty(sType) && Constants.LONG_DATE.equalsIgnoreCase(sType)) {
					formattedStringDate = LONG_DATE_FORMAT.format(simpleDate);
				}else {
					formattedStringDate = SHORT_DATE_FORMAT.format(simpleDate);
				}
				// Upper-casing changes only letters, such as month names from an MMM pattern:
				// 24-Jan-2011 becomes 24-JAN-2011, which GenericDateFormat still reads because its
				// month lookup ignores case.
				formattedStringDate = formattedStringDate.toUpperCase();

			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return formattedStringDate;
	}
	
	public static String getCurrentDate() {
		Date date = new Date();
		SimpleDateFormat SHORT_DATE_FORMAT = new SimpleDateFormat(Constants.DEFAULT_DATE_FORMAT);
		// Today in dd/MM/yyyy in the default time zone.
		return SHORT_DATE_FORMAT.format(date).toUpperCase();
	}
	
	/*
	 * dmy : YEAR, MONTH, DATE
	 * */
	public static String getOffSetDate(String mydate,String dmy, int offset) {
		
		// Empty mydate means today. Offsets go through Date setters, which roll over: 31/01/2011
		// plus one MONTH gives 03/03/2011. An unknown dmy leaves the date unchanged. An unparseable
		// mydate gives "", as in getFormattedDate.
		Date date = null;
		
		if(!StringUtils.isNullOrEmpty(mydate)){
			try {
				date = GenericDateFormat.parse(mydate);
			} catch (ParseException e) {
			
				e.printStackTrace();
				return "";
			}
				
		}else{
			date = new Date();
		}
		
		if(!StringUtils.isNullOrEmpty(dmy)) {
			// A negative offset moves the date backwards through the same rollover rules.
			if("DATE".equalsIgnoreCase(dmy)) { date.setDate(date.getDate() + offset); }
			if("MONTH".equalsIgnoreCase(dmy)) { date.setMonth(date.getMonth() + offset); }
			if("YEAR".equalsIgnoreCase(dmy)) {	date.setYear(date.getYear() + offset); }
		}
		SimpleDateFormat SHORT_DATE_FORMAT = new SimpleDateFormat(Constants.DEFAULT_DATE_FORMAT);
		String formattedDate = SHORT_DATE_FORMAT.format(date);
		return formattedDate.toUpperCase();
	}

	/**
	 * Checks the column as a string first, so that SQL NULL or an empty value returns null before
	 * any date is read. dateFormat must not be null.
	 */
	public static String getFormattedDate(ResultSet rs, int field, DateFormat dateFormat) throws SQLException {

		String sResult = rs.getString(field);
		Date resultDate = null;
		if(!StringUtils.isNullOrEmpty(sResult)) {
			resultDate = rs.getDate(field);
			return dateFormat.format(resultDate);
		}
		return null;
	}

	/**
	 * Reads a timestamp rather than a date, so the time of day reaches the formatter.
	 */
	public static String getFormattedDateTime(ResultSet rs, int field, DateFormat dateFormat) throws SQLException {

		String sResult = rs.getString(field);
		Date resultDate = null;
		if(!StringUtils.isNullOrEmpty(sResult)) {
			resultDate = rs.getTimestamp(field);
			return dateFormat.format(resultDate);
		}
		return null;
	}

	/**
	 * Sets the caller's DateFormat to non-lenient, and that setting stays on the object after the
	 * call. DateFormat.parse(String) needs only a valid leading part, so trailing text after a
	 * good date still passes.
	 */
	public static boolean isValidDate(String date, DateFormat dateFormat) {
		if(!StringUtils.isNullOrEmpty(date)) {
			try {
				dateFormat.setLenient(false);
				Date result = dateFormat.parse(date);
				if(result != null) {
					return true;
				} else {
					return false;
				}
			} catch(ParseException pe) {
				return false;
			}
		} else {
			// Null or empty input counts as valid.
			return true;
		}
	}

	public static void main(String[] args) {
		System.out.println(DateUtils.getFormattedDate("24/01/2011 23:40:59",null));
	}
}
