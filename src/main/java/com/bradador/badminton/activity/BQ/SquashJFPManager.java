/*
 * Keeps a match's scoring steps on disk. One shared instance writes a whole Stack of StepHolder
 * objects, using Java serialization, to a file in the app's files directory named after the fight
 * id plus the .sjf suffix. It can also delete that file. Both methods print and swallow any
 * exception, so callers get no sign of failure.
 */
package com.bradador.badminton.activity.BQ;

import android.content.Context;

import com.bradador.badminton.activity.BQ.JFCache.StepHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.Stack;

/**
 * 使用序列化到文件 记录比赛数据，功能
 */

public class SquashJFPManager {
    private static String JFOBJ=".sjf";
    private int mCount = 0;
    private static SquashJFPManager instance;
    /**
     * Creates the single instance lazily, on the first call.
     */
    public static SquashJFPManager getInstance() {
        if(instance==null) {
            instance = new SquashJFPManager();
        }
        return instance;
    }


    /**
    * 将记分步骤序列化保存到 filedir 目录
    * */
    public void save_recordlist(Context mContext, String fightid, Stack<StepHolder> recSt)
    {
        try {
            String filedir = mContext.getFilesDir().toString();
            // Opening this stream creates the file or truncates an existing one, so each save
            // replaces the previous stack for that fight.
            FileOutputStream os = new FileOutputStream(filedir + File.separator+fightid+JFOBJ);
            ObjectOutputStream out = new ObjectOutputStream(os);
            // The stack is written as one object, which requires every StepHolder field to be
            // serializable.
            out.writeObject(recSt);
            out.flush();
            os.close();
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void delete_recordlist(Context mContext,String fightid){
        try {
            String filedir = mContext.getFilesDir().toString();
            File file = new File(filedir + File.separator+fightid+JFOBJ);
            // A missing file is not treated as an error, and the result of delete is ignored.
            if (file.exists()) {
                file.delete();
            }
        }catch (Exception e) {
            e.printStackTrace();}
    }
    public interface IFinishBack
    {

    }
}
