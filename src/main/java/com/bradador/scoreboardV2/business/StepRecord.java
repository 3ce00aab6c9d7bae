/*
 * Keeps an undo history of match states as a stack of deep copies. push stores a clone of the
 * given MatchInfo and peek hands back a fresh clone of the top, so callers and the stack never
 * share objects through those two calls. pop refuses to remove the bottom entry, so the first
 * pushed state stays as the floor that undo cannot go past; only clear empties the stack. push,
 * pop, peek and clear lock on the instance.
 */
package com.bradador.scoreboardV2.business;

import android.util.Log;

import com.bradador.scoreboardV2.commons.utils.common.MatchInfoUtils;
import com.bradador.scoreboardV2.model.MatchInfo;

import java.util.Stack;

/**
 * 每一步记录
 */

public class StepRecord {
    /**
     * Bottom entry is the initial match state and the top is the latest; it is recreated lazily in
     * push if it is ever null.
     */
    private Stack<MatchInfo> history;

    public StepRecord(){
        history = new Stack<>();
    }

    //把当前记录压入栈顶 深克隆
    public boolean push(MatchInfo step)
    {
        // Locks the whole clone-and-push step so two pushes cannot interleave with a pop or peek
        // on the same instance.
        synchronized (this)
        {
            try
            {
                //深克隆
                MatchInfo copy = MatchInfoUtils.deepClone(step);
                // A failed clone yields null, and the step is rejected instead of storing a null
                // entry.
                if(copy==null){
                    return false;
                }

                if (history == null) history = new Stack<>();
                history.push(copy);
                Log.e(StepRecord.class.getSimpleName(), "push succeed ！");
            }catch (Exception e)
            {
                Log.e(StepRecord.class.getSimpleName(), "push error exception --> "+e.toString(),e);
                return false;
            }
        }
        return true;
    }

    //弹出栈顶的记录
    public boolean pop()
    {
        synchronized (this)
        {
            // Empty or null history returns false without touching the stack.
            if (isEmpty()) return false;
            // With exactly one entry the stack holds only the initial state, so pop returns false;
            // with three entries, one pop leaves two and returns true.
            if ( isInitialState() )
            {
                return false;
            }else
            {
                history.pop();
                Log.e(StepRecord.class.getSimpleName(), "pop() excute! ");
                return true;
            }
        }
    }

    //获取栈顶的记录
    public MatchInfo peek()
    {
        synchronized (this)
        {
            if (isEmpty()) return null;
            // Returns a clone, so a caller editing the result cannot change the stored top entry.
            return MatchInfoUtils.deepClone(history.peek());
        }
    }

    //清空全部记录
    public boolean clear()
    {
        synchronized (this)
        {
            if (isEmpty()) return false;

            history.clear();
            Log.e(StepRecord.class.getSimpleName(), "clear succeed ！");
        }

        return true;
    }

    //获取全部记录
    public Stack<MatchInfo> getStack()
    {
        // Returns the internal stack itself rather than a copy and without taking the lock, so
        // changes made through it alter the history directly.
        return this.history;
    }

    private boolean isEmpty()
    {
        boolean isEmpty = false;
        if (history == null || history.empty()) isEmpty = true;
        // Logs only when empty, then returns the flag in both cases.
        if (isEmpty)   Log.e(StepRecord.class.getSimpleName(), "empty ！");  return isEmpty;
    }

    //校验初始比赛状态
    public boolean isInitialState()
    {
        boolean isInitailState = false;
        // True only for a size of exactly one; an empty or null history is not treated as the
        // initial state.
        if (history != null && history.size()==1) isInitailState = true;
        if (isInitailState)   Log.e(StepRecord.class.getSimpleName(), "initial state ！");
        return isInitailState;
    }
}
