package com.talrato.bosque_museum.adapters;

/**
 * Adapter slot of the favourites screen; the screen only declares a field of this type and builds
 * its tiles itself.
 */
public class FavoriteAdapter {
}
