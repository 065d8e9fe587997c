/*
 * Shows the same player screen as English_Chalisha: one raw track, a play/pause button, a seekbar
 * refreshed every 100 ms by a self-reposting Runnable, and lyrics written as Unicode escapes in an
 * asset font. onCreate wires the listeners, and the start branch of the button starts the refresh.
 * The seekbar touch callbacks cancel the refresh and restart it around a seek. Back here stops the
 * player and finishes the activity directly, with no dialog, and the ad SDK runs with its splash
 * turned off and no ad requested on create.
 */
package com.norvifen.navkarmantraaudiolyrics;

import android.app.Activity;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class navkar_mantra extends Activity implements SeekBar.OnSeekBarChangeListener {

/**
 * A static field of this class, separate from the one in English_Chalisha; each onCreate replaces
 * it.
 */
static MediaPlayer myplayerMantra;
SeekBar sb_progressbar;
TextView txt_chalishalyrics,tv_title_chalisha;
Button btnPlayChalisha;
private Handler mHandler = new Handler();
private Utilities utils;
@Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
		// The splash is turned off right after init and before the layout is set; this screen
		// requests no ad of its own.
		StartAppAd.disableSplash();
        
        setContentView(R.layout.layout_chalisha);
        
        txt_chalishalyrics=findViewById(R.id.txt_chalishalyrics);
		tv_title_chalisha = findViewById(R.id.tv_title_chalisha);
		btnPlayChalisha = findViewById(R.id.btnPlayNavkarMantra);
		sb_progressbar = findViewById(R.id.seekBar1);
		
		// The listener is set before the player exists, but touches cannot arrive until onCreate
		// has returned, and by then the player has been created.
		sb_progressbar.setOnSeekBarChangeListener(this);
        // create prepares the player, so the play button can call start straight away.
        myplayerMantra = MediaPlayer.create(navkar_mantra.this, R.raw.navkar);
        utils = new Utilities();
        // Only the icon changes when the track ends; isPlaying is then false, so the next click
        // restarts the track.
        myplayerMantra.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            
            @Override
            public void onCompletion(MediaPlayer arg0) {
                
                    btnPlayChalisha.setBackgroundResource(R.drawable.btn_play);
                
            }
            
        });
        
        
btnPlayChalisha.setOnClickListener(new View.OnClickListener() {

    @Override
    public void onClick(View arg0)  {

        // The toggle follows isPlaying, and both branches keep the icon in step with the player.
        if (!myplayerMantra.isPlaying())
        {
            Log.i("TAG", "MediaPlayer Start");
            myplayerMantra.start();
            btnPlayChalisha.setBackgroundResource(R.drawable.btn_pause);
            // Pausing does not cancel this refresh, so the seekbar keeps polling the paused
            // position.
            updateProgressBar();
        }
        else{
            Log.i("TAG", "MediaPlayer Pause");
            myplayerMantra.pause();
            btnPlayChalisha.setBackgroundResource(R.drawable.btn_play);
        }
    }
    
});

// One Typeface from the assets folder is shared by both text views.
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

@Override
protected void onPause() 
{
	super.onPause();
	// Pause and reset the icon together so the button matches the paused player on return; a
	// player that is not playing (never started, or stopped by back) is not paused.
	if (myplayerMantra.isPlaying()) myplayerMantra.pause();
			 btnPlayChalisha.setBackgroundResource(R.drawable.btn_play);

} 

@Override 
protected void onDestroy() {
	super.onDestroy();
	// Pending refreshes are removed before release so none runs against the released player.
	mHandler.removeCallbacks(mUpdateTimeTask);
	myplayerMantra.release();
} 

public void updateProgressBar() {
	// Posts the first refresh 100 ms ahead; from then on the Runnable reschedules itself, about
	// ten updates a second.
	mHandler.postDelayed(mUpdateTimeTask, 100);        
}  

private Runnable mUpdateTimeTask = new Runnable() {
	public void run() {

		long TotalDuration = myplayerMantra.getDuration();
		long CurrentDuration = myplayerMantra.getCurrentPosition();

		// Updating progress bar
		int progress = utils.getProgressPercentage(CurrentDuration, TotalDuration);
		sb_progressbar.setProgress(progress);

		// Running this again after 100 milliseconds
		mHandler.postDelayed(this, 100);
	}
};

/**
 * Empty: dragging does not seek; the seek happens in onStopTrackingTouch.
 */
@Override
public void onProgressChanged(SeekBar seekBar, int progress,boolean fromTouch) {

}

@Override
public void onStartTrackingTouch(SeekBar seekBar) {
	// remove message Handler from updating progress bar
	mHandler.removeCallbacks(mUpdateTimeTask);
}

@Override
public void onStopTrackingTouch(SeekBar seekBar) {
	// Removing the refresh again here clears any refresh queued since the drag began, such as one
	// from a button press, before the single repost below.
	mHandler.removeCallbacks(mUpdateTimeTask);
	int totalDuration = myplayerMantra.getDuration();
	// The progress is turned back into a millisecond offset using the player's duration.
	int currentPosition = utils.progressToTimer(seekBar.getProgress(), totalDuration);

	// forward or backward to certain seconds
	myplayerMantra.seekTo(currentPosition);

	// update timer progress again
	updateProgressBar();

}
		
@Override
public void onBackPressed() {
	// The ad SDK receives the back event before the activity handles it.
	StartAppAd.onBackPressed(this);
	// stop leaves the player stopped and does not prepare it again; super.onBackPressed then
	// finishes the activity, and onDestroy releases the player.
	myplayerMantra.stop();
	super.onBackPressed();
}
}
