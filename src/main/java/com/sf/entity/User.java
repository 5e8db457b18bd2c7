/*
 * Plain data holder for an int id, a String name, a double age and a Date birthday, exposed
 * through getters and setters so JSON libraries can read and fill it. toString joins all four
 * fields into one line, which the JSON tests compare after a round trip.
 */
package com.sf.entity;

import java.util.Date;

/**
 * 用户实体类,供Gson和fastjson的序列化/反序列化演示使用
 */
public class User {
    private int id;
    private String name;
    private double age;
    private Date birthday;

    // fastjson反序列化需要无参构造器
    public User() {
    }

    public User(int id, String name, double age, Date birthday) {
        this.id = id;
        this.name = name;
        this.age = age;
        this.birthday = birthday;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getAge() {
        return age;
    }

    public void setAge(double age) {
        this.age = age;
    }

    public Date getBirthday() {
        return birthday;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    @Override
    public String toString() {
        // age is a double, so a value of 19 prints as 19.0 here.
        return "User{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", age=" + age +
                ", birthday=" + birthday +
                '}';
    }
}
