/*
 * Defines a listener with separate string callbacks for success and failure outcomes.
 */
package com.raldavan.asaquestionmodule;

public interface qamodulelistener {
    public void onSuccess(String result);
    public void onFailuer(String error);
}
