/*
 * Tests XMLUtils reading XML from a file path, a string and a file URI, and returning null for
 * unreadable input. It also covers XSL processing with parameters through JAXP and through the
 * Oracle parser's processor, checks that repeated transforms leave no file descriptors open, and
 * checks that a failing stylesheet returns the input. The file paths are relative, so tests must
 * run from the project root.
 */
package com.ralrenex.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.StringWriter;
import java.io.PrintWriter;
import java.lang.management.ManagementFactory;

import oracle.xml.parser.v2.XMLDocument;

import org.junit.Test;

public class XMLUtilsTest {

	/**
	 * Relative to the working directory, not the classpath.
	 */
	static final String XML = new File("src/test/resources/iop/xml/list.xml").getPath();
	static final String XSL = new File("src/test/resources/iop/xsl/list.xsl").getPath();
	/**
	 * The three records in ascending order, which is the list XSL's output when no sort order is
	 * passed.
	 */
	static final String SORTED = "<response><List><name>a</name></List><List><name>b</name></List>"
			+ "<List><name>c</name></List></response>";

	static String flat(XMLDocument doc) {
		return PageUtilsTest.flat(XMLUtils.getXMLDocumentAsString(doc));
	}

	@Test
	public void readsFilesStringsAndUrls() {
		assertEquals(PageUtilsTest.RESPONSE, flat(XMLUtils.getXMLDocument(XML)));
		assertEquals(PageUtilsTest.RESPONSE, PageUtilsTest.flat(XMLUtils.getXMLDocumentAsString(XML)));
		assertEquals(PageUtilsTest.RESPONSE, flat(XMLUtils.getXMLDocumentFromString(PageUtilsTest.RESPONSE)));
		assertEquals(PageUtilsTest.RESPONSE, flat(XMLUtils.getXMLDocumentFromHttp(new File(XML).toURI().toString())));
	}

	@Test
	public void unreadableInputGivesNull() {
		assertNull(XMLUtils.getXMLDocumentFromString("<response><List></response>"));
		assertNull(XMLUtils.getXMLDocument("missing.xml"));
		assertNull(XMLUtils.getXMLDocumentFromHttp("no-scheme"));
		assertNull(XMLUtils.getXMLDocumentAsString("missing.xml"));
		assertNull(XMLUtils.getProcessedXMLDocumentAsString("missing.xml", XSL));
		assertNull(XMLUtils.getProcessedXMLDocumentAsString(XML, "missing.xsl"));
	}

	@Test
	public void processesWithParametersThroughJaxp() {
		// vsortOrder descending reverses the order to c, b, a. The parameter with an empty name is
		// in the list but leaves the result unchanged.
		ParameterList params = ParameterListTest.list("vsortOrder", "descending", "", "skipped");
		String xslUrl = new File(XSL).toURI().toString();
		String descending = "<response><List><name>c</name></List><List><name>b</name></List>"
				+ "<List><name>a</name></List></response>";
		assertEquals(descending, flat(XMLUtils.getProcessedXMLDocument(XMLUtils.getXMLDocument(XML), xslUrl, params)));
		assertEquals(descending, flat(XMLUtils.getProcessedXMLDocument(XML, xslUrl, params)));
	}

	@Test
	public void transformsLeaveNoFileOpen() {
		// This cast works only on Unix-like JVMs that expose com.sun.management; elsewhere it
		// throws ClassCastException.
		com.sun.management.UnixOperatingSystemMXBean os =
				(com.sun.management.UnixOperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
		XMLDocument input = XMLUtils.getXMLDocument(XML);
		String xslUrl = new File(XSL).toURI().toString();
		// Forty transforms may add fewer than 10 open descriptors, which leaves room for unrelated
		// JVM activity.
		long before = os.getOpenFileDescriptorCount();
		for (int i = 0; i < 20; i++) {
			XMLUtils.getProcessedXMLDocument(input, xslUrl, null);
			XMLUtils.getProcessedXMLDocument(XML, xslUrl, null);
		}
		assertTrue(os.getOpenFileDescriptorCount() - before < 10);
	}

	@Test
	public void failingStylesheetGivesTheInputBack() {
		XMLDocument input = XMLUtils.getXMLDocument(XML);
		String missing = new File("missing.xsl").toURI().toString();
		// assertSame checks that the very same object comes back, not an equal copy.
		assertSame(input, XMLUtils.getProcessedXMLDocument(input, missing, null));
		// The path overload gives back the parsed input unsorted, in its original b, a, c order.
		assertEquals(PageUtilsTest.RESPONSE, flat(XMLUtils.getProcessedXMLDocument(XML, missing, null)));
	}

	@Test
	public void processesThroughTheOracleProcessor() throws Exception {
		StringWriter out = new StringWriter();
		// The Oracle route takes the XSL as a plain path rather than a URI, and print writes the
		// sorted result into the writer.
		XMLUtils.getProcessedXMLDocument(XMLUtils.getXMLDocument(XML), XSL).print(new PrintWriter(out, true));
		assertEquals(SORTED, PageUtilsTest.flat(out.toString()));
		assertEquals(SORTED, PageUtilsTest.flat(XMLUtils.getProcessedXMLDocumentAsString(XML, XSL)));
	}
}
