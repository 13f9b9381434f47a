/*
 * Holds one node of a drawing tree: a list of frames, each a resource id and a duration, plus
 * named children. On every frame the engine first calls update on each top node, which advances
 * the shown frame by elapsed time, eases the drawn alpha and recurses. It then calls draw, which
 * paints the current frame at the summed parent offset with the multiplied alpha and recurses into
 * the children in insertion order.
 */
package jp.co.fieldsystem.livewallpaper_lib;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * One layer of the stage: a frame list drawn at (nowX, nowY) relative to its parent, and named
 * children drawn after it in the order they were set.
 */
public class MyContent {

	/** ms a frame lasts when addImage is given none. */
	private static final int DEFAULT_MS = 100;

	public int nowX = 0;
	public int nowY = 0;
	/** 0..255, multiplied down the tree. */
	public int nowAlpha = 255;
	/** Rotation about the image centre. */
	public int nowDegrees = 0;
	/** Index of the frame shown. */
	public int nowImage = 0;
	/** True while restartImage's sequence plays. */
	public boolean imageStartFlag = false;

	private int width = 0;
	private int height = 0;
	/** The alpha drawn, easing towards nowAlpha when the engine eases. */
	int shownAlpha = 0;

	/**
	 * Each entry is {resource id, ms}. nowImage indexes this list.
	 */
	private final ArrayList<int[]> images = new ArrayList<int[]>();
	private final LinkedHashMap<String, MyContent> children = new LinkedHashMap<String, MyContent>();
	private boolean loop = false;
	/** Time the shown frame began, or -1 until the next frame after restartImage. */
	private long frameStart = -1;

	public void set(String name) {
		// Setting a name that already exists replaces that child with a fresh empty node.
		// LinkedHashMap keeps the key's first position, so the replacement is drawn in the same
		// slot.
		children.put(name, new MyContent());
	}

	public MyContent get(String name) {
		return children.get(name);
	}

	public void addImage(int resId) {
		addImage(resId, DEFAULT_MS);
	}

	public void addImage(int resId, int ms) {
		images.add(new int[] { resId, ms });
	}

	public void removeAllImage() {
		images.clear();
		nowImage = 0;
		imageStartFlag = false;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	/** Plays from nowImage, each frame for its ms; without loop it stops on the last frame. */
	public void restartImage(boolean loop) {
		this.loop = loop;
		// With frameStart at -1, the next update takes its own time as the start of the current
		// frame, so that frame gets its full duration however long ago this call was made.
		frameStart = -1;
		imageStartFlag = true;
	}

	boolean contains(int x, int y) {
		// This uses the node's own nowX and nowY, not the summed parent offset. With the width and
		// height left at 0, it is always false.
		return x >= nowX && x < nowX + width && y >= nowY && y < nowY + height;
	}

	/** Advances the animation to nowTime and eases the shown alpha, then does the same for the children. */
	void update(long nowTime, boolean easing) {
		if (imageStartFlag) {
			if (frameStart < 0) {
				frameStart = nowTime;
			}
			// The loop can step past several frames in one update when frames were late.
			// frameStart moves forward by exact durations, so timing does not drift. Example with
			// 100, 150, 150 ms at 260 ms elapsed: the start moves to 100 (frame 1), then to 250
			// (frame 2), and stops because only 10 ms remain.
			while (imageStartFlag && nowImage < images.size() && nowTime - frameStart >= images.get(nowImage)[1]) {
				frameStart += images.get(nowImage)[1];
				if (nowImage < images.size() - 1) {
					nowImage++;
				} else if (loop) {
					nowImage = 0;
				} else {
					// Without loop, nowImage stays on the last index, so that frame keeps being
					// drawn.
					imageStartFlag = false;
				}
			}
		}
		int diff = nowAlpha - shownAlpha;
		// When easing, each update closes a third of the gap until the gap is 8 or less, then
		// snaps. From 0 to 255 the steps are 85, 141, 179, 204, 221, 232, 239, 244, 247, then 255.
		// Without easing it jumps at once.
		shownAlpha += easing && Math.abs(diff) > 8 ? diff / 3 : diff;
		for (MyContent child : children.values()) {
			child.update(nowTime, easing);
		}
	}

	void draw(Canvas canvas, Paint paint, MyWallpaperService.MyEngine engine, int parentX, int parentY, int parentAlpha) {
		int x = parentX + nowX;
		int y = parentY + nowY;
		// Example: a parent at 128 and this node shown at 255 give 128. A child of this node at
		// 128 then gets 128*128/255 = 64.
		int alpha = parentAlpha * shownAlpha / 255;
		// At zero alpha the node's own bitmap is skipped. The children are still visited but
		// receive alpha 0, so they draw nothing either.
		if (alpha > 0 && nowImage < images.size()) {
			Bitmap bitmap = engine.bitmap(images.get(nowImage)[0]);
			paint.setAlpha(alpha);
			canvas.save();
			// The pivot is the bitmap's centre at its drawn position. save and restore keep the
			// rotation from reaching siblings and children.
			canvas.rotate(nowDegrees, x + bitmap.getWidth() / 2f, y + bitmap.getHeight() / 2f);
			canvas.drawBitmap(bitmap, x, y, paint);
			canvas.restore();
		}
		for (MyContent child : children.values()) {
			child.draw(canvas, paint, engine, x, y, alpha);
		}
	}
}
