/*
 * Builds URLs for XML, WSML and XSL resources under the running web application's own context URL,
 * loads those documents through XMLUtils, and flattens them into single-line request strings. A
 * resource URL is the context URL, then a directory taken from a system property or its default in
 * Constants, then the operation name and an extension. The WSML methods pass the flattened
 * template and a ParameterList to StringUtils.getMatchedString and return its result. Date strings
 * become epoch milliseconds by a round trip through DateUtils and GenericDateFormat, with 0 for
 * empty or unparseable input.
 */
package com.ralrenex.tools;

import java.text.ParseException;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;

import oracle.xml.parser.v2.XMLDocument;

public class AppUtils {
	
	public static String getServerContextURL(HttpServletRequest request){
		String scheme = request.getScheme();
		String serverName = request.getLocalName();
		int portNumber = request.getLocalPort();
		String contextPath = request.getContextPath();
	
		String contextURL = scheme + "://" + serverName + ":" + portNumber  + contextPath +"/";
		
		System.out.println("HiTrust::doGet() > contextURL:" + contextURL);
		
		return contextURL;
	}
	
	public static String getXMLFileURL(HttpServletRequest request, String operation){	
		// Setting the XML_PATH system property replaces iop/xml/. Its value needs a trailing
		// slash, since the operation name is appended directly: operation search gives the context
		// URL followed by iop/xml/search.xml.
		return getServerContextURL(request) + System.getProperty("XML_PATH",Constants.DEFAULT_XML_PATH) +  operation + ".xml";
	}
	
	public static String getWSMLFileURL(HttpServletRequest request, String operation){	
		// WSML templates also take the .xml extension, under WSML_PATH or iop/wsml/.
		return getServerContextURL(request) + System.getProperty("WSML_PATH",Constants.DEFAULT_WSML_PATH) + operation + ".xml";
	}
	
	public static String getXSLFileURL(HttpServletRequest request, String operation){
		return getServerContextURL(request) + System.getProperty("XSL_PATH",Constants.DEFAULT_XSL_PATH) + operation + ".xsl";
	}
	
	/**
	 * Formats the input as dd/MM/yyyy HH:mm:ss and parses that again, so the time is kept:
	 * 2011-06-03T05:22:45 becomes 03/06/2011 05:22:45 and then its milliseconds in the default
	 * time zone. A failed format yields an empty string, whose parse throws and gives 0.
	 */
	public static long getLongDate(String date){		
		if((!StringUtils.isNullOrEmpty(date))){
			try {
				Date sDate = GenericDateFormat.parse(DateUtils.getFormattedDate(date,Constants.LONG_DATE,null));
				return sDate.getTime();
			} catch (ParseException e) {			
				return 0;
			}
		}else{
			return 0;
		}
	}
	
	/**
	 * Same round trip without the time part, so 2011-06-03T05:22:45 becomes 03/06/2011 and the
	 * result is that day's local midnight.
	 */
	public static long getShortDate(String date){		
		if((!StringUtils.isNullOrEmpty(date))){
			try {
				Date sDate = GenericDateFormat.parse(DateUtils.getFormattedDate(date,null));
				return sDate.getTime();
			} catch (ParseException e) {			
				return 0;
			}
		}else{
			return 0;
		}
	}
		
	/**
	 * Null or empty input gives 0.0. Other text that is still not a number after spaces and commas
	 * are removed makes Double.parseDouble throw NumberFormatException.
	 */
	public static double getNumber(String number){
		return Double.parseDouble(getReplacedNumber(number));
	}
	
	/**
	 * Commas are treated as grouping marks, so 1,234.50 becomes 1234.50. Only the plain space
	 * character is removed, not tabs.
	 */
	public static String getReplacedNumber(String number){
		if((!StringUtils.isNullOrEmpty(number))){		
			String temp = number;
			
			temp = temp.replaceAll(" ", "");
			temp = temp.replaceAll(",", "");
	
			return temp;
		}else{
			return "0.0";
		}
	}
	
	/**
	 * Pairs the payload with this operation's XSL URL and returns what PageUtils.getXMLPaginated
	 * makes of them.
	 */
	public static String getPaginatedPayload(HttpServletRequest request,String tempPayload,String operation, ParameterList paramList){
		String xslFileURL = getXSLFileURL(request,operation);				
		
		String payload = PageUtils.getXMLPaginated(tempPayload,xslFileURL,paramList);
		
		return payload;		
	}
	
	public static String getRequestXMLString(HttpServletRequest request,String operation){
		String xmlFileURL = getXMLFileURL(request,operation);
		XMLDocument myXMLDocs = XMLUtils.getXMLDocumentFromHttp(xmlFileURL);
		// A document that cannot be loaded gives the caller null rather than an empty string.
		if (myXMLDocs == null)
			return null;
		String myXMLString=XMLUtils.getXMLDocumentAsString(myXMLDocs);
		// Removes CR LF pairs and every space outside tags, including spaces inside text. Spaces
		// within a tag, before its attributes and inside their values, are kept. A lone \n is kept.
		myXMLString = myXMLString.replaceAll("\\r\\n","").replaceAll(" (?=[^<>]*<)", "");
		System.out.println("getRequestXMLString::getParamsValue(operation):" + operation);
		System.out.println("getRequestXMLString::myXMLString>\n" + myXMLString );
		return myXMLString;
	}
	
	/**
	 * Takes a ready WSML URL. paramList must not be null, since it is read for logging before the
	 * match.
	 */
	public static String getRequestWSMLString(String wsmlFileURL, ParameterList paramList){
		
		XMLDocument myXMLDocs = XMLUtils.getXMLDocumentFromHttp(wsmlFileURL);
		if (myXMLDocs == null)
			return null;
		String myWSMLString=XMLUtils.getXMLDocumentAsString(myXMLDocs);
		myWSMLString = myWSMLString.replaceAll("\\r\\n","").replaceAll(" (?=[^<>]*<)", "");
		System.out.println("getRequestWSMLString::getParamsValue(operation):" + paramList.getParamValue("operation"));
		System.out.println("getRequestWSMLString::myWSMLString>\n" + wsmlFileURL + "\ngetRequestWSMLString::myWSMLString>\n"+
		myWSMLString);
		String myWSMLRequest = StringUtils.getMatchedString(myWSMLString,paramList).toString();
		System.out.println("getRequestWSMLString::myWSMLRequest>\n" +myWSMLRequest );
		
		return myWSMLRequest;
	}
	
	/**
	 * Same steps as the URL overload, with the URL built from the request and operation.
	 */
	public static String getRequestWSMLString(HttpServletRequest request, String operation, ParameterList paramList){
		String wsmlFileURL = getWSMLFileURL(request,operation);
		XMLDocument myXMLDocs = XMLUtils.getXMLDocumentFromHttp(wsmlFileURL);
		if (myXMLDocs == null)
			return null;
		String myWSMLString=XMLUtils.getXMLDocumentAsString(myXMLDocs);
		myWSMLString = myWSMLString.replaceAll("\\r\\n","").replaceAll(" (?=[^<>]*<)", "");
		System.out.println("getRequestWSMLString::getParamsValue(operation):" + paramList.getParamValue("operation"));
		System.out.println("getRequestWSMLString::myWSMLString>\n" + wsmlFileURL + "\ngetRequestWSMLString::myWSMLString>\n"+
		myWSMLString);
		String myWSMLRequest = StringUtils.getMatchedString(myWSMLString,paramList).toString();
		System.out.println("getRequestWSMLString::myWSMLRequest>\n" +myWSMLRequest );
		
		return myWSMLRequest;
	}
	
	public static String generateRandomKey(){
		// The hex part comes from a random int below 999999999 and so has one to eight digits. The
		// decimal millisecond clock follows it, so a random value of 255 gives ff and then the
		// current milliseconds, and the key length varies.
		String tempId = Integer.toHexString((int)(999999999 * Math.random())); 
		tempId += System.currentTimeMillis();
		return tempId;
	}
	
	public static void main(String[] args) {
		System.out.println(">" + AppUtils.getShortDate("2011-06-03T05:22:45"));
		
		System.out.println(">" + AppUtils.getLongDate("2011-06-03T05:22:45"));
	}
}
