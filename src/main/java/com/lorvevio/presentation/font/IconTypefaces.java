/*
 * Declares sixteen package-private static Typeface fields shared by every class in this package.
 * Because they are static, each value lasts for the process and is the same for all readers. No
 * code here assigns them, so each stays null until something in the package sets it.
 */
package com.lorvevio.presentation.font;

import android.graphics.Typeface;

/**
 * Holds in memory the various typefaces that may be used in the application
 */
public class IconTypefaces
{
    static Typeface typefaceOne;
    static Typeface  typefaceTwo;
    static Typeface typefaceThree;
    static Typeface typefaceFour;
    static Typeface typefaceFive;
    static Typeface typefaceSix;
    static Typeface typefaceSeven;
    static Typeface typefaceEight;
    static Typeface typefaceNine;
    static Typeface typefaceTen;
    static Typeface typefaceEleven;
    static Typeface typefaceTwelve;
    static Typeface typefaceThirteen;
    static Typeface typefaceFourteen;
    static Typeface typefaceFifteen;
    static Typeface typefaceSixteen;
}
