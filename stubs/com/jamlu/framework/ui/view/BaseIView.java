/* Replacement for the jamlu framework's view marker, written from its callers. */
package com.jamlu.framework.ui.view;

public interface BaseIView {
}
