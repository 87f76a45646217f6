/*
 * Keeps a string-keyed map and the StoreBackend supplied at construction.
 */
package app.store

import app.backend.StoreBackend

class ObjectStore {
    private val values = HashMap<String, Any>()
    private val backend : StoreBackend
    constructor(storeBackend : StoreBackend) {
        this.backend = storeBackend
    }
}
