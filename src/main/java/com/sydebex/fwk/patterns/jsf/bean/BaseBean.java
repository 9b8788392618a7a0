package com.sydebex.fwk.patterns.jsf.bean;

import com.sydebex.fwk.patterns.jsf.delegate.ServiceLocator;

import java.io.Serializable;

import org.apache.log4j.Logger;

/**
 * Abstract bean wrapping some base functionality.
 * 
 */
public abstract class BaseBean implements Serializable {

	private static final long serialVersionUID = 68736178303360355L;

	/**
	 * getClass() names the logger after the concrete subclass, not BaseBean.
	 */
	protected Logger logger = Logger.getLogger(getClass());

	/**
	 * The locator is null until set; nothing here creates it.
	 */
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
}
