/*
 * Gives PagingState a separate type with a no-argument constructor and adds nothing else.
 */
package app.holder;

import app.event.PagingState;

public class Placeholder extends PagingState {

    public Placeholder() {
        super();
    }


}
