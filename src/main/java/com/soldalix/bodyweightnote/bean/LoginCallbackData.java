/*
 * Server answer to a login. Its DataBean, holding the token and user info, is what CommonUtils
 * stores as JSON and reads back. BodyWeightNotePresentImpl then sends that token with every
 * request.
 */
package com.soldalix.bodyweightnote.bean;

/**
 * Answer of "login"; its data is what the app saves as the login data.
 */
public class LoginCallbackData extends BaseCallbackData {
    /**
     * Null when the answer has no data key, for example on a failed login.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Sent as the "token" header by BodyWeightNotePresentImpl.request once this bean has been
         * saved.
         */
        private String token;
        /**
         * The field name matches the JSON key user_info exactly, because Gson maps by field name
         * here.
         */
        private UserInfoBean user_info;

        public String getToken() {
            return token;
        }

        public UserInfoBean getUser_info() {
            return user_info;
        }

        /**
         * Unlike the other fields in this bean, these can be changed through setters.
         */
        public static class UserInfoBean {
            private String nickname;
            private String avatar;
            /**
             * Weights are kept as the text the server sends; CommonUtils.getKgUnitWeight halves
             * such text to show kilograms, so "130.0" becomes "65.0".
             */
            private String init_weight;
            private String target_weight;

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getInit_weight() {
                return init_weight;
            }

            public void setInit_weight(String init_weight) {
                this.init_weight = init_weight;
            }

            public String getTarget_weight() {
                return target_weight;
            }

            public void setTarget_weight(String target_weight) {
                this.target_weight = target_weight;
            }
        }
    }
}
