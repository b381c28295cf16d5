/*
 * Class loader that loads a named bootstrap class through itself and builds it with the
 * constructor that takes the given loader type. It returns the result as a LoaderBootstrap.
 */
package com.prisarel.antibot.loader;

import java.lang.reflect.InvocationTargetException;

public class MemClassLoader extends ClassLoader {

    public MemClassLoader(ClassLoader parent) {
        super(parent);
    }

    public LoaderBootstrap createLoader(String bootstrapClass, Class<?> loaderType, Object loader) {
        try {
            Class<?> type = Class.forName(bootstrapClass, true, this);
            // The constructor must accept exactly loaderType, the class passed in, and not a
            // supertype of it.
            return (LoaderBootstrap) type.getConstructor(loaderType).newInstance(loader);
        } catch (InvocationTargetException e) {
            // Unwraps the exception thrown inside the constructor, so its real cause is reported.
            throw new IllegalStateException("Could not start " + bootstrapClass, e.getCause());
        } catch (ReflectiveOperationException | ClassCastException e) {
            // A class that is not a LoaderBootstrap ends up here as well.
            throw new IllegalStateException("Could not start " + bootstrapClass, e);
        }
    }
}
