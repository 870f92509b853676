/*
 * Holds the mod identifier that the Forge entry point's annotation uses.
 */
package com.renvador.printsmc;

public class Constants {
    public static final String MOD_ID = "printsmc";
}
