/*
 * Base for live wallpapers whose engine keeps an ordered map of MyContent layers on a fixed-size
 * stage. The host's callbacks set the surface, offsets and visibility. drawFrame runs roopAction
 * and trialFunc, updates every layer, then clears to black and draws the layers through a
 * translate and scale that make the stage cover the surface. It reposts itself on the main looper
 * every FRAME_MS while visible. Touches are mapped back from surface pixels to stage pixels before
 * touchAction, and changes in the preferences file that prefName names reach prefChangeAction.
 */
package jp.co.fieldsystem.livewallpaper_lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Joins a wallpaper to WallpaperService: MyEngine draws named MyContent layers on a stage that is
 * scaled to cover the surface, frame by frame while visible, and calls the hooks a subclass
 * overrides.
 */
public abstract class MyWallpaperService extends WallpaperService {

	/** ms between frames. */
	private static final int FRAME_MS = 50;

	public abstract class MyEngine extends WallpaperService.Engine
			implements SharedPreferences.OnSharedPreferenceChangeListener {

		public MyCommon myCommon = new MyCommon();

		private final Context context;
		private final Resources resources;
		/**
		 * Frames are posted to and removed from the main looper through this handler.
		 */
		private final Handler handler = new Handler(Looper.getMainLooper());
		private final LinkedHashMap<String, MyContent> layers = new LinkedHashMap<String, MyContent>();
		/**
		 * Decoded bitmaps keyed by resource id. bitmap() fills the cache lazily, and it is emptied
		 * whenever the engine becomes invisible.
		 */
		private final HashMap<Integer, Bitmap> bitmaps = new HashMap<Integer, Bitmap>();
		private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

		private SurfaceHolder holder;
		private boolean visible = false;
		private boolean trial = false;
		private boolean easing = false;
		private long lastTime = 0;

		private int surfaceWidth = 1;
		private int surfaceHeight = 1;
		private int stageWidth = 0;
		private int stageHeight = 0;
		/**
		 * The fraction of vertical overflow cut off above the surface: 0 shows the top of the
		 * stage, 1 the bottom, 0.5 centres it.
		 */
		private float anchorY = 0.5f;
		/**
		 * Horizontal position used only until the host first reports offsets.
		 */
		private float previewX = 0.5f;
		private boolean offsetReported = false;
		private float xOffset = 0;
		private float yOffset = 0;

		private final Runnable frame = new Runnable() {
			public void run() {
				drawFrame();
			}
		};

		public MyEngine(Context context) {
			this.context = context;
			this.resources = context.getResources();
		}

		// ---- hooks ----
		public void startAction() {
		}

		public void reStartAction(int width, int height) {
		}

		/**
		 * oneTime is the ms since the previous frame, and 0 on the first frame after becoming
		 * visible.
		 */
		public void roopAction(long nowTime, long oneTime, float xOffset, float yOffset) {
		}

		/** touchType: 0 down, 1 move, 2 up; x and y on the stage. */
		public void touchAction(int touchType, int x, int y) {
		}

		public abstract String prefName();

		public void prefChangeAction(String key) {
		}

		public void trialFunc() {
		}

		// ---- settings of the engine ----
		public void setTrial() {
			trial = true;
		}

		public void setAllEasing() {
			easing = true;
		}

		public void setViewSize(int stageWidth, int stageHeight, float anchorY) {
			this.stageWidth = stageWidth;
			this.stageHeight = stageHeight;
			this.anchorY = anchorY;
		}

		public void setPreviewX(float x) {
			previewX = x;
		}

		// ---- layers ----
		public void set(String name) {
			layers.put(name, new MyContent());
		}

		public MyContent get(String name) {
			return layers.get(name);
		}

		public void unsetAll() {
			layers.clear();
		}

		public boolean isTouch(String name, int x, int y) {
			// The test uses the layer's own position and size in stage pixels, so x and y must
			// already be stage coordinates, as touchAction receives them. The name must be set, or
			// get returns null.
			return layers.get(name).contains(x, y);
		}

		// ---- preferences ----
		private SharedPreferences pref() {
			return context.getSharedPreferences(prefName(), Context.MODE_PRIVATE);
		}

		public int readIntData(String key) {
			return pref().getInt(key, 0);
		}

		public boolean readBooleanData(String key) {
			return pref().getBoolean(key, false);
		}

		public void saveBooleanData(String key, boolean value) {
			pref().edit().putBoolean(key, value).commit();
		}

		public void allDeletePrefData() {
			pref().edit().clear().commit();
		}

		public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
			prefChangeAction(key);
		}

		// ---- host callbacks ----
		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			setTouchEventsEnabled(true);
			// Preference changes in the file named by prefName() are delivered to
			// onSharedPreferenceChanged and then to prefChangeAction. onDestroy unregisters the
			// listener.
			pref().registerOnSharedPreferenceChangeListener(this);
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			pref().unregisterOnSharedPreferenceChangeListener(this);
			// Going invisible here stops the frame loop and recycles the cached bitmaps.
			onVisibilityChanged(false);
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
			this.holder = holder;
			startAction();
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			this.holder = holder;
			surfaceWidth = width;
			surfaceHeight = height;
			reStartAction(width, height);
			// Draws at once so the new size shows without waiting for the next posted frame.
			drawFrame();
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			onVisibilityChanged(false);
			// holder becomes null only after frames have stopped. drawFrame then returns early
			// until a surface comes back.
			this.holder = null;
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			this.visible = visible;
			if (visible) {
				// With lastTime at 0, the first frame after becoming visible reports oneTime 0
				// rather than the whole time hidden.
				lastTime = 0;
				drawFrame();
			} else {
				for (Bitmap bitmap : bitmaps.values()) {
					// Recycled bitmaps are removed from the map, so bitmap() decodes them again
					// the next time they are drawn.
					bitmap.recycle();
				}
				bitmaps.clear();
				handler.removeCallbacks(frame);
			}
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep,
				int xPixelOffset, int yPixelOffset) {
			// After the first report, xOffset replaces previewX for good.
			offsetReported = true;
			this.xOffset = xOffset;
			this.yOffset = yOffset;
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			int touchType;
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				touchType = 0;
				break;
			case MotionEvent.ACTION_MOVE:
				touchType = 1;
				break;
			case MotionEvent.ACTION_UP:
				touchType = 2;
				break;
			default:
				// Other actions, such as cancel or extra pointers, reach no hook.
				return;
			}
			float scale = scale();
			// This inverts the draw transform: stage = (surface - left or top) / scale.
			touchAction(touchType, (int) ((event.getX() - left()) / scale), (int) ((event.getY() - top()) / scale));
		}

		// ---- stage ----
		private float scale() {
			if (stageWidth <= 0 || stageHeight <= 0) {
				return 1;
			}
			// The larger ratio makes the stage cover the surface. Example: a 1024x1024 stage on
			// 720x1280 gives max(0.703, 1.25) = 1.25, so the stage is 1280x1280 and 560 pixels
			// overflow horizontally.
			return Math.max((float) surfaceWidth / stageWidth, (float) surfaceHeight / stageHeight);
		}

		private float currentX() {
			return offsetReported ? xOffset : previewX;
		}

		private float left() {
			// Shifts left by the horizontal overflow times the current x fraction. With 560 pixels
			// of overflow, x 0 gives 0, 0.5 gives -280 and 1 gives -560. A touch at 440 with x 1
			// maps to (440+560)/1.25 = 800.
			return -(stageWidth * scale() - surfaceWidth) * currentX();
		}

		private float top() {
			// The same rule vertically, with anchorY. A 1280-pixel stage on a 1280-pixel surface
			// gives 0.
			return -(stageHeight * scale() - surfaceHeight) * anchorY;
		}

		Bitmap bitmap(int resId) {
			Bitmap bitmap = bitmaps.get(resId);
			if (bitmap == null) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				// stage coordinates are image pixels, whatever the screen density
				options.inScaled = false;
				bitmap = BitmapFactory.decodeResource(resources, resId, options);
				bitmaps.put(resId, bitmap);
			}
			return bitmap;
		}

		private void drawFrame() {
			// Removing the pending frame first means a direct call, from onSurfaceChanged or
			// becoming visible, never leaves two frame loops running.
			handler.removeCallbacks(frame);
			if (holder == null) {
				return;
			}
			long now = SystemClock.uptimeMillis();
			// roopAction runs before the layers update, so whatever it sets takes effect in this
			// frame.
			roopAction(now, lastTime == 0 ? 0 : now - lastTime, currentX(), yOffset);
			lastTime = now;
			if (trial) {
				// trialFunc runs after roopAction, so it can override what roopAction set.
				trialFunc();
			}
			for (MyContent layer : layers.values()) {
				layer.update(now, easing);
			}
			Canvas canvas = holder.lockCanvas();
			if (canvas != null) {
				try {
					// Opaque black under everything. Any part of the surface the layers leave
					// uncovered stays black.
					canvas.drawColor(0xff000000);
					// Translating before scaling keeps left and top in surface pixels, while layer
					// positions stay in stage pixels.
					canvas.translate(left(), top());
					float scale = scale();
					canvas.scale(scale, scale);
					for (MyContent layer : layers.values()) {
						layer.draw(canvas, paint, this, 0, 0, 255);
					}
				} finally {
					// In the finally block, the canvas is posted back even if a draw throws.
					holder.unlockCanvasAndPost(canvas);
				}
			}
			// The loop continues only while visible. Becoming invisible lets it lapse and removes
			// any frame already posted.
			if (visible) {
				handler.postDelayed(frame, FRAME_MS);
			}
		}
	}
}
