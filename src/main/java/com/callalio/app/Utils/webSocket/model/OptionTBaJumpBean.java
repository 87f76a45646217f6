/*
 * An empty serializable type with no fields or behavior.
 */
package com.callalio.app.Utils.webSocket.model;

import java.io.Serializable;

public class OptionTBaJumpBean implements Serializable {
}
