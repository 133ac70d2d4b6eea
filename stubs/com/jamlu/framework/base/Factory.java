/* Replacement for the jamlu framework's factory type, written from its callers. */
package com.jamlu.framework.base;

public interface Factory<P> {
    P create();
}
