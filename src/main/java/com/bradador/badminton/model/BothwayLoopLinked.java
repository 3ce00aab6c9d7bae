/*
 * A node of a circular doubly linked list; a fresh node points to itself both ways, forming a ring
 * of one. Inserting links a node beside this one and shares this node's linkedId with it. The
 * ring's length is kept in the static sizeMap under that id, created on the first insertion.
 */
package com.bradador.badminton.model;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class BothwayLoopLinked
{
    /**
     * Shared by every ring in the process and keyed by linkedId.
     */
    private static final Map<String , Integer> sizeMap
            = new HashMap<>();
    // 定义链表的唯一标识符
    private String linkedId = null;
    private Object data = null;
    private BothwayLoopLinked prev = this;
    private BothwayLoopLinked next = this;

    public void insertAfter(BothwayLoopLinked newLinked)
    {
        BothwayLoopLinked nextLinked = this.next;
        this.next = newLinked;
        newLinked.prev = this;
        nextLinked.prev = newLinked;
        newLinked.next = nextLinked;
        // 链表长度+1
        changeSize();
        // Runs after changeSize so that a lone node's newly created id is passed on to newLinked.
        newLinked.linkedId = linkedId;
    }
    public void insertBefore(BothwayLoopLinked newLinked)
    {
        BothwayLoopLinked prevLinked = this.prev;
        prevLinked.next = newLinked;
        newLinked.prev = prevLinked;
        this.prev = newLinked;
        newLinked.next = this;
        // 链表长度+1
        changeSize();
        newLinked.linkedId = linkedId;
    }
    // 删除当前链表结点。返回被删除的结点。
    public BothwayLoopLinked remove()
    {
        return this.remove(this);
    }
    // 删除某个链表结点。返回被删除的结点。
    public BothwayLoopLinked remove(BothwayLoopLinked linked)
    {
        // The count under this node's id is decremented, so linked must be in the same ring as
        // this.
        BothwayLoopLinked prevLinked = linked.prev;
        prevLinked.next = linked.next;
        linked.next.prev = prevLinked;
        linked.prev = linked;
        linked.next = linked;
        // 链表长度-1
        this.changeSize(-1);
        // 重置linkedId
        linked.linkedId = null;
        return linked;
    }
    private void changeSize()
    {
        changeSize(1);
    }
    /**
     * On the first change a new UUID is made and stored as v+1, counting this lone node. For
     * example, A.insertAfter(B) stores 2, and a later A.insertAfter(C) makes it 3.
     */
    private void changeSize(int v)
    {
        if (linkedId == null )
        {
            linkedId = UUID.randomUUID().toString();
            sizeMap.put(linkedId , v + 1);
        }
        else
        {
            sizeMap.put(linkedId
                    , sizeMap.get(linkedId) + v);
        }
    }
    public Object getData()
    {
        return data;
    }
    public void setData(Object value)
    {
        data = value;
    }
    public int getSize()
    {
        return linkedId == null ? 1 : sizeMap.get(linkedId);
    }
    public BothwayLoopLinked getPrev()
    {
        return prev;
    }
    public BothwayLoopLinked getNext()
    {
        return next;
    }
}
