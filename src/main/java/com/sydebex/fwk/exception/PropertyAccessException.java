package com.sydebex.fwk.exception;

/**
 * Exception thrown when an error occurred calling a setter or getter method.
 *
 */

public class PropertyAccessException extends Exception {

	private static final long serialVersionUID = 9095215682962615433L;

	/**
	 * Kept apart from the message so callers can read the class and property without parsing text.
	 */
	private String className;
    private String propertyName;

    /**
     * Constructor for PropertyAccessException.
     * @param className Class of the accessor.
     * @param propertyName Name of the setter/getter property.
     * @param wasSetter Indicates whether it was a setter error.
     * @param message Error message prefix.
     */
    public PropertyAccessException(String className, String propertyName, boolean wasSetter, String message) {
        // The message reads prefix, then " setter" or " getter", then the property and class, so
        // the prefix needs no trailing space; for example "Error calling" gives "Error calling
        // setter of property name in class Foo".
        super( message + (wasSetter ? " setter" : " getter") + " of property "+propertyName+" in class "+className );
        this.className = className;
        this.propertyName = propertyName;
    }

    /**
     * Get the name of the class.
     * @return the name of the class.
     */
	public final String getClassName() {
		return className;
	}

    /**
     * Get the name of the property.
     * @return the name of the property.
     */
	public final String getPropertyName() {
		return propertyName;
	}

}
