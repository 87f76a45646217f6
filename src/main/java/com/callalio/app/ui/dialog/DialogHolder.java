/*
 * Declares an empty final class with no fields or methods.
 */
package com.callalio.app.ui.dialog;

public final class DialogHolder {
}
