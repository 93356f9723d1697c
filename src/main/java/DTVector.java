/*
 * A Vector whose index-based remove and read swallow any exception, so a bad index removes
 * nothing.
 */
import java.util.Vector;

public class DTVector extends Vector {
    public void removeElementAt(int index) {
        try {
            super.removeElementAt(index);
        } catch (Exception e) {
        }
    }

    public Object elementAt(int index) {
        Object obj = null;
        try {
            obj = super.elementAt(index);
        } catch (Exception e) {
        }
        // Null means either an out-of-range index or a stored null element.
        return obj;
    }
}
