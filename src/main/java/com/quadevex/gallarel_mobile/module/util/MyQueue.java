/*
 * A FIFO queue that synchronizes every operation on the instance, so threads can share it. enQueue
 * adds at the tail, while deQueue and QueuePeek work on the head and return null when the queue is
 * empty.
 */
package com.quadevex.gallarel_mobile.module.util;

import java.util.LinkedList;

/**
 * 先进先出队列 (打印队列)
 */
public class MyQueue {
    private final LinkedList<Object> list = new LinkedList<Object>();

    public synchronized void enQueue(Object o) {
        list.addLast(o);
    }

    public synchronized Object deQueue() {
        return list.isEmpty() ? null : list.removeFirst();
    }

    public synchronized Object QueuePeek() {
        return list.peekFirst();
    }

    public synchronized boolean QueueEmpty() {
        return list.isEmpty();
    }
}
