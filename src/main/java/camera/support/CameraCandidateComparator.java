/*
 * Orders camera-related candidates in one of three ways chosen by kind, with reference supplying
 * the scorer or target. Kind 0 ranks by surface container class, kind 1 by how close a Size is to
 * a Rect, and any other kind by descending SizeScorer score.
 */
package camera.support;

import scoring.SizeScorer;

import android.graphics.Rect;
import android.media.MediaCodec;
import android.util.Size;

import java.util.Comparator;

import codec.CodecSupportQuirk;

import config.CameraCandidate;

public final class CameraCandidateComparator
        implements Comparator {
    public final int kind;
    public final Object reference;

    public CameraCandidateComparator(int kind, Object reference) {
        this.kind = kind;
        this.reference = reference;
    }

    @Override
    public int compare(Object left, Object right) {
        switch (this.kind) {
            default: {
                // Higher score sorts first: scores 5 and 3 give 3 - 5 = -2, so the first object
                // goes ahead.
                return ((SizeScorer) this.reference).score(right) - ((SizeScorer) this.reference).score(left);
            }
            case 0: {
                // Ranks by container class: CodecSupportQuirk first, MediaCodec last, the rest between.
                CameraCandidate first = (CameraCandidate) left;
                CameraCandidate second = (CameraCandidate) right;
                Class firstClass = first.surface.containerClass;
                int firstRank = firstClass == MediaCodec.class ? 2 : (firstClass == CodecSupportQuirk.class ? 0 : 1);
                Class secondClass = second.surface.containerClass;
                int secondRank = secondClass == MediaCodec.class ? 2 : (secondClass == CodecSupportQuirk.class ? 0 : 1);
                // A CodecSupportQuirk candidate against a MediaCodec one gives 0 - 2 = -2, placing
                // it first.
                return firstRank - secondRank;
            }
            // Kind 1 falls through to the Rect comparison after the switch.
            case 1:
        }
        Rect rect = (Rect)this.reference;
        Size leftSize = (Size)left;
        Size rightSize = (Size)right;
        // Sums the width and height distances from the reference Rect. For a 1920x1080 rect,
        // 1920x1088 (distance 8) sorts before 1280x720 (distance 1000).
        return Math.abs(leftSize.getWidth() - rect.width()) + Math.abs(leftSize.getHeight() - rect.height()) - (Math.abs(rightSize.getWidth() - rect.width()) + Math.abs(rightSize.getHeight() - rect.height()));
    }
}
