/*
 * Keeps undoable commands in a bounded queue whose limit starts at 40. advance takes the command
 * from the front and undoes it, while retreat takes the one from the back and redoes it.
 */
package app.table;

import app.lookup.BoundedQueue;
import app.lookup.UndoableCommand;

class EventDispatcher2 {
    BoundedQueue queue;

    public EventDispatcher2() {
        queue = new BoundedQueue();
        queue.setLimit(40);
    }

    public void setLimit(int limit) {
        queue.setLimit(limit);
    }

    public int getLimit() {
        return queue.getLimit();
    }

    public void addItem(UndoableCommand item) {
        queue.add(item);
    }

    public boolean isEmpty() {
        return queue.isEmpty();
    }

    public boolean isFull() {
        return queue.isFull();
    }

    public void advance() {
        UndoableCommand front = queue.removeFront();
        // A null from the queue is skipped rather than invoked.
        if (front != null) {
            front.undo();
        }
    }

    public void retreat() {
        UndoableCommand back = queue.removeBack();
        if (back != null) {
            back.redo();
        }
    }

    public Object peek() {
        return queue.peek();
    }

    public boolean contains(Object item) {
        return queue.contains(item);
    }
}
