/*
 * Prints one debug line to standard output, prefixed with "InApps: ".
 */
package com.garrino.game.mypay;

public class Debug {
    public static void print(String s) {
        System.out.println("InApps: " + s);
    }
}
