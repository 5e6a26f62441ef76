/*
 * Test kinds a user can pick. NotDefined marks that no choice has been made yet, and
 * Symbols.getFamily rejects it.
 */
package andrei.brusentcov.eyechecknew.free.ui.visiontest;

public enum TestType {
    Alphabet,
    SymbolC,
    Pics4Kids,
    SymbolSha,
    NotDefined
}
