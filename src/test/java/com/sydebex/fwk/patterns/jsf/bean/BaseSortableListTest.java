/*
 * Checks BaseSortableList's sort through a subclass that sets the column and direction, sorts a
 * list of Customer beans in place and reads back their names. Columns are property paths, so
 * address.city goes through getAddress().getCity(). Each new sort moves the previous column and
 * direction into the old-sort fields.
 */
package com.sydebex.fwk.patterns.jsf.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class BaseSortableListTest {

	public static class Address {
		private final String city;

		public Address(String city) {
			this.city = city;
		}

		public String getCity() {
			return city;
		}
	}

	public static class Customer {
		private final String name;
		private final Integer orders;
		private final Address address;

		public Customer(String name, Integer orders, String city) {
			this.name = name;
			this.orders = orders;
			this.address = new Address(city);
		}

		public String getName() {
			return name;
		}

		public Integer getOrders() {
			return orders;
		}

		public Address getAddress() {
			return address;
		}
	}

	private static class CustomerList extends BaseSortableList {
		private static final long serialVersionUID = 1L;

		/**
		 * Copied into an ArrayList because a list from Arrays.asList cannot grow, and the null
		 * test inserts items.
		 */
		final List<Customer> customers = new ArrayList<>(Arrays.asList(new Customer("Ana", 9, "Madrid"),
				new Customer("Luis", 10, "Bilbao"), new Customer("Eva", 2, "Cadiz")));

		/**
		 * A null item maps to a null name so its position can be asserted.
		 */
		List<String> sorted(String column, boolean ascending) {
			setSortColumnName(column);
			setAscending(ascending);
			sort(customers);
			List<String> names = new ArrayList<>();
			for (Customer customer : customers) {
				names.add(customer == null ? null : customer.getName());
			}
			return names;
		}
	}

	@Test
	public void sortsByDottedAndNumericColumnsKeepingPreviousSort() {
		CustomerList list = new CustomerList();

		// Cities ascending are Bilbao, Cadiz, Madrid, giving Luis, Eva, Ana.
		assertEquals(Arrays.asList("Luis", "Eva", "Ana"), list.sorted("address.city", true));
		assertEquals(Arrays.asList("Ana", "Eva", "Luis"), list.sorted("address.city", false));
		// After the second sort, the old-sort fields hold the first call's column and ascending
		// direction.
		assertEquals("address.city", list.getOldSort());
		assertTrue(list.isOldAscending());

		// Integers compare as numbers, not as their text ("10" < "2" < "9")
		assertEquals(Arrays.asList("Eva", "Ana", "Luis"), list.sorted("orders", true));
		// After the third sort, the old-sort fields hold the second call's column and descending
		// direction.
		assertEquals("address.city", list.getOldSort());
		assertFalse(list.isOldAscending());
		assertEquals("orders", list.getSortColumnName());
	}

	@Test
	public void nullItemsAndNullPropertiesGoLastAscendingAndFirstDescending() {
		CustomerList list = new CustomerList();
		// Before sorting the list reads null, Ana, Nil, Luis, Eva; Nil's city is null.
		list.customers.add(0, null);
		list.customers.add(2, new Customer("Nil", 1, null));

		// Ascending puts the bean with a null city after the others and the null item last;
		// descending is the exact reverse.
		assertEquals(Arrays.asList("Luis", "Eva", "Ana", "Nil", null), list.sorted("address.city", true));
		assertEquals(Arrays.asList(null, "Nil", "Ana", "Eva", "Luis"), list.sorted("address.city", false));
	}
}
