/*
 * One listener of a set, with the reasons it was notified for and whether it was notified or
 * released.
 */
package listener;

import java.util.HashSet;
import java.util.Set;

public final class ListenerHolder {
    public final Object listener;
    public final Set<Integer> flags = new HashSet<>();
    public boolean notified;
    public boolean released;

    public ListenerHolder(Object listener) {
        this.listener = listener;
    }
}
