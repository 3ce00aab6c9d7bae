/*
 * Keeps one process-wide list of selected slots. Each slot is a map of date, time, cgid, venue id,
 * venue name and price, plus an id made by concatenating date, time, cgid and venue id. Add_CG
 * skips an id already present, Remove_CG deletes the entry with that id, and GetSumPrice totals
 * the price strings.
 */
package com.bradador.badminton.model;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CGSelectedManager
{
    /**
     * Created lazily on the first getInstance call and kept for the rest of the process.
     */
    private static CGSelectedManager instance=null;
    private List<Map<String,Object>> mList=new ArrayList<Map<String,Object>>();

    public static CGSelectedManager getInstance()
    {
        if(instance==null)
        {
            instance = new CGSelectedManager();
        }
        return instance;
    }
    public void Add_CG(String mDate,String mTime,String cgid,String mVenueid,String mVenueName,String mPrice )
    {
        if(FindSelectedCG(mDate,mTime,cgid,mVenueid))
            return;

        Map<String,Object> mNewData=new HashMap<String,Object>();
        mNewData.put("id",mDate+mTime+cgid+mVenueid);
        mNewData.put("date",mDate);
        mNewData.put("time",mTime);
        mNewData.put("cgid",cgid);
        mNewData.put("venueid",mVenueid);
        mNewData.put("venuename",mVenueName);
        mNewData.put("price",mPrice);
        mList.add(mNewData);
    }
    public void Remove_CG(String mDate,String mTime,String cgid,String mVenueid)
    {
        if(FindSelectedCG(mDate,mTime,cgid,mVenueid))
        {
            Map<String,Object> mCheck=FindSelectedCGEntry(mDate,mTime,cgid,mVenueid);
            // List.remove(Object) removes the first entry equal to mCheck, and HashMap equality
            // compares contents.
            mList.remove(mCheck);
        }
    }
    public void ClearList()
    {
        mList.clear();
    }
    /**
     * Returns the live list rather than a copy, so changes made by the caller alter the selection.
     */
    public List<Map<String,Object>> GetSelectedList()
    {
        return mList;
    }
    public int GetSelectedCount()
    {
        return mList.size();
    }
    /**
     * Parses each price string as a float and formats the sum with two decimals. For example,
     * prices "12.5" and "8" give 20.5, returned as "20.50", and an empty list gives "0.00". A null
     * or non-numeric price makes Float.parseFloat throw.
     */
    public String GetSumPrice()
    {
        float sum=0;
        for (Map<String,Object> mapCheck:mList)
        {
            String price=(String)mapCheck.get("price");
            sum += Float.parseFloat(price);
        }
        return new DecimalFormat("##0.00").format(sum);
    }
    public Boolean FindSelectedCG(String mDate,String mTime,String cgid,String mVenueid)
    {
        return FindSelectedCG(mDate+mTime+cgid+mVenueid);
    }
    public Boolean FindSelectedCG(String id)
    {
        Boolean flag=false;
        for (Map<String,Object> mapCheck:mList)
        {
            if(mapCheck.get("id").equals(id))
            {
                flag=true;
                break;
            }
        }
        return flag;
    }
    private Map<String,Object> FindSelectedCGEntry(String mDate,String mTime,String cgid,String mVenueid)
    {
        return FindSelectedCGEntry(mDate+mTime+cgid+mVenueid);
    }
    private Map<String,Object> FindSelectedCGEntry(String id)
    {
        for (Map<String,Object> mapCheck:mList)
        {
            if(mapCheck.get("id").equals(id))
            {
                return mapCheck;
            }
        }
        return null;
    }
}
