/*
 * Drives both lyrics screens through one parameterized Robolectric run, with the screen class as
 * the parameter. Each test opens a fresh screen whose sound lasts 3000 ms. The tests read the
 * player from the screen's static field and run the main looper by hand, so the seekbar refresh
 * and track completion happen at fixed simulated times. The player shadow is set to assert, so any
 * call the player's state forbids fails the test, including calls made after release.
 */
package com.norvifen.navkarmantraaudiolyrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.widget.Button;
import android.widget.SeekBar;

import java.util.Arrays;
import java.util.Collection;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Play, pause, the seekbar, the track's end and leaving, run through each activity's own player code. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class PlayerTest {

	/**
	 * The test name shows the screen class, so a failure names the screen it came from.
	 */
	@ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
	public static Collection<Object[]> screens() {
		return Arrays.asList(new Object[][] {{English_Chalisha.class}, {navkar_mantra.class}});
	}

	private final Class<? extends Activity> screen;
	private ActivityController<? extends Activity> controller;
	private Activity activity;
	private Button button;
	private SeekBar seekBar;

	public PlayerTest(Class<? extends Activity> screen) {
		this.screen = screen;
	}

	/** The host is told the sound's duration, 3 s; without it MediaPlayer.create gives null. */
	static void mediaInfo() {
		// MediaInfo takes the duration and the preparation delay, so every source plays 3000 ms
		// and prepares at once.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
	}

	/**
	 * Gives the resource id the button's background drawable was loaded from, so tests can compare
	 * it with R.drawable ids.
	 */
	static int background(Button button) {
		return shadowOf(button.getBackground()).getCreatedFromResId();
	}

	/** Opens the screen; as on a device, a player call in a state that does not allow it is an error. */
	static <T extends Activity> ActivityController<T> openScreen(Class<T> screen) {
		ActivityController<T> controller = Robolectric.buildActivity(screen).setup();
		// Must run after setup, because the screen assigns its static player while it is created.
		shadowOf(player(screen)).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
		return controller;
	}

	@Before
	public void open() {
		mediaInfo();
		controller = openScreen(screen);
		activity = controller.get();
		button = activity.findViewById(R.id.btnPlayNavkarMantra);
		seekBar = activity.findViewById(R.id.seekBar1);
	}

	/**
	 * The players live in static fields, so each setup replaces the value a test reads here.
	 */
	private static MediaPlayer player(Class<? extends Activity> screen) {
		return screen == English_Chalisha.class ? English_Chalisha.myplayerMantra : navkar_mantra.myplayerMantra;
	}

	private MediaPlayer player() {
		return player(screen);
	}

	/**
	 * Advances the simulated clock, which also advances playback, and runs the main-thread tasks
	 * due within that time.
	 */
	private static void idle(long millis) {
		ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
	}

	@Test
	public void playPauseTogglesAndRefreshesSeekBar() {
		button.performClick();
		assertTrue(player().isPlaying());
		assertEquals(R.drawable.btn_pause, background(button));
		// 1500 of 3000 ms is 50 percent, so the refresh must have run while the looper idled.
		idle(1500);
		assertEquals(50, seekBar.getProgress());

		button.performClick();
		assertFalse(player().isPlaying());
		assertEquals(R.drawable.btn_play, background(button));
	}

	@Test
	public void seekMovesPlaybackAndRefreshGoesOn() {
		button.performClick();
		idle(300);
		// setProgress alone does not seek. The seek happens only through the start and stop touch
		// callbacks, which the test calls directly on the activity as its listener.
		seekBar.setProgress(60);
		((SeekBar.OnSeekBarChangeListener) activity).onStartTrackingTouch(seekBar);
		((SeekBar.OnSeekBarChangeListener) activity).onStopTrackingTouch(seekBar);
		// Runs the tasks that are due now, so anything the seek posted takes effect before the
		// position is read.
		idle(0);
		// 60 percent of 3000 ms is 1800 ms.
		assertEquals(1800, player().getCurrentPosition());
		idle(300);
		// 1800 plus 300 ms of play is 2100 ms, which is 70 percent, so the refresh resumed after
		// the seek.
		assertEquals(70, seekBar.getProgress());
	}

	@Test
	public void trackEndShowsPlayAndNextClickPlays() {
		button.performClick();
		// 3100 ms runs past the 3000 ms track, so the completion callback fires.
		idle(3100);
		assertFalse(player().isPlaying());
		assertEquals(R.drawable.btn_play, background(button));
		button.performClick();
		assertTrue(player().isPlaying());
	}

	@Test
	public void leavingPausesPlaybackAndDestroyReleases() {
		// Cycling pause and resume before playing checks that a resumed screen still starts
		// playback.
		controller.pause().resume();
		button.performClick();
		controller.pause();
		assertFalse(player().isPlaying());
		assertEquals(R.drawable.btn_play, background(button));

		controller.stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player()).getState());
		// Running the looper after destroy makes any refresh still queued reach the released
		// player, and the assert behaviour set when the screen opened would then fail the test.
		idle(300);
	}
}
