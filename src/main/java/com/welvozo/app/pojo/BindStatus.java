package com.welvozo.app.pojo;

/**
 * 类名：BindStatus
 * 功能：微信qq绑定状态
 */

public class BindStatus {

    /**
     *
     type：代表的是第三方登录的方式
     name:代表的是第三方登录方式的名字
     target:代表的是跳转
     memo:代表的是描述
     status:代表的是绑定的状态  1代表绑定，0代表未绑定
     */

    public int status;
    public String type;
    public String name;
    public String target;
    public String memo;
}
