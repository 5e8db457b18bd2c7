/*
 * JUnit test that uses Gson to turn a User into JSON and back, serialize a list of three users,
 * and format dates with a pattern set on a GsonBuilder. It prints the results and makes no
 * assertions, so it passes unless a call throws.
 */
package com.sf.entity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

public class TestGson {
    @Test
    public void t1(){
        // 准备user对象
        User user = new User(1001, "zs", 20.0, new Date());
        // 把user对象,转换为json字符串
        Gson gson = new Gson();
        String GsonString  = gson.toJson(user);
        System.out.println(GsonString);
        // 反序列化:
        User userPojo = gson.fromJson(GsonString, User.class);
        System.out.println(userPojo);

        // 序列化user容器:
        List<User> users = new ArrayList<>();
        User user1 = new User(1001, "zs", 20.0, new Date());
        User user2 = new User(1001, "zs", 20.0, new Date());
        User user3 = new User(1001, "zs", 20.0, new Date());

        users.add(user1);
        users.add(user2);
        users.add(user3);

        String GsonStringList = gson.toJson(users);

        System.out.println("lsit=====>"+GsonStringList);

        // 在不使用默认构造器创建gson对象的情况下:
        Gson gson1 = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        // The builder's pattern writes each Date as text in the yyyy-MM-dd HH:mm:ss layout rather
        // than the default date form the first Gson used.
        String s = gson1.toJson(users);
        System.out.println(s);
    }
}
