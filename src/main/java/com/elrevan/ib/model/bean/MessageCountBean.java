/*
 * Groups message counts into nine categories, each a MessageBean holding a type, a first brief, a
 * total and an unread count. Every category field starts as an empty MessageBean, so getters
 * return a usable object with zero counts even when no data has been set. Setters replace the
 * whole instance and accept null, which would undo that guarantee for the category.
 */
package com.elrevan.ib.model.bean;

/**
 * 消息统计
 */

public class MessageCountBean {

    /**
     * Total is stored like any other category; nothing here sums the other eight into it.
     */
    private MessageBean total = new MessageBean();
    private MessageBean system = new MessageBean();
    private MessageBean activity = new MessageBean();
    private MessageBean achievement = new MessageBean();
    private MessageBean order = new MessageBean();
    private MessageBean today = new MessageBean();
    private MessageBean train = new MessageBean();
    private MessageBean other = new MessageBean();
    private MessageBean product = new MessageBean();

    public MessageBean getProduct() {
        return product;
    }

    /**
     * Like every setter here, stores the given reference directly, so a caller passing null leaves
     * getProduct returning null.
     */
    public void setProduct(MessageBean product) {
        this.product = product;
    }

    public MessageBean getTotal() {
        return total;
    }

    public void setTotal(MessageBean total) {
        this.total = total;
    }

    public MessageBean getSystem() {
        return system;
    }

    public void setSystem(MessageBean system) {
        this.system = system;
    }

    public MessageBean getActivity() {
        return activity;
    }

    public void setActivity(MessageBean activity) {
        this.activity = activity;
    }

    public MessageBean getAchievement() {
        return achievement;
    }

    public void setAchievement(MessageBean achievement) {
        this.achievement = achievement;
    }

    public MessageBean getOrder() {
        return order;
    }

    public void setOrder(MessageBean order) {
        this.order = order;
    }

    public MessageBean getToday() {
        return today;
    }

    public void setToday(MessageBean today) {
        this.today = today;
    }

    public MessageBean getTrain() {
        return train;
    }

    public void setTrain(MessageBean train) {
        this.train = train;
    }

    public MessageBean getOther() {
        return other;
    }

    public void setOther(MessageBean other) {
        this.other = other;
    }

    /**
     * Defaults make a fresh instance read as no messages: empty brief, zero total, zero unread and
     * notForMga false; type alone starts null.
     */
    public static class MessageBean {

        private String type;
        private String first_brief = "";
        /**
         * total and unRead are separate ints, with no check that unRead stays within total.
         */
        private int total = 0;
        private int unRead = 0;
        private boolean notForMga =false;

        public String getFirst_brief() {
            return first_brief;
        }

        public void setFirst_brief(String first_brief) {
            this.first_brief = first_brief;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getUnRead() {
            return unRead;
        }

        public void setUnRead(int unRead) {
            this.unRead = unRead;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setNotForMga(boolean notForMga) {
            this.notForMga = notForMga;
        }

        public boolean getNotForMga() {
            return notForMga;
        }
    }

}
