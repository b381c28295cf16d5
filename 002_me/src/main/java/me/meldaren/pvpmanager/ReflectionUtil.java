package me.meldaren.pvpmanager;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/** Fields reached by name. A field that is not there gives null (and is logged), not an exception. */
public final class ReflectionUtil {

	private ReflectionUtil() {
	}

	public static Field getField(final Class<?> type, final String name) {
		try {
			final Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			return field;
		} catch (final NoSuchFieldException | RuntimeException e) {
			MessageLogger.debug("No field " + name + " in " + type.getName() + ": " + e);
			return null;
		}
	}

	public static void setField(final Field field, final Object owner, final Object value) {
		try {
			field.set(owner, value);
		} catch (final IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Takes the final modifier off a field, where the Java version lets it. */
	public static void makeFieldWritable(final Class<?> type, final String name) {
		final Field field = getField(type, name);
		final Field modifiers = getField(Field.class, "modifiers");
		if (field != null && modifiers != null) {
			setField(modifiers, field, field.getModifiers() & ~Modifier.FINAL);
		}
	}
}
