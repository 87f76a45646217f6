package com.callalio.app.http.api.user;

import java.io.Serializable;

/**
 * Response data read by the view models; the field names are the JSON keys the getters imply.
 */
public class OCRData implements Serializable {
}
