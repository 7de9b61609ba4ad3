/*
 * Checks each edit against the full text it would produce and rejects any result that isn't a
 * valid money amount.
 */
package com.calsalia.view;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Description:金额输入过滤，只允许数字和一个小数点，小数最多两位
 */
public class CashierInputFilter implements InputFilter {
    // 整数部分不以0开头（单个0除外），小数点后至多两位
    private static final Pattern MONEY = Pattern.compile("(0|[1-9][0-9]*)(\\.[0-9]{0,2})?");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Deletions are always allowed.
        if (start == end) {
            return null;
        }
        String input = source.subSequence(start, end).toString();
        // A point typed first becomes "0.".
        if (dstart == 0 && input.startsWith(".")) {
            input = "0" + input;
        }
        // Builds the text as it would be after the edit. For example, "12.3" plus "4" at the end
        // gives "12.34", which passes, while a further "5" gives "12.345" and is rejected.
        String result = dest.subSequence(0, dstart) + input + dest.subSequence(dend, dest.length());
        if (!MONEY.matcher(result).matches()) {
            // An empty string drops the inserted text and keeps the old content.
            return "";
        }
        // null keeps the typed text as is. The altered input is returned only when "0" was
        // prepended, so a "." typed at the start becomes "0.".
        return input.length() == end - start ? null : input;
    }
}
