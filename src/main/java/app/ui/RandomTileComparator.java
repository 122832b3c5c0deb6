/*
 * Randomly orders ImagePiece objects by giving each piece one random key the first time it is
 * compared and comparing those keys. The keys never change, so every sort sees a consistent order,
 * and reusing the same instance for a second sort gives the same order again.
 */
package app.ui;

import com.rallaren.puzzle.components.GameLayout;

import app.image.ImagePiece;

import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.Map;

public class RandomTileComparator implements Comparator {
    public final GameLayout layout;
    // Each piece draws one random key when first compared, so the order stays the same all sort long
    public final Map<Object, Double> keys = new IdentityHashMap<>();

    public RandomTileComparator(GameLayout layout) {
        this.layout = layout;
    }

    @Override
    public int compare(Object o1, Object o2) {
        ImagePiece imagePiece1 = (ImagePiece) o1;
        ImagePiece imagePiece2 = (ImagePiece) o2;

        // Keys are looked up by object identity, so two equal but distinct pieces still get
        // separate keys.
        double r1 = keys.computeIfAbsent(imagePiece1, piece -> Math.random());
        double r2 = keys.computeIfAbsent(imagePiece2, piece -> Math.random());
        return Double.compare(r1, r2);
    }
}
