/*
 * What a RequestDispatcher returns for a request; the library's callers give it their own content.
 */
package app.model;

public class Result {
}
