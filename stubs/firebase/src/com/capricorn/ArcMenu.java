// Stand-in for ArcMenu (com.capricorn), a library that is not served here (stubs/firebase).
// The app only sets the menu's static animation flag, so that flag is all this holds.
package com.capricorn;

public class ArcMenu {
    /** Whether the arc menu animates; the favourites screen sets it to true when leaving. */
    public static boolean isAnimated;
}
