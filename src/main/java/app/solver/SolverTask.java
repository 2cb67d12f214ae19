/*
 * Searches one stride of counters for a value whose salt-plus-counter input, passed with the
 * challenge data to the plugin, gives an accepted result. Several workers share solutionFound,
 * solvedCounter, solvedBytes and doneLatch. The first match sets the flag and records its counter
 * and bytes, and the other workers stop at their next loop check. Each worker counts the latch
 * down once when it exits, so a waiter learns when every worker has stopped.
 */
package app.solver;

import android.os.Process;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.altcha.altcha_widget.AltchaWidgetPlugin;

import collect.KeyDerivation;

import text.ChallengeVerifier;

public final class SolverTask implements Runnable {
    public final byte[] salt;
    public final AtomicBoolean solutionFound;
    public final long deadlineMillis;
    public final AltchaWidgetPlugin plugin;
    public final byte[] challengeData;
    public final int costParam;
    public final int parallelism;
    public final int startCounter;
    /**
     * Distance between tried counters: with startCounter 1 and counterStep 4, this worker tries 1,
     * 5, 9 and so on, and workers given other starts cover the other values.
     */
    public final int counterStep;
    /**
     * When non-null, a match is a result that begins with these bytes; when null, the check goes
     * through ChallengeVerifier instead.
     */
    public final byte[] expectedHash;
    public final int outputLength;
    public final String algorithm;
    public final CountDownLatch doneLatch;
    public final AtomicInteger solvedCounter;
    public final AtomicReference<byte[]> solvedBytes;

    public SolverTask(
            byte[] salt,
            int startCounter,
            AtomicBoolean solutionFound,
            long deadlineMillis,
            AltchaWidgetPlugin plugin,
            byte[] challengeData,
            int costParam,
            int parallelism,
            int outputLength,
            byte[] expectedHash,
            String algorithm,
            AtomicInteger solvedCounter,
            AtomicReference<byte[]> solvedBytes,
            int counterStep,
            CountDownLatch doneLatch) {
        this.salt = salt;
        this.startCounter = startCounter;
        this.solutionFound = solutionFound;
        this.deadlineMillis = deadlineMillis;
        this.plugin = plugin;
        this.challengeData = challengeData;
        this.costParam = costParam;
        this.parallelism = parallelism;
        this.outputLength = outputLength;
        this.expectedHash = expectedHash;
        this.algorithm = algorithm;
        this.solvedCounter = solvedCounter;
        this.solvedBytes = solvedBytes;
        this.counterStep = counterStep;
        this.doneLatch = doneLatch;
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_DISPLAY);
        try {
            // One buffer is reused for every attempt. The salt is copied in once, and each counter
            // overwrites only the last four bytes, so counter 258 writes 00 00 01 02.
            byte[] input = new byte[salt.length + 4];
            System.arraycopy(salt, 0, input, 0, salt.length);
            // Tries startCounter, startCounter + counterStep, ... until a match, a solution from another worker or the deadline.
            for (int counter = startCounter; !solutionFound.get() && System.currentTimeMillis() < deadlineMillis; counter += counterStep) {
                // The counter goes big-endian right after the salt.
                int off = salt.length;
                input[off] = (byte) (counter >>> 24);
                input[off + 1] = (byte) (counter >>> 16);
                input[off + 2] = (byte) (counter >>> 8);
                input[off + 3] = (byte) counter;
                byte[] derived = plugin.a(input, challengeData, costParam, parallelism, outputLength);
                boolean match;
                if (expectedHash != null) {
                    // A prefix check: a 32-byte result matches a 16-byte expectedHash when its
                    // first 16 bytes are equal, and a result shorter than expectedHash never
                    // matches.
                    match = derived.length >= expectedHash.length;
                    if (match) {
                        for (int i = 0; i < expectedHash.length; i++) {
                            if (derived[i] != expectedHash[i]) {
                                match = false;
                                break;
                            }
                        }
                    }
                } else {
                    // Without an expected hash, the result is turned into text by
                    // KeyDerivation.format and tested against the algorithm string.
                    match = ChallengeVerifier.matches(KeyDerivation.format(derived, new ByteFormatter(0)), algorithm);
                }
                if (match) {
                    // compareAndSet lets only the first matching worker record its counter and
                    // bytes. A later match from another worker is dropped, though it still ends
                    // that worker's own loop.
                    if (solutionFound.compareAndSet(false, true)) {
                        solvedCounter.set(counter);
                        solvedBytes.set(derived);
                    }
                    break;
                }
            }
        } catch (Exception ignored) {
            // A failed attempt only ends this worker.
        } finally {
            // Counted down on every exit path, exceptions included, so a failed worker never holds
            // the watcher on this latch until its full timeout.
            doneLatch.countDown();
        }
    }
}
