/*
 * Static lookups that turn payment data into display values. getBankListInfo turns a bank name
 * into a BankListInfoBean with a name, small and large icon URLs and a background colour.
 * getSymbol turns an operation type code into a sign prefix, and getPayType turns a payment-way
 * code into a label. The three methods are independent and share no state.
 */
package com.bradador.badminton.utils;

import android.content.Context;
import android.text.TextUtils;

import com.bradador.badminton.model.BankListInfoBean;

public class AgencyUtils {
    public static BankListInfoBean getBankListInfo(Context context, String payWay) {
        // A null or empty name shows a toast through the given context and returns null, so
        // callers must handle a null result. Any non-empty name returns a bean.
        if (TextUtils.isEmpty(payWay)) {
            ToastUtils.showToastMsg(context, "获取银行卡种类错误");
            return null;
        }
        // Matching uses exact string equality on the Chinese bank name, so extra spaces or a
        // different spelling fall through to the final else.
        BankListInfoBean bankInfoBean = new BankListInfoBean();
        if (payWay.equals("招商银行")) {
            bankInfoBean.setName("招商银行");
            bankInfoBean.setIcon("http://img.example/bank/zs_small.png");
            bankInfoBean.setLargeIcon("http://img.example/bank/zs_big.png");
            bankInfoBean.setBackColor("#b53743");
        } else if (payWay.equals("农业银行")) {
            bankInfoBean.setName("农业银行");
            bankInfoBean.setIcon("http://img.example/bank/ny_small.png");
            bankInfoBean.setLargeIcon("http://img.example/bank/ny_big.png");
            bankInfoBean.setBackColor("#319c8b");
        } else if (payWay.equals("中信银行")) {
            bankInfoBean.setName("中信银行");
            bankInfoBean.setIcon("http://img.example/bank/zx_small.png");
            bankInfoBean.setLargeIcon("http://img.example/bank/zx_big.png");
            bankInfoBean.setBackColor("#b53743");
        } else if (payWay.equals("建设银行")) {
            bankInfoBean.setName("建设银行");
            bankInfoBean.setIcon("http://img.example/bank/js_small.png");
            bankInfoBean.setLargeIcon("http://img.example/bank/js_big.png");
            bankInfoBean.setBackColor("#1a65a3");
        } else if (payWay.equals("工商银行")) {
            bankInfoBean.setName("工商银行");
            bankInfoBean.setIcon("http://img.example/bank/gs_small.png");
            bankInfoBean.setLargeIcon("http://img.example/bank/gs_big.png");
            bankInfoBean.setBackColor("#b53743");
        } else if (payWay.equals("民生银行")) {
            bankInfoBean.setName("民生银行");
            bankInfoBean.setIcon("http://img.example/bank/ms_small.png");
            bankInfoBean.setLargeIcon("http://img.example/bank/ms_big.png");
            bankInfoBean.setBackColor("#1a65a3");
        } else if (payWay.equals("中国银行")) {
            bankInfoBean.setName("中国银行");
            bankInfoBean.setIcon("http://img.example/bank/zg_small.png");
            bankInfoBean.setLargeIcon("http://img.example/bank/zg_big.png");
            bankInfoBean.setBackColor("#b53743");
        } else if (payWay.equals("光大银行")) {
            bankInfoBean.setName("光大银行");
            bankInfoBean.setIcon("http://img.example/bank/gd_small.png");
            bankInfoBean.setLargeIcon("http://img.example/bank/gd_big.png");
            bankInfoBean.setBackColor("#1a65a3");
        } else if (payWay.equals("兴业银行")) {
            bankInfoBean.setName("兴业银行");
            bankInfoBean.setIcon("http://img.example/bank/xy_small.png");
            bankInfoBean.setLargeIcon("http://img.example/bank/xy_big.png");
            bankInfoBean.setBackColor("#1a65a3");
        } else if (payWay.equals("邮政储蓄银行") || payWay.equals("邮政银行")) {
            bankInfoBean.setName("邮政储蓄银行");
            bankInfoBean.setIcon("http://img.example/bank/yc_small.png");
            bankInfoBean.setLargeIcon("http://img.example/bank/yc_big.png");
            bankInfoBean.setBackColor("#319c8b");
        } else {
            bankInfoBean.setName("");
            bankInfoBean.setIcon("");
            bankInfoBean.setLargeIcon("");
            bankInfoBean.setBackColor("");
        }
        return bankInfoBean;
    }

    /**
     * 根据业务类型返回金额符号
     */
    public static String getSymbol(int operationType) {
        // Starts empty, so any code not listed below returns "" rather than null.
        String symbol = "";
        switch (operationType) {
            // Codes 4, 5 and 7 give "+", and codes 6 and 9 give "-". For example, getSymbol(9)
            // returns "-" and getSymbol(8) returns "".
            case 4:
            case 5:
                symbol = "+";
                break;
            case 6:
            case 9:
                symbol = "-";
                break;
            // Gives the same sign as 4 and 5, but through its own case.
            case 7:
                symbol = "+";
                break;
            default:
                break;
        }
        return symbol;
    }

    //支付方式：1->会员支付;2,3,4->微信支付;5,6->支付宝支付;7->平台入账
    public static String getPayType(int payWay) {
        String msg = "";
        switch (payWay) {
            case 1:
                msg = "会员支付";
                break;
            case 2:
            case 3:
            case 4:
                msg = "微信支付";
                break;
            case 5:
            case 6:
                msg = "支付宝支付";
                break;
            case 7:
                msg = "平台入账";
                break;
            // Unlike getSymbol, unmatched codes still get a label: getPayType(0) or getPayType(8)
            // returns "其他".
            default:
                msg = "其他";
                break;
        }
        return msg;
    }
}
