/*
 * Resolves a property name to a public accessor method by capitalizing the name and scanning the
 * class's public methods, then wraps the match in a Getter or Setter. Both wrappers share
 * BasicAccessor, which calls the method reflectively and turns any failure into a
 * PropertyAccessException carrying the class and property names. Nothing is cached, so each
 * getGetter or getSetter call scans the methods again.
 */
package com.sydebex.fwk.reflect.impl;

import com.sydebex.fwk.exception.PropertyAccessException;
import com.sydebex.fwk.exception.PropertyNotFoundException;
import com.sydebex.fwk.reflect.Getter;
import com.sydebex.fwk.reflect.PropertyAccessor;
import com.sydebex.fwk.reflect.Setter;

import java.lang.reflect.Method;

/**
 * Accesses bean properties through their public getX()/isX() and setX(value) methods.
 *
 */
public class PropertyAccessorImpl implements PropertyAccessor {

    /**
     * Get the getter getX() or isX() for this bean class
     * @param clazz
     * @param attribute
     * @return
     */
    public Getter getGetter(Class clazz, String attribute) throws PropertyNotFoundException {
        // For "name" the suffix is "Name", so the candidates are getName() and isName().
        String suffix = capitalize(attribute);
        for (Method method : clazz.getMethods()) {
            // Only no-argument methods match, and isX() counts only when it returns primitive
            // boolean, so an isX() returning Boolean is not taken. If both getX() and isX() exist,
            // whichever clazz.getMethods() lists first wins, and that order is not specified.
            if (method.getParameterCount() == 0 && (method.getName().equals("get" + suffix)
                    || method.getName().equals("is" + suffix) && method.getReturnType() == boolean.class)) {
                return new BasicGetter(clazz, attribute, method);
            }
        }
        // The false flag marks a missing getter, giving the message "Could not find a getter...".
        throw new PropertyNotFoundException(clazz.getName(), attribute, false);
    }

    /**
     * Get the setter setX(value) for this bean class
     * @param clazz
     * @param attribute
     * @return
     */
    public Setter getSetter(Class clazz, String attribute) throws PropertyNotFoundException {
        String name = "set" + capitalize(attribute);
        for (Method method : clazz.getMethods()) {
            // The match is by name and parameter count only, not parameter type, so with
            // overloaded setX methods the first one listed is taken.
            if (method.getParameterCount() == 1 && method.getName().equals(name)) {
                return new BasicSetter(clazz, attribute, method);
            }
        }
        throw new PropertyNotFoundException(clazz.getName(), attribute, true);
    }

    /**
     * Only the first character is upper-cased; an empty name makes substring(0, 1) throw
     * StringIndexOutOfBoundsException, and a null name throws NullPointerException.
     */
    private static String capitalize(String attribute) {
        return attribute.substring(0, 1).toUpperCase() + attribute.substring(1);
    }

    /**
     * The bean method of one property, called with the failure reported as PropertyAccessException.
     */
    private abstract static class BasicAccessor {
        private final Class clazz;
        private final String propertyName;
        protected final Method method;

        private BasicAccessor(Class clazz, String propertyName, Method method) {
            this.clazz = clazz;
            this.propertyName = propertyName;
            this.method = method;
        }

        /**
         * Any exception from Method.invoke is rethrown as PropertyAccessException with the
         * original as its cause. This covers an exception thrown by the bean method, which arrives
         * wrapped in InvocationTargetException, as well as an argument of the wrong type.
         * wasSetter picks "getter" or "setter" for the message.
         */
        protected Object invoke(Object owner, boolean wasSetter, Object... args) throws PropertyAccessException {
            try {
                return method.invoke(owner, args);
            } catch (Exception e) {
                // initCause returns Throwable, hence the cast back to PropertyAccessException.
                throw (PropertyAccessException) new PropertyAccessException(clazz.getName(), propertyName, wasSetter,
                        "Error calling").initCause(e);
            }
        }

        public String getMethodName() {
            return method.getName();
        }

        public Method getMethod() {
            return method;
        }
    }

    private static final class BasicGetter extends BasicAccessor implements Getter {
        private BasicGetter(Class clazz, String propertyName, Method method) {
            super(clazz, propertyName, method);
        }

        public Object get(Object owner) throws PropertyAccessException {
            // Called with no arguments; a primitive result such as boolean comes back boxed, e.g.
            // Boolean.FALSE.
            return invoke(owner, false);
        }

        public Class getReturnType() {
            return method.getReturnType();
        }
    }

    private static final class BasicSetter extends BasicAccessor implements Setter {
        private BasicSetter(Class clazz, String propertyName, Method method) {
            super(clazz, propertyName, method);
        }

        public void set(Object owner, Object value) throws PropertyAccessException {
            // The value is the only argument; a value of the wrong type, such as 42 for a String
            // setter, fails inside invoke and surfaces as PropertyAccessException.
            invoke(owner, true, value);
        }
    }
}
