/*
 * Static helper that queues an error-severity message for a JSF component in the current request's
 * FacesContext.
 */
package com.sydebex.fwk.patterns.jsf.helper;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

public final class JsfUtils {

	protected JsfUtils() {
		throw new UnsupportedOperationException();
	}
	
	/**
	 * Creating a message for the JSF dynamically
	 *
	 */
	public static void addMessage(String clientid, String message) {
		FacesMessage facesMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR,
				"Error: ", message);
		// A null clientid makes it a global message.
		FacesContext.getCurrentInstance().addMessage(clientid, facesMessage);
	}

}
