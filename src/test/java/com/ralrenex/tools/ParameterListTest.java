/*
 * Tests ParameterList lookup, add, update and delete. Names match ignoring case and only the first
 * match is affected; listParamValues prints {name:value,...} in insertion order.
 */
package com.ralrenex.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ParameterListTest {

	/**
	 * Takes alternating names and values; an odd count throws ArrayIndexOutOfBoundsException.
	 */
	static ParameterList list(String... namesAndValues) {
		ParameterList list = new ParameterList();
		for (int i = 0; i < namesAndValues.length; i += 2) {
			list.add(new Parameter(namesAndValues[i], namesAndValues[i + 1]));
		}
		return list;
	}

	@Test
	public void getParamValueMatchesFirstNameIgnoringCase() {
		ParameterList list = list("Start", "10", "START", "20");
		assertEquals("10", list.getParamValue("start"));
		assertNull(list.getParamValue("limit"));
		// No parameter has an empty name, so the lookup gives null.
		assertNull(list.getParamValue(""));
	}

	@Test
	public void addParamValueUpdatesFirstMatchOrAppends() {
		ParameterList list = list("a", "1", "A", "2");
		list.addParamValue("A", "3");
		list.addParamValue("b", "4");
		assertEquals("{a:3,A:2,b:4}", list.listParamValues());
	}

	@Test
	public void updateParamValueChangesFirstMatchAndAddsNothing() {
		ParameterList list = list("a", "1", "A", "2");
		list.updateParamValue("A", "3");
		list.updateParamValue("b", "4");
		assertEquals("{a:3,A:2}", list.listParamValues());
	}

	@Test
	public void deleteParamValueRemovesFirstMatchOnlyWhenValueFits() {
		ParameterList list = list("a", "x", "a", "y", "b", "1");
		// The first "a" holds x, not y, so nothing is removed.
		list.deleteParamValue("A", "y");
		assertEquals("{a:x,a:y,b:1}", list.listParamValues());
		// The value is also compared ignoring case, so "X" removes a:x.
		list.deleteParamValue("A", "X");
		assertEquals("{a:y,b:1}", list.listParamValues());
		// A null value removes the first match whatever its value.
		list.deleteParamValue("a", null);
		assertEquals("{b:1}", list.listParamValues());
	}

	@Test
	public void listParamValuesOfEmptyList() {
		assertEquals("{}", new ParameterList().listParamValues());
	}
}
