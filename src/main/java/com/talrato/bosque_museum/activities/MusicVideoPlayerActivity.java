/*
 * Plays a remote video in a VideoView with one play/pause button. The address comes from the
 * "video_url" extra, and playback starts as soon as the screen is created.
 */
package com.talrato.bosque_museum.activities;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.VideoView;

import com.talrato.bosque_museum.R;

/**
 * Video screen opened from an exhibit: plays the video at the "video_url" extra; one button
 * pauses and plays it again.
 */
public class MusicVideoPlayerActivity extends AppCompatActivity {
    VideoView video_view;
    Button play_pause_btn;
    Context mContext = this;
    String video_url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_video_player);
        video_view = (VideoView) findViewById(R.id.video_view);
        play_pause_btn = (Button) findViewById(R.id.play_pause_btn);
        video_url = getIntent().getStringExtra("video_url");
        // The extra is parsed as it is; the URI is whatever the exhibit screen passed.
        video_view.setVideoURI(Uri.parse(video_url));
        // start is called right away, so playback begins once the video is prepared, with no tap
        // needed.
        video_view.start();
        play_pause_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button label always names the action the next tap will take: "play" while
                // paused, "pause" while playing.
                if (video_view.isPlaying()) {
                    video_view.pause();
                    play_pause_btn.setText(R.string.info_video_play);
                } else {
                    video_view.start();
                    play_pause_btn.setText(R.string.info_video_pause);
                }
            }
        });
    }
}
