/*
 * Runs the MeyerString diff on two fixed, different strings and prints the distance followed by
 * each insert or delete instruction.
 */
package beltator;

public class Main {

    public static void main(String[] args) {
        final MeyerString.MeyerStringDiffInfo meyerStringDiffInfo = MeyerString.diff(
                "Tyrell Corp",
                "Los Pollos Hermanos");
        final String result = meyerStringDiffInfo.toString();
        System.out.println("The result");
        System.out.println(result);
    }
}
