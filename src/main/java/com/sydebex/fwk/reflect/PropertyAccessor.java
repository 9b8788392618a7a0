package com.sydebex.fwk.reflect;

import com.sydebex.fwk.exception.PropertyNotFoundException;

/**
 * Resolves a Getter or Setter for a named attribute of a class, throwing PropertyNotFoundException
 * when there is none.
 */
public interface PropertyAccessor {

    /**
     * Get the getter for this bean class
     * @param clazz
     * @param attribute
     * @return
     */
    public Getter getGetter(Class clazz, String attribute) throws PropertyNotFoundException;

    /**
     * Get the setter for this bean class
     * @param clazz
     * @param attribute
     * @return
     */
    public Setter getSetter(Class clazz, String attribute) throws PropertyNotFoundException;
}
