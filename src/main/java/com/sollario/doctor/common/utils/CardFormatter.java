/*
 * Strips every non-digit from a card number and then splits the digits into space-separated
 * groups, choosing the grouping by length and leading digits. A number that matches no rule comes
 * back as bare digits.
 */
package com.sollario.doctor.common.utils;

public class CardFormatter {
    public static String formatCardNumber(String cardNumber) {
        // The input must be non-null, because replaceAll on null throws NullPointerException;
        // separators are dropped first, so "1234-5678" becomes "12345678".
        String removeNonDigit = cardNumber.replaceAll("[^\\d]", "");
        // Length 16 is tested first, so any 16-digit number, including one starting 51 to 55, is
        // split into four groups of four here.
        if (removeNonDigit.length() == 16)
            return formatVisaCard(removeNonDigit);
        else if (removeNonDigit.length() >= 10 && (removeNonDigit.startsWith("34") || removeNonDigit.startsWith("37")))
            return formatAmericanExpressCard(removeNonDigit);
        else if (removeNonDigit.length() >= 12 && (removeNonDigit.startsWith("51") ||
                removeNonDigit.startsWith("52") ||
                removeNonDigit.startsWith("53") ||
                removeNonDigit.startsWith("54") ||
                removeNonDigit.startsWith("55")))
            return formatMasterCard(removeNonDigit);
        else
            return removeNonDigit;
    }

    private static String formatVisaCard(String cardNumber) {
        return String.format("%s %s %s %s",
                cardNumber.substring(0, 4),
                cardNumber.substring(4, 8),
                cardNumber.substring(8, 12),
                cardNumber.substring(12));
    }

    /**
     * Groups the digits as 4, 6 and the rest, so "341234567890123" becomes "3412 345678 90123";
     * requiring at least 10 digits keeps substring(4, 10) in range.
     */
    private static String formatAmericanExpressCard(String cardNumber) {
        return String.format("%s %s %s",
                cardNumber.substring(0, 4),
                cardNumber.substring(4, 10),
                cardNumber.substring(10));
    }

    /**
     * Requiring at least 12 digits keeps substring(8, 12) in range; a 14-digit number starting
     * with 51 gives groups of 4, 4, 4 and 2.
     */
    private static String formatMasterCard(String cardNumber) {
        return String.format("%s %s %s %s",
                cardNumber.substring(0, 4),
                cardNumber.substring(4, 8),
                cardNumber.substring(8, 12),
                cardNumber.substring(12));
    }
}
