package com.obviro.common.binder;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host's binder: a module declares its bindings in configure, and the host
 * installs it with Factory.install.
 */
public abstract class AbstractModule {

	final List<Binding> bindings = new ArrayList<Binding>();

	protected abstract void configure();

	protected Binding bind(Class<?> type) {
		Binding binding = new Binding(type);
		bindings.add(binding);
		return binding;
	}

	public static class Binding {
		final Class<?> type;
		String name;
		Class<?> target;
		Class<?> provider;
		boolean singleton;

		Binding(Class<?> type) {
			this.type = type;
		}

		public Binding as(String name) {
			this.name = name;
			return this;
		}

		public Binding to(Class<?> target) {
			this.target = target;
			return this;
		}

		public Binding toProvider(Class<? extends IProvider<?>> provider) {
			this.provider = provider;
			return this;
		}

		public Binding asSingleton() {
			this.singleton = true;
			return this;
		}

		Key key() {
			return Key.get(type, name);
		}
	}
}
