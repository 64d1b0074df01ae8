/*
 * Request for one email template in a given locale; both values are fixed at construction,
 * answered by EmailTemplatesResponseEvent.
 */
package com.zentafen.matchlocal.events;

public class EmailTemplatesRequestEvent extends BaseRequestEvent<EmailTemplatesResponseEvent> {

    private int templateId;
    private String locale;


    public EmailTemplatesRequestEvent(int templateId, String locale) {
        this.templateId = templateId;
        this.locale = locale;
    }

    public int getTemplateId() {
        return templateId;
    }

    public String getLocale() {
        return locale;
    }
}
