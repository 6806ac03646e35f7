/*
 * An empty class with no members; nothing in it runs.
 */
package com.jalvenix.app.utils;

public class IMHelper {
}
