/*
 * Input filter that passes inserted text to Utils.compileExChar2 and uses the returned value in
 * its place.
 */
package com.pellerex.sulian.utils;

import android.text.InputFilter;
import android.text.Spanned;

public class CharsFilters implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        return Utils.compileExChar2(source.toString());
    }

}
