// Stand-in for Minecraft's NonNullList (host): a fixed-size list filled with a default, refusing nulls.
package net.minecraft.core;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class NonNullList<E> extends AbstractList<E> {
    private final List<E> list;

    private NonNullList(List<E> list) {
        this.list = list;
    }

    @SuppressWarnings("unchecked")
    public static <E> NonNullList<E> m_122780_(int size, E defaultValue) {
        Object[] values = new Object[size];
        Arrays.fill(values, Objects.requireNonNull(defaultValue));
        return new NonNullList<>(Arrays.asList((E[]) values));
    }

    @Override
    public E get(int i) {
        return list.get(i);
    }

    @Override
    public E set(int i, E value) {
        return list.set(i, Objects.requireNonNull(value));
    }

    @Override
    public int size() {
        return list.size();
    }
}
