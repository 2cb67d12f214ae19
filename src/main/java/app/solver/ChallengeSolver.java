/*
 * Starts a proof-of-work search: one SolverTask per available processor, each trying its own
 * stride of counters until the deadline, and a TimeoutWatcher thread that hands the result to the
 * callback on the main looper.
 */
package app.solver;

import org.altcha.altcha_widget.AltchaWidgetPlugin;

import result.ResultCallback;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class ChallengeSolver {
    public static void solve(
            AltchaWidgetPlugin plugin,
            byte[] salt,
            byte[] challengeData,
            int costParam,
            int parallelism,
            int outputLength,
            byte[] expectedHash,
            String algorithm,
            long timeoutMillis,
            ResultCallback callback) {
        int n = Runtime.getRuntime().availableProcessors();
        ExecutorService executor = Executors.newFixedThreadPool(n);
        AtomicBoolean found = new AtomicBoolean();
        // A negative counter means no solution to CallbackDispatcher kind 0.
        AtomicInteger counter = new AtomicInteger(-1);
        AtomicReference<byte[]> bytes = new AtomicReference<>();
        CountDownLatch latch = new CountDownLatch(n);
        long deadlineMillis = System.currentTimeMillis() + timeoutMillis;
        for (int i = 0; i < n; i++) {
            executor.execute(new SolverTask(salt, i, found, deadlineMillis, plugin, challengeData, costParam, parallelism,
                    outputLength, expectedHash, algorithm, counter, bytes, n, latch));
        }
        new Thread(new TimeoutWatcher(latch, timeoutMillis, executor, counter, bytes, callback)).start();
    }
}
