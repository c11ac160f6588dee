/*
 * Server answer listing weight records. Records are grouped by day: the outer list holds one entry
 * per day and each entry holds that day's records. Gson fills everything by field name.
 */
package com.soldalix.bodyweightnote.bean;

import java.util.List;

/**
 * Answer of "record/list": current weight, days recorded and the records grouped by day.
 */
public class RecordListBean extends BaseCallbackData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Current weight, parsed as a double.
         */
        private double now;
        private int count;
        /**
         * Null when the JSON lacks the key, so callers iterating it need a null check.
         */
        private List<ListBeanX> list;

        public double getNow() {
            return now;
        }

        public int getCount() {
            return count;
        }

        public List<ListBeanX> getList() {
            return list;
        }

        public static class ListBeanX {
            /**
             * The day this group covers, as text from the server.
             */
            private String time;
            private List<ListBean> list;

            public String getTime() {
                return time;
            }

            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean {
                /**
                 * The id that recordRecord and recordDelete take to change or remove this record.
                 */
                private int id;
                private double weight;
                private String time;
                /**
                 * Gson leaves this false when the answer has no such key; setOptModel is the only
                 * way it changes on the client.
                 */
                private boolean optModel;

                public int getId() {
                    return id;
                }

                public double getWeight() {
                    return weight;
                }

                public String getTime() {
                    return time;
                }

                public boolean isOptModel() {
                    return optModel;
                }

                public void setOptModel(boolean optModel) {
                    this.optModel = optModel;
                }
            }
        }
    }
}
