package com.peldedex.learnenglishgrammar.model;

/**
 * Holds the same fields as QuizQuestion with the same behaviour; number can be set but not read,
 * and unset strings stay null.
 */
public class QuizQuestion2 {
    private int number;
    private String question;
    private String optionA;
    private String optionB;
    private String optionC;
    private String optionD;
    private String answer;

    public String getQuestion() {
        return this.question;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getOptionA() {
        return this.optionA;
    }

    public void setOptionA(String optionA) {
        this.optionA = optionA;
    }

    public String getOptionB() {
        return this.optionB;
    }

    public void setOptionB(String optionB) {
        this.optionB = optionB;
    }

    public String getOptionC() {
        return this.optionC;
    }

    public void setOptionC(String optionC) {
        this.optionC = optionC;
    }

    public String getOptionD() {
        return this.optionD;
    }

    public void setOptionD(String optionD) {
        this.optionD = optionD;
    }

    public String getAnswer() {
        return this.answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
