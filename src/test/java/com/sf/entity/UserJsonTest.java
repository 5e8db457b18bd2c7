/*
 * Serializes one User with fastjson and with Gson, parses the text back, and compares toString
 * output, so id, name, age and birthday must all survive each round trip.
 */
package com.sf.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Date;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.google.gson.Gson;

public class UserJsonTest {
    // 整秒的时间,格式化后不丢失精度
    private final User user = new User(1001, "Tom", 19.0, new Date(1700000000000L));

    @Test
    public void fastjsonRoundTrip() {
        String json = JSON.toJSONStringWithDateFormat(user, "yyyy-MM-dd HH:mm:ss", SerializerFeature.WriteDateUseDateFormat);
        assertSameUser(JSON.parseObject(json, User.class));
    }

    @Test
    public void gsonRoundTrip() {
        Gson gson = new Gson();
        assertSameUser(gson.fromJson(gson.toJson(user), User.class));
    }

    private void assertSameUser(User back) {
        assertEquals(user.toString(), back.toString());
    }
}
