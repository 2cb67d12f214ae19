/*
 * One contract for running a Request on a caller-supplied Executor and returning its Result, or
 * throwing DispatchException.
 */
package app.dispatch;

import app.model.DispatchException;
import app.model.Request;
import app.model.Result;

import java.util.concurrent.Executor;

public interface RequestDispatcher {
    Result dispatch(Request request, Executor executor)
        throws DispatchException;
}
