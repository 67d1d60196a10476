package com.github.beltavex.b;

/**
 * The layout resources of the completion view (the app's R values).
 */
public final class f {
  public static final int complete_fab = com.lorvevio.R.layout.complete_fab;
}
