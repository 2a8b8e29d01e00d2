/*
 * Pairs two integer identifier arrays with int constants that name positions inside them, so an
 * element is read by name.
 */
package app.res;

public final class StyleableAttrs
{
    public static final int[] idArray = { 2130903542, 2130904284 };
    /**
     * Values 0 and 1 here are both valid positions in the two-element idArray.
     */
    public static final int firstIndex = 0;
    public static final int secondIndex = 1;
    public static final int[] attrArray = { 16842931, 2130903551, 2130903552, 2130903553, 2130903602, 2130903612, 2130903613};
    /**
     * Values 0 through 6 from here down cover every position of the seven-element attrArray.
     */
    public static final int thirdIndex = 0;
    public static final int fourthIndex = 1;
    public static final int fifthIndex = 2;
    public static final int sixthIndex = 3;
    public static final int seventhIndex = 4;
    public static final int eighthIndex = 5;
    public static final int ninthIndex = 6;
}
