/*
 * Plain holder for a feedback submission's subject, email and content text. It performs no
 * validation, so any field may hold null or empty text.
 */
package com.melderel.com.factory.model.api.app;

public class FeedbackModel {
    private String fbSubject;
    private String fbEmail;
    private String fbContext;

    public String getFbSubject() {
        return fbSubject;
    }

    public void setFbSubject(String fbSubject) {
        this.fbSubject = fbSubject;
    }

    public String getFbEmail() {
        return fbEmail;
    }

    public void setFbEmail(String fbEmail) {
        this.fbEmail = fbEmail;
    }

    public String getFbContext() {
        return fbContext;
    }

    public void setFbContext(String fbContext) {
        this.fbContext = fbContext;
    }
}
