/*
 * Waits on a background thread for the solver workers, stops them, then hands the shared counter
 * and bytes to the main thread for the callback. It reads the result state whether or not every
 * worker counted down.
 */
package app.solver;

import result.ResultCallback;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class TimeoutWatcher implements Runnable {
    public final CountDownLatch latch;
    public final long timeoutMillis;
    public final ExecutorService executor;
    public final AtomicInteger resultCounter;
    public final AtomicReference<byte[]> resultBytes;
    public final ResultCallback callback;

    public TimeoutWatcher(
            CountDownLatch latch,
            long timeoutMillis,
            ExecutorService executor,
            AtomicInteger resultCounter,
            AtomicReference<byte[]> resultBytes,
            ResultCallback callback) {
        this.latch = latch;
        this.timeoutMillis = timeoutMillis;
        this.executor = executor;
        this.resultCounter = resultCounter;
        this.resultBytes = resultBytes;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Workers get five seconds beyond the timeout before the result is collected.
        try {
            // The boolean from await is ignored. With timeoutMillis 10000, this returns when all
            // workers finish or after 15000 ms, whichever comes first.
            latch.await(timeoutMillis + 5000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            throw sneakyThrow(e);
        }

        // Interrupts workers still running and drops tasks that have not yet started.
        executor.shutdownNow();

        final int counter = resultCounter.get();
        final byte[] bytes = resultBytes.get();
        // The counter is read before the bytes, and CallbackDispatcher treats a negative counter
        // or null bytes as no solution.
        new Handler(Looper.getMainLooper()).post(new CallbackDispatcher(counter, bytes, callback));
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
