// Stand-in for me.wavelength.betterreflection's BetterReflectionClass: a class and lookups of its members,
// searched up through its superclasses and made accessible.
package me.wavelength.betterreflection;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class BetterReflectionClass {

    private final Class<?> clasz;

    public BetterReflectionClass(String className) throws ClassNotFoundException {
        this(Class.forName(className));
    }

    public BetterReflectionClass(Class<?> clasz) {
        this.clasz = clasz;
    }

    public Class<?> getClasz() {
        return clasz;
    }

    public boolean isInstance(Object object) {
        return clasz.isInstance(object);
    }

    public Object newInstance() throws InstantiationException, IllegalAccessException {
        try {
            return clasz.getDeclaredConstructor().newInstance();
        } catch (NoSuchMethodException | InvocationTargetException e) {
            throw (InstantiationException) new InstantiationException(clasz.getName()).initCause(e);
        }
    }

    /**
     * The method of this class or a superclass, or null when there is none.
     */
    public Method getDeclaredMethod(String name, Class<?>... parameterTypes) {
        for (Class<?> current = clasz; current != null; current = current.getSuperclass()) {
            try {
                Method method = current.getDeclaredMethod(name, parameterTypes);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException e) {
                // Looked for in the superclass.
            }
        }
        return null;
    }

    /**
     * The field of this class or a superclass, or null when there is none.
     */
    public Field getDeclaredField(String name) {
        for (Class<?> current = clasz; current != null; current = current.getSuperclass()) {
            try {
                Field field = current.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // Looked for in the superclass.
            }
        }
        return null;
    }
}
