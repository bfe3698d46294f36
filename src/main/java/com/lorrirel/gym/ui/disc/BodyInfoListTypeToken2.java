/*
 * Gson type token capturing List<BodyInfo2>, so JSON arrays deserialize into typed BodyInfo2
 * lists.
 */
package com.lorrirel.gym.ui.disc;

import com.google.gson.reflect.TypeToken;
import com.lorrirel.gym.beans.BodyInfo2;

import java.util.List;

class BodyInfoListTypeToken2 extends TypeToken<List<BodyInfo2>> {
	final BodyHealthsActivity activity;

	BodyInfoListTypeToken2(BodyHealthsActivity ai) {
		activity = ai;
	}
}
