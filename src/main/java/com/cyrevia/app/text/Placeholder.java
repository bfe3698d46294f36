/*
 * Declares an empty public class with no fields or methods.
 */
package com.cyrevia.app.text;

public class Placeholder {
}
