package shop.ultracore.core.reflection;

import me.wavelength.betterreflection.BetterReflectionClass;

import shop.ultracore.core.exceptions.DummyException;

/**
 * Class lookups that turn a missing class into an unchecked DummyException.
 */
public class ReflectionUtils {

    /**
     * A class that is not found is printed and throws a DummyException.
     */
    public static BetterReflectionClass getClass(String className) {
        try {
            return new BetterReflectionClass(className);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            throw new DummyException();
        }
    }
}
