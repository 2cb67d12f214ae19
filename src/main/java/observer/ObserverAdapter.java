/*
 * Receives an event with its code.
 */
package observer;

public interface ObserverAdapter {
    void onEvent(int code, Object event);
}
