/*
 * Tests PageUtils paging over a three-record response, sorting through the list XSL, and the
 * renaming of sort, dir and type parameters into the XSL's own names. Results are compared after
 * flat().
 */
package com.ralrenex.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class PageUtilsTest {

	static final String RESPONSE = "<response><List><name>b</name></List><List><name>a</name></List>"
			+ "<List><name>c</name></List></response>";
	/**
	 * Taken from the test classpath as a URL string.
	 */
	static final String XSL = PageUtilsTest.class.getResource("/iop/xsl/list.xsl").toString();

	/** The response as one line, for comparing. */
	static String flat(String xml) {
		// Removes the XML declaration and every whitespace character, including any inside text,
		// which is harmless here because no name holds spaces.
		return xml.replaceAll("<\\?xml[^>]*>|\\s", "");
	}

	@Test
	public void keepsTheStartLimitWindow() {
		// Records are b, a, c. Start 1 with limit 5 keeps index 1 onward (a and c) and appends
		// totalRecords 3.
		assertEquals("<response><List><name>a</name></List><List><name>c</name></List><totalRecords>3</totalRecords></response>",
				flat(PageUtils.getXMLPaginated(RESPONSE, "1", "5")));
		// An empty start or limit returns the records unpaged, with no totalRecords.
		assertEquals(RESPONSE, flat(PageUtils.getXMLPaginated(RESPONSE, "", "5")));
		assertEquals(RESPONSE, flat(PageUtils.getXMLPaginated(RESPONSE, "0", "")));
		assertNull(PageUtils.getXMLPaginated("<response><List></response>", "0", "1"));
		assertNull(PageUtils.getXMLPaginated("<response><List></response>", XSL, new ParameterList()));
	}

	@Test
	public void sortsThroughTheXslThenPages() {
		ParameterList params = ParameterListTest.list("sort", "name", "dir", "DESC", "type", "", "start", "0", "limit", "2");
		assertEquals("<response><List><name>c</name></List><List><name>b</name></List><totalRecords>3</totalRecords></response>",
				flat(PageUtils.getXMLPaginated(RESPONSE, XSL, params)));
		// The list is changed in place: sort becomes vsortKey, DESC becomes descending, an empty
		// type becomes text, and start and limit stay as given.
		assertEquals("{vsortKey:name,vsortOrder:descending,vsortType:text,start:0,limit:2}", params.listParamValues());
	}

	@Test
	public void dirAscOrEmptyIsAscending() {
		ParameterList params = ParameterListTest.list("Dir", "asc", "DIR", "", "sort", null);
		PageUtils.getPaginatedXML(XMLUtils.getXMLDocumentFromString(RESPONSE), null, params);
		// Names match ignoring case. Both "asc" and empty become ascending, and a null sort
		// becomes vsortKey with an empty value.
		assertEquals("{vsortOrder:ascending,vsortOrder:ascending,vsortKey:}", params.listParamValues());
	}

	@Test
	public void nullListSkipsTransformAndPaging() {
		// A null list leaves the input in its original order and adds no totalRecords.
		assertEquals(RESPONSE, flat(PageUtils.getXMLPaginated(RESPONSE, XSL, (ParameterList) null)));
	}
}
