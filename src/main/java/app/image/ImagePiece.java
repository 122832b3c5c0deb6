/*
 * Pairs a bitmap with an integer index; toString renders both on one line.
 */
package app.image;

import android.graphics.Bitmap;

public class ImagePiece {
	public Bitmap bitmap;
	public int index;
	@Override
	public String toString() {
		return new StringBuilder().append("ImagePiece{")
								  .append("index=").append(index)
								  .append(", bitmap=").append(bitmap)
								  .append('}').toString();
	}
}
