/*
 * Exposes two integer identifiers as public constants, inlined into callers at compile time.
 */
package app.style;

public final class StyleResourceIds
{
    public static final int primaryId = 2130903102;
    public static final int secondaryId = 2130903733;
}
