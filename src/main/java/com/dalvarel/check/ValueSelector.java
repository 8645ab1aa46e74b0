package com.dalvarel.check;

/**
 * Told by {@link JsonBinder} about each element of the walked JSON; returning false stops the walk.
 * Names are null at the root level and for array elements.
 */
interface ValueSelector {

    boolean enterObject(String name);

    boolean exitObject(String name);

    boolean enterArray(String name);

    boolean exitArray(String name);

    boolean acceptValue(String name, String text);
}
