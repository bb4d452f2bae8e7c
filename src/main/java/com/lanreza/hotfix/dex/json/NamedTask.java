package com.lanreza.hotfix.dex.json;

/**
 * A unit of work with a name, run at once or held in a TaskPool until the home page is in.
 */
public abstract class NamedTask implements Runnable {
    /**
     * Package-private, so only classes in this package can read the name.
     */
    final String name;

    public NamedTask(String name) {
        this.name = name;
    }

    @Override
    public abstract void run();
}
