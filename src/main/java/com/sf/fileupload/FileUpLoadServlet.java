/*
 * Accepts a multipart form post, logs each plain field and saves each uploaded file into the
 * upload folder under the web root. doPost builds a Commons FileUpload parser with size limits and
 * parses the request into FileItem objects. For each file it strips client directories, refuses
 * server-script extensions, prefixes a millisecond timestamp and writes the file, creating the
 * folder first if needed. Any failure, including the script check, leaves as a RuntimeException.
 */
package com.sf.fileupload;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;

@WebServlet(name = "FileUpLoadServlet", value = "/FileUpLoadServlet")
public class FileUpLoadServlet extends HttpServlet {
    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
       doPost(request,response);
    }

    @Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

        // 需求：
        // 1.文件上传文件夹指定为upload文件夹里面
        // 2.文件（图片）自动建文件夹
        // 3.图片上传,图片名有时间戳
        // 准备
        System.out.println("请求依赖来到servlet这里...");
        DiskFileItemFactory diskFileItemFactory = new DiskFileItemFactory();
        ServletFileUpload servletFileUpload = new ServletFileUpload(diskFileItemFactory);
        // Limits are in bytes: 10 × 1024 × 1024 = 10,485,760 for each file and 104,857,600 for the
        // whole request. Going over either makes parseRequest throw.
        servletFileUpload.setFileSizeMax(1024*1024*10);// 单个文件的大小
        servletFileUpload.setSizeMax(1024*1024*100);// 即所有文件总大小

        // 解析请求
        //将表单中的每个组件封装成一个FileItem对象
        // 解析上传文件请求的request对象,并生成fileItem对象的list
        try {
            List<FileItem> fileItems = servletFileUpload.parseRequest(request);
            // For a client name such as C:\pics\a.jpg, the last separator is at index 7, so
            // substring(8) keeps a.jpg. With no separator both indexes are -1 and the whole name
            // is kept.
            for (FileItem fileItem : fileItems) {
                // 单个元素
                // 判断这个元素是否普通元素
                if(fileItem.isFormField()){
                    String fieldValue = fileItem.getString("UTF-8");
                    System.out.println("fieldName"+fieldValue);
                }else {
                    // 得到上传的名字
                    String name = fileItem.getName();
                    // 只保留文件名部分,去掉客户端附带的目录
                    name = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
                    // upload在web目录下,jsp等服务器脚本存进去会被执行,不允许上传
                    if (name.toLowerCase().matches(".*\\.(jsp|jspx|jspf|xsp)")) {
                        // The pattern must match the whole lower-cased name, so A.JSP is refused
                        // while a.jsp.txt passes. The catch below wraps this exception too.
                        throw new ServletException("不允许上传服务器脚本文件:" + name);
                    }
                    // 为了防止同名文件的覆盖,添加系统时间戳来区分
                    String id = new Date().getTime()+"";
                    // The millisecond count goes straight in front of the name with no separator,
                    // so two files clash only if they share a name within the same millisecond.
                    name = id+name;
                    // 上传路径
                    String realPath = getServletContext().getRealPath("/upload");
                    System.out.println("上传图片的地址"+realPath);
                    File file = new File(realPath);
                    if(!file.exists()){
                        file.mkdirs(); // 可以递归
                    }
                    fileItem.write(new File(realPath+"/"+name));
                    fileItem.delete();  // 删除临时文件
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
