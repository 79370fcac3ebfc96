package beltator;

import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

class MeyerStringTest {

    /**
     * Applies the instructions to a in list order: INSERT x y puts the y-th character of b
     * after the first x characters of a, DELETE x drops the x-th character of a (1-based).
     */
    static String apply(String a, String b, List<MeyerString.EditInstruction> instructions) {
        final StringBuilder sb = new StringBuilder(a);
        // characters inserted minus characters deleted so far
        int shift = 0;
        for (MeyerString.EditInstruction e : instructions) {
            if (e.getType() == MeyerString.EditType.INSERT) {
                sb.insert(e.getX() + shift, b.charAt(e.getY() - 1));
                shift++;
            } else {
                // DELETE positions are 1-based.
                sb.deleteCharAt(e.getX() - 1 + shift);
                shift--;
            }
        }
        return sb.toString();
    }

    static void assertDiff(String a, String b, int distance) {
        final MeyerString.MeyerStringDiffInfo diffInfo = MeyerString.diff(a, b);
        assertEquals(distance, diffInfo.getDistance());
        // Only inserts and deletes are counted, so there is exactly one instruction per unit of
        // distance.
        assertEquals(distance, diffInfo.getEditInstructions().size());
        assertEquals(b, apply(a, b, diffInfo.getEditInstructions()));
    }

    static void assertDistances(String a, String b, int distance) {
        assertEquals(distance, MeyerString.editDistance(a, b));
        // The forward and bidirectional searches must agree.
        assertEquals(distance, MeyerString.bidirectionalEditDistance(a, b));
    }

    @Test
    void diffTurnsAIntoB() {
        assertDiff("ABCABBA", "CBABAC", 5);
    }

    @Test
    void editDistance() {
        assertEquals(5, MeyerString.editDistance("ABCABBA", "CBABAC"));
    }

    @Test
    void bidirectionalEditDistance() {
        assertEquals(5, MeyerString.bidirectionalEditDistance("ABCABBA", "CBABAC"));
    }

    @Test
    void diffWithAnEmptyString() {
        assertDiff("", "ab", 2);
        assertDiff("abc", "", 3);
    }

    @Test
    void distancesWithAnEmptyString() {
        assertDistances("", "ab", 2);
        assertDistances("a", "", 1);
        assertDistances("abc", "", 3);
    }

    @Test
    void diffOfOneInsertOrOneDelete() {
        assertDiff("abc", "abxc", 1);
        assertDiff("abxc", "abc", 1);
    }

    @Test
    void distancesForEvenLengthDifference() {
        // |a| - |b| is odd in the tests above: there the middle snake is met going forwards,
        // here going backwards
        assertDiff("ABCABBA", "CBABA", 4);
        assertDistances("ABCABBA", "CBABA", 4);
    }

    @Test
    void equalStrings() {
        // Equal strings give null from diff rather than an empty instruction list, while both
        // distances are 0.
        assertNull(MeyerString.diff("same", "same"));
        assertDistances("same", "same", 0);
    }
}
