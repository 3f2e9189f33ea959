/*
 * Reflective reader for a single int field. The constructor resolves and unlocks the field once,
 * and get reads it from any instance of the type.
 */
package util;

import java.lang.reflect.Field;

/**
 * Reads an int field by name, hidden fields included.
 */
public final class FieldAccessor {
    private final Field field;

    public FieldAccessor(Class<?> type, String name) {
        try {
            // getDeclaredField sees only this class, not inherited fields. A missing name surfaces
            // as IllegalArgumentException.
            field = type.getDeclaredField(name);
        } catch (NoSuchFieldException e) {
            throw new IllegalArgumentException(e);
        }
        field.setAccessible(true);
    }

    public int get(Object object) {
        try {
            return field.getInt(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
