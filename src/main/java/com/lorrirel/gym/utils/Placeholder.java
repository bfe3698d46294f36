/*
 * Empty public class with no fields or behaviour.
 */
package com.lorrirel.gym.utils;

public class Placeholder {
}
