package data;

import com.callalio.app.persistence.database.entity.ObjectBoxModelSchema;

import io.objectbox.BoxStore;
import me.goldze.mvvmhabit.base.BaseApplication;

/**
 * Holds the app's one ObjectBox store, opened on first use with the app's model. Before the
 * application has started there is no store and callers get null.
 */
public final class BoxStoreProvider {

    private static BoxStore boxStore;

    private BoxStoreProvider() {
    }

    public static synchronized BoxStore getBoxStore() {
        if (boxStore == null && BaseApplication.getInstance() != null) {
            boxStore = ObjectBoxModelSchema.createModel().androidContext(BaseApplication.getInstance()).build();
        }
        return boxStore;
    }
}
