/*
 * Callback interface for a task: onStarted at its start, onFinished with its result.
 */
package com.dalvelia.digiresults;

public interface TaskListener<T> {
    void onStarted();
    void onFinished(T result);
}
