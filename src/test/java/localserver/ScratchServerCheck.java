package localserver;

import static org.junit.Assert.*;

import org.robolectric.RuntimeEnvironment;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.*;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class ScratchServerCheck {
    @Test
    public void all() throws Exception {
        LocalServer s = LocalServer.start(0);
        OkHttpClient http = new OkHttpClient();
        ApiCipher c = new ApiCipher(LocalServer.CIPHER_PASSWORD);
        // sms + login encrypted
        String body = c.encrypt("{\"phone\":\"13800000000\",\"type\":\"login\"}");
        Response r = http.newCall(new Request.Builder().url(s.getUrl() + "/api/v1/sms/send").header("isEncrypt", "1")
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build()).execute();
        String resp = r.body().string();
        System.out.println("sms resp: " + resp + " -> " + c.decryptOrNull(resp));
        String code = s.lastSmsCode("13800000000");
        r = http.newCall(new Request.Builder().url(s.getUrl() + "/api/v1/user/login").header("isEncrypt", "1")
                .post(RequestBody.create(MediaType.parse("application/json"), c.encrypt("{\"identifier\":\"13800000000\",\"identityType\":\"phone\",\"credential\":\"" + code + "\"}"))).build()).execute();
        JsonObject login = JsonParser.parseString(c.decryptOrNull(r.body().string())).getAsJsonObject();
        System.out.println("login: " + login);
        String uid = login.getAsJsonObject("data").get("uid").getAsString();
        r = http.newCall(new Request.Builder().url(s.getUrl() + "/api/v1/getOssToken?" + c.encrypt("a=1&b=2")).header("isEncrypt", "1").header("userId", uid).build()).execute();
        JsonObject tok = JsonParser.parseString(c.decryptOrNull(r.body().string())).getAsJsonObject().getAsJsonObject("data");
        System.out.println("token: " + tok);
        OSSClient oss = new OSSClient(RuntimeEnvironment.getApplication(), s.getUrl(),
                new OSSStsTokenCredentialProvider(tok.get("accessKeyId").getAsString(), tok.get("accessKeySecret").getAsString(), tok.get("securityToken").getAsString()), new ClientConfiguration());
        File f = File.createTempFile("upload", ".zip");
        byte[] content = new byte[300000];
        for (int i = 0; i < content.length; i++) content[i] = (byte) (i * 7);
        Files.write(f.toPath(), content);
        PutObjectResult put = oss.putObject(new PutObjectRequest("qnet", "note/" + uid + "/1_2.zip", f.getAbsolutePath()));
        System.out.println("put etag " + put.getETag());
        assertTrue(oss.doesObjectExist("qnet", "note/" + uid + "/1_2.zip"));
        assertFalse(oss.doesObjectExist("qnet", "note/" + uid + "/nope.zip"));
        byte[] got = oss.getObject(new GetObjectRequest("qnet", "note/" + uid + "/1_2.zip")).getObjectContent().readAllBytes();
        assertArrayEquals(content, got);
        ListObjectsRequest lr = new ListObjectsRequest("qnet"); lr.setPrefix("note/" + uid + "/"); lr.setMaxKeys(1000);
        ListObjectsResult list = oss.listObjects(lr);
        System.out.println("list " + list.getObjectSummaries().size() + " " + list.getObjectSummaries().get(0).getKey() + " " + list.getObjectSummaries().get(0).getSize());
        File out = File.createTempFile("download", ".zip"); out.delete();
        ResumableDownloadRequest rd = new ResumableDownloadRequest("qnet", "note/" + uid + "/1_2.zip", out.getAbsolutePath());
        rd.setPartSize(100 * 1024); rd.setEnableCheckPoint(true); rd.setCheckPointFilePath(out.getParent()); rd.setThreadNum(3);
        oss.asyncResumableDownload(rd, null).getResult();
        assertArrayEquals(content, Files.readAllBytes(out.toPath()));
        DeleteMultipleObjectResult del = oss.deleteMultipleObject(new DeleteMultipleObjectRequest("qnet", Arrays.asList("note/" + uid + "/1_2.zip"), false));
        System.out.println("deleted " + del.getDeletedObjects());
        assertFalse(oss.doesObjectExist("qnet", "note/" + uid + "/1_2.zip"));
        // S3
        com.amazonaws.services.s3.AmazonS3Client s3 = new com.amazonaws.services.s3.AmazonS3Client(
                new com.amazonaws.auth.BasicSessionCredentials(tok.get("accessKeyId").getAsString(), tok.get("accessKeySecret").getAsString(), tok.get("securityToken").getAsString()),
                com.amazonaws.regions.Region.getRegion(com.amazonaws.regions.Regions.US_EAST_1));
        s3.setEndpoint(s.getUrl());
        s3.putObject(new com.amazonaws.services.s3.model.PutObjectRequest("logs", "a/b.log", f));
        assertArrayEquals(content, s.getObject("logs", "a/b.log"));
        s.stop();
    }
}
