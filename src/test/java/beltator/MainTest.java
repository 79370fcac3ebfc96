/*
 * Runs Main.main with standard output captured, then parses what it prints back into edit
 * instructions and checks that applying them turns one name into the other.
 */
package beltator;

import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

class MainTest {

    @Test
    void printsTheDiffOfTheTwoNames() {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final PrintStream systemOut = System.out;
        System.setOut(new PrintStream(out, true));
        try {
            Main.main(new String[0]);
        } finally {
            // Restoring in finally keeps later tests printing to the real console even if main
            // throws.
            System.setOut(systemOut);
        }
        // \R splits on any line break, so the test holds whatever separator println uses on the
        // platform.
        final String[] lines = out.toString().split("\\R");
        assertEquals("The result", lines[0]);
        assertEquals("distance:22", lines[1]);

        // each line reads "type: INSERT x: 0 y: 1"
        final List<MeyerString.EditInstruction> instructions = new ArrayList<>();
        for (int i = 2; i < lines.length; i++) {
            final String[] words = lines[i].split(" ");
            instructions.add(new MeyerString.EditInstruction(MeyerString.EditType.valueOf(words[1]),
                    Integer.parseInt(words[3]), Integer.parseInt(words[5])));
        }
        assertEquals(22, instructions.size());
        assertEquals("Los Pollos Hermanos", MeyerStringTest.apply("Tyrell Corp", "Los Pollos Hermanos", instructions));
    }
}
