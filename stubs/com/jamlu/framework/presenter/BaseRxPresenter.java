/* Replacement for the jamlu framework's presenter type, written from its callers. */
package com.jamlu.framework.presenter;

public interface BaseRxPresenter<V> {
}
