/*
 * A request that a RequestDispatcher runs; the library's callers give it their own content.
 */
package app.model;

public class Request {
}
