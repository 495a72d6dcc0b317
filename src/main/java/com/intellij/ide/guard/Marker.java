package com.intellij.ide.guard;

/**
 * A registered marker (see com.intellij.crypt.MarkerHolder).
 */
public interface Marker {
}
