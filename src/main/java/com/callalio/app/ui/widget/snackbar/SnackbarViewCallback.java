/*
 * Declares an empty package-private interface with no methods, so implementing it requires
 * nothing.
 */
package com.callalio.app.ui.widget.snackbar;

interface SnackbarViewCallback {
}
