/*
 * Implements the Servlet interface directly to show the lifecycle. The container calls the
 * constructor, then init once, service for each request and destroy at shutdown, and each step
 * only prints a line.
 */
package com.sf.servlet;

import java.io.IOException;

import javax.servlet.Servlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

public class HelloServlet implements Servlet {
    // 构造器也是创建对象的方法,无参构造器是对象显示创建的时刻.
    // servlet的生命周期方法是从对象显式创建的那一刻开始算的.
    public HelloServlet() {
        System.out.println("我被实例化啦...");
    }

    @Override
    public void init(ServletConfig config) throws ServletException {
        // 构造器结束后,就是初始化方法调用
        System.out.println("初始化方法...");
    }

    @Override
    public ServletConfig getServletConfig() {
        // init does not keep the ServletConfig it receives, so there is none to return here.
        return null;
    }

    @Override
    public void service(ServletRequest req, ServletResponse res) throws ServletException, IOException {
        System.out.println("处理前端发送的http请求...");
    }



    /**
     * 获得关于servlet的信息
     */
    @Override
    public String getServletInfo() {
        return null;
    }

    /**
     * 销毁servlet对象,关闭服务器时调用
     */
    @Override
    public void destroy() {
        System.out.println("销毁方法...");
    }
}
