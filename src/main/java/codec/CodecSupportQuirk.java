/*
 * Marks a surface whose container has codec support; such candidates rank first.
 */
package codec;

public class CodecSupportQuirk {
}
