/*
 * Plays a bundled raw audio track with one play/pause button and a seekbar, and shows a title and
 * lyrics written as Unicode escapes in a font loaded from assets. onCreate builds the shared
 * MediaPlayer and wires the completion, click and seekbar listeners. The click handler starts the
 * Handler-driven refresh through updateProgressBar. The refresh Runnable and the touch callbacks
 * share mHandler, so a touch removes pending refreshes before seeking and reposts afterwards. Back
 * hands the event to the ad SDK first, then shows a rating dialog that cannot be cancelled.
 */
package com.norvifen.navkarmantraaudiolyrics;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.IOException;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class English_Chalisha extends Activity implements SeekBar.OnSeekBarChangeListener{

	/**
	 * Static, so the reference belongs to the class rather than the instance; each onCreate
	 * replaces it with a new player, and onDestroy releases whichever player it holds at that
	 * moment.
	 */
	static MediaPlayer myplayerMantra;
	TextView txt_chalishalyrics,tv_title_chalisha;
	Button btnPlayChalisha;
	/**
	 * Created while the activity is constructed on the UI thread, so the posted refresh tasks run
	 * on that thread, where seekbar updates are allowed.
	 */
	private Handler mHandler = new Handler();
	private Utilities utils;
	SeekBar sb_progressbar;


	@Override
	public void onCreate(Bundle savedInstanceState) 
	{

		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.layout_chalisha);

		// The SDK is initialised before showAd, which needs it set up.
		StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
		StartAppAd.showAd(this);
		
		// create returns a player that is already prepared, so the button can call start without a
		// separate prepare step.
		myplayerMantra = MediaPlayer.create(English_Chalisha.this, R.raw.navkar);

		txt_chalishalyrics=findViewById(R.id.txt_chalishalyrics);
		tv_title_chalisha = findViewById(R.id.tv_title_chalisha);
		btnPlayChalisha = findViewById(R.id.btnPlayNavkarMantra);
		sb_progressbar = findViewById(R.id.seekBar1);
		sb_progressbar.setOnSeekBarChangeListener(this); 
		
		utils = new Utilities();

		// At the end of the track the player is no longer playing, so only the icon needs
		// resetting; the next click sees isPlaying false and starts the track again.
		myplayerMantra.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            
			@Override
			public void onCompletion(MediaPlayer arg0) {
				btnPlayChalisha.setBackgroundResource(R.drawable.btn_play);
				
			}
		});

		/**
		 *  Button click to play and pause the mantra 
		 * */

		btnPlayChalisha.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0)  {

				// The player's own state picks the branch, so the button keeps no flag of its own.
				if (!myplayerMantra.isPlaying())
				{
					Log.i("TAG", "MediaPlayer Start");
					myplayerMantra.start();
					btnPlayChalisha.setBackgroundResource(R.drawable.btn_pause);
					// Starts the periodic seekbar refresh; pausing does not cancel it, so the bar
					// keeps reading the held position.
					updateProgressBar();

				}
				else{
					Log.i("TAG", "MediaPlayer Pause");
					myplayerMantra.pause();
					btnPlayChalisha.setBackgroundResource(R.drawable.btn_play);
				}

			}
		});

		// Both views share one Typeface loaded from the assets folder, and the text set below is
		// given as Unicode escapes for that font to render.
		Typeface font=Typeface.createFromAsset(getAssets(),"SHRUTIB.TTF");

		tv_title_chalisha.setTypeface(font);
		txt_chalishalyrics.setTypeface(font);

		tv_title_chalisha.setText("|| \u0928\u0935\u0915\u093E\u0930 \u092E\u0902\u091E  ||");
		txt_chalishalyrics.setText("\u0923\u092E\u094B \u0905\u0930\u093F\u0939\u0902\u0924\u093e\u0923\u0902"+"\n"+"\u0923\u092E\u094B \u0938\u093F\u0926\u094D\u0927\u093e\u0923\u0902"+"\n"+"\u0923\u092E\u094B \u0906\u092F\u0930\u093F\u092F\u093E\u0923\u0902" +
				"\n"+"\u0923\u092E\u094B \u0909\u0935\u091C\u094D\u091D\u093E\u092F\u093E\u0923\u0902"+"\n"+"\u0923\u092E\u094B \u0932\u094B\u090F \u0938\u0935\u094D\u0935 \u0938\u093E\u0939\u0942\u0923\u0902"+"\n"+"\u090F\u0938\u094B\u092A\u0902\u091A\u0923\u092E\u094B\u0915\u094D\u0915\u093E\u0930\u094B,"+
				"\n"+"\u0938\u0935\u094D\u0935\u092A\u093E\u0935\u092A\u094D\u092A\u0923\u093E\u0938\u0923\u094B"+"\n"+"\u092E\u0902\u0917\u0932\u093E \u0923\u0902 \u091A \u0938\u0935\u094D\u0935\u0947\u0938\u093F\u0902,"+"\n"+"\u092A\u0921\u092E\u092E \u0939\u0935\u0908 \u092E\u0902\u0917\u0932\u0902" );
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	/**
	 * Media Player pause 
	 */

	@Override
	protected void onPause() 
	{
		super.onPause();
		// Pausing on leaving the foreground; the icon reset keeps the button in step with the
		// paused player. A player that is not playing is not paused.
		if (myplayerMantra.isPlaying()) myplayerMantra.pause();
		btnPlayChalisha.setBackgroundResource(R.drawable.btn_play);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The pending refresh is removed before release so the Runnable cannot call getDuration on
		// a released player.
		mHandler.removeCallbacks(mUpdateTimeTask);
		myplayerMantra.release();
	}

	/**
	 * Update timer on seekbar
	 * */
	public void updateProgressBar() {
		// Only the first run is delayed here; after that the Runnable reposts itself, about ten
		// refreshes a second.
		mHandler.postDelayed(mUpdateTimeTask, 100);        
	}  

	/**
	 * Runnable that refreshes the seekbar every 100 milliseconds
	 */ 

	private Runnable mUpdateTimeTask = new Runnable() {
		public void run() {

			long TotalDuration = myplayerMantra.getDuration();
			long CurrentDuration = myplayerMantra.getCurrentPosition();

			/** Updating progress bar */

			int progress = utils.getProgressPercentage(CurrentDuration, TotalDuration);
			sb_progressbar.setProgress(progress);

			// Reposting keeps the refresh running every 100 ms until a removeCallbacks in the
			// touch handlers or onDestroy stops it.
			mHandler.postDelayed(this, 100);
		}
	};

	/**
	 * Left empty: dragging does not seek, and the new position is applied only when the touch
	 * ends.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,boolean fromTouch) {

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

		// Stops the refreshes while dragging so the timer does not move the thumb under the
		// finger.
		mHandler.removeCallbacks(mUpdateTimeTask);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		mHandler.removeCallbacks(mUpdateTimeTask);
		int totalDuration = myplayerMantra.getDuration();
		// The seekbar progress is mapped back to a millisecond position using the same player
		// duration that the refresh reads.
		int currentPosition = utils.progressToTimer(seekBar.getProgress(), totalDuration);
		myplayerMantra.seekTo(currentPosition);
		// Restarts the refresh that the touch start cancelled; it runs whether or not the player
		// is playing.
		updateProgressBar();

	}
	@Override
	public void onBackPressed() {
		
		StartAppAd.onBackPressed(this);
		
		// Playback stops before the dialog and the player is prepared again, so play works after
		// Rate; super.onBackPressed is not called, so only the Exit button finishes this activity.
		myplayerMantra.stop();
		try {
			myplayerMantra.prepare();
		} catch (IOException e) {
			Log.e("TAG", "MediaPlayer Prepare", e);
		}
		final AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(" Rate Us");
		alert.setMessage("If you like Navkar Mantra app, please give rating.");
		alert.setIcon(R.drawable.ic_launcher);
		// With cancel turned off, back presses and outside touches do not dismiss the dialog, so
		// the user must choose one of the two buttons.
		alert.setCancelable(false).setNegativeButton("Exit",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int arg1) {
				finish();

			}

		});
		alert.setCancelable(false).setPositiveButton("Rate",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The dialog is closed before the store view opens; the activity stays open, with
				// the player prepared at the start of the track.
				dialog.cancel();

				// Builds a market details URI from this app's package name, so the store page
				// matches whatever package the app is installed as.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()))); 

			}
		});
		AlertDialog dialoge = alert.create();
		dialoge.show();                



	}


}
