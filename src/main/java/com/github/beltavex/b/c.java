package com.github.beltavex.b;

/**
 * The dimen resources of the completion view (the app's R values).
 */
public final class c {
  public static final int fab_content_size = com.lorvevio.R.dimen.fab_content_size;
}
