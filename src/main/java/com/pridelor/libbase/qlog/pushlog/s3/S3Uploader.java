/*
 * Wraps an AWS SDK S3 client pointed at a custom endpoint, such as a MinIO server, to upload and
 * delete objects in one fixed bucket. The client can be built from long-lived access keys or from
 * temporary session credentials. Both constructors fix the region used for request signing and
 * then override the endpoint.
 */
package com.pridelor.libbase.qlog.pushlog.s3;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.PutObjectRequest;

import java.io.File;

public class S3Uploader {

    public final AmazonS3 client;
    public final String bucket;

    public S3Uploader(String endpoint, String accessKey, String secretKey, String bucket) {
        this.bucket = bucket;
        // The anonymous AWSCredentials returns the given key pair for every request; no session
        // token is sent with this form.
        this.client = new AmazonS3Client(new AWSCredentials() {
            @Override
            public String getAWSAccessKeyId() {
                return accessKey;
            }

            @Override
            public String getAWSSecretKey() {
                return secretKey;
            }
        }, Region.getRegion(Regions.US_EAST_1));

        client.setEndpoint(endpoint);
    }

    /**
     * Temporary credentials need all three values; the token is sent with each request alongside
     * the key pair.
     */
    public S3Uploader(String endpoint, String accessKey, String secretKey, String sessionToken, String bucket) {
        this.bucket = bucket;

        // 使用临时凭证（SessionToken）
        BasicSessionCredentials credentials = new BasicSessionCredentials(accessKey, secretKey, sessionToken);

        this.client = new AmazonS3Client(credentials, Region.getRegion(Regions.US_EAST_1));
        this.client.setEndpoint(endpoint);
    }

    /**
     * 上传本地文件到S3/MinIO（覆盖同名文件）
     *
     * @param key  目标路径，如 "foo/bar/file.txt"
     * @param file 本地文件
     * @throws Exception 上传异常
     */
    public void uploadFile(String key, File file) throws Exception {
        // Fails early with IllegalArgumentException for a missing file instead of handing it to
        // the SDK; an existing object under the same key is replaced.
        if (!file.exists()) {
            throw new IllegalArgumentException("文件不存在: " + file.getAbsolutePath());
        }
        client.putObject(new PutObjectRequest(bucket, key, file));
    }

    public void deleteObject(String key) throws Exception {
        client.deleteObject(bucket, key);
    }
}
