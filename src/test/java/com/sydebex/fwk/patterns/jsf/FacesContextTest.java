/*
 * Exercises ServiceLocatorImpl and JsfUtils with a mocked FacesContext installed as the current
 * instance. Its ExternalContext returns a mock servlet context that holds a Spring web application
 * context. That context has one registered singleton to check the locator against, and the mock
 * records the messages JsfUtils adds. setUp installs the context before each test and tearDown
 * clears it, so no instance leaks into later tests on the same thread.
 */
package com.sydebex.fwk.patterns.jsf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.sydebex.fwk.patterns.jsf.delegate.ServiceLocator;
import com.sydebex.fwk.patterns.jsf.delegate.impl.ServiceLocatorImpl;
import com.sydebex.fwk.patterns.jsf.helper.JsfUtils;

import javax.faces.application.FacesMessage;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.mockito.ArgumentCaptor;
import org.springframework.mock.web.MockServletContext;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.StaticWebApplicationContext;

/**
 * ServiceLocatorImpl and JsfUtils with a current FacesContext, as during a JSF request.
 */
public class FacesContextTest {

	/** FacesContext.setCurrentInstance is protected: only a subclass reaches it. */
	private abstract static class CurrentFacesContext extends FacesContext {
		/**
		 * Static, so it is called on the class and the abstract subclass is never instantiated.
		 */
		static void set(FacesContext context) {
			setCurrentInstance(context);
		}
	}

	private final FacesContext facesContext = mock(FacesContext.class);

	@Before
	public void setUp() {
		MockServletContext servletContext = new MockServletContext();
		StaticWebApplicationContext spring = new StaticWebApplicationContext();
		spring.setServletContext(servletContext);
		// StringBuilder only needs a no-argument constructor here; the bean's name is what the
		// locator is checked for.
		spring.registerSingleton("customerService", StringBuilder.class);
		// refresh creates the singleton; the context serves no beans before it.
		spring.refresh();
		// Stored under Spring's standard attribute key for the root web application context.
		servletContext.setAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE, spring);

		ExternalContext externalContext = mock(ExternalContext.class);
		// getContext returns Object; returning the servlet context lets code go from the
		// FacesContext to the servlet context and on to Spring.
		when(externalContext.getContext()).thenReturn(servletContext);
		when(facesContext.getExternalContext()).thenReturn(externalContext);
		CurrentFacesContext.set(facesContext);
	}

	@After
	public void tearDown() {
		// Clears the current instance for this thread.
		CurrentFacesContext.set(null);
	}

	@Test
	public void serviceLocatorFindsSpringBeans() {
		ServiceLocator locator = new ServiceLocatorImpl();

		assertArrayEquals(new String[] { "customerService" }, locator.getServiceNames());
		// Two lookups return one object because the bean is a singleton.
		assertSame(locator.lookupService("customerService"), locator.lookupService("customerService"));
		assertEquals(StringBuilder.class, locator.lookupService("customerService").getClass());
	}

	@Test
	public void addsErrorMessageForClient() {
		JsfUtils.addMessage("form:name", "Name is required");

		ArgumentCaptor<FacesMessage> message = ArgumentCaptor.forClass(FacesMessage.class);
		// verify fails unless addMessage was called exactly once with client id "form:name"; the
		// captor keeps the message passed with it.
		verify(facesContext).addMessage(eq("form:name"), message.capture());
		// The message is an error with the fixed summary "Error: " and the text as its detail.
		assertSame(FacesMessage.SEVERITY_ERROR, message.getValue().getSeverity());
		assertEquals("Error: ", message.getValue().getSummary());
		assertEquals("Name is required", message.getValue().getDetail());
	}
}
