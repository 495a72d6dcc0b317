package com.intellij.ide.support;

/**
 * A registered descriptor (see com.intellij.crypt.DescriptorRegistry).
 */
public interface Descriptor {
}
