/*
 * Declares an empty class with no fields or methods, so its instances carry no data.
 */
package com.callalio.app.http.api.mining;

public class ChangePageEvent {
}
