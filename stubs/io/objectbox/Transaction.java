/*
 * Stand-in for io.objectbox.Transaction (ObjectBox), written for this build: the served ObjectBox needs a native
 * library that loads here on x86 only, so this in-memory replacement keeps each box in a map.
 * Only the members the app and its generated entity classes call are here.
 */
package io.objectbox;

public class Transaction {
    private final BoxStore store;

    Transaction(BoxStore store) {
        this.store = store;
    }
}
