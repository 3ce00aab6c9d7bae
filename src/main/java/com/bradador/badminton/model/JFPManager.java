/*
 * Stores and restores step stacks in the app's private files directory with Java object
 * serialization, one file per record id. getInstance returns one shared instance. existlist
 * reports whether any record file exists, and recordlistByID whether one id's file exists.
 * get_recordlist, save_recordlist and delete_recordlist read, write and remove that file. Each
 * method catches its own exceptions and only prints the stack trace, so a failure shows up as
 * false, null or a write that did not happen.
 */
package com.bradador.badminton.model;

import android.content.Context;

import com.bradador.badminton.activity.JFP.StepHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Stack;

public class JFPManager {


    private int mCount = 0;
    private static JFPManager instance = null;
    /**
     * Appended to the record id to form the file name, so id "r1" maps to r1.jfl in the files
     * directory.
     */
    private static String JFOBJ = ".jfl";

    /**
     * Created on the first call and returned on every later call.
     */
    public static JFPManager getInstance() {
        if (instance == null)
            instance = new JFPManager();
        return instance;
    }

    public void count_reinit() {

        mCount = 0;
    }

    public boolean existlist(Context context) {

        boolean found = false;

        try {
            File file = context.getFilesDir();

            if (file.isDirectory())
            {
                File f[] = file.listFiles();

                if (f != null) {
                    int l = f.length;

                    for (int i = 0; i < l; i++) {

                        if (f[i].isFile()) {

                            String fname = f[i].getName();
                            // Files whose names have no dot are skipped. The extension is taken
                            // after the last dot, so "a.b.jfl" matches.
                            if (fname.lastIndexOf(".") < 0) continue;
                            fname.substring(0, fname.lastIndexOf("."));

                            String ext = fname.substring(fname.lastIndexOf(".") + 1);

                            // Stops at the first match, so the result says only that at least one
                            // record file exists, not which one.
                            if (ext.equals("jfl")) {

                                found = true;
                                break;
                            }
                        }
                    }
                }
            }
        }catch (Exception e) {

            e.printStackTrace();
        }

        return found;
    }

    public boolean recordlistByID(Context context, String recordid) {

        boolean recordExists = false;

        try {

            String path = context.getFilesDir().toString();
            File file = new File(path + File.separator + recordid + JFOBJ);

            if (file.exists()) {

                recordExists = true;
            }

        } catch (Exception e) {

            e.printStackTrace();
        }

        return recordExists;
    }

    @SuppressWarnings("unchecked")
    public Stack<StepHolder> get_recordlist(Context context, String recordid) {

        Stack<StepHolder> rec = null;
        FileInputStream ins = null;

        try {
            String path = context.getFilesDir().toString();
            ins = new FileInputStream(path + File.separator + recordid + JFOBJ);
            ObjectInputStream ois = new ObjectInputStream(ins);
            // A missing file, a stream error or a stored object that is not a Stack all end in the
            // catch, and the method returns null. Element types are not checked, so a wrong
            // element type shows up only when the caller reads it.
            rec = (Stack<StepHolder>) ois.readObject();

        } catch (Exception e) {

            e.printStackTrace();
        } finally {

            // Runs in finally, so the file stream is closed even when reading failed.
            if (ins != null) {
                try {
                    ins.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


        return rec;
    }

    public void save_recordlist(Context context, String recordid, Stack<StepHolder> recSt ) {

        try {
            String path = context.getFilesDir().toString();
            FileOutputStream fios = new FileOutputStream(path+File.separator+recordid+JFOBJ);
            ObjectOutputStream oos = new ObjectOutputStream(fios);
            // Replaces any existing file for the same id, so only the latest stack is kept. Every
            // element must be Serializable, or writeObject throws and the error is only printed.
            oos.writeObject(recSt);
            oos.flush();
            fios.close();

        } catch (Exception e) {

            e.printStackTrace();
        }
    }


    public void delete_recordlist(Context context, String recordid) {
        try {
            String path = context.getFilesDir().toString();
            File file = new File(path+File.separator+recordid+JFOBJ);

            // A missing file is not treated as an error, and the result of delete is not checked.
            if (file.exists()) {

                file.delete();
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }


    /**
     * Callback carrying a single string; nothing in this class invokes it.
     */
    public interface IFinishBack {

        void onFinish(String cdo);
    }
}
