/*
 * Drives the quiz screen against the local museum server. open stores a user id and starts the
 * activity the way the dashboard does. answer clicks an option and then submit for each pick,
 * checking the highlighted backgrounds, and row reads the leaderboard back. quizOf replaces the
 * running server with one built from an edited copy of the seed file, so a test can play quizzes
 * of other lengths. Scores stay on the server, so reopening for the same user lands on the
 * leaderboard rather than the questions.
 */
package com.talrato.bosque_museum.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talrato.bosque_museum.R;
import com.talrato.bosque_museum.ServerTestBase;
import com.talrato.bosque_museum.api.ApiClient;
import com.talrato.bosque_museum.tools.PrefManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import museumserver.MuseumServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class QuizActivityTest extends ServerTestBase {

    /** The seed's correct options of questions 1-8. */
    private static final int[] CORRECT = {3, 2, 1, 3, 2, 3, 1, 4};
    /**
     * Views tapped to pick options 1 to 4, indexed by option minus one, so a pick of 3 clicks the
     * view at index 2.
     */
    private static final int[] OPTIONS = {R.id.optionA_layout, R.id.option2_btn, R.id.option3_btn, R.id.option4_btn};
    /**
     * Buttons whose backgrounds show the feedback, indexed the same way as OPTIONS.
     */
    private static final int[] BUTTONS = {R.id.option1_btn, R.id.option2_btn, R.id.option3_btn, R.id.option4_btn};

    /** As the dashboard's trivia tile opens it, for this user. */
    private QuizActivity open(String user) throws Exception {
        new PrefManager(RuntimeEnvironment.getApplication()).setUserId(user);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuizActivity.class).putExtra("title", "Trivia");
        QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class, intent).setup().get();
        // A user who has already finished the quiz gets the leaderboard instead of the questions,
        // so either visible trivia or filled rows means loading is done.
        waitFor(() -> quiz.trivia_layout.getVisibility() == View.VISIBLE || quiz.top10_layout.getChildCount() > 0);
        return quiz;
    }

    private static int background(QuizActivity quiz, int option) {
        // Reads which drawable resource the button's background was created from, so feedback is
        // compared by resource id rather than by pixels.
        return shadowOf(quiz.findViewById(BUTTONS[option - 1]).getBackground()).getCreatedFromResId();
    }

    /** Answers the questions with these options, checking the feedback of each of the seed's eight. */
    private static void answer(QuizActivity quiz, int[] picks) {
        for (int q = 0; q < picks.length; q++) {
            quiz.findViewById(OPTIONS[picks[q] - 1]).performClick();
            quiz.submit_btn.performClick();
            // Feedback is checked only for the first eight picks, the length of CORRECT; a ninth
            // pick in a grown quiz is clicked but not checked. The counter is expected to read out
            // of 8 whatever the quiz length.
            if (q < CORRECT.length) {
                assertEquals((q + 1) + " of 8", quiz.countQuestion.getText().toString());
                boolean right = picks[q] == CORRECT[q];
                assertEquals(right ? R.drawable.quiz_option_correct : R.drawable.quiz_option_wrong, background(quiz, picks[q]));
                // On a wrong pick the correct option must also turn green, so both buttons are
                // checked.
                if (!right) assertEquals(R.drawable.quiz_option_correct, background(quiz, CORRECT[q]));
            }
            // Moves the main looper's clock on by two seconds, so work the screen delays after a
            // submit runs before the next pick.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
    }

    /** Restarts the server replacement with the seed's quiz cut to, or grown by copies of its first question to, this many. */
    private void quizOf(int count) throws Exception {
        File seed = new File("stubs/server/museum-data.json");
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray questions = data.getAsJsonObject("quiz").getAsJsonArray("questions");
        while (questions.size() > count) questions.remove(count);
        while (questions.size() < count) {
            JsonObject copy = questions.get(0).getAsJsonObject().deepCopy();
            // Each copy gets the next id as a string, so growing 8 to 9 adds a copy of question 1
            // with id 9, whose correct option is therefore 3.
            copy.addProperty("question_id", String.valueOf(questions.size() + 1));
            questions.add(copy);
        }
        // Keeps the seed's file name inside a fresh temporary directory, so the seed file itself
        // is never changed.
        File quiz = new File(Files.createTempDirectory("seed").toFile(), seed.getName());
        Files.write(quiz.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        server.stop();
        // The property is set only while the new server is constructed and is cleared in finally,
        // so it cannot carry over to servers built later, even if construction throws.
        System.setProperty("museum.data", quiz.getPath());
        try {
            server = new MuseumServer();
        } finally {
            System.clearProperty("museum.data");
        }
        // The app reaches the new server through the address that start returns.
        ApiClient.BASE_URL = server.start();
    }

    private static String row(QuizActivity quiz, int index) {
        // Leaderboard rows sit at even child positions, so index 3 reads child 6; the first
        // TextView of a row holds the name and, for the current user, the score line.
        View row = quiz.top10_layout.getChildAt(index * 2);
        return ((TextView) ((android.view.ViewGroup) row).getChildAt(0)).getText().toString();
    }

    @Test
    public void eightAnswersGiveTheResultAndTheLeaderboard() throws Exception {
        QuizActivity quiz = open("1");
        assertEquals("Trivia", quiz.header_textView.getText().toString());
        // Only the first pick differs from CORRECT (1 against 3), so the score is 7 of 8.
        answer(quiz, new int[]{1, 2, 1, 3, 2, 3, 1, 4});
        waitFor(() -> quiz.top10_layout.getChildCount() > 0);
        assertEquals(View.GONE, quiz.trivia_layout.getVisibility());
        // Ten rows at even positions with a view between each pair make 19 children.
        assertEquals(19, quiz.top10_layout.getChildCount());
        assertEquals("Sofia Marin", row(quiz, 0));
        assertEquals("Ana Lopez\n(You have scored 7 out of 8)", row(quiz, 3));

        QuizActivity again = open("1");
        assertEquals(View.GONE, again.trivia_layout.getVisibility());
        assertEquals("Ana Lopez\n(You have scored 7 out of 8)", row(again, 3));
    }

    @Test
    public void quizzesShorterOrLongerThanEightEndInTheLeaderboard() throws Exception {
        quizOf(7);
        QuizActivity seven = open("1");
        // All seven picks match CORRECT, and the user's row is still expected to read 7 out of 8.
        answer(seven, new int[]{3, 2, 1, 3, 2, 3, 1});
        waitFor(() -> seven.top10_layout.getChildCount() > 0);
        assertFalse(seven.customeProgressDialog.isShowing());
        assertEquals("Ana Lopez\n(You have scored 7 out of 8)", row(seven, 3));

        quizOf(9);
        QuizActivity nine = open("1");
        // All nine picks are right, the ninth answering the copy of question 1 with 3, so the user
        // tops the board.
        answer(nine, new int[]{3, 2, 1, 3, 2, 3, 1, 4, 3});
        waitFor(() -> nine.top10_layout.getChildCount() > 0);
        assertEquals(View.GONE, nine.trivia_layout.getVisibility());
        assertTrue(row(nine, 0).startsWith("Ana Lopez\n"));
    }

    @Test
    public void aUserBelowTheTopTenSeesTheirOwnRowUnderIt() throws Exception {
        QuizActivity quiz = open("1");
        // Every pick differs from CORRECT, so the score is 0 and the user falls to rank 11, below
        // the ten rows shown.
        answer(quiz, new int[]{1, 1, 2, 1, 1, 1, 2, 1});
        waitFor(() -> quiz.greater10_layout.getVisibility() == View.VISIBLE);
        assertEquals("Ana Lopez", quiz.greater10_name.getText().toString());
        assertEquals("11", quiz.greater10_rank.getText().toString());
        assertEquals("Ruben Ortega", row(quiz, 9));
    }

    @Test
    public void quitAsksFirst() throws Exception {
        QuizActivity quiz = open("1");
        quiz.quit_btn.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(quiz.getString(R.string.quizExitConfirmation), ((TextView) confirm.findViewById(R.id.confirm_text)).getText().toString());
        // No must close the dialog and leave the quiz open; only Yes finishes it.
        confirm.findViewById(R.id.nobutton).performClick();
        assertFalse(confirm.isShowing());
        assertFalse(quiz.isFinishing());
        quiz.quit_btn.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yesbutton).performClick();
        assertTrue(quiz.isFinishing());
    }
}
