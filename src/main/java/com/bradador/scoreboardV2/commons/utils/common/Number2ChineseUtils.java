/*
 * Writes numbers from 1 to 99999 in Chinese numerals, using the digit table and the unit words 万,
 * 千, 百 and 十.
 */
package com.bradador.scoreboardV2.commons.utils.common;

public class Number2ChineseUtils {
    /**
     * The index is the digit minus one, so a zero digit is never looked up.
     */
    private static String[] chineseDigits = new String[] {"一", "二", "三", "四", "五", "六", "七", "八", "九"};

    public static String number2Chinese(int number) {
        // Values above 99999 return "". Zero and negative numbers also end up as "", because every
        // digit is then zero or negative and none of them passes the range check.
        if (number > 99999) {
            return "";
        }
        int tenThousand = number /10000;
        int thousand = number %10000 /1000;
        int hundred = number %1000 /100;
        int ten = number %100 /10;
        int single = number %10;

        String result = "";
        if (isNumberAppropriateScope(tenThousand)) {
            result += chineseDigits[tenThousand - 1] + "万";
        }
        if (isNumberAppropriateScope(thousand)) {
            result += chineseDigits[thousand - 1] + "千";
        }
        // A zero marker is added only after a higher digit was written and before a lower non-zero
        // digit, so numbers under 1000 get no leading "零" and round numbers no trailing one.
        if (thousand == 0 && !result.isEmpty() && number % 1000 != 0) {
            result += "零";
        }

        if (isNumberAppropriateScope(hundred)) {
            result += chineseDigits[hundred - 1] + "百";
        }
        if (hundred == 0 && !result.isEmpty() && number % 100 != 0) {
            result += "零";
        }

        if (isNumberAppropriateScope(ten)) {
            result += chineseDigits[ten - 1] + "十";
        }
        if (ten == 0 && !result.isEmpty() && single != 0) {
            result += "零";
        }

        if (isNumberAppropriateScope(single)) {
            result += chineseDigits[single - 1] ;
        }

        // Consecutive zero markers can build up, as in 1005, where the hundred and ten checks each
        // append "零" and give "一千零零五". This replacement reduces that to "一千零五". Note that 10 gives
        // "一十" and not "十".
        if (result.contains("零零")) {
            result = result.replace("零零", "零");
        }
        if (result.contains("零零零")) {
            result = result.replace("零零零", "零");
        }

        return result;
    }

    /**
     * Accepts only digits 1 to 9, which keeps the table index within 0 to 8.
     */
    private static boolean isNumberAppropriateScope(int score) {
        if (score > 0 && score < 10) {
            return true;
        }
        return false;
    }
}
