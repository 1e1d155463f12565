package com.solrivia.ads;

import java.util.Objects;

/**
 * A network named in the credentials, equal to another with the same id and name.
 */
public class AdNetwork {

    private final int id;
    private final String name;

    public AdNetwork(int id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AdNetwork that = (AdNetwork) o;
        return id == that.id && Objects.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name);
    }
}
