package it.openreply.qmaplibrary.utils;

import java.util.Stack;

/**
 * Trimming drops bottom entries (index 0) while size is at least maxSize, before inserting. With
 * maxSize 3, pushing onto 3 items leaves 3.
 */
public class SizedStack<T> extends Stack<T> {
    private static final long serialVersionUID = -8800692379926412329L;
    private int maxSize;

    public SizedStack(int size) {
        super();
        this.maxSize = size;
    }

    @Override
    public synchronized T push(T object) {
        while (this.size() >= maxSize) {
            this.remove(0);
        }
        return super.push(object);
    }

    @Override
    public synchronized boolean add(T object) {
        while (this.size() >= maxSize) {
            this.remove(0);
        }
        return super.add(object);
    }

}
