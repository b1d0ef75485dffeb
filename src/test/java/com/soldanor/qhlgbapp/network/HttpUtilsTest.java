/*
 * Calls NetManager.doNetWork and upLoadFile the way the screens do. Each test checks the
 * BaseEntity handed to the callback (status, tag, parsed fields) and the request line the backend
 * recorded. call() clears the shared list, runs one request, settles, and requires exactly one
 * callback. Transport failures, a 404 and a non-JSON body must report status 0 with
 * HttpUtils.ERROR_TEXT and the caller's tag. A server's refusal still counts as an answer with
 * status 1.
 */
package com.soldanor.qhlgbapp.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import com.soldanor.qhlgbapp.AppTestSupport;
import com.soldanor.qhlgbapp.R;
import com.soldanor.qhlgbapp.login.FileBean;
import com.soldanor.qhlgbapp.login.LoginEntity;
import com.soldanor.qhlgbapp.login.LoginUEntity;
import com.soldanor.qhlgbapp.setting.Entity;
import com.soldanor.qhlgbapp.utils.AesUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The request forms the screens use, through NetManager as they call it. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest extends AppTestSupport {

    private final Context ctx = RuntimeEnvironment.getApplication();
    private final List<BaseEntity> got = new ArrayList<>();
    /** records null when called off the main thread (screens touch views in it) */
    private final HttpUtils.CallBack cb = e -> got.add(Looper.myLooper() == Looper.getMainLooper() ? e : null);

    /**
     * Fails unless exactly one callback arrived. A null entry means the callback ran off the main
     * thread, and the caller's field reads then throw.
     */
    private BaseEntity call(String method, Class<?> type, String url, String params, int tag) {
        got.clear();
        new NetManager().doNetWork(ctx, method, type, url, params, cb, tag, true);
        settle();
        assertEquals(1, got.size());
        return got.get(0);
    }

    /**
     * Builds the JSON login body, with the account encrypted by AesUtils. The same string is
     * compared verbatim against the server's request log.
     */
    private static String login() {
        return "{\"username\":\"" + AesUtils.encrypt(ACCOUNT, "AES_KEY_16_BYTES".getBytes()) + "\",\"password\":\"e14fcd72fc01736928c70c08a0328de5\"}";
    }

    @Test
    public void getPostAndFormRequests() {
        // GET parameters are sent after "?", as the log entry below shows. Tag 7 must come back
        // unchanged in the entity.
        Entity v = (Entity) call("get", Entity.class, ctx.getString(R.string.url_version), "apkname=qhlgb_lgb&version=0.9", 7);
        assertEquals(1, v.getStatus());
        assertEquals(7, v.getTag());
        assertEquals("true", v.getSuccess());
        assertTrue(v.getCode().getText().endsWith("/files/qhlgb_lgb-1.0.apk"));
        assertTrue(server.requests().contains("GET /App_Version_Servlet?apkname=qhlgb_lgb&version=0.9"));

        // relative URL joined to the url setting, JSON body
        LoginEntity l = (LoginEntity) call("post", LoginEntity.class, "/loginForApp?appMark=APP", login(), 3);
        assertEquals(3, l.getTag());
        assertEquals("登录成功", l.getText());
        assertTrue(server.data().getJSONObject("tokens").containsKey(l.getCode().getToken()));
        // The recorded line is method, path with query, and body, so the JSON body must arrive
        // exactly as passed.
        assertTrue(server.requests().contains("POST /loginForApp?appMark=APP " + login()));

        // the registration gateway: raw JSON after data=, as built
        String form = "data={\"servlet_name\":\"Project_Lgb_Servlet\",\"servlet_parameter\":{\"action\":\"project\","
                + "\"method\":\"login\",\"ID_CARD\":\"" + AesUtils.encrypt(ACCOUNT, "AES_KEY_16_BYTES".getBytes())
                + "\",\"PASSWD\":\"e14fcd72fc01736928c70c08a0328de5\"}}";
        // The gateway request is posted to the url_lgbdx address with its body sent unencoded
        // after data=.
        LoginUEntity u = (LoginUEntity) call("post", LoginUEntity.class, ctx.getString(R.string.url_lgbdx), form, 1);
        assertEquals("true", u.getSuccess());
        assertEquals("王建国", u.getUSER_NAME());
        assertTrue(server.requests().contains("POST /lgbdx/servlet? " + form));

        // the server's refusal is an answer: status 1 with its text
        BaseEntity no = call("post", LoginEntity.class, "/loginForApp?appMark=APP", login().replace("e10a", "0000"), 4);
        assertEquals(1, no.getStatus());
        assertEquals("false", no.getSuccess());
        assertEquals("用户名或密码错误", no.getText());
    }

    @Test
    public void postBodiesCarryTheirContentType() throws Exception {
        List<String> types = new ArrayList<>();
        // Port 0 lets the system choose a free port. The handler records each request's
        // Content-Type and answers with minimal JSON.
        HttpServer echo = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        echo.createContext("/", ex -> {
            types.add(ex.getRequestHeaders().getFirst("Content-Type"));
            byte[] b = "{\"success\":\"true\"}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        echo.start();
        try {
            String at = "http://127.0.0.1:" + echo.getAddress().getPort() + "/x";
            // A body that is a JSON object must be sent as application/json, and a data= body as a
            // URL-encoded form.
            call("post", LoginEntity.class, at, login(), 1);
            call("post", LoginEntity.class, at, "data={\"a\":1}", 1);
        } finally {
            echo.stop(0);
        }
        // The actual header is passed as the assertion message, so a failure shows what was sent.
        assertTrue(types.get(0), types.get(0).startsWith("application/json"));
        assertTrue(types.get(1), types.get(1).startsWith("application/x-www-form-urlencoded"));
    }

    @Test
    public void uploadSendsTheFileMultipart() throws Exception {
        File f = File.createTempFile("head", ".jpg");
        f.deleteOnExit();
        Files.write(f.toPath(), "jpeg bytes".getBytes(StandardCharsets.UTF_8));
        got.clear();
        // Uploads to the header_image path with tag 2. The file name returned is a full URL under
        // the server's /files/.
        new NetManager().upLoadFile(ctx, FileBean.class, "header_image", f, cb, 2, true);
        settle();
        FileBean b = (FileBean) got.get(0);
        assertEquals(1, b.getStatus());
        assertEquals(2, b.getTag());
        assertTrue(b.getFileName(), b.getFileName().startsWith(ctx.getString(R.string.url) + "/files/"));
        assertTrue(b.getFileName().endsWith(".jpg"));
        // Fetches the returned URL to prove the stored file holds the uploaded bytes.
        try (java.io.InputStream in = new URL(b.getFileName()).openStream()) {
            assertEquals("jpeg bytes", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        // The first logged request must be the multipart upload to /header_image.
        assertTrue(server.requests().get(0).startsWith("POST /header_image? [multipart "));
    }

    @Test
    public void failuresCallBackWithStatusZeroAndTag() {
        // The first path returns 404. The second returns the APK's bytes, which are not JSON. Both
        // must end in the error entity.
        for (String path : new String[]{"/no/such/path", "/files/qhlgb_lgb-1.0.apk"}) { // 404; not JSON
            BaseEntity e = call("get", LoginEntity.class, path, "", 5);
            assertEquals(path, 0, e.getStatus());
            assertEquals(5, e.getTag());
            assertEquals(HttpUtils.ERROR_TEXT, e.getText());
        }
        // With the server stopped the connection fails, and the tag must still come back with
        // status 0.
        server.stop();
        BaseEntity e = call("post", LoginEntity.class, "/loginForApp?appMark=APP", login(), 6);
        assertEquals(0, e.getStatus());
        assertEquals(6, e.getTag());
        assertEquals(HttpUtils.ERROR_TEXT, e.getText());
    }
}
