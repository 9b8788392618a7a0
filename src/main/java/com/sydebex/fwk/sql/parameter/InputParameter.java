package com.sydebex.fwk.sql.parameter;

/**
 * 
 * Specialization of a parameter which is used for data passed to the procedure.
 * 
 */
public class InputParameter extends Parameter {
	private Object value;

	/**
	 * CTOR initializing the object.
	 * 
	 * @param name - Name of the parameter
	 * @param type - Data type (java.sql.Types)
	 * @param value - Value passed to the procedure
	 */
	public InputParameter(String name, int type, Object value) {
		// type is taken to be a java.sql.Types constant. value is stored unchecked and may be
		// null.
		super(name, type);
		this.value = value;
	}

	public Object getValue() {
		return value;
	}
}
