/*
 * Holds one integer identifier as a compile-time constant; callers must recompile to see changes.
 */
package app.res;

public final class ResourceIdsExtra
{
    public static final int resourceId = 2131690313;
}
