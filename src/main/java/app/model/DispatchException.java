/*
 * Thrown by a RequestDispatcher when a request can't be run.
 */
package app.model;

public class DispatchException extends Exception {
}
