/*
 * Maps a player position in milliseconds to a seekbar value of 0 to 100 and back, each by integer
 * division that rounds down.
 */
package com.norvifen.navkarmantraaudiolyrics;

/**
 * Converts between the player's position and the seekbar's progress (0 to 100); durations are in
 * milliseconds, as MediaPlayer reports them.
 */
public class Utilities {

	/** The share of the track played, in percent. */
	public int getProgressPercentage(long currentDuration, long totalDuration) {
		// For example, 1500 of 3000 ms gives 50; a total of 0 throws ArithmeticException.
		return (int) (currentDuration * 100 / totalDuration);
	}

	/** The position in milliseconds that the given progress stands for. */
	public int progressToTimer(int progress, int totalDuration) {
		// Widening to long keeps the product from overflowing int: 60 of 3000 gives 1800.
		return (int) ((long) progress * totalDuration / 100);
	}
}
