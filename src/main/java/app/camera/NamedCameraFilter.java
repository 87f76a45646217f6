/*
 * Camera filter that narrows a camera list by passing it and its fixed tag to
 * TagFilters.filterByTag, while keeping the interface's default identifier.
 */
package app.camera;

import androidx.camera.core.CameraFilter;
import androidx.camera.core.impl.Identifier;

import java.util.List;

public final class NamedCameraFilter implements CameraFilter {
    public final String tag;

    public NamedCameraFilter(final String tag) {
        this.tag = tag;
    }

    @Override
    public final List filter(final List list) {
        return TagFilters.filterByTag(this.tag, list);
    }

    @Override
    public Identifier getIdentifier() {
        return CameraFilter.super.getIdentifier();
    }
}
