/*
 * Builds the end-of-game caption by turning a zero-based order into a Chinese numeral, using 盘 for
 * tennis and 局 for other types, then appending a newline and 比分. formatNumber2Chinese builds the
 * numeral from thousands, hundreds, tens and units, taking each digit from the table through
 * number2chinese.
 */
package com.bradador.scoreboardV2.commons.utils.common;

import com.bradador.scoreboardV2.model.enums.RaceType;

public class CommonRecordUtils {

  public static String gameOverScoreDisplay(int order, RaceType type)
  {
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("第");
    // order is zero-based, so order 0 gives 第一局 for a non-tennis type.
    int number = order + 1;
    stringBuilder.append(formatNumber2Chinese(number));
    stringBuilder.append(RaceType.TENNIS == type ? "盘" : "局");
    stringBuilder.append("\n");
    stringBuilder.append("比分");
    return stringBuilder.toString();
  }

  private static String[] numbers = new String[]{"零", "一", "二", "三", "四", "五","六","七","八","九","十"};

  /**
   * 将10000以内的阿拉伯数字转成中文数字形式
   */
  private static String  formatNumber2Chinese(int num) {
    int count = num;
    if (count < 0) {
      return "";
    }
    if (count == 0) {
      return "零";
    }
    if (count > 9999) {
      return String.valueOf(num);
    }
    StringBuilder sb = new StringBuilder();
    // 千
    int m1 = count / 1000;
    if (m1 > 0) {
      sb.append(number2chinese(m1));
      sb.append("千");
      count -= (m1 * 1000);
    }
    // 百
    int m2 = count / 100;
    String str = "百";
    if (m1 == 0) {
      if (m2 > 0) {
        sb.append(number2chinese(m2));
        sb.append("百");
        count -= (m2 * 100);
      }
    } else {
      sb.append(number2chinese(m2));
      sb.append(m2==0?"":str);
      count -= (m2 * 100);
    }
    // 十
    int m3 = count / 10;
    // Worked examples: 12 first builds 一十二, which the prefix rule below shortens to 十二. 1005
    // becomes 一千零五 because the hundreds step appends 零 and this tens step is skipped when both
    // tens and hundreds are zero.
    if (m2 == 0 && m1 == 0) {
      if (m3 > 0) {
        sb.append(number2chinese(m3));
        sb.append("十");
        count -= (m3 * 10);
      }
    } else {
      if (m2 != 0 || m3 != 0) {
        sb.append(number2chinese(m3));
        sb.append(m3==0?"":"十");
        count -= (m3 * 10);
      }
    }
    // 个
    sb.append(number2chinese(count));
    String str1 = "一十";
    String add1 = sb.toString();
    if (add1.startsWith(str1)) {
      sb.replace(0, 2, "十");
    }
    String str2 = "零";
    // Trailing zeros are stripped: 20 builds 二十零 and 1000 builds 一千零零, which end as 二十 and 一千.
    while (sb.toString().endsWith(str2)) {
      sb.replace(sb.length()-1,sb.length(), "");
    }
    return sb.toString();
  }

  /**
   * 将0-10之间的数字转成中文数字形式，超出范围返回空串
   */
  private static String number2chinese(int number) {
    // An index outside 0 to 10 throws, and the exception is caught here so the method returns an
    // empty string.
    try {
      return numbers[number];
    }catch (Exception e){
      return "";
    }
  }


}
