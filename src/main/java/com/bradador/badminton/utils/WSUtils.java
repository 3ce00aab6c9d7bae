/*
 * Turns score-board marker data into plain maps for submission, totals checked scores, deep-copies
 * lists and labels group types. getSubmitData and getCopyRawData flatten lists of MarkersBean into
 * maps keyed opChecked, opName, opNum and score. CountingScore reads that same map shape back.
 * deepCopy clones a list by serializing and deserializing it.
 */
package com.bradador.badminton.utils;

import android.util.Log;

import com.bradador.badminton.fragment.wushu.WSTypeCRecordFragment;
import com.bradador.badminton.model.WSTypeCDetailResp;
import com.bradador.badminton.view.WSTypeCScoreBoard;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class WSUtils {
    /**
     * Each element may be a WSTypeCScoreBoard, whose getData list is used, or a plain List of
     * markers.
     */
    public static List getSubmitData(List mdata) {
        List dataList = new ArrayList();
        try {
            for (Object data : mdata) {
                List list = new ArrayList();
                if (data instanceof WSTypeCScoreBoard) {
                    list = ((WSTypeCScoreBoard) data).getData();
                } else if (data instanceof List) {
                    list = (List) data;
                } else {
                    Log.e(WSUtils.class.getSimpleName(),
                            "get submit data error --->> 传入的原始数据list包裹类型不支持，请传入WSTypeCBoard集合或者MarkersBean集合");
                    // Returns the maps gathered so far, without the rest of mdata.
                    return dataList;
                }
                // The unchecked cast means a non-MarkersBean element fails here as
                // ClassCastException; the catch below then returns the partial list.
                for (WSTypeCDetailResp.DetailBean.ProjectDetailBean.MarkersBean markersBean : (List<WSTypeCDetailResp.DetailBean.ProjectDetailBean.MarkersBean>) list) {
                    // 提取出来对数据进行组装并返回提交额服务器
                    Map map = new HashMap();
                    map.put("opChecked", markersBean.opChecked);
                    // opName carries the marker's coding field.
                    map.put("opName", markersBean.coding);
                    map.put("opNum", markersBean.opNum);
                    map.put("score", markersBean.score);
                    dataList.add(map);
                }
            }
            Log.d(WSTypeCRecordFragment.class.getSimpleName(), "submit step data: " + dataList.toString());
        } catch (ClassCastException e) {
            Log.e(WSUtils.class.getSimpleName(), "get submit data error --->> " + e.toString());
        } catch (NullPointerException e) {
            Log.e(WSUtils.class.getSimpleName(), "get submit data error --->> " + e.toString());
        }
        return dataList;
    }


    /**
     * Builds the same maps as getSubmitData but accepts only a list of lists; cast or null
     * failures silently return the partial list.
     */
    public static List getCopyRawData(List<List> mdata) {
        List dataList = new ArrayList();
        try {
            for (List list : mdata) {
                for (WSTypeCDetailResp.DetailBean.ProjectDetailBean.MarkersBean markersBean : (List<WSTypeCDetailResp.DetailBean.ProjectDetailBean.MarkersBean>) list) {
                    Map map = new HashMap();
                    map.put("opChecked", markersBean.opChecked);
                    map.put("opName", markersBean.coding);
                    map.put("opNum", markersBean.opNum);
                    map.put("score", markersBean.score);
                    dataList.add(map);

                    Log.e("abandon data", "getCopyRawData:" + markersBean.coding + " opNum ---> " + markersBean.opChecked
                            + "/opChecked ---> " + markersBean.opChecked);
                }
            }
            Log.d(WSTypeCRecordFragment.class.getSimpleName(), "submit step data: " + dataList.toString());
        } catch (ClassCastException | NullPointerException e) {

        }
        return dataList;
    }

    /**
     * Sums score for maps whose opChecked is 1; a map without "score" counts as 0.
     */
    public static double CountingScore(List mData) {

        double score = 0;       //总的分数
        int opChecked;          //标注的状态
        double s;               //单个的分数
        if (mData != null && !mData.isEmpty()) {
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i) instanceof Map) {
                    Map map = ((Map) mData.get(i));
                    // opChecked must be stored as an Integer and score as a String; other types
                    // throw here.
                    opChecked = map.containsKey("opChecked") ? (int) map.get("opChecked") : 0;
                    s = map.containsKey("score") ? Double.parseDouble((String) map.get("score")) : 0;
                    if (opChecked == 1) {
                        score += s;
                    }
                } else {
                    // Stops at the first non-Map element and returns the sum so far, unrounded.
                    return score;
                }
            }
            // Only positive totals are rounded to two decimals: scores "1.2" and "2.456" give
            // 3.656, which becomes 3.66.
            if (score > 0) {
                // Locale.US keeps '.' as the separator so parseDouble accepts the formatted text.
                DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
                score = Double.parseDouble(df.format(score));
            }
        }
        return score;
    }

    /**
     * 深拷贝
     */
    public static <T> List<T> deepCopy(List<T> src) {
        // src and every element must be Serializable; otherwise the IOException is logged and null
        // is returned, so callers must handle null.
        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(byteOut);
            out.writeObject(src);

            ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
            ObjectInputStream in = new ObjectInputStream(byteIn);
            @SuppressWarnings("unchecked")
            List<T> dest = (List<T>) in.readObject();
            return dest;
        } catch (IOException e) {
            Log.e(WSUtils.class.getSimpleName(), "deep copy error---> " + e.toString());
        } catch (ClassNotFoundException e) {
            Log.e(WSUtils.class.getSimpleName(), "deep copy error---> " + e.toString());
        }
        return null;
    }

    /**
     * Maps 2 to "A组", 1 to "B组" and 3 to "C组"; any other value keeps the fallback label.
     */
    public static String checkType(int selfPointType) {
        String result = "反正不是A、B、C";
        if (selfPointType == 2) {
            result = "A组";
        } else if (selfPointType == 1) {
            result = "B组";
        } else if (selfPointType == 3) {
            result = "C组";
        }
        return result;
    }
}
