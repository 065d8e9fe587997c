/*
 * Checks what each screen shows when it opens and what back does, using the media setup and screen
 * helpers from PlayerTest. Back on English_Chalisha pauses the sound and shows a rating dialog
 * that cannot be cancelled. The dialog's negative button finishes the screen, and its positive
 * button opens the store page while the screen stays open. Back on navkar_mantra stops the player
 * and finishes the screen.
 */
package com.norvifen.navkarmantraaudiolyrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/** What each screen shows when it opens, and what back does on each. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Before
	public void mediaInfo() {
		// Without the media info, MediaPlayer.create gives null and the screen has no player.
		PlayerTest.mediaInfo();
	}

	private static void assertOpened(Activity activity) {
		TextView title = activity.findViewById(R.id.tv_title_chalisha);
		TextView lyrics = activity.findViewById(R.id.txt_chalishalyrics);
		// The typeface is built again from the same asset for comparison, so both views must use
		// the same font.
		Typeface font = Typeface.createFromAsset(activity.getAssets(), "SHRUTIB.TTF");
		// The title only has to begin with this prefix, so any text after it may change.
		assertTrue(title.getText().toString().startsWith("|| \u0928\u0935\u0915\u093E\u0930"));
		// The lyrics are split on newlines and must make exactly nine lines.
		assertEquals(9, lyrics.getText().toString().split("\n").length);
		assertEquals(font, title.getTypeface());
		assertEquals(font, lyrics.getTypeface());
		assertEquals(R.drawable.btn_play, PlayerTest.background(activity.findViewById(R.id.btnPlayNavkarMantra)));
	}

	@Test
	public void englishChalishaOpensWithLyricsAndPlayer() {
		assertOpened(Robolectric.setupActivity(English_Chalisha.class));
		// The 3000 ms duration comes from the media info provider, which shows the player was
		// created from the sound.
		assertEquals(3000, English_Chalisha.myplayerMantra.getDuration());
	}

	@Test
	public void navkarMantraOpensWithLyricsAndPlayer() {
		assertOpened(Robolectric.setupActivity(navkar_mantra.class));
		assertEquals(3000, navkar_mantra.myplayerMantra.getDuration());
	}

	/**
	 * Starts playback first, so the check that back pauses the player means something. It returns
	 * the showing dialog for the caller to press a button.
	 */
	private static AlertDialog backOnEnglishChalisha(English_Chalisha activity) {
		activity.findViewById(R.id.btnPlayNavkarMantra).performClick();
		activity.onBackPressed();
		assertFalse(English_Chalisha.myplayerMantra.isPlaying());
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(" Rate Us", shadowOf(dialog).getTitle().toString());
		// Because the dialog is not cancelable, only its buttons can close it.
		assertFalse(shadowOf(dialog).isCancelable());
		assertFalse(activity.isFinishing());
		return dialog;
	}

	@Test
	public void backOnEnglishChalishaAsksForRatingAndExitFinishes() {
		ActivityController<English_Chalisha> controller = PlayerTest.openScreen(English_Chalisha.class);
		English_Chalisha activity = controller.get();
		AlertDialog dialog = backOnEnglishChalisha(activity);
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Runs any work the click posted before the finishing state is checked.
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
		// Exit only finishes the screen and starts no other activity.
		assertNull(shadowOf(activity).getNextStartedActivity());
		// Pausing runs the screen's leave step, which PlayerTest shows stops playback.
		controller.pause();
	}

	@Test
	public void rateOpensTheStorePageAndStays() {
		ActivityController<English_Chalisha> controller = PlayerTest.openScreen(English_Chalisha.class);
		English_Chalisha activity = controller.get();
		AlertDialog dialog = backOnEnglishChalisha(activity);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The store link is built from the app's own package id.
		assertEquals("market://details?id=com.norvifen.navkarmantraaudiolyrics", intent.getDataString());
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		// Returning from the store resumes the screen, and the player must still start on the next
		// click.
		controller.pause().resume();
		activity.findViewById(R.id.btnPlayNavkarMantra).performClick();
		assertTrue(English_Chalisha.myplayerMantra.isPlaying());
	}

	@Test
	public void backOnNavkarMantraStopsAndFinishes() {
		ActivityController<navkar_mantra> controller = PlayerTest.openScreen(navkar_mantra.class);
		navkar_mantra activity = controller.get();
		activity.findViewById(R.id.btnPlayNavkarMantra).performClick();
		activity.onBackPressed();
		// Back leaves the player stopped rather than paused or released.
		assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(navkar_mantra.myplayerMantra).getState());
		assertTrue(activity.isFinishing());
		controller.pause();
	}

	@Test
	public void utilitiesConvertAtTheEnds() {
		Utilities utils = new Utilities();
		assertEquals(0, utils.getProgressPercentage(0, 3000));
		assertEquals(100, utils.getProgressPercentage(3000, 3000));
		assertEquals(0, utils.progressToTimer(0, 3000));
		assertEquals(3000, utils.progressToTimer(100, 3000));
	}
}
