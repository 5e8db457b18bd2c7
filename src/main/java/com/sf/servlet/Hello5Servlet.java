/*
 * Handles GET by storing a request attribute, reading it back and printing request details to the
 * console: protocol, server host and port, character encoding, body length and client address.
 * Nothing is written to the response body.
 */
package com.sf.servlet;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@WebServlet(name = "Hello5Servlet", value = "/Hello5Servlet")
public class Hello5Servlet extends HttpServlet {

    // 测试request:
    // HttpServletRequest:
    //1. 获取请求头
    //2.获取请求体(参数)
    //3.多资源转发(请求转发)
    //4.存储数据,往request里面存数据


    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
       // 往request里面存放一个数据,这个数据就是"角色ID"
       request.setAttribute("RoleId", 1001);

       // 获取数据
       Object roleId  = request.getAttribute("RoleId");
        // The attribute holds the autoboxed Integer 1001 and lasts only as long as this request
        // and any forward of it.
        System.out.println("当前角色Id为 ---->" + roleId);

        // 回请求中的协议类型及版本号
        String protocol = request.getProtocol();
        System.out.println("回请求中的协议类型及版本号"+protocol);
        // 返回接受请求的服务器主机名
        String serverName = request.getServerName();
        System.out.println("返回接受请求的服务器主机名" + serverName);

        // 返回接受请求的服务器端口号
        int serverPort = request.getServerPort();
        System.out.println("返回接受请求的服务器端口号" + serverPort);

        // 设置请求服务器字符编码:
        request.setCharacterEncoding("UTF-8");

        // 返回字符集编码
        String characterEncoding = request.getCharacterEncoding();
        // This prints UTF-8, because setCharacterEncoding ran just before.
        System.out.println("返回字符集编码" + characterEncoding);

        // 返回请求体的长度【字节数】，根据浏览器不同，长度也不同。
        int contentLength = request.getContentLength();
        // getContentLength returns -1 when the length is unknown, as for a GET with no body.
        System.out.println("返回请求体的长度【字节数】，根据浏览器不同，长度也不同。" +
                contentLength);

        // 返回发送此请求的客户端IP地址
        String remoteAddr = request.getRemoteAddr();
        System.out.println("返回发送此请求的客户端IP地址，远程地址通常设置为0.0.0.0.0.0.1，谁都可以访问" +
                remoteAddr);
    }
}
