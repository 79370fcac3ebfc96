/*
 * Tags naming which diff implementation produced a DiffInfo result.
 */
package beltator;

enum Type {
    DijkstraString,
    MeyerString
}
