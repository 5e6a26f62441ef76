/*
 * Pairs one target symbol with the four choices offered for it. GetRandomForFamily draws the
 * target first, then asks Symbols for choices that include it, so isRightVariant can match a
 * picked choice against the target.
 */
package andrei.brusentcov.eyechecknew.free.ui.visiontest;

import java.util.Random;

public class TestFigure {
    public final int Symbol;
    public final int[] Variants;

    TestFigure(int symbol, int[] variants) {
        Symbol = symbol;
        Variants = variants;
    }

    public static TestFigure GetRandomForFamily(Random rnd, Symbols.Family family) {
        int symbol = Symbols.getRandomSymbol(rnd, family);
        int[] variants = Symbols.getSymbolChoices(rnd, family, symbol);
        return new TestFigure(symbol, variants);
    }

    boolean isRightVariant(int variant) {
        return variant == Symbol;
    }
}
