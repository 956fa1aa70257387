/*
 * Checks the video player screen. Started with a video_url extra, it hands that address to its
 * VideoView and starts playing without a tap. Its one button toggles between pause and play, and
 * the label names what the next tap will do.
 */
package com.talrato.bosque_museum.activities;

import android.content.Intent;
import android.widget.Button;
import android.widget.VideoView;

import com.talrato.bosque_museum.R;
import com.talrato.bosque_museum.ServerTestBase;
import com.talrato.bosque_museum.api.ApiClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MusicVideoPlayerActivityTest extends ServerTestBase {

    @Test
    public void playsTheVideoAndTheButtonPausesAndPlaysIt() {
        // The shadow VideoView only records the URI, so the address need not serve a real video.
        String url = ApiClient.BASE_URL + "videos/exhibit.mp4";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicVideoPlayerActivity.class)
                .putExtra("video_url", url);
        MusicVideoPlayerActivity activity = Robolectric.buildActivity(MusicVideoPlayerActivity.class, intent).setup().get();
        ShadowVideoView video = shadowOf((VideoView) activity.findViewById(R.id.video_view));
        Button button = (Button) activity.findViewById(R.id.play_pause_btn);
        assertEquals(url, video.getVideoURIString());
        // Playback is already started once setup() has resumed the screen.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        button.performClick();
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        // While the video is paused the button offers play; after the second tap it offers pause
        // again.
        assertEquals(activity.getString(R.string.info_video_play), button.getText().toString());

        button.performClick();
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals(activity.getString(R.string.info_video_pause), button.getText().toString());
    }
}
