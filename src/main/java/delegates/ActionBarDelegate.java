package delegates;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/** Combines the people lists of a notification. */
public final class ActionBarDelegate {
    /** The entries as strings, or null for a null list. */
    public static List<String> copyOf(List<?> items) {
        if (items == null)
            return null;
        List<String> result = new ArrayList<>(items.size());
        for (Object item : items)
            result.add(String.valueOf(item));
        return result;
    }

    /** Both lists without repeats, first list first; either may be null or empty. */
    public static List<String> mergeLists(List<String> first, List<String> second) {
        if (first == null || first.isEmpty())
            return second;
        if (second == null || second.isEmpty())
            return first;
        LinkedHashSet<String> merged = new LinkedHashSet<>(first);
        merged.addAll(second);
        return new ArrayList<>(merged);
    }
}
