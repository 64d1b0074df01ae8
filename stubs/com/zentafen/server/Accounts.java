// Stand-in for the app's backend (see BackendServer): the members' accounts and their sessions,
// in memory.
package com.zentafen.server;

import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class Accounts {

    /** One member's account. */
    public static final class Account {
        public final String userId;
        public final String email;
        String password;
        public String handle;
        public String firstName;
        public String lastName;
        /** month/day/year */
        public String birthDate;
        public String postalCode;
        public int countryCode = -1;
        public int stateCode = -1;
        public int cityCode = -1;
        public String facebookId;
        public String gender;
        public String seekGender;
        public int siteId = 1;
        public String profileStatus = "Approved";
        public boolean subscriber;
        public boolean ratingPromptAllowed = true;
        /** When the account was made (ms). */
        public long created = System.currentTimeMillis();
        /** When the member last reached the server signed in (ms; 0: never): their presence. */
        public volatile long lastActive;

        /** Online: reached the server signed in within the last ten minutes. */
        public boolean isOnline() {
            return lastActive > 0 && System.currentTimeMillis() - lastActive < 10 * 60 * 1000L;
        }

        /** The presence text of a member profile, by how long ago they were seen; "" after 5 days or never. */
        public String presenceText() {
            long ago = System.currentTimeMillis() - lastActive;
            long hour = 60 * 60 * 1000L;
            return lastActive == 0 ? "" : isOnline() ? "Online now!" : ago < hour ? "Active within 1 hour"
                    : ago < 24 * hour ? "Active within 24 hours" : ago < 72 * hour ? "Active within 3 days"
                    : ago < 120 * hour ? "Active within 5 days" : "";
        }

        /** lastActive as the app reads dates (UTC, yyyy-MM-dd'T'HH:mm:ss); null when never. */
        public String lastActiveDate() {
            if (lastActive == 0) {
                return null;
            }
            java.text.SimpleDateFormat utc = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.US);
            utc.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
            return utc.format(new java.util.Date(lastActive));
        }

        Account(String userId, String email, String password) {
            this.userId = userId;
            this.email = email;
            this.password = password;
        }
    }

    private final Map<String, Account> byEmail = new ConcurrentHashMap<>();
    private final Map<String, Account> byToken = new ConcurrentHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(1000);
    private final SecureRandom random = new SecureRandom();

    /** Creates an account; null when the email is taken. Emails compare without case. */
    public synchronized Account create(String email, String password, String handle) {
        String key = email.trim().toLowerCase();
        if (byEmail.containsKey(key)) {
            return null;
        }
        Account account = new Account(String.valueOf(nextId.incrementAndGet()), email.trim(), password);
        account.handle = handle;
        byEmail.put(key, account);
        return account;
    }

    /** The account with this username (without case), else null. */
    public Account byHandle(String handle) {
        for (Account account : byEmail.values()) {
            if (account.handle != null && account.handle.equalsIgnoreCase(handle)) {
                return account;
            }
        }
        return null;
    }

    public java.util.Collection<Account> all() {
        return java.util.Collections.unmodifiableCollection(byEmail.values());
    }

    public Account byEmail(String email) {
        return email == null ? null : byEmail.get(email.trim().toLowerCase());
    }

    /**
     * Sets a new password when the current one matches; false (and no change) otherwise, or when
     * the new password is empty.
     */
    public synchronized boolean changePassword(Account account, String currentPassword, String newPassword) {
        if (currentPassword == null || !account.password.equals(currentPassword)
                || newPassword == null || newPassword.isEmpty()) {
            return false;
        }
        account.password = newPassword;
        return true;
    }

    /** The account with this member id, else null. */
    public Account byUserId(String userId) {
        if (userId == null) {
            return null;
        }
        for (Account account : byEmail.values()) {
            if (account.userId.equals(userId)) {
                return account;
            }
        }
        return null;
    }

    /** A new session token when email and password match an account, else null. */
    public String openSession(String email, String password) {
        Account account = byEmail(email);
        if (account == null || password == null || !account.password.equals(password)) {
            return null;
        }
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        String token = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
        byToken.put(token, account);
        return token;
    }

    /**
     * The account of the token in an Authorization header ("token" followed by the client tag
     * after a comma), else null.
     */
    public Account bySession(String authorization) {
        if (authorization == null) {
            return null;
        }
        int comma = authorization.indexOf(',');
        String token = (comma < 0 ? authorization : authorization.substring(0, comma)).trim();
        Account account = token.isEmpty() ? null : byToken.get(token);
        if (account != null) {
            account.lastActive = System.currentTimeMillis();
        }
        return account;
    }
}
