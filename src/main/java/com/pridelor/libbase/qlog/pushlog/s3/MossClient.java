package com.pridelor.libbase.qlog.pushlog.s3;

/**
 * Log upload to the maker's MinIO (S3) storage, with temporary credentials.
 */
public class MossClient extends S3Uploader {

    public MossClient(String endpoint, String accessKey, String secretKey, String sessionToken, String bucket) {
        super(endpoint, accessKey, secretKey, sessionToken, bucket);
    }
}
