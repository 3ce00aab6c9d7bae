/*
 * Masks phone and card numbers for display; empty or too-short input is returned unchanged.
 */
package com.bradador.badminton.utils;

import android.text.TextUtils;

/**
 * Description: Util
 */
public class PhoneUtils {
    public static String deal_phone(String phone_num) {
        if (TextUtils.isEmpty(phone_num))
            return phone_num;
        // Only 11-character input is masked, keeping the first three and last four: 12345678901
        // becomes 123****8901.
        if (phone_num.length() == 11) {
            StringBuilder sb = new StringBuilder(phone_num);
            sb.replace(3, 7, "****");
            return sb.toString();
        } else return phone_num;

    }

    public static String number(String phone_num) {
        if (TextUtils.isEmpty(phone_num))
            return phone_num;
        if (phone_num.length() >= 2) {
            StringBuilder sb = new StringBuilder(phone_num);
            // Keeps the first and last characters and replaces everything between with a fixed
            // twelve stars whatever the length: abcd becomes a************d.
            sb.replace(1, phone_num.length()-1, "************");
            return sb.toString();
        } else return phone_num;


    }

    public static String bankCard(String value) {
        String bankCardNumberWithReplacement = "**** **** **** ";
//银行卡结尾
        if(TextUtils.isEmpty(value)||(value.length()<4))
        {
            return value;
        }
        try {
          // Only the last four characters are kept: 123456 becomes "**** **** **** 3456".
          return bankCardNumberWithReplacement+value.substring(value.length()-4,value.length());
        } catch (Exception e) {
            return "";
        }

    }

}
