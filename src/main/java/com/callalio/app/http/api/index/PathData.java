package com.callalio.app.http.api.index;

import java.io.Serializable;

/**
 * Response data read by the view models; the field names are the JSON keys the getters imply.
 */
public class PathData implements Serializable {
    private String path;

    public String getPath() {
        return path;
    }
}
