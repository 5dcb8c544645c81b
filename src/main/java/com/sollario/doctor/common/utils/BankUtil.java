/*
 * Formats a bank card number for display as space-separated groups of four characters; null or
 * empty input gives an empty string.
 */
package com.sollario.doctor.common.utils;

import android.text.TextUtils;

public class BankUtil {

    public static String handleBankCardNum(String cardNum) {
        return !TextUtils.isEmpty(cardNum) ? handleBankCard(cardNum) : "";
    }

    private static String handleBankCard(String cardNum) {
        String tempCard = "";
        if (!TextUtils.isEmpty(cardNum)) {
            if (cardNum.length() >= 4) {
                // Takes the first four characters, adds a space and recurses on the rest, so
                // "123456" becomes "1234 56".
                tempCard = cardNum.substring(0, 4) + " ";
                tempCard += handleBankCard(cardNum.substring(4));
            } else {
                tempCard += cardNum;
            }
        }
        return tempCard;
    }
}
