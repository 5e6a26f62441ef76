/*
 * Maps each test type to a family of drawable resource ids and draws random symbols from it. A
 * round takes one symbol from getRandomSymbol. getSymbolChoices then builds four distinct options
 * from the same family and makes sure that symbol is among them. getFamily picks the English or
 * Russian letter set from the locale's language and throws for NotDefined or any unmatched type.
 */
package andrei.brusentcov.eyechecknew.free.ui.visiontest;

import andrei.brusentcov.eyechecknew.free.R;

import java.util.Locale;
import java.util.Random;

public class Symbols {

    public static final int[] English = new int[] {
            R.drawable.symbol_en_c,
            R.drawable.symbol_en_d,
            R.drawable.symbol_en_e,
            R.drawable.symbol_en_f,
            R.drawable.symbol_en_l,
            R.drawable.symbol_en_o,
            R.drawable.symbol_en_p,
            R.drawable.symbol_en_t,
            R.drawable.symbol_en_z
    };

    public static final int[] Russian = new int[] {
            R.drawable.symbol_ru_b,
            R.drawable.symbol_ru_ii,
            R.drawable.symbol_ru_k,
            R.drawable.symbol_ru_m,
            R.drawable.symbol_ru_n,
            R.drawable.symbol_ru_sh,
    };

    public static final int[] CShaped = new int[] {
            R.drawable.symbol_c_bottom,
            R.drawable.symbol_c_left,
            R.drawable.symbol_c_right,
            R.drawable.symbol_c_up
    };

    public static final int[] ShShaped = new int[] {
            R.drawable.symbol_sh_bottom,
            R.drawable.symbol_sh_left,
            R.drawable.symbol_sh_right,
            R.drawable.symbol_sh_up
    };

    public static final int[] Kids = new int[] {
            R.drawable.symbol_kids_c_bottom,
            R.drawable.symbol_kids_c_left,
            R.drawable.symbol_kids_c_right,
            R.drawable.symbol_kids_c_up,
            R.drawable.symbol_kids_car,
            R.drawable.symbol_kids_duck,
            R.drawable.symbol_kids_elephant,
            R.drawable.symbol_kids_mashroom,
            R.drawable.symbol_kids_plane,
            R.drawable.symbol_kids_pony,
            R.drawable.symbol_kids_star,
            R.drawable.symbol_kids_tree,
    };


    /**
     * The pick is uniform, and nextInt bounded by the array length keeps the index in range.
     */
    public static int getRandomSymbol(Random rnd, Family family) {
        int[] symbols = getSymbols(family);
        int idx = rnd.nextInt(symbols.length);
        return symbols[idx];
    }

    /**
     * The family needs at least four distinct ids, or the retry loop never ends. CShaped and
     * ShShaped have exactly four, so their result is those four in random order.
     */
    public static int[] getSymbolChoices(Random rnd, Family family, int symbol) {

        // picks 4 distinct symbols and makes sure the right one is among them
        int[] result = new int[4];
        boolean containsRightVar = false;
        for (int i = 0; i < 4; i++) {
            int symb = getRandomSymbol(rnd, family);
            boolean exists = false;
            // Checks all four slots, including slots not yet filled, which still hold 0.
            for (int j = 0; j < result.length; j++)
                exists|= (result[j] == symb);
            if (exists) {
                // A duplicate redraws the same slot instead of moving on.
                i--;
                continue;
            }
            result[i] = symb;
            containsRightVar|= symb == symbol;
        }
        // The options are distinct and the target is not among them, so overwriting any one slot
        // with the target keeps all four distinct.
        if (!containsRightVar)
            result[rnd.nextInt(result.length)] = symbol;
        return result;
    }

    public static Family getFamily(TestType testType, Locale locale) {
        if (testType == TestType.Alphabet) {
            // Compares only language codes, so a Russian-language locale from any country gets the
            // Russian letters.
            if (locale.getLanguage().equals(new Locale("ru").getLanguage())) {
                return Family.Russian;
            }
            return Family.English;
        } else if (testType == TestType.SymbolSha) {
            return Family.ShShaped;
        } else if (testType == TestType.SymbolC) {
            return Family.CShaped;
        } else if (testType == TestType.Pics4Kids) {
            return Family.Kids;
        } else if (testType == TestType.NotDefined) {
            throw new RuntimeException("Trying to get symbol family for TestType.NotDefined");
        }
        throw new RuntimeException("Unexpected test type: " + testType.toString());
    }

    /**
     * Every Family value has a case, and the trailing return exists only because Java needs one
     * after a switch without default.
     */
    private static int[] getSymbols(Family family) {
        switch (family) {
            case English:
                return English;
            case Russian:
                return Russian;
            case CShaped:
                return CShaped;
            case ShShaped:
                return ShShaped;
            case Kids:
                return Kids;
        }
        return null;
    }

    public enum Family {
        English,
        Russian,
        CShaped,
        ShShaped,
        Kids
    }
}
