/*
 * Returns a new ArrayList of the elements for which the predicate holds, in iteration order; the
 * input collection is not changed.
 */
package fusa.calendarortodox.utils;

import java.util.ArrayList;
import java.util.Collection;

/**
 * @Description Collection helper
 */
public class CollectionUtils {
    public static <T> Collection<T> filter(Collection<T> col, Predicate<T> predicate) {
        Collection<T> result = new ArrayList<T>();
        for (T element: col) {
            if (predicate.apply(element)) {
                result.add(element);
            }
        }
        return result;
    }
}
