/*
 * Declares an empty final class with no fields or methods.
 */
package com.callalio.app.ui.fragment;

public final class PlaceholderFragmentW0 {}
