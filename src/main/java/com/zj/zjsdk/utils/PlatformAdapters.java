package com.zj.zjsdk.utils;

import java.lang.reflect.Constructor;

/**
 * Builds a platform's adapter by class name, so that a facade can name the adapters of every platform while
 * only those whose ad SDK is in the app are there. Gives null when the class is absent or cannot be built,
 * which the facades report as an unsupported platform.
 */
public class PlatformAdapters {

    @SuppressWarnings("unchecked")
    public static <T> T create(String className, Object... args) {
        try {
            for (Constructor<?> c : Class.forName(className).getConstructors()) {
                Class<?>[] types = c.getParameterTypes();
                if (types.length != args.length) {
                    continue;
                }
                boolean fits = true;
                for (int i = 0; i < types.length && fits; i++) {
                    fits = args[i] == null ? !types[i].isPrimitive() : wrap(types[i]).isInstance(args[i]);
                }
                if (fits) {
                    return (T) c.newInstance(args);
                }
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * Calls a static method of a platform's SDK class and then, on each result, the next method named; all
     * without arguments. Gives null when any of them is absent or fails.
     */
    public static Object call(String className, String... methods) {
        try {
            Object target = null;
            Class<?> type = Class.forName(className);
            for (String method : methods) {
                target = type.getMethod(method).invoke(target);
                if (target == null) {
                    return null;
                }
                type = target.getClass();
            }
            return target;
        } catch (Throwable ignored) {
            return null;
        }
    }

    private static Class<?> wrap(Class<?> type) {
        if (type == boolean.class) return Boolean.class;
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == float.class) return Float.class;
        if (type == double.class) return Double.class;
        return type;
    }
}
