/*
 * Mutable holder for one multiple-choice question: a number, the question text, four option
 * strings and the answer string, with plain accessors and no validation.
 */
package com.peldedex.learnenglishgrammar.model;

public class QuizQuestion {
    /**
     * Can be set but has no getter, so the value cannot be read back through this class.
     */
    private int number;
    private String question;
    private String optionA;
    private String optionB;
    private String optionC;
    private String optionD;
    /**
     * Stored as text, not an index. The answer helpers in AppUtils read only "1" to "4" as
     * choices; parseChoice turns any other value into 0.
     */
    private String answer;

    public String getQuestion() {
        return question;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getOptionA() {
        return optionA;
    }

    public void setOptionA(String optionA) {
        this.optionA = optionA;
    }

    public String getOptionB() {
        return optionB;
    }

    public void setOptionB(String optionB) {
        this.optionB = optionB;
    }

    public String getOptionC() {
        return optionC;
    }

    public void setOptionC(String optionC) {
        this.optionC = optionC;
    }

    public String getOptionD() {
        return optionD;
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
