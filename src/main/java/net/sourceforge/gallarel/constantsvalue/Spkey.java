/*
 * Holds the two key strings, one per cached screen, so every caller uses one spelling.
 */
package net.sourceforge.gallarel.constantsvalue;

/**
 * SharedPreferences keys of the screen caches.
 */
public class Spkey {
    public static final String UI_SCANSHOP = "ui_scanshop";
    public static final String UI_OBTAINCOUPONCENTER = "ui_obtaincouponcenter";
}
