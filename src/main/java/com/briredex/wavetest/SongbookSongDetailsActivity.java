/*
 * Shows one song passed to it as a Parcelable extra: five per-part progress bars, a thumbnail,
 * title, artist and duration, plus buttons to preview the audio, select the song, report it by
 * email, open its video and open a licence link. The preview URL is kept as the thumbnail view's
 * tag and played through a MediaPlayer that is created on the first tap. The back key, every
 * startActivity call here, and a "select_song_request" or "close_app" broadcast all stop a playing
 * preview first, and the broadcasts also finish the screen. The receiver is registered at the end
 * of onCreate; onDestroy unregisters it and releases the player.
 */
package com.briredex.wavetest;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.briredex.wavetest.songbook.InstrumentalProgressBarView;
import com.briredex.wavetest.songbook.SelectButton;
import com.briredex.wavetest.songbook.Song;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import app.analytics.SongCompletionListener;

public class SongbookSongDetailsActivity extends AppCompatActivity {

	public InstrumentalProgressBarView vocalProgressBar;
	public InstrumentalProgressBarView drumProgressBar;
	public InstrumentalProgressBarView bassProgressBar;
	public InstrumentalProgressBarView pianoProgressBar;
	public InstrumentalProgressBarView otherProgressBar;

	public ImageView thumbnailView;
	public Button playPreviewButton;
	/**
	 * Null until the first preview tap, then reused for every later tap, so stopPreview and
	 * onDestroy both check for null.
	 */
	public MediaPlayer mediaPlayer = null;

	@Override
	public void onBackPressed() {
		stopPreview();
		super.onBackPressed();
	}

	public BroadcastReceiver songReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Either action ends this screen, and playback stops before finish() so the audio does
			// not outlive it.
			if (intent.getAction().equals("select_song_request") || intent.getAction().equals("close_app")) {
				stopPlayback(SongbookSongDetailsActivity.this);
				finish();
			}
		}
	};

	@Override
	public void startActivity(Intent intent) {
		// Stopping here covers every launch from this screen, including the licence, video and
		// email intents started below.
		stopPreview();
		super.startActivity(intent);
	}


	public final void stopPreview() {
		// Acts only while audio is playing: a paused player is left untouched and keeps its
		// current icon.
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
			if (playPreviewButton != null) {
				playPreviewButton.setBackgroundResource(R.drawable.ic_play_icon);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.songbook_song_details);

		Song song = getIntent().getParcelableExtra(getString(R.string.parcelable_song_details));

		// Without the extra the screen closes before any view lookup, which also skips the
		// receiver registration at the end of onCreate.
		if (song == null) {
			finish();
			return;
		}

		vocalProgressBar = findViewById(R.id.instrumental_progress_bar_vocal);
		vocalProgressBar.setInstrumentProgress(song.vocal);

		drumProgressBar = findViewById(R.id.instrumental_progress_bar_drum);
		drumProgressBar.setInstrumentProgress(song.drum);

		bassProgressBar = findViewById(R.id.instrumental_progress_bar_bass);
		bassProgressBar.setInstrumentProgress(song.bass);

		pianoProgressBar = findViewById(R.id.instrumental_progress_bar_piano);
		pianoProgressBar.setInstrumentProgress(song.piano);

		otherProgressBar = findViewById(R.id.instrumental_progress_bar_other);
		otherProgressBar.setInstrumentProgress(song.other);

		thumbnailView = findViewById(R.id.thumbnail);
		playPreviewButton = findViewById(R.id.button_play_preview);
		TextView songTitle = findViewById(R.id.display_title);
		TextView artistName = findViewById(R.id.artist);
		TextView songDuration = findViewById(R.id.duration);
		SelectButton songSelectButton = findViewById(R.id.button_select);
		ImageView ccByButton = findViewById(R.id.image_view_cc_by);
		ccByButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tries whatever app handles the link; if that throws, openCcByLink retries with
				// the Chrome package and then with no package.
				try {
					String url = getString(R.string.cc_by_url);
					Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(i);
				} catch (Exception e) {
					openCcByLink(SongbookSongDetailsActivity.this);
				}
			}
		});

		Glide.with(this)
				.load(song.thumbnail)
				.apply(new RequestOptions().placeholder(R.drawable.img_placeholder).centerCrop())
				.into(thumbnailView);
		// The play button's listener reads the preview URL back from this tag.
		thumbnailView.setTag(song.preview);

		playPreviewButton.setBackgroundResource(R.drawable.ic_play_icon);
		playPreviewButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mediaPlayer == null) mediaPlayer = new MediaPlayer();
				// Each tap toggles. A playing preview is paused. Otherwise the player is reset and
				// reloaded from the URL, so resuming after a pause restarts from the beginning.
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.pause();
					playPreviewButton.setBackgroundResource(R.drawable.ic_play_icon);
				} else {
					try {
						// reset() returns the player to its idle state from stopped, paused or
						// completed, which setDataSource requires.
						mediaPlayer.reset();
						mediaPlayer.setDataSource(thumbnailView.getTag().toString());
						// prepareAsync() keeps the UI thread free; start() runs once the source is
						// ready. A failure to set the source leaves the play icon unchanged.
						mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
							@Override
							public void onPrepared(MediaPlayer mp) {
								mp.start();
							}
						});
						mediaPlayer.prepareAsync();
						mediaPlayer.setOnCompletionListener(new SongCompletionListener(SongbookSongDetailsActivity.this));
						// The pause icon appears as soon as preparation begins, before any audio
						// is heard.
						playPreviewButton.setBackgroundResource(R.drawable.btn_pause);
					} catch (Exception ignored) {
					}
				}
			}
		});

		songTitle.setText(song.display_title);
		artistName.setText(song.artist);

		// formatElapsedTime takes seconds, so a duration of 245 shows as four minutes and five
		// seconds.
		songDuration.setText(DateUtils.formatElapsedTime(song.duration));

		songSelectButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				songSelectButton.select(song);
			}
		});

		Button reportSongButton = findViewById(R.id.button_report_song);
		reportSongButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reportSong(SongbookSongDetailsActivity.this);
			}
		});

		Button openYoutubeButton = findViewById(R.id.button_youtube);
		openYoutubeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openYoutubeVideo(SongbookSongDetailsActivity.this, song.id);
			}
		});

		IntentFilter filter = new IntentFilter();
		filter.addAction("select_song_request");
		filter.addAction("close_app");
		// Because the early return above can skip this line, onDestroy may find no receiver
		// registered; it swallows the exception that unregistering then raises.
		registerReceiver(songReceiver, filter);
	}

	/**
	 * The first attempt is limited to the Chrome package. If no activity matches, the package is
	 * cleared and the plain VIEW intent is tried, and any further failure is ignored. Both
	 * attempts carry NEW_TASK.
	 */
	public static void openCcByLink(SongbookSongDetailsActivity activity) {
		String url = activity.getString(R.string.cc_by_url);
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setPackage("com.android.chrome");

		try {
			activity.startActivity(i);
		} catch (ActivityNotFoundException e) {
			try {
				i.setPackage(null);
				activity.startActivity(i);

			} catch (Exception err) {
			}
		}
	}

	public static void stopPlayback(SongbookSongDetailsActivity activity) {
		activity.stopPreview();
	}

	/**
	 * Static wrapper that only delegates to the instance method. stopPlayback and reportSong
	 * follow the same pattern.
	 */
	public static void openYoutubeVideo(SongbookSongDetailsActivity activity, String id) {
		activity.launchYoutube(id);
	}

	public final void launchYoutube(String videoId) {
		// The vnd.youtube scheme needs an installed app that handles it. Without one,
		// ActivityNotFoundException sends the user to the web watch URL instead.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId));
		Intent intentFallback = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + videoId));
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException ex) {
			startActivity(intentFallback);
		}
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			unregisterReceiver(songReceiver);
		} catch (Exception ignored) {
		}
		if (mediaPlayer != null) {
			// The activity is ending, so this is the player's last use; release() frees its native
			// resources.
			mediaPlayer.release();
		}
	}


	public static void reportSong(SongbookSongDetailsActivity activity) {
		activity.sendDmcaEmail();
	}

	public final void sendDmcaEmail() {
		try {
			String[] recipients = {getString(R.string.email_dmca)};
			Intent i = new Intent(Intent.ACTION_SENDTO);
			i.setData(Uri.parse("mailto:")); // only email apps should handle this
			i.putExtra(Intent.EXTRA_EMAIL, recipients);
			i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.email_dmca_title));
			// resolveActivity returns null when no mail app is installed, and then nothing is
			// launched.
			if (i.resolveActivity(getPackageManager()) != null) {
				startActivity(i);
			}
		} catch (Exception ignored) {
		}
	}
}
