/*
 * Runs a quiz screen that loads questions from the server, lets the user pick one of four options
 * per question, colours each answer right or wrong, and ends on a leaderboard. QuestionList fills
 * parallel lists keyed by question index and calls DisplayQuestion. Option taps go through
 * OptionSelection, which records the pick in selectedOptList. Submit calls CheckAnswser, which
 * colours the outcome through ResultSelection and, two seconds later, either moves index forward
 * or finishes the quiz. At the finish a guest gets a one-row local board, while a signed-in user's
 * answers are posted by QuizResult. Each of the three DisplayLeaderBoard overloads fills the
 * leaderboard lists, sets userPosition and leaderSize, then renders the rows through
 * DynamicViewNames.
 */
package com.talrato.bosque_museum.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;

import com.talrato.bosque_museum.R;
import com.talrato.bosque_museum.api.ApiClient;
import com.talrato.bosque_museum.api.ApiInterface;
import com.talrato.bosque_museum.models.pojo.request.QuizRequest;
import com.talrato.bosque_museum.models.pojo.request.QuizResultRequest;
import com.talrato.bosque_museum.models.pojo.response.QuizLeaderBoardResult;
import com.talrato.bosque_museum.models.pojo.response.QuizResponse;
import com.talrato.bosque_museum.tools.ConnectionDetector;
import com.talrato.bosque_museum.tools.CustomProgressDialog;
import com.talrato.bosque_museum.tools.PrefManager;
import com.talrato.bosque_museum.tools.SingleTonMethods;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuizActivity extends Activity {

    ImageView live_img;
    /**
     * option1_btn to option4_btn show the four answer texts and are the views recoloured for
     * selection and feedback; the optionA_text to optionD_text views only receive the font in this
     * class.
     */
    TextView header_textView, countQuestion, question_textView, option1_btn, option2_btn, option3_btn, option4_btn;
    TextView optionA_text, optionB_text, optionC_text, optionD_text;
    Button submit_btn, quit_btn;
    LinearLayout trivia_layout, greater10_layout, top10_layout, greater10_sep, back_layout, submit_layout, leaderbord_layout;
    /**
     * Tapping this layout, not option1_btn, selects option 1; options 2 to 4 are selected by
     * tapping their own buttons.
     */
    RelativeLayout optionA_layout;
    /**
     * Field initialiser runs with the activity instance, so this context is the activity itself
     * and can host dialogs and dynamically built views.
     */
    Context mContext = this;
    SingleTonMethods singleTonMethods;
    PrefManager prefManager;
    TextView leaderboardtxt;

    ImageView option1_img, option2_img, option3_img, option4_img;
    /**
     * Parallel lists filled by QuestionList: entry i of each list belongs to question i, and index
     * picks the one on screen. anwserList holds the correct option numbers as text, either one
     * number such as "2" or a comma list such as "1,3".
     */
    ArrayList<String> questionIdList, questionList, optionsList1, optionsList2, optionsList3, optionsList4;
    /**
     * selectedOptList holds the pick for each question as "1" to "4", or "" when none was made.
     * user_idList, nameList, rankList and scorelist are parallel leaderboard rows; the
     * DisplayLeaderBoard overloads append to them.
     */
    ArrayList<String> anwserList, selectedOptList, user_idList, nameList,rankList, scorelist;

    String TAG_Exception = "Exception";

    /**
     * index is the question on screen; optionPos is the highlighted option, 1 to 4, or 0 for none;
     * leaderSize is the number of leaderboard rows last loaded; userPosition is the row whose
     * user_id matches this user and stays 0 when no row matches.
     */
    int index = 0, optionPos = 0, leaderSize = 0, userPosition = 0;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;

    /**
     * Holds the most recently created dialog, whether the quit prompt or a retry prompt; the click
     * handlers dismiss through this field, so they act on whichever dialog was assigned last.
     */
    Dialog dialogg;

    /**
     * user_id is read from PrefManager in onCreate; an empty value makes the end of the quiz build
     * a local guest row instead of posting answers. company_id is set to "1" in onCreate and sent
     * with both requests.
     */
    String user_id, company_id, sensor_id;
    TextView greater10_name, greater10_rank, name_header, rank_header;
    CustomProgressDialog customeProgressDialog;

    // check Trivia status
    boolean triviaStatus=true;

    //Quiz params
    int score =0;
    ScrollView scrollview;

    boolean isNetworkEnabled = false;

    /**
     * Accumulator for appendCampID that persists across calls, so each call extends the same
     * comma-separated string rather than starting a new one.
     */
    String temp = "";

    /**
     * Binds views, applies the font, wires the listeners and starts the question download; the
     * quiz becomes usable only after QuestionList receives a quiz_success reply.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);

        // initiate single tone method

        singleTonMethods = new SingleTonMethods(mContext);

        live_img = findViewById(R.id.live_img);
        countQuestion = findViewById(R.id.countQuestion);
        question_textView = findViewById(R.id.question_textView);
        option1_btn = findViewById(R.id.option1_btn);
        option2_btn = findViewById(R.id.option2_btn);
        option3_btn = findViewById(R.id.option3_btn);
        option4_btn = findViewById(R.id.option4_btn);
        optionA_text = findViewById(R.id.optionA_text);
        optionB_text = findViewById(R.id.optionB_text);
        optionC_text = findViewById(R.id.optionC_text);
        optionD_text = findViewById(R.id.optionD_text);

        option1_img = findViewById(R.id.option1_img);
        option2_img = findViewById(R.id.option2_img);
        option3_img = findViewById(R.id.option3_img);
        option4_img = findViewById(R.id.option4_img);

        submit_btn = findViewById(R.id.submit_btn);
        quit_btn = findViewById(R.id.quit_btn);
        trivia_layout = findViewById(R.id.sponsors_layout);
        greater10_layout = findViewById(R.id.greater10_layout);
        top10_layout = findViewById(R.id.top10_layout);

        greater10_sep = findViewById(R.id.greater10_sep);
        leaderbord_layout = findViewById(R.id.leaderbord_layout);

        greater10_name = findViewById(R.id.greater10_name);
        greater10_rank = findViewById(R.id.greater10_rank);

        name_header=findViewById(R.id.name_header);
        rank_header=findViewById(R.id.rank_header);

        optionA_layout = findViewById(R.id.optionA_layout);
        back_layout = findViewById(R.id.back_layout);
        submit_layout = findViewById(R.id.submit_layout);
        header_textView= findViewById(R.id.header_textView);
        leaderboardtxt= findViewById(R.id.leaderboardtxt);

        scrollview= findViewById(R.id.scrollView1);

        // Sent unchanged as the company id in both the quiz request and the result request.
        company_id ="1";

        prefManager = new PrefManager(mContext);

        // initiate Fonts and assign to objects

        Typeface regular_font = Typeface.createFromAsset(getAssets(), "fonts/PoppinsRegular.ttf");

        header_textView.setTypeface(regular_font);

        countQuestion.setTypeface(regular_font);
        question_textView.setTypeface(regular_font);
        option1_btn.setTypeface(regular_font);
        option2_btn.setTypeface(regular_font);
        option3_btn.setTypeface(regular_font);
        option4_btn.setTypeface(regular_font);
        optionA_text.setTypeface(regular_font);
        optionB_text.setTypeface(regular_font);
        optionC_text.setTypeface(regular_font);
        optionD_text.setTypeface(regular_font);

        submit_btn.setTypeface(regular_font);
        quit_btn.setTypeface(regular_font);

        greater10_name.setTypeface(regular_font);
        greater10_rank.setTypeface(regular_font);
        rank_header.setTypeface(regular_font);
        name_header.setTypeface(regular_font);

        leaderboardtxt.setTypeface(regular_font);

        customeProgressDialog = new CustomProgressDialog(mContext);

        // An empty id from preferences is treated as a guest by CheckAnswser, which then builds
        // the leaderboard locally instead of calling QuizResult.
        user_id = prefManager.getUserId();

        // Uses the "title" extra as the header only when it is present and non-empty; otherwise
        // the layout's own header text stays, and any exception here is ignored.
        try {

            String headerString = getIntent().getStringExtra("title");

            if (headerString != null && !headerString.equals(""))
                header_textView.setText(headerString.trim());

        } catch (Exception e) {
        }

        // Both buttons stay disabled until QuestionList gets quiz_success, so nothing can be
        // submitted or quit before questions exist.
        submit_btn.setEnabled(false);
        quit_btn.setEnabled(false);

        // click listener
        live_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves at once through back(), without the confirmation dialog that back_layout
                // shows while the quiz is running.
                back();
            }
        });

        questionIdList = new ArrayList<>();
        questionList = new ArrayList<>();
        optionsList1 = new ArrayList<>();
        optionsList2 = new ArrayList<>();
        optionsList3 = new ArrayList<>();
        optionsList4 = new ArrayList<>();
        anwserList = new ArrayList<>();
        selectedOptList = new ArrayList<>();
        user_idList = new ArrayList<>();
        nameList = new ArrayList<>();
        rankList= new ArrayList<>();
        scorelist = new ArrayList<>();

        // Pre-fills eight empty slots so OptionSelection can call selectedOptList.set(index, ...)
        // for questions 0 to 7; set() on an empty list would throw. A quiz of more questions gets
        // a slot for each further one as it loads. A question left unanswered is submitted as "".
        for (int k = 0; k < 8; k++) {
            selectedOptList.add("");
        }


        // Starts the asynchronous download; the listeners below are registered immediately and
        // only act on the question lists once the reply has filled them.
        QuestionList();

        optionA_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Option 1 is selected through its surrounding layout; the other three options are
                // wired to their buttons below.
                OptionSelection(1);
            }
        });

        option2_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OptionSelection(2);
            }
        });

        option3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OptionSelection(3);
            }
        });

        option4_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OptionSelection(4);
            }
        });

        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CheckAnswser scores the current pick and schedules the move to the next question
                // two seconds later.
                CheckAnswser();
                // Disabled so submit can't be pressed again while the two-second feedback runs;
                // DisplayQuestion keeps it off until the next option is picked.
                submit_btn.setEnabled(false);
            }
        });

        quit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the confirmation dialog; the quiz state is left as it is unless the user
                // confirms.
                QuitTrivia();
            }
        });

        back_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // While the quiz is still running, leaving needs confirmation; once a result or an
                // already-attended leaderboard is shown, triviaStatus is false and back leaves
                // directly.
                if (triviaStatus) {
                    QuitTrivia();
                } else {
                    back();
                }
            }
        });
    }

    /**
     * Calls the framework's default back handling, which finishes the activity; the override of
     * onBackPressed in this class is empty, so this method is the back path used by the buttons
     * and dialogs.
     */
    public void back() {
        super.onBackPressed();
    }

    /**
     * Adds the absolute value of cmpID to the shared comma list in temp and returns it. Example:
     * with temp "", appendCampID(-5) gives "5"; then appendCampID(7) gives "5,7"; calling
     * appendCampID(5) again returns "5,7" unchanged.
     */
    String appendCampID(int cmpID) {

        // Negative ids are flipped to positive before being stored, so -5 and 5 are treated as the
        // same id.
        if (cmpID < 0)
            cmpID *= -1;

        if (temp.equals("")) {
            temp += cmpID + "";
        } else {

            // Skips the append when the id's digits already appear in temp, so an id is not added
            // twice.
            if (!temp.contains(cmpID + "")) {
                temp += "," + cmpID + "";
            }

        }

        return temp;
    }

    /**
     * Shows a yes or no dialog over the quiz; yes leaves through back(), no only dismisses the
     * dialog, and the current question, score and picks are kept.
     */
    public void QuitTrivia() {


            dialogg = new Dialog(mContext);
            dialogg.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The back key can't dismiss this dialog, but a touch outside it can, which behaves
            // like pressing no.
            dialogg.setCancelable(false);
            dialogg.setCanceledOnTouchOutside(true);
            dialogg.setContentView(R.layout.logout_dialog);


            dialogg.show();

            Button yesbtn = dialogg.findViewById(R.id.yesbutton);
            Button nobtn = dialogg.findViewById(R.id.nobutton);
            TextView quizExitConText = dialogg.findViewById(R.id.confirm_text);


            Typeface regular_font = Typeface.createFromAsset(QuizActivity.this.getAssets(), "fonts/PoppinsRegular.ttf");

            yesbtn.setTypeface(regular_font);
            nobtn.setTypeface(regular_font);
            quizExitConText.setTypeface(regular_font);

            yesbtn.setText("Yes");
            nobtn.setText(getResources().getString(R.string.quizExitConfirm_no));
            quizExitConText.setText(getResources().getString(R.string.quizExitConfirmation));

            yesbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Goes through back() because the activity's own onBackPressed is empty and
                    // would not leave.
                    back();
                }
            });

            nobtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialogg.dismiss();
                }
            });

    }

    // check the selected answer, then move on to the next question or the result
    public void CheckAnswser() {

        // Locks the options first so the answer can't change while the feedback colours are shown.
        functionOptions(false);

        // A comma in the stored answer means several options count as correct. Example: answer
        // "1,3" with optionPos 3 finds "3" in the text and is scored correct; optionPos 2 is
        // scored wrong and both 1 and 3 are then marked.
        if (anwserList.get(index).contains(",")) {

            String correct_answers = anwserList.get(index).trim();

            if (correct_answers.contains(String.valueOf(optionPos))) {

                ResultSelection(optionPos, true, correct_answers);

            } else {

                ResultSelection(optionPos, false, correct_answers);

            }

        } else {

            // A single answer is parsed as a number and compared with optionPos, so "2" matches a
            // pick of option 2; no pick leaves optionPos at 0, which never equals an option
            // number.
            int correct_answer = Integer.parseInt(anwserList.get(index));

            if (correct_answer == optionPos) {

                ResultSelection(optionPos, true, correct_answer + "");

            } else {

                ResultSelection(optionPos, false, correct_answer + "");

            }

        }

        // The Runnable below runs on this handler after the delay set at the end, which keeps the
        // right or wrong colours visible before the screen changes.
        Handler handler = new android.os.Handler();

        customeProgressDialog.show();

        final Runnable r = new Runnable() {
            public void run() {

                // Moves on while a later question exists. With eight loaded questions, indices 0
                // to 6 advance and index 7 ends the quiz.
                if (index < questionIdList.size() - 1) {

                    index++;
                    // The counter text assumes eight questions. Example: after the first answer
                    // index goes from 0 to 1 and the label reads "2 of 8".
                    countQuestion.setText( (index + 1) + " of 8");
                    DisplayQuestion();
                    scrollview.scrollTo(0,0);

                    // On the eighth question the submit button switches to the alternate label
                    // from R.string.quizSubmitbtnoption2.
                    if (index==7){
                        submit_btn.setText(getResources().getString(R.string.quizSubmitbtnoption2));
                    }


                } else {

                    // Connectivity is checked only at the end of the quiz, just before results are
                    // shown or posted.
                    cd = new ConnectionDetector(getApplicationContext());
                    isInternetPresent = cd.isConnectingToInternet();

                    if (isInternetPresent) {

                        // A guest has no account to post answers for, so a one-row board is built
                        // locally in the same JSON shape that DisplayLeaderBoard(JSONObject)
                        // reads.
                        if (user_id.equals("")) {

                            try {
                                JSONObject jsonObject = new JSONObject();
                                // The status field is put in to match the reply shape, though
                                // DisplayLeaderBoard(JSONObject) only reads the "data" array.
                                jsonObject.put("status","quiz_result_success");


                                JSONArray jsonArray = new JSONArray();

                                JSONObject jsonObject1 = new JSONObject();
                                jsonObject1.put("user_id", "");
                                jsonObject1.put("name", "Guest");
                                // The guest row has no server rank, so "-" is shown in the rank
                                // column.
                                jsonObject1.put("rank", "-");
                                jsonObject1.put("score", score);


                                jsonArray.put(jsonObject1);

                                jsonObject.put("data", jsonArray);
                                trivia_layout.setVisibility(View.GONE);
                                submit_layout.setVisibility(View.GONE);

                                leaderboardtxt.setVisibility(View.VISIBLE);
                                leaderbord_layout.setVisibility(View.VISIBLE);
                                leaderbord_layout.setVisibility(View.VISIBLE);

                                // The row's user_id "" equals the guest's empty user_id, so
                                // userPosition becomes 0 and this row is the highlighted one with
                                // the score text.
                                DisplayLeaderBoard(jsonObject);


                            } catch (Exception e) {
                                Log.d(TAG_Exception, e.toString());
                            }

                        } else {
                            // Signed-in users post their picks; the leaderboard is shown when the
                            // reply arrives.
                            QuizResult();
                        }

                        // Set right after the request is started, before its reply arrives, so
                        // back_layout stops asking for confirmation at once.
                        triviaStatus = false;
                        scrollview.scrollTo(0,0);

                    } else {

                        // Without a connection the answers are not sent; the user is alerted and
                        // sent to the dashboard two seconds later.
                        singleTonMethods.alert(getString(R.string.noInternetConnection), true);


                        new Handler().postDelayed(new Runnable() {
                            public void run() {



                                Intent i = new Intent(getApplicationContext(), DashBoardActivity.class);
                                startActivity(i);

                            }
                        }, 2000);

                    }

                }

            }
        };

        customeProgressDialog.dismiss();
        // Two-second delay before moving on, during which the options stay disabled and coloured
        // by ResultSelection.
        handler.postDelayed(r, 2000);

    }

    // enable or disable the answer options
    public void functionOptions(Boolean status) {
        // Toggles the four option views together: CheckAnswser turns them off while feedback is
        // shown and DisplayQuestion turns them back on for the next question.
        try {

            if (status) {

                option1_btn.setEnabled(true);
                option2_btn.setEnabled(true);
                option3_btn.setEnabled(true);
                option4_btn.setEnabled(true);

            } else {

                option1_btn.setEnabled(false);
                option2_btn.setEnabled(false);
                option3_btn.setEnabled(false);
                option4_btn.setEnabled(false);

            }

        } catch (Exception e) {

            Log.d("Exc", e.toString());

        }


    }

    /**
     * Reads the local guest board: takes the "data" array, turns each element into name, rank and
     * score lists, and renders through DisplayLeaderBoard(). A missing key throws inside the try,
     * is logged, and nothing is rendered.
     */
    public void DisplayLeaderBoard(JSONObject jsonObject) {

        try {

            // The beyond-top-ten row is hidden first; DynamicViewNames shows it again only when
            // userPosition is 10 or more.
            greater10_layout.setVisibility(View.GONE);

            // The array is read as a string and parsed again, and each element is likewise parsed
            // again from its string form.
            String response = jsonObject.getString("data");

            JSONArray jsonArray = new JSONArray(response);

            for (int i = 0; i < jsonArray.length(); i++) {

                String temp = jsonArray.getString(i);

                JSONObject jsonObject1 = new JSONObject(temp);

                String user_id = jsonObject1.getString("user_id");
                String name = jsonObject1.getString("name");
                String rank = jsonObject1.getString("rank");
                String score = jsonObject1.getString("score");

                // Empty names and the literal text "null" are both shown as "No Name".
                if (name.equals("") || name.equals("null"))
                    name = "No Name";

                user_idList.add(user_id);
                nameList.add(name);
                rankList.add(rank);
                scorelist.add(score);


                // The last row whose user_id matches this user wins; with no match userPosition
                // keeps its previous value, which starts at 0.
                if (this.user_id.equals(user_id))
                    userPosition = i;

            }

            // Records the row count for DisplayLeaderBoard(), which hands it to DynamicViewNames.
            leaderSize = jsonArray.length();

            DisplayLeaderBoard();

        } catch (Exception e) {

            Log.d(TAG_Exception, e.toString());

        }
    }

    /**
     * Highlights one option and records it for the current question; 0 resets all four to the
     * unselected look without touching selectedOptList. Each case redraws all four options, so
     * exactly one is highlighted after an option tap.
     */
    public void OptionSelection(int optNum) {

        // Submit is enabled on every call, including case 0; DisplayQuestion calls
        // OptionSelection(0) and then disables submit again, so only a real option tap leaves it
        // enabled.
        functionSubmit(true);

        switch (optNum) {

            // Reset used when a new question is shown: all four options return to the neutral
            // background and black text, and optionPos goes back to 0.
            case 0:
                option1_btn.setBackground(getResources().getDrawable(R.drawable.quizoption_bg));
                option1_btn.setTextColor(getResources().getColor(R.color.black));

                option2_btn.setBackground(getResources().getDrawable(R.drawable.quizoption_bg));
                option2_btn.setTextColor(getResources().getColor(R.color.black));
                option3_btn.setBackground(getResources().getDrawable(R.drawable.quizoption_bg));
                option3_btn.setTextColor(getResources().getColor(R.color.black));
                option4_btn.setBackground(getResources().getDrawable(R.drawable.quizoption_bg));
                option4_btn.setTextColor(getResources().getColor(R.color.black));
                optionPos = 0;

                break;

            case 1:
                option1_btn.setBackground(getResources().getDrawable(R.drawable.quiz_option_selected));
                option1_btn.setTextColor(getResources().getColor(R.color.white));

                option2_btn.setBackground(getResources().getDrawable(R.drawable.quizoption_bg));
                option2_btn.setTextColor(getResources().getColor(R.color.black));
                option3_btn.setBackground(getResources().getDrawable(R.drawable.quizoption_bg));
                option3_btn.setTextColor(getResources().getColor(R.color.black));
                option4_btn.setBackground(getResources().getDrawable(R.drawable.quizoption_bg));
                option4_btn.setTextColor(getResources().getColor(R.color.black));
                // Stored at index so QuizResult can later send one pick per question; a later tap
                // on another option overwrites it.
                selectedOptList.set(index, "1");
                optionPos = 1;

                break;

            case 2:
                option1_btn.setBackground(getResources().getDrawable(R.drawable.quizoption_bg));
                option1_btn.setTextColor(getResources().getColor(R.color.black));
                option2_btn.setBackground(getResources().getDrawable(R.drawable.quiz_option_selected));
                option2_btn.setTextColor(getResources().getColor(R.color.white));
                option3_btn.setBackground(getResources().getDrawable(R.drawable.quizoption_bg));
                option3_btn.setTextColor(getResources().getColor(R.color.black));
                option4_btn.setBackground(getResources().getDrawable(R.drawable.quizoption_bg));
                option4_btn.setTextColor(getResources().getColor(R.color.black));
                selectedOptList.set(index, "2");
                optionPos = 2;

                break;

            case 3:
                option1_btn.setBackground(getResources().getDrawable(R.drawable.quizoption_bg));
                option1_btn.setTextColor(getResources().getColor(R.color.black));
                option2_btn.setBackground(getResources().getDrawable(R.drawable.quizoption_bg));
                option2_btn.setTextColor(getResources().getColor(R.color.black));
                option3_btn.setBackground(getResources().getDrawable(R.drawable.quiz_option_selected));
                option3_btn.setTextColor(getResources().getColor(R.color.white));
                option4_btn.setBackground(getResources().getDrawable(R.drawable.quizoption_bg));
                option4_btn.setTextColor(getResources().getColor(R.color.black));
                selectedOptList.set(index, "3");
                optionPos = 3;
                break;

            case 4:
                option1_btn.setBackground(getResources().getDrawable(R.drawable.quizoption_bg));
                option1_btn.setTextColor(getResources().getColor(R.color.black));
                option2_btn.setBackground(getResources().getDrawable(R.drawable.quizoption_bg));
                option2_btn.setTextColor(getResources().getColor(R.color.black));
                option3_btn.setBackground(getResources().getDrawable(R.drawable.quizoption_bg));
                option3_btn.setTextColor(getResources().getColor(R.color.black));
                option4_btn.setBackground(getResources().getDrawable(R.drawable.quiz_option_selected));
                option4_btn.setTextColor(getResources().getColor(R.color.white));
                selectedOptList.set(index, "4");
                optionPos = 4;

                break;

        }

    }

    /**
     * Paints the answer feedback: a correct pick gets the correct background and adds one to
     * score; a wrong pick gets the wrong background and every correct option is painted as
     * correct. correctAns uses the same text form as anwserList, one number or a comma list.
     */
    public void ResultSelection(int optNum, Boolean status, String correctAns) {

        int sucessOption = 0;

        if (status) {

            sucessOption = R.drawable.quiz_option_correct;

            // score counts correct answers and is the value put into the guest leaderboard row.
            score++;

        } else {

            sucessOption = R.drawable.quiz_option_wrong;

            // Marks every correct option so the user sees all right answers after a wrong pick.
            if (correctAns.contains(",")) {

                String[] correctAns_arr = correctAns.split(",");

                for (int j = 0; j < correctAns_arr.length; j++) {

                    // Each part is trimmed, so "1, 3" splits into "1" and "3" and both options
                    // turn green; a part outside 1 to 4 matches no case and is ignored.
                    switch (correctAns_arr[j].trim()) {

                        case "1":
                            option1_btn.setBackground(getResources().getDrawable(R.drawable.quiz_option_correct));
                            option1_btn.setTextColor(getResources().getColor(R.color.white));
                            break;

                        case "2":
                            option2_btn.setBackground(getResources().getDrawable(R.drawable.quiz_option_correct));
                            option2_btn.setTextColor(getResources().getColor(R.color.white));
                            break;

                        case "3":
                            option3_btn.setBackground(getResources().getDrawable(R.drawable.quiz_option_correct));
                            option3_btn.setTextColor(getResources().getColor(R.color.white));
                            break;

                        case "4":
                            option4_btn.setBackground(getResources().getDrawable(R.drawable.quiz_option_correct));
                            option4_btn.setTextColor(getResources().getColor(R.color.white));
                            break;

                    }

                }

            } else {

                switch (correctAns) {

                    case "1":
                        option1_btn.setBackground(getResources().getDrawable(R.drawable.quiz_option_correct));
                        option1_btn.setTextColor(getResources().getColor(R.color.white));
                        break;

                    case "2":
                        option2_btn.setBackground(getResources().getDrawable(R.drawable.quiz_option_correct));
                        option2_btn.setTextColor(getResources().getColor(R.color.white));
                        break;

                    case "3":
                        option3_btn.setBackground(getResources().getDrawable(R.drawable.quiz_option_correct));
                        option3_btn.setTextColor(getResources().getColor(R.color.white));
                        break;

                    case "4":
                        option4_btn.setBackground(getResources().getDrawable(R.drawable.quiz_option_correct));
                        option4_btn.setTextColor(getResources().getColor(R.color.white));
                        break;

                }

            }

        }

        // The picked option is painted after the correct ones, with the correct or wrong
        // background chosen above and white text.
        switch (optNum) {

            // With nothing picked, all four options are reset to the neutral look and optionPos is
            // cleared.
            case 0:
                option1_btn.setBackground(getResources().getDrawable(R.drawable.quizoption_bg));
                option1_btn.setTextColor(getResources().getColor(R.color.black));

                option2_btn.setBackground(getResources().getDrawable(R.drawable.quizoption_bg));
                option2_btn.setTextColor(getResources().getColor(R.color.black));
                option3_btn.setBackground(getResources().getDrawable(R.drawable.quizoption_bg));
                option3_btn.setTextColor(getResources().getColor(R.color.black));
                option4_btn.setBackground(getResources().getDrawable(R.drawable.quizoption_bg));
                option4_btn.setTextColor(getResources().getColor(R.color.black));
                optionPos = 0;

                break;

            case 1:
                option1_btn.setBackgroundResource(sucessOption);
                option1_btn.setTextColor(getResources().getColor(R.color.white));
                break;

            case 2:
                option2_btn.setBackgroundResource(sucessOption);
                option2_btn.setTextColor(getResources().getColor(R.color.white));
                break;

            case 3:
                option3_btn.setBackgroundResource( sucessOption);
                option3_btn.setTextColor(getResources().getColor(R.color.white));
                break;

            case 4:
                option4_btn.setBackgroundResource(sucessOption);
                option4_btn.setTextColor(getResources().getColor(R.color.white));
                break;

        }

    }

    /**
     * Asks the server for the quiz for this user and company and branches on the reply:
     * quiz_success starts the quiz, already_attend_quiz shows the leaderboard, and any other
     * status, empty data, error code or failure leaves the screen or offers a retry.
     */
    public void QuestionList() {


            customeProgressDialog.show();

            // The call is queued asynchronously; its callbacks update the views and lists
            // directly.
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            QuizRequest quizRequest = new QuizRequest("get_quiz",user_id,company_id);

            Call<QuizResponse> questionsCall = apiInterface.getquizlist(quizRequest);

            questionsCall.enqueue(new Callback<QuizResponse>() {
                @Override
                public void onResponse(Call<QuizResponse> call, Response<QuizResponse> response) {

                    // Only a 200 reply is parsed; code 0 and any other code show a retry dialog
                    // instead.
                    if (response.code() == 200) {
                        try {
                            QuizResponse apiResponse = response.body();

                            if (apiResponse != null) {

                                String status= apiResponse.getStatus();

                                // A null status throws inside the try and takes the catch path,
                                // which alerts and leaves after three seconds.
                                if (status.equals("quiz_success")){

                                    // Layouts and buttons are enabled before the data is checked;
                                    // the empty-data branch below hides and disables them again.
                                    trivia_layout.setVisibility(View.VISIBLE);
                                    submit_layout.setVisibility(View.VISIBLE);
                                    submit_btn.setEnabled(true);
                                    quit_btn.setEnabled(true);

                                    if (apiResponse.getData()!=null && apiResponse.getData().size() > 0) {

                                        for (int k = 0; k < apiResponse.getData().size(); k++) {

                                            String question_id = apiResponse.getData().get(k).getQuestion_id();

                                            String question = apiResponse.getData().get(k).getQuestion();
                                            String related_answer1 = apiResponse.getData().get(k).getRelated_answer1();
                                            String related_answer2 = apiResponse.getData().get(k).getRelated_answer2();
                                            String related_answer3 = apiResponse.getData().get(k).getRelated_answer3();
                                            String related_answer4 = apiResponse.getData().get(k).getRelated_answer4();

                                            String correct_answer = apiResponse.getData().get(k).getCorrect_answer();

                                            // Reduces the server's answer text to bare option
                                            // numbers. Example: "Option 3" becomes "3", and
                                            // "Option1,Option3" becomes "1,3", the comma form that
                                            // CheckAnswser and ResultSelection expect.
                                            correct_answer=correct_answer.toLowerCase().replace("option", "").trim();

                                            questionIdList.add(question_id);
                                            questionList.add(question);
                                            optionsList1.add(related_answer1);
                                            optionsList2.add(related_answer2);
                                            optionsList3.add(related_answer3);
                                            optionsList4.add(related_answer4);
                                            anwserList.add(correct_answer);
                                            if (k >= selectedOptList.size()) selectedOptList.add("");

                                        }

                                        // Shows the first question, because index is still 0.
                                        DisplayQuestion();

                                    } else {

                                        // An empty question set undoes the enabling above, alerts
                                        // the user and opens the dashboard two seconds later.
                                        submit_btn.setEnabled(false);
                                        quit_btn.setEnabled(false);
                                        customeProgressDialog.dismiss();
                                        trivia_layout.setVisibility(View.GONE);
                                        submit_layout.setVisibility(View.GONE);

                                        singleTonMethods.alert(getString(R.string.noQuizData), true);

                                        new Handler().postDelayed(new Runnable() {
                                            public void run() {

                                                Intent i = new Intent(getApplicationContext(), DashBoardActivity.class);

                                                startActivity(i);

                                            }
                                        }, 2000);


                                    }

                                }else if (status.equals("already_attend_quiz")){

                                    // The user has already taken the quiz, so the reply carries a
                                    // leaderboard instead of questions; triviaStatus is cleared so
                                    // back leaves without confirmation.
                                    triviaStatus =false;
                                    trivia_layout.setVisibility(View.GONE);
                                    submit_layout.setVisibility(View.GONE);
                                    leaderbord_layout.setVisibility(View.VISIBLE);
                                    leaderboardtxt.setVisibility(View.VISIBLE);
                                    leaderbord_layout.setVisibility(View.VISIBLE);

                                    // This overload reads the leaderboard rows from the same
                                    // QuizResponse that carries questions.
                                    DisplayLeaderBoard(apiResponse);

                                }else{

                                    // Any other status alerts and leaves after three seconds;
                                    // submit_layout is not hidden on this path.
                                    singleTonMethods.alert(getString(R.string.noQuizData), true);
                                    trivia_layout.setVisibility(View.GONE);

                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            back();
                                        }
                                    }, 3000);

                                }


                            }

                        } catch (Exception e) {

                            // A parse or null error in the reply is handled like an unknown
                            // status: alert, hide the quiz and leave after three seconds.
                            singleTonMethods.alert(getString(R.string.noQuizData), true);
                            trivia_layout.setVisibility(View.GONE);
                            submit_layout.setVisibility(View.GONE);

                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    back();
                                }
                            }, 3000);

                            Log.d(TAG_Exception, e.toString());

                        }

                        // Dismissed only after all branches above, so the dialog stays up through
                        // the parsing of the reply.
                        if (customeProgressDialog.isShowing()) {
                            customeProgressDialog.dismiss();
                        }

                    } else if (response.code() == 0) {

                        // Code 0 is treated as a lost connection and shows a full-screen prompt
                        // that retries the whole request when tapped.
                        customeProgressDialog.dismiss();
                        dialogg = new Dialog(QuizActivity.this, android.R.style.Theme_Light);
                        dialogg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        // The prompt can't be dismissed by back or by an outside touch, so tapping
                        // the connection layout is the only way forward.
                        dialogg.setCancelable(false);

                        dialogg.setCanceledOnTouchOutside(false);
                        dialogg.setContentView(R.layout.connection_ui);
                        dialogg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        TextView connectionmsgText = (TextView) dialogg.findViewById(R.id.favoritetextview);

                        LinearLayout connectionlayout = (LinearLayout) dialogg.findViewById(R.id.connectionlayout);

                        connectionmsgText.setText(R.string.noInternetConnection);
                        connectionmsgText.setTypeface(Typeface.createFromAsset(QuizActivity.this.getAssets(), "fonts/PoppinsRegular.ttf"));

                        dialogg.show();
                        connectionlayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                dialogg.dismiss();
                                // Retries from the start; the lists are appended to again only if
                                // the retry succeeds.
                                QuestionList();

                            }
                        });

                    } else {

                        // Any other non-200 code shows the same retry prompt with the server error
                        // text.
                        customeProgressDialog.dismiss();
                        dialogg = new Dialog(QuizActivity.this, android.R.style.Theme_Light);
                        dialogg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialogg.setCancelable(false);

                        dialogg.setCanceledOnTouchOutside(false);
                        dialogg.setContentView(R.layout.connection_ui);
                        dialogg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        TextView connectionmsgText = (TextView) dialogg.findViewById(R.id.favoritetextview);
                        LinearLayout connectionlayout = (LinearLayout) dialogg.findViewById(R.id.connectionlayout);

                        connectionmsgText.setText(R.string.serverError);

                        connectionmsgText.setTypeface(Typeface.createFromAsset(QuizActivity.this.getAssets(), "fonts/PoppinsRegular.ttf"));

                        dialogg.show();
                        connectionlayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                dialogg.dismiss();

                                QuestionList();

                            }
                        });
                    }

                }

                @Override
                public void onFailure(Call<QuizResponse> call, Throwable t) {

                    // Any exception while dismissing the progress dialog is ignored so the retry
                    // prompt is still shown.
                    try {

                        if (customeProgressDialog != null && customeProgressDialog.isShowing()) {
                            customeProgressDialog.dismiss();
                        }
                    } catch (Exception e) {
                    }
                    dialogg = new Dialog(mContext, android.R.style.Theme_Light);
                    dialogg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialogg.setCancelable(false);

                    dialogg.setCanceledOnTouchOutside(false);
                    dialogg.setContentView(R.layout.connection_ui);
                    dialogg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    TextView connectionmsgText = (TextView) dialogg.findViewById(R.id.favoritetextview);
                    LinearLayout connectionlayout = (LinearLayout) dialogg.findViewById(R.id.connectionlayout);

                    // A failure while connected is reported as a server error; without a
                    // connection the network error text is shown.
                    cd = new ConnectionDetector(getApplicationContext());
                    isInternetPresent = cd.isConnectingToInternet();
                    if (isInternetPresent) {


                        connectionmsgText.setText(R.string.serverError);
                    } else {

                        connectionmsgText.setText(R.string.networkerror);
                    }

                    connectionmsgText.setTypeface(Typeface.createFromAsset(QuizActivity.this.getAssets(), "fonts/PoppinsRegular.ttf"));
                    dialogg.show();
                    connectionlayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            dialogg.dismiss();
                            QuestionList();

                        }
                    });

                }
            });

    }

    /**
     * Fills the leaderboard from the result reply after answers are posted; unlike the
     * QuizResponse overload, the score arrives as an int and is turned into text for scorelist.
     */
    public void DisplayLeaderBoard(QuizLeaderBoardResult apiResponse) {

        try {

            greater10_layout.setVisibility(View.GONE);

            for (int i = 0; i < apiResponse.getData().size(); i++) {

                String user_id = apiResponse.getData().get(i).getUser_id();
                String name = apiResponse.getData().get(i).getName();
                String rank = apiResponse.getData().get(i).getRank();
                String score = Integer.toString(apiResponse.getData().get(i).getScore());

                if (name.equals("") || name.equals("null"))
                    name = "No Name";

                user_idList.add(user_id);
                nameList.add(name);
                rankList.add(rank);
                scorelist.add(score);

                // Matches on this user's id; the last matching row wins, and with no match
                // userPosition keeps its previous value.
                if (this.user_id.equals(user_id))
                    userPosition = i;

            }

            leaderSize = apiResponse.getData().size();

            DisplayLeaderBoard();

        } catch (Exception e) {

            Log.d(TAG_Exception, e.toString());

        }

    }

    /**
     * Posts the answers for a signed-in user; only the status "quiz_result_success" fills
     * the leaderboard, and any other status leaves it empty with a retry alert.
     */
    public void QuizResult() {

        // Sends the picks as a map from question id to "1" to "4", or "" for a question left
        // unanswered.
        customeProgressDialog.show();

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        try {

            JSONArray jsonArray = new JSONArray();

            JSONObject jsonObject = new JSONObject();

            HashMap<String, String> optionMaps= new HashMap<>();

            // One answer for each question loaded.
            for (int i = 0; i < questionIdList.size(); i++) {

                // Keys are question ids, so a question id appearing twice keeps only the pick from
                // its later position.
                optionMaps.put(questionIdList.get(i),selectedOptList.get(i));

                jsonObject.put(questionIdList.get(i),selectedOptList.get(i));

            }

            jsonArray.put(jsonObject.toString());

            // The request carries the map; the JSON objects built in this loop are not part of it.
            QuizResultRequest quizResultRequest = new QuizResultRequest("quiz_result",user_id,company_id,optionMaps);

            Call<QuizLeaderBoardResult> quizResultCall = apiInterface.getquizresult(quizResultRequest);

            quizResultCall.enqueue(new Callback<QuizLeaderBoardResult>() {
                @Override
                public void onResponse(Call<QuizLeaderBoardResult> call, Response<QuizLeaderBoardResult> response) {
                    if (response.code() == 200) {
                        try {

                            QuizLeaderBoardResult apiResponse = response.body();

                            if (apiResponse != null) {

                                String status = apiResponse.getStatus();

                                // The quiz views are hidden and the leaderboard area shown for any
                                // parsed reply, before the status is checked.
                                trivia_layout.setVisibility(View.GONE);
                                submit_layout.setVisibility(View.GONE);

                                leaderbord_layout.setVisibility(View.VISIBLE);
                                leaderboardtxt.setVisibility(View.VISIBLE);
                                leaderbord_layout.setVisibility(View.VISIBLE);

                                if (status.equals("quiz_result_success")) {

                                    DisplayLeaderBoard(apiResponse);

                                } else {

                                    // Any other status leaves the leaderboard area empty and shows
                                    // a try-again alert.
                                    singleTonMethods.alert(getString(R.string.tryAgain), true);

                                }

                            }

                        } catch (Exception e) {

                            Log.d(TAG_Exception, e.toString());

                        }

                        if (customeProgressDialog.isShowing()) {
                            customeProgressDialog.dismiss();
                        }

                    } else if (response.code() == 0) {

                        // Code 0 is shown as a lost connection; tapping the prompt posts the same
                        // answers again.
                        customeProgressDialog.dismiss();
                        dialogg = new Dialog(QuizActivity.this, android.R.style.Theme_Light);
                        dialogg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialogg.setCancelable(false);

                        dialogg.setCanceledOnTouchOutside(false);
                        dialogg.setContentView(R.layout.connection_ui);
                        dialogg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        TextView connectionmsgText = (TextView) dialogg.findViewById(R.id.favoritetextview);
                        LinearLayout connectionlayout = (LinearLayout) dialogg.findViewById(R.id.connectionlayout);

                            connectionmsgText.setText(R.string.noInternetConnection);


                        connectionmsgText.setTypeface(Typeface.createFromAsset(QuizActivity.this.getAssets(), "fonts/PoppinsRegular.ttf"));
                        dialogg.show();
                        connectionlayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                dialogg.dismiss();
                                QuizResult();

                            }
                        });

                    } else {

                        customeProgressDialog.dismiss();
                        dialogg = new Dialog(QuizActivity.this, android.R.style.Theme_Light);
                        dialogg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialogg.setCancelable(false);

                        dialogg.setCanceledOnTouchOutside(false);
                        dialogg.setContentView(R.layout.connection_ui);
                        dialogg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        TextView connectionmsgText = (TextView) dialogg.findViewById(R.id.favoritetextview);
                        LinearLayout connectionlayout = (LinearLayout) dialogg.findViewById(R.id.connectionlayout);

                        connectionmsgText.setText(R.string.serverError);

                        connectionmsgText.setTypeface(Typeface.createFromAsset(QuizActivity.this.getAssets(), "fonts/PoppinsRegular.ttf"));
                        dialogg.show();
                        connectionlayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                dialogg.dismiss();
                                QuizResult();

                            }
                        });
                    }

                }

                @Override
                public void onFailure(Call<QuizLeaderBoardResult> call, Throwable t) {

                    // Any failure is shown with the server error text and the prompt repeats the
                    // post when tapped.
                    customeProgressDialog.dismiss();
                    dialogg = new Dialog(QuizActivity.this, android.R.style.Theme_Light);
                    dialogg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialogg.setCancelable(false);

                    dialogg.setCanceledOnTouchOutside(false);
                    dialogg.setContentView(R.layout.connection_ui);
                    dialogg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    TextView connectionmsgText = (TextView) dialogg.findViewById(R.id.favoritetextview);
                    LinearLayout connectionlayout = (LinearLayout) dialogg.findViewById(R.id.connectionlayout);

                    connectionmsgText.setText(R.string.serverError);

                    connectionmsgText.setTypeface(Typeface.createFromAsset(QuizActivity.this.getAssets(), "fonts/PoppinsRegular.ttf"));
                    dialogg.show();
                    connectionlayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            dialogg.dismiss();
                            QuizResult();

                        }
                    });

                }
            });

        } catch (Exception e) {

            Log.d(TAG_Exception, e.toString());

        }

    }

    /**
     * Shared last step of the three overloads that fill the leaderboard lists.
     */
    public void DisplayLeaderBoard() {

        DynamicViewNames(leaderSize);

    }

    /**
     * Reads the leaderboard rows from the quiz reply for a user who has already attended, with the
     * score already in text form.
     */
    public void DisplayLeaderBoard(QuizResponse apiResponse) {

        try {

            greater10_layout.setVisibility(View.GONE);

            for (int i = 0; i < apiResponse.getData().size(); i++) {

                String user_id = apiResponse.getData().get(i).getUser_id();
                String name = apiResponse.getData().get(i).getName();
                String rank = apiResponse.getData().get(i).getRank();
                String score = apiResponse.getData().get(i).getScore();

                if (name.equals("") || name.equals("null"))
                    name = "No Name";

                user_idList.add(user_id);
                nameList.add(name);
                rankList.add(rank);
                scorelist.add(score);

                if (this.user_id.equals(user_id))
                    userPosition = i;

            }

            leaderSize = apiResponse.getData().size();

            DisplayLeaderBoard();

        } catch (Exception e) {

            Log.d(TAG_Exception, e.toString());

        }

    }

    /**
     * Builds one horizontal row per leaderboard entry with a name cell, a one-pixel divider and a
     * rank cell, and appends them to top10_layout. The loop runs ten times and each pass reads
     * nameList, rankList and scorelist at i.
     */
    public void DynamicViewNames(int count) {

        // Each pass creates a new row and adds it, so calling this again appends another set of
        // rows under the existing ones.
        for (int i = 0; i < 10; i++) {

            //LinearLayout table rows params
            LinearLayout.LayoutParams dynamic_tr_Params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            LinearLayout.LayoutParams sepParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);

            // TableRow TextView Params
            TableRow.LayoutParams dynamic_RowTxt_Params = new TableRow.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 0.8f);

            // With zero width and weights 0.8 and 0.2, the name cell takes four fifths of the row
            // and the rank cell one fifth.
            TableRow.LayoutParams dynamic_rank_Params = new TableRow.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 0.2f);

            LinearLayout dynamic_tr = new LinearLayout(mContext);
            dynamic_tr.setLayoutParams(dynamic_tr_Params);
            dynamic_tr.setOrientation(LinearLayout.HORIZONTAL);
            dynamic_tr.setGravity(Gravity.CENTER);
            dynamic_tr.setBackgroundColor(getResources().getColor(R.color.white));


            Typeface userNameFont = Typeface.createFromAsset(getAssets(), "fonts/PoppinsRegular.ttf");

            TextView dynamic_RowTxt = new TextView(mContext);

            dynamic_RowTxt.setLayoutParams(dynamic_RowTxt_Params);
            dynamic_RowTxt.setPadding(15, 15, 15, 15);
            dynamic_RowTxt.setTextSize(14);
            dynamic_RowTxt.setBackgroundColor(getResources().getColor(R.color.header_color));
            dynamic_RowTxt.setTypeface(userNameFont);

            // The user's own row adds the score line. Example: a score of "5" shows the name
            // followed by "(You have scored 5 out of 8)".
            if (userPosition == i) {
                dynamic_RowTxt.setText(nameList.get(i) + "\n" + "(You have scored "+scorelist.get(i)+" out of 8)");
            } else {
                dynamic_RowTxt.setText(nameList.get(i));
            }


            LinearLayout sep = new LinearLayout(mContext);
            sep.setLayoutParams(new LinearLayout.LayoutParams(1,
                    LinearLayout.LayoutParams.MATCH_PARENT));

            TextView rank = new TextView(mContext);
            rank.setLayoutParams(dynamic_rank_Params);
            rank.setPadding(15, 15, 15, 15);
            rank.setTextSize(14);
            rank.setBackgroundColor(getResources().getColor(R.color.header_color));
            rank.setTypeface(userNameFont);
            rank.setGravity(Gravity.CENTER);
            rank.setText(rankList.get(i));

            // The user's row is drawn in the header colour with white text and a white divider;
            // other rows are white with black text and a divider in the header colour.
            if (userPosition == i) {

                dynamic_tr.setBackgroundColor(getResources().getColor(R.color.header_color));
                dynamic_RowTxt.setTextColor(getResources().getColor(R.color.white));
                sep.setBackgroundColor(getResources().getColor(R.color.white));
                rank.setTextColor(getResources().getColor(R.color.white));

            } else {
                dynamic_RowTxt.setBackgroundColor(getResources().getColor(R.color.white));
                rank.setBackgroundColor(getResources().getColor(R.color.white));
                dynamic_tr.setBackgroundColor(getResources().getColor(R.color.white));
                dynamic_RowTxt.setTextColor(getResources().getColor(R.color.black));
                sep.setBackgroundColor(getResources().getColor(R.color.header_color));
                rank.setTextColor(getResources().getColor(R.color.black));
            }


            LinearLayout.LayoutParams seperatorParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);

            LinearLayout seperator = new LinearLayout(mContext);

            seperator.setLayoutParams(seperatorParams);
            seperator.setBackgroundColor(getResources().getColor(R.color.white));

            dynamic_tr.addView(dynamic_RowTxt);
            dynamic_tr.addView(sep);
            dynamic_tr.addView(rank);
            // A one-pixel white separator goes before every row except the first, so the list has
            // no separator above its top row.
            if (i > 0)
                top10_layout.addView(seperator);
            top10_layout.addView(dynamic_tr);
        }

        // A user ranked below the top ten gets a separate highlighted row showing their own name
        // and rank under the list.
        if (userPosition >= 10) {
            greater10_layout.setVisibility(View.VISIBLE);

            greater10_layout.setBackgroundColor(getResources().getColor(R.color.header_color));

            greater10_name.setTextColor(getResources().getColor(R.color.white));
            greater10_sep.setBackgroundColor(getResources().getColor(R.color.white));
            greater10_rank.setTextColor(getResources().getColor(R.color.white));

            greater10_name.setText(nameList.get(userPosition));
            greater10_rank.setText(rankList.get(userPosition));
        }
    }

    /**
     * The empty body makes the hardware back key do nothing on this screen; leaving goes through
     * back() from the buttons and dialogs.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        singleTonMethods.onResumed(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            // Only a request to the runtime to collect garbage; any exception is logged.
            System.gc();
        } catch (Exception e) {

            Log.d("EXc", e.toString());
        }

    }

    /**
     * Shows the question at index: resets the option colours and optionPos, fills the question and
     * four option texts from the parallel lists, then disables submit and enables the options. An
     * index outside the lists throws, is logged, and leaves the screen unchanged.
     */
    public void DisplayQuestion() {

        try {

            // Called first so the previous question's colours are cleared before the new texts
            // appear.
            OptionSelection(0);

            question_textView.setText(questionList.get(index));

            option1_btn.setText(optionsList1.get(index));
            option2_btn.setText(optionsList2.get(index));
            option3_btn.setText(optionsList3.get(index));
            option4_btn.setText(optionsList4.get(index));

            // Submit stays off until an option is tapped, overriding the enabling done inside
            // OptionSelection(0) above.
            functionSubmit(false);
            functionOptions(true);

        } catch (Exception e) {

            Log.d("EXc", e.toString());

        }

    }

    // submit button disabled and enabled
    public void functionSubmit(boolean status) {


            // Enables or disables submit from the flag; OptionSelection turns it on and
            // DisplayQuestion turns it off.
            if (status) {
                submit_btn.setEnabled(true);
            } else {
                submit_btn.setEnabled(false);
            }


    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Dismisses the progress dialog if it is still showing when the activity stops; any exception
     * from that is logged so super.onStop still runs.
     */
    @Override
    protected void onStop() {
        try {

            if (customeProgressDialog.isShowing())
                customeProgressDialog.dismiss();

        } catch (Exception e) {

            Log.e("Exception", "onStop: ", e);
        }
        super.onStop();

    }

}
