package com.github.beltavex.b;

/**
 * The id resources of the completion view (the app's R values).
 */
public final class e {
  public static final int completeFabRoot = com.lorvevio.R.id.completeFabRoot;
  public static final int completeFabIcon = com.lorvevio.R.id.completeFabIcon;
}
