/*
 * Read-only login answer with a nested user; only UserInfoBean's email has a setter, so it is the
 * one field that can change after the answer is built.
 */
package com.elrevan.ib.model.bean;

/**
 * Login answer: its own code ("000" on success), the token and the user.
 */
public class LoginResult {
    /**
     * Compare with "000".equals(code), so a null code counts as failure instead of throwing.
     */
    private String code;
    private String token;
    private UserBean user;

    public String getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }

    public UserBean getUser() {
        return user;
    }

    /**
     * The logged-in user, cached as "user_info" (in memory and as JSON).
     */
    public static class UserBean {
        private String mobile;
        private String branch;
        private String agentBranch;
        /**
         * Both flags are Strings, not booleans, so their meaning rests on the exact text stored.
         */
        private String advertFlag;
        private String lrzzFlag;
        private UserInfoBean userInfo;

        public String getMobile() {
            return mobile;
        }

        public String getBranch() {
            return branch;
        }

        public String getAgentBranch() {
            return agentBranch;
        }

        public String getAdvertFlag() {
            return advertFlag;
        }

        public String getLrzzFlag() {
            return lrzzFlag;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }
    }

    public static class UserInfoBean {
        private String email;

        public String getEmail() {
            return email;
        }

        /**
         * The only setter in the login model, letting the cached user's email change without
         * rebuilding the rest.
         */
        public void setEmail(String email) {
            this.email = email;
        }
    }
}
