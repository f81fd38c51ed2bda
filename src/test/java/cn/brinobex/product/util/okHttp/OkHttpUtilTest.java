package cn.brinobex.product.util.okHttp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class OkHttpUtilTest {
    private MockWebServer server;

    /** Records what the listener heard; done opens on success, fail or error, ended on end. */
    static class Recorder extends OnOkHttpListener {
        final CountDownLatch done = new CountDownLatch(1);
        final CountDownLatch ended = new CountDownLatch(1);
        boolean started;
        JSONObject json;
        String body;
        int failCode;
        Throwable error;
        long lastProgress = -1;
        boolean complete;

        @Override
        public void start(Call call) {
            started = true;
        }

        @Override
        public void end(Call call, Response response) {
            ended.countDown();
        }

        @Override
        public void success(Call call, Response response, JSONObject successJson, String successStr) {
            json = successJson;
            body = successStr;
            done.countDown();
        }

        @Override
        public void fail(Call call, Response response, int code) {
            failCode = code;
            done.countDown();
        }

        @Override
        public void error(Call call, Throwable throwable) {
            error = throwable;
            done.countDown();
        }

        @Override
        public void progress(long currentLength, long allLength, boolean isComplete) {
            lastProgress = currentLength;
            complete |= isComplete;
        }

        Recorder await() throws InterruptedException {
            assertTrue("no callback", done.await(10, TimeUnit.SECONDS));
            return this;
        }

        void awaitEnd() throws InterruptedException {
            assertTrue("no end", ended.await(10, TimeUnit.SECONDS));
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void getEncodesQueryValuesAndParsesJson() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"name\":\"watch\"}"));
        Map<String, Object> query = new HashMap<>();
        query.put("q", "a b&c");
        Recorder recorder = new Recorder();
        OkHttpUtil.get(server.url("/find").toString(), query, recorder);
        recorder.await();
        RecordedRequest request = server.takeRequest();
        assertEquals("GET", request.getMethod());
        assertEquals("a b&c", request.getRequestUrl().queryParameter("q"));
        assertEquals("watch", recorder.json.getString("name"));
    }

    @Test
    public void postSendsFormAndReportsHttpFailure() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        Map<String, Object> form = Collections.singletonMap("user", "anna");
        Recorder recorder = new Recorder();
        OkHttpUtil.post(server.url("/login").toString(), form, recorder);
        assertTrue(recorder.started);
        recorder.await();
        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("user=anna", request.getBody().readUtf8());
        assertEquals(500, recorder.failCode);
    }

    @Test
    public void uploadUsesDefaultFieldNameAndReportsProgress() throws Exception {
        server.enqueue(new MockResponse().setBody("{}"));
        File file = File.createTempFile("upload", ".bin");
        Files.write(file.toPath(), new byte[5000]);
        Recorder recorder = new Recorder();
        OkHttpUtil.uploadFile(null, server.url("/up").toString(), Collections.singletonList(file.getPath()), "",
                null, Collections.singletonMap("id", "7"), recorder);
        recorder.await();
        String body = server.takeRequest().getBody().readUtf8();
        assertTrue(body.contains("name=\"file\"; filename=\"" + file.getName() + "\""));
        assertTrue(body.contains("name=\"id\""));
        assertTrue(recorder.complete);
        recorder.awaitEnd();
    }

    @Test
    public void downloadWritesFileWithProgress() throws Exception {
        byte[] data = new byte[10000];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) i;
        }
        server.enqueue(new MockResponse().setBody(new Buffer().write(data)));
        File dir = Files.createTempDirectory("down").toFile();
        Recorder recorder = new Recorder();
        OkHttpUtil.downFile(null, server.url("/app.apk").toString(), new File(dir, "sub").getPath(), "app.apk", recorder);
        recorder.await();
        assertArrayEquals(data, Files.readAllBytes(new File(dir, "sub/app.apk").toPath()));
        assertEquals(data.length, recorder.lastProgress);
        assertTrue(recorder.complete);
        recorder.awaitEnd();
    }

    @Test
    public void downloadFailuresAreReported() throws Exception {
        Recorder noName = new Recorder();
        OkHttpUtil.downFile(null, server.url("/x").toString(), "/tmp", "", noName);
        assertNotNull(noName.await().error);

        server.enqueue(new MockResponse().setResponseCode(404).setBody("not found"));
        File dir = Files.createTempDirectory("down").toFile();
        Recorder missing = new Recorder();
        OkHttpUtil.downFile(null, server.url("/gone.apk").toString(), dir.getPath(), "gone.apk", missing);
        assertEquals(404, missing.await().failCode);
        assertFalse(new File(dir, "gone.apk").exists());

        String url = server.url("/x").toString();
        server.shutdown();
        Recorder offline = new Recorder();
        OkHttpUtil.downFile(null, url, "/tmp", "x.bin", offline);
        assertNotNull(offline.await().error);
    }
}
