package beltator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * Notes for understanding the difference algorithm by Eugene Myers.
 *
 * N is the length of string a, M is the length of string b.
 *
 * v is an array indexed by the diagonal k (offset by max so negative k fit),
 * holding the furthest x reached on that diagonal. It's operated over by
 *  d (distance)
 *  k (diagonal, k = x - y)
 *  x (horizontal axis)
 * The search starts at [0, 0].
 *
 * The algorithm is like a search algorithm:
 *      for d in 0..=MAX:
 *          for k in -d..=d, increase by 2:
 *
 * A path has reached the end at x=N, y=M.
 * Since
 * x - k = y
 * N - k = M
 * k = N - M
 */
public class MeyerString {

    /**
     * Find diff distance between two strings.
     * The algorithm does not need to know the distances first, it generates them based on x and y.
     * So in that way it's a search algorithm.
     * <p>
     * It only returns the distance; the actual paths are not kept.
     */
    public static int editDistance(String a, String b) {
        int i=0;
        // Equal strings cost nothing; this also covers two nulls.
        if (Objects.equals(a, b)) {
            return 0;
        }
        final int N = a.length();
        final int M = b.length();
        final int max = N + M;

        // does the double of max, because the diagonal k can be both positive and negative
        final int[] v = new int[2 * max + 1];
        for (int d = 0; d <= max; d++) {
            int kmin = -d;
            // Diagonals below -M would need y > M. After clamping, kmin is bumped so it keeps the
            // parity of d, because each step changes k by one.
            if (kmin < -M) {
                kmin = -M;
                if ((d - M) % 2 != 0) {
                    kmin++;
                }
            }
            int kmax = Integer.min(N, d);
            for (int k = kmin; k <= kmax; k += 2) {
                int x;
                // Take the neighbour diagonal whose x reaches further. At d = 0 the zero-filled v
                // gives x = 0, so the search starts at the origin.
                if (k == -d || (k != kmax && v[k - 1 + max] < v[k + 1 + max])) {
                    x = v[k + 1 + max];
                } else {
                    // k == kmax || v[k-1]>= v[k+1]
                    x = 1 + v[k - 1 + max];
                }
                int y = x - k;
                while (x < N && y < M && a.charAt(x) == b.charAt(y)) {
                    x++;
                    y++;
                    i++;
                }
                v[k + max] = x;
                // Example: a = "ab", b = "b". At d = 0 the search stops at (0, 0). At d = 1, k = 1
                // steps right to (1, 0), slides to (2, 1) and returns 1.
                if (x >= N && y >= M) {
                    return d;
                }
                i++;
            }
        }
        return 0;
    }

    /**
     * Representation of the middle snake found in the edit graph
     */
    public static class SnakeInfo {
        // distance
        public int distance;
        // x and y coord for start of snake
        public int x;
        public int y;
        // u and v for end of snake
        public int u;
        public int v;

        public int i=0;
        /**
         * Sized for the whole input and refilled on every middle-snake search, so one instance
         * serves all recursion levels.
         */
        public int[] vBackward;
        public int[] vForward;

        @Override
        public String toString() {
            return "x:" + x + " y: " + y + " u:" + u + " v:" + v + " distance: " + distance;
        }
    }

    static boolean isOdd(int i) {
        return i % 2 != 0;
    }

    static boolean isEven(int i) {
        return i % 2 == 0;
    }

    /**
     * Finds the middle snake of the n x m sub-problem starting at (initX, initY),
     * searching forwards and backwards at the same time.
     */
    static SnakeInfo getMiddleSnakeImpl(String a,
                                        String b,
                                        SnakeInfo snakeInfo, int initX, int initY, int n, int m) {

        // Backward diagonals are centred on delta, the diagonal of the end corner, so
        // backwardOffset shifts them by -delta.
        final int delta = n - m;
        final int forwardOffset = n + m;
        final int backwardOffset = n + m - delta;

        Arrays.fill(snakeInfo.vForward, -1);
        Arrays.fill(snakeInfo.vBackward, n+2);

        // Make sure loops work
        snakeInfo.vForward[forwardOffset + 0 + 1] = 0;
        snakeInfo.vBackward[backwardOffset + delta + 1] = n + 1;

        // Both directions gain one edit per round, so they meet within (n + m + 1) / 2 rounds.
        for (int d = 0; d <= ((n + m + 1) / 2); d++) {
            for (int k = -d; k <= d; k += 2) {
                int x;
                int y;


                // This is forwards progression,
                // so initially this will be entering at 0,0.

                if (k == -d || (k != d && snakeInfo.vForward[k - 1 + forwardOffset] < snakeInfo.vForward[k + 1 + forwardOffset])) {
                    // go down: keep the x of diagonal k+1, y increases.
                    x = snakeInfo.vForward[k + 1 + forwardOffset];
                } else {
                    // go right: x increases from diagonal k-1.
                    x = 1 + snakeInfo.vForward[k - 1 + forwardOffset];
                }
                y = x - k;
                snakeInfo.i++;
                int sx = x;
                int sy = y;
                while (x < n && y < m && a.charAt(initX + x) == b.charAt(initY + y)) {
                    x = x + 1;
                    y = y + 1;
                    snakeInfo.i++;
                }
                snakeInfo.vForward[k + forwardOffset] = x;
                // With odd delta, the paths can only meet after a forward step, on diagonals the
                // backward pass covered in round d - 1, for a total of 2d - 1. Example: "ab"
                // against "b" meets at d = 1, with distance 1.
                if (isOdd(delta) && d >= 1 && k >= (delta - d + 1) && k <= (delta + d - 1)) {
                    // meeting in middle
                    if (snakeInfo.vBackward[k + backwardOffset] <= snakeInfo.vForward[k + forwardOffset]) {
                        snakeInfo.distance = 2 * d - 1;
                        snakeInfo.x = initX + sx;
                        snakeInfo.y = initY + sy;
                        snakeInfo.u = initX + x;
                        snakeInfo.v = initY + y;
                        return snakeInfo;
                    }
                }
            }
            for (int k = -d + delta; k <= d + delta; k += 2) {
                int x;
                int y;

                // This is reverse progression,
                // so initially this will be entering at n,m

                if (k != -d + delta &&
                        (k == d + delta || snakeInfo.vBackward[k - 1 + backwardOffset] < snakeInfo.vBackward[k + 1 + backwardOffset])) {
                    // Step up from diagonal k - 1: x stays the same and y drops by one.
                    x = snakeInfo.vBackward[k - 1 + backwardOffset];
                } else {
                    // Step left from diagonal k + 1: x drops by one.
                    x = snakeInfo.vBackward[k + 1 + backwardOffset] - 1;
                }
                y = x - k;
                snakeInfo.i++;
                int sx = x;
                int sy = y;
                while (x > 0 && y > 0 && a.charAt(initX + x - 1) == b.charAt(initY + y - 1)) {
                    x = x - 1;
                    y = y - 1;
                    snakeInfo.i++;
                }
                snakeInfo.vBackward[k + backwardOffset] = x;

                // With even delta, the meeting is checked after a backward step, for a total of
                // 2d. The backward slide ran toward the origin, so its final x, y is the snake
                // start.
                if (isEven(delta) && k >= -d && k <= d) {
                    if (snakeInfo.vBackward[k + backwardOffset] <= snakeInfo.vForward[k + forwardOffset]) {
                        snakeInfo.distance = 2 * d;
                        snakeInfo.x = initX + x;
                        snakeInfo.y = initY + y;
                        snakeInfo.u = initX + sx;
                        snakeInfo.v = initY + sy;
                        return snakeInfo;
                    }
                }
            }
        }
        throw new RuntimeException("Error");
    }

    /**
     * The point of this is to find the shortest edit path length for distance calculations
     * <p>
     * It's a search algorithm that looks for points of overlap.
     * It doesn't record the traversal path, it only returns the distance.
     *
     */
    public static int bidirectionalEditDistance(String a, String b) {
        // Also keeps two empty strings away from the seeding writes, which would index past
        // one-slot arrays.
        if (Objects.equals(a, b)) {
            return 0;
        }
        final SnakeInfo snakeInfo = new SnakeInfo();
        final int N = a.length();
        final int M = b.length();
        final int max = N + M;
        snakeInfo.vForward = new int[2 * max + 1];
        snakeInfo.vBackward = new int[2 * max + 1];
        return getMiddleSnakeImpl(a, b, snakeInfo, 0, 0, N, M).distance;
    }

    public enum EditType {
        INSERT,
        DELETE
    }

    /**
     * Positions are 1-based. An INSERT at y adds b.charAt(y - 1) after the first x characters of
     * a. A DELETE at x removes a.charAt(x - 1).
     */
    public static class EditInstruction {
        final EditType type;
        // position in a and b
        final int x;
        final int y;

        public EditInstruction(EditType type, int x, int y) {
            this.type = type;
            this.x = x;
            this.y = y;
        }

        @Override
        public String toString() {
            return "type: " + type + " x: " + x + " y: " + y;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

        public EditType getType() {
            return type;
        }
    }

    /**
     * Contains the distance and the list of edit instructions.
     */
    public static class MeyerStringDiffInfo implements DiffInfo {
        int distance;
        final List<EditInstruction> editInstructions = new ArrayList<>();

        @Override
        public Type getType() {
            return Type.MeyerString;
        }

        public List<EditInstruction> getEditInstructions() {
            return editInstructions;
        }

        public int getDistance() {
            return distance;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder();
            for (EditInstruction e : editInstructions) {
                sb.append(e.toString()).append("\n");
            }
            return "distance:"+distance+"\n"+sb.toString();
        }
    }


    /**
     * Recursively diffs the region of a and b between (startX, startY) and (endX, endY).
     * Finds the middle snake, then recurses on the parts before and after it,
     * adding edit instructions to diffInfo.
     */
    static int diffsImpl(String a,
                         String b,
                         SnakeInfo snakeInfo,
                         int startX,
                         int startY,
                         int endX,
                         int endY,
                         MeyerStringDiffInfo diffInfo) {
        // units to check between
        final int n = endX - startX;
        final int m = endY - startY;
        if (n <= 0) {  // a has been exhausted, just add b tokens
            for (int y = startY + 1; y <= endY; y++) {
                diffInfo.editInstructions.add(new EditInstruction(
                        EditType.INSERT,
                        startX, y));
            }
            return m;
        } else if (m <= 0) { // b has been exhausted, just delete a tokens
            for (int x = startX + 1; x <= endX; x++) {
                diffInfo.editInstructions.add(new EditInstruction(
                        EditType.DELETE,
                        x, startY));
            }
            return n;
        }

        // n - bounds xs
        // m - bounds ys
        getMiddleSnakeImpl(a, b, snakeInfo, startX, startY, n, m);
        // Copy the results out first, because the recursive calls overwrite snakeInfo.
        final int d = snakeInfo.distance;
        final int x = snakeInfo.x;
        final int y = snakeInfo.y;
        final int u = snakeInfo.u;
        final int v = snakeInfo.v;
        // The snake is all matches, so only the regions on either side need edits. Recursing on
        // the left first keeps the instructions in position order.
        if (d > 1) {
            // leftLeg
            diffsImpl(a, b, snakeInfo, startX, startY, x, y, diffInfo);
            diffsImpl(a, b, snakeInfo, u, v, endX, endY, diffInfo);
        } else if (d == 1) {
            // A single edit means the lengths differ by one, and the snake start is the cell just
            // after that edit. Equal lengths cannot give an odd distance.
            if (m > n) {
                diffInfo.editInstructions.add(new EditInstruction(
                        EditType.INSERT,
                        x, y));
            } else if (m < n) {
                diffInfo.editInstructions.add(new EditInstruction(
                        EditType.DELETE,
                        x, y));
            } else {
                throw new RuntimeException("Error");
            }
        } else if (d == 0) {
            // Identical sequences.
            throw new RuntimeException("Error");
        }
        return d;
    }

    /**
     * Entry point: sets up the buffers and runs diffsImpl.
     */
    public static MeyerStringDiffInfo diff(String a, String b) {
        // Equal strings, including two nulls, give null rather than an empty result.
        if (Objects.equals(a, b)) {
            return null;
        }
        final SnakeInfo snakeInfo = new SnakeInfo();

        final int n = a.length();
        final int m = b.length();
        final int max = n + m;
        // one slot per diagonal k in [-max, max]
        snakeInfo.vForward = new int[2 * max + 1];
        snakeInfo.vBackward = new int[2 * max + 1];

        final MeyerStringDiffInfo diffInfo = new MeyerStringDiffInfo();
        final int d = diffsImpl(a, b, snakeInfo, 0, 0, n, m, diffInfo);
        diffInfo.setDistance(d);

        return diffInfo;
    }
}
