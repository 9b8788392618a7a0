package com.sydebex.fwk.reflect;

import com.sydebex.fwk.exception.PropertyAccessException;

import java.lang.reflect.Method;

/**
 * Reads one property of an owner object through a reflected Method; access failures surface as
 * PropertyAccessException.
 */
public interface Getter {

    /**
     * get the property value
     * @param owner
     * @return
     */
    public Object get(Object owner) throws PropertyAccessException;

    /**
     * get return type
     * @return
     */
    public Class getReturnType();

    /**
     * get method name
     * @return
     */
    public String getMethodName();

    /**
     * get method
     * @return
     */
    public Method getMethod();
}
