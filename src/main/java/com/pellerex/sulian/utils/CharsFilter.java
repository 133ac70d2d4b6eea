/*
 * Input filter that removes every , ' " : ; . ? ! / and \ from inserted text.
 */
package com.pellerex.sulian.utils;

import android.text.InputFilter;
import android.text.Spanned;

public class CharsFilter implements InputFilter {

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		// The whole source is processed, not only start to end, and the returned text always
		// replaces the insertion.
		return source.toString().replace(",", "").toString().replace("\'", "")
				.toString().replace("\"", "").toString().replace(":", "")
				.toString().replace(";", "").toString().replace(".", "")
				.toString().replace("?", "").toString().replace("!", "")
				.toString().replace("/", "").toString().replace("\\", "");
		/*
		 * , ' " : ; . ? ! / \
		 */
	}
}
