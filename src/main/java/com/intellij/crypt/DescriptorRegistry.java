package com.intellij.crypt;

import com.intellij.ide.support.Descriptor;

/**
 * The descriptors registered with StringCipher: none are.
 */
final class DescriptorRegistry {

  private DescriptorRegistry() {
  }

  static Descriptor[] getDescriptors() {
    return null;
  }
}
