package com.lanreza.hotfix.dex.json;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds tasks in the order they were added, until they are all run or all dropped.
 */
public final class TaskPool {
    private final List<NamedTask> tasks = new ArrayList<>();

    public void add(NamedTask task) {
        tasks.add(task);
    }

    /**
     * Runs every held task in order. The tasks stay held until cancelAll drops them.
     */
    public void runAll() {
        // A task that adds to this same pool while the loop runs makes the list iterator throw
        // ConcurrentModificationException.
        for (NamedTask task : tasks) {
            task.run();
        }
    }

    /**
     * Drops every held task without running it.
     */
    public void cancelAll() {
        tasks.clear();
    }
}
