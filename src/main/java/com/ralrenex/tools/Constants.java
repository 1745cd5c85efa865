/*
 * Shared string constants: error tag markers, the Long type flag checked by
 * DateUtils.getFormattedDate, the default date pattern and request settings, and the default
 * resource directories.
 */
package com.ralrenex.tools;

public class Constants {
	public static final String ERROR_TAG_OPEN = "<text>";
	public static final String ERROR_TAG_CLOSE = "</text>";
	public static final String NO_ERROR_TAG = "No_Error";
	public static final String LONG_DATE ="Long";
	
	public static final String DEFAULT_USER_REQUEST_TYPE="secure";
	public static final String DEFAULT_DATE_FORMAT = "dd/MM/yyyy";
	public static final String DEFAULT_MAX_RECORDS = "2000";
	
	/**
	 * Each path ends with a slash because AppUtils appends the operation name straight after it.
	 */
	public static final String DEFAULT_XSL_PATH = "iop/xsl/";
	public static final String DEFAULT_WSML_PATH = "iop/wsml/";
	public static final String DEFAULT_XML_PATH = "iop/xml/";
}
