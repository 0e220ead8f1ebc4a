package com.pritatra.gt.nfr.model;

/**
 * A message from the management: its id, text, picture file name and author.
 */
public class MessageObject {
    private String msgId;
    private String msg;
    private String img;
    private UserDetails user;

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public UserDetails getUser() {
        return user;
    }

    public void setUser(UserDetails user) {
        this.user = user;
    }
}
