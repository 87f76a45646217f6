/*
 * An empty Serializable type; with no fields, only its class carries meaning.
 */
package com.callalio.app.Utils.webSocket.model;

import java.io.Serializable;

public class OptionDialogCloseBean implements Serializable {
}
