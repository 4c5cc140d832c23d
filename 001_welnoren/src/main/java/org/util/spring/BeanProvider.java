package org.util.spring;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * Static access to the running Spring context, for code built with new. The context sets itself
 * here once this component is registered in it.
 */
@Component
public class BeanProvider implements ApplicationContextAware {

	/**
	 * Static, so the context that registered last wins. It is null until a context has registered.
	 */
	private static ApplicationContext applicationContext;

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) {
		BeanProvider.applicationContext = applicationContext;
	}

	public static <T> T getBean(String name, Class<T> type) {
		// Throws NullPointerException if no context has registered yet.
		return applicationContext.getBean(name, type);
	}

	/**
	 * The arguments go to the constructor of a prototype bean.
	 */
	public static Object getBean(String name, Object... args) {
		return applicationContext.getBean(name, args);
	}
}
