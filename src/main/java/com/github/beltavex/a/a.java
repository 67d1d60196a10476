package com.github.beltavex.a;

/**
 * Told when the completion view has finished appearing.
 */
public interface a {
  void d();
}
