/*
 * Scores a candidate; a higher score ranks first.
 */
package scoring;

public interface SizeScorer {
    int score(Object candidate);
}
