/*
 * Resolves this application's resources by their string name instead of by generated constants,
 * using the package name and Resources stored once by init. init must run before any other method,
 * because every lookup reads these two static fields. Each getXxxId method returns what
 * Resources.getIdentifier finds for that type and name, which is 0 when no such resource exists.
 * The matching getXxx methods then load the value through that id.
 */
package com.lorrirel.gym.ui.user.photo.util;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;

/**
 * Looks up resources of the application package by name.
 */
public class PhotoHelper {
    private static String packageName;
    private static Resources resources;

    /**
     * Later calls overwrite both stored values, so every lookup uses the context passed most
     * recently.
     */
    public static void init(Context context) {
        packageName = context.getPackageName();
        resources = context.getResources();
    }

    public static int getLayoutId(String layout) {
        return resources.getIdentifier(layout, "layout", packageName);
    }

    public static int getIdId(String id) {
        return resources.getIdentifier(id, "id", packageName);
    }

    public static int getAnimId(String anim) {
        return resources.getIdentifier(anim, "anim", packageName);
    }

    public static int getXmlId(String xml) {
        return resources.getIdentifier(xml, "xml", packageName);
    }

    public static XmlResourceParser getXml(String xml) {
        int xmlId = getXmlId(xml);
        // An unknown name gives id 0, and Resources.getXml then throws Resources.NotFoundException
        // instead of returning null.
        return resources.getXml(xmlId);
    }

    public static int getRawId(String raw) {
        return resources.getIdentifier(raw, "raw", packageName);
    }

    public static int getDrawableId(String drawable) {
        return resources.getIdentifier(drawable, "drawable", packageName);
    }

    public static Drawable getDrawable(String drawable) {
        int drawableId = getDrawableId(drawable);
        return resources.getDrawable(drawableId);
    }

    public static int getAttrId(String attr) {
        return resources.getIdentifier(attr, "attr", packageName);
    }

    public static int getDimenId(String dimen) {
        return resources.getIdentifier(dimen, "dimen", packageName);
    }

    public static int getColorId(String color) {
        return resources.getIdentifier(color, "color", packageName);
    }

    public static int getColor(String color) {
        // Returns the colour value itself rather than its resource id. An unknown name gives id 0,
        // and the load fails with NotFoundException.
        return resources.getColor(getColorId(color));
    }

    public static int getStyleId(String style) {
        return resources.getIdentifier(style, "style", packageName);
    }

    public static int getStringId(String string) {
        return resources.getIdentifier(string, "string", packageName);
    }

    public static String getString(String string) {
        int stringId = getStringId(string);
        return resources.getString(stringId);
    }


    public static int[] getIntArray(String array) {
        // Looks up an integer-array resource under the type "array" inline, so no separate id
        // getter exists for arrays.
        return resources.getIntArray(resources.getIdentifier(array, "array", packageName));
    }


}
