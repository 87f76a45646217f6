/*
 * Holds at most one current Context and notifies registered OnContextAvailableListeners.
 * setContext stores it and calls every listener, while addListener calls a newcomer at once if a
 * context is already set.
 */
package context

import android.content.Context
import androidx.activity.contextaware.OnContextAvailableListener
import java.util.concurrent.CopyOnWriteArraySet

/**
 * context分发者
 */
class ContextDispatcher {
    private val listeners: MutableSet<OnContextAvailableListener> = CopyOnWriteArraySet()
    @Volatile
    private var context: Context? = null

    fun addListener(listener: OnContextAvailableListener) {
        val current = context
        if (current != null) listener.onContextAvailable(current)
        listeners.add(listener)
    }

    fun setContext(context: Context) {
        this.context = context
        for (listener in listeners) {
            listener.onContextAvailable(context)
        }
    }

    /**
     * Listeners stay registered, so each is called again on the next setContext.
     */
    fun clearContext() {
        context = null
    }

    fun removeListener(listener: OnContextAvailableListener) {
        listeners.remove(listener)
    }

    fun getContext(): Context? {
        return context
    }

}
