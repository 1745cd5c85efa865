/*
 * Loads application.properties through the context class loader and prints its entries to standard
 * output; main runs these two steps in order.
 */
package com.ralrenex.tools;

import java.io.InputStream;
import java.util.Map;
import java.util.Properties;

public class PropertyUtils {
	public static Properties load() {
		InputStream in = null;
		String file = "application.properties";
	    Properties props = new Properties();

		try {			
			in = Thread.currentThread().getContextClassLoader().getResourceAsStream(file);
	    	// If the resource is absent, the stream is null, Properties.load throws, and the empty
	    	// Properties object is returned.
	    	props.load(in);
		} catch(Exception ex) {
			ex.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception ex1) {
					ex1.printStackTrace();					
				}
			}
		}
		return props;
    }
    
	public static void listProperties(Properties props) {
		String propstr = "{";
		
		for (Map.Entry<Object, Object> entry : props.entrySet()) {
			// Each value is cast to String and trimmed, giving entries like {key:a,value:1}.
			propstr+="{key:" + entry.getKey() + ",value:" + ((String)entry.getValue()).trim() + "},";
		}
		
		// drop the trailing comma, if any entry was written
		if (propstr.endsWith(",")) {
			propstr = propstr.substring(0, propstr.length()-1);
		}
		propstr = propstr + "}";
		System.out.println("listProperties>" + propstr);
    }

	public static final void main(String[] args) {
	    System.out.println("executing loader...");
	    Properties props = load();
	    listProperties(props);
	    System.out.println("Done...");
	}
	
}
