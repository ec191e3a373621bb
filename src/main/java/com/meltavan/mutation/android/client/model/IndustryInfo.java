/*
 * Immutable id and name pair; both are fixed at construction and have no setters.
 */
package com.meltavan.mutation.android.client.model;

/**
 * 行业：编号和名称
 */
public class IndustryInfo {
	private final String id;
	private final String name;

	public IndustryInfo(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
