/*
 * JUnit tests that show fastjson serializing User objects and lists, with and without a date
 * pattern, and parsing the text back. t1 only serializes. t2 parses a formatted user into a User,
 * and an unformatted list into a raw List. Results are printed and nothing is asserted.
 */
package com.sf.entity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

public class TestJson {
    @Test
    public void t1(){
        // 准备一个User对象:
        User user = new User(1001, "lucy", 18.0, new Date());

        // 手动json化
        String jsonString = JSON.toJSONString(user);
        // With no pattern, fastjson writes each Date as its millisecond number.
        System.out.println("这是user的json化====>"+jsonString);

        // 定制我们的时间格式,设定时间格式:
        String jsonStringWithDateFormat = JSON.toJSONStringWithDateFormat(user, "yyyy-MM-dd  HH:mm:ss", SerializerFeature.WriteDateUseDateFormat);
        // WriteDateUseDateFormat makes the given pattern apply, so dates become strings in that
        // layout instead of numbers.
        System.out.println("格式化时间后的json串--->"+jsonStringWithDateFormat);


        // 准备一个user容器对象:
        List<User> users = new ArrayList<>();
        User  user1 = new User(1001, "lucy1", 18.0, new Date());
        User  user2 = new User(1002, "lucy2", 18.0, new Date());
        User  user3 = new User(1003, "lucy3", 18.0, new Date());
        User  user4 = new User(1004, "lucy4", 18.0, new Date());
        User  user5 = new User(1005, "lucy5", 18.0, new Date());
        users.add(user1);
        users.add(user2);
        users.add(user3);
        users.add(user4);
        users.add(user5);
        System.out.println(users);

        // 那个时间没有格式化哦!,sdk原生
        String jsonStringList = JSON.toJSONString(users);
        System.out.println("toJSONString ==>"+jsonStringList);

        // 格式化好的:
        String jsonStringListWithDateFormat = JSON.toJSONStringWithDateFormat(users, "yyyy-MM-dd HH:mm : ss",SerializerFeature.WriteDateUseDateFormat);
        System.out.println("时间格式化后的users===>"+jsonStringListWithDateFormat);
    }


    /**
     * fastjson之反序列化:
     * 当我们的json格式的字符串json化完（序列化）毕之后,需要进行反序列化操作！
     * parseObject();->还原对象或者list容器
     */
    @Test
    public void t2(){
      // 准备一个user对象:
        User user = new User(1001, "Tom", 19.0, new Date());
      // json化
        String jsonStringWithDateFormat = JSON.toJSONStringWithDateFormat(user, "yyyy-MM-dd HH:mm:ss",
                SerializerFeature.WriteDateUseDateFormat);
        System.out.println(jsonStringWithDateFormat);

      // 反序列化:
        User userWithDateFormat = JSON.parseObject(jsonStringWithDateFormat, User.class);
        // parseObject with User.class maps the JSON fields by name onto a new User.
        System.out.println("反序列化的user对象(时间格式化后)====>"+userWithDateFormat);

        // 演示通过 json=>List<User>类型的反序列化
        // 准备一个 user list容器
        List<User> users = new ArrayList<>();

        User  user1 = new User(1001, "lucy1", 18.0, new Date());
        User  user2 = new User(1002, "lucy2", 18.0, new Date());
        User  user3 = new User(1003, "lucy3", 18.0, new Date());
        User  user4 = new User(1004, "lucy4", 18.0, new Date());
        User  user5 = new User(1005, "lucy5", 18.0, new Date());
        users.add(user1);
        users.add(user2);
        users.add(user3);
        users.add(user4);
        users.add(user5);

        // This list is serialized without a pattern, so its dates are plain millisecond numbers in
        // the text.
        String jsonString = JSON.toJSONString(users);
        // 但是这个时间你没有指定格式哦~哈哈哈
        List list = JSON.parseObject(jsonString, List.class);
        System.out.println(list);
    }
}
