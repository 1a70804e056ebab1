/*
 * Adds a part's two extra fields, which MNew.create fills and DBManager.add stores.
 */
package com.selnevo.app56.entity;

/** A part of list type 6: field1 "2" marks GIFs, field2 holds its picture URLs joined by '^'. */
public class MPart extends MNew {
	String field1, field2;

	public String getField1() {
		return field1;
	}

	public String getField2() {
		return field2;
	}
}
