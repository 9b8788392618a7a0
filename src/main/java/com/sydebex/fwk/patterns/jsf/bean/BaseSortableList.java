package com.sydebex.fwk.patterns.jsf.bean;

import com.sydebex.fwk.helper.ReflectUtils;
import com.sydebex.fwk.patterns.jsf.delegate.ServiceLocator;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Abstract bean wrapping some base functionality.
 * An instance of this class can sort lists using base sorting given a
 * column and an order.
 * 
 */
public abstract class BaseSortableList implements Serializable {

	private static final long serialVersionUID = -1592831837797949917L;

	/**
	 * getClass() names the logger after the concrete subclass.
	 */
	protected Logger logger = Logger.getLogger(getClass());

	private ServiceLocator serviceLocator;

	/**
	 * Get the current service locator.
	 * @return the service locator
	 */
	public ServiceLocator getServiceLocator() {
		return this.serviceLocator;
	}

	/**
	 * Set the service locator to use.
	 * @param serviceLocator the service locator to use
	 */
	public void setServiceLocator(ServiceLocator serviceLocator) {
		this.serviceLocator = serviceLocator;
	}

	private String sortColumnName;
	private boolean ascending;
	
	/**
	 * Gets the current sort column name.
	 * @return the column name that is sorting
	 */
	public String getSortColumnName() {
		return sortColumnName;
	}
	
	/**
	 * Sets the current sort column name.
	 * @param sortColumnName the column name
	 */
	public void setSortColumnName(String sortColumnName) {
		// Every set moves the current column into oldSort, so setting the same value twice makes
		// oldSort equal to it.
		this.oldSort=this.sortColumnName;
		this.sortColumnName = sortColumnName;
	}
	
	/**
	 * Gets whether sort is ascending or descending.
	 * @return <code>true</code> or <code>false</code>
	 */
	public boolean isAscending() {
		return ascending;
	}
	
	/**
	 * Sets whether sort is ascending or descending.
	 * @param ascending <code>true</code> or <code>false</code>
	 */
	public void setAscending(boolean ascending) {
		// The previous order is kept in the same way as the column, so a caller can compare the
		// old and new sort state.
		this.oldAscending=this.ascending;
		this.ascending = ascending;
	}
	
	private String oldSort;
	private boolean oldAscending;

	/**
	 * Gets the previously used sort column name.
	 * @return the column name
	 */
	public String getOldSort() {
		return oldSort;
	}
	
	/**
	 * Sets the previously used sort column name.
	 * @param oldSort the column name
	 */
	public void setOldSort(String oldSort) {
		this.oldSort = oldSort;
	}

	/**
	 * Gets whether the previous sort order was ascending or descending.
	 * @return <code>true</code> or <code>false</code>
	 */
	public boolean isOldAscending() {
		return oldAscending;
	}
	
	/**
	 * Sets whether the previous sort order was ascending or descending.
	 * @param oldAscending <code>true</code> or <code>false</code>
	 */
	public void setOldAscending(boolean oldAscending) {
		this.oldAscending = oldAscending;
	}
	
	/**
	 * sort <code>List</code> using the column name and sort order.
	 * @param sortableList the <code>List</code> to sort
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	protected void sort(List sortableList) {
		if (sortableList == null) {
			return;
		}

		Comparator comparator = new Comparator() {

			@Override
			public int compare(Object o1, Object o2) {

				// With no column set, every pair compares equal, and because Collections.sort is
				// stable the list keeps its order.
				if (sortColumnName == null || "".equals(sortColumnName)) {
					return 0;
				}

				// Nulls are put last when ascending and first when descending; two nulls are equal.
				if (o1 == null || o2 == null) {
					return (o1 == o2) ? 0 : ((o1 == null) == ascending ? 1 : -1);
				}

				// A dotted column such as "address.city" is read one property at a time through
				// nested objects.
				String[]    sortColumns = sortColumnName.split("\\.");
				int         retval      = 0;


				try {
					Object prop1= o1;
					Object prop2= o2;


					for (String column: sortColumns) {
						prop1 = ReflectUtils.getProperty(prop1, column);
						prop2 = ReflectUtils.getProperty(prop2, column);
						if (prop1 == null || prop2 == null) {
							return (prop1 == prop2) ? 0 : ((prop1 == null) == ascending ? 1 : -1);
						}
					}

					// The branch is picked from the type of the first value, so a second value of
					// another type raises ClassCastException, which is caught below.
					if (prop1 instanceof Float) {
						retval = ((Float) prop1).compareTo((Float) prop2);
					} else if (prop1 instanceof Double) {
						retval = ((Double) prop1).compareTo((Double) prop2);
					} else if (prop1 instanceof BigDecimal) {
						retval = ( (BigDecimal)prop1 ).compareTo((BigDecimal) prop2);
					} else if (prop1 instanceof Date) {
						retval = ((Date) prop1).compareTo((Date) prop2);
					}else if (prop1 instanceof Integer) {
						retval = ((Integer) prop1).compareTo((Integer) prop2);
					}else if (prop1 instanceof Long) {
						retval = ((Long) prop1).compareTo((Long) prop2);
					}else {
						// Other types compare by their toString text, so numbers of other types
						// sort as text, for example "10" before "9".
						retval =  prop1.toString().compareTo(prop2.toString());
					}

				} catch (Exception e) {
					e.printStackTrace();
					// When a read fails, the two items are treated as equal so the sort still
					// finishes.
					return 0;
				}

				return ascending ? retval : -retval;
			}
		};


		Collections.sort(sortableList, comparator);
	}
}
