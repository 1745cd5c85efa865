/*
 * Tests AppUtils against a real local HTTP server that serves classpath resources under /app/,
 * using a proxy HttpServletRequest that answers from a fixed map of method names. The server and
 * request are built once before all tests and shared; the server is stopped after the class. Tests
 * cover date and number conversion, the random key layout, the file URLs derived from the context
 * URL, fetching and filling templates over HTTP, null for missing templates, and paging through
 * the served XSL.
 */
package com.ralrenex.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class AppUtilsTest {

	/**
	 * Static so that every test shares the one server and request that startWebApp builds before
	 * any test runs.
	 */
	static HttpServer server;
	static HttpServletRequest request;

	/** Serves the test resources under /app/, as a web app would serve its templates. */
	@BeforeClass
	public static void startWebApp() throws Exception {
		// Port 0 lets the system pick a free port. Tests read it back through
		// getAddress().getPort().
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/app/", exchange -> {
			// substring(4) drops "/app" and keeps the leading slash, so "/app/iop/xml/list.xml" is
			// looked up as the classpath resource "/iop/xml/list.xml".
			InputStream in = AppUtilsTest.class.getResourceAsStream(exchange.getRequestURI().getPath().substring(4));
			if (in == null) {
				// A length of -1 sends the 404 with no body, which is how a missing template
				// reaches AppUtils.
				exchange.sendResponseHeaders(404, -1);
			} else {
				// A length of 0 means a chunked body, since the resource size is not known in
				// advance.
				exchange.sendResponseHeaders(200, 0);
				try (OutputStream out = exchange.getResponseBody()) {
					int b;
					while ((b = in.read()) != -1) {
						out.write(b);
					}
				}
			}
			exchange.close();
		});
		server.start();
		// The proxy matches on the method name alone, so overloads share one answer and any
		// unlisted method returns null.
		Map<String, Object> answers = new HashMap<>();
		answers.put("getScheme", "http");
		// The Host header names another server; templates still come from this one.
		answers.put("getServerName", "forged.example");
		answers.put("getServerPort", 80);
		answers.put("getLocalName", "127.0.0.1");
		// The local name and port point at this server, while the server name and port 80 point
		// elsewhere. The expected URLs show that AppUtils builds them from the local pair.
		answers.put("getLocalPort", server.getAddress().getPort());
		answers.put("getContextPath", "/app");
		request = (HttpServletRequest) Proxy.newProxyInstance(AppUtilsTest.class.getClassLoader(),
				new Class<?>[] {HttpServletRequest.class}, (proxy, method, args) -> answers.get(method.getName()));
	}

	@AfterClass
	public static void stopWebApp() {
		server.stop(0);
	}

	@Test
	public void datesBecomeMilliseconds() throws Exception {
		// Text in the yyyy-MM-ddTHH:mm:ss layout becomes local epoch milliseconds. getShortDate
		// cuts it to midnight, and unparseable or empty text gives 0.
		assertEquals(GenericDateFormatTest.at("03/06/2011 05:22:45"), AppUtils.getLongDate("2011-06-03T05:22:45"));
		assertEquals(GenericDateFormatTest.at("03/06/2011 00:00:00"), AppUtils.getShortDate("2011-06-03T05:22:45"));
		assertEquals(0, AppUtils.getLongDate("June 3rd"));
		assertEquals(0, AppUtils.getShortDate(""));
	}

	@Test
	public void numbersLoseSpacesAndGrouping() {
		// "1, 234.5" loses its space and its comma and becomes 1234.5; empty text gives 0.
		assertEquals(1234.5, AppUtils.getNumber("1, 234.5"), 0);
		assertEquals(0, AppUtils.getNumber(""), 0);
	}

	@Test
	public void randomKeyIsHexThenEpochMillis() {
		long before = System.currentTimeMillis();
		String key = AppUtils.generateRandomKey();
		long after = System.currentTimeMillis();
		// The suffix length comes from the digit count of `after`, which assumes `before` has the
		// same count. The prefix must be 1 to 8 lowercase hex digits.
		String millis = key.substring(key.length() - String.valueOf(after).length());
		assertTrue(key, key.substring(0, key.length() - millis.length()).matches("[0-9a-f]{1,8}"));
		assertTrue(key, Long.parseLong(millis) >= before && Long.parseLong(millis) <= after);
	}

	@Test
	public void fileUrlsComeFromTheContextUrl() {
		String context = "http://127.0.0.1:" + server.getAddress().getPort() + "/app/";
		assertEquals(context, AppUtils.getServerContextURL(request));
		assertEquals(context + "iop/xml/list.xml", AppUtils.getXMLFileURL(request, "list"));
		assertEquals(context + "iop/wsml/list.xml", AppUtils.getWSMLFileURL(request, "list"));
		// With XSL_PATH set, it replaces iop/xsl/ in the URL. The finally clears it so the
		// default-path check below and later tests are unaffected.
		System.setProperty("XSL_PATH", "xsl/");
		try {
			assertEquals(context + "xsl/list.xsl", AppUtils.getXSLFileURL(request, "list"));
		} finally {
			System.clearProperty("XSL_PATH");
		}
		assertEquals(context + "iop/xsl/list.xsl", AppUtils.getXSLFileURL(request, "list"));
	}

	@Test
	public void fetchesTemplatesFromTheWebApp() {
		assertEquals(PageUtilsTest.RESPONSE, PageUtilsTest.flat(AppUtils.getRequestXMLString(request, "list")));
		// The expected text shows the parameter named START filling the start element.
		ParameterList params = ParameterListTest.list("operation", "find me", "START", "10");
		String filled = "<request type=\"list\"><operation>find me</operation><start>10</start></request>";
		String wsmlRequest = AppUtils.getRequestWSMLString(request, "list", params);
		assertTrue(wsmlRequest.contains("<request type=\"list\">"));
		assertEquals(PageUtilsTest.flat(filled), PageUtilsTest.flat(wsmlRequest));
		String url = AppUtils.getWSMLFileURL(request, "list");
		// The URL overload and the StringUtils version give the same filled request as the
		// request-based call.
		assertEquals(PageUtilsTest.flat(filled), PageUtilsTest.flat(AppUtils.getRequestWSMLString(url, params)));
		assertTrue(StringUtils.getRequestWSMLString(url, params).contains("<operation>find me</operation>"));
	}

	@Test
	public void missingTemplatesGiveNull() {
		ParameterList params = new ParameterList();
		// Each missing template gets a 404 from the server, and every route turns that into null.
		assertNull(AppUtils.getRequestXMLString(request, "missing"));
		assertNull(AppUtils.getRequestWSMLString(request, "missing", params));
		assertNull(AppUtils.getRequestWSMLString(AppUtils.getWSMLFileURL(request, "missing"), params));
		assertNull(StringUtils.getRequestWSMLString(AppUtils.getWSMLFileURL(request, "missing"), params));
	}

	@Test
	public void paginatesThroughTheWebAppXsl() {
		// The served XSL orders the records a, b, c before paging, so start 1 with limit 1 keeps
		// b, and totalRecords still counts all 3.
		ParameterList params = ParameterListTest.list("start", "1", "limit", "1");
		assertEquals("<response><List><name>b</name></List><totalRecords>3</totalRecords></response>",
				PageUtilsTest.flat(AppUtils.getPaginatedPayload(request, PageUtilsTest.RESPONSE, "list", params)));
	}
}
