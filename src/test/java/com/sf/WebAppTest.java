package com.sf;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.Arrays;

import org.apache.commons.io.output.TeeOutputStream;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.util.IO;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * 像 mvn jetty:run 一样启动整个web项目(web.xml + @WebServlet注解),
 * 在本机空闲端口上发请求,读取servlet打印到控制台的内容
 */
public class WebAppTest {
    /**
     * Grows for the whole run and is never cleared, so every assertion sees output from all
     * earlier requests too.
     */
    private static final ByteArrayOutputStream console = new ByteArrayOutputStream();
    private static final PrintStream originalOut = System.out;
    /**
     * Relative path, so the tests expect the working directory to be the project root.
     */
    private static final File uploadDir = new File("src/main/webapp/upload");
    private static Server server;
    private static int port;

    @BeforeAll
    public static void start() throws Exception {
        // The tee writes to the real console and to the buffer; autoflush and UTF-8 match
        // console(), which decodes the buffer as UTF-8 so the Chinese messages compare correctly.
        System.setOut(new PrintStream(new TeeOutputStream(originalOut, console), true, "UTF-8"));
        server = new Server();
        ServerConnector connector = new ServerConnector(server);
        connector.setHost("127.0.0.1");
        server.addConnector(connector);
        // Inserts annotation processing before the jetty-web.xml step of the default configuration
        // list; without it, servlets declared only by @WebServlet would not be registered.
        Configuration.ClassList.setServerDefault(server).addBefore(
                "org.eclipse.jetty.webapp.JettyWebXmlConfiguration",
                "org.eclipse.jetty.annotations.AnnotationConfiguration");
        WebAppContext context = new WebAppContext("src/main/webapp", "/");
        // Servlet classes come from the Maven output directory, so the project must be compiled
        // before this test runs.
        context.setExtraClasspath("target/classes");
        server.setHandler(context);
        server.start();
        // Read after start, because the connector binds its actual port only when the server
        // starts.
        port = connector.getLocalPort();
    }

    @AfterAll
    public static void stop() throws Exception {
        server.stop();
        System.setOut(originalOut);
        // Checked after stop so the servlet's destroy callback has had its chance to print.
        assertTrue(console().contains("销毁方法..."));
    }

    private static String console() throws Exception {
        return console.toString("UTF-8");
    }

    private static HttpURLConnection get(String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
        // Reading the response code sends the request and waits for the reply, so the servlet's
        // output is already in the buffer when get returns.
        connection.getResponseCode();
        return connection;
    }

    @Test
    public void helloServletRunsItsLifecycle() throws Exception {
        get("/hello");
        String out = console();
        int created = out.indexOf("我被实例化啦...");
        int initialized = out.indexOf("初始化方法...");
        // created must be found, and the messages must appear in the order construction, init,
        // service; a later message missing (-1) also breaks the chain of comparisons.
        assertTrue(0 <= created && created < initialized && initialized < out.indexOf("处理前端发送的http请求..."));
    }

    @Test
    public void hello2ServletHandlesRequest() throws Exception {
        get("/hello2");
        assertTrue(console().contains("GenericServlet处理核心业务逻辑"));
    }

    @Test
    public void hello5ServletPrintsRequestInfo() throws Exception {
        assertEquals(200, get("/Hello5Servlet").getResponseCode());
        String out = console();
        assertTrue(out.contains("当前角色Id为 ---->1001"));
        assertTrue(out.contains("回请求中的协议类型及版本号HTTP/1.1"));
        // The port the servlet reports must equal the one read from the connector.
        assertTrue(out.contains("返回接受请求的服务器端口号" + port));
    }

    @Test
    public void downloadSendsFileAsAttachment() throws Exception {
        HttpURLConnection connection = get("/FileDownLoadServlet");
        assertEquals(200, connection.getResponseCode());
        assertEquals("image/jpeg", connection.getContentType());
        // The header is percent-decoded before comparing, so the check covers the filename* form
        // with its UTF-8 name.
        assertEquals("attachment;filename*=UTF-8''爱扣钉.jpg",
                URLDecoder.decode(connection.getHeaderField("Content-Disposition"), "UTF-8"));
        // The body must match the file on disk byte for byte.
        assertArrayEquals(Files.readAllBytes(new File("src/main/webapp/files/123.jpg").toPath()),
                IO.readBytes(connection.getInputStream()));
    }

    /** 以 multipart/form-data 提交:一个文本域(text 为 null 时不带),以及 names[i] 命名的文件 files[i] */
    private static int upload(String text, String[] names, byte[]... files) throws Exception {
        String boundary = "----sfBoundary";
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (text != null) {
            body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"text\"\r\n\r\n"
                    + text + "\r\n").getBytes("UTF-8"));
        }
        // names and files are paired by index; files needs at least names.length entries, or an
        // ArrayIndexOutOfBoundsException is thrown.
        for (int i = 0; i < names.length; i++) {
            body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
                    + names[i] + "\"\r\n\r\n").getBytes("UTF-8"));
            body.write(files[i]);
            body.write("\r\n".getBytes("UTF-8"));
        }
        // The closing delimiter with its trailing -- ends the multipart body.
        body.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/FileUpLoadServlet").openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        // The body is fully built first, so its size can be sent as a fixed Content-Length.
        connection.setFixedLengthStreamingMode(body.size());
        body.writeTo(connection.getOutputStream());
        return connection.getResponseCode();
    }

    private static File[] saved(String name) {
        // Matches 13 digits followed by the exact name, with dots escaped for the regex; for
        // example 1234567890123one.txt matches saved("one.txt").
        File[] files = uploadDir.listFiles((dir, n) -> n.matches("\\d{13}" + name.replace(".", "\\.")));
        // listFiles returns null when the directory is missing; an empty array lets callers stream
        // it and makes length checks read zero.
        return files == null ? new File[0] : files;
    }

    @Test
    public void uploadSavesFilesWithTimestampAndPrintsFields() throws Exception {
        byte[] one = "第一个文件".getBytes("UTF-8");
        byte[] two = {0, 1, 2, (byte) 255};
        try {
            // The second name carries a Windows path; saved("two.bin") finding it means the stored
            // name kept only the part after the last backslash.
            assertEquals(200, upload("你好", new String[]{"one.txt", "C:\\pics\\two.bin"}, one, two));
            assertArrayEquals(one, Files.readAllBytes(saved("one.txt")[0].toPath()));
            assertArrayEquals(two, Files.readAllBytes(saved("two.bin")[0].toPath()));
            assertTrue(console().contains("fieldName你好"));
        } finally {
            // Cleanup runs even when an assertion fails, so stale files can't satisfy a later
            // run's [0] lookups.
            Arrays.stream(saved("one.txt")).forEach(File::delete);
            Arrays.stream(saved("two.bin")).forEach(File::delete);
        }
    }

    @Test
    public void uploadRejectsFileOverTenMegabytes() throws Exception {
        // One byte over 10 * 1024 * 1024 = 10485760 bytes; the request must fail with 500 and
        // leave no file behind.
        assertEquals(500, upload(null, new String[]{"big.bin"}, new byte[1024 * 1024 * 10 + 1]));
        assertEquals(0, saved("big.bin").length);
    }

    @Test
    public void uploadRefusesServerScripts() throws Exception {
        try {
            // The upper-case extension checks that the refusal does not depend on letter case.
            assertEquals(500, upload(null, new String[]{"page.JSP"}, "<%= 6*7 %>".getBytes("UTF-8")));
            assertEquals(0, saved("page.JSP").length);
        } finally {
            // Deletes anything saved anyway, so a failed run leaves no file behind.
            Arrays.stream(saved("page.JSP")).forEach(File::delete);
        }
    }
}
