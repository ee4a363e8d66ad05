package torsalor.cartoon;

import java.util.ArrayList;
import java.util.Collections;

import torsalor.cartoon.component.Cartoon;

/**
 * Kept in draw order by sortByZ. The touch listener walks it from the end.
 */
public class Cartoons extends ArrayList<Cartoon> {

    /**
     * Ascending z, so the topmost cartoon is last. Equal z keep their order.
     */
    public void sortByZ() {
        Collections.sort(this, new Cartoon.CompratorForCartoon());
    }

}
