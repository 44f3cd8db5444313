/*
 * Plays audio for one Fidel row received as the LETTER_ROW extra. The row's prefix becomes a base
 * name for raw resources. Each of up to seven letter buttons shows a glyph and plays the base name
 * plus its position, and a play-all button plays the base name plus "all". Starting a letter stops
 * play-all, and onDestroy releases every player made in onCreate.
 */
package com.cydevik.mikaelm.fidelguidev02;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

public class RowDetailActivity extends AppCompatActivity {
    private MediaPlayer playAllMediaPlayer;
    private final List<MediaPlayer> letterMediaPlayers = new ArrayList<MediaPlayer>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_row_detail);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle extras = getIntent().getExtras();
        String letterRow = (String) extras.get("LETTER_ROW");
        // Derives the base name, e.g. "Ts': ..." gives "ts'" and then "ts_". Resource names allow
        // only lowercase letters, digits and underscores, hence the swap and the mapping of ñ to
        // "n_".
        String mediaFilenameProto = letterRow.split(":")[0].toLowerCase().replace('\'', '_');
        if (mediaFilenameProto.equals("ñ")) {
            mediaFilenameProto = "n_";
        }

        // letters[0] is the prefix token such as "H:", so the loop starts at 1; a row may have at
        // most seven glyphs, one per entry in buttonIds.
        String[] letters = letterRow.split(" ");
        final MediaPlayer[] mp = {null};

        for (int i=1; i < letters.length; i++) {
            String letter = letters[i];
            final Button button = findViewById(buttonIds[i - 1]);
            button.setText(letter);

            // This gets a media located in the res/raw folder,
            // named by row prefix and letter position, e.g. "h1".
            int id = this.getResources().getIdentifier(String.format("raw/%s%s", mediaFilenameProto, i), "raw", this.getPackageName());
            mp[0] = MediaPlayer.create(this, id);
            letterMediaPlayers.add(mp[0]);

            button.setOnClickListener(new View.OnClickListener() {
                // Copied when each listener is built, so every button keeps its own player even
                // though mp[0] is overwritten on the next pass.
                final MediaPlayer myMp = mp[0];

                @Override
                public void onClick(View view) {
                    // Stops and rewinds play-all so the two recordings do not overlap.
                    if (playAllMediaPlayer != null && playAllMediaPlayer.isPlaying()) {
                        playAllMediaPlayer.pause();
                        playAllMediaPlayer.seekTo(0);
                    }

                    // Tapping a letter while it plays restarts it from the beginning instead of
                    // stopping it.
                    if (myMp.isPlaying()) {
                        myMp.seekTo(0);
                    }
                    else {
                        myMp.start();
                    }
                }
            });
        }

        final Button playAllButton = findViewById(R.id.button8);
        playAllButton.setText("Play All");
        // Looks up a name such as "hall" or "ts_all"; getIdentifier returns 0 when no such
        // resource exists.
        int id = this.getResources().getIdentifier(String.format("raw/%s%s", mediaFilenameProto, "all"), "raw", this.getPackageName());
        playAllMediaPlayer = MediaPlayer.create(RowDetailActivity.this, id);

        playAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No player when the row has no "all" recording
                if (playAllMediaPlayer == null) {
                    return;
                }
                if (playAllMediaPlayer.isPlaying()) {
                    playAllMediaPlayer.seekTo(0);
                }
                else {
                    playAllMediaPlayer.start();
                }
            }
        });

    }

    /**
     * Index i - 1 holds the button for glyph i.
     */
    private int[] buttonIds = {R.id.button, R.id.button2, R.id.button3, R.id.button4, R.id.button5, R.id.button6, R.id.button7};

    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Handles the up arrow enabled in onCreate as a plain back press.
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Rewinds play-all so it starts over on return; the letter players are not touched here.
        if (playAllMediaPlayer != null && playAllMediaPlayer.isPlaying()) {
            playAllMediaPlayer.pause();
            playAllMediaPlayer.seekTo(0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the players made in onCreate, so repeated visits do not pile them up.
        for (MediaPlayer letterMediaPlayer : letterMediaPlayers) {
            if (letterMediaPlayer != null) {
                letterMediaPlayer.release();
            }
        }
        if (playAllMediaPlayer != null) {
            playAllMediaPlayer.release();
        }
    }
}
