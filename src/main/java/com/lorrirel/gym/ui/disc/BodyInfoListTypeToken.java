/*
 * Gson type token that keeps the generic type List<BodyInfo2> at runtime for parsing, holding a
 * reference to its BodyHealthsActivity.
 */
package com.lorrirel.gym.ui.disc;

import com.google.gson.reflect.TypeToken;
import com.lorrirel.gym.beans.BodyInfo2;

import java.util.List;

class BodyInfoListTypeToken extends TypeToken<List<BodyInfo2>> {
    final BodyHealthsActivity owner;

    BodyInfoListTypeToken(BodyHealthsActivity activity) {
        this.owner = activity;
    }
}
