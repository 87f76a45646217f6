/*
 * Declares an empty final class with no fields or methods.
 */
package com.callalio.bz_futures.contract.view.dialog;

public final class DialogUtils {
}
