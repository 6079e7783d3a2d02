package fusa.calendarortodox.utils;

/**
 * @Description Needed to provide a filter method in Collection type
 */
public interface Predicate<T> {
    /**
     * Return true to keep the element in CollectionUtils.filter.
     */
    boolean apply(T item);
}
