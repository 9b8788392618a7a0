package com.sydebex.fwk.exception;

/**
 * Exception thrown when a setter or a getter method is not found in class.
 *
 */

public class PropertyNotFoundException extends Exception {

	private static final long serialVersionUID = -4203866928141668818L;

	/**
	 * Stored as given; a null name shows as "null" in the message.
	 */
	private String className;
    private String propertyName;

    /**
     * Constructor for PropertyNotFoundException.
     * @param className Name of the class.
     * @param propertyName Name of the property.
     * @param wasSetter Indicates if was a setter method.
     */
    public PropertyNotFoundException(String className, String propertyName, boolean wasSetter) {
        // The wording is fixed here and only the setter/getter word varies, so callers get the
        // property and class from the getters rather than the message.
        super( "Could not find a " + (wasSetter ? "setter" : "getter") +
                " for property " + propertyName + " in class " + className );
        this.propertyName = propertyName;
        this.className = className;
    }

    /**
     * Gets the name of the class.
     * @return the name of the class.
     */
	public final String getClassName() {
		return className;
	}

    /**
     * Gets the name of the property.
     * @return the name of the property.
     */
	public final String getPropertyName() {
		return propertyName;
	}

}
