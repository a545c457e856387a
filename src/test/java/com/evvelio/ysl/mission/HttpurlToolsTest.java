package com.evvelio.ysl.mission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.game.forever.lib.listener.OnForeignGetMethodListener;
import com.game.forever.lib.listener.OnUploadListener;
import com.game.forever.lib.util.HttpurlTools;
import com.game.forever.lib.util.UploadUtil;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

/** HttpurlTools: the backend's envelope unwrapped, its codes and HTTP failures as onError(code, message). */
public class HttpurlToolsTest extends AppTest {
    private static final String FAILED = "Network error, please try again.";

    @Test
    public void envelopeDataIsAnsweredAsJsonTextOrString() throws Exception {
        assertEquals("ok {\"temId\":86,\"temDatas\":[{\"time\":7}]}", get(BASE + "/account/config/customConfig", "temId", "86"));
        guestLogin();
        File file = new File(activity.getCacheDir(), "a b.txt");
        // The name has a space and the content is the single byte 42, which is '*' in ASCII. The
        // stored file's URL ends with the space turned into _, and reading that URL back answers
        // "*".
        Files.write(file.toPath(), new byte[]{42});
        Answer answer = new Answer();
        UploadUtil.postFile(BASE + "/proxy/upload/awsFileSDK", file, answer);
        // substring(3) drops the "ok " prefix that Answer puts before the data.
        String url = await("the upload", () -> answer.value).substring(3);
        assertTrue(url, url.startsWith(BASE + "/files/") && url.endsWith("-a_b.txt"));
        assertEquals("*", http("GET", url, null, null));
    }

    @Test
    public void errorCodesAndFailures() throws Exception {
        assertEquals("401 Please log in first", get(BASE + "/proxy/kycInfo/getAuthenticationStatus"));
        assertEquals("404 " + FAILED, get(BASE + "/files/none"));
        assertEquals("104 " + FAILED, get(BASE + "/img/banner.png"));
        // Nothing listens on port 1, so the connection fails with 101. The last URL has no scheme
        // and is not a valid URL, which gives 100.
        assertEquals("101 " + FAILED, get("http://127.0.0.1:1/account/account/login"));
        assertEquals("100 " + FAILED, get("nowhere/account"));
    }

    /** A GET with query parameters as key, value; the answer comes through the main looper. */
    private String get(String url, String... params) {
        Answer answer = new Answer();
        if (params.length == 0) {
            HttpurlTools.doGet(url, answer);
        } else {
            HttpurlTools.doGet(url, Collections.singletonMap(params[0], params[1]), answer);
        }
        // Nothing is answered synchronously: the value is still null here and arrives only once
        // await has idled the main looper.
        assertNull(answer.value);
        return await(url, () -> answer.value);
    }

    static class Answer implements OnForeignGetMethodListener, OnUploadListener {
        volatile String value;

        public void onSuccess(String data) {
            value = "ok " + data;
        }

        public void onError(int code, String message) {
            value = code + " " + message;
        }
    }
}
