package com.talrato.bosque_museum.models.items;

/**
 * A sensor of the grid screen; only named as a list's element type so far, so it has no members.
 */
public class SensorItem {
}
