/*
 * Example: solves one challenge the way a host would and prints the counter and derived key.
 * Run with: mvn -q test -Dtest=SolveExample
 */
package app.solver;

import collect.KeyDerivation;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.altcha.altcha_widget.AltchaWidgetPlugin;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Searches for a derived key whose hex text starts with abc, allowing up to ten seconds. It prints
 * the counter and the key in hex, or a notice when the callback receives null.
 */
@RunWith(RobolectricTestRunner.class)
public class SolveExample {
    @Test
    public void solve() throws Exception {
        AtomicReference<Object[]> answer = new AtomicReference<>();
        byte[] salt = "salt".getBytes();
        byte[] challenge = "challenge".getBytes();
        ChallengeSolver.solve(new AltchaWidgetPlugin(), salt, challenge, 16, 1, 32, null, "abc", 10000,
                result -> answer.set(new Object[] {result}));
        // The callback arrives through the main looper, so the looper must be idled for the answer
        // to show up. The array wrapper tells a null result apart from none yet.
        while (answer.get() == null) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        Map<?, ?> result = (Map<?, ?>) answer.get()[0];
        if (result == null) {
            System.out.println("no solution before the deadline");
            return;
        }
        System.out.println("counter " + result.get("counter"));
        System.out.println("derivedKey " + KeyDerivation.format((byte[]) result.get("derivedKey"), new ByteFormatter(0)));
    }
}
