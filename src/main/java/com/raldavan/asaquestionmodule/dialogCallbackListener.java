/*
 * Defines a single parameterless callback that implementers supply to be notified.
 */
package com.raldavan.asaquestionmodule;

public interface dialogCallbackListener {
    void onCallback();
}
