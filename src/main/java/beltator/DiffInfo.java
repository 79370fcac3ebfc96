/*
 * Common interface for diff results, each reporting its Type tag.
 */
package beltator;

public interface DiffInfo {
    Type getType();
}
