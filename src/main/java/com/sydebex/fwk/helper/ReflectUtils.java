package com.sydebex.fwk.helper;

import com.sydebex.fwk.exception.PropertyAccessException;
import com.sydebex.fwk.exception.PropertyNotFoundException;
import com.sydebex.fwk.reflect.PropertyAccessor;
import com.sydebex.fwk.reflect.impl.PropertyAccessorImpl;

/**
 * Reflection utility class.
 *
 */
public final class ReflectUtils {

	/**
	 * PropertyAccessorImpl holds no fields, so one shared instance serves every call.
	 */
	private static final PropertyAccessor PROPERTY_ACCESSOR = new PropertyAccessorImpl();

	/**
	 * Initialization not allowed.
	 */
	protected ReflectUtils() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Read a property of a bean through its getter.
	 * @param bean			Bean to read.
	 * @param property		Name of the property.
	 * @return the value of the property.
	 */
	public static Object getProperty(Object bean, String property) throws PropertyNotFoundException, PropertyAccessException {
		// The getter is looked up on the bean's runtime class, so getters declared by subclasses
		// are found too.
		return PROPERTY_ACCESSOR.getGetter(bean.getClass(), property).get(bean);
	}
}
