package com.intellij.crypt;

import com.intellij.ide.guard.Marker;

/**
 * The markers registered with EncryptedStrings: none are.
 */
final class MarkerHolder {

  private MarkerHolder() {
  }

  static Marker[] getMarkers() {
    return null;
  }
}
