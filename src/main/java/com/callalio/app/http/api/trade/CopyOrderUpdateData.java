/*
 * Adds nothing to HyCopyOrderUpdateData. The final subclass only gives these updates their own
 * type.
 */
package com.callalio.app.http.api.trade;

public final class CopyOrderUpdateData extends HyCopyOrderUpdateData {
}
