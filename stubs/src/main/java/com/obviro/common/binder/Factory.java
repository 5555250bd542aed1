package com.obviro.common.binder;

import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the host's binder. A bound type gives its target, or its provider's result; an
 * unbound concrete class is built with its @Inject constructor, or the one that takes the given
 * arguments, or its no-arg one, and then its @Inject fields are filled. Singletons are kept per
 * target (or provider) class, so types bound to the same class share one instance.
 */
public class Factory {

	private static final Map<Key, AbstractModule.Binding> bindings = new HashMap<Key, AbstractModule.Binding>();
	private static final Map<Class<?>, Object> singletons = new HashMap<Class<?>, Object>();

	/**
	 * Starts the host's binder afresh with the bindings of the given modules.
	 */
	public static synchronized void install(AbstractModule... modules) {
		bindings.clear();
		for (Object singleton : singletons.values()) {
			if (singleton instanceof AutoCloseable) {
				try {
					((AutoCloseable) singleton).close();
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			}
		}
		singletons.clear();
		for (AbstractModule module : modules) {
			module.configure();
			for (AbstractModule.Binding binding : module.bindings) {
				bindings.put(binding.key(), binding);
			}
		}
	}

	public static Map<Key, ?> getBindings() {
		return bindings;
	}

	public static <T> T getInstance(Class<T> type, Object... args) {
		return resolve(bindings.get(Key.get(type, null)), type, args);
	}

	public static <T> T getNamedInstance(Class<T> type, String name) {
		return resolve(bindings.get(Key.get(type, name)), type);
	}

	@SuppressWarnings("unchecked")
	private static synchronized <T> T resolve(AbstractModule.Binding binding, Class<T> type, Object... args) {
		if (binding == null) {
			return (T) create(type, args);
		}
		Class<?> source = binding.provider != null ? binding.provider : binding.target;
		if (binding.singleton && singletons.containsKey(source)) {
			return (T) singletons.get(source);
		}
		Object instance;
		if (binding.provider != null) {
			Object provider = create(binding.provider);
			Method get = (Method) find(binding.provider.getDeclaredMethods(), "get", args);
			instance = invoke(get, provider, args);
		} else {
			instance = create(binding.target, args);
		}
		if (binding.singleton) {
			singletons.put(source, instance);
		}
		return (T) instance;
	}

	private static Object create(Class<?> type, Object... args) {
		if (type.isInterface() || Modifier.isAbstract(type.getModifiers())) {
			throw new IllegalStateException("Nothing is bound to " + type.getName());
		}
		Constructor<?> constructor = null;
		if (args.length == 0) {
			for (Constructor<?> c : type.getDeclaredConstructors()) {
				if (c.isAnnotationPresent(Inject.class)) {
					constructor = c;
					args = new Object[c.getParameterCount()];
					for (int i = 0; i < args.length; i++) {
						args[i] = getInstance(c.getParameterTypes()[i]);
					}
				}
			}
		}
		if (constructor == null) {
			constructor = (Constructor<?>) find(type.getDeclaredConstructors(), null, args);
		}
		Object instance = invoke(constructor, null, args);
		for (Class<?> c = type; c != null; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (field.isAnnotationPresent(Inject.class) && !Modifier.isStatic(field.getModifiers())) {
					field.setAccessible(true);
					try {
						field.set(instance, getInstance(field.getType()));
					} catch (IllegalAccessException e) {
						throw new IllegalStateException(e);
					}
				}
			}
		}
		return instance;
	}

	private static Executable find(Executable[] candidates, String name, Object[] args) {
		for (Executable e : candidates) {
			if ((name == null || name.equals(e.getName())) && e.getParameterCount() == args.length) {
				boolean fits = true;
				for (int i = 0; i < args.length; i++) {
					fits &= args[i] == null || e.getParameterTypes()[i].isInstance(args[i]);
				}
				if (fits) {
					e.setAccessible(true);
					return e;
				}
			}
		}
		throw new IllegalStateException("No " + (name == null ? "constructor" : name) + " takes " + args.length
				+ " argument(s) in " + candidates[0].getDeclaringClass().getName());
	}

	private static Object invoke(Executable e, Object target, Object[] args) {
		try {
			return e instanceof Method ? ((Method) e).invoke(target, args) : ((Constructor<?>) e).newInstance(args);
		} catch (ReflectiveOperationException ex) {
			Throwable cause = ex.getCause() != null ? ex.getCause() : ex;
			throw cause instanceof RuntimeException ? (RuntimeException) cause : new IllegalStateException(cause);
		}
	}
}
