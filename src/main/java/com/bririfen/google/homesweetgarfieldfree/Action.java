/*
 * Runs an animated live wallpaper scene on a fixed 1024x1024 stage. startAction builds a tree of
 * named sprites, and roopAction runs once per frame to redraw the calendar digits, the clock
 * hands, the blinking TV and an idle character animation. touchAction starts sprite animations and
 * pages through a message box. Theme indices come from preferences in reStartAction and
 * prefChangeAction, and mSetting_flag tells the next frame to apply them through mfSettings.
 */
package com.bririfen.google.homesweetgarfieldfree;

import android.content.Context;
import android.service.wallpaper.WallpaperService;
import android.util.Log;

import java.util.Calendar;
import java.util.Random;

import jp.co.fieldsystem.livewallpaper_lib.MyContent;
import jp.co.fieldsystem.livewallpaper_lib.MyWallpaperService;

/**
 * The wallpaper service hands each new wallpaper session its own ActionEngine, and all scene state
 * lives in that engine.
 */
public class Action extends MyWallpaperService {

	/**
	 * prefName returns this name, so the engine's readIntData and readBooleanData calls use this
	 * preference store.
	 */
	public static String SHARED_PREFS_NAME = "com.garfield.garfield";
	/**
	 * Replaced with a fresh Calendar on every frame, so it only ever holds the time of the latest
	 * frame.
	 */
	private Calendar	cal;

	/**
	 * Set by prefChangeAction to say whether a visible, non-preview wallpaper should be hidden and
	 * reshown; reStartAction clears it.
	 */
	private boolean prefchangable = false;

	@Override
	public WallpaperService.Engine onCreateEngine() {
		return new ActionEngine(getApplicationContext());
	}

	/**
	 * Scene engine: the sprite tree is built once in startAction and then updated by the frame,
	 * touch and preference callbacks below.
	 */
	class ActionEngine extends MyEngine {

		private Random rnd = new Random();

		/**
		 * Starts true so the first roopAction applies the themes through mfSettings; it is cleared
		 * again there.
		 */
		private boolean mSetting_flag = true;
		/**
		 * Theme indices read from the preference keys "BgTheme", "ClockTheme" and "headTheme"; 0
		 * selects the default look.
		 */
		private int     mBg_theme      = 0;
		private int     mClock_theme   = 0;
		private int     mHead_theme    = 0;

		/**
		 * Always set to 1024 in reStartAction, whatever surface size is passed in.
		 */
		private int	  stageHeight;
		private int	  stageWidth;

		public ActionEngine(Context context) {
			super(context);
		}

		//背景
		MyContent myBg;
		MyContent myClock;
		MyContent myHead;

		/**
		 * Builds every sprite: each is registered with set(name) and then reached through
		 * get(name), and children are nested the same way under a parent.
		 */
		@Override
		public void startAction() {
			//ロード用の一時画像が不要なときのコード
			setAllEasing();
			
			//表示を消す(コメントアウトすれば消えなくなる)
			unsetAll();

			//TRIALVER
			setTrial();

			// When the "reset" flag reads false, every stored preference is deleted and the flag
			// is saved as true, so later starts skip the wipe.
			if(readBooleanData("reset") == false ){
				allDeletePrefData();
				saveBooleanData("reset",true);
			}

			set("bg");
			// The background drawable is looked up by name: theme 0 gives "bg1", theme 1 gives
			// "bg2".
			myBg = get("bg");
			myBg.removeAllImage();
			String bgn = "bg" + (mBg_theme + 1);
			
			myBg.addImage(myCommon.getClassMember(R.drawable.class, bgn));
			set("cal0");
			get("cal0").nowX = 405;
			get("cal0").nowY = 220;
			get("cal0").addImage( R.drawable.clock_0 );
			get("cal0").set("we");
			get("cal0").get("we").nowX = 35;
			get("cal0").get("we").nowY = 82;
			// Makes four year-digit slots y0..y3 and four month/day slots d0..d3, all placed by x
			// from cal0_y and cal0_d, so both arrays need at least four entries.
			for( int i = 0; i <= 3; i ++ ){
				get("cal0").set("y"+i);
				get("cal0").get("y"+i).nowX = cal0_y[i];
				get("cal0").get("y"+i).nowY = 29;
				
				get("cal0").set("d"+i);
				get("cal0").get("d"+i).nowX = cal0_d[i];
				get("cal0").get("d"+i).nowY = 51;
			}
			get("cal0").set("t0");
			get("cal0").get("t0").nowX = 173;
			get("cal0").get("t0").nowY = 9;
			get("cal0").set("t1");
			get("cal0").get("t1").nowX = 173;
			get("cal0").get("t1").nowY = 9;
			
			get("cal0").get("t0").addImage(R.drawable.t0_0);
			get("cal0").get("t1").addImage(R.drawable.t0_1);
			get("cal0").nowAlpha = 0;
			get("cal0").nowAlpha = 255;

			set("ga_0");
			get("ga_0").setWidth(107);
			get("ga_0").setHeight(154);
			get("ga_0").nowX = 775;
			get("ga_0").nowY = 125;
			get("ga_0").set("ga");
			get("ga_0").get("ga").nowX = -53;
			get("ga_0").get("ga").nowY = -41;
			get("ga_0").get("ga").addImage(R.drawable.ga0_5);
			set("ga_1");
			get("ga_1").setWidth(97);
			get("ga_1").setHeight(130);
			get("ga_1").nowX = 888;
			get("ga_1").nowY = 175;
			get("ga_1").set("ga");
			get("ga_1").get("ga").nowX = -38;
			get("ga_1").get("ga").nowY = -52;
			get("ga_1").get("ga").addImage(R.drawable.ga1_5);
			
			set("do_0");
			get("do_0").nowX = 25;
			get("do_0").nowY = 194;
			get("do_0").setWidth(369);
			get("do_0").setHeight(507);
			get("do_0").addImage(R.drawable.do_0_0);
			
			set("tv_base");
			get("tv_base").nowX = 49;
			get("tv_base").nowY = 575;
			get("tv_base").addImage(R.drawable.tv_base);
			
			set("tv");
			get("tv").nowX = 141;
			get("tv").nowY = 705;
			get("tv").setWidth(78);
			get("tv").setHeight(112);
			// Runs only for i = 0. Channel i takes its two frames from tv[2i] and tv[2i+1], so tv
			// holds one pair per channel.
			for( int i = 0; i <= 0; i ++ ){
				get("tv").set("tv"+i);
				get("tv").get("tv"+i).set("tv0");
				get("tv").get("tv"+i).set("tv1");
				get("tv").get("tv"+i).get("tv0").addImage(tv[i+i]);
				get("tv").get("tv"+i).get("tv1").addImage(tv[i+i+1]);
			}
			set("ta_0");
			get("ta_0").nowX = 790;
			get("ta_0").nowY = 304;
			get("ta_0").setWidth(236);
			get("ta_0").setHeight(389);
			get("ta_0").addImage(R.drawable.ta_0_0);
			
			set("g_0");
			get("g_0").nowX = 400;
			get("g_0").nowY = 376;
			get("g_0").setWidth(300);
			get("g_0").setHeight(300);
			get("g_0").set("g_0");
			get("g_0").set("g_1");
			get("g_0").get("g_1").nowAlpha =0;
			
			set("gk");
			get("gk").nowX = 400;
			get("gk").nowY = 376;
			get("gk").addImage(R.drawable.g_k);
			get("gk").nowAlpha = 0;
			
			//birth
			get("g_0").get("g_0").addImage(R.drawable.g_0_0_0,100);
			get("g_0").get("g_0").addImage(R.drawable.g_0_0_1,100);
			get("g_0").get("g_0").addImage(R.drawable.g_0_0_2,100);
			get("g_0").get("g_0").addImage(R.drawable.g_0_0_3,100);
			get("g_0").get("g_0").addImage(R.drawable.g_0_0_0,100);
			get("g_0").get("g_0").nowImage=0;
			
			//big
			get("g_0").get("g_1").addImage(R.drawable.g_0_1_0,100);
			get("g_0").get("g_1").addImage(R.drawable.g_0_1_1,100);
			get("g_0").get("g_1").addImage(R.drawable.g_0_1_2,100);
			get("g_0").get("g_1").addImage(R.drawable.g_0_1_3,100);
			get("g_0").get("g_1").addImage(R.drawable.g_0_1_4,100);
			get("g_0").get("g_1").addImage(R.drawable.g_0_1_5,100);
			get("g_0").get("g_1").addImage(R.drawable.g_0_1_6,100);
			get("g_0").get("g_1").addImage(R.drawable.g_0_1_7,100);
			get("g_0").get("g_1").nowImage=0;
			
			set("book_t");
			get("book_t").setWidth(180);
			get("book_t").setHeight(168);
			get("book_t").nowX = 792;
			get("book_t").nowY = 750;
			
			set("m_w");
			get("m_w").nowX = 480;
			get("m_w").nowY = 380;
			get("m_w").addImage(R.drawable.waku);
			get("m_w").nowAlpha=0;
			
			set("m");
			get("m").setWidth(436);
			get("m").setHeight(376);
			get("m").nowX = 500;
			get("m").nowY = 400;
		}

		/**
		 * The stage is always 1024x1024, whatever width and height are passed. Themes are re-read
		 * here and mSetting_flag is set, so the next frame applies them.
		 */
		@Override
		public void reStartAction(int width, int height) {
			// The preview offset and the view size use the same 0.5f, so the fixed stage is
			// positioned the same way in both.
			setPreviewX(0.5f);

			prefchangable = false;

			mSetting_flag = true;
			stageWidth = 1024;
			stageHeight = 1024;

			setViewSize(stageWidth, stageHeight, 0.5f);

			mBg_theme = readIntData("BgTheme");

			mHead_theme = readIntData("headTheme");
			mClock_theme = readIntData("ClockTheme");

		}

		/**
		 * tv_f counts frames from 0 to 19 for the blink. tv_t picks the visible channel and stays
		 * 0 here.
		 */
		int tv_f = 0;
		int tv_t = 0;
		
		/**
		 * Frame pairs per channel: index 2i is the base frame, and 2i+1 is the overlay that
		 * blinks.
		 */
		int[] tv = new int[]{
				R.drawable.tv0_0,
				R.drawable.tv0_1
		};
		/**
		 * Indexed by Calendar.DAY_OF_WEEK minus 1, so index 0 is Sunday and index 6 is Saturday.
		 */
		int[] we0 = new int[]{
				R.drawable.we0_0,
				R.drawable.we0_1,
				R.drawable.we0_2,
				R.drawable.we0_3,
				R.drawable.we0_4,
				R.drawable.we0_5,
				R.drawable.we0_6
		};
		/**
		 * Digit images 0 to 9 for the year, indexed directly by the digit value.
		 */
		int[] y0 = new int[]{
				R.drawable.y0_0,
				R.drawable.y0_1,
				R.drawable.y0_2,
				R.drawable.y0_3,
				R.drawable.y0_4,
				R.drawable.y0_5,
				R.drawable.y0_6,
				R.drawable.y0_7,
				R.drawable.y0_8,
				R.drawable.y0_9,
		};
		/**
		 * Digit images 0 to 9, shared by the month and day slots.
		 */
		int[] d0 = new int[]{
				R.drawable.d0_0,
				R.drawable.d0_1,
				R.drawable.d0_2,
				R.drawable.d0_3,
				R.drawable.d0_4,
				R.drawable.d0_5,
				R.drawable.d0_6,
				R.drawable.d0_7,
				R.drawable.d0_8,
				R.drawable.d0_9,
		};
		int[] cal0_y = new int[]{48,59,71,84};
		int[] cal0_d = new int[]{28,46,75,94};
		
		int[] cal1_y = new int[]{28,53,72,91};
		int[] cal1_d = new int[]{29,45,79,94};
		int[] cal1_t = new int[]{188,214,249,273};
		int[] cal2_y = new int[]{41,56,71,86};
		int[] cal2_d = new int[]{29,47,75,93};
		/**
		 * Tens and ones digits of the month (m_) and day (d_), recomputed each frame.
		 */
		int m_0;
		int m_1;
		int d_0;
		int d_1;
		
		int flag = 0;
		
		/**
		 * Message pages: row r_flag, column m_flag from 0 to 2.
		 */
		int[][] mm = new int[][]{
				{
					R.drawable.m_4_0,R.drawable.m_4_1,R.drawable.m_4_2
				}
		};
		
		/**
		 * m_flag is -1 while the message is hidden, or 0 to 2 for the page shown. r_flag is picked
		 * again whenever paging starts at page 0, before it is used as a row.
		 */
		int m_flag = -1;
		int r_flag = 5;
		/**
		 * Runs each frame. Pending themes are applied first, then the TV blink, calendar digits
		 * and clock hands are updated, and an idle character animation may start.
		 */
		@Override
		public void roopAction(long nowTime, long oneTime, float xOffset,
				float yOffset) {

			//カレンダー
			if (mSetting_flag) {
				//1度だけ呼び出します(テーマなどを反映させます)
				mfSettings();
			}
			
			tv_f ++;
			// The wrap makes a 20-frame cycle: the overlay frame shows for tv_f 0 to 9 and is
			// hidden for 10 to 19.
			if( tv_f >= 20 ){
				tv_f = 0;
			}
			
			for( int i = 0; i <= 0; i ++ ){
				if( tv_t == i ){
					get("tv").get("tv"+i).nowAlpha = 255;
				}else{
					get("tv").get("tv"+i).nowAlpha = 0;
				}
				
				
				if( tv_f >= 10 ){
					get("tv").get("tv"+i).get("tv1").nowAlpha = 0;
				}else{
					get("tv").get("tv"+i).get("tv1").nowAlpha = 255;
				}
			}

			cal = Calendar.getInstance(); // 現時刻を取得

			int year = cal.get(Calendar.YEAR); // 年
			int month = cal.get(Calendar.MONTH) + 1; // 月
			int day = cal.get(Calendar.DAY_OF_MONTH); // 日
			// DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 gives a valid index into
			// we0.
			int youbi = cal.get(Calendar.DAY_OF_WEEK) - 1; // 曜日を取得
			int hour = cal.get(Calendar.HOUR_OF_DAY); // 時
			int min = cal.get(Calendar.MINUTE); // 分
			
			
			//年
			int yearThousands = (year / 1000);
			// Splits the year into four digits, for example 2024 gives 2, 0, 2, 4. A year above
			// 9999 would give a thousands digit past the y0 table.
			int yearHundreds = (year - yearThousands * 1000) / 100;
			int yearTens = (year - yearThousands * 1000 - yearHundreds * 100) / 10;
			int yearOnes = year - (yearThousands * 1000 + yearHundreds * 100 + yearTens * 10);
			
			// One-digit months get a leading 0, for example 7 gives 0,7 and 12 gives 1,2.
			if(month <= 9){
				m_0 = 0;
				m_1 = month;
			}else{
				m_0 = month / 10;
				m_1 = month - (m_0) * 10;
			}
			
			
			// The same split applies to the day (31 gives 3,1). Slots d0..d3 then show month tens,
			// month ones, day tens, day ones.
			if(day <= 9){
				d_0 = 0;
				d_1 = day;
			}else{
				d_0 =  day / 10;
				d_1 =  day - (d_0) * 10;
			}
			
			
			//月日
			for( int i = 0; i <= 3; i ++ ){
				get("cal0").get("d"+i).removeAllImage();
			}
			
			
			
			get("cal0").get("d0").addImage(d0[m_0]);
			get("cal0").get("d1").addImage(d0[m_1]);
			
			get("cal0").get("d2").addImage(d0[d_0]);
			get("cal0").get("d3").addImage(d0[d_1]);
			
			for( int i = 0; i <= 3; i ++ ){
				get("cal0").get("y"+i).removeAllImage();
			}
			
			
			get("cal0").get("y0").addImage(y0[yearThousands]);
			get("cal0").get("y1").addImage(y0[yearHundreds]);
			get("cal0").get("y2").addImage(y0[yearTens]);
			get("cal0").get("y3").addImage(y0[yearOnes]);
			
			//曜日
			get("cal0").get("we").removeAllImage();
			get("cal0").get("we").addImage(we0[youbi]);
			
			//時間
			
			if( hour >= 12 ){
				// Uses a 12-hour dial. The hour hand moves 30 degrees per hour plus min/2 in whole
				// degrees, so 15:40 gives 90+20=110. The minute hand turns 6 degrees per minute,
				// 240 here.
				hour -= 12;
			}
			
			get("cal0").get("t0").nowDegrees = ((hour) * 30) + min / 2;
			get("cal0").get("t1").nowDegrees = (min) * 6;
			//タッチしていないときの反映
			if(  rnd.nextInt(30) == 0 && get("g_0").get("g_0").imageStartFlag == false && get("g_0").get("g_1").imageStartFlag == false ){
				// About one frame in 30, when neither head animation is playing, one of g_0 or g_1
				// is restarted. Both are hidden first, so only the chosen one shows.
				int ra = rnd.nextInt(2);
				get("g_0").get("g_"+ra).restartImage( false );
				get("g_0").get("g_0").nowAlpha = 0;
				get("g_0").get("g_1").nowAlpha = 0;
				
				get("g_0").get("g_"+ra).nowAlpha = 255;
			}
			
		}

		/**
		 * Only touchType == 2 is handled. A sprite animates only when its animation is not
		 * already running and the touch hits it.
		 */
		@Override
		public void touchAction(int touchType, int x, int y) {
			// Each sprite's check comes first, so a tap during an animation that is still running
			// does nothing for that sprite.
			if(touchType == 2){
				Log.d("TAG", "ガク"+get("ga_1").get("ga").imageStartFlag);
				// Sprite ga was seeded with only the still frame ga0_5. A tap reloads frames
				// ga0_0..ga0_5 at 200 each and plays them from frame 0.
				if( get("ga_0").get("ga").imageStartFlag == false && isTouch("ga_0", x, y))
				{
					get("ga_0").get("ga").removeAllImage();
					for(int i = 0; i <= 5; i ++){
						get("ga_0").get("ga").addImage(myCommon.getClassMember(R.drawable.class, "ga0_" + i),200);
					}
					get("ga_0").get("ga").nowImage=0;
					get("ga_0").get("ga").restartImage( false );
				}
				if( get("ga_1").get("ga").imageStartFlag == false && isTouch("ga_1", x, y))
				{	
					get("ga_1").get("ga").removeAllImage();
					for(int i = 0; i <= 5; i ++){
						get("ga_1").get("ga").addImage(myCommon.getClassMember(R.drawable.class, "ga1_" + i),200);
					}
					get("ga_1").get("ga").nowImage=0;
					get("ga_1").get("ga").restartImage(false);
				}
			
				// The frame sequence rises to do_0_3/do_0_4, swings between them, then returns to
				// do_0_0, so it ends on the same image it rests on.
				if( get("do_0").imageStartFlag == false && isTouch("do_0", x, y))
				{
					get("do_0").removeAllImage();
					get("do_0").addImage(R.drawable.do_0_0,   100);
					get("do_0").addImage(R.drawable.do_0_1, 150);
					get("do_0").addImage(R.drawable.do_0_2, 150);
					get("do_0").addImage(R.drawable.do_0_3, 300);
					get("do_0").addImage(R.drawable.do_0_4,  100);
					get("do_0").addImage(R.drawable.do_0_3,  100);
					get("do_0").addImage(R.drawable.do_0_4, 150);
					get("do_0").addImage(R.drawable.do_0_3,  80);
					get("do_0").addImage(R.drawable.do_0_2,   80);
					get("do_0").addImage(R.drawable.do_0_1,   80);
					get("do_0").addImage(R.drawable.do_0_0,  100);
					get("do_0").nowImage = 0;
					get("do_0").restartImage(false);
				}	
			
				if( get("ta_0").imageStartFlag == false && isTouch("ta_0", x, y))
				{
					// Picks one of three variants with equal odds. Each one opens and closes on
					// ta_0_0, the resting image set in startAction.
					int ra = rnd.nextInt(3);
					if( ra == 0 ){
						get("ta_0").removeAllImage();
						get("ta_0").addImage(R.drawable.ta_0_0,   100);
						get("ta_0").addImage(R.drawable.ta_0_1, 150);
						get("ta_0").addImage(R.drawable.ta_0_2, 150);
						get("ta_0").addImage(R.drawable.ta_0_3_0, 300);
						get("ta_0").addImage(R.drawable.ta_0_2,   80);
						get("ta_0").addImage(R.drawable.ta_0_1,   80);
						get("ta_0").addImage(R.drawable.ta_0_0,  150);
						get("ta_0").nowImage = 0;
						get("ta_0").restartImage(false);
					}else if( ra == 1 ){
						get("ta_0").removeAllImage();
						get("ta_0").addImage(R.drawable.ta_0_0,   100);
						get("ta_0").addImage(R.drawable.ta_1_1, 150);
						get("ta_0").addImage(R.drawable.ta_1_2, 150);
						get("ta_0").addImage(R.drawable.ta_1_3_0, 300);
						get("ta_0").addImage(R.drawable.ta_1_2,   80);
						get("ta_0").addImage(R.drawable.ta_1_1,   80);
						get("ta_0").addImage(R.drawable.ta_0_0,  10);
						get("ta_0").nowImage = 0;
						get("ta_0").restartImage(false);
					}else if( ra == 2 ){
						get("ta_0").removeAllImage();
						get("ta_0").addImage(R.drawable.ta_0_0,   100);
						get("ta_0").addImage(R.drawable.ta_2_1, 150);
						get("ta_0").addImage(R.drawable.ta_2_2, 150);
						get("ta_0").addImage(R.drawable.ta_2_3_0, 300);
						get("ta_0").addImage(R.drawable.ta_2_2,   80);
						get("ta_0").addImage(R.drawable.ta_2_1,   80);
						get("ta_0").addImage(R.drawable.ta_0_0,  150);
						get("ta_0").nowImage = 0;
						get("ta_0").restartImage(false);
					}
				}
			
				// Each tap on the book steps m_flag through -1, 0, 1, 2 and back to -1. At -1 the
				// frame is hidden and the page cleared; otherwise the frame shows page
				// mm[r_flag][m_flag].
				if(isTouch("book_t", x, y)){
					m_flag ++;
					if( m_flag >= 3 ){
						m_flag = -1;
					}
					if( m_flag == -1 ){
						get("m").removeAllImage();
						get("m_w").nowAlpha = 0;
					}
				
					if( m_flag <= 2 && m_flag >= 0 ){
						if( m_flag == 0 ){
							// nextInt(1) always returns 0, which matches the single row in mm.
							r_flag = rnd.nextInt(1);
						}
						get("m_w").nowAlpha = 255;
						get("m").removeAllImage();
						get("m").addImage(mm[r_flag][m_flag]);
					}
				}
				else if( isTouch("m", x, y) && m_flag >= 0 ){
					// A tap on an open message page pages forward the same way, but r_flag is not
					// picked again. The m_flag >= 0 check ignores taps while the message is
					// hidden.
					m_flag ++;
					if( m_flag >= 3 ){
						m_flag = -1;
					}
					if( m_flag == -1 ){
						get("m_w").nowAlpha = 0;
						get("m").removeAllImage();
					}
					if( m_flag <= 2 && m_flag >= 0 ){
						get("m_w").nowAlpha = 255;
						get("m").removeAllImage();
						get("m").addImage(mm[r_flag][m_flag]);
					}
				}
			}
		}

		/**
		 * The preference store name the engine uses for all its reads and writes.
		 */
		@Override
		public String prefName() {
			return SHARED_PREFS_NAME;
		}

		/**
		 * Themes are re-read, but mSetting_flag is cleared, so mfSettings is not called from
		 * here.
		 */
		@Override
		public void prefChangeAction(String key) {
			// Keeps the theme indices current, but nothing is redrawn from here; mSetting_flag
			// stays false until reStartAction sets it.
			mBg_theme = readIntData("BgTheme");
			mClock_theme = readIntData("ClockTheme");
			mHead_theme = readIntData("headTheme");

			mSetting_flag = false;
			//変更してクリアする判定
			if (isVisible()) {
				// Only a visible, non-preview wallpaper sets prefchangable. When not visible, it
				// keeps its last value.
				if (isPreview()) {
					prefchangable = false;
				} else {
					prefchangable = true;
				}
			}

			// The wallpaper is hidden through the parent's visibility handler, a garbage
			// collection is requested, and it is shown again.
			if (prefchangable && isVisible()) {
				// いったん可視状態をfalseに
				super.onVisibilityChanged(false);
				// 不要なメモリを解放を促
				System.gc();
				// 可視状態をtrueに
				super.onVisibilityChanged(true);
			}
			 
		}

		/**
		 * テーマ設定を反映します。
		 */
		public void mfSettings() {
			// 背景図を読み込み
			String bgn = "bg" + (mBg_theme + 1);
			// Replaces the background image with the one for the current theme ("bg" plus
			// theme+1).
			myBg.removeAllImage();
			myBg.addImage(myCommon.getClassMember(R.drawable.class, bgn));
			
		
			//アナログ時計表示
			if (mClock_theme == 0)
				get("cal0").nowAlpha = 255;
			
			// Only theme 0 forces the clock and head sprites visible; other themes leave their
			// alpha as it was.
			if(mHead_theme == 0)
				get("g_0").nowAlpha = 255;
			
			mSetting_flag = false;//セッティング変更あったよフラグ
		}
		
		/**
		 * The head sprite is hidden and moved to x 1500, off the 1024-wide stage, so it can't be
		 * hit. The gk placeholder at the same 400,376 position is shown instead.
		 */
		@Override
		public void trialFunc(){
		
			get("g_0").nowAlpha = 0;
			get("g_0").nowX = 1500;
			get("gk").nowAlpha = 255;
		
		}
	}

}
