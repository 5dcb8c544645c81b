package com.sollario.doctor.common.utils;

import android.text.TextUtils;

/**
 * Display forms of account numbers.
 */
public class CodeUtils {

    /**
     * A bank card number as shown on the card lists: every digit but the last four masked, in
     * groups of four from the start, e.g. "6222021234567890" gives "**** **** **** 7890". Spaces in
     * the input are ignored; null or empty gives "". Numbers of four digits or fewer are shown as
     * they are.
     */
    public static String formatBankCard(String cardNo) {
        if (TextUtils.isEmpty(cardNo)) {
            return "";
        }
        // Only spaces are removed. Other separators stay and are masked or grouped like digits.
        String digits = cardNo.replace(" ", "");
        if (digits.length() <= 4) {
            return digits;
        }
        int visibleFrom = digits.length() - 4;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // Groups are counted from the start, so the last group can be short. E.g.
            // "12345678901234567" gives "**** **** **** *456 7".
            if (i > 0 && i % 4 == 0) {
                sb.append(' ');
            }
            sb.append(i < visibleFrom ? '*' : digits.charAt(i));
        }
        return sb.toString();
    }
}
