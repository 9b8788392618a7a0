/*
 * Contract for looking up a service by name and listing available names.
 */
package com.sydebex.fwk.patterns.jsf.delegate;

public interface ServiceLocator {
    
    Object lookupService(String serviceName);
    
    String[] getServiceNames();
}
