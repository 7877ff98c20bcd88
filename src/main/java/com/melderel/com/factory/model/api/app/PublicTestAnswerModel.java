/*
 * Collects one public-test application: the product SKU, the applicant's email, name and address,
 * and a list of question-and-answer pairs held in the nested bean.
 */
package com.melderel.com.factory.model.api.app;

import java.util.List;

public class PublicTestAnswerModel {

    private String protuctSku;
    private String ptEmail;
    private String ptName;
    private String ptAddress;
    /**
     * The list holds one PublictestAnswersBean per answered question, and each bean carries the
     * question text itself rather than an id.
     */
    private List<PublictestAnswersBean> publictestAnswers;

    public String getProtuctSku() {
        return protuctSku;
    }

    public void setProtuctSku(String protuctSku) {
        this.protuctSku = protuctSku;
    }

    public String getPtEmail() {
        return ptEmail;
    }

    public void setPtEmail(String ptEmail) {
        this.ptEmail = ptEmail;
    }

    public String getPtName() {
        return ptName;
    }

    public void setPtName(String ptName) {
        this.ptName = ptName;
    }

    public String getPtAddress() {
        return ptAddress;
    }

    public void setPtAddress(String ptAddress) {
        this.ptAddress = ptAddress;
    }

    public List<PublictestAnswersBean> getPublictestAnswers() {
        return publictestAnswers;
    }

    /**
     * Stores the caller's list by reference, so items added to that list afterwards also appear
     * here.
     */
    public void setPublictestAnswers(List<PublictestAnswersBean> publictestAnswers) {
        this.publictestAnswers = publictestAnswers;
    }

    /**
     * The class is static nested, so beans can be created without an outer instance and filled
     * through their setters alone.
     */
    public static class PublictestAnswersBean {

        private String ptQuestion;
        private String ptAnswer;

        public String getPtQuestion() {
            return ptQuestion;
        }

        public void setPtQuestion(String ptQuestion) {
            this.ptQuestion = ptQuestion;
        }

        public String getPtAnswer() {
            return ptAnswer;
        }

        public void setPtAnswer(String ptAnswer) {
            this.ptAnswer = ptAnswer;
        }
    }
}
