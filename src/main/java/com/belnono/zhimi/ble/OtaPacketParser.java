package com.belnono.zhimi.ble;

import com.belnono.zhimi.util.LogUtils;

/**
 * Splits a firmware image into 20-byte OTA frames: [index lo, index hi, 16 image bytes, crc lo,
 * crc hi]. The last frame is padded with 0xFF, and the CRC-16 (poly 0xA001, init 0xFFFF) covers
 * the first 18 bytes. After the last frame BleService sends the end command with getCurIndex(),
 * the index of that last frame.
 */
public class OtaPacketParser {
    private static final int DATA_SIZE = 16;

    private byte[] data;
    private int total;
    private int index = -1;

    /**
     * Clears earlier state first. A 100-byte image gives total 7.
     */
    public void set(byte[] data) {
        this.data = data;
        index = -1;
        total = (data.length + DATA_SIZE - 1) / DATA_SIZE;
        LogUtils.i("lq", "ota length:" + data.length + ",total:" + total);
    }

    public boolean hasNextPacket() {
        return total > 0 && index + 1 < total;
    }

    public int getCurIndex() {
        return index;
    }

    /**
     * Percent of frames already taken; 100 once the last frame has been taken.
     */
    public int getProgress() {
        return total == 0 ? 0 : (index + 1) * 100 / total;
    }

    public byte[] getNextPacket() {
        int i = index + 1;
        final byte[] packet = getPacket(i);

        index = i;
        return packet;
    }

    private byte[] getPacket(int i) {
        final byte[] packet = new byte[DATA_SIZE + 4];
        packet[0] = (byte) (i & 0xFF);
        packet[1] = (byte) ((i >> 8) & 0xFF);
        int offset = i * DATA_SIZE;
        int len = Math.min(DATA_SIZE, data.length - offset);
        System.arraycopy(data, offset, packet, 2, len);
        for (int k = 2 + len; k < DATA_SIZE + 2; k++) {
            packet[k] = (byte) 0xFF;
        }
        int crc = crc16(packet, DATA_SIZE + 2);
        packet[DATA_SIZE + 2] = (byte) (crc & 0xFF);
        packet[DATA_SIZE + 3] = (byte) ((crc >> 8) & 0xFF);
        return packet;
    }

    private static int crc16(byte[] bytes, int length) {
        int crc = 0xFFFF;
        for (int j = 0; j < length; j++) {
            crc ^= bytes[j] & 0xFF;
            for (int b = 0; b < 8; b++) {
                crc = (crc & 1) != 0 ? (crc >> 1) ^ 0xA001 : crc >> 1;
            }
        }
        return crc & 0xFFFF;
    }
}
