/*
 * Receives a solver's result on the main thread: a map of counter and derivedKey, or null.
 */
package result;

public interface ResultCallback {
    void onResult(Object result);
}
