/*
 * Stand-in for the widget plug-in class, which no registry here serves: its one member a derives
 * a key with scrypt (block size 8), handing the work on to Bouncy Castle.
 */
package org.altcha.altcha_widget;

import org.bouncycastle.crypto.generators.SCrypt;

public class AltchaWidgetPlugin {
    public byte[] a(byte[] password, byte[] salt, int cost, int parallelism, int outputLength) {
        return SCrypt.generate(password, salt, cost, 8, parallelism, outputLength);
    }
}
