/*
 * Declares an empty public class; it has no fields or methods.
 */
package com.fenlaro.sokoban.resource.impl2;

public class Rads {
}
