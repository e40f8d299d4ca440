package com.renmetra.ielts.writing;

import android.text.InputFilter;
import android.text.Spanned;

public class InputFilterMinMax implements InputFilter {

    private double min, max;

    public InputFilterMinMax(double min, double max) {
        this.min = min;
        this.max = max;
    }

    public InputFilterMinMax(String min, String max) {
        this.min = Double.parseDouble(min);
        this.max = Double.parseDouble(max);
    }

    /**
     * Returning null accepts the edit and "" rejects it. The new text takes the place of
     * dstart..dend in the current text; with range 0-9, "1" then "2" parses as 12 and is rejected.
     */
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            double input = Double.parseDouble(dest.subSequence(0, dstart).toString()
                    + source.subSequence(start, end) + dest.subSequence(dend, dest.length()));
            return isInRange(min, max, input) ? null : "";
        } catch (NumberFormatException nfe) {
            return "";
        }
    }

    private boolean isInRange(double a, double b, double c) {
        // The bounds are accepted in either order, and both ends are inclusive.
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }
}
