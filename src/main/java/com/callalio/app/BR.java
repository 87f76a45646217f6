package com.callalio.app;

/**
 * Variable ids of the app's bindings. Screens and bindings pass these numbers literally
 * (setVariable(15, viewModel), initVariableId() returning 13 or 14), so each name keeps the number
 * that the bindings' setVariable switches accept for it.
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
