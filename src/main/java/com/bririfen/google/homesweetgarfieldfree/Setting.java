/*
 * Settings screen that loads its preferences from an XML resource and keeps several groups of
 * image buttons (link, head, clock, background) matched to int values stored under keys such as
 * linkTheme and BgTheme. Each onClick handler writes a key, redraws its group through the matching
 * refresh method, and plays a short press animation on the tapped view. Several handlers also open
 * a web page whose address comes from a string resource. onWindowFocusChanged redraws every group,
 * so a state change made while another activity was in front shows once this screen regains focus.
 */
package com.bririfen.google.homesweetgarfieldfree;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceScreen;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;

import jp.co.fieldsystem.livewallpaper_lib.MySetting;

public class Setting extends MySetting {
	private boolean isAlert = true;
	/**
	 * In-memory flag set by the first bg2 unlock in onClickBG. Bg treats 1 as unlocked, and
	 * because it is never stored it lasts only for this activity instance.
	 */
	int rate = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Passes the preference file name to the MySetting overload first; the empty
		// PreferenceScreen is then installed and settings.xml is added to it.
		super.onCreate(savedInstanceState, Action.SHARED_PREFS_NAME);
		PreferenceScreen ps = getPreferenceManager().createPreferenceScreen(this);
		setPreferenceScreen(ps);
		addPreferencesFromResource(R.xml.settings);


	}
	public void onResume() {
		super.onResume();
		Log.d("TAG", "とーった");

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		Log.d("TAG", "onWindowFocusChanged");
		// Runs on both gaining and losing focus, so coming back from a browser opened by a click
		// handler redraws every button group from the stored values.
		Bg();
		Clock();
		head();
		link();
		link2();
	}
	//***********************リンククリックイベントListener**********************************//
	public void onClicklink(View v){
		int save = 0;
		// サイトリンク
		switch (v.getId()) {
		case R.id.link2:
	 		Uri uri = Uri.parse(getResources().getString(R.string.garfield2));
	 		startActivity(new Intent(Intent.ACTION_VIEW, uri));
	 		// Keeps linkTheme at 1 if it is already 1 and forces any other value to 0, so this
	 		// button never sets the unlock itself.
	 		save = readIntData("linkTheme");
	 		if(save == 1){
	 			save = 1;
	 		}else{
	 			save = 0;
	 		}
			break;
		default:
	 		Uri uri2 = Uri.parse(getResources().getString(R.string.garfield4));
	 		startActivity(new Intent(Intent.ACTION_VIEW, uri2));
	 		// Any other view opens the garfield4 page and sets linkTheme to 1, which Bg later
	 		// reads as unlocking bg2.
	 		save = 1;
			break;
		}
		saveIntData("linkTheme", save);
		// Only the link group is redrawn here; the bg2 images change on the next Bg call, such as
		// the one made when focus returns.
		link();
		// 画像をアニメで処理（今回は拡大縮小するアニメを入れる
		int px = v.getWidth() / 2;
		int py = v.getHeight() / 2;
		AnimationSet anime = new AnimationSet(true);
		anime.addAnimation(new AlphaAnimation(1.0f, 0.80f));
		anime.addAnimation(new ScaleAnimation(1.0f, 0.60f, 1.0f, 0.60f, Animation.ABSOLUTE, px, Animation.ABSOLUTE, py));
		// アニメの動きを指定
		anime.setInterpolator(this, android.R.anim.accelerate_interpolator);
		anime.setDuration(100);
		v.startAnimation(anime);
	}
	public void link(){
		//データの読み込み
		int save = readIntData("linkTheme");
		// Index i in btn pairs with index i in res and resOn, and the button at the stored index
		// gets resOn. Both arrays hold the same drawables, so the group looks the same for any
		// stored value.
		int btn[] = {R.id.link1, R.id.link2};
		final int res[] = { R.drawable.set_link1, R.drawable.set_link2};
		final int resOn[] = { R.drawable.set_link1, R.drawable.set_link2};
		for (int i = 0; i < 2; i++) {
			Button button = findViewById(btn[i]);
			// Buttons missing from the current layout are skipped instead of being dereferenced.
			if (button == null)
				continue;
			if (save == i) {
				button.setBackgroundResource(resOn[i]);
			} else {
				button.setBackgroundResource(res[i]);
			}
		}

	}

	//***********************head***********************************//
	public void onClickhead(View v){
		int save = 0;
		switch (v.getId()) {
		case R.id.head2:
	 		save = 0;
			break;
		case R.id.head3:
	 		save = 0;
			break;
		default:
			save = 0;
			break;
		}
		// Every branch above sets 0, so headTheme is always written as 0 and head() always shows
		// head1 as selected.
		saveIntData("headTheme", save);
		head();
		// 画像をアニメで処理（今回は拡大縮小するアニメを入れる
		int px = v.getWidth() / 2;
		int py = v.getHeight() / 2;
		AnimationSet anime = new AnimationSet(true);
		anime.addAnimation(new AlphaAnimation(1.0f, 0.80f));
		anime.addAnimation(new ScaleAnimation(1.0f, 0.60f, 1.0f, 0.60f, Animation.ABSOLUTE, px, Animation.ABSOLUTE, py));
		// アニメの動きを指定
		anime.setInterpolator(this, android.R.anim.accelerate_interpolator);
		anime.setDuration(100);
		v.startAnimation(anime);
	}
	public void head(){
		//データの読み込み
		int save = readIntData("headTheme");
		int btn[] = {R.id.head1, R.id.head2, R.id.head3};
		// Entries 1 and 2 are lock images in both arrays, so only head1 has distinct on and off
		// looks.
		final int res[] = { R.drawable.set_head1, R.drawable.set_head2_lock, R.drawable.set_head3_lock };
		final int resOn[] = { R.drawable.set_head1_on, R.drawable.set_head2_lock, R.drawable.set_head3_lock };
		for (int i = 0; i < 3; i++) {
			Button button = findViewById(btn[i]);
			if (button == null)
				continue;
			if (save == i) {
				button.setBackgroundResource(resOn[i]);
			} else {
				button.setBackgroundResource(res[i]);
			}
		}

	}

	//***********************Clock settings***********************************//
	public void onClickClock(View v){
		int save = 0;
		switch (v.getId()) {
		case R.id.Clock2:
	 		save = 0;
			break;
		case R.id.Clock3:
	 		save = 0;
			break;
		default:
			save = 0;
			break;
		}
		// As with head, each branch yields 0, so ClockTheme is always stored as 0.
		saveIntData("ClockTheme", save);
		Clock();
		// 画像をアニメで処理（今回は拡大縮小するアニメを入れる
		int px = v.getWidth() / 2;
		int py = v.getHeight() / 2;
		AnimationSet anime = new AnimationSet(true);
		anime.addAnimation(new AlphaAnimation(1.0f, 0.80f));
		anime.addAnimation(new ScaleAnimation(1.0f, 0.60f, 1.0f, 0.60f, Animation.ABSOLUTE, px, Animation.ABSOLUTE, py));
		// アニメの動きを指定
		anime.setInterpolator(this, android.R.anim.accelerate_interpolator);
		anime.setDuration(100);
		v.startAnimation(anime);
	}
	public void Clock(){
		//データの読み込み
		int save = readIntData("ClockTheme");
		Log.d("TAG", "Clockは=" + save);
		int btn[] = {R.id.Clock1, R.id.Clock2, R.id.Clock3};
		final int res[] = { R.drawable.set_clock1, R.drawable.set_clock2_lock, R.drawable.set_clock3_lock };
		final int resOn[] = { R.drawable.set_clock1_on, R.drawable.set_clock2_lock, R.drawable.set_clock3_lock };
		for (int i = 0; i < 3; i++) {
			Button button = findViewById(btn[i]);
			if (button == null)
				continue;
			if (save == i) {
				button.setBackgroundResource(resOn[i]);
			} else {
				button.setBackgroundResource(res[i]);
			}
		}

	}

	//***********************BG settings***********************************//
	public void onClickBG(View v){
		// All four keys are read first because any of them equal to 1 lets bg2 be chosen without
		// opening the link page.
		int save = readIntData("linkTheme");
		int save2 = readIntData("link2Theme");
		int bgTheme = readIntData("BgTheme");
		int save10 = readIntData("save10");
		switch (v.getId()) {
		case R.id.bg2:
			// Each break leaves the switch, so the bg3 case runs only for its own id.
			if(save == 1){
				bgTheme = 1;
				break;
			}else if(save2 == 1){
				bgTheme = 1;
				break;
			}else if(bgTheme == 1){
				bgTheme = 1;
				break;
			}else if(save10 == 1){
				bgTheme = 1;
				break;
			}else{
				// first unlock of bg2 opens the link page
		 		save10 = 1;
		 		// Worked case: with all four keys at 0, tapping bg2 stores save10=1 and BgTheme=1,
		 		// sets rate and opens garfield4. Bg then sees save10=1 and shows set_bg2_on.
		 		bgTheme = 1;
		 		rate = 1;
		 		Uri uri2 = Uri.parse(getResources().getString(R.string.garfield4));
		 		startActivity(new Intent(Intent.ACTION_VIEW, uri2));
				break;
			}
		case R.id.bg3:
			// bg3 keeps the stored BgTheme, so tapping it only redraws and animates.
			bgTheme = readIntData("BgTheme");
			break;
		default:
			// Any other id selects bg1. save10 is re-read and left unchanged, so an earlier unlock
			// persists.
			bgTheme = 0;
			save10 = readIntData("save10");
			if(save10 == 1){
				save10 = 1;
			}
			break;
		}
		// Both keys are written before Bg() reads them back to choose images.
		saveIntData("BgTheme", bgTheme);
		saveIntData("save10", save10);
		Bg();
		// 画像をアニメで処理（今回は拡大縮小するアニメを入れる
		int px = v.getWidth() / 2;
		int py = v.getHeight() / 2;
		AnimationSet anime = new AnimationSet(true);
		anime.addAnimation(new AlphaAnimation(1.0f, 0.80f));
		anime.addAnimation(new ScaleAnimation(1.0f, 0.60f, 1.0f, 0.60f, Animation.ABSOLUTE, px, Animation.ABSOLUTE, py));
		// アニメの動きを指定
		anime.setInterpolator(this, android.R.anim.accelerate_interpolator);
		anime.setDuration(100);
		v.startAnimation(anime);
	}
	public void Bg(){
		int save = readIntData("linkTheme");
		int save2 = readIntData("link2Theme");
		int bgTheme = readIntData("BgTheme");
		int save10 = readIntData("save10");
		// rate, linkTheme and save10 each count as unlocking bg2, in addition to link2Theme
		// itself.
		if(rate == 1){
			save2 = 1;
		}
		Log.d("TAG", "bgは=" + bgTheme);
		Log.d("TAG", "save2は=" + save2);

		// Only bg1 and bg2 are drawn, because the loop below stops at btn's two entries.
		int btn[] = {R.id.bg1, R.id.bg2};
		final int res[] = { R.drawable.set_bg1, R.drawable.set_bg2_lock, R.drawable.set_bg3_lock };
		final int resOn[] = { R.drawable.set_bg1_on, R.drawable.set_bg2_lock, R.drawable.set_bg3_lock };
		if(save == 1){
			save2 = 1;
		}
		if(save10 == 1){
			save2 = 1;
		}
		// Picks bg2's image pair from the unlock state. With save2 at 1, bg2 shows set_bg2_on when
		// BgTheme is 1 and set_bg2 otherwise.
		if(save2 == 1){
			res[1] = R.drawable.set_bg2;
			resOn[1] = R.drawable.set_bg2_on;
		}
		// Any save2 other than 0 or 1 keeps the lock images set at declaration.
		if(save2 == 0){
			res[1] = R.drawable.set_bg2_lock;
			resOn[1] = R.drawable.set_bg2_lock;
		}


		for (int i = 0; i < 2; i++) {
			Button button = findViewById(btn[i]);
			if (button == null)
				continue;
			// The highlight follows BgTheme alone, so BgTheme 1 with bg2 still locked draws the
			// lock image either way.
			if (bgTheme == i) {
				button.setBackgroundResource(resOn[i]);
			} else {
				button.setBackgroundResource(res[i]);
			}
		}

	}

	//***********************リンククリックイベントListener**********************************//
	public void onClicklink2(View v){
		int save2 = 0;
		// サイトリンク
		switch (v.getId()) {
		case R.id.link_2:
	 		Uri uri2 = Uri.parse(getResources().getString(R.string.garfield4));
	 		startActivity(new Intent(Intent.ACTION_VIEW, uri2));
	 		// link_2 opens garfield4 and sets link2Theme to 1, one of the values Bg treats as
	 		// unlocking bg2.
	 		save2 = 1;
			break;
		default:
	 		Uri uri = Uri.parse(getResources().getString(R.string.garfield3));
	 		startActivity(new Intent(Intent.ACTION_VIEW, uri));
	 		// Other views open garfield3 and keep link2Theme only if it is already 1, forcing any
	 		// other value to 0.
	 		save2 = readIntData("link2Theme");
	 		if(save2 == 1){
	 			save2 = 1;
	 		}else{
	 			save2 = 0;
	 		}
			break;
		}
		saveIntData("link2Theme", save2);
		// link2's buttons are repainted by onWindowFocusChanged once focus returns from the
		// browser.
		link();
		// 画像をアニメで処理（今回は拡大縮小するアニメを入れる
		int px = v.getWidth() / 2;
		int py = v.getHeight() / 2;
		AnimationSet anime = new AnimationSet(true);
		anime.addAnimation(new AlphaAnimation(1.0f, 0.80f));
		anime.addAnimation(new ScaleAnimation(1.0f, 0.60f, 1.0f, 0.60f, Animation.ABSOLUTE, px, Animation.ABSOLUTE, py));
		// アニメの動きを指定
		anime.setInterpolator(this, android.R.anim.accelerate_interpolator);
		anime.setDuration(100);
		v.startAnimation(anime);
	}
	public void link2(){
		//データの読み込み
		int save2 = readIntData("link2Theme");
		int btn[] = {R.id.link_1, R.id.link_2};
		final int res[] = { R.drawable.set_link3, R.drawable.set_link4};
		final int resOn[] = { R.drawable.set_link3, R.drawable.set_link4};
		for (int i = 0; i < 2; i++) {
			Button button = findViewById(btn[i]);
			if (button == null)
				continue;
			// link_1 is matched when link2Theme is 0 and link_2 when it is 1, though res and resOn
			// hold the same images.
			if (save2 == i) {
				button.setBackgroundResource(resOn[i]);
			} else {
				button.setBackgroundResource(res[i]);
			}
		}

	}

	//***********************リンククリックイベントListener**********************************//
	public void onClicklink3(View v){
		// サイトリンク
		switch (v.getId()) {
		// Both branches open the same garfield5 page. No key is written, so link() only repaints
		// from the stored values.
		case R.id.link_2:
	 		Uri uri2 = Uri.parse(getResources().getString(R.string.garfield5));
	 		startActivity(new Intent(Intent.ACTION_VIEW, uri2));
			break;
		default:
	 		Uri uri = Uri.parse(getResources().getString(R.string.garfield5));
	 		startActivity(new Intent(Intent.ACTION_VIEW, uri));
			break;
		}
		link();
		// 画像をアニメで処理（今回は拡大縮小するアニメを入れる
		int px = v.getWidth() / 2;
		int py = v.getHeight() / 2;
		AnimationSet anime = new AnimationSet(true);
		anime.addAnimation(new AlphaAnimation(1.0f, 0.80f));
		anime.addAnimation(new ScaleAnimation(1.0f, 0.60f, 1.0f, 0.60f, Animation.ABSOLUTE, px, Animation.ABSOLUTE, py));
		// アニメの動きを指定
		anime.setInterpolator(this, android.R.anim.accelerate_interpolator);
		anime.setDuration(100);
		v.startAnimation(anime);
	}
}
