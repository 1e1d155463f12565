package com.solrivia.ads;

/**
 * Interface definition for a callback to be invoked when the initialization
 * of a Manager takes place.
 */
public interface InitializationListener {
    /**
     * Called when Manager initialized successfully.
     */
    void onInitializationSuccess();

    /**
     * Called when Manager failed to initialize.
     *
     * @param reason reason for failure initialization
     */
    void onInitializationError(String reason);
}
