package com.github.beltavex.completefab;

/**
 * Told when the completion view has finished appearing.
 */
public interface CompleteFabListener {
  /**
   * Called only when the fade-in set ends, never after fadeOut().
   */
  void onCompleteFabAnimationEnd();
}
