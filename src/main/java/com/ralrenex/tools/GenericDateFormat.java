/*
 * Parses date strings in twelve fixed shapes without SimpleDateFormat. The shapes are
 * day-month-year with a numeric month (GA), day-month-year with a three-letter month (GB) and
 * year-month-day (GC), each alone or followed by hour, hour:minute or hour:minute:second. parse
 * tries whole-string matches in the order GA, GB, GC, types 0 to 3 within each, and hands the
 * first match to dateProcess. dateProcess reads fields by group position and builds a Date in the
 * default Calendar time zone. Each separator may be a dot, slash or hyphen, and the two separators
 * need not agree.
 */
package com.ralrenex.tools;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GenericDateFormat
{
	//dd.MM.yyyy dd/MM/yyyy dd-MM-yyyy yyyy-MM-dd Jan, Feb, Mar, Apr, May
	//dd/MM/yyyy - dd-MM-yyyy - dd.MM.yyyy - 
	//dd/MMM/yyyy - dd-MMM-yyyy - dd.MMM.yyyy - 
	//yyyy-MM-dd - yyyy-MM-dd'T'HH - yyyy-MM-dd'T'HH:mm - yyyy-MM-dd'T'HH:mm:ss
	
	private static final Pattern PATTERN_GROUPA_TYPE0 = Pattern.compile("(\\d{2})[\\.\\/\\-](\\d{2})[\\.\\/\\-](\\d{4})");//3
	/**
	 * In groups A and B a single space separates date from time. The trailing number comments give
	 * each pattern's capture-group count.
	 */
	private static final Pattern PATTERN_GROUPA_TYPE1 = Pattern.compile("(\\d{2})[\\.\\/\\-](\\d{2})[\\.\\/\\-](\\d{4}) (\\d{2})");//4
	private static final Pattern PATTERN_GROUPA_TYPE2 = Pattern.compile("(\\d{2})[\\.\\/\\-](\\d{2})[\\.\\/\\-](\\d{4}) (\\d{2}):(\\d{2})");//5
	private static final Pattern PATTERN_GROUPA_TYPE3 = Pattern.compile("(\\d{2})[\\.\\/\\-](\\d{2})[\\.\\/\\-](\\d{4}) (\\d{2}):(\\d{2}):(\\d{2})");//6
	
	/**
	 * \w{3} accepts any three word characters, digits and underscore included, and getMonth
	 * decides whether they name a month.
	 */
	private static final Pattern PATTERN_GROUPB_TYPE0 = Pattern.compile("(\\d{2})[\\.\\/\\-](\\w{3})[\\.\\/\\-](\\d{4})");//3
	private static final Pattern PATTERN_GROUPB_TYPE1 = Pattern.compile("(\\d{2})[\\.\\/\\-](\\w{3})[\\.\\/\\-](\\d{4}) (\\d{2})");//4
	private static final Pattern PATTERN_GROUPB_TYPE2 = Pattern.compile("(\\d{2})[\\.\\/\\-](\\w{3})[\\.\\/\\-](\\d{4}) (\\d{2}):(\\d{2})");//5
	private static final Pattern PATTERN_GROUPB_TYPE3 = Pattern.compile("(\\d{2})[\\.\\/\\-](\\w{3})[\\.\\/\\-](\\d{4}) (\\d{2}):(\\d{2}):(\\d{2})");//6
	
	private static final Pattern PATTERN_GROUPC_TYPE0 = Pattern.compile("(\\d{4})[\\.\\/\\-](\\d{2})[\\.\\/\\-](\\d{2})");//3
	/**
	 * Group C separates date from time with a literal T, as in 2011-06-03T05, and never with a
	 * space.
	 */
	private static final Pattern PATTERN_GROUPC_TYPE1 = Pattern.compile("(\\d{4})[\\.\\/\\-](\\d{2})[\\.\\/\\-](\\d{2})T(\\d{2})");//4
	private static final Pattern PATTERN_GROUPC_TYPE2 = Pattern.compile("(\\d{4})[\\.\\/\\-](\\d{2})[\\.\\/\\-](\\d{2})T(\\d{2}):(\\d{2})");//5
	private static final Pattern PATTERN_GROUPC_TYPE3 = Pattern.compile("(\\d{4})[\\.\\/\\-](\\d{2})[\\.\\/\\-](\\d{2})T(\\d{2}):(\\d{2}):(\\d{2})");//6
      
	/**
	 * matches() requires the whole string, so 24/01/2011 23:40:59 fails GA type 0 and is taken by
	 * GA type 3. A null text throws NullPointerException when the matchers are built. Digit counts
	 * are fixed: 1/2/2011 matches nothing and throws ParseException at offset 0.
	 */
	public static Date parse(String text) throws ParseException 
	{
		Matcher mGAT0 = PATTERN_GROUPA_TYPE0.matcher(text);
		Matcher mGAT1 = PATTERN_GROUPA_TYPE1.matcher(text);
		Matcher mGAT2 = PATTERN_GROUPA_TYPE2.matcher(text);
		Matcher mGAT3 = PATTERN_GROUPA_TYPE3.matcher(text);
		
		Matcher mGBT0 = PATTERN_GROUPB_TYPE0.matcher(text);
		Matcher mGBT1 = PATTERN_GROUPB_TYPE1.matcher(text);
		Matcher mGBT2 = PATTERN_GROUPB_TYPE2.matcher(text);
		Matcher mGBT3 = PATTERN_GROUPB_TYPE3.matcher(text);
		
		Matcher mGCT0 = PATTERN_GROUPC_TYPE0.matcher(text);
		Matcher mGCT1 = PATTERN_GROUPC_TYPE1.matcher(text);
		Matcher mGCT2 = PATTERN_GROUPC_TYPE2.matcher(text);
		Matcher mGCT3 = PATTERN_GROUPC_TYPE3.matcher(text);
		
		// For example, 2011-06-03T05:22:45 fails all eight GA and GB patterns and is handled by GC
		// type 3.
		if(mGAT0.matches()) { return dateProcess("GA",0,mGAT0); }
		if(mGAT1.matches()) { return dateProcess("GA",1,mGAT1); }
		if(mGAT2.matches()) { return dateProcess("GA",2,mGAT2); }
		if(mGAT3.matches()) { return dateProcess("GA",3,mGAT3); }
		
		if(mGBT0.matches()) { return dateProcess("GB",0,mGBT0); }
		if(mGBT1.matches()) { return dateProcess("GB",1,mGBT1); }
		if(mGBT2.matches()) { return dateProcess("GB",2,mGBT2); }
		if(mGBT3.matches()) { return dateProcess("GB",3,mGBT3); }
		
		if(mGCT0.matches()) { return dateProcess("GC",0,mGCT0); }
		if(mGCT1.matches()) { return dateProcess("GC",1,mGCT1); }
		if(mGCT2.matches()) { return dateProcess("GC",2,mGCT2); }
		if(mGCT3.matches()) { return dateProcess("GC",3,mGCT3); }

		throw new ParseException("Unparseable date: " + text, 0);
	}

	/**
	 * mtype says how many fields were captured, from three for type 0 up to six for type 3. mgroup
	 * says their order and whether the month is a name. Fields not captured stay 0, so a date
	 * without a time is local midnight. No range checks are made: the lenient Calendar rolls
	 * values over, so 32/13/2011 becomes 01/02/2012.
	 */
	private static Date dateProcess(String mgroup,int mtype,Matcher mt) {

		int dd = 0;
		int mm = 0;
		int yy = 0;
		int hh = 0;
		int mn = 0;
		int sc = 0;

		switch (mtype){
			case 0: {
				if ("GA".equalsIgnoreCase(mgroup)) {
					dd = Integer.parseInt(mt.group(1));
					mm = Integer.parseInt(mt.group(2));
					yy = Integer.parseInt(mt.group(3));
				}
	
				if ("GB".equalsIgnoreCase(mgroup)) {
					dd = Integer.parseInt(mt.group(1));
					mm = getMonth(mt.group(2));
					yy = Integer.parseInt(mt.group(3));
				}

				if ("GC".equalsIgnoreCase(mgroup)) {
					yy = Integer.parseInt(mt.group(1));
					mm = Integer.parseInt(mt.group(2));
					dd = Integer.parseInt(mt.group(3));
				}	
				break;
			}
			case 1: {
				if ("GA".equalsIgnoreCase(mgroup)) {
					dd = Integer.parseInt(mt.group(1));
					mm = Integer.parseInt(mt.group(2));
					yy = Integer.parseInt(mt.group(3));
					hh = Integer.parseInt(mt.group(4));
				}
	
				if ("GB".equalsIgnoreCase(mgroup)) {
					dd = Integer.parseInt(mt.group(1));
					mm = getMonth(mt.group(2));
					yy = Integer.parseInt(mt.group(3));
					hh = Integer.parseInt(mt.group(4));
				}
	
				if ("GC".equalsIgnoreCase(mgroup)) {
					yy = Integer.parseInt(mt.group(1));
					mm = Integer.parseInt(mt.group(2));
					dd = Integer.parseInt(mt.group(3));
					hh = Integer.parseInt(mt.group(4));
				}	
				break;
			}
			case 2: {
				if ("GA".equalsIgnoreCase(mgroup)) {
					dd = Integer.parseInt(mt.group(1));
					mm = Integer.parseInt(mt.group(2));
					yy = Integer.parseInt(mt.group(3));
					hh = Integer.parseInt(mt.group(4));
					mn = Integer.parseInt(mt.group(5));
				}
	
				if ("GB".equalsIgnoreCase(mgroup)) {
					dd = Integer.parseInt(mt.group(1));
					mm = getMonth(mt.group(2));
					yy = Integer.parseInt(mt.group(3));
					hh = Integer.parseInt(mt.group(4));
					mn = Integer.parseInt(mt.group(5));
				}

				if ("GC".equalsIgnoreCase(mgroup)) {
					yy = Integer.parseInt(mt.group(1));
					mm = Integer.parseInt(mt.group(2));
					dd = Integer.parseInt(mt.group(3));
					hh = Integer.parseInt(mt.group(4));
					mn = Integer.parseInt(mt.group(5));
				}		
				break;
			}
			case 3: {
				if ("GA".equalsIgnoreCase(mgroup)) {
					dd = Integer.parseInt(mt.group(1));
					mm = Integer.parseInt(mt.group(2));
					yy = Integer.parseInt(mt.group(3));
					hh = Integer.parseInt(mt.group(4));
					mn = Integer.parseInt(mt.group(5));
					sc = Integer.parseInt(mt.group(6));
				}
	
				if ("GB".equalsIgnoreCase(mgroup)) {
					dd = Integer.parseInt(mt.group(1));
					mm = getMonth(mt.group(2));
					yy = Integer.parseInt(mt.group(3));
					hh = Integer.parseInt(mt.group(4));
					mn = Integer.parseInt(mt.group(5));
					sc = Integer.parseInt(mt.group(6));
				}

				if ("GC".equalsIgnoreCase(mgroup)) {
					yy = Integer.parseInt(mt.group(1));
					mm = Integer.parseInt(mt.group(2));
					dd = Integer.parseInt(mt.group(3));
					hh = Integer.parseInt(mt.group(4));
					mn = Integer.parseInt(mt.group(5));
					sc = Integer.parseInt(mt.group(6));
				}
				break;
			}
		}
		
		// Calendar.getInstance starts at the current instant. clear() zeroes every field,
		// including milliseconds, which set() does not touch; without it the result would carry
		// the current millisecond.
		Calendar cal = Calendar.getInstance();
		cal.clear();
		// Calendar months start at 0, so the parsed month 6 is passed as 5 for June.
		cal.set(yy, (mm-1), dd, hh, mn, sc);
		return cal.getTime();
	}

	/**
	 * Matches the English three-letter abbreviations ignoring case, so JAN and jan both give 1.
	 * Any other text gives 0.
	 */
	private static int getMonth(String sMonth) {
		int iMonth = 0; 
		 if("Jan".equalsIgnoreCase(sMonth)) { iMonth = 1; }
		 if("Feb".equalsIgnoreCase(sMonth)) { iMonth = 2; }
		 if("Mar".equalsIgnoreCase(sMonth)) { iMonth = 3; }
		 if("Apr".equalsIgnoreCase(sMonth)) { iMonth = 4; }
		 if("May".equalsIgnoreCase(sMonth)) { iMonth = 5; }
		 if("Jun".equalsIgnoreCase(sMonth)) { iMonth = 6; }
		 if("Jul".equalsIgnoreCase(sMonth)) { iMonth = 7; }
		 if("Aug".equalsIgnoreCase(sMonth)) { iMonth = 8; }
		 if("Sep".equalsIgnoreCase(sMonth)) { iMonth = 9; }
		 if("Oct".equalsIgnoreCase(sMonth)) { iMonth = 10; }
		 if("Nov".equalsIgnoreCase(sMonth)) { iMonth = 11; }
		 if("Dec".equalsIgnoreCase(sMonth)) { iMonth = 12; }
		 return iMonth;
	}
 
	/**
	 * Prints each sample with its Date and epoch milliseconds, parsing each value twice.
	 */
	public static void main(String args[]) throws ParseException
	{
		//For test cases
		String[] values = {"01/02/2011","01/02/2011","01/06/2011","22/02/2011","24/01/2011","03/06/2011","01/01/2011","2011-06-03T00:00:00"};
		for(String value : values) { System.out.println(value + " > " + parse(value) +" > " + parse(value).getTime()); }
	}
}
