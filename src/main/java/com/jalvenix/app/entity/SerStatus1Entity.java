/*
 * Wraps only a status part, made of a numeric code and two message Strings, with no data part. The
 * status part is null until set.
 */
package com.jalvenix.app.entity;

public class SerStatus1Entity {

    private StatusBean status;

    public StatusBean getStatus() {
        return status;
    }

    public void setStatus(StatusBean status) {
        this.status = status;
    }

    /**
     * This is a separate type from the same-named class in DianChiInfoEntity, so instances of the
     * two cannot be assigned to each other.
     */
    public static class StatusBean {

        private int status;
        private String msg2Dev;
        private String msg2Client;

        public String getMsg2Dev() {
            return msg2Dev;
        }

        public void setMsg2Dev(String msg2Dev) {
            this.msg2Dev = msg2Dev;
        }

        public String getMsg2Client() {
            return msg2Client;
        }

        public void setMsg2Client(String msg2Client) {
            this.msg2Client = msg2Client;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
