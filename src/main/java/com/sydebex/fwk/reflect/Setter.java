package com.sydebex.fwk.reflect;

import com.sydebex.fwk.exception.PropertyAccessException;

import java.lang.reflect.Method;

/**
 * Writes one property of an owner object through a reflected Method, reporting failures as
 * PropertyAccessException.
 */
public interface Setter {

    /**
     * set value
     * @param owner
     * @param value
     */
    public void set(Object owner, Object value) throws PropertyAccessException;

    /**
     * get method name of this setter
     * @return
     */
    public String getMethodName();

    /**
     * get method
     * @return
     */
    public Method getMethod();

}
