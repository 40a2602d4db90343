// Stand-in for Aliyun OSS Android SDK (com.alibaba.sdk.android.oss, not served by any registry):
// the storage client, here an in-memory store in this process: a multipart upload keeps its parts by number
// (each answered with the MD5 of its bytes as ETag) and completing it joins the listed parts into
// the object "bucket/key".
package com.alibaba.sdk.android.oss;

import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult;
import com.alibaba.sdk.android.oss.model.InitiateMultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.InitiateMultipartUploadResult;
import com.alibaba.sdk.android.oss.model.PartETag;
import com.alibaba.sdk.android.oss.model.UploadPartRequest;
import com.alibaba.sdk.android.oss.model.UploadPartResult;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Keeps objects and unfinished uploads only in this process's memory, while the real client sends
 * each request to the OSS service. It ignores the bucket and key of init and part requests, so any
 * upload id made here takes parts for any object.
 */
public class OSSClient {

    private final Map<String, byte[]> objects = new HashMap<>();
    private final Map<String, Map<Integer, byte[]>> uploads = new HashMap<>();

    public synchronized InitiateMultipartUploadResult initMultipartUpload(InitiateMultipartUploadRequest request)
            throws ClientException, ServiceException {
        String uploadId = UUID.randomUUID().toString().replace("-", "");
        uploads.put(uploadId, new HashMap<Integer, byte[]>());
        return new InitiateMultipartUploadResult(uploadId);
    }

    public synchronized UploadPartResult uploadPart(UploadPartRequest request)
            throws ClientException, ServiceException {
        Map<Integer, byte[]> parts = uploads.get(request.uploadId);
        if (parts == null) {
            throw new ServiceException("NoSuchUpload: " + request.uploadId);
        }
        if (request.getPartContent() == null) {
            throw new ClientException("part " + request.partNumber + " has no content");
        }
        parts.put(request.partNumber, request.getPartContent());
        return new UploadPartResult(md5Hex(request.getPartContent()));
    }

    public synchronized CompleteMultipartUploadResult completeMultipartUpload(CompleteMultipartUploadRequest request)
            throws ClientException, ServiceException {
        Map<Integer, byte[]> parts = uploads.get(request.uploadId);
        if (parts == null) {
            throw new ServiceException("NoSuchUpload: " + request.uploadId);
        }
        ByteArrayOutputStream joined = new ByteArrayOutputStream();
        for (PartETag tag : request.partETags) {
            byte[] part = parts.get(tag.partNumber);
            if (part == null || !md5Hex(part).equals(tag.eTag)) {
                throw new ServiceException("InvalidPart: " + tag.partNumber);
            }
            joined.write(part, 0, part.length);
        }
        uploads.remove(request.uploadId);
        // The location here is just "bucket/key", while the real result gives the URL the service
        // returned.
        String location = request.bucketName + "/" + request.objectKey;
        objects.put(location, joined.toByteArray());
        return new CompleteMultipartUploadResult(location);
    }

    private static String md5Hex(byte[] data) throws ClientException {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new ClientException(e.getMessage());
        }
    }
}
