/*
 * Tests DijkstraString.diff by checking the head's end coordinates and distance, then following
 * previousElement links back to the start. Each step must move one cell in the grid of a against
 * b, and diagonal steps must join equal characters, so the counted edits confirm the distance.
 */
package beltator;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class DijkstraStringTest {

    /**
     * Walks from the head back to the start, checking each step against a and b,
     * and returns the number of inserts and deletes on the way.
     */
    static int walkBack(String a, String b, DijkstraString.QueueElement head) {
        int edits = 0;
        DijkstraString.QueueElement qe = head;
        while (qe.getDirection() != DijkstraString.Direction.start) {
            final DijkstraString.QueueElement previous = qe.previousElement();
            final DijkstraString.Direction direction = qe.getDirection();
            // Vertical steps keep x, so x advances only through a, and y likewise only through b.
            assertEquals(direction == DijkstraString.Direction.vertical ? 0 : 1, qe.getX() - previous.getX());
            assertEquals(direction == DijkstraString.Direction.horizontal ? 0 : 1, qe.getY() - previous.getY());
            if (direction == DijkstraString.Direction.diagonal) {
                // Coordinates are 0-based, so a diagonal into (x, y) matches a[x-1] with b[y-1],
                // read at the previous element.
                assertEquals(a.charAt(previous.getX()), b.charAt(previous.getY()));
            } else {
                edits++;
            }
            qe = previous;
        }
        // The start element must sit at the origin.
        assertEquals(0, qe.getX());
        assertEquals(0, qe.getY());
        return edits;
    }

    @Test
    void diffFindsTheShortestPath() {
        final DijkstraString.QueueElement head = DijkstraString.diff("ABCABBA", "CBABAC").getHead();
        assertEquals(7, head.getX());
        assertEquals(6, head.getY());
        // Seven plus six characters, less twice the four they share in order, gives five edits.
        assertEquals(5, head.getDistance());
        assertEquals(5, walkBack("ABCABBA", "CBABAC", head));
    }

    @Test
    void diffWithAnEmptyOrEqualString() {
        assertEquals(3, walkBack("abc", "", DijkstraString.diff("abc", "").getHead()));
        assertEquals(2, walkBack("", "ab", DijkstraString.diff("", "ab").getHead()));
        final DijkstraString.QueueElement head = DijkstraString.diff("same", "same").getHead();
        assertEquals(0, head.getDistance());
        assertEquals(0, walkBack("same", "same", head));
    }
}
