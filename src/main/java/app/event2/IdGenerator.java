/*
 * Makes string identifiers; DEFAULT returns a fresh random UUID string on each call.
 */
package app.event2;

import java.util.UUID;

public interface IdGenerator {
    IdGenerator DEFAULT = new IdGenerator() {
        @Override
        public String generate() {
            return UUID.randomUUID().toString();
        }
    };

    String generate();
}
