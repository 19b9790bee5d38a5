/*
 * Holds a single shared integer constant, ZERO, equal to 0.
 */
package com.valretro.app;

public class DefaultInts {
    public DefaultInts() {
    }

    public static final int ZERO = 0;
}
