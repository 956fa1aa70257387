package com.talrato.bosque_museum.models.pojo.response;

import java.util.List;

/**
 * Reply of fetching the quiz. With "quiz_success" the data are the questions; with
 * "already_attend_quiz" (the user has answered already) they are the leaderboard rows, so one
 * item type carries both sets of fields.
 */
public class QuizResponse {

    private String status;
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * A question (id, text, four options and the correct one as "Option N"), or a leaderboard
     * row (user id, name, rank and score).
     */
    public static class DataBean {

        /**
         * Read only the set of fields that matches status; fields from the other set are not part
         * of that reply.
         */
        private String question_id;
        private String question;
        private String related_answer1;
        private String related_answer2;
        private String related_answer3;
        private String related_answer4;
        private String correct_answer;
        private String user_id;
        private String name;
        private String rank;
        /**
         * score and rank are text here, unlike the int score in QuizLeaderBoardResult. Sorting
         * them as strings puts "10" before "9", so parse them before ordering.
         */
        private String score;

        public String getQuestion_id() {
            return question_id;
        }

        public String getQuestion() {
            return question;
        }

        public String getRelated_answer1() {
            return related_answer1;
        }

        public String getRelated_answer2() {
            return related_answer2;
        }

        public String getRelated_answer3() {
            return related_answer3;
        }

        public String getRelated_answer4() {
            return related_answer4;
        }

        public String getCorrect_answer() {
            return correct_answer;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getName() {
            return name;
        }

        public String getRank() {
            return rank;
        }

        public String getScore() {
            return score;
        }
    }
}
