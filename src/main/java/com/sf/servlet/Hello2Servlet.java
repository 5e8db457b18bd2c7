/*
 * Minimal GenericServlet whose service prints one line for every request and writes nothing to the
 * response.
 */
package com.sf.servlet;

import java.io.IOException;

import javax.servlet.GenericServlet;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

public class Hello2Servlet extends GenericServlet {

    // GenericServlet:
    // 帮我们简化代码,简化Servlet接口的实现

    @Override
    public void service(ServletRequest req, ServletResponse res) throws ServletException, IOException {
        System.out.println("GenericServlet处理核心业务逻辑");
    }
}
