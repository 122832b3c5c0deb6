package app.ui;

import com.rallaren.puzzle.components.GameLayout;

import app.image.ImagePiece;

import java.util.Comparator;

public class RandomTileOrderComparator implements Comparator {
    public final GameLayout layout;

    public RandomTileOrderComparator(GameLayout layout) {
        this.layout = layout;
    }

    @Override
    public int compare(Object o1, Object o2) {
        ImagePiece imagePiece1 = (ImagePiece) o1;
        ImagePiece imagePiece2 = (ImagePiece) o2;

        double r = Math.random();
        return (r > 0.5) ? 1 : -1;
    }
}
