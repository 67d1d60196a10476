package com.github.beltavex.b;

/**
 * The drawable resources of the completion view (the app's R values).
 */
public final class d {
  public static final int oval_complete = com.lorvevio.R.drawable.oval_complete;
  public static final int ic_done = com.lorvevio.R.drawable.ic_done;
}
