/*
 * Calls one listener of a set.
 */
package listener;

public interface ListenerNotifier {
    void invoke(Object listener);
}
