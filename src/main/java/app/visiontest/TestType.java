/*
 * Test variants; OptionClickListener maps each one except NotDefined to a symbol family.
 */
package app.visiontest;

public enum TestType { Alphabet, SymbolC, Pics4Kids, SymbolSha, NotDefined }
