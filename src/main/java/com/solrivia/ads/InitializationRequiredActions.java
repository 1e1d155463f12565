package com.solrivia.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * Class storing actions which requires previous Manager initialization
 */
class InitializationRequiredActions {
    private final List<Runnable> actions;

    private boolean isInitialized;

    /**
     * Creates new instance of InitializationRequiredActions
     */
    InitializationRequiredActions() {
        isInitialized = false;
        actions = new ArrayList<>();
    }

    /**
     * Stores information that Manager was properly initialized
     * and performs all previously stored actions.
     */
    void doInitialize() {
        isInitialized = true;
        // Queued actions run in the order they were added. The list is never cleared, so calling
        // this again reruns every one.
        for (Runnable action : actions) {
            action.run();
        }
    }

    /**
     * Performs action that required previous Manager initialization.
     * If Manager was initialized properly, performs action immediately.
     * Otherwise stores it and performs after initialization process.
     *
     * @param action action requiring previous Manager initialization.
     */
    void doOnInitializeCalled(Runnable action) {
        // Once initialized, actions run at once on the caller's thread instead of being queued.
        if (isInitialized) {
            action.run();
        } else {
            actions.add(action);
        }
    }
}
