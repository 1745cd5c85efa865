/*
 * Captures what PropertyUtils.listProperties prints to System.out and compares it, once for the
 * properties PropertyUtils.load reads and once for an empty set.
 */
package com.ralrenex.tools;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Properties;

import org.junit.Test;

public class PropertyUtilsTest {

	static String listed(Properties props) {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// Autoflush pushes each println into the buffer. The finally puts the real System.out back
		// even if listing throws.
		System.setOut(new PrintStream(buffer, true));
		try {
			PropertyUtils.listProperties(props);
		} finally {
			System.setOut(out);
		}
		return buffer.toString().trim();
	}

	@Test
	public void loadsAndListsApplicationProperties() {
		assertEquals("listProperties>{{key:greeting,value:hello}}", listed(PropertyUtils.load()));
	}

	@Test
	public void listsNoEntries() {
		assertEquals("listProperties>{}", listed(new Properties()));
	}
}
