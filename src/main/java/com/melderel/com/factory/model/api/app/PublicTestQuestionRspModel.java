/*
 * Returns the questionnaire for one product: a single image string, the subject and text, and a
 * list of question records. Each record carries its own id, audit fields, SKU and question text.
 * Its ptQuestion string has the same name as the field in PublicTestAnswerModel's answer bean,
 * which holds the question text next to each answer.
 */
package com.melderel.com.factory.model.api.app;

import java.util.List;

public class PublicTestQuestionRspModel {

    /**
     * Here the image is a single String, whereas the listing and detail models hold their images
     * as a list or an Object.
     */
    private String protuctImage;
    private String protuctSubject;
    private String protuctContext;
    private List<PublictestQuestionsBean> publictestQuestions;

    public String getProtuctImage() {
        return protuctImage;
    }

    public void setProtuctImage(String protuctImage) {
        this.protuctImage = protuctImage;
    }

    public String getProtuctSubject() {
        return protuctSubject;
    }

    public void setProtuctSubject(String protuctSubject) {
        this.protuctSubject = protuctSubject;
    }

    public String getProtuctContext() {
        return protuctContext;
    }

    public void setProtuctContext(String protuctContext) {
        this.protuctContext = protuctContext;
    }

    public List<PublictestQuestionsBean> getPublictestQuestions() {
        return publictestQuestions;
    }

    public void setPublictestQuestions(List<PublictestQuestionsBean> publictestQuestions) {
        this.publictestQuestions = publictestQuestions;
    }

    /**
     * The class is static nested, so question records exist without an outer instance. It defines
     * no equals, so duplicate questions in the list stay separate entries.
     */
    public static class PublictestQuestionsBean {
        /**
         * id is an int, so a missing value reads as 0.
         */
        private int id;
        private String createdBy;
        private long createdDate;
        private String updatedBy;
        private long updateDate;
        /**
         * Each question repeats the product SKU, which ties it to its product even when it is read
         * apart from the outer object.
         */
        private String protuctSku;
        private String ptQuestion;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCreatedBy() {
            return createdBy;
        }

        public void setCreatedBy(String createdBy) {
            this.createdBy = createdBy;
        }

        public long getCreatedDate() {
            return createdDate;
        }

        public void setCreatedDate(long createdDate) {
            this.createdDate = createdDate;
        }

        public String getUpdatedBy() {
            return updatedBy;
        }

        public void setUpdatedBy(String updatedBy) {
            this.updatedBy = updatedBy;
        }

        public long getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(long updateDate) {
            this.updateDate = updateDate;
        }

        public String getProtuctSku() {
            return protuctSku;
        }

        public void setProtuctSku(String protuctSku) {
            this.protuctSku = protuctSku;
        }

        public String getPtQuestion() {
            return ptQuestion;
        }

        public void setPtQuestion(String ptQuestion) {
            this.ptQuestion = ptQuestion;
        }
    }
}
