/*
 * Holds one integer identifier as a compile-time constant, which the compiler copies into each
 * caller.
 */
package app.res;

public final class ResourceIds
{
    public static final int resourceId = 2130903312;
}
