/*
 * Sorts lists with each of CameraCandidateComparator's three orderings.
 */
package camera.support;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;
import android.media.MediaCodec;
import android.util.Size;

import codec.CodecSupportQuirk;

import config.CameraCandidate;
import config.CandidateSurface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import scoring.SizeScorer;

/**
 * Sorts small lists with CameraCandidateComparator, built from a kind and a reference object, and
 * checks the order each kind is expected to give.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraCandidateComparatorTest {
    @SuppressWarnings("unchecked")
    static <T> List<T> sorted(int kind, Object reference, T... items) {
        List<T> list = new ArrayList<>(Arrays.asList(items));
        list.sort(new CameraCandidateComparator(kind, reference));
        return list;
    }

    @Test
    public void kind0RanksByContainerClass() {
        CameraCandidate codec = new CameraCandidate(new CandidateSurface(MediaCodec.class));
        CameraCandidate other = new CameraCandidate(new CandidateSurface(String.class));
        CameraCandidate quirk = new CameraCandidate(new CandidateSurface(CodecSupportQuirk.class));
        // Expected order: the CodecSupportQuirk container first, MediaCodec last, and any other
        // class in between.
        assertEquals(Arrays.asList(quirk, other, codec), sorted(0, null, codec, other, quirk));
    }

    @Test
    public void kind1RanksByDistanceToRect() {
        Size far = new Size(1280, 720);
        Size near = new Size(1920, 1088);
        Size exact = new Size(1920, 1080);
        // Against 1920x1080, the exact size is 0 away, 1920x1088 is 8 rows off, and 1280x720 is
        // much further off. So the expected order is exact, near, far.
        assertEquals(Arrays.asList(exact, near, far), sorted(1, new Rect(0, 0, 1920, 1080), far, near, exact));
    }

    @Test
    public void otherKindsRankByDescendingScore() {
        SizeScorer scorer = candidate -> (Integer) candidate;
        // The scorer returns the item itself, so scores 5, 3 and 1 come out in descending order.
        assertEquals(Arrays.asList(5, 3, 1), sorted(2, scorer, 3, 1, 5));
    }
}
