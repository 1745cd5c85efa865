/*
 * Builds request text by fetching an XML template over HTTP and filling @@name@ placeholders from
 * a parameter list, plus small helpers that tolerate null strings. Substitution goes through
 * getMatchedString, which finds each placeholder and asks getReplacement for its value.
 */
package com.ralrenex.tools;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.xml.parser.v2.XMLDocument;

public class StringUtils {
	public static String getRequestWSMLString(String wsmlFileURL, ParameterList paramList) {
		
		XMLDocument myXMLDocs = XMLUtils.getXMLDocumentFromHttp(wsmlFileURL);
		if (myXMLDocs == null)
			return null;
		String myWSMLString = XMLUtils.getXMLDocumentAsString(myXMLDocs);
		// replaces each @@name@ placeholder with the matching parameter value
		String myRequest = getMatchedString(myWSMLString, paramList).toString();
		return myRequest;
	}
	
	public static StringBuffer getMatchedString(String string2match, ParameterList paramList) {
	    // Matches @@, then one or more letters, then @, such as @@city@; a name with digits or
	    // underscores does not match.
	    final String regex = "([@][@]\\p{Alpha}+[@])";

		StringBuffer result = new StringBuffer();

		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(string2match);

		while (matcher.find()) {
		   // quoteReplacement keeps $ and backslash in values literal instead of reading them as
		   // group references.
		   matcher.appendReplacement(result, Matcher.quoteReplacement(getReplacement(matcher.group(), paramList)));
		}
		matcher.appendTail(result);	
		return result;
	}
	
	/**
	 * Names are compared ignoring case. If several parameters match, the last one wins. A
	 * placeholder with no matching parameter, or one whose value is null, becomes an empty string.
	 */
	private static String getReplacement(String matchedParam, ParameterList paramList) {
		String replacedString = "";
		System.out.println("matchedParam>" + matchedParam);
		String name;
		String value;
		if (paramList != null) {
			for (Parameter parameter: paramList) {
				name = parameter.getName();
				value = avoidNull(parameter.getValue());
				if (matchedParam.equalsIgnoreCase("@@"+name+"@")) {
					// The placeholder holds only letters and @, so as a pattern it matches itself
					// whole and the result is just the value.
					replacedString = matchedParam.replaceAll(matchedParam,Matcher.quoteReplacement(value));
				}
			}
			return replacedString;
		}
		return replacedString;
	}
	
	public static boolean isNullOrEmpty(String test) {
	    return test == null || test.length() == 0;
	}
	
	public static boolean isEqualNull(String one, String two) {
	    try{
	        // The catch runs only when the first argument is null; then two null-or-empty values
	        // count as equal, so (null, "") gives true.
	        return one.equals(two);
	    }
	    catch (NullPointerException npe){
	        if (isNullOrEmpty(one) && isNullOrEmpty(two)){
	              return true;
	        }
	        else{
	             return false;
	        }
	    }
	}

	public static String avoidNull(String temp){

	        if (temp != null){
	                return temp;
	        } else{
	                return "";
	        }
	}
	
	public static String stripString(String stringToStrip, String stripFrom) {
		int index;
		String stripped;
		
		// Returns the text before the first occurrence of stripFrom, or the whole string if it
		// does not occur: stripString("a.b.c", ".") gives "a".
		index = stringToStrip.indexOf(stripFrom);
		if (index == -1) {
			index=stringToStrip.length();
		}		
		stripped=stringToStrip.substring(0, index);		
		return stripped;
	}	
	
}
