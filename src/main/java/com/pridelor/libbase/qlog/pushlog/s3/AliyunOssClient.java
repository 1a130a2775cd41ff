package com.pridelor.libbase.qlog.pushlog.s3;

/**
 * Log upload to Aliyun OSS, the fallback storage, through its S3-compatible interface with temporary credentials.
 */
public class AliyunOssClient extends S3Uploader {

    public AliyunOssClient(String endpoint, String accessKey, String secretKey, String sessionToken, String bucket) {
        super(endpoint, accessKey, secretKey, sessionToken, bucket);
    }
}
