/*
 * Queries the Xiaomi developer API for the version of a package that is currently listed.
 * queryOnlineVersion builds a plaintext request JSON and hashes it with MD5. It wraps the hash and
 * a password in a signature JSON, RSA-encrypts that JSON with the public key from a bundled X.509
 * certificate asset, and posts both as form fields. parseVersionCode reads packageInfo.versionCode
 * from the reply, and getVersionCodeFromMarket chains these steps, returning -1 on any failure.
 */
package com.pridelor.libbase.appupdate.checker;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.pridelor.libbase.appupdate.entity.CredentialConfig;
import com.pridelor.libbase.appupdate.utils.HttpUtils;
import com.pridelor.libbase.qlog.QLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XiaomiVersionChecker {

    public static final String TAG = "XiaoMiVersionChecker";

    // ---------------------------------------------------------------------
    // 工具方法：RSA / 证书 / HEX
    // ---------------------------------------------------------------------

    public static String rsaEncryptHex(String data, PublicKey publicKey) throws Exception {
        // PKCS#1 v1.5 padding limits how much plaintext fits in one RSA block, so longer input is
        // split into blocks below.
        String algorithm = "RSA/ECB/PKCS1Padding";
        // Cipher 加密：使用公钥加密
        Cipher cipher = Cipher.getInstance(algorithm);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);

        // RSA 每块最大明文长度：117
        int maxBlockSize = 117;

        // 明文转成二进制字节流
        byte[] plainBytes = data.getBytes(StandardCharsets.UTF_8);

        // 创建流 写入数据的集合，是有序排列的，存储的二进制数据，在内容上是被分段对待的
        ByteArrayOutputStream bytesArrayOutStream = new ByteArrayOutputStream();

        int offset = 0;  // 数组绝对位置，偏移量
        // For a 250-byte plaintext, the loop encrypts blocks of 117, 117 and 16 bytes. Each
        // encrypted block is appended in order, and the offset passes the end after the third
        // block.
        while (offset < plainBytes.length) {
            // 计算块长度
            int length;
            if (plainBytes.length - offset > maxBlockSize) {
                // 直接截取块大小
                length = maxBlockSize;
            } else {
                // 不够一个块了，有多少取多少
                length = plainBytes.length - offset;
            }

            // 加密当前块
            byte[] encryptedBlock = cipher.doFinal(plainBytes, offset, length);

            // 写入输出流
            bytesArrayOutStream.write(encryptedBlock);

            // 移动偏移量
            offset += maxBlockSize;
        }

        // 获取加密后的字节数组
        byte[] encryptedBytes = bytesArrayOutStream.toByteArray();

        // 字节数组 → 十六进制字符串
        StringBuilder hexBuilder = new StringBuilder();
        // Encrypted bytes become lowercase hex, two characters per byte.
        for (byte b : encryptedBytes) {
            hexBuilder.append(String.format("%02x", b));
        }

        // 返回HEX
        return hexBuilder.toString();
    }

    /**
     * The finally block closes the asset stream whether or not certificate parsing succeeds.
     */
    public static PublicKey loadPublicKey(Context context, String certAssetPath) throws Exception {
        AssetManager assetManager = context.getAssets();
        InputStream inputStream = assetManager.open(certAssetPath);
        try {
            // Certificate：证书接口
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            // X509Certificate：X.509证书格式的具体实现
            X509Certificate x509Cert = (X509Certificate) cf.generateCertificate(inputStream);
            return x509Cert.getPublicKey();
        } finally {
            inputStream.close();
        }
    }

    public static int parseVersionCode(String json) {
        // Returns -1 for an empty or null reply, a reply without a packageInfo object, a missing
        // versionCode, or JSON that does not parse.
        if (TextUtils.isEmpty(json)) return -1;

        try {
            JSONObject root = new JSONObject(json);
            // 获取包名应用信息
            JSONObject packageInfo = root.optJSONObject("packageInfo");
            if (packageInfo != null) {
                // 获取 versionCode 字段
                return packageInfo.optInt("versionCode", -1);
            }
        } catch (JSONException e) {
            QLog.debugWithTag(TAG, "getVersionCode error : " + e.getMessage());
            e.printStackTrace();
        }
        return -1;
    }

    public static int getVersionCodeFromMarket(Context context, String packageName, CredentialConfig credentialConfig) {
        try {
            // The certificate file name from the config is resolved under
            // assets/VersionCheck/cer/.
            String cer_file_path = "VersionCheck/cer/" + credentialConfig.getCer_file_path();

            // The credential's access key is passed as the user name and its access secret as the
            // password in the signature.
            String res = XiaomiVersionChecker.queryOnlineVersion(context,
                    cer_file_path,
                    credentialConfig.getAccess_key(),
                    credentialConfig.getAccess_secret(),
                    packageName);

            int versionCode = parseVersionCode(res);
            return versionCode;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Produces a 32-character lowercase hex digest of the UTF-8 bytes.
     */
    public static String md5Hex(String data) throws Exception {
        MessageDigest md = MessageDigest.getInstance("MD5");
        byte[] digested = md.digest(data.getBytes(StandardCharsets.UTF_8));

        StringBuilder sb = new StringBuilder();
        for (byte b : digested) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /**
     * 查询小米应用商店当前上架版本（不下载更新包）
     *
     * @param certAssetPath   小米提供的 cer 证书的路径，如：xxx.cer
     * @param devUserEmail    开发者邮箱（登录小米开发者后台）
     * @param accessKey       Access Key，开发者后台获取
     * @param packageName     包名
     * @return 小米返回的 JSON 原始字符串（业务层自行解析）
     */
    public static String queryOnlineVersion(
            Context context,
            String certAssetPath,
            String devUserEmail,
            String accessKey,
            String packageName) {

        try {

            // 1、构造请求参数 RequestData（明文）
            JSONObject requestData = new JSONObject();
            requestData.put("packageName", packageName);
            requestData.put("userName", devUserEmail);

            // This exact string is both hashed and sent as RequestData. Building it once keeps the
            // hash in step with the sent text.
            String requestJson = requestData.toString();


            // 2、计算 RequestData 的 MD5
            String md5Hex = md5Hex(requestJson);


            // 3、构造小米签名结构 SignManageInfo
            JSONObject sigRoot = new JSONObject();
            JSONArray sigArray = new JSONArray();
            JSONObject sigItem = new JSONObject();

            sigItem.put("name", "RequestData");   // 固定字段
            sigItem.put("hash", md5Hex);          // MD5

            sigArray.put(sigItem);
            sigRoot.put("sig", sigArray);
            // The password travels only inside the RSA-encrypted signature, never in the plaintext
            // request.
            sigRoot.put("password", accessKey);   // Access Key


            // 4、加载证书公钥
            PublicKey publicKey = loadPublicKey(context, certAssetPath);

            // 5、RSA 加密签名结构并转为 HEX 字符串
            String sigHex = rsaEncryptHex(sigRoot.toString(), publicKey);

            // ============================================================
            // 6、构造小米接口请求参数
            // ============================================================

            Map<String, Object> params = new HashMap<>();
            params.put("RequestData", requestJson);   // 明文 JSON
            params.put("SIG", sigHex);                // RSA+HEX 加密后的签名

            // The reply is returned unparsed; getVersionCodeFromMarket reads the version code from
            // it.
            String resp = HttpUtils.postForm("https://api.developer.xiaomi.com/devupload/dev/query",
                    params,
                    null);

            return resp;

        } catch (Throwable e) {
            e.printStackTrace();
        }

        // null on any failure; parseVersionCode turns that into -1.
        return null;
    }

}
