package com.sydebex.fwk.sql.parameter;

/**
 * 
 * Parameter of a stored procedure, given by its name and data type.
 * 
 */
public class Parameter {
	private String name;
	private int type;

	/**
	 * CTOR initializing the object.
	 * 
	 * @param name - Name of the parameter
	 * @param type - Data type (java.sql.Types)
	 */
	public Parameter(String name, int type) {
		// Set only here, and nothing checks that type is a java.sql.Types constant.
		this.name = name;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}
}
