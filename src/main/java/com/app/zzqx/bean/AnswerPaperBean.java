/*
 * Carries a quiz paper and, on the same type, the result of submitting it. id, title, introduce
 * and questions come with the paper, while score and total come with the result, so the fields of
 * the other half stay null or 0.
 */
package com.app.zzqx.bean;

import java.util.List;

/**
 * 答题 answer/index：试卷标题、介绍和题目（每题的选项）；answer/submit 返回得分 score、题数 total
 */
public class AnswerPaperBean {

    private int id;
    private String title;
    private String introduce;
    private List<QuestionBean> questions;
    private int score;
    private int total;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIntroduce() {
        return introduce;
    }

    public List<QuestionBean> getQuestions() {
        return questions;
    }

    public int getScore() {
        return score;
    }

    public int getTotal() {
        return total;
    }

    /**
     * One question: its text and its option texts as a list.
     */
    public static class QuestionBean {
        private String title;
        private List<String> options;

        public String getTitle() {
            return title;
        }

        public List<String> getOptions() {
            return options;
        }
    }
}
