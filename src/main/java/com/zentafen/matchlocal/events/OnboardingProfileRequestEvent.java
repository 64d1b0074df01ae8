package com.zentafen.matchlocal.events;

/**
 * The profile fields a profile screen saves: each a field path and its new value.
 */
public class OnboardingProfileRequestEvent {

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
