/*
 * Yields every element of the given vector first, then whatever remains in the second enumeration,
 * switching sources once when the vector runs dry.
 */
import java.util.Enumeration;
import java.util.Vector;

public class ConcatEnumeration implements Enumeration {

    public Enumeration current;
    public boolean first;
    public final Enumeration rest;

    public ConcatEnumeration(MoveSorter sorter, Vector filtered, Enumeration rest) {
        this.rest = rest;
        this.current = filtered.elements();
        this.first = true;
    }

    public final boolean hasMoreElements() {
        if (current.hasMoreElements()) return true;
        // The flag allows the switch only once, so an exhausted rest ends the iteration instead of
        // recursing again.
        if (first) {
            first = false;
            current = rest;
            return hasMoreElements();
        }
        return false;
    }

    public final Object nextElement() {
        return current.nextElement();
    }
}
