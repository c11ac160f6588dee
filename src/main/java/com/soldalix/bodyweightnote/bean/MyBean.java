/*
 * Server answer for the self tab. Gson fills it by field name.
 */
package com.soldalix.bodyweightnote.bean;

/**
 * Answer of "my": the user's profile, days recorded and weight change (now).
 */
public class MyBean extends BaseCallbackData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Keyed userInfo in camel case here, unlike user_info in the login answer.
         */
        private UserInfoBean userInfo;

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public static class UserInfoBean {
            private String nickname;
            private String avatar;
            /**
             * Number of days with a record.
             */
            private int count;
            /**
             * Parsed as a double, while the starting and target weights below stay strings and
             * must be parsed before any arithmetic.
             */
            private double now;
            private String init_weight;
            private String target_weight;

            public String getNickname() {
                return nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public int getCount() {
                return count;
            }

            public double getNow() {
                return now;
            }

            public String getInit_weight() {
                return init_weight;
            }

            public String getTarget_weight() {
                return target_weight;
            }
        }
    }
}
