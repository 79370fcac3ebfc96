/*
 * Finds a cheapest insert/delete path between two strings using Dijkstra's search over the grid of
 * cells (x, y), where x indexes a and y indexes b. Horizontal and vertical steps cost 1, and
 * diagonal steps over equal characters cost 0. A priority queue ordered by distance feeds the
 * loop, and a set keyed only by coordinates marks expanded cells. The first element polled at
 * (a.length(), b.length()) is returned, and its previousElement chain leads back to the start.
 */
package beltator;

import java.util.HashSet;
import java.util.Objects;
import java.util.PriorityQueue;

public class DijkstraString {
    public enum Direction {
        // starting point
        start,
        // advance on the x axis
        horizontal,
        // advance on both axes, but need the same character on both a and b
        diagonal,
        // advance on the y axis
        vertical;
    }

    public static class QueueElement implements Comparable<QueueElement> {
        private final Direction direction;
        private final QueueElement previousElement;
        private final int x;
        private final int y;
        private final int distance;

        QueueElement(Direction direction, QueueElement previousElement, int x, int y, int distance) {
            this.direction = direction;
            this.previousElement = previousElement;
            this.x = x;
            this.y = y;
            this.distance = distance;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

        public int getDistance() {
            return distance;
        }

        public Direction getDirection() {
            return direction;
        }

        public QueueElement previousElement() {
            return previousElement;
        }

        /**
         * Equality uses only the coordinates, so the reached set treats every visit of a cell as
         * the same cell, whatever its distance or direction.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            QueueElement that = (QueueElement) o;
            return x == that.x && y == that.y;
        }

        @Override
        public int hashCode() {
            return Objects.hash(x, y);
        }

        /**
         * Orders only by distance, so the queue polls a cheapest pending element.
         */
        @Override
        public int compareTo(QueueElement o) {
            return Integer.compare(distance, o.distance);
        }

        @Override
        public String toString() {
            return "x:" + x + " y: " + y + " distance: " + distance;
        }
    }

    public static class DijkstraStringDiffInfo implements DiffInfo {
        final QueueElement head;

        public DijkstraStringDiffInfo(QueueElement head) {
            this.head = head;
        }

        @Override
        public Type getType() {
            return Type.DijkstraString;
        }

        public QueueElement getHead() {
            return head;
        }
    }

    private static DijkstraStringDiffInfo diffImpl(String a, String b) {
        final int targetX = a.length();
        final int targetY = b.length();
        final HashSet<QueueElement> reached = new HashSet<>();
        final PriorityQueue<QueueElement> queue = new PriorityQueue<>();
        queue.add(new QueueElement(Direction.start, null,
                0, 0, 0));

        while (true) {
            final QueueElement qe = queue.poll();
            // Until the target is reached a horizontal or vertical step always exists, so the
            // queue cannot empty first.
            assert qe != null;
            final int x = qe.getX();
            final int y = qe.getY();
            final int qed = qe.getDistance();

            // Costs are never negative, so the first time the target is polled its distance is
            // minimal; for a="ab", b="b" the path right then diagonal reaches (2, 1) at distance
            // 1.
            if (qe.getX() == targetX && qe.getY() == targetY) {
                return new DijkstraStringDiffInfo(qe);
            }
            // A cell can be queued several times; only its first, cheapest poll expands it.
            if (reached.contains(qe)) {
                continue;
            }
            reached.add(qe);

            // The bound checks come before charAt so indexes stay inside both strings.
            if (x + 1 <= targetX && y + 1 <= targetY && a.charAt(x) == b.charAt(y)) {
                queue.add(new QueueElement(Direction.diagonal, qe,
                        x + 1, y + 1, qed));
            }

            if (x + 1 <= targetX) {
                queue.add(new QueueElement(Direction.horizontal, qe,
                        x + 1, y, qed + 1));
            }
            if (y + 1 <= targetY) {
                queue.add(new QueueElement(Direction.vertical, qe,
                        x, y + 1, qed + 1));
            }
        }
    }

    public static DijkstraStringDiffInfo diff(String a, String b) {
        return diffImpl(a, b);
    }
}
