/*
 * Reflection helpers that list a class's declared fields or read one static field by class and
 * field name.
 */
package com.vivo.mobilead.antifraud.codec;

import java.lang.reflect.Field;

public final class ReflectUtils {

    public static Field[] getFields(String className) throws ClassNotFoundException {
        return Class.forName(className).getDeclaredFields();
    }

    // The value of a static field
    public static Object getFieldValue(String className, String name) throws ReflectiveOperationException {
        Field field = Class.forName(className).getDeclaredField(name);
        field.setAccessible(true);
        // The null receiver works only for static fields, and setAccessible lets private ones be
        // read.
        return field.get(null);
    }
}
