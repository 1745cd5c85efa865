/*
 * Loads XML from a file path, URL or string into an XMLDocument, prints documents to strings, and
 * applies XSL stylesheets through either the standard JAXP Transformer or the parser's
 * XSLProcessor. Before it parses, every DOMParser built here gets the entity resolver from
 * ignoreExternalEntities. The JAXP overloads route data through temporary files: the source is
 * written to or read from disk, transformed into a result file, then reparsed into a new
 * XMLDocument. Failures are printed rather than thrown, so callers get null or, for the
 * parameterised transforms, the untransformed input.
 */
package com.ralrenex.tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLDocumentFragment;
import oracle.xml.parser.v2.XMLParseException;
import oracle.xml.parser.v2.XSLException;
import oracle.xml.parser.v2.XSLProcessor;
import oracle.xml.parser.v2.XSLStylesheet;

import org.w3c.dom.DOMException;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * XML helper class that reads XML into an XMLDocument and processes XML
 * using a XSL stylesheet.
 */
public class XMLUtils {

	/**
	 * Installs a resolver that answers every external entity with an in-memory reader, so the
	 * parser does not open the file or URL named by the entity's system id; it must be called
	 * before parse to have any effect.
	 */
	private static void ignoreExternalEntities(DOMParser parser) {
		parser.setEntityResolver(new EntityResolver() {
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
	}

	/**
	 * Parses the file at xmlLocation with whitespace stripped and CDATA sections not retained. It
	 * returns null when the file cannot be opened or parsed, because each exception is only
	 * printed. The finally block closes the stream whether or not parsing succeeded.
	 */
	public static XMLDocument getXMLDocument(String xmlLocation) {
		XMLDocument xmlDoc = null;

		DOMParser parser = new DOMParser();
		parser.setPreserveWhitespace(false);
		parser.retainCDATASection(false);
		ignoreExternalEntities(parser);

		FileInputStream fis = null;

		try {
			fis = new FileInputStream(xmlLocation);

			parser.parse(fis);
			xmlDoc = parser.getDocument();

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (fis != null)
					fis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return xmlDoc;
	}

	/**
	 * Reads and prints a file in one step. CDATA handling is left at the parser's default here,
	 * unlike getXMLDocument. Returns null if the file cannot be read or parsed.
	 */
	public static String getXMLDocumentAsString(String xmlLocation) {
		XMLDocument xmlDoc = null;

		DOMParser parser = new DOMParser();
		parser.setPreserveWhitespace(false);
		ignoreExternalEntities(parser);
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(xmlLocation);

			parser.parse(fis);
			xmlDoc = parser.getDocument();

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (fis != null) {
					fis.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Stops before printing when reading or parsing failed, so print is never called on a null
		// document.
		if (xmlDoc == null)
			return null;

		StringWriter sout = new StringWriter();
		PrintWriter pout = new PrintWriter(sout);
		String XMLDocumentAsString = null;
		try {
			// If print throws IOException, the result stays null and that null is returned.
			xmlDoc.print(pout);
			XMLDocumentAsString = sout.toString();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (pout != null) {
					pout.close();
				}
				if (sout != null) {
					sout.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return XMLDocumentAsString;
	}

	/**
	 * Prints an already parsed document to a string, returning null if print throws IOException;
	 * xmlDoc must be non-null because print is called on it directly.
	 */
	public static String getXMLDocumentAsString(XMLDocument xmlDoc) {
		StringWriter sout = new StringWriter();
		PrintWriter pout = new PrintWriter(sout);
		String XMLDocumentAsString = null;
		try {
			xmlDoc.print(pout);
			XMLDocumentAsString = sout.toString();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (pout != null) {
					pout.close();
				}
				if (sout != null) {
					sout.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return XMLDocumentAsString;
	}

	/**
	 * Fetches and parses the document at a URL, and unlike getXMLDocument it keeps CDATA sections.
	 * It returns null on any DOM, SAX or I/O failure, including a malformed URL, since
	 * MalformedURLException is an IOException.
	 */
	public static XMLDocument getXMLDocumentFromHttp(String xmlURL) {
		// using DOMParser
		XMLDocument xml = null;
		try {
			DOMParser parser = new DOMParser();
			parser.setPreserveWhitespace(false);
			parser.retainCDATASection(true);
			ignoreExternalEntities(parser);
			parser.parse(new URL(xmlURL));
			xml = parser.getDocument();
		} catch (DOMException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return xml;
	}

	/**
	 * Transforms an in-memory document with the stylesheet at xslLocation through JAXP. The
	 * Transformer reads a stream, so xmlDoc is first printed to a temp file, transformed into a
	 * second temp file, and that file is reparsed. If any step fails, the original xmlDoc is
	 * returned unchanged.
	 */
	public static XMLDocument getProcessedXMLDocument(XMLDocument xmlDoc, String xslLocation,
			ParameterList paramList) {
		XMLDocument xmlResultDoc = null;

		FileInputStream fis = null;
		File tempResultFile = null;
		File tempSourceFile = null;

		try {
			TransformerFactory tfactory = TransformerFactory.newInstance();

			StreamSource xslsource = new StreamSource(xslLocation);
			Transformer transformer = tfactory.newTransformer(xslsource);

			// Parameters with a null or empty name are skipped. A null value is passed as an empty
			// string, so a parameter named lang with a null value still reaches the stylesheet as
			// setParameter("lang", "").
			if (paramList != null) {
				for (Parameter parameter : paramList) {
					if (!StringUtils.isNullOrEmpty(parameter.getName())) {
						String paramValue = parameter.getValue();
						paramValue = paramValue != null ? paramValue : "";
						transformer.setParameter(parameter.getName(), paramValue);
					}
				}
			}

			tempResultFile = File.createTempFile("result", ".xml");
			tempSourceFile = File.createTempFile("xmldoc", ".xml");

			PrintWriter sourceWriter = new PrintWriter(tempSourceFile);
			xmlDoc.print(sourceWriter);
			// The writer must be closed before the transform reads tempSourceFile, because
			// PrintWriter over a File buffers its output and the printed content may not yet be on
			// disk.
			sourceWriter.close();

			FileOutputStream resultStream = new FileOutputStream(tempResultFile);
			transformer.transform(new StreamSource(tempSourceFile), new StreamResult(
					resultStream));
			// Closing the stream here flushes the transform output before the result file is
			// reparsed.
			resultStream.close();
			tempSourceFile.delete();

			DOMParser parser = new DOMParser();
			parser.setPreserveWhitespace(false);
			parser.retainCDATASection(false);

			fis = new FileInputStream(tempResultFile);

			ignoreExternalEntities(parser);
			parser.parse(fis);
			xmlResultDoc = parser.getDocument();
			tempResultFile.delete();

		} catch (XMLParseException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (TransformerConfigurationException tce) {
			// Stylesheet loading and transform errors are reported on standard error with only the
			// exception text, and the fallback below still applies.
			System.err.println("Exception: " + tce);
		} catch (TransformerException te) {
			System.err.println("Exception: " + te);
		} finally {
			try {
				if (fis != null) {
					fis.close();
				}
				// Repeats the deletions for paths where an exception skipped them; File.delete on
				// a file that is already gone just returns false.
				if (tempResultFile != null) {
					tempResultFile.delete();
				}
				if (tempSourceFile != null) {
					tempSourceFile.delete();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// A null result means some step failed, so the caller receives the input document instead
		// of null.
		if (xmlResultDoc != null)
			return xmlResultDoc;
		else
			return xmlDoc;
	}

	/**
	 * Follows the same JAXP flow, but the transformer reads the source file directly, so only the
	 * result needs a temp file. On failure it falls back to getXMLDocument(xmlLocation), which
	 * itself returns null if the source cannot be parsed.
	 */
	public static XMLDocument getProcessedXMLDocument(String xmlLocation, String xslLocation,
			ParameterList paramList) {
		XMLDocument xmlResultDoc = null;

		FileInputStream fis = null;
		File tempResultFile = null;

		try {
			TransformerFactory tfactory = TransformerFactory.newInstance();

			StreamSource xslsource = new StreamSource(xslLocation);
			Transformer transformer = tfactory.newTransformer(xslsource);

			if (paramList != null) {
				for (Parameter parameter : paramList) {
					// Applies the same skip rule as the in-memory overload: a name that is null or
					// equal to the empty string is ignored.
					if (parameter.getName() != null && !"".equalsIgnoreCase(parameter.getName())) {
						String paramValue = parameter.getValue();
						paramValue = paramValue != null ? paramValue : "";
						transformer.setParameter(parameter.getName(), paramValue);
					}
				}
			}

			tempResultFile = File.createTempFile("result", ".xml");

			FileOutputStream resultStream = new FileOutputStream(tempResultFile);
			transformer.transform(new StreamSource(new File(xmlLocation)), new StreamResult(
					resultStream));
			resultStream.close();

			DOMParser parser = new DOMParser();
			parser.setPreserveWhitespace(false);
			parser.retainCDATASection(false);

			fis = new FileInputStream(tempResultFile);

			ignoreExternalEntities(parser);
			parser.parse(fis);
			xmlResultDoc = parser.getDocument();

			// Closes the stream so the temp file can be deleted on the next line; the second close
			// in finally has no effect on a stream that is already closed.
			fis.close();
			tempResultFile.delete();

		} catch (XMLParseException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (TransformerConfigurationException tce) {
			System.err.println("Exception: " + tce);
		} catch (TransformerException te) {
			System.err.println("Exception: " + te);
		} finally {
			try {
				if (fis != null) {
					fis.close();
				}
				if (tempResultFile != null) {
					tempResultFile.delete();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (xmlResultDoc != null)
			return xmlResultDoc;
		else
			return getXMLDocument(xmlLocation);
	}

	/**
	 * Uses the parser's own XSLProcessor instead of JAXP. The stylesheet is read with
	 * getXMLDocument, so CDATA is dropped, and is then applied to xmlDoc to produce a document
	 * fragment. No parameters are passed, and null is returned when an XSLException is raised.
	 */
	public static XMLDocumentFragment getProcessedXMLDocument(XMLDocument xmlDoc, String xslLocation) {
		XMLDocument xslDoc = null;

		XMLDocumentFragment processedDocument = null;
		try {
			xslDoc = getXMLDocument(xslLocation);

			XSLProcessor processor = new XSLProcessor();

			XSLStylesheet xsl = processor.newXSLStylesheet(xslDoc);
			processedDocument = processor.processXSL(xsl, xmlDoc);

		} catch (XSLException e) {
			e.printStackTrace();
		}

		return processedDocument;
	}

	/**
	 * Both files are read with getXMLDocument. Returns null if either cannot be read or parsed, or
	 * if processing fails.
	 */
	public static String getProcessedXMLDocumentAsString(String xmlLocation, String xslLocation) {

		XMLDocument xmlDoc = null;
		XMLDocument xslDoc = null;
		XMLDocumentFragment processedDocument = null;
		try {

			// Both documents are loaded before the check, and only a missing source document
			// returns null at this point.
			xmlDoc = getXMLDocument(xmlLocation);
			xslDoc = getXMLDocument(xslLocation);
			if (xmlDoc == null)
				return null;

			XSLProcessor processor = new XSLProcessor();

			XSLStylesheet xsl = processor.newXSLStylesheet(xslDoc);
			processedDocument = processor.processXSL(xsl, xmlDoc);

		} catch (XSLException e) {
			e.printStackTrace();
		}
		// Null here means processing threw XSLException, so there is nothing to print.
		if (processedDocument == null)
			return null;

		StringWriter sout = new StringWriter();
		PrintWriter pout = new PrintWriter(sout);
		String XMLDocumentAsString = null;
		try {
			processedDocument.print(pout);
			XMLDocumentAsString = sout.toString();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (pout != null) {
					pout.close();
				}
				if (sout != null) {
					sout.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return XMLDocumentAsString;
	}

	/**
	 * Parses XML held in a string and keeps CDATA sections, as the URL reader does; it returns
	 * null on any parse failure.
	 */
	public static XMLDocument getXMLDocumentFromString(String xmlContent) {
		XMLDocument xml = null;
		try {
			DOMParser parser = new DOMParser();
			parser.setPreserveWhitespace(false);
			parser.retainCDATASection(true);
			ignoreExternalEntities(parser);
			parser.parse(new StringReader(xmlContent));
			xml = parser.getDocument();
		} catch (DOMException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return xml;

	}

	/**
	 * Command-line entry: args[0] is the XML file and args[1] the stylesheet, and it prints the
	 * transformed text, or null if loading or processing fails.
	 */
	public static void main(String[] args) {
		System.out.println(getProcessedXMLDocumentAsString(args[0], args[1]));
	}

}
