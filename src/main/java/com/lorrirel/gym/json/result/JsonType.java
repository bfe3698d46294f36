/*
 * The three results detectJsonType can give from a reply's first character.
 */
package com.lorrirel.gym.json.result;

public enum JsonType {
    JSON_TYPE_OBJECT,
    JSON_TYPE_ARRAY,
    JSON_TYPE_ERROR
}
