/*
 * Tests PropertyAccessorImpl on a Person bean. Values round-trip through a setter and getters,
 * including isX for a boolean. Missing accessors raise PropertyNotFoundException, and failures
 * during the call raise PropertyAccessException naming the class and property.
 */
package com.sydebex.fwk.reflect.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sydebex.fwk.exception.PropertyAccessException;
import com.sydebex.fwk.exception.PropertyNotFoundException;
import com.sydebex.fwk.reflect.PropertyAccessor;

import org.junit.Test;

public class PropertyAccessorImplTest {

	public static class Person {
		private String name;
		private boolean active;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public boolean isActive() {
			return active;
		}

		/**
		 * Always throws, so a failing call can be tested.
		 */
		public int getAge() {
			throw new IllegalStateException("no age");
		}
	}

	private final PropertyAccessor accessor = new PropertyAccessorImpl();

	@Test
	public void setsAndGetsProperties() throws Exception {
		Person person = new Person();
		accessor.getSetter(Person.class, "name").set(person, "Ana");

		assertEquals("Ana", accessor.getGetter(Person.class, "name").get(person));
		// isActive is found as the getter for "active"; the default false comes back boxed.
		assertEquals(Boolean.FALSE, accessor.getGetter(Person.class, "active").get(person));
	}

	@Test
	public void missingAccessorIsNotFound() throws Exception {
		try {
			// Person has isActive but no setActive, so there is no setter for "active".
			accessor.getSetter(Person.class, "active");
			fail();
		} catch (PropertyNotFoundException e) {
			assertEquals("Could not find a setter for property active in class " + Person.class.getName(), e.getMessage());
		}
		try {
			accessor.getGetter(Person.class, "address");
			fail();
		} catch (PropertyNotFoundException e) {
			assertEquals("address", e.getPropertyName());
			assertTrue(e.getMessage().startsWith("Could not find a getter"));
		}
	}

	@Test
	public void failingCallIsAccessError() throws Exception {
		try {
			// The IllegalStateException thrown by getAge is wrapped as PropertyAccessException.
			accessor.getGetter(Person.class, "age").get(new Person());
			fail();
		} catch (PropertyAccessException e) {
			assertEquals("Error calling getter of property age in class " + Person.class.getName(), e.getMessage());
		}
		try {
			// 42 is an Integer passed to setName(String), so Method.invoke rejects the argument,
			// and this is reported as a setter access error.
			accessor.getSetter(Person.class, "name").set(new Person(), 42);
			fail();
		} catch (PropertyAccessException e) {
			assertEquals(Person.class.getName(), e.getClassName());
			assertTrue(e.getMessage().startsWith("Error calling setter"));
		}
	}
}
