package com.sydebex.fwk.patterns.jsf.delegate.impl;

import com.sydebex.fwk.patterns.jsf.delegate.ServiceLocator;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;

import org.springframework.context.ApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

public class ServiceLocatorImpl implements ServiceLocator {
    
    private ApplicationContext applicationContext;
    
    /**
     * Create new instance
     */
    public ServiceLocatorImpl() {
        // Must be created during a JSF request, because the servlet context is reached through the
        // current FacesContext.
        ServletContext servletContext = (ServletContext)FacesContext.getCurrentInstance()
                                                             .getExternalContext().getContext();
        // Fails here if no Spring web application context is registered, rather than on the first
        // lookup.
        applicationContext = WebApplicationContextUtils.getRequiredWebApplicationContext(servletContext);
    }
    
    /**
     * Lookup the service bean for the text id in Spring config
     * @param svcName
     */
    public Object lookupService(String svcName) {
        // An unknown bean name throws instead of returning null.
        return applicationContext.getBean(svcName);
    }
    
    /**
     * Get the names of all Spring beans being managed
     * @return
     */
    public String[] getServiceNames() {
        return applicationContext.getBeanDefinitionNames();
    }
}
