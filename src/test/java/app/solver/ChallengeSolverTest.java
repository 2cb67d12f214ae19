/*
 * Solves challenges through ChallengeSolver and checks what reaches the callback on the main looper.
 */
package app.solver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import collect.KeyDerivation;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.altcha.altcha_widget.AltchaWidgetPlugin;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Drives ChallengeSolver with a fixed salt and data, scrypt cost 16, parallelism 1 and 32-byte
 * output, then checks the map given to the callback against a direct derivation. The three tests
 * search by hex prefix, by leading hash bytes, and by a prefix that lowercase hex text can never
 * start with; that last search must give null.
 */
@RunWith(RobolectricTestRunner.class)
public class ChallengeSolverTest {
    static final byte[] SALT = {1, 2, 3};
    static final byte[] DATA = {9, 8, 7, 6};
    final AltchaWidgetPlugin plugin = new AltchaWidgetPlugin();

    /**
     * The result is posted to the main looper, which Robolectric runs only when idled, so this
     * loop idles it every 10 ms. The array wrapper tells a null result apart from no result yet.
     */
    Object solve(byte[] expectedHash, String prefix, long timeoutMillis) throws InterruptedException {
        AtomicReference<Object[]> box = new AtomicReference<>();
        ChallengeSolver.solve(plugin, SALT, DATA, 16, 1, 32, expectedHash, prefix, timeoutMillis, result -> box.set(new Object[] {result}));
        while (box.get() == null) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return box.get()[0];
    }

    /**
     * Builds the password the test expects the solver to use: the salt followed by the counter as
     * four big-endian bytes. Counter 3, for example, gives 1,2,3,0,0,0,3.
     */
    byte[] derive(int counter) {
        return plugin.a(ByteBuffer.allocate(SALT.length + 4).put(SALT).putInt(counter).array(), DATA, 16, 1, 32);
    }

    @Test
    public void findsCounterWhoseKeyHasPrefix() throws Exception {
        Map<?, ?> result = (Map<?, ?>) solve(null, "00", 10000);
        byte[] key = (byte[]) result.get("derivedKey");
        assertArrayEquals(derive((Integer) result.get("counter")), key);
        assertTrue(KeyDerivation.format(key, new ByteFormatter(0)).startsWith("00"));
    }

    @Test
    public void matchesExpectedHashBytes() throws Exception {
        byte[] expected = Arrays.copyOf(derive(3), 2);
        Map<?, ?> result = (Map<?, ?>) solve(expected, null, 10000);
        assertArrayEquals(expected, Arrays.copyOf((byte[]) result.get("derivedKey"), 2));
    }

    @Test
    public void givesNullWhenNothingFoundBeforeDeadline() throws Exception {
        assertNull(solve(null, "z", 200));
    }
}
