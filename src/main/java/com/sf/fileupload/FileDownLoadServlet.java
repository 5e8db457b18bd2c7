/*
 * Streams one fixed image from the web application's files folder back to the client as a
 * download. GET and POST both run doPost, which finds the file on disk and sets the content type,
 * an attachment Content-Disposition header and the length. It then copies the bytes into the
 * response in 1024-byte chunks.
 */
package com.sf.fileupload;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLEncoder;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@WebServlet(name = "FileDownLoadServlet", value = "/FileDownLoadServlet")
public class FileDownLoadServlet extends HttpServlet {
    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        // GET takes the same path as POST, so a plain link can start the download.
        doPost(request,response);
    }

    @Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

        // 需求:你将你的web项目下的某个文件转换为输入流
        // 输入:文件绝对路径
        // 输出:文件

        // 得到被下载文件的绝对路径
        String realPath = getServletContext().getRealPath("/files/123.jpg");
        System.out.println("文件下载的路径"+realPath);

        File file = new File(realPath);
        // 准备流对象
        FileInputStream fileInputStream = new FileInputStream(file);

        // 获取文件的MIME类型
        String mimeType = getServletContext().getMimeType(realPath);
        // 设置响应内容类型
        response.setContentType(mimeType);

        // attachment意思是下载完成后直接保存不显示
        // filename*指定文件名,中文名按UTF-8做URL编码(响应头只能是ISO-8859-1)
        String fileName = "爱扣钉.jpg";
        // URLEncoder turns the name into its UTF-8 percent form, so the header value stays ASCII.
        // The two quotes mark an empty language tag between the charset and the encoded name.
        fileName = "attachment;filename*=UTF-8''"+URLEncoder.encode(fileName, "UTF-8");
        response.setHeader("Content-Disposition",fileName);// 以附件名方式打开
        long size = file.length();
        // 告诉客户端相应的文件大小
        response.setContentLength((int) size);

        //4、往response中写出实际数据(copy流)
        // 原始文件输入流->目标文件输出流
        ServletOutputStream outputStream = response.getOutputStream();
        int len = 0;
        byte[] b = new byte[1024];// 字节数组作为缓冲
        try {
            while ((len = fileInputStream.read(b)) != -1) {
                // A read may fill fewer than 1024 bytes, as on the last pass, so only len bytes
                // are written. A return of -1 means end of file and ends the loop.
                outputStream.write(b, 0, len); // 每次从0位置写到len位置
            }
        } finally {
            fileInputStream.close(); // 复制失败(如客户端中断)也要关闭文件
        }
    }
}
