/*
 * Trims an XML response to one page of List elements and records a total count, optionally running
 * an XSL transform first. The string entry points parse the response and serialize the result. The
 * parameter-list variant reads start and limit from the list and rewrites the sort, dir and type
 * parameters into the vsort names the transform receives. The start/limit variant removes nodes in
 * place and returns the same document it was given.
 */
package com.ralrenex.tools;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XSLException;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PageUtils {
	/**
	 * Parses the response, keeps only the List elements in the start/limit window and serializes
	 * the result. An empty start or limit returns the document unpaged. A response that does not
	 * parse gives null.
	 */
	public static String getXMLPaginated(String response, String start, String limit) {
		
		XMLDocument responseXML = XMLUtils.getXMLDocumentFromString(response);
		if (responseXML == null)
			return null;
		XMLDocument paginatedXML = getPaginatedXML(responseXML, start, limit);
		String paginatedXMLString = XMLUtils.getXMLDocumentAsString(paginatedXML);
		return  paginatedXMLString;		
	}
	
	/**
	 * Same flow as the start/limit overload, but the window and an optional XSL transform come
	 * from the parameter list; input that does not parse gives null.
	 */
	public static String getXMLPaginated(String response, String xslFile, ParameterList paramList) {
		
		XMLDocument responseXML = XMLUtils.getXMLDocumentFromString(response);
		if (responseXML == null)
			return null;
		XMLDocument paginatedXML = getPaginatedXML(responseXML, xslFile, paramList);
		String paginatedXMLString = XMLUtils.getXMLDocumentAsString(paginatedXML);
		return  paginatedXMLString;		
	}	
	
	/**
	 * Names and values of the caller's Parameter objects are rewritten in place, so the transform
	 * and any later user of the list see vsortKey, vsortOrder and vsortType instead of sort, dir
	 * and type. With a null list, neither the transform nor paging runs.
	 */
	public static XMLDocument getPaginatedXML(XMLDocument responseXML, String xslFile, ParameterList paramList) {
		
		String paramstring = "";
		String paramstring2 = "";
		String start = "";
		String limit = "";
		XMLDocument paginatedXML = null;
		XMLDocument processedXML = null;
			
		if (paramList != null) {
			for (Parameter param: paramList) {	
				
				
				if (!StringUtils.isNullOrEmpty(param.getName()))
				{
					paramstring+=param.getName() + ":" + param.getValue() + ", ";
					
					// start and limit are matched ignoring case and keep their names; if either
					// appears twice, the last value is used.
					if ("start".equalsIgnoreCase(param.getName())) {
						start = param.getValue();
					}
					
					if ("limit".equalsIgnoreCase(param.getName())) {
						limit = param.getValue();
					}				
					
					if ("sort".equalsIgnoreCase(param.getName())) {
						
						if (StringUtils.isNullOrEmpty(param.getValue()))
							param.setValue("");
						
						param.setName("vsortKey");
					}
					
					if ("dir".equalsIgnoreCase(param.getName())) {
						
						// An empty value or ASC in any case becomes ascending; every other value,
						// such as DESC, becomes descending.
						if (StringUtils.isNullOrEmpty(param.getValue()))
							param.setValue("ascending");
						else if ("ASC".equalsIgnoreCase(param.getValue()))
							param.setValue("ascending");
						else
							param.setValue("descending");
						
	
						param.setName("vsortOrder");	
					}
					
					if ("type".equalsIgnoreCase(param.getName())) {
						
						if (StringUtils.isNullOrEmpty(param.getValue()))
							param.setValue("text");
	
						param.setName("vsortType");	
					}				
					
					paramstring2+=param.getName() + ":" + param.getValue() + ", ";				
				}
			}
			System.out.println("getPaginatedXML::paramstring::B4>" + paramstring);
			System.out.println("getPaginatedXML::xslFile>  = " + xslFile);
			System.out.println("getPaginatedXML::paramList.size>  = " + paramList.size());		
			System.out.println("getPaginatedXML::paramstring::AFT>" + paramstring2);
			
			if (!StringUtils.isNullOrEmpty(xslFile)) {
				processedXML = XMLUtils.getProcessedXMLDocument(responseXML, xslFile, paramList);
			} else
			{
				processedXML = responseXML;
			}
			
			// An empty start or limit here leaves the processed document unpaged.
			paginatedXML = getPaginatedXML(processedXML, start, limit);	
		} else
		{
			paginatedXML = responseXML;
		}
		
		return (paginatedXML);
	}	
	
    public static XMLDocument getPaginatedXML(XMLDocument myResponseXML, String sstart, String slimit)
    {

    	try {
    		// A non-numeric start or limit makes parseInt throw NumberFormatException, which the
    		// XSLException handler below does not catch.
    		if (StringUtils.isNullOrEmpty(sstart) || StringUtils.isNullOrEmpty(slimit))
    			return myResponseXML;
    		
    		int start = Integer.parseInt( sstart );
    		int limit = Integer.parseInt( slimit );
    		
    		//Selects the response node
	        XMLElement mySortedResponseNode = (XMLElement)myResponseXML.selectSingleNode("//response");
	
	        if (mySortedResponseNode != null){
	            NodeList mySortedRecords = mySortedResponseNode.selectNodes("//List"); //Get all the List elements in XML Doc
		
	            if (mySortedRecords != null) {            
	                    for (int i = 0; i < mySortedRecords.getLength(); i++) { //For each List element
	                    	
	                    	// Keeps indices start through start+limit-1: for start 10 and limit 5,
	                    	// items 0 to 9 and 15 onward are removed, leaving items 10 to 14.
	                    	if ((i < start) || (i >= (start + limit))) {
	                            //Node outside the requested page is removed
		                        Node node = mySortedRecords.item(i);
		                        mySortedResponseNode.removeChild(node);        		
	                    	}
	                    }
	                    
	            		XMLElement totalRecordsNode = (XMLElement)myResponseXML.createElement("totalRecords"); //Total record count
                	
	            		// The count comes from the selected list's length and is added as the last
	            		// child of the response element.
	            		totalRecordsNode.addText(String.valueOf(mySortedRecords.getLength()));
	                    mySortedResponseNode.appendChild(totalRecordsNode); //Append                              
	            }
	        }
    	} catch (XSLException e) {

			// The document is still returned, with whatever changes were made before the error.
			e.printStackTrace();
		}
		return myResponseXML;	    	
    }	
}
