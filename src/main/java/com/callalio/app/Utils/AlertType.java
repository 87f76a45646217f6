package com.callalio.app.Utils;

import android.graphics.Color;

/**
 * Kind of an in-app alert shown by {@link FlatterAlert}; each kind has its own background colour.
 */
public enum AlertType {
    ERROR(Color.parseColor("#E5484D")),
    INFO(Color.parseColor("#3A3F4B")),
    SUCCESS(Color.parseColor("#30A46C")),
    WARNING(Color.parseColor("#F08C00"));

    public final int color;

    AlertType(int color) {
        this.color = color;
    }
}
