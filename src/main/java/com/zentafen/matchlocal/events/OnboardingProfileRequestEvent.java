package com.zentafen.matchlocal.events;

import java.util.ArrayList;
import java.util.List;

/**
 * The profile fields a profile screen saves: each a field path and its new value, to the member's
 * own profile (self) or to the profile sought (seek).
 */
public class OnboardingProfileRequestEvent extends BaseRequestEvent<OnboardingProfileResponseEvent> {

    private final boolean self;
    private final List<RequestParam> fields = new ArrayList<>();

    public OnboardingProfileRequestEvent(boolean self) {
        this.self = self;
    }

    public boolean isSelf() {
        return self;
    }

    public void addField(RequestParam field) {
        fields.add(field);
    }

    public List<RequestParam> getFields() {
        return fields;
    }

    public static class RequestParam {
        private final String path;
        private final String value;

        public RequestParam(String path, String value) {
            this.path = path;
            this.value = value;
        }

        public String getPath() {
            return path;
        }

        public String getValue() {
            return value;
        }
    }
}
