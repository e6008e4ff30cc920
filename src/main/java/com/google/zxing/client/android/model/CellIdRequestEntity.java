package com.google.zxing.client.android.model;

import org.apache.commons.httpclient.methods.RequestEntity;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Request body of the cell-tower lookup: a binary record naming one GSM cell by its id and
 * location area code. The reply that GPSTracker reads is a short, a byte, an int status and,
 * when found, the latitude and longitude in millionths of a degree.
 */
public class CellIdRequestEntity implements RequestEntity {

    private final byte[] body;

    public CellIdRequestEntity(int cellId, int lac) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            out.writeShort(21);
            out.writeLong(0);
            out.writeUTF("en");
            out.writeUTF("Android");
            out.writeUTF("1.0");
            out.writeUTF("Web");
            out.writeByte(27);
            out.writeInt(0);
            out.writeInt(0);
            out.writeInt(3);
            out.writeUTF("");
            out.writeInt(cellId);
            out.writeInt(lac);
            out.writeInt(0);
            out.writeInt(0);
            out.writeInt(0);
            out.writeInt(0);
            out.flush();
        } catch (IOException e) {
            // A ByteArrayOutputStream does not fail.
        }
        body = bytes.toByteArray();
    }

    public boolean isRepeatable() {
        return true;
    }

    public void writeRequest(OutputStream out) throws IOException {
        out.write(body);
        out.flush();
    }

    public long getContentLength() {
        return body.length;
    }

    public String getContentType() {
        return "application/binary";
    }
}
