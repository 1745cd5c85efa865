/*
 * Holds a name and a value as two mutable strings. The constructor sets both, each setter replaces
 * one, and nothing checks for null.
 */
package com.ralrenex.tools;

/**
 * A name/value pair held by a ParameterList.
 */
public class Parameter {
	private String name;
	private String value;

	public Parameter(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
