package com.talrato.bosque_museum.models.pojo.response;

import java.util.List;

/**
 * Reply of sending the quiz answers ("quiz_result_success"): the leaderboard, the ten best
 * ranked first, then the user's own row when it is not among them.
 */
public class QuizLeaderBoardResult {

    private String status;
    /**
     * Up to eleven rows: the top ten plus the user's own, whose rank is then above 10. Don't
     * assume the list stops at ten.
     */
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /** A leaderboard row: user id, name, rank and the number of correct answers. */
    public static class DataBean {

        private String user_id;
        private String name;
        private String rank;
        /**
         * An int, so a row whose score is never set reads 0, not null.
         */
        private int score;

        public String getUser_id() {
            return user_id;
        }

        public String getName() {
            return name;
        }

        public String getRank() {
            return rank;
        }

        public int getScore() {
            return score;
        }
    }
}
