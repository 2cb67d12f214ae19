/*
 * Holds the observer that events are forwarded to.
 */
package holders;

public final class CallbackHolder {
    public final Object observer;

    public CallbackHolder(Object observer) {
        this.observer = observer;
    }
}
