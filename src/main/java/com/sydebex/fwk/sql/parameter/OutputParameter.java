package com.sydebex.fwk.sql.parameter;

/**
 * 
 * Specialization of a parameter which is used for data returned by the procedure.
 * 
 */
public class OutputParameter extends Parameter {
	/**
	 * This flag tells the stored procedure to read the value through a cursor row mapper, for
	 * example for a SYS_REFCURSOR result.
	 */
	private boolean useMapper;

	/**
	 * CTOR initializing the object.
	 * 
	 * @param name - Name of the parameter
	 * @param type - Data type (java.sql.Types)
	 * @param useMapper - Boolean if mapper is needed for return data
	 */
	public OutputParameter(String name, int type, boolean useMapper) {
		super(name, type);
		this.useMapper = useMapper;
	}

	public boolean isUseMapper() {
		return useMapper;
	}

	public void setUseMapper(boolean useMapper) {
		this.useMapper = useMapper;
	}
}
