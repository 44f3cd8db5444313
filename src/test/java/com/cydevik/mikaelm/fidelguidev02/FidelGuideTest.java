/*
 * Drives the app end to end under Robolectric: it searches and taps rows on the list, then builds
 * the row screen from the intent the tap started and taps its buttons. Every shadow player the app
 * creates is recorded in creation order. Tests therefore pick players by index: the seven letter
 * players come first in button order, and Play All is eighth. Time moves only when a test idles
 * the main looper.
 */
package com.cydevik.mikaelm.fidelguidev02;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowMediaPlayer.State.END;
import static org.robolectric.shadows.ShadowMediaPlayer.State.PAUSED;
import static org.robolectric.shadows.ShadowMediaPlayer.State.STARTED;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Each job from the app's start: the list, its search, a row's screen and its players. */
@RunWith(RobolectricTestRunner.class)
public class FidelGuideTest {
    /**
     * JUnit makes a fresh instance for each test, so this holds only the current test's players.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
    private Activity list;
    private ListView letterRowListView;
    private EditText searchEditText;
    /**
     * Kept by open so a test can drive the row screen's later lifecycle steps itself.
     */
    private ActivityController<RowDetailActivity> row;

    /** Starts the app; its host can play every raw recording that it ships, each a second long. */
    @Before
    public void start() throws Exception {
        // Each raw field holds a resource id, read with getInt(null) because the field is static.
        // That id is registered under its android.resource URI as 1000 ms long with no preparation
        // delay, so the shadow players have media to play.
        for (Field raw : R.raw.class.getFields()) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.cydevik.mikaelm.fidelguidev02/" + raw.getInt(null)), new MediaInfo(1000, 0));
        }
        // Set before launch so that no player the app creates is missed.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        list = StartApp.launch();
        letterRowListView = list.findViewById(R.id.lvLetterRow);
        searchEditText = list.findViewById(R.id.etSearchText);
    }

    /** Types the search, taps the visible row at the position and returns the intent it starts. */
    private Intent tapRow(String search, int position) {
        searchEditText.setText(search);
        // Lays out the row views that getChildAt needs; position counts only the rows the search
        // left visible.
        shadowOf(letterRowListView).populateItems();
        letterRowListView.performItemClick(letterRowListView.getChildAt(position), position, position);
        // The started activity is only recorded, not run, so the intent can be checked or handed
        // to open.
        return shadowOf(list).getNextStartedActivity();
    }

    private RowDetailActivity open(String search) {
        // setup runs create, start and resume, so the screen's players exist before any tap.
        row = Robolectric.buildActivity(RowDetailActivity.class, tapRow(search, 0)).setup();
        return row.get();
    }

    /** Taps the view and lets the main looper finish what the tap started, such as a rewind. */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void playFor(int millis) {
        // Advances the looper clock and with it any started shadow player. 300 ms leaves a
        // one-second recording midway, so a later rewind shows as position 0.
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    @Test
    public void listsEveryRowWithTheChevronAfterIt() {
        assertEquals("Fidel Guide", list.getTitle().toString());
        assertEquals(34, letterRowListView.getCount());
        shadowOf(letterRowListView).populateItems();
        TextView first = letterRowListView.getChildAt(0).findViewById(R.id.tvLetterRow);
        assertEquals("H: ሀ ሁ ሂ ሃ ሄ ህ ሆ", first.getText().toString());
        // Compound drawables come as left, top, right, bottom: nothing on the left, the chevron on
        // the right.
        assertNull(first.getCompoundDrawables()[0]);
        assertNotNull(first.getCompoundDrawables()[2]);
    }

    @Test
    public void searchNarrowsTheListAndClearingItBringsEveryRowBack() {
        searchEditText.setText("sh");
        // A Latin prefix keeps only its row, and a single Ge'ez letter keeps the row that holds
        // it.
        assertEquals(1, letterRowListView.getCount());
        assertEquals("Sh: ሸ ሹ ሺ ሻ ሼ ሽ ሾ", letterRowListView.getItemAtPosition(0));
        searchEditText.setText("ሉ");
        assertEquals(1, letterRowListView.getCount());
        assertEquals("L: ለ ሉ ሊ ላ ሌ ል ሎ", letterRowListView.getItemAtPosition(0));
        searchEditText.setText("xyz");
        assertEquals(0, letterRowListView.getCount());
        searchEditText.setText("");
        assertEquals(34, letterRowListView.getCount());
    }

    @Test
    public void tappingAFilteredRowOpensThatRow() {
        // "ch" keeps Ch and Ch': the second visible row is the 29th of the whole list.
        Intent rowDetailIntent = tapRow("ch", 1);
        assertEquals(RowDetailActivity.class.getName(), rowDetailIntent.getComponent().getClassName());
        // The row screen receives the tapped row's full text in the LETTER_ROW extra.
        assertEquals("Ch': ጨ ጩ ጪ ጫ ጬ ጭ ጮ", rowDetailIntent.getStringExtra("LETTER_ROW"));
    }

    @Test
    public void eachLetterPlaysItsOwnRecordingAndRewindsPlayAll() throws Exception {
        // "ch'" leaves only Ch', whose recordings are ch_1 to ch_7 in button order.
        RowDetailActivity rowDetail = open("ch'");
        int[] buttonIds = {R.id.button, R.id.button2, R.id.button3, R.id.button4, R.id.button5, R.id.button6, R.id.button7};
        String[] letters = "ጨ ጩ ጪ ጫ ጬ ጭ ጮ".split(" ");
        for (int n = 1; n <= 7; n++) {
            Button button = rowDetail.findViewById(buttonIds[n - 1]);
            assertEquals(letters[n - 1], button.getText().toString());
            tap(button);
            assertEquals(R.raw.class.getField("ch_" + n).getInt(null), players.get(n - 1).getSourceResId());
            assertEquals(STARTED, players.get(n - 1).getState());
        }
        tap(rowDetail.findViewById(R.id.button8));
        playFor(300);
        // The first letter and Play All have each played 300 ms by now. Position 0 on both shows
        // that a letter tap rewinds Play All as well as pausing it, and restarts the letter from
        // the beginning.
        tap(rowDetail.findViewById(R.id.button));
        assertEquals(PAUSED, players.get(7).getState());
        assertEquals(0, players.get(7).getCurrentPositionRaw());
        assertEquals(STARTED, players.get(0).getState());
        assertEquals(0, players.get(0).getCurrentPositionRaw());
    }

    @Test
    public void playAllPlaysTheRowAndATapWhilePlayingRewinds() {
        Button playAllButton = open("ch'").findViewById(R.id.button8);
        assertEquals("Play All", playAllButton.getText().toString());
        // Read right after open, before any tap, so the row screen has already created all eight
        // players.
        ShadowMediaPlayer playAll = players.get(7);
        assertEquals(R.raw.ch_all, playAll.getSourceResId());
        tap(playAllButton);
        playFor(300);
        tap(playAllButton);
        // Still playing but back at 0: a second tap rewinds rather than pauses.
        assertEquals(STARTED, playAll.getState());
        assertEquals(0, playAll.getCurrentPositionRaw());
    }

    @Test
    public void theÑRowPlaysItsLettersAndPlayAllUnderN_() {
        RowDetailActivity rowDetail = open("ñ");
        tap(rowDetail.findViewById(R.id.button8));
        // The Ñ row's recordings are named with n_, as n_1 and n_all.
        assertEquals(R.raw.n_1, players.get(0).getSourceResId());
        assertEquals(R.raw.n_all, players.get(7).getSourceResId());
        assertEquals(STARTED, players.get(7).getState());
    }

    @Test
    public void upGoesBackToTheList() {
        RowDetailActivity rowDetail = open("sh");
        assertTrue(shadowOf(rowDetail).clickMenuItem(android.R.id.home));
        assertTrue(rowDetail.isFinishing());
    }

    @Test
    public void leavingTheRowPausesAndRewindsPlayAllAndClosingItReleasesItsPlayers() {
        tap(open("sh").findViewById(R.id.button8));
        playFor(300);
        // Pausing the screen, as when the user leaves it, must pause and rewind Play All.
        row.pause();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PAUSED, players.get(7).getState());
        assertEquals(0, players.get(7).getCurrentPositionRaw());
        // END is the shadow's state after release, so destroy must release all eight players.
        row.stop().destroy();
        for (ShadowMediaPlayer player : players) {
            assertEquals(END, player.getState());
        }
    }
}
