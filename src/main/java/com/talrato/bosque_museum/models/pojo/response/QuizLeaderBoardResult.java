package com.talrato.bosque_museum.models.pojo.response;

/**
 * Reply of fetching the quiz result (leaderboard); empty until a job needs its members.
 */
public class QuizLeaderBoardResult {
}
