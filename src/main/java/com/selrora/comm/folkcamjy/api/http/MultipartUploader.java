/*
 * Uploads a local file to an OSS bucket in parts. It starts a multipart upload to get an upload
 * id, then reads the file in fixed-size chunks. Each chunk is uploaded as a numbered part and its
 * ETag is kept. Finally the upload is completed with that list. Client, service and IO errors
 * propagate out of upload, and the stream is closed in either case.
 */
package com.selrora.comm.folkcamjy.api.http;

import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.utils.IOUtils;
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.InitiateMultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.PartETag;
import com.alibaba.sdk.android.oss.model.UploadPartRequest;
import com.alibaba.sdk.android.oss.model.UploadPartResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class MultipartUploader {
    private OSSClient ossClient;
    private String bucketName;
    private String objectName;
    private String filePath;

    public MultipartUploader(OSSClient ossClient, String bucket, String object, String filePath) {
        this.ossClient = ossClient;
        this.bucketName = bucket;
        this.objectName = object;
        this.filePath = filePath;
    }

    public void upload() throws ClientException, ServiceException, IOException {
        // 创建初始化分片请求。
        InitiateMultipartUploadRequest initRequest = new InitiateMultipartUploadRequest(this.bucketName, this.objectName);

        // 初始化分片。
        String uploadId = this.ossClient.initMultipartUpload(initRequest).getUploadId();

        // 上传分片。
        int partNumber = 1;
        File sampleFile = new File(this.filePath);
        FileInputStream fis = new FileInputStream(sampleFile);
        // 131072 bytes is 128 KiB. A 300,000-byte file goes up as parts 1 and 2 of 131072 bytes
        // and part 3 of 37856 bytes.
        long partSize = 131072L;
        long fileLength = sampleFile.length();
        long curPartSize = 0L;
        ArrayList partETags = new ArrayList();

        try {
        // An empty file skips the loop, so completion is requested with no parts.
        while (curPartSize < fileLength) {
            long size = Math.min(partSize, fileLength - curPartSize);
            // Reads the next size bytes from the stream's current position, so parts follow file
            // order without seeking.
            byte[] bytes = IOUtils.readStreamAsBytesArray(fis, (int) size);

            UploadPartRequest req = new UploadPartRequest(this.bucketName, this.objectName, uploadId, partNumber);
            req.setPartContent(bytes);
            UploadPartResult result = this.ossClient.uploadPart(req);
            // Part numbers start at 1, and each ETag is stored with its number; completion needs
            // these pairs to assemble the object.
            partETags.add(new PartETag(partNumber, result.getETag()));
            // Advances by the full part size even after the shorter last chunk; the overshoot only
            // ends the loop.
            curPartSize += partSize;
            ++partNumber;
        }
        } finally {
            fis.close();
        }

        // 完成分片上传。
        CompleteMultipartUploadRequest completeRequest = new CompleteMultipartUploadRequest(this.bucketName, this.objectName, uploadId, partETags);
        Log.e("multipartUpload", "multipart upload success! Location: " + this.ossClient.completeMultipartUpload(completeRequest).getLocation());
    }
}
