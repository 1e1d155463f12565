package com.solrivia.toolkit;

import java.util.ArrayList;
import java.util.List;

public final class ListExt {

    private ListExt() {
    }

    public interface Mapper<T, R> {
        R map(T object);
    }

    /**
     * Returns a new list with each element mapped, in the same order. A null list gives an empty
     * list.
     */
    public static <T, R> List<R> map(List<T> list, Mapper<T, R> mapper) {
        List<R> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        for (T item : list) {
            result.add(mapper.map(item));
        }
        return result;
    }
}
