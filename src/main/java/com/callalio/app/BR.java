package com.callalio.app;

/**
 * Variable ids of the app's bindings; each name keeps the number that the bindings' setVariable
 * switches accept for it. Bindings of different versions give 13 and 14 other roles as well (a
 * screen's view model in some), so screens pass those two as numbers.
 */
public class BR {
  public static final int _all = 0;

  public static final int item = 1;

  public static final int list = 2;

  public static final int dialog = 3;

  public static final int currencyItem = 5;

  public static final int info = 6;

  public static final int nextClickListener = 7;

  public static final int clickHandler = 11;

  public static final int itemClickListener = 12;

  public static final int popup = 13;

  public static final int prevClickListener = 14;

  public static final int viewModel = 15;
}
