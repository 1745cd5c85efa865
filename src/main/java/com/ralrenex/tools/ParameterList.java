/*
 * A list of name/value Parameter entries with lookup, update, upsert, delete and printing by name.
 * Every name comparison upper-cases both sides, so matching ignores case, and each lookup acts on
 * the first matching entry only.
 */
package com.ralrenex.tools;

import java.util.ArrayList;
import java.util.Iterator;

public class ParameterList extends ArrayList<Parameter> {

	private static final long serialVersionUID = 1L;

	/**
	 * Returns the value of the first parameter whose name matches ignoring case, or null when none
	 * matches or the name asked for is null or empty.
	 */
	public String getParamValue(String fName2match) {
		
		String fName = null;
		String fVal = null;

		if (this != null) {
			if (!StringUtils.isNullOrEmpty(fName2match)) {
				Iterator<Parameter> it = iterator();

			    while (it.hasNext()) {
			    	Parameter param = it.next();
			    	fName = param.getName();
			    	fVal = param.getValue();
			    	
			        if(fName2match.toUpperCase().equals(fName.toUpperCase()))
			        {
			        	return fVal;
			        }
			    }
			}
		}
		return null;
	}	

	public String listParamValues() {
		
		String fName = null;
		String fVal = null;
		String paramstring="{";

		if (this != null) {
				Iterator<Parameter> it = iterator();

			    while (it.hasNext()) {
			    	Parameter param = it.next();
			    	fName = param.getName();
			    	fVal = param.getValue();
			    	paramstring+=fName + ":" + fVal + ",";
			    }
			    
			    // The @ marks the end so replaceAll drops the comma written last: entries a=1 and
			    // b=2 give {a:1,b:2,@ and then {a:1,b:2}, while an empty list prints {}.
			    if (!isEmpty()) {
			    	paramstring+="@";
			    	paramstring=paramstring.replaceAll(",@","");
			    }
		}
		return paramstring + "}";
	}	
	
	public void updateParamValue(String fName2match, String fVal2set) {
		
		String fName = null;

		if (this != null) {
			if (!StringUtils.isNullOrEmpty(fName2match)) {
				Iterator<Parameter> it = iterator();

			    while (it.hasNext()) {
			    	Parameter param = it.next();
			    	fName = param.getName();
			    	
			        if(fName2match.toUpperCase().equals(fName.toUpperCase()))
			        {
			        	param.setValue(fVal2set);
			        	return;
			        }
			    }
			}
		}
	}

	/**
	 * Upsert: overwrites the value of the first entry with that name, ignoring case, or appends a
	 * new entry; an empty name adds nothing.
	 */
	public void addParamValue(String fName2add, String fVal2add) {
		
		String fName = null;
		boolean NameExist = false;

		if (this != null) {
			if (!StringUtils.isNullOrEmpty(fName2add)) {
				for (Parameter param : this) {
			    	fName = param.getName();
			    	
			        if(fName2add.toUpperCase().equals(fName.toUpperCase()))
			        {
			        	NameExist = true;
			        	param.setValue(fVal2add);
			        	break;
			        }
			    }				
				
				if (!NameExist) {
					this.add(new Parameter(fName2add,fVal2add));
				}
			}
		}
	}
	
	public void deleteParamValue(String fName2delete, String fVal2delete) {
		
		String fName = null;
		String fVal = null;

		if (this != null) {
			if (!StringUtils.isNullOrEmpty(fName2delete)) {
				Iterator<Parameter> it = iterator();

			    while (it.hasNext()) {
			    	Parameter param = it.next();
			    	fName = param.getName();
			    	fVal = param.getValue();
			    	
			        // Removes only the first entry with that name, and only if no value was given
			        // or its value matches ignoring case. Either way the search ends here, so a
			        // later entry with the same name is never checked and iteration stops right
			        // after a removal.
			        if(fName2delete.toUpperCase().equals(fName.toUpperCase()))
			        {
			        	if (StringUtils.isNullOrEmpty(fVal2delete)) {
			        		this.remove(param);
			        	} else if (fVal2delete.toUpperCase().equals(fVal.toUpperCase())) {
			        			this.remove(param);
			        	}
			        	return;
			        }
			    }
			}
		}
	}

}
