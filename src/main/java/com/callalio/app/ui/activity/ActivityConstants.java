/*
 * Declares an empty final class with no fields, methods or constructor of its own.
 */
package com.callalio.app.ui.activity;

public final class ActivityConstants {
}
